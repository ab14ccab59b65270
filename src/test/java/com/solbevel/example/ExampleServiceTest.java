/*
 * Runs the example service once for the whole class and sends real HTTP requests to it. The tests
 * share the static item map, the rate-limit state and the apiLog collection, so each test creates
 * items with its own codes and doesn't rely on what others stored. The log checks read MongoDB
 * through a second client on the URI that start left in mongo.uri.
 */
package com.solbevel.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.mongodb.MongoClient;
import com.mongodb.MongoClientURI;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.model.Filters;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse;
import java.net.http.HttpResponse.BodyHandlers;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

import org.bson.Document;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Each job of the library through the example service, started in-process on a free port.
 */
class ExampleServiceTest {

	private static final HttpClient CLIENT = HttpClient.newHttpClient();
	private static final ObjectMapper JSON = new ObjectMapper();

	private static Server server;
	private static String base;
	private static MongoClient mongoClient;
	private static MongoCollection<Document> apiLog;

	@BeforeAll
	static void start() throws Exception {
		server = ExampleApplication.start(0);
		// start(0) lets Jetty choose the port, so it is read back from the first connector; base
		// ends in the context path, so test paths are relative to it.
		base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + ExampleApplication.CONTEXT_PATH;
		// Database api is the one named at the end of that URI, where the service writes its logs.
		mongoClient = new MongoClient(new MongoClientURI(System.getProperty("mongo.uri")));
		apiLog = mongoClient.getDatabase("api").getCollection("apiLog");
	}

	@AfterAll
	static void stop() throws Exception {
		mongoClient.close();
		server.stop();
	}

	@Test
	void createsAndReadsItemsAsIndentedJsonWithoutNullFields() throws Exception {
		assertEquals(201, post("/items", "{\"name\":\"Lamp\",\"code\":\"L1\",\"date\":\"2026-12-01\"}").statusCode());

		HttpResponse<String> response = send(request("/items/L1"));
		assertEquals(200, response.statusCode());
		// Checks two-space pretty printing with space-colon-space, and that the date comes back in
		// the same day-only form it was sent in.
		assertTrue(response.body().contains("\n  \"date\" : \"2026-12-01\""), response.body());
		// description was never set, and null fields are left out instead of written as null.
		assertFalse(response.body().contains("description"), response.body());
	}

	@Test
	void rejectsAnImpossibleDateWithItsJacksonMessage() throws Exception {
		HttpResponse<String> response = post("/items", "{\"name\":\"Bad\",\"code\":\"B1\",\"date\":\"2026-02-30\"}");
		// The date names a day its month doesn't have, so parsing is strict: 400 with API-003, and
		// developerMessage quotes the rejected text.
		assertError(response, 400, "API-003");
		assertTrue(JSON.readTree(response.body()).get("developerMessage").asText().contains("2026-02-30"));
	}

	@Test
	void selectsTheFieldsNamedInTheQuery() throws Exception {
		post("/items", "{\"name\":\"Chair\",\"code\":\"C1\",\"date\":\"2026-12-02\"}");

		JsonNode item = JSON.readTree(send(request("/items/C1?fields=name")).body());
		assertEquals("Chair", item.get("name").asText());
		assertFalse(item.has("code"));
		assertFalse(item.has("date"));
	}

	@Test
	void answersErrorsWithTheCatalogBodies() throws Exception {
		assertError(send(request("/items/NONE")), 404, "API-002");
		// An unknown path gives the same 404 body as a missing item.
		assertError(send(request("/nowhere")), 404, "API-002");
		// b=0 makes the division throw ArithmeticException, which comes back as 500 with the
		// generic code API-001.
		assertError(send(request("/ratio?a=1&b=0")), 500, "API-001");

		post("/items", "{\"name\":\"Desk\",\"code\":\"D1\"}");
		// A second create with the same code gets 409 and, like the 500 above, API-001, so code
		// and status must be read together.
		assertError(post("/items", "{\"name\":\"Desk\",\"code\":\"D1\"}"), 409, "API-001");

		HttpResponse<String> notAllowed = send(request("/items").PUT(BodyPublishers.ofString("{}")));
		assertError(notAllowed, 405, "API-004");
		// /items has GET and POST but no PUT: 405 with API-004 and an Allow header naming the
		// methods that exist.
		assertTrue(notAllowed.headers().firstValue("Allow").orElse("").contains("GET"));
	}

	@Test
	void issuesAndChecksTokens() throws Exception {
		HttpResponse<String> login = send(request("/login?user=ana").POST(BodyPublishers.noBody()));
		// The token comes back in a header, not in the body; orElseThrow fails the test when it is
		// missing.
		String token = login.headers().firstValue("X-Auth-Token").orElseThrow();

		HttpResponse<String> me = send(request("/me").header("X-Auth-Token", token));
		assertEquals(200, me.statusCode());
		assertEquals("ana", JSON.readTree(me.body()).get("userCode").asText());
		assertTrue(me.headers().firstValue("X-Auth-Token").isPresent());

		// Missing, blank, altered and malformed tokens all get 401 with API-005.
		assertError(send(request("/me")), 401, "API-005");
		assertError(send(request("/me").header("X-Auth-Token", " ")), 401, "API-005");
		assertError(send(request("/me").header("X-Auth-Token", token + "x")), 401, "API-005");
		assertError(send(request("/me").header("X-Auth-Token", "not-a-token")), 401, "API-005");
	}

