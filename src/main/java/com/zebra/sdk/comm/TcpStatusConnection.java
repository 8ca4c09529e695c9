/*
 * A TcpConnection tagged as a StatusConnection, adding no behavior.
 */
package com.zebra.sdk.comm;

public class TcpStatusConnection extends TcpConnection implements StatusConnection {
	public TcpStatusConnection(String address, int port) {
		super(address, port);
	}
}
