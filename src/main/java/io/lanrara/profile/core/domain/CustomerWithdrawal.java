package io.lanrara.profile.core.domain;

import io.lanrara.common.jpa.domain.template.EssentialEntity;

import org.dalnovan.profile.core.domain.Customer;

/**
 * The record of a customer's withdrawal, keeping the e-mail and personal code it had.
 */
public interface CustomerWithdrawal extends EssentialEntity {

    Long getId();

    Customer getCustomer();

    void setCustomer(Customer customer);

    String getEmailAddress();

    void setEmailAddress(String emailAddress);

    String getPersonalCode();

    void setPersonalCode(String personalCode);

    String getReason();

    void setReason(String reason);

    String getReasonDetail();

    void setReasonDetail(String reasonDetail);
}
