/*
 * Replacement for the maker's integration engine, which can't be had here: the rate limiter of one
 * system.
 */
package com.solbevel.integration.engine.ratelimiter;

public interface SystemRateLimiter {

	/**
	 * Takes a permit for the user at once, or returns false when none is free.
	 */
	boolean acquire(String userCode);
}
