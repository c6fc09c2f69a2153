/*
 * Runs a Titanium script that declares the JavaScript constructor ProfileList and loads its view,
 * parent-controller and profile-data scripts through Ti.include. One Java class stands in for
 * three Rhino functions, and functionId picks which one an instance is. Id 0 is the top-level
 * script, id 1 is the ProfileList constructor and id 2 is the getProfilesList method that each
 * ProfileList instance receives. call routes to the matching static body, and parentFunction links
 * each inner function back to the top-level script instance. A new ProfileList(profileController)
 * sets model, getProfilesList, view and myParent on the new object and binds me to it.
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

public class controllers_ProfileList 
    extends NativeFunction
    implements Script
{

    /**
     * Top-level script body. initScript sets up the script in scope, then ProfileList (id 1) is
     * created and bound by OptRuntime.initFunction as a declared function, so it exists before the
     * includes run. The includes must run before ProfileList is first called, because its body
     * finds ProfileData, ProfileListView and ParentController by name. The script's value is
     * whatever the last include returns.
     */
    private static Object runScript(controllers_ProfileList function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        ScriptRuntime.initScript(function, thisObj, context, scope, false);
        controllers_ProfileList profileListFunction = new controllers_ProfileList(scope, context, 1);
        profileListFunction.parentFunction = function;
        OptRuntime.initFunction(profileListFunction, 1, scope, context);
        Object undefinedValue = Undefined.instance;
        // Each path is Ti.App.SOURCE_PATH plus a suffix, so a SOURCE_PATH of "/app" gives
        // "/app/views/ProfileList.js". lastStoredScriptable yields the Ti object saved by
        // getPropFunctionAndThis, so include runs with Ti as this.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "SOURCE_PATH", context, scope), "/views/ProfileList.js"), context, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "SOURCE_PATH", context, scope), "/controllers/ParentController.js"), context, scope);
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "SOURCE_PATH", context, scope), "/models/ProfileData.js"), context, scope);
    }

    /**
     * Body of new ProfileList(profileController). An activation object is built because the inner
     * getProfilesList function and the variable me live in it, and profileController is read from
     * it by name.
     */
    private static Object profileListBody(controllers_ProfileList function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(context, activation);
        try
        {
            Object emptyArgs[] = ScriptRuntime.emptyArgs;
            // model is set first, so it already exists when the view and parent controller are
            // constructed with this object.
            ScriptRuntime.setObjectProp((Object) thisObj, "model", ScriptRuntime.newObject(ScriptRuntime.name(context, activation, "ProfileData"), context, activation, emptyArgs), context);
            // getProfilesList is scoped to this activation and shares the top-level script as its
            // parentFunction.
            controllers_ProfileList getProfilesListFunction = new controllers_ProfileList(activation, context, 2);
            getProfilesListFunction.parentFunction = function.parentFunction;
            ScriptRuntime.setObjectProp((Object) thisObj, "getProfilesList", getProfilesListFunction, context);
            // The view receives the controller itself and the profileController argument, which is
            // undefined if the constructor was called with no argument.
            ScriptRuntime.setObjectProp((Object) thisObj, "view", ScriptRuntime.newObject(ScriptRuntime.name(context, activation, "ProfileListView"), context, activation, new Object[]{thisObj, ScriptRuntime.name(context, activation, "profileController")}), context);
            ScriptRuntime.setObjectProp((Object) thisObj, "myParent", ScriptRuntime.newObject(ScriptRuntime.name(context, activation, "ParentController"), context, activation, new Object[]{thisObj}), context);
            // me is assigned last, after view and myParent have been constructed.
            ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "me"), thisObj, context, activation, "me");
            return Undefined.instance;
        }
        finally
        {
            // Runs even when a constructor above throws, so the context never keeps this
            // activation as current.
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    /**
     * Body of this.getProfilesList(). It forwards to this.model.getAllProfiles() and returns that
     * result, so it needs a this that has a model, such as a ProfileList instance.
     */
    private static Object getAllProfilesBody(controllers_ProfileList function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = function.getParentScope();
        return OptRuntime.callProp0(ScriptRuntime.getObjectProp(thisObj, "model", context), "getAllProfiles", context, parentScope);
    }

    /**
     * Top-level script instance (id 0), used by main and exec to run the script.
     */
    public controllers_ProfileList()
    {
        functionId = 0;
    }

    /**
     * Ids 1 and any unknown id go through initRoot, and id 2 goes through initInner; both set
     * parent scope and prototype via initScriptFunction.
     */
    public controllers_ProfileList(Scriptable scope, Context context, int id)
    {
        functionId = id;
        switch(id)
        {
        case 1: // '\001'
        default:
            initRoot(context, scope);
            return;

        case 2: // '\002'
            break;
        }
        initInner(context, scope);
    }

    private final void initRoot(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    private final void initInner(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    /**
     * getProfilesList is anonymous, so it and the script report an empty name.
     */
    public String getFunctionName()
    {
        String name;
        switch(functionId)
        {
        case 1: // '\001'
            name = "ProfileList";
            break;

        case 2: // '\002'
            name = "";
            break;

        default:
            name = "";
            break;
        }
        return name;
    }

    public int getParamCount()
    {
        int count;
        switch(functionId)
        {
        case 1: // '\001'
            count = 1;
            break;

        case 2: // '\002'
            count = 0;
            break;

        default:
            count = 0;
            break;
        }
        return count;
    }

    /**
     * ProfileList counts profileController and me, the script counts its one declared ProfileList,
     * and the method counts nothing.
     */
    public int getParamAndVarCount()
    {
        int count;
        switch(functionId)
        {
        case 1: // '\001'
            count = 2;
            break;

        case 2: // '\002'
            count = 0;
            break;

        default:
            count = 1;
            break;
        }
        return count;
    }

    public boolean getParamOrVarConst(int index)
    {
        switch(functionId)
        {
        case 1: // '\001'
            switch (index)
            {
                default:
                    return false;
            }

        default:
            switch (index)
            {
                default:
                    return false;
            }
        }
    }

    /**
     * For id 1, index 0 is profileController and 1 is me. Id 2 has no slots, so its null is never
     * asked for.
     */
    public String getParamOrVarName(int index)
    {
        String name;
        switch(functionId)
        {
        case 1: // '\001'
            switch(index)
            {
            case 1: // '\001'
                name = "me";
                break;

            default:
                name = "profileController";
                break;
            }
            break;

        case 2: // '\002'
            name = null;
            break;

        default:
            name = "ProfileList";
            break;
        }
        return name;
    }

    /**
     * 0 is Rhino's default language version.
     */
    public int getLanguageVersion()
    {
        return 0;
    }

    public static void main(String args[])
    {
        TiScriptRunner.main(new controllers_ProfileList(), args);
    }

    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Object result;
        // Without a top call on this context, doTopCall sets one up and calls back into this
        // method, which then takes the switch.
        if(!ScriptRuntime.hasTopCall(context))
        {
            result = ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        }
        else
        {
            // functionId selects which compiled JS function this instance runs
            switch(functionId)
            {
            case 2: // '\002'
                result = getAllProfilesBody(this, context, scope, thisObj, args);
                break;

            case 1: // '\001'
                result = profileListBody(this, context, scope, thisObj, args);
                break;

            default:
                result = runScript(this, context, scope, thisObj, args);
                break;
            }
        }
        return result;
    }

    public final Object exec(Context context, Scriptable scope)
    {
        // Runs the script with scope as both scope and this. args is null, which the id-0 path
        // never reads.
        return call(context, scope, scope, null);
    }

    /**
     * Which function this instance runs; fixed at construction.
     */
    private int functionId;
    private Object savedArgs[];
    /**
     * Points each inner function at the top-level script instance; it is null on the script
     * itself.
     */
    private controllers_ProfileList parentFunction;
}
