/*
 * Base for customer register and manage services that builds agreement views and the account form.
 * getCustomerAgreements walks the site's configured agreements and getCustomerReceiveAgreements
 * walks every MarketingMessageType, each marking what the given customer agreed. initializeForm
 * resolves the logged-in customer from the request's remote user and fills a ManageCustomerForm
 * with the profile and both agreement maps. The protected create methods go the other way, turning
 * submitted DTO maps into new, unsaved agreement entities. getValidUserNameValue picks the form
 * field that serves as the username.
 */
package io.lanrara.profile.core.service;

import io.lanrara.common.jpa.domain.type.LoginUsernameType;
import io.lanrara.common.jpa.domain.type.MarketingMessageType;
import io.lanrara.common.site.domain.dto.SiteAgreementContentDTO;
import io.lanrara.common.site.service.SiteAgreementService;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.profile.core.domain.CustomerAgreement;
import io.lanrara.profile.core.domain.CustomerAgreementImpl;
import io.lanrara.profile.core.domain.CustomerReceiveAgreement;
import io.lanrara.profile.core.domain.CustomerReceiveAgreementImpl;
import io.lanrara.profile.core.service.dto.CustomerAgreementDTO;
import io.lanrara.profile.core.service.dto.CustomerReceiveAgreementDTO;
import io.lanrara.profile.core.service.dto.ManageCustomerForm;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections4.MapUtils;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.service.CustomerService;

/**
 * What the register and manage services share: the agreements of a customer against the site's,
 * and the account form of the request's customer.
 */
public abstract class AbstractManageCustomerService implements ManageCustomerService {

    /**
     * Used both to read the request's customer by username and to get the configured login
     * username type.
     */
    @Resource(name = "blCustomerService")
    protected CustomerService customerService;

    @Resource(name = "rcmCustomerPersonalCodeService")
    protected CustomerPersonalCodeService customerPersonalCodeService;

    /**
     * Source of the site agreements whose aliases become the keys of the agreement map.
     */
    @Resource(name = "rcmSiteAgreementService")
    protected SiteAgreementService siteAgreementService;

    /**
     * Each site agreement under its alias, agreed as the customer agreed it; without a customer,
     * none is agreed.
     */
    @Override
    public Map<String, CustomerAgreementDTO> getCustomerAgreements(Customer customer) {
        // LinkedHashMap keeps the order in which the site service yields its agreements, so
        // callers see them in that order.
        Map<String, CustomerAgreementDTO> agreements = new LinkedHashMap<>();
        for (SiteAgreementContentDTO content : siteAgreementService.getSiteAgreementValues().getAgreements().values()) {
            // An alias the customer has no stored agreement for gives null and so counts as not
            // agreed. For example, site agreements A and B, with only A stored and agreed, give A
            // true and B false.
            CustomerAgreement agreement = customer == null ? null : customer.getCustomerAgreements().get(content.getAlias());
            // Whether an agreement is required comes from the site content, never from the
            // customer; customerId stays null when there is no customer.
            agreements.put(content.getAlias(), new CustomerAgreementDTO().withAlias(content.getAlias()).withContent(content)
                    .withRequired(content.getRequired()).withAgree(agreement != null && agreement.isAgree())
                    .withCustomerId(customer == null ? null : customer.getId()));
        }
        return agreements;
    }

    /**
     * An answer for each marketing message type under its code; without a customer, none is
     * agreed.
     */
    @Override
    public Map<String, CustomerReceiveAgreementDTO> getCustomerReceiveAgreements(Customer customer) {
        Map<String, CustomerReceiveAgreementDTO> agreements = new LinkedHashMap<>();
        // Iterating the enum rather than the customer's stored answers puts every type in the map,
        // including ones the customer never answered.
        for (MarketingMessageType type : MarketingMessageType.values()) {
            // Keys and the DTO's type are the enum's code string, matching what
            // createCustomerReceiveAgreements turns back into the enum.
            agreements.put(type.getType(), new CustomerReceiveAgreementDTO().withMarketingMessageType(type.getType())
                    .withAgree(customer != null && customer.getAgreeReceiveMarketingMessage(type.getType())));
        }
        return agreements;
    }

