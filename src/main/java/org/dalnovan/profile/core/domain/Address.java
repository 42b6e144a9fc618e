/*
 * Embeddable postal address whose columns live in the owning entity's table; CustomerAddressImpl
 * embeds it and copies it with clone().
 */
package org.dalnovan.profile.core.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import org.apache.commons.lang3.BooleanUtils;

/**
 * A postal address, stored with the customer address that holds it.
 */
@Embeddable
public class Address implements Serializable, Cloneable {

    @Column(name = "ADDRESS_LINE1")
    protected String addressLine1;

    @Column(name = "ADDRESS_LINE2")
    protected String addressLine2;

    @Column(name = "CITY")
    protected String city;

    @Column(name = "POSTAL_CODE")
    protected String postalCode;

    @Column(name = "IS_DEFAULT")
    protected Boolean isDefault;

    /**
     * A null flag reads as not default.
     */
    public boolean isDefault() {
        return BooleanUtils.toBoolean(isDefault);
    }

    /**
     * Stores null as given, so the column stays null and is not written as false.
     */
    public void setDefault(final Boolean isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    public Address clone() {
        // A shallow field-by-field copy; every field is a String or a Boolean, both immutable, so
        // the copy shares no state that can change.
        try {
            return (Address) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getCity() {
        return city;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setAddressLine1(final String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public void setAddressLine2(final String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public void setCity(final String city) {
        this.city = city;
    }

    public void setPostalCode(final String postalCode) {
        this.postalCode = postalCode;
    }
}
