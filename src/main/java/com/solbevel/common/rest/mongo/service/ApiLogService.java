package com.solbevel.common.rest.mongo.service;

import com.solbevel.common.rest.mongo.error.MongoServiceException;
import com.solbevel.common.rest.mongo.model.log.ApiRequestLog;
import com.solbevel.common.rest.mongo.model.log.ApiResponseLog;

/**
 * Keeps the logged API exchanges in MongoDB.
 */
public interface ApiLogService {

	/**
	 * Stores request and response as one document; either may be null.
	 */
	void save(ApiRequestLog apiRequestLog, ApiResponseLog apiResponseLog) throws MongoServiceException;
}
