/*
 * Spring configuration that imports the shared Mongo setup, scans the common REST API package for
 * components, loads configuration.properties and defines a token service bean.
 */
package com.solbevel.common.rest.api.config.spring;

import com.solbevel.auth.service.TokenService;
import com.solbevel.auth.service.impl.TokenServiceImpl;
import com.solbevel.common.rest.mongo.config.spring.MongoCommonContextConfig;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.PropertySource;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;

@Configuration
@Import(MongoCommonContextConfig.class)
@ComponentScan(basePackages = { "com.solbevel.common.rest.api" })
@PropertySource("classpath:configuration.properties")
public class ApiCommonContextConfig {

    @Bean
    TokenService tokenService() {
        return new TokenServiceImpl();
    }

    // Declared static so Spring creates this post-processor before other configuration beans,
    // letting @Value placeholders resolve against the loaded properties.
    @Bean
    public static PropertySourcesPlaceholderConfigurer propertyConfig() {
        return new PropertySourcesPlaceholderConfigurer();
    }

}
