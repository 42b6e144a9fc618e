/*
 * Sends the change-password notification for a request-auth flow. When the auth type is
 * CHANGE_PASSWORD, it reads the RequestAuth from the holder's context map and loads the customer
 * by that username. It then builds a MessageDTO with the template, endpoint, recipient and model
 * values, and passes it to the notify service. Any other auth type returns NOT_HANDLED so another
 * registered handler can take it.
 */
package io.lanrara.profile.core.service.extension;

import io.lanrara.common.auth.domain.RequestAuth;
import io.lanrara.common.auth.service.extension.AbstractRequestAuthExtensionHandler;
import io.lanrara.common.auth.service.type.AuthType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.notification.domain.dto.MessageDTO;
import io.lanrara.common.notification.service.NotifyService;
import io.lanrara.common.notification.service.type.NotificationType;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.common.web.BroadleafRequestContext;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.service.CustomerService;

/**
 * Registered with the request-auth extension manager at priority 100; the guest-order handler uses
 * 200 on the same manager.
 */
@RegisterExtensionHandler(manager = "rcmRequestAuthExtensionManager", priority = 100)
public class ForgotPasswordRequestAuthExtensionHandler extends AbstractRequestAuthExtensionHandler {

    @Resource(name = "blCustomerService")
    protected CustomerService customerService;

    @Resource(name = "rcmNotifyService")
    protected NotifyService notifyService;

    @Override
    public ExtensionResultStatusType notifyRequestAuth(AuthType authType, NotificationType notificationType, ExtensionResultHolder<RequestAuth> erh) {
        if (authType.equals(AuthType.CHANGE_PASSWORD)) {
            // The caller must put a RequestAuth under the key "requestAuth". A missing entry makes
            // requestAuth null, and a value of another type fails the cast.
            RequestAuth requestAuth = (RequestAuth) erh.getContextMap().get("requestAuth");
            BroadleafRequestContext brc = BroadleafRequestContext.getBroadleafRequestContext();
            // The username must resolve to a customer, because the customer is dereferenced below
            // for the site discriminator and model.
            Customer customer = customerService.readCustomerByUsername(requestAuth.getUserName());
            String encodedUrl = requestAuth.getEncodedUrl();
            String recipient;
            // An explicit target wins. A null, empty or whitespace-only target falls back to the
            // customer's own contact.
            if (StringUtils.isNotBlank(requestAuth.getTarget())) {
                recipient = requestAuth.getTarget();
            } else {
                // EMAIL uses the email address; any other notification type uses the phone number.
                recipient = notificationType.equals(NotificationType.EMAIL) ? customer.getEmailAddress() : customer.getPhoneNumber();
            }
            // The template alias and endpoint type both come from the base handler, keyed by the
            // notification and auth type. The encoded URL is exposed to the template as
            // "encodedUrl".
            MessageDTO messageDTO = new MessageDTO(notificationType, customer.getSiteDiscriminator())
                    .withTemplateAlias(getTemplateAlias(notificationType, authType))
                    .withRecipient(recipient)
                    .withEndpointType(getEndpointType(notificationType, authType))
                    .addModelMap("customer", customer)
                    .addModelMap("site", brc.getNonPersistentSite())
                    .addModelMap("encodedUrl", encodedUrl);
            notifyService.notify(messageDTO);
            // HANDLED is returned once notify has been called; this method does not inspect the
            // outcome of notify.
            return ExtensionResultStatusType.HANDLED;
        }
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
