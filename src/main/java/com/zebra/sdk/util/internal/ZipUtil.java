package com.zebra.sdk.util.internal;

public class ZipUtil {
	public ZipUtil(String path) {
		throw new UnsupportedOperationException("issue 8");
	}

	public byte[] extractEntry(String name) throws java.io.IOException {
		throw new UnsupportedOperationException("issue 8");
	}
}
