package com.zebra.sdk.printer.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.device.ZebraIllegalArgumentException;
import com.zebra.sdk.printer.PrinterStatus;
import com.zebra.sdk.settings.SettingsException;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class SettingsAndToolsTest extends StandInFixture {
	@Test
	void settingsAreReadCheckedAndSet() throws Exception {
		assertEquals("15", printer.getSettingValue("print.tone"));
		printer.setSetting("print.tone", "20");
		assertEquals("20", standIn.get("print.tone"));
		assertEquals("20", printer.getAllSettingValues().get("print.tone"));
		assertEquals("gap,mark,continuous", ((Map) printer.getAllSettings().get("media.type")).get("range"));
		assertEquals("0-30", printer.getSettingRange("print.tone"));
		assertEquals("enum", printer.getSettingType("media.type"));
		assertTrue(printer.isSettingReadOnly("appl.name"));
		assertTrue(printer.isSettingValid("print.tone", "30") && printer.isSettingValid("media.type", "mark"));
		assertFalse(printer.isSettingValid("print.tone", "31") || printer.isSettingValid("print.tone", "2.5"));
		assertFalse(printer.isSettingValid("media.type", "tag") || printer.isSettingValid("device.friendly_name", "X".repeat(18)));
		assertThrows(SettingsException.class, () -> printer.getSettingValue("no.such"));
		assertThrows(SettingsException.class, () -> printer.setSetting("appl.name", "X"));
		assertThrows(SettingsException.class, () -> printer.setSetting("print.tone", "31"));
		assertEquals("20", standIn.get("print.tone"));
	}

	@Test
	void settingsViaMapReportWhatThePrinterKept() throws Exception {
		assertEquals(Map.of("print.tone", "5", "appl.name", "V1.0"), printer.processSettingsViaMap(Map.of("print.tone", "5", "appl.name", "X")));
	}

	@Test
	void statusShowsAPause() throws Exception {
		assertTrue(printer.getCurrentStatus().isReadyToPrint);
		connection.getStatusChannel().write("~PP".getBytes());
		PrinterStatus status = printer.getCurrentStatus();
		assertTrue(status.isPaused && !status.isReadyToPrint);
	}

	@Test
	void portStatusListsThePrintersPorts() throws Exception {
		List ports = printer.getPortStatus();
		assertTrue(ports.contains(new PortStatus.Port(standIn.rawPort, "listen")));
		assertTrue(ports.contains(new PortStatus.Port(standIn.statusPort, "established")));
		printer.setGetCommunityName("private");
		assertThrows(ConnectionException.class, printer::getPortStatus);
	}

	@Test
	void toolsActOnThePrinter() throws Exception {
		printer.setSettings(Map.of("print.tone", "20", "ip.port", "6101"));
		printer.restoreNetworkDefaults();
		assertTrue(eventually(() -> standIn.get("ip.port").equals("9100")));
		assertEquals("20", standIn.get("print.tone"));
		printer.restoreDefaults();
		assertTrue(eventually(() -> standIn.get("print.tone").equals("15")));
		standIn.files.put("E:A.ZPL", new byte[3]);
		printer.calibrate();
		printer.printConfigurationLabel();
		printer.printNetworkConfigurationLabel();
		printer.printDirectoryLabel();
		assertTrue(eventually(() -> standIn.output.size() == 4));
		assertEquals("calibration", standIn.output.get(0));
		assertTrue(standIn.output.get(1).matches("configuration .*print.tone=15.*"));
		assertEquals("network configuration ip.addr=127.0.0.1 ip.port=9100", standIn.output.get(2));
		assertTrue(standIn.output.get(3).contains("* E:A.ZPL 3"));
		printer.setClock("02-29-2024 13:05:00");
		assertTrue(eventually(() -> standIn.get("rtc.time").equals("13:05:00")));
		assertEquals("02-29-2024", standIn.get("rtc.date"));
		assertThrows(ZebraIllegalArgumentException.class, () -> printer.setClock("02-30-2023 13:05:00"));
	}

	@Test
	void resetsDropTheConnectionsAndThePrinterComesBack() throws Throwable {
		for (Executable reset : List.<Executable>of(printer::reset, printer::resetNetwork)) {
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
		assertEquals("STANDIN", printer.getSettingValue("device.friendly_name"));
	}
}
