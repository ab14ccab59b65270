/*
 * Fixed catalog of API error kinds, each pairing an HTTP status with a stable error code, a short
 * message and a developer message. Exception mappers turn an entry into a response body through
 * the converter.
 */
package com.solbevel.common.rest.api.error;

import javax.ws.rs.core.Response;

public enum ApiErrorCatalog {

    /**
     * Statuses come from JAX-RS Response.Status, so this entry yields 500, NOT_FOUND 404,
     * BAD_REQUEST 400, METHOD_NOT_ALLOWED 405 and UNAUTHORIZED 401.
     */
    GENERIC_ERROR(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(), "API-001", "Unknown error", "An unexpected error has occurred. Please contact the technical support team."),

    RESOURCE_NOT_FOUND_ERROR(Response.Status.NOT_FOUND.getStatusCode(), "API-002", "Not Found", "The resources was not found"),

    VALIDATION_ERROR(Response.Status.BAD_REQUEST.getStatusCode(), "API-003", "Validation error", "The request is not valid"),
    
    NOT_ALLOWED_ERROR(Response.Status.METHOD_NOT_ALLOWED.getStatusCode(), "API-004", "Method not allowed", "The HTTP method is not allowed"),
    
    NOT_AUTHORIZED_ERROR(Response.Status.UNAUTHORIZED.getStatusCode(), "API-005", "Unauthorized", "Invalid authorization information received"),

    /**
     * TOO_MANY_REQUESTS resolves to 429.
     */
    RATE_LIMIT_ERROR(Response.Status.TOO_MANY_REQUESTS.getStatusCode(), "API-006", "Too Many Requests", "Rate limit exceeded");

    /**
     * These fields are set only in the constructor and have no setters, so each entry's values are
     * fixed.
     */
    private int httpStatus;

    private String code;

    private String message;

    private String developerMessage;

    private ApiErrorCatalog(int httpStatus, String code, String message, String developerMessage) {
        this.httpStatus = httpStatus;
        this.code = code;
        this.message = message;
        this.developerMessage = developerMessage;
    }

    public String getDeveloperMessage() {
        return developerMessage;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getHttpStatus() {
        return this.httpStatus;
    }
}
