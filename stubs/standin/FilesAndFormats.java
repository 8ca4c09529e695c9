package standin;

import com.zebra.sdk.util.internal.PrinterFileMetadata;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.zip.DeflaterOutputStream;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;

import org.apache.commons.io.FileUtils;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.slf4j.LoggerFactory;

/**
 * The stand-in's file store: CISDF downloads (CRC16 and checksum checked unless "0000"), file.delete with wildcards,
 * ^HZO object uploads (compressed Z64 or a multipart form), ~DG graphics, the file.objects listing, and an anonymous
 * FTP server on 127.0.0.1:21 serving the files.
 */
class FilesAndFormats {
	static void install(PrinterStandIn printer) throws IOException {
		printer.commands.put("!CISDFCRC16", (session, line) -> {
			String crc = session.line(), name = session.line(), size = session.line(), checksum = session.line();
			byte[] data = session.in.readNBytes(Integer.parseInt(size, 16));
			if ((crc.equals("0000") || crc.equals(PrinterFileMetadata.crc16(data))) && (checksum.equals("0000") || checksum.equals(PrinterFileMetadata.checksum(data))))
				printer.files.put(PrinterStandIn.fileName(name), data);
		});
		printer.actions.put("file.delete", name -> printer.files.keySet().removeIf(file -> file.matches(PrinterStandIn.fileName(name).replace(".", "\\.").replace("*", ".*").replace("?", "."))));
		// ^HZO,<name>,M answers a multipart form, ^HZO,<name>,Z STX name,size,:Z64:<base64 of deflated>:<crc> ETX
		printer.commands.put("^HZ", (session, parameters) -> {
			String[] p = parameters.split(",");
			byte[] data = printer.files.get(PrinterStandIn.fileName(p[1]));
			if (data == null)
				return;
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			if (p[2].equals("M")) {
				answer.writeBytes(("--OBJECT\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + p[1] + "\"\r\n\r\n").getBytes());
				answer.writeBytes(data);
				answer.writeBytes("\r\n--OBJECT--\r\n".getBytes());
			} else {
				try (DeflaterOutputStream deflater = new DeflaterOutputStream(answer)) {
					deflater.write(data);
				}
				String z64 = Base64.getEncoder().encodeToString(answer.toByteArray());
				answer.reset();
				answer.writeBytes(("\u0002" + p[1] + "," + data.length + ",:Z64:" + z64 + ":" + PrinterFileMetadata.crc16(z64.getBytes()) + "\u0003").getBytes());
			}
			session.out.write(answer.toByteArray());
			session.out.flush();
		});
		printer.commands.put("~DG", (session, p) -> printer.files.put(PrinterStandIn.fileName(p.substring(0, p.indexOf(','))), p.substring(p.indexOf(',') + 1).getBytes()));
		printer.getters.put("file.objects", argument -> {
			StringBuilder listing = new StringBuilder();
			printer.files.forEach((name, data) -> listing.append(name + " " + data.length + " " + PrinterFileMetadata.crc16(data) + "\r\n"));
			return listing.toString();
		});
		((Logger) LoggerFactory.getLogger("org.apache")).setLevel(Level.WARN);
		Path root = Files.createTempDirectory("ftp");
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(21);
		factory.addListener("default", listener.createListener());
		// each file is copied to the FTP folder as it is asked for
		factory.getFtplets().put("files", new DefaultFtplet() {
			public FtpletResult onDownloadStart(FtpSession session, FtpRequest request) throws IOException {
				Path file = root.resolve(PrinterStandIn.fileName(request.getArgument()));
				byte[] data = printer.files.get(file.getFileName().toString());
				if (data == null)
					Files.deleteIfExists(file);
				else
					Files.write(file, data);
				return FtpletResult.DEFAULT;
			}
		});
		BaseUser user = new BaseUser();
		user.setName("anonymous");
		user.setHomeDirectory(root.toString());
		FtpServer server = factory.createServer();
		try {
			factory.getUserManager().save(user);
			server.start();
		} catch (Exception e) {
			System.out.println("no FTP server: " + e.getMessage());
		}
		printer.services.add(() -> {
			server.stop();
			FileUtils.deleteDirectory(root.toFile());
		});
	}
}
