/*
 * Starts the app: the first startApp builds the canvas, an off-screen image of its size with its
 * graphics, and the thread running M, and every call shows the canvas.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

// the MIDlet the phone calls: it makes the canvas M, its screen image and its thread once
public class FW extends MIDlet {
	public static FW fw;

	public void startApp() {
		// A resumed MIDlet skips setup, so image and thread are made once.
		if (fw != this) {
			fw = this;
			M.T = new M();
			M.I = Image.createImage(M.T.getWidth(), M.T.getHeight());
			M.G = M.I.getGraphics();
			new Thread(M.T).start();
		}
		Display.getDisplay(this).setCurrent(M.T);
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}
}
