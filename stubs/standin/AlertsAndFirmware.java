package standin;

import java.util.ArrayList;
import java.util.List;

/** Stand-in part: the printer's alerts and its firmware download. */
class AlertsAndFirmware {
	static void install(PrinterStandIn printer) {
		printer.setting("alerts.configured", "", "string", "0-4096", "RW");
		printer.actions.put("alerts.add", record -> {
			String[] f = record.split(",", -1);
			List<String> alerts = new ArrayList<>(List.of(printer.get("alerts.configured").split("\\|")));
			alerts.removeIf(alert -> alert.isEmpty() || alert.startsWith(f[0] + "," + f[1] + ","));
			if (f[2].equals("Y") || f[3].equals("Y"))
				alerts.add(record);
			printer.set("alerts.configured", String.join("|", alerts));
		});
		printer.commands.put("!FIRMWARE", (session, line) -> {
			String[] header = line.split(" ");
			// Firmware bytes are read and dropped, only appl.name changes; a printer would install
			// them.
			session.in.readNBytes(Integer.parseInt(header[2]));
			printer.settings.get("appl.name").put("value", header[1]);
			printer.restart(300);
		});
	}
}
