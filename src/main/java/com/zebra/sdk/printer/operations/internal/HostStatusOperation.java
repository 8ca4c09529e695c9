package com.zebra.sdk.printer.operations.internal;

public class HostStatusOperation {
	public HostStatusOperation(com.zebra.sdk.comm.Connection c, com.zebra.sdk.printer.PrinterLanguage l) {
		throw new UnsupportedOperationException("issue 6");
	}

	public com.zebra.sdk.printer.PrinterStatus execute() throws com.zebra.sdk.comm.ConnectionException {
		throw new UnsupportedOperationException("issue 6");
	}
}
