package com.zebra.ds.webdriver.desktop.b;

import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.*;
import java.util.HexFormat;

// The program's constants; d() is the EULA acceptance key, valid only for this computer, program and version
public class a {
	public static String a = "WebDriver", b = "1.0", d_3 = "Example Devices Inc. Copyright 2017";
	public static boolean c_3 = false;

	public static String d() throws UnknownHostException, NoSuchAlgorithmException {
		return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256")
				.digest((InetAddress.getLocalHost().getHostName() + a + b).getBytes(StandardCharsets.UTF_8)));
	}
}
