/*
 * Sets up WADL generation with one generator, the JAXB grammar generator, and returns its
 * descriptions to Jersey.
 */
package com.solbevel.common.rest.api.config.jersey;

import java.util.List;

import org.glassfish.jersey.server.wadl.config.WadlGeneratorConfig;
import org.glassfish.jersey.server.wadl.config.WadlGeneratorDescription;
import org.glassfish.jersey.server.wadl.internal.generators.WadlGeneratorJAXBGrammarGenerator;

public class SchemaGenConfig extends WadlGeneratorConfig {
    
    @Override
    public List<WadlGeneratorDescription> configure() {
        return generator(WadlGeneratorJAXBGrammarGenerator.class).descriptions();
    }
    
}
