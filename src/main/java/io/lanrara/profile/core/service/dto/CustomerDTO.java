/*
 * Flattens a Customer entity into a serializable view: identity, names, contact details, flags,
 * locale and currency codes, login data, segments, timestamps, one default address and lists of
 * attribute, agreement and receive-agreement DTOs. The Customer constructor first derives the
 * address, the child lists, the locale codes and the rank, then assigns them through one chain of
 * with-methods, each of which sets a field and returns this. The no-arg constructor plus the same
 * with-methods builds instances by hand. Lombok generates only getters, and the Boolean flags also
 * have is-methods that return the boxed value unchanged, so they may be null.
 */
package io.lanrara.profile.core.service.dto;

import io.lanrara.common.address.domain.dto.AddressDTO;
import io.lanrara.common.site.domain.dto.SiteDTO;
import io.lanrara.common.util.AddressUtil;
import io.lanrara.profile.core.domain.CustomerAgreement;
import io.lanrara.profile.core.domain.CustomerReceiveAgreement;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.dalnovan.common.locale.domain.Locale;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.domain.CustomerAddress;
import org.dalnovan.profile.core.domain.CustomerAttribute;

@ToString
@NoArgsConstructor
public class CustomerDTO implements Serializable {

    @Getter
    protected Long customerId;
    /**
     * Holds a single alias chosen from the customer's set of ranks by getCustomerRank, or null
     * when that set is null or empty.
     */
    @Getter
    protected String customerRank;
    @Getter
    protected Boolean registered;
    @Getter
    protected Boolean deactivated;
    @Getter
    protected String firstName;
    @Getter
    protected String lastName;
    @Getter
    protected String fullName;
    @Getter
    protected String username;
    @Getter
    protected String emailAddress;
    @Getter
    protected String phoneNumber;
    /**
     * The customer's active default address converted by AddressUtil, or null when no address
     * qualifies or the customer was null.
     */
    @Getter
    protected AddressDTO address;
    /**
     * Like receiveEmailAt, not filled by the Customer constructor; only withReceiveEmail sets it.
     */
    @Getter
    protected Boolean receiveEmail;
    @Getter
    protected LocalDateTime receiveEmailAt;
    @Getter
    protected String gender;
    /**
     * Kept as a String exactly as the entity supplies it; nothing here parses or checks the date.
     */
    @Getter
    protected String birthDay;
    @Getter
    protected String externalId;
    /**
     * The Customer constructor never sets this, so it stays null unless withPersonalCode is
     * called.
     */
    @Getter
    protected String personalCode;
    @Getter
    protected Boolean passwordChangeRequired;
    @Getter
    protected Boolean cookied;
    @Getter
    protected Boolean loggedIn;
    @Getter
    protected Boolean anonymous;
    /**
     * Copied from the customer's locale; null when the customer has no locale.
     */
    @Getter
    protected String localeCode;
    /**
     * Read from the locale's default currency; null when either the locale or its default currency
     * is missing.
     */
    @Getter
    protected String currencyCode;
    @Getter
    protected Boolean noticeDormancy;
    @Getter
    protected Integer loginCount;
    @Getter
    protected LocalDateTime lastLoginDate;
    /**
     * Starts as an empty set, but the Customer constructor replaces it with whatever set reference
     * the entity returns.
     */
    @Getter
    protected Set<String> customerSegments = new HashSet<>();
    /**
     * Type of the customer's current device, or null when the customer has no current device.
     */
    @Getter
    protected String deviceType;
    @Getter
    protected Long siteDiscriminator;
    @Getter
    protected LocalDateTime createdAt;
    @Getter
    protected LocalDateTime updatedAt;

    /**
     * These three lists start empty. The Customer constructor replaces them with lists it builds,
     * while the with-methods keep the exact list passed in, null included.
     */
    @Getter
    protected List<CustomerAttributeDTO> attributes = new ArrayList<>();

    @Getter
    protected List<CustomerAgreementDTO> agreements = new ArrayList<>();

    @Getter
    protected List<CustomerReceiveAgreementDTO> receiveAgreements = new ArrayList<>();

    /**
     * The Customer constructor always sets this to a new SiteDTO built from the entity's site.
     */
    @Getter
    protected SiteDTO site;

    public CustomerDTO withCustomerId(Long customerId) {
        this.customerId = customerId;
        return this;
    }

    /**
     * Returns the boxed field, so the result can be null, and using it directly in a condition
     * then throws NullPointerException. The other is-methods behave the same.
     */
    public Boolean isRegistered() {
        return this.registered;
    }

    public CustomerDTO withRegistered(Boolean registered) {
        this.registered = registered;
        return this;
    }

    public Boolean isDeactivated() {
        return this.deactivated;
    }

