/*
 * Calibrates the media as an SGD "do media.calibrate" command with an empty value.
 */
package com.zebra.sdk.printer.operations.internal;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.printer.PrinterLanguage;

public class PrinterCalibrator extends SgdOperation {
	public PrinterCalibrator(Connection connection, PrinterLanguage language) {
		super(connection, "do", "media.calibrate", "");
	}
}
