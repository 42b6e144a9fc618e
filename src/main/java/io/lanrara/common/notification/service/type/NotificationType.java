package io.lanrara.common.notification.service.type;

/**
 * The channel a message goes out on.
 */
public enum NotificationType {
    EMAIL, SMS
}
