/*
 * Drives one running MIDlet, started once for the class, through its menu and text screens,
 * checking results by sampling pixels of M.I and reading M's static fields. Tests share that
 * state, so each ends back on the main screen.
 */
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {
	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
	}

	@Test
	public void startShowsATipOnThePanel() throws Exception {
		// The tip must already be in M.w[0] once start returns.
		assertTrue(M.w[0].startsWith("Совет"));
		// after the first page's delay the tip's first row stands in grey on the red panel
		Phone.waitFor(() -> {
			// Scans the first text row below y3 + y, stopping ch short of the right edge, for any
			// pixel with a green component.
			for (int x = 5; x < M.wi - M.ch; x++)
				for (int y = M.y3 + M.y + 2; y < M.y3 + M.y + 2 + M.line; y++)
					if ((Phone.rgb(x, y) & 0xff00) != 0)
						return true;
			return false;
		}, 5000);
	}

	@Test
	public void menuOpensAndContinueClosesIt() throws Exception {
		// Row 0 is Continue.
		Phone.menu(0);
		// 2 wraps from Continue to Exit, 8 from Exit back to Continue
		Phone.press(Canvas.KEY_NUM2, () -> Phone.selected(3));
		Phone.press(Canvas.KEY_NUM8, () -> Phone.selected(0));
		// '#' closes the menu as Continue does
		Phone.press(Canvas.KEY_POUND, () -> !Phone.selected(0));
		Phone.menu(0);
		Phone.press(Canvas.KEY_NUM5, () -> !Phone.selected(0));
	}

	@Test
	public void helpAndAboutShowTheirTextsPageByPage() throws Exception {
		// Row 1 is help, row 2 about; each text is known by a fragment it must contain.
		String[] texts = { "Это программа", "ЛИЦЕНЗИЯ" };
		for (int row = 1; row <= 2; row++) {
			String text = texts[row - 1];
			Phone.menu(row);
			// the first page: cout's frame, the down arrow and no up arrow
			Phone.press(Canvas.KEY_NUM5, () -> M.str.contains(text) && (Phone.rgb(2, 2) == 0xaaaaaa)
					&& (Phone.rgb(M.wi / 2, M.hi - 8) == 0xaaaaaa) && (Phone.rgb(M.wi / 2, 6) == 0));
			// Key -2 moves a page on, so the up arrow at (wi/2, 6) turns grey; -1 moves back and
			// it goes black again.
			Phone.press(-2, () -> Phone.rgb(M.wi / 2, 6) == 0xaaaaaa);
			Phone.press(-1, () -> Phone.rgb(M.wi / 2, 6) == 0);
			// 5 leaves the text for the main screen
			Phone.press(Canvas.KEY_NUM5, () -> Phone.rgb(2, 2) == 0);
		}
	}
}
