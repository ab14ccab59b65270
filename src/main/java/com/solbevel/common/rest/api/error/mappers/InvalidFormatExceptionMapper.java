/*
 * Maps Jackson InvalidFormatException, raised when a JSON value can't be converted to the target
 * type, to a 400 validation error.
 */
package com.solbevel.common.rest.api.error.mappers;

import com.solbevel.common.rest.api.error.ApiErrorCatalog;
import com.solbevel.common.rest.model.error.ApiErrorMessage;
import com.fasterxml.jackson.databind.exc.InvalidFormatException;

import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.apache.commons.lang3.StringUtils;

@Provider
public class InvalidFormatExceptionMapper extends AbstractExceptionMapper<InvalidFormatException> implements ExceptionMapper<InvalidFormatException> {

    @Override
    protected ApiErrorMessage getApiErrorMessage(InvalidFormatException exception) {
        ApiErrorMessage apiErrorMessage = errorCatalogToApiErrorConverter.convert(ApiErrorCatalog.VALIDATION_ERROR);

        // A non-blank exception message replaces the catalog developer message. A null, empty or
        // whitespace-only message keeps the default text.
        if (StringUtils.isNotBlank(exception.getMessage())) {
            apiErrorMessage.setDeveloperMessage(exception.getMessage());
        }

        return apiErrorMessage;
    }

}
