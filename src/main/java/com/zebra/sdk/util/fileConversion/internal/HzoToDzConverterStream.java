package com.zebra.sdk.util.fileConversion.internal;

public class HzoToDzConverterStream extends java.io.InputStream {
	public HzoToDzConverterStream(java.io.InputStream s) {
		throw new UnsupportedOperationException("issue 7");
	}

	public int read() {
		throw new UnsupportedOperationException("issue 7");
	}
}
