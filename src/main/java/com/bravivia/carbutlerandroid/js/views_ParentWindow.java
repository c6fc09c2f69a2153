/*
 * Defines a JavaScript program for the Rhino engine under Titanium. A single class stands for four
 * callable functions, chosen by functionId: 0 is the top-level script, 1 is the ParentWindow
 * constructor, and 2 and 3 are the load and removeAdd methods that ParentWindow attaches to each
 * object it builds. The script registers ParentWindow in its scope and then runs Ti.include on
 * SOURCE_PATH + "/controllers/carbutlerAds.js". ParentWindow styles the tiWindow of its first
 * argument, cWindow. Later, load moves the ad view shared across windows, Ti.App.AdParentView,
 * into that window, and Ti.App.AdParentViewParent records which window currently holds it.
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

public class views_ParentWindow extends NativeFunction implements Script {
    /**
     * These three static values are shared by every instance and are read only by load. On iPad,
     * load assigns them as numbers, unlike the "dp" strings it uses on iPhone and Android.
     */
    private static Integer adHeight = new Integer(90);
    private static Integer adWidthPortrait = new Integer(768);
    private static Integer adWidthLandscape = new Integer(1024);
    /**
     * For a ParentWindow instance this is the script object that created it, and load and
     * removeAdd copy it from their creator.
     */
    private views_ParentWindow parentFunction;
    private Object[] regExps;
    /**
     * Selects the body that call runs and the metadata the getter methods report; 0 is the script,
     * and 1, 2 and 3 are the functions it defines.
     */
    private int functionId;

    private static Object bodyParentWindow(views_ParentWindow thisFunction, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
            // Builds an activation object that holds cWindow, myController, options and me, whose
            // parent is the function's own parent scope. It replaces the incoming scope, so that
            // names such as cWindow resolve to this call's arguments.
            scope = ScriptRuntime.createFunctionActivation(thisFunction, thisFunction.getParentScope(), args);
            // Enter and exit must pair; the finally block exits the activation even when a
            // property access below throws.
            ScriptRuntime.enterActivationFunction(context, scope);
            try {
                    // Binds the variable me to thisObj, which is the new object under construction
                    // when ParentWindow is called with new.
                    ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "me"), thisObj, context, scope, "me");
                    // Each statement looks up cWindow.tiWindow again instead of caching it, so a
                    // call whose first argument has no tiWindow fails at this line.
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "cWindow"), "tiWindow", context, scope), "backgroundColor", "#fff", context);
                    // JavaScript + joins the strings with no separator: a SOURCE_PATH of "res/"
                    // gives "res/background_screen.png", while one without a trailing slash yields
                    // a path with no slash before the file name.
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "cWindow"), "tiWindow", context, scope), "backgroundImage", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "SOURCE_PATH", context, scope), "background_screen.png"), context);
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "cWindow"), "tiWindow", context, scope), "barColor", "#000", context);
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "cWindow"), "tiWindow", context, scope), "backButtonTitle", "Back", context);
                    // The title is copied only when it is truthy, so an empty string, 0 or
                    // undefined leaves tiWindow's title unchanged.
                    if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, scope, "cWindow"), "title", context))) {
                            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "cWindow"), "tiWindow", context, scope), "title", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "cWindow"), "title", context, scope), context);
                    }
                    // Only on Android is the window locked, to a one-element array holding
                    // Ti.UI.PORTRAIT.
                    if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "PLATFORM_ANDROID", context))) {
                            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "cWindow"), "tiWindow", context, scope), "orientationModes", OptRuntime.newArrayLiteral(new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "PORTRAIT", context, scope)}, null, 0, context, scope), context);
                    }
                    // load is created with the activation as its parent scope, so when it runs
                    // later it still sees this call's cWindow; each ParentWindow call therefore
                    // gets its own load bound to its own window.
                    views_ParentWindow load = new views_ParentWindow(scope, context, 2);
                    load.parentFunction = thisFunction.parentFunction;
                    // Stored on thisObj rather than in scope, so it is reachable only as a
                    // property of the constructed object, for example me.load.
                    ScriptRuntime.setObjectProp((Object) thisObj, "load", load, context);
                    views_ParentWindow removeAdd = new views_ParentWindow(scope, context, 3);
                    removeAdd.parentFunction = thisFunction.parentFunction;
                    ScriptRuntime.setObjectProp((Object) thisObj, "removeAdd", removeAdd, context);
                    // Returning undefined lets a new expression yield the constructed thisObj.
                    return Undefined.instance;
            } finally {
                    ScriptRuntime.exitActivationFunction(context);
            }
    }

    /**
     * Body of load. Each call either resizes and moves the shared ad view into this window or
     * leaves it in place.
     */
    private static Object bodyAnonymous2(views_ParentWindow thisFunction, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
            // This is the activation of the ParentWindow call that created this load, which is
            // where cWindow is found.
            Scriptable parentScope = thisFunction.getParentScope();
            // Nothing happens unless IOS_VERSION_4PLUS or PLATFORM_ANDROID is truthy.
            if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "IOS_VERSION_4PLUS", context, parentScope)) || ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "PLATFORM_ANDROID", context, parentScope))) {
                    // iPhone and Android get fixed "320dp" by "50dp" strings, and this branch is
                    // tested before the iPad branch.
                    if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "PLATFORM_IPHONE", context, parentScope)) || ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "PLATFORM_ANDROID", context, parentScope))) {
                            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "AdParentView", context, parentScope), "width", "320dp", context);
                            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "AdParentView", context, parentScope), "height", "50dp", context);
                    } else if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "PLATFORM_IPAD", context))) {
                            // On iPad the height is set first and the width depends on
                            // orientation.
                            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "AdParentView", context, parentScope), "height", adHeight, context);
                            // When neither orientation flag is truthy, the width keeps whatever
                            // value it had before.
                            if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "ORIENTATION_PORTRAIT", context))) {
                                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "AdParentView", context, parentScope), "width", adWidthPortrait, context);
                            } else if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "ORIENTATION_LANDSCAPE", context))) {
                                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "AdParentView", context, parentScope), "width", adWidthLandscape, context);
                            }
                    }
                    // Uses JavaScript loose equality. When this window already holds the ad view,
                    // the empty branch skips everything, so the view is not added twice.
                    if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "cWindow"), "tiWindow", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "AdParentViewParent", context, parentScope))) {
                    } else {
                            // The view is removed from its previous holder only if one was
                            // recorded. On the very first load, AdParentViewParent is unset and
                            // this step is skipped.
                            if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "AdParentViewParent", context))) {
                                    // lastStoredScriptable returns the receiver captured by
                                    // getPropFunctionAndThis, so it must come right after that
                                    // call. Here the receiver is the previous holder window, whose
                                    // remove is called.
                                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "AdParentViewParent", context, parentScope), "remove", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "AdParentView", context, parentScope), context, parentScope);
                            }
                            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "cWindow"), "tiWindow", context, parentScope), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "AdParentView", context, parentScope), context, parentScope);
                            // myParent keeps the first holder seen before this window. It is
                            // written only while unset, so later loads do not overwrite it. For
                            // example, after load on window A and then on B, B.myParent is A.
                            Object currentParent = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "cWindow"), "tiWindow", context, parentScope), "myParent", context, parentScope);
                            if (currentParent == null || currentParent == Undefined.instance) {
                                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "cWindow"), "tiWindow", context, parentScope), "myParent", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "AdParentViewParent", context, parentScope), context);
                            }
                            // Records this window as the holder, so the next load on another
                            // window removes the view from here first.
                            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "AdParentViewParent", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "cWindow"), "tiWindow", context, parentScope), context);
                    }
            }
            return Undefined.instance;
    }

    /**
     * Body of removeAdd. It only reads its parent scope and returns undefined.
     */
    private static Object bodyAnonymous3(views_ParentWindow thisFunction, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
            thisFunction.getParentScope();
            return Undefined.instance;
    }

    private static Object bodyScript0(views_ParentWindow thisFunction, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
            // Declares the script's top-level names, which are listed by getParamOrVarName for id
            // 0, in the given scope before anything runs.
            ScriptRuntime.initScript(thisFunction, thisObj, context, scope, false);
            views_ParentWindow parentWindowFunction = new views_ParentWindow(scope, context, 1);
            // Links ParentWindow to this script object, and ParentWindow passes the link on to the
            // load and removeAdd it creates.
            parentWindowFunction.parentFunction = thisFunction;
            // Defines ParentWindow as a named function in the script scope, so the included file
            // can call it.
            OptRuntime.initFunction(parentWindowFunction, 1, scope, context);
            Object undefined = Undefined.instance;
            Object include = ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "SOURCE_PATH", context, scope), "/controllers/carbutlerAds.js");
            // Whatever Ti.include returns becomes the script's result.
            return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), include, context, scope);
    }

    /**
     * Builds the top-level script. Unlike the other constructor, it calls no init method, so no
     * parent scope or prototype is set here.
     */
    public views_ParentWindow() {
            this.functionId = 0;
    }

    /**
     * Ids 2 and 3 have their own init methods; every other id, including 1, goes to
     * initParentWindow.
     */
    public views_ParentWindow(Scriptable scope, Context context, int id) {
            this.functionId = id;
            switch (id) {
                    case 2:
                            initAnonymous2(context, scope);
                            return;
                    case 3:
                            initAnonymous3(context, scope);
                            return;
                    default:
                            initParentWindow(context, scope);
                            return;
            }
    }

    /**
     * All three init methods do the same work, setting this function's parent scope and prototype
     * from the given scope.
     */
    private final void initParentWindow(Context context, Scriptable scope) {
            initScriptFunction(context, scope);
    }

    private final void initAnonymous2(Context context, Scriptable scope) {
            initScriptFunction(context, scope);
    }

    private final void initAnonymous3(Context context, Scriptable scope) {
            initScriptFunction(context, scope);
    }

    /**
     * Hands a fresh script instance, id 0, to TiScriptRunner along with the command-line
     * arguments.
     */
    public static void main(String[] args) {
            TiScriptRunner.main(new views_ParentWindow(), args);
    }

    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
            // Without an active top-level call, doTopCall sets one up and calls this method again,
            // which then falls through to the dispatch below.
            if (!ScriptRuntime.hasTopCall(context)) {
                    return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
            }
            switch (this.functionId) {
                    case 1:
                            return bodyParentWindow(this, context, scope, thisObj, args);
                    case 2:
                            return bodyAnonymous2(this, context, scope, thisObj, args);
                    case 3:
                            return bodyAnonymous3(this, context, scope, thisObj, args);
                    default:
                            return bodyScript0(this, context, scope, thisObj, args);
            }
    }

    /**
     * Runs the function as a script, with the scope also used as this and with no arguments.
     */
    public final Object exec(Context context, Scriptable scope) {
            return call(context, scope, scope, null);
    }

    /**
     * Only ParentWindow has a name; the other three report an empty string.
     */
    public String getFunctionName() {
            switch (this.functionId) {
                    case 1:
                            return "ParentWindow";
                    case 2:
                            return "";
                    case 3:
                            return "";
                    default:
                            return "";
            }
    }

    /**
     * Returns 0, which Rhino treats as the default language version.
     */
    public int getLanguageVersion() {
            return 0;
    }

    /**
     * For ParentWindow, 4 counts three parameters plus the variable me; the script's 1 is its
     * single name, ParentWindow.
     */
    public int getParamAndVarCount() {
            switch (this.functionId) {
                    case 1:
                            return 4;
                    case 2:
                            return 0;
                    case 3:
                            return 0;
                    default:
                            return 1;
            }
    }

    /**
     * Only ParentWindow takes parameters: cWindow, myController and options.
     */
    public int getParamCount() {
            switch (this.functionId) {
                    case 1:
                            return 3;
                    case 2:
                            return 0;
                    case 3:
                            return 0;
                    default:
                            return 0;
            }
    }

    /**
     * No parameter or variable of any function is reported as constant.
     */
    public boolean getParamOrVarConst(int index) {
            switch (this.functionId) {
                    case 1:
                            switch (index) {
                                    default:
                                            return false;
                            }
                    default:
                            return false;
            }
    }

    /**
     * Indexes follow the activation's slot order. For ParentWindow, index 0 falls to the default
     * and gives cWindow, so any index outside 1 to 3 also returns cWindow.
     */
    public String getParamOrVarName(int index) {
            switch (this.functionId) {
                    case 1:
                            switch (index) {
                                    case 1:
                                            return "myController";
                                    case 2:
                                            return "options";
                                    case 3:
                                            return "me";
                                    default:
                                            return "cWindow";
                            }
                    case 2:
                            return null;
                    case 3:
                            return null;
                    default:
                            return "ParentWindow";
            }
    }
}