	@Test
	void limitsTheRateOfTheContextPath() throws Exception {
		assertEquals(200, send(request("/items-count")).statusCode());
		// The call right after a passing one is refused, so no other test may call /items-count.
		assertError(send(request("/items-count")), 429, "API-006");
	}

	@Test
	void addsCorsHeadersAndCharset() throws Exception {
		HttpResponse<String> response = send(request("/items").header("Access-Control-Request-Headers", "X-Auth-Token"));
		// Access-Control-Request-Headers is echoed back as Access-Control-Allow-Headers, and any
		// origin is allowed.
		assertEquals("*", response.headers().firstValue("Access-Control-Allow-Origin").orElse(null));
		assertEquals("X-Auth-Token", response.headers().firstValue("Access-Control-Allow-Headers").orElse(null));
		assertTrue(response.headers().firstValue("Content-Type").orElse("").toLowerCase().endsWith(";charset=utf-8"));
	}

	@Test
	void savesLoggedExchangesWithRequestAndResponse() throws Exception {
		post("/items", "{\"name\":\"Table\",\"code\":\"T1\"}");
		// The created item is found through the code inside the logged body, which shows the JSON
		// response was stored parsed.
		Document created = apiLog.find(Filters.eq("response.parsedEntity.code", "T1")).first();
		assertEquals("POST", created.get("request", Document.class).getString("httpMethod"));

		assertEquals(204, send(request("/items/T1").DELETE()).statusCode());
		Document deleted = apiLog.find(Filters.eq("request.uri", base + "/items/T1")).first();
		assertEquals("DELETE", deleted.get("request", Document.class).getString("httpMethod"));
		assertEquals(204, deleted.get("response", Document.class).getInteger("httpStatusCode"));
	}

	@Test
	void compressesGZipAnswersAndLogsThemUncompressed() throws Exception {
		post("/items", "{\"name\":\"Rug\",\"code\":\"R1\"}");
		// Read as bytes, since HttpClient does not undo Content-Encoding; the test decompresses
		// the body itself.
		HttpResponse<byte[]> response = CLIENT.send(request("/items-export").build(), BodyHandlers.ofByteArray());
		assertEquals("gzip", response.headers().firstValue("Content-Encoding").orElse(null));
		String body = new String(new GZIPInputStream(new ByteArrayInputStream(response.body())).readAllBytes(), StandardCharsets.UTF_8);

		Document logged = apiLog.find(Filters.eq("request.uri", base + "/items-export")).first();
		Object parsedEntity = logged.get("response", Document.class).get("parsedEntity");
		// The log's parsedEntity, written back to JSON, must equal the decompressed body: the log
		// holds the body before compression.
		assertEquals(JSON.readTree(body), JSON.readTree(JSON.writeValueAsString(parsedEntity)));
	}

	@Test
	void setsCacheControlFromTheAnnotations() throws Exception {
		post("/items", "{\"name\":\"Vase\",\"code\":\"V1\"}");
		assertEquals("max-age=7200", send(request("/items/V1")).headers().firstValue("Cache-Control").orElse(null));
		assertEquals("no-cache", send(request("/items")).headers().firstValue("Cache-Control").orElse(null));
	}

	@Test
	void describesTheEntitiesInTheWadlGrammar() throws Exception {
		// The WADL points to its first grammar file, and that file declares the item element from
		// Item's @XmlRootElement.
		assertTrue(send(request("/application.wadl")).body().contains("application.wadl/xsd0.xsd"));
		assertTrue(send(request("/application.wadl/xsd0.xsd")).body().contains("<xs:element name=\"item\""));
	}

	private static HttpRequest.Builder request(String path) {
		return HttpRequest.newBuilder(URI.create(base + path));
	}

	private static HttpResponse<String> send(HttpRequest.Builder request) throws Exception {
		return CLIENT.send(request.build(), BodyHandlers.ofString());
	}

	private static HttpResponse<String> post(String path, String json) throws Exception {
		return send(request(path).header("Content-Type", "application/json").POST(BodyPublishers.ofString(json)));
	}

	/**
	 * Checks the HTTP status, then that the JSON error body repeats it and carries the expected
	 * catalog code; the body serves as the failure message for the status check.
	 */
	private static void assertError(HttpResponse<String> response, int status, String code) throws Exception {
		assertEquals(status, response.statusCode(), response.body());
		JsonNode error = JSON.readTree(response.body());
		assertEquals(code, error.get("code").asText());
		assertEquals(status, error.get("status").asInt());
	}
}
