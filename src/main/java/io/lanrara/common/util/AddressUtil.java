/*
 * Copies an address entity's two lines, city, postal code and default flag into a new AddressDTO,
 * leaving the entity unchanged.
 */
package io.lanrara.common.util;

import io.lanrara.common.address.domain.dto.AddressDTO;

import org.dalnovan.profile.core.domain.Address;

public class AddressUtil {

    /**
     * A null address throws a NullPointerException at the first getter.
     */
    public static AddressDTO getAddressDTO(Address address) {
        AddressDTO dto = new AddressDTO();
        dto.setAddressLine1(address.getAddressLine1());
        dto.setAddressLine2(address.getAddressLine2());
        dto.setCity(address.getCity());
        dto.setPostalCode(address.getPostalCode());
        dto.setDefaultAddress(address.isDefault());
        return dto;
    }
}
