/*
 * Holds a list of CustomerAddressDTO, a CustomerAddressForm, a success flag and an ErrorDTO.
 * Besides the Lombok accessors it offers addAddress and fluent with-methods, each of which changes
 * this instance and returns it, so calls can be chained.
 */
package io.lanrara.profile.core.service.dto;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.web.response.ResponseHolder;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class CustomerAddressResultDTO implements ResponseHolder {

    protected ErrorDTO error = new ErrorDTO();
    protected List<CustomerAddressDTO> addresses = new ArrayList<>();
    protected CustomerAddressForm form;
    /**
     * Boxed, so it stays null until set, which is distinct from false.
     */
    protected Boolean success;

    public CustomerAddressResultDTO(ErrorDTO error) {
        this.error = error;
    }

    /**
     * Appends to whatever list is current; after withAddresses that is the caller's own list, so
     * the caller sees the new element too.
     */
    public CustomerAddressResultDTO addAddress(CustomerAddressDTO address) {
        this.addresses.add(address);
        return this;
    }

    public CustomerAddressResultDTO withError(ErrorDTO error) {
        this.error = error;
        return this;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public CustomerAddressResultDTO withAddresses(List<CustomerAddressDTO> addresses) {
        this.addresses = addresses;
        return this;
    }

    public CustomerAddressResultDTO withForm(CustomerAddressForm form) {
        this.form = form;
        return this;
    }

    public CustomerAddressResultDTO withSuccess(Boolean success) {
        this.success = success;
        return this;
    }
}
