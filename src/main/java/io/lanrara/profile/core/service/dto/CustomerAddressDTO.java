/*
 * Lombok-generated getters, setters and no-arg constructor expose one customer address, its name,
 * a default flag and an ErrorDTO. The extra constructor builds an instance that carries a given
 * error.
 */
package io.lanrara.profile.core.service.dto;

import io.lanrara.common.address.domain.dto.AddressDTO;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.web.response.ResponseHolder;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class CustomerAddressDTO implements ResponseHolder {

    protected ErrorDTO error = new ErrorDTO();
    protected Long customerAddressId;
    protected String addressName;
    protected Boolean defaultAddress;
    protected AddressDTO address = new AddressDTO();

    /**
     * Replaces only the error and keeps the other defaults, including the empty AddressDTO.
     */
    public CustomerAddressDTO(ErrorDTO error) {
        this.error = error;
    }
}
