package com.zebra.sdk.printer.operations.internal;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.printer.PrinterLanguage;
import com.zebra.sdk.printer.PrinterStatus;

import java.nio.charset.StandardCharsets;
import java.util.function.IntPredicate;

/** Asks the printer's host status (~HS, for every language) and reads its flags and counts. */
public class HostStatusOperation {
	private final Connection connection;

	public HostStatusOperation(Connection connection, PrinterLanguage language) {
		this.connection = connection;
	}

	public PrinterStatus execute() throws ConnectionException {
		// three lines, STX...ETX each, of comma separated fields, read here as one list of 25
		String[] f = new String(connection.sendAndWaitForResponse("~HS".getBytes(StandardCharsets.US_ASCII), 5000, 300, null), StandardCharsets.US_ASCII)
				.replaceAll("\\x03\\s*\\x02", ",").replaceAll("[\\x02\\x03\\s]", "").split(",");
		if (f.length < 23)
			throw new ConnectionException("Malformed host status");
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
		status.isReadyToPrint = !(status.isPaperOut || status.isPaused || status.isReceiveBufferFull || status.isHeadCold || status.isHeadTooHot || status.isHeadOpen || status.isRibbonOut);
		return status;
	}
}
