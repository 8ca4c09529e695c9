package com.zebra.sdk.comm;

/** A connection to a printer's TCP status port. */
public class TcpStatusConnection extends TcpConnection implements StatusConnection {
	public TcpStatusConnection(String address, int port) {
		super(address, port);
	}
}
