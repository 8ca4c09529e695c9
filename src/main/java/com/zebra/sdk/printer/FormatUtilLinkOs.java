/*
 * Declares printing a stored format with variables in a raw Map, optionally with a text encoding,
 * a Map of image paths for graphic fields, or both.
 */
package com.zebra.sdk.printer;

import com.zebra.sdk.comm.ConnectionException;

import java.util.Map;

public interface FormatUtilLinkOs {
	void printStoredFormatWithVarGraphics(String formatName, Map vars) throws ConnectionException;

	void printStoredFormatWithVarGraphics(String formatName, Map vars, String encoding) throws ConnectionException;

	void printStoredFormatWithVarGraphics(String formatName, Map vars, Map imagePaths) throws ConnectionException;

	void printStoredFormatWithVarGraphics(String formatName, Map vars, Map imagePaths, String encoding) throws ConnectionException;
}
