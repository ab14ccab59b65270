/*
 * Maps RateLimitException to a 429 JSON body. As the closer type match, this mapper is chosen over
 * the WebApplicationException mapper for that exception.
 */
package com.solbevel.common.rest.api.error.mappers;

import com.solbevel.common.rest.api.error.ApiErrorCatalog;
import com.solbevel.common.rest.api.error.RateLimitException;
import com.solbevel.common.rest.model.error.ApiErrorMessage;

import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class RateLimitExceptionMapper extends AbstractExceptionMapper<RateLimitException> implements ExceptionMapper<RateLimitException> {

    @Override
    protected ApiErrorMessage getApiErrorMessage(RateLimitException exception) {
        return errorCatalogToApiErrorConverter.convert(ApiErrorCatalog.RATE_LIMIT_ERROR);
    }
}
