/*
 * Replacement for the maker's integration engine, which can't be had here: reads the permits per
 * second of a system (its context path) from the collection rateLimiterConfig, documents
 * { system, permitsPerSecond }, of the MongoDB at the system property mongo.uri.
 */
package com.solbevel.integration.engine.ratelimiter.mongodb;

import com.mongodb.MongoClient;
import com.mongodb.MongoClientURI;
import com.mongodb.client.model.Filters;

import java.net.UnknownHostException;

import org.bson.Document;

public class MongoRateLimiterConfigurator {

	/**
	 * Used when MongoDB holds no configuration for the system.
	 */
	public static final double DEFAULT_PERMITS_PER_SECOND = 1;

	private final String system;

	public MongoRateLimiterConfigurator(String system) {
		this.system = system;
	}

	public double getPermitsPerSecond() throws UnknownHostException {
		MongoClientURI uri = new MongoClientURI(System.getProperty("mongo.uri", "mongodb://localhost:27017/api"));
		try (MongoClient client = new MongoClient(uri)) {
			String database = uri.getDatabase() == null ? "api" : uri.getDatabase();
			Document config = client.getDatabase(database).getCollection("rateLimiterConfig")
					.find(Filters.eq("system", system)).first();
			return config == null ? DEFAULT_PERMITS_PER_SECOND : ((Number) config.get("permitsPerSecond")).doubleValue();
		}
	}
}
