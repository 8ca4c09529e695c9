/*
 * Walks the printer's TCP connection-state table over SNMP v2c and returns one Port per row,
 * holding its local port and a state name. The host comes from the connection's address, and
 * requests go to UDP port 161 with the given community and a one-second timeout. An error event in
 * the walk, or any IO failure, becomes ConnectionException.
 */
package com.zebra.sdk.printer.internal;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.snmp4j.util.DefaultPDUFactory;
import org.snmp4j.util.TreeEvent;
import org.snmp4j.util.TreeUtils;

/** The printer's tcpConnState table over SNMP, indexed localAddr.localPort.remAddr.remPort. */
public class PortStatus {
	/**
	 * The index is the MIB state number. The leading space makes index 0 an empty string, so 1 is
	 * "closed", 2 is "listen" and 12 is "deleteTCB".
	 */
	static final String[] STATES = " closed listen synSent synReceived established finWait1 finWait2 closeWait lastAck closing timeWait deleteTCB".split(" ");

	public record Port(int port, String state) {
	}

	public static List<Port> getPortStatus(Connection connection, String community) throws ConnectionException {
		try (Snmp snmp = new Snmp(new DefaultUdpTransportMapping())) {
			// Without listen, the Snmp session would not receive the replies.
			snmp.listen();
			CommunityTarget<UdpAddress> target = new CommunityTarget<>(new UdpAddress(InetAddress.getByName(connection.getAddress()), 161), new OctetString(community));
			target.setVersion(SnmpConstants.version2c);
			target.setTimeout(1000);
			List<Port> ports = new ArrayList<>();
			// A GETNEXT walk under the column's OID, where one event can carry several rows.
			for (TreeEvent event : new TreeUtils(snmp, new DefaultPDUFactory(PDU.GETNEXT)).getSubtree(target, new OID("1.3.6.1.2.1.6.13.1.1"))) {
				if (event.isError())
					throw new ConnectionException("SNMP: " + event.getErrorMessage());
				// The column OID has 10 components at indexes 0 to 9, and the local address takes
				// indexes 10 to 13, so index 14 is the local port.
				for (VariableBinding row : event.getVariableBindings())
					ports.add(new Port(row.getOid().get(14), STATES[row.getVariable().toInt()]));
			}
			return ports;
		} catch (IOException e) {
			throw new ConnectionException(e.getMessage());
		}
	}
}
