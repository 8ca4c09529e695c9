package com.zebra.sdk.printer.operations.internal;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;

import java.nio.charset.StandardCharsets;

/** One SGD command; each printer tool is one, and a "network" value narrows it to the network. */
public class SgdOperation {
	private final Connection connection;
	private final String command;

	public SgdOperation(Connection connection, String verb, String name, String value) {
		this.connection = connection;
		command = sgd(verb, name, value);
	}

	public static String sgd(String verb, Object name, Object value) {
		return "! U1 " + verb + " \"" + name + "\"" + (value == null ? "" : " \"" + value + "\"") + "\r\n";
	}

	public void execute() throws ConnectionException {
		connection.write(command.getBytes(StandardCharsets.UTF_8));
	}
}
