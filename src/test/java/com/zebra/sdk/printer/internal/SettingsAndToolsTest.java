package com.zebra.sdk.printer.internal;

import static org.junit.jupiter.api.Assertions.*;

import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.comm.MultichannelTcpConnection;
import com.zebra.sdk.device.ZebraIllegalArgumentException;
import com.zebra.sdk.settings.SettingsException;

import java.util.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class SettingsAndToolsTest extends StandInFixture {
	@Test
	void settingsStatusAndToolsReachThePrinter() throws Exception {
		MultichannelTcpConnection other = new MultichannelTcpConnection("127.0.0.1", standIn.rawPort, standIn.statusPort);
		other.open();
		// The printer is moved to a second connection and the first closed, so the answer proves
		// the new one is used.
		printer.setConnection(other);
		connection.close();
		assertEquals(Map.of("print.tone", "15", "media.type", "gap"), printer.getSettingsValues(List.of("print.tone", "media.type")));
		// The fixture now closes the connection the printer is using.
		connection = other;
		printer.setSetting("print.tone", "20");
		assertEquals("20", printer.getAllSettingValues().get("print.tone"));
		assertEquals("gap,mark,continuous", ((Map) printer.getAllSettings().get("media.type")).get("range"));
		assertEquals("0-30", printer.getSettingRange("print.tone"));
		assertEquals("enum", printer.getSettingType("media.type"));
		assertTrue(printer.isSettingReadOnly("appl.name") && !printer.isSettingWriteOnly("appl.name") && printer.isSettingValid("media.type", "mark"));
		// Invalid: 2.5 isn't a whole number in 0-30, tag is no media type, and 18 characters
		// exceed friendly_name's 0-17.
		assertFalse(printer.isSettingValid("print.tone", "2.5") || printer.isSettingValid("media.type", "tag") || printer.isSettingValid("device.friendly_name", "X".repeat(18)));
		assertThrows(SettingsException.class, () -> printer.getSettingValue("no.such"));
		assertThrows(SettingsException.class, () -> printer.setSetting("appl.name", "X"));
		assertThrows(SettingsException.class, () -> printer.setSetting("print.tone", "31"));
		assertEquals("20", standIn.get("print.tone"));
		// The answer holds the values after processing: print.tone takes 5, while appl.name,
		// read-only, stays V1.0.
		assertEquals(Map.of("print.tone", "5", "appl.name", "V1.0"), printer.processSettingsViaMap(Map.of("print.tone", "5", "appl.name", "X")));
		assertTrue(printer.getCurrentStatus().isReadyToPrint);
		// ~PP and ~PS sent on the status channel pause and resume, as the next status reads show.
		connection.getStatusChannel().write("~PP".getBytes());
		var status = printer.getCurrentStatus();
		assertTrue(status.isPaused && !status.isReadyToPrint);
		connection.getStatusChannel().write("~PS".getBytes());
		assertTrue(printer.getCurrentStatus().isReadyToPrint);
		assertTrue(printer.getPortStatus().containsAll(List.of(new PortStatus.Port(standIn.rawPort, "listen"), new PortStatus.Port(standIn.statusPort, "established"))));
		// A different community name is expected to make the port status request fail.
		printer.setGetCommunityName("private");
		assertThrows(ConnectionException.class, printer::getPortStatus);
		printer.setSettings(Map.of("ip.port", "6101"));
		// Network defaults bring ip.port back but leave print.tone at 5; full defaults reset it to
		// 15.
		printer.restoreNetworkDefaults();
		assertTrue(eventually(() -> standIn.get("ip.port").equals("9100")));
		assertEquals("5", standIn.get("print.tone"));
		printer.restoreDefaults();
		assertTrue(eventually(() -> standIn.get("print.tone").equals("15")));
		printer.calibrate();
		printer.printConfigurationLabel();
		printer.printNetworkConfigurationLabel();
		printer.printDirectoryLabel();
		assertTrue(eventually(() -> String.join("/", standIn.output).matches("calibration/configuration .*print.tone=15.*/network configuration ip.port=9100/Directory .* bytes free .*")));
		printer.setClock("02-29-2024 13:05:00");
		assertTrue(eventually(() -> (standIn.get("rtc.date") + " " + standIn.get("rtc.time")).equals("02-29-2024 13:05:00")));
		assertThrows(ZebraIllegalArgumentException.class, () -> printer.setClock("02-30-2023 13:05:00"));
	}

	@Test
	void resetsDropTheConnectionsAndThePrinterComesBack() throws Throwable {
		for (Executable reset : List.<Executable>of(printer::reset, printer::resetNetwork)) {
			// The two clients are the fixture connection's printing and status sockets; on the
			// second pass they come from the first pass's reconnect.
			assertTrue(eventually(() -> standIn.clients.size() == 2));
			reset.execute();
			assertTrue(eventually(standIn.clients::isEmpty));
			assertTrue(eventually(() -> {
				connection.close();
				try {
					connection.open();
					return true;
				} catch (ConnectionException e) {
					return false;
				}
			}));
		}
	}
}
