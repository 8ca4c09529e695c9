package com.zebra.ds.webdriver.desktop.c;

public class f {
	public static f a(String path) {
		throw new UnsupportedOperationException("issue 3");
	}

	public boolean a() {
		throw new UnsupportedOperationException("issue 3");
	}

	public boolean b() {
		throw new UnsupportedOperationException("issue 3");
	}
}
