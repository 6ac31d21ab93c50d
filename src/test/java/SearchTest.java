/*
 * Types codes into the running MIDlet and checks the looked-up text in M.str, the code in M.ecw
 * and the paging fields. One MIDlet serves all tests, and the clear before each empties the code
 * so every test starts from nothing.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class SearchTest {
	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
	}

	// '*' clears the code
	@Before
	public void clear() throws Exception {
		// KC at 0 and an empty ecw mark an empty code.
		Phone.press(Canvas.KEY_STAR, () -> (M.KC == 0) && M.ecw.equals(""));
	}

	@Test
	public void lookupShowsListedUnlistedAndOutOfRangeCodes() throws Exception {
		Phone.type("330");
		assertEquals("|Название вещества: ~Лимонная кислота~~|Вероятное назначение: ~|Стабилизатор "
				+ "~~|Действие на организм: ~$Способствует развитию рака! ", M.str);
		clear();
		// 123 leaves a comment behind; 1234, unlisted and outside every range, shows none of it
		Phone.type("1234");
		// An unknown code still gets the name and purpose lines, with no action line.
		assertEquals("|Название вещества: ~Неизвестно ~~|Вероятное назначение: ~|Неизвестно ", M.str);
		clear();
		Phone.type("7");
		// A code with no match gives this fixed text.
		assertEquals("Нет информации ", M.str);
	}

	@Test
	public void aFifthDigitIsIgnored() throws Exception {
		Phone.type("1510");
		// Waits for KC to drop to 0, so the fifth key has been handled before the next check.
		Phone.press(Canvas.KEY_NUM5, () -> M.KC == 0);
		// Deleting one digit from 1510 gives 151, proving the 5 was never appended.
		Phone.press(-3, () -> M.ecw.equals("151"));
	}

	@Test
	public void leftDeletesTheLastDigitAndLooksUpAgain() throws Exception {
		Phone.type("3301");
		assertEquals("Нет информации ", M.str);
		// Key -3 removes the 1, and the lookup for 330 runs again.
		Phone.press(-3, () -> M.ecw.equals("330"));
		assertTrue(M.str.contains("Лимонная кислота"));
	}

	@Test
	public void starClearsTheWholeCode() throws Exception {
		Phone.type("330");
		clear();
		assertEquals("Нет информации ", M.str);
	}

	@Test
	public void downShowsTheNextPageAtOnce() throws Exception {
		Phone.type("102");
		// The text for 102 runs more than one page past scr.
		assertTrue(M.max > M.scr + 1);
		Phone.waitFor(() -> M.j != 0, 2000);
		// Kept so the wait below can see the page change.
		int first = M.j;
		// Pressed without waiting, so the change is timed from here.
		M.T.keyPressed(-2);
		// the page timer would take 3 s at least
		Phone.waitFor(() -> M.j != first, 2000);
	}
}
