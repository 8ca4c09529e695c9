package com.zebra.sdk.printer;

/** The Link-OS version that a printer reports. */
public class LinkOsInformation {
	private final int major;
	private final int minor;

	public LinkOsInformation(int major, int minor) {
		this.major = major;
		this.minor = minor;
	}

	public int getMajor() {
		return major;
	}

	public int getMinor() {
		return minor;
	}
}
