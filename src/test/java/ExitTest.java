import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;

public class ExitTest {
	@Test
	public void exitEndsTheMidletAndShowsTheLauncher() throws Exception {
		Phone.start();
		Phone.menu(3);
		Phone.press(53, () -> MIDletBridge.getCurrentMIDlet() instanceof Launcher);
	}
}
