package io.lanrara.common.auth.service.extension;

import io.lanrara.common.auth.service.type.AuthType;
import io.lanrara.common.notification.service.type.NotificationType;

/**
 * Names the template and the endpoint of a message after its auth type and channel, e.g.
 * CHANGE_PASSWORD_EMAIL and REQUEST_AUTH_CHANGE_PASSWORD_EMAIL.
 */
public abstract class AbstractRequestAuthExtensionHandler implements RequestAuthExtensionHandler {

    protected String getTemplateAlias(NotificationType notificationType, AuthType authType) {
        return authType.name() + "_" + notificationType.name();
    }

    protected String getEndpointType(NotificationType notificationType, AuthType authType) {
        return "REQUEST_AUTH_" + getTemplateAlias(notificationType, authType);
    }
}
