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

    private static Object serviceDetailMapControllerBody(controllers_ServiceDetailMap function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = function.getParentScope();
        Object args1[] = args;
        if(args1.length < 3)
        {
            args1 = ScriptRuntime.padArguments(args, 3);
        }
        Object data = args1[0];
        Object serviceController = args1[1];
        Object serviceDetailController = args1[2];
        Object undefinedValue = Undefined.instance;
        ScriptRuntime.setObjectProp((Object) thisObj, "view", (Object) ScriptRuntime.newObject(ScriptRuntime.name(context, parentScope, "ServiceDetailMapView"), context, parentScope, new Object[]{thisObj, data, serviceController, serviceDetailController}), context);
        ScriptRuntime.setObjectProp((Object) thisObj, "myParent", (Object) ScriptRuntime.newObject(ScriptRuntime.name(context, parentScope, "ParentController"), context, parentScope, new Object[]{thisObj}), context);
        return Undefined.instance;
    }

    public controllers_ServiceDetailMap()
    {
        functionId = 0;
    }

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

    public String getFunctionName()
    {
        String s;
        switch(functionId)
        {
        default:
            s = "";
            break;

        case 1: // '\001'
            s = "ServiceDetailMapController";
            break;
        }
        return s;
    }

    public int getParamCount()
    {
        int i;
        switch(functionId)
        {
        default:
            i = 0;
            break;

        case 1: // '\001'
            i = 3;
            break;
        }
        return i;
    }

    public int getParamAndVarCount()
    {
        int i;
        switch(functionId)
        {
        default:
            i = 1;
            break;

        case 1: // '\001'
            i = 4;
            break;
        }
        return i;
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

    public String getParamOrVarName(int index)
    {
        String s;
        switch(functionId)
        {
        default:
            s = "ServiceDetailMapController";
            break;

        case 1: // '\001'
            switch(index)
            {
            default:
                s = "data";
                break;

            case 1: // '\001'
                s = "serviceController";
                break;

            case 2: // '\002'
                s = "serviceDetailController";
                break;

            case 3: // '\003'
                s = "me";
                break;
            }
            break;
        }
        return s;
    }

    public int getLanguageVersion()
    {
        return 0;
    }

    public static void main(String args[])
    {
        TiScriptRunner.main(new controllers_ServiceDetailMap(), args);
    }

    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Object obj;
        if(!ScriptRuntime.hasTopCall(context))
        {
            obj = ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        }
        else
        {
            // functionId selects which compiled JS function this instance runs
            switch(functionId)
            {
            default:
                obj = runScript(this, context, scope, thisObj, args);
                break;

            case 1: // '\001'
                obj = serviceDetailMapControllerBody(this, context, scope, thisObj, args);
                break;
            }
        }
        return obj;
    }

    public final Object exec(Context context, Scriptable scope)
    {
        return call(context, scope, scope, null);
    }

    private int functionId;
    private Object savedArgs[];
    private controllers_ServiceDetailMap parentFunction;
}
