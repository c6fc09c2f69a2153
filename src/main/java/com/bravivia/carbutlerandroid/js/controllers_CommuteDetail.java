/*
 * A group of Rhino JavaScript functions, one per functionId, shares this single class, and call()
 * picks the body to run. The top-level script (id 0) registers the CommuteDetailController
 * function (id 1) and runs four Ti.include calls. Calling that function as a constructor installs
 * methods on the new object, each built from a further id. Those methods use the controller call's
 * activation as their parent scope, so they read its parameters commuteController, routeModel and
 * commutesDataModel, and its variable me, by name. openModalWindow (id 4) also registers a window
 * close handler (id 5), which uses openModalWindow's own activation as its scope.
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

/**
 * Each instance is one JavaScript function object, and functionId alone decides which body call()
 * runs and which metadata the getters report.
 */
public class controllers_CommuteDetail extends NativeFunction implements Script
{
    private static Object scriptBody(controllers_CommuteDetail function, Context context, Scriptable scope, Scriptable thisObj, Object args[]) {
        // Sets up the top-level declarations of this script in scope; the final false marks the
        // run as a normal script, not an eval.
        ScriptRuntime.initScript(function, thisObj, context, scope, false);
        // With id 1 this builds the controller function; initFunction with type 1 defines it in
        // scope under its function name, CommuteDetailController.
        controllers_CommuteDetail controllerFunction = new controllers_CommuteDetail(scope, context, 1);
        // The top-level script instance is passed on as parentFunction, and the controller body
        // hands the same reference to every nested function it creates.
        controllerFunction.parentFunction = function;
        OptRuntime.initFunction(controllerFunction, 1, scope, context);
        // Each include path is Ti.App.SOURCE_PATH plus a fixed suffix. The controller body
        // resolves names such as CommuteDetailView and ParentController only when it is called, so
        // these four includes just need to finish first.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "SOURCE_PATH", context, scope), "/views/CommuteDetail.js"), context, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "SOURCE_PATH", context, scope), "/controllers/ParentController.js"), context, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "SOURCE_PATH", context, scope), "/controllers/CommuteMap.js"), context, scope);
        // The result of the last include becomes the script's result.
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "SOURCE_PATH", context, scope), "/controllers/CommuteAdd.js"), context, scope);
    }

    /**
     * Body of CommuteDetailController(commuteController, routeModel, commutesDataModel), meant to
     * be run with new so thisObj is the object being built.
     */
    private static Object controllerBody(controllers_CommuteDetail function, Context context, Scriptable scope, Scriptable thisObj, Object args[]) {
        // An activation object is created instead of plain locals because the nested functions
        // below use it as their parent scope and must still see the parameters and me after this
        // call returns.
        Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(context, activation);
        // Every step below runs inside try so that the finally block leaves the activation even
        // when a constructor or property write throws.
        try {
            // Id 2 runs getRouteBody, so the property named checkRoute forwards its first argument
            // to commutesDataModel.getRoute.
            controllers_CommuteDetail method = new controllers_CommuteDetail(activation, context, 2);
            method.parentFunction = function.parentFunction;
            ScriptRuntime.setObjectProp((Object) thisObj, "checkRoute", method, context);
            Object viewConstructor = ScriptRuntime.name(context, activation, "CommuteDetailView");
            Object viewArgs[] = new Object[3];
            viewArgs[0] = thisObj;
            viewArgs[1] = ScriptRuntime.name(context, activation, "commuteController");
            viewArgs[2] = ScriptRuntime.name(context, activation, "routeModel");
            // Sets view to new CommuteDetailView(this, commuteController, routeModel).
            ScriptRuntime.setObjectProp((Object) thisObj, "view", ScriptRuntime.newObject(viewConstructor, context, activation, viewArgs), context);
            Object parentArgs[] = new Object[1];
            parentArgs[0] = thisObj;
            // Sets myParent to new ParentController(this).
            ScriptRuntime.setObjectProp((Object) thisObj, "myParent", ScriptRuntime.newObject(ScriptRuntime.name(context, activation, "ParentController"), context, activation, parentArgs), context);
            // commuteMap starts as null; only showMapWindow on the iPhone path replaces it.
            ScriptRuntime.setObjectProp((Object) thisObj, "commuteMap", null, context);
            // bind finds me in this activation, where it is the declared variable, and stores the
            // new object there so nested methods can reach the instance even when their own this
            // differs.
            ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "me"), thisObj, context, activation, "me");
            method = new controllers_CommuteDetail(activation, context, 3);
            method.parentFunction = function.parentFunction;
            ScriptRuntime.setObjectProp((Object) thisObj, "showMapWindow", method, context);
            method = new controllers_CommuteDetail(activation, context, 4);
            method.parentFunction = function.parentFunction;
            ScriptRuntime.setObjectProp((Object) thisObj, "openModalWindow", method, context);
            method = new controllers_CommuteDetail(activation, context, 6);
            method.parentFunction = function.parentFunction;
            ScriptRuntime.setObjectProp((Object) thisObj, "getMapRouteData", method, context);
            method = new controllers_CommuteDetail(activation, context, 7);
            method.parentFunction = function.parentFunction;
            ScriptRuntime.setObjectProp((Object) thisObj, "getDirections", method, context);
            return Undefined.instance;
        }
        finally {
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    /**
     * Pads a missing argument to undefined, then returns commutesDataModel.getRoute(destination)
     * with commutesDataModel taken from the controller's scope.
     */
    private static Object getRouteBody(controllers_CommuteDetail function, Context context, Scriptable scope, Scriptable thisObj, Object args[]) {
        Scriptable parentScope = function.getParentScope();
        // padArguments guarantees index 0 exists, so a call with no arguments passes undefined
        // instead of failing on the array access.
        Object destination = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "commutesDataModel"), "getRoute", context, parentScope), ScriptRuntime.lastStoredScriptable(context), destination, context, parentScope);
    }

    /**
     * showMapWindow(data) builds and pushes a map controller on iPhone; on every other platform it
     * does nothing and commuteMap keeps its prior value.
     */
    private static Object showMapWindowBody(controllers_CommuteDetail function, Context context, Scriptable scope, Scriptable thisObj, Object args[]) {
        Scriptable parentScope = function.getParentScope();
        Object data = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        // The NoWarn lookup reads PLATFORM_IPHONE without a strict-mode warning when the property
        // is absent, and an absent flag is falsy.
        Object iPhoneFlag = ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "PLATFORM_IPHONE", context);
        if(ScriptRuntime.toBoolean(iPhoneFlag))
        {
            Object mapArgs[] = new Object[3];
            mapArgs[0] = thisObj;
            mapArgs[1] = data;
            mapArgs[2] = ScriptRuntime.name(context, parentScope, "commuteController");
            // Runs new CommuteMapController(this, data, commuteController).
            Object commuteMap = ScriptRuntime.newObject(ScriptRuntime.name(context, parentScope, "CommuteMapController"), context, parentScope, mapArgs);
            ScriptRuntime.setObjectProp((Object) thisObj, "commuteMap", commuteMap, context);
            // The map controller is read back from this.commuteMap and passed to
            // me.pushController, so the call goes through the stored instance me, not through
            // thisObj.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "me"), "pushController", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(thisObj, "commuteMap", context), context, parentScope);
        }
        return Undefined.instance;
    }

    /**
     * openModalWindow() creates a CommuteAddController, shows its view in a way that depends on
     * the platform flags, and reloads the commute view when that window closes.
     */
    private static Object openModalWindowBody(controllers_CommuteDetail function, Context context, Scriptable scope, Scriptable thisObj, Object args[]) {
        // This function gets its own activation because the close handler created below uses it as
        // its scope.
        Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(context, activation);
        try {
            Object commuteAddArgs[] = new Object[4];
            commuteAddArgs[0] = ScriptRuntime.name(context, activation, "commutesDataModel");
            commuteAddArgs[1] = ScriptRuntime.name(context, activation, "routeModel");
            commuteAddArgs[2] = ScriptRuntime.getObjectProp(thisObj, "view", context);
            commuteAddArgs[3] = ScriptRuntime.name(context, activation, "commuteController");
            // Runs new CommuteAddController(commutesDataModel, routeModel, this.view,
            // commuteController).
            Object commuteAddController = ScriptRuntime.newObject(ScriptRuntime.name(context, activation, "CommuteAddController"), context, activation, commuteAddArgs);
            // Stores the new controller under the name commuteAdd, found by bind along the scope
            // chain from this activation; every later step reads it back by that name.
            ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "commuteAdd"), commuteAddController, context, activation, "commuteAdd");
            // The first branch runs only when the platform is neither iPhone nor Android; iPhone
            // or Android take the else branch and call commuteAdd.view.open().
            if(!ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "App", context, activation), "PLATFORM_IPHONE", context, activation)) && !ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "App", context, activation), "PLATFORM_ANDROID", context, activation)))
            {
                Object iPadFlag = ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "App", context, activation), "PLATFORM_IPAD", context);
                // When no platform flag is set, neither branch opens a window, yet the close
                // listener below is still added.
                if(ScriptRuntime.toBoolean(iPadFlag))
                {
                    // On iPad the add window opens inside Ti.App.COMMUTE_MASTER_NAV rather than on
                    // its own.
                    Object masterNav = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "App", context, activation), "COMMUTE_MASTER_NAV", context, activation);
                    Callable openFunction = ScriptRuntime.getPropFunctionAndThis(masterNav, "open", context, activation);
                    Scriptable openThis = ScriptRuntime.lastStoredScriptable(context);
                    Object tiWindow = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "commuteAdd"), "view", context, activation), "tiWindow", context, activation);
                    Object optionValues[] = new Object[1];
                    optionValues[0] = Boolean.TRUE;
                    // Builds the options object {animate: true}; the 0 in the int array marks
                    // animate as a plain value property, not a getter or setter.
                    Object openOptions = ScriptRuntime.newObjectLiteral(new Object[] {
                        "animate"
                    }, optionValues, new int[] {
                        0
                    }, context, activation);
                    // Calls masterNav.open(tiWindow, {animate: true}), and only after that calls
                    // load on the add view.
                    OptRuntime.call2(openFunction, openThis, tiWindow, openOptions, context, activation);
                    OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "commuteAdd"), "view", context, activation), "load", context, activation);
                }
            } else
            {
                OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "commuteAdd"), "view", context, activation), "open", context, activation);
            }
            // tiWindow is read again after the platform branches, so the listener goes on whatever
            // window commuteAdd.view holds at this point.
            Object tiWindow = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "commuteAdd"), "view", context, activation), "tiWindow", context, activation);
            Callable addListenerFunction = ScriptRuntime.getPropFunctionAndThis(tiWindow, "addEventListener", context, activation);
            Scriptable addListenerThis = ScriptRuntime.lastStoredScriptable(context);
            // The close handler (id 5) takes this activation as its parent scope, so it resolves
            // commuteController when the event fires rather than now.
            controllers_CommuteDetail closeHandler = new controllers_CommuteDetail(activation, context, 5);
            closeHandler.parentFunction = function.parentFunction;
            OptRuntime.call2(addListenerFunction, addListenerThis, "close", closeHandler, context, activation);
            return Undefined.instance;
        }
        finally {
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    /**
     * Close handler: ignores the event argument and calls commuteController.view.load() so the
     * commute view refreshes after the add window closes.
     */
    private static Object closeHandlerBody(controllers_CommuteDetail function, Context context, Scriptable scope, Scriptable thisObj, Object args[]) {
        Scriptable parentScope = function.getParentScope();
        Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        Object commuteView = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "commuteController"), "view", context, parentScope);
        OptRuntime.callProp0(commuteView, "load", context, parentScope);
        return Undefined.instance;
    }

    /**
     * Returns routeModel.getData() for the routeModel captured in the controller's scope.
     */
    private static Object getMapRouteDataBody(controllers_CommuteDetail function, Context context, Scriptable scope, Scriptable thisObj, Object args[]) {
        Scriptable parentScope = function.getParentScope();
        return OptRuntime.callProp0(ScriptRuntime.name(context, parentScope, "routeModel"), "getData", context, parentScope);
    }

    private static Object getDirectionsBody(controllers_CommuteDetail function, Context context, Scriptable scope, Scriptable thisObj, Object args[]) {
        Scriptable parentScope = function.getParentScope();
        Object properties = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "App", context, parentScope), "Properties", context, parentScope);
        // Reads the measurementUnits property and falls back to "US" when it is not set.
        Object measurementUnits = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(properties, "getString", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "measurementUnits", "US", context, parentScope);
        // Direction flags for metric (km) or US (miles) units
        String unitsFlag = ScriptRuntime.eq(measurementUnits, "Metric") ? "doflg=ptk" : "doflg=ptm";
        // URL is GOOGLE_MAP_URL + "&daddr=" + destination + "&" + flag. For example,
        // GOOGLE_MAP_URL "U", destination "X" and units "Metric" give "U&daddr=X&doflg=ptk". The
        // destination is passed through encodeURIComponent before it is appended.
        Object encodedDestination = OptRuntime.call1(ScriptRuntime.getNameFunctionAndThis("encodeURIComponent", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "routeModel"), "destination", context, parentScope), context, parentScope);
        Object url = ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "GOOGLE_MAP_URL", context, parentScope), "&daddr="), encodedDestination, context), "&"), unitsFlag, context);
        Object platform = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "Platform", context, parentScope);
        // Hands the finished URL to Ti.Platform.openURL and returns undefined whether or not the
        // open works.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(platform, "openURL", context, parentScope), ScriptRuntime.lastStoredScriptable(context), url, context, parentScope);
        return Undefined.instance;
    }

    /**
     * The no-argument constructor gives id 0, the top-level script, which main and exec run.
     */
    public controllers_CommuteDetail() {
        functionId = 0;
    }

    /**
     * Function instance bound to `scope`. Ids 0 and 1 both fall through to
     * initFunction1.
     */
    public controllers_CommuteDetail(Scriptable scope, Context context, int id) {
        // Any id outside 2 through 7 falls to initFunction1; every initFunctionN calls
        // initScriptFunction, which sets the parent scope and the Function prototype.
        functionId = id;
        switch(id) {
        case 2: // '\002'
            initFunction2(context, scope);
            break;
        case 3: // '\003'
            initFunction3(context, scope);
            break;
        case 4: // '\004'
            initFunction4(context, scope);
            break;
        case 5: // '\005'
            initFunction5(context, scope);
            break;
        case 6: // '\006'
            initFunction6(context, scope);
            break;
        case 7: // '\007'
            initFunction7(context, scope);
            break;
        default:
            initFunction1(context, scope);
            break;
        }
    }

    private final void initFunction1(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }

    private final void initFunction2(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }

    private final void initFunction3(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }

    private final void initFunction4(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }

    private final void initFunction5(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }

    private final void initFunction6(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }

    private final void initFunction7(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }

    /**
     * Runs the top-level script through TiScriptRunner with the given arguments.
     */
    public static void main(String args[]) {
        TiScriptRunner.main(new controllers_CommuteDetail(), args);
    }

    // Dispatches to the compiled function body selected by functionId
    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object args[]) {
        // Without a top call on this context, doTopCall sets one up and re-enters call, so the
        // switch below always runs inside one.
        if(!ScriptRuntime.hasTopCall(context))
            return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        switch(functionId) {
        default:
            // The default branch covers id 0 and runs the top-level script.
            return scriptBody(this, context, scope, thisObj, args);

        case 1: // '\001'
            return controllerBody(this, context, scope, thisObj, args);

        case 2: // '\002'
            return getRouteBody(this, context, scope, thisObj, args);

        case 3: // '\003'
            return showMapWindowBody(this, context, scope, thisObj, args);

        case 4: // '\004'
            return openModalWindowBody(this, context, scope, thisObj, args);

        case 5: // '\005'
            return closeHandlerBody(this, context, scope, thisObj, args);

        case 6: // '\006'
            return getMapRouteDataBody(this, context, scope, thisObj, args);

        case 7: // '\007'
            return getDirectionsBody(this, context, scope, thisObj, args);
        }
    }

    public final Object exec(Context context, Scriptable scope) {
        // Runs the script with scope as both scope and this; the args are null because scriptBody
        // does not read them.
        return call(context, scope, scope, null);
    }

    /**
     * Only the controller (id 1) has a name; ids 0 and 2 through 7 are anonymous and return "".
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

    public int getLanguageVersion() {
        // 0 equals Context.VERSION_DEFAULT.
        return 0;
    }

    /**
     * Counts parameters plus declared variables. For example, id 1 has three parameters plus me,
     * giving 4, and id 7 has no parameters and three variables, giving 3.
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

    /**
     * For ids 1, 2, 3, 5 and 7 this count is smaller than or equal to getParamAndVarCount, and
     * getParamOrVarName lists those parameters first.
     */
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

    /**
     * No parameter or variable of any id is declared const, so every branch returns false.
     */
    public boolean getParamOrVarConst(int index) {
        switch(functionId) {
        default:
            return false;

        case 1: // '\001'
            switch(index) {
            default:
                return false;
            }

        case 7: // '\007'
            switch(index) {
            default:
                return false;
            }
        }
    }

    /**
     * Indexes follow getParamAndVarCount. For id 1, index 0 is commuteController, 1 routeModel, 2
     * commutesDataModel and 3 me. Ids 4 and 6 declare none and return null.
     */
    public String getParamOrVarName(int index) {
        switch(functionId) {
        default:
            // The default branch covers id 0, whose single variable is the function it declares.
            return "CommuteDetailController";

        case 1: // '\001'
            switch(index) {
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
            switch(index) {
            case 1: // '\001'
                return "units";

            case 2: // '\002'
                return "maps";
            }
            return "measurementUnits";
        }
    }

    /**
     * For instances made inside the script, this points at the top-level script instance; the
     * no-argument constructor never sets it.
     */
    private controllers_CommuteDetail parentFunction;
    private Object cachedArgs[];
    /**
     * Selects the body in call() and the answers in every getter: 0 is the top-level script, 1 the
     * controller, and 2 through 7 its methods and the close handler.
     */
    private int functionId;
}
