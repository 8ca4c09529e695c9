/*
 * Keeps an alert's condition and destination and builds toString once as seven comma-joined
 * fields, with flags as Y or N; e.g. (A, B, true, false, host, 9100, false) gives
 * A,B,Y,N,host,9100,N.
 */
package com.zebra.sdk.printer;

public class PrinterAlert {
	private final String condition, destination, record;

	public PrinterAlert(String condition, String destination, boolean onSet, boolean onClear, String destinationAddress, int port, boolean quelling) {
		this.condition = condition;
		this.destination = destination;
		record = String.join(",", condition, destination, yn(onSet), yn(onClear), destinationAddress, "" + port, yn(quelling));
	}

	public String getCondition() {
		return condition;
	}

	public String getDestination() {
		return destination;
	}

	public String toString() {
		return record;
	}

	private static String yn(boolean flag) {
		return flag ? "Y" : "N";
	}
}
