package com.zebra.sdk.printer;

public interface FirmwareUpdaterLinkOs {
	void updateFirmware(String path, FirmwareUpdateHandler handler);

	void updateFirmware(String path, long timeout, FirmwareUpdateHandler handler);

	void updateFirmwareUnconditionally(String path, FirmwareUpdateHandler handler);

	void updateFirmwareUnconditionally(String path, long timeout, FirmwareUpdateHandler handler);
}
