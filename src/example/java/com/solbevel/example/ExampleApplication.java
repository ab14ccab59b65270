/*
 * Builds and runs the example service in-process. start first binds an in-memory MongoDB server on
 * a free port and publishes its URI in the system property mongo.uri. Only then does it build and
 * refresh the Spring context, and wrap the context's ExampleJerseyConfig bean in a Jersey servlet
 * under Jetty. The order matters: the property must exist before refresh, when
 * MongoCommonContextConfig reads it through @Value, and getBean works only on a refreshed context.
 */
package com.solbevel.example;

import com.solbevel.common.rest.api.config.spring.ApiCommonContextConfig;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.glassfish.jersey.servlet.ServletContainer;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

/**
 * Example service, the library's caller: the library's Spring configuration plus this package,
 * served by Jersey's ServletContainer in embedded Jetty on loopback, with an in-memory MongoDB
 * (mongo-java-server) standing in for MongoDB.
 */
@Configuration
@Import(ApiCommonContextConfig.class)
@ComponentScan
public class ExampleApplication {

	public static final String CONTEXT_PATH = "/example";

	public static void main(String[] args) throws Exception {
		// A first argument that isn't a number throws NumberFormatException before anything is
		// started.
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).join();
	}

	/**
	 * Starts MongoDB and the service; port 0 takes a free one.
	 */
	public static Server start(int port) throws Exception {
		MongoServer mongoServer = new MongoServer(new MemoryBackend());
		InetSocketAddress mongoAddress = mongoServer.bind();
		// The path /api names the database, which MongoCommonContextConfig takes for the apiLog
		// collection.
		System.setProperty("mongo.uri", "mongodb://" + mongoAddress.getHostString() + ":" + mongoAddress.getPort() + "/api");

		Server server = new Server(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		ServletContextHandler handler = new ServletContextHandler(server, CONTEXT_PATH);
		AnnotationConfigWebApplicationContext context = new AnnotationConfigWebApplicationContext();
		context.setServletContext(handler.getServletContext());
		context.register(ExampleApplication.class);
		context.refresh();
		// jersey-spring5 looks the Spring context up in this attribute
		handler.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, context);
		handler.addServlet(new ServletHolder(new ServletContainer(context.getBean(ExampleJerseyConfig.class))), "/*");
		server.start();
		return server;
	}
}
