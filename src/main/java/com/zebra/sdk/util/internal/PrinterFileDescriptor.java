package com.zebra.sdk.util.internal;

import java.io.InputStream;

/** A file to store on the printer: its data, its name there and its metadata. */
public class PrinterFileDescriptor {
	public final InputStream stream;
	public final String name;
	public final PrinterFileMetadata metadata;

	public PrinterFileDescriptor(InputStream stream, String name, PrinterFileMetadata metadata) {
		this.stream = stream;
		this.name = name;
		this.metadata = metadata;
	}
}
