/*
 * Declares a printer's file operations: listing drives, storing a local file or bytes under a
 * name, and deleting. It also declares reading objects back over the connection or through FTP, as
 * bytes or into a stream.
 */
package com.zebra.sdk.device;

import com.zebra.sdk.comm.ConnectionException;

import java.io.OutputStream;
import java.util.List;

public interface FileUtilLinkOs {
	List getStorageInfo() throws ConnectionException;

	void storeFileOnPrinter(String filePath) throws ConnectionException, ZebraIllegalArgumentException;

	void storeFileOnPrinter(String filePath, String fileName) throws ConnectionException, ZebraIllegalArgumentException;

	void storeFileOnPrinter(byte[] data, String fileName) throws ConnectionException, ZebraIllegalArgumentException;

	void deleteFile(String fileName) throws ConnectionException;

	/**
	 * The object comes back wrapped the way storeFileOnPrinter writes data, so it can be sent to a
	 * printer again.
	 */
	byte[] getPrinterDownloadableObjectFromPrinter(String name) throws ZebraIllegalArgumentException;

	byte[] getObjectFromPrinter(String name) throws ZebraIllegalArgumentException;

	void getObjectFromPrinter(OutputStream out, String name) throws ZebraIllegalArgumentException;

	byte[] getObjectFromPrinterViaFtp(String name, String printerType) throws ConnectionException, ZebraIllegalArgumentException;

	void getObjectFromPrinterViaFtp(OutputStream out, String name, String printerType) throws ConnectionException, ZebraIllegalArgumentException;
}
