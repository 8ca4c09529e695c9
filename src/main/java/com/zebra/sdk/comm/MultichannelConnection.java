/*
 * A connection that also exposes its separate printing and status channels.
 */
package com.zebra.sdk.comm;

public interface MultichannelConnection extends Connection {
	Connection getPrintingChannel();

	Connection getStatusChannel();
}
