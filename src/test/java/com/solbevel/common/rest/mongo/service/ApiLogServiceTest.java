/*
 * Checks ApiLogServiceImpl over the real wire protocol: an in-memory MongoDB server on a free
 * local port, one exchange saved, and the stored document read back to see that headers and parsed
 * entity return as nested documents.
 */
package com.solbevel.common.rest.mongo.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solbevel.common.rest.mongo.model.log.ApiRequestLog;
import com.solbevel.common.rest.mongo.model.log.ApiResponseLog;
import com.solbevel.common.rest.mongo.service.impl.ApiLogServiceImpl;
import com.mongodb.BasicDBObject;
import com.mongodb.MongoClient;
import com.mongodb.ServerAddress;
import com.mongodb.client.MongoCollection;

import java.util.Collections;
import java.util.Date;

import org.bson.Document;
import org.junit.jupiter.api.Test;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

class ApiLogServiceTest {

	@Test
	void savesBothHalvesOfAnExchangeAsOneDocument() throws Exception {
		MongoServer server = new MongoServer(new MemoryBackend());
		// bind() picks a free port; try-with-resources closes the client before the finally block
		// shuts the server down.
		try (MongoClient client = new MongoClient(new ServerAddress(server.bind()))) {
			MongoCollection<Document> collection = client.getDatabase("api").getCollection("apiLog");

			ApiRequestLog request = new ApiRequestLog();
			request.setDateTime(new Date());
			request.setHttpMethod("GET");
			request.setUri("http://localhost/example/items/A1");
			request.setHeaders(Collections.singletonMap("Accept", "application/json"));
			ApiResponseLog response = new ApiResponseLog();
			// Date, media type and unparsedEntity stay null and are stored as null fields, which
			// the assertions don't touch.
			response.setHttpStatusCode(200);
			response.setParsedEntity(new BasicDBObject("code", "A1"));

			new ApiLogServiceImpl(collection).save(request, response);

			// The collection is new, so the first document is the one just saved.
			Document saved = collection.find().first();
			Document savedRequest = saved.get("request", Document.class);
			assertEquals("GET", savedRequest.getString("httpMethod"));
			assertEquals("application/json", savedRequest.get("headers", Document.class).getString("Accept"));
			Document savedResponse = saved.get("response", Document.class);
			assertEquals(200, savedResponse.getInteger("httpStatusCode"));
			assertEquals("A1", savedResponse.get("parsedEntity", Document.class).getString("code"));
		} finally {
			server.shutdownNow();
		}
	}
}
