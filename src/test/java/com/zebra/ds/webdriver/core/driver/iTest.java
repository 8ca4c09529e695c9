/*
 * Checks the values read through i.a() after i.a(file) is given the same file a second time, and
 * that f() stops matching a.d() once a.b changes.
 */
package com.zebra.ds.webdriver.core.driver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zebra.ds.webdriver.desktop.b.a;

import java.io.File;
import java.nio.file.Path;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class iTest {
	@Test
	void settingsAndEulaKeySurviveARestart(@TempDir Path dir) throws Exception {
		File file = dir.resolve("settings.json").toFile();
		i.a(file);
		assertEquals("", i.a().f());
		assertFalse(i.a().l());
		i.a().autoStart = true;
		i.a().origins.add("https://a.test");
		i.a().a(a.d());
		i.a(file);
		assertEquals(a.d(), i.a().f());
		assertTrue(i.a().l());
		assertEquals(Set.of("https://a.test"), i.a().origins);
		// a.b is static, so its old value is put back for whatever runs after this test.
		String old = a.b;
		a.b = "2.0";
		assertNotEquals(i.a().f(), a.d());
		a.b = old;
	}
}
