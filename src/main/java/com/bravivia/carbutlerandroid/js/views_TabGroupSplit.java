/*
 * Implements a JavaScript view that builds a five-tab group, with one class standing for the
 * top-level script and for each function nested in it, chosen by `functionId`. Running the script
 * (id 0) declares the `TabGroupSplitView` constructor (id 1). The constructor installs `load` (id
 * 2) and `open` (id 8) on the new object. `open` calls `load` and then opens the tab group that
 * `load` built. `load` creates the tabs and registers five focus handlers (ids 3–7); these reach
 * `windows` and `myController` through the chain of activation scopes that the nested functions
 * share.
 */
package com.bravivia.carbutlerandroid.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

public class views_TabGroupSplit extends NativeFunction implements Script
{

	/**
	 * Boxed index constants; they serve both as array subscripts into `windows` and as the `index`
	 * values of the tab literals.
	 */
	private static Integer two = new Integer(2);

	private static Integer four = new Integer(4);

	private static Integer three = new Integer(3);

	/**
	 * The top-level script instance. Each nested function created below gets it copied from its
	 * creator right after construction.
	 */
	private views_TabGroupSplit scriptRoot;

	private Object[] storedValues;

	// Selects which compiled script function this instance represents
	private int functionId;

	/**
	 * Body of id 0. `initScript` declares the script's top-level names in `thisScope`. Then the
	 * id-1 function is created with `sourceScope` as parent, and `initFunction` binds it there as
	 * a function declaration, so `TabGroupSplitView` becomes callable by name. Arguments are
	 * ignored.
	 */
	private static Object runScript(views_TabGroupSplit function, Context cx, Scriptable sourceScope, Scriptable thisScope, Object[] args)
	{

		ScriptRuntime.initScript(function, thisScope, cx, sourceScope, false);
		views_TabGroupSplit child = new views_TabGroupSplit(sourceScope, cx, 1);
		child.scriptRoot = function;
		OptRuntime.initFunction(child, 1, sourceScope, cx);
		return Undefined.instance;
	}

	/**
	 * Produces the top-level script used by `main` and `exec`. `initScriptFunction` is not called,
	 * so no parent scope or prototype is set here.
	 */
	public views_TabGroupSplit()
	{

		functionId = 0;
	}

	/**
	 * Every id, including out-of-range ones that fall to `default`, ends in `initScriptFunction`
	 * with `parentScope`. This fixes the scope in which the function later resolves free names, so
	 * the scope passed here decides what `myController` and `windows` mean when it runs.
	 */
	public views_TabGroupSplit(Scriptable parentScope, Context cx, int fnId)
	{

		functionId = fnId;
		switch (fnId) {
			default:
				init1(cx, parentScope);
				break;

			case 1:
				init1(cx, parentScope);
				break;

			case 2:
				init2(cx, parentScope);
				break;

			case 3:
				init3(cx, parentScope);
				break;

			case 4:
				init4(cx, parentScope);
				break;

			case 5:
				init5(cx, parentScope);
				break;

			case 6:
				init6(cx, parentScope);
				break;

			case 7:
				init7(cx, parentScope);
				break;

			case 8:
				init8(cx, parentScope);
				break;
		}
	}

	/**
	 * The `init` methods have identical bodies; the separate entry points only mirror the ids in
	 * the switch above.
	 */
	private final void init1(Context cx, Scriptable scope)
	{

		this.initScriptFunction(cx, scope);
	}

	private final void init2(Context cx, Scriptable scope)
	{

		this.initScriptFunction(cx, scope);
	}

	private final void init3(Context cx, Scriptable scope)
	{

		this.initScriptFunction(cx, scope);
	}

	private final void init4(Context cx, Scriptable scope)
	{

		this.initScriptFunction(cx, scope);
	}

	private final void init5(Context cx, Scriptable scope)
	{

		this.initScriptFunction(cx, scope);
	}

