/*
 * Contract for a customer's yes-or-no consent to one MarketingMessageType. It has the same shape
 * as CustomerAgreement but is keyed by that type instead of a string, with a clone returning a new
 * instance of the same contract.
 */
package io.lanrara.profile.core.domain;

import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.type.MarketingMessageType;

import org.dalnovan.profile.core.domain.Customer;

public interface CustomerReceiveAgreement extends EssentialEntity {

    Customer getCustomer();

    void setCustomer(Customer customer);

    MarketingMessageType getMarketingMessageType();

    void setMarketingMessageType(MarketingMessageType marketingMessageType);

    boolean isAgree();

    void setAgree(Boolean agree);

    CustomerReceiveAgreement clone();
}
