package com.zebra.sdk.printer.operations.internal;

public class ObjectGrabberOperation {
	public ObjectGrabberOperation(String name, com.zebra.sdk.comm.Connection c, com.zebra.sdk.printer.PrinterLanguage l, com.zebra.sdk.printer.LinkOsInformation i) {
		throw new UnsupportedOperationException("issue 7");
	}

	public java.io.InputStream execute() throws com.zebra.sdk.comm.ConnectionException {
		throw new UnsupportedOperationException("issue 7");
	}
}