    public CustomerDTO withDeactivated(Boolean deactivated) {
        this.deactivated = deactivated;
        return this;
    }

    public CustomerDTO withFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public CustomerDTO withLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public CustomerDTO withFullName(String fullName) {
        this.fullName = fullName;
        return this;
    }

    public CustomerDTO withUsername(String username) {
        this.username = username;
        return this;
    }

    public CustomerDTO withEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
        return this;
    }

    public CustomerDTO withPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public CustomerDTO withAddress(AddressDTO address) {
        this.address = address;
        return this;
    }

    public Boolean isReceiveEmail() {
        return receiveEmail;
    }

    public CustomerDTO withReceiveEmail(Boolean receiveEmail) {
        this.receiveEmail = receiveEmail;
        return this;
    }

    public CustomerDTO withReceiveEmailAt(LocalDateTime receiveEmailAt) {
        this.receiveEmailAt = receiveEmailAt;
        return this;
    }

    /**
     * Stores the given list itself rather than a copy, so later changes to that list show through
     * getAgreements.
     */
    public CustomerDTO withAgreements(List<CustomerAgreementDTO> agreements) {
        this.agreements = agreements;
        return this;
    }

    public CustomerDTO withReceiveAgreements(List<CustomerReceiveAgreementDTO> receiveAgreements) {
        this.receiveAgreements = receiveAgreements;
        return this;
    }

    public CustomerDTO withGender(String gender) {
        this.gender = gender;
        return this;
    }

    public CustomerDTO withBirthDay(String birthDay) {
        this.birthDay = birthDay;
        return this;
    }

    public CustomerDTO withExternalId(String externalId) {
        this.externalId = externalId;
        return this;
    }

    public CustomerDTO withPersonalCode(String personalCode) {
        this.personalCode = personalCode;
        return this;
    }

    public Boolean isPasswordChangeRequired() {
        return passwordChangeRequired;
    }

    public CustomerDTO withPasswordChangeRequired(Boolean passwordChangeRequired) {
        this.passwordChangeRequired = passwordChangeRequired;
        return this;
    }

    public Boolean isCookied() {
        return cookied;
    }

    public CustomerDTO withCookied(Boolean cookied) {
        this.cookied = cookied;
        return this;
    }

    public Boolean isLoggedIn() {
        return loggedIn;
    }

    public CustomerDTO withLoggedIn(Boolean loggedIn) {
        this.loggedIn = loggedIn;
        return this;
    }

    public Boolean isAnonymous() {
        return anonymous;
    }

    public CustomerDTO withAnonymous(Boolean anonymous) {
        this.anonymous = anonymous;
        return this;
    }

    public CustomerDTO withLocaleCode(String localeCode) {
        this.localeCode = localeCode;
        return this;
    }

    public CustomerDTO withCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
        return this;
    }

    public Boolean isNoticeDormancy() {
        return noticeDormancy;
    }

    public CustomerDTO withNoticeDormancy(Boolean noticeDormancy) {
        this.noticeDormancy = noticeDormancy;
        return this;
    }

    public CustomerDTO withLoginCount(Integer loginCount) {
        this.loginCount = loginCount;
        return this;
    }

    public CustomerDTO withLastLoginDate(LocalDateTime lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
        return this;
    }

    /**
     * Keeps the caller's set reference; no copy is made.
     */
    public CustomerDTO withCustomerSegments(Set<String> customerSegments) {
        this.customerSegments = customerSegments;
        return this;
    }

    public CustomerDTO withDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public CustomerDTO withSiteDiscriminator(Long siteDiscriminator) {
        this.siteDiscriminator = siteDiscriminator;
        return this;
    }

    public CustomerDTO withCreatedAt(LocalDateTime createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public CustomerDTO withUpdatedAt(LocalDateTime updatedAt) {
        this.updatedAt = updatedAt;
        return this;
    }

    public CustomerDTO withAttributes(List<CustomerAttributeDTO> attributes) {
        this.attributes = attributes;
        return this;
    }

    public CustomerDTO withSite(SiteDTO site) {
        this.site = site;
        return this;
    }

    public CustomerDTO withCustomerRank(String customerRank) {
        this.customerRank = customerRank;
        return this;
    }

    /**
     * With a null customer nothing is assigned, so every field keeps its default: null, or an
     * empty collection for segments, attributes, agreements and receive agreements.
     */
    public CustomerDTO(Customer customer) {

        if (customer != null) {
            AddressDTO addressDTO = null;
            // Picks the address to expose. A null list is treated as empty, null entries are
            // skipped, and an entry counts only when its address is default and the entry is
            // active.
            List<CustomerAddress> customerAddresses = customer.getCustomerAddresses();
            for (CustomerAddress customerAddress : CollectionUtils.emptyIfNull(customerAddresses)) {
                // Later matches overwrite earlier ones, so the last qualifying entry wins: with A
                // default but inactive, and B and C both default and active, the result is C.
                // isDefault is called on getAddress() directly, so a non-null entry with a null
                // address throws NullPointerException.
                if (customerAddress != null && customerAddress.getAddress().isDefault() && customerAddress.isActive()) {
                    addressDTO = AddressUtil.getAddressDTO(customerAddress.getAddress());
                }
            }

            List<CustomerAttributeDTO> attributes = new ArrayList<>();
            // Map keys are dropped. Each entity value becomes one CustomerAttributeDTO in the
            // map's iteration order, and a null or empty map yields an empty list.
            if (MapUtils.isNotEmpty(customer.getCustomerAttributes())) {
                for (Map.Entry<String, CustomerAttribute> entry : customer.getCustomerAttributes().entrySet()) {
                    CustomerAttributeDTO customerAttributeDTO = new CustomerAttributeDTO(entry.getValue());
                    attributes.add(customerAttributeDTO);
                }
            }

            List<CustomerAgreementDTO> agreements = new ArrayList<>();
            if (MapUtils.isNotEmpty(customer.getCustomerAgreements())) {
                // Agreements built this way are always marked agreed and carry no content,
                // modifiable or required values, because that constructor sets only alias, agree
                // and customer id.
                for (Map.Entry<String, CustomerAgreement> entry : customer.getCustomerAgreements().entrySet()) {
                    CustomerAgreementDTO dto = new CustomerAgreementDTO(entry.getValue());
                    agreements.add(dto);
                }
            }

            List<CustomerReceiveAgreementDTO> receiveAgreements = new ArrayList<>();
            // Same conversion for receive agreements, again keeping only the map values.
            if (MapUtils.isNotEmpty(customer.getCustomerReceiveAgreements())) {
                for (Map.Entry<String, CustomerReceiveAgreement> entry : customer.getCustomerReceiveAgreements().entrySet()) {
                    CustomerReceiveAgreementDTO dto = new CustomerReceiveAgreementDTO(entry.getValue());
                    receiveAgreements.add(dto);
                }
            }

            Locale locale = customer.getCustomerLocale();
            String localeCode = null;
            String currencyCode = null;
            // Locale and default currency are both optional. A missing one leaves its code null
            // instead of throwing, and a locale without a currency still yields a locale code.
            if (locale != null) {
                localeCode = locale.getLocaleCode();
                if (locale.getDefaultCurrency() != null) {
                    currencyCode = locale.getDefaultCurrency().getCurrencyCode();
                }
            }

            String customerRankAlias = getCustomerRank(customer.getCustomerRanks());

            // Assigns every derived value in one chain on this instance. personalCode,
            // receiveEmail and receiveEmailAt are not in the chain, so they stay null.
            withCustomerId(customer.getId()).withRegistered(customer.isRegistered())
                .withCustomerRank(customerRankAlias)
                .withDeactivated(customer.isDeactivated()).withFirstName(customer.getFirstName())
                .withLastName(customer.getLastName()).withFullName(customer.getFullName())
                .withUsername(customer.getUsername()).withEmailAddress(customer.getEmailAddress())
                .withPhoneNumber(customer.getPhoneNumber()).withAddress(addressDTO).withGender(customer.getGender())
                .withBirthDay(customer.getBirthDay()).withExternalId(customer.getExternalId())
                .withPasswordChangeRequired(customer.isPasswordChangeRequired()).withCookied(customer.isCookied())
                .withLoggedIn(customer.isLoggedIn()).withAnonymous(customer.isAnonymous())
                .withLocaleCode(localeCode).withCurrencyCode(currencyCode)
                .withNoticeDormancy(customer.isNoticeDormancy()).withLoginCount(customer.getLoginCount())
                .withLastLoginDate(customer.getLastLoginDate()).withCustomerSegments(customer.getCustomerSegments())
                .withDeviceType(customer.getCurrentDevice() != null ? customer.getCurrentDevice().getType() : null)
                .withSiteDiscriminator(customer.getSiteDiscriminator()).withCreatedAt(customer.getCreatedAt())
                .withUpdatedAt(customer.getUpdatedAt()).withAttributes(attributes).withAgreements(agreements)
                .withReceiveAgreements(receiveAgreements).withSite(new SiteDTO(customer.getSite()));

        }
    }

    /**
     * Returns the first element the set's iterator yields, or null for a null or empty set. A
     * one-element set such as {GOLD} gives GOLD. With several ranks the choice follows the set's
     * iteration order, which for a hash-based set is not insertion order.
     */
    private String getCustomerRank(Set<String> customerRanks) {
        if (CollectionUtils.isNotEmpty(customerRanks)) {
            return customerRanks.iterator().next();
        }
        return null;
    }
}
