/*
 * Writes the map's values through ZebraSettingsListFromConnection.update, which sends a setvar for
 * each and reads the values back in the same request, and returns the values read back. update
 * does not check access or ranges. A SettingsException becomes a ConnectionException with the same
 * message.
 */
package com.zebra.sdk.printer.operations.internal;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.printer.PrinterLanguage;
import com.zebra.sdk.settings.SettingsException;
import com.zebra.sdk.settings.internal.ZebraSettingsListFromConnection;

import java.util.Map;

public class SettingsUpdaterOperation {
	private final Connection connection;
	private final Map map;

	public SettingsUpdaterOperation(Connection connection, Map map, PrinterLanguage language) {
		this.connection = connection;
		this.map = map;
	}

	public Map process() throws ConnectionException {
		try {
			return new ZebraSettingsListFromConnection(connection).update(map);
		} catch (SettingsException e) {
			throw new ConnectionException(e.getMessage());
		}
	}
}
