/*
 * Holds the checks shared by customer register and update validators. A configurable list of
 * required field names is checked for blank values, each with a field-specific translated message.
 * The username must match a regex for USERNAME logins, and a non-null email must match the email
 * regex. The username and password regexes can be replaced through system properties. Subclasses
 * call validateForm from their own validate methods and read site agreement values through the
 * agreement service.
 */
package io.lanrara.profile.core.service.validator;

import io.lanrara.common.jpa.domain.type.LoginUsernameType;
import io.lanrara.common.site.domain.dto.SiteAgreementDTO;
import io.lanrara.common.site.service.SiteAgreementService;
import io.lanrara.common.util.type.RegexType;
import io.lanrara.profile.core.service.dto.ManageCustomerForm;
import io.lanrara.profile.core.service.type.CustomerErrorType;

import java.util.List;

import javax.annotation.Resource;

import org.dalnovan.common.util.BLCSystemProperty;
import org.dalnovan.profile.core.service.CustomerService;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.validation.Errors;
import org.springframework.validation.ValidationUtils;
import org.springframework.validation.Validator;

public abstract class ManageCustomerValidator implements Validator {

    /**
     * Field names here must be bindable properties of the validated form, since each is passed to
     * rejectIfEmptyOrWhitespace by name.
     */
    @Value("${platform.config.profile.field.required}")
    protected List<String> requiredFields;

    @Resource(name = "blCustomerService")
    protected CustomerService customerService;

    @Resource(name = "rcmSiteAgreementService")
    protected SiteAgreementService siteAgreementService;

    protected SiteAgreementDTO getSiteAgreementDTO() {
        return siteAgreementService.getSiteAgreementValues();
    }

    public List<String> getRequiredFields() {
        return requiredFields;
    }

    public void setRequiredFields(List<String> requiredFields) {
        this.requiredFields = requiredFields;
    }

    /**
     * Known names get a specific message. Any other required field, e.g. "nickname", gets the
     * generic REQUIRED_FIELD_REQUIRED message.
     */
    protected CustomerErrorType getErrorType(String fieldName) {
        switch (fieldName) {
            case "firstName":
                return CustomerErrorType.FIRST_NAME_FIELD_REQUIRED;
            case "emailAddress":
                return CustomerErrorType.EMAIL_ADDRESS_FIELD_REQUIRED;
            case "phoneNumber":
                return CustomerErrorType.PHONE_NUMBER_FIELD_REQUIRED;
            case "lastName":
                return CustomerErrorType.LAST_NAME_FIELD_REQUIRED;
            default:
                return CustomerErrorType.REQUIRED_FIELD_REQUIRED;
        }
    }

    protected void validateForm(Errors errors, LoginUsernameType loginUsernameType, ManageCustomerForm form) {
        // All checks below are skipped once any earlier error is recorded, so only the first
        // failing stage produces messages.
        if (!errors.hasErrors()) {

            for (String fieldName : getRequiredFields()) {
                // The error code is the field name plus ".required"; for example, "lastName"
                // becomes "lastName.required".
                ValidationUtils.rejectIfEmptyOrWhitespace(errors, fieldName, fieldName + ".required", null, getErrorType(fieldName).getTranslatedType());
            }

            // The username pattern applies only to USERNAME logins, and form.getUsername() must be
            // non-null in that case.
            if (loginUsernameType.equals(LoginUsernameType.USERNAME) && !form.getUsername().matches(getValidateUsernameExpression())) {
                errors.rejectValue("username", "username.type.invalid", null, CustomerErrorType.INVALID_USER_NAME_TYPE.getTranslatedType());
            }

           // A null email skips the format check. An empty string still goes through the regex.
           if(form.getEmailAddress()!=null) {
               if (!form.getEmailAddress().matches(getValidateEmailAddressExpression())) {
                   errors.rejectValue("emailAddress", "emailAddress.invalid", null, CustomerErrorType.INVALID_EMAIL_ADDRESS_TYPE.getTranslatedType());
               }
           }
        }
    }

    public String getValidateUsernameExpression() {
        // The system property named by RegexType.USERNAME overrides the built-in pattern; the
        // enum's expression is the fallback.
        return BLCSystemProperty.resolveSystemProperty(RegexType.USERNAME.getSystemProperty(), RegexType.USERNAME.getRegexExpression());
    }

    public String getValidateEmailAddressExpression() {
        // Unlike the username and password patterns, the email pattern cannot be overridden by a
        // system property.
        return RegexType.EMAIL.getRegexExpression();
    }

    public String getValidatePasswordExpression() {
        return BLCSystemProperty.resolveSystemProperty(RegexType.PASSWORD.getSystemProperty(), RegexType.PASSWORD.getRegexExpression());
    }
}
