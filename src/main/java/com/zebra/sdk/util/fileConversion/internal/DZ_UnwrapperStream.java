package com.zebra.sdk.util.fileConversion.internal;

public class DZ_UnwrapperStream extends java.io.InputStream {
	public DZ_UnwrapperStream(java.io.InputStream s) {
		throw new UnsupportedOperationException("issue 7");
	}

	public int read() {
		throw new UnsupportedOperationException("issue 7");
	}
}
