/*
 * Integration tests for customer withdrawal. loggedIn registers a customer with a CI code, adds an
 * attribute through saveCustomer and marks the returned instance logged in. The tests check three
 * cases: a withdrawal that stores a record, anonymises the customer and raises one webhook event;
 * refusals that leave everything as it was; and a post-processing failure that undoes the whole
 * withdrawal without raising an event.
 */
package io.lanrara.profile.core.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.lanrara.profile.core.ProfileTestSupport;
import io.lanrara.profile.core.domain.CustomerWithdrawal;
import io.lanrara.profile.core.service.dto.CustomerRegisterForm;
import io.lanrara.profile.core.service.dto.CustomerWithdrawalForm;
import io.lanrara.profile.core.service.dto.WithdrawResultDTO;
import io.lanrara.profile.core.service.extension.CustomerExtensionHandler;
import io.lanrara.profile.core.service.extension.CustomerExtensionManager;
import io.lanrara.profile.core.service.type.CustomerErrorType;
import io.lanrara.profile.core.webhook.event.WebhookProfileEvent;
import io.lanrara.profile.core.webhook.event.type.CustomerEndpointType;

import java.util.List;
import java.util.stream.Collectors;

import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.domain.CustomerAttribute;
import org.dalnovan.profile.core.domain.CustomerAttributeImpl;
import org.dalnovan.profile.core.domain.CustomerImpl;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.event.ApplicationEvents;
import org.springframework.test.context.event.RecordApplicationEvents;

/**
 * Records the application events raised while each test runs, so the tests can count the webhook
 * events.
 */
@RecordApplicationEvents
class CustomerWithdrawalServiceTest extends ProfileTestSupport {

    @Autowired
    private CustomerWithdrawalService withdrawalService;
    @Autowired
    private ApplicationEvents events;
    @Autowired
    private CustomerExtensionManager extensionManager;

    /**
     * Gives back a stored, registered customer with a CI code, a phone from registration and a
     * "color" attribute, marked logged in.
     */
    private Customer loggedIn(String username) {
        CustomerRegisterForm form = form(username);
        form.getPersonalCodes().put("CI", "ci-" + username);
        register(form);
        Customer customer = customerService.readCustomerByUsername(username);
        CustomerAttribute attribute = new CustomerAttributeImpl();
        attribute.setCustomer(customer);
        attribute.setName("color");
        attribute.setValue("blue");
        customer.getCustomerAttributes().put("color", attribute);
        // saveCustomer merges here because the customer already has an id, so the returned
        // instance replaces the one that was read.
        customer = customerService.saveCustomer(customer);
        // The logged-in flag is set only on this instance after saving.
        customer.setLoggedIn(true);
        return customer;
    }

    private CustomerWithdrawalForm withdrawalForm(String reason, boolean agree) {
        CustomerWithdrawalForm form = new CustomerWithdrawalForm();
        form.setReason(reason);
        form.setAgree(agree);
        // The result must echo this URL when the withdrawal succeeds.
        form.setRedirectUrl("/goodbye");
        return form;
    }

    @Test
    void withdrawRecordsTheWithdrawalAndAnonymizesTheCustomer() {
        Customer customer = loggedIn("withdraw1");

        WithdrawResultDTO result = withdrawalService.withdrawCustomer(customer, withdrawalForm("moving abroad", true));

        // The error is passed as the assertion message, so a failure shows why the withdrawal was
        // refused.
        assertTrue(result.getSuccess(), String.valueOf(result.getError()));
        assertEquals("/goodbye", result.getRedirectUrl());
        CustomerWithdrawal withdrawal = withdrawalService.findCustomerWithdrawal(customer);
        assertEquals("withdraw1@example.com", withdrawal.getEmailAddress());
        assertEquals("ci-withdraw1", withdrawal.getPersonalCode());
        assertEquals("moving abroad", withdrawal.getReason());
        assertEquals(withdrawal.getId(), withdrawalService.findCustomerWithdrawalByPersonalCode("ci-withdraw1").getId());

        Customer stored = em.find(CustomerImpl.class, customer.getId());
        // The username and email are replaced with the customer id as text, e.g. id 12 gives "12"
        // for both.
        String id = customer.getId().toString();
        assertTrue(stored.isDeactivated());
        assertFalse(stored.isRegistered());
        assertEquals(id, stored.getUsername());
        assertEquals(id, stored.getEmailAddress());
        // The attribute added in loggedIn and the CI code are both gone.
        assertTrue(stored.getCustomerAttributes().isEmpty());
        assertTrue(stored.getCustomerPersonalCodes().isEmpty());

        List<WebhookProfileEvent> raised = events.stream(WebhookProfileEvent.class).collect(Collectors.toList());
        // One withdrawal raises exactly one webhook event.
        assertEquals(1, raised.size());
        assertEquals(CustomerEndpointType.CUSTOMER_SECEDED, raised.get(0).getEndpointType());
        assertEquals("withdraw1", raised.get(0).getCustomer().getUsername());
        // The event carries the stored withdrawal under the key "withdrawal".
        assertEquals(withdrawal.getId(), ((CustomerWithdrawal) raised.get(0).getEntities().get("withdrawal")).getId());
    }

