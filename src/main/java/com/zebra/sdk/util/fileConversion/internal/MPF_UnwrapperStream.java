package com.zebra.sdk.util.fileConversion.internal;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The content of a multipart form's part: after the part's headers, up to the boundary that closes it. */
public class MPF_UnwrapperStream extends ByteArrayInputStream {
	public MPF_UnwrapperStream(InputStream form) throws IOException {
		this(new String(form.readAllBytes(), StandardCharsets.ISO_8859_1));
	}

	private MPF_UnwrapperStream(String form) {
		super(form.getBytes(StandardCharsets.ISO_8859_1));
		pos = form.indexOf("\r\n\r\n") + 4;
		count = form.indexOf("\r\n" + form.substring(0, form.indexOf("\r\n")), pos);
	}
}
