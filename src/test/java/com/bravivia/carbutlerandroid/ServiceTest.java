/*
 * Checks nearby services: the category buttons, the list in miles or kilometres, the search-engine
 * toggle and its saved setting, sorting by rating or distance, the detail screen with phone, web
 * page and map, and the iPad popover. Tests read the printed screens, split on the screen marker
 * or taken from the last one, and read script results from the "= " lines that follow console
 * expressions.
 */
package com.bravivia.carbutlerandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** Nearby services, their list, detail, web page and map. */
public class ServiceTest {
	/**
	 * The sort control's label exactly as printed, spaces included.
	 */
	private static final String SORT = "tap('  Distance                                   Rating    ')";
	/**
	 * Script template: %s is an expression over one row r; its results for the rows of the first
	 * section of the list's third child are joined with spaces.
	 */
	private static final String ROWS = "find('Services List').children[2].data[0].rows.map(function (r) { return %s; }).join(' ')";

	/** The last screen printed: what follows the last "--- screen ---". */
	private static String last(String out) {
		return out.substring(out.lastIndexOf("--- screen ---"));
	}

	/** The distances the rows show, in order, in the given unit. */
	private static List<Double> distances(String screen, String unit) {
		List<Double> l = new ArrayList<>();
		Matcher m = Pattern.compile("Label \"([0-9.]+) " + unit + "\"").matcher(screen);
		while (m.find())
			l.add(Double.valueOf(m.group(1)));
		return l;
	}

	/** The value a console line gave, by its position among the "= " lines. */
	private static String value(String out, int i) {
		// Piece 0 is the text before the first "= " line, so value i is piece i + 1 up to its line
		// end; e.g. output x, then "= 5", then y gives 5 for index 0.
		return out.split("\n= ")[i + 1].split("\n")[0];
	}

	@Test
	public void categoriesListPlacesInMilesThenKm() {
		AppConsole app = new AppConsole("android");
		String out = app.run("tap('Services')", "tap('Gas Station')");
		String screen = last(out);
		assertTrue(out.contains("Button \"Parking\"") && out.contains("Button \"Car Wash\"") && out.contains("Button \"Mechanic\"")
				&& out.contains("Button \"Body Shop\""));
		assertTrue(screen.contains("Window \"Services List\"") && screen.contains(" Reviews\""));
		List<Double> gas = distances(screen, "miles");
		assertEquals(5, gas.size());
		// gas stations and parking are searched within one mile; the others further out
		assertTrue(gas.get(gas.size() - 1) <= 1.0);
		List<Double> wash = distances(last(app.run("tap('Services')", "tap('Car Wash')")), "miles");
		assertTrue(wash.get(wash.size() - 1) > 2.0);

		// Switching to Metric in Settings changes the unit in the list as well.
		screen = last(app.run("tap('Settings')", "tap('Metric')", "tap('Services')", "tap('Parking')"));
		assertTrue(distances(screen, "miles").isEmpty());
		assertEquals(2, distances(screen, "km").size());
	}

	@Test
	public void engineToggleRequeriesAndIsRemembered() {
		AppConsole app = new AppConsole("android");
		String screen = last(app.run("tap('Services')", "tap('Mechanic')", "tap('Google       Yelp ')"));
		assertTrue(screen.contains("Label \"car repair\""));
		assertFalse(screen.contains(" Reviews\""));
		// The sort control is disabled for the other engine.
		assertTrue(screen.contains("Distance              \" (disabled)"));

		// A new run opens the list with the engine chosen last time.
		screen = last(app.run("tap('Services')", "tap('Mechanic')"));
		assertTrue(screen.contains("Label \"car repair\""));
		String out = app.run("tap('Services')", "tap('Mechanic')", "tap('Google       Yelp ')", "Ti.App.Properties.getString('searchEngine')");
		assertTrue(last(out).contains(" Reviews\"") && !last(out).contains("car repair"));
		// The only script result of this run is the engine setting.
		assertEquals("Yelp", value(out, 0));
	}

	@Test
	public void sortByRatingThenDistance() {
		// The first SORT tap orders by rating, the second by distance; a script line prints the
		// rows after each.
		String out = new AppConsole("android").run("tap('Services')", "tap('Gas Station')", SORT,
				String.format(ROWS, "r.thisRating + '/' + r.thisReviewCount"), SORT, String.format(ROWS, "r.thisDistance"));
		String[] rated = value(out, 0).split(" ");
		for (int i = 1; i < rated.length; i++) {
			String[] a = rated[i - 1].split("/"), b = rated[i].split("/");
			double ra = Double.parseDouble(a[0]), rb = Double.parseDouble(b[0]);
			// Rating descending, ties by review count descending, e.g. 4.5/10 then 4.5/8 passes,
			// 4.5/8 then 4.5/10 fails.
			assertTrue(ra > rb || ra == rb && Integer.parseInt(a[1]) >= Integer.parseInt(b[1]));
		}
		String[] near = value(out, 1).split(" ");
		for (int i = 1; i < near.length; i++)
			assertTrue(Double.parseDouble(near[i - 1]) <= Double.parseDouble(near[i]));
	}

