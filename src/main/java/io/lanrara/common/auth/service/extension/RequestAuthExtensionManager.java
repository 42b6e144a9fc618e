/*
 * Spring bean named rcmRequestAuthExtensionManager that holds handlers of type
 * RequestAuthExtensionHandler; a handler joins it by naming this bean in RegisterExtensionHandler.
 */
package io.lanrara.common.auth.service.extension;

import org.dalnovan.common.extension.ExtensionManager;
import org.springframework.stereotype.Component;

@Component("rcmRequestAuthExtensionManager")
public class RequestAuthExtensionManager extends ExtensionManager<RequestAuthExtensionHandler> {

    public RequestAuthExtensionManager() {
        super(RequestAuthExtensionHandler.class);
    }
}
