/*
 * Implements a Rhino script and two JavaScript functions in one NativeFunction class, choosing
 * behavior by functionId: 0 runs the top-level script, 1 the TabGroupController function, and 2
 * its getAllWindows method. The script body creates the id-1 function, binds it in scope, then
 * loads five source files through Ti.include. The controller, run against a this object, stores a
 * view and four window controllers on it and attaches a new getAllWindows function. getAllWindows
 * reads those stored controllers, so it only works on an object the controller has already filled
 * in.
 */
package com.bravivia.carbutlerandroid.js;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;

public class controllers_TabGroup extends org.mozilla.javascript.NativeFunction implements Script {

	/**
	 * Top-level body for id 0. Each include builds its path as Ti.App.SOURCE_PATH plus a relative
	 * path via ScriptRuntime.add, which follows JavaScript + semantics. retval is overwritten each
	 * time, so the script returns the result of the last include.
	 */
	private static Object scriptBody(controllers_TabGroup runScript, final Context cx, final Scriptable scope, final Scriptable thisObj, Object[] inArgs) {

		// Declares the script's variables in scope before any statement runs; for id 0 that is the
		// single name TabGroupController, from getParamAndVarCount and getParamOrVarName.
		org.mozilla.javascript.ScriptRuntime.initScript(runScript, thisObj, cx, scope, false);

		org.mozilla.javascript.Scriptable nameScope = scope;
		Object retval = org.mozilla.javascript.Undefined.instance;
		controllers_TabGroup controllerFunction = new controllers_TabGroup(scope, cx, 1);
		controllerFunction.parentScript = runScript;
		// Type 1 tells initFunction to bind the function into scope under getFunctionName, which
		// is TabGroupController for id 1, so that name resolves from this scope.
		org.mozilla.javascript.optimizer.OptRuntime.initFunction(controllerFunction, 1, scope, cx);
		// lastStoredScriptable returns the this value saved by getPropFunctionAndThis, which is
		// Ti, so the call runs as Ti.include(path). The controller body later looks up
		// TabGroupView by name in an outer scope.
		retval = org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, nameScope, "Ti"), "include", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.add(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, nameScope, "Ti"), "App", cx, scope), "SOURCE_PATH", cx, scope), "/views/TabGroup.js"), cx, scope);
		// Each following include uses the same pattern; if one throws, the exception propagates
		// and the remaining files are not loaded.
		retval = org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, nameScope, "Ti"), "include", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.add(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, nameScope, "Ti"), "App", cx, scope), "SOURCE_PATH", cx, scope), "/controllers/HomeWindow.js"), cx, scope);
		retval = org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, nameScope, "Ti"), "include", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.add(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, nameScope, "Ti"), "App", cx, scope), "SOURCE_PATH", cx, scope), "/controllers/Commute.js"), cx, scope);
		retval = org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, nameScope, "Ti"), "include", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.add(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, nameScope, "Ti"), "App", cx, scope), "SOURCE_PATH", cx, scope), "/controllers/Service.js"), cx, scope);
		retval = org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, nameScope, "Ti"), "include", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.add(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, nameScope, "Ti"), "App", cx, scope), "SOURCE_PATH", cx, scope), "/controllers/ipad/Profile.js"), cx, scope);

		return retval;
	}

	@SuppressWarnings("serial")
	private static Object tabGroupControllerBody(controllers_TabGroup runScript, final Context cx, final Scriptable scope, final Scriptable thisObj, Object[] inArgs) {

		final Scriptable varScope = org.mozilla.javascript.ScriptRuntime.createFunctionActivation(runScript, runScript.getParentScope(), inArgs);

		org.mozilla.javascript.ScriptRuntime.enterActivationFunction(cx, varScope);

		org.mozilla.javascript.Scriptable activationScope = varScope;
		try {
			Object retval = org.mozilla.javascript.Undefined.instance;
			// TabGroupView receives the controller object itself as its only argument.
			org.mozilla.javascript.ScriptRuntime.setObjectProp(thisObj, "view", org.mozilla.javascript.ScriptRuntime.newObject(org.mozilla.javascript.ScriptRuntime.name(cx, activationScope, "TabGroupView"), cx, activationScope, new Object[] { thisObj }), cx);

			// Only HomeWindowController gets an argument, cbData; the other three constructors are
			// called with no arguments.
			org.mozilla.javascript.ScriptRuntime.setObjectProp(thisObj, "homeWindow", org.mozilla.javascript.ScriptRuntime.newObject(org.mozilla.javascript.ScriptRuntime.name(cx, activationScope, "HomeWindowController"), cx, activationScope, new Object[] { org.mozilla.javascript.ScriptRuntime.name(cx, activationScope, "cbData") }), cx);

			org.mozilla.javascript.ScriptRuntime.setObjectProp(thisObj, "commuteWindow", org.mozilla.javascript.ScriptRuntime.newObject(org.mozilla.javascript.ScriptRuntime.name(cx, activationScope, "CommuteController"), cx, activationScope, org.mozilla.javascript.ScriptRuntime.emptyArgs), cx);

			org.mozilla.javascript.ScriptRuntime.setObjectProp(thisObj, "serviceWindow", org.mozilla.javascript.ScriptRuntime.newObject(org.mozilla.javascript.ScriptRuntime.name(cx, activationScope, "ServiceController"), cx, activationScope, org.mozilla.javascript.ScriptRuntime.emptyArgs), cx);

			org.mozilla.javascript.ScriptRuntime.setObjectProp(thisObj, "profileWindow", org.mozilla.javascript.ScriptRuntime.newObject(org.mozilla.javascript.ScriptRuntime.name(cx, activationScope, "ProfileController"), cx, activationScope, org.mozilla.javascript.ScriptRuntime.emptyArgs), cx);

			// A new getAllWindows function object is made on each controller call, with varScope
			// as its parent scope, so it resolves names through this call's activation.
			controllers_TabGroup getAllWindowsFunction = new controllers_TabGroup(varScope, cx, 2);
			// Copies the top-level script link rather than pointing at the controller function.
			getAllWindowsFunction.parentScript = runScript.parentScript;
			org.mozilla.javascript.ScriptRuntime.setObjectProp(thisObj, "getAllWindows", getAllWindowsFunction, cx);

			return retval;
		} finally {
			// Pairs with enterActivationFunction so the context's activation is restored even when
			// a constructor throws.
			org.mozilla.javascript.ScriptRuntime.exitActivationFunction(cx);
		}
	}

	@SuppressWarnings("serial")
	private static Object getAllWindowsBody(controllers_TabGroup runScript, final Context cx, final Scriptable scope, final Scriptable thisObj, Object[] inArgs) {

		// With no parameters or variables of its own, this body resolves against the parent scope,
		// the controller's activation, instead of creating one.
		org.mozilla.javascript.Scriptable parentScope = runScript.getParentScope();
		Object retval = org.mozilla.javascript.Undefined.instance;
		// Assigning a new array on every call means repeated calls do not pile up duplicate
		// entries.
		org.mozilla.javascript.ScriptRuntime.setObjectProp(thisObj, "windows", org.mozilla.javascript.optimizer.OptRuntime.newArrayLiteral(org.mozilla.javascript.ScriptRuntime.emptyArgs, null, 0, cx, parentScope), cx);
		org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(thisObj, "windows", cx), "push", cx, parentScope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(thisObj, "homeWindow", cx), "view", cx, parentScope), cx, parentScope);
		org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(thisObj, "windows", cx), "push", cx, parentScope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(thisObj, "commuteWindow", cx), "view", cx, parentScope), cx, parentScope);
		org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(thisObj, "windows", cx), "push", cx, parentScope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(thisObj, "serviceWindow", cx), "view", cx, parentScope), cx, parentScope);
		org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(thisObj, "windows", cx), "push", cx, parentScope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(thisObj, "profileWindow", cx), "view", cx, parentScope), cx, parentScope);
		retval = org.mozilla.javascript.ScriptRuntime.getObjectProp(thisObj, "windows", cx);

		return retval;
	}

	/**
	 * Selects which body call runs and which metadata the getters report. Any value other than 0,
	 * 1 or 2 behaves exactly like 0.
	 */
	private int functionId;
	@SuppressWarnings("unused")
	private Object[] regExpData;

	@SuppressWarnings("unused")
	private controllers_TabGroup parentScript;

	/**
	 * Creates an id-0 instance without calling initScriptFunction; main uses it.
	 */
	public controllers_TabGroup() {
		this.functionId = 0;
	}

	/**
	 * Every id leads to initScriptFunction, which sets this function's parent scope and prototype
	 * from scope.
	 */
	public controllers_TabGroup(final Scriptable scope, final Context cx, int functionId) {
		super();
		this.functionId = functionId;
		switch(functionId) {
			case 0:
				this.initDefault(cx, scope);
				break;

			case 1:
				this.initDefault(cx, scope);
				break;

			case 2:
				this.initAllWindows(cx, scope);
				break;

			default:
				this.initDefault(cx, scope);
				break;

		}
	}

	private final void initDefault(final Context cx, final Scriptable scope) {
		this.initScriptFunction(cx, scope);
	}

	private final void initAllWindows(final Context cx, final Scriptable scope) {
		this.initScriptFunction(cx, scope);
	}

	/**
	 * Runs the top-level script (id 0) through TiScriptRunner with the command-line arguments.
	 */
	public static void main(final String[] arguments) {
		org.appcelerator.titanium.TiScriptRunner.main(new controllers_TabGroup(), arguments);
	}

	/**
	 * When cx has no active top call, doTopCall sets one up and calls back into this method. The
	 * switch then runs on that second pass.
	 */
	public final Object call(final Context cx, final Scriptable scope, final Scriptable thisObj, final Object[] inArgs) {


		Object retval;
		if(!org.mozilla.javascript.ScriptRuntime.hasTopCall(cx)) {
			retval = org.mozilla.javascript.ScriptRuntime.doTopCall(this, cx, scope, thisObj, inArgs);
		} else {
			switch(this.functionId) {
			
				case 0:
				retval = controllers_TabGroup.scriptBody(this, cx, scope, thisObj, inArgs);
				break;

				case 1:
				retval = controllers_TabGroup.tabGroupControllerBody(this, cx, scope, thisObj, inArgs);
				break;

				case 2:
				retval = controllers_TabGroup.getAllWindowsBody(this, cx, scope, thisObj, inArgs);
				break;

				default:
				retval = controllers_TabGroup.scriptBody(this, cx, scope, thisObj, inArgs);
				break;
			}
		} 
		return retval;
	}

	/**
	 * Runs with scope as both scope and this, and a null argument array; scriptBody never reads
	 * inArgs.
	 */
	public final Object exec(final Context cx, final Scriptable scope) {
		return call(cx, scope, scope, null);
	}

	/**
	 * 0 is Context.VERSION_DEFAULT.
	 */
	public int getLanguageVersion() {
		return 0;
	}

	/**
	 * Only id 1 has a name, and it is the name initFunction binds in scope.
	 */
	public String getFunctionName() {
		String name;
		switch (this.functionId) {
			
			case 0:
				name = "";
				break;

			case 1:
				name = "TabGroupController";
				break;

			case 2:
				name = "";
				break;

			default:
				name = "";
		}
		return name;
	}

	/**
	 * Only the controller declares a parameter, cbData.
	 */
	public int getParamCount() {
		int count;
		switch (this.functionId) {
			
			case 0:
				count = 0;
				break;

			case 1:
				count = 1;
				break;

			case 2:
				count = 0;
				break;

			default:
				count = 0;
		}
		return count;
	}

	/**
	 * Id 0 counts its one top-level variable. Id 2 counts nothing, which is why getParamOrVarName
	 * yields null for it.
	 */
	public int getParamAndVarCount() {
		int count;
		switch (this.functionId) {
			
			case 0:
				count = 1;
				break;

			case 1:
				count = 1;
				break;

			case 2:
				count = 0;
				break;

			default:
				count = 1;
		}
		return count;
	}

	/**
	 * No parameter or variable is const, for any id or index.
	 */
	public boolean getParamOrVarConst(int index) {
		boolean isConst;
		switch (this.functionId) {
			
			default:
				isConst = false;
		}
		return isConst;
	}

	/**
	 * The index is ignored because each id has at most one name: TabGroupController for the
	 * script, cbData for the controller.
	 */
	public String getParamOrVarName(int index) {
		String name;
		switch (this.functionId) {
			
			case 0:
				name = "TabGroupController";
				break;

			case 1:
				name = "cbData";
				break;

			case 2:
				name = null;
				break;

			default:
				name = "TabGroupController";
		}
		return name;
	}

}
