// Stand-in for the Titanium host's binding base: the native methods a module offers, by name.
package org.appcelerator.kroll;

import java.util.HashMap;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.kroll.KrollBridge;

public class KrollModuleBindingGen {
	protected final HashMap<String, Object> bindings = new HashMap<String, Object>();

	/** A name that the module does not bind has no binding. */
	public Object getBinding(String name) {
		return bindings.get(name);
	}

	public String getAPIName() {
		return null;
	}

	public String getShortAPIName() {
		return null;
	}

	public void bindContextSpecific(KrollBridge bridge, KrollProxy proxy) {
	}

	public String getId() {
		return null;
	}

	public KrollModule newInstance(TiContext context) {
		return new KrollModule(context);
	}

	public Class<? extends KrollProxy> getProxyClass() {
		return KrollProxy.class;
	}

	public boolean isModule() {
		return false;
	}
}
