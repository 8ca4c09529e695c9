package com.zebra.sdk.printer;

public interface FormatUtilLinkOs {
	void printStoredFormatWithVarGraphics(String formatName, java.util.Map vars) throws com.zebra.sdk.comm.ConnectionException;

	void printStoredFormatWithVarGraphics(String formatName, java.util.Map vars, String encoding) throws com.zebra.sdk.comm.ConnectionException;

	void printStoredFormatWithVarGraphics(String formatName, java.util.Map vars, java.util.Map imagePaths) throws com.zebra.sdk.comm.ConnectionException;

	void printStoredFormatWithVarGraphics(String formatName, java.util.Map vars, java.util.Map imagePaths, String encoding) throws com.zebra.sdk.comm.ConnectionException;
}
