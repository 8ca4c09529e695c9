/*
 * Sends ~HS and fills a PrinterStatus by field position from the reply. The reply is split on runs
 * of non-word characters, so commas, line breaks and the framing bytes all act as separators, and
 * the three lines become one array. A reply with fewer than 23 pieces throws ConnectionException.
 */
package com.zebra.sdk.printer.operations.internal;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.printer.PrinterLanguage;
import com.zebra.sdk.printer.PrinterStatus;

import java.util.function.IntPredicate;

public class HostStatusOperation {
	private final Connection connection;

	public HostStatusOperation(Connection connection, PrinterLanguage language) {
		this.connection = connection;
	}

	public PrinterStatus execute() throws ConnectionException {
		// three STX...ETX lines of comma separated fields, read as one list of 25
		String[] f = new String(connection.sendAndWaitForResponse("~HS".getBytes(), 5000, 300, null)).trim().split("\\W+");
		// The highest index read below is 20.
		if (f.length < 23)
			throw new ConnectionException("Malformed host status");
		// A flag counts as set only when its field is exactly "1".
		IntPredicate on = i -> f[i].equals("1");
		PrinterStatus status = new PrinterStatus();
		status.isPaperOut = on.test(1);
		status.isPaused = on.test(2);
		status.numberOfFormatsInReceiveBuffer = Integer.parseInt(f[4]);
		status.isReceiveBufferFull = on.test(5);
		status.isHeadCold = on.test(10);
		status.isHeadTooHot = on.test(11);
		status.isHeadOpen = on.test(14);
		status.isRibbonOut = on.test(15);
		status.labelsRemainingInBatch = Integer.parseInt(f[20]);
		// Ready means that none of the seven error flags read above contains a "1".
		status.isReadyToPrint = !String.join(",", f[1], f[2], f[5], f[10], f[11], f[14], f[15]).contains("1");
		return status;
	}
}
