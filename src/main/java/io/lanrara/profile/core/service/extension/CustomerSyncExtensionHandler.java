package io.lanrara.profile.core.service.extension;

import io.lanrara.profile.core.service.dto.CustomerRegisterForm;
import io.lanrara.profile.core.service.dto.RegisterStateDTO;

import org.dalnovan.common.extension.ExtensionHandler;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.profile.core.domain.Customer;

/**
 * Keeps an external customer system in step with registrations. The answer goes back through the
 * holder; every default returns NOT_HANDLED.
 */
public interface CustomerSyncExtensionHandler extends ExtensionHandler {

    default ExtensionResultStatusType validateRegister(ExtensionResultHolder<RegisterStateDTO> erh, Customer customer, CustomerRegisterForm form) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    default ExtensionResultStatusType registerExternalCustomer(ExtensionResultHolder<RegisterStateDTO> erh, Customer customer, CustomerRegisterForm form) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }
}
