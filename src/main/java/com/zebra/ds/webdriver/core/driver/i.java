package com.zebra.ds.webdriver.core.driver;

public class i {
	public static void a(java.io.File file) {
		throw new UnsupportedOperationException("issue 3");
	}

	public static i a() {
		throw new UnsupportedOperationException("issue 3");
	}

	public String f() {
		throw new UnsupportedOperationException("issue 3");
	}

	public void a(String eula) {
		throw new UnsupportedOperationException("issue 3");
	}

	public boolean l() {
		throw new UnsupportedOperationException("issue 3");
	}

	public void b() {
		throw new UnsupportedOperationException("issue 3");
	}
}
