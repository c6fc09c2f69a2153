/*
 * Runs one script and three nested JavaScript functions through a single Rhino NativeFunction,
 * with functionId choosing which body call runs. Running the script (id 0) defines a function
 * AccidentSplitView (id 1). Calling that function builds an iPad split window in thisObj.tiWindow,
 * registers a 'visible' listener (id 2) and stores a load function (id 3). Instances with ids 2
 * and 3 take the activation of the AccidentSplitView call that made them as their parent scope, so
 * names such as me and myController resolve to that call's values.
 */
package com.bravivia.carbutlerandroid.js;

import org.mozilla.javascript.Script;

public class views_AccidentSplit extends org.mozilla.javascript.NativeFunction implements Script {
	
	/**
	 * Sizes that onLoad writes to Ti.App.AdParentView's width and height, set once in the static
	 * block below.
	 */
	private static java.lang.Integer IPHONE_AD_WIDTH;
	private static java.lang.Integer IPHONE_AD_HEIGHT;
	private static java.lang.Integer IPAD_AD_HEIGHT;
	private static java.lang.Integer IPAD_PORTRAIT_AD_WIDTH;
	private static java.lang.Integer IPAD_LANDSCAPE_AD_WIDTH;
	
	static {
		IPHONE_AD_WIDTH = 320;
		IPHONE_AD_HEIGHT = 50;
		IPAD_AD_HEIGHT = 90;
		IPAD_PORTRAIT_AD_WIDTH = 768;
		IPAD_LANDSCAPE_AD_WIDTH = 1024;
	}
	
	/**
	 * Chooses the body in call and the answers of the metadata methods: 0 (or any unlisted value)
	 * is the script, 1 is AccidentSplitView, 2 the visible listener, 3 load.
	 */
	private int functionId;
	
	private Object[] regExps;
	
	/**
	 * For id 1 this is the script instance; ids 2 and 3 copy their creator's enclosing, so they
	 * also point to the script instance.
	 */
	private views_AccidentSplit enclosing;
	
