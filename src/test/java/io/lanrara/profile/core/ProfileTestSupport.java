/*
 * Base class for Spring integration tests that run against the profile module's configuration.
 * Before each test it persists a new site in its own committed transaction. It then installs a
 * request context carrying that site and a mock request, which the services read. form builds a
 * complete registration form with matching passwords and every agreement accepted; register passes
 * that form with a fresh customer to the register service.
 */
package io.lanrara.profile.core;

import io.lanrara.profile.core.config.ProfileCoreConfiguration;
import io.lanrara.profile.core.service.RegisterCustomerService;
import io.lanrara.profile.core.service.dto.CustomerRegisterForm;
import io.lanrara.profile.core.service.dto.CustomerRegisterResultDTO;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.common.site.domain.Site;
import org.dalnovan.common.site.domain.SiteImpl;
import org.dalnovan.common.web.BroadleafRequestContext;
import org.dalnovan.profile.core.domain.CustomerImpl;
import org.dalnovan.profile.core.service.CustomerService;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.validation.BeanPropertyBindingResult;

/**
 * Runs a test against the module's own configuration, as the host does: a stored site in the
 * request context, and customers registered through the register service.
 */
@SpringJUnitConfig(ProfileCoreConfiguration.class)
public abstract class ProfileTestSupport {

    @PersistenceContext
    protected EntityManager em;
    @Autowired
    protected PlatformTransactionManager transactionManager;
    @Autowired
    protected CustomerService customerService;
    @Autowired
    protected RegisterCustomerService registerCustomerService;

    /**
     * Replaced before each test, so every test works against its own stored site.
     */
    protected Site site;
    protected MockHttpServletRequest request = new MockHttpServletRequest();

    @BeforeEach
    void setUpRequestContext() {
        site = new SiteImpl();
        site.setName("test store");
        // Committed in a separate transaction so the site has an id before the customers built in
        // the test refer to it.
        new TransactionTemplate(transactionManager).executeWithoutResult(status -> em.persist(site));
        BroadleafRequestContext context = new BroadleafRequestContext();
        context.setSite(site);
        // The same stored site is given as both the site and the non-persistent site.
        context.setNonPersistentSite(site);
        context.setRequest(request);
        // Set as the current request context, so services called later in the test find this site
        // and request.
        BroadleafRequestContext.setBroadleafRequestContext(context);
    }

    protected CustomerRegisterForm form(String username) {
        CustomerRegisterForm form = new CustomerRegisterForm();
        form.setUsername(username);
        form.setFirstName("Jane");
        form.setLastName("Doe");
        form.setEmailAddress(username + "@example.com");
        form.setPhoneNumber("010-1234-5678");
        form.setPassword("secret123");
        form.setPasswordConfirm("secret123");
        // Runs before the agreements are accepted, so that every agreement it places on the form
        // is set to agree.
        registerCustomerService.initialCustomerRegisterForm(null, form);
        form.getAgreements().values().forEach(agreement -> agreement.withAgree(true));
        return form;
    }

    protected CustomerRegisterResultDTO register(CustomerRegisterForm form) {
        // A new binding result for each call, so errors from one registration never carry over
        // into the next.
        return registerCustomerService.register(new CustomerImpl(), form, new BeanPropertyBindingResult(form, "form"));
    }
}
