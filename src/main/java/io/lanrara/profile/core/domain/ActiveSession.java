package io.lanrara.profile.core.domain;

import io.lanrara.common.jpa.domain.template.EssentialEntity;

import java.util.Map;

/**
 * Session counts of one period, with the counts of each device type.
 */
public interface ActiveSession extends EssentialEntity {

    Integer getActiveCount();

    void setActiveCount(Integer activeCount);

    Integer getRegisteredCustomerCount();

    void setRegisteredCustomerCount(Integer registeredCustomerCount);

    Map<String, ActiveSessionDevice> getActiveSessionDevices();

    void setActiveSessionDevices(Map<String, ActiveSessionDevice> activeSessionDevices);
}
