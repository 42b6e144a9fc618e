package io.lanrara.profile.core.service.dto;

import lombok.Getter;
import lombok.Setter;

/**
 * The account fields a customer enters on registering and on updating the account.
 */
@Getter
@Setter
public class ManageCustomerForm extends CreateAccountForm {

    protected String username;
    protected String firstName;
    protected String lastName;
    protected String gender;
}
