/*
 * JPA entity for one customer's confirmed-order totals over a period, mapped to table
 * T_ACC_ORDER_CONFIRM. It joins the customer through CUSTOMER_ID and keeps the period type as a
 * plain string that nothing here checks. The accessors only read and write fields.
 */
package io.lanrara.profile.core.domain;

import io.lanrara.common.jpa.domain.annotation.IdGenerator;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.domain.CustomerImpl;

@Entity
@Table(name = "T_ACC_ORDER_CONFIRM")
public class AccumulatedOrderConfirmImpl implements AccumulatedOrderConfirm {

    /**
     * Only a getter exposes the id; no method of this class ever assigns it.
     */
    @Id
    @IdGenerator(value = "AccumulatedOrderConfirm", columnName = "ACC_ORDER_CONFIRM_ID")
    protected Long id;

    /**
     * targetEntity names CustomerImpl because the field is typed by the Customer interface, which
     * JPA cannot map on its own.
     */
    @ManyToOne(targetEntity = CustomerImpl.class)
    @JoinColumn(name = "CUSTOMER_ID")
    protected Customer customer;

    /**
     * Any string is accepted, so period types must be agreed by the callers that write and read
     * it.
     */
    @Column(name = "PERIOD_TYPE")
    protected String accumulatedPeriodType;

    public Long getId() {
        return id;
    }

    @Override
    public Customer getCustomer() {
        return customer;
    }

    @Override
    public void setCustomer(final Customer customer) {
        this.customer = customer;
    }

    @Override
    public String getAccumulatedPeriodType() {
        return accumulatedPeriodType;
    }

    @Override
    public void setAccumulatedPeriodType(final String accumulatedPeriodType) {
        this.accumulatedPeriodType = accumulatedPeriodType;
    }
}
