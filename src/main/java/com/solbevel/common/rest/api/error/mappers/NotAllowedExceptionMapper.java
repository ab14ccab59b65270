/*
 * Maps NotAllowedException to a 405 JSON error and copies the allow header from the exception's
 * own response onto the new one, so clients still see the permitted methods.
 */
package com.solbevel.common.rest.api.error.mappers;

import com.solbevel.common.rest.api.error.ApiErrorCatalog;
import com.solbevel.common.rest.model.error.ApiErrorMessage;

import java.util.List;

import javax.ws.rs.NotAllowedException;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class NotAllowedExceptionMapper extends AbstractExceptionMapper<NotAllowedException> implements ExceptionMapper<NotAllowedException> {

	private static final String ALLOW_HEADER = "allow";

	@Override
    protected ApiErrorMessage getApiErrorMessage(NotAllowedException exception) {
        return errorCatalogToApiErrorConverter.convert(ApiErrorCatalog.NOT_ALLOWED_ERROR);
    }
	
	@Override
	protected Response createResponse(ApiErrorMessage apiErrorMessage, NotAllowedException exception) {

		Response response = super.createResponse(apiErrorMessage, exception);

		@SuppressWarnings("unchecked")
		List<Object> allowed = exception.getResponse().getHeaders().get(ALLOW_HEADER);

		response.getHeaders().put(ALLOW_HEADER, allowed);

		return response;
	}
}
