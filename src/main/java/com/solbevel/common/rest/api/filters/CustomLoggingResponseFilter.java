/*
 * Builds a response log from the status, media type and headers and stores it as a request
 * property. When Mongo logging is enabled and the response has no entity, it saves that log
 * together with the request log stored earlier. Responses with an entity are left to the writer
 * interceptor, which runs after this filter and saves both logs. Response filters run in
 * descending priority order, so this low value runs it after the header-decorating filters, and
 * their headers are included.
 */
package com.solbevel.common.rest.api.filters;

import com.solbevel.common.rest.api.annotations.Log;
import com.solbevel.common.rest.api.utils.Constants;
import com.solbevel.common.rest.mongo.error.MongoServiceException;
import com.solbevel.common.rest.mongo.model.log.ApiRequestLog;
import com.solbevel.common.rest.mongo.model.log.ApiResponseLog;
import com.solbevel.common.rest.mongo.service.ApiLogService;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Priority;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.ext.Provider;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Provider
@Priority(value = 100)
@Log
@Component
public class CustomLoggingResponseFilter implements ContainerResponseFilter {

	private static final Logger LOGGER = LoggerFactory.getLogger(CustomLoggingResponseFilter.class);

	@Autowired
	private ApiLogService apiLogService;

	/**
	 * Defaults to false when the property is not configured.
	 */
	@Value("${log.mongo.active:false}")
	private boolean logMongoActive;

	@Override
	public void filter(ContainerRequestContext requestContext, ContainerResponseContext responseContext)
			throws IOException {
		ApiResponseLog apiResponseLog = createApiLogResponse(responseContext);
		// Stored so that the writer interceptor can add the entity to the same log object later.
		requestContext.setProperty(Constants.API_RESPONSE_LOG_PROPERTY, apiResponseLog);
		
		LOGGER.debug("LogMongoActive: {}", logMongoActive);
		// responses with an entity are saved by the writer interceptor
		if (!responseContext.hasEntity() && logMongoActive) {
			// Without an entity no writer interceptor runs, so this is the only place such a
			// response gets saved.
			saveApiLog(requestContext);
		}
	}

	private ApiResponseLog createApiLogResponse(ContainerResponseContext responseContext) {
		ApiResponseLog apiResponseLog = new ApiResponseLog();
		apiResponseLog.setDateTime(new Date());
		apiResponseLog.setHttpStatusCode(responseContext.getStatus());

		if (responseContext.getMediaType() != null) {
			apiResponseLog.setMediaType(responseContext.getMediaType().toString());
		}

		Map<String, String> headers = new HashMap<>();
		// Multi-valued headers are flattened: Vary values Accept and Origin become
		// "Accept,Origin".
		for (Map.Entry<String, List<Object>> header : responseContext.getHeaders().entrySet()) {
			headers.put(header.getKey(), StringUtils.join(header.getValue(), ","));
		}
		apiResponseLog.setHeaders(headers);

		return apiResponseLog;
	}

	private void saveApiLog(ContainerRequestContext context) {
		// Null if no earlier stage set the request log property.
		ApiRequestLog apiRequestLog = getApiRequestLogFromContext(context);
		ApiResponseLog apiResponseLog = getApiResponseLogFromContext(context);

		try {
			apiLogService.save(apiRequestLog, apiResponseLog);
		} catch (MongoServiceException e) {
			LOGGER.error("Failed to save the log", e);
		}
	}

	private ApiRequestLog getApiRequestLogFromContext(ContainerRequestContext context) {
		return (ApiRequestLog) context.getProperty(Constants.API_REQUEST_LOG_PROPERTY);
	}

	private ApiResponseLog getApiResponseLogFromContext(ContainerRequestContext context) {
		return (ApiResponseLog) context.getProperty(Constants.API_RESPONSE_LOG_PROPERTY);
	}

}
