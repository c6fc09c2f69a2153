/*
 * Builds a tab-group screen for a Titanium app as a set of JavaScript functions run by Rhino.
 * Every function in the set is an instance of one NativeFunction class, and its id picks the body
 * that call() runs. Running the script (id 0) defines a global TabGroupView(myController); calling
 * it on an object stores that object as me and attaches load (id 2) and open (id 9). load asks the
 * controller for its windows, builds the group with five tabs and registers focus handlers (ids 3
 * to 8), while open runs load and then opens the group. Nested functions find shared names such as
 * myController and windows through the scope chain of the activation they were created in.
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

/**
 * One class serves the script and all nine nested functions; instances differ by id, by the scope
 * given at creation and by scriptFn.
 */
public class views_TabGroup extends NativeFunction implements Script
{

/**
 * Selects the body run by call() and the metadata the getters return: 0 is the script, 1
 * TabGroupView, 2 load, 3 the tab-group focus handler, 4 to 8 the per-tab focus handlers, and 9
 * open.
 */
private int id;

// the top-level script function, shared by all nested functions
private views_TabGroup scriptFn;

/**
 * Creates the script object itself with id 0 and no scope; call() later receives a scope and runs
 * scriptInit for it.
 */
public views_TabGroup()
{
	this.id = 0;
}

/**
 * Creates a nested function with the given id and makes scope its parent scope, which the body
 * reads back through getParentScope to resolve names. For example, load is built with
 * TabGroupView's activation as scope, so myController inside load resolves to TabGroupView's
 * argument.
 */
public views_TabGroup(Scriptable scope, Context cx, int id)
{
	this.id = id;
	// Every branch, the default included, ends in the same initScriptFunction call through its
	// initFnN method.
	switch (id) {
	case 1:
		initFn1(cx, scope);
		break;
	case 2:
		initFn2(cx, scope);
		break;
	case 3:
		initFn3(cx, scope);
		break;
	case 4:
		initFn4(cx, scope);
		break;
	case 5:
		initFn5(cx, scope);
		break;
	case 6:
		initFn6(cx, scope);
		break;
	case 7:
		initFn7(cx, scope);
		break;
	case 8:
		initFn8(cx, scope);
		break;
	case 9:
		initFn9(cx, scope);
		break;
	// An id outside 1 to 9 is still initialised as a function, but call() then falls through to
	// scriptInit for it.
	default:
		initFn1(cx, scope);
		break;
	}
}

/**
 * initScriptFunction records scope as the parent scope and sets the function's prototype from that
 * scope; each initFnN does exactly this.
 */
private final void initFn1(Context cx, Scriptable scope)
{
	initScriptFunction(cx, scope);
}

/**
 * Body of TabGroupView (id 1), with one parameter, myController, and one declared variable, me. It
 * returns undefined; its effect is the two methods it puts on thisObj.
 */
private static Object tabGroupViewFn(views_TabGroup self, Context $cx, Scriptable $parent, Scriptable thisObj, Object[] $args)
{
	// The parent scope here is the script scope given in scriptInit, so the new activation chains
	// to globals such as Ti and Titanium.
	Scriptable $me = self.getParentScope();
	// Start activation of JavaScript function...
	$parent = ScriptRuntime.createFunctionActivation(self, $me, $args);
	// Makes the activation current for the context; the finally block pairs this with
	// exitActivationFunction, so the context is restored even when a JavaScript error propagates.
	ScriptRuntime.enterActivationFunction($cx, $parent);

	try {

		// bind finds the declared variable me in the activation, so the assignment stays local to
		// this call instead of creating a global.
		ScriptRuntime.setName(ScriptRuntime.bind($cx, $parent, "me"), thisObj, $cx, $parent, "me");

		// load is created with this call's activation as its scope, so each TabGroupView call gets
		// its own load whose lookups of myController and me see that call's values.
		views_TabGroup loadFunction = new views_TabGroup($parent, $cx, 2);
		// Each nested function copies scriptFn from its creator, so all of them share the value
		// set in scriptInit.
		loadFunction.scriptFn = self.scriptFn;

		// open later finds load on the object by this property name.
		ScriptRuntime.setObjectProp((Object)thisObj, "load", loadFunction, $cx);

		// open (id 9) gets the same activation scope as load.
		views_TabGroup openFunction = new views_TabGroup($parent, $cx, 9);
		openFunction.scriptFn = self.scriptFn;

		ScriptRuntime.setObjectProp((Object)thisObj, "open", openFunction, $cx);

		return Undefined.instance;
	} finally {
		ScriptRuntime.exitActivationFunction($cx);
	}
}

private final void initFn2(Context cx, Scriptable scope)
{
	initScriptFunction(cx, scope);
}
/**
 * Boxed 2 serves as both a windows key and a tab index; indices 0 and 1 use OptRuntime's shared
 * zeroObj and oneObj instead.
 */
private static Integer idx2 = new Integer(2);

private final void initFn3(Context cx, Scriptable scope)
{
	initScriptFunction(cx, scope);
}
/**
 * idx3 is the key for windows[3] and also tab4's index; idx4 is only tab5's index.
 */
private static Integer idx3 = new Integer(3);
private static Integer idx4 = new Integer(4);

/**
 * Body of load (id 2): no parameters and one declared variable, windows, held in its own
 * activation. The handlers it creates are scoped to that activation, which is how they reach
 * windows later. It writes tabGroup, tab1 to tab5 and win4 onto thisObj, so a second run
 * overwrites those properties with the results of fresh calls.
 */
private static Object createTabsFn(views_TabGroup self, Context $cx, Scriptable $parent, Scriptable thisObj, Object[] $args)
{
	// The parent scope is TabGroupView's activation, where myController lives.
	Scriptable $me = self.getParentScope();
	// Start activation of JavaScript function...
	$parent = ScriptRuntime.createFunctionActivation(self, $me, $args);
	ScriptRuntime.enterActivationFunction($cx, $parent);

	try {

		// getPropFunctionAndThis stores the receiver (Titanium.UI) and lastStoredScriptable reads
		// it back as the call's this; the two must stay adjacent, since another lookup in between
		// would replace the stored receiver.
		ScriptRuntime.setObjectProp((Object)thisObj, "tabGroup", OptRuntime.call1(
		ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, $parent, "Titanium"), "UI", $cx, $parent), "createTabGroup", $cx, $parent), ScriptRuntime.lastStoredScriptable($cx), ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], $cx, $parent), $cx, $parent), $cx);

		// getObjectPropNoWarn reads Ti.App.PLATFORM_ANDROID without a missing-property warning;
		// when it is unset the value is undefined, toBoolean gives false and the block is skipped.
		if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, $parent, "Ti"), "App", $cx, $parent), "PLATFORM_ANDROID", $cx))) {

			// The tab-group focus handler (id 3) is created and registered only on this branch.
			views_TabGroup tabChangeHandler = new views_TabGroup($parent, $cx, 3);
			tabChangeHandler.scriptFn = self.scriptFn;

			OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "tabGroup", $cx), "addEventListener", $cx, $parent), ScriptRuntime.lastStoredScriptable($cx),
				"focus", tabChangeHandler, $cx, $parent);

		}

		// myController resolves through the scope chain to TabGroupView's argument. The tabs below
		// read windows[0] to windows[3] and their tiWindow and load properties, so the result must
		// provide those four elements.
		ScriptRuntime.setName(ScriptRuntime.bind($cx, $parent, "windows"), OptRuntime.callProp0(ScriptRuntime.name($cx, $parent, "myController"), "getAllWindows", $cx, $parent), $cx, $parent, "windows");

		ScriptRuntime.setObjectProp((Object)thisObj, "tab1", OptRuntime.call1(
		ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, $parent, "Titanium"), "UI", $cx, $parent), "createTab", $cx, $parent), ScriptRuntime.lastStoredScriptable($cx), ScriptRuntime.newObjectLiteral(new Object[] {
			"icon",
			"title",
			"window",
			"index"
		}, new Object[] {
				ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(
ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, $parent, "Ti"), "App", $cx, $parent), "SOURCE_PATH", $cx, $parent), "wheel_off"),
ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, $parent, "Ti"), "App", $cx, $parent), "IMAGE_NAME_ADD", $cx, $parent), $cx), ".png"), 
				"Home", 
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name($cx, $parent, "windows"), OptRuntime.zeroObj, $cx, $parent), "tiWindow", $cx, $parent), 
				OptRuntime.zeroObj
		}, new int[] {
			0,
			0,
			0,
			0
		}, $cx, $parent), $cx, $parent), $cx);

		// The second tab takes windows[1] and index 1.
		ScriptRuntime.setObjectProp((Object)thisObj, "tab2", OptRuntime.call1(
		ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, $parent, "Titanium"), "UI", $cx, $parent), "createTab", $cx, $parent), ScriptRuntime.lastStoredScriptable($cx), ScriptRuntime.newObjectLiteral(new Object[] {
			"icon",
			"title",
			"window",
			"index"
		}, new Object[] {
				ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(
ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, $parent, "Ti"), "App", $cx, $parent), "SOURCE_PATH", $cx, $parent), "commute_off"),
ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, $parent, "Ti"), "App", $cx, $parent), "IMAGE_NAME_ADD", $cx, $parent), $cx), ".png"), 
				"Commutes", 
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name($cx, $parent, "windows"),
OptRuntime.oneObj, $cx, $parent), "tiWindow", $cx, $parent), 
OptRuntime.oneObj
		}, new int[] {
			0,
			0,
			0,
			0
		}, $cx, $parent), $cx, $parent), $cx);

		// The third tab uses the boxed 2 for both its windows element and its index.
		ScriptRuntime.setObjectProp((Object)thisObj, "tab3", OptRuntime.call1(
		ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, $parent, "Titanium"), "UI", $cx, $parent), "createTab", $cx, $parent), ScriptRuntime.lastStoredScriptable($cx), ScriptRuntime.newObjectLiteral(new Object[] {
			"icon",
			"title",
			"window",
			"index"
		}, new Object[] {
				ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(
ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, $parent, "Ti"), "App", $cx, $parent), "SOURCE_PATH", $cx, $parent), "services_off"),
ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, $parent, "Ti"), "App", $cx, $parent), "IMAGE_NAME_ADD", $cx, $parent), $cx), ".png"), 
				"Services", 
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name($cx, $parent, "windows"),
idx2, $cx, $parent), "tiWindow", $cx, $parent), 
idx2
		}, new int[] {
			0,
			0,
			0,
			0
		}, $cx, $parent), $cx, $parent), $cx);

		// Builds the fourth tab's window here instead of taking it from windows. url is
		// SOURCE_PATH + "/views/accident/accident.js" and backgroundImage is SOURCE_PATH +
		// "background_screen.png", each joined with no separator added.
		ScriptRuntime.setObjectProp((Object)thisObj, "win4", OptRuntime.call1(
		ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, $parent, "Titanium"), "UI", $cx, $parent), "createWindow", $cx, $parent), ScriptRuntime.lastStoredScriptable($cx), ScriptRuntime.newObjectLiteral(new Object[] {
			"barColor",
			"title",
			"url",
			"backgroundImage"
		}, new Object[] {
				"#000", "Accident Report", 
				ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, $parent, "Ti"), "App", $cx, $parent), "SOURCE_PATH", $cx, $parent), "/views/accident/accident.js"), 
				ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, $parent, "Ti"), "App", $cx, $parent), "SOURCE_PATH", $cx, $parent), "background_screen.png")
		}, new int[] {
			0,
			0,
			0,
			0
		}, $cx, $parent), $cx, $parent), $cx);

		// Reads win4 back from thisObj, so win4 must be stored before this line; the tab's index
		// is 3.
		ScriptRuntime.setObjectProp((Object)thisObj, "tab4", OptRuntime.call1(
		ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, $parent, "Titanium"), "UI", $cx, $parent), "createTab", $cx, $parent), ScriptRuntime.lastStoredScriptable($cx), ScriptRuntime.newObjectLiteral(new Object[] {
			"icon",
			"title",
			"window",
			"index"
		}, new Object[] {
				ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(
ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, $parent, "Ti"), "App", $cx, $parent), "SOURCE_PATH", $cx, $parent), "report_off"),
ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, $parent, "Ti"), "App", $cx, $parent), "IMAGE_NAME_ADD", $cx, $parent), $cx), ".png"), 
				"Report", 
