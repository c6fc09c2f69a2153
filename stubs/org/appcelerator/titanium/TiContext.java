// Stand-in for the Titanium host's context: the place a module instance belongs to.
package org.appcelerator.titanium;

public class TiContext {
}
