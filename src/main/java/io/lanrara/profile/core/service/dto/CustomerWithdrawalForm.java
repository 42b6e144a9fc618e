package io.lanrara.profile.core.service.dto;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * Why a customer withdraws, the customer's consent, and where to go afterwards.
 */
@Getter
@Setter
public class CustomerWithdrawalForm implements Serializable {

    protected String reason;
    protected String reasonDetail;
    protected boolean agree;
    protected String redirectUrl;
}
