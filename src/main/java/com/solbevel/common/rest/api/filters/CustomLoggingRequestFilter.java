/*
 * First stage of the API log. For the requests it handles, it snapshots arrival time, method, full
 * URI and headers into an ApiRequestLog and leaves that as a request property, where later stages
 * of the same request pick it up. It writes nothing to MongoDB itself, and it carries @Log, the
 * annotation that also marks the logged resource methods.
 */
package com.solbevel.common.rest.api.filters;

import com.solbevel.common.rest.api.annotations.Log;
import com.solbevel.common.rest.api.utils.Constants;
import com.solbevel.common.rest.mongo.model.log.ApiRequestLog;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Priority;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.ext.Provider;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Keeps the request as an ApiRequestLog, which the response filter and the writer interceptor save
 * with the response.
 */
@Provider
@Priority(value = 100)
@Log
@Component
public class CustomLoggingRequestFilter implements ContainerRequestFilter {

	private static final Logger LOGGER = LoggerFactory.getLogger(CustomLoggingRequestFilter.class);

	@Override
	public void filter(ContainerRequestContext requestContext) throws IOException {
		ApiRequestLog apiRequestLog = new ApiRequestLog();
		apiRequestLog.setDateTime(new Date());
		apiRequestLog.setHttpMethod(requestContext.getMethod());
		// The whole request URI with scheme, host and query string; ExampleServiceTest finds log
		// entries by base plus path.
		apiRequestLog.setUri(requestContext.getUriInfo().getRequestUri().toString());

		Map<String, String> headers = new HashMap<>();
		for (Map.Entry<String, List<String>> header : requestContext.getHeaders().entrySet()) {
			// Several values of one header become one string, e.g. values text/html and text/plain
			// give text/html,text/plain.
			headers.put(header.getKey(), StringUtils.join(header.getValue(), ","));
		}
		apiRequestLog.setHeaders(headers);

		LOGGER.debug("Request: {} {}", apiRequestLog.getHttpMethod(), apiRequestLog.getUri());
		for (Map.Entry<String, String> header : headers.entrySet()) {
			LOGGER.debug("Request Header: {} = {} ", header.getKey(), header.getValue());
		}

		requestContext.setProperty(Constants.API_REQUEST_LOG_PROPERTY, apiRequestLog);
	}
}
