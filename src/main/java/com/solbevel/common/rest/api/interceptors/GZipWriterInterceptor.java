/*
 * Swaps the entity stream for a tee that writes every byte both into a gzip stream over the real
 * output and into a memory buffer. The remaining interceptors and the body writer then write
 * through it, and the gzip data is finished afterwards. The buffer holds the whole uncompressed
 * body in memory.
 */
package com.solbevel.common.rest.api.interceptors;

import com.solbevel.common.rest.api.annotations.GZip;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import javax.annotation.Priority;
import javax.ws.rs.Priorities;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.ext.Provider;
import javax.ws.rs.ext.WriterInterceptor;
import javax.ws.rs.ext.WriterInterceptorContext;

import org.apache.commons.io.output.TeeOutputStream;

/**
 * Compresses the body. Runs before CustomLoggingInterceptor (5000) and keeps an uncompressed copy
 * of the body under "streamWithoutGzip" for its log.
 */
@Provider
@Priority(Priorities.ENTITY_CODER)
@GZip
public class GZipWriterInterceptor implements WriterInterceptor {

	@Override
	public void aroundWriteTo(WriterInterceptorContext context) throws WebApplicationException, IOException {
		context.getHeaders().putSingle(HttpHeaders.CONTENT_ENCODING, "gzip");

		ByteArrayOutputStream streamWithoutGzip = new ByteArrayOutputStream();
		context.setProperty("streamWithoutGzip", streamWithoutGzip);
		GZIPOutputStream gzipStream = new GZIPOutputStream(context.getOutputStream());
		context.setOutputStream(new TeeOutputStream(gzipStream, streamWithoutGzip));

		context.proceed();
		// finish writes the gzip trailer without closing the container's stream; without it the
		// client gets a truncated gzip body.
		gzipStream.finish();
	}
}
