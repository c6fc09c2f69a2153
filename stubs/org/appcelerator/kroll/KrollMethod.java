// Stand-in for the Titanium host's Kroll method: a named native method a script calls.
package org.appcelerator.kroll;

public abstract class KrollMethod {
	protected final String name;

	public KrollMethod(String name) {
		this.name = name;
	}

	public abstract Object invoke(KrollInvocation invocation, Object[] args) throws Exception;
}
