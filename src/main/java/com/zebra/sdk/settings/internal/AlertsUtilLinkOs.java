/*
 * Reads, adds and clears printer alerts through single-key JSON requests on the printer's
 * connection. Reading splits the configured list into records and fields, and each add is one
 * request.
 */
package com.zebra.sdk.settings.internal;

import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.printer.PrinterAlert;
import com.zebra.sdk.printer.ZebraPrinterLinkOs;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AlertsUtilLinkOs {
	private final ZebraPrinterLinkOs printer;

	public AlertsUtilLinkOs(ZebraPrinterLinkOs printer) {
		this.printer = printer;
	}

	public List getAlerts() throws ConnectionException {
		List<PrinterAlert> alerts = new ArrayList<>();
		// JSONObject.NULL is written as null, so the request {"alerts.configured":null} reads the
		// value. Records are separated by "|" and fields by ",".
		for (String record : json("alerts.configured", JSONObject.NULL).getString("alerts.configured").split("\\|")) {
			// The -1 limit keeps trailing empty fields, so a record ending in a comma still counts
			// 7. Records with any other field count are skipped.
			String[] f = record.split(",", -1);
			if (f.length == 7)
				alerts.add(new PrinterAlert(f[0], f[1], f[2].equals("Y"), f[3].equals("Y"), f[4], Integer.parseInt(f[5]), f[6].equals("Y")));
		}
		return alerts;
	}

	public void setAlerts(List alerts) throws ConnectionException {
		for (Object alert : alerts)
			json("alerts.add", alert.toString());
	}

	public void removeAllAlerts() throws ConnectionException {
		// Setting the value to an empty string clears every configured alert.
		json("alerts.configured", "");
	}

	private JSONObject json(String name, Object value) throws ConnectionException {
		// The object is sent after a literal "{}", as in {}{"alerts.add":"..."}. The reply is read
		// until "}" arrives and is then parsed as JSON.
		byte[] request = ("{}" + new JSONObject().put(name, value)).getBytes(StandardCharsets.UTF_8);
		return new JSONObject(new String(printer.getConnection().sendAndWaitForResponse(request, 5000, 300, "}"), StandardCharsets.UTF_8));
	}
}
