package com.zebra.sdk.printer;

/** Hears how a firmware update goes. */
public interface FirmwareUpdateHandler {
	void progressUpdate(int bytesWritten, int totalBytes);

	void printerOnline(ZebraPrinterLinkOs printer, String firmwareVersion);

	void updateComplete();

	void updateFailed(Exception e);
}
