/*
 * Maps WebApplicationException subtypes that have no mapper of their own to the generic error
 * body, keeping the status carried by the exception's response.
 */
package com.solbevel.common.rest.api.error.mappers;

import com.solbevel.common.rest.api.error.ApiErrorCatalog;
import com.solbevel.common.rest.model.error.ApiErrorMessage;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class WebApplicationExceptionMapper extends AbstractExceptionMapper<WebApplicationException> implements ExceptionMapper<WebApplicationException> {

    @Override
    protected ApiErrorMessage getApiErrorMessage(WebApplicationException exception) {
        ApiErrorMessage apiErrorMessage = errorCatalogToApiErrorConverter.convert(ApiErrorCatalog.GENERIC_ERROR);
        // The status is kept only when a response exists with a positive code. For example, a
        // ForbiddenException yields status 403 with the API-001 text; otherwise 500 stays.
        if (exception.getResponse() != null && exception.getResponse().getStatus() > 0) {
        	apiErrorMessage.setStatus(exception.getResponse().getStatus());
        }
        return apiErrorMessage;
    }
}
