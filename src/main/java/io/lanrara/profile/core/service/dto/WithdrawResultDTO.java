package io.lanrara.profile.core.service.dto;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.web.response.ResponseHolder;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * The outcome of a withdrawal and the account it was asked for.
 */
@Getter
@Setter
public class WithdrawResultDTO implements ResponseHolder, Serializable {

    protected Boolean success = false;
    protected ErrorDTO error;
    protected String redirectUrl;
    protected String reason;
    protected String reasonDetail;
    protected String emailAddress;
    protected String phoneNumber;
    protected String username;
}
