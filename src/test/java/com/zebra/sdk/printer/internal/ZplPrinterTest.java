/*
 * Checks stored formats, file names, raw commands, file sending and image printing through the
 * fixture's printer, and which connections a line-print printer accepts for settings. printerOn
 * builds extra printers on any Connection with the fixture's LinkOs version, and open lets a
 * freshly opened connection sit inline in a list.
 */
package com.zebra.sdk.printer.internal;

import static com.zebra.sdk.printer.PrinterLanguage.*;
import static org.junit.jupiter.api.Assertions.*;

import com.zebra.sdk.comm.*;
import com.zebra.sdk.printer.*;
import com.zebra.sdk.settings.SettingsException;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.*;
import java.util.*;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZplPrinterTest extends StandInFixture {
	/**
	 * The exact message expected from both the ConnectionException and the SettingsException.
	 */
	static final String RAW_REFUSAL = "Operation cannot be performed on raw channel with a printer set to line print mode";

	@Test
	void storedFormatsAndFileNames() throws Exception {
		standIn.files.put("E:ADDR.ZPL", "^FO10,10^FN1\"Name\"^FS^FO10,50^FN2^FS".getBytes());
		standIn.files.put("E:LOGO.GRF", new byte[5]);
		// Field 1 carries the name given in quotes after ^FN1; field 2 has none.
		assertEquals("[1 Name, 2 null]", Arrays.stream(printer.getVariableFields("E:ADDR.ZPL")).map(f -> f.fieldNumber + " " + f.fieldName).toList().toString());
		printer.printStoredFormat("E:ADDR.ZPL", new String[] {"Ann", "Oslo"});
		// The map is keyed by field number, so its order doesn't matter; UTF-8 keeps Å intact.
		printer.printStoredFormat("E:ADDR.ZPL", Map.of(2, "Bergen", 1, "\u00C5se"), "UTF-8");
		assertTrue(eventually(() -> standIn.output.equals(List.of("Ann Oslo", "\u00C5se Bergen"))));
		assertArrayEquals(new String[] {"E:ADDR.ZPL", "E:LOGO.GRF"}, printer.retrieveFileNames());
		// Extensions match without regard to case; NRD matches no stored file.
		assertArrayEquals(new String[] {"E:LOGO.GRF"}, printer.retrieveFileNames(new String[] {"grf", "NRD"}));
	}

	@Test
	void commandsAndFilesReachThePrinter(@TempDir Path dir) throws Exception {
		printer.sendCommand("! U1 setvar \"device.friendly_name\" \"LABELS\"\r\n");
		assertTrue(eventually(() -> standIn.get("device.friendly_name").equals("LABELS")));
		// Over 10000 bytes so sending takes more than one progress step; only the ^FD text is
		// expected in the output.
		Path file = Files.writeString(dir.resolve("label.zpl"), "^XA^FX" + "x".repeat(10000) + "^FDfile^FS^XZ");
		List<String> progress = new ArrayList<>();
		printer.sendFileContents(file.toString(), (written, total) -> progress.add(written + "/" + total));
		assertTrue(progress.size() > 1);
		assertEquals(Files.size(file) + "/" + Files.size(file), progress.get(progress.size() - 1));
		assertTrue(eventually(() -> standIn.output.equals(List.of("file"))));
	}

	@Test
	void imagesPrintAtTheirSizeOnlyWithThePrintingChannel(@TempDir Path dir) throws Exception {
		String image = dir.resolve("dot.png").toString();
		ImageIO.write(new BufferedImage(16, 8, BufferedImage.TYPE_INT_RGB), "png", new File(image));
		printer.printImage(image, 0, 0);
		// The first call prints at the image's own 16x8; this one asks for 32x16.
		printer.printImage(image, 5, 5, 32, 16, false);
		assertTrue(eventually(() -> standIn.output.equals(List.of("image 16x8", "image 32x16"))));
		connection.getPrintingChannel().close();
		// With only a status channel left, both the multichannel connection and a status-only one
		// must refuse to print.
		for (Connection refused : List.of(connection, open(new TcpStatusConnection("127.0.0.1", standIn.statusPort))))
			assertThrows(ConnectionException.class, () -> printerOn(refused, ZPL).printImage(image, 0, 0));
	}

	@Test
	void linePrintModeRefusesSettingsOnARawChannelOnly() throws Exception {
		Connection raw = open(new TcpConnection("127.0.0.1", standIn.rawPort));
		// Closing its status channel leaves the multichannel connection with only the printing
		// channel, like the plain raw one.
		connection.getStatusChannel().close();
		for (Connection refused : List.of(raw, connection))
			assertEquals(RAW_REFUSAL, assertThrows(ConnectionException.class, () -> printerOn(refused, LINE_PRINT).getSettingValue("device.friendly_name")).getMessage());
		assertEquals(RAW_REFUSAL, assertThrows(SettingsException.class, printerOn(raw, LINE_PRINT)::getAvailableSettings).getMessage());
		connection.getPrintingChannel().close();
		// Now only the status channel is open, which line-print mode accepts for settings.
		connection.getStatusChannel().open();
		for (Connection allowed : List.of(connection, open(new TcpStatusConnection("127.0.0.1", standIn.statusPort))))
			assertEquals("STANDIN", printerOn(allowed, LINE_PRINT).getSettingValue("device.friendly_name"));
	}

	static Connection open(Connection connection) throws ConnectionException {
		connection.open();
		return connection;
	}

	static ZebraPrinterLinkOsImpl printerOn(Connection connection, PrinterLanguage language) {
		return new ZebraPrinterLinkOsImpl(connection, new LinkOsInformation(6, 3), language);
	}
}
