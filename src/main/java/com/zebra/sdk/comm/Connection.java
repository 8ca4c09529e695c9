package com.zebra.sdk.comm;

/**
 * A link to a printer that bytes are written to and read from.
 */
public interface Connection {
	void open() throws ConnectionException;

	void close();

	boolean isConnected();

	/** The host that the connection reaches. */
	String getAddress();

	void write(byte[] data) throws ConnectionException;

	/**
	 * Writes data, then reads the answer: up to the terminator when one is given, else until the printer has been
	 * silent for maxTimeBetweenReads ms after its first byte. Nothing within initialTimeout ms gives an empty answer.
	 */
	byte[] sendAndWaitForResponse(byte[] data, int initialTimeout, int maxTimeBetweenReads, String terminator) throws ConnectionException;
}
