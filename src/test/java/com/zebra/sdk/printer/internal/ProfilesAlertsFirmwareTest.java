package com.zebra.sdk.printer.internal;

import static org.junit.jupiter.api.Assertions.*;

import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.printer.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProfilesAlertsFirmwareTest extends StandInFixture {
	@TempDir
	Path dir;

	String file(String name) {
		return dir.resolve(name).toString();
	}

	@Test
	void profileAndBackupRestoreFilesAndSettingsAsAsked() throws Exception {
		printer.createBackup(file("b.zip"));
		standIn.set("ip.port", "9101");
		// With false ip.port keeps its changed value; with true the backup's 9100 comes back.
		printer.loadBackup(file("b.zip"), false);
		assertEquals("9101", standIn.get("ip.port"));
		printer.loadBackup(file("b.zip"), true);
		assertEquals("9100", standIn.get("ip.port"));
		try (var out = new FileOutputStream(file("bare.zip"))) {
			printer.createProfile(out);
		}
		// bare.zip was made before this file was stored, p.zip after.
		standIn.files.put("E:LABEL.ZPL", "^FDhello".getBytes());
		printer.createProfile(file("p.zip"));
		standIn.set("device.friendly_name", "CHANGED");
		standIn.files.put("E:OLD.ZPL", new byte[1]);
		standIn.files.put("E:KEEP.GRF", new byte[1]);
		// With FORMATS the expected files are the profile's E:LABEL.ZPL plus E:KEEP.GRF, so
		// E:OLD.ZPL goes; the friendly name is expected to stay CHANGED.
		printer.loadProfile(file("p.zip"), FileDeletionOption.FORMATS, false);
		assertTrue(eventually(() -> standIn.files.keySet().equals(Set.of("E:LABEL.ZPL", "E:KEEP.GRF"))));
		assertEquals("CHANGED", standIn.get("device.friendly_name"));
		// Now p.zip must fail, while bare.zip, made with no files stored, still loads and brings
		// back the name STANDIN.
		connection.getPrintingChannel().close();
		assertThrows(ConnectionException.class, () -> printer.loadProfile(file("p.zip")));
		printer.loadProfile(file("bare.zip"));
		assertEquals("STANDIN", standIn.get("device.friendly_name"));
	}

	@Test
	void alertsSetReadAndRemoved() throws Exception {
		var paper = new PrinterAlert("PAPER OUT", "SNMP", true, false, "127.0.0.1", 162, false);
		var head = new PrinterAlert("HEAD OPEN", "TCP", true, true, "localhost", 9999, true);
		printer.configureAlerts(List.of(paper, head));
		assertEquals("PAPER OUT,SNMP,Y,N,127.0.0.1,162,N|HEAD OPEN,TCP,Y,Y,localhost,9999,Y", standIn.get("alerts.configured"));
		assertEquals(List.of(paper, head).toString(), printer.getConfiguredAlerts().toString());
		printer.removeAlert(paper);
		assertEquals(head.toString(), standIn.get("alerts.configured"));
		printer.removeAllAlerts();
		assertEquals("", standIn.get("alerts.configured"));
	}

	@Test
	void firmwareUpdateOnlyForANewVersion() throws Exception {
		Files.write(dir.resolve("fw"), ("! FIRMWARE V2.0 20000\r\n" + "x".repeat(20000)).getBytes());
		Heard heard = new Heard();
		printer.updateFirmware(file("fw"), 10000, heard);
		printer.updateFirmware(file("fw"), heard);
		printer.updateFirmwareUnconditionally(file("none"), heard);
		// First run: progress, V2.0 online, completion; the second, with V2.0 already on, only
		// completes; the missing file fails.
		assertEquals(List.of("16384/20023", "20023/20023", "online V2.0", "complete", "complete", "failed"), heard);
	}

	/**
	 * Records each callback as a string so one list equality checks both content and order.
	 */
	static class Heard extends ArrayList<String> implements FirmwareUpdateHandler {
		public void progressUpdate(int bytesWritten, int totalBytes) {
			add(bytesWritten + "/" + totalBytes);
		}

		public void printerOnline(ZebraPrinterLinkOs printer, String firmwareVersion) {
			add("online " + firmwareVersion);
		}

		public void updateComplete() {
			add("complete");
		}

		public void updateFailed(Exception e) {
			add("failed");
		}
	}
}
