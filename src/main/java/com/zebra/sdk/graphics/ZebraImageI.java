package com.zebra.sdk.graphics;

import java.awt.image.BufferedImage;

/** An image that can be printed or stored on a printer. */
public interface ZebraImageI {
	int getWidth();

	int getHeight();

	BufferedImage getBufferedImage();
}