ScriptRuntime.getObjectProp(thisObj, "win4", $cx), 
idx3
		}, new int[] {
			0,
			0,
			0,
			0
		}, $cx, $parent), $cx, $parent), $cx);

		// The fifth tab takes windows[3].tiWindow and is given index 4.
		ScriptRuntime.setObjectProp((Object)thisObj, "tab5", OptRuntime.call1(
		ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, $parent, "Titanium"), "UI", $cx, $parent), "createTab", $cx, $parent), ScriptRuntime.lastStoredScriptable($cx), ScriptRuntime.newObjectLiteral(new Object[] {
			"icon",
			"title",
			"window",
			"index"
		}, new Object[] {
				ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(
ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, $parent, "Ti"), "App", $cx, $parent), "SOURCE_PATH", $cx, $parent), "profile_off"),
ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, $parent, "Ti"), "App", $cx, $parent), "IMAGE_NAME_ADD", $cx, $parent), $cx), ".png"), 
				"Profile", 
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name($cx, $parent, "windows"),
idx3, $cx, $parent), "tiWindow", $cx, $parent), 
idx4
		}, new int[] {
			0,
			0,
			0,
			0
		}, $cx, $parent), $cx, $parent), $cx);

		// Tabs are added in order tab1 to tab5; each call re-reads tabGroup from thisObj, so it
		// must already be set.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "tabGroup", $cx), "addTab", $cx, $parent), ScriptRuntime.lastStoredScriptable($cx),
			ScriptRuntime.getObjectProp(thisObj, "tab1", $cx), $cx, $parent);

		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "tabGroup", $cx), "addTab", $cx, $parent), ScriptRuntime.lastStoredScriptable($cx),
			ScriptRuntime.getObjectProp(thisObj, "tab2", $cx), $cx, $parent);

		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "tabGroup", $cx), "addTab", $cx, $parent), ScriptRuntime.lastStoredScriptable($cx),
			ScriptRuntime.getObjectProp(thisObj, "tab3", $cx), $cx, $parent);

		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "tabGroup", $cx), "addTab", $cx, $parent), ScriptRuntime.lastStoredScriptable($cx),
			ScriptRuntime.getObjectProp(thisObj, "tab4", $cx), $cx, $parent);

		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "tabGroup", $cx), "addTab", $cx, $parent), ScriptRuntime.lastStoredScriptable($cx),
			ScriptRuntime.getObjectProp(thisObj, "tab5", $cx), $cx, $parent);

		// Same platform test as above; on that platform windows[0] to windows[3] each get load()
		// once here, before any tab is focused, while elsewhere only the focus handlers below call
		// load.
		if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, $parent, "Ti"), "App", $cx, $parent), "PLATFORM_ANDROID", $cx))) {

			OptRuntime.callProp0(
			ScriptRuntime.getObjectElem(ScriptRuntime.name($cx, $parent, "windows"),
			OptRuntime.zeroObj, $cx, $parent), "load", $cx, $parent);

			OptRuntime.callProp0(
			ScriptRuntime.getObjectElem(ScriptRuntime.name($cx, $parent, "windows"),
			OptRuntime.oneObj, $cx, $parent), "load", $cx, $parent);

			OptRuntime.callProp0(
			ScriptRuntime.getObjectElem(ScriptRuntime.name($cx, $parent, "windows"),
			idx2, $cx, $parent), "load", $cx, $parent);

			OptRuntime.callProp0(
			ScriptRuntime.getObjectElem(ScriptRuntime.name($cx, $parent, "windows"),
			idx3, $cx, $parent), "load", $cx, $parent);

		}

		// each tab gets its own focus handler
		views_TabGroup homeTabHandler = new views_TabGroup($parent, $cx, 4);
		// Handlers 4 to 8 are scoped to load's activation, so their lookups of windows see the
		// value set above even after load returns.
		homeTabHandler.scriptFn = self.scriptFn;

		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "tab1", $cx), "addEventListener", $cx, $parent), ScriptRuntime.lastStoredScriptable($cx),
			"focus", homeTabHandler, $cx, $parent);

		views_TabGroup commuteTabHandler = new views_TabGroup($parent, $cx, 5);
		commuteTabHandler.scriptFn = self.scriptFn;

		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "tab2", $cx), "addEventListener", $cx, $parent), ScriptRuntime.lastStoredScriptable($cx),
			"focus", commuteTabHandler, $cx, $parent);

		views_TabGroup servicesTabHandler = new views_TabGroup($parent, $cx, 6);
		servicesTabHandler.scriptFn = self.scriptFn;

		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "tab3", $cx), "addEventListener", $cx, $parent), ScriptRuntime.lastStoredScriptable($cx),
			"focus", servicesTabHandler, $cx, $parent);

		views_TabGroup reportTabHandler = new views_TabGroup($parent, $cx, 7);
		reportTabHandler.scriptFn = self.scriptFn;

		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "tab4", $cx), "addEventListener", $cx, $parent), ScriptRuntime.lastStoredScriptable($cx),
			"focus", reportTabHandler, $cx, $parent);

		views_TabGroup profileTabHandler = new views_TabGroup($parent, $cx, 8);
		profileTabHandler.scriptFn = self.scriptFn;

		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "tab5", $cx), "addEventListener", $cx, $parent), ScriptRuntime.lastStoredScriptable($cx),
			"focus", profileTabHandler, $cx, $parent);

		return Undefined.instance;
	} finally {
		ScriptRuntime.exitActivationFunction($cx);
	}
}

