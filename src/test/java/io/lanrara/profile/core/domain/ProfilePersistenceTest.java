/*
 * Checks that the profile entities are stored and read back as mapped. storedCustomer builds a
 * customer with one child of each kind and persists the locale and the customer in one committed
 * transaction, together with CI and DI personal codes. Each test then reads the data back through
 * find, named queries or native SQL. Every test uses its own username so its rows never match
 * another test's queries.
 */
package io.lanrara.profile.core.domain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.lanrara.common.auth.domain.RequestAuth;
import io.lanrara.common.auth.domain.RequestAuthImpl;
import io.lanrara.common.jpa.domain.type.MarketingMessageType;
import io.lanrara.common.util.type.DeviceType;
import io.lanrara.profile.core.ProfileTestSupport;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

import org.dalnovan.common.locale.domain.LocaleImpl;
import org.dalnovan.profile.core.domain.Address;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.domain.CustomerAddress;
import org.dalnovan.profile.core.domain.CustomerAddressImpl;
import org.dalnovan.profile.core.domain.CustomerAttribute;
import org.dalnovan.profile.core.domain.CustomerAttributeImpl;
import org.dalnovan.profile.core.domain.CustomerImpl;
import org.dalnovan.profile.core.domain.CustomerPayment;
import org.dalnovan.profile.core.domain.CustomerPaymentImpl;
import org.dalnovan.profile.core.domain.CustomerPhone;
import org.dalnovan.profile.core.domain.CustomerPhoneImpl;
import org.junit.jupiter.api.Test;
import org.springframework.transaction.support.TransactionTemplate;

class ProfilePersistenceTest extends ProfileTestSupport {

    /**
     * Runs the work in a new transaction that commits on return; the consumer is always given
     * null.
     */
    private void inTransaction(Consumer<Void> work) {
        new TransactionTemplate(transactionManager).executeWithoutResult(status -> work.accept(null));
    }

    private Customer storedCustomer(String username) {
        LocaleImpl locale = new LocaleImpl();
        // The username suffix gives each call a different locale code, e.g. "ko_KR_persist1".
        locale.setLocaleCode("ko_KR_" + username);
        locale.setDefaultCurrency(Currency.getInstance("KRW"));
        CustomerImpl customer = new CustomerImpl();
        customer.setUsername(username);
        customer.setEmailAddress(username + "@example.com");
        customer.setSite(site);
        customer.setCustomerLocale(locale);
        customer.setAccumulatedOrderTotal(new BigDecimal("99.50"));
        CustomerAttribute attribute = new CustomerAttributeImpl();
        attribute.setCustomer(customer);
        attribute.setName("color");
        attribute.setValue("blue");
        // The map key matches the attribute name, and the read-back looks it up by that key.
        customer.getCustomerAttributes().put("color", attribute);
        CustomerAddress customerAddress = new CustomerAddressImpl();
        customerAddress.setCustomer(customer);
        customerAddress.setAddress(new Address());
        customerAddress.getAddress().setCity("Seoul");
        customer.getCustomerAddresses().add(customerAddress);
        CustomerPhone phone = new CustomerPhoneImpl();
        phone.setCustomer(customer);
        phone.setPhoneNumber("010-9999-0000");
        customer.getCustomerPhones().add(phone);
        CustomerPayment payment = new CustomerPaymentImpl();
        payment.setCustomer(customer);
        payment.setPaymentToken("tok-1");
        customer.getCustomerPayments().add(payment);
        CustomerAgreement agreement = new CustomerAgreementImpl();
        agreement.setCustomer(customer);
        agreement.setAgreementKey("terms");
        agreement.setAgree(true);
        customer.getCustomerAgreements().put("terms", agreement);
        CustomerReceiveAgreement receive = new CustomerReceiveAgreementImpl();
        receive.setCustomer(customer);
        receive.setMarketingMessageType(MarketingMessageType.EMAIL);
        receive.setAgree(true);
        customer.getCustomerReceiveAgreements().put("EMAIL", receive);
        AccumulatedOrder order = new AccumulatedOrderImpl();
        order.setCustomer(customer);
        order.setAccumulatedPeriodType("THIS_YEAR");
        customer.getAccumulatedOrders().put("THIS_YEAR", order);
        // The child rows are only added to the customer's collections, so they are stored only
        // through persisting the customer.
        inTransaction(none -> {
            // The locale is persisted first, so the customer refers to a stored row.
            em.persist(locale);
            em.persist(customer);
            // The personal codes are persisted one by one and not through the customer's list. For
            // "persist1" this stores CI "ci-persist1" and DI "di-persist1".
            for (String[] pair : new String[][] {{"CI", "ci-" + username}, {"DI", "di-" + username}}) {
                CustomerPersonalCode code = new CustomerPersonalCodeImpl();
                code.setCustomer(customer);
                code.setCodeType(pair[0]);
                code.setValue(pair[1]);
                em.persist(code);
            }
        });
        // The instance now carries the ids assigned during persist.
        return customer;
    }

