/*
 * JPA entity for CustomerLoginTrace, stored in T_CUSTOMER_LOGIN_TRACE. The customer, MAC and IP
 * are plain mapped fields. The device type goes through a conversion: the column holds a String,
 * and the DeviceType getter and setter translate through EnumTypeUtil on every call. isEqual
 * compares a candidate MAC and IP pair against the stored pair.
 */
package io.lanrara.profile.core.domain;

import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.presentation.client.ModifiableType;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.util.type.DeviceType;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.AdminPresentationToOneLookup;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.domain.CustomerImpl;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.thymeleaf.util.StringUtils;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_CUSTOMER_LOGIN_TRACE")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "blCustomerElements")
@AdminPresentationClass(friendlyName = "CustomerLoginTraceImpl")
public class CustomerLoginTraceImpl implements CustomerLoginTrace {

    @Id
    @IdGenerator(value = "CustomerLoginTrace", columnName = "TRACE_ID")
    protected Long id;

    /**
     * Only REFRESH cascades, so the customer must already be persistent before a trace that
     * references it is flushed; the admin label reuses the CustomerLoginImpl_Customer key.
     */
    @ManyToOne(targetEntity = CustomerImpl.class, cascade = {CascadeType.REFRESH})
    @JoinColumn(name = "CUSTOMER_ID")
    @IndexField
    @AdminPresentation(friendlyName = "CustomerLoginImpl_Customer", order = 600, prominent = true, gridOrder = 600,
            modifiableType = ModifiableType.ADD_ONLY)
    @AdminPresentationToOneLookup(lookupDisplayProperty = "firstName")
    protected Customer customer;

    /**
     * This IndexField lists CUSTOMER_ID, MAC_ADDRESS and IP_ADDRESS together under one name, the
     * same three values that a lookup by customer followed by isEqual matches on.
     */
    @Column(name = "MAC_ADDRESS")
    @IndexField(name = "LOGIN_TRACE_SEARCH_INDEX", columnNames = {"CUSTOMER_ID", "MAC_ADDRESS", "IP_ADDRESS"})
    protected String macAddress;

    @Column(name = "IP_ADDRESS")
    protected String ipAddress;

    /**
     * Kept as a String rather than the enum, so getDeviceType rebuilds the DeviceType from it on
     * each call.
     */
    @Column(name = "DEVICE_TYPE")
    protected String deviceType;

    @Override
    public boolean isEqual(String macAddress, String ipAddress) {
        return StringUtils.equals(getIpAddress(), ipAddress) && StringUtils.equals(getMacAddress(), macAddress);
    }

    @Override
    public DeviceType getDeviceType() {
        return EnumTypeUtil.getEnumType(DeviceType.class, deviceType);
    }

    @Override
    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = EnumTypeUtil.getType(deviceType);
    }

    public Long getId() {
        return id;
    }

    @Override
    public Customer getCustomer() {
        return customer;
    }

    @Override
    public String getMacAddress() {
        return macAddress;
    }

    @Override
    public String getIpAddress() {
        return ipAddress;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public void setCustomer(final Customer customer) {
        this.customer = customer;
    }

    @Override
    public void setMacAddress(final String macAddress) {
        this.macAddress = macAddress;
    }

    @Override
    public void setIpAddress(final String ipAddress) {
        this.ipAddress = ipAddress;
    }
}
