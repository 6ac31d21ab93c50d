/*
 * Runs a full-screen keypad lookup: number keys build a code of up to four digits, drawn with
 * digit images taken from a font image, and each change of the code rebuilds a description that is
 * paged through the lower panel. R is the loop that run() starts. It draws the layout with main,
 * reads the keys that keyPressed leaves in KC, and on a code change calls search, which fills str
 * and then calls format to wrap str into w via lineend. All fields are static and shared by these
 * methods, so str must be set before format, lineend or cout run, and R and main must already have
 * set line, ch and wi. The menu and the help and about texts page a whole str with cout, which
 * reads keys itself; R calls main afterwards to redraw the layout.
 */
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class M extends GameCanvas implements Runnable {
	public static Random RNG;
	public static Image I;
	public static M T;
	public static Graphics G;
	/**
	 * Last pressed key code, where 0 means no unread press; keyPressed writes it, and each reader
	 * takes and clears it inside synchronized (T), so one press is handled once.
	 */
	public static volatile int KC;
	public static int KP;
	/**
	 * Only IC[0] is used in this class, as the counter of the array-filling loops in menu and R.
	 */
	public static int[] IC;
	public static int wi;
	public static int hi;
	public static int hh;
	/**
	 * Width of 'W' plus 8 pixels, set in main; lineend and format treat wi - ch as the widest
	 * allowed line, e.g. 176 - 20 = 156.
	 */
	public static int ch;
	public static int bb;
	public static Image ar;
	public static int gg;
	/**
	 * Entered digits; R appends a digit only while plen < 4 and showcode updates plen, so it holds
	 * at most four.
	 */
	public static String ecode;
	public static String date;
	/**
	 * Code last passed to search; R compares it with ecode after each key to decide whether to
	 * search again.
	 */
	public static String ecw;
	public static Image font;
	public static int i;
	public static int j;
	/**
	 * Frame counter of R's loop, running from 0 to 299; a page of w is drawn each time it is 0,
	 * and the cursor blinks when it is a multiple of 25.
	 */
	public static int kk;
	public static int key;
	/**
	 * Font height in pixels, set at the top of each pass of R's loop and used as the row pitch by
	 * R and cout.
	 */
	public static int line;
	public static int scr;
	/**
	 * Number of lines filled in w by format; R restarts paging at 0 once j reaches it.
	 */
	public static int max;
	public static String load;
	/**
	 * Length of ecode as of the last showcode call.
	 */
	public static int plen;
	/**
	 * Snapshot of the info panel background taken in main and drawn before each page to erase the
	 * previous one.
	 */
	public static Image panel;
	// character that marks a line break in the texts
	public static int br;
	/**
	 * rr, gg and bb hold G's colour while the cursor is drawn, so the text colour survives the
	 * blink.
	 */
	public static int rr;
	public static InputStream res;
	public static int smin;
	public static int smax;
	public static int sm;
	public static String str;
	public static String tmp;
	/**
	 * Wrapped lines of str made by format; a first character '$' or '|' picks red or grey in R and
	 * is not drawn.
	 */
	public static String[] w;
	/**
	 * Font height rounded down to an even number, used as the title row height and the code box
	 * offset.
	 */
	public static int y;
	public static int y2;
	/**
	 * Top of the info title row: two rows of y plus the code box.
	 */
	public static int y3;
	/**
	 * x position just after the last drawn digit, where R draws the blinking cursor.
	 */
	public static int yy;
	/**
	 * Cursor phase: 1 after red was drawn, 0 after black.
	 */
	public static int yyf;

	public M() {
		// false keeps key events delivered to keyPressed and keyReleased rather than only to
		// polled key states.
		super(false);
		setFullScreenMode(true);
	}

	public void paint(Graphics g) {
		// The screen shows only I, so anything drawn elsewhere appears once T is repainted.
		g.drawImage(I, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	public void run() {
		try {
			// Any exception ends R, and with it this thread; an alert shows it.
			R();
		} catch (Exception ee) {
			Display.getDisplay(FW.fw).setCurrent(new Alert("Ошибка", ee.toString(), null, AlertType.ERROR));
		}
	}

	public synchronized void keyPressed(int keyCode) {
		// Synchronized, so this write cannot interleave with the read-and-clear blocks on T in R,
		// cout and menu.
		KC = keyCode;
		KP = keyCode;
	}

	public void keyReleased(int keyCode) {
		KP = 0;
	}

	// returns the index where the line starting at start ends
	public static int lineend(int start) throws Exception {
		// Example: with a 156-pixel limit, if the width passes 156 inside a word after a space at
		// index 40, and the next space is at 47 with that word fitting, le moves back to 40 and
		// the space skip below returns 41.
		int le, ln, next;
		int lastSpace;
		le = start;
		// lastSpace starts at start, meaning that no space has been seen yet.
		lastSpace = le;
		ln = str.length();
		// A line ends when its width reaches wi - ch, at the end of str, or at a br character.
		while ((G.getFont().stringWidth(str.substring(start, le)) < (wi - ch)) & (le < ln) & (S.gc(str, le) != br)) {
			// 32 is the space code; the last space inside the fitting width is kept as the
			// fallback break point.
			if (S.gc(str, le) == 32)
				lastSpace = le;
			le++;
		}
		// A break at the last space is considered only when the line stopped for width or the end
		// of text, not at a br.
		if ((lastSpace != le) & (S.gc(str, le) != br)) {
			next = lastSpace;
			do {
				// Scans to the end of the word after lastSpace, stopping at a space, at a br or
				// past the end of str.
				next++;
			} while ((S.gc(str, next) != br) & (S.gc(str, next) != 32) & (next <= ln));
			// break at the last space if the word after it fits into a line
			if (next < ln)
				if ((G.getFont().stringWidth(str.substring(lastSpace, next)) < (wi - ch)))
					le = lastSpace;
		}
		// The returned index skips one space or one br, so the next line starts on the next word.
		// Callers detect a forced break by the br just before the returned index.
		if (S.gc(str, le) == 32)
			le++;
		if (S.gc(str, le) == br)
			le++;
		return le;
	}

	/**
	 * Uses the shared static i as its index, which overwrites i for any caller.
	 */
	public static String encode(String input) throws Exception {
		int tmpChar = 0;
		String tmpStr = new String("");
		int last = input.length() - 1;
		for (i = 0; last >= i; i++) {
			tmpChar = S.gc(input, i);
			// characters above 'z' are shifted up by 1104
			if (tmpChar > 122)
				tmpStr = tmpStr + ((char) (tmpChar + 1104));
			else
				tmpStr = tmpStr + ((char) tmpChar);
		}
		return tmpStr;
	}

	/**
	 * Text narrower than wi - ch becomes the single line w[0] with w[1] to w[32] blanked; longer
	 * text takes up to 21 lineend calls, each starting where the previous one ended.
	 */
	public static void format() throws Exception {
		int start, nextp;
		max = 0;
		if (G.getFont().stringWidth(str) < (wi - ch)) {
			for (int a = 0; a <= 32; a++)
				w[a] = "";
			w[max] = str;
			max = 1;
		} else {
			start = 0;
			for (int b = 0; b <= 20; b++) {
				w[b] = "";
				// nextp is where the next line starts; when it follows a br, the slice below stops
				// one short so the br is not drawn, and a second '~' right after a break gives an
				// empty line, which is how "~~" leaves a blank row.
				nextp = lineend(start);
				// A line ending at a forced break drops the br from the drawn text.
				if (S.gc(str, nextp - 1) != br) w[max] = str.substring(start, nextp);
				else w[max] = str.substring(start, nextp - 1);
				if (w[max].compareTo(String.valueOf((char) br)) == 0) w[max] = "";
				// A pass where lineend does not advance leaves max unchanged, so the same slot is
				// rewritten on the next pass.
				if (start != nextp) max++;
				start = nextp;
			}
		}
	}

	public static void sfont() throws Exception {
		// Larger screens get larger text: hi above 220 uses SIZE_LARGE, hi below 202 uses
		// SIZE_SMALL, and 202 to 220 uses SIZE_MEDIUM, e.g. hi 208 gives medium.
		if (hi > 220)
			G.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE));
		else if (hi < 202)
			G.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		else
			G.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
	}

	// shows str page by page until the fire key is pressed
	public static void cout() throws Exception {
		// p1 is the start of the text being drawn, and after a page is drawn it equals the start
		// of the next page; stack keeps the start of each page shown so far and depth counts them,
		// so Up returns to stack[depth - 2] and Down pushes the next start.
		boolean a = true;
		int nextp = 0;
		int p1 = 0;
		int[] stack = new int[20];
		Image ico1 = Image.createImage(1, 1);
		Image ico2 = Image.createImage(1, 1);
		stack[0] = p1;
		int depth = 1;
		int ln = str.length();
		// Rows per page leave 24 pixels for the border and arrows, e.g. (220 - 24) / 16 = 12 rows.
		int pp = (hi - 24) / line;
		ico1 = Image.createImage("/up.png");
		ico2 = Image.createImage("/dn.png");

		while (true) {
			// Redraws only after a page change, so an unrecognized key just waits for the next
			// one.
			if (a) {
				G.setColor(0, 0, 0);
				G.fillRect(0, 0, wi, hi);
				G.setColor(170, 170, 170);
				G.drawRect(2, 2, wi - 5, hi - 5);
				// Each row takes one lineend step from p1, so nextp ends as the start of the
				// following page; nextp == ln means the text is fully shown.
				for (int row = 0; row <= pp - 1; row++) {
					nextp = lineend(p1);
					if (S.gc(str, nextp - 1) == br) G.drawString(str.substring(p1, nextp - 1), 6, 12 + row * line, Graphics.TOP | Graphics.LEFT);
					else G.drawString(str.substring(p1, nextp), 6, 12 + row * line, Graphics.TOP | Graphics.LEFT);
					p1 = nextp;
				}
				// The up arrow shows when an earlier page exists, and the down arrow while text
				// remains.
				if (depth != 1) G.drawImage(ico1, wi / 2 - 4, 4, Graphics.TOP | Graphics.LEFT);
				if (nextp != ln) G.drawImage(ico2, wi / 2 - 4, hi - 10, Graphics.TOP | Graphics.LEFT);
				a = false;
				T.repaint();
				T.serviceRepaints();
			}
			// Polls every 10 ms until a key arrives, taking and clearing KC under T's lock.
			do {
				Thread.sleep(10);
				synchronized (T) {
					key = KC;
					KC = 0;
				}
			} while (key == 0);
			// The negative codes are device key codes accepted alongside the 5, 2 and 8 keys.
			if ((key == KEY_NUM5) | (key == -26) | (key == -5)) return;
			if ((key == KEY_NUM2) | (key == -59) | (key == -1))
				if (depth > 1) {
					depth--;
					p1 = stack[depth - 1];
					a = true;
				}
			if ((key == KEY_NUM8) | (key == -60) | (key == -2))
				if (nextp != ln) {
					// p1 already equals nextp after drawing, so pushing it and redrawing shows the
					// next page.
					stack[depth] = nextp;
					depth++;
					a = true;
				}
		}
	}

	// pixel width of the code as drawn by showcode
	public static int getlen(String st) throws Exception {
		// Sums the advance that showcode uses for each digit and adds 28, four more than the
		// 24-pixel advance of the leading image, e.g. "330" gives 17 + 17 + 19 + 28 = 81; these
		// widths must match the increments in showcode or the code is drawn off centre.
		int cw = 0;
		for (int m = 0; st.length() >= m; m++) {
			if (S.gc(st, m) == 48) cw += 19; //0
			if (S.gc(st, m) == 49) cw += 12; //1
			if (S.gc(st, m) == 50) cw += 20; //2
			if (S.gc(st, m) == 51) cw += 17; //3
			if (S.gc(st, m) == 52) cw += 20; //4
			if (S.gc(st, m) == 53) cw += 18; //5
			if (S.gc(st, m) == 54) cw += 19; //6
			if (S.gc(st, m) == 55) cw += 19; //7
			if (S.gc(st, m) == 56) cw += 17; //8
			if (S.gc(st, m) == 57) cw += 19; //9
		}
		return cw + 28;
	}

	/**
	 * Clears the inside of the code box and redraws ecode centred: the leading image comes from
	 * S.ii on font at x 0, width 23, and each digit from S.ii with its own x offset and width,
	 * with yy advancing by that width plus 2. Sets plen, which R's four-digit limit reads, and
	 * leaves yy just after the last digit for the cursor.
	 */
	public static void showcode() throws Exception {
		int c;
		G.setColor(0, 0, 0);
		G.fillRect(3, y + 3, wi - 6, y2 * 2 + 1);
		plen = ecode.length();
		// Example: for "330" and wi 176, getlen gives 81, so drawing starts at x 47, the digits
		// start at 71 and yy ends at 124.
		yy = (wi - getlen(ecode)) / 2;
		G.drawImage(S.ii(font, 0, 0, 23, 27), yy, y + 4, Graphics.TOP | Graphics.LEFT);
		yy += 24;

		for (i = 0; plen >= i; i++) {
			c = S.gc(ecode, i);

			//0
			if (c == 48) {
				G.drawImage(S.ii(font, 24, 0, 17, 27), yy, y + 4, Graphics.TOP | Graphics.LEFT);
				yy += 19;
			}

			//1
			if (c == 49) {
				G.drawImage(S.ii(font, 46, 0, 10, 27), yy, y + 4, Graphics.TOP | Graphics.LEFT);
				yy += 12;
			}

			//2
			if (c == 50) {
				G.drawImage(S.ii(font, 61, 0, 18, 27), yy, y + 4, Graphics.TOP | Graphics.LEFT);
				yy += 20;
			}

			//3
			if (c == 51) {
				G.drawImage(S.ii(font, 81, 0, 15, 27), yy, y + 4, Graphics.TOP | Graphics.LEFT);
				yy += 17;
			}

			//4
			if (c == 52) {
				G.drawImage(S.ii(font, 99, 0, 18, 27), yy, y + 4, Graphics.TOP | Graphics.LEFT);
				yy += 20;
			}

			//5
			if (c == 53) {
				G.drawImage(S.ii(font, 119, 0, 16, 27), yy, y + 4, Graphics.TOP | Graphics.LEFT);
				yy += 18;
			}

			//6
			if (c == 54) {
				G.drawImage(S.ii(font, 138, 0, 17, 27), yy, y + 4, Graphics.TOP | Graphics.LEFT);
				yy += 19;
			}

			//7
			if (c == 55) {
				G.drawImage(S.ii(font, 157, 0, 17, 27), yy, y + 4, Graphics.TOP | Graphics.LEFT);
				yy += 19;
			}

			//8
			if (c == 56) {
				G.drawImage(S.ii(font, 177, 0, 15, 27), yy, y + 4, Graphics.TOP | Graphics.LEFT);
				yy += 17;
			}

			//9
			if (c == 57) {
				G.drawImage(S.ii(font, 195, 0, 17, 27), yy, y + 4, Graphics.TOP | Graphics.LEFT);
				yy += 19;
			}
		}

		T.repaint();
		T.serviceRepaints();
		// Restores the text font and the grey colour for whatever draws next.
		sfont();
		G.setColor(170, 170, 170);
	}

	// builds the description of the entered code in str; '$' starts a red line, '|' a grey one
	public static void search() throws Exception {
		// The result goes to str and then through format into w; codes outside 100 to 2000, both
		// excluded, keep only the no-information text.
		int nn;
		str = new String("Нет информации ");
		nn = S.parseInt(ecode);

		if ((nn > 99) & (nn < 2001)) {
			res = S.r("/list");
			str = new String("|Название вещества: ~Неизвестно ");
			tmp = new String("Неизвестно");
			// Reads lines through S.nl until one equals "#" or its first four characters parse to
			// nn; the rest of a matching line, passed through encode, is the name, so codes in the
			// file must fill exactly four characters.
			do {
				String ct = S.nl(res);
				if (ct.compareTo(String.valueOf('#')) == 0)
					break;
				if (nn == S.parseInt(ct.substring(0, 4))) {
					str = new String("|Название вещества: ~" + encode(ct.substring(4, ct.length())));
					break;
				}
			} while (true);
			S.r(res);

			// The ranges do not overlap; a code that is in none of them, such as 1050, keeps the
			// unknown label set above.
			if ((nn > 99) & (nn < 200))
				tmp = new String("Краситель");
			if ((nn > 199) & (nn < 300))
				tmp = new String("Консервант");
			if ((nn > 299) & (nn < 323))
				tmp = new String("Антиоксидант");
			if ((nn > 322) & (nn < 500))
				tmp = new String("Стабилизатор");
			if ((nn > 499) & (nn < 600))
				tmp = new String("Эмульгатор");
			if ((nn > 599) & (nn < 700))
				tmp = new String("Ароматизатор");
			if ((nn > 699) & (nn < 900))
				tmp = new String("Номер забронирован");
			if ((nn > 899) & (nn < 1000))
				tmp = new String("Антифламинг");
			if ((nn > 1099) & (nn < 1106))
				tmp = new String("Фермент");
			if ((nn > 1399) & (nn < 1451))
				tmp = new String("Модифицированный крахмал");
			if ((nn > 1509) & (nn < 1521))
				tmp = new String("Растворитель");
			str = new String(str + "~~|Вероятное назначение: ~|" + tmp + ' ');
			// tmp is reset before each section, so an empty tmp means that section is left out.
			tmp = new String("");


			// Within a section, later lists overwrite earlier ones, so a code in several lists
			// gets the last text: 311 is in both the rash and the nerve lists and ends with the
			// nerve text, and 239 is in the cancer and skin lists and ends with the skin text.
			if (nn == 102)
				tmp = new String("$Вызывает аллергию");

			if (((nn == 122) |
					(nn == 100) |
					(nn == 104) |
					(nn == 141) |
					(nn == 150) |
					(nn == 171) |
					(nn == 173) |
					(nn == 180) |
					(nn == 241) |
					(nn == 477)))
				tmp = new String("$Подозрительное");


			if (((nn == 103) |
					(nn == 105) |
					(nn == 121) |
					(nn == 123) |
					(nn == 125) |
					(nn == 126) |
					(nn == 130) |
					(nn == 131) |
					(nn == 142) |
					(nn == 152) |
					(nn == 153) |
					(nn == 210) |
					(nn == 211) |
					(nn == 212) |
					(nn == 213) |
					(nn == 214) |
					(nn == 215) |
					(nn == 216) |
					(nn == 217) |
					(nn == 219) |
					(nn == 239) |
					(nn == 240) |
					(nn == 249) |
					(nn == 252) |
					(nn == 280) |
					(nn == 281) |
					(nn == 282) |
					(nn == 283) |
					(nn == 330) |
					(nn == 447) |
					(nn == 954)))
				tmp = new String("$Способствует развитию рака!");


			if (((nn == 151) |
					(nn == 160) |
					(nn == 230) |
					(nn == 231) |
					(nn == 232) |
					(nn == 233) |
					(nn == 239) |
					(nn == 951) |
					(nn == 1105)))
				tmp = new String("$Вреден для кожи");


			if (((nn == 322) |
					(nn == 338) |
					(nn == 339) |
					(nn == 340) |
					(nn == 341) |
					(nn == 343) |
					(nn == 407) |
					(nn == 450) |
					(nn == 451) |
					(nn == 452) |
					(nn == 453) |
					(nn == 454) |
					(nn == 461) |
					(nn == 462) |
					(nn == 463) |
					(nn == 465) |
					(nn == 466) |
					(nn == 510) |
					(nn == 513)))
				tmp = new String("$Может вызвать расстройство желудка");


			if (((nn == 310) |
					(nn == 311) |
					(nn == 312) |
					(nn == 907)))
				tmp = new String("$Вызывает сыпь");

			if (((nn == 154) |
					(nn == 220) |
					(nn == 221) |
					(nn == 222) |
					(nn == 223) |
					(nn == 224) |
					(nn == 226) |
					(nn == 527) |
					(nn == 626) |
					(nn == 627) |
					(nn == 628) |
					(nn == 629) |
					(nn == 630) |
					(nn == 631) |
					(nn == 632) |
					(nn == 633) |
					(nn == 634) |
					(nn == 635)))
				tmp = new String("$Может вызвать расстройство кишечника");

			if (((nn == 250) |
					(nn == 251)))
				tmp = new String("$Вызывает аллергию, воспалительные реакции");

			if ((nn == 172))
				tmp = new String("$Влияет на печень и почки");

			if ((nn == 200))
				tmp = new String("$Уничтожает витамин B12");

			if (((nn == 311) |
					(nn == 312)))
				tmp = new String("$Повышает чувствительность нервов");

			if (((nn == 320) |
					(nn == 321)))
				tmp = new String("$Повышает уровень холестерина в крови");

			if (tmp.compareTo("") != 0)
				str = new String(str + "~~|Действие на организм: ~" + tmp + ' ');
			tmp = new String("");


			// The comment section follows the same rule: 123 is in both the danger and the banned
			// lists and ends with the banned text, while 510 ends with the very-dangerous text.
			if (((nn == 102) |
					(nn == 110) |
					(nn == 120) |
					(nn == 123) |
					(nn == 124) |
					(nn == 127) |
					(nn == 129) |
					(nn == 155) |
					(nn == 180) |
					(nn == 201) |
					(nn == 220) |
					(nn == 222) |
					(nn == 223) |
					(nn == 224) |
					(nn == 228) |
					(nn == 233) |
					(nn == 242) |
					(nn == 250) |
					(nn == 251) |
					(nn == 270) |
					(nn == 400) |
					(nn == 401) |
					(nn == 402) |
					(nn == 403) |
					(nn == 404) |
					(nn == 405) |
					(nn == 501) |
					(nn == 502) |
					(nn == 503) |
					(nn == 620) |
					(nn == 636) |
					(nn == 637)))
				tmp = new String("$Опасно!");

			if (((nn == 510) |
					(nn == 513) |
					(nn == 527)))
				tmp = new String("$Очень опасно!");

			if (((nn == 103) |
					(nn == 105) |
					(nn == 107) |
					(nn == 111) |
					(nn == 121) |
					(nn == 123) |
					(nn == 125) |
					(nn == 126) |
					(nn == 127) |
					(nn == 128) |
					(nn == 130) |
					(nn == 140) |
					(nn == 152) |
					(nn == 153) |
					(nn == 154) |
					(nn == 155) |
					(nn == 160) |
					(nn == 166) |
					(nn == 173) |
					(nn == 174) |
					(nn == 175) |
					(nn == 180) |
					(nn == 182) |
					(nn == 209) |
					(nn == 213) |
					(nn == 214) |
					(nn == 215) |
					(nn == 216) |
					(nn == 217) |
					(nn == 218) |
					(nn == 219) |
					(nn == 225) |
					(nn == 226) |
					(nn == 227) |
					(nn == 228) |
					(nn == 230) |
					(nn == 231) |
					(nn == 232) |
					(nn == 233) |
					(nn == 237) |
					(nn == 238) |
					(nn == 240) |
					(nn == 241) |
					(nn == 252) |
					(nn == 263) |
					(nn == 264) |
					(nn == 281) |
					(nn == 282) |
					(nn == 283) |
					(nn == 240) |
					(nn == 622) |
					(nn == 906) |
					(nn == 908) |
					(nn == 909) |
					(nn == 910) |
					(nn == 911) |
					(nn == 952) |
					(nn == 913) |
					(nn == 916) |
					(nn == 917) |
					(nn == 918) |
					(nn == 919) |
					(nn == 922) |
					(nn == 923) |
					(nn == 924) |
					(nn == 925) |
					(nn == 926) |
					(nn == 929) |
					(nn == 942) |
					(nn == 943) |
					(nn == 944) |
					(nn == 945) |
					(nn == 946) |
					(nn == 952) |
					(nn == 957) |
					(nn == 959) |
					(nn == 1000) |
					(nn == 1001) |
					(nn == 1005) |
					(nn == 1503) |
					(nn == 1521)))
				tmp = new String("$Запрещен!");

			if (((nn == 284) |
					(nn == 285) |
					(nn == 912) |
					(nn == 914) |
					(nn == 938) |
					(nn == 939) |
					(nn == 948) |
					(nn == 1404) |
					(nn == 1410) |
					(nn == 1412) |
					(nn == 1413) |
					(nn == 1414) |
					(nn == 1420) |
					(nn == 1422) |
					(nn == 1440) |
					(nn == 1442) |
					(nn == 1450) |
					(nn == 1451)))
				tmp = new String("$Запрещен в других странах");


			if (tmp.compareTo("") != 0)
				str = new String(str + "~~|Комментарий: ~" + tmp + ' ');
		}

		format();
		// Set to -1 so that R's kk++ after this call makes it 0, and the first page of the new
		// text is drawn on the next pass.
		kk = -1;
	}

	/**
	 * Pages a fixed help text with cout; '~' in it marks line breaks as in the other texts.
	 */
	public static void help() throws Exception {
		str = new String(
				"Это программа-каталог кодов закодированных пищевых добавок. "
						+ "Такие коды пишутся в списке состава продукта с буквой E в начале числа (например, E330 и т.д.). "
						+ "Для получения сведений о данной пищевой добавке, введите числовой код пищевой добавки, "
						+ "и автоматически получите информацию по нему. Не торопитесь набирать следующий код "
						+ "т.к. бывает так, что вся информация не влазит в экран. В этом случае она будет отображаться "
						+ "кусочками с небольшими задержками (чтобы Вы успели прочитать). "
						+ "Для ускорения показа информации в этом случае используйте клавишу вниз джойстика. "
						+ "~~Полезные советы: ~1) Для удаления предыдущей введенной цифры нажмите джойстиком влево "
						+ "или на кнопку C (если есть). "
						+ "~2) Для быстрого удаления всех цифр нажмите клавишу *. "
						+ "~3)Для входа в меню можно использовать правую софт-клавишу или кнопку #. "
						+ "~~От себя могу только добавить, что не стоит относиться к данной информации "
						+ "слишком серьёзно. Употребление абсолютно любого вещества (даже воды!) "
						+ "может привести к смерти. Важно только знать критическую дозу и не превысить её. "
						+ "Так что, лучше примите немного E1510 (лучше в смеси с той же водой) и не парьтесь :-) "
						+ "~~Благодарности: ~СТРАННИК, Пётр Сидоров и другим за помощь в бета-тестировании программы. ");
		cout();
	}

	/**
	 * Pages the program and licence text with cout until the fire key is pressed.
	 */
	public static void about() throws Exception {
		str = new String(
				"E666 ver 3.0.5 " +
						"~~Кодинг и графика: ~Иван Петров ~(http://author.example/) " +
						"~~ЛИЦЕНЗИЯ " +
						"~Вы используете эту программу на свой страх и риск. " +
						"За упущенную выгоду, испорченное оборудование оператора связи, " +
						"поломку мобильного телефона либо другой материальный ущерб и моральный вред, " +
						"причиненный использованием программы, автор ответственности не несет. " +
						"Коммерческое распространение программы допускается только по предварительной договоренности с автором программы. " +
						"Вы можете хранить данную программу на любых цифровых носителях и распространять её свободно между пользователями всеми способами, исключающими получение коммерческой прибыли. " +
						"Запрещается самостоятельно вносить в код программы изменения, декомпилировать её, опубликовывать исходные коды программы в открытых источниках. " +
						"Использование программы, последующее после прочтения данной лицензии, расценивается как согласие со всеми её пунктами. "
		);
		cout();
	}

	/**
	 * Draws a four-item box at the bottom right and loops on keys until an item is chosen; help
	 * and about draw over the whole screen, and R calls main after this returns to redraw the
	 * layout.
	 */
	public static void menu() throws Exception {
		String[] menu = new String[4];

		IC[0] = 0;
		do {
			menu[IC[0]] = new String();
			IC[0]++;
		} while (IC[0] <= 3);
		menu[0] = " Продолжить ";
		menu[1] = " Помощь ";
		menu[2] = " О программе ";
		menu[3] = " Выход ";
		int selMenu = 0;
		// The box width is the pixel width of item 2 plus 6, and ly places the four rows of height
		// y at the bottom, 4 pixels above the edge.
		int le = G.getFont().stringWidth(menu[2]) + 6;
		int ly = hi - y * 4 - 4;
		while (true) {
			G.setColor(0, 0, 0);
			G.fillRect(wi - le - 2, ly - 5, le + 3, hi - ly + 5);
			G.setColor(120, 0, 0);
			// The highlight bar for row selMenu starts y * selMenu + selMenu pixels below ly,
			// allowing one pixel of gap per row.
			G.fillRect(wi - le, y * selMenu + ly + selMenu - 3, le - 1, y + 1);
			G.setColor(170, 170, 170);
			G.drawRect(wi - le - 2, ly - 5, le + 3, hi - ly + 5);
			i = 0;
			while (i <= 3) {
				G.setColor(170, 170, 170);
				if (selMenu == i) G.setColor(0);
				G.drawString(menu[i], wi - le - 1, y * i + ly + i - 2, Graphics.TOP | Graphics.LEFT);
				i++;
			}

			T.repaint();
			T.serviceRepaints();
			synchronized (T) {
				key = KC;
				KC = 0;
			}

			if (key != 0) {
				// Up and down wrap around, e.g. Up from item 0 gives (0 + 3) % 4 = 3.
				if ((key == -59) | (key == -1) | (key == KEY_NUM2)) selMenu = (selMenu + 4 - 1) % 4;
				if ((key == -60) | (key == -2) | (key == -6) | (key == KEY_NUM8)) selMenu = (selMenu + 1) % 4;
				// '#' and the listed codes close the menu as if Continue were chosen; 5 and
				// the codes beside it act on the selected item.
				if ((key == KEY_POUND) | (key == -4) | (key == -7) | (key == -22)) {
					return;
				} else if ((key == KEY_NUM5) | (key == -26) | (key == -5) | (key == -20)) {
					if (selMenu == 0) {
						return;
					} else if (selMenu == 1) {
						help();
						Thread.sleep(500);
						return;
					} else if (selMenu == 2) {
						about();
						Thread.sleep(500);
						return;
					} else if (selMenu == 3) {
						FW.fw.destroyApp(true);
						Thread.currentThread().join();
						Thread.sleep(1000);
					}
				}
			}
		}
	}

	// draws the main screen
	public static void main() throws Exception {
		// Draws the fixed layout (title, code box, info title and a framed info panel with a red
		// gradient), saves that panel in panel and redraws the code; it also sets y, y2, y3, ch
		// and hh, which R, showcode and lineend read.
		sfont();
		// Rounds the font height down to an even number, e.g. 17 gives 16.
		y = G.getFont().getHeight() / 2 * 2;
		G.setColor(0, 0, 0);
		G.fillRect(0, 0, wi, hi);
		G.setColor(90, 90, 90);
		G.drawString("Код добавки:", 6, 3, Graphics.TOP | Graphics.LEFT);
		G.setColor(255, 255, 255);
		G.drawString("Код добавки:", 5, 2, Graphics.TOP | Graphics.LEFT);

		y2 = 14;
		G.setColor(170, 170, 170);
		G.drawRect(2, y + 2, wi - 5, y2 * 2 + 2);
		// y3 is where the info title row starts, two rows of y plus the box, e.g. 16 * 2 + 28 =
		// 60.
		y3 = y * 2 + y2 * 2;
		sfont();
		G.setColor(90, 90, 90);
		G.drawString("Информация:", 6, y * 2 + y2 * 2 - 1, Graphics.TOP | Graphics.LEFT);
		G.setColor(255, 255, 255);
		G.drawString("Информация:", 5, y * 2 + y2 * 2 - 2, Graphics.TOP | Graphics.LEFT);

		// Gradient from the bottom up to the panel top with red = 128 * (hi - i) / hi, so with hi
		// 220 the row at 217 gets 1 and the row at 100 gets 69, brighter toward the top.
		for (i = hi - 3; y * 3 + y2 * 2 - 2 <= i; i--) {
			G.setColor(128 * (hi - i) / hi, 0, 0);
			G.drawLine(2, i, wi - 4, i);
		}

		G.setColor(170, 170, 170);
		G.drawRect(2, y * 3 + y2 * 2 - 2, wi - 5, hi - y * 3 - y2 * 2 - 1);
		G.drawImage(ar, wi - 10, hi - 7, Graphics.TOP | Graphics.LEFT);
		// R draws panel at (0, y3) before each page, so it is set here after the panel frame and
		// gradient and before any text.
		panel = S.ii(0, y3, wi, hi - y3);
		G.setColor(170, 170, 170);
		sfont();
		// Subtracted from wi to give the usable line width in lineend and format.
		ch = G.getFont().stringWidth(String.valueOf('W')) + 8;
		hh = G.getFont().getHeight() / 2;
		showcode();
		// j = 0 restarts paging at the first line, and kk = 124 leaves 176 frames before kk wraps
		// to 0 and the first page is drawn.
		j = 0;
		kk = 124;
	}

	/**
	 * Initializes all shared fields, draws the layout, uses a random tip as the first text, then
	 * loops without end, polling keys about every 10 ms.
	 */
	public static void R() throws Exception {
		RNG = new Random();
		IC = new int[25];
		KC = 0;
		KP = 0;
		wi = 0;
		hi = 0;
		i = 0;
		j = 0;
		kk = 0;
		key = 0;
		y = 0;
		y2 = 0;
		y3 = 0;
		hh = 0;
		line = 0;
		scr = 0;
		max = 0;
		plen = 0;
		smin = 0;
		smax = 0;
		sm = 0;
		ch = 0;
		yy = 0;
		yyf = 0;
		rr = 0;
		gg = 0;
		bb = 0;
		str = new String();
		ecode = new String();
		load = new String();
		date = new String();
		tmp = new String();
		ecw = new String();
		w = new String[33];
		IC[0] = 0;
		do {
			w[IC[0]] = new String();
			IC[0]++;
		} while (IC[0] <= 32);
		panel = Image.createImage(1, 1);
		ar = Image.createImage(1, 1);
		font = Image.createImage(1, 1);
		br = 0;
		res = null;
		wi = I.getWidth() / 2 * 2;
		hi = I.getHeight() / 2 * 2;
		// 126 is '~', the line-break marker the texts use; it must be set before format or lineend
		// run.
		br = 126;
		kk = 0;
		yyf = 0;
		ecode = new String("");
		plen = 0;
		ar = Image.createImage("/dn2.png");
		font = Image.createImage("/font.png");
		main();

		RNG = new Random();
		// Masking the sign bit makes the value non-negative, so % 3 gives 0, 1 or 2 to choose one
		// of three tips.
		i = RNG.nextInt() & Integer.MAX_VALUE;
		i = i % 3;
		if (i == 0)
			str = new String("Совет: Нажмите * для удаления всех введенных цифр. ");
		if (i == 1)
			str = new String("Совет: Нажмите # или правую софт-клавишу для вызова меню. ");
		if (i == 2)
			str = new String("Совет: Для удаления предыдущей цифры нажмите джойстиком Назад или кнопку \u0421 (если есть). ");
		format();
		G.setColor(170, 170, 170);
		showcode();
		while (true) {
			line = G.getFont().getHeight();
			// A page has scr + 1 rows, e.g. (220 - 32 - 68) / 16 = 7 gives 8 rows.
			scr = (hi - y * 2 - 68) / line;
			// kk counts frames; the next page of the text is shown when it wraps to 0
			if (kk == 0) {
				G.drawImage(panel, 0, y3, Graphics.TOP | Graphics.LEFT);
				i = 0;
				while (i <= scr) {
					// Lines starting with '$' (36) are drawn red and lines starting with '|' (124)
					// grey, without the marker; other lines keep the colour left by the line
					// before.
					if (S.gc(w[i + j], 0) == 36) {
						G.setColor(255, 0, 0);
						G.drawString(w[i + j].substring(1, w[i + j].length()), 5, y3 + y + i * line + 2, Graphics.TOP | Graphics.LEFT);
					} else if (S.gc(w[i + j], 0) == 124) {
						G.setColor(170, 170, 170);
						G.drawString(w[i + j].substring(1, w[i + j].length()), 5, y3 + y + i * line + 2, Graphics.TOP | Graphics.LEFT);
					} else
						G.drawString(w[i + j], 5, y3 + y + i * line + 2, Graphics.TOP | Graphics.LEFT);
					i++;
				}
				// Advances to the next page; once j reaches max it starts over at 0, so the text
				// cycles.
				j = j + scr + 1;
				if (j >= max)
					j = 0;
			}
			T.repaint();
			T.serviceRepaints();
			synchronized (T) {
				key = KC;
				KC = 0;
			}
			if (key != 0) {
				// Each digit key appends only while plen < 4; showcode updates plen, so the limit
				// sees the new length.
				if ((key == KEY_NUM0) & (plen < 4)) {
					ecode = ecode + '0';
					showcode();
				}
				if ((key == KEY_NUM1) & (plen < 4)) {
					ecode = ecode + '1';
					showcode();
				}
				if ((key == KEY_NUM2) & (plen < 4)) {
					ecode = ecode + '2';
					showcode();
				}
				if ((key == KEY_NUM3) & (plen < 4)) {
					ecode = ecode + '3';
					showcode();
				}
				if ((key == KEY_NUM4) & (plen < 4)) {
					ecode = ecode + '4';
					showcode();
				}
				if ((key == KEY_NUM5) & (plen < 4)) {
					ecode = ecode + '5';
					showcode();
				}
				if ((key == KEY_NUM6) & (plen < 4)) {
					ecode = ecode + '6';
					showcode();
				}
				if ((key == KEY_NUM7) & (plen < 4)) {
					ecode = ecode + '7';
					showcode();
				}
				if ((key == KEY_NUM8) & (plen < 4)) {
					ecode = ecode + '8';
					showcode();
				}
				if ((key == KEY_NUM9) & (plen < 4)) {
					ecode = ecode + '9';
					showcode();
				}
				// These codes remove the last digit, or empty ecode when one digit or none is
				// left.
				if (((key == -61) | (key == -3) | (key == -8) | (key == -21))) {
					if (plen > 1) {
						ecode = ecode.substring(0, plen - 1);
					} else
						ecode = new String("");
					showcode();
				}

				// After menu returns, main redraws the whole layout, because help and about drew
				// over it.
				if (((key == KEY_POUND) | (key == -7) | (key == -4) | (key == -22))) {
					menu();
					main();
				}
				if (((key == -60) | (key == -2) | (key == -6))) {
					// 299 makes kk wrap to 0 on this pass, so the next page shows at once instead
					// of after the full frame cycle.
					kk = 299;
				}
				if (key == KEY_STAR) {
					ecode = new String("");
					showcode();
				}
				// Any key that changed ecode, including clearing it, triggers a new search, and j
				// = 0 makes the new text start at its first line.
				if (ecw.compareTo(ecode) != 0) {
					search();
					ecw = ecode;
					j = 0;
				}
			}
			Thread.sleep(10);
			// kk runs from 0 to 299, so without keys a page stays for about 300 passes of at least
			// 10 ms each.
			kk++;

			if (kk == 300)
				kk = 0;

			// blinking cursor after the code
			if (kk % 25 == 0) {
				// Every 25 passes the cursor line at yy flips between red and black; G's colour is
				// saved and restored so that text drawn later is not recoloured.
				rr = G.getRedComponent();
				gg = G.getGreenComponent();
				bb = G.getBlueComponent();
				if (yyf == 0) {
					G.setColor(255, 0, 0);
					yyf = 1;
				} else {
					G.setColor(0, 0, 0);
					yyf = 0;
				}
				// The line spans y + 4 to y + 30, matching the row of digits that showcode draws
				// at y + 4.
				G.drawLine(yy, y + 4, yy, y + 30);
				G.setColor(rr, gg, bb);
			}
		}
	}
}
