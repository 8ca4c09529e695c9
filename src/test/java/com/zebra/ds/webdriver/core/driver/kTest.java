/*
 * @BeforeAll runs the setup calls once for the class, then send issues HTTPS requests to
 * localhost:9101 through a client that trusts only the store from ClientDependencyProvider. The
 * test checks status codes and headers for a known path, unknown paths, a preflight and an
 * unlisted versus a listed origin.
 */
package com.zebra.ds.webdriver.core.driver;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zebra.ds.webdriver.desktop.b.b;
import com.zebra.ds.webdriver.desktop.provider.ClientDependencyProvider;

import java.net.URI;
import java.net.http.*;
import java.nio.file.Path;
import java.time.Duration;

import javax.net.ssl.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class kTest {
	@TempDir
	static Path home;
	static HttpClient client;

	@BeforeAll
	static void start() throws Exception {
		// Set before the calls below, as AWT reads the headless flag when it first loads.
		System.setProperty("java.awt.headless", "true");
		System.setProperty("user.home", home.toString());
		i.a(b.a("settings.json"));
		b.a(b.a("keystore.jks"));
		k.a(new ClientDependencyProvider());
		k.a();
		TrustManagerFactory t = TrustManagerFactory.getInstance("PKIX");
		t.init(new ClientDependencyProvider().a());
		SSLContext c = SSLContext.getInstance("TLS");
		c.init(null, t.getTrustManagers(), null);
		client = HttpClient.newBuilder().sslContext(c).build();
	}

	static HttpResponse<String> send(String method, String path, String origin) throws Exception {
		// The 10 s timeout makes a silent server fail the request instead of hanging the test.
		HttpRequest.Builder r = HttpRequest.newBuilder(URI.create("https://localhost:9101" + path))
				.method(method, HttpRequest.BodyPublishers.noBody()).timeout(Duration.ofSeconds(10));
		// A null origin sends no Origin header at all.
		if (origin != null) {
			r.header("Origin", origin);
		}
		return client.send(r.build(), HttpResponse.BodyHandlers.ofString());
	}

	@Test
	void servesWebRootToAllowedOrigins() throws Exception {
		HttpResponse<String> page = send("GET", "/ssl_support", null);
		assertEquals(200, page.statusCode());
		assertEquals("nosniff", page.headers().firstValue("X-Content-Type-Options").get());
		assertEquals(404, send("GET", "/nothing", null).statusCode());
		// A path climbing above the web root must give 404 too.
		assertEquals(404, send("GET", "/../pom.xml", null).statusCode());
		assertEquals("POST, GET, OPTIONS, DELETE, PUT, HEAD", send("OPTIONS", "/", "https://a.test").headers().firstValue("Access-Control-Allow-Methods").get());
		assertEquals(401, send("GET", "/ssl_support", "https://a.test").statusCode());
		// origins is changed after startup; the next request is expected to see it.
		i.a().origins.add("https://b.test");
		assertEquals("https://b.test", send("GET", "/ssl_support", "https://b.test").headers().firstValue("Access-Control-Allow-Origin").get());
	}
}
