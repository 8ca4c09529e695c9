package com.zebra.sdk.util.internal;

public class ReflectionUtil {
	public static com.zebra.sdk.graphics.ZebraImageI invokeZebraImageFactory_getImage(String path) throws java.io.IOException {
		throw new UnsupportedOperationException("issue 5");
	}
}
