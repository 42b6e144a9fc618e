/*
 * JPA entity for T_CUSTOMER_ADDRESS rows: a generated id, a many-to-one link to the customer, an
 * embedded Address and an archived flag. Both copy paths fill the copy through copyTo, which
 * copies the name, the address and the flag but never the id. clone() also keeps the same
 * customer, while createOrRetrieveCopyInstance leaves the customer unset for the caller.
 */
package org.dalnovan.profile.core.domain;

import io.lanrara.common.jpa.domain.annotation.IdGenerator;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.apache.commons.lang3.BooleanUtils;
import org.dalnovan.common.copy.CreateResponse;
import org.dalnovan.common.copy.MultiTenantCopyContext;

@Entity
@Table(name = "T_CUSTOMER_ADDRESS")
public class CustomerAddressImpl implements CustomerAddress {

    @Id
    @IdGenerator(value = "CustomerAddress", columnName = "CUSTOMER_ADDRESS_ID")
    protected Long id;

    @ManyToOne(targetEntity = CustomerImpl.class)
    @JoinColumn(name = "CUSTOMER_ID")
    protected Customer customer;

    @Column(name = "ADDRESS_NAME")
    protected String addressName;

    @Embedded
    protected Address address;

    @Column(name = "IS_ARCHIVED")
    protected Boolean archived;

    @Override
    public CustomerAddress clone() {
        CustomerAddress cloned = new CustomerAddressImpl();
        cloned.setCustomer(getCustomer());
        copyTo(cloned);
        return cloned;
    }

    @Override
    public <G extends CustomerAddress> CreateResponse<G> createOrRetrieveCopyInstance(MultiTenantCopyContext context) throws CloneNotSupportedException {
        // The context answers with the earlier copy when this row was already reached through the
        // same context.
        CreateResponse<G> createResponse = context.createOrRetrieveCopyInstance(this);
        // Fills the copy only the first time, so a row reached twice is not filled twice.
        if (!createResponse.isAlreadyPopulated()) {
            copyTo(createResponse.getClone());
        }
        return createResponse;
    }

    protected void copyTo(CustomerAddress cloned) {
        cloned.setAddressName(getAddressName());
        // A null address stays null; otherwise the copy gets its own Address, so editing one row's
        // address leaves the other's unchanged.
        cloned.setAddress(getAddress() == null ? null : getAddress().clone());
        // Copies the raw field, so a null flag stays null and does not become false.
        cloned.setArchived(archived);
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
    public String getAddressName() {
        return addressName;
    }

    @Override
    public void setAddressName(final String addressName) {
        this.addressName = addressName;
    }

    @Override
    public Address getAddress() {
        return address;
    }

    @Override
    public void setAddress(final Address address) {
        this.address = address;
    }

    @Override
    public boolean isActive() {
        // Null counts as not archived: toBoolean gives false for null, so the row is active.
        return !BooleanUtils.toBoolean(archived);
    }

    @Override
    public void setArchived(final Boolean archived) {
        this.archived = archived;
    }
}
