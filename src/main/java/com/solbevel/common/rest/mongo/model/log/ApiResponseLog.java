/*
 * Written by ApiLogServiceImpl as the response subdocument of a log entry, next to the request
 * half.
 */
package com.solbevel.common.rest.mongo.model.log;

import com.mongodb.DBObject;

import java.util.Date;
import java.util.Map;

/**
 * Response half of a logged exchange; the body is kept parsed when it is JSON, else as text.
 */
public class ApiResponseLog {

	private Date dateTime;

	/**
	 * An int, so a log whose status was never set stores 0.
	 */
	private int httpStatusCode;

	private String mediaType;

	private Map<String, String> headers;

	/**
	 * A DBObject can hold a JSON object or, as a list, a JSON array; stored this way, the body can
	 * be queried by field, as with response.parsedEntity.code in ExampleServiceTest.
	 */
	private DBObject parsedEntity;

	private String unparsedEntity;

	public Date getDateTime() {
		return dateTime;
	}

	public void setDateTime(Date dateTime) {
		this.dateTime = dateTime;
	}

	public int getHttpStatusCode() {
		return httpStatusCode;
	}

	public void setHttpStatusCode(int httpStatusCode) {
		this.httpStatusCode = httpStatusCode;
	}

	public String getMediaType() {
		return mediaType;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

	public DBObject getParsedEntity() {
		return parsedEntity;
	}

	public void setParsedEntity(DBObject parsedEntity) {
		this.parsedEntity = parsedEntity;
	}

	public String getUnparsedEntity() {
		return unparsedEntity;
	}

	public void setUnparsedEntity(String unparsedEntity) {
		this.unparsedEntity = unparsedEntity;
	}
}
