/*
 * Sends a firmware file to a Link-OS printer in 16384-byte chunks, waits for the printer to drop
 * the connection and come back, then reports through the handler. Both public methods share one
 * private routine, and only the unconditional one skips comparing the file's version with the
 * printer's "appl.name" value. Every failure, including a printer that does not return in time,
 * goes to handler.updateFailed rather than being thrown. When the versions already match, nothing
 * is sent and updateComplete is still called.
 */
package com.zebra.sdk.printer.internal;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.printer.FirmwareUpdateHandler;
import com.zebra.sdk.printer.FirmwareUpdaterLinkOs;
import com.zebra.sdk.printer.ZebraPrinterLinkOs;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/** A firmware file starts "! FIRMWARE <version> <length>"; the printer restarts with it. */
public class FirmwareUpdaterLinkOsBase implements FirmwareUpdaterLinkOs {
	private final ZebraPrinterLinkOs printer;

	public FirmwareUpdaterLinkOsBase(ZebraPrinterLinkOs printer) {
		this.printer = printer;
	}

	public void updateFirmware(String path, long timeout, FirmwareUpdateHandler handler) {
		update(path, timeout, handler, false);
	}

	public void updateFirmwareUnconditionally(String path, long timeout, FirmwareUpdateHandler handler) {
		update(path, timeout, handler, true);
	}

	private void update(String path, long timeout, FirmwareUpdateHandler handler, boolean always) {
		try {
			// The deadline is fixed before the file is read, so time spent reading and sending
			// counts against the wait for the restart.
			long deadline = System.currentTimeMillis() + timeout;
			byte[] file = Files.readAllBytes(Paths.get(path));
			// The version is the third whitespace-separated token in the first 200 bytes, so "!
			// FIRMWARE V1 5000" splits into "!", "FIRMWARE", "V1", "5000" and gives "V1". A header
			// with fewer tokens throws, and the error reaches updateFailed.
			String version = new String(file, 0, Math.min(file.length, 200)).split("\\s+")[2];
			if (always || !version.equals(printer.getSettingValue("appl.name"))) {
				Connection connection = printer.getConnection();
				for (int sent = 0; sent < file.length;) {
					int end = Math.min(file.length, sent + 16384);
					connection.write(Arrays.copyOfRange(file, sent, end));
					// Progress is cumulative: a 40000-byte file reports 16384, 32768, then 40000,
					// each out of 40000.
					handler.progressUpdate(sent = end, file.length);
				}
				// the printer hangs up as it restarts
				try {
					// The value is clamped to at least 1 so that a deadline already passed still
					// gives a positive wait.
					int left = (int) Math.max(1, deadline - System.currentTimeMillis());
					// The empty request only blocks until the printer closes the link or the wait
					// runs out, so the exception from the hang-up is expected and ignored.
					connection.sendAndWaitForResponse(new byte[0], left, left, null);
				} catch (ConnectionException gone) {
				}
				while (true) {
					if (System.currentTimeMillis() >= deadline)
						throw new ConnectionException("The printer did not restart within " + timeout + " ms");
					// Each attempt closes the old link, pauses 250 ms and tries to reopen, and the
					// deadline is checked before every attempt.
					connection.close();
					Thread.sleep(250);
					try {
						connection.open();
						break;
					} catch (ConnectionException notYet) {
					}
				}
				// The printer is asked again, so the handler receives the version it reports after
				// the restart.
				handler.printerOnline(printer, printer.getSettingValue("appl.name"));
			}
			handler.updateComplete();
		} catch (Exception e) {
			handler.updateFailed(e);
		}
	}
}
