/*
 * Implements a small Titanium JavaScript module on the Rhino runtime. One Java class stands for
 * three script functions, chosen by functionId: the top-level script, the CommuteAddController
 * constructor and the insertData method that each controller gets. Running the script through exec
 * or main declares CommuteAddController in the global scope, then pulls in the view and
 * parent-controller scripts with Ti.include. Calling the constructor with new builds a
 * CommuteAddView and a ParentController around the new object and attaches insertData. Because
 * insertData is a closure over the constructor's activation, it later reads model and location
 * from the arguments that constructor call received.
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

public class controllers_CommuteAdd extends NativeFunction implements Script
{

    // Top-level script: declares CommuteAddController and includes its dependencies
    private static Object scriptBody(controllers_CommuteAdd f, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Sets up the script's top-level declarations in scope before any statement runs; the
        // final false marks this as a normal script, not an eval.
        ScriptRuntime.initScript(f, thisObj, cx, scope, false);
        // Creates the CommuteAddController function object (functionId 1) with the top-level scope
        // as its parent, so its body resolves global names such as CommuteAddView and
        // ParentController there.
        controllers_CommuteAdd controllerFn = new controllers_CommuteAdd(scope, cx, 1);
        controllerFn.parentFunction = f;
        // Declares the function in scope under its name, so later code and the included scripts
        // can call it.
        OptRuntime.initFunction(controllerFn, 1, scope, cx);
        Object tmp_returnValue = Undefined.instance;
        Callable includeFn;
        Scriptable includeThis;
        includeFn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope);
        // getPropFunctionAndThis stores the receiver of Ti.include in the context, and
        // lastStoredScriptable reads it back, so the two calls must stay next to each other with
        // no other lookup in between.
        includeThis = ScriptRuntime.lastStoredScriptable(cx);
        // The path is Ti.App.SOURCE_PATH joined with a relative file, e.g. a SOURCE_PATH of "app"
        // gives "app/views/CommuteAdd.js".
        OptRuntime.call1(includeFn, includeThis, ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "SOURCE_PATH", cx, scope), "/views/CommuteAdd.js"), cx, scope);
        includeFn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope);
        includeThis = ScriptRuntime.lastStoredScriptable(cx);
        // The script's result is the value of the last include, which exec hands back to its
        // caller.
        tmp_returnValue = OptRuntime.call1(includeFn, includeThis, ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "SOURCE_PATH", cx, scope), "/controllers/ParentController.js"), cx, scope);
        return tmp_returnValue;
    }

    // CommuteAddController(model, location, detailView, commuteController)
    private static Object controllerBody(controllers_CommuteAdd f, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // A fresh activation holds the four arguments plus the local me; its parent is the scope
        // the function was created in, not the caller's scope.
        Scriptable activation = ScriptRuntime.createFunctionActivation(f, f.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activation);
        try
        {
            // The view gets the controller object as its first argument while myParent and
            // insertData are not yet set on it, so the view constructor cannot use them;
            // detailView and commuteController resolve from this call's arguments.
            ScriptRuntime.setObjectProp((Object) thisObj, "view", ScriptRuntime.newObject(ScriptRuntime.name(cx, activation, "CommuteAddView"), cx, activation, new Object[] {
                thisObj, ScriptRuntime.name(cx, activation, "detailView"), ScriptRuntime.name(cx, activation, "commuteController")
            }), cx);
            ScriptRuntime.setObjectProp((Object) thisObj, "myParent", ScriptRuntime.newObject(ScriptRuntime.name(cx, activation, "ParentController"), cx, activation, new Object[] {
                thisObj
            }), cx);
            // Keeps the new object in the local me of this activation, where functions created
            // here can reach it.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "me"), thisObj, cx, activation, "me");
            // insertData takes the activation as its parent scope, so each controller gets its own
            // closure over its own model and location.
            controllers_CommuteAdd insertDataFn = new controllers_CommuteAdd(activation, cx, 2);
            // Copies the constructor's parent link, so the nested function also points at the
            // top-level script object.
            insertDataFn.parentFunction = f.parentFunction;
            ScriptRuntime.setObjectProp((Object) thisObj, "insertData", insertDataFn, cx);
            Object patmp_returnValue = Undefined.instance;
            // Returning undefined makes new yield thisObj itself.
            return patmp_returnValue;
        }
        finally
        {
            // Must pair with enterActivationFunction even when a constructor call throws, or the
            // context's activation stack stays unbalanced.
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    // insertData(name): model.insertRoute(location, name)
    private static Object insertRouteHandler(controllers_CommuteAdd f, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Names resolve against the constructor's activation, not against the scope argument given
        // at call time.
        Scriptable parentScope = f.getParentScope();
        // A missing argument becomes undefined and is passed to insertRoute unchanged.
        Object gotId = args.length >= 1 ? args[0] : Undefined.instance;
        // Calls model.insertRoute(location, name) with model as this; its result is dropped.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "model"), "insertRoute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, parentScope, "location"), gotId, cx, parentScope);
        return Undefined.instance;
    }

    /**
     * The no-argument form is the top-level script; it receives its scope later through exec or
     * call.
     */
    public controllers_CommuteAdd()
    {
        functionId = 0;
    }

    /**
     * Nested functions are built with the scope they close over, and each id ends in
     * initScriptFunction, which attaches the function to that scope.
     */
    public controllers_CommuteAdd(Scriptable scope, Context cx, int i)
    {
        functionId = i;
        switch(functionId)
        {
        default:
            init1(cx, scope);
            return;

        case 1: // '\001'
            init1(cx, scope);
            return;

        case 2: // '\002'
            init2(cx, scope);
            return;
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

    public static void main(String args[])
    {
        // Runs the top-level script through Titanium's script runner with a functionId 0 object.
        TiScriptRunner.main(new controllers_CommuteAdd(), args);
    }

    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // A call made outside a Rhino top-level call goes through doTopCall, which sets one up and
        // calls back into this method.
        if(!ScriptRuntime.hasTopCall(cx))
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        // 1 runs the constructor, 2 runs insertData, and 0 or any other value runs the top-level
        // script.
        switch(functionId)
        {
        default:
            return scriptBody(this, cx, scope, thisObj, args);

        case 1: // '\001'
            return controllerBody(this, cx, scope, thisObj, args);

        case 2: // '\002'
            return insertRouteHandler(this, cx, scope, thisObj, args);
        }
    }

    public final Object exec(Context cx, Scriptable scope)
    {
        // Running as a script uses scope as both scope and this, with no argument array.
        return call(cx, scope, scope, null);
    }

    public String getFunctionName()
    {
        switch(functionId)
        {
        default:
            return "";

        case 1: // '\001'
            return "CommuteAddController";

        case 2: // '\002'
            return "";
        }
    }

    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * The constructor has four parameters plus the local me; insertData has only name.
     */
    public int getParamAndVarCount()
    {
        switch(functionId)
        {
        default:
            return 1;

        case 1: // '\001'
            return 5;

        case 2: // '\002'
            return 1;
        }
    }

    public int getParamCount()
    {
        switch(functionId)
        {
        default:
            return 0;

        case 1: // '\001'
            return 4;

        case 2: // '\002'
            return 1;
        }
    }

    public boolean getParamOrVarConst(int index)
    {
        switch(functionId)
        {
        default:
            return false;

        case 1: // '\001'
            switch(index)
            {
            default:
                return false;
            }
        }
    }

    /**
     * Indexes follow activation slot order: for the constructor, 0 to 3 are its parameters in call
     * order and 4 is me; an index with no case falls to the name for index 0.
     */
    public String getParamOrVarName(int index)
    {
        switch(functionId)
        {
        default:
            return "CommuteAddController";

        case 1: // '\001'
            switch(index)
            {
            default:
                return "model";

            case 1: // '\001'
                return "location";

            case 2: // '\002'
                return "detailView";

            case 3: // '\003'
                return "commuteController";

            case 4: // '\004'
                return "me";
            }

        case 2: // '\002'
            switch(index)
            {
            default:
                return "name";
            }
        }
    }

    /**
     * For nested functions this is set to the top-level script object.
     */
    private controllers_CommuteAdd parentFunction;
    private Object savedArgs[];
    // 0 = top-level script, 1 = CommuteAddController, 2 = insertData
    private int functionId;
}
