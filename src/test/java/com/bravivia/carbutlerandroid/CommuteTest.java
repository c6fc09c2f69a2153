/*
 * Checks the Commutes tab through console lines and the printed screens: lookups for each
 * destination, the not-found alert, saving, listing and deleting named routes, the route map and
 * directions links in both unit systems, the iPad split layout, and a route to a contact's
 * address. Each test builds its lookup lines with search(), then slices the output with after() to
 * look at the one screen a line produced, and reads the ROUTE table where the result must survive
 * a restart.
 */
package com.bravivia.carbutlerandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.regex.Pattern;

import org.junit.Test;

/** Commutes: route lookup, saved routes, the route map, the iPad split and contacts. */
public class CommuteTest {
	/**
	 * Builds one script line that fills the address field and fires its return event; the place is
	 * pasted between single quotes as is, so it must not contain one.
	 */
	private static String search(String place) {
		return "var f = find('enter address'); f.value = '" + place + "'; f.fireEvent('return', {value: f.value})";
	}

	/** The screen printed after the console line that starts with the given text. */
	private static String after(String out, String line) {
		// Takes the first echo of the line; if the line was never echoed, indexOf gives -1 and
		// substring throws. The slice ends just before the next prompt line, or runs to the end of
		// the output when there is none.
		String s = out.substring(out.indexOf("> " + line));
		int next = s.indexOf("\n> ", 1);
		return next < 0 ? s : s.substring(0, next);
	}

	private static boolean has(String screen, String regex) {
		return Pattern.compile(regex).matcher(screen).find();
	}

	@Test
	public void routeLookupShowsRoutesForEachDestinationAndAlertsWhenNotFound() {
		// back() after each lookup leaves the route screen before the next search is typed.
		String out = new AppConsole("android").run("tap('Commutes')", search("Main St Oakland"), "back()", search("Elm St"), "back()",
				search("Nowhere"), "tap('Try Again')");
		String first = after(out, search("Main St Oakland")), second = after(out, search("Elm St"));
		for (String[] s : new String[][] { { first, "Main St Oakland" }, { second, "Elm St" } }) {
			// The destination label must be on the line right after the To: label, at any indent.
			assertTrue(has(s[0], "Label \"To:\"\n\\s+Label \"" + s[1] + "\""));
			assertTrue(s[0].contains("Label \"Suggested Routes:\""));
			assertTrue(has(s[0], "Label \"\\d+ min\"\n\\s+Label \"\\d+ mi\\.\""));
		}
		assertTrue(after(out, search("Nowhere")).contains("AlertDialog \"Unable to find address!\""));
		assertTrue(after(out, "tap('Try Again')").contains("AlertDialog \"Unable to find address!\""));
	}

	@Test
	public void savedRoutesAreNamedListedByNameLookedUpAndDeleted() {
		AppConsole app = new AppConsole("android");
		// The second Save is answered No, and the route is saved once a name has been typed.
		String out = app.run("tap('Commutes')", search("Main St Oakland"), "tap('Save')", "tap('Save')",
				"tap('No')", "commuteAdd.view.nameTextBox.value = 'Work'; tap('Save')", search("Elm St"), "tap('Save')",
				"commuteAdd.view.nameTextBox.value = 'Gym'; tap('Save')", "tap('Work')");
		assertTrue(out.contains("AlertDialog \"Close screen without saving route?\""));
		// Gym must be listed above Work, so the list is ordered by name, not by save order.
		assertTrue(after(out, "commuteAdd.view.nameTextBox.value = 'Gym'").matches("(?s).*TableViewRow \"Gym\"\n\\s+TableViewRow \"Work\".*"));
		String again = after(out, "tap('Work')");
		assertTrue(again.contains("Label \"Main St Oakland\""));
		assertFalse(again.contains("Button \"Save\""));
		// A second run on the same data folder: the saved routes survive the restart, and swiping
		// one removes it from the list and from the ROUTE table.
		out = app.run("tap('Commutes')", "swipe('Gym')");
		assertFalse(after(out, "swipe('Gym')").contains("\"Gym\""));
		assertEquals(Arrays.asList("Work|Main St Oakland"), app.query("SELECT name, `to` FROM ROUTE"));
	}

