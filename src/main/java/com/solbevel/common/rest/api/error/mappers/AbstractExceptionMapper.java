/*
 * Template for exception mappers. toResponse may log the exception, asks the subclass for an error
 * body, then builds the response from that body. Subclasses choose the catalog entry, can turn
 * logging on, and can adjust the built response.
 */
package com.solbevel.common.rest.api.error.mappers;

import com.solbevel.common.rest.api.error.ApiErrorCatalogToApiErrorMessageConverter;
import com.solbevel.common.rest.model.error.ApiErrorMessage;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractExceptionMapper<T extends Throwable> implements ExceptionMapper<T> {

    /**
     * Logging is off unless a subclass overrides logException.
     */
    private static final boolean DEFAULT_LOG_EXCEPTION = false;
    
    protected ApiErrorCatalogToApiErrorMessageConverter errorCatalogToApiErrorConverter = new ApiErrorCatalogToApiErrorMessageConverter();
    
    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractExceptionMapper.class);

    @Override
    public Response toResponse(T exception) {

    	if(logException()) {
    		LOGGER.error(exception.getMessage(), exception);
    	}
    	
        ApiErrorMessage apiErrorMessage = getApiErrorMessage(exception);

        return createResponse(apiErrorMessage, exception);
    }

    protected Response createResponse(ApiErrorMessage apiErrorMessage, T exception) {
        // The HTTP status is read from the body, so a status changed in getApiErrorMessage becomes
        // the response status. For example, RESOURCE_NOT_FOUND_ERROR gives 404.
        return Response.status(apiErrorMessage.getStatus()).entity(apiErrorMessage).type(MediaType.APPLICATION_JSON).build();
    }

    protected boolean logException() {
    	return DEFAULT_LOG_EXCEPTION;
    }

    protected abstract ApiErrorMessage getApiErrorMessage(T exception);



}
