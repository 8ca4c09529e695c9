/*
 * Finds the program's files: a bundle of UI texts, the running jar's folder as web root, and a
 * per-user dot folder. a(File) makes a self-signed localhost keystore with the JDK's keytool only
 * when none exists, and returns whether it made one. a() adds or removes a desktop autostart entry
 * for the jar.
 */
package com.zebra.ds.webdriver.desktop.b;

import com.zebra.a.c;
import com.zebra.ds.webdriver.core.driver.i;
import com.zebra.ds.webdriver.desktop.provider.ClientDependencyProvider;

import java.io.*;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ResourceBundle;

// Files and resources: texts, web root, per-user data folder, keystore and autostart entry
public class b {
	public static ResourceBundle a = ResourceBundle.getBundle("webdriver");
	public static String b;
	static String n = com.zebra.ds.webdriver.desktop.b.a.a;
	static Path jar;

	static {
		try {
			jar = Path.of(b.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
		// The trailing slash lets b(name) just append, e.g. a jar in /opt/w gives
		// /opt/w/index.html.
		b = jar.getParent() + "/";
	}

	public static String b(String name) {
		return b + name;
	}

	public static File a(String name) {
		// With a = WebDriver this is a .webdriver folder in the user's home, created on each call
		// if missing.
		File dir = new File(System.getProperty("user.home"), "." + n.toLowerCase());
		dir.mkdirs();
		return new File(dir, name);
	}

	// Makes a self-signed localhost certificate when the keystore is missing
	public static boolean a(File keystore) throws IOException {
		if (keystore.exists()) {
			return false;
		}
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "localhost",
				"-keyalg", "RSA", "-validity", "3650", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
				"-keystore", keystore.getPath(), "-storepass", ClientDependencyProvider.PASSWORD).inheritIO().start();
		if (p.onExit().join().exitValue() != 0) {
			throw new IOException("keytool failed");
		}
		return true;
	}

	// Writes the login autostart entry while auto start is on, removes it when off
	public static void a() {
		Path f = Path.of(System.getProperty("user.home"), ".config/autostart", n + ".desktop");
		try {
			// Off Linux the settings are not read. On Linux, i.a(File) must already have run, and
			// a cleared auto-start flag deletes the entry.
			if (!c.f() || !i.a().l()) {
				Files.deleteIfExists(f);
				return;
			}
			Files.createDirectories(f.getParent());
			Files.writeString(f, "[Desktop Entry]\nType=Application\nName=" + n + "\nExec=java -jar \"" + jar + "\"\n");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
