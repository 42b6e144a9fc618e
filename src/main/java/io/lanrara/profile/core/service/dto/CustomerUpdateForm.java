package io.lanrara.profile.core.service.dto;

/**
 * The form of an account update.
 */
public class CustomerUpdateForm extends ManageCustomerForm {
}
