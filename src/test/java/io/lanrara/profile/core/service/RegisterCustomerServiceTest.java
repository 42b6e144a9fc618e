/*
 * Tests customer registration and the related form services against the Spring context from
 * ProfileTestSupport. Each registration test builds a form with the support helper, submits it
 * through register, and checks the returned DTO. It then reads the stored customer back through
 * customerService. Each rejection case changes one field of an otherwise valid form and expects
 * that field's error and no stored row. Other tests cover pre-filling the register and manage
 * forms, keeping or dropping redirect URLs by host, an external sync handler that vetoes
 * registration, and the update-account validator with and without an explicit login username type.
 */
package io.lanrara.profile.core.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.lanrara.common.jpa.domain.type.LoginUsernameType;
import io.lanrara.profile.core.ProfileTestSupport;
import io.lanrara.profile.core.service.dto.CustomerAgreementDTO;
import io.lanrara.profile.core.service.dto.CustomerRegisterForm;
import io.lanrara.profile.core.service.dto.CustomerRegisterResultDTO;
import io.lanrara.profile.core.service.dto.CustomerUpdateForm;
import io.lanrara.profile.core.service.dto.ManageCustomerForm;
import io.lanrara.profile.core.service.dto.RegisterStateDTO;
import io.lanrara.profile.core.service.extension.CustomerSyncExtensionHandler;
import io.lanrara.profile.core.service.extension.CustomerSyncExtensionManager;
import io.lanrara.profile.core.service.type.RegisterStateType;
import io.lanrara.profile.core.service.validator.UpdateAccountValidator;

import java.util.Map;
import java.util.function.Consumer;

import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.domain.CustomerImpl;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.validation.BeanPropertyBindingResult;

/**
 * Relies on ProfileTestSupport for customerService, registerCustomerService, em, request, site and
 * the form and register helpers used below.
 */
class RegisterCustomerServiceTest extends ProfileTestSupport {

    /**
     * Called directly in the last test, outside the register flow.
     */
    @Autowired
    private UpdateAccountValidator updateAccountValidator;
    /**
     * The manager belongs to the shared context, so a handler registered through it stays
     * registered for every later test in that context.
     */
    @Autowired
    private CustomerSyncExtensionManager syncManager;

    @Test
    void registerSavesARegisteredCustomerWithEverythingTheFormHolds() {
        CustomerRegisterForm form = form("register1");
        // EMAIL is opted in while SMS keeps the form's default, so the stored customer should
        // report true for EMAIL and false for SMS.
        form.getReceiveAgreements().get("EMAIL").withAgree(true);
        // Marketing is declined while terms stay agreed, so the test shows an optional agreement
        // is stored with its false value.
        form.getAgreements().get("marketing").withAgree(false);
        // The personal code map key becomes a code type that the stored customer answers through
        // getPersonalCode("CI").
        form.getPersonalCodes().put("CI", "ci-register1");

        CustomerRegisterResultDTO result = register(form);

        // Passing the error as the message makes a failed registration show its cause.
        assertFalse(result.isError(), String.valueOf(result.getError()));
        Customer stored = customerService.readCustomerByUsername("register1");
        assertTrue(stored.isRegistered());
        // The password is stored hashed, so it is checked by matching the plain "secret123" the
        // support form carries against the stored value with a fresh BCryptPasswordEncoder.
        assertTrue(new BCryptPasswordEncoder().matches("secret123", stored.getPassword()));
        assertTrue(stored.getCustomerAgreements().get("terms").isAgree());
        assertFalse(stored.getCustomerAgreements().get("marketing").isAgree());
        assertTrue(stored.getAgreeReceiveMarketingMessage("EMAIL"));
        assertFalse(stored.getAgreeReceiveMarketingMessage("SMS"));
        assertEquals("010-1234-5678", stored.getCustomerPhones().get(0).getPhoneNumber());
        assertEquals("ci-register1", stored.getPersonalCode("CI"));
        // The stored discriminator must be the id of the site the support class sets up.
        assertEquals(site.getId(), stored.getSiteDiscriminator());
        assertEquals("register1@example.com", stored.getEmailAddress());
    }

