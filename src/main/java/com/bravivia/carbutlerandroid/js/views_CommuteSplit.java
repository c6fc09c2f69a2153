/*
 * Builds an iPad split window for the commute screen and keeps its bottom banner matched to the
 * device orientation. The JavaScript functions are all instances of this one Rhino NativeFunction
 * class, and functionId picks which body each instance runs. Running the script (id 0) declares
 * the CommuteSplitView constructor (id 1) and includes views/ParentWindow.js. The constructor
 * stores the window, banner view and ParentWindow helper on the new object, binds it to the local
 * me, and creates listener instances (ids 2, 4, 5, 6) plus a load method (id 3). Those nested
 * instances use the constructor's activation as their parent scope, so they reach me, myController
 * and Ti by name lookup after the constructor has returned.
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

/**
 * Implements Script so that an instance made with the no-argument constructor (functionId 0) runs
 * the whole file, while instances made with an id act as its functions.
 */
public class views_CommuteSplit extends NativeFunction implements Script
{
    /**
     * Banner width set for portrait; LANDSCAPE_AD_WIDTH is the width set for landscape.
     */
    private static Integer PORTRAIT_AD_WIDTH = new Integer(768);
    private static Integer LANDSCAPE_AD_WIDTH = new Integer(1024);
    /**
     * Orientation values that onOrientationChange compares against; the value 1, taken from
     * OptRuntime.oneObj, is handled together with UPSIDE_DOWN_ORIENTATION as portrait.
     */
    private static Integer UPSIDE_DOWN_ORIENTATION = new Integer(2);
    private static Integer LANDSCAPE_LEFT_ORIENTATION = new Integer(3);
    private static Integer LANDSCAPE_RIGHT_ORIENTATION = new Integer(4);
    /**
     * Top-level script instance: runScript sets it on the constructor function, and each nested
     * function copies it from the instance that creates it.
     */
    private views_CommuteSplit declaringScript;
    private Object[] regExpLiterals;
    // selects which compiled function body this instance runs
    private int functionId;

    /**
     * Body of the JavaScript constructor CommuteSplitView(myController, masterNav, detailNav); it
     * sets fields on thisObj and wires the listeners.
     */
    private static Object createCommuteSplitView(views_CommuteSplit self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // The activation holds the three parameters and the local me; nested functions take it as
        // parent scope, which is how they still see these names after this call ends.
        Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);

