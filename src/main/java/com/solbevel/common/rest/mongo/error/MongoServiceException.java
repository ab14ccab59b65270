/*
 * Checked, so callers of ApiLogService.save must handle a failed write; the driver's exception
 * stays as cause.
 */
package com.solbevel.common.rest.mongo.error;

/**
 * Thrown when MongoDB fails to store or read a document.
 */
public class MongoServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	public MongoServiceException(String message, Throwable cause) {
		super(message, cause);
	}
}