/**
 * Tab-group focus handler (id 3). Unlike TabGroupView and load it creates no activation, so event
 * is only a Java local and name lookups go straight to the parent scope. It fires focus on
 * event.tab.window and then blur on event.previousTab.window, each with a new empty object as the
 * event data.
 */
private static Object onTabChange(views_TabGroup self, Context $cx, Scriptable $parent, Scriptable thisObj, Object[] $args)
{
	Scriptable $me = self.getParentScope();
	// padArguments fills a missing first argument with undefined, so a call with no arguments
	// reaches the property reads instead of failing on the array index.
	Object event = ($args.length < 1 ? ScriptRuntime.padArguments($args, 1) : $args)[0];

	OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "tab", $cx, $me), "window", $cx, $me), "fireEvent", $cx, $me), ScriptRuntime.lastStoredScriptable($cx),
		"focus", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], $cx, $me), $cx, $me);

	// Blur is fired after focus, on the window of the tab the group reports as previous.
	OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "previousTab", $cx, $me), "window", $cx, $me), "fireEvent", $cx, $me), ScriptRuntime.lastStoredScriptable($cx),
		"blur", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], $cx, $me), $cx, $me);
	return Undefined.instance;
}

/**
 * Focus handler of tab1 (id 4): records the focused tab as Ti.App.ACTIVETAB, then calls
 * windows[0].load(), where windows is load's variable found through $me.
 */
