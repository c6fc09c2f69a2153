/*
 * Implements a Rhino script and the SettingController function in one NativeFunction class, and
 * chooses the body from scriptId: 0 for the script, 1 for the controller. Running the script binds
 * SettingController in the global scope, then calls Ti.include on views/Setting.js and
 * ParentController.js in that order, and returns the second include's result. The controller takes
 * one argument, cbData; it sets this.myParent and then this.view, passing cbData on to
 * SettingView.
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

public class controllers_Setting extends NativeFunction implements Script {
    private int scriptId;
    private controllers_Setting scriptDelegate;
    private Object[] regExpLiterals;

    /**
     * Script body; initScript and the function binding come before the includes, so
     * SettingController is defined before any included file runs.
     */
    private static Object runScript(controllers_Setting owner, Context context, Scriptable global, Scriptable thiz,
        Object[] args) {
        ScriptRuntime.initScript(owner, thiz, context, global, false);
        controllers_Setting script = new controllers_Setting(global, context, 1);
        script.scriptDelegate = owner;
        OptRuntime.initFunction(script, 1, global, context);

        // Ti.include(Ti.App.SOURCE_PATH + "/views/Setting.js");
        OptRuntime.call1(
        ScriptRuntime.getPropFunctionAndThis(
        ScriptRuntime.name(context, global, "Ti"),
                "include", context, global),
            ScriptRuntime.lastStoredScriptable(context),
            ScriptRuntime.add(

        ScriptRuntime.getObjectProp(
        ScriptRuntime.getObjectProp(
        ScriptRuntime.name(context, global, "Ti"),
                "App", context, global),
                "SOURCE_PATH", context, global),
                "/views/Setting.js"
            ),

            context, global
        );

        // Ti.include(Ti.App.SOURCE_PATH + "/controllers/ParentController.js");
        return OptRuntime.call1(
        ScriptRuntime.getPropFunctionAndThis(
        ScriptRuntime.name(context, global, "Ti"),
                "include", context, global),
            ScriptRuntime.lastStoredScriptable(context),
            ScriptRuntime.add(
        ScriptRuntime.getObjectProp(
        ScriptRuntime.getObjectProp(
        ScriptRuntime.name(context, global, "Ti"),
                "App", context, global),
                "SOURCE_PATH", context, global),
                "/controllers/ParentController.js"
            ),

            context, global
        );
    }

    private static Object settingController(controllers_Setting owner, Context context, Scriptable global,
        Scriptable thiz, Object[] args) {

        // function SettingController(cbData)
        Object[] paddedArgs;

        Scriptable calleeScope;

        // ParentController and SettingView are resolved in the function's parent scope when the
        // controller is called, not when the script runs.
        calleeScope = owner.getParentScope();

        // With no arguments, padArguments yields a one-element array holding undefined, so
        // paddedArgs[0] can always be read.
        if (args.length < 1) {
            paddedArgs = ScriptRuntime.padArguments(args, 1);
        } else {
            paddedArgs = args;
        }

        // this.myParent = new ParentController(this); set before the view is created.
        ScriptRuntime.setObjectProp(
            (Object) thiz,
            "myParent",
            ScriptRuntime.newObject(
                ScriptRuntime.name(context, calleeScope, "ParentController"),
                context, calleeScope,
                new Object[] { thiz }
            ),
            context
        );

        // this.view = new SettingView(this, cbData); cbData is passed through unchanged, or as
        // undefined when the caller gave none.
        ScriptRuntime.setObjectProp(
            (Object) thiz,
            "view",
            ScriptRuntime.newObject(
                ScriptRuntime.name(context, calleeScope, "SettingView"),
                context, calleeScope,
                new Object[] { thiz, paddedArgs[0] /* cbData */}
            ),
            context
        );

        return Undefined.instance;
    }

    public controllers_Setting() {this.scriptId = 0;}

    /**
     * Every id goes through initMain, which makes scope the parent scope of the new function
     * object.
     */
    public controllers_Setting(Scriptable scope, Context context, int scriptId) {
        this.scriptId = scriptId;
        this.initMain(context, scope);
    }

    private final void initMain(Context context, Scriptable global) {
        this.initScriptFunction(context, global);
    }

    public static void main(String[] args) {
        TiScriptRunner.main(new controllers_Setting(), args);
    }


    @Override
    public final Object call(Context context, Scriptable global, Scriptable thisObject, Object[] args) {
        Object di_result;

        // Without an active top-level call, doTopCall establishes one and re-enters this method.
        if (!ScriptRuntime.hasTopCall(context)) {
            return ScriptRuntime.doTopCall(this, context, global, thisObject, args);
        }

        // Id 1 runs the controller; any other id, including 0, runs the script.
        switch (scriptId) {
        case 1:
            // function SettingController(cbData)
            di_result = settingController(this, context, global, thisObject, args);
            break;

        default:
            // script entry
            di_result = runScript(this, context, global, thisObject, args);
            break;
        }

        return di_result;
    }

    @Override
    public final Object exec(Context context, Scriptable scope) {
        // Runs the script with scope as both the global scope and this, and with null arguments.
        return call(context, scope, scope, null);
    }

    @Override
    public String getFunctionName() {
        String re_string = "";

        switch (scriptId) {
        case 0:
            // script entry
            break;

        case 1:
            // SettingController
            re_string = "SettingController";
            break;

        default:
            break;
        }

        return re_string;
    }

    @Override
    public int getLanguageVersion() {
        return 0;
    }

    @Override
    public int getParamAndVarCount() {
        // Both bodies report 1: the script's single name SettingController, and the controller's
        // single parameter cbData.
        int k = 1;

        switch (scriptId) {
        case 0:
            // main
            k = 1;
            break;

        case 1:
            // SettingController
            k = 1;
            break;

        default:
            break;
        }

        return k;
    }

    @Override
    public int getParamCount() {
        int i = 0;

        switch (scriptId) {
        case 1:
            // SettingController
            i = 1;
            break;
        }

        return i;
    }

    @Override
    public boolean getParamOrVarConst(int i) {
        boolean k = false;

        switch (scriptId) {
        case 1:
            // SettingController
            switch (i) {
            case 0:
                break;
            }
            break;
        }

        return k;
    }

    /**
     * The controller answers cbData for every index and the script answers SettingController; any
     * other id gets null.
     */
    @Override
    public String getParamOrVarName(int i) {
        String re_string = null;

        switch (scriptId) {
        case 0:
            // main
            re_string = "SettingController";
            break;

        case 1:
            // SettingController
            switch (i) {
            default:
                re_string = "cbData";
                break;
            }
            break;
        }

        return re_string;
    }

}
