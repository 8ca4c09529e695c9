package com.zebra.sdk.printer.operations.internal;

public class SettingsUpdaterOperation {
	public SettingsUpdaterOperation(com.zebra.sdk.comm.Connection c, java.util.Map m, com.zebra.sdk.printer.PrinterLanguage l) {
		throw new UnsupportedOperationException("issue 6");
	}

	public java.util.Map process() throws com.zebra.sdk.comm.ConnectionException {
		throw new UnsupportedOperationException("issue 6");
	}
}