	private final void init6(Context cx, Scriptable scope)
	{

		this.initScriptFunction(cx, scope);
	}

	private final void init7(Context cx, Scriptable scope)
	{

		this.initScriptFunction(cx, scope);
	}

	private final void init8(Context cx, Scriptable scope)
	{

		this.initScriptFunction(cx, scope);
	}

	public static void main(String args[])
	{

		// Hands a fresh top-level script instance and the command-line arguments to the Titanium
		// runner.
		TiScriptRunner.main(new views_TabGroupSplit(), args);
	}

	/**
	 * Constructor body (id 1). The activation holds the parameter `myController` and the variable
	 * `me`. Entering and exiting are paired in `finally`, so the activation is popped even when a
	 * call throws.
	 */
	private static Object tabGroupSplitView(views_TabGroupSplit function, Context cx, Scriptable sourceScope, Scriptable thisScope, Object[] args)
	{

		Scriptable ctorScope = function.getParentScope();
		Scriptable activation = ScriptRuntime.createFunctionActivation(function, ctorScope, args);
		ScriptRuntime.enterActivationFunction(cx, activation);
		try {
			Object nameRef;
			nameRef = ScriptRuntime.bind(cx, activation, "me");
			// Sets `me` to the new object, making it reachable by name from nested functions.
			ScriptRuntime.setName((Scriptable) nameRef, thisScope, cx, activation, "me");
			// `load` and `open` are new function objects per constructed instance. Their parent is
			// this activation, which lets `load` resolve `myController` later.
			views_TabGroupSplit child = new views_TabGroupSplit(activation, cx, 2);
			child.scriptRoot = function.scriptRoot;
			ScriptRuntime.setObjectProp(thisScope, "load", child, cx);
			child = new views_TabGroupSplit(activation, cx, 8);
			child.scriptRoot = function.scriptRoot;
			ScriptRuntime.setObjectProp(thisScope, "open", child, cx);
			return Undefined.instance;
		}
		finally {
			ScriptRuntime.exitActivationFunction(cx);
		}
	}

