// Stand-in for the game's image buffer (host API, not the product).
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public class NativeImage implements AutoCloseable {
	private final int width, height;
	private final int[] argb;
	private final boolean alpha;
	private NativeImage(BufferedImage img) {
		width = img.getWidth(); height = img.getHeight(); alpha = img.getColorModel().hasAlpha();
		argb = img.getRGB(0, 0, width, height, null, 0, width);
	}
	public static NativeImage read(InputStream in) throws IOException {
		BufferedImage img = ImageIO.read(in);
		if (img == null) throw new IOException("Not an image");
		return new NativeImage(img);
	}
	public byte getLuminanceOrAlpha(int x, int y) {
		int c = argb[x + y * width];
		return (byte)(alpha ? c >>> 24 : (c >> 16) & 0xFF);
	}
	/**
	 * Frees nothing here, whereas the game's NativeImage releases its native pixel memory on
	 * close.
	 */
	@Override public void close() {}
}
