package com.zebra.sdk.util.internal;

public class FileUtilities {
	public static String changeExtension(String name, String ext) {
		throw new UnsupportedOperationException("issue 7");
	}
}
