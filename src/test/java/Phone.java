/*
 * Boots the MIDlet in MicroEmulator's headless mode and then works on it directly through M's
 * static fields. Every action is a key press followed by polling a condition, because the app
 * reacts on its own thread; conditions read M's strings or sample single pixels of the screen
 * image.
 */
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;

import org.microemu.app.Headless;

// runs the MIDlet FW in MicroEmulator's headless mode and presses its keys through M.T
public class Phone {
	public static void start() throws Exception {
		// Set before the emulator starts, so AWT needs no display.
		System.setProperty("java.awt.headless", "true");
		// The system class loader loads FW from the test class path, so M's statics are the ones
		// these tests read.
		Headless.main(new String[] { "--appclassloader", "system", "FW" });
		// R has set one of its tips and goes on to read keys
		waitFor(() -> (M.str != null) && M.str.startsWith("Совет"), 10000);
	}

	public static void waitFor(BooleanSupplier effect, long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (!effect.getAsBoolean()) {
			// The condition is checked before each 10 ms sleep, and the test fails once the
			// deadline has passed.
			assertTrue("no effect within " + ms + " ms", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	public static void press(int key, BooleanSupplier effect) throws Exception {
		// Calls the canvas handler on the test thread, not through the emulator's event queue.
		M.T.keyPressed(key);
		waitFor(effect, 5000);
	}

	// types the digits of code one by one, each looked up before the next
	public static void type(String code) throws Exception {
		for (int k = 0; k < code.length(); k++) {
			String part = M.ecode + code.charAt(k);
			// A char passes as its code, and '3' is 51, Canvas.KEY_NUM3; typing "33" waits for
			// "3", then "33".
			press(code.charAt(k), () -> M.ecw.equals(part));
		}
	}

	// true where row (0 Continue .. 3 Exit) of the open menu carries its dark red highlight
	public static boolean selected(int row) {
		// Rows are y + 1 apart, the top one 4y + 4 above the bottom edge; with y = 12 and hi =
		// 320, row 2 is sampled at 320 - 48 - 4 + 26 = 294.
		return rgb(M.wi - 4, M.hi - M.y * 4 - 4 + row * (M.y + 1)) == 0x780000;
	}

	// opens the menu with '#' and moves down to row with 8, without choosing it
	public static void menu(int row) throws Exception {
		press(Canvas.KEY_POUND, () -> selected(0));
		for (int r = 1; r <= row; r++) {
			// A copy per turn, as the lambda needs an effectively final value.
			int at = r;
			press(Canvas.KEY_NUM8, () -> selected(at));
		}
	}

	// the screen image's colour at x, y as 0xRRGGBB
	public static int rgb(int x, int y) {
		int[] p = new int[1];
		M.I.getRGB(p, 0, 1, x, y, 1, 1);
		// Drops the alpha byte.
		return p[0] & 0xffffff;
	}
}
