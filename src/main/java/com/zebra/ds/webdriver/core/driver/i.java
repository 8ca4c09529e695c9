/*
 * Keeps one static settings object that a(File) builds from a JSON file, or from an empty object
 * when the file is absent, and that b() rewrites whole. a() returns null until a(File) has run,
 * and a(String) stores a new EULA key and saves at once.
 */
package com.zebra.ds.webdriver.core.driver;

import java.io.*;
import java.nio.file.Files;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import org.json.JSONArray;
import org.json.JSONObject;

// Settings kept in settings.json: accepted EULA key, auto-start flag, allowed web origins
public class i {
	private static i s;
	private File file;
	private String eula;
	public boolean autoStart;
	public final Set<String> origins = new ConcurrentSkipListSet<>();

	public static void a(File file) throws IOException {
		// Missing keys become an empty string, false and no origins, through the opt methods'
		// defaults.
		JSONObject o = file.exists() ? new JSONObject(Files.readString(file.toPath())) : new JSONObject();
		s = new i();
		s.file = file;
		s.eula = o.optString("eula");
		s.autoStart = o.optBoolean("autoStart");
		for (Object x : o.optJSONArray("origins", new JSONArray())) {
			s.origins.add((String) x);
		}
	}

	public static i a() {
		return s;
	}

	public String f() {
		return eula;
	}

	public void a(String eula) {
		this.eula = eula;
		b();
	}

	public boolean l() {
		return autoStart;
	}

	public synchronized void b() {
		try {
			Files.writeString(file.toPath(), new JSONObject().put("eula", eula).put("autoStart", autoStart).put("origins", origins).toString(1));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
