package com.zebra.sdk.device;

public interface FileUtilLinkOs {
	java.util.List getStorageInfo() throws com.zebra.sdk.comm.ConnectionException;

	void storeFileOnPrinter(String filePath) throws com.zebra.sdk.comm.ConnectionException, ZebraIllegalArgumentException;

	void storeFileOnPrinter(String filePath, String fileName) throws com.zebra.sdk.comm.ConnectionException, ZebraIllegalArgumentException;

	void storeFileOnPrinter(byte[] data, String fileName) throws com.zebra.sdk.comm.ConnectionException, ZebraIllegalArgumentException;

	void deleteFile(String fileName) throws com.zebra.sdk.comm.ConnectionException;

	byte[] getPrinterDownloadableObjectFromPrinter(String name) throws ZebraIllegalArgumentException;

	byte[] getObjectFromPrinter(String name) throws ZebraIllegalArgumentException;

	void getObjectFromPrinter(java.io.OutputStream out, String name) throws ZebraIllegalArgumentException;

	byte[] getObjectFromPrinterViaFtp(String name, String printerType) throws com.zebra.sdk.comm.ConnectionException, ZebraIllegalArgumentException;

	void getObjectFromPrinterViaFtp(java.io.OutputStream out, String name, String printerType) throws com.zebra.sdk.comm.ConnectionException, ZebraIllegalArgumentException;
}
