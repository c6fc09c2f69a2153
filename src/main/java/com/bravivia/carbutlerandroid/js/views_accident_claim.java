/*
 * Builds and runs a Titanium window that stores an accident's insurance claim number and the
 * adjuster's contact details. It is written as a Rhino function object whose functionId picks
 * which of twelve bodies an instance runs. The top-level body (id 0) lays out a scroll view with a
 * claim-number field, an adjuster table and a hidden call button, then wires window and button
 * listeners that are further instances of this same class. refreshScreen loads the ACCIDENTCLAIM
 * row for the accident_id app property into the form and rebuilds the input rows, and saveData
 * reads those rows back, updates that row and closes the window. State is shared through names in
 * the script scope (win, rows, btnCall, claimNo_Textbox, adViewParent), so refreshScreen must have
 * filled rows before saveData runs, and the Ti.App platform flags decide which listeners are
 * attached and when the screen is refreshed.
 */
package com.bravivia.carbutlerandroid.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.RegExpProxy;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * One class serves as the script and as every function the script defines. The top-level instance
 * has functionId 0 and no parentFunction. Each function object created in runScript, refreshScreen
 * or onWindowOpen is another instance: its functionId picks its body in call and its metadata in
 * getFunctionName, getParamAndVarCount and getParamOrVarName.
 */
public class views_accident_claim extends NativeFunction implements Script
{
    /**
     * Set by initRegexes once trimRegex has been compiled, so the pattern is compiled a single
     * time per class load however many saveData instances are created.
     */
    private static boolean regexInitDone;
    // Trims leading and trailing whitespace
    private static Object trimRegex;
    /**
     * Corner radius of 10 shared by the claim-number box and the adjuster table, so the two white
     * panels have matching corners.
     */
    private static Integer borderRadius;
    /**
     * Font size 15 for the bold "Claim Number:" label. It is a plain number, unlike the "dp"
     * strings used for every other size in this layout.
     */
    private static Integer boldFontSize;
    /**
     * Boxed indices 2 and 3 used by saveData to read the third and fourth entries of dbData, which
     * hold the extension and email values in row order.
     */
    private static Integer two;
    private static Integer three;
    // Selects which of the script's functions this instance runs
    private int functionId;
    // The top-level script this function was created from
    private views_accident_claim parentFunction;
    /**
     * Regex objects wrapped for this instance's scope. Only saveData instances (id 5) fill it,
     * with index 0 holding the trim pattern, so it stays null for every other id.
     */
    private Object[] regexes;

