package com.zebra.sdk.printer.internal;

public class ToolsUtilLinkOsHelper {
	public ToolsUtilLinkOsHelper(com.zebra.sdk.comm.Connection c, com.zebra.sdk.printer.PrinterLanguage l) {
		throw new UnsupportedOperationException("issue 6");
	}

	public void printDirectoryLabel() throws com.zebra.sdk.comm.ConnectionException {
		throw new UnsupportedOperationException("issue 6");
	}

	public void setClock(String d) throws com.zebra.sdk.comm.ConnectionException, com.zebra.sdk.device.ZebraIllegalArgumentException {
		throw new UnsupportedOperationException("issue 6");
	}
}
