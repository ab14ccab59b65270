/*
 * Jersey setup of the example service: ItemResource is added to what the base configuration
 * registers, and SchemaGenConfig generates the WADL grammar that describes Item.
 */
package com.solbevel.example;

import com.solbevel.common.rest.api.config.jersey.AbstractJerseyResourceCommonConfig;
import com.solbevel.common.rest.api.config.jersey.SchemaGenConfig;

import org.glassfish.jersey.server.ServerProperties;
import org.springframework.stereotype.Component;

@Component
public class ExampleJerseyConfig extends AbstractJerseyResourceCommonConfig {

	@Override
	protected void customConfiguration() {
		register(ItemResource.class);
		property(ServerProperties.WADL_GENERATOR_CONFIG, SchemaGenConfig.class);
	}
}
