package io.lanrara.profile.core.config;

import java.util.Properties;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.core.convert.ConversionService;
import org.springframework.core.convert.support.DefaultConversionService;
import org.springframework.core.env.Environment;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * The start of the module: every bean of the project's packages, the settings, the database, the
 * JPA unit over every entity and the transaction manager. The host creates a context from this
 * class.
 */
@Configuration
@ComponentScan({"io.lanrara", "org.dalnovan"})
@PropertySource("classpath:profile.properties")
@EnableTransactionManagement
public class ProfileCoreConfiguration {

    /**
     * Lets comma lists in the settings bind to lists.
     */
    @Bean
    public static ConversionService conversionService() {
        return new DefaultConversionService();
    }

    @Bean
    public DataSource dataSource(Environment environment) {
        return new DriverManagerDataSource(environment.getRequiredProperty("platform.config.datasource.url"),
                environment.getProperty("platform.config.datasource.username", ""),
                environment.getProperty("platform.config.datasource.password", ""));
    }

    @Bean
    public LocalContainerEntityManagerFactoryBean entityManagerFactory(DataSource dataSource, Environment environment) {
        LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
        factory.setDataSource(dataSource);
        factory.setPackagesToScan("io.lanrara", "org.dalnovan");
        factory.setJpaVendorAdapter(new HibernateJpaVendorAdapter());
        Properties properties = new Properties();
        properties.setProperty("hibernate.hbm2ddl.auto", environment.getProperty("platform.config.datasource.schema", "create"));
        // The host reads customers outside of a transaction and then walks their collections.
        properties.setProperty("hibernate.enable_lazy_load_no_trans", "true");
        factory.setJpaProperties(properties);
        return factory;
    }

    @Bean("rcmTransactionManager")
    public JpaTransactionManager transactionManager(EntityManagerFactory entityManagerFactory) {
        return new JpaTransactionManager(entityManagerFactory);
    }
}
