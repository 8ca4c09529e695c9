package com.zebra.sdk.printer.internal;

import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.device.FileUtilLinkOs;
import com.zebra.sdk.device.StorageInfo;
import com.zebra.sdk.device.ZebraIllegalArgumentException;
import com.zebra.sdk.printer.ZebraPrinterLinkOs;
import com.zebra.sdk.printer.operations.internal.FileStorer;
import com.zebra.sdk.printer.operations.internal.ObjectGrabberOperation;
import com.zebra.sdk.util.fileConversion.internal.DZ_UnwrapperStream;
import com.zebra.sdk.util.fileConversion.internal.HzoToDzConverterStream;
import com.zebra.sdk.util.fileConversion.internal.MPF_UnwrapperStream;
import com.zebra.sdk.util.internal.PrinterFileDescriptor;
import com.zebra.sdk.util.internal.PrinterFileMetadata;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

/** A printer's drives and files: storing, deleting, and reading objects back over its connection or FTP. */
public class FileUtilLinkOsImpl implements FileUtilLinkOs {
	private final ZebraPrinterLinkOs printer;

	public FileUtilLinkOsImpl(ZebraPrinterLinkOs printer) {
		this.printer = printer;
	}

	/** Each drive of the file.dir listing ("<n> bytes free E: ONBOARD FLASH"); a RAM drive loses its files on a restart. */
	public List getStorageInfo() throws ConnectionException {
		List<StorageInfo> drives = new ArrayList<>();
		byte[] listing = printer.getConnection().sendAndWaitForResponse("! U1 getvar \"file.dir\"\r\n".getBytes(), 5000, 300, null);
		for (Matcher m = Pattern.compile("(\\d+) bytes free (\\w):(.*)").matcher(new String(listing)); m.find();)
			drives.add(new StorageInfo(m.group(2).charAt(0), Long.parseLong(m.group(1)), !m.group(3).contains("RAM")));
		return drives;
	}

	public void storeFileOnPrinter(String filePath) throws ConnectionException, ZebraIllegalArgumentException {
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
		PrinterFileDescriptor file = new PrinterFileDescriptor(new ByteArrayInputStream(data), fileName, new PrinterFileMetadata(data));
		new FileStorer(List.of(file), printer.getConnection(), printer.getPrinterControlLanguage(), printer.getLinkOsInformation()).execute();
	}

	/** Deletes the files that the name matches, with * and ? as wildcards. */
	public void deleteFile(String fileName) throws ConnectionException {
		printer.getConnection().write(("! U1 do \"file.delete\" \"" + fileName + "\"\r\n").getBytes());
	}

	/** The object as a CISDF download that stores it again. */
	public byte[] getPrinterDownloadableObjectFromPrinter(String name) throws ZebraIllegalArgumentException {
		byte[] data = getObjectFromPrinter(name);
		ByteArrayOutputStream download = new ByteArrayOutputStream();
		download.writeBytes(FileStorer.header(name, new PrinterFileMetadata(data)));
		download.writeBytes(data);
		return download.toByteArray();
	}

	public byte[] getObjectFromPrinter(String name) throws ZebraIllegalArgumentException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		getObjectFromPrinter(out, name);
		return out.toByteArray();
	}

	/** The object in the form that the printer's Link-OS version sends (multipart or compressed), unwrapped. */
	public void getObjectFromPrinter(OutputStream out, String name) throws ZebraIllegalArgumentException {
		try (InputStream in = new ObjectGrabberOperation(name, printer.getConnection(), printer.getPrinterControlLanguage(), printer.getLinkOsInformation()).execute()) {
			(in instanceof MultipartFormReceiverStream ? new MPF_UnwrapperStream(in) : new DZ_UnwrapperStream(new HzoToDzConverterStream(in))).transferTo(out);
		} catch (ConnectionException | IOException e) {
			throw new ZebraIllegalArgumentException(e.getMessage());
		}
	}

	public byte[] getObjectFromPrinterViaFtp(String name, String printerType) throws ConnectionException, ZebraIllegalArgumentException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		getObjectFromPrinterViaFtp(out, name, printerType);
		return out.toByteArray();
	}

	/** Reads the object by its name from the printer's FTP server (port 21, anonymous); printerType selects nothing here. */
	public void getObjectFromPrinterViaFtp(OutputStream out, String name, String printerType) throws ConnectionException, ZebraIllegalArgumentException {
		FTPClient ftp = new FTPClient();
		ftp.setDefaultTimeout(5000);
		ftp.setDataTimeout(Duration.ofSeconds(5));
		try {
			try {
				ftp.connect(printer.getConnection().getAddress(), 21);
				ftp.login("anonymous", "sdk@");
				ftp.enterLocalPassiveMode();
				ftp.setFileType(FTP.BINARY_FILE_TYPE);
				if (!ftp.retrieveFile(name, out))
					throw new ZebraIllegalArgumentException("No object " + name);
			} finally {
				ftp.disconnect();
			}
		} catch (IOException e) {
			throw new ConnectionException(e.getMessage());
		}
	}
}
