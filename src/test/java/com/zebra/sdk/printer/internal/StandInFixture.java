package com.zebra.sdk.printer.internal;

import com.zebra.sdk.comm.MultichannelTcpConnection;
import com.zebra.sdk.printer.LinkOsInformation;
import com.zebra.sdk.printer.PrinterLanguage;

import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import standin.PrinterStandIn;

/** Starts a printer stand-in for each test and joins the library to it over both of its channels. */
abstract class StandInFixture {
	PrinterStandIn standIn;
	MultichannelTcpConnection connection;
	ZebraPrinterLinkOsImpl printer;

	@BeforeEach
	void start() throws Exception {
		// Ports 0 let the system pick free ones, read back from standIn.
		standIn = new PrinterStandIn(0, 0);
		connection = new MultichannelTcpConnection("127.0.0.1", standIn.rawPort, standIn.statusPort);
		connection.open();
		printer = new ZebraPrinterLinkOsImpl(connection, new LinkOsInformation(6, 3), PrinterLanguage.ZPL);
	}

	@AfterEach
	void stop() throws Exception {
		connection.close();
		standIn.stop();
	}

	/**
	 * Up to 100 tries 50 ms apart, about 5 s, then one final check.
	 */
	static boolean eventually(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
		return condition.getAsBoolean();
	}
}
