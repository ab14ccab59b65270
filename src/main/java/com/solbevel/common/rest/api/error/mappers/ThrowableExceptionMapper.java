/*
 * Catch-all mapper for any exception without a closer mapper. It logs the exception at error level
 * with its stack trace and answers 500 with the generic catalog entry.
 */
package com.solbevel.common.rest.api.error.mappers;

import com.solbevel.common.rest.api.error.ApiErrorCatalog;
import com.solbevel.common.rest.model.error.ApiErrorMessage;

import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class ThrowableExceptionMapper extends AbstractExceptionMapper<Throwable> implements ExceptionMapper<Throwable> {

    @Override
    protected boolean logException() {
        return true;
    }

    @Override
    protected ApiErrorMessage getApiErrorMessage(Throwable exception) {
        return errorCatalogToApiErrorConverter.convert(ApiErrorCatalog.GENERIC_ERROR);
    }

}
