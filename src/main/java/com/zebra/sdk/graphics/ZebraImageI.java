/*
 * An image's size in pixels and its BufferedImage form.
 */
package com.zebra.sdk.graphics;

import java.awt.image.BufferedImage;

public interface ZebraImageI {
	int getWidth();

	int getHeight();

	BufferedImage getBufferedImage();
}