    @Test
    void withdrawRefusesWhatItMustNotDoAndChangesNothing() {
        Customer customer = loggedIn("withdraw2");
        // An anonymous customer is refused for not being logged in. The next call sets logged in
        // again, which must get it past that check.
        customer.setAnonymous(true);
        assertRefused(CustomerErrorType.CUSTOMER_NEED_LOGGED_IN, customer, withdrawalForm("reason", true));
        customer.setLoggedIn(true);
        // Each refusal has exactly one problem: an empty reason, then agree set to false.
        assertRefused(CustomerErrorType.REQUIRED_WITHDRAW_REASON, customer, withdrawalForm("", true));
        assertRefused(CustomerErrorType.REQUIRED_WITHDRAW_AGREE, customer, withdrawalForm("reason", false));
        Customer stored = customerService.readCustomerByUsername("withdraw2");
        assertTrue(stored.isRegistered());
        assertEquals("withdraw2@example.com", stored.getEmailAddress());
        // None of the refused calls stored a withdrawal or changed the customer.
        assertEquals(null, withdrawalService.findCustomerWithdrawal(customer));

        assertTrue(withdrawalService.withdrawCustomer(customer, withdrawalForm("reason", true)).getSuccess());
        // A second withdrawal of the same customer is refused. The event count stays at 1, so the
        // refusals raised no events.
        assertRefused(CustomerErrorType.WITHDRAWAL_CUSTOMER_ALREADY_EXIST, customer, withdrawalForm("again", true));
        assertEquals(1, events.stream(WebhookProfileEvent.class).count());
    }

    @Test
    void withdrawIsUndoneWhenThePostProcessingFails() {
        Customer customer = loggedIn("withdraw3");
        // An array so the anonymous handler can read a flag the test switches off.
        boolean[] failing = {true};
        extensionManager.registerHandler(new CustomerExtensionHandler() {
            @Override
            public ExtensionResultStatusType postProcessWithdrawalCustomer(Customer clonedCustomer, WithdrawResultDTO result) {
                throw new IllegalStateException("post-processing failed");
            }

            @Override
            public boolean isEnabled() {
                return failing[0];
            }
        }, 100);
        try {
            WithdrawResultDTO result = withdrawalService.withdrawCustomer(customer, withdrawalForm("reason", true));
            assertFalse(result.getSuccess());
            assertEquals("post-processing failed", result.getError().getMessage());
        } finally {
            // Runs even when an assertion fails, so other tests are not hit by the throwing
            // handler.
            failing[0] = false;
        }
        // After the failure there is no withdrawal record, the customer is still registered with
        // its CI code and one phone, and no event was raised.
        assertNull(withdrawalService.findCustomerWithdrawal(customer));
        Customer stored = customerService.readCustomerByUsername("withdraw3");
        assertTrue(stored.isRegistered());
        assertEquals("ci-withdraw3", stored.getPersonalCode("CI"));
        assertEquals(1, stored.getCustomerPhones().size());
        assertEquals(0, events.stream(WebhookProfileEvent.class).count());

        // The customer is read fresh from storage, so it has to be marked logged in again. With
        // the handler disabled, the withdrawal now succeeds.
        stored.setLoggedIn(true);
        assertTrue(withdrawalService.withdrawCustomer(stored, withdrawalForm("reason", true)).getSuccess());
    }

    private void assertRefused(CustomerErrorType error, Customer customer, CustomerWithdrawalForm form) {
        WithdrawResultDTO result = withdrawalService.withdrawCustomer(customer, form);
        assertFalse(result.getSuccess());
        // A refusal's message is the translated text of the expected error type.
        assertEquals(error.getTranslatedType(), result.getError().getMessage());
    }
}
