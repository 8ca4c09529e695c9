package com.zebra.ds.webdriver.core.driver;

public class k {
	public static void a(com.zebra.ds.webdriver.desktop.provider.ClientDependencyProvider provider) {
		throw new UnsupportedOperationException("issue 4");
	}

	public static void a() throws java.io.IOException {
		throw new UnsupportedOperationException("issue 4");
	}
}
