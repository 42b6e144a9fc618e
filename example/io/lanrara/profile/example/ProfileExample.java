/*
 * Runs the profile module from a plain main method and prints each result. It builds the Spring
 * context, stores a site with its own entity manager and transaction, and installs a request
 * context that carries that site and a mock request. It then fills a registration form, lets the
 * register service prepare it, agrees to every agreement and registers a new customer. Finally it
 * reads the customer back by username, flags it as logged in, withdraws it and reads the stored
 * customer once more. The site is committed and the request context set before the first service
 * call.
 */
package io.lanrara.profile.example;

import io.lanrara.profile.core.config.ProfileCoreConfiguration;
import io.lanrara.profile.core.service.CustomerWithdrawalService;
import io.lanrara.profile.core.service.RegisterCustomerService;
import io.lanrara.profile.core.service.dto.CustomerRegisterForm;
import io.lanrara.profile.core.service.dto.CustomerRegisterResultDTO;
import io.lanrara.profile.core.service.dto.CustomerWithdrawalForm;
import io.lanrara.profile.core.service.dto.WithdrawResultDTO;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.dalnovan.common.site.domain.Site;
import org.dalnovan.common.site.domain.SiteImpl;
import org.dalnovan.common.web.BroadleafRequestContext;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.domain.CustomerImpl;
import org.dalnovan.profile.core.service.CustomerService;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.validation.BeanPropertyBindingResult;

/**
 * Plays the host's part: creates the module's context, stores a site, sets the request context,
 * then registers a customer, reads it back and withdraws it.
 */
public class ProfileExample {

    public static void main(String[] args) {
        // Try-with-resources closes the context, and with it its beans, when main returns or
        // throws.
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(ProfileCoreConfiguration.class)) {
            Site site = new SiteImpl();
            site.setName("Example store");
            // The site is stored by hand in its own transaction. The entity manager is closed
            // after the commit, so the site handed to the request context below is detached.
            EntityManager em = context.getBean(EntityManagerFactory.class).createEntityManager();
            em.getTransaction().begin();
            em.persist(site);
            em.getTransaction().commit();
            em.close();

            BroadleafRequestContext requestContext = new BroadleafRequestContext();
            // The same site object fills both the persistent and the non-persistent slot.
            requestContext.setSite(site);
            requestContext.setNonPersistentSite(site);
            // A MockHttpServletRequest is supplied because no servlet container runs in a main
            // method.
            requestContext.setRequest(new MockHttpServletRequest());
            BroadleafRequestContext.setBroadleafRequestContext(requestContext);

            CustomerRegisterForm form = new CustomerRegisterForm();
            form.setUsername("jdoe");
            form.setFirstName("Jane");
            form.setLastName("Doe");
            form.setEmailAddress("jane.doe@example.com");
            form.setPhoneNumber("010-1234-5678");
            form.setPassword("secret123");
            form.setPasswordConfirm("secret123");
            RegisterCustomerService registerService = context.getBean(RegisterCustomerService.class);
            // The agreement map is read only after this call, which is given the form to prepare
            // and no first argument.
            registerService.initialCustomerRegisterForm(null, form);
            // Marks every agreement on the form as agreed, whether it is required or optional.
            form.getAgreements().values().forEach(agreement -> agreement.withAgree(true));
            // A fresh CustomerImpl is the customer to fill. The BeanPropertyBindingResult named
            // "form" collects validation errors against the form, and isError on the result
            // reports whether there were any.
            CustomerRegisterResultDTO registered = registerService.register(new CustomerImpl(), form, new BeanPropertyBindingResult(form, "form"));
            System.out.println("Registered: error=" + registered.isError() + ", " + registered.getCustomer().transform());

            // Looks the customer up by the username set on the form, "jdoe".
            Customer customer = context.getBean(CustomerService.class).readCustomerByUsername("jdoe");
            System.out.println("Read back: " + customer.transform());

            // The customer is flagged as logged in before the withdrawal call.
            customer.setLoggedIn(true);
            CustomerWithdrawalForm withdrawal = new CustomerWithdrawalForm();
            withdrawal.setReason("Moving abroad");
            withdrawal.setAgree(true);
            withdrawal.setRedirectUrl("/");
            WithdrawResultDTO withdrawn = context.getBean(CustomerWithdrawalService.class).withdrawCustomer(customer, withdrawal);
            System.out.println("Withdrawn: success=" + withdrawn.getSuccess() + ", error=" + withdrawn.getError());
            // This second lookup passes the customer's id as a string rather than "jdoe".
            System.out.println("Stored after withdrawal: " + context.getBean(CustomerService.class).readCustomerByUsername(customer.getId().toString()).transform());
        }
    }
}
