/*
 * Builds Titanium table-view rows, each a label plus a text field, from an array of field
 * descriptors, as a Rhino function object that a top-level script binds into its scope. One class
 * serves six bodies picked by functionId: the script body (0) defines the row builder (1), and the
 * builder creates event handlers (2–5). Each handler's parent scope is the builder's activation,
 * so a handler can read the builder's `pattern` variable after the builder has returned. Each
 * instance holds one wrapped regular expression in regExps, taken from five patterns that
 * initRegExps compiles once per class. call sends every entry to the body for the instance's type,
 * after making sure a top-level call is active.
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
 * Acts both as a callable function and as a runnable script. The typed constructor yields a
 * function with a parent scope and one regex; the no-argument constructor yields the top-level
 * script that main runs.
 */
public class views_createInputRows extends NativeFunction implements Script {
    /**
     * Lets initRegExps compile the five static patterns only once, on the first typed
     * construction; it is read and written only inside the synchronized initRegExps.
     */
    private static boolean regExpsInitialized;
    /**
     * "[^0-9]" with the g flag; wrapped for blur handlers (type 3) so that replace removes every
     * non-digit.
     */
    private static Object nonDigitsGlobalRegExp;
    /**
     * Same pattern and flags as nonDigitsGlobalRegExp, held separately and wrapped for return-key
     * handlers (type 4).
     */
    private static Object nonDigitsGlobalRegExp2;
    /**
     * "[^0-9]" without g; wrapped for types 0 and 1. The builder stores it as `pattern`, whose
     * test is true when a value still holds at least one non-digit.
     */
    private static Object nonDigitsRegExp;
    /**
     * One wrapped regex per instance, in slot 0. Every body reads only regExps[0], so the pattern
     * a body sees is fixed by the constructor branch for its type; it stays null for the
     * no-argument instance.
     */
    private Object[] regExps;
    /**
     * "[a-zA-Z]" without g, wrapped for numeric change handlers (type 2); replace with it removes
     * only the first ASCII letter of a value.
     */
    private static Object lettersRegExp;
    /**
     * Left offsets for iPad in landscape, used when PLATFORM_IPHONE is falsy and PLATFORM_IPAD and
     * ORIENTATION_LANDSCAPE are truthy. They are plain numbers, unlike the dp strings used on the
     * other platforms.
     */
    private static Integer LABEL_LEFT_DEFAULT = new Integer(12);
    private static Integer TEXTBOX_LEFT_DEFAULT = new Integer(160);
    /**
     * Left offsets for iPad in portrait, used when ORIENTATION_LANDSCAPE is falsy and
     * ORIENTATION_PORTRAIT is truthy.
     */
    private static Integer LABEL_LEFT_IPAD = new Integer(20);
    private static Integer TEXTBOX_LEFT_IPAD = new Integer(150);
    /**
     * Length that triggers getPhoneFormat2. It is compared with loose == against a value's length,
     * so exactly 10 characters qualifies and 9 or 11 do not.
     */
    private static Integer PHONE_LENGTH = new Integer(10);
    /**
     * Numeric change handlers blur the field when the event value's length is 4 or more.
     */
    private static Integer BLUR_LENGTH = new Integer(4);
    /**
     * State change handlers blur the field when the stripped value's length is 2 or more.
     */
    private static Integer BLUR_LENGTH_STATE = new Integer(2);
    /**
     * Points each function at the script instance: runScript sets it on the builder, and the
     * builder copies its own value onto every handler it creates.
     */
    private views_createInputRows enclosing;
    /**
     * "[0-9]" with g, wrapped for state change handlers (type 5).
     */
    private static Object digitsGlobalRegExp;
    // Selects which compiled function this instance runs
    private int functionId;

