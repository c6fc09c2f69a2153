/*
 * Builds a JavaScript controller constructor, AccidentDescriptionController, as a Rhino
 * NativeFunction, and then loads the view script it depends on. One class serves five roles,
 * chosen by functionId: 0 is the top-level script, 1 is the constructor, and 2 to 4 are the
 * methods it attaches to each new controller. The constructor runs inside an activation scope that
 * holds detailController, homeController and me. It creates the methods with that activation as
 * their parent scope, so each method resolves those names to the values of the controller that
 * made it. The methods pass data between homeController.accidentModel and the caller, and ask
 * detailController for a view.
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

public class controllers_ipad_AccidentDescription extends NativeFunction implements Script
{
    /**
     * Links each nested function object to the script instance; the constructor passes its own
     * link on to the methods it creates.
     */
    private controllers_ipad_AccidentDescription enclosing;
    private Object[] regExps;
    /**
     * Selects the body call() dispatches to and the metadata the getters report, from 0 (script)
     * to 4 (updateData).
     */
    private int functionId;

    /**
     * The activation holds the two parameters plus the local me, set to the new object. Creating
     * the methods with the activation as parent gives each controller its own closure over these
     * names.
     */
    private static Object runAccidentDescriptionController(controllers_ipad_AccidentDescription function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activation);
        try {
            // bind finds the activation that declares me, and setName assigns thisObj there.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "me"), thisObj, cx, activation, "me");

            controllers_ipad_AccidentDescription getDescriptionParentViewFunction = new controllers_ipad_AccidentDescription(activation, cx, 2);
            getDescriptionParentViewFunction.enclosing = function.enclosing;
            // The methods are attached to thisObj before the view is constructed, so they are
            // already present on the object handed to AccidentDescriptionView.
            ScriptRuntime.setObjectProp((Object) thisObj, "getDescriptionParentView", getDescriptionParentViewFunction, cx);
            controllers_ipad_AccidentDescription getDataFunction = new controllers_ipad_AccidentDescription(activation, cx, 3);
            getDataFunction.enclosing = function.enclosing;
            ScriptRuntime.setObjectProp((Object) thisObj, "getData", getDataFunction, cx);
            controllers_ipad_AccidentDescription updateDataFunction = new controllers_ipad_AccidentDescription(activation, cx, 4);
            updateDataFunction.enclosing = function.enclosing;
            ScriptRuntime.setObjectProp((Object) thisObj, "updateData", updateDataFunction, cx);

            // Evaluates new AccidentDescriptionView(this, detailController, homeController),
            // resolving all three names through the activation, and stores the result as
            // this.view.
            Object view = ScriptRuntime.newObject(ScriptRuntime.name(cx, activation, "AccidentDescriptionView"), cx, activation,
                    new Object[] {thisObj, ScriptRuntime.name(cx, activation, "detailController"),
                                  ScriptRuntime.name(cx, activation, "homeController")});
            ScriptRuntime.setObjectProp((Object) thisObj, "view", view, cx);

            return Undefined.instance;
        } finally { ScriptRuntime.exitActivationFunction(cx); }
    }

    private static Object runGetDescriptionParentView(controllers_ipad_AccidentDescription function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = function.getParentScope();
        // detailController is found in the parent scope, which is the activation of the
        // constructor call that created this method.
        return OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "detailController"), "getDescriptionView", cx, parentScope);
    }

    private static Object runGetData(controllers_ipad_AccidentDescription function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = function.getParentScope();
        // Returns homeController.accidentModel.getAccidentData() unchanged; it throws if
        // homeController has no accidentModel.
        return OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "homeController"),
                "accidentModel", cx, parentScope), "getAccidentData", cx, parentScope);
    }

    private static Object runUpdateData(controllers_ipad_AccidentDescription function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = function.getParentScope();
        // Missing arguments are padded with undefined, so updateData() with no arguments passes
        // undefined to updateAccidentData instead of failing on args[0].
        if (args.length < 1) args = ScriptRuntime.padArguments(args, 1);

        Object data = args[0];

        // getPropFunctionAndThis stores accidentModel as the call's this, and lastStoredScriptable
        // must read it back immediately afterwards for the method call to run on the model.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope,
                "homeController"), "accidentModel", cx, parentScope), "updateAccidentData", cx, parentScope),
                ScriptRuntime.lastStoredScriptable(cx), data, cx, parentScope);

        return Undefined.instance;
    }

    /**
     * Binds AccidentDescriptionController into the script scope before the include, so the
     * constructor exists while the included view script runs. The script returns whatever
     * Ti.include returns.
     */
    private static Object runScript(controllers_ipad_AccidentDescription function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        ScriptRuntime.initScript(function, thisObj, cx, scope, false);

        controllers_ipad_AccidentDescription controllerFunction = new controllers_ipad_AccidentDescription(scope, cx, 1);
        controllerFunction.enclosing = function;
        OptRuntime.initFunction(controllerFunction, 1, scope, cx);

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

    /**
     * Unknown ids take the id-1 initialisation path; every init method only calls
     * initScriptFunction.
     */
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

    /**
     * Lets the class be launched as a program through the Titanium script runner.
     */
    public static void main(String args[])
    {
        TiScriptRunner.main(new controllers_ipad_AccidentDescription(), args);
    }

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Object result = null;
        // Without an active top-level call, doTopCall sets one up and re-enters call(), so each
        // role body runs inside a top call.
        if (!ScriptRuntime.hasTopCall(cx))
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        switch (functionId)
        {
            case 1:
            {
                result = runAccidentDescriptionController(this, cx, scope, thisObj, args);
                break;
            }
            case 2:
            {
                result = runGetDescriptionParentView(this, cx, scope, thisObj, args);
                break;
            }
            case 3:
            {
                result = runGetData(this, cx, scope, thisObj, args);
                break;
            }
            case 4:
            {
                result = runUpdateData(this, cx, scope, thisObj, args);
                break;
            }
            default:
            {
                result = runScript(this, cx, scope, thisObj, args);
            }
        }
        return result;
    }

    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        // Runs the script role with the scope as this and no arguments; runScript does not read
        // args.
        return call(cx, scope, scope, null);
    }

    @Override
    public String getFunctionName()
    {
        String name = "";
        // Only the constructor has a declared name; ids 2 to 4 report an empty name.
        switch (functionId)
        {
            case 1:
            {
                name = "AccidentDescriptionController";
                break;
            }
            default:
            {
                name = "";
            }
        }
        return name;
    }

    @Override
    public int getLanguageVersion()
    {
        return 0;
    }

    @Override
    public int getParamAndVarCount()
    {
        // Counts agree with getParamOrVarName. The constructor has two parameters plus the local
        // me, updateData has data, and the script declares only AccidentDescriptionController.
        int count = 0;
        switch (functionId)
        {
            case 1:
            {
                count = 3;
                break;
            }
            case 2:
            {
                count = 0;
                break;
            }
            case 3:
            {
                count = 0;
                break;
            }
            case 4:
            {
                count = 1;
                break;
            }
            default:
            {
                count = 1;
            }
        }
        return count;
    }

    @Override
    public int getParamCount()
    {
        // The constructor's third slot, me, is a variable, not a parameter, so it reports 2 while
        // getParamAndVarCount reports 3.
        int count = 0;
        switch (functionId)
        {
            case 1:
            {
                count = 2;
                break;
            }
            case 2:
            {
                count = 0;
                break;
            }
            case 3:
            {
                count = 0;
                break;
            }
            case 4:
            {
                count = 1;
                break;
            }
            default:
            {
                count = 0;
            }
        }
        return count;
    }

    @Override
    public boolean getParamOrVarConst(int index)
    {
        return false;
    }

    @Override
    public String getParamOrVarName(int index)
    {
        // Ids 2 and 3 declare no slots and return null; an out-of-range index for the constructor
        // falls back to detailController.
        String name = null;
        switch (functionId)
        {
            case 1:
            {
                switch (index)
                {
                    case 0:
                    {
                        name = "detailController";
                        break;
                    }
                    case 1:
                    {
                        name = "homeController";
                        break;
                    }
                    case 2:
                    {
                        name = "me";
                        break;
                    }
                    default:
                    {
                        name = "detailController";
                    }
                }
                break;
            }
            case 2:
            {
                name = null;
                break;
            }
            case 3:
            {
                name = null;
                break;
            }
            case 4:
            {
                name = "data";
                break;
            }
            default:
            {
                name = "AccidentDescriptionController";
            }
        }
        return name;
    }
}
