/*
 * Defines a script with a `showImagePreview(url, title, currentTab, callback, params, accident)`
 * function. It opens a full-size image preview window with a Re-take button. One NativeFunction
 * class plays three roles chosen by `functionId`: the script (0), showImagePreview (1) and the
 * button's click handler (2). showImagePreview keeps its parameters and local variables in an
 * activation scope, and that scope is the click handler's parent scope. This is how the handler
 * later reaches the same window, `params` and `callback`. The non-Android path opens the window
 * through `currentTab`. The Android path stores the window in Ti.App.IMAGE_PREVIEW_WINDOW, styles
 * the button, and opens the window itself as a modal portrait window.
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

public class controllers_imagePreview extends NativeFunction implements Script {

	private static Object showImagePreview(controllers_imagePreview self,
			Context __cx, Scriptable __scope, Scriptable __this, Object[] __args) 
	{
		Scriptable __parentScope = self.getParentScope();
		// The activation object binds the arguments to the names from getParamOrVarName and holds
		// the window, view and button variables. It must be a real scope object because the click
		// function created below keeps it as its parent scope after this call returns.
		Scriptable scope = ScriptRuntime.createFunctionActivation(self, __parentScope, __args);
		ScriptRuntime.enterActivationFunction(__cx, scope);

		try 
		{
			// var imagePreviewWindow = Ti.UI.createWindow({title:title,barColor:'#000',backButtonTitle: 'Back'});
			ScriptRuntime.setName(ScriptRuntime.bind(__cx, scope, "imagePreviewWindow"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, scope, "Ti"), "UI", __cx, scope), "createWindow", __cx, scope),ScriptRuntime.lastStoredScriptable(__cx),ScriptRuntime.newObjectLiteral(new Object[] {"title","barColor","backButtonTitle",}, new Object[] {ScriptRuntime.name(__cx, scope, "title"),"#000","Back",},new int[] {0,0,0},__cx, scope),__cx,scope), __cx, scope, "imagePreviewWindow");

			// var imagePreviewView = Ti.UI.createImageView({image:url,width:"100%",height:"100%"});
			ScriptRuntime.setName(ScriptRuntime.bind(__cx, scope, "imagePreviewView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, scope, "Ti"), "UI", __cx, scope), "createImageView", __cx, scope),ScriptRuntime.lastStoredScriptable(__cx),ScriptRuntime.newObjectLiteral(new Object[] {"image","width","height",}, new Object[] {ScriptRuntime.name(__cx, scope, "url"),"100%","100%",},new int[] {0,0,0},__cx, scope),__cx,scope), __cx, scope, "imagePreviewView");

			// imagePreviewWindow.add(imagePreviewView);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, scope, "imagePreviewWindow"), "add", __cx, scope),ScriptRuntime.lastStoredScriptable(__cx),ScriptRuntime.name(__cx, scope, "imagePreviewView"),__cx,scope);

			// var retakeButton = Ti.UI.createButton({title: 'Re-take'});
			ScriptRuntime.setName(ScriptRuntime.bind(__cx, scope, "retakeButton"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, scope, "Ti"), "UI", __cx, scope), "createButton", __cx, scope),ScriptRuntime.lastStoredScriptable(__cx),ScriptRuntime.newObjectLiteral(new Object[] {"title",}, new Object[] {"Re-take",},new int[] {0},__cx, scope),__cx,scope), __cx, scope, "retakeButton");
			// retakeButton.addEventListener('click', function (e) {...});
			Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, scope, "retakeButton"), "addEventListener", __cx, scope);
			// Stored in a local straight away so the listener is registered with the button as
			// `this`, before any later property lookup replaces the stored value.
			Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(__cx);
			// Id 2 with the activation scope as parent: each showImagePreview call gets its own
			// handler bound to its own window and arguments.
			controllers_imagePreview clickFunction = new controllers_imagePreview(scope, __cx, 2);
			clickFunction.scriptFunction = self.scriptFunction;
			// Registers the handler for the button's "click" event.
			OptRuntime.call2(addEventListener, listenerThis, "click", clickFunction, __cx, scope);

			// The NoWarn lookup lets an undefined PLATFORM_ANDROID read quietly as false, which
			// sends control to the non-Android branch.
			if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, scope, "Ti"), "App", __cx, scope), "PLATFORM_ANDROID", __cx))) {
				// imagePreviewWindow.setRightNavButton(retakeButton);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, scope, "imagePreviewWindow"), "setRightNavButton", __cx, scope),ScriptRuntime.lastStoredScriptable(__cx),ScriptRuntime.name(__cx, scope, "retakeButton"),__cx,scope);

				// currentTab.open(imagePreviewWindow,{animated: true});
				OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, scope, "currentTab"), "open", __cx, scope),ScriptRuntime.lastStoredScriptable(__cx),ScriptRuntime.name(__cx, scope, "imagePreviewWindow"),ScriptRuntime.newObjectLiteral(new Object[] {"animated",}, new Object[] {Boolean.valueOf(true),},new int[] {0},__cx, scope),__cx,scope);
			} else {
				// Ti.App.IMAGE_PREVIEW_WINDOW = imagePreviewWindow;
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, scope, "Ti"), "App", __cx, scope), "IMAGE_PREVIEW_WINDOW", ScriptRuntime.name(__cx, scope, "imagePreviewWindow"),__cx);

				// if (accident) {retakeButton.backgroundImage = Ti.App.SOURCE_PATH + "/images/btn_save_commute.png";} else {retakeButton.backgroundImage = Ti.App.IMAGE_DIRECTORY + "/btn_save_commute.png";}
				if (!ScriptRuntime.toBoolean(ScriptRuntime.name(__cx, scope, "accident"))) {
				// The test is negated, so this first branch is the non-accident case and the else
				// is the accident case. An omitted `accident` argument is Undefined and falls
				// here. ScriptRuntime.add concatenates strings, so a directory value D gives D +
				// "/btn_save_commute.png".
				ScriptRuntime.setObjectProp(ScriptRuntime.name(__cx, scope, "retakeButton"), "backgroundImage", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, scope, "Ti"), "App", __cx, scope), "IMAGE_DIRECTORY", __cx, scope),"/btn_save_commute.png"),__cx);
				} else {
				ScriptRuntime.setObjectProp(ScriptRuntime.name(__cx, scope, "retakeButton"), "backgroundImage", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, scope, "Ti"), "App", __cx, scope), "SOURCE_PATH", __cx, scope),"/images/btn_save_commute.png"),__cx);
				}

				// retakeButton.height = "35dp";
				ScriptRuntime.setObjectProp(ScriptRuntime.name(__cx, scope, "retakeButton"), "height", "35dp",__cx);

				// retakeButton.width = "300dp";
				ScriptRuntime.setObjectProp(ScriptRuntime.name(__cx, scope, "retakeButton"), "width", "300dp",__cx);

				// retakeButton.color = "#fff";
				ScriptRuntime.setObjectProp(ScriptRuntime.name(__cx, scope, "retakeButton"), "color", "#fff",__cx);

				// retakeButton.bottom = "0dp";
				ScriptRuntime.setObjectProp(ScriptRuntime.name(__cx, scope, "retakeButton"), "bottom", "0dp",__cx);

				// imagePreviewWindow.add(retakeButton);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, scope, "imagePreviewWindow"), "add", __cx, scope),ScriptRuntime.lastStoredScriptable(__cx),ScriptRuntime.name(__cx, scope, "retakeButton"),__cx,scope);

				// imagePreviewWindow.modal = true;
				ScriptRuntime.setObjectProp(ScriptRuntime.name(__cx, scope, "imagePreviewWindow"), "modal", Boolean.valueOf(true),__cx);

				// imagePreviewWindow.orientationModes = [Ti.UI.PORTRAIT];
				ScriptRuntime.setObjectProp(ScriptRuntime.name(__cx, scope, "imagePreviewWindow"), "orientationModes", OptRuntime.newArrayLiteral(new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, scope, "Ti"), "UI", __cx, scope), "PORTRAIT", __cx, scope),},null,0,__cx, scope),__cx);

				// imagePreviewWindow.open();
				OptRuntime.callProp0(ScriptRuntime.name(__cx, scope, "imagePreviewWindow"), "open", __cx, scope);
			}
			// The result is always Undefined; the finally clause pops the activation even when a
			// UI call throws.
			return Undefined.instance;
		} finally {
			ScriptRuntime.exitActivationFunction(__cx);
		}
		}


	private static Object onRetakeClick(controllers_imagePreview self,
			Context __cx, Scriptable __scope, Scriptable __this, Object[] __args) 
	{
		Scriptable __parentScope = self.getParentScope();
		Object __result = null;
		// Padding lets a click event with no arguments still read slot 0 safely.
		Object[] __funcArgs = (__args.length < 1) ? ScriptRuntime.padArguments(__args, 1) : __args;
		Object __funcVar0 = __funcArgs[0];

		// The window is closed here only off Android; on Android this handler leaves the window
		// open.
		if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __parentScope, "Ti"), "App", __cx, __parentScope), "PLATFORM_ANDROID", __cx))) {
		// `imagePreviewWindow` resolves through the parent scope, the activation of the
		// showImagePreview call that made this handler, so it closes that call's window.
		OptRuntime.callProp0(ScriptRuntime.name(__cx, __parentScope, "imagePreviewWindow"), "close", __cx, __parentScope);
		}
		// Only null and Undefined count as missing. Any other value is read for six properties,
		// passed in this order: name, title, retake, controller, object, parkingView. For example,
		// params {name:"a", title:"b"} leads to callback("a", "b", undefined, undefined,
		// undefined, undefined).
		__result = ScriptRuntime.name(__cx, __parentScope, "params");
		if (__result == null || __result == Undefined.instance) {
		{
		// With no params, `callback` is called with no arguments.
		OptRuntime.callName0("callback", __cx, __parentScope);
		}
		} else {
		{
		OptRuntime.callName(new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __parentScope, "params"), "name", __cx, __parentScope),ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __parentScope, "params"), "title", __cx, __parentScope),ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __parentScope, "params"), "retake", __cx, __parentScope),ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __parentScope, "params"), "controller", __cx, __parentScope),ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __parentScope, "params"), "object", __cx, __parentScope),ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __parentScope, "params"), "parkingView", __cx, __parentScope)},"callback",__cx,__parentScope);
		}
		}
		return Undefined.instance;
		}


	private static Object runScript(controllers_imagePreview self,
			Context __cx, Scriptable __scope, Scriptable __this, Object[] __args) 
	{
		// Running the script body creates the id-1 function and binds it in the scope under the
		// name `showImagePreview`.
		ScriptRuntime.initScript(self, __this, __cx, __scope, false);
		controllers_imagePreview showFunction = new controllers_imagePreview(__scope, __cx, 1);
		showFunction.scriptFunction = self;
		OptRuntime.initFunction(showFunction, 1, __scope, __cx);
		return Undefined.instance;
	}
	/**
	 * 0 selects the script, 1 showImagePreview and 2 the Re-take click handler.
	 */
	private int functionId;
	private Object[] extraArgs;
	private controllers_imagePreview scriptFunction;



	public controllers_imagePreview()
	{
		functionId = 0;
	}

	/**
	 * Id 2 goes through initClickFn and the others through initFn; both set the parent scope to
	 * `__scope`, so the scope passed in decides what names the function can resolve.
	 */
	public controllers_imagePreview(Scriptable __scope, Context __cx, int id) 
	{
		functionId = id;
		switch (functionId)
		{
		case 2:
			initClickFn(__cx, __scope);
			break;
		default :
			initFn(__cx, __scope);
			break;
		}
	}

	private final void initFn(Context __cx, Scriptable __scope) 
	{
		initScriptFunction(__cx, __scope);
	}
	private final void initClickFn(Context __cx, Scriptable __scope) 
	{
		initScriptFunction(__cx, __scope);
	}

	@Override
	public final Object call(Context __cx, Scriptable __scope, Scriptable __thisObj, Object[] args) 
	{
		// Without an active top call, doTopCall sets one up and re-enters call before dispatching.
		if (!ScriptRuntime.hasTopCall(__cx)) {
			return ScriptRuntime.doTopCall(this, __cx, __scope, __thisObj, args);
		}
		switch (functionId) {
		case 1:
			return showImagePreview(this, __cx, __scope, __thisObj, args);
		case 2:
			return onRetakeClick(this, __cx, __scope, __thisObj, args);
		default:
			return runScript(this, __cx, __scope, __thisObj, args);
		}
	}

	@Override
	public final Object exec(Context __cx, Scriptable __scope)
	{
		return call(__cx, __scope, __scope, null);
	}

	public static void main(String [] args) 
	{
		TiScriptRunner.main(new controllers_imagePreview(), args);
	}

	@Override
	public int getLanguageVersion() {
		return 0;
	}

	/**
	 * For id 1, 9 slots are its 6 parameters plus the 3 local variables declared in its body; the
	 * handler has one slot for `e`.
	 */
	@Override
	public int getParamAndVarCount() {
		switch (functionId) {
			case 1:
				return 9;

			case 2:
				return 1;

			default:
				return 1;
		}
	}
	@Override
	public boolean getParamOrVarConst(int varIndex) {
		switch (functionId) {
		case 1:
			switch (varIndex) {
				default:
					return false;
			}

		default:
			return false;
		}

	}

	/**
	 * The activation reads these counts to bind arguments: a showImagePreview call with fewer than
	 * 6 arguments leaves the remaining parameters Undefined.
	 */
	@Override
	public int getParamCount() {
		switch (functionId)
		{
		case 1:
			return 6;

		case 2:
			return 1;

		default :
			return 0;

		}
	}
	/**
	 * Slot 0 for id 1 falls to the default branch and is named "url", making the parameter order
	 * url, title, currentTab, callback, params, accident, followed by imagePreviewWindow,
	 * imagePreviewView and retakeButton.
	 */
	@Override
	public String getParamOrVarName(int i) {
		String s = null;
		switch (functionId) {
		case 1:
			switch (i) {
			case 1:
				s = "title";
				break;
			case 2:
				s = "currentTab";
				break;
			case 3:
				s = "callback";
				break;
			case 4:
				s = "params";
				break;
			case 5:
				s = "accident";
				break;
			case 6:
				s = "imagePreviewWindow";
				break;
			case 7:
				s = "imagePreviewView";
				break;
			case 8:
				s = "retakeButton";
				break;
			default:
				s = "url";
			}
			break;
		case 2:
			s = "e";
			break;
		default:
			s = "showImagePreview";
			break;
		}
		return s;

	}

	/**
	 * The click handler (id 2) has an empty name, like the script.
	 */
	@Override
	public String getFunctionName() {
		String s = null;
		switch (functionId) {
		case 1:
			s = "showImagePreview";
			break;
		case 2:
			s = "";
			break;
		default:
			s = "";
			break;
		}
		return s;

	}

}
