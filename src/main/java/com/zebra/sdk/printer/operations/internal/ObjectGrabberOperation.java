/*
 * Asks the printer with ^HZO for one stored object and returns the raw reply as a stream. The
 * Link-OS major version given at construction selects ",M" or ",Z", and the returned stream's
 * class tells callers which form they received. An empty reply throws ConnectionException.
 */
package com.zebra.sdk.printer.operations.internal;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.printer.LinkOsInformation;
import com.zebra.sdk.printer.PrinterLanguage;
import com.zebra.sdk.printer.internal.MultipartFormReceiverStream;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/** Asks the printer for a stored object: as a multipart form (uncompressed) from Link-OS 6 on, else compressed (Z64). */
public class ObjectGrabberOperation {
	private final String name;
	private final Connection connection;
	private final boolean multipart;

	public ObjectGrabberOperation(String name, Connection connection, PrinterLanguage language, LinkOsInformation info) {
		this.name = name;
		this.connection = connection;
		// Major version 5 asks for ",Z", and 6 or higher asks for ",M".
		this.multipart = info.getMajor() >= 6;
	}

	public InputStream execute() throws ConnectionException {
		byte[] answer = connection.sendAndWaitForResponse(("^XA^HZO," + name + (multipart ? ",M" : ",Z") + "^XZ").getBytes(), 5000, 300, null);
		if (answer.length == 0)
			throw new ConnectionException("No object " + name);
		// Both streams read the same bytes, and only the class differs, marking a multipart
		// answer.
		return multipart ? new MultipartFormReceiverStream(answer) : new ByteArrayInputStream(answer);
	}
}