private static Object onHomeTab(views_TabGroup self, Context $cx, Scriptable $parent, Scriptable thisObj, Object[] $args)
{
	Scriptable $me = self.getParentScope();
	Object e = ($args.length < 1 ? ScriptRuntime.padArguments($args, 1) : $args)[0];
	// ACTIVETAB is a global written by every per-tab handler, so it holds whichever tab was
	// focused last.
	ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, $me, "Ti"), "App", $cx, $me), "ACTIVETAB", ScriptRuntime.getObjectProp(e, "tab", $cx, $me), $cx);

	OptRuntime.callProp0(
	ScriptRuntime.getObjectElem(ScriptRuntime.name($cx, $me, "windows"),
	OptRuntime.zeroObj, $cx, $me), "load", $cx, $me);
	return Undefined.instance;
}

/**
 * Focus handler of tab2 (id 5): the same steps with windows[1].
 */
private static Object onCommuteTab(views_TabGroup self, Context $cx, Scriptable $parent, Scriptable thisObj, Object[] $args)
{
	Scriptable $me = self.getParentScope();
	Object e = ($args.length < 1 ? ScriptRuntime.padArguments($args, 1) : $args)[0];
	ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, $me, "Ti"), "App", $cx, $me), "ACTIVETAB", ScriptRuntime.getObjectProp(e, "tab", $cx, $me), $cx);
	OptRuntime.callProp0(
	ScriptRuntime.getObjectElem(ScriptRuntime.name($cx, $me, "windows"),
	OptRuntime.oneObj, $cx, $me), "load", $cx, $me);
	return Undefined.instance;
}

