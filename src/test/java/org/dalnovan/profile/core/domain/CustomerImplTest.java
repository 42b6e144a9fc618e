/*
 * Unit tests of CustomerImpl and a few related entities, without persistence. A shared fixture
 * builds customer 7 "jdoe" with one attribute, two default addresses (one archived), a terms
 * agreement and an SMS receive agreement. Each test checks one derived behaviour against that
 * state: the DTO transform, cloning and per-context copying with children re-parented, active-user
 * rules, full name, login records, personal codes, flags and totals, and agreement cloning.
 */
package org.dalnovan.profile.core.domain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.lanrara.common.jpa.domain.type.MarketingMessageType;
import io.lanrara.common.util.type.DeviceType;
import io.lanrara.profile.core.domain.CustomerAgreement;
import io.lanrara.profile.core.domain.CustomerAgreementImpl;
import io.lanrara.profile.core.domain.CustomerLogin;
import io.lanrara.profile.core.domain.CustomerLoginImpl;
import io.lanrara.profile.core.domain.CustomerLoginTraceImpl;
import io.lanrara.profile.core.domain.CustomerPersonalCodeImpl;
import io.lanrara.profile.core.domain.CustomerReceiveAgreement;
import io.lanrara.profile.core.domain.CustomerReceiveAgreementImpl;
import io.lanrara.profile.core.service.dto.CustomerDTO;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Currency;
import java.util.List;

import org.dalnovan.common.copy.CreateResponse;
import org.dalnovan.common.copy.MultiTenantCopyContext;
import org.dalnovan.common.locale.domain.LocaleImpl;
import org.dalnovan.common.site.domain.SiteImpl;
import org.junit.jupiter.api.Test;

class CustomerImplTest {

    /**
     * Each child sets its customer to the fixture, so the clone tests can see whether copies are
     * re-parented.
     */
    private CustomerImpl customer() {
        CustomerImpl customer = new CustomerImpl();
        customer.setId(7L);
        customer.setUsername("jdoe");
        customer.setFirstName("Jane");
        customer.setLastName("Doe");
        customer.setRegistered(true);
        customer.setCreatedAt(LocalDateTime.of(2026, 1, 2, 3, 4));
        CustomerAttributeImpl attribute = new CustomerAttributeImpl();
        attribute.setCustomer(customer);
        attribute.setName("color");
        attribute.setValue("blue");
        customer.getCustomerAttributes().put("color", attribute);
        // Both addresses are marked default, and "Old" is archived, so the transform has to skip
        // it and pick "Home".
        customer.getCustomerAddresses().add(address(customer, "Home", true, false));
        customer.getCustomerAddresses().add(address(customer, "Old", true, true));
        CustomerAgreement agreement = new CustomerAgreementImpl();
        agreement.setCustomer(customer);
        agreement.setAgreementKey("terms");
        agreement.setAgree(true);
        customer.getCustomerAgreements().put("terms", agreement);
        CustomerReceiveAgreement receive = new CustomerReceiveAgreementImpl();
        receive.setCustomer(customer);
        receive.setMarketingMessageType(MarketingMessageType.SMS);
        receive.setAgree(true);
        customer.getCustomerReceiveAgreements().put("SMS", receive);
        return customer;
    }

    /**
     * The default flag sits on the embedded Address, while the archived flag sits on
     * CustomerAddress.
     */
    private CustomerAddress address(Customer customer, String name, boolean isDefault, boolean archived) {
        CustomerAddress customerAddress = new CustomerAddressImpl();
        customerAddress.setCustomer(customer);
        customerAddress.setAddressName(name);
        customerAddress.setArchived(archived);
        Address address = new Address();
        address.setCity(name + " city");
        address.setDefault(isDefault);
        customerAddress.setAddress(address);
        return customerAddress;
    }

    @Test
    void transformTakesTheDefaultActiveAddressAndTheCustomersRelations() {
        CustomerImpl customer = customer();
        LocaleImpl locale = new LocaleImpl();
        locale.setLocaleCode("ko_KR");
        locale.setDefaultCurrency(Currency.getInstance("KRW"));
        customer.setCustomerLocale(locale);
        customer.addCustomerRank("GOLD");
        customer.setCurrentDevice(DeviceType.MOBILE);
        SiteImpl site = new SiteImpl();
        site.setId(3L);
        site.setName("store");
        customer.setSite(site);

        CustomerDTO dto = customer.transform();

        // "Home city" rather than "Old city" shows the archived address is skipped.
        assertEquals("Home city", dto.getAddress().getCity());
        // The full name joins the first and last names with one space.
        assertEquals("Jane Doe", dto.getFullName());
        assertEquals("blue", dto.getAttributes().get(0).getValue());
        assertEquals("terms", dto.getAgreements().get(0).getAlias());
        assertEquals("SMS", dto.getReceiveAgreements().get(0).getMarketingMessageType());
        assertEquals("ko_KR", dto.getLocaleCode());
        // The currency code comes from the locale's default currency.
        assertEquals("KRW", dto.getCurrencyCode());
        assertEquals("GOLD", dto.getCustomerRank());
        assertEquals("MOBILE", dto.getDeviceType());
        // The discriminator is taken from the site's id, 3.
        assertEquals(3L, dto.getSiteDiscriminator());
        assertEquals("store", dto.getSite().getName());
        assertEquals(LocalDateTime.of(2026, 1, 2, 3, 4), dto.getCreatedAt());
    }

