/*
 * Sends the guest-order access notification for a request-auth flow. It acts only when the auth
 * type is GUEST_ORDER and otherwise returns NOT_HANDLED. It takes the RequestAuth from the
 * holder's context map and looks up the customer by its username, then picks the recipient. It
 * fills a MessageDTO with the template, endpoint, customer, current site and encoded URL before
 * handing it to the notify service.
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
 * Shares the request-auth manager with the forgot-password handler but registers at priority 200.
 */
@RegisterExtensionHandler(manager = "rcmRequestAuthExtensionManager", priority = 200)
public class GuestOrderRequestAuthExtensionHandler extends AbstractRequestAuthExtensionHandler {

    @Resource(name = "blCustomerService")
    protected CustomerService customerService;

    @Resource(name = "rcmNotifyService")
    protected NotifyService notifyService;

    @Override
    public ExtensionResultStatusType notifyRequestAuth(AuthType authType, NotificationType notificationType, ExtensionResultHolder<RequestAuth> erh) {
        if (authType.equals(AuthType.GUEST_ORDER)) {
            // Requires a RequestAuth stored under "requestAuth"; without one the username read
            // below fails.
            RequestAuth requestAuth = (RequestAuth) erh.getContextMap().get("requestAuth");
            BroadleafRequestContext brc = BroadleafRequestContext.getBroadleafRequestContext();
            // A username with no customer leads to a failure when the site discriminator is read.
            Customer customer = customerService.readCustomerByUsername(requestAuth.getUserName());
            String encodedUrl = requestAuth.getEncodedUrl();
            String recipient;
            // For example, a target of "  " is blank, so the customer's email or phone is used
            // instead.
            if (StringUtils.isNotBlank(requestAuth.getTarget())) {
                recipient = requestAuth.getTarget();
            } else {
                // Only EMAIL picks the email address; every other type sends to the phone number.
                recipient = notificationType.equals(NotificationType.EMAIL) ? customer.getEmailAddress() : customer.getPhoneNumber();
            }
            MessageDTO messageDTO = new MessageDTO(notificationType, customer.getSiteDiscriminator())
                    .withTemplateAlias(getTemplateAlias(notificationType, authType))
                    .withRecipient(recipient)
                    .withEndpointType(getEndpointType(notificationType, authType))
                    .addModelMap("customer", customer)
                    .addModelMap("site", brc.getNonPersistentSite())
                    .addModelMap("encodedUrl", encodedUrl);
            notifyService.notify(messageDTO);
            // Reports HANDLED after notify is called; the outcome of notify is not checked here.
            return ExtensionResultStatusType.HANDLED;
        }
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
