/*
 * Both beans come from the one mongo.uri value. apiLogService reaches the client through
 * mongoClient(), which in a @Configuration class returns the singleton bean, so only one client
 * exists and Spring closes it with the context.
 */
package com.solbevel.common.rest.mongo.config.spring;

import com.solbevel.common.rest.mongo.service.ApiLogService;
import com.solbevel.common.rest.mongo.service.impl.ApiLogServiceImpl;
import com.mongodb.MongoClient;
import com.mongodb.MongoClientURI;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * MongoDB connection at the address of mongo.uri; the API logs go to the collection apiLog of the
 * URI's database, "api" when the URI names none. The client connects on first use.
 */
@Configuration
public class MongoCommonContextConfig {

	@Value("${mongo.uri:mongodb://localhost:27017/api}")
	private String mongoUri;

	@Bean(destroyMethod = "close")
	public MongoClient mongoClient() {
		return new MongoClient(new MongoClientURI(mongoUri));
	}

	@Bean
	public ApiLogService apiLogService() {
		// The URI is parsed a second time only for its database name; a URI ending in /logs would
		// send the logs to database logs.
		String database = StringUtils.defaultIfEmpty(new MongoClientURI(mongoUri).getDatabase(), "api");
		return new ApiLogServiceImpl(mongoClient().getDatabase(database).getCollection("apiLog"));
	}
}
