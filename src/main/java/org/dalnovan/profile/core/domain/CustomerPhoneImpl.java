/*
 * JPA entity for one named phone number of a customer, with a flag marking the default phone,
 * stored in T_CUSTOMER_PHONE. clone and createOrRetrieveCopyInstance share copyTo, which copies
 * name, number and the flag but never the id. clone also keeps the same customer. The context path
 * writes fields only into a copy that is not yet populated and leaves the customer for the caller
 * to set.
 */
package org.dalnovan.profile.core.domain;

import io.lanrara.common.jpa.domain.annotation.IdGenerator;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.dalnovan.common.copy.CreateResponse;
import org.dalnovan.common.copy.MultiTenantCopyContext;

@Entity
@Table(name = "T_CUSTOMER_PHONE")
public class CustomerPhoneImpl implements CustomerPhone {

    /**
     * Left unset on copies, so each stored copy gets a new key.
     */
    @Id
    @IdGenerator(value = "CustomerPhone", columnName = "PHONE_ID")
    protected Long id;

    /**
     * Each phone points at exactly one customer through CUSTOMER_ID.
     */
    @ManyToOne(targetEntity = CustomerImpl.class)
    @JoinColumn(name = "CUSTOMER_ID")
    protected Customer customer;

    @Column(name = "PHONE_NAME")
    protected String phoneName;

    @Column(name = "PHONE_NUMBER")
    protected String phoneNumber;

    /**
     * A Boolean wrapper, so it may be null when no flag was set; copyTo passes null through as it
     * is.
     */
    @Column(name = "IS_DEFAULT")
    protected Boolean defaultPhone;

    @Override
    public CustomerPhone clone() {
        CustomerPhone cloned = new CustomerPhoneImpl();
        // The customer is copied here only, not in copyTo.
        cloned.setCustomer(getCustomer());
        copyTo(cloned);
        return cloned;
    }

    @Override
    public <G extends CustomerPhone> CreateResponse<G> createOrRetrieveCopyInstance(MultiTenantCopyContext context) throws CloneNotSupportedException {
        CreateResponse<G> createResponse = context.createOrRetrieveCopyInstance(this);
        // The context may return a copy that is already filled; it is then left untouched.
        if (!createResponse.isAlreadyPopulated()) {
            copyTo(createResponse.getClone());
        }
        return createResponse;
    }

    /**
     * All three value fields are copied; the id and the customer are not.
     */
    protected void copyTo(CustomerPhone cloned) {
        cloned.setPhoneName(getPhoneName());
        cloned.setPhoneNumber(getPhoneNumber());
        cloned.setDefaultPhone(getDefaultPhone());
    }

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
    public String getPhoneName() {
        return phoneName;
    }

    @Override
    public void setPhoneName(final String phoneName) {
        this.phoneName = phoneName;
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public void setPhoneNumber(final String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public Boolean getDefaultPhone() {
        return defaultPhone;
    }

    @Override
    public void setDefaultPhone(final Boolean defaultPhone) {
        this.defaultPhone = defaultPhone;
    }
}
