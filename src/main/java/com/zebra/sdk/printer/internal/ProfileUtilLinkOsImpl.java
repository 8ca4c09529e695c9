package com.zebra.sdk.printer.internal;

public class ProfileUtilLinkOsImpl implements com.zebra.sdk.printer.ProfileUtil {
	public ProfileUtilLinkOsImpl(com.zebra.sdk.printer.ZebraPrinterLinkOs p) {
		throw new UnsupportedOperationException("issue 8");
	}

	public void createBackup(String path) throws com.zebra.sdk.comm.ConnectionException, com.zebra.sdk.device.ZebraIllegalArgumentException, java.io.IOException {
		throw new UnsupportedOperationException("skeleton");
	}

	public void createProfile(String path) throws com.zebra.sdk.comm.ConnectionException, com.zebra.sdk.device.ZebraIllegalArgumentException, java.io.IOException {
		throw new UnsupportedOperationException("skeleton");
	}

	public void createProfile(java.io.OutputStream out) throws com.zebra.sdk.comm.ConnectionException, com.zebra.sdk.device.ZebraIllegalArgumentException, java.io.IOException {
		throw new UnsupportedOperationException("skeleton");
	}

	public void loadProfile(String path) throws com.zebra.sdk.comm.ConnectionException, java.io.IOException {
		throw new UnsupportedOperationException("skeleton");
	}

	public void loadProfile(String path, com.zebra.sdk.printer.FileDeletionOption option, boolean overwriteValues) throws com.zebra.sdk.comm.ConnectionException, java.io.IOException {
		throw new UnsupportedOperationException("skeleton");
	}

	public void loadBackup(String path) throws com.zebra.sdk.comm.ConnectionException, java.io.IOException {
		throw new UnsupportedOperationException("skeleton");
	}

	public void loadBackup(String path, boolean restoreIp) throws com.zebra.sdk.comm.ConnectionException, java.io.IOException {
		throw new UnsupportedOperationException("skeleton");
	}
}
