package com.zebra.sdk.printer.internal;

import static com.zebra.sdk.printer.PrinterLanguage.LINE_PRINT;
import static com.zebra.sdk.printer.PrinterLanguage.ZPL;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.comm.MultichannelTcpConnection;
import com.zebra.sdk.comm.TcpConnection;
import com.zebra.sdk.comm.TcpStatusConnection;
import com.zebra.sdk.printer.FieldDescriptionData;
import com.zebra.sdk.printer.LinkOsInformation;
import com.zebra.sdk.printer.PrinterLanguage;
import com.zebra.sdk.settings.SettingsException;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZplPrinterTest extends StandInFixture {
	static final String RAW_REFUSAL = "Operation cannot be performed on raw channel with a printer set to line print mode";

	@Test
	void storedFormatsAndFileNames() throws Exception {
		standIn.files.put("E:ADDR.ZPL", "^FO10,10^FN1\"Name\"^FS^FO10,50^FN2^FS".getBytes());
		standIn.files.put("E:LOGO.GRF", new byte[5]);
		FieldDescriptionData[] fields = printer.getVariableFields("E:ADDR.ZPL");
		assertEquals("1 Name, 2 null", Arrays.stream(fields).map(f -> f.fieldNumber + " " + f.fieldName).collect(Collectors.joining(", ")));
		printer.printStoredFormat("E:ADDR.ZPL", new String[] {"Ann", "Oslo"});
		printer.printStoredFormat("E:ADDR.ZPL", Map.of(2, "Bergen", 1, "\u00C5se"), "UTF-8");
		assertTrue(eventually(() -> standIn.output.equals(List.of("Ann Oslo", "\u00C5se Bergen"))));
		assertArrayEquals(new String[] {"E:ADDR.ZPL", "E:LOGO.GRF"}, printer.retrieveFileNames());
		assertArrayEquals(new String[] {"E:LOGO.GRF"}, printer.retrieveFileNames(new String[] {"grf", "NRD"}));
	}

	@Test
	void commandsAndFilesReachThePrinter(@TempDir Path dir) throws Exception {
		printer.sendCommand("! U1 setvar \"device.friendly_name\" \"LABELS\"\r\n");
		assertTrue(eventually(() -> standIn.get("device.friendly_name").equals("LABELS")));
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
		TcpStatusConnection status = new TcpStatusConnection("127.0.0.1", standIn.statusPort);
		MultichannelTcpConnection statusOnly = multichannel();
		for (ZebraPrinterLinkOsImpl refused : List.of(open(status, status, ZPL), open(statusOnly, statusOnly.getStatusChannel(), ZPL)))
			assertThrows(ConnectionException.class, () -> refused.printImage(image, 0, 0));
		printer.printImage(image, 0, 0);
		printer.printImage(image, 5, 5, 32, 16, false);
		assertTrue(eventually(() -> standIn.output.equals(List.of("image 16x8", "image 32x16"))));
	}

	@Test
	void linePrintModeRefusesSettingsOnARawChannelOnly() throws Exception {
		TcpConnection raw = new TcpConnection("127.0.0.1", standIn.rawPort);
		MultichannelTcpConnection printingOnly = multichannel(), statusOnly = multichannel();
		for (ZebraPrinterLinkOsImpl refused : List.of(open(raw, raw, LINE_PRINT), open(printingOnly, printingOnly.getPrintingChannel(), LINE_PRINT))) {
			assertEquals(RAW_REFUSAL, assertThrows(ConnectionException.class, () -> refused.getSettingValue("device.friendly_name")).getMessage());
			assertEquals(RAW_REFUSAL, assertThrows(SettingsException.class, refused::getAvailableSettings).getMessage());
		}
		TcpStatusConnection status = new TcpStatusConnection("127.0.0.1", standIn.statusPort);
		for (ZebraPrinterLinkOsImpl allowed : List.of(open(status, status, LINE_PRINT), open(statusOnly, statusOnly.getStatusChannel(), LINE_PRINT)))
			assertEquals("STANDIN", allowed.getSettingValue("device.friendly_name"));
	}

	MultichannelTcpConnection multichannel() {
		return new MultichannelTcpConnection("127.0.0.1", standIn.rawPort, standIn.statusPort);
	}

	static ZebraPrinterLinkOsImpl open(Connection connection, Connection channel, PrinterLanguage language) throws ConnectionException {
		channel.open();
		return new ZebraPrinterLinkOsImpl(connection, new LinkOsInformation(6, 3), language);
	}
}
