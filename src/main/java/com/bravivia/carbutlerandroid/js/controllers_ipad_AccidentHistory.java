/*
 * Runs a Rhino JavaScript script as one Java class whose instances differ by _id: 0 is the script
 * body, 1 the AccidentHistoryController constructor, 2 getData and 3 deleteAccident. Running the
 * script through exec and callScript defines the id-1 function in the scope and then includes the
 * iPad AccidentHistory view script. Calling the controller builds a view and attaches id-2 and
 * id-3 functions to the new object. Those functions close over the controller's activation so they
 * can find model later. _dcp links every instance back to the script-level one.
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

public class controllers_ipad_AccidentHistory extends NativeFunction implements Script
{

	private Object[] _re;
	/**
	 * Set on the controller in callScript and copied from it to each nested function it creates.
	 */
	private controllers_ipad_AccidentHistory _dcp;

	// AccidentHistoryController(accidentHomeController, model)
	private static Object callAccidentHistoryController(controllers_ipad_AccidentHistory _s, Context _cx,
			Scriptable _e, Scriptable _t, Object[] _ia)
	{
		Object result;
		// The activation holds the arguments accidentHomeController and model plus the local me,
		// and it outlives this call as the parent scope of the nested functions.
		Scriptable activation = ScriptRuntime.createFunctionActivation(_s, _s
				.getParentScope(), _ia);
		ScriptRuntime.enterActivationFunction(_cx, activation);
		try
		{
			// Binds me to the this object, so me and this name the same controller.
			ScriptRuntime.setName(ScriptRuntime.bind(_cx, activation, "me"), _t, _cx,
					activation, "me");
			// The view is constructed with the home controller first and this controller second.
			ScriptRuntime
					.setObjectProp(
							_t,
							"view",
							ScriptRuntime.newObject(ScriptRuntime.name(_cx, activation,
									"AccidentHistoryView"), _cx, activation, new Object[] {
									ScriptRuntime.name(_cx, activation,
											"accidentHomeController"), _t }), _cx);
			// Parenting on activation is what lets callGetData and callDeleteAccident resolve
			// model by name after this constructor returns.
			controllers_ipad_AccidentHistory nestedFn = new controllers_ipad_AccidentHistory(
					activation, _cx, 2);
			nestedFn._dcp = _s._dcp;
			ScriptRuntime.setObjectProp(_t, "getData", nestedFn, _cx);
			nestedFn = new controllers_ipad_AccidentHistory(activation, _cx, 3);
			nestedFn._dcp = _s._dcp;
			ScriptRuntime.setObjectProp(_t, "deleteAccident", nestedFn, _cx);
			result = Undefined.instance;
		}
		finally
		{
			// Runs even if view construction throws, keeping the context's activation stack
			// balanced.
			ScriptRuntime.exitActivationFunction(_cx);
		}
		return result;
	}

	public String getFunctionName()
	{
		String _s = "";
		// Only id 1 has a name; ids 2 and 3 and the script id report an empty string.
		switch (_id)
		{
		case 1:
			_s = "AccidentHistoryController";
			break;
		case 2:
			_s = "";
			break;
		case 3:
			_s = "";
			break;
		default:
			_s = "";
			break;
		}
		return _s;
	}

	public int getParamCount()
	{
		int _s = 0;
		switch (_id)
		{
		case 1:
			_s = 2;
			break;
		case 2:
			_s = 0;
			break;
		case 3:
			_s = 1;
			break;
		default:
			_s = 0;
			break;
		}
		return _s;
	}

	public int getParamAndVarCount()
	{
		int _s = 0;
		switch (_id)
		{
		case 1:
			_s = 3;
			break;
		case 2:
			_s = 0;
			break;
		case 3:
			_s = 1;
			break;
		default:
			_s = 1;
			break;
		}
		return _s;
	}

	public String getParamOrVarName(int _i)
	{
		String _s = null;
		switch (_id)
		{
		case 1:
		{
			// Index 0 falls to default, so the slots are accidentHomeController, model, me,
			// matching the count of 3 above.
			switch (_i)
			{
			case 2:
				_s = "me";
				break;
			case 1:
				_s = "model";
				break;
			default:
				_s = "accidentHomeController";
				break;
			}
			break;
		}
		case 2:
			_s = null;
			break;
		case 3:
			_s = "id";
			break;
		default:
			_s = "AccidentHistoryController";
			break;
		}
		return _s;
	}

	public boolean getParamOrVarConst(int _i)
	{
		boolean _s = false;
		switch (_id)
		{
		case 1:
		{
			switch (_i)
			{
			}
			break;
		}
		}
		return _s;
	}

	public int getLanguageVersion()
	{
		return 0;
	}

	public controllers_ipad_AccidentHistory()
	{
		_id = 0;
	}

	private int _id;

	/**
	 * Ids 2 and 3 get their own init; any other id, including 1, uses _initId1.
	 */
	public controllers_ipad_AccidentHistory(Scriptable _e, Context _cx, int _id)
	{
		this._id = _id;
		switch (_id)
		{
		case 2:
		{
			_initId2(_e, _cx);
			break;
		}
		case 3:
		{
			_initId3(_e, _cx);
			break;
		}
		default:
		{
			_initId1(_e, _cx);
			break;
		}
		}
	}

	private final void _initId1(Scriptable _e, Context _cx)
	{
		initScriptFunction(_cx, _e);
	}

	private final void _initId2(Scriptable _e, Context _cx)
	{
		initScriptFunction(_cx, _e);
	}

	private final void _initId3(Scriptable _e, Context _cx)
	{
		initScriptFunction(_cx, _e);
	}

	public Object call(Context _cx, Scriptable _e, Scriptable _t, Object[] _ia)
	{
		Object result;
		// Without an active top call, doTopCall sets one up and calls back into this method, which
		// then takes the switch.
		if (!ScriptRuntime.hasTopCall(_cx))
		{
			result = ScriptRuntime.doTopCall(this, _cx, _e, _t, _ia);
		}
		else
		{
			switch (_id)
			{
			case 1:
				result = callAccidentHistoryController(this, _cx, _e, _t, _ia);
				break;
			case 2:
				result = callGetData(this, _cx, _e, _t, _ia);
				break;
			case 3:
				result = callDeleteAccident(this, _cx, _e, _t, _ia);
				break;
			default:
				// Id 0, from the no-argument constructor, runs the script body.
				result = callScript(this, _cx, _e, _t, _ia);
				break;
			}
		}
		return result;
	}

	public final Object exec(Context _cx, Scriptable _s)
	{
		// The scope serves as both lookup scope and this; a null argument array is passed, and
		// callScript never reads it.
		return call(_cx, _s, _s, null);
	}

	public static void main(String[] _a)
	{
		TiScriptRunner.main(new controllers_ipad_AccidentHistory(), _a);
	}

	// getData(): returns model.getHistory()
	private static Object callGetData(controllers_ipad_AccidentHistory _s, Context _cx,
			Scriptable _e, Scriptable _t, Object[] _ia)
	{
		Object result;
		// model is resolved from the parent scope, the controller's activation, not from this.
		Object model = _s.getParentScope();
		model = ScriptRuntime.name(_cx, (Scriptable) model, "model");
		result = OptRuntime.callProp0(model, "getHistory", _cx,
				_s.getParentScope());
		return result;
	}

	// deleteAccident(id): calls model.deleteAccident(id)
	private static Object callDeleteAccident(controllers_ipad_AccidentHistory _s, Context _cx,
			Scriptable _e, Scriptable _t, Object[] _ia)
	{
		Object result;
		Scriptable scope = _s.getParentScope();
		// Pads a short argument array, so deleteAccident() passes undefined as id rather than
		// failing on index 0.
		Object id = (_ia.length < 1 ? ScriptRuntime.padArguments(_ia, 1) : _ia)[0];
		Object model = ScriptRuntime.name(_cx, scope, "model");
		Callable deleteFn = ScriptRuntime.getPropFunctionAndThis(model,
				"deleteAccident", _cx, scope);
		// lastStoredScriptable returns the receiver saved by getPropFunctionAndThis, so model is
		// this for the call; its return value is dropped.
		OptRuntime.call1(deleteFn, ScriptRuntime.lastStoredScriptable(_cx), id, _cx, scope);
		result = Undefined.instance;
		return result;
	}

	// Script body: defines the controller and includes its view
	private static Object callScript(controllers_ipad_AccidentHistory _s, Context _cx,
			Scriptable _e, Scriptable _t, Object[] _ia)
	{
		Object result;
		ScriptRuntime.initScript(_s, _t, _cx, _e, false);
		controllers_ipad_AccidentHistory controller = new controllers_ipad_AccidentHistory(
				_e, _cx, 1);
		// The script instance becomes _dcp, which the controller later copies to getData and
		// deleteAccident.
		controller._dcp = _s;
		OptRuntime.initFunction(controller, 1, _e, _cx);
		Object undefinedValue = Undefined.instance;
		Object ti = ScriptRuntime.name(_cx, _e, "Ti");
		Callable includeFn = ScriptRuntime.getPropFunctionAndThis(ti, "include",
				_cx, _e);
		Scriptable includeThis = ScriptRuntime.lastStoredScriptable(_cx);
		Object app = ScriptRuntime.name(_cx, _e, "Ti");
		app = ScriptRuntime.getObjectProp(app, "App", _cx, _e);
		Object sourcePath = ScriptRuntime.getObjectProp(app, "SOURCE_PATH", _cx, _e);
		// JavaScript + semantics, so a SOURCE_PATH of "/x" yields
		// "/x/views/ipad/AccidentHistory.js".
		Object viewPath = ScriptRuntime.add(sourcePath, "/views/ipad/AccidentHistory.js");
		result = OptRuntime.call1(includeFn, includeThis, viewPath, _cx, _e);
		return result;
	}
}
