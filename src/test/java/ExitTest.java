/*
 * Opens the menu at row 3, chooses it with 5, and waits until the emulator's current MIDlet is its
 * launcher.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;

public class ExitTest {
	@Test
	public void exitEndsTheMidletAndShowsTheLauncher() throws Exception {
		Phone.start();
		Phone.menu(3);
		Phone.press(Canvas.KEY_NUM5, () -> MIDletBridge.getCurrentMIDlet() instanceof Launcher);
	}
}
