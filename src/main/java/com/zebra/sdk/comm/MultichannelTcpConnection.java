/*
 * Builds two TCP connections to one address on two ports, and opens and closes them together,
 * printing channel first. Each call prefers one channel and falls back to the other when that one
 * is closed. The whole counts as connected while either channel is.
 */
package com.zebra.sdk.comm;

/** A printer's printing and status ports: queries go over the status channel when open, data over the printing one. */
public class MultichannelTcpConnection implements MultichannelConnection {
	private final TcpConnection printingChannel;
	private final TcpStatusConnection statusChannel;

	public MultichannelTcpConnection(String address, int printingPort, int statusPort) {
		printingChannel = new TcpConnection(address, printingPort);
		statusChannel = new TcpStatusConnection(address, statusPort);
	}

	public Connection getPrintingChannel() {
		return printingChannel;
	}

	public Connection getStatusChannel() {
		return statusChannel;
	}

	public void open() throws ConnectionException {
		printingChannel.open();
		// If this throws, the printing channel stays open; if the printing open threw, this never
		// runs.
		statusChannel.open();
	}

	public void close() {
		printingChannel.close();
		statusChannel.close();
	}

	public boolean isConnected() {
		return printingChannel.isConnected() || statusChannel.isConnected();
	}

	public String getAddress() {
		// Both channels share this address.
		return printingChannel.getAddress();
	}

	public void write(byte[] data) throws ConnectionException {
		(printingChannel.isConnected() ? printingChannel : statusChannel).write(data);
	}

	public byte[] sendAndWaitForResponse(byte[] data, int initialTimeout, int maxTimeBetweenReads, String terminator) throws ConnectionException {
		return (statusChannel.isConnected() ? statusChannel : printingChannel).sendAndWaitForResponse(data, initialTimeout, maxTimeBetweenReads, terminator);
	}
}
