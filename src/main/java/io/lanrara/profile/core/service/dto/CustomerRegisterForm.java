package io.lanrara.profile.core.service.dto;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * The registration form: the account fields, the password twice, the personal codes by type and
 * where to go after registering.
 */
@Getter
@Setter
public class CustomerRegisterForm extends ManageCustomerForm {

    protected String password;
    protected String passwordConfirm;
    protected String externalId;
    protected Map<String, String> personalCodes = new HashMap<>();
    protected String redirectUrl;
}
