/*
 * Contract for one recorded login attempt: the customer, the request authentication it came with,
 * whether it succeeded and a failed-attempt count, also typed as Historical and SiteAware.
 */
package io.lanrara.profile.core.domain;

import io.lanrara.common.auth.domain.RequestAuth;
import io.lanrara.common.jpa.domain.template.Historical;
import io.lanrara.common.jpa.domain.template.SiteAware;

import org.dalnovan.profile.core.domain.Customer;

public interface CustomerLogin extends Historical, SiteAware {

    Customer getCustomer();

    void setCustomer(Customer customer);

    RequestAuth getRequestAuth();

    void setRequestAuth(RequestAuth requestAuth);

    Boolean getSucceed();

    void setSucceed(Boolean succeed);

    Integer getFailedCount();

    void setFailedCount(Integer failedCount);
}
