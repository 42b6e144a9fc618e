package io.lanrara.common.auth.service.type;

/**
 * What a request auth lets its holder do.
 */
public enum AuthType {
    CHANGE_PASSWORD, GUEST_ORDER
}