    @Test
    void registerRejectsAnInvalidFormAndSavesNothing() {
        // Each line breaks one rule of a valid form, and the first argument is the field error key
        // the result must contain.
        assertRejected("firstName", form -> form.setFirstName(" "));
        assertRejected("emailAddress", form -> form.setEmailAddress("not-an-email"));
        assertRejected("username", form -> form.setUsername("x!"));
        assertRejected("password", form -> form.setPassword("short"));
        // A confirm value that differs from the password is reported under "password", not under a
        // confirm field.
        assertRejected("password", form -> form.setPasswordConfirm("secret124"));
        // Required agreements are keyed as map entries, and both a declined agreement and a
        // missing agreement must be reported.
        assertRejected("agreements[terms]", form -> form.getAgreements().get("terms").withAgree(false));
        assertRejected("agreements[privacy]", form -> form.getAgreements().remove("privacy"));
    }

    /**
     * Every case starts from the username "rejected1", but the stored-row check uses the username
     * after the change, so the username case looks up "x!".
     */
    private void assertRejected(String field, Consumer<CustomerRegisterForm> change) {
        CustomerRegisterForm form = form("rejected1");
        change.accept(form);
        CustomerRegisterResultDTO result = register(form);
        assertTrue(result.isError(), field);
        assertTrue(result.getError().getFieldErrors().containsKey(field), field + " " + result.getError());
        assertNull(customerService.readCustomerByUsername(form.getUsername()), field);
    }

    @Test
    void registerRejectsAUsernameThatIsRegisteredAlready() {
        // The first registration must succeed so that the second one meets a real duplicate.
        assertFalse(register(form("twice1")).isError());
        CustomerRegisterForm second = form("twice1");
        // A different email leaves the username as the only clash.
        second.setEmailAddress("other@example.com");

        CustomerRegisterResultDTO result = register(second);

        assertTrue(result.getError().getFieldErrors().containsKey("username"));
        // Counts rows through the named query rather than customerService, which proves exactly
        // one row exists for the username.
        assertEquals(1, em.createNamedQuery("BC_READ_CUSTOMER_BY_USER_NAME").setParameter("username", "twice1").getResultList().size());
    }

    @Test
    void registerSavesNothingWhenTheExternalSystemRefusesTheCustomer() {
        // A one-element array lets the anonymous handler read a flag the test can still change,
        // since captured locals must be effectively final.
        boolean[] refusing = {true};
        syncManager.registerHandler(new CustomerSyncExtensionHandler() {
            @Override
            public ExtensionResultStatusType registerExternalCustomer(ExtensionResultHolder<RegisterStateDTO> erh, Customer customer, CustomerRegisterForm form) {
                RegisterStateDTO state = new RegisterStateDTO();
                state.setRegisterStateType(RegisterStateType.DUPLICATED);
                erh.setResult(state);
                return ExtensionResultStatusType.HANDLED;
            }

            @Override
            public boolean isEnabled() {
                return refusing[0];
            }
        }, 100);
        // The handler cannot be taken back out of the shared manager, so the finally block
        // disables it; without this, later registrations in the same context would be refused.
        try {
            // The error message must equal the translated text of the DUPLICATED state.
            assertEquals(RegisterStateType.DUPLICATED.getTranslatedType(), register(form("external1")).getError().getMessage());
        } finally {
            refusing[0] = false;
        }
        assertNull(customerService.readCustomerByUsername("external1"));
    }

    @Test
    void registerFormStartsWithTheCustomersContactsAndTheSiteAgreements() {
        // An unsaved customer that carries only contact details is enough to seed the form.
        CustomerImpl customer = new CustomerImpl();
        customer.setEmailAddress("known@example.com");
        customer.setPhoneNumber("010-0000-0000");
        CustomerRegisterForm form = new CustomerRegisterForm();

        registerCustomerService.initialCustomerRegisterForm(customer, form);

        assertEquals("known@example.com", form.getEmailAddress());
        assertEquals("010-0000-0000", form.getPhoneNumber());
        // The toString comparison also checks order, so the agreement map must keep the site order
        // terms, privacy, marketing.
        assertEquals("[terms, privacy, marketing]", form.getAgreements().keySet().toString());
        assertTrue(form.getAgreements().get("terms").getRequired());
        assertFalse(form.getAgreements().get("marketing").getRequired());
        // Agreements start unagreed even when they are required.
        assertFalse(form.getAgreements().get("terms").isAgreed());
        assertEquals("[EMAIL, SMS]", form.getReceiveAgreements().keySet().toString());
        assertFalse(form.getReceiveAgreements().get("SMS").isAgreed());
    }

