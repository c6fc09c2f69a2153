/*
 * Defines a top-level script and the three functions it owns as one Rhino NativeFunction class,
 * with scriptId choosing which body call() runs: 0 is the script, 1 the ServiceSplitView
 * constructor, 2 its "visible" listener and 3 its load method. Running the script binds
 * ServiceSplitView in the given scope. Calling ServiceSplitView builds a Titanium iPad split
 * window from a master and a detail view, stores it as this.tiWindow, and hangs a listener and a
 * load function on it and on the object. The listener and load function take the constructor's
 * activation object as parent scope, so they read me, myController and the other arguments through
 * that closure. load later sizes the shared Ti.App.AdParentView by platform and orientation and
 * adds it to the window.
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

public class views_ServiceSplit extends NativeFunction implements Script
{
/**
 * Ad banner sizes, set once in the static block and passed by load as JavaScript numbers: 320 by
 * 50 on iPhone, and on iPad a height of 90 with a width of 768 in portrait or 1024 in landscape.
 */
private static Integer adWidthIPhone;
private static Integer adHeightIPhone;
private static Integer adHeightIPad;
private static Integer adWidthIPadPortrait;
private static Integer adWidthIPadLandscape;
    /**
     * The top-level script object; every function object created here is given the same one,
     * copied down from its creator.
     */
    private views_ServiceSplit scriptDelegate;
    private Object[] regExpLiterals;
    /**
     * Picks the body that call() runs and the names and counts the frame methods report; it is 0
     * for the script built by the no-arg constructor.
     */
    private int scriptId;
    
    /**
     * Body of ServiceSplitView(myController, masterNav, detailNav). The activation object holds
     * the three arguments plus the local me; it is entered before any name lookup and exited in
     * the finally block even when a Titanium call throws, so the context's activation stack stays
     * balanced.
     */
    private static Object _c_ServiceSplitView_1(final views_ServiceSplit scriptDelegate, final Context cx, final Scriptable parentScope, final Scriptable thisObj, final Object[] args) {
        final Scriptable activationObject = ScriptRuntime.createFunctionActivation(scriptDelegate, scriptDelegate.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activationObject);
        try {
            // Titanium.UI.iPad.createSplitWindow gets masterNav as masterView and detailNav as
            // detailView; lastStoredScriptable returns the iPad object found by
            // getPropFunctionAndThis, so the call runs with that object as this.
            ScriptRuntime.setObjectProp((Object)thisObj, "tiWindow", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activationObject, "Titanium"), "UI", cx, activationObject), "iPad", cx, activationObject), "createSplitWindow", cx, activationObject), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "masterView", "detailView" }, new Object[] { ScriptRuntime.name(cx, activationObject, "masterNav"), ScriptRuntime.name(cx, activationObject, "detailNav") }, new int[] { 0, 0 }, cx, activationObject), cx, activationObject), cx);
            ScriptRuntime.setObjectProp((Object)thisObj, "views", OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, activationObject), cx);
            // bind finds me in the activation object, so me is a local of this call that the
            // listener later reads instead of its own this.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activationObject, "me"), thisObj, cx, activationObject, "me");
            // The method and its this are fetched before the listener exists; the target is saved
            // at once because lastStoredScriptable only holds the most recent lookup.
            final Callable addVisibleListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "tiWindow", cx), "addEventListener", cx, activationObject);
            final Scriptable visibleListenerTarget = ScriptRuntime.lastStoredScriptable(cx);
            // Id 2 makes this the listener body; its parent scope is this call's activation
            // object, which is how it later resolves me.
            final views_ServiceSplit visibleListener = new views_ServiceSplit(activationObject, cx, 2);
            visibleListener.scriptDelegate = scriptDelegate.scriptDelegate;
            OptRuntime.call2(addVisibleListener, visibleListenerTarget, "visible", visibleListener, cx, activationObject);
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "tiWindow", cx), "me", thisObj, cx);
            // Id 3 makes this the load body on the same activation object, so it reads
            // myController from the constructor's arguments.
            final views_ServiceSplit loadFunction = new views_ServiceSplit(activationObject, cx, 3);
            loadFunction.scriptDelegate = scriptDelegate.scriptDelegate;
            ScriptRuntime.setObjectProp((Object)thisObj, "load", loadFunction, cx);
            return Undefined.instance;
        }
        finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }
    
    /**
     * Listener for the split window's "visible" event. The arguments are padded, so
     * paddedArgs[0] exists (undefined) even when no event object is passed.
     */
    private static Object _c_anonymous_2(final views_ServiceSplit scriptDelegate, final Context cx, final Scriptable parentScope, final Scriptable thisObj, final Object[] args) {
        // call() passes the function object itself as scriptDelegate, so this scope is the
        // constructor's activation object.
        final Scriptable scope = scriptDelegate.getParentScope();
        final Object[] paddedArgs = (args.length < 1) ? ScriptRuntime.padArguments(args, 1) : args;
        final Object e = paddedArgs[0];
        // Only when e.view == "master" is the detail window's leftNavButton cleared; "detail", a
        // missing view or any other value leaves it alone. Example: {view: "master"} reaches
        // me.tiWindow.detailView.window and sets leftNavButton to null.
        if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(e, "view", cx, scope), "detail") && ScriptRuntime.eq(ScriptRuntime.getObjectProp(e, "view", cx, scope), "master")) {
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "me"), "tiWindow", cx, scope), "detailView", cx, scope), "window", cx, scope), "leftNavButton", null, cx);
        }
        return Undefined.instance;
    }
    
    /**
     * Asks myController.service.view and then myController.list.view to load, then places the ad
     * only when Ti.App.IOS_VERSION_4PLUS is truthy. getObjectPropNoWarn reads flags that may be
     * absent without a strict-mode warning; an absent flag is undefined and counts as false.
     */
    private static Object _c_anonymous_3(final views_ServiceSplit scriptDelegate, final Context cx, final Scriptable parentScope, final Scriptable thisObj, final Object[] args) {
        final Scriptable scope = scriptDelegate.getParentScope();
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myController"), "service", cx, scope), "view", cx, scope), "load", cx, scope);
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myController"), "list", cx, scope), "view", cx, scope), "load", cx, scope);
        // Example: with IOS_VERSION_4PLUS and PLATFORM_IPHONE true, AdParentView becomes 320 wide
        // and 50 high; on iPad in landscape it becomes 90 high and 1024 wide. With neither
        // platform flag set no size is changed, but the view is still shown, added and showAds
        // called.
        if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "IOS_VERSION_4PLUS", cx))) {
            if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "PLATFORM_IPHONE", cx))) {
                if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "PLATFORM_IPAD", cx))) {
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "AdParentView", cx, scope), "height", views_ServiceSplit.adHeightIPad, cx);
                    // On iPad portrait wins when both orientation flags are true; with neither set
                    // only the height changes.
                    if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "ORIENTATION_PORTRAIT", cx))) {
                        if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "ORIENTATION_LANDSCAPE", cx))) {
                            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "AdParentView", cx, scope), "width", views_ServiceSplit.adWidthIPadLandscape, cx);
                        }
                    }
                    else {
                        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "AdParentView", cx, scope), "width", views_ServiceSplit.adWidthIPadPortrait, cx);
                    }
                }
            }
            else {
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "AdParentView", cx, scope), "width", views_ServiceSplit.adWidthIPhone, cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "AdParentView", cx, scope), "height", views_ServiceSplit.adHeightIPhone, cx);
            }
            OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "AdParentView", cx, scope), "show", cx, scope);
            // tiWindow is read from the this that load was called with, so load has to be invoked
            // as a method of a ServiceSplitView instance.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "tiWindow", cx), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "AdParentView", cx, scope), cx, scope);
            OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "myController"), "showAds", cx, scope);
        }
        return Undefined.instance;
    }
    
    /**
     * initScript declares ServiceSplitView, the one name the frame methods report for id 0, in
     * parentScope; then the function object with id 1 is created and initFunction binds it to that
     * name as a function declaration.
     */
    private static Object _c_script_0(final views_ServiceSplit scriptDelegate, final Context cx, final Scriptable parentScope, final Scriptable thisObj, final Object[] args) {
        ScriptRuntime.initScript(scriptDelegate, thisObj, cx, parentScope, false);
        final views_ServiceSplit serviceSplitView = new views_ServiceSplit(parentScope, cx, 1);
        serviceSplitView.scriptDelegate = scriptDelegate;
        OptRuntime.initFunction(serviceSplitView, 1, parentScope, cx);
        return Undefined.instance;
    }
    
    public views_ServiceSplit() {
        this.scriptId = 0;
    }
    
    /**
     * Ids 2 and 3 use their own init helpers; any other id, including 1, takes _i1. All three only
     * call initScriptFunction, which gives the object its parent scope and function prototype.
     */
    public views_ServiceSplit(final Scriptable parentScope, final Context cx, final int scriptId) {
        this.scriptId = scriptId;
        switch (scriptId) {
            case 3: {
                this._i3(cx, parentScope);
                break;
            }
            case 2: {
                this._i2(cx, parentScope);
                break;
            }
            default: {
                this._i1(cx, parentScope);
                break;
            }
        }
    }
    
    private final void _i1(final Context context, final Scriptable scope) {
        this.initScriptFunction(context, scope);
    }
    
    private final void _i2(final Context context, final Scriptable scope) {
        this.initScriptFunction(context, scope);
    }
    
    private final void _i3(final Context context, final Scriptable scope) {
        this.initScriptFunction(context, scope);
    }
    
    /**
     * Runs the script through TiScriptRunner with an id-0 instance.
     */
    public static void main(final String[] args) {
        TiScriptRunner.main(new views_ServiceSplit(), args);
    }
    
    @Override
    public final Object call(final Context context, final Scriptable scope, final Scriptable thisObj, final Object[] args) {
        // Without an outer top call, doTopCall sets one up and calls back into call(), which then
        // reaches the switch.
        if (!ScriptRuntime.hasTopCall(context)) {
            return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        }
        switch (this.scriptId) {
            case 1: {
                return _c_ServiceSplitView_1(this, context, scope, thisObj, args);
            }
            case 2: {
                return _c_anonymous_2(this, context, scope, thisObj, args);
            }
            case 3: {
                return _c_anonymous_3(this, context, scope, thisObj, args);
            }
            default: {
                return _c_script_0(this, context, scope, thisObj, args);
            }
        }
    }
    
    @Override
    public final Object exec(final Context context, final Scriptable scope) {
        // Runs with the scope as both scope and this and with null args; the script body never
        // reads args.
        return this.call(context, scope, scope, null);
    }
    
    @Override
    public String getFunctionName() {
        // Only the constructor has a name; the script and both anonymous functions report "".
        switch (this.scriptId) {
            case 1: {
                return "ServiceSplitView";
            }
            case 3:
            case 2: {
                return "";
            }
            default: {
                return "";
            }
        }
    }
    
    @Override
    public int getLanguageVersion() {
        return 0;
    }
    
    @Override
    public int getParamAndVarCount() {
        // Frame layout per id, read when activations are created and by initScript: 1 has three
        // params and one var (me), 2 has one param (e), 3 has none, and the script has one var,
        // ServiceSplitView.
        switch (this.scriptId) {
            case 1: {
                return 4;
            }
            case 3: {
                return 0;
            }
            case 2: {
                return 1;
            }
            default: {
                return 1;
            }
        }
    }
    
    @Override
    public int getParamCount() {
        switch (this.scriptId) {
            case 1: {
                return 3;
            }
            case 3: {
                return 0;
            }
            case 2: {
                return 1;
            }
            default: {
                return 0;
            }
        }
    }
    
    @Override
    public boolean getParamOrVarConst(final int index) {
        switch (this.scriptId) {
            case 1: {
                switch (index) {
                    default: {
                        return false;
                    }
                }
            }
        }
        return false;
    }
    
    @Override
    public String getParamOrVarName(final int index) {
        // Index order follows the parameters first: for id 1, index 0 is myController, 1 and 2 the
        // nav views and 3 the var me.
        switch (this.scriptId) {
            case 1: {
                switch (index) {
                    case 1: {
                        return "masterNav";
                    }
                    case 2: {
                        return "detailNav";
                    }
                    case 3: {
                        return "me";
                    }
                    default: {
                        return "myController";
                    }
                }
            }
            case 3: {
                return null;
            }
            case 2: {
                return "e";
            }
            default: {
                return "ServiceSplitView";
            }
        }
    }
    
    static {
        views_ServiceSplit.adWidthIPhone = new Integer(320);
        views_ServiceSplit.adHeightIPhone = new Integer(50);
        views_ServiceSplit.adHeightIPad = new Integer(90);
        views_ServiceSplit.adWidthIPadPortrait = new Integer(768);
        views_ServiceSplit.adWidthIPadLandscape = new Integer(1024);
    }
}
