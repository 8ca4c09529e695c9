/*
 * Callbacks for a firmware update: progress, printer back with its version, success and failure.
 */
package com.zebra.sdk.printer;

public interface FirmwareUpdateHandler {
	void progressUpdate(int bytesWritten, int totalBytes);

	void printerOnline(ZebraPrinterLinkOs printer, String firmwareVersion);

	void updateComplete();

	void updateFailed(Exception e);
}
