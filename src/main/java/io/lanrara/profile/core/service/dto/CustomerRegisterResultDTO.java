package io.lanrara.profile.core.service.dto;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.web.response.ResponseHolder;

import lombok.Getter;
import org.dalnovan.profile.core.domain.Customer;

/**
 * The outcome of a registration: the customer and its form, and the error when it failed.
 */
@Getter
public class CustomerRegisterResultDTO implements ResponseHolder {

    protected final Customer customer;
    protected final CustomerRegisterForm form;
    protected ErrorDTO error;
    protected RegisterStateDTO registerState;
    protected Customer externalCustomer;

    public CustomerRegisterResultDTO(Customer customer, CustomerRegisterForm form) {
        this.customer = customer;
        this.form = form;
    }

    public boolean isError() {
        return error != null && error.isError();
    }

    public CustomerRegisterResultDTO withError(ErrorDTO error) {
        this.error = error;
        return this;
    }

    public CustomerRegisterResultDTO withExternalCustomer(Customer externalCustomer) {
        this.externalCustomer = externalCustomer;
        return this;
    }

    /**
     * Keeps the external system's answer; a state that did not succeed becomes the error.
     */
    public CustomerRegisterResultDTO withRegisterState(RegisterStateDTO registerState) {
        this.registerState = registerState;
        this.externalCustomer = registerState.getExternalCustomer();
        if (!registerState.getRegisterStateType().isSucceed()) {
            this.error = new ErrorDTO(registerState.getRegisterStateType().getTranslatedType());
        }
        return this;
    }
}
