/*
 * Maps NotFoundException to a 404 JSON body from RESOURCE_NOT_FOUND_ERROR without logging. JAX-RS
 * raises this exception for unmatched paths, and resources can also throw it.
 */
package com.solbevel.common.rest.api.error.mappers;

import com.solbevel.common.rest.api.error.ApiErrorCatalog;
import com.solbevel.common.rest.model.error.ApiErrorMessage;

import javax.ws.rs.NotFoundException;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class NotFoundExceptionMapper extends AbstractExceptionMapper<NotFoundException> implements ExceptionMapper<NotFoundException> {

    @Override
    protected ApiErrorMessage getApiErrorMessage(NotFoundException exception) {
        return errorCatalogToApiErrorConverter.convert(ApiErrorCatalog.RESOURCE_NOT_FOUND_ERROR);
    }

}