    @Test
    void cloneCopiesTheAccountAndPointsTheCopiedChildrenAtTheClone() {
        CustomerImpl customer = customer();
        customer.setExternalId("ext-1");

        // Cloning into null creates a new customer with no id, so it would be saved as a new row.
        Customer clone = customer.clone(null);

        assertNull(clone.getId());
        assertEquals("jdoe", clone.getUsername());
        assertEquals("ext-1", clone.getExternalId());
        assertEquals(customer.getCreatedAt(), clone.getCreatedAt());
        assertEquals(2, clone.getCustomerAddresses().size());
        // Copied children point at the clone, and each address's Address object is a new instance
        // rather than a shared one.
        assertSame(clone, clone.getCustomerAddresses().get(0).getCustomer());
        assertNotSame(customer.getCustomerAddresses().get(0).getAddress(), clone.getCustomerAddresses().get(0).getAddress());
        assertSame(clone, clone.getCustomerAttributes().get("color").getCustomer());
        assertSame(clone, clone.getCustomerAgreements().get("terms").getCustomer());
        assertTrue(clone.getAgreeReceiveMarketingMessage("SMS"));

        // Cloning into an existing target returns that target and overwrites its values, for
        // example createdAt 2020 becomes the fixture's 2026.
        CustomerImpl target = new CustomerImpl();
        target.setCreatedAt(LocalDateTime.of(2020, 1, 1, 0, 0));
        assertSame(target, customer.clone(target));
        assertEquals(customer.getCreatedAt(), target.getCreatedAt());
    }

    @Test
    void createOrRetrieveCopyInstanceCopiesOncePerContext() throws CloneNotSupportedException {
        CustomerImpl customer = customer();
        customer.setLoggedIn(true);
        MultiTenantCopyContext context = new MultiTenantCopyContext();

        CreateResponse<Customer> first = customer.createOrRetrieveCopyInstance(context);
        Customer copy = first.getClone();

        assertFalse(first.isAlreadyPopulated());
        assertNotSame(customer, copy);
        assertEquals("jdoe", copy.getUsername());
        // Session state such as loggedIn is copied too.
        assertTrue(copy.isLoggedIn());
        assertSame(copy, copy.getCustomerAttributes().get("color").getCustomer());
        assertEquals("Home", copy.getCustomerAddresses().get(0).getAddressName());
        assertSame(copy, copy.getCustomerAddresses().get(0).getCustomer());

        // The same context gives back the same copy, marked as already populated. The address
        // count staying at 2 shows the children were not added again.
        CreateResponse<Customer> second = customer.createOrRetrieveCopyInstance(context);
        assertTrue(second.isAlreadyPopulated());
        assertSame(copy, second.getClone());
        assertEquals(2, copy.getCustomerAddresses().size());
    }

    @Test
    void activeUserNeedsAnActiveRegisteredCustomerWhoseUsernameIsNotTheId() {
        CustomerImpl customer = customer();
        assertTrue(customer.isActiveUser());
        // A username of "7" equals the id 7, so the customer is not an active user.
        customer.setUsername("7");
        assertFalse(customer.isActiveUser());
        customer.setUsername("jdoe");
        customer.setRegistered(false);
        assertFalse(customer.isActiveUser());
        customer.setRegistered(true);
        // Deactivation makes both isActive and isActiveUser false.
        customer.setDeactivated(true);
        assertFalse(customer.isActive());
        assertFalse(customer.isActiveUser());
    }

    @Test
    void fullNameJoinsTheNonBlankNamesOrFallsBackToTheId() {
        CustomerImpl customer = new CustomerImpl();
        customer.setId(9L);
        // With no names the full name is null, and the main entity name falls back to the id "9".
        assertNull(customer.getFullName());
        assertEquals("9", customer.getMainEntityName());
        customer.setLastName(" Doe ");
        // After the full name is set to null, the getter derives it from the trimmed last name
        // alone, with no space for the missing first name.
        customer.setFullName(null);
        assertEquals("Doe", customer.getFullName());
    }

