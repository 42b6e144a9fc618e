package io.lanrara.profile.core.service.dto;

import io.lanrara.profile.core.service.type.RegisterStateType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import org.dalnovan.profile.core.domain.Customer;

/**
 * What an external system answered about a registration: its state, the rejected fields with
 * their error codes, and the customer it already holds.
 */
@Getter
@Setter
public class RegisterStateDTO implements Serializable {

    protected RegisterStateType registerStateType;
    protected Map<String, String> validationError = new HashMap<>();
    protected Customer externalCustomer;
}
