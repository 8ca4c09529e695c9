package com.zebra.sdk.printer;

/** Which stored files loading a profile deletes first, by their extensions. */
public enum FileDeletionOption {
	NONE(), FORMATS("ZPL"), GRAPHICS("GRF", "PNG"), FONTS("TTF", "TTE", "FNT"), ALL("*");

	public final String[] extensions;

	FileDeletionOption(String... extensions) {
		this.extensions = extensions;
	}
}
