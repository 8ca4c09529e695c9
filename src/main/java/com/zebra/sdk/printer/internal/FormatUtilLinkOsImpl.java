/*
 * Prints a stored ZPL format with its numbered fields filled from vars, and places images in the
 * fields that imagePaths names by number. The shorter overloads pass an empty image map, a null
 * encoding, or both, to the four-argument method. When images are given, the format is first read
 * back from the printer to find each field's position, which costs an extra round trip. With an
 * empty map, nothing is read back.
 */
package com.zebra.sdk.printer.internal;

import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.graphics.internal.ZebraImage;
import com.zebra.sdk.printer.FormatUtilLinkOs;
import com.zebra.sdk.printer.ZebraPrinterLinkOs;
import com.zebra.sdk.util.internal.ReflectionUtil;

import java.io.IOException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Prints a stored format with its text fields filled in and an image in each field that the image map names. */
public class FormatUtilLinkOsImpl implements FormatUtilLinkOs {
	private final ZebraPrinterLinkOs printer;

	public FormatUtilLinkOsImpl(ZebraPrinterLinkOs printer) {
		this.printer = printer;
	}

	public void printStoredFormatWithVarGraphics(String formatName, Map vars) throws ConnectionException {
		printStoredFormatWithVarGraphics(formatName, vars, Map.of(), null);
	}

	public void printStoredFormatWithVarGraphics(String formatName, Map vars, String encoding) throws ConnectionException {
		printStoredFormatWithVarGraphics(formatName, vars, Map.of(), encoding);
	}

	public void printStoredFormatWithVarGraphics(String formatName, Map vars, Map imagePaths) throws ConnectionException {
		printStoredFormatWithVarGraphics(formatName, vars, imagePaths, null);
	}

	/** Each image goes as a ^GFA graphic at the ^FO of its ^FN field in the stored format. */
	public void printStoredFormatWithVarGraphics(String formatName, Map vars, Map imagePaths, String encoding) throws ConnectionException {
		// The builder holds the format's opening and its ^FN/^FD pairs, and ^XZ is added only
		// after any image fields.
		StringBuilder zpl = ZebraPrinterZpl.storedFormat(formatName, vars);
		try {
			if (!imagePaths.isEmpty())
				for (String field : ZebraPrinterZpl.storedFormatText(printer.getConnection(), formatName).split("\\^FS")) {
					// With (?s) the dot also matches line breaks, and the greedy .* pairs the
					// first ^FO in a segment with its last ^FN. For example,
					// "^FO50,100^GB10,10^FN3" gives "50,100" and 3.
					Matcher m = Pattern.compile("(?s)\\^FO(\\d+,\\d+).*\\^FN(\\d+)").matcher(field);
					// The lookup key is an Integer, so the image map must be keyed by Integer: a
					// String key "3" would never match field 3.
					Object path = m.find() ? imagePaths.get(Integer.valueOf(m.group(2))) : null;
					if (path != null)
						zpl.append(ZebraImage.graphicField(m.group(1), ReflectionUtil.invokeZebraImageFactory_getImage(path.toString()), 0, 0));
				}
			String label = zpl.append("^XZ").toString();
			// A null encoding uses the platform's default charset.
			printer.getConnection().write(encoding == null ? label.getBytes() : label.getBytes(encoding));
		} catch (IOException e) {
			// Failures to load an image or to encode the label, including
			// UnsupportedEncodingException, come out as ConnectionException with the same message.
			throw new ConnectionException(e.getMessage());
		}
	}
}
