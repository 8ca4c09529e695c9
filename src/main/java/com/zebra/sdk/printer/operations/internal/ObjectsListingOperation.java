package com.zebra.sdk.printer.operations.internal;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.printer.LinkOsInformation;
import com.zebra.sdk.printer.PrinterLanguage;

import java.util.List;
import java.util.stream.Collectors;

/** The printer's listing of its objects (SGD file.objects), a line each. */
public class ObjectsListingOperation {
	private final Connection connection;

	public ObjectsListingOperation(Connection connection, PrinterLanguage language, LinkOsInformation info) {
		this.connection = connection;
	}

	public List execute() throws ConnectionException {
		String listing = new String(connection.sendAndWaitForResponse("! U1 getvar \"file.objects\"\r\n".getBytes(), 5000, 300, null));
		return listing.replace("\"", "").lines().filter(line -> !line.isBlank()).collect(Collectors.toList());
	}
}
