/*
 * Builds a small Titanium UI layout and two platform version checks as a Rhino script whose
 * top-level code and nested functions are all instances of one class, told apart by functionId.
 * Running the top-level instance declares the nested functions in the scope, then creates two
 * views with Ti.UI.createView and assigns them to the globals adViewBar and AdParentView. Each
 * version check reads Titanium.Platform.name and version from the instance's parent scope and
 * returns a Boolean. The metadata getters answer per functionId so Rhino can see each function's
 * name and local variables.
 */
package com.bravivia.carbutlerandroid.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

public class iosversion extends NativeFunction implements Script {

	private static Integer HEIGHT_VALUE = new Integer(2);
	private static Integer WIDTH_VALUE = new Integer(320);
	private static Integer BOTTOM_VALUE = new Integer(50);
	/**
	 * Held as a Double because the opacity is fractional, while the other sizes stay boxed
	 * integers.
	 */
	private static Double OPACITY_VALUE = org.mozilla.javascript.optimizer.OptRuntime.wrapDouble(0.5D);
	/**
	 * Passed to parseInt so each version part is read in base 10, whatever leading characters it
	 * has.
	 */
	private static Integer RADIX_DECIMAL = new Integer(10);
	private static Integer MAJOR_THREE = new Integer(3);
	private static Integer MAJOR_FOUR = new Integer(4);
	/**
	 * Set only on the nested function instances, pointing back at the top-level instance that
	 * created them.
	 */
	private iosversion enclosingScript;
	private Object[] regExps;
	/**
	 * 0 selects the top-level script, 1 isIPhone3_2_Plus and 2 isiOS4Plus; call and every getter
	 * switch on it.
	 */
	private int functionId;

