package standin;

import java.io.IOException;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiPredicate;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.MessageException;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * The stand-in's settings with types and ranges, its host status (~HS; paused between ~PP and ~PS, and it has no media,
 * head, ribbon or queue to fault), its tools as SGD "do" (a "network" value narrows one to the ip.* settings) and an
 * SNMP agent on 127.0.0.1:161 that walks its TCP connection table for the community "public".
 */
class SettingsAndTools {
	static void install(PrinterStandIn printer) {
		printer.setting("print.tone", "15", "integer", "0-30", "RW");
		printer.setting("media.type", "gap", "enum", "gap,mark,continuous", "RW");
		printer.setting("ip.addr", "127.0.0.1", "string", "7-15", "RW");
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
			printer.settings.forEach((name, setting) -> label.append(in.test(scope, name) ? " " + name + "=" + setting.getString("value") : ""));
			printer.output.add(label.toString().trim());
		});
		printer.actions.put("file.dir_print", value -> printer.output.add(printer.getters.get("file.dir").apply("").replaceAll("\\s+", " ").trim()));
		printer.actions.put("media.calibrate", value -> printer.output.add("calibration"));
		printer.actions.put("device.reset", value -> printer.restart(500));
		boolean[] paused = { false };
		printer.commands.put("~PP", (session, parameters) -> paused[0] = true);
		printer.commands.put("~PS", (session, parameters) -> paused[0] = false);
		printer.commands.put("~HS", (session, parameters) -> session.reply("\u0002030,0," + (paused[0] ? 1 : 0) + ",1245,000,0,0,0,000,0,0,0\u0003\r\n\u0002000,0,0,0,1,2,6,0,00000000,1,000\u0003\r\n\u00021234,0\u0003\r\n"));
		try {
			Snmp snmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/161"), true));
			snmp.addCommandResponder(new CommandResponder() {
				public <A extends Address> void processPdu(CommandResponderEvent<A> event) {
					if (event.getPDU().getType() == PDU.GETNEXT && new String(event.getSecurityName()).equals("public"))
						answer(printer, event);
				}
			});
			snmp.listen();
			printer.services.add(snmp);
		} catch (IOException e) {
			System.out.println("no SNMP agent: " + e.getMessage());
		}
	}

	/** GETNEXT over tcpConnState: the ports it listens on (2) and its clients' connections (5). */
	static <A extends Address> void answer(PrinterStandIn printer, CommandResponderEvent<A> event) {
		String table = "1.3.6.1.2.1.6.13.1.1.";
		TreeMap<OID, Integer> rows = new TreeMap<>();
		for (int port : new int[] { printer.rawPort, printer.statusPort })
			rows.put(new OID(table + "127.0.0.1." + port + ".0.0.0.0.0"), 2);
		synchronized (printer.clients) {
			for (Socket client : printer.clients)
				rows.put(new OID(table + client.getLocalAddress().getHostAddress() + "." + client.getLocalPort() + "." + client.getInetAddress().getHostAddress() + "." + client.getPort()), 5);
		}
		PDU pdu = event.getPDU();
		for (VariableBinding binding : pdu.getVariableBindings()) {
			Map.Entry<OID, Integer> row = rows.higherEntry(binding.getOid());
			binding.setOid(row == null ? binding.getOid() : row.getKey());
			binding.setVariable(row == null ? Null.endOfMibView : new Integer32(row.getValue()));
		}
		pdu.setType(PDU.RESPONSE);
		try {
			event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(), event.getSecurityModel(), event.getSecurityName(), event.getSecurityLevel(), pdu, event.getMaxSizeResponsePDU(), event.getStateReference(), new StatusInformation());
		} catch (MessageException e) {
			e.printStackTrace();
		}
	}
}
