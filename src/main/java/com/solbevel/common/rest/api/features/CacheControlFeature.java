/*
 * Works once per resource method, when Jersey builds its model, not per request: the header value
 * is computed then and captured by the lambda filter, and methods with neither annotation get no
 * filter at all.
 */
package com.solbevel.common.rest.api.features;

import com.solbevel.common.rest.api.annotations.CacheControlMaxAge;
import com.solbevel.common.rest.api.annotations.CacheControlNoCache;

import java.lang.reflect.Method;

import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.container.DynamicFeature;
import javax.ws.rs.container.ResourceInfo;
import javax.ws.rs.core.FeatureContext;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.ext.Provider;

/**
 * Reads CacheControlMaxAge and CacheControlNoCache from each resource method and sets the
 * Cache-Control header of its responses.
 */
@Provider
public class CacheControlFeature implements DynamicFeature {

	@Override
	public void configure(ResourceInfo resourceInfo, FeatureContext context) {
		Method method = resourceInfo.getResourceMethod();
		CacheControlMaxAge maxAge = method.getAnnotation(CacheControlMaxAge.class);

		// max-age wins when both annotations are present; e.g. time 2 and HOURS give 7200 seconds,
		// so the header is max-age=7200.
		if (maxAge != null) {
			registerCacheControl(context, "max-age=" + maxAge.unit().toSeconds(maxAge.time()));
		} else if (method.isAnnotationPresent(CacheControlNoCache.class)) {
			registerCacheControl(context, "no-cache");
		}
	}

	private void registerCacheControl(FeatureContext context, String value) {
		// putSingle replaces any Cache-Control value set earlier.
		context.register((ContainerResponseFilter) (request, response) -> response.getHeaders()
				.putSingle(HttpHeaders.CACHE_CONTROL, value));
	}
}
