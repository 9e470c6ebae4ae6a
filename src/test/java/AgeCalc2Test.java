/*
 * Boots the AgeCalc2 MIDlet once in a headless emulator with in-memory record storage, then drives
 * it by sending commands to its handler and reading its screens back. Every test but the first
 * reaches the main form through form(), which sends Back and waits for the AgeCalc title, so each
 * test starts from the same screen whatever the previous test left showing. The MIDlet and its
 * form are static and shared, so results written by one test stay visible to the next.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Drives AgeCalc2 in the headless emulator as a user would; each test JVM starts it once. */
public class AgeCalc2Test {
	static AgeCalc2 midlet;
	static Displayable first;
	static Date startDate;

	@BeforeClass
	public static void start() throws Exception {
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "AgeCalc2"});
		midlet = (AgeCalc2) MIDletBridge.getCurrentMIDlet();
		first = shown("AgeCalc");
		// Captured before any test sets the fields, so the first test can check that the current
		// date starts out as today.
		startDate = ((DateField) ((Form) first).get(1)).getDate();
	}

	/** The current screen, once it is the one with this title. */
	static Displayable shown(String title) throws InterruptedException {
		Displayable current = null;
		// Polls up to 100 times at 20 ms, about two seconds; on timeout it returns whatever is
		// showing, and the caller's cast or assertion then fails.
		for (int i = 0; i < 100; i++) {
			current = Display.getDisplay(midlet).getCurrent();
			if (current != null && title.equals(current.getTitle())) {
				break;
			}
			Thread.sleep(20);
		}
		return current;
	}

	static void send(String label) {
		// The displayable argument is null, so only the command's label tells the handler what was
		// chosen.
		midlet.commandAction(new Command(label, Command.SCREEN, 0), null);
	}

	static Form form() throws InterruptedException {
		send("Back");
		return (Form) shown("AgeCalc");
	}

	static Calendar day(int year, int month, int date) {
		Calendar cal = Calendar.getInstance();
		// Months are passed 1-based and shifted to Calendar's zero-based months; day(2000, 3, 5)
		// is 5 March 2000 at noon.
		cal.set(year, month - 1, date, 12, 0, 0);
		return cal;
	}

	static String age(Calendar birth, Calendar current) throws InterruptedException {
		Form form = form();
		((DateField) form.get(0)).setDate(birth.getTime());
		((DateField) form.get(1)).setDate(current.getTime());
		send("Calculate");
		// Reads the label from the same Form object, so Calculate must update that item in place.
		return form.get(2).getLabel();
	}

	@Test
	public void startShowsTheAgeCalcForm() {
		Form form = (Form) first;
		assertEquals("AgeCalc", form.getTitle());
		assertEquals(3, form.size());
		assertTrue(form.get(0) instanceof DateField);
		Calendar shown = Calendar.getInstance();
		shown.setTime(startDate);
		Calendar today = Calendar.getInstance();
		assertEquals(today.get(Calendar.YEAR), shown.get(Calendar.YEAR));
		assertEquals(today.get(Calendar.DAY_OF_YEAR), shown.get(Calendar.DAY_OF_YEAR));
		assertEquals("Age:", form.get(2).getLabel());
	}

	@Test
	public void calculateCountsYearsMonthsAndDays() throws Exception {
		assertEquals("Age: 10 years, 2 months, and 3 days.", age(day(2000, 3, 5), day(2010, 5, 8)));
		assertEquals("Age: 33 years, 7 months, and 0 days.", age(day(1990, 8, 20), day(2024, 3, 20)));
		// a day borrow inside the birth month borrows a year too; 20 Apr 2009 to 10 May is 20 days
		assertEquals("Age: 9 years, 11 months, and 20 days.", age(day(1999, 5, 20), day(2009, 5, 10)));
		// days are borrowed from the month before the current one: February, then November
		assertEquals("Age: 0 years, 0 months, and 8 days.", age(day(2023, 2, 25), day(2023, 3, 5)));
		// The current day 18 is below 25, so 30 days are borrowed from November: 18 + 30 - 25 = 23
		// days, 12 - 1 - 6 = 5 months, 2026 - 1990 = 36 years.
		assertEquals("Age: 36 years, 5 months, and 23 days.", age(day(1990, 6, 25), day(2026, 12, 18)));
		// in January the month before is December: 20 Dec 2010 to 10 Jan 2011 is 21 days
		assertEquals("Age: 10 years, 10 months, and 21 days.", age(day(2000, 2, 20), day(2011, 1, 10)));
	}

	@Test
	public void birthYearAfterCurrentYearWarns() throws Exception {
		// The label keeps its bare prefix because no age is written when the year check fails.
		assertEquals("Age:", age(day(2031, 1, 1), day(2030, 6, 1)));
		Alert alert = (Alert) shown("Warning!");
		assertEquals("Illegal value!\nPlease check year.", alert.getString());
	}

	@Test
	public void aboutShowsImageAndTextAndBackReturns() throws Exception {
		send("About");
		Form about = (Form) shown("About Age Calc");
		assertEquals("About Age Calc", about.getTitle());
		assertNotNull(((ImageItem) about.get(0)).getImage());
		assertTrue(((StringItem) about.get(1)).getLabel().startsWith("Age Calculator 2.0"));
		assertEquals("AgeCalc", form().getTitle());
	}

	@Test
	public void pauseAndResumeKeepTheForm() throws Exception {
		String result = age(day(2000, 3, 5), day(2010, 5, 8));
		Form form = form();
		midlet.pauseApp();
		midlet.startApp();
		// Resuming must show the same Form instance, with the earlier result still set, rather
		// than a new one.
		assertSame(form, shown("AgeCalc"));
		assertEquals(result, form.get(2).getLabel());
	}
}
