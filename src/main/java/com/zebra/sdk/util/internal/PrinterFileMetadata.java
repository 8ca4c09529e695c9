/*
 * Both constructors reach the canonical one; crc16 and checksum are static so data can be checked
 * without building a record.
 */
package com.zebra.sdk.util.internal;

import java.io.IOException;
import java.io.InputStream;

/** A file's size, CRC16 and checksum (4 hex digits each, "0000" for not checked). */
public record PrinterFileMetadata(long size, String crc, String checksum) {
	public PrinterFileMetadata(InputStream data) throws IOException {
		this(data.readAllBytes());
	}

	public PrinterFileMetadata(byte[] data) {
		this(data.length, crc16(data), checksum(data));
	}

	/** CRC-16/CCITT: polynomial 1021, starting at 0. */
	public static String crc16(byte[] data) {
		int crc = 0;
		for (byte b : data) {
			// Each byte enters the high 8 bits; bits shifted past bit 15 are never tested and are
			// dropped only by the final mask.
			crc ^= (b & 255) << 8;
			for (int i = 0; i < 8; i++)
				crc = (crc & 0x8000) != 0 ? crc << 1 ^ 0x1021 : crc << 1;
		}
		return String.format("%04X", crc & 0xFFFF);
	}

	public static String checksum(byte[] data) {
		int sum = 0;
		for (byte b : data)
			sum += b & 255;
		// Low 16 bits of the unsigned byte sum: bytes FF and 01 give 0100.
		return String.format("%04X", sum & 0xFFFF);
	}
}
