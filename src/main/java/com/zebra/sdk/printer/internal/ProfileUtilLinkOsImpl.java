/*
 * Writes and reads zip archives of printer settings and files. A backup and a profile differ only
 * in which flag in each setting's details selects it, "archive" or "clone", and in where they go:
 * a backup goes to a file path, a profile to the caller's stream, which is left open. Loading
 * deletes E: files of the option's extensions, sends the stored downloads straight to the printer,
 * then may apply the settings. A backup load always applies settings and keeps "ip." ones only
 * when restoreIp is true.
 */
package com.zebra.sdk.printer.internal;

import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.device.ZebraIllegalArgumentException;
import com.zebra.sdk.printer.FileDeletionOption;
import com.zebra.sdk.printer.ProfileUtil;
import com.zebra.sdk.printer.ZebraPrinterLinkOs;
import com.zebra.sdk.settings.SettingsException;
import com.zebra.sdk.util.internal.ZipUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

/** Profiles and backups: a zip of the printer's settings (settings.json) and of its files as downloads (profileSupplement.txt). */
public class ProfileUtilLinkOsImpl implements ProfileUtil {
	private final ZebraPrinterLinkOs printer;

	public ProfileUtilLinkOsImpl(ZebraPrinterLinkOs printer) {
		this.printer = printer;
	}

	public void createBackup(String path) throws ConnectionException, ZebraIllegalArgumentException, IOException {
		// create only finishes the zip, so this try-with-resources is what closes the backup file.
		try (OutputStream out = new FileOutputStream(path)) {
			create(out, "archive");
		}
	}

	public void createProfile(OutputStream out) throws ConnectionException, ZebraIllegalArgumentException, IOException {
		create(out, "clone");
	}

	public void loadProfile(String path, FileDeletionOption option, boolean overwriteValues) throws ConnectionException, IOException {
		load(path, option, overwriteValues, true);
	}

	public void loadBackup(String path, boolean restoreIp) throws ConnectionException, IOException {
		// A backup deletes no files and always overwrites values.
		load(path, FileDeletionOption.NONE, true, restoreIp);
	}

	private void create(OutputStream out, String kind) throws ConnectionException, ZebraIllegalArgumentException, IOException {
		JSONObject values = new JSONObject();
		try {
			((Map<String, Map<String, Object>>) printer.getAllSettings()).forEach((name, details) -> {
				// A setting is kept only when its kind flag is Boolean true and its access is
				// exactly "RW", so "R" and "W" settings are left out.
				if (Boolean.TRUE.equals(details.get(kind)) && "RW".equals(details.get("access")))
					values.put(name, details.get("value"));
			});
		} catch (SettingsException e) {
			throw new ConnectionException(e.getMessage());
		}
		// finish writes the zip's closing directory without closing out, so the caller keeps
		// ownership of its stream.
		ZipOutputStream zip = new ZipOutputStream(out);
		zip.putNextEntry(new ZipEntry("settings.json"));
		zip.write(values.toString().getBytes(StandardCharsets.UTF_8));
		zip.putNextEntry(new ZipEntry("profileSupplement.txt"));
		// Every file's download bytes go back to back into this one entry, and loading sends the
		// entry as a single write.
		for (String name : printer.retrieveFileNames())
			zip.write(printer.getPrinterDownloadableObjectFromPrinter(name));
		zip.finish();
	}

	private void load(String path, FileDeletionOption option, boolean overwriteValues, boolean restoreIp) throws ConnectionException, IOException {
		ZipUtil zip = new ZipUtil(path);
		// The deletion comes before the downloads are sent, so the files restored from the archive
		// are not removed again.
		for (String extension : option.extensions)
			printer.deleteFile("E:*." + extension);
		printer.getConnection().write(zip.extractEntry("profileSupplement.txt"));
		if (overwriteValues) {
			Map<String, Object> values = new JSONObject(new String(zip.extractEntry("settings.json"), StandardCharsets.UTF_8)).toMap();
			// A profile load passes restoreIp as true, so only a backup load can drop the settings
			// whose ids start with "ip.".
			values.keySet().removeIf(name -> !restoreIp && name.startsWith("ip."));
			printer.processSettingsViaMap(values);
		}
	}
}
