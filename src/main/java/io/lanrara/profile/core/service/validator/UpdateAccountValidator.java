/*
 * Validates a customer account update form. For USERNAME logins it first requires a non-blank
 * username, then runs the shared required-field and format checks. The login type comes from the
 * customer service unless the caller passes one in.
 */
package io.lanrara.profile.core.service.validator;

import io.lanrara.common.jpa.domain.type.LoginUsernameType;
import io.lanrara.common.util.type.RegexType;
import io.lanrara.profile.core.service.dto.CustomerUpdateForm;

import org.dalnovan.common.util.BLCSystemProperty;
import org.springframework.stereotype.Component;
import org.springframework.validation.Errors;
import org.springframework.validation.ValidationUtils;

@Component("blUpdateAccountValidator")
public class UpdateAccountValidator extends ManageCustomerValidator {

    @Override
    public void validate(Object target, Errors errors) {
        validate(target, errors, customerService.getLoginUserNameType());
    }

    public void validate(Object target, Errors errors, LoginUsernameType loginUserNameType) {
        CustomerUpdateForm form = (CustomerUpdateForm) target;

        if (loginUserNameType.equals(LoginUsernameType.USERNAME)) {
            // An empty username records an error here, which makes validateForm skip all its own
            // checks.
            ValidationUtils.rejectIfEmptyOrWhitespace(errors, "username", "username.required");
        }
        validateForm(errors, loginUserNameType, form);

    }

    @Override
    public boolean supports(Class<?> clazz) {
        return false;
    }

    @Override
    public String getValidateUsernameExpression() {
        return BLCSystemProperty.resolveSystemProperty(RegexType.USERNAME.getSystemProperty(), RegexType.USERNAME.getRegexExpression());
    }

    @Override
    public String getValidateEmailAddressExpression() {
        return RegexType.EMAIL.getRegexExpression();
    }
}
