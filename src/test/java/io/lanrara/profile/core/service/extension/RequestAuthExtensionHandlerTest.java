/*
 * Tests how request-auth notifications for password-change and guest-order links are routed. Each
 * test calls the manager's proxy with an auth type and a channel. The registered handlers then
 * build a MessageDTO, which the autowired notify service keeps in a list the test reads back. The
 * customer "notify1" is registered once, and the list is cleared before each test, so each check
 * sees only its own messages. The last test calls each handler directly with the other handler's
 * auth type to show it declines.
 */
package io.lanrara.profile.core.service.extension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.lanrara.common.auth.domain.RequestAuth;
import io.lanrara.common.auth.domain.RequestAuthImpl;
import io.lanrara.common.auth.service.extension.RequestAuthExtensionManager;
import io.lanrara.common.auth.service.type.AuthType;
import io.lanrara.common.notification.domain.dto.MessageDTO;
import io.lanrara.common.notification.service.StandInNotifyService;
import io.lanrara.common.notification.service.type.NotificationType;
import io.lanrara.profile.core.ProfileTestSupport;

import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.profile.core.domain.Customer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class RequestAuthExtensionHandlerTest extends ProfileTestSupport {

    @Autowired
    private RequestAuthExtensionManager manager;
    @Autowired
    private StandInNotifyService notifyService;
    @Autowired
    private ForgotPasswordRequestAuthExtensionHandler forgotPasswordHandler;
    @Autowired
    private GuestOrderRequestAuthExtensionHandler guestOrderHandler;

    /**
     * Registers only when absent, because the stored customer can outlive a single test in the
     * shared context.
     */
    @BeforeEach
    void registerCustomer() {
        if (customerService.readCustomerByUsername("notify1") == null) {
            register(form("notify1"));
        }
        notifyService.getMessages().clear();
    }

    /**
     * Handlers find the RequestAuth in the context map under "requestAuth". Its target, when not
     * blank, replaces the customer's own address as the recipient.
     */
    private ExtensionResultHolder<RequestAuth> holder(String target) {
        RequestAuth requestAuth = new RequestAuthImpl();
        requestAuth.setUserName("notify1");
        requestAuth.setEncodedUrl("/auth/abc123");
        requestAuth.setTarget(target);
        ExtensionResultHolder<RequestAuth> erh = new ExtensionResultHolder<>();
        erh.getContextMap().put("requestAuth", requestAuth);
        return erh;
    }

    /**
     * Requires exactly one message per call and removes it, so a second call in the same test
     * again starts from an empty list.
     */
    private MessageDTO notifyThroughTheManager(AuthType authType, NotificationType notificationType, String target) {
        assertEquals(ExtensionResultStatusType.HANDLED, manager.getProxy().notifyRequestAuth(authType, notificationType, holder(target)));
        assertEquals(1, notifyService.getMessages().size());
        return notifyService.getMessages().remove(0);
    }

    @Test
    void changePasswordLinkGoesToTheCustomersAddressOfTheChannel() {
        MessageDTO message = notifyThroughTheManager(AuthType.CHANGE_PASSWORD, NotificationType.EMAIL, null);

        assertEquals("notify1@example.com", message.getRecipient());
        // The template alias and endpoint type are built from the auth type and the channel name.
        assertEquals("CHANGE_PASSWORD_EMAIL", message.getTemplateAlias());
        assertEquals("REQUEST_AUTH_CHANGE_PASSWORD_EMAIL", message.getEndpointType());
        Customer customer = (Customer) message.getModelMap().get("customer");
        assertEquals("notify1", customer.getUsername());
        assertEquals(customer.getSiteDiscriminator(), message.getSiteDiscriminator());
        // The site in the model must be the same instance as the test site, not an equal copy.
        assertSame(site, message.getModelMap().get("site"));
        assertEquals("/auth/abc123", message.getModelMap().get("encodedUrl"));

        // A blank target counts as absent, so the SMS goes to the customer's stored phone number.
        assertEquals("010-1234-5678", notifyThroughTheManager(AuthType.CHANGE_PASSWORD, NotificationType.SMS, " ").getRecipient());
        // A non-blank target replaces the customer's email as the recipient.
        assertEquals("other@example.com", notifyThroughTheManager(AuthType.CHANGE_PASSWORD, NotificationType.EMAIL, "other@example.com").getRecipient());
    }

    @Test
    void guestOrderLinkIsSentByTheOtherHandler() {
        // The same manager call routes GUEST_ORDER to the guest-order handler, with a matching
        // template alias.
        MessageDTO message = notifyThroughTheManager(AuthType.GUEST_ORDER, NotificationType.SMS, null);

        assertEquals("010-1234-5678", message.getRecipient());
        assertEquals("GUEST_ORDER_SMS", message.getTemplateAlias());
    }

    @Test
    void eachHandlerLeavesTheOtherAuthTypeAlone() {
        // Each handler returns NOT_HANDLED for the other auth type and sends nothing.
        assertEquals(ExtensionResultStatusType.NOT_HANDLED, forgotPasswordHandler.notifyRequestAuth(AuthType.GUEST_ORDER, NotificationType.EMAIL, holder(null)));
        assertEquals(ExtensionResultStatusType.NOT_HANDLED, guestOrderHandler.notifyRequestAuth(AuthType.CHANGE_PASSWORD, NotificationType.EMAIL, holder(null)));
        assertTrue(notifyService.getMessages().isEmpty());
    }
}
