// Stand-in for the Titanium host's binding helpers.
package org.appcelerator.kroll.util;

public class KrollBindingUtils {
	/** Refuses a call that has fewer arguments than the method needs. */
	public static void assertRequiredArgs(Object[] args, int count, String methodName) {
		if (args == null || args.length < count) {
			throw new IllegalArgumentException(methodName + ": Invalid number of arguments. Expected "
				+ count + " but got " + (args == null ? 0 : args.length));
		}
	}
}
