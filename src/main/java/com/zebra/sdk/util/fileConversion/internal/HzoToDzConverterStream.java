package com.zebra.sdk.util.fileConversion.internal;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/** The printer's ^HZO answer (STX name,size,:Z64:data:crc ETX) as the ~DZ download of the same object. */
public class HzoToDzConverterStream extends ByteArrayInputStream {
	public HzoToDzConverterStream(InputStream hzo) throws IOException {
		super(("~DZ" + new String(hzo.readAllBytes()).replaceAll("[\u0002\u0003\r\n]", "")).getBytes());
	}
}
