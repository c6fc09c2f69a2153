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

/**
 * Each instance runs one JavaScript body, chosen by functionId: 0 is the script, 1 is the
 * CommuteDetailController constructor, and 2 to 7 are the functions it creates.
 */
public class controllers_CommuteDetail extends NativeFunction implements Script
{
    /**
     * Runs the script: it declares CommuteDetailController, then includes the view and three
     * controller files, and returns the result of the last include.
     */
    private static Object scriptBody(controllers_CommuteDetail controllers_CommuteDetail1, Context context, Scriptable scriptable, Scriptable scriptable1, Object aobj[]) {
        ScriptRuntime.initScript(controllers_CommuteDetail1, scriptable1, context, scriptable, false);
        // The constructor is created and declared in scope before the includes run. Its body looks
        // up CommuteDetailView and ParentController only when it is invoked, so those names must
        // be defined by then.
        controllers_CommuteDetail obj = new controllers_CommuteDetail(scriptable, context, 1);
        // Every function this script creates keeps this script object as its parentFunction.
        obj.parentFunction = controllers_CommuteDetail1;
        OptRuntime.initFunction(obj, 1, scriptable, context);
        // Each path is Ti.App.SOURCE_PATH plus a fixed suffix, for example SOURCE_PATH "/app"
        // gives "/app/views/CommuteDetail.js".
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "Ti"), "include", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "App", context, scriptable), "SOURCE_PATH", context, scriptable), "/views/CommuteDetail.js"), context, scriptable);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "Ti"), "include", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "App", context, scriptable), "SOURCE_PATH", context, scriptable), "/controllers/ParentController.js"), context, scriptable);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "Ti"), "include", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "App", context, scriptable), "SOURCE_PATH", context, scriptable), "/controllers/CommuteMap.js"), context, scriptable);
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "Ti"), "include", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "App", context, scriptable), "SOURCE_PATH", context, scriptable), "/controllers/CommuteAdd.js"), context, scriptable);
    }

    /**
     * Constructor body that builds a controller on `this`. The arguments are commuteController,
     * routeModel and commutesDataModel, and `me` is its one local variable (4 slots, 3 of them
     * parameters).
     */
    private static Object controllerBody(controllers_CommuteDetail controllers_CommuteDetail1, Context context, Scriptable scriptable, Scriptable scriptable1, Object aobj[]) {
        // Methods 2, 3, 4, 6 and 7 are created in this activation scope, so they can still read
        // routeModel, commuteController, commutesDataModel and me after the constructor returns.
        Scriptable scriptable5 = ScriptRuntime.createFunctionActivation(controllers_CommuteDetail1, controllers_CommuteDetail1.getParentScope(), aobj);
        ScriptRuntime.enterActivationFunction(context, scriptable5);
        try {
            controllers_CommuteDetail obj = new controllers_CommuteDetail(scriptable5, context, 2);
            obj.parentFunction = controllers_CommuteDetail1.parentFunction;
            // checkRoute is function 2, which forwards its one argument to
            // commutesDataModel.getRoute.
            ScriptRuntime.setObjectProp((Object) scriptable1, "checkRoute", (Object) obj, context);
            Object obj1 = ScriptRuntime.name(context, scriptable5, "CommuteDetailView");
            Object aobj2[] = new Object[3];
            aobj2[0] = scriptable1;
            aobj2[1] = ScriptRuntime.name(context, scriptable5, "commuteController");
            aobj2[2] = ScriptRuntime.name(context, scriptable5, "routeModel");
            // The view is built first, from this controller, commuteController and routeModel.
            ScriptRuntime.setObjectProp((Object) scriptable1, "view", (Object) ScriptRuntime.newObject(obj1, context, scriptable5, aobj2), context);
            Object obj2[] = new Object[1];
            obj2[0] = scriptable1;
            ScriptRuntime.setObjectProp((Object) scriptable1, "myParent", (Object) ScriptRuntime.newObject(ScriptRuntime.name(context, scriptable5, "ParentController"), context, scriptable5, obj2), context);
            // Stays null until showMapWindow runs on iPhone. It stays null on every other
            // platform.
            ScriptRuntime.setObjectProp((Object) scriptable1, "commuteMap", (Object) null, context);
            // me is bound after view and myParent exist. Methods read me when they are called, not
            // when they are created.
            ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable5, "me"), scriptable1, context, scriptable5, "me");
            obj = new controllers_CommuteDetail(scriptable5, context, 3);
            obj.parentFunction = controllers_CommuteDetail1.parentFunction;
            ScriptRuntime.setObjectProp((Object) scriptable1, "showMapWindow", (Object) obj, context);
            obj = new controllers_CommuteDetail(scriptable5, context, 4);
            obj.parentFunction = controllers_CommuteDetail1.parentFunction;
            ScriptRuntime.setObjectProp((Object) scriptable1, "openModalWindow", (Object) obj, context);
            obj = new controllers_CommuteDetail(scriptable5, context, 6);
            obj.parentFunction = controllers_CommuteDetail1.parentFunction;
            ScriptRuntime.setObjectProp((Object) scriptable1, "getMapRouteData", (Object) obj, context);
            obj = new controllers_CommuteDetail(scriptable5, context, 7);
            obj.parentFunction = controllers_CommuteDetail1.parentFunction;
            ScriptRuntime.setObjectProp((Object) scriptable1, "getDirections", (Object) obj, context);
            return Undefined.instance;
        }
        finally {
            // Pops the activation scope even when a constructor call throws. Without it, later
            // calls would see a stale scope.
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    /**
     * Reads only the first argument, which is undefined when none is passed. Any extra arguments
     * are ignored.
     */
    private static Object getRouteBody(controllers_CommuteDetail controllers_CommuteDetail1, Context context, Scriptable scriptable, Scriptable scriptable1, Object aobj[]) {
        Scriptable scriptable2 = controllers_CommuteDetail1.getParentScope();
        // padArguments fills missing arguments with undefined, so index 0 always exists.
        Object obj = (aobj.length < 1 ? ScriptRuntime.padArguments(aobj, 1) : aobj)[0];
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable2, "commutesDataModel"), "getRoute", context, scriptable2), ScriptRuntime.lastStoredScriptable(context), obj, context, scriptable2);
    }

    /**
     * On iPhone only, builds a CommuteMapController from this, data and commuteController, and
     * pushes it through me. On other platforms it does nothing and returns undefined.
     */
    private static Object showMapWindowBody(controllers_CommuteDetail controllers_CommuteDetail1, Context context, Scriptable scriptable, Scriptable scriptable1, Object aobj[]) {
        Scriptable scriptable2 = controllers_CommuteDetail1.getParentScope();
        Object obj1 = (aobj.length < 1 ? ScriptRuntime.padArguments(aobj, 1) : aobj)[0];
        // The NoWarn lookup lets a missing PLATFORM_IPHONE read as undefined (false) without a
        // strict-mode warning.
        Object obj = ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable2, "Ti"), "App", context, scriptable2), "PLATFORM_IPHONE", context);
        if(ScriptRuntime.toBoolean(obj))
        {
            Object aobj1[] = new Object[3];
            aobj1[0] = scriptable1;
            aobj1[1] = obj1;
            aobj1[2] = ScriptRuntime.name(context, scriptable2, "commuteController");
            Object obj2 = ScriptRuntime.newObject(ScriptRuntime.name(context, scriptable2, "CommuteMapController"), context, scriptable2, aobj1);
            // The controller is stored on `this` first, and the push then reads it back from
            // this.commuteMap.
            ScriptRuntime.setObjectProp((Object) scriptable1, "commuteMap", obj2, context);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable2, "me"), "pushController", context, scriptable2), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(scriptable1, "commuteMap", context), context, scriptable2);
        }
        return Undefined.instance;
    }

    /**
     * Opens the add-commute window and reloads commuteController.view when that window closes. It
     * has its own activation scope so that the close handler can see commuteAdd.
     */
    private static Object openModalWindowBody(controllers_CommuteDetail controllers_CommuteDetail1, Context context, Scriptable scriptable, Scriptable scriptable1, Object aobj[]) {
        Scriptable scriptable4 = ScriptRuntime.createFunctionActivation(controllers_CommuteDetail1, controllers_CommuteDetail1.getParentScope(), aobj);
        ScriptRuntime.enterActivationFunction(context, scriptable4);
        try {
            Object aobj2[] = ScriptRuntime.emptyArgs;
            Object aobj3[] = new Object[4];
            aobj3[0] = ScriptRuntime.name(context, scriptable4, "commutesDataModel");
            aobj3[1] = ScriptRuntime.name(context, scriptable4, "routeModel");
            aobj3[2] = ScriptRuntime.getObjectProp(scriptable1, "view", context);
            aobj3[3] = ScriptRuntime.name(context, scriptable4, "commuteController");
            Object obj1 = ScriptRuntime.newObject(ScriptRuntime.name(context, scriptable4, "CommuteAddController"), context, scriptable4, aobj3);
            ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable4, "commuteAdd"), obj1, context, scriptable4, "commuteAdd");
            // iPhone and Android both take the else branch and call view.open().
            if(!ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable4, "Ti"), "App", context, scriptable4), "PLATFORM_IPHONE", context, scriptable4)) && !ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable4, "Ti"), "App", context, scriptable4), "PLATFORM_ANDROID", context, scriptable4)))
            {
                Object obj4 = ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable4, "Ti"), "App", context, scriptable4), "PLATFORM_IPAD", context);
                // iPad opens the window inside COMMUTE_MASTER_NAV. If none of the three platform
                // flags is true, no window is opened, but the close listener below is still added.
                if(ScriptRuntime.toBoolean(obj4))
                {
                    Object obj5 = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable4, "Ti"), "App", context, scriptable4), "COMMUTE_MASTER_NAV", context, scriptable4);
                    Callable obj7 = ScriptRuntime.getPropFunctionAndThis(obj5, "open", context, scriptable4);
                    Scriptable obj8 = ScriptRuntime.lastStoredScriptable(context);
                    Object obj9 = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable4, "commuteAdd"), "view", context, scriptable4), "tiWindow", context, scriptable4);
                    Object aobj6[] = new Object[1];
                    aobj6[0] = Boolean.TRUE;
                    // Builds the options object { animate: true } for the navigation open call.
                    Object obj10 = ScriptRuntime.newObjectLiteral(new Object[] {
                        "animate"
                    }, aobj6, new int[] {
                        0
                    }, context, scriptable4);
                    OptRuntime.call2(obj7, obj8, obj9, obj10, context, scriptable4);
                    // load runs only after the window has been opened in the navigation group.
                    OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable4, "commuteAdd"), "view", context, scriptable4), "load", context, scriptable4);
                }
            } else
            {
                Object obj11 = ScriptRuntime.name(context, scriptable4, "commuteAdd");
                OptRuntime.callProp0(ScriptRuntime.getObjectProp(obj11, "view", context, scriptable4), "open", context, scriptable4);
            }
            // The listener is added on every path, so the view must always expose tiWindow.
            Object obj12 = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable4, "commuteAdd"), "view", context, scriptable4), "tiWindow", context, scriptable4);
            Callable obj13 = ScriptRuntime.getPropFunctionAndThis(obj12, "addEventListener", context, scriptable4);
            Scriptable obj14 = ScriptRuntime.lastStoredScriptable(context);
            // Function 5 is created in this call's scope, so each openModalWindow call gets its
            // own handler bound to its own commuteAdd.
            controllers_CommuteDetail obj15 = new controllers_CommuteDetail(scriptable4, context, 5);
            obj15.parentFunction = controllers_CommuteDetail1.parentFunction;
            OptRuntime.call2(obj13, obj14, "close", obj15, context, scriptable4);
            return Undefined.instance;
        }
        finally {
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    /**
     * Close handler: ignores its event argument and reloads commuteController.view.
     */
    private static Object closeHandlerBody(controllers_CommuteDetail controllers_CommuteDetail1, Context context, Scriptable scriptable, Scriptable scriptable1, Object aobj[]) {
        Scriptable scriptable2 = controllers_CommuteDetail1.getParentScope();
        Object obj = (aobj.length < 1 ? ScriptRuntime.padArguments(aobj, 1) : aobj)[0];
        Object obj3 = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable2, "commuteController"), "view", context, scriptable2);
        OptRuntime.callProp0(obj3, "load", context, scriptable2);
        return Undefined.instance;
    }

    private static Object getMapRouteDataBody(controllers_CommuteDetail controllers_CommuteDetail1, Context context, Scriptable scriptable, Scriptable scriptable1, Object aobj[]) {
        Scriptable scriptable2 = controllers_CommuteDetail1.getParentScope();
        return OptRuntime.callProp0(ScriptRuntime.name(context, scriptable2, "routeModel"), "getData", context, scriptable2);
    }

    /**
     * Opens map directions to routeModel.destination.
     */
    private static Object getDirectionsBody(controllers_CommuteDetail controllers_CommuteDetail1, Context context, Scriptable scriptable, Scriptable scriptable1, Object aobj[]) {
        Scriptable scriptable2 = controllers_CommuteDetail1.getParentScope();
        Object obj3 = Undefined.instance;
        Object obj18 = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable2, "Titanium"), "App", context, scriptable2), "Properties", context, scriptable2);
        // Falls back to "US" when measurementUnits is unset, so the miles flag is the default.
        Object obj19 = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(obj18, "getString", context, scriptable2), ScriptRuntime.lastStoredScriptable(context), "measurementUnits", "US", context, scriptable2);
        // Direction flags for metric (km) or US (miles) units
        String obj4 = ScriptRuntime.eq(obj19, "Metric") ? "doflg=ptk" : "doflg=ptm";
        // URL is GOOGLE_MAP_URL + "&daddr=" + destination + "&" + flag. For example,
        // GOOGLE_MAP_URL "U", destination "X" and units "Metric" give "U&daddr=X&doflg=ptk". The
        // destination is passed through encodeURIComponent before it is appended.
        Object obj20 = OptRuntime.call1(ScriptRuntime.getNameFunctionAndThis("encodeURIComponent", context, scriptable2), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable2, "routeModel"), "destination", context, scriptable2), context, scriptable2);
        Object obj2 = ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable2, "Ti"), "App", context, scriptable2), "GOOGLE_MAP_URL", context, scriptable2), "&daddr="), obj20, context), "&"), obj4, context);
        Object obj11 = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable2, "Ti"), "Platform", context, scriptable2);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(obj11, "openURL", context, scriptable2), ScriptRuntime.lastStoredScriptable(context), obj2, context, scriptable2);
        return Undefined.instance;
    }

    /**
     * Script instance with no scope setup, used by main and exec.
     */
    public controllers_CommuteDetail() {
        functionId = 0;
    }

    /**
     * Function instance bound to scope `scriptable`. Ids 0 and 1 both fall through to
     * initFunction1.
     */
    public controllers_CommuteDetail(Scriptable scriptable, Context context, int i) {
        functionId = i;
        switch(i) {
        case 2: // '\002'
            initFunction2(context, scriptable);
            break;
        case 3: // '\003'
            initFunction3(context, scriptable);
            break;
        case 4: // '\004'
            initFunction4(context, scriptable);
            break;
        case 5: // '\005'
            initFunction5(context, scriptable);
            break;
        case 6: // '\006'
            initFunction6(context, scriptable);
            break;
        case 7: // '\007'
            initFunction7(context, scriptable);
            break;
        default:
            initFunction1(context, scriptable);
            break;
        }
    }

    private final void initFunction1(Context context, Scriptable scriptable) {
        initScriptFunction(context, scriptable);
    }

    private final void initFunction2(Context context, Scriptable scriptable) {
        initScriptFunction(context, scriptable);
    }

    private final void initFunction3(Context context, Scriptable scriptable) {
        initScriptFunction(context, scriptable);
    }

    private final void initFunction4(Context context, Scriptable scriptable) {
        initScriptFunction(context, scriptable);
    }

    private final void initFunction5(Context context, Scriptable scriptable) {
        initScriptFunction(context, scriptable);
    }

    private final void initFunction6(Context context, Scriptable scriptable) {
        initScriptFunction(context, scriptable);
    }

    private final void initFunction7(Context context, Scriptable scriptable) {
        initScriptFunction(context, scriptable);
    }

    public static void main(String aobj[]) {
        TiScriptRunner.main(new controllers_CommuteDetail(), aobj);
    }

    // Dispatches to the compiled function body selected by functionId
    public final Object call(Context context, Scriptable scriptable, Scriptable scriptable1, Object aobj[]) {
        // Outside a top-level Rhino call, doTopCall sets one up and calls back into this method.
        if(!ScriptRuntime.hasTopCall(context))
            return ScriptRuntime.doTopCall(this, context, scriptable, scriptable1, aobj);
        switch(functionId) {
        default:
            return scriptBody(this, context, scriptable, scriptable1, aobj);

        case 1: // '\001'
            return controllerBody(this, context, scriptable, scriptable1, aobj);

        case 2: // '\002'
            return getRouteBody(this, context, scriptable, scriptable1, aobj);

        case 3: // '\003'
            return showMapWindowBody(this, context, scriptable, scriptable1, aobj);

        case 4: // '\004'
            return openModalWindowBody(this, context, scriptable, scriptable1, aobj);

        case 5: // '\005'
            return closeHandlerBody(this, context, scriptable, scriptable1, aobj);

        case 6: // '\006'
            return getMapRouteDataBody(this, context, scriptable, scriptable1, aobj);

        case 7: // '\007'
            return getDirectionsBody(this, context, scriptable, scriptable1, aobj);
        }
    }

    public final Object exec(Context context, Scriptable scriptable) {
        // Passes null args. That is acceptable only because the script body never reads them.
        return call(context, scriptable, scriptable, null);
    }

    /**
     * Only the constructor (id 1) has a name. The other functions are anonymous and return "".
     */
    public String getFunctionName() {
        switch(functionId) {
        default:
            return "";

        case 1: // '\001'
            return "CommuteDetailController";

        case 2: // '\002'
            return "";

        case 3: // '\003'
            return "";

        case 4: // '\004'
            return "";

        case 5: // '\005'
            return "";

        case 6: // '\006'
            return "";

        case 7: // '\007'
            return "";
        }
    }

    /**
     * 0 is Rhino's default language version.
     */
    public int getLanguageVersion() {
        return 0;
    }

    /**
     * Total parameter and local slots per function. Function 7 has 3 locals and no parameters.
     */
    public int getParamAndVarCount() {
        switch(functionId) {
        default:
            return 1;

        case 1: // '\001'
            return 4;

        case 2: // '\002'
            return 1;

        case 3: // '\003'
            return 1;

        case 4: // '\004'
            return 0;

        case 5: // '\005'
            return 1;

        case 6: // '\006'
            return 0;

        case 7: // '\007'
            return 3;
        }
    }

    public int getParamCount() {
        switch(functionId) {
        default:
            return 0;

        case 1: // '\001'
            return 3;

        case 2: // '\002'
            return 1;

        case 3: // '\003'
            return 1;

        case 4: // '\004'
            return 0;

        case 5: // '\005'
            return 1;

        case 6: // '\006'
            return 0;

        case 7: // '\007'
            return 0;
        }
    }

    public boolean getParamOrVarConst(int i) {
        switch(functionId) {
        default:
            return false;

        case 1: // '\001'
            switch(i) {
            default:
                return false;
            }

        case 7: // '\007'
            switch(i) {
            default:
                return false;
            }
        }
    }

    /**
     * Slot names follow getParamAndVarCount's order. For id 1, slot 0 falls through to
     * "commuteController", and ids 4 and 6 have no slots, so they return null.
     */
    public String getParamOrVarName(int i) {
        switch(functionId) {
        default:
            return "CommuteDetailController";

        case 1: // '\001'
            switch(i) {
            case 1: // '\001'
                return "routeModel";

            case 2: // '\002'
                return "commutesDataModel";

            case 3: // '\003'
                return "me";
            }
            return "commuteController";

        case 2: // '\002'
            return "destination";

        case 3: // '\003'
            return "data";

        case 4: // '\004'
            return null;

        case 5: // '\005'
            return "e";

        case 6: // '\006'
            return null;

        case 7: // '\007'
            switch(i) {
            case 1: // '\001'
                return "units";

            case 2: // '\002'
                return "maps";
            }
            return "measurementUnits";
        }
    }

    private controllers_CommuteDetail parentFunction;
    private Object cachedArgs[];
    private int functionId;
}
