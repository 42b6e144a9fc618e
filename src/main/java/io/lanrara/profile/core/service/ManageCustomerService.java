/*
 * Declares shared customer-form operations: reading a customer's agreement and receive-agreement
 * maps keyed by string, and preparing a ManageCustomerForm from the current HTTP request.
 */
package io.lanrara.profile.core.service;

import io.lanrara.profile.core.service.dto.CustomerAgreementDTO;
import io.lanrara.profile.core.service.dto.CustomerReceiveAgreementDTO;
import io.lanrara.profile.core.service.dto.ManageCustomerForm;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.dalnovan.profile.core.domain.Customer;

public interface ManageCustomerService {
    Map<String, CustomerAgreementDTO> getCustomerAgreements(Customer customer);

    Map<String, CustomerReceiveAgreementDTO> getCustomerReceiveAgreements(Customer customer);

    void initializeForm(HttpServletRequest request, ManageCustomerForm form);
}
