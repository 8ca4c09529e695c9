package com.zebra.sdk.util.internal;

public class ZPLUtilities {
	/** The printers here keep ^ and ~ as command prefixes, so ZPL is unchanged. */
	public static String replaceAllWithInternalCharacters(String zpl) {
		return zpl;
	}
}
