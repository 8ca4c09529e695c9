/*
 * Implements a ZPL printer over a replaceable connection. It covers raw commands, file sends in
 * chunks, a directory listing through SGD, images printed as graphic fields, and printing and
 * inspecting stored formats. The static helpers storedFormat and storedFormatText are also used by
 * FormatUtilLinkOsImpl, so changing their output changes how images are placed there. Every read
 * here passes the same 5000 and 300 timing values to sendAndWaitForResponse.
 */
package com.zebra.sdk.printer.internal;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.device.ProgressMonitor;
import com.zebra.sdk.device.ZebraIllegalArgumentException;
import com.zebra.sdk.graphics.ZebraImageI;
import com.zebra.sdk.graphics.internal.ZebraImage;
import com.zebra.sdk.printer.FieldDescriptionData;
import com.zebra.sdk.printer.ZebraPrinter;
import com.zebra.sdk.printer.operations.internal.SgdOperation;
import com.zebra.sdk.util.internal.ReflectionUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The generic ZPL printer: commands, files, stored formats and images over its connection. */
public class ZebraPrinterZpl implements ZebraPrinter {
	/**
	 * The field is not final: setConnection swaps it, and every later call uses the new one.
	 */
	private Connection connection;

	public ZebraPrinterZpl(Connection connection) {
		this.connection = connection;
	}

	public Connection getConnection() {
		return connection;
	}

	public void setConnection(Connection connection) {
		this.connection = connection;
	}

	public void sendCommand(String command) throws ConnectionException {
		// getBytes without a charset uses the platform default.
		connection.write(command.getBytes());
	}

	public void sendCommand(String command, String encoding) throws ConnectionException, UnsupportedEncodingException {
		connection.write(command.getBytes(encoding));
	}

	public void sendFileContents(String filePath) throws ConnectionException {
		// The progress callback here does nothing.
		sendFileContents(filePath, (written, total) -> {});
	}

	public void sendFileContents(String filePath, ProgressMonitor monitor) throws ConnectionException {
		try {
			byte[] data = Files.readAllBytes(Paths.get(filePath));
			// With 4096-byte chunks the monitor gets cumulative counts: a 10000-byte file reports
			// 4096, 8192, 10000. An empty file causes no write and no progress call.
			for (int written = 0; written < data.length;) {
				int end = Math.min(written + 4096, data.length);
				connection.write(Arrays.copyOfRange(data, written, end));
				monitor.updateProgress(written = end, data.length);
			}
		} catch (IOException e) {
			throw new ConnectionException(e.getMessage());
		}
	}

	public String[] retrieveFileNames() throws ZebraIllegalArgumentException {
		return retrieveFileNames(null);
	}

	public String[] retrieveFileNames(String[] extensions) throws ZebraIllegalArgumentException {
		List<String> names = new ArrayList<>();
		try {
			// Each listed file is a line starting with "* ", and its name is taken up to the next
			// whitespace. The extension test ignores case, so "prn" matches "E:LABEL.PRN". A null
			// array keeps every name, and an empty array keeps none.
			String listing = new String(connection.sendAndWaitForResponse(SgdOperation.sgd("getvar", "file.dir", null).getBytes(), 5000, 300, null));
			for (Matcher m = Pattern.compile("(?m)^\\* (\\S+)").matcher(listing); m.find();)
				if (extensions == null || Arrays.stream(extensions).anyMatch(ext -> m.group(1).toUpperCase().endsWith("." + ext.toUpperCase())))
					names.add(m.group(1));
		} catch (ConnectionException e) {
			// A connection failure is reported as ZebraIllegalArgumentException with the same
			// message.
			throw new ZebraIllegalArgumentException(e.getMessage());
		}
		return names.toArray(new String[0]);
	}

	public void printImage(String imagePath, int x, int y) throws ConnectionException, IOException {
		printImage(imagePath, x, y, 0, 0, false);
	}

	public void printImage(String imagePath, int x, int y, int width, int height, boolean insideFormat) throws ConnectionException, IOException {
		printImage(ReflectionUtil.invokeZebraImageFactory_getImage(imagePath), x, y, width, height, insideFormat);
	}

	public void printImage(ZebraImageI image, int x, int y, int width, int height, boolean insideFormat) throws ConnectionException {
		// x and y become the "x,y" position text the graphic field uses.
		String field = ZebraImage.graphicField(x + "," + y, image, width, height);
		// insideFormat sends the bare field for a format the caller already opened, and otherwise
		// the field is wrapped in ^XA...^XZ so it prints as its own label.
		sendCommand(insideFormat ? field : "^XA" + field + "^XZ");
	}

	public void printStoredFormat(String formatName, String[] vars) throws ConnectionException {
		// Array index i becomes field i+1, so ["a", "b"] fills ^FN1 with "a" and ^FN2 with "b".
		printStoredFormat(formatName, fields(vars));
	}

	public void printStoredFormat(String formatName, String[] vars, String encoding) throws ConnectionException, UnsupportedEncodingException {
		printStoredFormat(formatName, fields(vars), encoding);
	}

	public void printStoredFormat(String formatName, Map vars) throws ConnectionException {
		sendCommand(storedFormat(formatName, vars) + "^XZ");
	}

	public void printStoredFormat(String formatName, Map vars, String encoding) throws ConnectionException, UnsupportedEncodingException {
		sendCommand(storedFormat(formatName, vars) + "^XZ", encoding);
	}

	public FieldDescriptionData[] getVariableFields(String formatName) {
		String format;
		try {
			format = storedFormatText(connection, formatName);
		} catch (ConnectionException e) {
			// The method declares no checked exception, so a connection failure is rethrown
			// unchecked.
			throw new IllegalStateException(e.getMessage(), e);
		}
		Map<Integer, FieldDescriptionData> fields = new TreeMap<>();
		// Case is ignored, and an optional quoted name may follow the number, as in ^FN3"Name".
		for (Matcher m = Pattern.compile("(?i)\\^FN(\\d+)(?:\"([^\"]*)\")?").matcher(format); m.find();) {
			int number = Integer.parseInt(m.group(1));
			// An unnamed occurrence only fills a number not yet seen, while a named one always
			// replaces, so the last named occurrence of a number wins. The TreeMap returns the
			// fields sorted by number.
			if (m.group(2) != null || !fields.containsKey(number))
				fields.put(number, new FieldDescriptionData(number, m.group(2)));
		}
		return fields.values().toArray(new FieldDescriptionData[0]);
	}

	private static Map<Integer, String> fields(String[] vars) {
		Map<Integer, String> fields = new TreeMap<>();
		for (int i = 0; i < vars.length; i++)
			fields.put(i + 1, vars[i]);
		return fields;
	}

	// all but the closing ^XZ
	static StringBuilder storedFormat(String formatName, Map<?, ?> vars) {
		StringBuilder zpl = new StringBuilder("^XA^XF").append(formatName).append("^FS");
		// Pairs follow the map's iteration order, and each number and value goes in as its string
		// form.
		vars.forEach((number, value) -> zpl.append("^FN").append(number).append("^FD").append(value).append("^FS"));
		return zpl;
	}

	/** The stored format as the printer sends it back (^HF). */
	static String storedFormatText(Connection connection, String formatName) throws ConnectionException {
		// The reply is read until "^XZ" arrives, which ends the returned format.
		return new String(connection.sendAndWaitForResponse(("^XA^HF" + formatName + "^XZ").getBytes(), 5000, 300, "^XZ"));
	}
}
