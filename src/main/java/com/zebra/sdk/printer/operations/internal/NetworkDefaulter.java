/*
 * Restores network defaults as an SGD "do device.restore_defaults" command with the value
 * "network".
 */
package com.zebra.sdk.printer.operations.internal;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.printer.PrinterLanguage;

public class NetworkDefaulter extends SgdOperation {
	public NetworkDefaulter(Connection connection, PrinterLanguage language) {
		super(connection, "do", "device.restore_defaults", "network");
	}
}
