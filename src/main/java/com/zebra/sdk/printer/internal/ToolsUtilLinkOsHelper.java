/*
 * Sends two printer tools as SGD commands over the connection: printing the directory label, and
 * setting the clock from a single date-time string. The language argument is not kept.
 */
package com.zebra.sdk.printer.internal;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.device.ZebraIllegalArgumentException;
import com.zebra.sdk.printer.PrinterLanguage;
import com.zebra.sdk.printer.operations.internal.SgdOperation;

import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;

public class ToolsUtilLinkOsHelper {
	private final Connection connection;

	public ToolsUtilLinkOsHelper(Connection connection, PrinterLanguage language) {
		this.connection = connection;
	}

	public void printDirectoryLabel() throws ConnectionException {
		new SgdOperation(connection, "do", "file.dir_print", "").execute();
	}

	public void setClock(String zplDate) throws ConnectionException, ZebraIllegalArgumentException {
		try {
			// Strict resolving rejects impossible values, such as day 30 of month 2, as well as
			// any other layout.
			DateTimeFormatter.ofPattern("MM-dd-uuuu HH:mm:ss").withResolverStyle(ResolverStyle.STRICT).parse(zplDate);
		} catch (DateTimeParseException e) {
			throw new ZebraIllegalArgumentException("Not a date as MM-dd-yyyy HH:mm:ss: " + zplDate);
		}
		// After a successful parse, the first ten characters are the date and everything after the
		// separating space is the time, and each goes in its own setvar.
		new SgdOperation(connection, "setvar", "rtc.date", zplDate.substring(0, 10)).execute();
		new SgdOperation(connection, "setvar", "rtc.time", zplDate.substring(11)).execute();
	}
}