	@Test
	public void routeMapDrawsLinesAndPinsAndDirectionsFollowTheUnits() {
		String out = new AppConsole("iphone").run("tap('Commutes')", search("Main St Oakland"), "tap('I-90 W')");
		String map = after(out, "tap('I-90 W')");
		// Region, then the start pin with any title, the destination pin and a route with a
		// two-digit point count, each on the next line.
		assertTrue(has(map, "MapView region=.*\n\\s+Annotation \"[^\"]+\"\n\\s+Annotation \"Main St Oakland\"\n\\s+Route \"My Route0\" points=\\d\\d"));
		AppConsole android = new AppConsole("android");
		out = android.run("tap('Commutes')", search("Elm St"), "tap('Directions to here')",
				"Ti.App.Properties.setString('measurementUnits', 'Metric')", "back()", search("Elm St"), "tap('Directions to here')");
		// The two directions links differ only in doflg: ptm before the units are set to Metric,
		// ptk after.
		assertTrue(out.contains("OPEN URL: http://maps.google.com/maps?saddr=Current%20Location&daddr=Elm%20St&doflg=ptm"));
		assertTrue(out.contains("OPEN URL: http://maps.google.com/maps?saddr=Current%20Location&daddr=Elm%20St&doflg=ptk"));
		assertTrue(has(out, "Label \"[\\d.]+ km\\.\""));
	}

	@Test
	public void iPadSplitShowsTheListAndRedrawsTheMapForEachLookup() {
		// The nav bar's Back button pops the detail off the master pane.
		String out = new AppConsole("ipad").run("tap('Commutes')", search("Main St Oakland"),
				"Ti.App.COMMUTE_MASTER_NAV.close(win.commuteDetail.view.tiWindow)", search("Elm St"));
		// Master pane: a navigation group holding the Commutes window and a search bar; detail
		// pane: a second navigation group with a map.
		assertTrue(has(after(out, "tap('Commutes')"), "SplitWindow\n\\s+NavigationGroup\n\\s+Window \"Commutes\"\n[^>]*SearchBar[^>]*NavigationGroup\n\\s+Window \"Commutes\"\n\\s+MapView"));
		String first = after(out, search("Main St Oakland")), second = after(out, search("Elm St"));
		assertTrue(first.contains("Annotation \"Main St Oakland\"") && first.contains("Route \"My Route0\""));
		assertTrue(second.contains("Annotation \"Elm St\"") && !second.contains("Annotation \"Main St Oakland\""));
		// Equal first and last positions mean the route text appears at most once, so the second
		// lookup did not draw a second route over the first.
		assertEquals(second.indexOf("Route \"My Route0\""), second.lastIndexOf("Route \"My Route0\""));
	}

	@Test
	public void contactsAddressGivesItsRoute() throws Exception {
		// A folder of its own, passed as ti.data, holding a contacts file: one contact with a home
		// address and one with an empty address.
		Path data = Files.createTempDirectory("carbutler");
		Files.writeString(data.resolve("contacts.json"), "[{\"fullName\": \"Ann Lee\", \"address\": {\"home\": [{\"Street\": \"12 Oak Ave\","
				+ " \"City\": \"Berkeley\", \"State\": \"CA\", \"ZIP\": \"94704\"}]}}, {\"fullName\": \"Bob Roy\", \"address\": {}}]");
		String out = new AppConsole("android").set("ti.data", data.toString()).run("tap('Commutes')", "tap('All Contacts')", "tap('Ann Lee')");
		String list = after(out, "tap('All Contacts')");
		assertTrue(list.contains("Window \"All Contacts\"") && list.contains("TableViewRow \"Ann Lee\"") && !list.contains("Bob Roy"));
		String route = after(out, "tap('Ann Lee')");
		// The route label joins street, city, state and ZIP with a comma and a space.
		assertTrue(route.contains("Label \"12 Oak Ave, Berkeley, CA, 94704\"") && has(route, "Label \"\\d+ min\""));
	}
}
