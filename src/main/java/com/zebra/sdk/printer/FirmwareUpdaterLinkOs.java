/*
 * Starts firmware updates from a file path, reporting to a handler; each overload without a
 * timeout passes 300000 as the timeout.
 */
package com.zebra.sdk.printer;

public interface FirmwareUpdaterLinkOs {
	default void updateFirmware(String path, FirmwareUpdateHandler handler) {
		updateFirmware(path, 300000, handler);
	}

	void updateFirmware(String path, long timeout, FirmwareUpdateHandler handler);

	default void updateFirmwareUnconditionally(String path, FirmwareUpdateHandler handler) {
		updateFirmwareUnconditionally(path, 300000, handler);
	}

	void updateFirmwareUnconditionally(String path, long timeout, FirmwareUpdateHandler handler);
}
