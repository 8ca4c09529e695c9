package com.zebra.ds.webdriver.desktop.b;

public class b {
	public static java.util.ResourceBundle a;
	public static String b;

	public static String b(String name) {
		throw new UnsupportedOperationException("issue 3");
	}

	public static java.io.File a(String name) {
		throw new UnsupportedOperationException("issue 3");
	}

	public static boolean a(java.io.File keystore) {
		throw new UnsupportedOperationException("issue 3");
	}

	public static void a() {
		throw new UnsupportedOperationException("issue 3");
	}
}
