package com.zebra.sdk.printer.internal;

public class FirmwareUpdaterLinkOsBase implements com.zebra.sdk.printer.FirmwareUpdaterLinkOs {
	public FirmwareUpdaterLinkOsBase(com.zebra.sdk.printer.ZebraPrinterLinkOs p) {
		throw new UnsupportedOperationException("issue 8");
	}

	public void updateFirmware(String path, com.zebra.sdk.printer.FirmwareUpdateHandler handler) {
		throw new UnsupportedOperationException("issue 8");
	}

	public void updateFirmware(String path, long timeout, com.zebra.sdk.printer.FirmwareUpdateHandler handler) {
		throw new UnsupportedOperationException("issue 8");
	}

	public void updateFirmwareUnconditionally(String path, com.zebra.sdk.printer.FirmwareUpdateHandler handler) {
		throw new UnsupportedOperationException("issue 8");
	}

	public void updateFirmwareUnconditionally(String path, long timeout, com.zebra.sdk.printer.FirmwareUpdateHandler handler) {
		throw new UnsupportedOperationException("issue 8");
	}
}
