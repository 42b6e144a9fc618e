/*
 * JPA entity holding one payment token for one customer, stored in T_CUSTOMER_PAYMENT. clone and
 * createOrRetrieveCopyInstance both copy the token through copyTo. clone also keeps the same
 * customer, while the context path fills the copy only when it is not yet populated and leaves the
 * customer to the caller.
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
@Table(name = "T_CUSTOMER_PAYMENT")
public class CustomerPaymentImpl implements CustomerPayment {

    /**
     * Copies never carry this key, so each copy becomes a new row.
     */
    @Id
    @IdGenerator(value = "CustomerPayment", columnName = "PAYMENT_ID")
    protected Long id;

    /**
     * Several payments may share one customer through CUSTOMER_ID.
     */
    @ManyToOne(targetEntity = CustomerImpl.class)
    @JoinColumn(name = "CUSTOMER_ID")
    protected Customer customer;

    @Column(name = "PAYMENT_TOKEN")
    protected String paymentToken;

    @Override
    public CustomerPayment clone() {
        CustomerPayment cloned = new CustomerPaymentImpl();
        // Only clone sets the customer; copyTo does not.
        cloned.setCustomer(getCustomer());
        copyTo(cloned);
        return cloned;
    }

    @Override
    public <G extends CustomerPayment> CreateResponse<G> createOrRetrieveCopyInstance(MultiTenantCopyContext context) throws CloneNotSupportedException {
        CreateResponse<G> createResponse = context.createOrRetrieveCopyInstance(this);
        // An already populated copy from the context keeps its current token.
        if (!createResponse.isAlreadyPopulated()) {
            copyTo(createResponse.getClone());
        }
        return createResponse;
    }

    /**
     * The id and the customer are not copied.
     */
    protected void copyTo(CustomerPayment cloned) {
        cloned.setPaymentToken(getPaymentToken());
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
    public String getPaymentToken() {
        return paymentToken;
    }

    @Override
    public void setPaymentToken(final String paymentToken) {
        this.paymentToken = paymentToken;
    }
}
