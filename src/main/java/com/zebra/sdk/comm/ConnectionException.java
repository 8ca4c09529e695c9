/*
 * Checked exception carrying only a message for failed printer connections.
 */
package com.zebra.sdk.comm;

public class ConnectionException extends Exception {
	public ConnectionException(String message) {
		super(message);
	}
}
