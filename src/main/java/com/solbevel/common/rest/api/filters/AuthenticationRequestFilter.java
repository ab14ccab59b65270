/*
 * Rejects a request unless it carries an X-Auth-Token header that the token service can decode,
 * and stores the decoded TokenInfo as a request property for later stages. It applies to resources
 * bound through the Secured annotation and runs at authentication priority, ahead of user-priority
 * request filters.
 */
package com.solbevel.common.rest.api.filters;

import com.solbevel.auth.exception.TokenRuntimeException;
import com.solbevel.auth.service.TokenService;
import com.solbevel.auth.token.TokenInfo;
import com.solbevel.common.rest.api.annotations.Secured;

import java.io.IOException;

import javax.annotation.Priority;
import javax.ws.rs.NotAuthorizedException;
import javax.ws.rs.Priorities;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.ext.Provider;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

@Secured
@Provider
@Priority(Priorities.AUTHENTICATION)
public class AuthenticationRequestFilter implements ContainerRequestFilter {

	public static final String AUTH_TOKEN_HEADER = "X-Auth-Token";
	public static final String TOKEN_INFO_PROPERTY = "TOKEN_INFO";

	@Autowired
	private TokenService tokenService;

	@Override
	public void filter(ContainerRequestContext requestContext) throws IOException {
		// StringUtils.trim returns null for a null input, so a missing header reaches the null
		// check below, while an all-whitespace header trims to empty and goes on to decodeToken.
		String authTokenValue = StringUtils.trim(requestContext.getHeaderString(AUTH_TOKEN_HEADER));

		if (authTokenValue == null) {
			throw new NotAuthorizedException("X-Auth-Token header not found");
		}

		try {
			TokenInfo tokenInfo = this.tokenService.decodeToken(authTokenValue);
			// Later code reads the decoded token under this key.
			requestContext.setProperty(TOKEN_INFO_PROPERTY, tokenInfo);
		} catch (TokenRuntimeException | IllegalStateException e) {
			// Both decode failure kinds become a 401 that keeps the original cause.
			throw new NotAuthorizedException("Not authorized", e);
		}
	}
}
