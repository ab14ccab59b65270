package com.solbevel.common.rest.api.utils;

/**
 * Constantes usadas por los servicios REST.
 */
public class Constants {

	/**
	 * Nombre de la propiedad de la request donde se almacena, para utilizarla posteriormente en las
	 * respuestas, la información de una request.
	 */
	public static final String API_REQUEST_LOG_PROPERTY = "apiRequestLog";

	/**
	 * Nombre de la propiedad de la request donde se almacena, para utilizarla posteriormente,
	 * la información de una response.
	 */
	public static final String API_RESPONSE_LOG_PROPERTY = "apiResponseLog";

	/**
	 * Nombre del cabezal donde se inserta el token.
	 */
	public static final String AUTH_HEADER_TOKEN = "X-Auth-Token";

	/**
	 * Formato de fecha predeterminado.
	 */
	public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";

}