/**
 * Focus handler of tab3 (id 6): the same steps with windows[2].
 */
private static Object onServicesTab(views_TabGroup self, Context $cx, Scriptable $parent, Scriptable thisObj, Object[] $args)
{
	Scriptable $me = self.getParentScope();
	Object e = ($args.length < 1 ? ScriptRuntime.padArguments($args, 1) : $args)[0];
	ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, $me, "Ti"), "App", $cx, $me), "ACTIVETAB", ScriptRuntime.getObjectProp(e, "tab", $cx, $me), $cx);
	OptRuntime.callProp0(
	ScriptRuntime.getObjectElem(ScriptRuntime.name($cx, $me, "windows"),
	idx2, $cx, $me), "load", $cx, $me);
	return Undefined.instance;
}

/**
 * Focus handler of tab4 (id 7): only sets ACTIVETAB and calls no load; its window, win4, is not an
 * element of windows.
 */
private static Object onReportTab(views_TabGroup self, Context $cx, Scriptable $parent, Scriptable thisObj, Object[] $args)
{
	Scriptable $me = self.getParentScope();
	Object e = ($args.length < 1 ? ScriptRuntime.padArguments($args, 1) : $args)[0];
	ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, $me, "Ti"), "App", $cx, $me), "ACTIVETAB", ScriptRuntime.getObjectProp(e, "tab", $cx, $me), $cx);
	return Undefined.instance;
}

