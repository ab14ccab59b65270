/*
 * Delegates to Jersey's JacksonFeature, built without exception mappers, in the same
 * FeatureContext, so its providers join this application's; returning true tells Jersey the
 * feature is enabled.
 */
package com.solbevel.common.rest.api.features;

import javax.ws.rs.core.Feature;
import javax.ws.rs.core.FeatureContext;

import org.glassfish.jersey.internal.InternalProperties;
import org.glassfish.jersey.jackson.JacksonFeature;

/**
 * JSON read and written by Jackson with the mapper of JacksonObjectMapperContextResolver; registered
 * beside SelectableEntityFilteringFeature, Jackson uses its field-filtering provider. Jackson's own
 * exception mappers are left out so that every error goes through this library's mappers.
 */
public class CustomJacksonFeature implements Feature {

	@Override
	public boolean configure(FeatureContext context) {
		JacksonFeature.withoutExceptionMappers().configure(context);
		// Claims the JSON feature, so the JacksonFeature that Jersey discovers by itself, with the
		// exception mappers, registers nothing.
		context.property(InternalProperties.JSON_FEATURE_SERVER, CustomJacksonFeature.class.getSimpleName());
		return true;
	}
}
