/*
 * Builds a webhook event for one customer and publishes it through Spring's event mechanism.
 * Callers create it with event(), attach named entities, then call raise(), which hands the event
 * to the ApplicationEventPublisher that the nested Publisher bean keeps in a static field. A
 * Spring context must have set up Publisher before raise() is called; until then that field is
 * null.
 */
package io.lanrara.profile.core.webhook.event;

import io.lanrara.profile.core.webhook.event.type.CustomerEndpointType;

import java.util.LinkedHashMap;
import java.util.Map;

import org.dalnovan.profile.core.domain.Customer;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.ApplicationEventPublisherAware;
import org.springframework.stereotype.Component;

/**
 * A customer event for the webhooks, with the entities it concerns by name. {@link #raise()}
 * hands it to the application's event publisher.
 */
public class WebhookProfileEvent {

    protected final CustomerEndpointType endpointType;
    protected final Customer customer;
    /**
     * Keeps insertion order; adding an existing name replaces its entity but keeps its first
     * position.
     */
    protected final Map<String, Object> entities = new LinkedHashMap<>();

    protected WebhookProfileEvent(CustomerEndpointType endpointType, Customer customer) {
        this.endpointType = endpointType;
        this.customer = customer;
    }

    public static WebhookProfileEvent event(CustomerEndpointType endpointType, Customer customer) {
        return new WebhookProfileEvent(endpointType, customer);
    }

    /**
     * Returns this so calls chain, as in event(type, customer).addEntity(name, entity).raise().
     */
    public WebhookProfileEvent addEntity(String name, Object entity) {
        entities.put(name, entity);
        return this;
    }

    public void raise() {
        Publisher.publisher.publishEvent(this);
    }

    public CustomerEndpointType getEndpointType() {
        return endpointType;
    }

    public Customer getCustomer() {
        return customer;
    }

    /**
     * Returns the live map, so changes made through it change this event.
     */
    public Map<String, Object> getEntities() {
        return entities;
    }

    /**
     * Gives the events the publisher of the context that created this bean.
     */
    @Component("rcmWebhookProfileEventPublisher")
    public static class Publisher implements ApplicationEventPublisherAware {
        /**
         * Static, so a later context that creates this bean replaces the publisher for every
         * event.
         */
        protected static ApplicationEventPublisher publisher;

        @Override
        public void setApplicationEventPublisher(ApplicationEventPublisher applicationEventPublisher) {
            Publisher.publisher = applicationEventPublisher;
        }
    }
}
