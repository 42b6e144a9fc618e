/*
 * Handles a logged-in customer's account withdrawal inside one transaction and reports failures in
 * the returned WithdrawResultDTO instead of throwing them. withdrawCustomer fills in the result
 * and validates the form. processWithdrawal then refuses a second withdrawal, lets an extension
 * hook veto the request, saves a withdrawal record, anonymizes and saves the customer, runs a
 * post-process hook and raises a webhook. A copy of the customer taken before anonymization is
 * passed to the post-process hook and the webhook, and it is used to restore the customer when
 * post-processing fails.
 */
package io.lanrara.profile.core.service;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.profile.core.dao.CustomerWithdrawalDao;
import io.lanrara.profile.core.domain.CustomerWithdrawal;
import io.lanrara.profile.core.service.dto.CustomerWithdrawalForm;
import io.lanrara.profile.core.service.dto.WithdrawResultDTO;
import io.lanrara.profile.core.service.exception.CustomerOperationException;
import io.lanrara.profile.core.service.extension.CustomerExtensionManager;
import io.lanrara.profile.core.service.type.CustomerErrorType;
import io.lanrara.profile.core.webhook.event.WebhookProfileEvent;
import io.lanrara.profile.core.webhook.event.type.CustomerEndpointType;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.service.CustomerService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service("rcmCustomerWithdrawalService")
public class CustomerWithdrawalServiceImpl implements CustomerWithdrawalService {

    /**
     * Collaborators are injected by bean name. The DAO stores and removes withdrawal records, the
     * customer service persists the anonymized customer, and the extension manager supplies the
     * verify and post-process hooks.
     */
    @Resource(name = "rcmCustomerWithdrawalDao")
    protected CustomerWithdrawalDao customerWithdrawalDao;

    @Resource(name = "blCustomerService")
    protected CustomerService customerService;

    @Resource(name = "rcmCustomerExtensionManager")
    protected CustomerExtensionManager extensionManager;

    private static final String ERROR_WITHDRAWAL_CUSTOMER_ALREADY_EXIST = "platform.message.profile.core.withdrawal.customer.already.exist";
    private static final String ERROR_WITHDRAWAL_CUSTOMER_INFO_INIT = "platform.message.profile.core.withdrawal.customer.info.init";

    /**
     * Checks run in order and the first failure wins. A null or anonymous customer fails the login
     * check before the form is looked at, and a null form is reported as a missing reason. Once
     * this passes, form is known to be non-null for the rest of the flow.
     */
    private void validateForm(Customer customer, CustomerWithdrawalForm form) throws CustomerOperationException {
        if (customer == null || customer.isAnonymous()) {
            throw new CustomerOperationException(CustomerErrorType.CUSTOMER_NEED_LOGGED_IN);
        }

        if (form == null || StringUtils.isEmpty(form.getReason())) {
            throw new CustomerOperationException(CustomerErrorType.REQUIRED_WITHDRAW_REASON);
        }

        if (!form.isAgree()) {
            throw new CustomerOperationException(CustomerErrorType.REQUIRED_WITHDRAW_AGREE);
        }
    }

    @Override
    @Transactional("rcmTransactionManager")
    public WithdrawResultDTO withdrawCustomer(Customer customer, CustomerWithdrawalForm form) {
        // The result is filled from the raw inputs before validation, so even a rejected request
        // returns the submitted reason and contact details.
        WithdrawResultDTO result = new WithdrawResultDTO();
        if (form != null) {
            result.setReason(form.getReason());
            result.setReasonDetail(form.getReasonDetail());
        }
        if (customer != null) {
            result.setEmailAddress(customer.getEmailAddress());
            result.setPhoneNumber(customer.getPhoneNumber());
            result.setUsername(customer.getUsername());
        }

        try {
            validateForm(customer, form);
            result = processWithdrawal(result, customer, form);
            if (result.getSuccess()) {
                // The redirect is set only on success. form cannot be null here because
                // validateForm has already passed.
                result.setRedirectUrl(StringUtils.defaultString(form.getRedirectUrl()));
            }
        } catch (CustomerOperationException e) {
            result.setError(new ErrorDTO(e));
        }

        return result;
    }

