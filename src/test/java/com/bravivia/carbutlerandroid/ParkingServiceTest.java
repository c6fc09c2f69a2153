package com.bravivia.carbutlerandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The parking reminder service. app.js runs service.js every 3 s; the script checks the
 * parking time on every second run, so a check falls 3 s after the start and then every 6 s.
 */
public class ParkingServiceTest {
	private static final String NOTE = "NOTIFICATION %d: Car Butler Parking Notification: Your parking %s\n";

	private static String park(int seconds) {
		return "Ti.App.Properties.setInt('parkingDuration', " + seconds
				+ "); Ti.App.Properties.setDouble('parkingStartTime', new Date().getTime()); Ti.App.Properties.setBool('alaramStarted', true)";
	}

	@Test
	public void notifiesAt15And5MinutesAndExpiryThenStops() {
		AppConsole app = new AppConsole("android");
		String screen = app.run(park(8), "wait(3500)", "wait(6000)", "wait(6000)", "wait(6000)",
				"Ti.App.Properties.getBool('ALARM_15') + ' ' + Ti.App.Properties.hasProperty('notificationCount')",
				"wait(3000)", "Ti.App.Properties.hasProperty('notificationCount')");
		String[] steps = screen.split("> wait\\(\\d+\\)\n");
		assertEquals(String.format(NOTE, 1, "will expire after 15 minutes"), steps[1].substring(0, steps[1].indexOf("---")));
		assertEquals(String.format(NOTE, 2, "will expire after 5 minutes"), steps[2].substring(0, steps[2].indexOf("---")));
		assertEquals(String.format(NOTE, 3, "has expired"), steps[3].substring(0, steps[3].indexOf("---")));
		// The next check stops the service and clears the flags; no run follows.
		assertFalse(steps[4].contains("NOTIFICATION"));
		assertTrue(steps[4].contains("= false false"));
		assertTrue(steps[5].contains("= false"));
	}

	/** With more than 15 minutes left a check sends nothing: the thresholds are in seconds. */
	@Test
	public void quietWhileMoreThan15MinutesLeft() {
		AppConsole app = new AppConsole("android");
		String screen = app.run(park(3600) + "; Ti.App.Properties.hasProperty('notificationCount')", "wait(3500)",
				"Ti.App.Properties.hasProperty('notificationCount')");
		// The first run only set the toggle; the check after it removed the toggle and sent nothing.
		assertTrue(screen.contains("= true\n"));
		assertTrue(screen.contains("= false\n"));
		assertFalse(screen.contains("NOTIFICATION"));
	}
}
