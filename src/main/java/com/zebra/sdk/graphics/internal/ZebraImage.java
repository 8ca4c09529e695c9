/*
 * Wraps a BufferedImage. graphic scales any ZebraImageI onto white and packs it into rows of 1-bit
 * hex, and graphicField puts that into a ^FO...^GFA...^FS field at the origin text given.
 */
package com.zebra.sdk.graphics.internal;

import com.zebra.sdk.graphics.ZebraImageI;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/** A desktop image, and its monochrome form as a printer graphic. */
public class ZebraImage implements ZebraImageI {
	private final BufferedImage image;

	public ZebraImage(BufferedImage image) {
		this.image = image;
	}

	public int getWidth() {
		return image.getWidth();
	}

	public int getHeight() {
		return image.getHeight();
	}

	public BufferedImage getBufferedImage() {
		return image;
	}

	// the image at the given size (its own where 0), dark pixels black, as "total bytes,bytes per row,hex"
	public static String graphic(ZebraImageI image, int width, int height) {
		width = width == 0 ? image.getWidth() : width;
		height = height == 0 ? image.getHeight() : height;
		BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = scaled.createGraphics();
		g.drawImage(image.getBufferedImage(), 0, 0, width, height, java.awt.Color.WHITE, null);
		g.dispose();
		// Rows are padded to whole bytes: width 10 gives 2 bytes per row, with the last 6 bits
		// white.
		int bytesPerRow = (width + 7) / 8;
		StringBuilder hex = new StringBuilder();
		for (int y = 0; y < height; y++)
			for (int x = 0; x < bytesPerRow * 8; x += 8) {
				int bits = 0;
				for (int i = 0; i < 8; i++) {
					int rgb = x + i < width ? scaled.getRGB(x + i, y) : 0xFFFFFF;
					// A pixel whose RGB average is under 128 sets a bit, leftmost pixel as the
					// high bit; e.g. (100,100,100) is black and (200,200,200) white.
					if (((rgb >> 16 & 255) + (rgb >> 8 & 255) + (rgb & 255)) / 3 < 128)
						bits |= 0x80 >> i;
				}
				hex.append(String.format("%02X", bits));
			}
		return bytesPerRow * height + "," + bytesPerRow + "," + hex;
	}

	public static String graphicField(String origin, ZebraImageI image, int width, int height) {
		String graphic = graphic(image, width, height);
		// The total byte count appears twice: a 10x3 image gives ^GFA,6,6,2, followed by the hex.
		return "^FO" + origin + "^GFA," + graphic.substring(0, graphic.indexOf(',')) + "," + graphic + "^FS";
	}
}
