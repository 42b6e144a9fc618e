/*
 * Serializable form bean with Lombok-generated accessors. The address starts as an empty
 * AddressDTO, so its nested fields can be filled without first creating it.
 */
package io.lanrara.profile.core.service.dto;

import io.lanrara.common.address.domain.dto.AddressDTO;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * A customer address as the customer enters it.
 */
@Getter
@Setter
@NoArgsConstructor
public class CustomerAddressForm implements Serializable {

    protected Long customerAddressId;
    protected String addressName;
    protected Boolean defaultAddress;
    protected AddressDTO address = new AddressDTO();
}
