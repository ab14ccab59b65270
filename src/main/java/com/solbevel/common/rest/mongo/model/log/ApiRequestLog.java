/*
 * Filled by CustomLoggingRequestFilter and written by ApiLogServiceImpl, field by field, as the
 * request subdocument.
 */
package com.solbevel.common.rest.mongo.model.log;

import java.util.Date;
import java.util.Map;

/**
 * Request half of a logged exchange.
 */
public class ApiRequestLog {

	private Date dateTime;

	private String httpMethod;

	private String uri;

	/**
	 * One entry per header name, with several values joined by commas, so the original split of
	 * values is lost.
	 */
	private Map<String, String> headers;

	public Date getDateTime() {
		return dateTime;
	}

	public void setDateTime(Date dateTime) {
		this.dateTime = dateTime;
	}

	public String getHttpMethod() {
		return httpMethod;
	}

	public void setHttpMethod(String httpMethod) {
		this.httpMethod = httpMethod;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}
}
