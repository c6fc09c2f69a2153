// Stand-in for the Titanium host's log: lines go to standard error, as the device log would.
package org.appcelerator.titanium.util;

public class Log {
	public static void d(String tag, String message) {
		System.err.println("D/" + tag + ": " + message);
	}

	public static void e(String tag, String message) {
		System.err.println("E/" + tag + ": " + message);
	}
}
