package com.bravivia.carbutlerandroid.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * One class stands for the script and every function. Id 0 is the script, 1 the
 * AccidentDescriptionController constructor, and 2 to 4 the methods getDescriptionParentView,
 * getData and updateData that it attaches to each new object.
 */
public class controllers_ipad_AccidentDescription extends NativeFunction implements Script
{
    private controllers_ipad_AccidentDescription enclosing;
    private Object[] regExps;
    private int functionId;

    private static Object runAccidentDescriptionController(controllers_ipad_AccidentDescription function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // The activation scope holds detailController, homeController and me. The methods are
        // created with it as parent, so each controller instance keeps reading its own arguments
        // after the constructor returns.
        Scriptable scope0 = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, scope0);
        // The finally block pairs exitActivationFunction with the enter call, even when a step
        // throws.
        try {
            // Binds me in the activation scope to the object being built.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope0, "me"), thisObj, cx, scope0, "me");

            controllers_ipad_AccidentDescription tmp4 = new controllers_ipad_AccidentDescription(scope0, cx, 2);
            // The methods' enclosing is the top-level script, not this constructor.
            tmp4.enclosing = function.enclosing;
            ScriptRuntime.setObjectProp((Object) thisObj, "getDescriptionParentView", (Object) tmp4, cx);
            controllers_ipad_AccidentDescription tmp6 = new controllers_ipad_AccidentDescription(scope0, cx, 3);
            tmp6.enclosing = function.enclosing;
            ScriptRuntime.setObjectProp((Object) thisObj, "getData", (Object) tmp6, cx);
            controllers_ipad_AccidentDescription tmp8 = new controllers_ipad_AccidentDescription(scope0, cx, 4);
            tmp8.enclosing = function.enclosing;
            ScriptRuntime.setObjectProp((Object) thisObj, "updateData", (Object) tmp8, cx);

            // The view is built last. When AccidentDescriptionView receives thisObj, all three
            // methods are already set on it.
            Object tmp14 = ScriptRuntime.newObject(ScriptRuntime.name(cx, scope0, "AccidentDescriptionView"), cx, scope0,
                    new Object[] {thisObj, ScriptRuntime.name(cx, scope0, "detailController"),
                                  ScriptRuntime.name(cx, scope0, "homeController")});
            ScriptRuntime.setObjectProp((Object) thisObj, "view", tmp14, cx);

            return Undefined.instance;
        } finally { ScriptRuntime.exitActivationFunction(cx); }
    }

    private static Object runGetDescriptionParentView(controllers_ipad_AccidentDescription function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable scope0 = function.getParentScope();
        // detailController is looked up by name in the constructor's activation scope.
        return OptRuntime.callProp0(ScriptRuntime.name(cx, scope0, "detailController"), "getDescriptionView", cx, scope0);
    }

    private static Object runGetData(controllers_ipad_AccidentDescription function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable scope0 = function.getParentScope();
        // Reads accidentModel from the homeController this instance was built with.
        return OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope0, "homeController"),
                "accidentModel", cx, scope0), "getAccidentData", cx, scope0);
    }

    private static Object runUpdateData(controllers_ipad_AccidentDescription function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable scope0 = function.getParentScope();
        // Pads a missing argument with undefined, so updateData() passes undefined on instead of
        // failing at args[0].
        if (args.length < 1) args = ScriptRuntime.padArguments(args, 1);

        Object data = args[0];

        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope0,
                "homeController"), "accidentModel", cx, scope0), "updateAccidentData", cx, scope0),
                ScriptRuntime.lastStoredScriptable(cx), data, cx, scope0);

        return Undefined.instance;
    }

    private static Object runScript(controllers_ipad_AccidentDescription function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        ScriptRuntime.initScript(function, thisObj, cx, scope, false);

        // The constructor is defined before the include runs. AccidentDescriptionView is looked up
        // only when the constructor runs, so it only needs to exist by that time. The script's
        // result is whatever Ti.include returns.
        controllers_ipad_AccidentDescription tmp1 = new controllers_ipad_AccidentDescription(scope, cx, 1);
        tmp1.enclosing = function;
        OptRuntime.initFunction(tmp1, 1, scope, cx);

        // Ti.include(Ti.App.SOURCE_PATH + "/views/ipad/AccidentDescription.js")
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"),
                        "App", cx, scope), "SOURCE_PATH", cx, scope), "/views/ipad/AccidentDescription.js"),
                cx, scope);
    }

    public controllers_ipad_AccidentDescription()
    {
        functionId = 0;
    }

    public controllers_ipad_AccidentDescription(Scriptable scope, Context cx, int serialId)
    {
        functionId = serialId;
        switch (functionId)
        {
            case 1:
            {
                init1(cx, scope);
                break;
            }
            case 2:
            {
                init2(cx, scope);
                break;
            }
            case 3:
            {
                init3(cx, scope);
                break;
            }
            case 4:
            {
                init4(cx, scope);
                break;
            }
            default:
            {
                init1(cx, scope);
            }
        }
    }

    private final void init1(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void init2(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void init3(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void init4(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    public static void main(String args[])
    {
        TiScriptRunner.main(new controllers_ipad_AccidentDescription(), args);
    }

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Object tmp0 = null;
        if (!ScriptRuntime.hasTopCall(cx))
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        switch (functionId)
        {
            case 1:
            {
                tmp0 = runAccidentDescriptionController(this, cx, scope, thisObj, args);
                break;
            }
            case 2:
            {
                tmp0 = runGetDescriptionParentView(this, cx, scope, thisObj, args);
                break;
            }
            case 3:
            {
                tmp0 = runGetData(this, cx, scope, thisObj, args);
                break;
            }
            case 4:
            {
                tmp0 = runUpdateData(this, cx, scope, thisObj, args);
                break;
            }
            default:
            {
                tmp0 = runScript(this, cx, scope, thisObj, args);
            }
        }
        return tmp0;
    }

    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        return call(cx, scope, scope, null);
    }

    @Override
    public String getFunctionName()
    {
        String tmp0 = "";
        switch (functionId)
        {
            case 1:
            {
                // Only the constructor has a name. The methods are anonymous, and the script's
                // name is empty.
                tmp0 = "AccidentDescriptionController";
                break;
            }
            default:
            {
                tmp0 = "";
            }
        }
        return tmp0;
    }

    @Override
    public int getLanguageVersion()
    {
        return 0;
    }

    @Override
    public int getParamAndVarCount()
    {
        int tmp0 = 0;
        switch (functionId)
        {
            case 1:
            {
                // The two parameters plus the local me.
                tmp0 = 3;
                break;
            }
            case 2:
            {
                tmp0 = 0;
                break;
            }
            case 3:
            {
                tmp0 = 0;
                break;
            }
            case 4:
            {
                tmp0 = 1;
                break;
            }
            default:
            {
                // The script's one variable is AccidentDescriptionController.
                tmp0 = 1;
            }
        }
        return tmp0;
    }

    @Override
    public int getParamCount()
    {
        int tmp0 = 0;
        switch (functionId)
        {
            case 1:
            {
                // detailController and homeController are parameters. me at index 2 is a local
                // variable, not a parameter.
                tmp0 = 2;
                break;
            }
            case 2:
            {
                tmp0 = 0;
                break;
            }
            case 3:
            {
                tmp0 = 0;
                break;
            }
            case 4:
            {
                tmp0 = 1;
                break;
            }
            default:
            {
                tmp0 = 0;
            }
        }
        return tmp0;
    }

    @Override
    public boolean getParamOrVarConst(int index)
    {
        return false;
    }

    @Override
    public String getParamOrVarName(int index)
    {
        String tmp0 = null;
        switch (functionId)
        {
            case 1:
            {
                switch (index)
                {
                    case 0:
                    {
                        tmp0 = "detailController";
                        break;
                    }
                    case 1:
                    {
                        tmp0 = "homeController";
                        break;
                    }
                    case 2:
                    {
                        tmp0 = "me";
                        break;
                    }
                    default:
                    {
                        tmp0 = "detailController";
                    }
                }
                break;
            }
            case 2:
            {
                // No name, as getDescriptionParentView and getData have no parameters or
                // variables.
                tmp0 = null;
                break;
            }
            case 3:
            {
                tmp0 = null;
                break;
            }
            case 4:
            {
                tmp0 = "data";
                break;
            }
            default:
            {
                tmp0 = "AccidentDescriptionController";
            }
        }
        return tmp0;
    }
}
