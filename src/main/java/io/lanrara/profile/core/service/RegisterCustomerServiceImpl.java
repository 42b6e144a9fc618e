/*
 * Registers a new customer from a sign-up form inside one transaction. register fills in the
 * username from the email or phone number, then runs the form validator and the sync extension's
 * validation. It then fills and registers the customer, attaches the phone number and personal
 * codes, and lets the sync extension register the customer externally. Any
 * CustomerOperationException marks the transaction rollback-only and becomes an error result that
 * carries any external customer. The class also limits the redirect URL to local targets and
 * prefills the registration form.
 */
package io.lanrara.profile.core.service;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.jpa.domain.type.LoginUsernameType;
import io.lanrara.profile.core.service.dto.CustomerRegisterForm;
import io.lanrara.profile.core.service.dto.CustomerRegisterResultDTO;
import io.lanrara.profile.core.service.dto.RegisterStateDTO;
import io.lanrara.profile.core.service.exception.CustomerOperationException;
import io.lanrara.profile.core.service.extension.CustomerSyncExtensionManager;
import io.lanrara.profile.core.service.type.CustomerErrorType;
import io.lanrara.profile.core.service.type.RegisterStateType;
import io.lanrara.profile.core.service.validator.RegisterCustomerValidator;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.common.web.BroadleafRequestContext;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.service.CustomerPhoneService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.validation.BindingResult;

@Service("rcmRegisterCustomerService")
public class RegisterCustomerServiceImpl extends AbstractManageCustomerService implements RegisterCustomerService {
    private static final Logger log = LoggerFactory.getLogger(RegisterCustomerServiceImpl.class);

    /**
     * The validator checks the form against the login username type. The sync manager's hooks can
     * add validation results and register the customer in an external system.
     */
    @Resource(name = "rcmRegisterCustomerValidator")
    protected RegisterCustomerValidator validator;

    @Resource(name = "rcmCustomerSyncExtensionManager")
    protected CustomerSyncExtensionManager syncManager;

    @Resource(name = "blCustomerPhoneService")
    protected CustomerPhoneService customerPhoneService;

    @Override
    @Transactional(value = "rcmTransactionManager", rollbackFor = CustomerOperationException.class)
    public CustomerRegisterResultDTO register(Customer customer, CustomerRegisterForm form, BindingResult errors) {
        try {
            arrangeCustomerRegisterForm(form);

            validate(customer, form, errors);

            if (errors.hasErrors()) {
                // When only field errors exist, a global VALIDATION_ERROR is added so the ErrorDTO
                // built from errors still has a global message.
                if (!errors.hasGlobalErrors()) {
                    errors.reject(CustomerErrorType.VALIDATION_ERROR.getTranslatedType());
                }

                ErrorDTO error = new ErrorDTO(errors);

                throw new CustomerOperationException(error.getMessage(), error);
            }

            /**
             * 기본 가입 트랜잭션 처리
             */
            try {
                registerCustomer(customer, form);

                /**
                 * 동기화를 위한 확장 진입점
                 */
                ExtensionResultHolder<RegisterStateDTO> erh = new ExtensionResultHolder<>();
                // This runs after the local registration, so an external failure thrown below
                // rolls back the local customer as well.
                ExtensionResultStatusType status = syncManager.getProxy().registerExternalCustomer(erh, customer, form);
                CustomerRegisterResultDTO result = new CustomerRegisterResultDTO(customer, form);
                // A handled result with a register state replaces the plain result. If that state
                // is an error, it is thrown together with the external customer, so the catch
                // below can return it.
                if (!status.equals(ExtensionResultStatusType.NOT_HANDLED) && erh.getResult() != null) {
                    result = result.withRegisterState(erh.getResult());
                    if (result.isError()) {
                        throw new CustomerOperationException(result.getError()).withCustomer(result.getExternalCustomer());
                    }
                }

                return result;
            } catch (Exception e) {
                // A CustomerOperationException is rethrown unchanged to keep its error and
                // customer. Any other exception is wrapped in a generic ErrorDTO.
                if (e instanceof CustomerOperationException) {
                    throw (CustomerOperationException) e;
                }
                throw new CustomerOperationException(new ErrorDTO(e));
            }
        } catch (CustomerOperationException e) {
            // The exception is caught and not propagated, so rollbackFor never applies. Marking
            // rollback-only is what undoes the registration.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return new CustomerRegisterResultDTO(customer, form).withError(e.getError()).withExternalCustomer(e.getCustomer());
        }
    }

    protected void arrangeCustomerRegisterForm(CustomerRegisterForm form) {
        LoginUsernameType usernameType = customerService.getLoginUserNameType();
        if (usernameType.equals(LoginUsernameType.EMAIL_ADDRESS)) {
            form.setUsername(StringUtils.defaultString(form.getUsername(), form.getEmailAddress()));
            form.setEmailAddress(StringUtils.defaultString(form.getEmailAddress(), form.getUsername()));
        } else if (usernameType.equals(LoginUsernameType.PHONE_NUMBER)) {
            form.setUsername(StringUtils.defaultString(form.getUsername(), form.getPhoneNumber()));
            form.setPhoneNumber(StringUtils.defaultString(form.getPhoneNumber(), form.getUsername()));
        }
    }

