/*
 * Declares optional customer lifecycle hooks for registration, update, duplicate-username checks,
 * withdrawal and request attribute resolution, each taking an ExtensionResultHolder or plain
 * arguments. Every default body returns NOT_HANDLED and does nothing else, so an implementation
 * overrides only the hooks it cares about.
 */
package io.lanrara.profile.core.service.extension;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.profile.core.service.dto.CustomerWithdrawalForm;
import io.lanrara.profile.core.service.dto.WithdrawResultDTO;

import org.dalnovan.common.extension.ExtensionHandler;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.profile.core.domain.Customer;
import org.springframework.web.context.request.WebRequest;

public interface CustomerExtensionHandler extends ExtensionHandler {

    default ExtensionResultStatusType calculateAccumulatedOrder(ExtensionResultHolder<Customer> erh) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    default ExtensionResultStatusType preEnhancedCustomerRegisterProcess(ExtensionResultHolder<Customer> erh) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    default ExtensionResultStatusType postEnhancedCustomerRegisterProcess(ExtensionResultHolder<Customer> erh) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    default ExtensionResultStatusType preEnhancedCustomerUpdateProcess(ExtensionResultHolder<Customer> erh) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    default ExtensionResultStatusType postEnhancedCustomerUpdateProcess(ExtensionResultHolder<Customer> erh) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * Implementations count as enabled unless they override this.
     */
    @Override
    default boolean isEnabled() {
        return true;
    }

    /**
     * An override that answers the duplicate question puts the Boolean answer into the holder and
     * returns a handled status. Otherwise the holder is left untouched.
     */
    default ExtensionResultStatusType isDuplicatedUsername(String username, ExtensionResultHolder<Boolean> result) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * An override can place an ErrorDTO in the holder to report why withdrawal should not proceed.
     */
    default ExtensionResultStatusType verifyCustomerWithdrawalProcess(Customer customer, CustomerWithdrawalForm form, ExtensionResultHolder<ErrorDTO> erh) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    default ExtensionResultStatusType postProcessWithdrawalCustomer(Customer clonedCustomer, WithdrawResultDTO result) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * The default leaves the customer unchanged for every request.
     */
    default ExtensionResultStatusType resolveAdditionalAttributes(WebRequest request, Customer customer) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }
}
