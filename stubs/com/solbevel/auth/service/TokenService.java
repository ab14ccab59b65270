/*
 * Replacement for the maker's authentication library, which can't be had here: issues and checks
 * the tokens of the X-Auth-Token header.
 */
package com.solbevel.auth.service;

import com.solbevel.auth.token.TokenInfo;

public interface TokenService {

	/**
	 * @param expiration expiry in epoch seconds
	 */
	String generateToken(TokenInfo tokenInfo, long expiration);

	/**
	 * @throws com.solbevel.auth.exception.TokenRuntimeException for a malformed, badly signed or
	 *         expired token
	 */
	TokenInfo decodeToken(String token);
}
