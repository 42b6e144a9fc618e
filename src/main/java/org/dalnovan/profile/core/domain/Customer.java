/*
 * Declares the customer contract that other code relies on: account flags, login counters and
 * traces, contact and profile fields, agreements, personal codes, segments and ranks, order
 * totals, site, audit times and copying. WebhookProfileEvent carries a Customer, and
 * CustomerAddressImpl links to one through a many-to-one column mapped to CustomerImpl. Copying
 * has two entry points: clone(Customer) fills a given or a new object, and
 * createOrRetrieveCopyInstance takes the MultiTenantCopyContext whose identity map pairs each
 * original with its copy. Boxed return types such as Integer and Boolean can be null; primitive
 * ones cannot.
 */
package org.dalnovan.profile.core.domain;

import io.lanrara.common.jpa.domain.template.AuditableCreated;
import io.lanrara.common.util.type.DeviceType;
import io.lanrara.profile.core.domain.AccumulatedOrder;
import io.lanrara.profile.core.domain.AccumulatedOrderConfirm;
import io.lanrara.profile.core.domain.CustomerAgreement;
import io.lanrara.profile.core.domain.CustomerLogin;
import io.lanrara.profile.core.domain.CustomerLoginTrace;
import io.lanrara.profile.core.domain.CustomerPersonalCode;
import io.lanrara.profile.core.domain.CustomerReceiveAgreement;
import io.lanrara.profile.core.service.dto.CustomerDTO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dalnovan.common.copy.CreateResponse;
import org.dalnovan.common.copy.MultiTenantCopyContext;
import org.dalnovan.common.locale.domain.Locale;
import org.dalnovan.common.money.Money;
import org.dalnovan.common.site.domain.Site;

/**
 * A storefront customer: the account, its profile, its agreements and its order totals.
 */
public interface Customer extends Serializable {

    /**
     * A separate flag from isActive below; the interface does not tie the two together.
     */
    boolean isActiveUser();

    boolean isPasswordChangeRequired();

    void setPasswordChangeRequired(boolean passwordChangeRequired);

    /**
     * A primitive boolean, so it is always true or false.
     */
    boolean isRegistered();

    void setRegistered(boolean registered);

    /**
     * Setters for the anonymous, cookied and logged-in states; their getters are declared further
     * down.
     */
    void setAnonymous(boolean anonymous);

    void setCookied(boolean cookied);

    void setLoggedIn(boolean loggedIn);

    boolean isDeactivated();

    void setDeactivated(boolean deactivated);

    boolean isNoticeDormancy();

    void setNoticeDormancy(boolean noticeDormancy);

    List<CustomerPhone> getCustomerPhones();

    List<CustomerPayment> getCustomerPayments();

    Map<String, CustomerAttribute> getCustomerAttributes();

    /**
     * Boxed, so it may be null; unboxing a null throws NullPointerException.
     */
    Integer getFailedLoginCount();

    /**
     * A single trace, apart from the full list returned by getCustomerLoginTraces.
     */
    CustomerLoginTrace getFinalCustomerLoginTrace();

    /**
     * Returns Boolean, not boolean: besides true and false, null is a possible answer for the
     * given message type.
     */
    Boolean getAgreeReceiveMarketingMessage(String marketingMessageType);

    String getPersonalCode();

    /**
     * Overload that takes a code type; the no-argument form takes none.
     */
    String getPersonalCode(String codeType);

    boolean isTaxExempt();

    CustomerDTO transform();

    void addCustomerSegment(String code);

    void addCustomerRank(String alias);

    /**
     * Returns Money while the setter takes a bare BigDecimal, so this pair does not set the
     * currency of the result.
     */
    Money getAccumulatedOrderTotal();

    void setAccumulatedOrderTotal(BigDecimal accumulatedOrderTotal);

    /**
     * Same split as the order total: Money out, BigDecimal in.
     */
    Money getAccumulatedOrderConfirmTotal();

    void setAccumulatedOrderConfirmTotal(BigDecimal accumulatedOrderConfirmTotal);

    DeviceType getCurrentDevice();

    String getFullName();

    /**
     * A boxed Boolean, so null is possible besides true and false.
     */
    Boolean getDiscountable();

    Long getId();

    String getUsername();

    String getPassword();

    String getEmailAddress();

    String getFirstName();

    String getLastName();

    String getPhoneNumber();

    String getBirthDay();

    String getGender();

    /**
     * A Locale, whose implementation LocaleImpl uses the locale code as its key.
     */
    Locale getCustomerLocale();

