/*
 * Prints the network configuration label as an SGD "do device.print_config" command with the value
 * "network". The language and information arguments are not used.
 */
package com.zebra.sdk.printer.operations.internal;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.printer.LinkOsInformation;
import com.zebra.sdk.printer.PrinterLanguage;

public class NetworkConfigurationLabelPrinter extends SgdOperation {
	public NetworkConfigurationLabelPrinter(Connection connection, PrinterLanguage language, LinkOsInformation information) {
		super(connection, "do", "device.print_config", "network");
	}
}
