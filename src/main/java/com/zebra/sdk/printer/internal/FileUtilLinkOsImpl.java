/*
 * Carries out file operations for one printer object, looking up its connection on each call so a
 * replaced connection is used. Drive listing sends a file.dir getvar and parses the text reply.
 * Storing reads a local file and writes it wrapped by FileStorer with its metadata, and reading
 * back runs ObjectGrabberOperation and unwraps its stream. The FTP methods leave the connection
 * aside and log in anonymously to the same address.
 */
package com.zebra.sdk.printer.internal;

import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.device.FileUtilLinkOs;
import com.zebra.sdk.device.StorageInfo;
import com.zebra.sdk.device.ZebraIllegalArgumentException;
import com.zebra.sdk.printer.ZebraPrinterLinkOs;
import com.zebra.sdk.printer.operations.internal.FileStorer;
import com.zebra.sdk.printer.operations.internal.ObjectGrabberOperation;
import com.zebra.sdk.printer.operations.internal.SgdOperation;
import com.zebra.sdk.util.fileConversion.internal.DZ_UnwrapperStream;
import com.zebra.sdk.util.fileConversion.internal.HzoToDzConverterStream;
import com.zebra.sdk.util.fileConversion.internal.MPF_UnwrapperStream;
import com.zebra.sdk.util.internal.PrinterFileMetadata;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

/** A printer's drives and files: storing, deleting, and reading objects back over its connection or FTP. */
public class FileUtilLinkOsImpl implements FileUtilLinkOs {
	private final ZebraPrinterLinkOs printer;

	public FileUtilLinkOsImpl(ZebraPrinterLinkOs printer) {
		this.printer = printer;
	}

	/** A RAM drive loses its files on a restart. */
	public List getStorageInfo() throws ConnectionException {
		// With no terminator, the reply ends after 300 ms without data, or stays empty if nothing
		// comes within 5000 ms.
		String listing = new String(printer.getConnection().sendAndWaitForResponse(SgdOperation.sgd("getvar", "file.dir", null).getBytes(), 5000, 300, null));
		// Each match stays on one line, so '3456 bytes free R:RAM' gives ('R', 3456, false) and
		// '9000 bytes free E:FLASH' gives ('E', 9000, true); a reply with no match gives an empty
		// list.
		return Pattern.compile("(\\d+) bytes free (\\w):(.*)").matcher(listing).results().map(m -> new StorageInfo(m.group(2).charAt(0), Long.parseLong(m.group(1)), !m.group(3).contains("RAM"))).toList();
	}

	public void storeFileOnPrinter(String filePath) throws ConnectionException, ZebraIllegalArgumentException {
		// The stored name is the path's last element, e.g. /tmp/logo.grf is stored as logo.grf.
		storeFileOnPrinter(filePath, Paths.get(filePath).getFileName().toString());
	}

	public void storeFileOnPrinter(String filePath, String fileName) throws ConnectionException, ZebraIllegalArgumentException {
		try {
			storeFileOnPrinter(Files.readAllBytes(Paths.get(filePath)), fileName);
		} catch (IOException e) {
			throw new ZebraIllegalArgumentException(e.getMessage());
		}
	}

	public void storeFileOnPrinter(byte[] data, String fileName) throws ConnectionException {
		printer.getConnection().write(FileStorer.download(fileName, new PrinterFileMetadata(data), data));
	}

	public void deleteFile(String fileName) throws ConnectionException {
		new SgdOperation(printer.getConnection(), "do", "file.delete", fileName).execute();
	}

	public byte[] getPrinterDownloadableObjectFromPrinter(String name) throws ZebraIllegalArgumentException {
		byte[] data = getObjectFromPrinter(name);
		return FileStorer.download(name, new PrinterFileMetadata(data), data);
	}

	public byte[] getObjectFromPrinter(String name) throws ZebraIllegalArgumentException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		getObjectFromPrinter(out, name);
		return out.toByteArray();
	}

	public void getObjectFromPrinter(OutputStream out, String name) throws ZebraIllegalArgumentException {
		// The stream is closed afterwards. A MultipartFormReceiverStream goes through
		// MPF_UnwrapperStream; any other stream goes through HzoToDzConverterStream and then
		// DZ_UnwrapperStream.
		try (InputStream in = new ObjectGrabberOperation(name, printer.getConnection(), printer.getPrinterControlLanguage(), printer.getLinkOsInformation()).execute()) {
			(in instanceof MultipartFormReceiverStream ? new MPF_UnwrapperStream(in) : new DZ_UnwrapperStream(new HzoToDzConverterStream(in))).transferTo(out);
		} catch (ConnectionException | IOException e) {
			// Connection failures and read errors alike surface as ZebraIllegalArgumentException
			// with the cause's message.
			throw new ZebraIllegalArgumentException(e.getMessage());
		}
	}

	public byte[] getObjectFromPrinterViaFtp(String name, String printerType) throws ConnectionException, ZebraIllegalArgumentException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		getObjectFromPrinterViaFtp(out, name, printerType);
		return out.toByteArray();
	}

	/** Anonymous FTP on port 21; printerType selects nothing here. */
	public void getObjectFromPrinterViaFtp(OutputStream out, String name, String printerType) throws ConnectionException, ZebraIllegalArgumentException {
		FTPClient ftp = new FTPClient();
		ftp.setDefaultTimeout(5000);
		ftp.setDataTimeout(Duration.ofSeconds(5));
		try {
			try {
				ftp.connect(printer.getConnection().getAddress());
				ftp.login("anonymous", "sdk@");
				// Passive mode makes the client open the data connection, and binary type keeps
				// the file's bytes unchanged.
				ftp.enterLocalPassiveMode();
				ftp.setFileType(FTP.BINARY_FILE_TYPE);
				// A false result, such as for an absent file, becomes
				// ZebraIllegalArgumentException.
				if (!ftp.retrieveFile(name, out))
					throw new ZebraIllegalArgumentException("No object " + name);
			} finally {
				// Disconnect runs on every outcome. The ZebraIllegalArgumentException thrown above
				// is not an IOException, so it passes the outer catch unchanged.
				ftp.disconnect();
			}
		} catch (IOException e) {
			throw new ConnectionException(e.getMessage());
		}
	}
}
