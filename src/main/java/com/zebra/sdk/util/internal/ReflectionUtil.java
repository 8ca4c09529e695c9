package com.zebra.sdk.util.internal;

import com.zebra.sdk.graphics.ZebraImageI;
import com.zebra.sdk.graphics.internal.ZebraImage;

import java.io.File;
import java.io.IOException;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

/** Makes the image types of the platform that the library runs on. */
public class ReflectionUtil {
	public static ZebraImageI invokeZebraImageFactory_getImage(String path) throws IOException {
		BufferedImage image = ImageIO.read(new File(path));
		if (image == null)
			throw new IOException("Not an image: " + path);
		return new ZebraImage(image);
	}
}
