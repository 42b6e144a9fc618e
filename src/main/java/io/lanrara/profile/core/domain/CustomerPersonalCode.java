package io.lanrara.profile.core.domain;

import io.lanrara.common.jpa.domain.template.EssentialEntity;

import org.dalnovan.profile.core.domain.Customer;

/**
 * A code that identifies the customer as a person, under its type.
 */
public interface CustomerPersonalCode extends EssentialEntity {

    Customer getCustomer();

    void setCustomer(Customer customer);

    String getCodeType();

    void setCodeType(String codeType);

    String getValue();

    void setValue(String value);
}
