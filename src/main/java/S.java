/*
 * Wraps MIDP and java.io calls so M can read resources line by line and crop images from the one
 * shared screen image.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

// helpers M calls for chars, image regions and resources
public class S {
	// the char at index as an int, 0 outside the string
	public static int gc(String s, int index) {
		// The non-short-circuit | evaluates both sides; s must not be null.
		if ((index < 0) | (index >= s.length()))
			return 0;
		return s.charAt(index);
	}

	public static Image ii(Image im, int x, int y, int w, int h) throws Exception {
		// The region must lie inside im, or createImage throws.
		return Image.createImage(im, x, y, w, h, Sprite.TRANS_NONE);
	}

	// a region of the screen image
	public static Image ii(int x, int y, int w, int h) throws Exception {
		return ii(M.I, x, y, w, h);
	}

	public static InputStream r(String name) throws Exception {
		// Gives null for a missing resource rather than throwing.
		return S.class.getResourceAsStream(name);
	}

	public static void r(InputStream in) throws Exception {
		in.close();
	}

	// the next line without its "\n"; each byte becomes a char of its signed value, which
	// M.encode turns back into Cyrillic
	public static String nl(InputStream in) throws Exception {
		StringBuffer line = new StringBuffer();
		int c = in.read();
		// Stops at end of stream or byte 10; a '\r' before it stays in the line.
		while ((c != -1) & (c != 10)) {
			// Byte 208 becomes (byte) -48 and then char 0xFFD0, so bytes above 127 land in 0xFF80
			// to 0xFFFF.
			line.append((char) (byte) c);
			c = in.read();
		}
		return line.toString();
	}

	// the decimal number, 0 where there is none
	public static int parseInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			// Empty, malformed, too large or null text all give 0.
			return 0;
		}
	}
}
