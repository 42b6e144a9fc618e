/*
 * Adds sign-up to the customer-management contract: registering a customer from a form with
 * binding errors, choosing the post-registration redirect URL, and prefilling the registration
 * form.
 */
package io.lanrara.profile.core.service;

import io.lanrara.profile.core.service.dto.CustomerRegisterForm;
import io.lanrara.profile.core.service.dto.CustomerRegisterResultDTO;

import org.dalnovan.profile.core.domain.Customer;
import org.springframework.validation.BindingResult;

public interface RegisterCustomerService extends ManageCustomerService {
    CustomerRegisterResultDTO register(Customer customer, CustomerRegisterForm form, BindingResult errors);

    void setRedirectUrl(CustomerRegisterForm customerRegisterForm);

    void initialCustomerRegisterForm(Customer customer, CustomerRegisterForm form);
}
