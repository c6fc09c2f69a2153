/*
 * Defines a JavaScript constructor named CommuteSplitController and loads the view and controller
 * scripts it builds on. One class serves three script functions, selected by functionId: 0 is the
 * top-level script, 1 the constructor and 2 the showAds method. The constructor creates a commute
 * controller and a map controller and wraps each one's window in an iPhone navigation group. It
 * publishes the master group on Ti.App and builds the split view from both groups. Each step reads
 * properties set by earlier steps, so their order matters.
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

public class controllers_CommuteSplit
    extends NativeFunction
    implements Script
{

    /**
     * Top-level script body. It binds CommuteSplitController as a function declaration in scope,
     * then includes the split view, Commute controller, CommuteMap controller and ad script in
     * that order. The constructors these supply are needed only when CommuteSplitController is
     * called. The value of the last include is returned.
     */
    private static Object runScript(controllers_CommuteSplit self, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        ScriptRuntime.initScript(self, thisObj, context, scope, false);
        controllers_CommuteSplit controllerFunction;
        controllerFunction = new controllers_CommuteSplit(scope, context, 1);
        controllerFunction.enclosing = self;
        OptRuntime.initFunction(controllerFunction, 1, scope, context);
        Object undefinedValue = Undefined.instance;
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "SOURCE_PATH", context, scope), "/views/CommuteSplit.js"), context, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "SOURCE_PATH", context, scope), "/controllers/Commute.js"), context, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "SOURCE_PATH", context, scope), "/controllers/CommuteMap.js"), context, scope);
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "SOURCE_PATH", context, scope), "/controllers/carbutlerAds.js"), context, scope);
    }

    /**
     * Constructor body, with this passed as thisObj. Its single parameter cbData is bound in
     * the activation scope and is not read here.
     */
    private static Object commuteSplitControllerBody(controllers_CommuteSplit self, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // The activation binds cbData, the only parameter. exitActivationFunction in the finally
        // block restores the context even when a step throws.
        scope = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(context, scope);
        try
        {
            args = ScriptRuntime.emptyArgs;
            // args is now empty, so CommuteController is constructed with no arguments.
            ScriptRuntime.setObjectProp((Object) thisObj, "commute", ScriptRuntime.newObject(ScriptRuntime.name(context, scope, "CommuteController"), context, scope, args), context);
            // The map controller receives (this, null, this.commute), so commute must already be
            // set. mapData is passed as null.
            ScriptRuntime.setObjectProp((Object) thisObj, "map", ScriptRuntime.newObject(ScriptRuntime.name(context, scope, "CommuteMapController"), context, scope, new Object[] {
                thisObj, null, ScriptRuntime.getObjectProp(thisObj, "commute", context)
            }), context);
            // Creates Ti.UI.iPhone.createNavigationGroup({window: this.commute.view.tiWindow}).
            // newObjectLiteral takes property names, values and per-property flags, and flag 0
            // makes window a plain data property.
            ScriptRuntime.setObjectProp((Object) thisObj, "masterNav", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "iPhone", context, scope), "createNavigationGroup", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
                "window"
            }, new Object[] {
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "commute", context), "view", context, scope), "tiWindow", context, scope)
            }, new int[] {
                0
            }, context, scope), context, scope), context);
            // The detail group wraps the map view's window, which needs this.map from the earlier
            // step.
            ScriptRuntime.setObjectProp((Object) thisObj, "detailNav", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "iPhone", context, scope), "createNavigationGroup", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
                "window"
            }, new Object[] {
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "map", context), "view", context, scope), "tiWindow", context, scope)
            }, new int[] {
                0
            }, context, scope), context, scope), context);
            // Ti.App.COMMUTE_MASTER_NAV is set to the same object as this.masterNav, which gives
            // code holding Ti.App access to it.
            Object tiApp = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope);
            Object masterNav = ScriptRuntime.getObjectProp(thisObj, "masterNav", context);
            ScriptRuntime.setObjectProp(tiApp, "COMMUTE_MASTER_NAV", masterNav, context);
            // The split view is built last, because it needs both navigation groups.
            ScriptRuntime.setObjectProp((Object) thisObj, "view", ScriptRuntime.newObject(ScriptRuntime.name(context, scope, "CommuteSplitView"), context, scope, new Object[] {
                thisObj, ScriptRuntime.getObjectProp(thisObj, "masterNav", context), ScriptRuntime.getObjectProp(thisObj, "detailNav", context)
            }), context);
            // showAds is created with this activation as its parent scope and is attached as a
            // method on the new controller.
            controllers_CommuteSplit showAds = new controllers_CommuteSplit(scope, context, 2);
            showAds.enclosing = self.enclosing;
            ScriptRuntime.setObjectProp((Object) thisObj, "showAds", showAds, context);
            return Undefined.instance;
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    /**
     * It calls the global function showAds with Ti.App.AdParentView as its only argument, ignores
     * its own arguments and returns undefined.
     */
    private static Object showAdsBody(controllers_CommuteSplit self, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        scope = self.getParentScope();
        OptRuntime.callName(new Object[] {
            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "AdParentView", context, scope)
        }, "showAds", context, scope);
        return Undefined.instance;
    }

    public controllers_CommuteSplit()
    {
        functionId = 0;
    }

    /**
     * Function 2 goes through initAds and any other id through initMain. Both call
     * initScriptFunction, which makes scope the parent.
     */
    public controllers_CommuteSplit(Scriptable scope, Context context, int id)
    {
        functionId = id;
        switch(id)
        {
        case 2:
            initAds(context, scope);
            return;
        }
        initMain(context, scope);
    }

    private final void initMain(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    private final void initAds(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    public static void main(String args[])
    {
        TiScriptRunner.main(new controllers_CommuteSplit(), args);
    }

    /**
     * Without an active top call, doTopCall sets one up and calls back into this method. Id 0 and
     * unlisted ids run the top-level script.
     */
    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        if(!ScriptRuntime.hasTopCall(context))
            return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        switch(functionId)
        {
        case 1:
            return commuteSplitControllerBody(this, context, scope, thisObj, args);

        case 2:
            return showAdsBody(this, context, scope, thisObj, args);
        }
        return runScript(this, context, scope, thisObj, args);
    }

    public final Object exec(Context context, Scriptable scope)
    {
        return call(context, scope, scope, null);
    }

    public String getFunctionName()
    {
        switch(functionId)
        {
        default:
            return "";

        case 2:
            return "";

        case 1:
            return "CommuteSplitController";
        }
    }

    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * Function 1 has one slot, cbData, and declares no locals; showAds has none.
     */
    public int getParamAndVarCount()
    {
        switch(functionId)
        {
        default:
            return 1;

        case 2:
            return 0;

        case 1:
            return 1;
        }
    }

    public int getParamCount()
    {
        switch(functionId)
        {
        default:
            return 0;

        case 2:
            return 0;

        case 1:
            return 1;
        }
    }

    public boolean getParamOrVarConst(int index)
    {
        switch(functionId)
        {
        default:
            return false;
        }
    }

    /**
     * Function 2 has no parameters and returns null. Id 0 and unmatched ids return the
     * constructor's name.
     */
    public String getParamOrVarName(int index)
    {
        switch(functionId)
        {
        default:
            return "CommuteSplitController";

        case 2:
            return null;

        case 1:
            return "cbData";
        }
    }

    /**
     * The top-level script instance. It is set on function 1 and copied into showAds.
     */
    private controllers_CommuteSplit enclosing;
    private Object regexps[];
    // Selects which compiled script function this instance runs
    private int functionId;
}
