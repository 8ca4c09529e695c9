package com.zebra.sdk.util.internal;

public class PrinterFileMetadata {
	public PrinterFileMetadata(long size, String crc, String checksum) {
		throw new UnsupportedOperationException("issue 7");
	}

	public PrinterFileMetadata(java.io.InputStream s) throws java.io.IOException {
		throw new UnsupportedOperationException("issue 7");
	}
}
