/*
 * Checked exception with a message, used for unreadable files and missing objects.
 */
package com.zebra.sdk.device;

public class ZebraIllegalArgumentException extends Exception {
	public ZebraIllegalArgumentException(String message) {
		super(message);
	}
}
