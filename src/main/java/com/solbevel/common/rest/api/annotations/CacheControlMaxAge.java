/*
 * Runtime-retained method annotation holding a max-age duration as an amount plus a TimeUnit, so
 * reflection can read both at request time.
 */
package com.solbevel.common.rest.api.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.TimeUnit;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
public @interface CacheControlMaxAge {
    long time();

    TimeUnit unit();
}
