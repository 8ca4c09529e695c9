/*
 * Reads a named zip entry, reopening and closing the file on each call.
 */
package com.zebra.sdk.util.internal;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtil {
	private final String path;

	public ZipUtil(String path) {
		this.path = path;
	}

	public byte[] extractEntry(String name) throws IOException {
		try (ZipFile zip = new ZipFile(path)) {
			ZipEntry entry = zip.getEntry(name);
			// A missing entry gives an empty array instead of an exception.
			return entry == null ? new byte[0] : zip.getInputStream(entry).readAllBytes();
		}
	}
}
