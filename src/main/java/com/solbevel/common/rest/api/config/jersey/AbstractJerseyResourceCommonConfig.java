/*
 * Base Jersey resource configuration that, after Spring injects its properties, registers shared
 * providers and features and then calls a subclass hook for application-specific setup.
 */
package com.solbevel.common.rest.api.config.jersey;

import com.solbevel.common.rest.api.features.CustomJacksonFeature;

import javax.annotation.PostConstruct;

import org.glassfish.jersey.message.filtering.SelectableEntityFilteringFeature;
import org.glassfish.jersey.server.ResourceConfig;
import org.springframework.beans.factory.annotation.Value;
import org.glassfish.jersey.server.spring.scope.RequestContextFilter;

public abstract class AbstractJerseyResourceCommonConfig extends ResourceConfig{

	/**
	 * Sets which query parameter selects fields for entity filtering; it is "fields" when the
	 * property is absent.
	 */
	@Value("${fields.filter.query.param:fields}")
    private String fieldsFilterQueryParam;
	
	private static final String JERSEY_SCAN_COMMON_PACKAGE = "com.solbevel.common.rest.api";

	
	private void configureCommonFeatures() {
        packages(JERSEY_SCAN_COMMON_PACKAGE);

        register(RequestContextFilter.class);
        

        property(SelectableEntityFilteringFeature.QUERY_PARAM_NAME, fieldsFilterQueryParam);
        register(SelectableEntityFilteringFeature.class);
        // Jackson
        register(CustomJacksonFeature.class);

    }

    /**
     * Runs after injection, so the filter parameter name is already resolved. Common setup runs
     * before customConfiguration so subclasses build on it.
     */
    @PostConstruct
    public void init() {
        configureCommonFeatures();
        customConfiguration();
    }

    protected abstract void customConfiguration();
}
