/*
 * Implements a Rhino script and its two functions in one NativeFunction class, and picks which
 * body to run from scriptId: 0 is the top-level script, 1 is ServiceSplitController, and 2 is the
 * closure stored on this.showAds. Running the script defines ServiceSplitController and then calls
 * Ti.include on five files, one after another. The controller looks up ServiceController,
 * ServiceListController and ServiceSplitView by name only when it is called, so those names must
 * be reachable from the global scope by then. A call to the controller builds a service controller
 * and a list controller that is given it. It then wraps each one's window in a navigation group,
 * builds a split view over all of them, and creates the showAds closure, whose parent scope is the
 * controller's activation scope.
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

public class controllers_ServiceSplit extends NativeFunction implements Script {
    /**
     * Selects which body call() runs and which metadata the getters report: 0 for the script, 1
     * for ServiceSplitController, 2 for the showAds closure.
     */
    private int scriptId;
    /**
     * Links a function object back to the script instance that created it; runScript sets it on
     * the controller, and the controller copies it onto each showAds closure it creates.
     */
    private controllers_ServiceSplit scriptDelegate;
    private Object[] regExpLiterals;

    /**
     * Body of the top-level script: sets up the script scope, defines ServiceSplitController, then
     * loads the view and controller files through Ti.include, one after another.
     */
    private static Object runScript(controllers_ServiceSplit owner, Context context, Scriptable global, Scriptable thiz,
        Object[] args) {
        // initScript must run first so the script's top-level names are declared in the global
        // scope before anything else executes.
        ScriptRuntime.initScript(owner, thiz, context, global, false);
        // Creates the function object for ServiceSplitController (id 1) with the global scope as
        // its parent, so its body resolves names such as Ti and ServiceController there.
        controllers_ServiceSplit script = new controllers_ServiceSplit(global, context, 1);
        script.scriptDelegate = owner;
        // Binds the new function under its name in the global scope before any include runs, so
        // included files and later callers can reach ServiceSplitController.
        OptRuntime.initFunction(script, 1, global, context);

        // Ti.include(Ti.App.SOURCE_PATH + "/views/ServiceSplit.js");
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
                "/views/ServiceSplit.js"
            ),

            context, global
        );

        // Ti.include(Ti.App.SOURCE_PATH + "/controllers/Service.js");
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
                "/controllers/Service.js"
            ),

            context, global
        );

        // Ti.include(Ti.App.SOURCE_PATH + "/controllers/ServiceList.js");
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
                "/controllers/ServiceList.js"
            ),

            context, global
        );

        // Ti.include(Ti.App.SOURCE_PATH + "/controllers/ServiceDetail.js");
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
                "/controllers/ServiceDetail.js"
            ),

            context, global
        );

        // Ti.include(Ti.App.SOURCE_PATH + "/controllers/carbutlerAds.js");
        Object result = OptRuntime.call1(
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
                "/controllers/carbutlerAds.js"
            ),

            context, global
        );

        // Only the value of the last Ti.include call is returned as the script's result; the
        // results of the earlier four are discarded.
        return result;
    }

    /**
     * Body of ServiceSplitController, run with this as the new object and with no parameters; it
     * fills in service, list, masterNav, detailNav, view and showAds in an order where each step
     * reads properties set by earlier ones.
     */
    private static Object serviceSplitController(controllers_ServiceSplit owner, Context context, Scriptable global,
        Scriptable thiz, Object[] args) {
        Scriptable calleeScope;

        // Creates an activation scope for this call, parented on the function's own scope; the
        // showAds closure made below keeps this activation as its parent scope.
        calleeScope = ScriptRuntime.createFunctionActivation(
            owner,
            owner.getParentScope(),
            args
        );
        // The enter here and the exit in the finally block must pair up, so the activation is
        // popped even when a constructor or UI call throws.
        ScriptRuntime.enterActivationFunction(context, calleeScope);

        try {
            // this.service = new ServiceController(); it is set first because the list controller,
            // detailNav and the view all read it.
            ScriptRuntime.setObjectProp(
                (Object) thiz,
                "service",
                ScriptRuntime.newObject(
                    ScriptRuntime.name(context, calleeScope, "ServiceController"),
                    context, calleeScope, ScriptRuntime.emptyArgs
                ),
                context
            );

            // this.list = new ServiceListController(null, this.service, false); the first and
            // third arguments are fixed values, and this.service must already be set.
            ScriptRuntime.setObjectProp(
                (Object) thiz,
                "list",
                ScriptRuntime.newObject(
                    ScriptRuntime.name(context, calleeScope, "ServiceListController"),
                    context, calleeScope,
                    new Object[] {
                        null,
                        ScriptRuntime.getObjectProp(
                            thiz,
                            "service",
                            context
                        ),
                        Boolean.FALSE
                    }
                ),
                context
            );

            // this.masterNav = Ti.UI.iPhone.createNavigationGroup({window: this.list.view.tiWindow})
            ScriptRuntime.setObjectProp(
                (Object) thiz,
                "masterNav",
                OptRuntime.call1(
                    // Ti.UI.iPhone.createNavigationGroup
                    ScriptRuntime.getPropFunctionAndThis(
                        // Ti.UI.iPhone
                    ScriptRuntime.getObjectProp(
                        // Ti.UI
                    ScriptRuntime.getObjectProp(
                        // Ti
                        ScriptRuntime.name(context, calleeScope, "Ti"),
                            "UI", context, calleeScope),
                            "iPhone", context, calleeScope),
                            "createNavigationGroup",
                            context,
                            calleeScope
                    ),
                    ScriptRuntime.lastStoredScriptable(context),
                    ScriptRuntime.newObjectLiteral(
                        new Object[] { "window" },
                        new Object[] {
                        ScriptRuntime.getObjectProp(

                        ScriptRuntime.getObjectProp(

                        ScriptRuntime.getObjectProp(
                            thiz,
                            "list",
                            context),
                            "view",
                            context, calleeScope),
                            "tiWindow",
                            context, calleeScope) },
                            new int[] { 0 },
                            context, calleeScope),
                    context, calleeScope),
                context
            );

            // this.detailNav = Ti.UI.iPhone.createNavigationGroup({window: this.service.view.tiWindow})
            ScriptRuntime.setObjectProp(
                (Object) thiz,
                "detailNav",
                OptRuntime.call1(
                    // Ti.UI.iPhone.createNavigationGroup
                    ScriptRuntime.getPropFunctionAndThis(
                        // Ti.UI.iPhone
                    ScriptRuntime.getObjectProp(
                        // Ti.UI
                    ScriptRuntime.getObjectProp(
                        // Ti
                    ScriptRuntime.name(context, calleeScope, "Ti"),
                        "UI", context, calleeScope),
                        "iPhone", context, calleeScope),
                        "createNavigationGroup", context, calleeScope

                    ),
                    ScriptRuntime.lastStoredScriptable(context),
                    ScriptRuntime.newObjectLiteral(
                        new Object[] { "window" },
                        new Object[] {
                        ScriptRuntime.getObjectProp(

                        ScriptRuntime.getObjectProp(

                        ScriptRuntime.getObjectProp(
                            thiz,
                            "service",
                            context),
                            "view",
                            context, calleeScope),
                            "tiWindow",
                            context, calleeScope) },
                            new int[] { 0 },
                            context, calleeScope),
                    context, calleeScope),
                context
            );

            // Ti.App.SERVICE_DETAIL_NAV = this.detailNav
            ScriptRuntime.setObjectProp(

                ScriptRuntime.getObjectProp(
                ScriptRuntime.name(context, calleeScope, "Ti"),
                    "App", context, calleeScope),
                    "SERVICE_DETAIL_NAV",
                    ScriptRuntime.getObjectProp(
                        thiz,
                        "detailNav",
                        context
                    ),
                    context
            );

            // this.view = new ServiceSplitView(this, this.masterNav, this.detailNav);
            ScriptRuntime.setObjectProp(
                (Object) thiz,
                "view",
                ScriptRuntime.newObject(
                    ScriptRuntime.name(context, calleeScope, "ServiceSplitView"),
                    context, calleeScope,
                    new Object[] {
                        thiz,
                        ScriptRuntime.getObjectProp(
                            thiz,
                            "masterNav",
                            context
                        ),
                        ScriptRuntime.getObjectProp(
                            thiz,
                            "detailNav",
                            context
                        ) }
                ),
                context
            );

            // this.showAds is a function
            controllers_ServiceSplit showAds = new controllers_ServiceSplit(calleeScope, context, 2);
            // Besides sharing the controller's script link, the closure was constructed with this
            // activation scope as its parent, and that is where showAdsFunction starts its name
            // lookup.
            showAds.scriptDelegate = owner.scriptDelegate;
            ScriptRuntime.setObjectProp(
                (Object) thiz,
                "showAds",
                showAds,
                context
            );
            // Returns undefined, so new ServiceSplitController() yields the populated this object.
            return Undefined.instance;
        } finally {
            // Pops the activation entered above, on normal return and on exception alike.
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    /**
     * Body of the showAds closure: ignores its own this and arguments, calls
     * showAds(Ti.App.AdParentView) and always returns undefined.
     */
    private static Object showAdsFunction(controllers_ServiceSplit owner, Context context, Scriptable global,
        Scriptable thiz, Object[] args) {
        Scriptable calleeScope;

        // showAds(Ti.App.AdParentView)
        calleeScope = owner.getParentScope();
        // callName resolves showAds through the scope chain starting at the controller's
        // activation, not through this. It therefore reaches a showAds defined in an enclosing
        // scope, not the this.showAds property that holds this closure. Ti.App.AdParentView is
        // read at each call.
        OptRuntime.callName(
            new Object[] {
            ScriptRuntime.getObjectProp(

            ScriptRuntime.getObjectProp(
            ScriptRuntime.name(context, calleeScope, "Ti"),
                "App",
                context,
                calleeScope),
                "AdParentView",
                context,
                calleeScope)
            },
            "showAds",
            context,
            calleeScope
        );

        return Undefined.instance;
    }


    /**
     * No-argument form used by main: sets scriptId 0 for the top-level script and skips
     * initScriptFunction.
     */
    public controllers_ServiceSplit() {this.scriptId = 0;}

    /**
     * Creates a function object for the given id with scope as its parent scope; id 2 goes through
     * initShowAds and every other id through initMain, and both call initScriptFunction the same
     * way.
     */
    public controllers_ServiceSplit(Scriptable scope, Context context, int scriptId) {
        this.scriptId = scriptId;
        switch (scriptId) {
        case 2:
            // showAds
            initShowAds(context, scope);
            break;

        default:
            this.initMain(context, scope);
            break;
        }
    }

    private final void initMain(Context context, Scriptable global) {
        this.initScriptFunction(context, global);
    }

    private final void initShowAds(Context context, Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    /**
     * Runs the top-level script through Titanium's script runner with a fresh id-0 instance.
     */
    public static void main(String[] args) {
        TiScriptRunner.main(new controllers_ServiceSplit(), args);
    }


    /**
     * Single entry point for all three bodies; Rhino calls it for the script and for each function
     * object alike.
     */
    @Override
    public final Object call(Context context, Scriptable global, Scriptable thisObject, Object[] args) {
        Object di_result;

        // Without an active top-level call, doTopCall sets one up and calls back into this method,
        // which then reaches the switch below.
        if (!ScriptRuntime.hasTopCall(context)) {
            return ScriptRuntime.doTopCall(this, context, global, thisObject, args);
        }

        // Dispatches on scriptId; any id other than 1 or 2, including 0, runs the top-level
        // script.
        switch (scriptId) {
        case 1:
            // function ServiceSplitController()
            di_result = serviceSplitController(this, context, global, thisObject, args);
            break;

        case 2:
            // showAds
            di_result = showAdsFunction(this, context, global, thisObject, args);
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
        // which runScript never reads.
        return call(context, scope, scope, null);
    }

    /**
     * Name reported for each id: ServiceSplitController for 1, and an empty string for both the
     * script and the anonymous showAds closure.
     */
    @Override
    public String getFunctionName() {
        String re_string = "";

        switch (scriptId) {
        case 0:
            // script entry
            break;

        case 1:
            // ServiceSplitController
            re_string = "ServiceSplitController";
            break;

        case 2:
            // closure within ServiceSplitController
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
     * The script has one top-level name, ServiceSplitController, so it reports 1; neither function
     * declares parameters or locals, so both report 0.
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
            // ServiceSplitController
            k = 0;
            break;

        case 2:
            // showAds
            k = 0;
            break;

        default:
            break;
        }

        return k;
    }

    /**
     * No body in this class takes parameters, so every id reports 0.
     */
    @Override
    public int getParamCount() {
        int i = 0;

        switch (scriptId) {
        case 1:
            // ServiceSplitController
            i = 0;
            break;
        }

        return i;
    }

    /**
     * Always returns false: the nested switch on id 1 and index 0 sets nothing, so no parameter or
     * variable is reported as const.
     */
    @Override
    public boolean getParamOrVarConst(int i) {
        boolean k = false;

        switch (scriptId) {
        case 1:
            // ServiceSplitController
            switch (i) {
            case 0:
                break;
            }
            break;
        }

        return k;
    }

    /**
     * Only the script (id 0) has a named slot, and it reports ServiceSplitController for any
     * index; both functions get null.
     */
    @Override
    public String getParamOrVarName(int i) {
        String re_string = null;

        switch (scriptId) {
        case 0:
            // main
            re_string = "ServiceSplitController";
            break;
        }

        return re_string;
    }

}
