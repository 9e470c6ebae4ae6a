/*
 * Calculates a person's age in years, months and days from two date fields on a phone form, and
 * offers an About screen. constructorMainApp creates the display, forms, fields, calendars and
 * commands that the other methods use, so it has to run before startMainApp, findAge or
 * commandAction. Startup and exit both go through VservManager, each with its own configuration
 * table. startApp shows the main form only once VservManager.startMainApp is true. Until then, its
 * first call hands a start configuration to showAtStart. commandAction routes each command by its
 * label.
 */
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

public class AgeCalc2 extends MIDlet implements CommandListener {
	private Form mMainForm;
	private Form aboutForm;
	private DateField currentDate;
	private DateField birthDate;
	private Command exitCommand;
	private Command calcCommand;
	private Command aboutCommand;
	private Command backCommand;
	private Display display;
	private StringItem ageField;
	private Alert msgBox;
	private Image img;
	private Calendar cCal;
	private Calendar bCal;
	private Date cDate;
	private Date bDate;

	/**
	 * Shared by the start and exit paths, and each path replaces it with a fresh table before
	 * passing it to VservManager.
	 */
	static Hashtable configHashTable;
	static MIDlet vservMidlet;
	/**
	 * Once a flag is set, later calls to startApp or later Exit commands return early, so each
	 * configuration is built and shown only once.
	 */
	static boolean isStartInstanceRunning = false;
	static boolean isEndInstanceRunning = false;

	public AgeCalc2() {
	}

	/**
	 * Splits the span between the two dates into years, months and days by borrowing. For birth 20
	 * Aug 1990 and current 10 Mar 2024: 34 years, then the month borrow gives 33 years and 12-5=7
	 * months, then the day borrow from February gives 6 months and 28-10=18 days.
	 */
	public void findAge() {
		int currentDay = 0;
		int currentMonth = 0;
		int currentYear = 0;
		int birthDay = 0;
		int birthMonth = 0;
		int birthYear = 0;
		int yrs = 0;
		int mths = 0;
		int dys = 0;
		cCal.setTime(currentDate.getDate());
		currentDay = cCal.get(Calendar.DATE);
		// Calendar.MONTH counts from zero, so adding 1 gives the 1 to 12 range that the month
		// comparisons and the switch cases below expect.
		currentMonth = cCal.get(Calendar.MONTH) + 1;
		currentYear = cCal.get(Calendar.YEAR);

		bCal.setTime(birthDate.getDate());
		birthDay = bCal.get(Calendar.DATE);
		birthMonth = bCal.get(Calendar.MONTH) + 1;
		birthYear = bCal.get(Calendar.YEAR);

		yrs = currentYear - birthYear;
		// When the birth month equals the current month, the else branch gives 0 months and the
		// year count stays whole, unless the day check below borrows.
		if (birthMonth > currentMonth) {
			yrs = yrs - 1;
			mths = 12 - Math.abs(currentMonth - birthMonth);
		} else {
			mths = currentMonth - birthMonth;
		}
		if (birthDay > currentDay) {
			mths = mths - 1;
			// borrowing a month in the birth month itself borrows a year too
			if (mths < 0) {
				mths = mths + 12;
				yrs = yrs - 1;
			}
			// Borrowed days come from the length of the month before the current one (December
			// before January), with February always counted as 28.
			switch (currentMonth == 1 ? 12 : currentMonth - 1) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:

				// For current 5 Jan and birth day 20, the month before is December, so 31 - 15 =
				// 16 days.
				dys = 31 - Math.abs(currentDay - birthDay);
				break;

			case 4:
			case 6:
			case 9:
			case 11:
				dys = 30 - Math.abs(currentDay - birthDay);
				break;

			case 2:
				dys = 28 - Math.abs(currentDay - birthDay);
				break;
			}
		} else {
			dys = currentDay - birthDay;
		}
		
		// The result text is built before validation, and any failing check below replaces it with
		// the bare label.
		String st =  "Age: "
				+ yrs + " years, "
				+ mths + " months, and "
				+ dys + " days.";

