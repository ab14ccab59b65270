/*
 * Copies the four fields of a catalog entry into a new ApiErrorMessage, so each caller gets its
 * own object it can change without touching the shared enum constant.
 */
package com.solbevel.common.rest.api.error;

import com.solbevel.common.rest.model.error.ApiErrorMessage;

import org.springframework.core.convert.converter.Converter;

public class ApiErrorCatalogToApiErrorMessageConverter implements Converter<ApiErrorCatalog, ApiErrorMessage> {
	
    @Override
    public ApiErrorMessage convert(ApiErrorCatalog errorCatalog) {
        ApiErrorMessage errorMessage = new ApiErrorMessage();
        errorMessage.setCode(errorCatalog.getCode());
        errorMessage.setMessage(errorCatalog.getMessage());
        errorMessage.setDeveloperMessage(errorCatalog.getDeveloperMessage());
        errorMessage.setStatus(errorCatalog.getHttpStatus());

        return errorMessage;
    }

}
