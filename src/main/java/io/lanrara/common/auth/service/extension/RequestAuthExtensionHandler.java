package io.lanrara.common.auth.service.extension;

import io.lanrara.common.auth.domain.RequestAuth;
import io.lanrara.common.auth.service.type.AuthType;
import io.lanrara.common.notification.service.type.NotificationType;

import org.dalnovan.common.extension.ExtensionHandler;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;

/**
 * Sends the link of a request auth, for the auth types a handler knows.
 */
public interface RequestAuthExtensionHandler extends ExtensionHandler {

    ExtensionResultStatusType notifyRequestAuth(AuthType authType, NotificationType notificationType, ExtensionResultHolder<RequestAuth> erh);
}
