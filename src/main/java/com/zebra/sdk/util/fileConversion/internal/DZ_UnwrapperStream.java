package com.zebra.sdk.util.fileConversion.internal;

import com.zebra.sdk.util.internal.PrinterFileMetadata;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.InflaterInputStream;

/** The body of a ~DZ download: its Z64 data (base64 of the deflated body), checked against the CRC16 after it, inflated. */
public class DZ_UnwrapperStream extends InflaterInputStream {
	public DZ_UnwrapperStream(InputStream dz) throws IOException {
		super(new ByteArrayInputStream(z64(new String(dz.readAllBytes()))));
	}

	private static byte[] z64(String dz) throws IOException {
		Matcher m = Pattern.compile(":Z64:([^:]*):(\\w{4})").matcher(dz);
		if (!m.find() || !PrinterFileMetadata.crc16(m.group(1).getBytes()).equals(m.group(2)))
			throw new IOException("Bad Z64 data or CRC");
		return Base64.getDecoder().decode(m.group(1));
	}
}
