package io.lanrara.profile.core.domain;

import io.lanrara.common.jpa.domain.template.EssentialEntity;

import org.dalnovan.profile.core.domain.Customer;

/**
 * A customer's confirmed order totals over one period, keyed by the period's type.
 */
public interface AccumulatedOrderConfirm extends EssentialEntity {

    Customer getCustomer();

    void setCustomer(Customer customer);

    String getAccumulatedPeriodType();

    void setAccumulatedPeriodType(String accumulatedPeriodType);
}
