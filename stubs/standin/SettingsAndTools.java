package standin;

import java.io.IOException;
import java.net.Socket;
import java.util.*;
import java.util.function.BiPredicate;

import org.snmp4j.*;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.*;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/** The stand-in's settings, host status (~HS; paused from ~PP to ~PS), SGD tools and SNMP agent (127.0.0.1:161, "public"). */
class SettingsAndTools {
	static void install(PrinterStandIn printer) {
		printer.setting("print.tone", "15", "integer", "0-30", "RW");
		printer.setting("media.type", "gap", "enum", "gap,mark,continuous", "RW");
		printer.setting("ip.port", "9100", "integer", "1-65535", "RW");
		printer.setting("rtc.date", "01-01-2024", "string", "10-10", "RW");
		printer.setting("rtc.time", "00:00:00", "string", "8-8", "RW");
		Map<String, String> defaults = new HashMap<>();
		printer.settings.forEach((name, setting) -> defaults.put(name, setting.getString("value")));
		BiPredicate<String, String> in = (scope, name) -> !scope.equals("network") || name.startsWith("ip.");
		printer.actions.put("device.restore_defaults", scope -> defaults.forEach((name, value) -> {
			if (in.test(scope, name))
				printer.settings.get(name).put("value", value);
		}));
		printer.actions.put("device.print_config", scope -> {
			StringBuilder label = new StringBuilder(scope + " configuration");
			printer.settings.keySet().forEach(name -> label.append(in.test(scope, name) ? " " + name + "=" + printer.get(name) : ""));
			printer.output.add(label.toString().trim());
		});
		printer.actions.put("file.dir_print", value -> printer.output.add(printer.get("file.dir").replaceAll("\\s+", " ").trim()));
		printer.actions.put("media.calibrate", value -> printer.output.add("calibration"));
		printer.actions.put("device.reset", value -> printer.restart(500));
		String[] paused = { "0" };
		printer.commands.put("~PP", (session, parameters) -> paused[0] = "1");
		printer.commands.put("~PS", (session, parameters) -> paused[0] = "0");
		printer.commands.put("~HS", (session, parameters) -> session.reply("\0020,0," + paused[0] + ",0,0,0,0,0,0,0,0,0\3\r\n\0020,0,0,0,0,0,0,0,0,0,0\3\r\n\0020,0\3\r\n"));
		try {
			Snmp snmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/161"), true)) {
				// GETNEXT in tcpConnState: its ports listen (2), its clients are established (5)
				public <A extends Address> void processPdu(CommandResponderEvent<A> event) {
					if (!new String(event.getSecurityName()).equals("public"))
						return;
					String table = "1.3.6.1.2.1.6.13.1.1.127.0.0.1.";
					TreeMap<OID, Integer> rows = new TreeMap<>();
					for (int port : new int[] { printer.rawPort, printer.statusPort })
						rows.put(new OID(table + port + ".0.0.0.0.0"), 2);
					synchronized (printer.clients) {
						for (Socket client : printer.clients)
							rows.put(new OID(table + client.getLocalPort() + ".127.0.0.1." + client.getPort()), 5);
					}
					PDU pdu = event.getPDU();
					// Every request is answered here as a GETNEXT on its first variable binding,
					// whatever the PDU type and however many bindings it carries; a standard SNMP
					// agent answers a GET with the requested object itself and fills each binding
					// of the request.
					Map.Entry<OID, Integer> row = rows.higherEntry(pdu.get(0).getOid());
					pdu.set(0, row == null ? new VariableBinding(pdu.get(0).getOid(), Null.endOfMibView) : new VariableBinding(row.getKey(), new Integer32(row.getValue())));
					pdu.setType(PDU.RESPONSE);
					try {
						event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(), event.getSecurityModel(), event.getSecurityName(), event.getSecurityLevel(), pdu, event.getMaxSizeResponsePDU(), event.getStateReference(), new StatusInformation());
					} catch (MessageException e) {
						e.printStackTrace();
					}
				}
			};
			snmp.listen();
			printer.services.add(snmp);
		} catch (IOException e) {
			System.out.println("no SNMP agent: " + e.getMessage());
		}
	}
}