/**
 * Focus handler of tab5 (id 8): the same steps with windows[3].
 */
private static Object onProfileTab(views_TabGroup self, Context $cx, Scriptable $parent, Scriptable thisObj, Object[] $args)
{
	Scriptable $me = self.getParentScope();
	Object e = ($args.length < 1 ? ScriptRuntime.padArguments($args, 1) : $args)[0];
	ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, $me, "Ti"), "App", $cx, $me), "ACTIVETAB", ScriptRuntime.getObjectProp(e, "tab", $cx, $me), $cx);
	OptRuntime.callProp0(
	ScriptRuntime.getObjectElem(ScriptRuntime.name($cx, $me, "windows"),
	idx3, $cx, $me), "load", $cx, $me);
	return Undefined.instance;
}

/**
 * Body of open (id 9). The order matters because tabGroup is created by load; each call runs load
 * again and so builds a new tab group before opening it.
 */
private static Object openTabGroupView(views_TabGroup self, Context $cx, Scriptable $parent, Scriptable thisObj, Object[] $args)
{
	Scriptable $me = self.getParentScope();
	// load is looked up on thisObj, so open works only when called on an object that TabGroupView
	// populated.
	OptRuntime.callProp0(
	thisObj, "load", $cx, $me);

	OptRuntime.callProp0(ScriptRuntime.getObjectProp(thisObj, "tabGroup", $cx), "open", $cx, $me);
	return Undefined.instance;
}

/**
 * The top-level script declares the script's names, then defines TabGroupView in scope. tabGroupView keeps
 * self as scriptFn, and every nested function copies that value from its creator.
 */
private static Object scriptInit(views_TabGroup self, Context $cx, Scriptable $scope, Scriptable thisObj, Object[] $inargs)
{
	// Declares the script's top-level names in scope from getParamAndVarCount and
	// getParamOrVarName for id 0, which give one name, TabGroupView.
	ScriptRuntime.initScript(self, thisObj, $cx, $scope, false);
	// Its scope is the script scope, so every activation of TabGroupView chains to the globals.
	views_TabGroup tabGroupView = new views_TabGroup($scope, $cx, 1);
	tabGroupView.scriptFn = self;

	// The property name comes from getFunctionName for id 1, so changing that string changes the
	// global name callers use.
	OptRuntime.initFunction(tabGroupView, 1, $scope, $cx);

	return Undefined.instance;
}

private final void initFn4(Context cx, Scriptable scope)
{
	initScriptFunction(cx, scope);
}

private final void initFn5(Context cx, Scriptable scope)
{
	initScriptFunction(cx, scope);
}

private final void initFn6(Context cx, Scriptable scope)
{
	initScriptFunction(cx, scope);
}

private final void initFn7(Context cx, Scriptable scope)
{
	initScriptFunction(cx, scope);
}

private final void initFn8(Context cx, Scriptable scope)
{
	initScriptFunction(cx, scope);
}

