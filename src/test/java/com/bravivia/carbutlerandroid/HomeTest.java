/*
 * Checks the Home tab: the weather labels for the start position and after a move, the five
 * forecast rows, About, metric units from Settings, a second fix while the weather is loading, and
 * the offline case. Tests set a start position through ti.position, run console lines, and compare
 * the last screen with rows read back from the WEATHER and CITY tables.
 */
package com.bravivia.carbutlerandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** Home: the weather for the position, the forecast rows, About and Settings. */
public class HomeTest {
	/**
	 * Latitude and longitude joined by a comma, the form passed as ti.position here.
	 */
	private static final String NEW_YORK = "40.7128,-74.0060";

	private static String last(String screen) {
		// From the last prompt on, that is, the last console line and the screen it printed;
		// throws if no prompt was printed.
		return screen.substring(screen.lastIndexOf("\n> "));
	}

	/**
	 * Counts non-overlapping matches, e.g. 3 for the regex a in aXaXa.
	 */
	private static int count(String text, String regex) {
		Matcher m = Pattern.compile(regex).matcher(text);
		int n = 0;
		while (m.find())
			n++;
		return n;
	}

	@Test
	public void weatherForThePositionThenTheNewCityAfterAMove() {
		AppConsole app = new AppConsole("android").set("ti.position", NEW_YORK);
		String screen = app.run("moveTo(41.8781, -87.6298)");
		// Everything before the first prompt is the start-up screen, printed before moveTo runs.
		String before = screen.substring(0, screen.indexOf("\n> "));
		assertTrue(before.contains("Label \"New York\""));
		assertTrue(before.matches("(?s).*Label \"-?\\d+°\".*Label \"H: -?\\d+° / L: -?\\d+°\".*"));
		assertTrue(before.matches("(?s).*Label \"Wind: \\d+ mph\".*Label \"Humidity: \\d+%\".*"
				+ "Label \"Pressure: [\\d.]+ in\".*Label \"Visibility: [\\d.]+ mi\".*"));
		assertTrue(before.matches("(?s).*Label \"Last Updated: [A-Z][a-z]+ \\d{1,2}, \\d{4} \\d{1,2}:\\d{2} [AP]M\".*"));
		String after = last(screen);
		assertTrue(after.contains("Label \"Chicago\""));
		assertFalse(after.contains("New York"));
		// The move stored exactly one weather row for the new city, and the labels must show its
		// numbers.
		List<String> weather = app.query("SELECT temperature, high, low FROM WEATHER JOIN CITY ON city_id = CITY.id WHERE name = 'Chicago'");
		assertEquals(1, weather.size());
		String[] w = weather.get(0).split("\\|");
		assertTrue(after.contains("Label \"" + w[0] + "°\""));
		assertTrue(after.contains("Label \"H: " + w[1] + "° / L: " + w[2] + "°\""));
	}

	@Test
	public void fiveForecastRowsStartingWithTodaysHighAndLow() {
		AppConsole app = new AppConsole("android").set("ti.position", NEW_YORK);
		String screen = last(app.run("1"));
		// Five date labels, each a day, a three-letter month and a four-digit year.
		assertEquals(5, count(screen, "Label \"\\d{1,2} \\w{3} \\d{4}\""));
		String[] w = app.query("SELECT high, low FROM WEATHER").get(0).split("\\|");
		// the current hi/low once, with its shadow, then the first forecast row
		assertEquals(3, count(screen, Pattern.quote("Label \"H: " + w[0] + "° / L: " + w[1] + "°\"")));
	}

	@Test
	public void aboutShowsTheVersionOpensTheStoreAndTheEmailAndBackReturnsHome() {
		AppConsole app = new AppConsole("android").set("ti.position", NEW_YORK);
		String screen = app.run("tap('About')", "tap('[android_market.png]')", "tap('[android_email_us.png]')", "back()");
		assertTrue(screen.contains("Label \"v1.0\""));
		assertTrue(screen.contains("OPEN URL: market://details?id="));
		assertTrue(screen.contains("EMAIL to: support@autovendor.example"));
		String after = last(screen);
		assertFalse(after.contains("Window \"About"));
		assertTrue(after.contains("Window \"Home\""));
		assertFalse(after.contains("ERROR"));
	}

	@Test
	public void metricSettingShowsMetricUnitsOnHome() {
		AppConsole app = new AppConsole("android").set("ti.position", NEW_YORK);
		String screen = app.run("tap('Settings')", "tap('Metric')", "tap('24 Hour')", "back()",
				"Ti.App.Properties.getString('measurementUnits') + ' ' + Ti.App.Properties.getString('timeFormat')");
		assertTrue(screen.contains("= Metric 24"));
		// Cuts off the last line, the properties check, so last() gives the screen printed after
		// back().
		String home = last(screen.substring(0, screen.lastIndexOf("\n> ")));
		assertTrue(home.matches("(?s).*Label \"Wind: \\d+ kph\".*Label \"Pressure: [\\d.]+ mb\".*Label \"Visibility: [\\d.]+ km\".*"));
		String[] w = app.query("SELECT high, low FROM WEATHER").get(0).split("\\|");
		// the metric hi/low once, with its shadow, then the first forecast row, also in °C
		assertEquals(3, count(home, Pattern.quote("Label \"H: " + w[0] + "° / L: " + w[1] + "°\"")));
	}

	@Test
	public void aFixWhileTheWeatherIsInFlightDoesNotLoseIt() {
		AppConsole app = new AppConsole("android").set("ti.position", NEW_YORK);
		// Wraps the weather client's location callback: its first call runs the original, puts it
		// back and starts a second move to the same place, so a new fix arrives while the first
		// one's weather is still loading.
		String screen = app.run("var wc = GeoLocation.getInstance().weatherClient, onLoad = wc.onLocationLoad;"
				+ " wc.onLocationLoad = function (woeid) { onLoad.call(this, woeid); wc.onLocationLoad = onLoad; moveTo(41.8781, -87.6298); };"
				+ " moveTo(41.8781, -87.6298)");
		assertTrue(last(screen).contains("Label \"Chicago\""));
	}

	/** Offline with no city stored, no forecast is asked for; with one stored, its failure alerts once. */
	@Test
	public void noInternetShowsNotAvailableAndOneAlertForTheStoredCity() {
		// The services URL points at a local port the requests cannot reach, and the fresh data
		// folder has no city stored yet.
		AppConsole app = new AppConsole("android").set("ti.services", "http://127.0.0.1:1");
		String screen = app.run("1");
		assertTrue(screen.contains("Label \"Not Available\""));
		assertTrue(screen.contains("Label \"Wind: NA \""));
		assertFalse(screen.contains("AlertDialog"));
		app = new AppConsole("android");
		// An online first run stores a city; the offline run after it must show exactly one alert.
		app.run("1");
		screen = app.set("ti.services", "http://127.0.0.1:1").run("1");
		assertEquals(1, count(last(screen), "AlertDialog message=\"It seems you are not connected to the internet"));
	}
}
