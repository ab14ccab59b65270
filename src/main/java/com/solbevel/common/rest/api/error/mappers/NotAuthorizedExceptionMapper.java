/*
 * Maps NotAuthorizedException to a 401 JSON body from NOT_AUTHORIZED_ERROR. The response is built
 * from the catalog entry alone.
 */
package com.solbevel.common.rest.api.error.mappers;

import com.solbevel.common.rest.api.error.ApiErrorCatalog;
import com.solbevel.common.rest.model.error.ApiErrorMessage;

import javax.ws.rs.NotAuthorizedException;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class NotAuthorizedExceptionMapper extends AbstractExceptionMapper<NotAuthorizedException> implements ExceptionMapper<NotAuthorizedException> {

    @Override
    protected ApiErrorMessage getApiErrorMessage(NotAuthorizedException exception) {
        return errorCatalogToApiErrorConverter.convert(ApiErrorCatalog.NOT_AUTHORIZED_ERROR);
    }
}