    /**
     * The sync extension is consulted only when the form validator found no errors.
     */
    protected void validate(Customer customer, CustomerRegisterForm form, BindingResult errors) throws CustomerOperationException {
        validator.validate(form, errors, customerService.getLoginUserNameType());
        if (!errors.hasErrors()) {
            ExtensionResultHolder<RegisterStateDTO> erh = new ExtensionResultHolder<>();
            ExtensionResultStatusType status =
                    syncManager.getProxy().validateRegister(erh, customer, form);

            if (!status.equals(ExtensionResultStatusType.NOT_HANDLED) && erh.getResult() != null) {
                RegisterStateDTO dto = erh.getResult();
                // VALIDATION_ERROR copies each field error, keyed by field name, onto errors and
                // then adds the global reject. DUPLICATED throws with the external customer before
                // any reject is added. Any other failure type adds only the global reject.
                if (!dto.getRegisterStateType().isSucceed()) {
                    if (dto.getRegisterStateType().equals(RegisterStateType.VALIDATION_ERROR)) {
                        if (MapUtils.isNotEmpty(dto.getValidationError())) {
                            for (Map.Entry<String, String> entry : dto.getValidationError().entrySet()) {
                                errors.rejectValue(entry.getKey(), entry.getValue());
                            }
                        }
                    } else if (dto.getRegisterStateType().equals(RegisterStateType.DUPLICATED)) {
                        throw new CustomerOperationException(dto.getExternalCustomer());
                    }

                    errors.reject(dto.getRegisterStateType().getTranslatedType());
                }
            }
        }
    }

    /**
     * Copies the form onto the customer, replacing its agreement maps rather than merging into
     * them, and sets the current site. It then registers through the customer service with the
     * password and its confirmation. The phone record and personal codes are attached only after
     * registration.
     */
    private void registerCustomer(Customer customer, CustomerRegisterForm form) throws Exception {
        log.debug("회원 가입 로직 확인 시작");
        customer.setUsername(getValidUserNameValue(form));
        customer.setEmailAddress(form.getEmailAddress());
        customer.setFirstName(form.getFirstName());
        customer.setLastName(form.getLastName());
        customer.setExternalId(form.getExternalId());
        customer.setPhoneNumber(form.getPhoneNumber());
        customer.setGender(form.getGender());
        customer.setBirthDay(form.getBirthDay());
        log.debug("회원 가입:: 기본 정보 저장 완료");
        customer.getCustomerAgreements().clear();
        customer.getCustomerAgreements().putAll(createCustomerAgreements(customer, form.getAgreements()));
        customer.getCustomerReceiveAgreements().clear();
        customer.getCustomerReceiveAgreements().putAll(createCustomerReceiveAgreements(customer, form.getReceiveAgreements()));
        customer.setLoginCount(0);
        log.debug("회원 가입:: 약관 정보 저장 완료");
        log.debug("회원 가입:: 사이트 정보 설정");
        customer.setSite(BroadleafRequestContext.getBroadleafRequestContext().getSite());
        Customer newCustomer = customerService.registerCustomer(customer, form.getPassword(), form.getPasswordConfirm());
        // This check runs only when assertions are enabled.
        assert newCustomer != null;
        log.debug("회원 가입:: 가입 처리 완료");

        // A phone record is added only when the phone number is not blank.
        if (StringUtils.isNotBlank(customer.getPhoneNumber())) {
            customerPhoneService.addCustomerPhone(customer, null, customer.getPhoneNumber(), false);
        }
        log.debug("회원 가입:: 전화번호 설정 완료");

        // One personal code is attached for each key in the form's map. An empty or null map
        // attaches none.
        if (MapUtils.isNotEmpty(form.getPersonalCodes())) {
            for (String key : form.getPersonalCodes().keySet()) {
                customerPersonalCodeService.attachCustomerPersonalCode(customer, key, form.getPersonalCodes().get(key));
            }
        }
        log.debug("회원 가입:: 본인인증 정보 설정 완료");
    }


    @Override
    public void setRedirectUrl(CustomerRegisterForm customerRegisterForm) {
        // Only the successUrl request parameter is considered. If it is blank or not local, the
        // request's context path is used instead.
        HttpServletRequest request = BroadleafRequestContext.getBroadleafRequestContext().getRequest();
        String redirectUrl = request.getParameter("successUrl");

        if (StringUtils.isNotBlank(redirectUrl) && isLocalRedirectUrl(request, redirectUrl)) {
            customerRegisterForm.setRedirectUrl(redirectUrl);
        } else {
            customerRegisterForm.setRedirectUrl(request.getContextPath());
        }
    }

    /**
     * A URL starting with two slashes is rejected first, because it names another host without a
     * scheme. A URL without a scheme passes only when it has no authority, so a path like /orders
     * passes. An absolute URL passes only with http or https and a host equal to the request's
     * server name, ignoring case. A URL that cannot be parsed is rejected.
     */
    private boolean isLocalRedirectUrl(HttpServletRequest request, String url) {
        if (url.startsWith("//")) {
            return false;
        }
        try {
            URI uri = new URI(url);
            String scheme = uri.getScheme();
            if (scheme == null) {
                return uri.getRawAuthority() == null;
            }
            return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                    && uri.getHost() != null
                    && uri.getHost().equalsIgnoreCase(request.getServerName());
        } catch (URISyntaxException e) {
            return false;
        }
    }

    @Override
    public void initialCustomerRegisterForm(Customer customer, CustomerRegisterForm form) {
        // With a customer, the phone number and email are prefilled. The agreement maps are always
        // loaded with a null customer rather than the one passed in.
        if (customer != null) {
            form.setPhoneNumber(customer.getPhoneNumber());
            form.setEmailAddress(customer.getEmailAddress());
        }

        form.setAgreements(getCustomerAgreements(null));
        form.setReceiveAgreements(getCustomerReceiveAgreements(null));
    }
}
