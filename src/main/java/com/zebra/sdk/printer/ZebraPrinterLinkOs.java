/*
 * Extends ZebraPrinter with the printer's reported version and command language, reading one
 * setting or all of them, and applying settings from a map. It also adds deleting files and
 * fetching objects in a form that can be stored again.
 */
package com.zebra.sdk.printer;

import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.device.ZebraIllegalArgumentException;
import com.zebra.sdk.settings.SettingsException;

import java.util.Map;

public interface ZebraPrinterLinkOs extends ZebraPrinter {
	LinkOsInformation getLinkOsInformation();

	PrinterLanguage getPrinterControlLanguage();

	Map getAllSettings() throws SettingsException;

	Map processSettingsViaMap(Map settingsToUpdate) throws ConnectionException;

	String getSettingValue(String setting) throws ConnectionException, ZebraIllegalArgumentException, SettingsException;

	void deleteFile(String fileName) throws ConnectionException;

	byte[] getPrinterDownloadableObjectFromPrinter(String objectName) throws ZebraIllegalArgumentException;
}
