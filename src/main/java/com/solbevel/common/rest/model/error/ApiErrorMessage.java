/*
 * Bean sent as the JSON error body. The tests read code (a catalog code such as API-002), status,
 * and developerMessage, which carries the underlying exception's text, e.g. Jackson's message
 * naming a rejected value.
 */
package com.solbevel.common.rest.model.error;

/**
 * JSON error body; status repeats the HTTP status of the response.
 */
public class ApiErrorMessage {

	private String code;

	private String message;

	private String developerMessage;

	private int status;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getDeveloperMessage() {
		return developerMessage;
	}

	public void setDeveloperMessage(String developerMessage) {
		this.developerMessage = developerMessage;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
