// Stand-in for the Titanium host's bridge between Kroll and the JavaScript engine.
package org.appcelerator.titanium.kroll;

public class KrollBridge {
}
