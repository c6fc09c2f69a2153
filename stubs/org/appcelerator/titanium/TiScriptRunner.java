// Stand-in for the Titanium host: it runs the app's compiled scripts under Rhino.
package org.appcelerator.titanium;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptableObject;

public class TiScriptRunner {
	/** Runs one compiled script in a fresh scope. */
	public static void main(Script script, String[] args) {
		Context cx = Context.enter();
		try {
			ScriptableObject scope = cx.initStandardObjects();
			script.exec(cx, scope);
		} finally {
			Context.exit();
		}
	}
}
