package io.lanrara.profile.core.service;

import io.lanrara.profile.core.domain.CustomerPersonalCode;

import org.dalnovan.profile.core.domain.Customer;

public interface CustomerPersonalCodeService {

    /**
     * Gives the customer the code of the type: the stored code of that type takes the value, or a
     * new code is saved and added to the customer's codes.
     */
    CustomerPersonalCode attachCustomerPersonalCode(Customer customer, String codeType, String value);
}
