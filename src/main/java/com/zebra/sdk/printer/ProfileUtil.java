package com.zebra.sdk.printer;

public interface ProfileUtil {
	void createBackup(String path) throws com.zebra.sdk.comm.ConnectionException, com.zebra.sdk.device.ZebraIllegalArgumentException, java.io.IOException;

	void createProfile(String path) throws com.zebra.sdk.comm.ConnectionException, com.zebra.sdk.device.ZebraIllegalArgumentException, java.io.IOException;

	void createProfile(java.io.OutputStream out) throws com.zebra.sdk.comm.ConnectionException, com.zebra.sdk.device.ZebraIllegalArgumentException, java.io.IOException;

	void loadProfile(String path) throws com.zebra.sdk.comm.ConnectionException, java.io.IOException;

	void loadProfile(String path, FileDeletionOption option, boolean overwriteValues) throws com.zebra.sdk.comm.ConnectionException, java.io.IOException;

	void loadBackup(String path) throws com.zebra.sdk.comm.ConnectionException, java.io.IOException;

	void loadBackup(String path, boolean restoreIp) throws com.zebra.sdk.comm.ConnectionException, java.io.IOException;
}
