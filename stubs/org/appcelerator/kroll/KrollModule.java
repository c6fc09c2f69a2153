// Stand-in for the Titanium host's Kroll module: a proxy that a native module extends.
package org.appcelerator.kroll;

import org.appcelerator.titanium.TiContext;

public class KrollModule extends KrollProxy {
	protected final TiContext tiContext;

	public KrollModule(TiContext tiContext) {
		this.tiContext = tiContext;
	}
}
