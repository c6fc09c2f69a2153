/*
 * Builds an accident-report screen as a split layout, as a Rhino function object whose functionId
 * picks which body runs. The script body (id 0) declares AccidentSplitController (id 1) and
 * includes a view script and an ads script. The controller puts two windows, two navigation
 * groups, a dimming overlay and the split view on its `this`, and publishes the navigation groups
 * on Ti.App. It also creates three nested functions (ids 2–4): one that shows ads, and two Ti.App
 * event handlers that hide or show the overlay. The controller stores itself as `me` in its
 * activation scope, and the handlers reach it through that variable.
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

public class controllers_AccidentSplit extends NativeFunction implements Script {

    // 0 = script body, 1 = AccidentSplitController, 2-4 = nested anonymous functions
    private int functionId;
    /**
     * Each nested function is given the script-body instance (for id 2–4 it is copied from the
     * controller's own enclosing), so every function created here shares one top-level instance.
     */
    private controllers_AccidentSplit enclosing;
    private Object reserved[];

    /**
     * Runs once per script execution; initScript sets up the top-level variables in scope before
     * the function statement is declared.
     */
    private static Object scriptBody(controllers_AccidentSplit function, Context context, Scriptable scope, Scriptable thisObj, Object args[]) {
        ScriptRuntime.initScript(function, thisObj, context, scope, false);
        // Id 1 falls through the constructor's switch to init1, so this becomes the
        // AccidentSplitController function object.
        controllers_AccidentSplit controllers_AccidentSplitController = new controllers_AccidentSplit(scope, context, 1);
        controllers_AccidentSplitController.enclosing = function;
        // Type 1 declares the function as a statement, binding the name AccidentSplitController in
        // scope so other scripts can construct it.
        OptRuntime.initFunction(controllers_AccidentSplitController, 1, scope, context);
        // Paths are built by appending a relative path to Ti.App.SOURCE_PATH; this include runs
        // before the ads include.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "SOURCE_PATH", context, scope), "/views/AccidentSplit.js"), context, scope);
        // The value of the second include becomes the script's completion value returned to
        // exec().
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "SOURCE_PATH", context, scope), "/controllers/carbutlerAds.js"), context, scope);
    }

    /**
     * Meant to be run as a constructor: every result is stored on thisObj, and undefined is
     * returned so `new` yields that object.
     */
    private static Object controllerBody(controllers_AccidentSplit function, Context context, Scriptable parentScope, Scriptable thisObj, Object args[]) {
        // A fresh activation scope per call holds the local `me`; the nested functions created
        // below use it as their parent scope, so it outlives this call.
        parentScope = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
        // Must be paired with exitActivationFunction in the finally block so the context's
        // activation stack stays balanced even when a Titanium call throws.
        ScriptRuntime.enterActivationFunction(context, parentScope);
        try {
            // `me` captures the controller instance because the event handlers run later with
            // their own `this` and look it up by name instead.
            ScriptRuntime.setName(ScriptRuntime.bind(context, parentScope, "me"), thisObj, context, parentScope, "me");
            // The master window loads the accident menu script; the int[4] of zeros marks all four
            // literal entries as plain data properties rather than getters or setters.
            ScriptRuntime.setObjectProp((Object) thisObj, "masterWindow", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "UI", context, parentScope), "createWindow", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
                "title", "barColor", "url", "backgroundImage"
            }, new Object[] {
                "Accident Report", "#000", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "SOURCE_PATH", context, parentScope), "/views/accident/accidentMenu.js"), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "SOURCE_PATH", context, parentScope), "/background_screen.png")
            }, new int[4], context, parentScope), context, parentScope), context);
            ScriptRuntime.setObjectProp((Object) thisObj, "detailWindow", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "UI", context, parentScope), "createWindow", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
                "title", "barColor", "backgroundImage", "url"
            }, new Object[] {
                "Accident Report", "#000", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "SOURCE_PATH", context, parentScope), "/background_screen.png"), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "SOURCE_PATH", context, parentScope), "/views/accident/accident.js")
            }, new int[4], context, parentScope), context, parentScope), context);
            // Reads masterWindow back from thisObj, so the windows have to be created before the
            // navigation groups.
            ScriptRuntime.setObjectProp((Object) thisObj, "masterNav", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "UI", context, parentScope), "iPhone", context, parentScope), "createNavigationGroup", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
                "window"
            }, new Object[] {
                ScriptRuntime.getObjectProp(thisObj, "masterWindow", context)
            }, new int[1], context, parentScope), context, parentScope), context);
            ScriptRuntime.setObjectProp((Object) thisObj, "detailNav", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "UI", context, parentScope), "iPhone", context, parentScope), "createNavigationGroup", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
                "window"
            }, new Object[] {
                ScriptRuntime.getObjectProp(thisObj, "detailWindow", context)
            }, new int[1], context, parentScope), context, parentScope), context);
            // Publishing both navigation groups on Ti.App lets other screens push windows into
            // them without a reference to this controller.
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "ACCIDENT_MASTER_NAV", ScriptRuntime.getObjectProp(thisObj, "masterNav", context), context);
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "ACCIDENT_DETAIL_NAV", ScriptRuntime.getObjectProp(thisObj, "detailNav", context), context);
            // The overlay is a black layer at opacity 0.7 over the full height, anchored at top 0.
            ScriptRuntime.setObjectProp((Object) thisObj, "disableView", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createView", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
                "height", "width", "top", "width", "backgroundColor", "opacity", "touchEnabled"
            }, new Object[] {
                "100%", "30%", OptRuntime.zeroObj, "100%", "#000", opacity, Boolean.valueOf(true)
            }, new int[7], context, parentScope), context, parentScope), context);
            // Added to the master navigation group, so the dimming covers the menu side only.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "masterNav", context), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(thisObj, "disableView", context), context, parentScope);
            // AccidentSplitView is resolved by name at this point, so it must already be defined
            // in scope; it receives the controller plus both navigation groups.
            ScriptRuntime.setObjectProp((Object) thisObj, "view", ScriptRuntime.newObject(ScriptRuntime.name(context, parentScope, "AccidentSplitView"), context, parentScope, new Object[] {
                thisObj, ScriptRuntime.getObjectProp(thisObj, "masterNav", context), ScriptRuntime.getObjectProp(thisObj, "detailNav", context)
            }), context);
            controllers_AccidentSplit showAdsFunction = new controllers_AccidentSplit(parentScope, context, 2);
            showAdsFunction.enclosing = function.enclosing;
            ScriptRuntime.setObjectProp((Object) thisObj, "showAds", showAdsFunction, context);
            // The Callable and its `this` must be read from lastStoredScriptable right after
            // getPropFunctionAndThis, before any other lookup overwrites that stored value.
            Callable enableListenerAdder = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "addEventListener", context, parentScope);
            Scriptable enableListenerThis = ScriptRuntime.lastStoredScriptable(context);
            controllers_AccidentSplit enableHandler = new controllers_AccidentSplit(parentScope, context, 3);
            enableHandler.enclosing = function.enclosing;
            // Firing app_AccidentMenu_Enable runs id 3, which hides the overlay.
            OptRuntime.call2(enableListenerAdder, enableListenerThis, "app_AccidentMenu_Enable", enableHandler, context, parentScope);
            Callable disableListenerAdder = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "addEventListener", context, parentScope);
            Scriptable disableListenerThis = ScriptRuntime.lastStoredScriptable(context);
            controllers_AccidentSplit disableHandler = new controllers_AccidentSplit(parentScope, context, 4);
            disableHandler.enclosing = function.enclosing;
            // Firing app_AccidentMenu_Disable runs id 4, which shows the overlay again.
            OptRuntime.call2(disableListenerAdder, disableListenerThis, "app_AccidentMenu_Disable", disableHandler, context, parentScope);
            return Undefined.instance;
        } finally {
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    /**
     * Looks names up through the function's parent scope, the controller's activation, not the
     * caller's scope, so a global showAds function is found through that chain.
     */
    private static Object showAdsBody(controllers_AccidentSplit function, Context context, Scriptable scope, Scriptable thisObj, Object args[]) {
        Scriptable parentScope = function.getParentScope();
        OptRuntime.callName(new Object[] {
            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "AdParentView", context, parentScope)
        }, "showAds", context, parentScope);
        return Undefined.instance;
    }

    private static Object hideBody(controllers_AccidentSplit function, Context context, Scriptable scope, Scriptable thisObj, Object args[]) {
        Scriptable parentScope = function.getParentScope();
        // Padding to one argument makes evtData undefined when the event is fired with no data
        // instead of reading past the array.
        Object evtData = ((args.length >= 1) ? args : ScriptRuntime.padArguments(args, 1))[0];
        // `me` resolves through the saved activation to the controller instance, so this works
        // only after the controller has run.
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "me"), "disableView", context, parentScope), "hide", context, parentScope);
        return Undefined.instance;
    }

    private static Object showBody(controllers_AccidentSplit function, Context context, Scriptable scope, Scriptable thisObj, Object args[]) {
        Scriptable parentScope = function.getParentScope();
        Object evtData = ((args.length >= 1) ? args : ScriptRuntime.padArguments(args, 1))[0];
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "me"), "disableView", context, parentScope), "show", context, parentScope);
        return Undefined.instance;
    }

    /**
     * Shared by every controller instance as the overlay opacity.
     */
    private static Double opacity = OptRuntime.wrapDouble(.7);

    /**
     * Id 0: the script body, used by main() and when the class is run as a Script.
     */
    public controllers_AccidentSplit() {
        functionId = 0;
    }

    /**
     * Ids 2–4 run their own init methods; every other id, 1 included, falls through to init1, and
     * all four do the same initScriptFunction setup.
     */
    public controllers_AccidentSplit(Scriptable scope, Context context, int id) {
        functionId = id;
        switch (functionId) {
            case 2:
                init2(context, scope);
                return;

            case 3:
                init3(context, scope);
                return;

            case 4:
                init4(context, scope);
                return;
        }
        init1(context, scope);
    }

    private final void init1(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }

    private final void init2(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }

    private final void init3(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }

    private final void init4(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }

    public static void main(String args[]) {
        TiScriptRunner.main(new controllers_AccidentSplit(), args);
    }

    /**
     * On the first entry with no top call in progress, doTopCall sets up the top-level call state
     * and calls back into this method, which then reaches the switch.
     */
    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object args[]) {
        Object result;
        if (!ScriptRuntime.hasTopCall(context)) {
            result = ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        } else {
            // Ids 0 and 1 return inside the switch; ids 2–4 break and return the same result
            // afterwards.
            switch (functionId) {
                default:
                    result = scriptBody(this, context, scope, thisObj, args);
                    return result;

                case 1:
                    result = controllerBody(this, context, scope, thisObj, args);
                    return result;

                case 2:
                    result = showAdsBody(this, context, scope, thisObj, args);
                    break;

                case 3:
                    result = hideBody(this, context, scope, thisObj, args);
                    break;

                case 4:
                    result = showBody(this, context, scope, thisObj, args);
                    break;
            }
        }
        return result;
    }

    public final Object exec(Context context, Scriptable scope) {
        // A script runs with its scope as `this` and no arguments; scriptBody ignores args.
        return call(context, scope, scope, null);
    }

    /**
     * Only the controller has a name; the script body and the three nested functions report an
     * empty name.
     */
    public String getFunctionName() {
        String name;
        switch (functionId) {
            case 2:
                name = "";
                break;
            default:
                name = "";
                break;

            case 3:
                name = "";
                break;

            case 4:
                name = "";
                break;

            case 1:
                name = "AccidentSplitController";
                break;
        }
        return name;
    }

    /**
     * 0 matches Context.VERSION_DEFAULT.
     */
    public int getLanguageVersion() {
        return 0;
    }

    /**
     * One slot for the script body (AccidentSplitController), the controller (`me`) and each
     * handler (evtData); the ads function has none.
     */
    public int getParamAndVarCount() {
        int count;
        switch (functionId) {
            default:
                count = 1;
                break;

            case 2:
                count = 0;
                break;

            case 3:
                count = 1;
                break;

            case 4:
                count = 1;
                break;

            case 1:
                count = 1;
                break;
        }
        return count;
    }

    /**
     * Only the two event handlers declare a parameter, evtData.
     */
    public int getParamCount() {
        int count;
        switch (functionId) {
            default:
                count = 0;
                break;

            case 2:
                count = 0;
                break;

            case 3:
                count = 1;
                break;

            case 4:
                count = 1;
                break;

            case 1:
                count = 0;
                break;
        }
        return count;
    }

    public boolean getParamOrVarConst(int index) {
        boolean isConst;
        switch (functionId) {
            default:
                isConst = false;
                break;
        }
        return isConst;
    }

    /**
     * Each function has at most one parameter or variable, so the name depends only on functionId;
     * id 2 has none and returns null.
     */
    public String getParamOrVarName(int index) {
        String name;
        switch (functionId) {
            case 2:
                name = null;
                break;

            default:
                name = "AccidentSplitController";
                break;

            case 3:
                name = "evtData";
                break;

            case 4:
                name = "evtData";
                break;

            case 1:
                name = "me";
                break;
        }
        return name;
    }
}
