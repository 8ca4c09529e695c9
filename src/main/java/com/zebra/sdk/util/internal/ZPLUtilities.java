package com.zebra.sdk.util.internal;

public class ZPLUtilities {
	public static String replaceAllWithInternalCharacters(String s) {
		throw new UnsupportedOperationException("issue 7");
	}
}
