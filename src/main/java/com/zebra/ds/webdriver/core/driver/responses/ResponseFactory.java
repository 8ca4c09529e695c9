package com.zebra.ds.webdriver.core.driver.responses;

import com.zebra.ds.webdriver.a.b.a;

import org.b.a.a.c.c;
import org.b.a.a.c.f;
import org.c.c_2;
import org.c.d;

public class ResponseFactory {


	private static final c_2 log = d.a(ResponseFactory.class.getName());

    public static final String MIME_PLAINTEXT = "text/plain";
	public static final String MIME_HTML = "text/html";
	public static final String MIME_JSON = "application/json";


	public static c GetUnAuthorizedResponse(String Error, String Origin){
		log.error("Creating error response for Error: " + Error);

		c baseResponse = c.a(f.UNAUTHORIZED, MIME_PLAINTEXT, Error);
		baseResponse.a("Access-Control-Allow-Credentials", "true");
		baseResponse.a("Access-Control-Allow-Origin", Origin);
		
		return baseResponse;
				
	}
	
	public static c GetErrorResponse(String Error, String Origin){

		log.error("Creating error response for Error: " + Error);
		
        c baseResponse = c.a(f.INTERNAL_ERROR, MIME_PLAINTEXT, Error);
		baseResponse.a("Access-Control-Allow-Credentials", "true");
		baseResponse.a("Access-Control-Allow-Origin", Origin);

		return baseResponse;
				
	}
	
	public static c GetOptionsResponse(){
		c Response = c.a(f.OK, MIME_PLAINTEXT, "null");
		Response.a("Access-Control-Allow-Origin", "*");
		
		Response.a("Access-Control-Allow-Headers: X-Requested-With", "");
		Response.a("Access-Control-Allow-Methods", "POST, GET, OPTIONS, DELETE, PUT, HEAD");
		Response.a("Access-Control-Allow-Headers", "origin, content-type");
		
        return Response;
	}
	
	public static c GetStandardResponse(org.b.a.a.c_2 session, String ResponseText){
		
		c Response = c.c(ResponseText);
		
		String Origin = session.b().get("origin");
		
		Response.a("Access-Control-Allow-Credentials", "true");
		Response.a("Access-Control-Allow-Origin", Origin);
		Response.a("X-Content-Type-Options", "nosniff");
		
		return Response;
		
	}
	
	public static c GetStandardResponse(org.b.a.a.c_2 session, String ResponseText, String MimeType){
		c Response = GetStandardResponse(session, ResponseText);
		Response.a("Content-Type", MimeType);
		return Response;
	}
	
	public static c GetStandardJsonResponse(org.b.a.a.c_2 session, String JsonResponse){
		return GetStandardResponse(session, JsonResponse, MIME_JSON);
	}
	
	public static c GetResponseFromResponseInfo(org.b.a.a.c_2 session, a ri){
		c response = c.a(f.a(ri.c()), ri.b(), ri.d());
		
		String Origin = session.b().get("origin");
		response.a("Access-Control-Allow-Credentials", "true");
		response.a("Access-Control-Allow-Origin", Origin);
		response.a("X-Content-Type-Options", "nosniff");
		
		return response;
	}
	
}
