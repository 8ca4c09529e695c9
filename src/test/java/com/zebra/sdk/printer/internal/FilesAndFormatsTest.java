package com.zebra.sdk.printer.internal;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.jupiter.api.Assertions.*;

import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.device.StorageInfo;
import com.zebra.sdk.graphics.internal.ZebraImage;
import com.zebra.sdk.printer.LinkOsInformation;
import com.zebra.sdk.printer.PrinterLanguage;
import com.zebra.sdk.printer.operations.internal.ObjectGrabberOperation;
import com.zebra.sdk.util.fileConversion.internal.DZ_UnwrapperStream;
import com.zebra.sdk.util.internal.PrinterFileMetadata;

import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.channels.Channels;
import java.nio.file.*;
import java.util.*;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FilesAndFormatsTest extends StandInFixture {
	final byte[] data = "^XA~\r\n\u00ff\u0000 binary".getBytes(ISO_8859_1);
	@TempDir
	Path dir;

	@Test
	void storesFontsAndFilesAndDeletesByWildcard() throws Exception {
		Path path = Files.write(dir.resolve("f.bin"), data);
		printer.downloadTtfFont(path.toString(), "A.X");
		printer.downloadTtfFont(new ByteArrayInputStream(data), "C");
		printer.downloadTtfFont(new PushbackInputStream(new ByteArrayInputStream(data)), "D");
		printer.downloadTtfFont(Channels.newInputStream(Channels.newChannel(new ByteArrayInputStream(data))), "B");
		printer.downloadTteFont(path.toString(), "E");
		assertThrows(ConnectionException.class, () -> printer.downloadTtfFont(dir.resolve("none").toString(), "Z"));
		printer.storeFileOnPrinter(path.toString());
		printer.storeFileOnPrinter(path.toString(), "G.DAT");
		printer.storeFileOnPrinter(data, "H.DAT");
		for (String name : List.of("E:A.TTF", "E:B.TTF", "E:C.TTF", "E:D.TTF", "E:E.TTE", "E:F.BIN", "E:G.DAT", "E:H.DAT"))
			assertTrue(eventually(() -> Arrays.equals(data, standIn.files.get(name))), name);
		printer.deleteFile("E:*.TTF");
		assertTrue(eventually(() -> standIn.files.size() == 4 && standIn.files.containsKey("E:E.TTE")));
	}

	@Test
	void readsObjectsAndFormatsBackInBothForms() throws Exception {
		standIn.files.put("E:A.DAT", data);
		ZebraPrinterLinkOsImpl linkOs4 = new ZebraPrinterLinkOsImpl(connection, new LinkOsInformation(4, 0), PrinterLanguage.ZPL);
		assertArrayEquals(data, printer.getObjectFromPrinter("E:A.DAT"));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		linkOs4.getObjectFromPrinter(out, "E:A.DAT");
		assertArrayEquals(data, out.toByteArray());
		assertArrayEquals(data, printer.getObjectFromPrinterViaFtp("E:A.DAT", null));
		assertEquals(List.of(new StorageInfo('E', (8 << 20) - data.length, true)), printer.getStorageInfo());
		assertEquals(List.of("E:A.DAT " + data.length + " " + PrinterFileMetadata.crc16(data)), printer.retrieveObjectsProperties());
		byte[] download = printer.getPrinterDownloadableObjectFromPrinter("E:A.DAT");
		standIn.files.clear();
		connection.write(download);
		assertTrue(eventually(() -> Arrays.equals(data, standIn.files.get("E:A.DAT"))));
		for (ZebraPrinterLinkOsImpl p : List.of(printer, linkOs4))
			assertEquals("^XA" + new String(data, ISO_8859_1) + "^XZ", new String(p.retrieveFormatFromPrinter("E:A.DAT"), ISO_8859_1));
		for (int major : new int[] {4, 6})
			assertEquals(major >= 6, new ObjectGrabberOperation("E:A.DAT", connection, PrinterLanguage.ZPL, new LinkOsInformation(major, 0)).execute() instanceof MultipartFormReceiverStream);
		assertThrows(IOException.class, () -> new DZ_UnwrapperStream(new ByteArrayInputStream("~DZE:X,1,:Z64:eJwDAAAAAAE=:1234".getBytes())));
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
		standIn.files.put("E:V.ZPL", "^FO5,5^FN1^FS^FO20,30^FN2^FS".getBytes());
		printer.printStoredFormatWithVarGraphics("E:V.ZPL", Map.of(1, "Grüße"), Map.of(2, png.toString()), "UTF-8");
		assertTrue(eventually(() -> standIn.output.equals(List.of("image 200x100 Grüße "))));
	}
}
