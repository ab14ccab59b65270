/*
 * Runtime-retained marker for methods with no members, so code can only check whether it is
 * present.
 */
package com.solbevel.common.rest.api.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
public @interface CacheControlNoCache {
}
