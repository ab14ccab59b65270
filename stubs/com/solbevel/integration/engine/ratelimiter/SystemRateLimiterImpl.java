/*
 * Replacement for the maker's integration engine, which can't be had here: one Guava RateLimiter
 * per user code, at the permits per second of the system.
 */
package com.solbevel.integration.engine.ratelimiter;

import com.google.common.util.concurrent.RateLimiter;
import com.solbevel.integration.engine.ratelimiter.mongodb.MongoRateLimiterConfigurator;

import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SystemRateLimiterImpl implements SystemRateLimiter {

	private final double permitsPerSecond;

	private final Map<String, RateLimiter> limiters = new ConcurrentHashMap<>();

	private SystemRateLimiterImpl(double permitsPerSecond) {
		this.permitsPerSecond = permitsPerSecond;
	}

	public static SystemRateLimiter create(MongoRateLimiterConfigurator configurator) throws UnknownHostException {
		return new SystemRateLimiterImpl(configurator.getPermitsPerSecond());
	}

	@Override
	public boolean acquire(String userCode) {
		return limiters.computeIfAbsent(userCode, code -> RateLimiter.create(permitsPerSecond)).tryAcquire();
	}
}
