package com.zebra.ds.webdriver.desktop.b;

public class a {
	public static String a, b, d_3;
	public static boolean c_3;

	public static String d() throws java.net.UnknownHostException, java.security.NoSuchAlgorithmException {
		throw new UnsupportedOperationException("issue 3");
	}
}
