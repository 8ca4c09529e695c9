package com.zebra.sdk.settings.internal;

public class AlertsUtilLinkOs {
	public AlertsUtilLinkOs(com.zebra.sdk.printer.ZebraPrinterLinkOs p) {
		throw new UnsupportedOperationException("issue 8");
	}

	public java.util.List getAlerts() throws com.zebra.sdk.comm.ConnectionException {
		throw new UnsupportedOperationException("issue 8");
	}

	public void setAlerts(java.util.List a) throws com.zebra.sdk.comm.ConnectionException {
		throw new UnsupportedOperationException("issue 8");
	}

	public void removeAllAlerts() throws com.zebra.sdk.comm.ConnectionException {
		throw new UnsupportedOperationException("issue 8");
	}
}
