/*
 * JAX-RS name-binding marker that ties providers annotated with it to the resources it marks.
 */
package com.solbevel.common.rest.api.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.ws.rs.NameBinding;

@NameBinding
@Retention(RetentionPolicy.RUNTIME)
public @interface GZip {
}
