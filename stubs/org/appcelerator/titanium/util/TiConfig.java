// Stand-in for the Titanium host's build settings.
package org.appcelerator.titanium.util;

public class TiConfig {
	/** Debug logging is on, as in a development build. */
	public static boolean LOGD = true;
}
