package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/** The stand-in's alerts (records in "alerts.configured", one added or removed by "alerts.add") and its firmware download, after which it restarts with the new version. */
class AlertsAndFirmware {
	static void install(PrinterStandIn printer) {
		printer.setting("alerts.configured", "", "string", "0-4096", "RW");
		printer.actions.put("alerts.add", record -> {
			String[] f = record.split(",", -1);
			JSONObject configured = printer.settings.get("alerts.configured");
			List<String> alerts = new ArrayList<>(Arrays.asList(configured.getString("value").split("\\|")));
			alerts.removeIf(alert -> alert.isEmpty() || alert.startsWith(f[0] + "," + f[1] + ","));
			if (f[2].equals("Y") || f[3].equals("Y"))
				alerts.add(record);
			configured.put("value", String.join("|", alerts));
		});
		// "! FIRMWARE <version> <data bytes>" then the data
		printer.commands.put("!FIRMWARE", (session, line) -> {
			String[] header = line.split(" ");
			session.in.readNBytes(Integer.parseInt(header[2]));
			printer.settings.get("appl.name").put("value", header[1]);
			printer.restart(300);
		});
	}
}