private final void initFn9(Context cx, Scriptable scope)
{
	initScriptFunction(cx, scope);
}

public static void main(String[] args)
{
	// Hands a fresh script instance (id 0) and the command-line arguments to TiScriptRunner.
	TiScriptRunner.main(new views_TabGroup(), args);
}

@Override
public final Object call(Context $cx, Scriptable $scope, Scriptable $thisObj, Object[] $inargs)
{
	// Without an active top-level call, doTopCall sets one up and calls back into this method,
	// which then takes the id dispatch. Ids 1 to 9 map to their bodies; any other id, 0 included,
	// runs scriptInit.
	return
	!ScriptRuntime.hasTopCall($cx) ? ScriptRuntime.doTopCall(this, $cx, $scope, $thisObj, $inargs) : 
	id == 2 ? createTabsFn(this, $cx, $scope, $thisObj, $inargs) : 
	id == 1 ? tabGroupViewFn(this, $cx, $scope, $thisObj, $inargs) : 
	id == 3 ? onTabChange(this, $cx, $scope, $thisObj, $inargs) : 
	id == 4 ? onHomeTab(this, $cx, $scope, $thisObj, $inargs) : 
	id == 5 ? onCommuteTab(this, $cx, $scope, $thisObj, $inargs) : 
	id == 6 ? onServicesTab(this, $cx, $scope, $thisObj, $inargs) : 
	id == 7 ? onReportTab(this, $cx, $scope, $thisObj, $inargs) : 
	id == 8 ? onProfileTab(this, $cx, $scope, $thisObj, $inargs) : 
	id == 9 ? openTabGroupView(this, $cx, $scope, $thisObj, $inargs) : 
	scriptInit(this, $cx, $scope, $thisObj, $inargs);
}

@Override
public final Object exec(Context $cx, Scriptable $scope)
{
	// Runs the script with scope as both scope and this, and with null arguments, which scriptInit
	// does not read.
	return call($cx, $scope, $scope, null);
}

@Override
public String getFunctionName()
{
	// Only id 1 has a name; every other id, the script included, reports an empty one.
	switch (id) {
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
	case 9:
		return "";
	case 1:
		return "TabGroupView";
	default:
		return "";
	}
}

@Override
public int getLanguageVersion()
{
	// 0 is Rhino's default language version.
	return 0;
}

@Override
public int getParamAndVarCount()
{
	// Parameters plus declared variables per id: TabGroupView has myController and me, load has
	// windows, each handler its event argument, open none; the default 1 is the script's single
	// top-level name. These counts match the names in getParamOrVarName.
	switch (id) {
	case 2:
		return 1;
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
		return 1;
	case 9:
		return 0;
	case 1:
		return 2;
	default:
		return 1;
	}
}

@Override
public int getParamCount()
{
	// Parameters only: load and open take none, though load declares windows, and TabGroupView
	// takes just myController, which is index 0 while me is index 1.
	switch (id) {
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
		return 1;
	case 9:
		return 0;
	case 1:
		return 1;
	default:
		return 0;
	}
}

@Override
public boolean getParamOrVarConst(int i)
{
	// No parameter or variable is constant for any id.
	switch (id) {
	case 2:
		return false;
	case 3:
		return false;
	case 4:
		return false;
	case 5:
		return false;
	case 6:
		return false;
	case 7:
		return false;
	case 8:
		return false;
	case 9:
		return false;
	case 1:
		switch (i) {
		case 0:
			return false;
		case 1:
			return false;
		default:
			return false;
		}
	default:
		return false;
	}
}

@Override
public String getParamOrVarName(int i)
{
	// For TabGroupView an index past 1 falls back to myController, open has no names and returns
	// null, and the script (default branch) reports TabGroupView.
	switch (id) {
	case 2:
		return "windows";
	case 3:
		return "event";
	case 4:
		return "e";
	case 5:
		return "e";
	case 6:
		return "e";
	case 7:
		return "e";
	case 8:
		return "e";
	case 9:
		return null;
	case 1:
		switch (i) {
		case 0:
			return "myController";
		case 1:
			return "me";
		default:
			return "myController";
		}
	default:
		return "TabGroupView";
	}
}

}
