package com.zebra.sdk.printer;

/** The stored files that loading a profile deletes first. */
public enum FileDeletionOption {
	NONE, FORMATS("ZPL"), GRAPHICS("GRF", "PNG"), FONTS("TTF", "TTE", "FNT"), ALL("*");

	public final String[] extensions;

	FileDeletionOption(String... extensions) {
		this.extensions = extensions;
	}
}