    @Test
    void manageFormHoldsTheRequestsCustomerOrTheSiteDefaults() {
        CustomerRegisterForm registerForm = form("manage1");
        // Marketing is declined and SMS opted in, both opposite to the defaults, so the manage
        // form must show the stored choices.
        registerForm.getAgreements().get("marketing").withAgree(false);
        registerForm.getReceiveAgreements().get("SMS").withAgree(true);
        register(registerForm);

        // The remote user on the mock request decides which customer initializeForm loads.
        request.setRemoteUser("manage1");
        ManageCustomerForm form = new ManageCustomerForm();
        registerCustomerService.initializeForm(request, form);

        assertEquals("manage1", form.getUsername());
        assertEquals("Jane", form.getFirstName());
        assertEquals("manage1@example.com", form.getEmailAddress());
        Map<String, CustomerAgreementDTO> agreements = form.getAgreements();
        assertTrue(agreements.get("terms").isAgreed());
        assertFalse(agreements.get("marketing").isAgreed());
        assertTrue(form.getReceiveAgreements().get("SMS").isAgreed());

        // With no remote user the form gets the site defaults: no username and terms unagreed.
        request.setRemoteUser(null);
        ManageCustomerForm anonymous = new ManageCustomerForm();
        registerCustomerService.initializeForm(request, anonymous);
        assertNull(anonymous.getUsername());
        assertFalse(anonymous.getAgreements().get("terms").isAgreed());
    }

    @Test
    void redirectUrlIsKeptOnlyWhenItStaysOnThisHost() {
        // With context path "/shop" and host "shop.example.com", a relative path and a same-host
        // URL are kept. Another host, a "//" host-relative URL and null all fall back to the
        // context path.
        request.setContextPath("/shop");
        request.setServerName("shop.example.com");
        assertEquals("/account", redirectFor("/account"));
        assertEquals("https://shop.example.com/cart", redirectFor("https://shop.example.com/cart"));
        assertEquals("/shop", redirectFor("https://evil.example.org/"));
        assertEquals("/shop", redirectFor("//evil.example.org/"));
        assertEquals("/shop", redirectFor(null));
    }

    /**
     * Sets successUrl on the shared request, which setRedirectUrl reads; each call replaces the
     * previous parameter.
     */
    private String redirectFor(String successUrl) {
        request.setParameter("successUrl", successUrl);
        CustomerRegisterForm form = new CustomerRegisterForm();
        registerCustomerService.setRedirectUrl(form);
        return form.getRedirectUrl();
    }

    @Test
    void updateAccountValidatorChecksTheFormUnderTheLoginType() {
        // A complete form passes under the validator's default login type.
        CustomerUpdateForm form = new CustomerUpdateForm();
        form.setUsername("update1");
        form.setFirstName("Jane");
        form.setLastName("Doe");
        form.setEmailAddress("update1@example.com");
        BeanPropertyBindingResult errors = new BeanPropertyBindingResult(form, "form");
        updateAccountValidator.validate(form, errors);
        assertFalse(errors.hasErrors(), errors.toString());

        // Under the default type an empty username is a field error.
        form.setUsername("");
        errors = new BeanPropertyBindingResult(form, "form");
        updateAccountValidator.validate(form, errors);
        assertTrue(errors.hasFieldErrors("username"));

        form.setEmailAddress("bad");
        form.setLastName(" ");
        errors = new BeanPropertyBindingResult(form, "form");
        // Under EMAIL_ADDRESS the empty username is not flagged, while the bad email and the blank
        // last name are.
        updateAccountValidator.validate(form, errors, LoginUsernameType.EMAIL_ADDRESS);
        assertTrue(errors.hasFieldErrors("emailAddress"));
        assertTrue(errors.hasFieldErrors("lastName"));
        assertFalse(errors.hasFieldErrors("username"));
    }
}
