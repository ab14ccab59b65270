package com.solbevel.common.rest.api.resource;

import com.solbevel.auth.service.TokenService;
import com.solbevel.auth.token.TokenInfo;
import com.solbevel.common.rest.api.filters.AuthenticationRequestFilter;
import com.solbevel.common.rest.api.utils.Constants;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.container.ContainerRequestContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

/**
 * Clase base REQUERIDA de los servicios REST que necesitan autenticación y que regeneran el
 * token. Al extender de esta clase se pueden utilizar el campo {@link #token} y el método
 * {@link #createToken(TokenInfo)}.
 */
public class ApiBaseSecuredResource {

	@HeaderParam(Constants.AUTH_HEADER_TOKEN)
	protected String token;

	@Autowired
	private TokenService tokenService;

	/**
	 * Kept as text and parsed on every token creation.
	 */
	@Value("${token.expiration.seconds:1800}")
	private String tokenTimeOut; // 1800 seconds = 30 minutes

	protected ApiBaseSecuredResource() {}

	/**
	 * Genera un nuevo token a partir de un objeto "tokenInfo" y lo guarda en el campo {@link #token}.
	 * @param tokenInfo POJO con la información.
	 */
	protected void createToken(TokenInfo tokenInfo) {
		// Expiry is absolute epoch seconds: at 1,700,000,000 s with the default 1800 it is
		// 1,700,001,800. A non-numeric timeout throws NumberFormatException here, and the header
		// token is replaced.
		token = tokenService.generateToken(tokenInfo,
				System.currentTimeMillis() / 1000L + Long.valueOf(tokenTimeOut));
	}

	/**
	 * Obtener el {@link TokenInfo TokenInfo de la petición}.
	 * 
	 * @param containerRequestContext Contexto de la petición.
	 * @return Objeto TokenInfo con la información del usuario.
	 */
	protected TokenInfo getTokenInfo(ContainerRequestContext containerRequestContext) {
		// Returns null when no "TOKEN_INFO" property was set on the request; any other stored type
		// fails the cast.
		return (TokenInfo) containerRequestContext.getProperty(AuthenticationRequestFilter.TOKEN_INFO_PROPERTY);
	}

}
