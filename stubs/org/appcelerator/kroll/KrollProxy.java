// Stand-in for the Titanium host's Kroll proxy: the base of every object a script can reach.
package org.appcelerator.kroll;

public class KrollProxy {
	/** What a void method hands back to JavaScript. */
	public static final Object UNDEFINED = org.mozilla.javascript.Undefined.instance;
}
