package com.zebra.a;

public class c {
	public static boolean f() {
		throw new UnsupportedOperationException("issue 3");
	}
}