    @Test
    void loginRecordsReadTheFirstEntry() {
        CustomerImpl customer = new CustomerImpl();
        assertEquals(0, customer.getFailedLoginCount());
        assertNull(customer.getFinalCustomerLoginTrace());

        CustomerLogin login = new CustomerLoginImpl();
        login.setFailedCount(3);
        customer.getCustomerLogins().add(login);
        // The failed count is read from the first login. A login marked succeeded reports 0 even
        // though its stored count is 3.
        assertEquals(3, customer.getFailedLoginCount());
        login.setSucceed(true);
        assertEquals(0, customer.getFailedLoginCount());

        CustomerLoginTraceImpl trace = new CustomerLoginTraceImpl();
        trace.setIpAddress("127.0.0.1");
        trace.setMacAddress("aa:bb");
        trace.setDeviceType(DeviceType.PC);
        customer.setCustomerLoginTraces(List.of(trace, new CustomerLoginTraceImpl()));
        // The final trace is the first element of the list, not the last.
        assertSame(trace, customer.getFinalCustomerLoginTrace());
        // isEqual takes the MAC address first and the IP second, and both must match.
        assertTrue(trace.isEqual("aa:bb", "127.0.0.1"));
        assertFalse(trace.isEqual("aa:bb", "127.0.0.2"));
        assertEquals(DeviceType.PC, trace.getDeviceType());
    }

    @Test
    void personalCodeIsTheFirstOrTheFirstOfTheType() {
        CustomerImpl customer = new CustomerImpl();
        assertNull(customer.getPersonalCode());
        for (String[] pair : new String[][] {{"CI", "ci-1"}, {"DI", "di-1"}, {"DI", "di-2"}}) {
            CustomerPersonalCodeImpl code = new CustomerPersonalCodeImpl();
            code.setCodeType(pair[0]);
            code.setValue(pair[1]);
            customer.getCustomerPersonalCodes().add(code);
        }
        // Without a type, the first code is returned whatever its type. With a type, the first
        // match wins ("di-1", not "di-2"), and an unknown type gives null.
        assertEquals("ci-1", customer.getPersonalCode());
        assertEquals("di-1", customer.getPersonalCode("DI"));
        assertNull(customer.getPersonalCode("XX"));
    }

    @Test
    void flagsAndTotals() {
        CustomerImpl customer = customer();
        assertTrue(customer.getAgreeReceiveMarketingMessage("SMS"));
        assertFalse(customer.getAgreeReceiveMarketingMessage("EMAIL"));

        // An empty exemption code does not make the customer exempt.
        customer.setTaxExemptionCode("");
        assertFalse(customer.isTaxExempt());
        customer.setTaxExemptionCode("EX");
        assertTrue(customer.isTaxExempt());

        // Totals stay null until set. The setters take a BigDecimal, and the getters return an
        // object whose amount equals it.
        assertNull(customer.getAccumulatedOrderTotal());
        customer.setAccumulatedOrderTotal(new BigDecimal("12.50"));
        assertEquals(new BigDecimal("12.50"), customer.getAccumulatedOrderTotal().getAmount());
        customer.setAccumulatedOrderConfirmTotal(BigDecimal.TEN);
        assertEquals(BigDecimal.TEN, customer.getAccumulatedOrderConfirmTotal().getAmount());

        // A new customer's device defaults to UNIDENTIFIED, and discountable defaults to true.
        assertEquals(DeviceType.UNIDENTIFIED, customer.getCurrentDevice());
        assertTrue(customer.getDiscountable());
        customer.setDiscountable(false);
        assertFalse(customer.getDiscountable());

        // Setting loggedIn clears cookied, and setting anonymous clears loggedIn. Turning
        // anonymous off again restores neither flag.
        customer.setCookied(true);
        customer.setLoggedIn(true);
        assertTrue(customer.isLoggedIn());
        assertFalse(customer.isCookied());
        customer.setAnonymous(true);
        assertTrue(customer.isAnonymous());
        assertFalse(customer.isLoggedIn());
        customer.setAnonymous(false);
        assertFalse(customer.isCookied() || customer.isLoggedIn());
    }

    @Test
    void agreementCloneIsANewRowOfTheSameCustomer() {
        CustomerImpl customer = customer();
        CustomerAgreementImpl agreement = new CustomerAgreementImpl();
        agreement.setId(5L);
        agreement.setCustomer(customer);
        agreement.setAgreementKey("privacy");

        // The clone drops the id but keeps the customer reference and the agreement key. An agree
        // value that was never set reads as Boolean.FALSE.
        CustomerAgreementImpl clone = (CustomerAgreementImpl) agreement.clone();

        assertNull(clone.getId());
        assertSame(customer, clone.getCustomer());
        assertEquals("privacy", clone.getAgreementKey());
        assertEquals(Boolean.FALSE, clone.getAgree());
    }
}
