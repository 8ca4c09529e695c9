/*
 * Checked exception for settings failures, carrying only a message. Connection failures in the
 * settings code are rewrapped into it.
 */
package com.zebra.sdk.settings;

public class SettingsException extends Exception {
	public SettingsException(String message) {
		super(message);
	}
}
