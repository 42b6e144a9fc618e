/*
 * Carries one customer attribute as a name, a value and a customer id. It is filled either by
 * copying a CustomerAttribute entity or through the no-arg constructor and chained with-methods
 * that return this, and only getters are generated.
 */
package io.lanrara.profile.core.service.dto;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;
import org.dalnovan.profile.core.domain.CustomerAttribute;

@ToString
@NoArgsConstructor
public class CustomerAttributeDTO implements Serializable {

    @Getter
    protected String name;
    @Getter
    protected String value;
    @Getter
    protected Long customerId;

    /**
     * Reads the customer id through the entity, so if getCustomer() returns null this throws
     * NullPointerException.
     */
    public CustomerAttributeDTO(CustomerAttribute attribute) {
        this.name = attribute.getName();
        this.value = attribute.getValue();
        this.customerId = attribute.getCustomer().getId();
    }

    public CustomerAttributeDTO withName(String name) {
        this.name = name;
        return this;
    }

    public CustomerAttributeDTO withValue(String value) {
        this.value = value;
        return this;
    }

    public CustomerAttributeDTO withCustomerId(Long customerId) {
        this.customerId = customerId;
        return this;
    }
}
