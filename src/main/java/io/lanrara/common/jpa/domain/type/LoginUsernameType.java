package io.lanrara.common.jpa.domain.type;

/**
 * What a customer logs in with, and so what the username holds.
 */
public enum LoginUsernameType {
    USERNAME, EMAIL_ADDRESS, PHONE_NUMBER
}
