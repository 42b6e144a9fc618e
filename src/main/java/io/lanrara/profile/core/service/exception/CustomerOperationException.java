/*
 * Checked exception for a failed customer operation. It carries an ErrorDTO for display and
 * optionally the customer concerned. Its constructors all funnel into the message-and-error one,
 * deriving the error from an ErrorDTO, a CustomerErrorType or the DUPLICATED register state.
 */
package io.lanrara.profile.core.service.exception;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.profile.core.service.type.CustomerErrorType;
import io.lanrara.profile.core.service.type.RegisterStateType;

import org.dalnovan.profile.core.domain.Customer;

/**
 * A customer operation that failed, with the error to show and the customer it concerns.
 */
public class CustomerOperationException extends Exception {

    protected final ErrorDTO error;
    /**
     * Not final, because withCustomer and the external-customer constructor set it after
     * construction; it is null unless one of them does.
     */
    protected Customer customer;

    public CustomerOperationException(String message, ErrorDTO error) {
        super(message);
        this.error = error;
    }

    /**
     * The exception's message is taken from the error's own message.
     */
    public CustomerOperationException(ErrorDTO error) {
        this(error.getMessage(), error);
    }

    public CustomerOperationException(CustomerErrorType type) {
        // The type's translated key becomes the ErrorDTO.
        this(new ErrorDTO(type.getTranslatedType()));
    }

    /**
     * The customer is already registered in the external system.
     */
    public CustomerOperationException(Customer externalCustomer) {
        // The error is built from the DUPLICATED register state's key, and the exception also
        // carries the customer the external system already holds.
        this(new ErrorDTO(RegisterStateType.DUPLICATED.getTranslatedType()));
        this.customer = externalCustomer;
    }

    public CustomerOperationException withCustomer(Customer customer) {
        this.customer = customer;
        return this;
    }

    public ErrorDTO getError() {
        return error;
    }

    public Customer getCustomer() {
        return customer;
    }
}
