package io.lanrara.profile.core.domain;

import io.lanrara.common.jpa.domain.template.EssentialEntity;

import org.dalnovan.profile.core.domain.Customer;

/**
 * A customer's order totals over one period, keyed by the period's type.
 */
public interface AccumulatedOrder extends EssentialEntity {

    Customer getCustomer();

    void setCustomer(Customer customer);

    String getAccumulatedPeriodType();

    void setAccumulatedPeriodType(String accumulatedPeriodType);
}
