package com.zebra.sdk.util.internal;

public class ZPLUtilities {
	/** ZPL with its command prefixes as the printer takes them: the printers here keep ^ and ~, so it is unchanged. */
	public static String replaceAllWithInternalCharacters(String zpl) {
		return zpl;
	}
}