    /**
     * Fills the form with the profile and agreements of the customer logged in on the request.
     */
    @Override
    public void initializeForm(HttpServletRequest request, ManageCustomerForm form) {
        // A null remote user means no login; the lookup is skipped and customer stays null.
        Customer customer = request.getRemoteUser() == null ? null : customerService.readCustomerByUsername(request.getRemoteUser());
        // Without a customer, the profile fields keep whatever the form already held.
        if (customer != null) {
            form.setUsername(customer.getUsername());
            form.setFirstName(customer.getFirstName());
            form.setLastName(customer.getLastName());
            form.setEmailAddress(customer.getEmailAddress());
            form.setPhoneNumber(customer.getPhoneNumber());
            form.setBirthDay(customer.getBirthDay());
            form.setGender(customer.getGender());
        }
        // Both maps are set in every case, so an anonymous form still lists every site agreement
        // and message type, all unagreed.
        form.setAgreements(getCustomerAgreements(customer));
        form.setReceiveAgreements(getCustomerReceiveAgreements(customer));
    }

    /**
     * Builds one new, unsaved CustomerAgreement per submitted entry, keyed by the same alias. A
     * null map gives an empty result, and entries are taken as submitted, without comparing them
     * to the site's agreements.
     */
    protected Map<String, CustomerAgreement> createCustomerAgreements(Customer customer, Map<String, CustomerAgreementDTO> agreements) {
        Map<String, CustomerAgreement> created = new LinkedHashMap<>();
        for (Map.Entry<String, CustomerAgreementDTO> entry : MapUtils.emptyIfNull(agreements).entrySet()) {
            CustomerAgreement agreement = new CustomerAgreementImpl();
            agreement.setCustomer(customer);
            agreement.setAgreementKey(entry.getKey());
            agreement.setAgree(entry.getValue().isAgreed());
            created.put(entry.getKey(), agreement);
        }
        return created;
    }

    /**
     * Builds one new, unsaved receive agreement per submitted entry. The entry key, a message type
     * code, is turned back into the enum, and the result stays keyed by that code; a null map
     * gives an empty result.
     */
    protected Map<String, CustomerReceiveAgreement> createCustomerReceiveAgreements(Customer customer, Map<String, CustomerReceiveAgreementDTO> agreements) {
        Map<String, CustomerReceiveAgreement> created = new LinkedHashMap<>();
        for (Map.Entry<String, CustomerReceiveAgreementDTO> entry : MapUtils.emptyIfNull(agreements).entrySet()) {
            CustomerReceiveAgreement agreement = new CustomerReceiveAgreementImpl();
            agreement.setCustomer(customer);
            agreement.setMarketingMessageType(EnumTypeUtil.getEnumType(MarketingMessageType.class, entry.getKey()));
            // isAgreed folds a null answer to false, so an omitted answer is stored as not agreed.
            agreement.setAgree(entry.getValue().isAgreed());
            created.put(entry.getKey(), agreement);
        }
        return created;
    }

    /**
     * The form's value that serves as the username under the login type.
     */
    protected String getValidUserNameValue(ManageCustomerForm form) {
        // EMAIL_ADDRESS selects the e-mail field and PHONE_NUMBER the phone field; any other login
        // type falls through to the username field.
        LoginUsernameType type = customerService.getLoginUserNameType();
        if (type.equals(LoginUsernameType.EMAIL_ADDRESS)) {
            return form.getEmailAddress();
        } else if (type.equals(LoginUsernameType.PHONE_NUMBER)) {
            return form.getPhoneNumber();
        }
        return form.getUsername();
    }
}
