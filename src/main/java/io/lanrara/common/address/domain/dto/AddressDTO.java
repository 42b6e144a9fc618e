/*
 * Holds an address's two lines, city, postal code and default flag as a plain serializable object;
 * AddressUtil fills it.
 */
package io.lanrara.common.address.domain.dto;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class AddressDTO implements Serializable {

    protected String addressLine1;
    protected String addressLine2;
    protected String city;
    protected String postalCode;
    protected Boolean defaultAddress;
}
