package com.zebra.sdk.printer.operations.internal;

public class NetworkConfigurationLabelPrinter {
	public NetworkConfigurationLabelPrinter(com.zebra.sdk.comm.Connection c, com.zebra.sdk.printer.PrinterLanguage l, com.zebra.sdk.printer.LinkOsInformation i) {
		throw new UnsupportedOperationException("issue 6");
	}

	public void execute() throws com.zebra.sdk.comm.ConnectionException {
		throw new UnsupportedOperationException("issue 6");
	}
}
