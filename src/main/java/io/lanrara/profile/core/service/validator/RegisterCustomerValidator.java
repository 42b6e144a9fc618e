/*
 * Validates a customer registration form in several stages. It checks for an existing registered
 * customer with the same username, then runs the shared required-field and format checks. Next it
 * checks that every required site agreement was accepted, and finally that a password and
 * confirmation are present, match the password regex and are equal. All problems go into the same
 * Errors object as field errors with translated default messages.
 */
package io.lanrara.profile.core.service.validator;

import io.lanrara.common.jpa.domain.type.LoginUsernameType;
import io.lanrara.common.site.domain.dto.SiteAgreementContentDTO;
import io.lanrara.common.site.domain.dto.SiteAgreementDTO;
import io.lanrara.profile.core.service.dto.CustomerAgreementDTO;
import io.lanrara.profile.core.service.dto.CustomerRegisterForm;
import io.lanrara.profile.core.service.type.CustomerErrorType;

import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.dalnovan.profile.core.domain.Customer;
import org.springframework.stereotype.Component;
import org.springframework.validation.Errors;
import org.springframework.validation.ValidationUtils;

@Component("rcmRegisterCustomerValidator")
public class RegisterCustomerValidator extends ManageCustomerValidator {

    @Override
    public boolean supports(Class aClass) {
        // Only the exact CustomerRegisterForm class is accepted; a subclass returns false.
        return aClass.equals(CustomerRegisterForm.class);
    }

    @Override
    public void validate(Object target, Errors errors) {
        // The login username type comes from the customer service; the three-argument overload
        // lets a caller supply it directly.
        validate(target, errors, customerService.getLoginUserNameType());
    }

    public void validate(Object target, Errors errors, LoginUsernameType loginUsernameType) {
        CustomerRegisterForm form = (CustomerRegisterForm) target;
        Customer customerFromDb = customerService.readCustomerByUsername(form.getUsername());
        // A matching customer that is not registered does not count as a duplicate.
        if (customerFromDb != null && customerFromDb.isRegistered()) {
            // The login type decides which extra field is also flagged, while "username" is
            // flagged in every duplicate case. For an EMAIL_ADDRESS login both emailAddress and
            // username get errors.
            if (loginUsernameType.equals(LoginUsernameType.EMAIL_ADDRESS)) {
                errors.rejectValue("emailAddress", "emailAddress.used", null, CustomerErrorType.DUPLICATED_EMAIL_ADDRESS.getTranslatedType());
            } else if (loginUsernameType.equals(LoginUsernameType.PHONE_NUMBER)) {
                errors.rejectValue("phoneNumber", "phonenumber.used", null, CustomerErrorType.DUPLICATED_PHONE_NUMBER.getTranslatedType());
            }
            errors.rejectValue("username", "username.used", null, CustomerErrorType.DUPLICATED_USER_NAME.getTranslatedType());
        }
        // A duplicate error recorded above makes validateForm skip its checks. The agreement and
        // password checks still run.
        validateForm(errors, loginUsernameType, form);
        validateRegisterAgreement(errors, form);

        ValidationUtils.rejectIfEmptyOrWhitespace(errors, "password", "password.required", null, CustomerErrorType.PASSWORD_FIELD_REQUIRED.getTranslatedType());
        ValidationUtils.rejectIfEmptyOrWhitespace(errors, "passwordConfirm", "passwordConfirm.required", null, CustomerErrorType.PASSWORD_CONFIRM_FIELD_REQUIRED.getTranslatedType());

        // A null password is already caught by the required check above, so both pattern and
        // equality checks are guarded against null.
        if (form.getPassword() != null && !form.getPassword().matches(getValidatePasswordExpression())) {
            errors.rejectValue("password", "password.invalid", null, CustomerErrorType.INVALID_PASSWORD_TYPE.getTranslatedType());
        }

        // A mismatch is recorded on the "password" field, not on "passwordConfirm". A null
        // confirmation counts as a mismatch.
        if (form.getPassword() != null && !form.getPassword().equals(form.getPasswordConfirm())) {
            errors.rejectValue("password", "passwordConfirm.invalid", null, CustomerErrorType.NOT_MATCHED_PASSWORD_CONFIRM.getTranslatedType());
        }
    }

    protected void validateRegisterAgreement(Errors errors, CustomerRegisterForm form) {
        SiteAgreementDTO dto = getSiteAgreementDTO();
        // When the site defines no agreements, no agreement errors are possible.
        if (MapUtils.isNotEmpty(dto.getAgreements())) {
            Map<String, CustomerAgreementDTO> customerAgreements = form.getAgreements();
            Map<String, SiteAgreementContentDTO> siteAgreements = dto.getAgreements();
            for (SiteAgreementContentDTO agreement : siteAgreements.values()) {
                if (agreement.getRequired()) {
                    String alias = agreement.getAlias();
                    // Suppose a required alias "terms" is absent from the form map, or present
                    // with isAgreed() false. Either way it counts as not agreed.
                    boolean notAgreed = !customerAgreements.containsKey(alias) || !customerAgreements.get(alias).isAgreed();
                    if (notAgreed) {
                        // The indexed path, e.g. agreements['terms'], ties the error to that map
                        // entry of the form.
                        String fieldName = "agreements['" + alias + "']";
                        // This overload takes the translated text as the default message, with no
                        // message arguments.
                        errors.rejectValue(fieldName, "agreements.agree.required", CustomerErrorType.SITE_AGREEMENT_REQUIRED.getTranslatedType());
                    }
                }
            }
        }
    }
}
