package com.zebra.sdk.printer.internal;

import static org.junit.jupiter.api.Assertions.*;

import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.device.StorageInfo;
import com.zebra.sdk.graphics.internal.ZebraImage;
import com.zebra.sdk.printer.LinkOsInformation;
import com.zebra.sdk.printer.PrinterLanguage;
import com.zebra.sdk.printer.operations.internal.FileStorer;
import com.zebra.sdk.printer.operations.internal.ObjectGrabberOperation;
import com.zebra.sdk.util.fileConversion.internal.DZ_UnwrapperStream;
import com.zebra.sdk.util.internal.PrinterFileDescriptor;
import com.zebra.sdk.util.internal.PrinterFileMetadata;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PushbackInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FilesAndFormatsTest extends StandInFixture {
	final byte[] data = "^XA~\r\n\u00ff\u0000 binary".getBytes(StandardCharsets.ISO_8859_1);
	@TempDir
	Path dir;

	ZebraPrinterLinkOsImpl linkOs4() {
		return new ZebraPrinterLinkOsImpl(connection, new LinkOsInformation(4, 0), PrinterLanguage.ZPL);
	}

	@Test
	void storesFontsAndFilesAndDeletesByWildcard() throws Exception {
		Path path = Files.write(dir.resolve("f.bin"), data);
		printer.downloadTtfFont(path.toString(), "A.X");
		printer.downloadTtfFont(new FileInputStream(path.toFile()), "B");
		printer.downloadTtfFont(new ByteArrayInputStream(data), "C");
		printer.downloadTtfFont(new PushbackInputStream(new ByteArrayInputStream(data)), "D");
		printer.downloadTteFont(path.toString(), "E");
		assertThrows(ConnectionException.class, () -> printer.downloadTtfFont(dir.resolve("none").toString(), "Z"));
		printer.storeFileOnPrinter(path.toString());
		printer.storeFileOnPrinter(path.toString(), "G.DAT");
		printer.storeFileOnPrinter(data, "H.DAT");
		for (String name : List.of("E:A.TTF", "E:B.TTF", "E:C.TTF", "E:D.TTF", "E:E.TTE", "E:F.BIN", "E:G.DAT", "E:H.DAT"))
			assertTrue(eventually(() -> Arrays.equals(data, standIn.files.get(name))), name);
		printer.deleteFile("E:*.TTF");
		assertTrue(eventually(() -> standIn.files.keySet().equals(Set.of("E:E.TTE", "E:F.BIN", "E:G.DAT", "E:H.DAT"))));
	}

	@Test
	void readsObjectsBack() throws Exception {
		printer.storeFileOnPrinter(data, "A.DAT");
		assertTrue(eventually(() -> standIn.files.containsKey("E:A.DAT")));
		assertArrayEquals(data, printer.getObjectFromPrinter("E:A.DAT"));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		linkOs4().getObjectFromPrinter(out, "E:A.DAT");
		assertArrayEquals(data, out.toByteArray());
		assertArrayEquals(data, printer.getObjectFromPrinterViaFtp("E:A.DAT", null));
		assertEquals(List.of(new StorageInfo('E', (8 << 20) - data.length, true)), printer.getStorageInfo());
		assertEquals(List.of("E:A.DAT " + data.length + " " + PrinterFileMetadata.crc16(data)), printer.retrieveObjectsProperties());
		byte[] download = printer.getPrinterDownloadableObjectFromPrinter("E:A.DAT");
		printer.deleteFile("E:A.DAT");
		assertTrue(eventually(() -> standIn.files.isEmpty()));
		connection.write(download);
		assertTrue(eventually(() -> Arrays.equals(data, standIn.files.get("E:A.DAT"))));
	}

	@Test
	void retrievesFormatsInBothFormsToPrintAgain() throws Exception {
		printer.sendCommand("^XA^DFE:F.ZPL^FS^FO10,10^FDHELLO^FS^XZ");
		assertTrue(eventually(() -> standIn.files.containsKey("E:F.ZPL")));
		for (ZebraPrinterLinkOsImpl p : List.of(printer, linkOs4())) {
			byte[] format = p.retrieveFormatFromPrinter("E:F.ZPL");
			assertEquals("^XA^FO10,10^FDHELLO^FS^XZ", new String(format));
			connection.write(format);
		}
		assertTrue(eventually(() -> standIn.output.equals(List.of("HELLO", "HELLO"))));
		for (int major : new int[] {4, 6})
			assertEquals(major >= 6, new ObjectGrabberOperation("E:F.ZPL", connection, PrinterLanguage.ZPL, new LinkOsInformation(major, 0)).execute() instanceof MultipartFormReceiverStream);
	}

	@Test
	void storesImagesScaledAndPrintsThemInFormatFields() throws Exception {
		BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
		Path png = dir.resolve("i.png");
		ImageIO.write(image, "png", png.toFile());
		printer.storeImage("E:A.GRF", png.toString(), 50, 0);
		printer.storeImage("E:B.PNG", new ZebraImage(image), 0, 20);
		assertTrue(eventually(() -> standIn.files.containsKey("E:B.GRF")));
		assertTrue(new String(standIn.files.get("E:A.GRF")).startsWith("175,7,"));
		assertTrue(new String(standIn.files.get("E:B.GRF")).startsWith("100,5,"));
		printer.sendCommand("^XA^DFE:V.ZPL^FS^FO5,5^FN1^FS^FO20,30^FN2^FS^XZ");
		assertTrue(eventually(() -> standIn.files.containsKey("E:V.ZPL")));
		printer.printStoredFormatWithVarGraphics("E:V.ZPL", Map.of(1, "Grüße"), Map.of(2, png.toString()), "UTF-8");
		assertTrue(eventually(() -> standIn.output.equals(List.of("image 200x100 Grüße "))));
	}

	@Test
	void badChecksAreRefused() throws Exception {
		PrinterFileDescriptor bad = new PrinterFileDescriptor(new ByteArrayInputStream(data), "BAD.DAT", new PrinterFileMetadata(data.length, "1234", "0000"));
		new FileStorer(List.of(bad), connection, PrinterLanguage.ZPL, null).execute();
		printer.storeFileOnPrinter(data, "GOOD.DAT");
		assertTrue(eventually(() -> standIn.files.containsKey("E:GOOD.DAT")));
		assertFalse(standIn.files.containsKey("E:BAD.DAT"));
		assertThrows(IOException.class, () -> new DZ_UnwrapperStream(new ByteArrayInputStream("~DZE:X,1,:Z64:eJwDAAAAAAE=:1234".getBytes())));
	}
}
