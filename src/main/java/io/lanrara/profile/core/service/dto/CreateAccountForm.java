/*
 * Carries account-creation input (email address, phone number, birth day and two String-keyed maps
 * of agreement DTOs) together with an ErrorDTO, which it exposes through the ResponseHolder
 * getError contract. Every field has a plain getter and setter, and nothing here validates or
 * copies the values it is given.
 */
package io.lanrara.profile.core.service.dto;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.web.response.ResponseHolder;

import java.util.HashMap;
import java.util.Map;

public class CreateAccountForm implements ResponseHolder {

    /**
     * Starts as an empty ErrorDTO rather than null, so getError on a fresh form returns an object
     * until setError replaces it, null included.
     */
    protected ErrorDTO error = new ErrorDTO();
    protected String emailAddress;
    protected String phoneNumber;
    protected String birthDay;

    /**
     * Starts as an empty map, and the getter hands out this same map, so entries put through it
     * change the form. setAgreements swaps in the caller's map, null included.
     */
    protected Map<String, CustomerAgreementDTO> agreements = new HashMap<>();

    /**
     * Same contract as agreements, but for the receive-agreement entries.
     */
    protected Map<String, CustomerReceiveAgreementDTO> receiveAgreements = new HashMap<>();

    @Override
    public ErrorDTO getError() {
        return error;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public Map<String, CustomerAgreementDTO> getAgreements() {
        return agreements;
    }

    public Map<String, CustomerReceiveAgreementDTO> getReceiveAgreements() {
        return receiveAgreements;
    }

    public void setError(final ErrorDTO error) {
        this.error = error;
    }

    public void setEmailAddress(final String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setPhoneNumber(final String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setBirthDay(final String birthDay) {
        this.birthDay = birthDay;
    }

    public void setAgreements(final Map<String, CustomerAgreementDTO> agreements) {
        this.agreements = agreements;
    }

    public void setReceiveAgreements(final Map<String, CustomerReceiveAgreementDTO> receiveAgreements) {
        this.receiveAgreements = receiveAgreements;
    }
}
