/*
 * Adds fixed CORS headers to every response and echoes back any headers the client asked
 * permission to send.
 */
package com.solbevel.common.rest.api.filters;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Priority;
import javax.ws.rs.Priorities;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.Provider;

import org.apache.commons.lang3.StringUtils;

@Priority(Priorities.HEADER_DECORATOR) // less important than CustomLoggingResponseFilter
@Provider
public class CorsResponseFilter implements ContainerResponseFilter {

	/**
	 * Each constant pairs one header name with its values; the values are sent as a single
	 * comma-separated string.
	 */
	private enum CorsConfiguration {
		ALLOW_ORIGIN("Access-Control-Allow-Origin", "*"), //
		ALLOW_CREDENTIALS("Access-Control-Allow-Credentials", Boolean.TRUE.toString()), //
		ALLOW_METHODS("Access-Control-Allow-Methods", "GET", "POST", "PUT", "DELETE", "OPTIONS", "HEAD");

		private String header;
		private List<String> values;

		private CorsConfiguration(String header, String... values) {
			this.header = header;
			this.values = Arrays.asList(values);
		}

		public String getHeader() {
			return this.header;
		}

		public String getValuesAsString() {
			// For ALLOW_METHODS this yields "GET, POST, PUT, DELETE, OPTIONS, HEAD".
			return StringUtils.join(this.values, ", ");
		}
	}

	@Override
	public void filter(ContainerRequestContext request, ContainerResponseContext response) {
		MultivaluedMap<String, Object> responseHeaders = response.getHeaders();

		for (CorsConfiguration corsConfiguration : CorsConfiguration.values()) {
			// add appends, so a value another component already set for the same header is kept
			// next to this one.
			responseHeaders.add(corsConfiguration.getHeader(), corsConfiguration.getValuesAsString());
		}

		String requestAllowHeaders = request.getHeaderString("Access-Control-Request-Headers");

		// A missing or blank request header adds nothing; otherwise its text is copied back
		// unchanged.
		if (StringUtils.isNotBlank(requestAllowHeaders)) {
			responseHeaders.add("Access-Control-Allow-Headers", requestAllowHeaders);
		}
	}
}
