package io.lanrara.profile.core.dao;

import io.lanrara.profile.core.domain.CustomerWithdrawal;

import org.dalnovan.profile.core.domain.Customer;

public interface CustomerWithdrawalDao {

    CustomerWithdrawal create();

    CustomerWithdrawal saveCustomerWithdrawal(CustomerWithdrawal withdrawal);

    /**
     * The customer's withdrawal, or null when it has none.
     */
    CustomerWithdrawal findCustomerWithdrawal(Customer customer);

    /**
     * The withdrawal recorded with the personal code, or null when there is none.
     */
    CustomerWithdrawal findCustomerWithdrawalByPersonalCode(String personalCode);

    void delete(CustomerWithdrawal withdrawal);
}
