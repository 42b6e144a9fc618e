/*
 * Contract for a record of where a customer logged in from, by MAC address, IP address and device
 * type, with isEqual testing whether a given MAC and IP pair matches the stored one.
 */
package io.lanrara.profile.core.domain;

import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.SiteAware;
import io.lanrara.common.util.type.DeviceType;

import org.dalnovan.profile.core.domain.Customer;

public interface CustomerLoginTrace extends SiteAware, EssentialEntity {

    Customer getCustomer();

    void setCustomer(Customer customer);

    String getMacAddress();

    void setMacAddress(String macAddress);

    String getIpAddress();

    void setIpAddress(String ipAddress);

    DeviceType getDeviceType();

    void setDeviceType(DeviceType deviceType);

    boolean isEqual(String macAddress, String ipAddress);
}
