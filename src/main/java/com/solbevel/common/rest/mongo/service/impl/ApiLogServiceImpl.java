/*
 * Turns the two log beans into one BSON document with request and response subdocuments, each
 * present only when its bean isn't null, and inserts it into the collection
 * MongoCommonContextConfig hands in. The driver's MongoException is rethrown as the checked
 * MongoServiceException.
 */
package com.solbevel.common.rest.mongo.service.impl;

import com.solbevel.common.rest.mongo.error.MongoServiceException;
import com.solbevel.common.rest.mongo.model.log.ApiRequestLog;
import com.solbevel.common.rest.mongo.model.log.ApiResponseLog;
import com.solbevel.common.rest.mongo.service.ApiLogService;
import com.mongodb.MongoException;
import com.mongodb.client.MongoCollection;

import org.bson.Document;

public class ApiLogServiceImpl implements ApiLogService {

	private final MongoCollection<Document> collection;

	public ApiLogServiceImpl(MongoCollection<Document> collection) {
		this.collection = collection;
	}

	@Override
	public void save(ApiRequestLog apiRequestLog, ApiResponseLog apiResponseLog) throws MongoServiceException {
		Document document = new Document();
		// With both halves null, a document with nothing but the _id the driver adds is still
		// inserted.
		if (apiRequestLog != null) {
			// The driver encodes the header map as a nested document and the Date as a BSON date.
			document.append("request", new Document("dateTime", apiRequestLog.getDateTime())
					.append("httpMethod", apiRequestLog.getHttpMethod())
					.append("uri", apiRequestLog.getUri())
					.append("headers", apiRequestLog.getHeaders()));
		}
		if (apiResponseLog != null) {
			// a parsed JSON array stays an array, as a value of a Document
			document.append("response", new Document("dateTime", apiResponseLog.getDateTime())
					.append("httpStatusCode", apiResponseLog.getHttpStatusCode())
					.append("mediaType", apiResponseLog.getMediaType())
					.append("headers", apiResponseLog.getHeaders())
					.append("parsedEntity", apiResponseLog.getParsedEntity())
					.append("unparsedEntity", apiResponseLog.getUnparsedEntity()));
		}

		try {
			collection.insertOne(document);
		} catch (MongoException e) {
			throw new MongoServiceException("Failed to save the API log", e);
		}
	}
}
