/*
 * Adds a UTF-8 charset parameter to the Content-Type of every response that has a media type,
 * replacing the header's previous value.
 */
package com.solbevel.common.rest.api.filters;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.annotation.Priority;
import javax.ws.rs.Priorities;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.ext.Provider;

@Provider
@Priority(Priorities.HEADER_DECORATOR) // less important than CustomLoggingResponseFilter
public class CharsetResponseFilter implements ContainerResponseFilter {

	public static final String CHARSET_UTF_8 = "charset=UTF-8";
	public static final String SEPARATOR = ";";
	
	@Override
	public void filter(ContainerRequestContext containerRequestContext, ContainerResponseContext containerResponseContext) throws IOException {
		MediaType contentType = containerResponseContext.getMediaType();
		// A response without a media type, such as one with no entity, is left as it is.
		if (contentType != null)	{	
			// withCharset replaces any existing charset parameter, so application/json becomes
			// application/json;charset=UTF-8; putSingle drops other Content-Type values.
			containerResponseContext.getHeaders().putSingle(HttpHeaders.CONTENT_TYPE, 
					contentType.withCharset(StandardCharsets.UTF_8.name()).toString());
		}
	}
}
