/*
 * Contract for one stored, already-encoded past password of a customer, kept as a history entry.
 */
package io.lanrara.profile.core.domain;

import io.lanrara.common.jpa.domain.template.EssentialEntity;

import org.dalnovan.profile.core.domain.Customer;

public interface CustomerPasswordHistory extends EssentialEntity {

    Customer getCustomer();

    void setCustomer(Customer customer);

    String getEncodedPassword();

    void setEncodedPassword(String encodedPassword);

}
