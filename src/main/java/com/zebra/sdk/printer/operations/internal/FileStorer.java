/*
 * For each descriptor, reads as many bytes as its metadata's size from its stream and writes one
 * download: a text header followed by the data. Files are sent one write each, in list order. An
 * IO failure stops the loop at that file, after the earlier ones were already sent.
 */
package com.zebra.sdk.printer.operations.internal;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.printer.LinkOsInformation;
import com.zebra.sdk.printer.PrinterLanguage;
import com.zebra.sdk.util.internal.PrinterFileDescriptor;
import com.zebra.sdk.util.internal.PrinterFileMetadata;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/** Stores each file on the printer as a CISDF download: its CRC, name, size and checksum, then its data. */
public class FileStorer {
	private final List<PrinterFileDescriptor> files;
	private final Connection connection;

	public FileStorer(List files, Connection connection, PrinterLanguage language, LinkOsInformation info) {
		this.files = files;
		this.connection = connection;
	}

	public void execute() throws ConnectionException {
		try {
			// The size is cast to int for readNBytes, which reads at most that many bytes.
			for (PrinterFileDescriptor file : files)
				connection.write(download(file.name(), file.metadata(), file.stream().readNBytes((int) file.metadata().size())));
		} catch (IOException e) {
			throw new ConnectionException(e.getMessage());
		}
	}

	public static byte[] download(String name, PrinterFileMetadata m, byte[] data) {
		// The header lines are CRLF-separated, and the size is written as eight uppercase hex
		// digits, so 1000 bytes becomes 000003E8.
		byte[] header = String.format("! CISDFCRC16\r\n%s\r\n%s\r\n%08X\r\n%s\r\n", m.crc(), name, m.size(), m.checksum()).getBytes();
		// The header and data are joined into one array so each file goes out in a single write.
		return ByteBuffer.allocate(header.length + data.length).put(header).put(data).array();
	}
}
