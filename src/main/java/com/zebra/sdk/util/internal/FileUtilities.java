package com.zebra.sdk.util.internal;

public class FileUtilities {
	/** "E:NAME.EXT" with its extension, if any, replaced by ext (".TTF"). */
	public static String changeExtension(String name, String ext) {
		int dot = name.lastIndexOf('.');
		return (dot > name.lastIndexOf(':') ? name.substring(0, dot) : name) + ext;
	}
}
