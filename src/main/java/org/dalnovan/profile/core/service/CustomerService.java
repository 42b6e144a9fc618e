package org.dalnovan.profile.core.service;

import io.lanrara.common.jpa.domain.type.LoginUsernameType;

import org.dalnovan.profile.core.domain.Customer;

public interface CustomerService {

    /**
     * What customers log in with, from the settings.
     */
    LoginUsernameType getLoginUserNameType();

    /**
     * The customer with the username, or null when there is none.
     */
    Customer readCustomerByUsername(String username);

    /**
     * Encodes the password and saves the customer as registered.
     */
    Customer registerCustomer(Customer customer, String password, String passwordConfirm);

    /**
     * Persists a new customer, merges a known one, and returns the stored customer.
     */
    Customer saveCustomer(Customer customer);
}
