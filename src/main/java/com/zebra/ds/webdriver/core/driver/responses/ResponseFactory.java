/*
 * Builds NanoHTTPD responses that each carry CORS headers so browser pages on other origins can
 * read them. The error builders echo an origin given by the caller, while the standard builders
 * and the one built from `a` echo the request's own "origin" header and add nosniff. The preflight
 * reply instead allows any origin. The JSON and MIME-typed variants layer on top of the plain
 * standard builder.
 */
package com.zebra.ds.webdriver.core.driver.responses;

import com.zebra.ds.webdriver.a.b.a;

import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response;
import fi.iki.elonen.NanoHTTPD.Response.Status;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static fi.iki.elonen.NanoHTTPD.newFixedLengthResponse;

public class ResponseFactory {


	private static final Logger log = LoggerFactory.getLogger(ResponseFactory.class.getName());

    public static final String MIME_PLAINTEXT = "text/plain";
	public static final String MIME_HTML = "text/html";
	public static final String MIME_JSON = "application/json";


	/**
	 * Returns a 401 whose plain-text body is the error message; a specific origin is echoed
	 * because browsers reject credentialed CORS responses that use a wildcard origin.
	 */
	public static Response GetUnAuthorizedResponse(String Error, String Origin){
		log.error("Creating error response for Error: " + Error);

		Response baseResponse = newFixedLengthResponse(Status.UNAUTHORIZED, MIME_PLAINTEXT, Error);
		baseResponse.addHeader("Access-Control-Allow-Credentials", "true");
		baseResponse.addHeader("Access-Control-Allow-Origin", Origin);
		
		return baseResponse;
				
	}
	
	/**
	 * Same shape as the unauthorized response but with status 500.
	 */
	public static Response GetErrorResponse(String Error, String Origin){

		log.error("Creating error response for Error: " + Error);
		
        Response baseResponse = newFixedLengthResponse(Status.INTERNAL_ERROR, MIME_PLAINTEXT, Error);
		baseResponse.addHeader("Access-Control-Allow-Credentials", "true");
		baseResponse.addHeader("Access-Control-Allow-Origin", Origin);

		return baseResponse;
				
	}
	
	/**
	 * Preflight reply with the literal body "null"; it uses the wildcard origin and sends no
	 * credentials header.
	 */
	public static Response GetOptionsResponse(){
		Response response = newFixedLengthResponse(Status.OK, MIME_PLAINTEXT, "null");
		response.addHeader("Access-Control-Allow-Origin", "*");
		
		response.addHeader("Access-Control-Allow-Methods", "POST, GET, OPTIONS, DELETE, PUT, HEAD");
		response.addHeader("Access-Control-Allow-Headers", "origin, content-type, X-Requested-With");
		
        return response;
	}
	
	public static Response GetStandardResponse(IHTTPSession session, String ResponseText){
		
		// The single-argument NanoHTTPD overload gives status 200 with an HTML MIME type.
		Response response = newFixedLengthResponse(ResponseText);
		
		// Looked up in lower case because NanoHTTPD stores request header names lower-cased.
		String Origin = session.getHeaders().get("origin");
		
		response.addHeader("Access-Control-Allow-Credentials", "true");
		response.addHeader("Access-Control-Allow-Origin", Origin);
		// Tells browsers not to guess a content type other than the declared one.
		response.addHeader("X-Content-Type-Options", "nosniff");
		
		return response;
		
	}
	
	public static Response GetStandardResponse(IHTTPSession session, String ResponseText, String MimeType){
		Response response = GetStandardResponse(session, ResponseText);
		// The MIME type is added as an explicit header after construction rather than passed to
		// the constructor.
		response.addHeader("Content-Type", MimeType);
		return response;
	}
	
	public static Response GetStandardJsonResponse(IHTTPSession session, String JsonResponse){
		return GetStandardResponse(session, JsonResponse, MIME_JSON);
	}
	
	public static Response GetResponseFromResponseInfo(IHTTPSession session, a ri){
		// Status.lookup maps the numeric code from ri.c() to the enum, for example 404 to
		// NOT_FOUND; ri.b() fills the MIME-type slot and ri.d() the body.
		Response response = newFixedLengthResponse(Status.lookup(ri.c()), ri.b(), ri.d());
		
		String Origin = session.getHeaders().get("origin");
		response.addHeader("Access-Control-Allow-Credentials", "true");
		response.addHeader("Access-Control-Allow-Origin", Origin);
		response.addHeader("X-Content-Type-Options", "nosniff");
		
		return response;
	}
	
}
