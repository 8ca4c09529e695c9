package com.zebra.sdk.printer.internal;

public class FileUtilLinkOsImpl implements com.zebra.sdk.device.FileUtilLinkOs {
	public FileUtilLinkOsImpl(com.zebra.sdk.printer.ZebraPrinterLinkOs p) {
		throw new UnsupportedOperationException("issue 7");
	}

	public java.util.List getStorageInfo() throws com.zebra.sdk.comm.ConnectionException {
		throw new UnsupportedOperationException("skeleton");
	}

	public void storeFileOnPrinter(String filePath) throws com.zebra.sdk.comm.ConnectionException, com.zebra.sdk.device.ZebraIllegalArgumentException {
		throw new UnsupportedOperationException("skeleton");
	}

	public void storeFileOnPrinter(String filePath, String fileName) throws com.zebra.sdk.comm.ConnectionException, com.zebra.sdk.device.ZebraIllegalArgumentException {
		throw new UnsupportedOperationException("skeleton");
	}

	public void storeFileOnPrinter(byte[] data, String fileName) throws com.zebra.sdk.comm.ConnectionException, com.zebra.sdk.device.ZebraIllegalArgumentException {
		throw new UnsupportedOperationException("skeleton");
	}

	public void deleteFile(String fileName) throws com.zebra.sdk.comm.ConnectionException {
		throw new UnsupportedOperationException("skeleton");
	}

	public byte[] getPrinterDownloadableObjectFromPrinter(String name) throws com.zebra.sdk.device.ZebraIllegalArgumentException {
		throw new UnsupportedOperationException("skeleton");
	}

	public byte[] getObjectFromPrinter(String name) throws com.zebra.sdk.device.ZebraIllegalArgumentException {
		throw new UnsupportedOperationException("skeleton");
	}

	public void getObjectFromPrinter(java.io.OutputStream out, String name) throws com.zebra.sdk.device.ZebraIllegalArgumentException {
		throw new UnsupportedOperationException("skeleton");
	}

	public byte[] getObjectFromPrinterViaFtp(String name, String printerType) throws com.zebra.sdk.comm.ConnectionException, com.zebra.sdk.device.ZebraIllegalArgumentException {
		throw new UnsupportedOperationException("skeleton");
	}

	public void getObjectFromPrinterViaFtp(java.io.OutputStream out, String name, String printerType) throws com.zebra.sdk.comm.ConnectionException, com.zebra.sdk.device.ZebraIllegalArgumentException {
		throw new UnsupportedOperationException("skeleton");
	}
}
