package standin;

import java.nio.charset.StandardCharsets;

/** The stand-in's ^HF: sends a stored format back as ^XA^DF<name>^FS<body>^XZ, nothing when there is none. */
class FormatUpload {
	static void install(PrinterStandIn printer) {
		printer.commands.put("^HF", (session, name) -> {
			byte[] body = printer.files.get(PrinterStandIn.fileName(name));
			if (body != null)
				session.reply("^XA^DF" + PrinterStandIn.fileName(name) + "^FS" + new String(body, StandardCharsets.UTF_8) + "^XZ");
		});
	}
}
