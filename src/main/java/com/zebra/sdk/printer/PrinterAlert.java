package com.zebra.sdk.printer;

/** An alert the printer sends to a destination when a condition sets or clears. */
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

	/** The printer's record of it: condition, destination, Y/N on set, Y/N on clear, address, port, Y/N quelling. */
	public String toString() {
		return record;
	}

	private static String yn(boolean flag) {
		return flag ? "Y" : "N";
	}
}
