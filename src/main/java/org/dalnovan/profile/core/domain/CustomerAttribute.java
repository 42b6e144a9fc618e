package org.dalnovan.profile.core.domain;

import io.lanrara.common.jpa.domain.template.EssentialEntity;

import org.dalnovan.common.copy.CreateResponse;
import org.dalnovan.common.copy.MultiTenantCopyContext;

public interface CustomerAttribute extends EssentialEntity {

    Customer getCustomer();

    void setCustomer(Customer customer);

    String getName();

    void setName(String name);

    String getValue();

    void setValue(String value);

    /**
     * A copy with no id and the same customer.
     */
    CustomerAttribute clone();

    /**
     * The copy of this row in the copy context; the caller points it at the copied customer.
     */
    <G extends CustomerAttribute> CreateResponse<G> createOrRetrieveCopyInstance(MultiTenantCopyContext context) throws CloneNotSupportedException;
}
