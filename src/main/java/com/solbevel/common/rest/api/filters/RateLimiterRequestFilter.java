/*
 * Checks each request against a system rate limiter and throws RateLimitException when no permit
 * is granted. The limiter is built once, on the first request, from the servlet context path and a
 * Mongo-backed configuration, and then shared by all later requests through this instance.
 */
package com.solbevel.common.rest.api.filters;

import com.solbevel.common.rest.api.annotations.RateLimited;
import com.solbevel.common.rest.api.error.RateLimitException;
import com.solbevel.integration.engine.ratelimiter.SystemRateLimiter;
import com.solbevel.integration.engine.ratelimiter.SystemRateLimiterImpl;
import com.solbevel.integration.engine.ratelimiter.mongodb.MongoRateLimiterConfigurator;

import java.net.UnknownHostException;

import javax.annotation.Priority;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.core.Context;
import javax.ws.rs.ext.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RateLimited
@Provider
@Priority(100)
public class RateLimiterRequestFilter implements ContainerRequestFilter {

	private static final Logger LOGGER = LoggerFactory.getLogger(RateLimiterRequestFilter.class);
	
	private SystemRateLimiter rateLimiter;
	
	@Context
	private HttpServletRequest servletRequest;
	
	@Override
	public void filter(ContainerRequestContext requestContext) {
		// Every request passes the same constant user code, so all requests draw from one shared
		// limit.
		if (!validatePermitLimit("")) {
			throw new RateLimitException();
		}
	}

	private boolean validatePermitLimit(String userCode) {
		// Stays false if building the limiter fails, so an UnknownHostException rejects the
		// request instead of letting it through.
		boolean isAllowed = false;
		try {
			// created lazily, the context path is only known once a request arrives
			synchronized (this) {
				if (rateLimiter == null) {
					String contextPath = servletRequest.getContextPath();
					rateLimiter = getSystemRateLimiter(contextPath);
				}
			}
			
			// acquire runs outside the lock.
			isAllowed = rateLimiter.acquire(userCode);
		} catch (UnknownHostException e) {
			LOGGER.error(e.getMessage(), e);
		}

		return isAllowed;
	}

	/**
	 * Builds a new limiter on every call; this class calls it only once, during lazy
	 * initialization.
	 */
	public SystemRateLimiter getSystemRateLimiter(String contextPath) throws UnknownHostException {
		return SystemRateLimiterImpl.create(new MongoRateLimiterConfigurator(contextPath));
	}
}
