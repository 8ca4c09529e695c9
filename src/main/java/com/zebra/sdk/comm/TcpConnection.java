/*
 * Wraps one socket: open connects, write sends and flushes, and sendAndWaitForResponse writes and
 * then gathers the reply. Every IOException turns into a ConnectionException with the same
 * message. close may be called repeatedly and leaves the object ready to open again.
 */
package com.zebra.sdk.comm;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;

/** A connection to one TCP port of a printer, by default its raw printing port. */
public class TcpConnection implements Connection {
	private final String address;
	private final int port;
	private Socket socket;

	public TcpConnection(String address, int port) {
		this.address = address;
		this.port = port;
	}

	public void open() throws ConnectionException {
		try {
			socket = new Socket(address, port);
		} catch (IOException e) {
			throw new ConnectionException(e.getMessage());
		}
	}

	public void close() {
		try {
			if (socket != null)
				socket.close();
		} catch (IOException e) {
			// already gone
		}
		socket = null;
	}

	public boolean isConnected() {
		return socket != null && !socket.isClosed();
	}

	public String getAddress() {
		return address;
	}

	public void write(byte[] data) throws ConnectionException {
		if (!isConnected())
			throw new ConnectionException("The connection is not open");
		try {
			socket.getOutputStream().write(data);
			socket.getOutputStream().flush();
		} catch (IOException e) {
			throw new ConnectionException(e.getMessage());
		}
	}

	public byte[] sendAndWaitForResponse(byte[] data, int initialTimeout, int maxTimeBetweenReads, String terminator) throws ConnectionException {
		write(data);
		ByteArrayOutputStream response = new ByteArrayOutputStream();
		try {
			// The first read waits up to initialTimeout and each later one up to
			// maxTimeBetweenReads; e.g. 5000 and 300 wait 5 s for the reply to start and end it
			// after 300 ms of silence.
			socket.setSoTimeout(initialTimeout);
			byte[] buffer = new byte[8192];
			// ISO-8859-1 maps each byte to one char, so the terminator is found wherever its bytes
			// arrived; end of stream also stops the loop.
			for (int n; (terminator == null || !response.toString("ISO-8859-1").contains(terminator)) && (n = socket.getInputStream().read(buffer)) > 0;) {
				response.write(buffer, 0, n);
				socket.setSoTimeout(maxTimeBetweenReads);
			}
		} catch (SocketTimeoutException e) {
			// the printer has said all it will
		} catch (IOException e) {
			throw new ConnectionException(e.getMessage());
		}
		return response.toByteArray();
	}
}
