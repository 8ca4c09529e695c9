package com.zebra.sdk.printer.internal;

public class MultipartFormReceiverStream extends java.io.InputStream {
	public int read() {
		throw new UnsupportedOperationException("issue 7");
	}
}