	/**
	 * Body of `load` (id 2). `thisScope` is the object it is called on. Every result is stored on
	 * that object (`tabGroupSplit`, `tab1`–`tab5`) or in this activation (`windows`,
	 * `commuteWindow`). The activation stays reachable after return because the focus handlers use
	 * it as their parent scope.
	 */
	private static Object createTabs(views_TabGroupSplit function, Context cx, Scriptable sourceScope, Scriptable thisScope, Object[] args)
	{

		Scriptable ctorScope = function.getParentScope();
		Scriptable activation = ScriptRuntime.createFunctionActivation(function, ctorScope, args);
		ScriptRuntime.enterActivationFunction(cx, activation);
		try {
			Object nameRef;
			nameRef = ScriptRuntime.emptyArgs;
			// `Titanium.UI.createTabGroup()` is called with no arguments; each call of `load`
			// replaces any earlier group on this object.
			ScriptRuntime.setObjectProp(thisScope, "tabGroupSplit", OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createTabGroup", cx, activation), cx);
			nameRef = ScriptRuntime.bind(cx, activation, "windows");
			// `myController` is not local here; it is found in the constructor's activation
			// through the parent-scope chain. Each element of the returned array is used through
			// its `tiWindow` property for tabs and through its own `load` method in the focus
			// handlers.
			ScriptRuntime.setName((Scriptable) nameRef, OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "myController"), "getAllWindows", cx, activation), cx, activation, "windows");
			// `tab1`: icon path is `Ti.App.SOURCE_PATH` concatenated with the file name via
			// `ScriptRuntime.add`; window is `windows[0].tiWindow`; `index` is 0. The all-zero int
			// array marks each literal entry as a plain value rather than a getter or setter.
			ScriptRuntime.setObjectProp(thisScope, "tab1", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createTab", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
			"icon", "title", "window", "index"
		}, new Object[] {
			ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "SOURCE_PATH", cx, activation), "wheel_off.png"),
			"Home",
			ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "windows"), OptRuntime.zeroObj, cx, activation), "tiWindow", cx, activation),
			OptRuntime.zeroObj
		}, new int[] {
			0, 0, 0, 0
		}, cx, activation), cx, activation), cx);
			// The commute tab does not use an element's window directly. It gets its own window
			// with the navigation bar hidden, and that window wraps `windows[1].tiWindow`.
			nameRef = ScriptRuntime.bind(cx, activation, "commuteWindow");
			ScriptRuntime.setName((Scriptable) nameRef, OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createWindow", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
			"navBarHidden"
		}, new Object[] {
			Boolean.TRUE
		}, new int[] {
			0
		}, cx, activation), cx, activation), cx, activation, "commuteWindow");
			// `windows[1].tiWindow.open()` runs before that window is added into `commuteWindow`
			// on the next line.
			OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "windows"), OptRuntime.oneObj, cx, activation), "tiWindow", cx, activation), "open", cx, activation);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "commuteWindow"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "windows"), OptRuntime.oneObj, cx, activation), "tiWindow", cx, activation), cx, activation);
			// `tab2` shows `commuteWindow` and has `index` 1.
			ScriptRuntime.setObjectProp(thisScope, "tab2", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createTab", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
			"icon", "title", "window", "index"
		}, new Object[] {
			ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "SOURCE_PATH", cx, activation), "commute_off.png"),
			"Commutes", ScriptRuntime.name(cx, activation, "commuteWindow"), OptRuntime.oneObj
		}, new int[] {
			0, 0, 0, 0
		}, cx, activation), cx, activation), cx);
			// `tab3` takes `windows[2].tiWindow` with `index` 2.
			ScriptRuntime.setObjectProp(thisScope, "tab3", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createTab", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
			"icon", "title", "window", "index"
		}, new Object[] {
			ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "SOURCE_PATH", cx, activation), "services_off.png"),
			"Services",
			ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "windows"), two, cx, activation), "tiWindow", cx, activation),
			two
		}, new int[] {
			0, 0, 0, 0
		}, cx, activation), cx, activation), cx);
			// Same shape as `tab3`. The array element supplying the window and the `index`
			// property are separate constants, so changing one leaves the other as it is.
			ScriptRuntime.setObjectProp(thisScope, "tab4", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createTab", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
			"icon", "title", "window", "index"
		}, new Object[] {
			ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "SOURCE_PATH", cx, activation), "report_off.png"),
			"Report",
			ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "windows"), four, cx, activation), "tiWindow", cx, activation),
			three
		}, new int[] {
			0, 0, 0, 0
		}, cx, activation), cx, activation), cx);
			// `tab5` also names its window element and its `index` independently. The matching
			// focus handler loads the same element this tab shows.
			ScriptRuntime.setObjectProp(thisScope, "tab5", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createTab", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
			"icon", "title", "window", "index"
		}, new Object[] {
			ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "SOURCE_PATH", cx, activation), "profile_off.png"),
			"Profile",
			ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "windows"), three, cx, activation), "tiWindow", cx, activation),
			four
		}, new int[] {
			0, 0, 0, 0
		}, cx, activation), cx, activation), cx);
			// Tabs are passed to `addTab` in the order `tab1` to `tab5`, each read back from this
			// object rather than from a local.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisScope, "tabGroupSplit", cx), "addTab", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisScope, "tab1", cx), cx, activation);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisScope, "tabGroupSplit", cx), "addTab", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisScope, "tab2", cx), cx, activation);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisScope, "tabGroupSplit", cx), "addTab", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisScope, "tab3", cx), cx, activation);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisScope, "tabGroupSplit", cx), "addTab", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisScope, "tab4", cx), cx, activation);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisScope, "tabGroupSplit", cx), "addTab", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisScope, "tab5", cx), cx, activation);
			// `getPropFunctionAndThis` leaves the receiver in the context's last-stored slot. It
			// must be read with `lastStoredScriptable` immediately, before any other property
			// lookup overwrites it.
			Callable t1AddEventFunction = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisScope, "tab1", cx), "addEventListener", cx, activation);
			Scriptable t1Obj = ScriptRuntime.lastStoredScriptable(cx);
			// Each focus handler (ids 3–7) is created with this activation as parent, so it
			// resolves `windows` from this call of `load`.
			views_TabGroupSplit child = new views_TabGroupSplit(activation, cx, 3);
			child.scriptRoot = function.scriptRoot;
			OptRuntime.call2(t1AddEventFunction, t1Obj, "focus", child, cx, activation);
			Callable t2AddEventFunction = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisScope, "tab2", cx), "addEventListener", cx, activation);
			Scriptable t2Obj = ScriptRuntime.lastStoredScriptable(cx);
			child = new views_TabGroupSplit(activation, cx, 4);
			child.scriptRoot = function.scriptRoot;
			OptRuntime.call2(t2AddEventFunction, t2Obj, "focus", child, cx, activation);
			Callable t3AddEventFunction = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisScope, "tab3", cx), "addEventListener", cx, activation);
			Scriptable t3Obj = ScriptRuntime.lastStoredScriptable(cx);
			child = new views_TabGroupSplit(activation, cx, 5);
			child.scriptRoot = function.scriptRoot;
			OptRuntime.call2(t3AddEventFunction, t3Obj, "focus", child, cx, activation);
			Callable t4AddEventFunction = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisScope, "tab4", cx), "addEventListener", cx, activation);
			Scriptable t4Obj = ScriptRuntime.lastStoredScriptable(cx);
			child = new views_TabGroupSplit(activation, cx, 6);
			child.scriptRoot = function.scriptRoot;
			OptRuntime.call2(t4AddEventFunction, t4Obj, "focus", child, cx, activation);
			Callable t5AddEventFunction = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisScope, "tab5", cx), "addEventListener", cx, activation);
			Scriptable t5Obj = ScriptRuntime.lastStoredScriptable(cx);
			child = new views_TabGroupSplit(activation, cx, 7);
			child.scriptRoot = function.scriptRoot;
			OptRuntime.call2(t5AddEventFunction, t5Obj, "focus", child, cx, activation);
			return Undefined.instance;
		}
		finally {
			ScriptRuntime.exitActivationFunction(cx);
		}
	}

	/**
	 * Focus handler for `tab1`. Missing arguments are padded, so `e` becomes undefined rather than
	 * the read failing on a short array. The handler stores the event's `tab` in
	 * `Ti.App.ACTIVETAB`, then calls `load` on `windows[0]` itself, not on its `tiWindow`.
	 */
	private static Object focusTab1(views_TabGroupSplit function, Context cx, Scriptable sourceScope, Scriptable thisScope, Object[] args)
	{

		Scriptable ctorScope = function.getParentScope();
		if (args.length < 1) {
			args = ScriptRuntime.padArguments(args, 1);
		}
		Object e = args[0];
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, ctorScope, "Ti"), "App", cx, ctorScope), "ACTIVETAB", ScriptRuntime.getObjectProp(e, "tab", cx, ctorScope), cx);
		// Names are resolved from `ctorScope`, the handler's parent: first `load`'s activation,
		// then the constructor's, then the global scope.
		OptRuntime.callProp0(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, ctorScope, "windows"), OptRuntime.zeroObj, cx, ctorScope), "load", cx, ctorScope);
		return Undefined.instance;
	}

	/**
	 * Same as `focusTab1`, but loads `windows[1]`, the element wrapped by `commuteWindow`.
	 */
	private static Object focusTab2(views_TabGroupSplit function, Context cx, Scriptable sourceScope, Scriptable thisScope, Object[] args)
	{

		Scriptable ctorScope = function.getParentScope();
		if (args.length < 1) {
			args = ScriptRuntime.padArguments(args, 1);
		}
		Object e = args[0];
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, ctorScope, "Ti"), "App", cx, ctorScope), "ACTIVETAB", ScriptRuntime.getObjectProp(e, "tab", cx, ctorScope), cx);
		OptRuntime.callProp0(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, ctorScope, "windows"), OptRuntime.oneObj, cx, ctorScope), "load", cx, ctorScope);
		return Undefined.instance;
	}

	/**
	 * Same as `focusTab1`, but loads `windows[2]`.
	 */
	private static Object focusTab3(views_TabGroupSplit function, Context cx, Scriptable sourceScope, Scriptable thisScope, Object[] args)
	{

		Scriptable ctorScope = function.getParentScope();
		if (args.length < 1) {
			args = ScriptRuntime.padArguments(args, 1);
		}
		Object e = args[0];
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, ctorScope, "Ti"), "App", cx, ctorScope), "ACTIVETAB", ScriptRuntime.getObjectProp(e, "tab", cx, ctorScope), cx);
		OptRuntime.callProp0(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, ctorScope, "windows"), two, cx, ctorScope), "load", cx, ctorScope);
		return Undefined.instance;
	}

	/**
	 * Same as `focusTab1`, but loads `windows[4]`, the element whose `tiWindow` `tab4` shows.
	 */
	private static Object focusTab4(views_TabGroupSplit function, Context cx, Scriptable sourceScope, Scriptable thisScope, Object[] args)
	{

		Scriptable ctorScope = function.getParentScope();
		if (args.length < 1) {
			args = ScriptRuntime.padArguments(args, 1);
		}
		Object e = args[0];
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, ctorScope, "Ti"), "App", cx, ctorScope), "ACTIVETAB", ScriptRuntime.getObjectProp(e, "tab", cx, ctorScope), cx);
		OptRuntime.callProp0(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, ctorScope, "windows"), four, cx, ctorScope), "load", cx, ctorScope);
		return Undefined.instance;
	}

	/**
	 * Same as `focusTab1`, but loads `windows[3]`, the element whose `tiWindow` `tab5` shows.
	 */
	private static Object focusTab5(views_TabGroupSplit function, Context cx, Scriptable sourceScope, Scriptable thisScope, Object[] args)
	{

		Scriptable ctorScope = function.getParentScope();
		if (args.length < 1) {
			args = ScriptRuntime.padArguments(args, 1);
		}
		Object e = args[0];
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, ctorScope, "Ti"), "App", cx, ctorScope), "ACTIVETAB", ScriptRuntime.getObjectProp(e, "tab", cx, ctorScope), cx);
		OptRuntime.callProp0(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, ctorScope, "windows"), three, cx, ctorScope), "load", cx, ctorScope);
		return Undefined.instance;
	}

	/**
	 * Body of `open` (id 8). `this.load()` must run first, because it creates `tabGroupSplit`.
	 * Calling `open` again therefore builds a new group, new tabs and new listeners before
	 * opening.
	 */
	private static Object openTabs(views_TabGroupSplit function, Context cx, Scriptable sourceScope, Scriptable thisScope, Object[] args)
	{

		Scriptable ctorScope = function.getParentScope();
		OptRuntime.callProp0(thisScope, "load", cx, ctorScope);
		OptRuntime.callProp0(ScriptRuntime.getObjectProp(thisScope, "tabGroupSplit", cx), "open", cx, ctorScope);
		return Undefined.instance;
	}

	@Override
	public final Object call(Context cx, Scriptable sourceScope, Scriptable thisScope, Object[] args)
	{

		// Without an active top call, `doTopCall` sets one up and calls back into this method. The
		// second pass then reaches the switch.
		if (!ScriptRuntime.hasTopCall(cx)) {
			return ScriptRuntime.doTopCall(this, cx, sourceScope, thisScope, args);
		}
		// `default` also covers id 0, the top-level script; ids 1–8 map one-to-one onto the bodies
		// above.
		switch (functionId) {
			default:
				return runScript(this, cx, sourceScope, thisScope, args);

			case 1:
				return tabGroupSplitView(this, cx, sourceScope, thisScope, args);

			case 2:
				return createTabs(this, cx, sourceScope, thisScope, args);

			case 3:
				return focusTab1(this, cx, sourceScope, thisScope, args);

			case 4:
				return focusTab2(this, cx, sourceScope, thisScope, args);

			case 5:
				return focusTab3(this, cx, sourceScope, thisScope, args);

			case 6:
				return focusTab4(this, cx, sourceScope, thisScope, args);

			case 7:
				return focusTab5(this, cx, sourceScope, thisScope, args);

			case 8:
				return openTabs(this, cx, sourceScope, thisScope, args);
		}
	}

	@Override
	public final Object exec(Context cx, Scriptable scope)
	{

		// Runs the top-level script with `scope` as both source and `this`. The arguments are
		// null, which `runScript` never reads.
		return call(cx, scope, scope, null);
	}

	@Override
	public String getFunctionName()
	{

		// Only id 1 has a name; the other functions are anonymous.
		switch (functionId) {
			case 0:
				return "";

			case 1:
				return "TabGroupSplitView";

			case 2:
				return "";

			case 3:
				return "";

			case 4:
				return "";

			case 5:
				return "";

			case 6:
				return "";

			case 7:
				return "";

			case 8:
				return "";
		}
		return "";
	}

	@Override
	public int getLanguageVersion()
	{

		return 0;
	}

	@Override
	public int getParamAndVarCount()
	{

		// Slot counts must agree with `getParamCount` and `getParamOrVarName`. Id 1 holds
		// `myController` and `me`, id 2 holds `windows` and `commuteWindow`, handlers hold `e`,
		// and id 8 holds nothing.
		switch (functionId) {
			case 0:
				return 1;

			case 1:
				return 2;

			case 2:
				return 2;

			case 3:
				return 1;

			case 4:
				return 1;

			case 5:
				return 1;

			case 6:
				return 1;

			case 7:
				return 1;

			case 8:
				return 0;
		}
		return 1;
	}

	@Override
	public int getParamCount()
	{

		// Id 1 takes `myController` and each handler takes `e`. Ids 2 and 8 take no parameters, so
		// id 2's two names are plain variables.
		switch (functionId) {
			case 0:
				return 0;

			case 1:
				return 1;

			case 2:
				return 0;

			case 3:
				return 1;

			case 4:
				return 1;

			case 5:
				return 1;

			case 6:
				return 1;

			case 7:
				return 1;

			case 8:
				return 0;
		}
		return 0;
	}

	@Override
	public boolean getParamOrVarConst(int index)
	{

		// No parameter or variable is constant in any function.
		switch (functionId) {
			default:
				return false;

			case 1:
				switch (index) {
					default:
						return false;
				}

			case 2:
				switch (index) {
					default:
						return false;
				}
		}
	}

	@Override
	public String getParamOrVarName(int index)
	{

		// For ids 1 and 2, index 0 falls to `default` and returns the parameter or first variable,
		// and index 1 returns the second. Id 8 has no names and returns null.
		switch (functionId) {
			case 0:
				return "TabGroupSplitView";

			case 1:
				switch (index) {
					default:
						return "myController";

					case 1:
						return "me";
				}

			case 2:
				switch (index) {
					default:
						return "windows";

					case 1:
						return "commuteWindow";
				}

			case 3:
				return "e";

			case 4:
				return "e";

			case 5:
				return "e";

			case 6:
				return "e";

			case 7:
				return "e";

			case 8:
				return null;
		}
		return "TabGroupSplitView";
	}
}
