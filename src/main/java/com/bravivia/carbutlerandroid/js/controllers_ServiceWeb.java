/*
 * Implements a Rhino script and the ServiceWebController function in one NativeFunction class, and
 * chooses the body from scriptId: 0 for the script, 1 for the controller. Running the script binds
 * ServiceWebController in the global scope, then calls Ti.include on the view file and then on
 * ParentController.js. The controller resolves ServiceWebView and ParentController by name only
 * when it is called. It takes url, serviceController and serviceDetailController, builds this.view
 * from them, and then builds this.myParent.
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

public class controllers_ServiceWeb extends NativeFunction implements Script {
    /**
     * 0 selects the script body and 1 the controller; call() and every metadata getter switch on
     * it.
     */
    private int scriptId;
    private controllers_ServiceWeb scriptDelegate;
    private Object[] regExpLiterals;

    /**
     * Script body: sets up the script scope, defines ServiceWebController as function id 1 in the
     * global scope, then loads two files in order and returns the result of the second Ti.include.
     */
    private static Object runScript(controllers_ServiceWeb owner, Context context, Scriptable global, Scriptable thiz,
        Object[] args) {
        ScriptRuntime.initScript(owner, thiz, context, global, false);
        controllers_ServiceWeb script = new controllers_ServiceWeb(global, context, 1);
        script.scriptDelegate = owner;
        OptRuntime.initFunction(script, 1, global, context);

        // Ti.include(Ti.App.SOURCE_PATH + "/views/ServiceWeb.js");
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
                "/views/ServiceWeb.js"
            ),

            context, global
        );

        // Ti.include(Ti.App.SOURCE_PATH + "/controllers/ParentController.js");
        Object result = OptRuntime.call1(
        ScriptRuntime.getPropFunctionAndThis(
        ScriptRuntime.name(context, global, "Ti"), "include", context, global),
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
        return result;
    }

    private static Object serviceWebController(controllers_ServiceWeb owner, Context context, Scriptable global,
        Scriptable thiz, Object[] args) {

        Object url; // argument
        Object serviceController; // argument
        Object serviceDetailController; // argument
        Object me; // local variable

        Scriptable calleeScope;

        // Names are looked up in the function's parent scope; no activation scope is created, so
        // parameters live only in the Java locals below.
        calleeScope = owner.getParentScope();

        // Pads short argument lists with undefined up to three, e.g. a call with only a url gives
        // [url, undefined, undefined]; longer lists are used as they are, and extra values are
        // ignored.
        Object[] paddedArgs = (args.length < 3) ? ScriptRuntime.padArguments(args, 3) : args;
        url = paddedArgs[0];
        serviceController = paddedArgs[1];
        serviceDetailController = paddedArgs[2];
        // me is one of the four slots counted by getParamAndVarCount and starts as undefined.
        me = Undefined.instance;

        // this.view = new ServiceWebView(this, url, serviceController, serviceDetailController);
        // it is built before this.myParent exists.
        ScriptRuntime.setObjectProp(
            (Object) thiz,
            "view",
            ScriptRuntime.newObject(
                ScriptRuntime.name(context, calleeScope, "ServiceWebView"),
                context, calleeScope,
                new Object[] { thiz, url, serviceController, serviceDetailController }
            ),
            context
        );


        // this.myParent = new ParentController(this), given the partly built controller that
        // already holds view.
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

        return Undefined.instance;
    }

    public controllers_ServiceWeb() {this.scriptId = 0;}

    /**
     * Every id goes through initMain, which gives the function object scope as its parent.
     */
    public controllers_ServiceWeb(Scriptable scope, Context context, int scriptId) {
        this.scriptId = scriptId;
        this.initMain(context, scope);
    }

    private final void initMain(Context context, Scriptable global) {
        this.initScriptFunction(context, global);
    }

    public static void main(String[] args) {
        TiScriptRunner.main(new controllers_ServiceWeb(), args);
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
            // function ServiceWebController(url, serviceController, serviceDetailController)
            di_result = serviceWebController(this, context, global, thisObject, args);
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
        // Runs the script with scope as both the global scope and this, and with null arguments,
        // which runScript ignores.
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
            // ServiceWebController
            re_string = "ServiceWebController";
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

    /**
     * 1 for the script's single name, 4 for the controller: its three parameters plus the local
     * me.
     */
    @Override
    public int getParamAndVarCount() {
        int k = 1;

        switch (scriptId) {
        case 0:
            // main
            k = 1;
            break;

        case 1:
            // ServiceWebController
            k = 4;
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
            // ServiceWebController
            i = 3;
            break;
        }

        return i;
    }

    @Override
    public boolean getParamOrVarConst(int i) {
        boolean k = false;

        switch (scriptId) {
        case 1:
            // ServiceWebController
            switch (i) {
            case 0:
                break;
            }
            break;
        }

        return k;
    }

    /**
     * For the controller, indexes 1 to 3 name serviceController, serviceDetailController and me,
     * while index 0 and any other index fall through to url. The script reports
     * ServiceWebController for every index.
     */
    @Override
    public String getParamOrVarName(int i) {
        String re_string = null;

        switch (scriptId) {
        case 0:
            // main
            re_string = "ServiceWebController";
            break;

        case 1:
            // ServiceWebController
            switch (i) {
            case 1:
                re_string = "serviceController";
                break;

            case 2:
                re_string = "serviceDetailController";
                break;

            case 3:
                re_string = "me";
                break;

            default:
                re_string = "url";
                break;
            }
            break;
        }

        return re_string;
    }

}
