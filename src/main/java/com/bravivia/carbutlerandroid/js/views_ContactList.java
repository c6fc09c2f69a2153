/*
 * Defines a contact-list screen for a Titanium app as Rhino functions, where one class stands for
 * the top-level script and four script functions, chosen by the integer id given at construction.
 * Running the script (id 0) defines the ContactListView constructor and then includes
 * ParentWindow.js through Ti.include. The constructor (id 1) builds a modal window, a close button
 * and a ParentWindow helper on the new object, then creates three functions (ids 2–4) that share
 * its activation scope. Those functions close the window on click, delegate load to myParent, and
 * load then open the window.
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

public class views_ContactList extends NativeFunction implements Script
{
	/**
	 * Set to the script instance on the constructor function, and copied from it onto each inner
	 * function.
	 */
	private views_ContactList _dcp;
	private Object [] _re;
	/**
	 * 0 is the top-level script, 1 is ContactListView, 2 to 4 are its inner functions; call and
	 * the metadata getters switch on it.
	 */
	private int _id;

	private void _i1(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private void _i2(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private void _i3(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private void _i4(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	/**
	 * Script-mode instance used by main; it skips initScriptFunction.
	 */
	public views_ContactList()
	{
		_id = 0;
	}

	// id selects which compiled function this instance represents
	public views_ContactList(Scriptable scope, Context cx, int id)
	{
		_id = id;
		// Ids 2–4 pick their own initializer; any other id, including 1, goes to _i1, and all four
		// make the same initScriptFunction call.
		switch (id) {
		case 2:
			_i2(cx, scope);
			break;
		case 3:
			_i3(cx, scope);
			break;
		case 4:
			_i4(cx, scope);
			break;
		default:
			_i1(cx, scope);
			break;
		}
	}

	public static void main(String[] args)
	{
		TiScriptRunner.main(new views_ContactList(), args);
	}

	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Without an active top call on cx, doTopCall wraps this call and comes back into call, so
		// the switch below always runs inside one.
		if (!ScriptRuntime.hasTopCall(cx)) {
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		}
		switch (_id) {
			case 1: return _c_ContactListView_1(this, cx, scope, thisObj, args);
			case 2: return _c_anonymous_2(this, cx, scope, thisObj, args);
			case 3: return _c_anonymous_3(this, cx, scope, thisObj, args);
			case 4: return _c_anonymous_4(this, cx, scope, thisObj, args);
			// Covers id 0 and any unknown id by running the script body.
			default: return _c_script_0(this, cx, scope, thisObj, args);
		}
	}

	public final Object exec(Context cx, Scriptable scope)
	{
		// Runs the body with scope as both scope and this, and no arguments.
		return call(cx, scope, scope, null);
	}

	public String getFunctionName()
	{
		switch (_id) {
			case 1: return "ContactListView";
			case 2: return "";
			case 3: return "";
			case 4: return "";
		}
		return "";
	}

	public int getLanguageVersion()
	{
		return 0;
	}

	public int getParamAndVarCount()
	{
		// Id 1 has one slot, the var me; the script has one, the ContactListView function; the
		// rest have none. The index is ignored.
		switch (_id) {
			case 1: return 1;
			case 2: return 0;
			case 3: return 0;
			case 4: return 0;
		}
		return 1;
	}

	public int getParamCount()
	{
		return 0;
	}

	public boolean getParamOrVarConst(int index)
	{
		return false;
	}

	public String getParamOrVarName(int index)
	{
		switch (_id) {
			case 1: return "me";
			case 2: return null;
			case 3: return null;
			case 4: return null;
		}
		return "ContactListView";
	}

	private static Object _c_script_0(views_ContactList _c_this, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Declares the script's top-level names in scope before the body runs.
		ScriptRuntime.initScript(_c_this, thisObj, cx, scope, false);
		views_ContactList ContactListView = new views_ContactList(scope, cx, 1);
		ContactListView._dcp = _c_this;
		// Type 1 registers the function as a statement, so ContactListView becomes a name in
		// scope.
		OptRuntime.initFunction(ContactListView, 1, scope, cx);
		// The script's result is Ti.include's return value; with SOURCE_PATH "app" the path is
		// "app/views/ParentWindow.js". ParentWindow is only looked up when the constructor runs,
		// after this include.
		return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "SOURCE_PATH", cx, scope), "/views/ParentWindow.js"), cx, scope);
	}

	private static Object _c_ContactListView_1(views_ContactList _c_this, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{

		// The activation's parent is the script scope; inner functions made with jsScope can reach
		// me through it.
		Scriptable jsScope = ScriptRuntime.createFunctionActivation(_c_this, _c_this.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(cx, jsScope);

		try {

			// Saves this as me, because the click handler runs with the button, not the view, as
			// this.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, jsScope, "me"), thisObj, cx, jsScope, "me");
			ScriptRuntime.setObjectProp((Object) thisObj, "tiWindow", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, jsScope, "Ti"), "UI", cx, jsScope), "createWindow", cx, jsScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{ "modal" }, new Object[]{Boolean.TRUE}, new int[]{ 0 }, cx, jsScope), cx, jsScope), cx);
			ScriptRuntime.setObjectProp((Object) thisObj, "title", "All Contacts", cx);
			ScriptRuntime.setObjectProp((Object) thisObj, "views", OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, jsScope), cx);
			// Calls new ParentWindow(this), so ParentWindow must be defined by the time a view is
			// built.
			ScriptRuntime.setObjectProp((Object) thisObj, "myParent", ScriptRuntime.newObject(ScriptRuntime.name(cx, jsScope, "ParentWindow"), cx, jsScope, new Object [] {thisObj}), cx);
			ScriptRuntime.setObjectProp((Object) thisObj, "close", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, jsScope, "Titanium"), "UI", cx, jsScope), "createButton", cx, jsScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{ "title" }, new Object[]{"Close"}, new int[]{ 0 }, cx, jsScope), cx, jsScope), cx);
			// Only off Android is the close button placed as the right nav button.
			if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, jsScope, "Ti"), "App", cx, jsScope), "PLATFORM_ANDROID", cx))) {
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "tiWindow", cx), "setRightNavButton", cx, jsScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisObj, "close", cx), cx, jsScope);
			}
			Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "close", cx), "addEventListener", cx, jsScope);
			// getPropFunctionAndThis stored the close button, which becomes this for
			// addEventListener.
			Scriptable closeButton = ScriptRuntime.lastStoredScriptable(cx);
			views_ContactList clickHandler = new views_ContactList(jsScope, cx, 2);
			clickHandler._dcp = _c_this._dcp;
			OptRuntime.call2(addEventListener, closeButton, "click", clickHandler, cx, jsScope);
			// Gives the window a back-reference to its view object.
			ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "tiWindow", cx), "me", thisObj, cx);
			views_ContactList loadFunction = new views_ContactList(jsScope, cx, 3);
			loadFunction._dcp = _c_this._dcp;
			ScriptRuntime.setObjectProp((Object) thisObj, "load", loadFunction, cx);
			views_ContactList openFunction = new views_ContactList(jsScope, cx, 4);
			openFunction._dcp = _c_this._dcp;
			ScriptRuntime.setObjectProp((Object) thisObj, "open", openFunction, cx);
			// Reached even when a Ti call throws, keeping the context's activation stack balanced.
			return Undefined.instance;

		} finally { ScriptRuntime.exitActivationFunction(cx); }

	}

	private static Object _c_anonymous_2(views_ContactList _c_this, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable jsScope = _c_this.getParentScope();
		// Finds me through the constructor's activation, so it closes the window of the view that
		// registered this handler.
		OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, jsScope, "me"), "tiWindow", cx, jsScope), "close", cx, jsScope);
		return Undefined.instance;
	}

	private static Object _c_anonymous_3(views_ContactList _c_this, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable jsScope = _c_this.getParentScope();
		// Reads myParent from this, so it must be called as a method, for example view.load().
		OptRuntime.callProp0(ScriptRuntime.getObjectProp(thisObj, "myParent", cx), "load", cx, jsScope);
		return Undefined.instance;
	}

	private static Object _c_anonymous_4(views_ContactList _c_this, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable jsScope = _c_this.getParentScope();
		// Loads the content first, so it is in place before the window opens.
		OptRuntime.callProp0(thisObj, "load", cx, jsScope);
		OptRuntime.callProp0(ScriptRuntime.getObjectProp(thisObj, "tiWindow", cx), "open", cx, jsScope);
		return Undefined.instance;
	}

}
