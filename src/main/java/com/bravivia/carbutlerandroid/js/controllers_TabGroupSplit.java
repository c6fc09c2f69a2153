/*
 * Implements a Rhino script and two JavaScript functions in one NativeFunction class, with
 * functionId choosing among them: 0 runs the top-level script, 1 the TabGroupSplitController
 * function, and 2 its getAllWindows method. The script body binds the id-1 function in scope, then
 * loads six source files through Ti.include. The controller, run against a this object, stores a
 * view and five window controllers on it, including an accident controller, and attaches a new
 * getAllWindows. getAllWindows reads the properties the controller set, so the controller must run
 * on the same object first.
 */
package com.bravivia.carbutlerandroid.js;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;

public class controllers_TabGroupSplit extends org.mozilla.javascript.NativeFunction implements Script {

	/**
	 * Top-level body for id 0. Each include path is Ti.App.SOURCE_PATH joined to a relative path
	 * with ScriptRuntime.add, which uses JavaScript + semantics. Because retval is reassigned by
	 * every include, the script returns the value of the sixth one.
	 */
	private static Object scriptBody(controllers_TabGroupSplit runScript, final Context cx, final Scriptable scope, final Scriptable thisObj, Object[] inArgs) {

		// Declares the script's variables in scope before any statement runs; for id 0 the only
		// name is TabGroupSplitController.
		org.mozilla.javascript.ScriptRuntime.initScript(runScript, thisObj, cx, scope, false);

		org.mozilla.javascript.Scriptable nameScope = scope;
		Object retval = org.mozilla.javascript.Undefined.instance;
		// Creates the controller function (id 1) with the top-level scope as its parent and links
		// it back to this script instance.
		controllers_TabGroupSplit controllerFunction = new controllers_TabGroupSplit(scope, cx, 1);
		controllerFunction.parentScript = runScript;
		// Type 1 makes initFunction bind the function into scope under getFunctionName, here
		// TabGroupSplitController.
		org.mozilla.javascript.optimizer.OptRuntime.initFunction(controllerFunction, 1, scope, cx);
		// getPropFunctionAndThis stores Ti as the pending this value and lastStoredScriptable
		// reads it back, so the call is Ti.include(path). The controller body later looks up
		// TabGroupSplitView by name.
		retval = org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, nameScope, "Ti"), "include", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.add(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, nameScope, "Ti"), "App", cx, scope), "SOURCE_PATH", cx, scope), "/views/TabGroupSplit.js"), cx, scope);
		// Each later include follows the same pattern in order; an exception from any include
		// stops the script before the remaining files load.
		retval = org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, nameScope, "Ti"), "include", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.add(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, nameScope, "Ti"), "App", cx, scope), "SOURCE_PATH", cx, scope), "/controllers/HomeWindow.js"), cx, scope);
		retval = org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, nameScope, "Ti"), "include", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.add(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, nameScope, "Ti"), "App", cx, scope), "SOURCE_PATH", cx, scope), "/controllers/CommuteSplit.js"), cx, scope);
		retval = org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, nameScope, "Ti"), "include", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.add(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, nameScope, "Ti"), "App", cx, scope), "SOURCE_PATH", cx, scope), "/controllers/Service.js"), cx, scope);
		retval = org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, nameScope, "Ti"), "include", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.add(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, nameScope, "Ti"), "App", cx, scope), "SOURCE_PATH", cx, scope), "/controllers/ipad/Profile.js"), cx, scope);
		// The sixth include loads AccidentHome.js, and the controller body constructs
		// AccidentHomeController.
		retval = org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, nameScope, "Ti"), "include", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.add(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, nameScope, "Ti"), "App", cx, scope), "SOURCE_PATH", cx, scope), "/controllers/ipad/AccidentHome.js"), cx, scope);

		return retval;
	}

	@SuppressWarnings("serial")
	private static Object tabGroupSplitControllerBody(controllers_TabGroupSplit runScript, final Context cx, final Scriptable scope, final Scriptable thisObj, Object[] inArgs) {

		// With one declared parameter named cbData, the first element of inArgs becomes cbData in
		// the activation.
		final Scriptable varScope = org.mozilla.javascript.ScriptRuntime.createFunctionActivation(runScript, runScript.getParentScope(), inArgs);

		org.mozilla.javascript.ScriptRuntime.enterActivationFunction(cx, varScope);

		org.mozilla.javascript.Scriptable activationScope = varScope;
		try {
			Object retval = org.mozilla.javascript.Undefined.instance;
			// The view constructor receives the controller object itself as its single argument.
			org.mozilla.javascript.ScriptRuntime.setObjectProp(thisObj, "view", org.mozilla.javascript.ScriptRuntime.newObject(org.mozilla.javascript.ScriptRuntime.name(cx, activationScope, "TabGroupSplitView"), cx, activationScope, new Object[] { thisObj }), cx);

			// HomeWindowController alone receives cbData; the remaining four constructors are
			// called with no arguments.
			org.mozilla.javascript.ScriptRuntime.setObjectProp(thisObj, "homeWindow", org.mozilla.javascript.ScriptRuntime.newObject(org.mozilla.javascript.ScriptRuntime.name(cx, activationScope, "HomeWindowController"), cx, activationScope, new Object[] { org.mozilla.javascript.ScriptRuntime.name(cx, activationScope, "cbData") }), cx);

			// This controller is stored under commuteSplitWindow rather than commuteWindow, and
			// getAllWindows reads it by that key.
			org.mozilla.javascript.ScriptRuntime.setObjectProp(thisObj, "commuteSplitWindow", org.mozilla.javascript.ScriptRuntime.newObject(org.mozilla.javascript.ScriptRuntime.name(cx, activationScope, "CommuteSplitController"), cx, activationScope, org.mozilla.javascript.ScriptRuntime.emptyArgs), cx);

			org.mozilla.javascript.ScriptRuntime.setObjectProp(thisObj, "serviceWindow", org.mozilla.javascript.ScriptRuntime.newObject(org.mozilla.javascript.ScriptRuntime.name(cx, activationScope, "ServiceController"), cx, activationScope, org.mozilla.javascript.ScriptRuntime.emptyArgs), cx);

			org.mozilla.javascript.ScriptRuntime.setObjectProp(thisObj, "profileWindow", org.mozilla.javascript.ScriptRuntime.newObject(org.mozilla.javascript.ScriptRuntime.name(cx, activationScope, "ProfileController"), cx, activationScope, org.mozilla.javascript.ScriptRuntime.emptyArgs), cx);

			org.mozilla.javascript.ScriptRuntime.setObjectProp(thisObj, "accidentWindow", org.mozilla.javascript.ScriptRuntime.newObject(org.mozilla.javascript.ScriptRuntime.name(cx, activationScope, "AccidentHomeController"), cx, activationScope, org.mozilla.javascript.ScriptRuntime.emptyArgs), cx);

			// A fresh getAllWindows is built on each controller call, parented to varScope so its
			// names resolve through this call's activation.
			controllers_TabGroupSplit getAllWindowsFunction = new controllers_TabGroupSplit(varScope, cx, 2);
			// Copies the top-level script link, not a reference to the controller function.
			getAllWindowsFunction.parentScript = runScript.parentScript;
			org.mozilla.javascript.ScriptRuntime.setObjectProp(thisObj, "getAllWindows", getAllWindowsFunction, cx);

			return retval;
		} finally {
			// Balances enterActivationFunction so the context's activation is restored even if a
			// constructor throws.
			org.mozilla.javascript.ScriptRuntime.exitActivationFunction(cx);
		}
	}

	@SuppressWarnings("serial")
	private static Object getAllWindowsBody(controllers_TabGroupSplit runScript, final Context cx, final Scriptable scope, final Scriptable thisObj, Object[] inArgs) {

		// No activation is created here because getParamAndVarCount is 0 for id 2, so the parent
		// scope is used directly.
		org.mozilla.javascript.Scriptable parentScope = runScript.getParentScope();
		Object retval = org.mozilla.javascript.Undefined.instance;
		// Replacing the array on each call keeps repeated calls from accumulating entries.
		org.mozilla.javascript.ScriptRuntime.setObjectProp(thisObj, "windows", org.mozilla.javascript.optimizer.OptRuntime.newArrayLiteral(org.mozilla.javascript.ScriptRuntime.emptyArgs, null, 0, cx, parentScope), cx);
		org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(thisObj, "windows", cx), "push", cx, parentScope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(thisObj, "homeWindow", cx), "view", cx, parentScope), cx, parentScope);
		org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(thisObj, "windows", cx), "push", cx, parentScope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(thisObj, "commuteSplitWindow", cx), "view", cx, parentScope), cx, parentScope);
		org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(thisObj, "windows", cx), "push", cx, parentScope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(thisObj, "serviceWindow", cx), "view", cx, parentScope), cx, parentScope);
		org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(thisObj, "windows", cx), "push", cx, parentScope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(thisObj, "profileWindow", cx), "view", cx, parentScope), cx, parentScope);
		org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(thisObj, "windows", cx), "push", cx, parentScope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(thisObj, "accidentWindow", cx), "view", cx, parentScope), cx, parentScope);
		retval = org.mozilla.javascript.ScriptRuntime.getObjectProp(thisObj, "windows", cx);

		return retval;
	}

	/**
	 * Selects the body run by call and the metadata the getters return. Any value other than 0, 1
	 * or 2 acts exactly like 0 in the constructor, in call and in every getter.
	 */
	private int functionId;
	@SuppressWarnings("unused")
	private Object[] regExpData;

	@SuppressWarnings("unused")
	private controllers_TabGroupSplit parentScript;

	/**
	 * Creates an id-0 instance without initScriptFunction; main passes this to TiScriptRunner.
	 */
	public controllers_TabGroupSplit() {
		this.functionId = 0;
	}

	/**
	 * All ids end in initScriptFunction, which sets the parent scope and prototype from scope.
	 * initAllWindows and initDefault do the same thing.
	 */
	public controllers_TabGroupSplit(final Scriptable scope, final Context cx, int functionId) {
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
		org.appcelerator.titanium.TiScriptRunner.main(new controllers_TabGroupSplit(), arguments);
	}

	/**
	 * When cx has no top call in progress, doTopCall establishes one and calls this method again,
	 * so the switch dispatch happens on the nested pass.
	 */
	public final Object call(final Context cx, final Scriptable scope, final Scriptable thisObj, final Object[] inArgs) {


		Object retval;
		if(!org.mozilla.javascript.ScriptRuntime.hasTopCall(cx)) {
			retval = org.mozilla.javascript.ScriptRuntime.doTopCall(this, cx, scope, thisObj, inArgs);
		} else {
			switch(this.functionId) {
			
				case 0:
				retval = controllers_TabGroupSplit.scriptBody(this, cx, scope, thisObj, inArgs);
				break;

				case 1:
				retval = controllers_TabGroupSplit.tabGroupSplitControllerBody(this, cx, scope, thisObj, inArgs);
				break;

				case 2:
				retval = controllers_TabGroupSplit.getAllWindowsBody(this, cx, scope, thisObj, inArgs);
				break;

				default:
				retval = controllers_TabGroupSplit.scriptBody(this, cx, scope, thisObj, inArgs);
				break;
			}
		} 
		return retval;
	}

	/**
	 * Runs with scope serving as both scope and this, and with null arguments, which scriptBody
	 * does not read.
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
	 * Only id 1 reports a name, and that is the name initFunction binds in scope.
	 */
	public String getFunctionName() {
		String name;
		switch (this.functionId) {
			
			case 0:
				name = "";
				break;

			case 1:
				name = "TabGroupSplitController";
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
	 * Id 0 counts its one top-level variable; id 2 counts none, and getParamOrVarName returns null
	 * for it.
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
	 * The index is ignored because each id has at most one name: TabGroupSplitController for the
	 * script, cbData for the controller.
	 */
	public String getParamOrVarName(int index) {
		String name;
		switch (this.functionId) {
			
			case 0:
				name = "TabGroupSplitController";
				break;

			case 1:
				name = "cbData";
				break;

			case 2:
				name = null;
				break;

			default:
				name = "TabGroupSplitController";
		}
		return name;
	}

}