        // Paired with exitActivationFunction in the finally block, so the activation is popped
        // even when a Ti call throws.
        ScriptRuntime.enterActivationFunction(cx, activation);
        try
        {
            {
                 // landscape starts false and becomes true only when Ti.App.ORIENTATION_LANDSCAPE
                 // is truthy; no device query happens here.
                 ScriptRuntime.setObjectProp(thisObj, "landscape", Boolean.FALSE, cx);
                if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "ORIENTATION_LANDSCAPE", cx)))
                {
                    ScriptRuntime.setObjectProp(thisObj, "landscape", Boolean.TRUE, cx);
                }
                // getPropFunctionAndThis stores the receiver that lastStoredScriptable returns
                // next, so the two calls must stay adjacent; the window shows masterNav as master,
                // detailNav as detail, and shows the master in portrait.
                ScriptRuntime.setObjectProp(thisObj, "tiWindow", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "iPad", cx, activation), "createSplitWindow", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{
                    "masterView", "detailView", "showMasterInPortrait"}, new Object[]{
                    ScriptRuntime.name(cx, activation, "masterNav"), ScriptRuntime.name(cx, activation, "detailNav"), Boolean.TRUE}, new int[]{
                    0, 0, 0}, cx, activation), cx, activation), cx);
                ScriptRuntime.setObjectProp(thisObj, "views", OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, activation), cx);
                // Binds the local me to the new object; every listener looks the instance up
                // through me rather than through its own this.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "me"), thisObj, cx, activation, "me");
                // ParentWindow is resolved by name when the constructor runs, so the include done
                // in runScript must already have defined it in scope.
                ScriptRuntime.setObjectProp(thisObj, "myParent", ScriptRuntime.newObject(ScriptRuntime.name(cx, activation, "ParentWindow"), cx, activation, new Object[]{
                    thisObj, ScriptRuntime.name(cx, activation, "myController")}), cx);
                // Banner view 90dp high pinned to the bottom; its width and image are set only by
                // the orientation branches below.
                ScriptRuntime.setObjectProp(thisObj, "defaultAdView", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createView", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"bottom", "height"}, new Object[]{"0dp", "90dp"}, new int[]{0, 0}, cx, activation), cx, activation), cx);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "tiWindow", cx), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisObj, "defaultAdView", cx), cx, activation);
                // A truthy ORIENTATION_PORTRAIT gives width 768 and the portrait banner; otherwise
                // a truthy ORIENTATION_LANDSCAPE gives 1024 and the landscape banner; when both
                // are falsy the banner has no width or image until an orientationchange event
                // arrives.
                if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "ORIENTATION_PORTRAIT", cx)))
                {
                    if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "ORIENTATION_LANDSCAPE", cx)))
                    {
                        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "defaultAdView", cx), "width", LANDSCAPE_AD_WIDTH, cx);
                        // The path is built with JavaScript +, e.g. a directory "images" yields
                        // "images/carbutler_banner.png".
                        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "defaultAdView", cx), "backgroundImage", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "IMAGE_DIRECTORY", cx, activation), "/carbutler_banner.png"), cx);
                    }
                }
                else
                {
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "defaultAdView", cx), "width", PORTRAIT_AD_WIDTH, cx);
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "defaultAdView", cx), "backgroundImage", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "IMAGE_DIRECTORY", cx, activation), "/carbutler_banner_portrait.png"), cx);
                }
                // Registers the id 2 function (onMasterDetailChange) for the window's visible
                // event.
                Callable addVisibleListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "tiWindow", cx), "addEventListener", cx, activation);
                Scriptable visibleListenerTarget = ScriptRuntime.lastStoredScriptable(cx);
                // Each nested function gets the activation as parent scope, which lets it read me
                // and myController later.
                Scriptable visibleListener = new views_CommuteSplit(activation, cx, 2);
                ((views_CommuteSplit)visibleListener).declaringScript = self.declaringScript;
                OptRuntime.call2(addVisibleListener, visibleListenerTarget, "visible", visibleListener, cx, activation);
                // Puts the instance on the window as me, so code holding only the window can reach
                // it.
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "tiWindow", cx), "me", thisObj, cx);
                // load is stored, not called; it reads myParent from its this, so it must be
                // called as a method of the instance.
                Scriptable loadFunction = new views_CommuteSplit(activation, cx, 3);
                ((views_CommuteSplit)loadFunction).declaringScript = self.declaringScript;
                ScriptRuntime.setObjectProp(thisObj, "load", loadFunction, cx);
                // Focus and blur listeners are added only when Ti.App.PLATFORM_IPAD is truthy.
                if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "PLATFORM_IPAD", cx)))
                {
                    Callable addFocusListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "tiWindow", cx), "addEventListener", cx, activation);
                    Scriptable focusListenerTarget = ScriptRuntime.lastStoredScriptable(cx);
                    Scriptable focusListener = new views_CommuteSplit(activation, cx, 4);
                    ((views_CommuteSplit)focusListener).declaringScript = self.declaringScript;
                    OptRuntime.call2(addFocusListener, focusListenerTarget, "focus", focusListener, cx, activation);
                    Callable addBlurListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "tiWindow", cx), "addEventListener", cx, activation);
                    Scriptable blurListenerTarget = ScriptRuntime.lastStoredScriptable(cx);
                    Scriptable blurListener = new views_CommuteSplit(activation, cx, 5);
                    ((views_CommuteSplit)blurListener).declaringScript = self.declaringScript;
                    OptRuntime.call2(addBlurListener, blurListenerTarget, "blur", blurListener, cx, activation);
                }
                // Orientation changes come from the global Ti.Gesture, so each constructed
                // instance adds its own listener there.
                Callable addOrientationListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "Gesture", cx, activation), "addEventListener", cx, activation);
                Scriptable orientationListenerTarget = ScriptRuntime.lastStoredScriptable(cx);
                Scriptable orientationListener = new views_CommuteSplit(activation, cx, 6);
                ((views_CommuteSplit)orientationListener).declaringScript = self.declaringScript;
                OptRuntime.call2(addOrientationListener, orientationListenerTarget, "orientationchange", orientationListener, cx, activation);
                // Returning undefined from a constructor called with new makes the newly created
                // object the result.
                return Undefined.instance;
            }
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Handler for the window's visible event; e is the event object.
     */
    private static Object onMasterDetailChange(views_CommuteSplit self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = self.getParentScope();
        // A call with no arguments pads args with undefined, and reading a property of that
        // undefined then raises a script error.
        Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        {
	        // Uses loose == comparison; only view "master" clears the button, while "detail" and
	        // any other value leave it unchanged.
	        if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(e, "view", cx, parentScope), "detail")) {
	            if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(e, "view", cx, parentScope), "master"))
	            {
	                // Sets leftNavButton to null on me.tiWindow.detailView.window.
	                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "me"), "tiWindow", cx, parentScope), "detailView", cx, parentScope), "window", cx, parentScope), "leftNavButton", null, cx);
	            }
            }
            return Undefined.instance;
        }
    }

    /**
     * The load method: loads the commute view, then the map view, then the parent window, in that
     * order; if one load throws, the later ones do not run.
     */
    private static Object loadControllers(views_CommuteSplit self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = self.getParentScope();
        {
            OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "myController"), "commute", cx, parentScope), "view", cx, parentScope), "load", cx, parentScope);
            OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "myController"), "map", cx, parentScope), "view", cx, parentScope), "load", cx, parentScope);
            // Reads myParent from this rather than from me, which is why load must be invoked on
            // the instance.
            OptRuntime.callProp0(ScriptRuntime.getObjectProp(thisObj, "myParent", cx), "load", cx, parentScope);
            return Undefined.instance;
        }
    }

    /**
     * Focus handler registered on iPad only; its body does nothing and returns undefined.
     */
    private static Object onFocus(views_CommuteSplit self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = self.getParentScope();
        {
            return Undefined.instance;
        }
    }

    /**
     * Blur handler registered on iPad only; the event argument is read but not used.
     */
    private static Object onBlur(views_CommuteSplit self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = self.getParentScope();
        Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        {
            // Calls me.myParent.removeAdd() with no arguments.
            OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "me"), "myParent", cx, parentScope), "removeAdd", cx, parentScope);
            return Undefined.instance;
        }
    }

    /**
     * Switches the banner between portrait and landscape form when the device orientation changes;
     * values other than 1 to 4 are ignored.
     */
    private static Object onOrientationChange(views_CommuteSplit self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = self.getParentScope();
        Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        {
            // Orientation 1 or 2 is treated as portrait.
            if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(e, "orientation", cx, parentScope), OptRuntime.oneObj) || ScriptRuntime.eq(ScriptRuntime.getObjectProp(e, "orientation", cx, parentScope), UPSIDE_DOWN_ORIENTATION))
            {
                // Acts only when the stored landscape flag is not already false, so repeated
                // portrait events do not reset the banner. E.g. landscape true and orientation 2
                // sets the flag false, width 768 and the portrait image; a following event with
                // orientation 1 changes nothing.
                if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "me"), "landscape", cx, parentScope), Boolean.FALSE))
                {
                    ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, parentScope, "me"), "landscape", Boolean.FALSE, cx);
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "me"), "defaultAdView", cx, parentScope), "width", PORTRAIT_AD_WIDTH, cx);
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "me"), "defaultAdView", cx, parentScope), "backgroundImage", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "IMAGE_DIRECTORY", cx, parentScope), "/carbutler_banner_portrait.png"), cx);
                }
            }
            else
            {
                // Orientation 3 or 4 is treated as landscape, with the same guard on the landscape
                // flag so that only a real switch updates the banner.
                if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(e, "orientation", cx, parentScope), LANDSCAPE_LEFT_ORIENTATION) || ScriptRuntime.eq(ScriptRuntime.getObjectProp(e, "orientation", cx, parentScope), LANDSCAPE_RIGHT_ORIENTATION))
                {
                    if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "me"), "landscape", cx, parentScope), Boolean.TRUE))
                    {
                        // The flag is written before the banner, so the flag reflects the new
                        // orientation even if a banner update throws.
                        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, parentScope, "me"), "landscape", Boolean.TRUE, cx);
                        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "me"), "defaultAdView", cx, parentScope), "width", LANDSCAPE_AD_WIDTH, cx);
                        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "me"), "defaultAdView", cx, parentScope), "backgroundImage", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "IMAGE_DIRECTORY", cx, parentScope), "/carbutler_banner.png"), cx);
                    }
                }
            }
            return Undefined.instance;
        }
    }

    /**
     * Top-level script body: declares the constructor, then pulls in ParentWindow.js.
     */
    private static Object runScript(views_CommuteSplit self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Declares the script's top-level names in scope before the body runs.
        ScriptRuntime.initScript(self, thisObj, cx, scope, false);
        Scriptable commuteSplitView = new views_CommuteSplit(scope, cx, 1);
        ((views_CommuteSplit)commuteSplitView).declaringScript = self;
        // Function type 1 declares it as a function statement, which defines CommuteSplitView in
        // scope.
        OptRuntime.initFunction((views_CommuteSplit)commuteSplitView, 1, scope, cx);
        Object undefinedValue = (Undefined.instance);
        // The script's result is whatever Ti.include returns for SOURCE_PATH +
        // "/views/ParentWindow.js".
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "SOURCE_PATH", cx, scope), "/views/ParentWindow.js"), cx, scope);
    }

    /**
     * Leaves functionId at 0, so call runs the whole script; main uses this form.
     */
    public views_CommuteSplit()
    {
    }

    /**
     * Each initFunctionN only runs initScriptFunction with the given scope, which becomes the
     * function's parent scope.
     */
    private final void initFunction1(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }
    private final void initFunction2(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }
    private final void initFunction3(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }
    private final void initFunction4(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }
    private final void initFunction5(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }
    private final void initFunction6(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }
    /**
     * Builds one nested function: ids 2 to 6 pick their own init method, and id 1 or any other id
     * goes to initFunction1.
     */
    public views_CommuteSplit(Scriptable paramScope, Context cx, int id)
    {
        functionId = id;
        switch(id) {
            case 2:
              initFunction2(cx, paramScope);
              break;
            case 3:
              initFunction3(cx, paramScope);
              break;
            case 4:
              initFunction4(cx, paramScope);
              break;
            case 5:
              initFunction5(cx, paramScope);
              break;
            case 6:
              initFunction6(cx, paramScope);
              break;
            default:
              initFunction1(cx, paramScope);
        }
    }
    /**
     * Runs the script with scope as both scope and this, and with no arguments.
     */
    public final Object exec(Context cx, Scriptable scope)
    {
        return call(cx,scope,scope,null);
    }
    /**
     * Only the constructor (id 1) has a name; every other id is anonymous and returns "".
     */
    public String getFunctionName()
    {
        switch (functionId)
        {
          case 1: 
            return "CommuteSplitView";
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
          default: 
        }
        return "";
    }

    /**
     * Entry point for every JavaScript call on an instance; the body is chosen by functionId, with
     * 0 and unknown ids running the top-level script.
     */
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Object result;
        // Outside a top-level call, doTopCall sets one up and re-enters call, which then takes the
        // dispatch branch.
        if (!ScriptRuntime.hasTopCall(cx))
        {
            result = ScriptRuntime.doTopCall(this,cx,scope,thisObj,args);
        }
        else
        {
            switch (functionId)
            {
              case 1: 
                result = (views_CommuteSplit.createCommuteSplitView(this,cx,scope,thisObj,args));
                break;
              case 2: 
                result = (views_CommuteSplit.onMasterDetailChange(this,cx,scope,thisObj,args));
                break;
              case 3: 
                result = (views_CommuteSplit.loadControllers(this,cx,scope,thisObj,args));
                break;
              case 4: 
                result = (views_CommuteSplit.onFocus(this,cx,scope,thisObj,args));
                break;
              case 5: 
                result = (views_CommuteSplit.onBlur(this,cx,scope,thisObj,args));
                break;
              case 6: 
                result = (views_CommuteSplit.onOrientationChange(this,cx,scope,thisObj,args));
                break;
              default: 
                result = (views_CommuteSplit.runScript(this,cx,scope,thisObj,args));
            }
        }
        return result;
    }


    /**
     * 0 is Rhino's default language version.
     */
    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * Declared parameter counts: 3 for the constructor, 1 for the handlers that take e, and 0 for
     * load, onFocus and the script.
     */
    public int getParamCount() { switch (functionId)
    {
      case 1: 
        return 3;
      case 2: 
        return 1;
      case 5: 
        return 1;
      case 6: 
        return 1;
      default: 
    } return 0;
    }

    /**
     * Parameters plus locals: the constructor has its 3 parameters plus me; the script's single
     * slot is CommuteSplitView.
     */
    public int getParamAndVarCount() {
        switch (functionId)
        {
          case 1: 
            return 4;
          case 2: 
            return 1;
          case 3: 
            return 0;
          case 4: 
            return 0;
          case 5: 
            return 1;
          case 6: 
            return 1;
        }
        return 1;
    }

    /**
     * Slot names: for the constructor, index 0 falls through to myController, then masterNav,
     * detailNav and me at 3; ids 3 and 4 have no slots.
     */
    public String getParamOrVarName(int index) {
        switch (functionId)
        {
          case 1: 
            switch (index)
            {
              case 3: 
                return "me";
              case 1: 
                return "masterNav";
              case 2: 
                return "detailNav";
            }
            return "myController";
            
          case 2: 
            return "e";
          case 3: 
            return null;
          case 4: 
            return null;
          case 5: 
            return "e";
          case 6: 
            return "e";
        }
        return "CommuteSplitView";
    }

    /**
     * No parameter or variable of any function is declared const.
     */
    public boolean getParamOrVarConst(int index)
    {
        switch (functionId)
        {
          case 1: 
            switch (index)
            {
            }
            return false;
        }
        return false;
    }

    /**
     * Runs the script through TiScriptRunner with a functionId 0 instance.
     */
    public static void main(String[] args){TiScriptRunner.main(new views_CommuteSplit(),args);}

}
