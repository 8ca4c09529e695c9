package com.zebra.sdk.printer.internal;

public class FormatUtilLinkOsImpl implements com.zebra.sdk.printer.FormatUtilLinkOs {
	public FormatUtilLinkOsImpl(com.zebra.sdk.printer.ZebraPrinterLinkOs p) {
		throw new UnsupportedOperationException("issue 7");
	}

	public void printStoredFormatWithVarGraphics(String formatName, java.util.Map vars) throws com.zebra.sdk.comm.ConnectionException {
		throw new UnsupportedOperationException("skeleton");
	}

	public void printStoredFormatWithVarGraphics(String formatName, java.util.Map vars, String encoding) throws com.zebra.sdk.comm.ConnectionException {
		throw new UnsupportedOperationException("skeleton");
	}

	public void printStoredFormatWithVarGraphics(String formatName, java.util.Map vars, java.util.Map imagePaths) throws com.zebra.sdk.comm.ConnectionException {
		throw new UnsupportedOperationException("skeleton");
	}

	public void printStoredFormatWithVarGraphics(String formatName, java.util.Map vars, java.util.Map imagePaths, String encoding) throws com.zebra.sdk.comm.ConnectionException {
		throw new UnsupportedOperationException("skeleton");
	}
}