    @Test
    void customerIsSavedAndReadBackWhole() {
        Customer saved = storedCustomer("persist1");

        Customer stored = em.find(CustomerImpl.class, saved.getId());

        assertEquals("persist1", stored.getUsername());
        // The customer's site discriminator must equal the id of the site it was given.
        assertEquals(site.getId(), stored.getSiteDiscriminator());
        assertEquals("KRW", stored.getCustomerLocale().getDefaultCurrency().getCurrencyCode());
        // BigDecimal equality also compares scale, so this passes only if the stored total keeps
        // two decimals, "99.50".
        assertEquals(new BigDecimal("99.50"), stored.getAccumulatedOrderTotal().getAmount());
        assertEquals("blue", stored.getCustomerAttributes().get("color").getValue());
        assertEquals("Seoul", stored.getCustomerAddresses().get(0).getAddress().getCity());
        // The test never marks the address active, so this checks what a new address starts with.
        assertTrue(stored.getCustomerAddresses().get(0).isActive());
        assertEquals("010-9999-0000", stored.getCustomerPhones().get(0).getPhoneNumber());
        assertEquals("tok-1", stored.getCustomerPayments().get(0).getPaymentToken());
        assertTrue(stored.getCustomerAgreements().get("terms").isAgree());
        assertEquals(MarketingMessageType.EMAIL, stored.getCustomerReceiveAgreements().get("EMAIL").getMarketingMessageType());
        assertEquals("THIS_YEAR", stored.getAccumulatedOrders().get("THIS_YEAR").getAccumulatedPeriodType());
        // The lookup by type picks DI out of the two stored codes.
        assertEquals("di-persist1", stored.getPersonalCode("DI"));
        // storedCustomer sets neither timestamp, so both must be filled while the customer is
        // stored.
        assertNotNull(stored.getCreatedAt());
        assertNotNull(stored.getUpdatedAt());
    }

    @Test
    void archivedAddressesAreNotRead() {
        Customer saved = storedCustomer("persist2");
        // The archive flag is committed on a managed address, and the next read must leave that
        // address out.
        inTransaction(none -> em.find(CustomerImpl.class, saved.getId()).getCustomerAddresses().get(0).setArchived(true));

        assertTrue(em.find(CustomerImpl.class, saved.getId()).getCustomerAddresses().isEmpty());
    }

    @Test
    void customerRecordsAreSavedAndRead() {
        Customer customer = storedCustomer("persist3");
        RequestAuth requestAuth = new RequestAuthImpl();
        requestAuth.setUserName("persist3");
        requestAuth.setEncodedUrl("/auth/xyz");
        CustomerLogin login = new CustomerLoginImpl();
        login.setCustomer(customer);
        login.setRequestAuth(requestAuth);
        login.setFailedCount(2);
        CustomerLoginTrace trace = new CustomerLoginTraceImpl();
        trace.setCustomer(customer);
        trace.setIpAddress("127.0.0.1");
        trace.setDeviceType(DeviceType.MOBILE);
        CustomerPasswordHistory history = new CustomerPasswordHistoryImpl();
        history.setCustomer(customer);
        history.setEncodedPassword("encoded");
        ActiveSessionImpl session = new ActiveSessionImpl();
        session.setActiveCount(5);
        // The session is given a map before a device is put into it.
        session.setActiveSessionDevices(new HashMap<>());
        ActiveSessionDevice device = new ActiveSessionDeviceImpl();
        device.setActiveSession(session);
        device.setDeviceType(DeviceType.PC);
        session.getActiveSessionDevices().put("PC", device);
        // The request auth comes before the login that refers to it, and the devices are saved
        // only through the session's map.
        inTransaction(none -> List.of(requestAuth, login, trace, history, session).forEach(em::persist));

        Customer stored = em.find(CustomerImpl.class, customer.getId());
        // 2 is the failedCount of the single stored login.
        assertEquals(2, stored.getFailedLoginCount());
        assertEquals("/auth/xyz", stored.getCustomerLogins().get(0).getRequestAuth().getEncodedUrl());
        assertEquals(DeviceType.MOBILE, stored.getFinalCustomerLoginTrace().getDeviceType());
        assertEquals("encoded", em.find(CustomerPasswordHistoryImpl.class, ((CustomerPasswordHistoryImpl) history).getId()).getEncodedPassword());
        ActiveSessionImpl storedSession = em.find(ActiveSessionImpl.class, session.getId());
        assertEquals(5, storedSession.getActiveCount());
        assertEquals(DeviceType.PC, storedSession.getActiveSessionDevices().get("PC").getDeviceType());
        assertEquals("persist3", em.find(RequestAuthImpl.class, requestAuth.getId()).getUserName());
    }