    /**
     * Body of the top-level script. It includes three helper scripts, builds the window layout,
     * stores saveData under its name and attaches the click, focus and blur listeners. It then
     * takes one of two platform branches, which decides whether saving comes from saveBtn or an
     * Android menu item and whether refreshScreen runs on focus or on open. Every widget is stored
     * under a script-level name, because the handlers look them up by name when they run.
     */
    private static Object runScript(final views_accident_claim function, final Context context, final Scriptable variables, final Scriptable thisObj, final Object[] args) {
        // initScript must come first. It defines the top-level names listed by getParamOrVarName
        // (indexes 0 to 13) in the scope before any of them is assigned below.
        ScriptRuntime.initScript(function, thisObj, context, variables, false);
        // getDb and refreshScreen are created as declarations (type 1), so initFunction puts them
        // into the scope under the names getFunctionName returns. That is how the later
        // callName0("getDb") and callName0("refreshScreen") find them. Their parentFunction points
        // back at this script instance.
        final views_accident_claim getDbFunction = new views_accident_claim(variables, context, 1);
        getDbFunction.parentFunction = function;
        OptRuntime.initFunction(getDbFunction, 1, variables, context);
        final views_accident_claim refreshScreenFunction = new views_accident_claim(variables, context, 2);
        refreshScreenFunction.parentFunction = function;
        OptRuntime.initFunction(refreshScreenFunction, 1, variables, context);
        // Holds the value of the last statement run, which this function returns. That is the
        // result of the final addEventListener or setObjectProp call in whichever platform branch
        // runs.
        Object result = Undefined.instance;
        // The three includes run before any UI is built. Later code calls createinputRows,
        // removePhoneFormat and showAds by name, and those names are looked up in the scope only
        // when the calls run.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, variables, "Ti"), "include", context, variables), ScriptRuntime.lastStoredScriptable(context), "../createInputRows.js", context, variables);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, variables, "Ti"), "include", context, variables), ScriptRuntime.lastStoredScriptable(context), "../../controllers/datetime.js", context, variables);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, variables, "Ti"), "include", context, variables), ScriptRuntime.lastStoredScriptable(context), "../../controllers/carbutlerAds.js", context, variables);
        // win is the window this script runs in. Every view below is added to it, and saveBtn and
        // callback are read from its properties.
        ScriptRuntime.setName(ScriptRuntime.bind(context, variables, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, variables, "Titanium"), "UI", context, variables), "currentWindow", context, variables), context, variables, "win");
        // On Android the window is locked to portrait by giving orientationModes a one-element
        // array.
        if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, variables, "Ti"), "App", context, variables), "PLATFORM_ANDROID", context))) {
            ScriptRuntime.setObjectProp(ScriptRuntime.name(context, variables, "win"), "orientationModes", OptRuntime.newArrayLiteral(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, variables, "Ti"), "UI", context, variables), "PORTRAIT", context, variables) }, null, 0, context, variables), context);
        }
        // saveBtn is used only on non-Android platforms, where its click is bound to saveData near
        // the end of this method.
        ScriptRuntime.setName(ScriptRuntime.bind(context, variables, "saveBtn"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, variables, "win"), "leftButton", context, variables), context, variables, "saveBtn");
        ScriptRuntime.setName(ScriptRuntime.bind(context, variables, "callback"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, variables, "win"), "callback", context, variables), context, variables, "callback");
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, variables, "win"), "backgroundImage", "../../background_screen.png", context);
        // The scroll view's content area is fixed at 300dp by 430dp, and children are placed by
        // absolute top offsets. note_label sits at 10dp, the claim box runs from 30dp to 75dp and
        // btnCall from 85dp to 130dp. lblNew sits at 140dp and the adjuster table runs from 160dp
        // to 365dp, which fits inside the 430dp content height.
        ScriptRuntime.setName(ScriptRuntime.bind(context, variables, "claimScrollView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, variables, "Titanium"), "UI", context, variables), "createScrollView", context, variables), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "contentWidth", "contentHeight", "top", "backgroundColor", "showVerticalScrollIndicator" }, new Object[] { "300dp", "430dp", "0dp", "transparent", Boolean.TRUE }, new int[] { 0, 0, 0, 0, 0 }, context, variables), context, variables), context, variables, "claimScrollView");
        ScriptRuntime.setName(ScriptRuntime.bind(context, variables, "note_label"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, variables, "Titanium"), "UI", context, variables), "createLabel", context, variables), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "top", "height", "left", "color", "text", "font", "textAlign" }, new Object[] { "10dp", "auto", "10dp", "#000", "Store Claim Information for quick access", ScriptRuntime.newObjectLiteral(new Object[] { "fontSize" }, new Object[] { "14dp" }, new int[] { 0 }, context, variables), "center" }, new int[] { 0, 0, 0, 0, 0, 0, 0 }, context, variables), context, variables), context, variables, "note_label");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, variables, "claimScrollView"), "add", context, variables), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, variables, "note_label"), context, variables);
        // White rounded box that holds the claim-number label and text field. Both children are
        // added to this box rather than to the scroll view, so their top and left offsets are
        // measured inside it.
        ScriptRuntime.setName(ScriptRuntime.bind(context, variables, "claimNo_View"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, variables, "Titanium"), "UI", context, variables), "createView", context, variables), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "top", "height", "backgroundColor", "borderRadius", "width" }, new Object[] { "30dp", "45dp", "#fff", views_accident_claim.borderRadius, "300dp" }, new int[] { 0, 0, 0, 0, 0 }, context, variables), context, variables), context, variables, "claimNo_View");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, variables, "claimScrollView"), "add", context, variables), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, variables, "claimNo_View"), context, variables);
        // The label sits 8dp from the box's left edge, and the text field starts at 120dp, leaving
        // the label room to the field's left.
        ScriptRuntime.setName(ScriptRuntime.bind(context, variables, "claimNo_Label"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, variables, "Titanium"), "UI", context, variables), "createLabel", context, variables), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "top", "left", "width", "height", "text", "font", "color" }, new Object[] { "15dp", "8dp", "auto", "16dp", "Claim Number:", ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontWeight" }, new Object[] { views_accident_claim.boldFontSize, "bold" }, new int[] { 0, 0 }, context, variables), "#000" }, new int[] { 0, 0, 0, 0, 0, 0, 0 }, context, variables), context, variables), context, variables, "claimNo_Label");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, variables, "claimNo_View"), "add", context, variables), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, variables, "claimNo_Label"), context, variables);
        // The claim-number field starts empty. refreshScreen copies the stored claimNo into its
        // value, and saveData reads the value back and writes a trimmed copy to the database.
        ScriptRuntime.setName(ScriptRuntime.bind(context, variables, "claimNo_Textbox"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, variables, "Titanium"), "UI", context, variables), "createTextField", context, variables), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "top", "width", "height", "left", "hintText", "value", "color", "font" }, new Object[] { "4dp", "180dp", "40dp", "120dp", "Claim Number", "", "#000", ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontWeight" }, new Object[] { "18dp", "bold" }, new int[] { 0, 0 }, context, variables) }, new int[] { 0, 0, 0, 0, 0, 0, 0, 0 }, context, variables), context, variables), context, variables, "claimNo_Textbox");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, variables, "claimNo_View"), "add", context, variables), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, variables, "claimNo_Textbox"), context, variables);
        // scrollable is false, so the outer scroll view carries the table. The return and blur
        // handlers call scrollToTop(0) on it to bring its first row back into view.
        ScriptRuntime.setName(ScriptRuntime.bind(context, variables, "claimInfoTableView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, variables, "Titanium"), "UI", context, variables), "createTableView", context, variables), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "top", "scrollable", "height", "width", "borderRadius" }, new Object[] { "160dp", Boolean.FALSE, "205dp", "300dp", views_accident_claim.borderRadius }, new int[] { 0, 0, 0, 0, 0 }, context, variables), context, variables), context, variables, "claimInfoTableView");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, variables, "claimScrollView"), "add", context, variables), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, variables, "claimInfoTableView"), context, variables);
        // lblNew heads the adjuster table: it sits at 140dp, just above the table's 160dp top.
        ScriptRuntime.setName(ScriptRuntime.bind(context, variables, "lblNew"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, variables, "Titanium"), "UI", context, variables), "createLabel", context, variables), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "top", "height", "left", "color", "text", "font", "textAlign" }, new Object[] { "140dp", "auto", "10dp", "#000", "Insurance Adjuster Contact Information", ScriptRuntime.newObjectLiteral(new Object[] { "fontSize" }, new Object[] { "14dp" }, new int[] { 0 }, context, variables), "center" }, new int[] { 0, 0, 0, 0, 0, 0, 0 }, context, variables), context, variables), context, variables, "lblNew");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, variables, "claimScrollView"), "add", context, variables), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, variables, "lblNew"), context, variables);
        // btnCall starts hidden with an empty title. refreshScreen shows it and sets its title and
        // number only when a phone value is stored, and onCallClick dials its number property.
        ScriptRuntime.setName(ScriptRuntime.bind(context, variables, "btnCall"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, variables, "Titanium"), "UI", context, variables), "createButton", context, variables), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "width", "height", "enabled", "title", "textAlign", "visible", "top" }, new Object[] { "300dp", "45dp", Boolean.TRUE, "", "left", Boolean.FALSE, "85dp" }, new int[] { 0, 0, 0, 0, 0, 0, 0 }, context, variables), context, variables), context, variables, "btnCall");
        // On iPhone the button also gets an image; on other platforms it shows only its title
        // text.
        if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, variables, "Ti"), "App", context, variables), "PLATFORM_IPHONE", context))) {
            ScriptRuntime.setObjectProp(ScriptRuntime.name(context, variables, "btnCall"), "image", "../../images/call-btn-img.png", context);
        }
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, variables, "claimScrollView"), "add", context, variables), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, variables, "btnCall"), context, variables);
        // The scroll view is added to the window only after all its children have been added to
        // it.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, variables, "win"), "add", context, variables), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, variables, "claimScrollView"), context, variables);
        // rows starts as an empty array and is replaced by refreshScreen. saveData iterates
        // whatever rows holds and expects the four input rows refreshScreen builds.
        ScriptRuntime.setName(ScriptRuntime.bind(context, variables, "rows"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, context, variables), context, variables, "rows");
        // saveData is an unnamed function stored under the name saveData by setName, not declared
        // through initFunction, so it exists only once this line has run. saveBtn and the Android
        // menu item both look it up by that name.
        final Scriptable saveDataRef = ScriptRuntime.bind(context, variables, "saveData");
        final views_accident_claim saveDataFunction = new views_accident_claim(variables, context, 5);
        saveDataFunction.parentFunction = function;
        ScriptRuntime.setName(saveDataRef, saveDataFunction, context, variables, "saveData");
        // Each listener below is a new instance of this class with its own functionId and the
        // script scope as parent. When the event fires, call dispatches to the matching handler.
        final Callable btnCallAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, variables, "btnCall"), "addEventListener", context, variables);
        final Scriptable btnCallTarget = ScriptRuntime.lastStoredScriptable(context);
        final views_accident_claim callClickListener = new views_accident_claim(variables, context, 6);
        callClickListener.parentFunction = function;
        OptRuntime.call2(btnCallAddListener, btnCallTarget, "click", callClickListener, context, variables);
        final Callable winAddFocusListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, variables, "win"), "addEventListener", context, variables);
        final Scriptable winFocusTarget = ScriptRuntime.lastStoredScriptable(context);
        final views_accident_claim focusListener = new views_accident_claim(variables, context, 7);
        focusListener.parentFunction = function;
        OptRuntime.call2(winAddFocusListener, winFocusTarget, "focus", focusListener, context, variables);
        final Callable winAddBlurListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, variables, "win"), "addEventListener", context, variables);
        final Scriptable winBlurTarget = ScriptRuntime.lastStoredScriptable(context);
        final views_accident_claim blurListener = new views_accident_claim(variables, context, 8);
        blurListener.parentFunction = function;
        OptRuntime.call2(winAddBlurListener, winBlurTarget, "blur", blurListener, context, variables);
        // On non-Android platforms saving comes from saveBtn and the screen is refreshed on every
        // focus. On Android the screen is refreshed on open, saving comes from an options-menu
        // item, the back key closes the window, and three views get a 10dp left offset.
        if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, variables, "Ti"), "App", context, variables), "PLATFORM_ANDROID", context))) {
            result = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, variables, "saveBtn"), "addEventListener", context, variables), ScriptRuntime.lastStoredScriptable(context), "click", ScriptRuntime.name(context, variables, "saveData"), context, variables);
        }
        else {
            // On Android the open listener (id 9) does the refreshScreen call, because
            // onWindowFocus skips it on that platform. It also installs the options menu.
            final Callable winAddOpenListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, variables, "win"), "addEventListener", context, variables);
            final Scriptable winOpenTarget = ScriptRuntime.lastStoredScriptable(context);
            final views_accident_claim openListener = new views_accident_claim(variables, context, 9);
            openListener.parentFunction = function;
            OptRuntime.call2(winAddOpenListener, winOpenTarget, "open", openListener, context, variables);
            // The android:back listener (id 11) closes the window without calling saveData.
            final Callable winAddBackListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, variables, "win"), "addEventListener", context, variables);
            final Scriptable winBackTarget = ScriptRuntime.lastStoredScriptable(context);
            final views_accident_claim backListener = new views_accident_claim(variables, context, 11);
            backListener.parentFunction = function;
            OptRuntime.call2(winAddBackListener, winBackTarget, "android:back", backListener, context, variables);
            ScriptRuntime.setObjectProp(ScriptRuntime.name(context, variables, "claimInfoTableView"), "left", "10dp", context);
            ScriptRuntime.setObjectProp(ScriptRuntime.name(context, variables, "claimNo_View"), "left", "10dp", context);
            result = ScriptRuntime.setObjectProp(ScriptRuntime.name(context, variables, "btnCall"), "left", "10dp", context);
        }
        return result;
    }

    /**
     * Opens the claim database by installing ../../db/car_butler.db under the name carbutler and
     * returns the handle. Names are resolved in the function's parent scope, not the call scope.
     * Callers close the handle themselves: refreshScreen and saveData both call close when done.
     */
    private static Object getDb(final views_accident_claim function, final Context context, final Scriptable scope, final Scriptable thisObj, final Object[] args) {
        final Scriptable parentScope = function.getParentScope();
        return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "Database", context, parentScope), "install", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "../../db/car_butler.db", "carbutler", context, parentScope);
    }

    /**
     * Loads the claim for the current accident into the form and rebuilds the adjuster input rows.
     * It runs in its own activation object, whose locals are the names getParamOrVarName lists for
     * id 2 (value1 to value4, db, claimTable, rowsData, j). Names outside that list, such as rows,
     * resolve to the script scope, so assigning rows here replaces the array saveData reads. It is
     * called by onWindowFocus on non-Android platforms and by onWindowOpen on Android.
     */
    private static Object refreshScreen(final views_accident_claim function, final Context context, final Scriptable scope, final Scriptable thisObj, final Object[] args) {
        // The activation is entered before any bind and exited in the finally block, so the
        // context leaves this frame even when a database or UI call throws.
        final Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(context, activation);
        try {
            // Empty-string defaults, so the four input rows show blank values when the query finds
            // no row.
            ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "value1"), "", context, activation, "value1");
            ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "value2"), "", context, activation, "value2");
            ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "value3"), "", context, activation, "value3");
            ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "value4"), "", context, activation, "value4");
            // db stays open while the claim row is read and the rows are built, and is closed only
            // after setData further down.
            ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "db"), OptRuntime.callName0("getDb", context, activation), context, activation, "db");
            // The accident id comes from the accident_id app property read with getInt and is
            // appended to the query text. For example, an id of 7 gives "SELECT * FROM
            // ACCIDENTCLAIM WHERE accidentReportId=7".
            ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "claimTable"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "db"), "execute", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add("SELECT * FROM ACCIDENTCLAIM WHERE accidentReportId=", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "App", context, activation), "Properties", context, activation), "getInt", context, activation), ScriptRuntime.lastStoredScriptable(context), "accident_id", context, activation)), context, activation), context, activation, "claimTable");
            // Only the first row of the result is read. With no matching row, the values stay
            // empty, the claim field keeps its current value and btnCall keeps its current
            // visibility.
            if (ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name(context, activation, "claimTable"), "isValidRow", context, activation))) {
                // Columns map to locals as name to value1, phoneNo to value2, email to value3 and
                // extension to value4. The Extension and Email rows below use value4 and value3
                // accordingly.
                ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "value1"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "claimTable"), "fieldByName", context, activation), ScriptRuntime.lastStoredScriptable(context), "name", context, activation), context, activation, "value1");
                ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "value2"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "claimTable"), "fieldByName", context, activation), ScriptRuntime.lastStoredScriptable(context), "phoneNo", context, activation), context, activation, "value2");
                ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "value3"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "claimTable"), "fieldByName", context, activation), ScriptRuntime.lastStoredScriptable(context), "email", context, activation), context, activation, "value3");
                ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "value4"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "claimTable"), "fieldByName", context, activation), ScriptRuntime.lastStoredScriptable(context), "extension", context, activation), context, activation, "value4");
                ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "claimNo_Textbox"), "value", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "claimTable"), "fieldByName", context, activation), ScriptRuntime.lastStoredScriptable(context), "claimNo", context, activation), context);
                // A phone value counts as absent when it is falsy (null, undefined or "") or
                // loosely equal to the string "null". In that case it is reset to "" so the Phone
                // row shows blank, and the call button is hidden.
                if (!ScriptRuntime.toBoolean(ScriptRuntime.name(context, activation, "value2")) || ScriptRuntime.eq(ScriptRuntime.name(context, activation, "value2"), "null")) {
                    ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "value2"), "", context, activation, "value2");
                    ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "btnCall"), "visible", Boolean.FALSE, context);
                }
                else {
                    ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "btnCall"), "visible", Boolean.TRUE, context);
                    // The title is " Call Insurance " followed by the phone value exactly as
                    // stored. The number the button dials is whatever removePhoneFormat returns
                    // for that same value.
                    ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "btnCall"), "title", ScriptRuntime.add(" Call Insurance ", ScriptRuntime.name(context, activation, "value2")), context);
                    ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "btnCall"), "number", OptRuntime.callName(new Object[] { ScriptRuntime.name(context, activation, "value2") }, "removePhoneFormat", context, activation), context);
                }
            }
            // The result set is closed whether or not a row was found.
            OptRuntime.callProp0(ScriptRuntime.name(context, activation, "claimTable"), "close", context, activation);
            // Row order is Name, Phone, Extension, Email. saveData reads the rows back by position
            // and writes them to name, phoneNo, extension and email, so reordering this array
            // changes which column each field is saved to.
            ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "rowsData"), OptRuntime.newArrayLiteral(new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "label", "hint", "value" }, new Object[] { "Name:", "Full Name", ScriptRuntime.name(context, activation, "value1") }, new int[] { 0, 0, 0 }, context, activation), ScriptRuntime.newObjectLiteral(new Object[] { "label", "hint", "value", "keyboardType" }, new Object[] { "Phone:", "Phone Number", ScriptRuntime.name(context, activation, "value2"), "PHONE" }, new int[] { 0, 0, 0, 0 }, context, activation), ScriptRuntime.newObjectLiteral(new Object[] { "label", "hint", "value", "keyboardType" }, new Object[] { "Extension:", "Extension", ScriptRuntime.name(context, activation, "value4"), "PHONE" }, new int[] { 0, 0, 0, 0 }, context, activation), ScriptRuntime.newObjectLiteral(new Object[] { "label", "hint", "value", "keyboardType" }, new Object[] { "Email:", "Email Address", ScriptRuntime.name(context, activation, "value3"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "KEYBOARD_EMAIL", context, activation) }, new int[] { 0, 0, 0, 0 }, context, activation) }, null, 0, context, activation), context, activation, "rowsData");
            // rows is not one of refreshScreen's locals, so this assignment replaces the
            // script-level rows array that saveData iterates.
            ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "rows"), OptRuntime.callName(new Object[] { ScriptRuntime.name(context, activation, "rowsData") }, "createinputRows", context, activation), context, activation, "rows");
            // setData replaces the table's rows with the freshly built set in one call.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "claimInfoTableView"), "setData", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "rows"), context, activation);
            OptRuntime.callProp0(ScriptRuntime.name(context, activation, "db"), "close", context, activation);
            // Walks the new rows and attaches listeners to each row's input field. The rows are
            // rebuilt on every call, so the listeners go onto the newly created fields each time.
            ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "j"), OptRuntime.zeroObj, context, activation, "j");
            while (ScriptRuntime.cmp_LT(ScriptRuntime.name(context, activation, "j"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "rows"), "length", context, activation))) {
                // rows[j].children[1] is taken as the row's input field. saveData reads the same
                // index, so the rows returned by createinputRows must keep the field as the second
                // child.
                final Callable fieldAddReturnListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "rows"), ScriptRuntime.name(context, activation, "j"), context, activation), "children", context, activation), OptRuntime.oneObj, context, activation), "addEventListener", context, activation);
                final Scriptable fieldReturnTarget = ScriptRuntime.lastStoredScriptable(context);
                // The listener's parent scope is this activation, and its parentFunction is the
                // top-level script, not refreshScreen.
                final views_accident_claim returnKeyListener = new views_accident_claim(activation, context, 3);
                returnKeyListener.parentFunction = function.parentFunction;
                OptRuntime.call2(fieldAddReturnListener, fieldReturnTarget, "return", returnKeyListener, context, activation);
                // The blur listener is attached only on non-Android platforms; on Android each
                // field gets only the return listener.
                if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "App", context, activation), "PLATFORM_ANDROID", context))) {
                    final Callable fieldAddBlurListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "rows"), ScriptRuntime.name(context, activation, "j"), context, activation), "children", context, activation), OptRuntime.oneObj, context, activation), "addEventListener", context, activation);
                    final Scriptable fieldBlurTarget = ScriptRuntime.lastStoredScriptable(context);
                    final views_accident_claim fieldBlurListener = new views_accident_claim(activation, context, 4);
                    fieldBlurListener.parentFunction = function.parentFunction;
                    OptRuntime.call2(fieldAddBlurListener, fieldBlurTarget, "blur", fieldBlurListener, context, activation);
                }
                // Advances j by one. j starts as a Double 0, so the loop compares numbers against
                // rows.length.
                ScriptRuntime.nameIncrDecr(activation, "j", context, 2);
            }
            return Undefined.instance;
        }
        finally {
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    /**
     * Handles the return key in an input field. On non-Android platforms it scrolls the adjuster
     * table back to its first row; on Android it calls blur on the field that fired the event
     * (e.source). A missing event argument is padded to undefined.
     */
    private static Object onReturnKey(final views_accident_claim function, final Context context, final Scriptable scope, final Scriptable thisObj, final Object[] args) {
        final Scriptable parentScope = function.getParentScope();
        final Object e = ((args.length < 1) ? ScriptRuntime.padArguments(args, 1) : args)[0];
        if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "PLATFORM_ANDROID", context))) {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "claimInfoTableView"), "scrollToTop", context, parentScope), ScriptRuntime.lastStoredScriptable(context), OptRuntime.zeroObj, context, parentScope);
        }
        else {
            OptRuntime.callProp0(ScriptRuntime.getObjectProp(e, "source", context, parentScope), "blur", context, parentScope);
        }
        return Undefined.instance;
    }

    /**
     * Blur handler for input fields, attached by refreshScreen only on non-Android platforms. It
     * scrolls the adjuster table back to row 0 and does not use its event argument.
     */
    private static Object onFieldBlur(final views_accident_claim function, final Context context, final Scriptable scope, final Scriptable thisObj, final Object[] args) {
        final Scriptable parentScope = function.getParentScope();
        final Object e = ((args.length < 1) ? ScriptRuntime.padArguments(args, 1) : args)[0];
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "claimInfoTableView"), "scrollToTop", context, parentScope), ScriptRuntime.lastStoredScriptable(context), OptRuntime.zeroObj, context, parentScope);
        return Undefined.instance;
    }

    /**
     * Saves the form for the current accident and closes the window. It copies each input row's
     * value into dbData and stores the claim number as typed on Ti.App.CLAIM_NUMBER. When an
     * ACCIDENTCLAIM row exists for accident_id, it updates that row with the trimmed claim number
     * and the four row values; when none exists, nothing is written to the database. rows must
     * already hold the four rows built by refreshScreen.
     */
    private static Object saveData(final views_accident_claim function, final Context context, final Scriptable scope, final Scriptable thisObj, final Object[] args) {
        final Scriptable parentScope = function.getParentScope();
        final Object e = ((args.length < 1) ? ScriptRuntime.padArguments(args, 1) : args)[0];
        // On non-Android platforms the right navigation button is swapped for Ti.App.saving while
        // the save runs.
        if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "PLATFORM_ANDROID", context))) {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "win"), "setRightNavButton", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "saving", context, parentScope), context, parentScope);
        }
        final Scriptable dbData = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, context, parentScope);
        // Reads children[1].value of each row into a {column: value} entry. With the usual four
        // rows, dbData[0] to dbData[3] hold name, phone, extension and email.
        for (Double i = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(i, ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "rows"), "length", context, parentScope)); i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i) + 1.0)) {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(dbData, "push", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "column" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, parentScope, "rows"), i, context, parentScope), "children", context, parentScope), OptRuntime.oneObj, context, parentScope), "value", context, parentScope) }, new int[] { 0 }, context, parentScope), context, parentScope);
        }
        final Object claimNo = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "claimNo_Textbox"), "value", context, parentScope);
        // Ti.App.CLAIM_NUMBER gets the text as typed, before trimming; only the copy written to
        // the database is trimmed.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "CLAIM_NUMBER", claimNo, context);
        final Object db = OptRuntime.callName0("getDb", context, parentScope);
        // Runs the same accident_id query as refreshScreen, here only to find out whether a row
        // exists to update.
        final Object claim = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(db, "execute", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add("SELECT * FROM ACCIDENTCLAIM WHERE accidentReportId=", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "App", context, parentScope), "Properties", context, parentScope), "getInt", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "accident_id", context, parentScope)), context, parentScope);
        if (ScriptRuntime.toBoolean(OptRuntime.callProp0(claim, "isValidRow", context, parentScope))) {
            // The global trim regex strips both ends in one replace. For example, "  AB12 "
            // becomes "AB12", while the inner space in "AB 12" stays.
            final Object trimmedClaimNo = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(claimNo, "replace", context, parentScope), ScriptRuntime.lastStoredScriptable(context), function.regexes[0], "", context, parentScope);
            // The entered values are passed as bound parameters of the statement
            OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", context, parentScope), ScriptRuntime.lastStoredScriptable(context), new Object[] { "UPDATE ACCIDENTCLAIM SET claimNo=?, name=?, phoneNo=?, extension=?, email=? WHERE accidentReportId=?", trimmedClaimNo, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(dbData, OptRuntime.zeroObj, context, parentScope), "column", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(dbData, OptRuntime.oneObj, context, parentScope), "column", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(dbData, two, context, parentScope), "column", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(dbData, three, context, parentScope), "column", context, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "App", context, parentScope), "Properties", context, parentScope), "getInt", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "accident_id", context, parentScope) }, context, parentScope);
        }
        // These closes run whether or not a row was updated: the result set first, then the
        // database, then the window.
        OptRuntime.callProp0(claim, "close", context, parentScope);
        OptRuntime.callProp0(db, "close", context, parentScope);
        OptRuntime.callProp0(ScriptRuntime.name(context, parentScope, "win"), "close", context, parentScope);
        // On Android, once this window is closed, a focus event with an empty event object is
        // fired on the window held in win.menuWindow.
        if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "PLATFORM_ANDROID", context))) {
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "menuWindow", context, parentScope), "fireEvent", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "focus", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, parentScope), context, parentScope);
        }
        return Undefined.instance;
    }

    private static Object onCallClick(final views_accident_claim function, final Context context, final Scriptable scope, final Scriptable thisObj, final Object[] args) {
        final Scriptable parentScope = function.getParentScope();
        if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "PLATFORM_ANDROID", context))) {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "Platform", context, parentScope), "openURL", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add("telprompt://", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "btnCall"), "number", context, parentScope)), context, parentScope);
        }
        else {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "Platform", context, parentScope), "openURL", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add("tel:", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "btnCall"), "number", context, parentScope)), context, parentScope);
        }
        return Undefined.instance;
    }

    /**
     * Runs on each focus of the window. On non-Android platforms it first reloads the form through
     * refreshScreen. The ad view is rebuilt when Ti.App.IOS_VERSION_4PLUS or
     * Ti.App.PLATFORM_ANDROID is truthy.
     */
    private static Object onWindowFocus(final views_accident_claim function, final Context context, final Scriptable scope, final Scriptable thisObj, final Object[] args) {
        final Scriptable parentScope = function.getParentScope();
        if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "PLATFORM_ANDROID", context))) {
            OptRuntime.callName0("refreshScreen", context, parentScope);
        }
        if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "IOS_VERSION_4PLUS", context, parentScope)) || ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "PLATFORM_ANDROID", context, parentScope))) {
            // A new ad view is created on each focus, after removing any previous one still on the
            // window. It is anchored at the bottom, 320dp by 50dp, with the banner under
            // Ti.App.IMAGE_DIRECTORY_REPORT.
            if (!"undefined".equals(ScriptRuntime.typeofName(parentScope, "adViewParent")) && ScriptRuntime.toBoolean(ScriptRuntime.name(context, parentScope, "adViewParent"))) {
                // Reached only when adViewParent is defined and truthy. The typeofName check
                // covers the first focus, when the name has never been assigned and reading it
                // would throw. The truthiness check skips the null that onWindowBlur leaves
                // behind.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "win"), "remove", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, parentScope, "adViewParent"), context, parentScope);
            }
            ScriptRuntime.setName(ScriptRuntime.bind(context, parentScope, "adViewParent"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "UI", context, parentScope), "createView", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "bottom", "width", "height", "backgroundImage" }, new Object[] { "0dp", "320dp", "50dp", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "IMAGE_DIRECTORY_REPORT", context, parentScope), "/carbutler_banner.png") }, new int[] { 0, 0, 0, 0 }, context, parentScope), context, parentScope), context, parentScope, "adViewParent");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "win"), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, parentScope, "adViewParent"), context, parentScope);
            // showAds is called with the new view once it is already on the window.
            OptRuntime.callName(new Object[] { ScriptRuntime.name(context, parentScope, "adViewParent") }, "showAds", context, parentScope);
        }
        return Undefined.instance;
    }

    /**
     * On non-Android platforms, removes the ad view and sets adViewParent to null, so the next
     * focus builds a new view without removing anything. On Android the previous view is removed
     * by the next focus instead.
     */
    private static Object onWindowBlur(final views_accident_claim function, final Context context, final Scriptable scope, final Scriptable thisObj, final Object[] args) {
        final Scriptable parentScope = function.getParentScope();
        if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "PLATFORM_ANDROID", context))) {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "win"), "remove", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, parentScope, "adViewParent"), context, parentScope);
            ScriptRuntime.setName(ScriptRuntime.bind(context, parentScope, "adViewParent"), null, context, parentScope, "adViewParent");
        }
        return Undefined.instance;
    }

    /**
     * Open handler, attached only on Android. It fills the form through refreshScreen, then
     * installs the options-menu callback on the current activity. Its one local, activity, lives
     * in this activation. The callback gets this activation as its parent scope and the top-level
     * script as its parentFunction.
     */
    private static Object onWindowOpen(final views_accident_claim function, final Context context, final Scriptable scope, final Scriptable thisObj, final Object[] args) {
        final Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(context, activation);
        try {
            OptRuntime.callName0("refreshScreen", context, activation);
            ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "activity"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "Android", context, activation), "currentActivity", context, activation), context, activation, "activity");
            final Object activity = ScriptRuntime.name(context, activation, "activity");
            final views_accident_claim optionsMenuCallback = new views_accident_claim(activation, context, 10);
            optionsMenuCallback.parentFunction = function.parentFunction;
            ScriptRuntime.setObjectProp(activity, "onCreateOptionsMenu", optionsMenuCallback, context);
            return Undefined.instance;
        }
        finally {
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    /**
     * Adds a single Save item to e.menu and binds its click to the script-level saveData, the same
     * function saveBtn uses on other platforms.
     */
    private static Object onCreateOptionsMenu(final views_accident_claim function, final Context context, final Scriptable scope, final Scriptable thisObj, final Object[] args) {
        final Scriptable parentScope = function.getParentScope();
        final Object e = ((args.length < 1) ? ScriptRuntime.padArguments(args, 1) : args)[0];
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(e, "menu", context, parentScope), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "title" }, new Object[] { "Save" }, new int[] { 0 }, context, parentScope), context, parentScope), "addEventListener", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "click", ScriptRuntime.name(context, parentScope, "saveData"), context, parentScope);
        return Undefined.instance;
    }

    /**
     * Android back key: closes the window without calling saveData, so edits are not written to
     * the database.
     */
    private static Object onBack(final views_accident_claim function, final Context context, final Scriptable scope, final Scriptable thisObj, final Object[] args) {
        final Scriptable parentScope = function.getParentScope();
        OptRuntime.callProp0(ScriptRuntime.name(context, parentScope, "win"), "close", context, parentScope);
        return Undefined.instance;
    }

    /**
     * Used by main. It leaves functionId at 0 and skips initScriptFunction, because the top-level
     * body is set up through initScript when runScript runs.
     */
    public views_accident_claim() {
        this.functionId = 0;
    }

    /**
     * Builds the function object for one handler id and runs its init, which makes scope the
     * parent scope that the handler later resolves names in. Id 1, and any id not listed, goes
     * through the default branch to initGetDb. Id 5 also prepares its regex.
     */
    public views_accident_claim(final Scriptable scope, final Context context, final int functionId) {
        this.functionId = functionId;
        switch (functionId) {
            default: {
                this.initGetDb(context, scope);
                break;
            }
            case 2: {
                this.initRefreshScreen(context, scope);
                break;
            }
            case 3: {
                this.initReturnKeyListener(context, scope);
                break;
            }
            case 4: {
                this.initFieldBlurListener(context, scope);
                break;
            }
            case 5: {
                this.initSaveData(context, scope);
                break;
            }
            case 6: {
                this.initCallClickListener(context, scope);
                break;
            }
            case 7: {
                this.initFocusListener(context, scope);
                break;
            }
            case 8: {
                this.initBlurListener(context, scope);
                break;
            }
            case 9: {
                this.initOpenListener(context, scope);
                break;
            }
            case 10: {
                this.initOptionsMenuCallback(context, scope);
                break;
            }
            case 11: {
                this.initBackListener(context, scope);
                break;
            }
        }
    }

    /**
     * Like every init here except initSaveData, this only calls initScriptFunction, which links
     * the instance to scope as its parent and gives it the function prototype from that scope.
     */
    private final void initGetDb(final Context context, final Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    private final void initOptionsMenuCallback(final Context context, final Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    private final void initBackListener(final Context context, final Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    private final void initRefreshScreen(final Context context, final Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    private final void initReturnKeyListener(final Context context, final Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    private final void initFieldBlurListener(final Context context, final Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    /**
     * After the usual init, makes sure the shared trim pattern is compiled and wraps it as a
     * RegExp object for this scope. saveData reads it as regexes[0].
     */
    private final void initSaveData(final Context context, final Scriptable scope) {
        this.initScriptFunction(context, scope);
        final RegExpProxy regExpProxy = ScriptRuntime.checkRegExpProxy(context);
        initRegexes(regExpProxy, context);
        this.regexes = new Object[] { regExpProxy.wrapRegExp(context, scope, views_accident_claim.trimRegex) };
    }

    private final void initCallClickListener(final Context context, final Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    private final void initFocusListener(final Context context, final Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    private final void initBlurListener(final Context context, final Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    private final void initOpenListener(final Context context, final Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    /**
     * Synchronized and guarded by regexInitDone, so threads racing on the first saveData creation
     * compile the pattern once and later calls return at once. The g flag lets a single replace
     * remove leading and trailing whitespace together.
     */
    private static synchronized void initRegexes(final RegExpProxy regExpProxy, final Context context) {
        if (!views_accident_claim.regexInitDone) {
            views_accident_claim.trimRegex = regExpProxy.compileRegExp(context, "^\\s+|\\s+$", "g");
            views_accident_claim.regexInitDone = true;
        }
    }

    /**
     * Runs the top-level script through TiScriptRunner with a fresh id-0 instance.
     */
    public static void main(final String[] args) {
        TiScriptRunner.main(new views_accident_claim(), args);
    }

    @Override
    public final Object call(final Context context, final Scriptable scope, final Scriptable thisObj, final Object[] args) {
        if (!ScriptRuntime.hasTopCall(context)) {
            return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        }
        Object result = null;
        switch (this.functionId) {
            default: {
                result = runScript(this, context, scope, thisObj, args);
                break;
            }
            case 1: {
                result = getDb(this, context, scope, thisObj, args);
                break;
            }
            case 2: {
                result = refreshScreen(this, context, scope, thisObj, args);
                break;
            }
            case 3: {
                result = onReturnKey(this, context, scope, thisObj, args);
                break;
            }
            case 4: {
                result = onFieldBlur(this, context, scope, thisObj, args);
                break;
            }
            case 5: {
                result = saveData(this, context, scope, thisObj, args);
                break;
            }
            case 6: {
                result = onCallClick(this, context, scope, thisObj, args);
                break;
            }
            case 7: {
                result = onWindowFocus(this, context, scope, thisObj, args);
                break;
            }
            case 8: {
                result = onWindowBlur(this, context, scope, thisObj, args);
                break;
            }
            case 9: {
                result = onWindowOpen(this, context, scope, thisObj, args);
                break;
            }
            case 10: {
                result = onCreateOptionsMenu(this, context, scope, thisObj, args);
                break;
            }
            case 11: {
                result = onBack(this, context, scope, thisObj, args);
                break;
            }
        }
        return result;
    }

    @Override
    public final Object exec(final Context context, final Scriptable scope) {
        // Runs the body with scope as both the scope and this, and with null args; the top-level
        // body does not read args.
        return this.call(context, scope, scope, null);
    }

    @Override
    public String getFunctionName() {
        String name = "";
        switch (this.functionId) {
            default: {
                name = "";
                break;
            }
            case 1: {
                name = "getDb";
                break;
            }
            case 2: {
                name = "refreshScreen";
                break;
            }
            case 3: {
                name = "";
                break;
            }
            case 4: {
                name = "";
                break;
            }
            case 5: {
                name = "";
                break;
            }
            case 6: {
                name = "";
                break;
            }
            case 7: {
                name = "";
                break;
            }
            case 8: {
                name = "";
                break;
            }
            case 9: {
                name = "";
                break;
            }
            case 10: {
                name = "";
                break;
            }
            case 11: {
                name = "";
                break;
            }
        }
        return name;
    }

    @Override
    public int getLanguageVersion() {
        // 0 is Rhino's default language version.
        return 0;
    }

    @Override
    public int getParamAndVarCount() {
        int count = 0;
        switch (this.functionId) {
            default: {
                count = 14;
                break;
            }
            case 1: {
                count = 0;
                break;
            }
            case 2: {
                count = 8;
                break;
            }
            case 3: {
                count = 1;
                break;
            }
            case 4: {
                count = 1;
                break;
            }
            case 5: {
                count = 7;
                break;
            }
            case 6: {
                count = 0;
                break;
            }
            case 7: {
                count = 0;
                break;
            }
            case 8: {
                count = 0;
                break;
            }
            case 9: {
                count = 1;
                break;
            }
            case 10: {
                count = 3;
                break;
            }
            case 11: {
                count = 0;
                break;
            }
        }
        return count;
    }

    @Override
    public int getParamCount() {
        int count = 0;
        switch (this.functionId) {
            default: {
                count = 0;
                break;
            }
            case 1: {
                count = 0;
                break;
            }
            case 2: {
                count = 0;
                break;
            }
            case 3: {
                count = 1;
                break;
            }
            case 4: {
                count = 1;
                break;
            }
            case 5: {
                count = 1;
                break;
            }
            case 6: {
                count = 0;
                break;
            }
            case 7: {
                count = 0;
                break;
            }
            case 8: {
                count = 0;
                break;
            }
            case 9: {
                count = 0;
                break;
            }
            case 10: {
                count = 1;
                break;
            }
            case 11: {
                count = 0;
                break;
            }
        }
        return count;
    }

    @Override
    public boolean getParamOrVarConst(final int index) {
        boolean isConst = false;
        switch (this.functionId) {
            default: {
                isConst = false;
            }
            case 1: {
                return isConst;
            }
            case 2: {
                return isConst;
            }
            case 3: {
                return isConst;
            }
            case 4: {
                return isConst;
            }
            case 5: {
                return isConst;
            }
            case 6: {
                return isConst;
            }
            case 7: {
                return isConst;
            }
            case 8: {
                return isConst;
            }
            case 9: {
                return isConst;
            }
            case 10: {
                return isConst;
            }
            case 11: {
                return isConst;
            }
        }
    }

    @Override
    public String getParamOrVarName(final int index) {
        String name = null;
        switch (this.functionId) {
            default: {
                switch (index) {
                    default: {
                        name = "getDb";
                        break;
                    }
                    case 1: {
                        name = "win";
                        break;
                    }
                    case 2: {
                        name = "saveBtn";
                        break;
                    }
                    case 3: {
                        name = "callback";
                        break;
                    }
                    case 4: {
                        name = "claimScrollView";
                        break;
                    }
                    case 5: {
                        name = "note_label";
                        break;
                    }
                    case 6: {
                        name = "claimNo_View";
                        break;
                    }
                    case 7: {
                        name = "claimNo_Label";
                        break;
                    }
                    case 8: {
                        name = "claimNo_Textbox";
                        break;
                    }
                    case 9: {
                        name = "claimInfoTableView";
                        break;
                    }
                    case 10: {
                        name = "lblNew";
                        break;
                    }
                    case 11: {
                        name = "btnCall";
                        break;
                    }
                    case 12: {
                        name = "rows";
                        break;
                    }
                    case 13: {
                        name = "refreshScreen";
                        break;
                    }
                }
                break;
            }
            case 1: {
                name = null;
                break;
            }
            case 2: {
                switch (index) {
                    default: {
                        name = "value1";
                        break;
                    }
                    case 1: {
                        name = "value2";
                        break;
                    }
                    case 2: {
                        name = "value3";
                        break;
                    }
                    case 3: {
                        name = "value4";
                        break;
                    }
                    case 4: {
                        name = "db";
                        break;
                    }
                    case 5: {
                        name = "claimTable";
                        break;
                    }
                    case 6: {
                        name = "rowsData";
                        break;
                    }
                    case 7: {
                        name = "j";
                        break;
                    }
                }
                break;
            }
            case 3: {
                name = "e";
                break;
            }
            case 4: {
                name = "e";
                break;
            }
            case 5: {
                switch (index) {
                    default: {
                        name = "e";
                        break;
                    }
                    case 1: {
                        name = "dbData";
                        break;
                    }
                    case 2: {
                        name = "i";
                        break;
                    }
                    case 3: {
                        name = "claimNo";
                        break;
                    }
                    case 4: {
                        name = "db";
                        break;
                    }
                    case 5: {
                        name = "claim";
                        break;
                    }
                    case 6: {
                        name = "update";
                        break;
                    }
                }
                break;
            }
            case 6: {
                name = null;
                break;
            }
            case 7: {
                name = null;
                break;
            }
            case 8: {
                name = null;
                break;
            }
            case 9: {
                name = "activity";
                break;
            }
            case 10: {
                switch (index) {
                    default: {
                        name = "e";
                        break;
                    }
                    case 1: {
                        name = "menu";
                        break;
                    }
                    case 2: {
                        name = "saveItem";
                        break;
                    }
                }
                break;
            }
            case 11: {
                name = null;
                break;
            }
        }
        return name;
    }

    static {
        // regexInitDone starts false so the first saveData instance compiles the trim pattern. The
        // Integer constants are created once and shared by every instance.
        views_accident_claim.regexInitDone = false;
        views_accident_claim.borderRadius = new Integer(10);
        views_accident_claim.boldFontSize = new Integer(15);
        views_accident_claim.two = new Integer(2);
        views_accident_claim.three = new Integer(3);
    }
}