    protected WithdrawResultDTO processWithdrawal(WithdrawResultDTO result, Customer customer, CustomerWithdrawalForm form) {
        try {
            // Only one withdrawal record is allowed per customer, so an existing record stops the
            // process before anything changes.
            CustomerWithdrawal withdrawal = findCustomerWithdrawal(customer);
            if (withdrawal != null) {
                throw new CustomerOperationException(CustomerErrorType.WITHDRAWAL_CUSTOMER_ALREADY_EXIST);
            }

            ExtensionResultHolder<ErrorDTO> erh = new ExtensionResultHolder<>();

            ExtensionResultStatusType status = extensionManager.getProxy().verifyCustomerWithdrawalProcess(customer, form, erh);
            // If the hook handled the call and supplied an error, that error vetoes the
            // withdrawal. The result is returned at once with the error and nothing is saved.
            if (!status.equals(ExtensionResultStatusType.NOT_HANDLED) && erh.getResult() != null) {
                result.setError(erh.getResult());
                return result;
            }

            CustomerWithdrawal retWithdrawal = null;

            // 익명화 이전 상태를 보관 (후처리 및 복구용)
            Customer clonedCustomer = customer.clone(null);

            try {
                // The record is saved first because it copies the email and personal code, which
                // makeAnonymousCustomer then overwrites or clears.
                retWithdrawal = saveCustomerWithdrawal(customer, form);

                makeAnonymousCustomer(customer);

                customerService.saveCustomer(customer);
            } catch (Exception e) {
                // If the record was already saved, it is deleted so that a failed anonymization
                // does not leave a withdrawal behind. Any exception here becomes
                // WITHDRAWAL_PROCESS_ERROR, which the outer catch turns into an error result.
                if (retWithdrawal != null) {
                    delete(retWithdrawal);
                }
                throw new CustomerOperationException(CustomerErrorType.WITHDRAWAL_PROCESS_ERROR);
            }

            result.setSuccess(true);

            try {
                extensionManager.getProxy().postProcessWithdrawalCustomer(clonedCustomer, result);
            } catch (Exception e) {
                // makeAnonymousCustomer replaces the username with the id, so a different username
                // means the anonymized state was applied. The customer is then rebuilt from the
                // pre-anonymization copy and saved. The transaction is marked rollback-only
                // because the exception is swallowed here and would otherwise not stop the commit.
                if (!clonedCustomer.getUsername().equals(customer.getUsername())) {
                    customer = clonedCustomer.clone(customer);
                    customerService.saveCustomer(customer);
                }
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                result.setSuccess(false);
                result.setError(new ErrorDTO(e));
                return result;
            }

            // 웹훅 : 탈퇴 완료
            WebhookProfileEvent.event(CustomerEndpointType.CUSTOMER_SECEDED, clonedCustomer)
                    .addEntity("withdrawal", retWithdrawal)
                    .raise();
        } catch (CustomerOperationException e) {
            // This handles the duplicate-record and process-error cases: the error is stored and
            // success is set to false.
            result.setError(new ErrorDTO(e));
            result.setSuccess(false);
        }
        return result;
    }

    @Override
    public CustomerWithdrawal findCustomerWithdrawal(Customer customer) {
        // This is a plain DAO lookup. processWithdrawal treats a non-null return as an existing
        // withdrawal.
        return customerWithdrawalDao.findCustomerWithdrawal(customer);
    }

    @Override
    public CustomerWithdrawal findCustomerWithdrawalByPersonalCode(String personalCode) {
        return customerWithdrawalDao.findCustomerWithdrawalByPersonalCode(personalCode);
    }

    /**
     * Builds the record from the customer as it stands before anonymization, plus the form's
     * reason fields. It returns the DAO's saved instance, which is the one processWithdrawal
     * deletes on failure.
     */
    protected CustomerWithdrawal saveCustomerWithdrawal(Customer customer, CustomerWithdrawalForm form) {
        CustomerWithdrawal withdrawal = customerWithdrawalDao.create();
        withdrawal.setCustomer(customer);
        withdrawal.setEmailAddress(customer.getEmailAddress());
        withdrawal.setPersonalCode(customer.getPersonalCode());
        withdrawal.setReason(form.getReason());
        withdrawal.setReasonDetail(form.getReasonDetail());
        return customerWithdrawalDao.saveCustomerWithdrawal(withdrawal);
    }

    /**
     * Strips identifying data in place without persisting it. The email and username both become
     * the id's string form, so id 1024 gives "1024" for each. Attributes and personal codes are
     * emptied through the customer's own collections.
     */
    protected void makeAnonymousCustomer(Customer customer) {
        customer.setDeactivated(true);
        customer.setRegistered(false);
        customer.setEmailAddress(customer.getId().toString());
        customer.setUsername(customer.getId().toString());
        customer.setFirstName(null);
        customer.setPassword(null);
        customer.setBirthDay(null);
        customer.setGender(null);
        customer.setPhoneNumber(null);
        customer.getCustomerAttributes().clear();
        customer.getCustomerPersonalCodes().clear();
    }

    protected void delete(CustomerWithdrawal customerWithdrawal) {
        customerWithdrawalDao.delete(customerWithdrawal);
    }
}