		// The three checks are separate ifs, so each failing one overwrites the alert message and
		// the last failure's text is what shows. A birth date after the current date makes yrs
		// negative and triggers the year message.
		if (birthDay < 1 || birthDay > 31) {
			msgBox.setString("Illegal value!\n" + "Please check day.");
			st = "Age:";
			display.setCurrent(msgBox);
		}	if (birthMonth < 1 || birthMonth > 12) { 
			msgBox.setString("Illegal value!\n" + "Please check month.");
			st = "Age:";
			display.setCurrent(msgBox);
		 }	if (birthYear < 0 || birthYear > currentYear || yrs < 0) {
			msgBox.setString("Illegal value!\n" + "Please check year.");
			st = "Age:";
			display.setCurrent(msgBox);
		}
		

		
		// The age is shown as the StringItem's label, because its text was created as null.
		ageField.setLabel(st);
	}

	public void startMainApp() {

		display.setCurrent(mMainForm);
	}

	public void pauseMainApp() {
	}

	public void destroyApp(boolean unconditional) {
	}

	/**
	 * Commands are matched by label text, so these strings must equal the labels created in
	 * constructorMainApp, and Back falls through to the final else.
	 */
	public void commandAction(Command command, Displayable displayable) {
		String label = command.getLabel();
		System.out.println(label);
		if (label.equals("Exit")) {

			// The exit path passes the MIDlet to VservManager through the static vservMidlet,
			// while the start path passes this directly.
			vservMidlet = this;
			if (isEndInstanceRunning) {
				return;
			}
			isEndInstanceRunning = true;
			configHashTable = new Hashtable();
			configHashTable.put("staticAdOnlyOnFailure", "false");
			configHashTable.put("zoneId", "YOUR_ZONE_ID");
			configHashTable.put("viewMandatory", "true");
			configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
			configHashTable.put("supportedScreens",
					"352x288|300x250|216x162|168x126|120x90");
			configHashTable.put("staticAdPosition", "0");
			configHashTable.put("staticAdTemplate", "staticAd_end.txt");
			configHashTable.put("showAds", "true");
			VservManager atEnd = new VservManager(vservMidlet, configHashTable);
			atEnd.showAtEnd();

		} else if (label.equals("Calculate")) {


			findAge();


		} else if (label.equals("About")) {


			display.setCurrent(aboutForm);
			

		} else {

			display.setCurrent(mMainForm);
		}
	}

	/**
	 * Pause is forwarded only after VservManager has set startMainApp.
	 */
	public void pauseApp() {
		if (VservManager.startMainApp == false)
			return;
		pauseMainApp();
	}

	public void constructorMainApp() {

		display = Display.getDisplay(this);
		mMainForm = new Form("AgeCalc");
		aboutForm = new Form("About Age Calc");
		// Combined with the FOREVER timeout set below, the alert stays up until the user dismisses
		// it.
		msgBox = new Alert("Warning!","",null,AlertType.ERROR);
		cDate = new Date();
		bDate = new Date();

		cCal = Calendar.getInstance();
		bCal = Calendar.getInstance();

		cCal.setTime(cDate);
		bCal.setTime(bDate);

		currentDate = new DateField("Current Date", DateField.DATE);
		birthDate = new DateField("Birth Date", DateField.DATE);
		// Both fields start at the current date, so Calculate right away gives 0 years, 0 months
		// and 0 days.
		currentDate.setDate(cDate);
		birthDate.setDate(bDate);
		msgBox.setTimeout(Alert.FOREVER);
		ageField = new StringItem("Age:", null);

		mMainForm.append(birthDate);
		mMainForm.append(currentDate);
		mMainForm.append(ageField);

		mMainForm.addCommand(new Command("Exit", Command.EXIT, 0));
		mMainForm.setCommandListener(this);
		mMainForm.addCommand(new Command("Calculate", Command.SCREEN, 0));
		mMainForm.setCommandListener(this);
		mMainForm.addCommand(new Command("About", Command.SCREEN, 0));
		mMainForm.setCommandListener(this);

		aboutForm.addCommand(new Command("Back", Command.BACK, 0));
		aboutForm.setCommandListener(this);
		// If the image fails to load, the error is printed and the About form still gets its text
		// item.
		try {
			img = Image.createImage("/AgeCalc2.png");
			ImageItem imgI = new ImageItem("", img, ImageItem.LAYOUT_CENTER, "img");
			aboutForm.append(imgI);
		} catch (IOException e) {
			
			System.out.println("could not create image: "+e);
		}
		
		StringItem sItem = new StringItem("Age Calculator 2.0\nCopyright (c) 2005, All rights reserved.\n" +
				"By: Jane Doe\n" +
				"http://www.jane-doe.example\n" +
				"Enjoy!", null);
		aboutForm.append(sItem);


	}

	/**
	 * Once VservManager.startMainApp is true, each call just shows the main form, and otherwise
	 * only the first call builds the start configuration.
	 */
	protected void startApp() {
		if (VservManager.startMainApp) {
			startMainApp();
			return;
		}

		if (isStartInstanceRunning) {
			return;
		}
		isStartInstanceRunning = true;
		configHashTable = new Hashtable();
		configHashTable.put("staticAdOnlyOnFailure", "false");
		configHashTable.put("staticAdTemplate", "staticAd_start.txt");
		configHashTable.put("zoneId", "YOUR_ZONE_ID");
		configHashTable.put("viewMandatory", "true");
		configHashTable.put("staticAdPosition", "0");
		configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
		configHashTable.put("supportedScreens",
				"352x288|300x250|216x162|168x126|120x90");
		configHashTable.put("showAds", "true");
		VservManager atStart = new VservManager(this, configHashTable);
		atStart.showAtStart();

	}
}
