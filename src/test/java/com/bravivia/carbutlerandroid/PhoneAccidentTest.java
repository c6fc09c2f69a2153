/*
 * Checks the phone's Report tab: starting a report after its 2 s wait, calling 911 and the
 * insurer, the claim info screen and its Save, the History list, and the single banner when Claim
 * Info gets focus again. Tests drive the app with console lines, cut the last screen at the last
 * screen marker, and read back the AccidentReport, AccidentClaim and CITY tables.
 */
package com.bravivia.carbutlerandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/** The Report tab on the phone, its menu, claim info and history. */
public class PhoneAccidentTest {
	private static final String START = "tap('[start_acc.png]')";
	/**
	 * Holds two console lines, split by the newline once run() joins the lines: open Profile, then
	 * type the insurance phone and fire return.
	 */
	private static final String INSURANCE_PHONE = "tap('Profile')\nvar f = find('Insurance Phone'); f.value = '4155550100'; f.fireEvent('return', {source: f, value: f.value})";

	private static String last(String screen) {
		// From the last screen marker on; throws if none was printed.
		return screen.substring(screen.lastIndexOf("--- screen ---"));
	}

	@Test
	public void startStampsReportAndOpensMenuAndCall911Dials() {
		AppConsole app = new AppConsole("android");
		String screen = app.run(INSURANCE_PHONE, "tap('Report')", "tap('[cal911.png]')", START, "wait(2100)");
		assertTrue(screen.contains("OPEN URL: tel:911"));
		// The report stores only the street, the part of the city address before the first comma.
		String street = app.query("SELECT address FROM CITY").get(0).split(",")[0];
		String[] report = app.query("SELECT reportStartedOn, address FROM AccidentReport").get(0).split("\\|");
		assertEquals(street, report[1]);
		assertTrue(last(screen).contains("Window \"Accident Report\"\n  Label \"" + report[0] + "\"\n  Label \"" + street
				+ "\"\n  TableView\n    TableViewRow \"Claim Info\"\n      Label \"Claim Not Submitted\""));
		// The claim row copies the profile's insurance phone, with 4155550100 stored as
		// 415-555-0100.
		assertEquals(List.of("415-555-0100"), app.query("SELECT phoneNo FROM AccidentClaim WHERE accidentReportId = 1"));
	}

	@Test
	public void claimInfoSavesAndCallInsuranceDials() {
		AppConsole app = new AppConsole("android");
		String screen = app.run(INSURANCE_PHONE, "tap('Report')", START, "wait(2100)", "tap('Claim Info')",
				"tap(' Call Insurance 415-555-0100')",
				"find('Claim Number').value = ' CL-77 '; find('Full Name').value = 'Ann Lee'; find('Email Address').value = 'ann@example.com'",
				"menu()", "tap('Save')");
		// The dialer gets the digits without dashes.
		assertTrue(screen.contains("OPEN URL: tel:4155550100"));
		// The row shows the claim number as typed, spaces included, while the table stores it
		// trimmed.
		assertTrue(last(screen).contains("TableViewRow \"Claim Info\"\n      Label \" CL-77 \""));
		assertEquals(List.of("CL-77|Ann Lee|415-555-0100|ann@example.com"),
				app.query("SELECT claimNo, name, phoneNo, email FROM AccidentClaim"));
	}

	/** On Android, Claim Info focused again (as after the dialer) still holds one banner. */
	@Test
	public void claimInfoKeepsOneBannerWhenFocusedAgain() {
		// Opening and closing another window gives Claim Info focus again; the script then counts
		// its children that have a banner background image.
		String screen = new AppConsole("android").run("tap('Report')", START, "wait(2100)", "tap('Claim Info')",
				"var w = Ti.UI.createWindow({}); w.open()", "w.close()",
				"find('Claim Info').children.filter(function (v) { return /banner/.test(v.backgroundImage); }).length");
		assertTrue(screen.contains("\n= 1\n"));
	}

	@Test
	public void historyListsReportsAndReopensEither() {
		AppConsole app = new AppConsole("android");
		app.run("tap('Report')", START, "wait(2100)", "back()", "moveTo(40.7128, -74.0060)", START, "wait(2100)", "back()");
		List<String> reports = app.query("SELECT id || ': ' || address FROM AccidentReport ORDER BY id");
		assertEquals(2, reports.size());
		// substring(3) drops the id prefix, e.g. the three characters "1: " from "1: X", which
		// holds only while ids have one digit.
		String first = reports.get(0).substring(3), second = reports.get(1).substring(3);
		assertNotEquals(first, second);
		String screen = app.run("tap('Report')", "menu()", "tap('History')", "tap('" + first + "')", "back()", "tap('" + second + "')");
		// The History screen: from its tap up to the first reopen.
		String history = screen.substring(screen.indexOf("> tap('History')"), screen.indexOf("> tap('" + first));
		assertTrue(history.contains("Window \"History\"\n  TableView\n    TableViewRow\n"));
		// The newer report is listed first.
		assertTrue(history.indexOf("Label \"" + second + "\"") < history.indexOf("Label \"" + first + "\""));
		// From the reopen of the first report up to the only back() in this run.
		String reopened = screen.substring(screen.indexOf("> tap('" + first), screen.indexOf("> back()"));
		assertTrue(last(reopened).contains("Label \"" + first + "\"\n  TableView\n    TableViewRow \"Claim Info\""));
		assertTrue(last(screen).contains("Label \"" + second + "\"\n  TableView\n    TableViewRow \"Claim Info\""));
	}

	/** On Android a second tap of Start restarts the 2 s wait: one report, not two. */
	@Test
	public void secondStartTapRestartsTheWait() {
		AppConsole app = new AppConsole("android");
		// The second Start comes 1 s after the first, inside its 2 s wait.
		app.run("tap('Report')", START, "wait(1000)", START, "wait(2100)");
		assertEquals(List.of("1"), app.query("SELECT count(*) FROM AccidentReport"));
	}

	/** The claim row starts with a NULL claim number; Save still stores the rest. */
	@Test
	public void saveWithoutClaimNumberStoresTheRest() {
		AppConsole app = new AppConsole("android");
		String screen = app.run("tap('Report')", START, "wait(2100)", "tap('Claim Info')",
				"find('Full Name').value = 'Ann Lee'", "menu()", "tap('Save')");
		assertTrue(!screen.contains("ERROR"));
		assertEquals(List.of("|Ann Lee"), app.query("SELECT claimNo, name FROM AccidentClaim"));
	}
}
