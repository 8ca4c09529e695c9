package com.zebra.sdk.comm;

/** A connection to the printer's status port, which answers settings and status queries but prints nothing. */
public interface StatusConnection extends Connection {
}
