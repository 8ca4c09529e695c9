package com.zebra.sdk.comm;

/** A connection made of a printing channel and a status channel, each of which may be open alone. */
public interface MultichannelConnection extends Connection {
	Connection getPrintingChannel();

	Connection getStatusChannel();
}
