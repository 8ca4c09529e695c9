/*
 * Resets the printer as an SGD "do device.reset" command with an empty value.
 */
package com.zebra.sdk.printer.operations.internal;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.printer.PrinterLanguage;

public class PrinterResetter extends SgdOperation {
	public PrinterResetter(Connection connection, PrinterLanguage language) {
		super(connection, "do", "device.reset", "");
	}
}
