/*
 * Small generated PNGs for the iEasy stand-in server (stub.ieasy.IEasyServer): a plain placeholder for
 * each scenic spot and ticket picture, and the captcha picture showing a session's code. Drawn pixel by
 * pixel, so no font is needed.
 */
package stub.ieasy;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class Pictures {

	/** 3x5 pixel digits, one row of three bits per line. */
	private static final String[] DIGITS = { "111101101101111", "010110010010111", "111001111100111",
			"111001111001111", "101101111001001", "111100111001111", "111100111101111", "111001001001001",
			"111101111101111", "111101111001111" };

	/**
	 * One solid tile, its colour taken from the picture's path so pictures differ; a detail picture
	 * (name ending "h.jpg") is larger than a list thumbnail.
	 */
	public static byte[] placeholder(String path) throws IOException {
		boolean large = path.endsWith("h.jpg");
		int w = large ? 240 : 96, h = large ? 160 : 72;
		int hash = path.hashCode();
		int rgb = 0x404040 | (hash & 0xbfbfbf);
		int border = (rgb >> 1) & 0x7f7f7f;
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				boolean edge = x < 3 || y < 3 || x >= w - 3 || y >= h - 3;
				image.setRGB(x, y, edge ? border : rgb);
			}
		}
		return png(image);
	}

	/** The digits of the code, dark on light, each a little raised or lowered. */
	public static byte[] captcha(String code) throws IOException {
		int scale = 4, w = 8 + code.length() * 16, h = 32;
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				image.setRGB(x, y, ((x + y) % 7 == 0) ? 0xd8d8c8 : 0xf4f4e8);
			}
		}
		for (int i = 0; i < code.length(); i++) {
			String bits = DIGITS[code.charAt(i) - '0'];
			int left = 6 + i * 16, top = (i % 2 == 0) ? 3 : 8;
			for (int p = 0; p < 15; p++) {
				if (bits.charAt(p) != '1') {
					continue;
				}
				for (int dy = 0; dy < scale; dy++) {
					for (int dx = 0; dx < scale; dx++) {
						image.setRGB(left + (p % 3) * scale + dx, top + (p / 3) * scale + dy, 0x1a237e);
					}
				}
			}
		}
		return png(image);
	}

	private static byte[] png(BufferedImage image) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
