/*
 * Builds the app's shared loading indicators once, as a single top-level script: a spinner in a
 * small dark box, a translucent "Searching ..." panel, a "Loading..." panel and a saving spinner,
 * each stored as a property of Ti.App. Each panel gets its child added and is then hidden. After
 * the script runs, only the two spinners are in the shown state, and the first sits inside its
 * hidden box. The helper names actInd, searching_label and loading_label become top-level
 * variables of the scope the script runs in. The script's result is whatever Ti.App.saving.show()
 * returns.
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

public class views_activityIndicator extends NativeFunction implements Script
{
/**
 * Sizes and opacity set once in the static block and passed into the Titanium property objects; go
 * by their uses, not their names: topOffset (150) is both aiView's top and ydView's width, and
 * smallDimension (10) is two spinner widths and two border radii.
 */
private static Integer spinnerSize;
private static Integer smallDimension;
private static Integer borderRadiusSmall;
private static Integer boxSize;
private static Integer topOffset;
private static Double overlayOpacity;
private static Integer overlayHeight;
private static Integer labelWidth;
private static Integer labelFontSize;
    private views_activityIndicator scriptDelegate;
    private Object[] regExpLiterals;
    /**
     * Set to 0 by the only constructor; call() does not read it.
     */
    private int scriptId;
    
    /**
     * initScript declares actInd, searching_label and loading_label, the names from
     * getParamOrVarName, in parentScope before the body runs; that is what lets each bind below
     * find the scope to set the name in.
     */
    private static Object _c_script_0(final views_activityIndicator scriptDelegate, final Context cx, final Scriptable parentScope, final Scriptable thisObj, final Object[] args) {
        ScriptRuntime.initScript(scriptDelegate, thisObj, cx, parentScope, false);
        Object undefinedValue = Undefined.instance;
        // actInd is a spinner 50 high and 10 wide, shown at once so that it is visible whenever
        // aiView itself is shown.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "actInd"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createActivityIndicator", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "height", "width" }, new Object[] { views_activityIndicator.spinnerSize, views_activityIndicator.smallDimension }, new int[] { 0, 0 }, cx, parentScope), cx, parentScope), cx, parentScope, "actInd");
        OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "actInd"), "show", cx, parentScope);
        // aiView is a 40 by 40 dark grey box with radius 4, 150 from the top; it has to exist
        // before actInd is added to it on the next line.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "aiView", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createView", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "borderRadius", "backgroundColor", "width", "height", "top" }, new Object[] { views_activityIndicator.borderRadiusSmall, "#2f2e2f", views_activityIndicator.boxSize, views_activityIndicator.boxSize, views_activityIndicator.topOffset }, new int[] { 0, 0, 0, 0, 0 }, cx, parentScope), cx, parentScope), cx);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "aiView", cx, parentScope), "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, parentScope, "actInd"), cx, parentScope);
        // Hidden only after the spinner is added, so the box and its content stay invisible once
        // this script finishes.
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "aiView", cx, parentScope), "hide", cx, parentScope);
        // ydView is translucent (opacity 0.7), has radius 10 and a black border, and is 150 wide
        // and 100 high.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "ydView", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createView", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "borderRadius", "backgroundColor", "opacity", "width", "height", "borderColor" }, new Object[] { views_activityIndicator.smallDimension, "#002", views_activityIndicator.overlayOpacity, views_activityIndicator.topOffset, views_activityIndicator.overlayHeight, "#000" }, new int[] { 0, 0, 0, 0, 0, 0 }, cx, parentScope), cx, parentScope), cx);
        // The label is bound as a top-level variable before it is added to ydView; its left is 30
        // and its font size the number 16, while the loading label below uses the string "16dp".
        ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "searching_label"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "UI", cx, parentScope), "createLabel", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "text", "color", "textAlign", "left", "height", "width", "font" }, new Object[] { "Searching ...", "#ffffff", "left", views_activityIndicator.labelWidth, "auto", "auto", ScriptRuntime.newObjectLiteral(new Object[] { "fontStyle", "fontWeight", "fontSize" }, new Object[] { "normal", "bold", views_activityIndicator.labelFontSize }, new int[] { 0, 0, 0 }, cx, parentScope) }, new int[] { 0, 0, 0, 0, 0, 0, 0 }, cx, parentScope), cx, parentScope), cx, parentScope, "searching_label");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "ydView", cx, parentScope), "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, parentScope, "searching_label"), cx, parentScope);
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "ydView", cx, parentScope), "hide", cx, parentScope);
        // contactLoading repeats ydView's look but with string sizes "150dp" by "100dp", the same
        // numbers as ydView with an explicit unit.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "contactLoading", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createView", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "borderRadius", "backgroundColor", "opacity", "width", "height", "borderColor" }, new Object[] { views_activityIndicator.smallDimension, "#002", views_activityIndicator.overlayOpacity, "150dp", "100dp", "#000" }, new int[] { 0, 0, 0, 0, 0, 0 }, cx, parentScope), cx, parentScope), cx);
        ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "loading_label"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "UI", cx, parentScope), "createLabel", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "text", "color", "textAlign", "height", "width", "font" }, new Object[] { "Loading...", "#ffffff", "center", "auto", "auto", ScriptRuntime.newObjectLiteral(new Object[] { "fontStyle", "fontWeight", "fontSize" }, new Object[] { "normal", "bold", "16dp" }, new int[] { 0, 0, 0 }, cx, parentScope) }, new int[] { 0, 0, 0, 0, 0, 0 }, cx, parentScope), cx, parentScope), cx, parentScope, "loading_label");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "contactLoading", cx, parentScope), "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, parentScope, "loading_label"), cx, parentScope);
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "contactLoading", cx, parentScope), "hide", cx, parentScope);
        // saving is a second spinner, the same 50 by 10 size as actInd, and is not placed in any
        // view here.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "saving", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createActivityIndicator", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "height", "width" }, new Object[] { views_activityIndicator.spinnerSize, views_activityIndicator.smallDimension }, new int[] { 0, 0 }, cx, parentScope), cx, parentScope), cx);
        // The script's value is whatever show() returns, and exec and call pass it back to their
        // caller.
        return OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "saving", cx, parentScope), "show", cx, parentScope);
    }
    
    public static void main(final String[] args) {
        TiScriptRunner.main(new views_activityIndicator(), args);
    }
    
    @Override
    public final Object call(final Context context, final Scriptable scope, final Scriptable thisObj, final Object[] args) {
        // Without an outer top call, doTopCall sets one up and calls back into call(), which then
        // runs the script body.
        if (!ScriptRuntime.hasTopCall(context)) {
            return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        }
        return _c_script_0(this, context, scope, thisObj, args);
    }
    
    @Override
    public final Object exec(final Context context, final Scriptable scope) {
        // Runs with the scope as both scope and this and with null args; the body never reads
        // args.
        return this.call(context, scope, scope, null);
    }
    
    @Override
    public String getFunctionName() {
        return "";
    }
    
    @Override
    public int getLanguageVersion() {
        return 0;
    }
    
    @Override
    public int getParamAndVarCount() {
        // Three top-level variables and no parameters; index 0, and any index other than 1 or 2,
        // reports actInd.
        return 3;
    }
    
    @Override
    public int getParamCount() {
        return 0;
    }
    
    @Override
    public boolean getParamOrVarConst(final int index) {
        switch (index) {
            default: {
                return false;
            }
        }
    }
    
    @Override
    public String getParamOrVarName(final int index) {
        switch (index) {
            case 1: {
                return "searching_label";
            }
            case 2: {
                return "loading_label";
            }
            default: {
                return "actInd";
            }
        }
    }
    
    public views_activityIndicator() {
        this.scriptId = 0;
    }
    
    static {
        views_activityIndicator.spinnerSize = new Integer(50);
        views_activityIndicator.smallDimension = new Integer(10);
        views_activityIndicator.borderRadiusSmall = new Integer(4);
        views_activityIndicator.boxSize = new Integer(40);
        views_activityIndicator.topOffset = new Integer(150);
        views_activityIndicator.overlayOpacity = OptRuntime.wrapDouble(0.7);
        views_activityIndicator.overlayHeight = new Integer(100);
        views_activityIndicator.labelWidth = new Integer(30);
        views_activityIndicator.labelFontSize = new Integer(16);
    }
}
