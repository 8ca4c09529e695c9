package com.zebra.sdk.printer.internal;

public class ZebraPrinterZpl implements com.zebra.sdk.printer.ZebraPrinter {
	public ZebraPrinterZpl(com.zebra.sdk.comm.Connection c) {
		throw new UnsupportedOperationException("issue 5");
	}

	public com.zebra.sdk.comm.Connection getConnection() {
		throw new UnsupportedOperationException("skeleton");
	}

	public void setConnection(com.zebra.sdk.comm.Connection connection) {
		throw new UnsupportedOperationException("skeleton");
	}

	public void sendCommand(String command) throws com.zebra.sdk.comm.ConnectionException {
		throw new UnsupportedOperationException("skeleton");
	}

	public void sendCommand(String command, String encoding) throws com.zebra.sdk.comm.ConnectionException, java.io.UnsupportedEncodingException {
		throw new UnsupportedOperationException("skeleton");
	}

	public void sendFileContents(String filePath) throws com.zebra.sdk.comm.ConnectionException {
		throw new UnsupportedOperationException("skeleton");
	}

	public void sendFileContents(String filePath, com.zebra.sdk.device.ProgressMonitor monitor) throws com.zebra.sdk.comm.ConnectionException {
		throw new UnsupportedOperationException("skeleton");
	}

	public String[] retrieveFileNames() throws com.zebra.sdk.device.ZebraIllegalArgumentException {
		throw new UnsupportedOperationException("skeleton");
	}

	public String[] retrieveFileNames(String[] extensions) throws com.zebra.sdk.device.ZebraIllegalArgumentException {
		throw new UnsupportedOperationException("skeleton");
	}

	public void printImage(String imagePath, int x, int y) throws com.zebra.sdk.comm.ConnectionException, java.io.IOException {
		throw new UnsupportedOperationException("skeleton");
	}

	public void printImage(String imagePath, int x, int y, int width, int height, boolean insideFormat) throws com.zebra.sdk.comm.ConnectionException, java.io.IOException {
		throw new UnsupportedOperationException("skeleton");
	}

	public void printImage(com.zebra.sdk.graphics.ZebraImageI image, int x, int y, int width, int height, boolean insideFormat) throws com.zebra.sdk.comm.ConnectionException {
		throw new UnsupportedOperationException("skeleton");
	}

	public void printStoredFormat(String formatName, String[] vars) throws com.zebra.sdk.comm.ConnectionException {
		throw new UnsupportedOperationException("skeleton");
	}

	public void printStoredFormat(String formatName, String[] vars, String encoding) throws com.zebra.sdk.comm.ConnectionException, java.io.UnsupportedEncodingException {
		throw new UnsupportedOperationException("skeleton");
	}

	public void printStoredFormat(String formatName, java.util.Map vars) throws com.zebra.sdk.comm.ConnectionException {
		throw new UnsupportedOperationException("skeleton");
	}

	public void printStoredFormat(String formatName, java.util.Map vars, String encoding) throws com.zebra.sdk.comm.ConnectionException, java.io.UnsupportedEncodingException {
		throw new UnsupportedOperationException("skeleton");
	}

	public com.zebra.sdk.printer.FieldDescriptionData[] getVariableFields(String formatName) {
		throw new UnsupportedOperationException("skeleton");
	}
}