	/**
	 * Creates a fresh activation from $args over this function's parent scope, so name lookups
	 * find myController, masterNav, detailNav and me; the finally block exits it even when a step
	 * throws.
	 */
	private static Object accidentSplitView(views_AccidentSplit enclosingInstance, org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scopeChain, org.mozilla.javascript.Scriptable thisObj, java.lang.Object[] $args) {
		org.mozilla.javascript.Scriptable $activation = org.mozilla.javascript.ScriptRuntime.createFunctionActivation(enclosingInstance, enclosingInstance.getParentScope(), $args);
		org.mozilla.javascript.ScriptRuntime.enterActivationFunction(cx, $activation);
		try {
			// masterNav and detailNav are the second and third arguments. lastStoredScriptable
			// returns the receiver saved by getPropFunctionAndThis, so createSplitWindow runs with
			// this set to Titanium.UI.iPad.
			org.mozilla.javascript.ScriptRuntime.setObjectProp(thisObj, "tiWindow", org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, $activation, "Titanium"), "UI", cx, $activation), "iPad", cx, $activation), "createSplitWindow", cx, $activation), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new Object[] {
				"masterView",
				"detailView",
				"showMasterInPortrait"
			}, new Object[] {
				org.mozilla.javascript.ScriptRuntime.name(cx, $activation, "masterNav"),
				org.mozilla.javascript.ScriptRuntime.name(cx, $activation, "detailNav"),
				true
			}, new int[] {
				0,
				0,
				0
			}, cx, $activation), cx, $activation), cx);
			org.mozilla.javascript.ScriptRuntime.setObjectProp(thisObj, "views", org.mozilla.javascript.optimizer.OptRuntime.newArrayLiteral(org.mozilla.javascript.ScriptRuntime.emptyArgs, null, 0, cx, $activation), cx);
			// Stores thisObj in the activation variable me, which the listener reads through its
			// scope chain, since its own thisObj is whatever the event source passes.
			org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, $activation, "me"), thisObj, cx, $activation, "me");
			// The receiver must be read from lastStoredScriptable right after this lookup and kept
			// in a local, because later lookups overwrite the stored value before call2 runs.
			org.mozilla.javascript.Callable addEventListenerFn = org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(thisObj, "tiWindow", cx), "addEventListener", cx, $activation);
			org.mozilla.javascript.Scriptable addEventListenerThis = org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx);
			// Parent scope is this call's activation, which is how the listener reaches me.
			views_AccidentSplit handleViewEvent = new views_AccidentSplit($activation, cx, 2);
			handleViewEvent.enclosing = enclosingInstance.enclosing;
			org.mozilla.javascript.optimizer.OptRuntime.call2(addEventListenerFn, addEventListenerThis, "visible", handleViewEvent, cx, $activation);
			org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(thisObj, "tiWindow", cx), "me", thisObj, cx);
			// load is only stored, not run; the caller must invoke thisObj.load() later for the ad
			// setup to happen.
			views_AccidentSplit onLoad = new views_AccidentSplit($activation, cx, 3);
			onLoad.enclosing = enclosingInstance.enclosing;
			org.mozilla.javascript.ScriptRuntime.setObjectProp(thisObj, "load", onLoad, cx);
			return org.mozilla.javascript.Undefined.instance;
		} finally {
			org.mozilla.javascript.ScriptRuntime.exitActivationFunction(cx);
		}
	}
	
	/**
	 * Has no activation of its own and uses its parent scope for lookups. A missing event argument
	 * is padded to undefined, so e is always defined.
	 */
	private static Object handleViewEvent(views_AccidentSplit enclosingInstance, org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scopeChain, org.mozilla.javascript.Scriptable thisObj, java.lang.Object[] $args) {
		org.mozilla.javascript.Scriptable $activation = enclosingInstance.getParentScope();
		if ($args.length < 1) {
			$args = org.mozilla.javascript.ScriptRuntime.padArguments($args, 1);
		}
		java.lang.Object e = $args[0];
		// Compares with JavaScript ==. Only a view equal to 'master' reaches the assignment;
		// 'detail' or any other value returns undefined with nothing changed.
		if (!org.mozilla.javascript.ScriptRuntime.eq(org.mozilla.javascript.ScriptRuntime.getObjectProp(e, "view", cx, $activation), "detail")) {
			if (org.mozilla.javascript.ScriptRuntime.eq(org.mozilla.javascript.ScriptRuntime.getObjectProp(e, "view", cx, $activation), "master")) {
				// Follows me.tiWindow.detailView.window and sets its leftNavButton to null.
				org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, $activation, "me"), "tiWindow", cx, $activation), "detailView", cx, $activation), "window", cx, $activation), "leftNavButton", null, cx);
			}
		}
		return org.mozilla.javascript.Undefined.instance;
	}
	
	private static Object onLoad(views_AccidentSplit enclosingInstance, org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scopeChain, org.mozilla.javascript.Scriptable thisObj, java.lang.Object[] $args) {
		org.mozilla.javascript.Scriptable $activation = enclosingInstance.getParentScope();
		// The whole body depends on Ti.App.IOS_VERSION_4PLUS being truthy; otherwise load does
		// nothing.
		if (org.mozilla.javascript.ScriptRuntime.toBoolean(org.mozilla.javascript.ScriptRuntime.getObjectPropNoWarn(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, $activation, "Ti"), "App", cx, $activation), "IOS_VERSION_4PLUS", cx))) {
			// PLATFORM_IPHONE is checked first, so if both platform flags are truthy the 320 by 50
			// sizes win.
			if (org.mozilla.javascript.ScriptRuntime.toBoolean(org.mozilla.javascript.ScriptRuntime.getObjectPropNoWarn(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, $activation, "Ti"), "App", cx, $activation), "PLATFORM_IPHONE", cx))) {
				org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, $activation, "Ti"), "App", cx, $activation), "AdParentView", cx, $activation), "width", IPHONE_AD_WIDTH, cx);
				org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, $activation, "Ti"), "App", cx, $activation), "AdParentView", cx, $activation), "height", IPHONE_AD_HEIGHT, cx);
			} else {
				// On iPad the height is 90. The width is 768 if ORIENTATION_PORTRAIT is truthy,
				// otherwise 1024 if ORIENTATION_LANDSCAPE is; with neither flag the width stays as
				// it was.
				if (org.mozilla.javascript.ScriptRuntime.toBoolean(org.mozilla.javascript.ScriptRuntime.getObjectPropNoWarn(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, $activation, "Ti"), "App", cx, $activation), "PLATFORM_IPAD", cx))) {
					org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, $activation, "Ti"), "App", cx, $activation), "AdParentView", cx, $activation), "height", IPAD_AD_HEIGHT, cx);
					if (org.mozilla.javascript.ScriptRuntime.toBoolean(org.mozilla.javascript.ScriptRuntime.getObjectPropNoWarn(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, $activation, "Ti"), "App", cx, $activation), "ORIENTATION_PORTRAIT", cx))) {
						org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, $activation, "Ti"), "App", cx, $activation), "AdParentView", cx, $activation), "width", IPAD_PORTRAIT_AD_WIDTH, cx);
					} else {
						if (org.mozilla.javascript.ScriptRuntime.toBoolean(org.mozilla.javascript.ScriptRuntime.getObjectPropNoWarn(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, $activation, "Ti"), "App", cx, $activation), "ORIENTATION_LANDSCAPE", cx))) {
							org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, $activation, "Ti"), "App", cx, $activation), "AdParentView", cx, $activation), "width", IPAD_LANDSCAPE_AD_WIDTH, cx);
						}
					}
				}
			}
			// AdParentView is shown before it is added to thisObj.tiWindow. thisObj is the object
			// load was called on, not me. myController then resolves to AccidentSplitView's first
			// argument.
			org.mozilla.javascript.optimizer.OptRuntime.callProp0(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, $activation, "Ti"), "App", cx, $activation), "AdParentView", cx, $activation), "show", cx, $activation);
			org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(thisObj, "tiWindow", cx), "add", cx, $activation), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, $activation, "Ti"), "App", cx, $activation), "AdParentView", cx, $activation), cx, $activation);
			org.mozilla.javascript.optimizer.OptRuntime.callProp0(org.mozilla.javascript.ScriptRuntime.name(cx, $activation, "myController"), "showAds", cx, $activation);
		}
		return org.mozilla.javascript.Undefined.instance;
	}
	
	/**
	 * initScript declares the script's top-level names in scopeChain. initFunction with type 1
	 * then binds the new AccidentSplitView function there as a declared function.
	 */
	private static Object runScript(views_AccidentSplit enclosingInstance, org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scopeChain, org.mozilla.javascript.Scriptable thisObj, java.lang.Object[] $args) {
		org.mozilla.javascript.ScriptRuntime.initScript(enclosingInstance, thisObj, cx, scopeChain, false);
		views_AccidentSplit AccidentSplitView = new views_AccidentSplit(scopeChain, cx, 1);
		AccidentSplitView.enclosing = enclosingInstance;
		org.mozilla.javascript.optimizer.OptRuntime.initFunction(AccidentSplitView, 1, scopeChain, cx);
		return org.mozilla.javascript.Undefined.instance;
	}
	
	/**
	 * Used by main for the script itself; id 0 falls through to runScript in call.
	 */
	public views_AccidentSplit() {
		functionId = 0;
	}

	/**
	 * Ids 2 and 3 take their own helpers, and every other id, including 1, takes initAsScript; all
	 * three helpers only call initScriptFunction with the given scope.
	 */
	public views_AccidentSplit(org.mozilla.javascript.Scriptable $scope, org.mozilla.javascript.Context cx, int fnId) {
		functionId = fnId;
		switch (fnId) {
			case 2:
				initAsVisibleHandler(cx, $scope);
				break;
				
			case 3:
				initAsLoadHandler(cx, $scope);
				break;
				
			default:
				initAsScript(cx, $scope);
				break;
		}
	}
	
	private final void initAsScript(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable $scope) {
		initScriptFunction(cx, $scope);
	}
	
	private final void initAsVisibleHandler(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable $scope) {
		initScriptFunction(cx, $scope);
	}
	
	private final void initAsLoadHandler(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable $scope) {
		initScriptFunction(cx, $scope);
	}
	
	/**
	 * Hands a script instance (id 0) and the command-line arguments to TiScriptRunner.main.
	 */
	public static void main(String[] args) {
		org.appcelerator.titanium.TiScriptRunner.main(new views_AccidentSplit(), args);
	}
	
	/**
	 * Without an active top call, doTopCall sets one up and calls back into this method, which
	 * then takes the switch. Ids other than 1 to 3 run the script body.
	 */
	@Override
	public final java.lang.Object call(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scopeChain, org.mozilla.javascript.Scriptable thisObj, java.lang.Object[] $args) {
		if (!org.mozilla.javascript.ScriptRuntime.hasTopCall(cx)) {
			return org.mozilla.javascript.ScriptRuntime.doTopCall(this, cx, scopeChain, thisObj, $args);
		}
		switch (functionId) {
			case 1:
				return accidentSplitView(this, cx, scopeChain, thisObj, $args);
				
			case 2:
				return handleViewEvent(this, cx, scopeChain, thisObj, $args);
				
			case 3:
				return onLoad(this, cx, scopeChain, thisObj, $args);
				
		}
		return runScript(this, cx, scopeChain, thisObj, $args);
	}
	
	/**
	 * Uses the scope as both scope and this; runScript never reads the null argument array.
	 */
	@Override
	public final java.lang.Object exec(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable $scope) {
		return call(cx, $scope, $scope, null);
	}
	
	/**
	 * Only id 1 has a name; the listener and load are anonymous, and the script returns an empty
	 * name.
	 */
	@Override
	public java.lang.String getFunctionName() {
		switch (functionId) {
			case 1:
				return "AccidentSplitView";
				
			case 2:
				return "";
				
			case 3:
				return "";
				
		}
		return "";
	}
	
	@Override
	public int getLanguageVersion() {
		return 0;
	}
	
	/**
	 * Id 1 has three parameters plus the variable me, giving 4. The script has the single variable
	 * AccidentSplitView and no parameters.
	 */
	@Override
	public int getParamAndVarCount() {
		switch (functionId) {
			case 1:
				return 4;
				
			case 2:
				return 1;
				
			case 3:
				return 0;
				
		}
		return 1;
	}
	
	@Override
	public int getParamCount() {
		switch (functionId) {
			case 1:
				return 3;
				
			case 2:
				return 1;
				
			case 3:
				return 0;
				
		}
		return 0;
	}
	
	@Override
	public boolean getParamOrVarConst(int $index) {
		switch (functionId) {
			case 1:
				switch ($index) {
				}
				break;
				
		}
		return false;
	}
	
	@Override
	public java.lang.String getParamOrVarName(int $index) {
		switch (functionId) {
			case 1:
				switch ($index) {
					case 1:
						return "masterNav";
						
					case 2:
						return "detailNav";
						
					case 3:
						return "me";
						
				}
				return "myController";
				
			case 2:
				return "e";
				
			case 3:
				return null;
				
		}
		return "AccidentSplitView";
	}

}
