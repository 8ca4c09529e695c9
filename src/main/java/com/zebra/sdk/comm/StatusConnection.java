package com.zebra.sdk.comm;

/** A connection to the printer's status port, which prints nothing. */
public interface StatusConnection extends Connection {
}
