/*
 * Declares the basic printer operations carried out over one swappable Connection: sending
 * commands or file contents, listing stored files, and printing images from a path or a
 * ZebraImageI. It also declares printing stored formats with variables given as an array or a map.
 * Overloads naming an encoding declare UnsupportedEncodingException, the JDK's exception for an
 * unknown charset name.
 */
package com.zebra.sdk.printer;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.device.ProgressMonitor;
import com.zebra.sdk.device.ZebraIllegalArgumentException;
import com.zebra.sdk.graphics.ZebraImageI;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

public interface ZebraPrinter {
	Connection getConnection();

	void setConnection(Connection connection);

	void sendCommand(String command) throws ConnectionException;

	void sendCommand(String command, String encoding) throws ConnectionException, UnsupportedEncodingException;

	void sendFileContents(String filePath) throws ConnectionException;

	void sendFileContents(String filePath, ProgressMonitor monitor) throws ConnectionException;

	String[] retrieveFileNames() throws ZebraIllegalArgumentException;

	String[] retrieveFileNames(String[] extensions) throws ZebraIllegalArgumentException;

	void printImage(String imagePath, int x, int y) throws ConnectionException, IOException;

	void printImage(String imagePath, int x, int y, int width, int height, boolean insideFormat) throws ConnectionException, IOException;

	void printImage(ZebraImageI image, int x, int y, int width, int height, boolean insideFormat) throws ConnectionException;

	void printStoredFormat(String formatName, String[] vars) throws ConnectionException;

	void printStoredFormat(String formatName, String[] vars, String encoding) throws ConnectionException, UnsupportedEncodingException;

	void printStoredFormat(String formatName, Map vars) throws ConnectionException;

	void printStoredFormat(String formatName, Map vars, String encoding) throws ConnectionException, UnsupportedEncodingException;

	/**
	 * Each entry gives a variable field's ^FN number and its name, which may be null.
	 */
	FieldDescriptionData[] getVariableFields(String formatName);
}
