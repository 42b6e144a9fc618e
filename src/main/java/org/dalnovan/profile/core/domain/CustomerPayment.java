package org.dalnovan.profile.core.domain;

import io.lanrara.common.jpa.domain.template.EssentialEntity;

import org.dalnovan.common.copy.CreateResponse;
import org.dalnovan.common.copy.MultiTenantCopyContext;

public interface CustomerPayment extends EssentialEntity {

    Customer getCustomer();

    void setCustomer(Customer customer);

    String getPaymentToken();

    void setPaymentToken(String paymentToken);

    /**
     * A copy with no id and the same customer.
     */
    CustomerPayment clone();

    /**
     * The copy of this row in the copy context; the caller points it at the copied customer.
     */
    <G extends CustomerPayment> CreateResponse<G> createOrRetrieveCopyInstance(MultiTenantCopyContext context) throws CloneNotSupportedException;
}
