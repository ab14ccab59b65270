/*
 * Gives JAX-RS one shared Jackson ObjectMapper, built once after Spring injection, that indents
 * output, omits null fields and writes dates as text in a configurable pattern. It returns the
 * same mapper for every requested type.
 */
package com.solbevel.common.rest.api.contextresolvers;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.solbevel.common.rest.api.utils.Constants;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import javax.annotation.PostConstruct;
import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.Provider;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

@Provider
@Component
public class JacksonObjectMapperContextResolver implements ContextResolver<ObjectMapper> {

    @Value("${date.format:yyyy-MM-dd}")
    private String dateFormat;

    /**
     * Null until createDefaultMapper runs; getContext returns whatever is stored here.
     */
    ObjectMapper defaultObjectMapper;

    @Override
    public ObjectMapper getContext(Class<?> type) {
        return defaultObjectMapper;
    }

    @PostConstruct
    public void createDefaultMapper() {

        defaultObjectMapper = new ObjectMapper();

        defaultObjectMapper.enable(SerializationFeature.INDENT_OUTPUT);
        defaultObjectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);

        DateFormat dateFormatMapper = new SimpleDateFormat(getDateFormat());
        // Non-lenient parsing rejects out-of-range values, such as month 13, instead of rolling
        // them into the next year.
        dateFormatMapper.setLenient(false);
        defaultObjectMapper.setDateFormat(dateFormatMapper);
        defaultObjectMapper.disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);

    }

    /**
     * An empty injected value, as from "date.format=" with nothing after it, falls back to
     * Constants.DEFAULT_DATE_FORMAT. The field is overwritten, so later calls also get the
     * fallback.
     */
    private String getDateFormat() {
        if (StringUtils.isEmpty(dateFormat)) {
            dateFormat = Constants.DEFAULT_DATE_FORMAT;
        }

        return dateFormat;
    }

}
