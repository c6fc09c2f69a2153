/*
 * Runs a Titanium script that declares the JavaScript constructor ServiceDetailMapController and
 * loads its view and parent-controller scripts with Ti.include. functionId 0 stands for the
 * top-level script and 1 for the constructor, and call dispatches to runScript or
 * serviceDetailMapControllerBody accordingly. The constructor builds a ServiceDetailMapView from
 * itself and its three arguments, plus a ParentController wrapping itself.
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

public class controllers_ServiceDetailMap 
    extends NativeFunction
    implements Script
{

    /**
     * Declares ServiceDetailMapController before including the view and ParentController scripts,
     * whose globals the constructor later finds by name. Each include path is Ti.App.SOURCE_PATH
     * followed by the suffix. The script's value is the second include's result.
     */
    private static Object runScript(controllers_ServiceDetailMap function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        ScriptRuntime.initScript(function, thisObj, context, scope, false);
        controllers_ServiceDetailMap serviceDetailMapFunction = new controllers_ServiceDetailMap(scope, context, 1);
        serviceDetailMapFunction.parentFunction = function;
        OptRuntime.initFunction(serviceDetailMapFunction, 1, scope, context);
        Object undefinedValue = Undefined.instance;
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "SOURCE_PATH", context, scope), "/views/ServiceDetailMap.js"), context, scope);
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "SOURCE_PATH", context, scope), "/controllers/ParentController.js"), context, scope);
    }

    /**
     * Body of new ServiceDetailMapController(data, serviceController, serviceDetailController). No
     * activation object is made: arguments are read straight from args, and globals are looked up
     * in the function's parent scope.
     */
    private static Object serviceDetailMapControllerBody(controllers_ServiceDetailMap function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = function.getParentScope();
        Object paddedArgs[] = args;
        // Missing arguments are filled with undefined, so a call with only data gives paddedArgs
        // of length 3 whose last two entries are undefined.
        if(paddedArgs.length < 3)
        {
            paddedArgs = ScriptRuntime.padArguments(args, 3);
        }
        Object data = paddedArgs[0];
        Object serviceController = paddedArgs[1];
        Object serviceDetailController = paddedArgs[2];
        Object undefinedValue = Undefined.instance;
        // view is constructed before myParent, with this object first and then the three arguments
        // in declared order.
        ScriptRuntime.setObjectProp((Object) thisObj, "view", ScriptRuntime.newObject(ScriptRuntime.name(context, parentScope, "ServiceDetailMapView"), context, parentScope, new Object[]{thisObj, data, serviceController, serviceDetailController}), context);
        ScriptRuntime.setObjectProp((Object) thisObj, "myParent", ScriptRuntime.newObject(ScriptRuntime.name(context, parentScope, "ParentController"), context, parentScope, new Object[]{thisObj}), context);
        return Undefined.instance;
    }

    public controllers_ServiceDetailMap()
    {
        functionId = 0;
    }

    /**
     * Every id, including 1, goes through initRoot, which sets parent scope and prototype.
     */
    public controllers_ServiceDetailMap(Scriptable scope, Context context, int id)
    {
        functionId = id;
        switch(id)
        {
        default:
            initRoot(context, scope);
            break;
        }
    }

    private final void initRoot(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    /**
     * Only id 1 has a name; the top-level script reports an empty one.
     */
    public String getFunctionName()
    {
        String name;
        switch(functionId)
        {
        default:
            name = "";
            break;

        case 1: // '\001'
            name = "ServiceDetailMapController";
            break;
        }
        return name;
    }

    public int getParamCount()
    {
        int count;
        switch(functionId)
        {
        default:
            count = 0;
            break;

        case 1: // '\001'
            count = 3;
            break;
        }
        return count;
    }

    /**
     * Id 1 counts its three parameters plus me; the script counts its one declared function.
     */
    public int getParamAndVarCount()
    {
        int count;
        switch(functionId)
        {
        default:
            count = 1;
            break;

        case 1: // '\001'
            count = 4;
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
     * For id 1, indexes 0 to 3 map to data, serviceController, serviceDetailController and me. Any
     * other id gets the declared function's name.
     */
    public String getParamOrVarName(int index)
    {
        String name;
        switch(functionId)
        {
        default:
            name = "ServiceDetailMapController";
            break;

        case 1: // '\001'
            switch(index)
            {
            default:
                name = "data";
                break;

            case 1: // '\001'
                name = "serviceController";
                break;

            case 2: // '\002'
                name = "serviceDetailController";
                break;

            case 3: // '\003'
                name = "me";
                break;
            }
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

    /**
     * Starts the script through TiScriptRunner with a fresh top-level instance (id 0).
     */
    public static void main(String args[])
    {
        TiScriptRunner.main(new controllers_ServiceDetailMap(), args);
    }

    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Object result;
        // Without a top call on this context, doTopCall sets one up and re-enters this method,
        // which then dispatches on functionId.
        if(!ScriptRuntime.hasTopCall(context))
        {
            result = ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        }
        else
        {
            // functionId selects which compiled JS function this instance runs
            switch(functionId)
            {
            default:
                result = runScript(this, context, scope, thisObj, args);
                break;

            case 1: // '\001'
                result = serviceDetailMapControllerBody(this, context, scope, thisObj, args);
                break;
            }
        }
        return result;
    }

    public final Object exec(Context context, Scriptable scope)
    {
        // Runs the script with scope also as this. Null args are fine because runScript never
        // reads them.
        return call(context, scope, scope, null);
    }

    /**
     * Which function this instance runs; set once in the constructor.
     */
    private int functionId;
    private Object savedArgs[];
    /**
     * Set on the constructor instance to the script instance that created it.
     */
    private controllers_ServiceDetailMap parentFunction;
}
