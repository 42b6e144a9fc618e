/*
 * Enum of the errors that customer operations report. Each constant holds a fixed string under
 * platform.message.profile.core and returns it from getType. CustomerOperationException turns a
 * constant into an ErrorDTO by passing its getTranslatedType result.
 */
package io.lanrara.profile.core.service.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * The errors of customer operations; each type is the key of its message.
 */
public enum CustomerErrorType implements EnumType {
    /**
     * A key does not always echo its constant's name: REQUIRED_WITHDRAW_AGREE, for instance, maps
     * to withdrawal.agree.required.
     */
    CUSTOMER_NEED_LOGGED_IN("platform.message.profile.core.customer.need.logged.in"),
    DUPLICATED_EMAIL_ADDRESS("platform.message.profile.core.duplicated.email.address"),
    DUPLICATED_PHONE_NUMBER("platform.message.profile.core.duplicated.phone.number"),
    DUPLICATED_USER_NAME("platform.message.profile.core.duplicated.user.name"),
    EMAIL_ADDRESS_FIELD_REQUIRED("platform.message.profile.core.email.address.field.required"),
    FIRST_NAME_FIELD_REQUIRED("platform.message.profile.core.first.name.field.required"),
    INVALID_EMAIL_ADDRESS_TYPE("platform.message.profile.core.invalid.email.address.type"),
    INVALID_PASSWORD_TYPE("platform.message.profile.core.invalid.password.type"),
    INVALID_USER_NAME_TYPE("platform.message.profile.core.invalid.user.name.type"),
    LAST_NAME_FIELD_REQUIRED("platform.message.profile.core.last.name.field.required"),
    NOT_MATCHED_PASSWORD_CONFIRM("platform.message.profile.core.not.matched.password.confirm"),
    PASSWORD_CONFIRM_FIELD_REQUIRED("platform.message.profile.core.password.confirm.field.required"),
    PASSWORD_FIELD_REQUIRED("platform.message.profile.core.password.field.required"),
    PHONE_NUMBER_FIELD_REQUIRED("platform.message.profile.core.phone.number.field.required"),
    /**
     * A general required-field key, separate from the per-field keys around it.
     */
    REQUIRED_FIELD_REQUIRED("platform.message.profile.core.required.field.required"),
    REQUIRED_WITHDRAW_AGREE("platform.message.profile.core.withdrawal.agree.required"),
    REQUIRED_WITHDRAW_REASON("platform.message.profile.core.withdrawal.reason.required"),
    SITE_AGREEMENT_REQUIRED("platform.message.profile.core.site.agreement.required"),
    /**
     * A general validation key, not tied to any one field.
     */
    VALIDATION_ERROR("platform.message.profile.core.validation.error"),
    WITHDRAWAL_CUSTOMER_ALREADY_EXIST("platform.message.profile.core.withdrawal.customer.already.exist"),
    WITHDRAWAL_PROCESS_ERROR("platform.message.profile.core.withdrawal.process.error");

    /**
     * Set once per constant and never changed; editing a string changes what every user of getType
     * receives.
     */
    private final String type;

    CustomerErrorType(String type) {
        this.type = type;
    }

    /**
     * EnumType's type string is the message key itself, not the constant's name.
     */
    @Override
    public String getType() {
        return type;
    }
}
