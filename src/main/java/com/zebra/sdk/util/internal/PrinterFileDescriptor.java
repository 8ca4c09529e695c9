package com.zebra.sdk.util.internal;

public class PrinterFileDescriptor {
	public PrinterFileDescriptor(java.io.InputStream s, String name, PrinterFileMetadata m) {
		throw new UnsupportedOperationException("issue 7");
	}
}
