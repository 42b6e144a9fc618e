package org.dalnovan.profile.core.domain;

import io.lanrara.common.jpa.domain.template.EssentialEntity;

import org.dalnovan.common.copy.CreateResponse;
import org.dalnovan.common.copy.MultiTenantCopyContext;

public interface CustomerPhone extends EssentialEntity {

    Customer getCustomer();

    void setCustomer(Customer customer);

    String getPhoneName();

    void setPhoneName(String phoneName);

    String getPhoneNumber();

    void setPhoneNumber(String phoneNumber);

    Boolean getDefaultPhone();

    void setDefaultPhone(Boolean defaultPhone);

    /**
     * A copy with no id and the same customer.
     */
    CustomerPhone clone();

    /**
     * The copy of this row in the copy context; the caller points it at the copied customer.
     */
    <G extends CustomerPhone> CreateResponse<G> createOrRetrieveCopyInstance(MultiTenantCopyContext context) throws CloneNotSupportedException;
}
