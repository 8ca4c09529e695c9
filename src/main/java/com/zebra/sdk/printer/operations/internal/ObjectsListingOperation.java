/*
 * Fetches the printer's file.objects listing with an SGD getvar and returns the reply's non-blank
 * lines with every double quote removed, as an unmodifiable list. The language and info arguments
 * are not used.
 */
package com.zebra.sdk.printer.operations.internal;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.printer.LinkOsInformation;
import com.zebra.sdk.printer.PrinterLanguage;

import java.util.List;

/** The printer's listing of its objects (SGD file.objects), a line each. */
public class ObjectsListingOperation {
	private final Connection connection;

	public ObjectsListingOperation(Connection connection, PrinterLanguage language, LinkOsInformation info) {
		this.connection = connection;
	}

	public List execute() throws ConnectionException {
		return new String(connection.sendAndWaitForResponse(SgdOperation.sgd("getvar", "file.objects", null).getBytes(), 5000, 300, null)).replace("\"", "").lines().filter(line -> !line.isBlank()).toList();
	}
}
