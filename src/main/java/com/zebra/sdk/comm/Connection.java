package com.zebra.sdk.comm;

/** A link to a printer that bytes are written to and read from. */
public interface Connection {
	void open() throws ConnectionException;

	void close();

	boolean isConnected();

	String getAddress();

	void write(byte[] data) throws ConnectionException;

	// writes, then reads up to the terminator, else until silent for maxTimeBetweenReads ms
	byte[] sendAndWaitForResponse(byte[] data, int initialTimeout, int maxTimeBetweenReads, String terminator) throws ConnectionException;
}
