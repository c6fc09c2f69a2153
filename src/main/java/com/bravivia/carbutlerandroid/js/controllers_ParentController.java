/*
 * Defines a JavaScript ParentController function as a Rhino NativeFunction, one class covering the
 * script body (id 0), ParentController (id 1) and its inner pushController (id 2). Running the
 * script declares ParentController and sets rootController to null. Calling ParentController with
 * a controller object gives that object a pushController method, which stores the next controller,
 * loads its view and opens the view's window on the active Titanium tab.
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

public class controllers_ParentController
    extends NativeFunction
    implements Script
{
    
    private int id;
    /**
     * Set on each function created here; pushController copies its creator's value, so all lead
     * back to the script object.
     */
    private controllers_ParentController parentFunction;
    private Object[] reData;

    /**
     * cController is the first parameter, looked up by name in the new activation; it, not
     * thisObj, receives pushController. The activation stays pushController's parent scope after
     * this call; exitActivationFunction in finally keeps the context stack balanced.
     */
    private static Object callParentController (controllers_ParentController me, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable activation = ScriptRuntime.createFunctionActivation(me, me.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activation);
        try {
            Object cController = ScriptRuntime.name(cx, activation, "cController");
            controllers_ParentController pushController;  // functionObj
            pushController = new controllers_ParentController(activation, cx, 2);
            pushController.parentFunction = me.parentFunction;
            ScriptRuntime.setObjectProp(cController, "pushController", pushController, cx);
            return Undefined.instance;
        }
        finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * thisObj is the object pushController is called on, normally the cController it was attached
     * to; newController is stored there as nextController and read back for each step. view.load
     * runs before tiWindow is read, so open gets whatever load leaves on the view. A missing
     * argument pads to undefined, and reading view from it throws a TypeError.
     */
    private static Object callPushController (controllers_ParentController me, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = me.getParentScope();  // parentScope()
        Object[] paddedArgs = args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args;
        Object newController = paddedArgs[0];
        ScriptRuntime.setObjectProp((Object) thisObj, "nextController", newController, cx);
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "nextController", cx), "view", cx, parentScope), "load", cx, parentScope);
        // Ti.App.ACTIVETAB.open(nextController.view.tiWindow, {animated: true})
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "ACTIVETAB", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "nextController", cx), "view", cx, parentScope), "tiWindow", cx, parentScope),
                ScriptRuntime.newObjectLiteral(new Object[]{"animated"},new Object[]{Boolean.TRUE},new int[]{0},cx,parentScope), cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Returns the result of the rootController assignment, which is null, as the script's value.
     */
    private static Object callScript (controllers_ParentController me, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        ScriptRuntime.initScript(me, thisObj, cx, scope, false);
        controllers_ParentController ParentController;  // functionObj
        ParentController = new controllers_ParentController(scope, cx, 1);
        ParentController.parentFunction = me;
        OptRuntime.initFunction(ParentController, 1, scope, cx);
        return ScriptRuntime.setName(ScriptRuntime.bind(cx,scope,"rootController"),null,cx,scope,"rootController");
    }

    public controllers_ParentController()
    {
        this.id = 0;
    }
    /**
     * id 2 builds pushController; any other id, including 1, builds ParentController, both set up
     * on the given scope.
     */
    public controllers_ParentController(Scriptable activation, Context cx, int id)
    {
        this.id = id;
        switch (id) {
            case 2:initPushController(cx, activation); break;
            default:initParentController(cx, activation); break;
        }
    }

    private final void initParentController(Context cx, Scriptable scope)
    {initScriptFunction(cx,scope);
    }

    private final void initPushController(Context cx, Scriptable scope)
    {initScriptFunction(cx,scope);
    }

    public static void main(String[] args)
    {
        TiScriptRunner.main(new controllers_ParentController(), args);
    }

    /**
     * doTopCall first sets up a top-level call if none is active; then id picks the body.
     */
    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        if (!ScriptRuntime.hasTopCall(cx)) {
            return ScriptRuntime.doTopCall(this,cx,scope,thisObj,args);
        }
        switch (id) {
            case 1:return callParentController(this,cx,scope,thisObj,args);
            case 2:return callPushController(this,cx,scope,thisObj,args);
            default:return callScript(this,cx,scope,thisObj,args);
        }
    }

    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        return call(cx,scope,scope,null);
    }

    @Override
    public String getFunctionName()
    {
        switch (id) {
        case 1:
            return "ParentController";
        case 2:
            return "";
        default:
        }
        return "";
    }

    @Override
    public int getLanguageVersion() { return 0; }

    /**
     * Each id reports one name, matching getParamOrVarName: cController, newController, or
     * ParentController for the script.
     */
    @Override
    public int getParamAndVarCount() { 
        switch (id) {
            default:
                return 1;
        }
    }

    @Override
    public int getParamCount() { 
        switch (id) {
            case 1:
                return 1;
            case 2:
                return 1;
        }
        return 0;
    }

    @Override
    public boolean getParamOrVarConst(int index) { 
        switch (id) {
            default:
                switch (index) {
                }
                return false;
        }
    }

    @Override
    public String getParamOrVarName(int index) { 
        switch (id) {
            case 1:
                return "cController";
            case 2:
                return "newController";
        }
        return "ParentController";
    }
}
