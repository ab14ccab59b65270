/*
 * Replacement for the maker's authentication library, which can't be had here: the information
 * carried inside a token.
 */
package com.solbevel.auth.token;

public class TokenInfo {

	private String userCode;

	public TokenInfo() {
	}

	public TokenInfo(String userCode) {
		this.userCode = userCode;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
}
