/*
 * Defines the iPad accident-detail controller as Rhino JavaScript functions run on the Titanium
 * platform, with one class standing for the top-level script and eight nested functions, picked by
 * the id field. Executing the script (id 0) declares the constructor function (id 1) in scope and
 * then pulls in four more script files through Ti.include. Constructing a controller fills `this`
 * with a view, six methods (ids 2 to 7) and three sub-controllers, and registers a focus listener
 * (id 8) on Ti.App. call routes every invocation by id, and the metadata getters answer per id so
 * Rhino can size and name each activation.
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

public class controllers_ipad_AccidentDetail extends NativeFunction implements Script {

	/**
	 * Body of the top-level script; the constructor is declared before the includes run, and the
	 * value returned is whatever the last Ti.include call returned.
	 */
	private static Object runScript(controllers_ipad_AccidentDetail props, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		ScriptRuntime.initScript(props, thisObj, cx, scope, false);
		// Function type 1 passed to initFunction makes this a declaration, so the constructor is
		// bound in scope under the name getFunctionName gives id 1 before any later code runs.
		controllers_ipad_AccidentDetail child1 = new controllers_ipad_AccidentDetail(scope, cx, 1);
		child1.outer = props;
		OptRuntime.initFunction(child1, 1, scope, cx);
		Object result;
		result = Undefined.instance;
		// Each path is built as Ti.App.SOURCE_PATH plus a relative suffix, and the four files are
		// included in this fixed order.
		result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "SOURCE_PATH", cx, scope), "/views/ipad/AccidentDetail.js"), cx, scope);
		result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "SOURCE_PATH", cx, scope), "/controllers/ipad/AccidentPeople.js"), cx, scope);
		result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "SOURCE_PATH", cx, scope), "/controllers/ipad/AccidentDescription.js"), cx, scope);
		result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "SOURCE_PATH", cx, scope), "/controllers/ipad/AccidentVehicle.js"), cx, scope);
		return result;
	}

	/**
	 * Constructor body, taking homeController as its one parameter and keeping `me` as a local
	 * variable in a fresh activation scope.
	 */
	private static Object accidentDetailController(controllers_ipad_AccidentDetail props, Context cx, Scriptable eScope, Scriptable thisObj, Object[] args) {
		// The activation built here becomes the parent scope of every nested function created
		// below, which is how they later resolve `me` and homeController by name.
		Scriptable scope = ScriptRuntime.createFunctionActivation(props, props.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(cx, scope);
		try {
			Scriptable theScope;
			Object result;
			// bind and setName together assign the new controller object to the local `me`.
			theScope = ScriptRuntime.bind(cx, scope, "me");
			ScriptRuntime.setName(theScope, thisObj, cx, scope, "me");
			// AccidentDetailView, like the three sub-controller constructors below, is looked up
			// by name only when this line runs, so a missing name raises a ReferenceError at
			// construction time rather than at load.
			result = ScriptRuntime.setObjectProp(thisObj, "view", ScriptRuntime.newObject(ScriptRuntime.name(cx, scope, "AccidentDetailView"), cx, scope, new Object[]{thisObj}), cx);
			// Each nested function shares the same outer script instance and captures this
			// activation as its scope.
			result = new controllers_ipad_AccidentDetail(scope, cx, 2);
			((controllers_ipad_AccidentDetail)result).outer = props.outer;
			result = ScriptRuntime.setObjectProp(thisObj, "getDescriptionView", result, cx);
			result = new controllers_ipad_AccidentDetail(scope, cx, 3);
			((controllers_ipad_AccidentDetail)result).outer = props.outer;
			result = ScriptRuntime.setObjectProp(thisObj, "getPeopleView", result, cx);
			result = new controllers_ipad_AccidentDetail(scope, cx, 4);
			((controllers_ipad_AccidentDetail)result).outer = props.outer;
			result = ScriptRuntime.setObjectProp(thisObj, "getVehicleView", result, cx);
			result = new controllers_ipad_AccidentDetail(scope, cx, 5);
			((controllers_ipad_AccidentDetail)result).outer = props.outer;
			result = ScriptRuntime.setObjectProp(thisObj, "getEmailData", result, cx);
			result = new controllers_ipad_AccidentDetail(scope, cx, 6);
			((controllers_ipad_AccidentDetail)result).outer = props.outer;
			result = ScriptRuntime.setObjectProp(thisObj, "setEmailStatus", result, cx);
			result = new controllers_ipad_AccidentDetail(scope, cx, 7);
			((controllers_ipad_AccidentDetail)result).outer = props.outer;
			result = ScriptRuntime.setObjectProp(thisObj, "getEmailStatus", result, cx);
			// Each sub-controller receives this controller and the homeController argument as its
			// two constructor arguments.
			result = ScriptRuntime.setObjectProp(thisObj, "descriptionController", ScriptRuntime.newObject(ScriptRuntime.name(cx, scope, "AccidentDescriptionController"), cx, scope, new Object[]{thisObj, ScriptRuntime.name(cx, scope, "homeController")}), cx);
			result = ScriptRuntime.setObjectProp(thisObj, "peopleController", ScriptRuntime.newObject(ScriptRuntime.name(cx, scope, "AccidentPeopleController"), cx, scope, new Object[]{thisObj, ScriptRuntime.name(cx, scope, "homeController")}), cx);
			result = ScriptRuntime.setObjectProp(thisObj, "vehicleController", ScriptRuntime.newObject(ScriptRuntime.name(cx, scope, "AccidentVehicleController"), cx, scope, new Object[]{thisObj, ScriptRuntime.name(cx, scope, "homeController")}), cx);
			// getPropFunctionAndThis stores Ti.App as the receiver, which lastStoredScriptable
			// reads back on the next line so addEventListener runs with Ti.App as `this`.
			Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "addEventListener", cx, scope);
			Scriptable app = ScriptRuntime.lastStoredScriptable(cx);
			controllers_ipad_AccidentDetail focusListener = new controllers_ipad_AccidentDetail(scope, cx, 8);
			focusListener.outer = props.outer;
			result = OptRuntime.call2(addEventListener, app, "buttongroupviewfocus", focusListener, cx, scope);
			return Undefined.instance;
		}
		finally {
			// Running in finally keeps Rhino's activation stack balanced even when a lookup or
			// constructor above throws.
			ScriptRuntime.exitActivationFunction(cx);
		}
	}

	/**
	 * Returns this.view.rsButtonGroup.getViewFor("time"); it is attached to the controller as
	 * getDescriptionView.
	 */
	private static Object fnTime(controllers_ipad_AccidentDetail props, Context cx, Scriptable eScope, Scriptable thisObj, Object[] args) {
		// The parent scope is the constructor's activation, not eScope.
		Scriptable scope = props.getParentScope();
		Object result = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "view", cx), "rsButtonGroup", cx, scope);
		return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(result, "getViewFor", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "time", cx, scope);
	}

	/**
	 * Same lookup as fnTime with the key "people"; attached as getPeopleView.
	 */
	private static Object fnPeople(controllers_ipad_AccidentDetail props, Context cx, Scriptable eScope, Scriptable thisObj, Object[] args) {
		Scriptable scope = props.getParentScope();
		Object result = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "view", cx), "rsButtonGroup", cx, scope);
		return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(result, "getViewFor", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "people", cx, scope);
	}

	/**
	 * Same lookup as fnTime with the key "vehicles"; attached as getVehicleView.
	 */
	private static Object fnVehicles(controllers_ipad_AccidentDetail props, Context cx, Scriptable eScope, Scriptable thisObj, Object[] args) {
		Scriptable scope = props.getParentScope();
		Object result = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "view", cx), "rsButtonGroup", cx, scope);
		return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(result, "getViewFor", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "vehicles", cx, scope);
	}

	/**
	 * Forwards its first argument (emailDialog) to homeController.accidentModel.getEmailData and
	 * returns that result.
	 */
	private static Object fnEmailData(controllers_ipad_AccidentDetail props, Context cx, Scriptable eScope, Scriptable thisObj, Object[] args) {
		Scriptable scope = props.getParentScope();
		Object result;
		// Padding guarantees index 0 exists, so a call with no arguments passes undefined instead
		// of failing on the array access.
		result = (args.length < 1) ? ScriptRuntime.padArguments(args, 1) : args;
		// homeController resolves through the captured activation to the argument the constructor
		// was given.
		return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "homeController"), "accidentModel", cx, scope), "getEmailData", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ((Object[]) result)[0], cx, scope);
	}

	/**
	 * Calls setAccidentEmailStatus with no arguments, discards its result and always returns
	 * undefined.
	 */
	private static Object fnSetEmailStatus(controllers_ipad_AccidentDetail props, Context cx, Scriptable eScope, Scriptable thisObj, Object[] args) {
		Scriptable scope = props.getParentScope();
		OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "homeController"), "accidentModel", cx, scope), "setAccidentEmailStatus", cx, scope);
		return Undefined.instance;
	}

	/**
	 * Returns whatever homeController.accidentModel.getAccidentEmailStatus() returns.
	 */
	private static Object fnGetEmailStatus(controllers_ipad_AccidentDetail props, Context cx, Scriptable eScope, Scriptable thisObj, Object[] args) {
		Scriptable scope = props.getParentScope();
		return OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "homeController"), "accidentModel", cx, scope), "getAccidentEmailStatus", cx, scope);
	}

	/**
	 * Listener for the Ti.App "buttongroupviewfocus" event that refreshes the sub-view matching
	 * the focused button.
	 */
	private static Object fnButtonGroupFocus(controllers_ipad_AccidentDetail props, Context cx, Scriptable eScope, Scriptable thisObj, Object[] args) {
		Scriptable scope = props.getParentScope();
		Object result;
		// With no arguments evtData becomes undefined, and reading viewId from it then throws a
		// TypeError.
		result = (args.length < 1) ? ScriptRuntime.padArguments(args, 1) : args;
		Object evtData = ((Object[]) result)[0];
		// eq applies JavaScript loose equality; a viewId of "vehicles" calls
		// me.vehicleController.view.setData().
		if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(evtData, "viewId", cx, scope), "vehicles")) {
			// `me` comes from the captured activation rather than thisObj, so the target is the
			// constructing controller whatever `this` the event is delivered with.
			result = OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "me"), "vehicleController", cx, scope), "view", cx, scope), "setData", cx, scope);
		}
		else {
			// A viewId of "people" refreshes the people view; any other value, such as "time",
			// does nothing.
			if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(evtData, "viewId", cx, scope), "people")) {
				result = OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "me"), "peopleController", cx, scope), "view", cx, scope), "setData", cx, scope);
			}
		}
		return Undefined.instance;
	}

	/**
	 * Builds nested function number id against the given scope; every init method makes the same
	 * initScriptFunction call, so the switch only matters for which id is recorded.
	 */
	public controllers_ipad_AccidentDetail(Scriptable scope, Context cx, int id) {
		super();
		this.id = id;
		switch (id) {
		case 2:
			init2(cx, scope);
			break;
		case 3:
			init3(cx, scope);
			break;
		case 4:
			init4(cx, scope);
			break;
		case 5:
			init5(cx, scope);
			break;
		case 6:
			init6(cx, scope);
			break;
		case 7:
			init7(cx, scope);
			break;
		case 8:
			init8(cx, scope);
			break;
		default:
			// Covers id 1, the constructor, along with any id outside 2 to 8.
			init1(cx, scope);
			break;
		}
	}

	/**
	 * Leaves id at 0, the top-level script, without function initialisation; main uses this form.
	 */
	public controllers_ipad_AccidentDetail() {
		id = 0;
	}

	@Override
	public final Object exec(Context cx, Scriptable scope) {
		return call(cx, scope, scope, null);
	}

	@Override
	public String getFunctionName() {
		String result;
		switch (id) {
		case 0:
			result = "";
			break;
		case 1:
			result = "AccidentDetailController";
			break;
		case 2:
			result = "";
			break;
		case 3:
			result = "";
			break;
		case 4:
			result = "";
			break;
		case 5:
			result = "";
			break;
		case 6:
			result = "";
			break;
		case 7:
			result = "";
			break;
		case 8:
			result = "";
			break;
		default:
			result = "";
			break;
		}
		return result;
	}

	@Override
	public int getLanguageVersion() {
		return Context.VERSION_DEFAULT;
	}

	@Override
	public int getParamAndVarCount() {
		int result;
		switch (id) {
		case 0:
			result = 1;
			break;
		case 1:
			result = 2;
			break;
		case 2:
			result = 0;
			break;
		case 3:
			result = 0;
			break;
		case 4:
			result = 0;
			break;
		case 5:
			result = 1;
			break;
		case 6:
			result = 0;
			break;
		case 7:
			result = 0;
			break;
		case 8:
			result = 1;
			break;
		default:
			result = 1;
			break;
		}
		return result;
	}

	@Override
	public int getParamCount() {
		int result;
		switch (id) {
		case 0:
			result = 0;
			break;
		case 1:
			result = 1;
			break;
		case 2:
			result = 0;
			break;
		case 3:
			result = 0;
			break;
		case 4:
			result = 0;
			break;
		case 5:
			result = 1;
			break;
		case 6:
			result = 0;
			break;
		case 7:
			result = 0;
			break;
		case 8:
			result = 1;
			break;
		default:
			result = 0;
			break;
		}
		return result;
	}

	@Override
	public String getParamOrVarName(int paramNum) {
		String result;
		switch (id) {
		case 0:
			result = "AccidentDetailController";
			break;
		case 1:
			switch (paramNum)
			{
			case 1:
				result = "me";
				break;
			default:
				result = "homeController";
				break;
			}
			break;
		case 2:
			result = null;
			break;
		case 3:
			result = null;
			break;
		case 4:
			result = null;
			break;
		case 5:
			result = "emailDialog";
			break;
		case 6:
			result = null;
			break;
		case 7:
			result = null;
			break;
		case 8:
			result = "evtData";
			break;
		default:
			result = "AccidentDetailController";
			break;
		}
		return result;
	}

	@Override
	public boolean getParamOrVarConst(int paramNum) {
		boolean result;
		result = false;
		switch (id) {
		case 0:
			result = false;
			break;
		case 1:
			switch (paramNum)
			{
			case 0:
				result = false;
				break;
			}
			break;
		case 2:
			result = false;
			break;
		case 3:
			result = false;
			break;
		case 4:
			result = false;
			break;
		case 5:
			result = false;
			break;
		case 6:
			result = false;
			break;
		case 7:
			result = false;
			break;
		case 8:
			result = false;
			break;
		}
		return result;
	}

	public static void main(String[] args) {
		// Runs the top-level script through TiScriptRunner.
		TiScriptRunner.main(new controllers_ipad_AccidentDetail(), args);
	}

	@Override
	public final Object call(Context cx, Scriptable eScope, Scriptable thisObj, Object[] args) {
		Object result;
		// Without an active top-level call Rhino's doTopCall first sets one up and then calls back
		// into this method, which then takes the dispatch path.
		if (!ScriptRuntime.hasTopCall(cx)) {
			return ScriptRuntime.doTopCall(this,cx,eScope,thisObj,args);
		}
		switch (id) {
		case 1:
			result = accidentDetailController(this, cx, eScope, thisObj, args);
			break;
		case 2:
			result = fnTime(this, cx, eScope, thisObj, args);
			break;
		case 3:
			result = fnPeople(this, cx, eScope, thisObj, args);
			break;
		case 4:
			result = fnVehicles(this, cx, eScope, thisObj, args);
			break;
		case 5:
			result = fnEmailData(this, cx, eScope, thisObj, args);
			break;
		case 6:
			result = fnSetEmailStatus(this, cx, eScope, thisObj, args);
			break;
		case 7:
			result = fnGetEmailStatus(this, cx, eScope, thisObj, args);
			break;
		case 8:
			result = fnButtonGroupFocus(this, cx, eScope, thisObj, args);
			break;
		default:
			// Id 0, and any id without a case, runs the top-level script.
			result = runScript(this, cx, eScope, thisObj, args);
			break;
		}
		return result;
	}

	/**
	 * Sets up this instance as a script function with eScope as its parent scope.
	 */
	private final void init1(Context cx, Scriptable eScope) {
		initScriptFunction(cx, eScope);
	}

	private final void init2(Context cx, Scriptable eScope) {
		initScriptFunction(cx, eScope);
	}

	private final void init3(Context cx, Scriptable eScope) {
		initScriptFunction(cx, eScope);
	}

	private final void init4(Context cx, Scriptable eScope) {
		initScriptFunction(cx, eScope);
	}

	private final void init5(Context cx, Scriptable eScope) {
		initScriptFunction(cx, eScope);
	}

	private final void init6(Context cx, Scriptable eScope) {
		initScriptFunction(cx, eScope);
	}

	private final void init7(Context cx, Scriptable eScope) {
		initScriptFunction(cx, eScope);
	}

	private final void init8(Context cx, Scriptable eScope) {
		initScriptFunction(cx, eScope);
	}

	// selects which compiled function body this instance runs (0 = top-level script)
	private int id;
	// top-level script instance the nested functions were created from
	private controllers_ipad_AccidentDetail outer;
	private Object[] regExps;

}
