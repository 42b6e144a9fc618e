package io.lanrara.profile.core.webhook.event.type;

/**
 * The customer events that webhooks are raised for.
 */
public enum CustomerEndpointType {
    CUSTOMER_SECEDED
}
