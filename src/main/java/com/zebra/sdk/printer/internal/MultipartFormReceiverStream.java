package com.zebra.sdk.printer.internal;

import java.io.ByteArrayInputStream;

/** A printer's answer that came as a multipart form, as it was received. */
public class MultipartFormReceiverStream extends ByteArrayInputStream {
	public MultipartFormReceiverStream(byte[] form) {
		super(form);
	}
}
