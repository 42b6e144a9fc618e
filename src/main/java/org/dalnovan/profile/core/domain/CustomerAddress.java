package org.dalnovan.profile.core.domain;

import io.lanrara.common.jpa.domain.template.EssentialEntity;

import org.dalnovan.common.copy.CreateResponse;
import org.dalnovan.common.copy.MultiTenantCopyContext;

public interface CustomerAddress extends EssentialEntity {

    Customer getCustomer();

    void setCustomer(Customer customer);

    String getAddressName();

    void setAddressName(String addressName);

    Address getAddress();

    void setAddress(Address address);

    /**
     * Not archived.
     */
    boolean isActive();

    void setArchived(Boolean archived);

    /**
     * A copy with no id and the same customer.
     */
    CustomerAddress clone();

    /**
     * The copy of this row in the copy context; the caller points it at the copied customer.
     */
    <G extends CustomerAddress> CreateResponse<G> createOrRetrieveCopyInstance(MultiTenantCopyContext context) throws CloneNotSupportedException;
}