    @Test
    void idsComeFromTheNamedGeneratorsIntoTheNamedColumns() {
        Customer customer = storedCustomer("persist4");
        // The id is read from the in-memory agreement after persist, so the native query checks
        // that the same value landed in AGREE_ID.
        Long agreementId = ((CustomerAgreementImpl) customer.getCustomerAgreements().get("terms")).getId();

        assertEquals(agreementId, ((Number) em.createNativeQuery("SELECT AGREE_ID FROM T_CUSTOMER_AGREEMENT WHERE CUSTOMER_ID = ?1")
                .setParameter(1, customer.getId()).getSingleResult()).longValue());
        // The count must be exactly 2, so both named sequences exist in the database's
        // INFORMATION_SCHEMA.
        assertEquals(2L, ((Number) em.createNativeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SEQUENCES WHERE SEQUENCE_NAME IN ('CUSTOMERAGREEMENT', 'CUSTOMERIMPL')")
                .getSingleResult()).longValue());

        // A customer whose id is set beforehand is found under that same id after persist, so the
        // generator keeps a preset id.
        CustomerImpl preset = new CustomerImpl();
        preset.setId(900001L);
        preset.setUsername("persist4-preset");
        inTransaction(none -> em.persist(preset));
        assertEquals("persist4-preset", em.find(CustomerImpl.class, 900001L).getUsername());
    }

    @Test
    void namedQueriesReturnTheRightRows() {
        Customer customer = storedCustomer("persist5");
        // A second customer is stored so each query has to pick out the right rows among two.
        storedCustomer("persist6");

        assertEquals(customer.getId(), ((Customer) em.createNamedQuery("BC_READ_CUSTOMER_BY_EMAIL").setParameter("email", "persist5@example.com").getSingleResult()).getId());
        assertEquals(customer.getId(), customerService.readCustomerByUsername("persist5").getId());
        // Both codes stored for persist5, CI and DI, are returned.
        assertEquals(2, em.createNamedQuery("RCM_READ_CUSTOMER_PERSONAL_CODES").setParameter("CUSTOMER_ID", customer.getId()).getResultList().size());
        CustomerPersonalCode code = (CustomerPersonalCode) em.createNamedQuery("RCM_READ_CUSTOMER_PERSONAL_CODE_BY_CODE")
                .setParameter("CODE_TYPE", "CI").setParameter("CODE_VALUE", "ci-persist5").getSingleResult();
        assertEquals(customer.getId(), code.getCustomer().getId());
        assertEquals("di-persist5", ((CustomerPersonalCode) em.createNamedQuery("RCM_READ_CUSTOMER_PERSONAL_CODE_BY_CODE_TYPE")
                .setParameter("CUSTOMER_ID", customer.getId()).setParameter("CODE_TYPE", "DI").getSingleResult()).getValue());

        // A bulk JPQL update bypasses the persistence context, and the following find shows the
        // customer without codes.
        inTransaction(none -> em.createNamedQuery("RCM_REMOVE_ALL_CUSTOMER_PERSONAL_CODES").setParameter("CUSTOMER_ID", customer.getId()).executeUpdate());
        assertNull(em.find(CustomerImpl.class, customer.getId()).getPersonalCode());
        // persist6 keeps its codes, so the delete touched only persist5's rows.
        assertEquals("ci-persist6", customerService.readCustomerByUsername("persist6").getPersonalCode("CI"));
    }
}
