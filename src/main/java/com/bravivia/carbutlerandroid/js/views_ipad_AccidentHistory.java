/*
 * Runs a Titanium JavaScript accident-history view as Rhino function objects, where one class
 * stands for the top-level script and for each of four functions inside it, chosen by _id. Running
 * the script (id 0) defines the AccidentHistoryView function (id 1) in the top scope and then
 * includes ParentWindow.js from the app's source path. Constructing that view builds a window
 * holding a table view, registers delete and click listeners (ids 2 and 3), and attaches a load
 * function (id 4) that fills the table from a row cursor returned by the controller. Each nested
 * function is created over the view's activation scope, so names such as myController,
 * accidentHomeController and me resolve through it. The call method and the parameter metadata
 * getters switch on _id to pick the body and its details.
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

public class views_ipad_AccidentHistory extends NativeFunction implements Script
{
	/**
	 * Layout sizes, boxed so they can be passed straight into JavaScript object literals; shared
	 * by every instance.
	 */
	private static Integer tableBorderRadius = new Integer(10);
	private static Integer rowWidth = new Integer(50);
	private static Integer rowHeight = new Integer(55);
	private static Integer labelHeight = new Integer(35);
	private static Integer labelLeft = new Integer(15);
	private static Integer labelFontSize = new Integer(12);
	private static Integer addressLabelTop = new Integer(20);
	/**
	 * Top-level script object; each nested function copies this link from the function that
	 * creates it.
	 */
	private views_ipad_AccidentHistory parentScript;
	private Object[] regExps;
	// Selects which compiled function of the script this instance stands for
	private int _id;

	/**
	 * Body of AccidentHistoryView; its two arguments bind to accidentHomeController and
	 * myController, and me is its one local, matching getParamOrVarName for id 1. The activation
	 * scope is entered here and exited in finally, so it is popped even when a UI call throws.
	 */
	private static Object callAccidentHistoryView(views_ipad_AccidentHistory fn, Context cx, Scriptable _top, Scriptable _this, Object[] _args)
	{
		Scriptable scope = ScriptRuntime.createFunctionActivation(fn, fn.getParentScope(), _args);
		ScriptRuntime.enterActivationFunction(cx, scope);
		try {
			// Binds the local me to the new view object inside the activation scope the nested
			// functions share.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "me"), _this, cx, scope, "me");
			ScriptRuntime.setObjectProp((Object)_this, "tiWindow",
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
				ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createWindow", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx),
				ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, scope),
				cx, scope), cx);
			ScriptRuntime.setObjectProp((Object)_this, "title", "Accident History", cx);
			ScriptRuntime.setObjectProp((Object)_this, "views",
				OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope), cx);
			// ParentWindow is looked up by name at construction time, so it must already be
			// defined by the ParentWindow.js include from the top-level script; otherwise the name
			// lookup throws.
			ScriptRuntime.setObjectProp((Object)_this, "myParent",
				ScriptRuntime.newObject(ScriptRuntime.name(cx, scope, "ParentWindow"), cx, scope,
				new Object[]{_this, ScriptRuntime.name(cx, scope, "myController")}), cx);
			ScriptRuntime.setObjectProp((Object)_this, "historyTableView",
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
				ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createTableView", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx),
				ScriptRuntime.newObjectLiteral(new Object[]{"editable", "scrollable", "top", "borderRadius"},
				new Object[]{Boolean.TRUE, Boolean.TRUE, OptRuntime.zeroObj, tableBorderRadius}, new int[]{0, 0, 0, 0}, cx, scope),
				cx, scope), cx);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(_this, "tiWindow", cx), "add", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx),
				ScriptRuntime.getObjectProp(_this, "historyTableView", cx), cx, scope);
			// getPropFunctionAndThis leaves the receiver for lastStoredScriptable, so the next
			// line must read it before any other property lookup replaces it.
			Callable addDeleteListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(_this, "historyTableView", cx), "addEventListener", cx, scope);
			Scriptable deleteListenerThis = ScriptRuntime.lastStoredScriptable(cx);
			// Created over the activation scope, so the listener's parent scope sees myController
			// and the other constructor names after the constructor returns.
			views_ipad_AccidentHistory deleteListener = new views_ipad_AccidentHistory(scope, cx, 2);
			deleteListener.parentScript = fn.parentScript;
			OptRuntime.call2(addDeleteListener, deleteListenerThis, "delete", deleteListener, cx, scope);
			Callable addClickListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(_this, "historyTableView", cx), "addEventListener", cx, scope);
			Scriptable clickListenerThis = ScriptRuntime.lastStoredScriptable(cx);
			views_ipad_AccidentHistory clickListener = new views_ipad_AccidentHistory(scope, cx, 3);
			clickListener.parentScript = fn.parentScript;
			OptRuntime.call2(addClickListener, clickListenerThis, "click", clickListener, cx, scope);
			// Stores the view on its window, so code that only holds the window can reach the
			// view.
			ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(_this, "tiWindow", cx), "me", _this, cx);
			// load also closes over this activation scope, and reads historyTableView from
			// whatever object it is called on, so it must be called as a method of the view.
			views_ipad_AccidentHistory loadFunction = new views_ipad_AccidentHistory(scope, cx, 4);
			loadFunction.parentScript = fn.parentScript;
			ScriptRuntime.setObjectProp((Object)_this, "load", loadFunction, cx);
			return Undefined.instance;
		} finally {
			ScriptRuntime.exitActivationFunction(cx);
		}
	}

	/**
	 * Delete handler: padArguments turns a missing event into undefined instead of an index error.
	 * The row is not removed from the table here; only the controller is told.
	 */
	private static Object callDeleteListener(views_ipad_AccidentHistory fn, Context cx, Scriptable _top, Scriptable _this, Object[] _args)
	{
		Scriptable scope = fn.getParentScope();
		Object e = (_args.length < 1 ? ScriptRuntime.padArguments(_args, 1) : _args)[0];
		Object accidentId = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "rowData", cx, scope), "accidentId", cx, scope);
		// Only ids greater than zero are deleted: accidentId 3 calls deleteAccident(3), while 0, a
		// negative id or undefined (compared as NaN) is skipped.
		if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj, accidentId))
		{
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "myController"), "deleteAccident", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx),
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "rowData", cx, scope), "accidentId", cx, scope), cx, scope);
		}
		return Undefined.instance;
	}

	/**
	 * Click handler: starts the stored accident when a tapped row carries rowData.
	 */
	private static Object callClickListener(views_ipad_AccidentHistory fn, Context cx, Scriptable _top, Scriptable _this, Object[] _args)
	{
		Scriptable scope = fn.getParentScope();
		Object e = (_args.length < 1 ? ScriptRuntime.padArguments(_args, 1) : _args)[0];
		// The NoWarn read lets an event without rowData fall through quietly and do nothing.
		if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(e, "rowData", cx)))
		{
			// Saves the chosen id as the accident_id app property before startAccident runs, so
			// that call can find which accident to open.
			OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
				ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "setInt", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx), "accident_id",
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "rowData", cx, scope), "accidentId", cx, scope), cx, scope);
			OptRuntime.callProp0(ScriptRuntime.getObjectProp(
				ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "accidentHomeController"), "view", cx, scope), "historyPop", cx, scope),
				"hide", cx, scope);
			// The history popup is hidden first, then startAccident is called with two empty
			// strings and true.
			OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "accidentHomeController"), "startAccident", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx), new Object[]{"", "", Boolean.TRUE}, cx, scope);
		}
		return Undefined.instance;
	}

	/**
	 * Builds one table row per record in the cursor from myController.getData(), walking it with
	 * isValidRow and next and closing it after the last row. The rows replace the table's contents
	 * in one setData call, so an empty result clears the table.
	 */
	private static Object callLoad(views_ipad_AccidentHistory fn, Context cx, Scriptable _top, Scriptable _this, Object[] _args)
	{
		Scriptable scope = fn.getParentScope();
		Object result = Undefined.instance;
		Scriptable records = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope);
		// rowCounter is the next free index in records, kept as a JavaScript number.
		Double rowCounter = OptRuntime.zeroObj;
		Object data = OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "myController"), "getData", cx, scope);
		while (ScriptRuntime.toBoolean(OptRuntime.callProp0(data, "isValidRow", cx, scope)))
		{
			Object row = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
				ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createTableViewRow", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx),
				ScriptRuntime.newObjectLiteral(new Object[]{"width", "height", "hasChild", "selectedBackgroundColor"},
				new Object[]{rowWidth, rowHeight, Boolean.TRUE, "#8d8d8d"}, new int[]{0, 0, 0, 0}, cx, scope),
				cx, scope);
			// Date label sits at the top of the row; the address label below it is offset by
			// addressLabelTop, 20 of the row's 55.
			Object lblDateText = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
				ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createLabel", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx),
				ScriptRuntime.newObjectLiteral(new Object[]{"color", "height", "top", "left", "width", "text", "font"},
				new Object[]{"#000", labelHeight, OptRuntime.zeroObj, labelLeft, "auto",
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(data, "fieldByName", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx), "reportStartedOn", cx, scope),
				ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight"}, new Object[]{labelFontSize, "bold"},
				new int[]{0, 0}, cx, scope)}, new int[]{0, 0, 0, 0, 0, 0, 0}, cx, scope),
				cx, scope);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(row, "add", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx), lblDateText, cx, scope);
			Object lblLocationText = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
				ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createLabel", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx),
				ScriptRuntime.newObjectLiteral(new Object[]{"color", "height", "top", "left", "width", "text", "font"},
				new Object[]{"#000", labelHeight, addressLabelTop, labelLeft, "auto",
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(data, "fieldByName", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx), "address", cx, scope),
				ScriptRuntime.newObjectLiteral(new Object[]{"fontSize"}, new Object[]{labelFontSize}, new int[]{0}, cx, scope)},
				new int[]{0, 0, 0, 0, 0, 0, 0}, cx, scope),
				cx, scope);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(row, "add", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx), lblLocationText, cx, scope);
			// The id column becomes row.accidentId, which the delete and click handlers read back
			// as e.rowData.accidentId.
			ScriptRuntime.setObjectProp(row, "accidentId",
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(data, "fieldByName", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx), "id", cx, scope), cx);
			// The next index is computed before the store: the first row goes to records[0] and
			// the counter becomes 1, the second to records[1], and so on.
			Double nextCounter = OptRuntime.wrapDouble(ScriptRuntime.toNumber(rowCounter) + 1.0);
			ScriptRuntime.setObjectElem((Object)records, rowCounter, row, cx);
			OptRuntime.callProp0(data, "next", cx, scope);
			rowCounter = nextCounter;
		}
		OptRuntime.callProp0(data, "close", cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(_this, "historyTableView", cx), "setData", cx, scope),
			ScriptRuntime.lastStoredScriptable(cx), records, cx, scope);
		return Undefined.instance;
	}

	/**
	 * Top-level script body: declares the script's names, then defines AccidentHistoryView as a
	 * function statement in the top scope.
	 */
	private static Object callScript(views_ipad_AccidentHistory fn, Context cx, Scriptable _top, Scriptable _this, Object[] _args)
	{
		ScriptRuntime.initScript(fn, _this, cx, _top, false);
		views_ipad_AccidentHistory viewFunction = new views_ipad_AccidentHistory(_top, cx, 1);
		viewFunction.parentScript = fn;
		OptRuntime.initFunction(viewFunction, 1, _top, cx);
		Object result = Undefined.instance;
		// The script's result is whatever Ti.include returns for SOURCE_PATH plus
		// /views/ParentWindow.js.
		return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, _top, "Ti"), "include", cx, _top),
			ScriptRuntime.lastStoredScriptable(cx),
			ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
			ScriptRuntime.name(cx, _top, "Ti"), "App", cx, _top), "SOURCE_PATH", cx, _top), "/views/ParentWindow.js"),
			cx, _top);
	}

	/**
	 * Id 0 stands for the top-level script, which is how main runs it.
	 */
	public views_ipad_AccidentHistory()
	{
		_id = 0;
	}

	/**
	 * Each id runs its own init step, all of which set up the function in the given scope; any id
	 * without its own case takes the view function's step.
	 */
	public views_ipad_AccidentHistory(Scriptable _scope, org.mozilla.javascript.Context __cx, int __id)
	{
		_id = __id;
		switch (__id) {
		default: {
			this.initViewFunction(__cx, _scope);
		} break;
		case 2: {
			this.initDeleteListener(__cx, _scope);
		} break;
		case 3: {
			this.initClickListener(__cx, _scope);
		} break;
		case 4: {
			this.initLoadFunction(__cx, _scope);
		} break;
		}
	}

	private final void initViewFunction(Context __cx, Scriptable _scope)
	{
		this.initScriptFunction(__cx, _scope);
	}

	private final void initDeleteListener(Context __cx, Scriptable _scope)
	{
		this.initScriptFunction(__cx, _scope);
	}

	private final void initClickListener(Context __cx, Scriptable _scope)
	{
		this.initScriptFunction(__cx, _scope);
	}

	private final void initLoadFunction(Context __cx, Scriptable _scope)
	{
		this.initScriptFunction(__cx, _scope);
	}

	public static void main(final String[] args)
	{
		TiScriptRunner.main(new views_ipad_AccidentHistory(), args);
	}

	/**
	 * Without an active top-level call, doTopCall sets one up and calls back into this method, so
	 * the switch below always runs inside a top call.
	 */
	@Override
	public final Object call(org.mozilla.javascript.Context __cx, Scriptable _scope, Scriptable _this, Object[] _args)
	{
		if (!ScriptRuntime.hasTopCall(__cx)) {
			return ScriptRuntime.doTopCall(this, __cx, _scope, _this, _args);
		}
		Object _c_retval;
		switch (_id) {
		default: {
			_c_retval = callScript(this, __cx, _scope, _this, _args);
		} break;
		case 1: {
			_c_retval = callAccidentHistoryView(this, __cx, _scope, _this, _args);
		} break;
		case 2: {
			_c_retval = callDeleteListener(this, __cx, _scope, _this, _args);
		} break;
		case 3: {
			_c_retval = callClickListener(this, __cx, _scope, _this, _args);
		} break;
		case 4: {
			_c_retval = callLoad(this, __cx, _scope, _this, _args);
		} break;
		}
		return _c_retval;
	}

	/**
	 * Runs the object as a script, with the scope as this and no arguments, which goes to the id 0
	 * body.
	 */
	@Override
	public final Object exec(org.mozilla.javascript.Context __cx, Scriptable _scope)
	{
		return this.call(__cx, _scope, _scope, null);
	}

	@Override
	public String getFunctionName()
	{
		String _c_retval;
		switch (_id) {
		default: {
			_c_retval = "";
		} break;
		case 1: {
			_c_retval = "AccidentHistoryView";
		} break;
		case 2: {
			_c_retval = "";
		} break;
		case 3: {
			_c_retval = "";
		} break;
		case 4: {
			_c_retval = "";
		} break;
		}
		return _c_retval;
	}

	@Override
	public int getLanguageVersion()
	{
		return Context.VERSION_DEFAULT;
	}

	/**
	 * Counts cover arguments and locals: the view has 2 arguments plus me, so 3; load has no
	 * arguments and 6 locals; the script's single entry is AccidentHistoryView.
	 */
	@Override
	public int getParamAndVarCount()
	{
		int _c_retval;
		switch (_id) {
		default: {
			_c_retval = 1;
		} break;
		case 1: {
			_c_retval = 3;
		} break;
		case 2: {
			_c_retval = 1;
		} break;
		case 3: {
			_c_retval = 1;
		} break;
		case 4: {
			_c_retval = 6;
		} break;
		}
		return _c_retval;
	}

	@Override
	public int getParamCount()
	{
		int _c_retval;
		switch (_id) {
		default: {
			_c_retval = 0;
		} break;
		case 1: {
			_c_retval = 2;
		} break;
		case 2: {
			_c_retval = 1;
		} break;
		case 3: {
			_c_retval = 1;
		} break;
		case 4: {
			_c_retval = 0;
		} break;
		}
		return _c_retval;
	}

	/**
	 * Every argument and local is reported as not constant, for the ids listed and for all others
	 * through the initial false.
	 */
	@Override
	public boolean getParamOrVarConst(final int i)
	{
		boolean _c_retval = false;
		switch (_id) {
		case 1: {
			switch (i) {
			default: {
				_c_retval = false;
			}
			}
		} break;
		case 4: {
			switch (i) {
			default: {
				_c_retval = false;
			}
			}
		} break;
		}
		return _c_retval;
	}

	/**
	 * Indexes list arguments first and then locals, in the order getParamAndVarCount counts them;
	 * an index not matched by a case gets the first name.
	 */
	@Override
	public String getParamOrVarName(final int i)
	{
		String _c_retval;
		switch (_id) {
		default: {
			_c_retval = "AccidentHistoryView";
		} break;
		case 1: {
			switch (i) {
			default: {
				_c_retval = "accidentHomeController";
			} break;
			case 1: {
				_c_retval = "myController";
			} break;
			case 2: {
				_c_retval = "me";
			}
			}
		} break;
		case 2: {
			_c_retval = "e";
		} break;
		case 3: {
			_c_retval = "e";
		} break;
		case 4: {
			switch (i) {
			default: {
				_c_retval = "data";
			} break;
			case 1: {
				_c_retval = "rowCounter";
			} break;
			case 2: {
				_c_retval = "records";
			} break;
			case 3: {
				_c_retval = "row";
			} break;
			case 4: {
				_c_retval = "lblDateText";
			} break;
			case 5: {
				_c_retval = "lblLocationText";
			}
			}
		}
		}
		return _c_retval;
	}
}
