/*
 * Example endpoints over one shared map of items keyed by code. Each method carries the library
 * annotation whose effect ExampleServiceTest checks: cache headers, request logging, gzip, rate
 * limiting or token checks. login and me send the inherited token field, read right after
 * createToken, in the auth header, so that call must come first.
 */
package com.solbevel.example;

import com.solbevel.auth.token.TokenInfo;
import com.solbevel.common.rest.api.annotations.CacheControlMaxAge;
import com.solbevel.common.rest.api.annotations.CacheControlNoCache;
import com.solbevel.common.rest.api.annotations.GZip;
import com.solbevel.common.rest.api.annotations.Log;
import com.solbevel.common.rest.api.annotations.RateLimited;
import com.solbevel.common.rest.api.annotations.Secured;
import com.solbevel.common.rest.api.resource.ApiBaseSecuredResource;
import com.solbevel.common.rest.api.utils.Constants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Request-scoped, since the base class keeps the request's token in a field.
 */
@Component
@Scope("request")
@Path("/")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public class ItemResource extends ApiBaseSecuredResource {

	/**
	 * Static because a request-scoped bean is created anew for every request; concurrent because
	 * requests run in parallel. Items live only as long as the JVM.
	 */
	private static final Map<String, Item> ITEMS = new ConcurrentHashMap<>();

	@GET
	@Path("items")
	@CacheControlNoCache
	public Collection<Item> list() {
		return ITEMS.values();
	}

	@GET
	@Path("items/{code}")
	@CacheControlMaxAge(time = 2, unit = TimeUnit.HOURS)
	public Item get(@PathParam("code") String code) {
		Item item = ITEMS.get(code);
		if (item == null) {
			throw new NotFoundException();
		}
		return item;
	}

	@POST
	@Path("items")
	@Log
	public Response create(Item item) {
		// putIfAbsent checks and inserts in one atomic step, so of two concurrent creates with one
		// code exactly one gets 201 and the other 409, and a stored item is never replaced. A null
		// code throws NullPointerException, as ConcurrentHashMap takes no null keys.
		if (ITEMS.putIfAbsent(item.getCode(), item) != null) {
			throw new WebApplicationException(Response.Status.CONFLICT);
		}
		return Response.status(Response.Status.CREATED).entity(item).build();
	}

	@DELETE
	@Path("items/{code}")
	@Log
	public void delete(@PathParam("code") String code) {
		if (ITEMS.remove(code) == null) {
			throw new NotFoundException();
		}
	}

	@GET
	@Path("items-export")
	@Log
	@GZip
	public Collection<Item> export() {
		// A copy, so items added or removed while the body is being written don't change it.
		return new ArrayList<>(ITEMS.values());
	}

	@GET
	@Path("items-count")
	@Produces(MediaType.TEXT_PLAIN)
	@RateLimited
	public String count() {
		return String.valueOf(ITEMS.size());
	}

	/**
	 * A missing a or b arrives as 0, the JAX-RS default for an int parameter.
	 */
	@GET
	@Path("ratio")
	@Produces(MediaType.TEXT_PLAIN)
	public String ratio(@QueryParam("a") int a, @QueryParam("b") int b) {
		// b=0 fails unexpectedly
		return String.valueOf(a / b);
	}

	@POST
	@Path("login")
	public Response login(@QueryParam("user") String user) {
		TokenInfo tokenInfo = new TokenInfo(user);
		createToken(tokenInfo);
		return Response.ok(tokenInfo).header(Constants.AUTH_HEADER_TOKEN, token).build();
	}

	@GET
	@Path("me")
	@Secured
	public Response me(@Context ContainerRequestContext requestContext) {
		TokenInfo tokenInfo = getTokenInfo(requestContext);
		createToken(tokenInfo);
		return Response.ok(tokenInfo).header(Constants.AUTH_HEADER_TOKEN, token).build();
	}
}