    Integer getLoginCount();

    LocalDateTime getLastLoginDate();

    List<CustomerAddress> getCustomerAddresses();

    String getTaxExemptionCode();

    Map<String, CustomerAgreement> getCustomerAgreements();

    Map<String, CustomerReceiveAgreement> getCustomerReceiveAgreements();

    LocalDateTime getLastAggregatedAt();

    Integer getAccumulatedOrderCount();

    String getAccumulatedOrderVersionCode();

    Map<String, AccumulatedOrder> getAccumulatedOrders();

    Integer getAccumulatedOrderConfirmCount();

    Map<String, AccumulatedOrderConfirm> getAccumulatedOrderConfirms();

    List<CustomerLogin> getCustomerLogins();

    List<CustomerLoginTrace> getCustomerLoginTraces();

    List<CustomerPersonalCode> getCustomerPersonalCodes();

    /**
     * Kept as its own property next to getPassword; the interface does not link the two.
     */
    String getUnencodedPassword();

    boolean isAnonymous();

    boolean isCookied();

    boolean isLoggedIn();

    String getUtmSource();

    /**
     * A plain String-to-Object map; its type does not limit what is stored.
     */
    Map<String, Object> getTransientProperties();

    Set<String> getCustomerSegments();

    Set<String> getCustomerRanks();

    void setId(Long id);

    void setUsername(String username);

    void setPassword(String password);

    void setEmailAddress(String emailAddress);

    void setFirstName(String firstName);

    void setLastName(String lastName);

    void setPhoneNumber(String phoneNumber);

    void setBirthDay(String birthDay);

    void setGender(String gender);

    void setCustomerLocale(Locale customerLocale);

    void setCustomerAttributes(Map<String, CustomerAttribute> customerAttributes);

    void setLoginCount(Integer loginCount);

    void setLastLoginDate(LocalDateTime lastLoginDate);

    void setDiscountable(Boolean discountable);

    void setCustomerAddresses(List<CustomerAddress> customerAddresses);

    void setCustomerPhones(List<CustomerPhone> customerPhones);

    void setCustomerPayments(List<CustomerPayment> customerPayments);

    void setTaxExemptionCode(String taxExemptionCode);

    void setCustomerAgreements(Map<String, CustomerAgreement> customerAgreements);

    void setCustomerReceiveAgreements(Map<String, CustomerReceiveAgreement> customerReceiveAgreements);

    void setLastAggregatedAt(LocalDateTime lastAggregatedAt);

    void setAccumulatedOrderCount(Integer accumulatedOrderCount);

    void setAccumulatedOrderVersionCode(String accumulatedOrderVersionCode);

    void setAccumulatedOrders(Map<String, AccumulatedOrder> accumulatedOrders);

    void setAccumulatedOrderConfirmCount(Integer accumulatedOrderConfirmCount);

    void setAccumulatedOrderConfirms(Map<String, AccumulatedOrderConfirm> accumulatedOrderConfirms);

    void setCustomerLogins(List<CustomerLogin> customerLogins);

    void setCustomerLoginTraces(List<CustomerLoginTrace> customerLoginTraces);

    void setCustomerPersonalCodes(List<CustomerPersonalCode> customerPersonalCodes);

    void setUnencodedPassword(String unencodedPassword);

    void setCurrentDevice(DeviceType currentDevice);

    void setUtmSource(String utmSource);

    void setCustomerSegments(Set<String> customerSegments);

    void setCustomerRanks(Set<String> customerRanks);

    <G extends Customer> CreateResponse<G> createOrRetrieveCopyInstance(MultiTenantCopyContext context) throws CloneNotSupportedException;

    /**
     * Copies this customer's account and profile into the given customer, or into a new one when
     * it is null, and returns it.
     */
    Customer clone(Customer clone);

    String getExternalId();

    void setExternalId(String externalId);

    Site getSite();

    void setSite(Site site);

    /**
     * The id of the customer's site, or null without one.
     */
    Long getSiteDiscriminator();

    LocalDateTime getCreatedAt();

    void setCreatedAt(LocalDateTime createdAt);

    /**
     * Takes an AuditableCreated as a whole, besides the single setCreatedAt.
     */
    void setAuditable(AuditableCreated auditable);

    LocalDateTime getUpdatedAt();

    void setUpdatedAt(LocalDateTime updatedAt);

    /**
     * Not deactivated.
     */
    boolean isActive();
}
