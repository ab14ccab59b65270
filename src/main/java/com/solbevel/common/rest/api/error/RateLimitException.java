/*
 * WebApplicationException subtype that RateLimitExceptionMapper turns into a 429 JSON response.
 */
package com.solbevel.common.rest.api.error;

import javax.ws.rs.WebApplicationException;

public class RateLimitException extends WebApplicationException {
}
