/*
 * Contract for withdrawing a customer according to a reason form, and for finding the withdrawal
 * record either by customer or by the personal code it kept.
 */
package io.lanrara.profile.core.service;

import io.lanrara.profile.core.domain.CustomerWithdrawal;
import io.lanrara.profile.core.service.dto.CustomerWithdrawalForm;
import io.lanrara.profile.core.service.dto.WithdrawResultDTO;

import org.dalnovan.profile.core.domain.Customer;

public interface CustomerWithdrawalService {

    WithdrawResultDTO withdrawCustomer(Customer customer, CustomerWithdrawalForm form);

    CustomerWithdrawal findCustomerWithdrawal(Customer customer);

    CustomerWithdrawal findCustomerWithdrawalByPersonalCode(String personalCode);
}
