/*
 * JPA entity for a named string value that belongs to one customer, stored in
 * T_CUSTOMER_ATTRIBUTE. Both copy paths share copyTo, which carries only name and value. clone
 * builds a fresh instance and also points it at the same customer. createOrRetrieveCopyInstance
 * gets its instance from the copy context, fills it only when the context says it is not yet
 * populated, and leaves the customer to the caller.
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
@Table(name = "T_CUSTOMER_ATTRIBUTE")
public class CustomerAttributeImpl implements CustomerAttribute {

    /**
     * The key is left null on every copy, so a copy is stored as a new row with an id from the
     * named generator.
     */
    @Id
    @IdGenerator(value = "CustomerAttribute", columnName = "ATTRIBUTE_ID")
    protected Long id;

    /**
     * Many attribute rows may point at one customer, joined through CUSTOMER_ID.
     */
    @ManyToOne(targetEntity = CustomerImpl.class)
    @JoinColumn(name = "CUSTOMER_ID")
    protected Customer customer;

    @Column(name = "ATTRIBUTE_NAME")
    protected String name;

    @Column(name = "ATTRIBUTE_VALUE")
    protected String value;

    @Override
    public CustomerAttribute clone() {
        CustomerAttribute cloned = new CustomerAttributeImpl();
        // The customer is set here and not in copyTo, so the context path never sets it.
        cloned.setCustomer(getCustomer());
        copyTo(cloned);
        return cloned;
    }

    @Override
    public <G extends CustomerAttribute> CreateResponse<G> createOrRetrieveCopyInstance(MultiTenantCopyContext context) throws CloneNotSupportedException {
        CreateResponse<G> createResponse = context.createOrRetrieveCopyInstance(this);
        // A copy the context reports as already populated is returned as it is, so its fields are
        // not written a second time.
        if (!createResponse.isAlreadyPopulated()) {
            copyTo(createResponse.getClone());
        }
        return createResponse;
    }

    protected void copyTo(CustomerAttribute cloned) {
        cloned.setName(getName());
        cloned.setValue(getValue());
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
    public String getName() {
        return name;
    }

    @Override
    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(final String value) {
        this.value = value;
    }
}
