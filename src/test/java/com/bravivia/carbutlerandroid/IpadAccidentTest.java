/*
 * Checks accident reports on the iPad: the accident home with the current address, creating a
 * report, the saved-reports list with reopen and swipe-delete, people and vehicle entries,
 * e-mailing a report, state fields, and filling a vehicle from a profile. Most tests run twice on
 * one console, so the second start must show what the first stored, and they read back the
 * AccidentReport, OtherPeople, OwnVehicle and CITY tables.
 */
package com.bravivia.carbutlerandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/** Accident report on the iPad: accident home, saved reports popover, detail window. */
public class IpadAccidentTest {
	private static String after(String screen, String line) {
		// This takes the last echo of the line and runs to the end of the output, so any screens
		// printed after that line are included too.
		return screen.substring(screen.lastIndexOf("> " + line));
	}

	private static String type(String hint, String value) {
		// Fills the field with the given hint and fires blur, the event that saves a field here;
		// the value goes between single quotes as is, so it must not contain one.
		return "var f = find('" + hint + "'); f.value = '" + value + "'; f.fireEvent('blur', {value: f.value})";
	}

	@Test
	public void accidentHomeShowsLocationAndCreateOpensDetail() {
		AppConsole app = new AppConsole("ipad");
		String screen = app.run("tap('Report')", "tap('Create New Accident Report')");
		// The report's address is checked against the stored city row.
		String address = app.query("SELECT address FROM CITY").get(0);
		String home = after(screen, "tap('Report')");
		assertTrue(home.contains("Label \"Your Current Location\""));
		assertTrue(home.contains("Label \"" + address + "\""));
		String detail = after(screen, "tap('Create New Accident Report')");
		assertTrue(detail.contains("Button \"people\""));
		assertTrue(detail.contains("TextArea value=\"\" hint=\"description\""));
		// Creating the report already stores a row with that address.
		assertEquals(List.of(address), app.query("SELECT address FROM AccidentReport"));
	}

	@Test
	public void savedReportsReopenAndSwipeDelete() {
		AppConsole app = new AppConsole("ipad");
		// First run: two reports, only the first with a description.
		app.run("tap('Report')", "tap('Create New Accident Report')", type("description", "First"), "back()",
				"tap('Create New Accident Report')", "back()");
		String address = app.query("SELECT address FROM CITY").get(0);
		// Both reports carry the same address, so tap and swipe pick a row by that text; the row
		// left after the swipe is id 2.
		String screen = app.run("tap('Report')", "tap('[btn_list.png]')", "tap('" + address + "')", "back()",
				"tap('[btn_list.png]')", "swipe('" + address + "')");
		assertTrue(after(screen, "tap('" + address + "')").contains("TextArea value=\"First\""));
		assertEquals(List.of("2"), app.query("SELECT id FROM AccidentReport"));
	}

	@Test
	public void detailWindowKeepsPeopleVehiclesAndDescription() {
		AppConsole app = new AppConsole("ipad");
		app.run("tap('Report')", "tap('Create New Accident Report')", "tap('people')", "tap('Add Witness')",
				type("name", "Bob Smith"), "tap('vehicles')", "tap('Add Your Vehicle')", type("license plate", "XYZ999"),
				"tap('time')", type("description", "Rear-ended at the light"));
		String address = app.query("SELECT address FROM CITY").get(0);
		String screen = app.run("tap('Report')", "tap('[btn_list.png]')", "tap('" + address + "')", "tap('people')",
				"tap('vehicles')");
		assertTrue(after(screen, "tap('" + address + "')").contains("TextArea value=\"Rear-ended at the light\""));
		assertTrue(after(screen, "tap('people')").contains("TextField value=\"Bob Smith\" hint=\"name\""));
		assertTrue(after(screen, "tap('vehicles')").contains("TextField value=\"XYZ999\" hint=\"license plate\""));
		// Both rows point at report 1, the only report created in this test.
		assertEquals(List.of("Bob Smith|1"), app.query("SELECT name, accidentReportId FROM OtherPeople"));
		assertEquals(List.of("XYZ999|1"), app.query("SELECT licPlateNo, accidentReportId FROM OwnVehicle"));
	}

	@Test
	public void emailMarksReportSentAndDisablesButton() {
		AppConsole app = new AppConsole("ipad");
		// The link button sends the mail, and the run prints its subject and description.
		String sent = app.run("tap('Report')", "tap('Create New Accident Report')", type("description", "Hit a pole"),
				"tap('[btn_link.png]')");
		assertTrue(sent.contains("subject: Accident Report"));
		assertTrue(sent.contains("Description: Hit a pole"));
		assertEquals(List.of("1"), app.query("SELECT emailSent FROM AccidentReport"));
		String address = app.query("SELECT address FROM CITY").get(0);
		String screen = app.run("tap('Report')", "tap('[btn_list.png]')", "tap('" + address + "')");
		// A sent report, reopened after a restart, shows the link button disabled.
		assertTrue(after(screen, "tap('" + address + "')").contains("Button [btn_link.png] (disabled)"));
	}

	@Test
	public void stateFieldsStayFocusedWhenADigitIsStripped() {
		AppConsole app = new AppConsole("ipad");
		// A change event with a digit in a state field leaves only the letter in the field.
		String screen = app.run("tap('Report')", "tap('Create New Accident Report')", "tap('people')", "tap('Add Driver')",
				"var f = find('state'); f.value = 'N1'; f.fireEvent('change', {value: 'N1'})", "tap('vehicles')",
				"tap('Add Your Vehicle')", "var f = find('state'); f.value = 'C4'; f.fireEvent('change', {value: 'C4'})");
		assertTrue(screen.contains("TextField value=\"N\" hint=\"state\""));
		assertTrue(screen.contains("TextField value=\"C\" hint=\"state\""));
		// A blurred field would have been saved; both still wait for a second letter.
		assertEquals(List.of("1"), app.query("SELECT state IS NULL FROM OtherVehicleDriver"));
		assertEquals(List.of("1"), app.query("SELECT licPlateState IS NULL FROM OwnVehicle"));
	}

	@Test
	public void selectProfileFillsTheVehicleFromTheProfileList() {
		AppConsole app = new AppConsole("ipad");
		// The profile entered first supplies the plate; choosing it under Select Profile copies
		// the plate and sets profileId 1.
		String screen = app.run("tap('Profile')", type("Full Name", "Ann Lee"), type("License Plate", "7ABC123"),
				"tap('Report')", "tap('Create New Accident Report')", "tap('vehicles')", "tap('Add Your Vehicle')",
				"tap('Select Profile')", "tap('Ann Lee')");
		assertTrue(after(screen, "tap('Ann Lee')").contains("TextField value=\"7ABC123\" hint=\"license plate\""));
		assertEquals(List.of("7ABC123|1"), app.query("SELECT licPlateNo, profileId FROM OwnVehicle"));
	}
}
