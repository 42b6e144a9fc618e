/*
 * Spring component named rcmCustomerExtensionManager that manages CustomerExtensionHandler
 * implementations, passing that handler type to its base.
 */
package io.lanrara.profile.core.service.extension;

import org.dalnovan.common.extension.ExtensionManager;
import org.springframework.stereotype.Component;

@Component("rcmCustomerExtensionManager")
public class CustomerExtensionManager extends ExtensionManager<CustomerExtensionHandler> {

    public CustomerExtensionManager() {
        super(CustomerExtensionHandler.class);
    }
}
