/*
 * Checks the Profile tab on the phone and the iPad: fields saved and shown again after a restart,
 * phone numbers formatted, photo previews with Re-take, a second profile listed and deleted, the
 * profile e-mail, a new profile after deleting the current one, and state fields. Fields are typed
 * with type(), which fires return, blur or change as asked; results are read from the last screen
 * and the Profile table.
 */
package com.bravivia.carbutlerandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/** The Profile tab, on the phone and on the iPad. */
public class ProfileTest {

	private static String type(String hint, String value, String event) {
		// The value goes between single quotes as is, so it must not contain one.
		return "var f = find('" + hint + "'); f.value = '" + value + "'; f.fireEvent('" + event + "', {value: f.value})";
	}

	/** What the screen shows after the last line. */
	private static String last(String screen) {
		return screen.substring(screen.lastIndexOf("\n> "));
	}

	private static int count(String text, String part) {
		// split with limit -1 keeps trailing empty parts, so the count is the number of pieces
		// minus one, e.g. aXbX split on X gives 3 pieces, count 2; quoting makes the part match
		// literally.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void fieldsAreSavedAndShownAgainWithThePhoneFormatted() {
		AppConsole app = new AppConsole("android");
		app.run("tap('Profile')", type("Full Name", "Jane Driver", "return"), type("License Number", "D1234567", "return"),
				type("Phone Number", "5551234567", "return"));
		// A second run on the same data folder, so the values must come from the Profile table.
		String screen = last(app.run("tap('Profile')"));
		assertTrue(screen, screen.contains("value=\"Jane Driver\" hint=\"Full Name\""));
		assertTrue(screen, screen.contains("value=\"D1234567\" hint=\"License Number\""));
		// Ten digits come back as 555-123-4567.
		assertTrue(screen, screen.contains("value=\"555-123-4567\" hint=\"Phone Number\""));
		assertEquals(List.of("Jane Driver|D1234567|555-123-4567"), app.query("SELECT name, licenseNo, phoneNo FROM Profile"));
	}

	@Test
	public void onTheIpadThePhoneIsFormattedWhenTheFieldLosesFocus() {
		AppConsole app = new AppConsole("ipad");
		app.run("tap('Profile')", type("Full Name", "Jane Driver", "blur"), type("Insurance Phone", "5559876543", "blur"));
		String screen = last(app.run("tap('Profile')"));
		assertTrue(screen, screen.contains("value=\"Jane Driver\" hint=\"Full Name\""));
		assertTrue(screen, screen.contains("value=\"555-987-6543\" hint=\"Insurance Phone\""));
	}

	@Test
	public void aPhotoShowsInThePreviewAndRetakeAsksAgain() {
		AppConsole app = new AppConsole("android");
		String screen = app.run("tap('Profile')", "tap(\"Driver's License\")", "var first = find('Re-take')", "tap('Re-take')",
				"find('Re-take') != first",
				"Ti.Filesystem.getFile(Ti.Filesystem.applicationDataDirectory, '1_driverLiscense.png').exists()");
		assertTrue(screen, screen.contains("Window \"Driver's License\"\n  Button \"Re-take\""));
		// Re-take must open a new preview: the Re-take button found afterwards is a different
		// object.
		assertTrue(screen, screen.contains("> find('Re-take') != first\n= true"));
		// Only one preview window is on screen after the retake.
		assertEquals(1, count(last(screen), "Window \"Driver's License\""));
		// The photo file exists in the app data directory.
		assertTrue(screen, last(screen).contains("= true"));
		assertEquals(List.of("1"), app.query("SELECT id FROM Profile"));
	}

	@Test
	public void onTheIpadThePreviewOpensInTheTabAndRetakeOpensItAgain() {
		AppConsole app = new AppConsole("ipad");
		String screen = app.run("tap('Profile')", "tap('Insurance Card')", "var first = find('Re-take')", "tap('Re-take')",
				"find('Re-take') != first");
		// The deeper indent places the iPad preview one level lower in the tree than on the phone.
		assertTrue(screen, screen.contains("Window \"Insurance Card\"\n    Button \"Re-take\""));
		assertTrue(screen, screen.contains("= true"));
	}

	@Test
	public void aSecondProfileIsListedAndDeleted() {
		AppConsole app = new AppConsole("android");
		String screen = app.run("tap('Profile')", type("Full Name", "Jane Driver", "return"), "tap('Profiles')", "tap('New Profile')",
				type("Full Name", "Bob Second", "return"), "tap('Profiles')");
		assertTrue(screen, last(screen).contains("Label \"Bob Second\""));
		assertTrue(screen, last(screen).contains("Label \"Jane Driver\""));
		// Swiping the second profile deletes it; the first stays.
		screen = last(app.run("tap('Profile')", "tap('Profiles')", "swipe('Bob Second')"));
		assertFalse(screen, screen.contains("Label \"Bob Second\""));
		assertEquals(List.of("Jane Driver"), app.query("SELECT name FROM Profile"));
	}

	@Test
	public void emailPrintsTheProfileMail() {
		AppConsole app = new AppConsole("android");
		String screen = app.run("tap('Profile')", type("Full Name", "Jane Driver", "return"), type("Insurance Phone", "5559876543", "return"),
				"tap(\"Driver's License\")", "back()", "tap('E-mail')");
		screen = last(screen);
		assertTrue(screen, screen.contains("subject: Profile"));
		assertTrue(screen, screen.contains("Name: Jane Driver"));
		assertTrue(screen, screen.contains("Insurance Phone: 555-987-6543"));
		assertTrue(screen, screen.contains("attachment: ") && screen.contains("1_driverLiscense.png"));
	}

	@Test
	public void afterTheCurrentProfileIsDeletedTypingStartsANewOne() {
		AppConsole app = new AppConsole("android");
		app.run("tap('Profile')", type("Full Name", "Jane Driver", "return"), "tap('Profiles')", "swipe('Jane Driver')", "back()",
				type("Full Name", "Ann Third", "return"));
		// Typing after the current profile was deleted inserts a new row, id 2, and does not bring
		// back the deleted one.
		assertEquals(List.of("2|Ann Third"), app.query("SELECT id, name FROM Profile"));
	}

	@Test
	public void aStateFieldKeepsFocusUntilTwoLettersRemain() {
		AppConsole app = new AppConsole("android");
		// A change event with N3 leaves N in the field and the column NULL, since nothing is saved
		// until two letters remain.
		String screen = last(app.run("tap('Profile')", type("Full Name", "Jane Driver", "return"), type("Issuing State", "N3", "change")));
		assertTrue(screen, screen.contains("value=\"N\" hint=\"Issuing State\""));
		assertEquals(List.of("1"), app.query("SELECT issuingState IS NULL FROM Profile"));
	}
}
