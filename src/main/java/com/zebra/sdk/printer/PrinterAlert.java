package com.zebra.sdk.printer;

public class PrinterAlert {
	public PrinterAlert(Object condition, Object destination, boolean onSet, boolean onClear, String destinationAddress, int port, boolean quelling) {
		throw new UnsupportedOperationException("issue 8");
	}

	public Object getCondition() {
		throw new UnsupportedOperationException("issue 8");
	}

	public Object getDestination() {
		throw new UnsupportedOperationException("issue 8");
	}
}
