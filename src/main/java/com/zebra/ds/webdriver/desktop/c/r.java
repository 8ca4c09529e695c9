package com.zebra.ds.webdriver.desktop.c;

public class r {
	public static void e() {
		throw new UnsupportedOperationException("issue 3");
	}
}
