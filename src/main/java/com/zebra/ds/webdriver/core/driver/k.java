/*
 * Runs an HTTPS server bound to localhost:9101 that hands out files under the provider's web root.
 * a(provider) must run before a(), which loads the provider's keystore into a key manager,
 * switches the server to TLS and starts it. serve answers OPTIONS with no origin check, lets the
 * provider approve any Origin header, then maps the URI to a file.
 */
package com.zebra.ds.webdriver.core.driver;

import com.zebra.ds.webdriver.a.b.a;
import com.zebra.ds.webdriver.core.driver.responses.ResponseFactory;
import com.zebra.ds.webdriver.desktop.provider.ClientDependencyProvider;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.*;

import javax.net.ssl.KeyManagerFactory;

// The local HTTPS server on localhost:9101: serves the web root to the origins the user allows
public class k extends NanoHTTPD {
	private static ClientDependencyProvider p;

	private k() {
		super("localhost", 9101);
	}

	public static void a(ClientDependencyProvider provider) {
		p = provider;
	}

	public static void a() throws IOException {
		k s = new k();
		try {
			KeyStore ks = p.a();
			KeyManagerFactory f = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			f.init(ks, ClientDependencyProvider.PASSWORD.toCharArray());
			s.makeSecure(makeSSLSocketFactory(ks, f), null);
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
		s.start(SOCKET_READ_TIMEOUT, false);
	}

	@Override
	public Response serve(IHTTPSession session) {
		String origin = session.getHeaders().get("origin");
		try {
			if (session.getMethod() == Method.OPTIONS) {
				return ResponseFactory.GetOptionsResponse();
			}
			// Requests without an Origin header skip this check.
			if (origin != null && !p.a(origin)) {
				return ResponseFactory.GetUnAuthorizedResponse("Origin not allowed: " + origin, origin);
			}
			Path root = Path.of(p.b("")).toAbsolutePath().normalize(), f = root.resolve(session.getUri().substring(1)).normalize();
			if (!Files.isRegularFile(f)) {
				// A URI like /help with no such file falls back to help.html.
				f = Path.of(f + ".html");
			}
			// The path is normalized and must stay under root, so a URI such as /../x gives a 404.
			return ResponseFactory.GetResponseFromResponseInfo(session, f.startsWith(root) && Files.isRegularFile(f)
					? new a(200, getMimeTypeForFile(f.toString()), new String(Files.readAllBytes(f), StandardCharsets.UTF_8))
					: new a(404, ResponseFactory.MIME_PLAINTEXT, "Not found"));
		} catch (Exception e) {
			return ResponseFactory.GetErrorResponse(e.toString(), origin);
		}
	}
}
