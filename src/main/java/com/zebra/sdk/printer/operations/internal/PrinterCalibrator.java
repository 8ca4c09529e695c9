package com.zebra.sdk.printer.operations.internal;

public class PrinterCalibrator {
	public PrinterCalibrator(com.zebra.sdk.comm.Connection c, com.zebra.sdk.printer.PrinterLanguage l) {
		throw new UnsupportedOperationException("issue 6");
	}

	public void execute() throws com.zebra.sdk.comm.ConnectionException {
		throw new UnsupportedOperationException("issue 6");
	}
}
