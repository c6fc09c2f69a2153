/*
 * Defines a JavaScript constructor named CommuteMapController and loads three scripts it needs,
 * all on the Rhino runtime. One class serves four script functions, selected by functionId: 0 is
 * the top-level script, 1 the controller constructor, 2 the app_commuteRoute listener and 3 the
 * checkRoute method. call routes to the matching static body. The constructor stores its this as
 * the local me and may store a CommutesData model as commutesDataModel, both in its activation
 * scope. Functions 2 and 3 are created with that activation as their parent scope, so they read me
 * and commutesDataModel from it later.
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

public class controllers_CommuteMap
    extends NativeFunction
    implements Script
{

    /**
     * Top-level script body. initScript sets up the script's declarations in scope, then function
     * 1 is created with this script as its enclosing instance. initFunction with type 1 binds it
     * as a function declaration, so CommuteMapController becomes a name in scope. The result is
     * the value of the last include.
     */
    private static Object runScript(controllers_CommuteMap self, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        ScriptRuntime.initScript(self, thisObj, context, scope, false);
        controllers_CommuteMap controllerFunction;
        controllerFunction = new controllers_CommuteMap(scope, context, 1);
        controllerFunction.enclosing = self;
        OptRuntime.initFunction(controllerFunction, 1, scope, context);
        Object undefinedValue = Undefined.instance;
        // ScriptRuntime.add does JavaScript +, so each path is Ti.App.SOURCE_PATH followed by a
        // fixed suffix. The includes run in this order: view, ParentController, CommutesData.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "SOURCE_PATH", context, scope), "/views/CommuteMap.js"), context, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "SOURCE_PATH", context, scope), "/controllers/ParentController.js"), context, scope);
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "SOURCE_PATH", context, scope), "/models/CommutesData.js"), context, scope);
    }

    /**
     * Constructor body, with this passed as thisObj. Parameters myController, mapData and
     * commuteController are bound by position into a fresh activation scope, which also holds the
     * locals me and commutesDataModel.
     */
    private static Object commuteMapControllerBody(controllers_CommuteMap self, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // The activation binds args by position to the names from getParamOrVarName. Missing
        // arguments stay undefined. exitActivationFunction in the finally block undoes
        // enterActivationFunction, even when a step throws.
        scope = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(context, scope);
        try
        {
            // From here on args is empty, so the CommutesData constructor on the iPad branch
            // receives no arguments.
            args = ScriptRuntime.emptyArgs;
            ScriptRuntime.setObjectProp((Object) thisObj, "view", ScriptRuntime.newObject(ScriptRuntime.name(context, scope, "CommuteMapView"), context, scope, new Object[] {
                thisObj, ScriptRuntime.name(context, scope, "mapData"), ScriptRuntime.name(context, scope, "commuteController")
            }), context);
            ScriptRuntime.setObjectProp((Object) thisObj, "myParent", ScriptRuntime.newObject(ScriptRuntime.name(context, scope, "ParentController"), context, scope, new Object[] {
                thisObj
            }), context);
            // me is bound before the listener is registered, because the listener reads me from
            // this activation when the event fires.
            ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "me"), thisObj, context, scope, "me");
            Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "addEventListener", context, scope);
            Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(context);
            // The listener's parent scope is this activation, and it shares the top-level script
            // as its enclosing instance.
            controllers_CommuteMap routeListener = new controllers_CommuteMap(scope, context, 2);
            routeListener.enclosing = self.enclosing;
            // lastStoredScriptable is Ti.App, the object addEventListener was read from. It is
            // used as this for the call.
            OptRuntime.call2(addEventListener, listenerThis, "app_commuteRoute", routeListener, context, scope);
            // getObjectPropNoWarn returns undefined without a warning when PLATFORM_IPAD is
            // absent. toBoolean then yields false, so neither the model nor checkRoute is set up.
            if(ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "PLATFORM_IPAD", context)))
            {
                // commutesDataModel is a declared local, index 4. Off iPad it stays undefined.
                ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "commutesDataModel"), ScriptRuntime.newObject(ScriptRuntime.name(context, scope, "CommutesData"), context, scope, args), context, scope, "commutesDataModel");
                controllers_CommuteMap checkRoute = new controllers_CommuteMap(scope, context, 3);
                checkRoute.enclosing = self.enclosing;
                ScriptRuntime.setObjectProp((Object) thisObj, "checkRoute", checkRoute, context);
            }
            return Undefined.instance;
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    /**
     * Handler for app_commuteRoute. Its scope is the constructor's activation, which supplies me.
     * padArguments makes args[0] exist as undefined when the event passes nothing. setData runs
     * before load, so the view loads the event data it was just given.
     */
    private static Object onCommuteRoute(controllers_CommuteMap self, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        scope = self.getParentScope();
        if(args.length < 1)
            args = ScriptRuntime.padArguments(args, 1);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "me"), "view", context, scope), "setData", context, scope), ScriptRuntime.lastStoredScriptable(context), args[0], context, scope);
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "me"), "view", context, scope), "load", context, scope);
        return Undefined.instance;
    }

    /**
     * checkRoute body. It returns commutesDataModel.getRoute(destination), with destination padded
     * to undefined if absent. It is attached only on iPad, where the model exists.
     */
    private static Object getRoute(controllers_CommuteMap self, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        scope = self.getParentScope();
        if(args.length < 1)
            args = ScriptRuntime.padArguments(args, 1);
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "commutesDataModel"), "getRoute", context, scope), ScriptRuntime.lastStoredScriptable(context), args[0], context, scope);
    }

    /**
     * Used by main for the top-level script. functionId 0 sends call to runScript, and
     * initScriptFunction is not called here.
     */
    public controllers_CommuteMap()
    {
        functionId = 0;
    }

    /**
     * Each id calls initScriptFunction with the given scope, which makes that scope the function's
     * parent. Ids other than 2 and 3 take the initMain path.
     */
    public controllers_CommuteMap(Scriptable scope, Context context, int id)
    {
        functionId = id;
        switch(id)
        {
        case 2:
            initEvent(context, scope);
            return;

        case 3:
            initRoute(context, scope);
            return;
        }
        initMain(context, scope);
    }

    private final void initMain(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    private final void initEvent(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    private final void initRoute(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    public static void main(String args[])
    {
        TiScriptRunner.main(new controllers_CommuteMap(), args);
    }

    /**
     * Without an active top call, doTopCall sets one up and calls back into this method. Ids not
     * listed here, including 0, run the top-level script.
     */
    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        if(!ScriptRuntime.hasTopCall(context))
            return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        switch(functionId)
        {
        case 2:
            return onCommuteRoute(this, context, scope, thisObj, args);

        case 3:
            return getRoute(this, context, scope, thisObj, args);

        case 1:
            return commuteMapControllerBody(this, context, scope, thisObj, args);
        }
        return runScript(this, context, scope, thisObj, args);
    }

    /**
     * Runs as a script with scope as both scope and this, and null args. runScript does not read
     * args.
     */
    public final Object exec(Context context, Scriptable scope)
    {
        return call(context, scope, scope, null);
    }

    /**
     * Only function 1 has a name; 0, 2 and 3 report the empty string.
     */
    public String getFunctionName()
    {
        switch(functionId)
        {
        default:
            return "";

        case 3:
            return "";

        case 2:
            return "";

        case 1:
            return "CommuteMapController";
        }
    }

    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * Function 1 holds 3 parameters plus the locals me and commutesDataModel, giving 5. The others
     * report 1.
     */
    public int getParamAndVarCount()
    {
        switch(functionId)
        {
        default:
            return 1;

        case 3:
            return 1;

        case 2:
            return 1;

        case 1:
            return 5;
        }
    }

    public int getParamCount()
    {
        switch(functionId)
        {
        default:
            return 0;

        case 3:
            return 1;

        case 2:
            return 1;

        case 1:
            return 3;
        }
    }

    public boolean getParamOrVarConst(int index)
    {
        switch(functionId)
        {
        default:
            return false;

        case 1:
            switch(index)
            {
            default:
                return false;
            }
        }
    }

    /**
     * Function 1's slots run 0 myController, 1 mapData, 2 commuteController, 3 me and 4
     * commutesDataModel. Index 0 and unmatched indexes give myController.
     */
    public String getParamOrVarName(int index)
    {
        switch(functionId)
        {
        default:
            return "CommuteMapController";

        case 2:
            return "evtData";

        case 3:
            return "destination";

        case 1:
            switch(index)
            {
            default:
                return "myController";

            case 2: 
                return "commuteController";

            case 1: 
                return "mapData";

            case 3: 
                return "me";

            case 4: 
                return "commutesDataModel";
            }
        }
    }

    /**
     * The top-level script instance. It is set on function 1 and copied into functions 2 and 3.
     */
    private controllers_CommuteMap enclosing;
    private Object regexps[];
    // Selects which compiled script function this instance runs
    private int functionId;
}
