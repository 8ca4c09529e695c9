package com.zebra.sdk.printer.internal;

public class PortStatus {
	public static java.util.List getPortStatus(com.zebra.sdk.comm.Connection c, String community) throws com.zebra.sdk.comm.ConnectionException {
		throw new UnsupportedOperationException("issue 6");
	}
}
