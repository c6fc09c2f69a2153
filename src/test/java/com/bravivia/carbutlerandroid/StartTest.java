/*
 * Drives the app through AppConsole on each platform and checks the text screens it prints. Output
 * is split on the screen marker, so index 0 holds whatever precedes the first screen, index 1 the
 * screen after start, and later indexes the screens after each console line in turn. The iPhone
 * test runs one console twice, so the second start sees the database the first run altered.
 */
package com.bravivia.carbutlerandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/** The program starts into its tab group, and each tab shows its own screen. */
public class StartTest {
	/**
	 * The screen right after start shows five tabs in order with Home starred, then Home's window;
	 * the later assertions check that the star moves to whichever tab was tapped.
	 */
	private static final String TABS = "TabGroup\n  Tab \"Home\" *\n  Tab \"Commutes\"\n  Tab \"Services\"\n  Tab \"Report\"\n  Tab \"Profile\"\n  Window \"Home\"\n";

	private static String[] screens(String platform) {
		// Four taps in tab order give screens 2 to 5; each assertion passes the whole screen as
		// its message, so a failure prints it.
		return new AppConsole(platform).run("tap('Commutes')", "tap('Services')", "tap('Report')", "tap('Profile')").split("--- screen ---\n");
	}

	@Test
	public void androidStartsIntoFiveTabsAndEachTabShowsItsScreen() {
		String[] s = screens("android");
		assertTrue(s[1], s[1].startsWith(TABS));
		assertTrue(s[2], s[2].contains("Tab \"Commutes\" *") && s[2].contains("  Window \"Commutes\"\n") && s[2].contains("SearchBar hint=\"enter address\""));
		assertTrue(s[3], s[3].contains("Tab \"Services\" *") && s[3].contains("Button \"Gas Station\""));
		assertTrue(s[4], s[4].contains("Tab \"Report\" *") && s[4].contains("  Window \"Accident Report\"\n"));
		assertTrue(s[5], s[5].contains("Tab \"Profile\" *") && s[5].contains("hint=\"Full Name\""));
	}

	@Test
	public void iPhoneStartMigratesAVersionOneDatabaseAndKeepsItsProfiles() {
		AppConsole app = new AppConsole("iphone");
		// a version-1 install: its SQL file is still there, and its tables lack the version-2 parts
		app.run("Ti.Filesystem.getFile(Ti.Filesystem.applicationSupportDirectory + 'database', 'carbutler.sql').write('-- v1')",
				"var db = Ti.Database.open('carbutler'); ['DROP TABLE Pedestrian', 'DROP TABLE OtherPeople', 'CREATE TABLE Witness (id)', 'CREATE TABLE Police (id)',"
						+ " 'ALTER TABLE OtherVehicle DROP COLUMN insuranceProvider', 'ALTER TABLE OtherVehicle DROP COLUMN policyNo', 'ALTER TABLE OtherVehicle DROP COLUMN phoneNo',"
						+ " 'ALTER TABLE OtherVehicle DROP COLUMN expDate', 'ALTER TABLE CITY DROP COLUMN zipCode', \"INSERT INTO Profile (name) VALUES ('Ann')\"]"
						+ ".forEach(function (q) { db.execute(q); }); db.close()");
		// With no console lines, this run only starts the app again over the altered database and
		// shows its first screen.
		String[] s = app.run().split("--- screen ---\n");
		assertTrue(s[1], s[1].contains(TABS));
		// Start raises the stored version to 2, keeps the Profile row written under version 1, and
		// the dropped Pedestrian table exists again.
		assertEquals(List.of("2"), app.query("SELECT version FROM Version"));
		assertEquals(List.of("Ann"), app.query("SELECT name FROM Profile"));
		assertEquals(List.of("Pedestrian"), app.query("SELECT name FROM sqlite_master WHERE name = 'Pedestrian'"));
	}

	@Test
	public void iPadStartsIntoFiveTabsWithTheCommuteSplitAndTheAccidentHome() {
		String[] s = screens("ipad");
		assertTrue(s[1], s[1].startsWith(TABS));
		// On iPad, Commutes shows a split window with a map instead of the phone's search bar, and
		// Report opens on its create button.
		assertTrue(s[2], s[2].contains("Tab \"Commutes\" *") && s[2].contains("SplitWindow") && s[2].contains("MapView"));
		assertTrue(s[3], s[3].contains("Tab \"Services\" *") && s[3].contains("Button \"Gas Station\""));
		assertTrue(s[4], s[4].contains("Tab \"Report\" *") && s[4].contains("Button \"Create New Accident Report\""));
		assertTrue(s[5], s[5].contains("Tab \"Profile\" *") && s[5].contains("hint=\"Full Name\""));
	}
}
