package standin;

import com.zebra.sdk.util.internal.PrinterFileMetadata;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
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

/** The stand-in's file store: CISDF and ~DG downloads, file.delete, ^HZO uploads, file.objects and FTP on 127.0.0.1:21. */
class FilesAndFormats {
	static void install(PrinterStandIn printer) throws IOException {
		printer.commands.put("!CISDFCRC16", (session, line) -> {
			String crc = session.line(), name = session.line(), size = session.line(), checksum = session.line();
			byte[] data = session.in.readNBytes(Integer.parseInt(size, 16));
			if ((crc.equals("0000") || crc.equals(PrinterFileMetadata.crc16(data))) && (checksum.equals("0000") || checksum.equals(PrinterFileMetadata.checksum(data))))
				printer.files.put(PrinterStandIn.fileName(name), data);
		});
		printer.actions.put("file.delete", name -> printer.files.keySet().removeIf(file -> file.matches(PrinterStandIn.fileName(name).replace(".", "\\.").replace("*", ".*").replace("?", "."))));
		printer.commands.put("^HZ", (session, parameters) -> {
			String[] p = parameters.split(",");
			byte[] data = printer.files.get(PrinterStandIn.fileName(p[1]));
			if (data == null)
				return;
			String answer = "--OBJECT\r\nContent-Disposition: form-data; name=\"file\"\r\n\r\n" + new String(data, StandardCharsets.ISO_8859_1) + "\r\n--OBJECT--\r\n";
			if (p[2].equals("Z")) {
				ByteArrayOutputStream deflated = new ByteArrayOutputStream();
				try (DeflaterOutputStream deflater = new DeflaterOutputStream(deflated)) {
					deflater.write(data);
				}
				String z64 = Base64.getEncoder().encodeToString(deflated.toByteArray());
				answer = "\u0002" + p[1] + "," + data.length + ",:Z64:" + z64 + ":" + PrinterFileMetadata.crc16(z64.getBytes()) + "\u0003";
			}
			session.out.write(answer.getBytes(StandardCharsets.ISO_8859_1));
		});
		printer.commands.put("~DG", (session, p) -> printer.files.put(PrinterStandIn.fileName(p.split(",")[0]), p.substring(p.indexOf(',') + 1).getBytes()));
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
		factory.getFtplets().put("files", new DefaultFtplet() {
			public FtpletResult onDownloadStart(FtpSession session, FtpRequest request) throws IOException {
				String name = PrinterStandIn.fileName(request.getArgument());
				Files.deleteIfExists(root.resolve(name));
				if (printer.files.containsKey(name))
					Files.write(root.resolve(name), printer.files.get(name));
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
