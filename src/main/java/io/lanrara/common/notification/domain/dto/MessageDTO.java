/*
 * Builds one outgoing message for NotifyService.notify. The channel and site discriminator are
 * fixed when the object is built. The template alias, recipient, endpoint type and model entries
 * are added by chained calls, each returning the same instance, so they can come in any order.
 */
package io.lanrara.common.notification.domain.dto;

import io.lanrara.common.notification.service.type.NotificationType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.ToString;

/**
 * A message to send: the channel, the site it is sent for, the template and its model, and the
 * recipient.
 */
@Getter
@ToString
public class MessageDTO implements Serializable {

    /**
     * Final, together with the site discriminator below: neither can change after construction.
     */
    protected final NotificationType notificationType;
    protected final Long siteDiscriminator;
    protected String templateAlias;
    protected String recipient;
    /**
     * Takes names of the form made by AbstractRequestAuthExtensionHandler.getEndpointType, such as
     * REQUEST_AUTH_CHANGE_PASSWORD_EMAIL.
     */
    protected String endpointType;
    /**
     * Values for the template. addModelMap with a key already present replaces its value.
     */
    protected Map<String, Object> modelMap = new HashMap<>();

    public MessageDTO(NotificationType notificationType, Long siteDiscriminator) {
        this.notificationType = notificationType;
        this.siteDiscriminator = siteDiscriminator;
    }

    public MessageDTO withTemplateAlias(String templateAlias) {
        this.templateAlias = templateAlias;
        return this;
    }

    public MessageDTO withRecipient(String recipient) {
        this.recipient = recipient;
        return this;
    }

    public MessageDTO withEndpointType(String endpointType) {
        this.endpointType = endpointType;
        return this;
    }

    public MessageDTO addModelMap(String key, Object value) {
        this.modelMap.put(key, value);
        return this;
    }
}
