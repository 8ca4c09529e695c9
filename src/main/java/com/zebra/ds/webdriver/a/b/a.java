package com.zebra.ds.webdriver.a.b;

public class a {
	public int c() {
		throw new UnsupportedOperationException("issue 4");
	}

	public String b() {
		throw new UnsupportedOperationException("issue 4");
	}

	public String d() {
		throw new UnsupportedOperationException("issue 4");
	}
}
