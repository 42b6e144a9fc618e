/*
 * JPA entity for one withdrawal record in T_CUSTOMER_WITHDRAWAL. It holds the customer link, the
 * e-mail address and personal code as columns of their own, and the stated reason with its detail.
 * Because the e-mail and code are not read through the customer, they keep whatever was set on the
 * record, whatever the customer's current values are.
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
@Table(name = "T_CUSTOMER_WITHDRAWAL")
public class CustomerWithdrawalImpl implements CustomerWithdrawal {

    /**
     * The interface exposes getId, but no setter exists; no method of this class assigns the id.
     */
    @Id
    @IdGenerator(value = "CustomerWithdrawal", columnName = "WITHDRAWAL_ID")
    protected Long id;

    @ManyToOne(targetEntity = CustomerImpl.class)
    @JoinColumn(name = "CUSTOMER_ID")
    protected Customer customer;

    /**
     * A separate copy of the address, not read through the customer join.
     */
    @Column(name = "EMAIL_ADDRESS")
    protected String emailAddress;

    /**
     * Stored exactly as set; nothing here normalises or checks the code.
     */
    @Column(name = "PERSONAL_CODE")
    protected String personalCode;

    /**
     * Reason and detail are free strings, with no check against a fixed list.
     */
    @Column(name = "REASON")
    protected String reason;

    @Column(name = "REASON_DETAIL")
    protected String reasonDetail;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public Customer getCustomer() {
        return customer;
    }

    @Override
    public String getEmailAddress() {
        return emailAddress;
    }

    @Override
    public String getPersonalCode() {
        return personalCode;
    }

    @Override
    public String getReason() {
        return reason;
    }

    @Override
    public String getReasonDetail() {
        return reasonDetail;
    }

    @Override
    public void setCustomer(final Customer customer) {
        this.customer = customer;
    }

    @Override
    public void setEmailAddress(final String emailAddress) {
        this.emailAddress = emailAddress;
    }

    @Override
    public void setPersonalCode(final String personalCode) {
        this.personalCode = personalCode;
    }

    @Override
    public void setReason(final String reason) {
        this.reason = reason;
    }

    @Override
    public void setReasonDetail(final String reasonDetail) {
        this.reasonDetail = reasonDetail;
    }
}
