/*
 * Declares saving and loading printer profiles and backups. createProfile(path) writes through a
 * new FileOutputStream, replacing any existing file, and closes it even when writing fails.
 * loadProfile(path) deletes no stored files and overwrites values, and loadBackup(path) keeps
 * restoreIp false.
 */
package com.zebra.sdk.printer;

import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.device.ZebraIllegalArgumentException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public interface ProfileUtil {
	void createBackup(String path) throws ConnectionException, ZebraIllegalArgumentException, IOException;

	default void createProfile(String path) throws ConnectionException, ZebraIllegalArgumentException, IOException {
		try (OutputStream out = new FileOutputStream(path)) {
			createProfile(out);
		}
	}

	void createProfile(OutputStream out) throws ConnectionException, ZebraIllegalArgumentException, IOException;

	default void loadProfile(String path) throws ConnectionException, IOException {
		loadProfile(path, FileDeletionOption.NONE, true);
	}

	void loadProfile(String path, FileDeletionOption option, boolean overwriteValues) throws ConnectionException, IOException;

	default void loadBackup(String path) throws ConnectionException, IOException {
		loadBackup(path, false);
	}

	void loadBackup(String path, boolean restoreIp) throws ConnectionException, IOException;
}
