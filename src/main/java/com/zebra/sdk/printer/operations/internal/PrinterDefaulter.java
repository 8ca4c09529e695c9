/*
 * Restores all defaults as an SGD "do device.restore_defaults" command with the value "all".
 */
package com.zebra.sdk.printer.operations.internal;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.printer.PrinterLanguage;

public class PrinterDefaulter extends SgdOperation {
	public PrinterDefaulter(Connection connection, PrinterLanguage language) {
		super(connection, "do", "device.restore_defaults", "all");
	}
}
