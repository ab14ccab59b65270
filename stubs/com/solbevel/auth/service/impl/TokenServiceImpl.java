/*
 * Replacement for the maker's authentication library, which can't be had here: signed JWTs (HMAC
 * SHA-256, java-jwt) with a key made when the service is created, so tokens last as long as it.
 */
package com.solbevel.auth.service.impl;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTVerificationException;
import com.solbevel.auth.exception.TokenRuntimeException;
import com.solbevel.auth.service.TokenService;
import com.solbevel.auth.token.TokenInfo;

import java.security.SecureRandom;
import java.util.Date;

public class TokenServiceImpl implements TokenService {

	private final Algorithm algorithm;

	public TokenServiceImpl() {
		byte[] key = new byte[32];
		new SecureRandom().nextBytes(key);
		algorithm = Algorithm.HMAC256(key);
	}

	@Override
	public String generateToken(TokenInfo tokenInfo, long expiration) {
		return JWT.create().withSubject(tokenInfo.getUserCode()).withExpiresAt(new Date(expiration * 1000L))
				.sign(algorithm);
	}

	@Override
	public TokenInfo decodeToken(String token) {
		try {
			return new TokenInfo(JWT.require(algorithm).build().verify(token).getSubject());
		} catch (JWTVerificationException e) {
			throw new TokenRuntimeException("Invalid token", e);
		}
	}
}
