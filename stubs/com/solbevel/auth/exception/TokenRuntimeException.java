/*
 * Replacement for the maker's authentication library, which can't be had here: a token that can't
 * be read, is badly signed or has expired.
 */
package com.solbevel.auth.exception;

public class TokenRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public TokenRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}
}
