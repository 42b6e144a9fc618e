/*
 * Spring component named rcmCustomerSyncExtensionManager that manages CustomerSyncExtensionHandler
 * implementations for registration sync, passing that handler type to its base.
 */
package io.lanrara.profile.core.service.extension;

import org.dalnovan.common.extension.ExtensionManager;
import org.springframework.stereotype.Component;

@Component("rcmCustomerSyncExtensionManager")
public class CustomerSyncExtensionManager extends ExtensionManager<CustomerSyncExtensionHandler> {

    public CustomerSyncExtensionManager() {
        super(CustomerSyncExtensionHandler.class);
    }
}
