/*
 * Contract for a customer's yes-or-no answer to one agreement identified by a string key, with a
 * clone that copies those values into a new instance.
 */
package io.lanrara.profile.core.domain;

import io.lanrara.common.jpa.domain.template.EssentialEntity;

import org.dalnovan.profile.core.domain.Customer;

public interface CustomerAgreement extends EssentialEntity {

    Customer getCustomer();

    void setCustomer(Customer customer);

    String getAgreementKey();

    void setAgreementKey(String agreementKey);

    boolean isAgree();

    void setAgree(Boolean agree);

    CustomerAgreement clone();
}
