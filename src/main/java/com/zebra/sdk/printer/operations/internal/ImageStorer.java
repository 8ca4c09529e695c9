/*
 * Scales an image down to fit the given limits and writes it to the printer as a ~DG download
 * named after the path, with its extension changed to .GRF. Images are never enlarged. execute
 * declares no checked exception, so a connection failure is rethrown as IllegalStateException.
 */
package com.zebra.sdk.printer.operations.internal;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.graphics.ZebraImageI;
import com.zebra.sdk.graphics.internal.ZebraImage;
import com.zebra.sdk.printer.LinkOsInformation;
import com.zebra.sdk.printer.PrinterLanguage;
import com.zebra.sdk.util.internal.FileUtilities;

/** Stores an image on the printer as a ~DG graphic (.GRF), scaled down to fit the maximum size (0: none), shape kept. */
public class ImageStorer {
	private final Connection connection;

	public ImageStorer(Connection connection, PrinterLanguage language, LinkOsInformation info) {
		this.connection = connection;
	}

	public void execute(String path, ZebraImageI image, int maxWidth, int maxHeight) {
		int width = image.getWidth(), height = image.getHeight();
		// The scale is the smallest of 1 and each limit's ratio, and a limit of 0 or less ignores
		// that side. For example, 800x400 with limits 200 and 0 gives 0.25, so 200x100.
		double scale = Math.min(1, Math.min(maxWidth > 0 ? (double) maxWidth / width : 1, maxHeight > 0 ? (double) maxHeight / height : 1));
		// Each side rounds and is kept at least 1 pixel: 1000x2 scaled by 0.1 gives a height of
		// round(0.2) = 0, which becomes 1.
		String graphic = ZebraImage.graphic(image, (int) Math.max(1, Math.round(width * scale)), (int) Math.max(1, Math.round(height * scale)));
		try {
			connection.write(("~DG" + FileUtilities.changeExtension(path, ".GRF") + "," + graphic).getBytes());
		} catch (ConnectionException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}
}