	private static Object isIPhone3_2_Plus(iosversion __this, Context __compilerCtx, Scriptable __scope, Scriptable thisObj, Object []
			__args) {
		Scriptable __enclosingScope = __this.getParentScope();
		Object __retval = Undefined.instance;

		// Any platform other than "iPhone OS" falls to the else branch and returns false without
		// reading the version.
		if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(
				ScriptRuntime.getObjectProp(
						ScriptRuntime.name(__compilerCtx, __enclosingScope, "Titanium"),
						"Platform",
						__compilerCtx,
						__enclosingScope),
				"name",
				__compilerCtx,
				__enclosingScope),
				"iPhone OS")) {
			// Splits the version string on dots; the array holds major at index 0 and minor at
			// index 1.
			Object version_1 = org.mozilla.javascript.optimizer.OptRuntime.call1(
					ScriptRuntime.getPropFunctionAndThis(
							ScriptRuntime.getObjectProp(
									ScriptRuntime.getObjectProp(
											ScriptRuntime.name(__compilerCtx, __enclosingScope, "Titanium"),
											"Platform",
											__compilerCtx,
											__enclosingScope),
									"version",
									__compilerCtx,
									__enclosingScope),
							"split",
							__compilerCtx,
							__enclosingScope),
					ScriptRuntime.lastStoredScriptable(__compilerCtx),
					".",
					__compilerCtx,
					__enclosingScope);

			Object major = org.mozilla.javascript.optimizer.OptRuntime.callName(new Object[]{ScriptRuntime.getObjectElem(version_1, org.mozilla.javascript.optimizer.OptRuntime
					.zeroObj, __compilerCtx, __enclosingScope), iosversion.RADIX_DECIMAL}, "parseInt", __compilerCtx,
					__enclosingScope);

			// With a version such as "3" there is no index 1, so minor becomes NaN and any
			// comparison with it is false.
			Object minor = org.mozilla.javascript.optimizer.OptRuntime.callName(new Object[]{ScriptRuntime.getObjectElem(version_1, org.mozilla
					.javascript.optimizer.OptRuntime.oneObj, __compilerCtx, __enclosingScope), iosversion.RADIX_DECIMAL}, "parseInt",
					__compilerCtx, __enclosingScope);

			// True when major is above 3, or major is 3 and minor is above 1: "3.2" gives 3 and 2,
			// so true; "3.1.3" gives minor 1, so false; "4.0" is true from the major alone.
			if (ScriptRuntime.cmp_LT(iosversion.MAJOR_THREE, major) || (ScriptRuntime.eq(major, iosversion.MAJOR_THREE) && ScriptRuntime
					.cmp_LT(org.mozilla.javascript.optimizer.OptRuntime.oneObj, minor))) {
				__retval = Boolean.TRUE;
			} else {
				__retval = Boolean.FALSE;
			}
		} else {
			__retval = Boolean.FALSE;
		}

		return __retval;
	}

	private static Object isiOS4Plus(iosversion __this, Context __compilerCtx, Scriptable __scope, Scriptable thisObj, Object[] __args) {
		Scriptable __enclosingScope = __this.getParentScope();
		Object __retval = Undefined.instance;

		if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(
				ScriptRuntime.getObjectProp(
						ScriptRuntime.name(__compilerCtx, __enclosingScope, "Titanium"),
						"Platform",
						__compilerCtx,
						__enclosingScope),
				"name",
				__compilerCtx,
				__enclosingScope),
				"iPhone OS")) {
			// Only the major part is needed, so the split and parseInt happen in a single
			// expression.
			Object major = org.mozilla.javascript.optimizer.OptRuntime.callName(new Object[]{ScriptRuntime.getObjectElem(
					org.mozilla.javascript.optimizer.OptRuntime.call1(
							ScriptRuntime.getPropFunctionAndThis(
									ScriptRuntime.getObjectProp(
											ScriptRuntime.getObjectProp(
													ScriptRuntime.name(__compilerCtx, __enclosingScope, "Titanium"),
													"Platform",
													__compilerCtx,
													__enclosingScope),
											"version",
											__compilerCtx,
											__enclosingScope),
									"split",
									__compilerCtx,
									__enclosingScope),
							ScriptRuntime.lastStoredScriptable
									(__compilerCtx),
							".",
							__compilerCtx,
							__enclosingScope),
					org.mozilla.javascript.optimizer.OptRuntime.zeroObj,
					__compilerCtx,
					__enclosingScope),
					iosversion.RADIX_DECIMAL}, "parseInt", __compilerCtx, __enclosingScope);

			// Reads as 4 <= major, so "4.0" and "5.1" give true while "3.2" gives false.
			if (ScriptRuntime.cmp_LE(iosversion.MAJOR_FOUR, major))
				__retval = Boolean.TRUE;
			else

				__retval = Boolean.FALSE;
		} else {
			__retval = Boolean.FALSE;
		}

		return __retval;
	}

	private static Object runScript(iosversion __this, Context __compilerCtx, Scriptable __scope, Scriptable thisObj1, Object[] __args) {

		// Must come first so the script's declared functions and variables exist in the scope
		// before anything below reads or assigns them.
		ScriptRuntime.initScript(__this, thisObj1, __compilerCtx, __scope, false);
		Object __retval = Undefined.instance;
		// The ids 1 and 2 match the functionId cases in call, so each new instance later runs its
		// own function body.
		iosversion isIPhone3_2_Plus_3 = new iosversion(__scope, __compilerCtx, 1);
		isIPhone3_2_Plus_3.enclosingScript = __this;
		OptRuntime.initFunction(isIPhone3_2_Plus_3, 1, __scope, __compilerCtx);

		iosversion isiOS4Plus_4 = new iosversion(__scope, __compilerCtx, 2);
		isiOS4Plus_4.enclosingScript = __this;
		OptRuntime.initFunction(isiOS4Plus_4, 1, __scope, __compilerCtx);

		// bind finds the scope holding adViewBar, and setName assigns the new view there, creating
		// the variable if it is not yet bound.
		ScriptRuntime.setName(ScriptRuntime.bind(__compilerCtx, __scope, "adViewBar"),
				org.mozilla.javascript.optimizer.OptRuntime.call1(
						ScriptRuntime.getPropFunctionAndThis(
								ScriptRuntime.getObjectProp(
										ScriptRuntime.name(__compilerCtx, __scope, "Ti"),
										"UI",
										__compilerCtx,
										__scope),
								"createView",
								__compilerCtx,
								__scope),
						ScriptRuntime.lastStoredScriptable(__compilerCtx),
						ScriptRuntime.newObjectLiteral(
								new Object[]{"height", "width", "bottom", "backgroundColor", "opacity"},
								new Object[]{iosversion.HEIGHT_VALUE, iosversion.WIDTH_VALUE, iosversion.BOTTOM_VALUE, "#000", OPACITY_VALUE},
								new int[]{0, 0, 0, 0, 0},
								__compilerCtx,
								__scope),
						__compilerCtx,
						__scope),
				__compilerCtx,
				__scope,
				"adViewBar");

		// Both views are sized from BOTTOM_VALUE and WIDTH_VALUE, so adViewBar, at height 2 and
		// bottom 50, lies along the top edge of AdParentView, which is 50 high at bottom 0; the
		// value of this last assignment becomes the script's result.
		__retval = ScriptRuntime.setName(ScriptRuntime.bind(__compilerCtx, __scope, "AdParentView"),
				org.mozilla.javascript.optimizer.OptRuntime.call1(
						ScriptRuntime.getPropFunctionAndThis(
								ScriptRuntime.getObjectProp(
										ScriptRuntime.name(__compilerCtx, __scope, "Ti"),
										"UI",
										__compilerCtx,
										__scope),
								"createView",
								__compilerCtx,
								__scope),
						ScriptRuntime.lastStoredScriptable(__compilerCtx),
						ScriptRuntime.newObjectLiteral(
								new Object[]{"height", "width", "backgroundColor", "bottom"},
								new Object[]{iosversion.BOTTOM_VALUE, iosversion.WIDTH_VALUE, "#b3b3b3", org.mozilla.javascript.optimizer
										.OptRuntime.zeroObj},
								new int[]{0, 0, 0, 0},
								__compilerCtx,
								__scope),
						__compilerCtx,
						__scope),
				__compilerCtx,
				__scope,
				"AdParentView");

		return __retval;
	}

	/**
	 * Used by main for the top-level script; it leaves functionId at 0 and runs no
	 * initScriptFunction.
	 */
	public iosversion() {
		this.functionId = 0;
	}

	/**
	 * Ids 2 and any other value both end in initScriptFunction, which binds the function to the
	 * given scope.
	 */
	public iosversion(Scriptable __scope, Context __compilerCtx, int id) {
		this.functionId = id;
		switch (id) {
			case 2:
				initIOS4(__compilerCtx, __scope);
				break;

			default:
				initDefault(__compilerCtx, __scope);
		}
	}

	private final void initDefault(Context __compilerCtx, Scriptable __scope) {
		initScriptFunction(__compilerCtx, __scope);
	}

	private final void initIOS4(Context __compilerCtx, Scriptable __scope) {
		initScriptFunction(__compilerCtx, __scope);
	}

	public static void main(String[] args) {
		// Hands a fresh top-level instance and the command-line arguments to the Titanium script
		// runner.
		TiScriptRunner.main(new iosversion(), args);
	}

	public final Object call(Context __compilerCtx, Scriptable __scope, Scriptable thisObj, Object[] args) {
		Object retval;
		// Without an active top call, doTopCall sets one up and calls back into this method, which
		// then dispatches on functionId.
		if (!ScriptRuntime.hasTopCall(__compilerCtx)) {
			retval = ScriptRuntime.doTopCall(this, __compilerCtx, __scope, thisObj, args);
		} else {
			// id 0 is the top-level script, 1 and 2 are its nested functions
			switch (functionId) {
				case 1:
					retval = isIPhone3_2_Plus(this, __compilerCtx, __scope, thisObj, args);
					break;

				case 2:
					retval = isiOS4Plus(this, __compilerCtx, __scope, thisObj, args);
					break;

				default:
					retval = runScript(this, __compilerCtx, __scope, thisObj, args);
			}
		}
		return retval;
	}

	public final Object exec(Context context, Scriptable scope) {
		// Runs the top-level script with the scope as its this object and no arguments.
		return call(context, scope, scope, null);
	}

	public String getFunctionName() {
		String result;
		switch (functionId) {
			case 1:
				result = "isIPhone3_2_Plus";
				break;

			case 2:
				result = "isiOS4Plus";
				break;

			default:
				result = "";
		}
		return result;
	}

	/**
	 * 0 matches Rhino's default language version constant.
	 */
	public int getLanguageVersion() {
		return 0;
	}

	/**
	 * Counts the locals from getParamOrVarName: version, major and minor for id 1; version and
	 * major for id 2; the two function names for id 0.
	 */
	public int getParamAndVarCount() {
		int count;
		switch (functionId) {
			case 1:
				count = 3;
				break;

			case 2:
				count = 2;
				break;

			default:
				count = 2;
		}
		return count;
	}

	/**
	 * No function here declares parameters, so every id reports 0.
	 */
	public int getParamCount() {
		int count;
		switch (functionId) {
			default:
				count = 0;
		}
		return count;
	}

	/**
	 * No parameter or variable is declared const, so every id and index gives false.
	 */
	public boolean getParamOrVarConst(int paramOrVarIndex) {
		boolean result;
		switch (functionId) {
			case 1:
				switch (paramOrVarIndex) {
					default:
						result = false;
				}
				break;

			case 2:
				switch (paramOrVarIndex) {
					default:
						result = false;
				}
				break;

			default:
				switch (paramOrVarIndex) {
					default:
						result = false;
				}
		}
		return result;
	}

	/**
	 * Index 0 and any unlisted index take the default name, so for id 1 index 0 is "version", 1
	 * "major" and 2 "minor".
	 */
	public String getParamOrVarName(int paramOrVarCount) {
		String name1;
		switch (functionId) {
			case 1:
				switch (paramOrVarCount) {
					default:
						name1 = "version";
						break;

					case 2:
						name1 = "minor";
						break;

					case 1:
						name1 = "major";
						break;
				}
				break;

			case 2:
				switch (paramOrVarCount) {
					default:
						name1 = "version";
						break;

					case 1:
						name1 = "major";
						break;
				}
				break;

			default:
				// For the top-level script the locals are its two function declarations, with
				// index 1 naming isiOS4Plus.
				switch (paramOrVarCount) {
					default:
						name1 = "isIPhone3_2_Plus";
						break;

					case 1:
						name1 = "isiOS4Plus";
						break;
				}
		}
		return name1;
	}
}
