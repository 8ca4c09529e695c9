/*
 * Tells whether the JVM's os.name property begins with Linux.
 */
package com.zebra.a;

public class c {
	public static boolean f() {
		return System.getProperty("os.name").startsWith("Linux");
	}
}