	@Test
	public void detailWithPhoneWebPageAndMap() {
		AppConsole app = new AppConsole("android");
		String out = app.run("tap('Services')", "tap('Gas Station')", "tap(find('Services List').children[2].data[0].rows[0])",
				"tap(find('Service Detail').children[4])", "tap('Web Site')", "back()", "tap('Map')", "menu()",
				"tap('Close')");
		String[] screens = out.split("--- screen ---");
		// screens[0] is what came before the first marker, so screens[i] is the i-th screen
		// printed.
		String detail = screens[4];
		assertTrue(detail.contains("Window \"Service Detail\"") && detail.contains(" Reviews\""));
		Matcher phone = Pattern.compile("Button \"\\((\\d{3})\\) (\\d{3})-(\\d{4})\"").matcher(detail);
		assertTrue(phone.find());
		// The dialer number is 1 followed by the ten digits shown, e.g. (415) 555-0100 gives
		// tel:14155550100.
		assertTrue(out.contains("OPEN URL: tel:1" + phone.group(1) + phone.group(2) + phone.group(3)));
		assertTrue(screens[6].contains("Window \"Car Butler™\"\n  WebView url=\"http://m.yelp.com/biz/"));
		assertFalse(screens[7].contains("Car Butler™"));
		assertTrue(screens[8].contains("Window \"Car Butler™\"\n  WebView html="));
		assertTrue(last(out).contains("Window \"Service Detail\"") && !last(out).contains("Car Butler™"));

		// Google: the place's details come in once its screen opens (ServiceDetail keeps its data)
		out = app.run("Ti.App.Properties.setString('searchEngine', 'Google')", "tap('Services')", "tap('Body Shop')",
				"tap(find('Services List').children[2].data[0].rows[0])", "tap('Web Site')");
		screens = out.split("--- screen ---");
		// The address label holds a printed backslash-n between the street and the city, state and
		// ZIP; the regex escapes it to match those two characters.
		assertTrue(Pattern.compile("Label \"\\d+ [^\"]+\\\\n[^\"]+, [^\"]+ \\d{5}\"").matcher(screens[5]).find());
		assertTrue(Pattern.compile("Button \"\\(\\d{3}\\) \\d{3}-\\d{4}\"").matcher(screens[5]).find());
		assertTrue(last(out).contains("WebView url=\"http://maps.google.com/"));

		// a second detail screen asks for its own place only, not again for the first one
		out = app.run("var details = 0, makeClient = Ti.Network.createHTTPClient; Ti.Network.createHTTPClient = function (p) {"
				+ " var c = makeClient(p), open = c.open; c.open = function (m, u) { if (/details/.test(u)) details++; return open.apply(c, arguments); }; return c; }",
				"tap('Services')", "tap('Body Shop')", "tap(find('Services List').children[2].data[0].rows[0])", "back()",
				"tap(find('Services List').children[2].data[0].rows[1])", "details");
		// Wraps createHTTPClient so that each opened URL containing details adds one to a counter
		// read at the end; two detail screens must give two requests, one each, none repeated for
		// the first.
		assertEquals("2", value(out, 0));
	}

	@Test
	public void iPadListInPopover() {
		String out = new AppConsole("ipad").run("tap('Services')", "tap('Parking')", "tap('Pine Park & Lock')", "tap('Map')", "tap('Close')", "tap('Car Wash')");
		String[] screens = out.split("--- screen ---");
		// On the iPad the list opens in a popover around a navigation group.
		assertTrue(screens[3].contains("Popover \"Services List\"\n  NavigationGroup\n    Window \"Services List\""));
		assertTrue(screens[3].contains(" miles\""));
		assertTrue(screens[4].contains("NavigationGroup\n    Window \"Service Detail\""));
		// Map closes the popover and shows a map with pins.
		assertFalse(screens[5].contains("Popover"));
		assertTrue(screens[5].contains("MapView region=") && screens[5].contains("Annotation \""));
		assertFalse(screens[6].contains("Car Butler™"));
		// Another category brings the list back in a navigation group, still in miles.
		assertTrue(screens[7].contains("NavigationGroup\n    Window \"Services List\"") && screens[7].contains(" miles\""));
	}
}
