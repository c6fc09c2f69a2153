/*
 * Runs a Titanium screen script on the Rhino engine. One class serves as the top-level script
 * (functionId 0) and as each nested JavaScript function (ids 1–9), and call dispatches on
 * functionId to a static body. Running the script defines the ServiceDetailMapView constructor in
 * the given scope and then includes ParentWindow.js. The constructor builds a modal window that
 * holds either an Android web view or a native map with a close button and annotation, and it
 * wires up load, open and the window listeners. Nested handlers find the constructor's variables
 * (me, data, the controllers) by name through their parent scope, which is the constructor's
 * activation.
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
 * Each instance is one callable JavaScript function whose behavior is fixed by functionId at
 * construction. Every nested function copies enclosing down from its creator, so all of them point
 * at the same top-level script object.
 */
public class views_ServiceDetailMap extends NativeFunction implements Script {
    /**
     * Boxed once so that latitudeDelta and longitudeDelta in the map region share one Double.
     */
    private static Double POINT_01 = OptRuntime.wrapDouble(0.01d);
    // Top-level compiled script that declares this function.
    private views_ServiceDetailMap enclosing;
    private Object[] regExps;
    // Selects which compiled function of the script this instance runs (0 is the script itself).
    private int functionId;

    /**
     * Body of the ServiceDetailMapView constructor (id 1). It builds an activation from args so
     * that data, serviceController, serviceDetailController and myController resolve by name. It
     * then fills thisObj with the window, its child views and its methods.
     */
    private static Object serviceDetailMapView(views_ServiceDetailMap serviceDetailMap, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // The activation is entered here and exited in the finally block, so the context's
        // activation is restored even if a Titanium call throws.
        Scriptable activation = ScriptRuntime.createFunctionActivation(serviceDetailMap, serviceDetailMap.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activation);
        try {
            // me is bound in the activation, not on thisObj. The handlers below read me by name
            // through their parent scope, so they reach the view object whatever this they are
            // called with.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "me"), thisObj, cx, activation, "me");
            // tiWindow is created modal. Later steps add children to it, and the handlers close
            // it, so it must exist before either branch runs.
            ScriptRuntime.setObjectProp((Object) thisObj, "tiWindow", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createWindow", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"modal"}, new Object[]{Boolean.valueOf(true)}, new int[]{0}, cx, activation), cx, activation), cx);
            ScriptRuntime.setObjectProp((Object) thisObj, "title", "Car Butler™", cx);
            ScriptRuntime.setObjectProp((Object) thisObj, "views", OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, activation), cx);
            // ParentWindow is looked up by name when the constructor runs, so it must already be
            // defined in scope. myParent is built from this view object and myController.
            ScriptRuntime.setObjectProp((Object) thisObj, "myParent", ScriptRuntime.newObject(ScriptRuntime.name(cx, activation, "ParentWindow"), cx, activation, new Object[]{thisObj, ScriptRuntime.name(cx, activation, "myController")}), cx);
            // The property is read without a missing-property warning. Any falsy value takes the
            // native map branch.
            if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "PLATFORM_ANDROID", cx))) {
                // On Android the map is shown as HTML in a fixed 320dp by 800dp web view. load
                // sets its html later.
                ScriptRuntime.setObjectProp((Object) thisObj, "detailWebview", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createWebView", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"height", "width", "top"}, new Object[]{"800dp", "320dp", "0dp"}, new int[]{0, 0, 0}, cx, activation), cx, activation), cx);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "tiWindow", cx), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisObj, "detailWebview", cx), cx, activation);
            } else {
                // The native map is centered on data.yelpLat and data.yelpLong with a span of 0.01
                // in each direction. It uses the standard type, shows the user's location and sits
                // at top 0.
                ScriptRuntime.setObjectProp((Object) thisObj, "address_mapView", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "Map", cx, activation), "createView", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"mapType", "region", "animate", "regionFit", "userLocation", "top"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "Map", cx, activation), "STANDARD_TYPE", cx, activation), ScriptRuntime.newObjectLiteral(new Object[]{"latitude", "longitude", "latitudeDelta", "longitudeDelta"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "data"), "yelpLat", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "data"), "yelpLong", cx, activation), POINT_01, POINT_01}, new int[]{0, 0, 0, 0}, cx, activation), Boolean.valueOf(true), Boolean.valueOf(true), Boolean.valueOf(true), OptRuntime.zeroObj}, new int[]{0, 0, 0, 0, 0, 0}, cx, activation), cx, activation), cx);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "tiWindow", cx), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisObj, "address_mapView", cx), cx, activation);
                // The close button and the annotation exist only on this branch. load's
                // non-Android path reads annotation, so it relies on this branch having run.
                ScriptRuntime.setObjectProp((Object) thisObj, "close", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createButton", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"title"}, new Object[]{"Close"}, new int[]{0}, cx, activation), cx, activation), cx);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "tiWindow", cx), "setLeftNavButton", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisObj, "close", cx), cx, activation);
                // The subtitle is reviewCount joined with " Reviews", so 12 becomes "12 Reviews".
                // The button image is IMAGE_DIRECTORY plus /arrowBlueRight.png, and the pin image
                // is IMAGE_DIRECTORY plus data.pinImageUrl.
                ScriptRuntime.setObjectProp((Object) thisObj, "annotation", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Map", cx, activation), "createAnnotation", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"latitude", "longitude", "title", "subtitle", "rightButton", "image", "animate"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "data"), "yelpLat", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "data"), "yelpLong", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "data"), "shortTitle", cx, activation), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "data"), "reviewCount", cx, activation), " Reviews"), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "IMAGE_DIRECTORY", cx, activation), "/arrowBlueRight.png"), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "IMAGE_DIRECTORY", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "data"), "pinImageUrl", cx, activation), cx), Boolean.valueOf(true)}, new int[]{0, 0, 0, 0, 0, 0, 0}, cx, activation), cx, activation), cx);
                // getPropFunctionAndThis stores the receiver in the context, and the next line
                // reads it back with lastStoredScriptable. The two calls must stay adjacent so
                // that no other lookup overwrites the stored receiver.
                Callable closeAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "close", cx), "addEventListener", cx, activation);
                Scriptable closeButton = ScriptRuntime.lastStoredScriptable(cx);
                // Function 2 gets the activation as its parent scope so it can resolve me when the
                // button is clicked.
                views_ServiceDetailMap closeHandler = new views_ServiceDetailMap(activation, cx, 2);
                closeHandler.enclosing = serviceDetailMap.enclosing;
                OptRuntime.call2(closeAddListener, closeButton, "click", closeHandler, cx, activation);
            }
            // The window keeps a back reference named me to this view object.
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "tiWindow", cx), "me", thisObj, cx);
            // load (3) and open (4) are stored as properties of the view object. When called as
            // methods, they run with this set to that object.
            views_ServiceDetailMap loadFunction = new views_ServiceDetailMap(activation, cx, 3);
            loadFunction.enclosing = serviceDetailMap.enclosing;
            ScriptRuntime.setObjectProp((Object) thisObj, "load", loadFunction, cx);
            views_ServiceDetailMap openFunction = new views_ServiceDetailMap(activation, cx, 4);
            openFunction.enclosing = serviceDetailMap.enclosing;
            ScriptRuntime.setObjectProp((Object) thisObj, "open", openFunction, cx);
            // The blur listener (5) is registered on every platform. The open and back listeners
            // below are Android only.
            Callable blurAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "tiWindow", cx), "addEventListener", cx, activation);
            Scriptable blurWindow = ScriptRuntime.lastStoredScriptable(cx);
            views_ServiceDetailMap blurFunction = new views_ServiceDetailMap(activation, cx, 5);
            blurFunction.enclosing = serviceDetailMap.enclosing;
            OptRuntime.call2(blurAddListener, blurWindow, "blur", blurFunction, cx, activation);
            // On Android, the open listener installs the options menu, and android:back uses
            // function 9 to close the window.
            if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "PLATFORM_ANDROID", cx))) {
                Callable openAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "tiWindow", cx), "addEventListener", cx, activation);
                Scriptable openWindow = ScriptRuntime.lastStoredScriptable(cx);
                views_ServiceDetailMap androidOpenFunction = new views_ServiceDetailMap(activation, cx, 6);
                androidOpenFunction.enclosing = serviceDetailMap.enclosing;
                OptRuntime.call2(openAddListener, openWindow, "open", androidOpenFunction, cx, activation);
                Callable backAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "tiWindow", cx), "addEventListener", cx, activation);
                Scriptable backWindow = ScriptRuntime.lastStoredScriptable(cx);
                views_ServiceDetailMap backFunction = new views_ServiceDetailMap(activation, cx, 9);
                backFunction.enclosing = serviceDetailMap.enclosing;
                OptRuntime.call2(backAddListener, backWindow, "android:back", backFunction, cx, activation);
            }
            // Returning undefined lets a new ServiceDetailMapView(...) expression evaluate to
            // thisObj.
            return Undefined.instance;
        } finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Click handler for the close button. It closes me.tiWindow, found through the constructor's
     * activation, and needs no activation of its own because it declares no variables.
     */
    private static Object closeWindowHandler(views_ServiceDetailMap serviceDetailMap, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = serviceDetailMap.getParentScope();
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "me"), "tiWindow", cx, parentScope), "close", cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Method load calls myParent.load() first and then fills the map. myParent and annotation are
     * read from this, while the map views are read from me, so this must be the view object.
     */
    private static Object loadHandler(views_ServiceDetailMap serviceDetailMap, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = serviceDetailMap.getParentScope();
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(thisObj, "myParent", cx), "load", cx, parentScope);
        if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "PLATFORM_ANDROID", cx))) {
            // On Android, the web view's html becomes the return value of
            // serviceDetailController.getAnnotaionMap(yelpLat, yelpLong, true). The method name is
            // used exactly as spelled.
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "me"), "detailWebview", cx, parentScope), "html", OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "serviceDetailController"), "getAnnotaionMap", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "data"), "yelpLat", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "data"), "yelpLong", cx, parentScope), Boolean.valueOf(true)}, cx, parentScope), cx);
        } else {
            // On other platforms, the annotation built in the constructor is added to the native
            // map view.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "me"), "address_mapView", cx, parentScope), "addAnnotation", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisObj, "annotation", cx), cx, parentScope);
        }
        return Undefined.instance;
    }

    /**
     * Method open runs load before opening tiWindow, so the map content is set before the window
     * is shown.
     */
    private static Object openHandler(views_ServiceDetailMap serviceDetailMap, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = serviceDetailMap.getParentScope();
        OptRuntime.callProp0(thisObj, "load", cx, parentScope);
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(thisObj, "tiWindow", cx), "open", cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Blur listener. It always calls myParent.removeAdd(). On iPhone it then reloads
     * serviceDetailController.view.myParent, and on iPad (when not iPhone) it reloads
     * serviceController.view.myParent. Any other platform, Android included, stops after
     * removeAdd.
     */
    private static Object blurHandler(views_ServiceDetailMap serviceDetailMap, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = serviceDetailMap.getParentScope();
        // Missing arguments are padded with undefined, so reading index 0 cannot go out of bounds
        // when the event is fired with no arguments.
        Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "me"), "myParent", cx, parentScope), "removeAdd", cx, parentScope);
        if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "PLATFORM_IPHONE", cx))) {
            if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "PLATFORM_IPAD", cx))) {
                OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "serviceController"), "view", cx, parentScope), "myParent", cx, parentScope), "load", cx, parentScope);
            }
        } else {
            OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "serviceDetailController"), "view", cx, parentScope), "myParent", cx, parentScope), "load", cx, parentScope);
        }
        return Undefined.instance;
    }

    /**
     * Android open listener. It binds activity to Ti.Android.currentActivity in its own activation
     * and sets the activity's onCreateOptionsMenu to function 7, whose parent scope is this
     * activation.
     */
    private static Object androidOpenHandler(views_ServiceDetailMap serviceDetailMap, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable activation = ScriptRuntime.createFunctionActivation(serviceDetailMap, serviceDetailMap.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activation);
        try {
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "activity"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "Android", cx, activation), "currentActivity", cx, activation), cx, activation, "activity");
            Object activity = ScriptRuntime.name(cx, activation, "activity");
            views_ServiceDetailMap menuCreateFunction = new views_ServiceDetailMap(activation, cx, 7);
            menuCreateFunction.enclosing = serviceDetailMap.enclosing;
            ScriptRuntime.setObjectProp(activity, "onCreateOptionsMenu", menuCreateFunction, cx);
            return Undefined.instance;
        } finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * onCreateOptionsMenu callback. It takes event e, adds a Close item to e.menu and registers
     * function 8 as that item's click listener. menu and listItem are variables of this
     * activation.
     */
    private static Object menuCreateHandler(views_ServiceDetailMap serviceDetailMap, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable activation = ScriptRuntime.createFunctionActivation(serviceDetailMap, serviceDetailMap.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activation);
        try {
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "menu"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "e"), "menu", cx, activation), cx, activation, "menu");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "listItem"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "menu"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"title"}, new Object[]{"Close"}, new int[]{0}, cx, activation), cx, activation), cx, activation, "listItem");
            Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "listItem"), "addEventListener", cx, activation);
            Scriptable listItem = ScriptRuntime.lastStoredScriptable(cx);
            views_ServiceDetailMap menuClickFunction = new views_ServiceDetailMap(activation, cx, 8);
            menuClickFunction.enclosing = serviceDetailMap.enclosing;
            OptRuntime.call2(addListener, listItem, "click", menuClickFunction, cx, activation);
            return Undefined.instance;
        } finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Menu Close handler. It closes the map window and then fires a focus event, with an empty
     * object as payload, on serviceDetailController.view.tiWindow. Closing comes first, so the
     * focus event fires after this window's close call.
     */
    private static Object menuClickHandler(views_ServiceDetailMap serviceDetailMap, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = serviceDetailMap.getParentScope();
        Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "me"), "tiWindow", cx, parentScope), "close", cx, parentScope);
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "serviceDetailController"), "view", cx, parentScope), "tiWindow", cx, parentScope), "fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "focus", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, parentScope), cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Hardware back handler with the same two steps as the menu Close item: close this window,
     * then fire focus on the detail controller's window.
     */
    private static Object backHandler(views_ServiceDetailMap serviceDetailMap, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = serviceDetailMap.getParentScope();
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "me"), "tiWindow", cx, parentScope), "close", cx, parentScope);
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "serviceDetailController"), "view", cx, parentScope), "tiWindow", cx, parentScope), "fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "focus", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, parentScope), cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Top-level script body. initScript declares the script's top-level names in scope. Function 1
     * is then created and registered in scope as ServiceDetailMapView. The script's result is
     * whatever Ti.include returns for SOURCE_PATH plus /views/ParentWindow.js.
     */
    private static Object runScript(views_ServiceDetailMap serviceDetailMap, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        ScriptRuntime.initScript(serviceDetailMap, thisObj, cx, scope, false);
        views_ServiceDetailMap viewFunction = new views_ServiceDetailMap(scope, cx, 1);
        viewFunction.enclosing = serviceDetailMap;
        OptRuntime.initFunction(viewFunction, 1, scope, cx);
        Object result = Undefined.instance;
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "SOURCE_PATH", cx, scope), "/views/ParentWindow.js"), cx, scope);
    }

    /**
     * The no-argument constructor gives id 0, the top-level script, as used by main.
     */
    public views_ServiceDetailMap() {
        this.functionId = 0;
    }

    /**
     * Every id sets up the function object with scope as its parent. Ids outside 2–9, including 1,
     * fall to initFunction1, and every branch does the same work.
     */
    public views_ServiceDetailMap(Scriptable scope, Context cx, int id) {
        this.functionId = id;
        switch (this.functionId) {
            default:
                initFunction1(cx, scope);
                break;
            case 2:
                initFunction2(cx, scope);
                break;
            case 3:
                initFunction3(cx, scope);
                break;
            case 4:
                initFunction4(cx, scope);
                break;
            case 5:
                initFunction5(cx, scope);
                break;
            case 6:
                initFunction6(cx, scope);
                break;
            case 7:
                initFunction7(cx, scope);
                break;
            case 8:
                initFunction8(cx, scope);
                break;
            case 9:
                initFunction9(cx, scope);
                break;
        }
    }

    /**
     * initScriptFunction sets the parent scope and the function prototype from scope, which the
     * handlers rely on when they call getParentScope.
     */
    private final void initFunction1(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initFunction2(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initFunction3(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initFunction4(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initFunction5(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initFunction6(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initFunction7(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initFunction8(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initFunction9(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    /**
     * Runs the script through TiScriptRunner with a new top-level instance.
     */
    public static void main(String[] args) {
        TiScriptRunner.main(new views_ServiceDetailMap(), args);
    }

    /**
     * If no top-level call is active, doTopCall sets one up and calls back into this object, so
     * the switch runs only inside a top call. Any id not listed, including 0, runs the script
     * body.
     */
    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        if (ScriptRuntime.hasTopCall(cx)) {
            switch (this.functionId) {
                default:
                    return runScript(this, cx, scope, thisObj, args);
                case 1:
                    return serviceDetailMapView(this, cx, scope, thisObj, args);
                case 2:
                    return closeWindowHandler(this, cx, scope, thisObj, args);
                case 3:
                    return loadHandler(this, cx, scope, thisObj, args);
                case 4:
                    return openHandler(this, cx, scope, thisObj, args);
                case 5:
                    return blurHandler(this, cx, scope, thisObj, args);
                case 6:
                    return androidOpenHandler(this, cx, scope, thisObj, args);
                case 7:
                    return menuCreateHandler(this, cx, scope, thisObj, args);
                case 8:
                    return menuClickHandler(this, cx, scope, thisObj, args);
                case 9:
                    return backHandler(this, cx, scope, thisObj, args);
            }
        } else {
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
    }

    /**
     * Runs the script with scope as both scope and this, and with null args, which runScript never
     * reads.
     */
    @Override
    public final Object exec(Context cx, Scriptable scope) {
        return call(cx, scope, scope, null);
    }

    /**
     * Declared parameter counts are 4 for the constructor and 1 (the event e) for ids 5, 7 and 8.
     * Every other id declares none.
     */
    @Override
    public int getParamCount() {
        switch (this.functionId) {
            case 1:
                return 4;
            case 5:
                return 1;
            case 7:
                return 1;
            case 8:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Parameters plus local variables for each id. For example, id 1 has 4 parameters plus me for
     * 5, and id 7 has e plus menu and listItem for 3. These counts must agree with
     * getParamOrVarName, because activations are laid out from them.
     */
    @Override
    public int getParamAndVarCount() {
        switch (this.functionId) {
            case 0:
                return 1;
            case 1:
                return 5;
            case 5:
                return 1;
            case 6:
                return 1;
            case 7:
                return 3;
            case 8:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Maps a slot index to its name. For id 1, index 0 is myController, then data,
     * serviceController, serviceDetailController and finally the local me, which fixes the
     * constructor's argument order. For id 7, index 0 is e. id 0's single name is the function it
     * declares.
     */
    @Override
    public String getParamOrVarName(int index) {
        switch (this.functionId) {
            case 0:
                return "ServiceDetailMapView";
            case 1:
                switch (index) {
                    case 1:
                        return "data";
                    case 2:
                        return "serviceController";
                    case 3:
                        return "serviceDetailController";
                    case 4:
                        return "me";
                    default:
                        return "myController";
                }
            case 5:
                return "e";
            case 6:
                return "activity";
            case 7:
                switch (index) {
                    case 1:
                        return "menu";
                    case 2:
                        return "listItem";
                }
                return "e";
            case 8:
                return "e";
        }
        return null;
    }

    /**
     * No parameter or variable is constant. The empty switches fall through, and the method
     * returns false for every index.
     */
    @Override
    public boolean getParamOrVarConst(int index) {
        switch (this.functionId) {
            case 1:
                switch (index) {
                }
                break;
            case 7:
                switch (index) {
                }
                break;
        }
        return false;
    }

    /**
     * 0 is Rhino's default language version.
     */
    @Override
    public int getLanguageVersion() {
        return 0;
    }

    /**
     * Only id 1 has a name. The script itself and every handler are anonymous and return an empty
     * string.
     */
    @Override
    public String getFunctionName() {
        switch (this.functionId) {
            case 0:
                return "";
            case 1:
                return "ServiceDetailMapView";
            case 2:
                return "";
            case 3:
                return "";
            case 4:
                return "";
            case 5:
                return "";
            case 6:
                return "";
            case 7:
                return "";
            case 8:
                return "";
            case 9:
                return "";
        }
        return "";
    }
}
