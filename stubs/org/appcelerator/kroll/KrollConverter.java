// Stand-in for the Titanium host's Kroll converter: JavaScript values to Java types and back.
package org.appcelerator.kroll;

import org.mozilla.javascript.Context;

public class KrollConverter {
	private static final KrollConverter INSTANCE = new KrollConverter();

	public static KrollConverter getInstance() {
		return INSTANCE;
	}

	/** A JavaScript value as the Java type a native method takes. */
	public Object convertJavascript(KrollInvocation invocation, Object value, Class<?> target) {
		if (target == String.class) {
			return value == null ? null : Context.toString(value);
		}
		if (target == Integer.class || target == int.class) {
			return Integer.valueOf((int) Context.toNumber(value));
		}
		if (target == Long.class || target == long.class) {
			return Long.valueOf((long) Context.toNumber(value));
		}
		return Context.jsToJava(value, target);
	}

	/** A native result as the value JavaScript gets: numbers become doubles. */
	public Object convertNative(KrollInvocation invocation, Object value) {
		if (value instanceof Number) {
			return Double.valueOf(((Number) value).doubleValue());
		}
		return value;
	}
}
