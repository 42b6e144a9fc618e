package org.dalnovan.profile.core.service;

import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.domain.CustomerPhone;

public interface CustomerPhoneService {

    /**
     * Saves a new phone of the customer and adds it to the customer's phones.
     */
    CustomerPhone addCustomerPhone(Customer customer, String phoneName, String phoneNumber, boolean defaultPhone);
}
