package com.zebra.sdk.printer.internal;

import static org.junit.jupiter.api.Assertions.*;

import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.printer.FileDeletionOption;
import com.zebra.sdk.printer.FirmwareUpdateHandler;
import com.zebra.sdk.printer.PrinterAlert;
import com.zebra.sdk.printer.ZebraPrinterLinkOs;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProfilesAlertsFirmwareTest extends StandInFixture {
	@TempDir
	Path dir;

	String file(String name) {
		return dir.resolve(name).toString();
	}

	@Test
	void profileRestoresSettingsAndFilesAfterDeletingAKind() throws Exception {
		standIn.files.put("E:LABEL.ZPL", "^FDhello".getBytes());
		standIn.files.put("E:LOGO.GRF", new byte[] { 1, 2, 3 });
		printer.createProfile(file("p.zip"));
		standIn.set("device.friendly_name", "CHANGED");
		standIn.files.clear();
		standIn.files.put("E:OLD.ZPL", new byte[1]);
		standIn.files.put("E:KEEP.GRF", new byte[1]);
		printer.loadProfile(file("p.zip"), FileDeletionOption.FORMATS, false);
		assertTrue(eventually(() -> standIn.files.keySet().equals(Set.of("E:LABEL.ZPL", "E:LOGO.GRF", "E:KEEP.GRF"))));
		assertEquals("^FDhello", new String(standIn.files.get("E:LABEL.ZPL")));
		assertEquals("CHANGED", standIn.get("device.friendly_name"));
		printer.loadProfile(file("p.zip"));
		assertEquals("STANDIN", standIn.get("device.friendly_name"));
	}

	@Test
	void onlyAProfileWithoutFilesLoadsOverStatusAlone() throws Exception {
		try (OutputStream out = new FileOutputStream(file("bare.zip"))) {
			printer.createProfile(out);
		}
		standIn.files.put("E:LABEL.ZPL", "^FDhello".getBytes());
		printer.createProfile(file("files.zip"));
		connection.getPrintingChannel().close();
		assertThrows(ConnectionException.class, () -> printer.loadProfile(file("files.zip")));
		standIn.set("device.friendly_name", "CHANGED");
		printer.loadProfile(file("bare.zip"));
		assertEquals("STANDIN", standIn.get("device.friendly_name"));
	}

	@Test
	void backupRestoresIpOnlyWhenAsked() throws Exception {
		printer.createBackup(file("b.zip"));
		standIn.set("device.friendly_name", "CHANGED");
		standIn.set("ip.port", "9101");
		printer.loadBackup(file("b.zip"), false);
		assertEquals("STANDIN", standIn.get("device.friendly_name"));
		assertEquals("9101", standIn.get("ip.port"));
		printer.loadBackup(file("b.zip"), true);
		assertEquals("9100", standIn.get("ip.port"));
	}

	@Test
	void alertsSetReadAndRemoved() throws Exception {
		PrinterAlert paper = new PrinterAlert("PAPER OUT", "SNMP", true, false, "127.0.0.1", 162, false);
		PrinterAlert head = new PrinterAlert("HEAD OPEN", "TCP", true, true, "localhost", 9999, true);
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
		Files.write(Path.of(file("fw")), ("! FIRMWARE V2.0 20000\r\n" + "x".repeat(20000)).getBytes());
		Heard heard = new Heard();
		printer.updateFirmware(file("fw"), 10000, heard);
		assertEquals(List.of("16384/20023", "20023/20023", "online V2.0", "complete"), heard);
		assertEquals("V2.0", standIn.get("appl.name"));
		heard.clear();
		printer.updateFirmware(file("fw"), heard);
		printer.updateFirmwareUnconditionally(file("none"), heard);
		assertEquals("complete", heard.get(0));
		assertTrue(heard.get(1).startsWith("failed"));
	}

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
			add("failed " + e.getMessage());
		}
	}
}
