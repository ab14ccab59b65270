/*
 * Captures the bytes of each response entity as they are written. After writing, it adds them to
 * the ApiResponseLog that the response filter stored as a request property, logs the response at
 * debug level and, when Mongo logging is enabled, saves the request and response logs. The copy
 * comes either from a stream another stage stored under "streamWithoutGzip" or from a tee placed
 * around the real output. Call order matters: the copy must be set up before proceed and read only
 * after it returns.
 */
package com.solbevel.common.rest.api.interceptors;

import com.solbevel.common.rest.api.annotations.Log;
import com.solbevel.common.rest.mongo.error.MongoServiceException;
import com.solbevel.common.rest.mongo.model.log.ApiRequestLog;
import com.solbevel.common.rest.mongo.model.log.ApiResponseLog;
import com.solbevel.common.rest.mongo.service.ApiLogService;
import com.mongodb.DBObject;
import com.mongodb.util.JSON;
import com.mongodb.util.JSONParseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import javax.annotation.Priority;
import javax.ws.rs.Priorities;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.ext.Provider;
import javax.ws.rs.ext.WriterInterceptor;
import javax.ws.rs.ext.WriterInterceptorContext;

import org.apache.commons.io.output.TeeOutputStream;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Provider
@Priority(value = Priorities.USER)
@Log
@Component
public class CustomLoggingInterceptor implements WriterInterceptor {

	/**
	 * Property keys for the request and response log objects that earlier stages place on the
	 * request.
	 */
	public static final String API_REQUEST_LOG_PROPERTY = "apiRequestLog";
	public static final String API_RESPONSE_LOG_PROPERTY = "apiResponseLog";

	@Autowired
	private ApiLogService apiLogService;

	@Value("${log.mongo.active:false}")
	private boolean logMongoActive;

	private static final Logger LOGGER = LoggerFactory.getLogger(CustomLoggingInterceptor.class);

	@Override
	public void aroundWriteTo(WriterInterceptorContext context) throws WebApplicationException, IOException {

		// This must happen before proceed; otherwise the bytes written downstream would not be
		// copied.
		ByteArrayOutputStream responseEntity = getResponseEntity(context);

		// Writes the entity through the rest of the chain, filling the captured copy as it goes.
		context.proceed();

		ApiResponseLog apiResponseLog = getApiResponseLogFromContext(context);

		// Decoded with the platform default charset.
		String responseEntityString = new String(responseEntity.toByteArray());
		updateApiLogResponseEntity(responseEntityString, apiResponseLog);

		logApiResponse(apiResponseLog, responseEntityString);
		
		LOGGER.debug("LogMongoActive: {}", logMongoActive);
        // Entity responses are saved here, after the entity is known, because the response filter
        // skips them.
        if (logMongoActive) {
            saveApiLog(context);
        }
	}

	private void updateApiLogResponseEntity(String responseEntityString, ApiResponseLog apiResponseLog) {
		// An empty entity leaves both entity fields unset.
		if (StringUtils.isNotEmpty(responseEntityString)) {
			try {
				// Text that parses as JSON is stored as a structured object; text that does not
				// parse is stored raw by the catch below.
				apiResponseLog.setParsedEntity((DBObject) JSON.parse(responseEntityString));
			} catch (JSONParseException e) {
				apiResponseLog.setUnparsedEntity(responseEntityString);
			}
		}
	}

	private void saveApiLog(WriterInterceptorContext context) {
		ApiRequestLog apiRequestLog = getApiRequestLogFromContext(context);
		ApiResponseLog apiResponseLog = getApiResponseLogFromContext(context);

		try {
			apiLogService.save(apiRequestLog, apiResponseLog);
		} catch (MongoServiceException e) {
			// A failed save is only logged, so the entity already written is not affected.
			LOGGER.error("Failed to save the log", e);
		}
	}

	private void logApiResponse(ApiResponseLog apiResponseLog, String responseEntityString) {
		LOGGER.debug("Response MediaType: {}", apiResponseLog.getMediaType());
		LOGGER.debug("Response status: {}", apiResponseLog.getHttpStatusCode());

		// Null or empty header maps are skipped.
		if (!CollectionUtils.isEmpty(apiResponseLog.getHeaders())) {
			for (Map.Entry<String, String> header : apiResponseLog.getHeaders().entrySet()) {
				LOGGER.debug("Response Header: {} = {} ", header.getKey(), header.getValue());
			}
		}

		if (StringUtils.isNotEmpty(responseEntityString)) {
			LOGGER.debug("Response: {}", responseEntityString);
		}
	}

	private ApiRequestLog getApiRequestLogFromContext(WriterInterceptorContext context) {
		return (ApiRequestLog) context.getProperty(API_REQUEST_LOG_PROPERTY);
	}

	private ApiResponseLog getApiResponseLogFromContext(WriterInterceptorContext context) {
		return (ApiResponseLog) context.getProperty(API_RESPONSE_LOG_PROPERTY);
	}

	// reuses an uncompressed copy of the entity if one was stored, otherwise tees the output
	private ByteArrayOutputStream getResponseEntity(WriterInterceptorContext context) {
		// A stream stored under this key is reused as it is, and no tee is added.
		ByteArrayOutputStream stream = (ByteArrayOutputStream) context.getProperty("streamWithoutGzip");
		if (stream == null) {
			stream = new ByteArrayOutputStream();
			// Each byte written now goes both to the real output and to the in-memory copy.
			context.setOutputStream(new TeeOutputStream(context.getOutputStream(), stream));
		}
		return stream;
	}
}