    /**
     * Body of the row builder (type 1). It runs in a fresh activation that holds the parameters
     * data and rowHeight and eleven locals; every handler made here keeps that activation as its
     * parent. It returns the rows array, which is empty, with data untouched, when data is not an
     * Array or has no elements. For a three-element data it returns three rows, and each element
     * gains tiLabel and tiTextBox.
     */
    private static Object createInputRows(views_createInputRows thisFunction, Context encCx, Scriptable enclosingScope, Scriptable self, Object[] args) {
        // The activation's parent is the function's parent scope, so free names such as Ti,
        // Titanium, Array and getPhoneFormat2 resolve through the scope the script ran in.
        Scriptable activation = ScriptRuntime.createFunctionActivation(thisFunction, thisFunction.getParentScope(), args);
        // Entering must be paired with exitActivationFunction; the finally block below does that
        // on every exit path, thrown errors included.
        ScriptRuntime.enterActivationFunction(encCx, activation);
        try {
            // rows is an activation variable, so each loop pass writes into the same array that is
            // returned at the end.
            ScriptRuntime.setName(ScriptRuntime.bind(encCx, activation, "rows"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, encCx, activation), encCx, activation, "rows");
            // Rows are built only when data is an Array and !(data.length < 1), that is, for
            // length 1 or more; length 0 skips to the plain return below.
            if (ScriptRuntime.instanceOf(ScriptRuntime.name(encCx, activation, "data"), ScriptRuntime.name(encCx, activation, "Array"), encCx) && !ScriptRuntime.cmp_LT(ScriptRuntime.getObjectProp(ScriptRuntime.name(encCx, activation, "data"), "length", encCx, activation), OptRuntime.oneObj)) {
                // The four row_ locals start as empty strings once before the loop, and each pass
                // overwrites them from data[i].
                ScriptRuntime.setName(ScriptRuntime.bind(encCx, activation, "row_label_value"), "", encCx, activation, "row_label_value");
                ScriptRuntime.setName(ScriptRuntime.bind(encCx, activation, "row_textbox_hint"), "", encCx, activation, "row_textbox_hint");
                ScriptRuntime.setName(ScriptRuntime.bind(encCx, activation, "row_textbox_value"), "", encCx, activation, "row_textbox_value");
                ScriptRuntime.setName(ScriptRuntime.bind(encCx, activation, "row_textbox_keyboard"), "", encCx, activation, "row_textbox_keyboard");
                // i lives in the activation, not in a Java int, so it is read and incremented by
                // name; data.length is re-read on every pass.
                ScriptRuntime.setName(ScriptRuntime.bind(encCx, activation, "i"), OptRuntime.zeroObj, encCx, activation, "i");
                while (ScriptRuntime.cmp_LT(ScriptRuntime.name(encCx, activation, "i"), ScriptRuntime.getObjectProp(ScriptRuntime.name(encCx, activation, "data"), "length", encCx, activation))) {
                    // Reads label, hint, value and keyboardType from data[i]; a missing property
                    // yields undefined, which is passed to the widgets unchanged.
                    ScriptRuntime.setName(ScriptRuntime.bind(encCx, activation, "row_label_value"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(encCx, activation, "data"), ScriptRuntime.name(encCx, activation, "i"), encCx, activation), "label", encCx, activation), encCx, activation, "row_label_value");
                    ScriptRuntime.setName(ScriptRuntime.bind(encCx, activation, "row_textbox_hint"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(encCx, activation, "data"), ScriptRuntime.name(encCx, activation, "i"), encCx, activation), "hint", encCx, activation), encCx, activation, "row_textbox_hint");
                    ScriptRuntime.setName(ScriptRuntime.bind(encCx, activation, "row_textbox_value"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(encCx, activation, "data"), ScriptRuntime.name(encCx, activation, "i"), encCx, activation), "value", encCx, activation), encCx, activation, "row_textbox_value");
                    // keyboardType is either a Titanium keyboard constant or one of the strings
                    // "EMAIL", "NUMERIC", "NUMERIC_PAD", "PHONE", "STATE", "LIC_PLATE" or "VIN".
                    // Every later check compares it with loose ==.
                    ScriptRuntime.setName(ScriptRuntime.bind(encCx, activation, "row_textbox_keyboard"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(encCx, activation, "data"), ScriptRuntime.name(encCx, activation, "i"), encCx, activation), "keyboardType", encCx, activation), encCx, activation, "row_textbox_keyboard");
                    // Each row is 50dp high, with a white background and black text.
                    ScriptRuntime.setName(ScriptRuntime.bind(encCx, activation, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(encCx, activation, "Ti"), "UI", encCx, activation), "createTableViewRow", encCx, activation), ScriptRuntime.lastStoredScriptable(encCx), ScriptRuntime.newObjectLiteral(new Object[]{"height", "backgroundColor", "color"}, new Object[]{"50dp", "#fff", "#000"}, new int[]{0, 0, 0}, encCx, activation), encCx, activation), encCx, activation, "row");
                    // The Ti.App platform flags are read without a strict-mode warning, so a
                    // missing flag is undefined and counts as false.
                    if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(encCx, activation, "Ti"), "App", encCx, activation), "PLATFORM_IPHONE", encCx))) {
                        // Only on iPhone, tapping a row shows no selection highlight.
                        ScriptRuntime.setObjectProp(ScriptRuntime.name(encCx, activation, "row"), "selectionStyle", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(encCx, activation, "Ti"), "UI", encCx, activation), "iPhone", encCx, activation), "TableViewCellSelectionStyle", encCx, activation), "NONE", encCx, activation), encCx);
                    }
                    // The label is created and added before the text field, so it comes first
                    // among the row's children.
                    ScriptRuntime.setName(ScriptRuntime.bind(encCx, activation, "row_label"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(encCx, activation, "Titanium"), "UI", encCx, activation), "createLabel", encCx, activation), ScriptRuntime.lastStoredScriptable(encCx), ScriptRuntime.newObjectLiteral(new Object[]{"color", "height", "top", "width", "text", "font"}, new Object[]{"#000", "15dp", "15dp", "auto", ScriptRuntime.name(encCx, activation, "row_label_value"), ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight"}, new Object[]{"14dp", "bold"}, new int[]{0, 0}, encCx, activation)}, new int[]{0, 0, 0, 0, 0, 0}, encCx, activation), encCx, activation), encCx, activation, "row_label");
                    // Writing the label back onto data[i] gives the caller, who owns the data
                    // objects, a handle to each descriptor's widgets after the call.
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(encCx, activation, "data"), ScriptRuntime.name(encCx, activation, "i"), encCx, activation), "tiLabel", ScriptRuntime.name(encCx, activation, "row_label"), encCx);
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(encCx, activation, "row"), "add", encCx, activation), ScriptRuntime.lastStoredScriptable(encCx), ScriptRuntime.name(encCx, activation, "row_label"), encCx, activation);
                    // Fields whose keyboard equals Titanium.UI.KEYBOARD_EMAIL or "EMAIL" get no
                    // autocapitalization, and every other field gets word capitalization. The
                    // STATE, LIC_PLATE and VIN branches below later override this with all caps.
                    if (!ScriptRuntime.eq(ScriptRuntime.name(encCx, activation, "row_textbox_keyboard"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(encCx, activation, "Titanium"), "UI", encCx, activation), "KEYBOARD_EMAIL", encCx, activation)) && !ScriptRuntime.eq(ScriptRuntime.name(encCx, activation, "row_textbox_keyboard"), "EMAIL")) {
                        ScriptRuntime.setName(ScriptRuntime.bind(encCx, activation, "autocapitalization"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(encCx, activation, "Titanium"), "UI", encCx, activation), "TEXT_AUTOCAPITALIZATION_WORDS", encCx, activation), encCx, activation, "autocapitalization");
                    } else {
                        ScriptRuntime.setName(ScriptRuntime.bind(encCx, activation, "autocapitalization"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(encCx, activation, "Titanium"), "UI", encCx, activation), "TEXT_AUTOCAPITALIZATION_NONE", encCx, activation), encCx, activation, "autocapitalization");
                    }
                    // The field is borderless, 170dp wide and 35dp high, and takes its
                    // autocapitalization from the variable chosen just above.
                    ScriptRuntime.setName(ScriptRuntime.bind(encCx, activation, "row_textBox"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(encCx, activation, "Titanium"), "UI", encCx, activation), "createTextField", encCx, activation), ScriptRuntime.lastStoredScriptable(encCx), ScriptRuntime.newObjectLiteral(new Object[]{"color", "height", "top", "width", "hintText", "value", "font", "borderStyle", "autocapitalization"}, new Object[]{"#000", "35dp", "8dp", "170dp", ScriptRuntime.name(encCx, activation, "row_textbox_hint"), ScriptRuntime.name(encCx, activation, "row_textbox_value"), ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight"}, new Object[]{"18dp", "bold"}, new int[]{0, 0}, encCx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(encCx, activation, "Titanium"), "UI", encCx, activation), "INPUT_BORDERSTYLE_NONE", encCx, activation), ScriptRuntime.name(encCx, activation, "autocapitalization")}, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0}, encCx, activation), encCx, activation), encCx, activation, "row_textBox");
                    // On every platform except Android the raw keyboardType is applied as is. The
                    // email, numeric and phone branches below replace it; for STATE, LIC_PLATE or
                    // VIN the raw string stays on the field.
                    if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(encCx, activation, "Ti"), "App", encCx, activation), "PLATFORM_ANDROID", encCx))) {
                        ScriptRuntime.setObjectProp(ScriptRuntime.name(encCx, activation, "row_textBox"), "keyboardType", ScriptRuntime.name(encCx, activation, "row_textbox_keyboard"), encCx);
                    }
                    // Placement depends on the Ti.App flags: iPhone anchors both widgets from the
                    // right, Android (when not iPad) uses fixed left dp offsets and new heights,
                    // and iPad uses numeric left offsets chosen by orientation. If no flag
                    // matches, no position is set.
                    if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(encCx, activation, "Ti"), "App", encCx, activation), "PLATFORM_IPHONE", encCx))) {
                        if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(encCx, activation, "Ti"), "App", encCx, activation), "PLATFORM_IPAD", encCx))) {
                            if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(encCx, activation, "Ti"), "App", encCx, activation), "PLATFORM_ANDROID", encCx))) {
                                // Android: the label sits at 15dp and the field at 120dp; the
                                // field grows from 35dp to 40dp and the label from 15dp to 20dp.
                                ScriptRuntime.setObjectProp(ScriptRuntime.name(encCx, activation, "row_label"), "left", "15dp", encCx);
                                ScriptRuntime.setObjectProp(ScriptRuntime.name(encCx, activation, "row_textBox"), "left", "120dp", encCx);
                                ScriptRuntime.setObjectProp(ScriptRuntime.name(encCx, activation, "row_textBox"), "height", "40dp", encCx);
                                ScriptRuntime.setObjectProp(ScriptRuntime.name(encCx, activation, "row_label"), "height", "20dp", encCx);
                            }
                        } else if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(encCx, activation, "Ti"), "App", encCx, activation), "ORIENTATION_LANDSCAPE", encCx))) {
                            // This branch runs when PLATFORM_IPAD is truthy and
                            // ORIENTATION_LANDSCAPE is falsy; if ORIENTATION_PORTRAIT is also
                            // falsy, neither widget gets a left.
                            if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(encCx, activation, "Ti"), "App", encCx, activation), "PLATFORM_IPAD", encCx, activation)) && ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(encCx, activation, "Ti"), "App", encCx, activation), "ORIENTATION_PORTRAIT", encCx, activation))) {
                                ScriptRuntime.setObjectProp(ScriptRuntime.name(encCx, activation, "row_label"), "left", LABEL_LEFT_IPAD, encCx);
                                ScriptRuntime.setObjectProp(ScriptRuntime.name(encCx, activation, "row_textBox"), "left", TEXTBOX_LEFT_IPAD, encCx);
                            }
                        } else {
                            // iPad in landscape: label left 12 and field left 160.
                            ScriptRuntime.setObjectProp(ScriptRuntime.name(encCx, activation, "row_label"), "left", LABEL_LEFT_DEFAULT, encCx);
                            ScriptRuntime.setObjectProp(ScriptRuntime.name(encCx, activation, "row_textBox"), "left", TEXTBOX_LEFT_DEFAULT, encCx);
                        }
                    } else {
                        // iPhone: the field's right edge is 5dp from the row's edge, and at 170dp
                        // wide it spans 5–175dp from the right; the label's right edge at 180dp
                        // leaves a 5dp gap before the field.
                        ScriptRuntime.setObjectProp(ScriptRuntime.name(encCx, activation, "row_label"), "right", "180dp", encCx);
                        ScriptRuntime.setObjectProp(ScriptRuntime.name(encCx, activation, "row_textBox"), "right", "5dp", encCx);
                    }
                    // The email keyboard is set on every platform, Android included, where the raw
                    // keyboardType was not applied.
                    if (ScriptRuntime.eq(ScriptRuntime.name(encCx, activation, "row_textbox_keyboard"), "EMAIL") || ScriptRuntime.eq(ScriptRuntime.name(encCx, activation, "row_textbox_keyboard"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(encCx, activation, "Titanium"), "UI", encCx, activation), "KEYBOARD_EMAIL", encCx, activation))) {
                        ScriptRuntime.setObjectProp(ScriptRuntime.name(encCx, activation, "row_textBox"), "keyboardType", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(encCx, activation, "Titanium"), "UI", encCx, activation), "KEYBOARD_EMAIL", encCx, activation), encCx);
                    }
                    // Dispatch on the keyboard string: NUMERIC or NUMERIC_PAD, then PHONE, then
                    // STATE, then LIC_PLATE or VIN. Any other value gets no further setup.
                    if (!ScriptRuntime.eq(ScriptRuntime.name(encCx, activation, "row_textbox_keyboard"), "NUMERIC") && !ScriptRuntime.eq(ScriptRuntime.name(encCx, activation, "row_textbox_keyboard"), "NUMERIC_PAD")) {
                        if (!ScriptRuntime.eq(ScriptRuntime.name(encCx, activation, "row_textbox_keyboard"), "PHONE")) {
                            if (!ScriptRuntime.eq(ScriptRuntime.name(encCx, activation, "row_textbox_keyboard"), "STATE")) {
                                // License-plate and VIN fields are forced to all caps and get no
                                // listener.
                                if (ScriptRuntime.eq(ScriptRuntime.name(encCx, activation, "row_textbox_keyboard"), "LIC_PLATE") || ScriptRuntime.eq(ScriptRuntime.name(encCx, activation, "row_textbox_keyboard"), "VIN")) {
                                    ScriptRuntime.setObjectProp(ScriptRuntime.name(encCx, activation, "row_textBox"), "autocapitalization", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(encCx, activation, "Titanium"), "UI", encCx, activation), "TEXT_AUTOCAPITALIZATION_ALL", encCx, activation), encCx);
                                }
                            } else {
                                // STATE fields are all caps, and their change handler (type 5)
                                // strips digits and blurs at two characters; clearOnEdit empties
                                // the field when editing starts.
                                ScriptRuntime.setObjectProp(ScriptRuntime.name(encCx, activation, "row_textBox"), "autocapitalization", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(encCx, activation, "Titanium"), "UI", encCx, activation), "TEXT_AUTOCAPITALIZATION_ALL", encCx, activation), encCx);
                                // getPropFunctionAndThis stores the text field as the call's this
                                // in the context, so lastStoredScriptable must be read right after
                                // it, before any other lookup.
                                Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(encCx, activation, "row_textBox"), "addEventListener", encCx, activation);
                                Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(encCx);
                                // The handler's parent scope is this activation, which lets it
                                // resolve names the builder defined.
                                views_createInputRows listener = new views_createInputRows(activation, encCx, 5);
                                listener.enclosing = thisFunction.enclosing;
                                OptRuntime.call2(addListener, listenerThis, "change", listener, encCx, activation);
                                ScriptRuntime.setObjectProp(ScriptRuntime.name(encCx, activation, "row_textBox"), "clearOnEdit", Boolean.valueOf(true), encCx);
                            }
                        } else {
                            // Phone fields get the numbers-and-punctuation keyboard.
                            ScriptRuntime.setObjectProp(ScriptRuntime.name(encCx, activation, "row_textBox"), "keyboardType", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(encCx, activation, "Titanium"), "UI", encCx, activation), "KEYBOARD_NUMBERS_PUNCTUATION", encCx, activation), encCx);
                            // `pattern` is a single function-scope variable shared by every row.
                            // The blur and return handlers look it up by name in this activation
                            // when they fire, and find the builder's non-global [^0-9].
                            ScriptRuntime.setName(ScriptRuntime.bind(encCx, activation, "pattern"), thisFunction.regExps[0], encCx, activation, "pattern");
                            // On non-Android platforms the phone field is reformatted on blur
                            // (type 3); on Android it is reformatted on the return key (type 4).
                            if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(encCx, activation, "Ti"), "App", encCx, activation), "PLATFORM_ANDROID", encCx))) {
                                Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(encCx, activation, "row_textBox"), "addEventListener", encCx, activation);
                                Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(encCx);
                                views_createInputRows listener = new views_createInputRows(activation, encCx, 3);
                                listener.enclosing = thisFunction.enclosing;
                                OptRuntime.call2(addListener, listenerThis, "blur", listener, encCx, activation);
                            } else {
                                Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(encCx, activation, "row_textBox"), "addEventListener", encCx, activation);
                                Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(encCx);
                                views_createInputRows listener = new views_createInputRows(activation, encCx, 4);
                                listener.enclosing = thisFunction.enclosing;
                                OptRuntime.call2(addListener, listenerThis, "return", listener, encCx, activation);
                            }
                            // A prefilled value is formatted at once only when it holds no
                            // non-digit and has exactly 10 characters. "5551234567" goes to
                            // getPhoneFormat2 and is replaced by the result; "555-123-4567" fails
                            // the test and is left as is, because nothing strips it here; an empty
                            // value has length 0 and is also left as is.
                            if (!ScriptRuntime.toBoolean(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(encCx, activation, "pattern"), "test", encCx, activation), ScriptRuntime.lastStoredScriptable(encCx), ScriptRuntime.getObjectProp(ScriptRuntime.name(encCx, activation, "row_textBox"), "value", encCx, activation), encCx, activation)) && ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(encCx, activation, "row_textBox"), "value", encCx, activation), "length", encCx, activation), PHONE_LENGTH)) {
                                ScriptRuntime.setObjectProp(ScriptRuntime.name(encCx, activation, "row_textBox"), "value", OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(encCx, activation, "row_textBox"), "value", encCx, activation)}, "getPhoneFormat2", encCx, activation), encCx);
                            }
                        }
                    } else {
                        // NUMERIC and NUMERIC_PAD share the numbers-and-punctuation keyboard; only
                        // NUMERIC also gets the change handler and clearOnEdit.
                        ScriptRuntime.setObjectProp(ScriptRuntime.name(encCx, activation, "row_textBox"), "keyboardType", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(encCx, activation, "Titanium"), "UI", encCx, activation), "KEYBOARD_NUMBERS_PUNCTUATION", encCx, activation), encCx);
                        if (ScriptRuntime.eq(ScriptRuntime.name(encCx, activation, "row_textbox_keyboard"), "NUMERIC")) {
                            Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(encCx, activation, "row_textBox"), "addEventListener", encCx, activation);
                            Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(encCx);
                            // A type 2 handler removes a letter on each change and blurs the field
                            // once the event value reaches four characters.
                            views_createInputRows listener = new views_createInputRows(activation, encCx, 2);
                            listener.enclosing = thisFunction.enclosing;
                            OptRuntime.call2(addListener, listenerThis, "change", listener, encCx, activation);
                            ScriptRuntime.setObjectProp(ScriptRuntime.name(encCx, activation, "row_textBox"), "clearOnEdit", Boolean.valueOf(true), encCx);
                        }
                    }
                    // tiTextBox is stored on data[i] next to tiLabel, and the field is added after
                    // the label.
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(encCx, activation, "data"), ScriptRuntime.name(encCx, activation, "i"), encCx, activation), "tiTextBox", ScriptRuntime.name(encCx, activation, "row_textBox"), encCx);
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(encCx, activation, "row"), "add", encCx, activation), ScriptRuntime.lastStoredScriptable(encCx), ScriptRuntime.name(encCx, activation, "row_textBox"), encCx, activation);
                    // rows[i] uses the same index as data[i], so rows ends with as many rows as
                    // data has elements.
                    ScriptRuntime.setObjectElem(ScriptRuntime.name(encCx, activation, "rows"), ScriptRuntime.name(encCx, activation, "i"), ScriptRuntime.name(encCx, activation, "row"), encCx);
                    // nameIncrDecr with flags 0 increments the activation's i in place before the
                    // next comparison.
                    ScriptRuntime.nameIncrDecr(activation, "i", encCx, 0);
                }
                return ScriptRuntime.name(encCx, activation, "rows");
            }
            // The same rows variable is returned here; for non-array or empty data it is still the
            // empty array from the start.
            return ScriptRuntime.name(encCx, activation, "rows");
        } finally {
            // Runs on normal return and on exceptions, popping the activation that was pushed at
            // entry.
            ScriptRuntime.exitActivationFunction(encCx);
        }
    }

    /**
     * Top-level script body (type 0). initScript sets up the script's declarations in
     * enclosingScope. A builder instance (type 1) is then created with that scope as parent, and
     * initFunction defines it there under the name getFunctionName returns. No rows are built
     * until script code calls that function; the body itself returns undefined.
     */
    private static Object runScript(views_createInputRows thisFunction, Context encCx, Scriptable enclosingScope, Scriptable self, Object[] args) {
        ScriptRuntime.initScript(thisFunction, self, encCx, enclosingScope, false);
        views_createInputRows function = new views_createInputRows(enclosingScope, encCx, 1);
        // The builder records this script instance, and the builder passes it on to every handler
        // it creates.
        function.enclosing = thisFunction;
        OptRuntime.initFunction(function, 1, enclosingScope, encCx);
        return Undefined.instance;
    }

    /**
     * Change handler for NUMERIC fields (type 2). e is the first argument; padArguments supplies
     * undefined when none is given, and reading source from undefined then throws a TypeError. It
     * removes the first ASCII letter from e.source.value, so "1a2b" becomes "12b". It then blurs
     * e.source when e.value has four or more characters.
     */
    private static Object onNumericChange(views_createInputRows thisFunction, Context encCx, Scriptable enclosingScope, Scriptable self, Object[] args) {
        // The parent scope is the builder's activation and serves as the scope for every lookup
        // below.
        Scriptable activation = thisFunction.getParentScope();
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(args.length < 1 ? ScriptRuntime.padArguments(args, 1)[0] : args[0], "source", encCx, activation), "value", OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(args.length < 1 ? ScriptRuntime.padArguments(args, 1)[0] : args[0], "source", encCx, activation), "value", encCx, activation), "replace", encCx, activation), ScriptRuntime.lastStoredScriptable(encCx), thisFunction.regExps[0], "", encCx, activation), encCx);
        // cmp_LE(BLUR_LENGTH, len) is 4 <= len, so a length of exactly 4 already blurs.
        if (ScriptRuntime.cmp_LE(BLUR_LENGTH, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(args.length < 1 ? ScriptRuntime.padArguments(args, 1)[0] : args[0], "value", encCx, activation), "length", encCx, activation))) {
            OptRuntime.callProp0(ScriptRuntime.getObjectProp(args.length < 1 ? ScriptRuntime.padArguments(args, 1)[0] : args[0], "source", encCx, activation), "blur", encCx, activation);
        }
        return Undefined.instance;
    }

    /**
     * Blur handler for phone fields (type 3). It strips every non-digit from e.source.value, so
     * "(555) 123-4567" becomes "5551234567". If pattern then finds no non-digit and the length is
     * 10, getPhoneFormat2's result replaces the value; "555-1234" becomes "5551234", which has 7
     * digits and stays unformatted.
     */
    private static Object onBlur(views_createInputRows thisFunction, Context encCx, Scriptable enclosingScope, Scriptable self, Object[] args) {
        Scriptable activation = thisFunction.getParentScope();
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(args.length < 1 ? ScriptRuntime.padArguments(args, 1)[0] : args[0], "source", encCx, activation), "value", OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(args.length < 1 ? ScriptRuntime.padArguments(args, 1)[0] : args[0], "source", encCx, activation), "value", encCx, activation), "replace", encCx, activation), ScriptRuntime.lastStoredScriptable(encCx), thisFunction.regExps[0], "", encCx, activation), encCx);
        // pattern is read by name from the builder's activation, so it is the non-global [^0-9];
        // its test is false for any all-digit string, the empty string included.
        if (!ScriptRuntime.toBoolean(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(encCx, activation, "pattern"), "test", encCx, activation), ScriptRuntime.lastStoredScriptable(encCx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(args.length < 1 ? ScriptRuntime.padArguments(args, 1)[0] : args[0], "source", encCx, activation), "value", encCx, activation), encCx, activation)) && ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(args.length < 1 ? ScriptRuntime.padArguments(args, 1)[0] : args[0], "source", encCx, activation), "value", encCx, activation), "length", encCx, activation), PHONE_LENGTH)) {
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(args.length < 1 ? ScriptRuntime.padArguments(args, 1)[0] : args[0], "source", encCx, activation), "value", OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(args.length < 1 ? ScriptRuntime.padArguments(args, 1)[0] : args[0], "source", encCx, activation), "value", encCx, activation)}, "getPhoneFormat2", encCx, activation), encCx);
        }
        return Undefined.instance;
    }

    /**
     * Return-key handler for phone fields on Android (type 4). It does the same as the blur
     * handler, using its own wrapped copy of the global non-digit pattern.
     */
    private static Object onReturn(views_createInputRows thisFunction, Context encCx, Scriptable enclosingScope, Scriptable self, Object[] args) {
        Scriptable activation = thisFunction.getParentScope();
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(args.length < 1 ? ScriptRuntime.padArguments(args, 1)[0] : args[0], "source", encCx, activation), "value", OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(args.length < 1 ? ScriptRuntime.padArguments(args, 1)[0] : args[0], "source", encCx, activation), "value", encCx, activation), "replace", encCx, activation), ScriptRuntime.lastStoredScriptable(encCx), thisFunction.regExps[0], "", encCx, activation), encCx);
        if (!ScriptRuntime.toBoolean(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(encCx, activation, "pattern"), "test", encCx, activation), ScriptRuntime.lastStoredScriptable(encCx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(args.length < 1 ? ScriptRuntime.padArguments(args, 1)[0] : args[0], "source", encCx, activation), "value", encCx, activation), encCx, activation)) && ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(args.length < 1 ? ScriptRuntime.padArguments(args, 1)[0] : args[0], "source", encCx, activation), "value", encCx, activation), "length", encCx, activation), PHONE_LENGTH)) {
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(args.length < 1 ? ScriptRuntime.padArguments(args, 1)[0] : args[0], "source", encCx, activation), "value", OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(args.length < 1 ? ScriptRuntime.padArguments(args, 1)[0] : args[0], "source", encCx, activation), "value", encCx, activation)}, "getPhoneFormat2", encCx, activation), encCx);
        }
        return Undefined.instance;
    }

    /**
     * Handler for STATE fields. The global digits pattern removes every digit; for example, "N3Y"
     * becomes "NY". The field is blurred once the stripped value reaches 2 characters.
     */
    private static Object onStateChange(views_createInputRows thisFunction, Context encCx, Scriptable enclosingScope, Scriptable self, Object[] args) {
        Scriptable activation = thisFunction.getParentScope();
        // replace uses regExps[0], which for type 5 is the global "[0-9]".
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(args.length < 1 ? ScriptRuntime.padArguments(args, 1)[0] : args[0], "source", encCx, activation), "value", OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(args.length < 1 ? ScriptRuntime.padArguments(args, 1)[0] : args[0], "source", encCx, activation), "value", encCx, activation), "replace", encCx, activation), ScriptRuntime.lastStoredScriptable(encCx), thisFunction.regExps[0], "", encCx, activation), encCx);
        // The length is re-read from e.source.value after stripping, so "N3" becomes "N" with
        // length 1 and the field keeps focus.
        if (ScriptRuntime.cmp_LE(BLUR_LENGTH_STATE, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(args.length < 1 ? ScriptRuntime.padArguments(args, 1)[0] : args[0], "source", encCx, activation), "value", encCx, activation), "length", encCx, activation))) {
            OptRuntime.callProp0(ScriptRuntime.getObjectProp(args.length < 1 ? ScriptRuntime.padArguments(args, 1)[0] : args[0], "source", encCx, activation), "blur", encCx, activation);
        }
        return Undefined.instance;
    }

    /**
     * Makes a function of the given type with enclosingScope as parent. Types 2–5 each have their
     * own branch; any other value, 0 and 1 included, goes to initRegExp1. Every branch sets up the
     * function with initScriptFunction and then wraps one shared pattern into regExps.
     */
    public views_createInputRows(Scriptable enclosingScope, Context encCx, int functionType) {
        this.functionId = functionType;
        switch (this.functionId) {
            case 2:
                initRegExp2(encCx, enclosingScope);
                return;
            case 3:
                initRegExp3(encCx, enclosingScope);
                return;
            case 4:
                initRegExp4(encCx, enclosingScope);
                return;
            case 5:
                initRegExp5(encCx, enclosingScope);
                return;
            default:
                initRegExp1(encCx, enclosingScope);
                return;
        }
    }

    /**
     * Type 0 script instance with no parent scope and no regExps; main builds one, and its call
     * goes to runScript.
     */
    public views_createInputRows() {
        this.functionId = 0;
    }

    /**
     * Setup for types 0, 1 and any other unlisted type. initRegExps must run before wrapping,
     * because the static pattern fields are null until it has run once.
     */
    private final void initRegExp1(Context encCx, Scriptable enclosingScope) {
        initScriptFunction(encCx, enclosingScope);
        Object[] objArr = new Object[1];
        RegExpProxy regExpProxy = ScriptRuntime.checkRegExpProxy(encCx);
        initRegExps(regExpProxy, encCx);
        // wrapRegExp builds a RegExp object in this scope around the shared pattern, so each
        // instance has its own RegExp object.
        objArr[0] = regExpProxy.wrapRegExp(encCx, enclosingScope, nonDigitsRegExp);
        this.regExps = objArr;
    }

    /**
     * Setup for type 2, wrapping the first-letter pattern used by numeric change handlers.
     */
    private final void initRegExp2(Context encCx, Scriptable enclosingScope) {
        initScriptFunction(encCx, enclosingScope);
        Object[] objArr = new Object[1];
        RegExpProxy regExpProxy = ScriptRuntime.checkRegExpProxy(encCx);
        initRegExps(regExpProxy, encCx);
        objArr[0] = regExpProxy.wrapRegExp(encCx, enclosingScope, lettersRegExp);
        this.regExps = objArr;
    }

    /**
     * Setup for type 3, wrapping the global non-digit pattern used by blur handlers.
     */
    private final void initRegExp3(Context encCx, Scriptable enclosingScope) {
        initScriptFunction(encCx, enclosingScope);
        Object[] objArr = new Object[1];
        RegExpProxy regExpProxy = ScriptRuntime.checkRegExpProxy(encCx);
        initRegExps(regExpProxy, encCx);
        objArr[0] = regExpProxy.wrapRegExp(encCx, enclosingScope, nonDigitsGlobalRegExp);
        this.regExps = objArr;
    }

    /**
     * Setup for type 4, wrapping the second global non-digit pattern used by return-key handlers.
     */
    private final void initRegExp4(Context encCx, Scriptable enclosingScope) {
        initScriptFunction(encCx, enclosingScope);
        Object[] objArr = new Object[1];
        RegExpProxy regExpProxy = ScriptRuntime.checkRegExpProxy(encCx);
        initRegExps(regExpProxy, encCx);
        objArr[0] = regExpProxy.wrapRegExp(encCx, enclosingScope, nonDigitsGlobalRegExp2);
        this.regExps = objArr;
    }

    /**
     * Setup for type 5, wrapping the global digit pattern used by state change handlers.
     */
    private final void initRegExp5(Context encCx, Scriptable enclosingScope) {
        initScriptFunction(encCx, enclosingScope);
        Object[] objArr = new Object[1];
        RegExpProxy regExpProxy = ScriptRuntime.checkRegExpProxy(encCx);
        initRegExps(regExpProxy, encCx);
        objArr[0] = regExpProxy.wrapRegExp(encCx, enclosingScope, digitsGlobalRegExp);
        this.regExps = objArr;
    }

    /**
     * Static and synchronized, so constructors running at once still compile the patterns only one
     * time. Once the flag is set, later calls return at once, even when they pass a different
     * proxy or context.
     */
    private static synchronized void initRegExps(RegExpProxy regExpProxy, Context encCx) {
        if (!regExpsInitialized) {
            // The empty flags string makes a non-global pattern; "g" makes replace act on every
            // match.
            nonDigitsRegExp = regExpProxy.compileRegExp(encCx, "[^0-9]", "");
            lettersRegExp = regExpProxy.compileRegExp(encCx, "[a-zA-Z]", "");
            nonDigitsGlobalRegExp = regExpProxy.compileRegExp(encCx, "[^0-9]", "g");
            nonDigitsGlobalRegExp2 = regExpProxy.compileRegExp(encCx, "[^0-9]", "g");
            digitsGlobalRegExp = regExpProxy.compileRegExp(encCx, "[0-9]", "g");
            // The flag is set only after all five fields are assigned, so a true flag means every
            // pattern is ready.
            regExpsInitialized = true;
        }
    }

    /**
     * Runs the script body through TiScriptRunner with a type 0 instance.
     */
    public static void main(String[] mainArgs) {
        TiScriptRunner.main(new views_createInputRows(), mainArgs);
    }

    /**
     * Every invocation passes through here. When no top-level call is active in encCx, doTopCall
     * sets one up and calls this method again, which then passes the check. Types 1–5 go to their
     * own bodies, and 0 or any other value goes to runScript.
     */
    @Override
    public final Object call(Context encCx, Scriptable enclosingScope, Scriptable thisObj, Object[] args) {
        if (!ScriptRuntime.hasTopCall(encCx)) {
            return ScriptRuntime.doTopCall(this, encCx, enclosingScope, thisObj, args);
        }
        switch (this.functionId) {
            case 1:
                return createInputRows(this, encCx, enclosingScope, thisObj, args);
            case 2:
                return onNumericChange(this, encCx, enclosingScope, thisObj, args);
            case 3:
                return onBlur(this, encCx, enclosingScope, thisObj, args);
            case 4:
                return onReturn(this, encCx, enclosingScope, thisObj, args);
            case 5:
                return onStateChange(this, encCx, enclosingScope, thisObj, args);
            default:
                return runScript(this, encCx, enclosingScope, thisObj, args);
        }
    }

    /**
     * Running as a script uses enclosingScope as both scope and this, with null args; for a type 0
     * instance this ends in runScript.
     */
    @Override
    public final Object exec(Context encCx, Scriptable enclosingScope) {
        return call(encCx, enclosingScope, enclosingScope, null);
    }

    /**
     * Only the builder has a name, "createinputRows", which is the name initFunction binds in the
     * script's scope; handlers and the script return "".
     */
    @Override
    public String getFunctionName() {
        switch (this.functionId) {
            case 1:
                return "createinputRows";
            case 2:
                return "";
            case 3:
                return "";
            case 4:
                return "";
            case 5:
                return "";
            default:
                return "";
        }
    }

    /**
     * 0 is Rhino's default language version.
     */
    @Override
    public int getLanguageVersion() {
        return 0;
    }

    /**
     * The builder has 13 names, its 2 parameters and 11 locals, matching indices 0 through 12 of
     * getParamOrVarName. Each handler has one, e, and the script has one, the builder's name.
     */
    @Override
    public int getParamAndVarCount() {
        switch (this.functionId) {
            case 1:
                return 13;
            case 2:
                return 1;
            case 3:
                return 1;
            case 4:
                return 1;
            case 5:
                return 1;
            default:
                return 1;
        }
    }

    /**
     * The builder takes data and rowHeight, each handler takes the event e, and the script takes
     * no parameters.
     */
    @Override
    public int getParamCount() {
        switch (this.functionId) {
            case 1:
                return 2;
            case 2:
                return 1;
            case 3:
                return 1;
            case 4:
                return 1;
            case 5:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * No parameter or variable is constant in any body; both switches return false for every
     * index.
     */
    @Override
    public boolean getParamOrVarConst(int varIndex) {
        boolean result = false;
        switch (this.functionId) {
            case 1:
                switch (varIndex) {
                    default:
                        return result;
                }
            default:
                return result;
        }
    }

    /**
     * For the builder, index 0 and any index outside 1–12 fall to the default and return "data".
     * Handlers name their single parameter e, and the script's one declared name is the builder's.
     */
    @Override
    public String getParamOrVarName(int varIndex) {
        switch (this.functionId) {
            case 1:
                switch (varIndex) {
                    case 1:
                        return "rowHeight";
                    case 2:
                        return "rows";
                    case 3:
                        return "row_label_value";
                    case 4:
                        return "row_textbox_hint";
                    case 5:
                        return "row_textbox_value";
                    case 6:
                        return "row_textbox_keyboard";
                    case 7:
                        return "i";
                    case 8:
                        return "row";
                    case 9:
                        return "row_label";
                    case 10:
                        return "autocapitalization";
                    case 11:
                        return "row_textBox";
                    case 12:
                        return "pattern";
                    default:
                        return "data";
                }
            case 2:
                return "e";
            case 3:
                return "e";
            case 4:
                return "e";
            case 5:
                return "e";
            default:
                return "createinputRows";
        }
    }
}
