/*
 * Defines a script and a `showAds(parentView)` function. When Ti.App.IOS_VERSION_4PLUS or
 * Ti.App.PLATFORM_ANDROID is truthy, `showAds` adds the shared Ti.App.AdView to `parentView`. One
 * Rhino NativeFunction class plays both roles, and `functionId` picks the body that `call` runs.
 * Running the script (id 0) creates an id-1 instance and defines it in the scope as `showAds`. The
 * metadata getters report that function's name and its single parameter.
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

public class controllers_carbutlerAds extends NativeFunction implements Script {

	private static Object showAds(controllers_carbutlerAds self,
			Context __cx, Scriptable __scope, Scriptable __this, Object[] __args) 
	{
		Scriptable __parentScope = self.getParentScope();
		// Padding to one slot means a call with no arguments reads Undefined for `parentView`
		// instead of indexing past the array.
		Object[] __funcArgs = (__args.length < 1) ? ScriptRuntime.padArguments(__args, 1) : __args;
		Object __funcVar0 = __funcArgs[0];

		// if (Ti.App.IOS_VERSION_4PLUS || Ti.App.PLATFORM_ANDROID) { parentView.add(Ti.App.AdView); }
		if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __parentScope, "Ti"), "App", __cx, __parentScope), "IOS_VERSION_4PLUS", __cx, __parentScope))||ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __parentScope, "Ti"), "App", __cx, __parentScope), "PLATFORM_ANDROID", __cx, __parentScope))) {
		// lastStoredScriptable returns the this-object recorded by the getPropFunctionAndThis just
		// before it, so these two calls must stay in this order with nothing in between.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(__funcVar0, "add", __cx, __parentScope),ScriptRuntime.lastStoredScriptable(__cx),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __parentScope, "Ti"), "App", __cx, __parentScope), "AdView", __cx, __parentScope),__cx,__parentScope);
		}
		return Undefined.instance;
	}


	private static Object runScript(controllers_carbutlerAds self,
			Context __cx, Scriptable __scope, Scriptable __this, Object[] __args) 
	{
		ScriptRuntime.initScript(self, __this, __cx, __scope, false);
		// The id-1 instance becomes the showAds function; its parent scope is the script scope,
		// which is where showAds later resolves `Ti`.
		controllers_carbutlerAds showAdsFunction = new controllers_carbutlerAds(__scope, __cx, 1);
		showAdsFunction.scriptFunction = self;
		// Function type 1 binds the function into the scope under the name from getFunctionName,
		// making `showAds` callable by name after the script has run.
		OptRuntime.initFunction(showAdsFunction, 1, __scope, __cx);
		return Undefined.instance;
	}
	/**
	 * 0 selects the script body and 1 selects showAds; call and every metadata getter switch on
	 * it.
	 */
	private int functionId;
	private Object[] extraArgs;
	private controllers_carbutlerAds scriptFunction;



	/**
	 * Id 0: the instance main and exec use as the top-level script.
	 */
	public controllers_carbutlerAds()
	{
		functionId = 0;
	}

	public controllers_carbutlerAds(Scriptable __scope, Context __cx, int id) 
	{
		functionId = id;
		initFn(__cx, __scope);
	}

	private final void initFn(Context __cx, Scriptable __scope) 
	{
		initScriptFunction(__cx, __scope);
	}

	@Override
	public final Object call(Context __cx, Scriptable __scope, Scriptable __thisObj, Object[] args) 
	{
		// Without an active top call, doTopCall sets one up and re-enters call, so the body always
		// runs inside a top-level call.
		if (!ScriptRuntime.hasTopCall(__cx)) {
			return ScriptRuntime.doTopCall(this, __cx, __scope, __thisObj, args);
		}
		switch (functionId) {
		case 1:
			return showAds(this, __cx, __scope, __thisObj, args);
		default:
			return runScript(this, __cx, __scope, __thisObj, args);
		}
	}

	@Override
	public final Object exec(Context __cx, Scriptable __scope)
	{
		// Uses the scope as both scope and this, with null arguments; the script body does not
		// read its arguments.
		return call(__cx, __scope, __scope, null);
	}

	public static void main(String [] args) 
	{
		TiScriptRunner.main(new controllers_carbutlerAds(), args);
	}

	@Override
	public int getLanguageVersion() {
		return 0;
	}

	/**
	 * Both ids report one slot: `parentView` for showAds and `showAds` for the script.
	 */
	@Override
	public int getParamAndVarCount() {
		switch (functionId) {
			default:
				return 1;
		}
	}
	@Override
	public boolean getParamOrVarConst(int varIndex) {
		switch (functionId) {
			default:
				return false;
			}

	}

	@Override
	public int getParamCount() {
		switch (functionId)
		{
		case 1:
			return 1;

		default :
			return 0;

		}
	}
	@Override
	public String getParamOrVarName(int i) {
		String s = null;
		switch (functionId) {
		case 1:
			s = "parentView";
			break;
		default:
			s = "showAds";
			break;
		}
		return s;

	}

	@Override
	public String getFunctionName() {
		String s = null;
		switch (functionId) {
		case 1:
			s = "showAds";
			break;
		default:
			s = "";
			break;
		}
		return s;

	}

}
