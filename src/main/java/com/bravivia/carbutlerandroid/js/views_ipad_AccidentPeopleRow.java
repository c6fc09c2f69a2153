/*
 * Builds a table row that collects a person's name, state, license number, email and phone, with a
 * photo, an optional dropdown button and a delete button, and attaches input cleanup to its
 * fields, all through the Rhino runtime and the Titanium UI API. One class stands for five script
 * functions, and functionId picks which one runs. The top-level body (0) declares createPeopleRow
 * (1) in its scope and includes the datetime controller. createPeopleRow builds the row on its
 * this object and registers handlers 2 to 4, which run later on field events. The handlers get
 * createPeopleRow's activation as their parent scope, so they read its "pattern" binding there,
 * while four regular expressions are built once per class and wrapped per instance.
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

// Compiled script: id 0 is the top-level script, 1 is createPeopleRow, 2-4 are its event handlers.
public class views_ipad_AccidentPeopleRow extends NativeFunction
    implements Script
{
    /**
     * "[^0-9]" without the g flag. createPeopleRow wraps it as its "pattern", whose test returns
     * true when a value holds at least one non-digit. It is shared by every instance and written
     * only inside initRegExps.
     */
    private static Object nonDigitRegExp;
    /**
     * "[0-9]" with the g flag. The state-field handler (id 2) wraps it so that replace removes
     * every digit, not just the first one.
     */
    private static Object digitGlobalRegExp;
    /**
     * "[^0-9]" with the g flag, for the phone blur handler (id 3). Replacing matches with "" keeps
     * only the digits, e.g. "12 345 678 90" becomes "1234567890".
     */
    private static Object nonDigitGlobalRegExp;
    /**
     * Same source and flags as the previous expression, wrapped by the license blur handler (id
     * 4).
     */
    private static Object nonDigitGlobalRegExp2;
    /**
     * Guards initRegExps so the four expressions are built at most once per class. It is read and
     * written only under that method's class lock.
     */
    private static boolean regExpsReady;
    /**
     * Height given to each created row. This and the following boxed numbers are passed unchanged
     * into Titanium property objects, so the JavaScript side sees plain numbers.
     */
    private static Integer ROW_HEIGHT = new Integer(200);
    private static Integer LABEL_TOP = new Integer(26);
    private static Integer LABEL_FONT_SIZE = new Integer(24);
    private static Integer DDL_TOP = new Integer(18);
    private static Integer DDL_HEIGHT = new Integer(28);
    private static Integer DDL_WIDTH = new Integer(197);
    private static Integer BUTTON_FONT_SIZE = new Integer(16);
    private static Integer CONTENT_TOP = new Integer(50);
    private static Integer CONTENT_HEIGHT = new Integer(105);
    private static Integer CAMERA_WIDTH = new Integer(137);
    private static Integer CORNER_RADIUS = new Integer(7);
    /**
     * The only fractional layout value. wrapDouble boxes 52.5 for the separator's top inside the
     * text box view.
     */
    private static Double SEPARATOR_TOP = OptRuntime.wrapDouble(52.5D);
    /**
     * Width of the separator, and of the text box view in landscape, so both span 645 there. In
     * portrait the box is 500 wide while the separator keeps 645.
     */
    private static Integer FULL_WIDTH = new Integer(645);
    private static Integer FIELD_HEIGHT = new Integer(40);
    private static Integer FIELD_TOP = new Integer(65);
    private static Integer FIELD_FONT_SIZE = new Integer(30);
    private static Integer FIELD_WIDTH_SMALL = new Integer(75);
    private static Integer SECOND_FIELD_TOP = new Integer(113);
    /**
     * Index 2 into options.tbHintText, and the lower bound in stripDigitsAndBlur's length check.
     */
    private static Integer TWO = new Integer(2);
    private static Integer CROSS_TOP = new Integer(83);
    private static Integer CROSS_HEIGHT = new Integer(39);
    private static Integer CROSS_WIDTH = new Integer(38);
    /**
     * Portrait positions start here; the ones from LANDSCAPE_LABEL_LEFT down are picked instead
     * when Ti.App.ORIENTATION_PORTRAIT is falsy. Several constants serve other roles as well:
     * RIGHT_COLUMN_LEFT is the state field's right inset in portrait, and NARROW_RIGHT and
     * WIDE_RIGHT also serve as widths.
     */
    private static Integer PORTRAIT_LABEL_LEFT = new Integer(185);
    private static Integer PORTRAIT_DDL_RIGHT = new Integer(97);
    private static Integer PORTRAIT_CAMERA_LEFT = new Integer(20);
    private static Integer PORTRAIT_TEXTBOX_WIDTH = new Integer(500);
    private static Integer PORTRAIT_TEXTBOX_LEFT = new Integer(172);
    private static Integer PORTRAIT_NAME_LEFT = new Integer(181);
    private static Integer PORTRAIT_NAME_WIDTH = new Integer(270);
    private static Integer RIGHT_COLUMN_LEFT = new Integer(235);
    private static Integer NARROW_RIGHT = new Integer(140);
    private static Integer WIDE_RIGHT = new Integer(170);
    private static Integer LICENSE_RIGHT = new Integer(100);
    private static Integer EMAIL_LEFT = new Integer(184);
    private static Integer CROSS_RIGHT = new Integer(35);
    private static Integer LANDSCAPE_LABEL_LEFT = new Integer(240);
    private static Integer LANDSCAPE_DDL_RIGHT = new Integer(157);
    private static Integer LANDSCAPE_CAMERA_LEFT = new Integer(71);
    private static Integer LANDSCAPE_TEXTBOX_LEFT = new Integer(223);
    private static Integer LANDSCAPE_NAME_WIDTH = new Integer(400);
    private static Integer LANDSCAPE_STATE_RIGHT = new Integer(310);
    private static Integer LANDSCAPE_WIDE_WIDTH = new Integer(215);
    private static Integer LANDSCAPE_NARROW_WIDTH = new Integer(135);
    /**
     * Character count that triggers getPhoneFormat2. It is used for phone values and, when
     * tbHintText is set, for license values.
     */
    private static Integer PHONE_LENGTH = new Integer(10);
    /**
     * For createPeopleRow (id 1) this is the top-level script instance. Each handler copies its
     * creator's outer, so every instance made in one script run points at the same top-level
     * object.
     */
    private views_ipad_AccidentPeopleRow outer;
    /**
     * One wrapped RegExp object per instance, built in the init method that matches functionId.
     * The function bodies read only index 0.
     */
    private Object[] regExps;
    /**
     * Selects which body call runs and what the metadata getters report: 0 is the top-level
     * script, 1 is createPeopleRow, and 2 to 4 are the handlers.
     */
    private int functionId;

    /**
     * Body of createPeopleRow(options, ddl, homeController). It builds every widget and stores
     * each as a property of thisObj, so callers can reach informationRow, name, state, licenseNo,
     * email, phoneNo, profileDdl and crossButton after the call. It then lays them out for the
     * current orientation, attaches handlers and returns the row. options must be an object, since
     * its properties are read without a check; ddlTitle, tbHintText and data are optional.
     */
    private static Object createPeopleRow(views_ipad_AccidentPeopleRow self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // The activation holds the three parameters plus me, image and pattern. All name lookups
        // below go through it, and the handlers created later keep it as their parent scope.
        Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        // Paired with exitActivationFunction in the finally block, so the context's activation
        // state is restored even when a Titanium call throws.
        ScriptRuntime.enterActivationFunction(cx, activation);
        try
        {
            Object[] noArgs = ScriptRuntime.emptyArgs;
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "me"), thisObj, cx, activation, "me");
            // The row carries otherVehicleId 0 until options.data supplies another value. Its name
            // and id come from options.title and options.id, and both are read back for the image
            // lookup below.
            Object informationRow = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createTableViewRow", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "height", "otherVehicleId", "name", "id" }, new Object[] { ROW_HEIGHT, OptRuntime.zeroObj, ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "options"), "title", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "options"), "id", cx, activation) }, new int[] { 0, 0, 0, 0 }, cx, activation), cx, activation);
            // Stored on thisObj, like every widget below, and later steps reach it by property
            // lookup on thisObj rather than through the local.
            ScriptRuntime.setObjectProp((Object) thisObj, "informationRow", informationRow, cx);
            // The font family is the string concatenation of Ti.App.fontFamily_iPad and Ti.App.Bd;
            // every text field below uses the same pair. The label text repeats options.title.
            Object informationLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createLabel", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "top", "height", "text", "font", "color" }, new Object[] { LABEL_TOP, "auto", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "options"), "title", cx, activation), ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontFamily", "fontWeight" }, new Object[] { LABEL_FONT_SIZE, ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "fontFamily_iPad", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "Bd", cx, activation), cx), "bold" }, new int[] { 0, 0, 0 }, cx, activation), "#656464" }, new int[] { 0, 0, 0, 0, 0 }, cx, activation), cx, activation);
            ScriptRuntime.setObjectProp((Object) thisObj, "informationLabel", informationLabel, cx);
            // The label is the row's first child. Children are added in creation order, and the
            // dropdown and state field may be skipped.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "informationRow", cx), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisObj, "informationLabel", cx), cx, activation);
            // ddl is tested for truthiness. Every later access to profileDdl repeats this test,
            // because the property is set only here.
            if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "ddl")))
            {
                // The dropdown is a plain button with a background image. Its id starts at 0 and
                // is replaced by options.data.otherVehicleId when data is given.
                Object profileDdl = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createButton", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "backgroundImage", "id", "name", "title", "top", "height", "width", "color", "textAlign", "font" }, new Object[] { ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "IMAGE_DIRECTORY", cx, activation), "/dropdown_unsel.png"), OptRuntime.zeroObj, "ddl", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "options"), "ddlTitle", cx, activation), DDL_TOP, DDL_HEIGHT, DDL_WIDTH, "#000", "left", ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontWeight" }, new Object[] { BUTTON_FONT_SIZE, "normal" }, new int[] { 0, 0 }, cx, activation) }, new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, cx, activation), cx, activation);
                ScriptRuntime.setObjectProp((Object) thisObj, "profileDdl", profileDdl, cx);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "informationRow", cx), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisObj, "profileDdl", cx), cx, activation);
            }
            // The image key is row id, "_", row name and ".png". For example, id 7 with title
            // "Witness" asks homeController.getAccidentImage for "7_Witness.png"; a numeric id
            // still joins as text because the second operand is a string.
            Object accidentImage = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "homeController"), "getAccidentImage", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "informationRow", cx), "id", cx, activation), "_"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "informationRow", cx), "name", cx, activation), cx), ".png"), cx, activation);
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "image"), accidentImage, cx, activation, "image");
            // Any falsy result (null, undefined, empty string) falls back to icon_cam.png under
            // Ti.App.IMAGE_DIRECTORY, so a missing photo shows the camera icon.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "image"), ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "image")) ? ScriptRuntime.name(cx, activation, "image") : ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "IMAGE_DIRECTORY", cx, activation), "/icon_cam.png"), cx, activation, "image");
            // The photo box and the text box view share top 50 and height 105, so they sit side by
            // side. Their left offsets are set in the orientation branch.
            Object cameraView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createImageView", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "name", "top", "image", "height", "width", "backgroundColor", "borderRadius" }, new Object[] { "camera", CONTENT_TOP, ScriptRuntime.name(cx, activation, "image"), CONTENT_HEIGHT, CAMERA_WIDTH, "transparent", CORNER_RADIUS }, new int[] { 0, 0, 0, 0, 0, 0, 0 }, cx, activation), cx, activation);
            ScriptRuntime.setObjectProp((Object) thisObj, "informationCameraView", cameraView, cx);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "informationRow", cx), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisObj, "informationCameraView", cx), cx, activation);
            Object textBoxView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createView", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "top", "height", "backgroundColor", "borderRadius", "borderColor" }, new Object[] { CONTENT_TOP, CONTENT_HEIGHT, "#fff", CORNER_RADIUS, "#bababa" }, new int[] { 0, 0, 0, 0, 0 }, cx, activation), cx, activation);
            ScriptRuntime.setObjectProp((Object) thisObj, "informationTextBoxView", textBoxView, cx);
            // A line one unit high at top 52.5 inside the text box view. Since the box is 105
            // high, that is its vertical middle: 105 / 2 = 52.5.
            Object separatorView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createView", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "top", "height", "width", "backgroundColor" }, new Object[] { SEPARATOR_TOP, OptRuntime.oneObj, FULL_WIDTH, "#ddd" }, new int[] { 0, 0, 0, 0 }, cx, activation), cx, activation);
            ScriptRuntime.setObjectProp((Object) thisObj, "informationSeperatorView", separatorView, cx);
            // The separator goes into the text box view, not the row, so its top is measured from
            // the box. The box is then added to the row before any text field.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "informationTextBoxView", cx), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisObj, "informationSeperatorView", cx), cx, activation);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "informationRow", cx), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisObj, "informationTextBoxView", cx), cx, activation);
            // The name field sits on the first line (top 65), with no border, capitalized words
            // and a larger font (30) than the other fields (24).
            Object nameField = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createTextField", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "color", "id", "name", "height", "top", "hintText", "font", "borderStyle", "autocapitalization" }, new Object[] { "#000", "textBox", "name", FIELD_HEIGHT, FIELD_TOP, "name", ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontFamily", "fontWeight" }, new Object[] { FIELD_FONT_SIZE, ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "fontFamily_iPad", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "Bd", cx, activation), cx), "bold" }, new int[] { 0, 0, 0 }, cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "INPUT_BORDERSTYLE_NONE", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "TEXT_AUTOCAPITALIZATION_WORDS", cx, activation) }, new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0 }, cx, activation), cx, activation);
            ScriptRuntime.setObjectProp((Object) thisObj, "name", nameField, cx);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "informationRow", cx), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisObj, "name", cx), cx, activation);
            // The state field is created in every case but added to the row only when
            // options.tbHintText is falsy. Otherwise it lives on thisObj without being shown, and
            // data.state is still written into it.
            Object stateField = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createTextField", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "color", "id", "name", "height", "top", "width", "hintText", "clearOnEdit", "font", "borderStyle", "autocapitalization" }, new Object[] { "#000", "textBox", "state", FIELD_HEIGHT, FIELD_TOP, FIELD_WIDTH_SMALL, "state", Boolean.TRUE, ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontFamily", "fontWeight" }, new Object[] { LABEL_FONT_SIZE, ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "fontFamily_iPad", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "Bd", cx, activation), cx), "bold" }, new int[] { 0, 0, 0 }, cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "INPUT_BORDERSTYLE_NONE", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "TEXT_AUTOCAPITALIZATION_ALL", cx, activation) }, new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, cx, activation), cx, activation);
            ScriptRuntime.setObjectProp((Object) thisObj, "state", stateField, cx);
            if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, activation, "options"), "tbHintText", cx)))
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "informationRow", cx), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisObj, "state", cx), cx, activation);
            // The license field shares the first line with name and state. It is always added to
            // the row, because in tbHintText mode it is reused for the first hinted value.
            Object licenseField = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createTextField", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "color", "id", "name", "height", "top", "hintText", "font", "borderStyle", "keyboardType" }, new Object[] { "#000", "textBox", "licenseNo", FIELD_HEIGHT, FIELD_TOP, "license number", ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontFamily", "fontWeight" }, new Object[] { LABEL_FONT_SIZE, ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "fontFamily_iPad", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "Bd", cx, activation), cx), "bold" }, new int[] { 0, 0, 0 }, cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "INPUT_BORDERSTYLE_NONE", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "KEYBOARD_NUMBERS_PUNCTUATION", cx, activation) }, new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0 }, cx, activation), cx, activation);
            ScriptRuntime.setObjectProp((Object) thisObj, "licenseNo", licenseField, cx);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "informationRow", cx), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisObj, "licenseNo", cx), cx, activation);
            // Loose equality against three titles. For these, the state and license fields are
            // disabled and hidden, leaving name, email and phone in view.
            if ((ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "options"), "title", cx, activation), "Witness")) || (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "options"), "title", cx, activation), "Pedestrian")) || (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "options"), "title", cx, activation), "Passenger")))
            {
                // Both enabled=false and hide apply. The fields still receive options.data values
                // further down.
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "state", cx), "enabled", Boolean.FALSE, cx);
                OptRuntime.callProp0(ScriptRuntime.getObjectProp(thisObj, "state", cx), "hide", cx, activation);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "licenseNo", cx), "enabled", Boolean.FALSE, cx);
                OptRuntime.callProp0(ScriptRuntime.getObjectProp(thisObj, "licenseNo", cx), "hide", cx, activation);
            }
            // Email and phone share the second line (top 113). Email gets the email keyboard and
            // no auto-capitalization.
            Object emailField = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createTextField", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "color", "id", "name", "height", "top", "hintText", "font", "borderStyle", "keyboardType", "autocapitalization" }, new Object[] { "#000", "textBox", "email", FIELD_HEIGHT, SECOND_FIELD_TOP, "email", ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontFamily", "fontWeight" }, new Object[] { LABEL_FONT_SIZE, ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "fontFamily_iPad", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "Bd", cx, activation), cx), "bold" }, new int[] { 0, 0, 0 }, cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "INPUT_BORDERSTYLE_NONE", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "KEYBOARD_EMAIL", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "TEXT_AUTOCAPITALIZATION_NONE", cx, activation) }, new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, cx, activation), cx, activation);
            ScriptRuntime.setObjectProp((Object) thisObj, "email", emailField, cx);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "informationRow", cx), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisObj, "email", cx), cx, activation);
            Object phoneField = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createTextField", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "color", "id", "name", "height", "top", "hintText", "font", "borderStyle", "keyboardType" }, new Object[] { "#000", "textBox", "phoneNo", FIELD_HEIGHT, SECOND_FIELD_TOP, "phone number", ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontFamily", "fontWeight" }, new Object[] { LABEL_FONT_SIZE, ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "fontFamily_iPad", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "Bd", cx, activation), cx), "bold" }, new int[] { 0, 0, 0 }, cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "INPUT_BORDERSTYLE_NONE", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "KEYBOARD_NUMBERS_PUNCTUATION", cx, activation) }, new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0 }, cx, activation), cx, activation);
            ScriptRuntime.setObjectProp((Object) thisObj, "phoneNo", phoneField, cx);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "informationRow", cx), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisObj, "phoneNo", cx), cx, activation);
            // With tbHintText, the three lower fields are repurposed. licenseNo shows
            // tbHintText[0] and is renamed "phoneNo"; email shows [1], is renamed "badgeNo" and
            // gets a numeric keyboard; phoneNo shows [2] and is renamed "precinct". Only the
            // widgets' name attributes change, and the thisObj keys stay as they are. An array
            // shorter than three leaves the missing hints undefined.
            if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, activation, "options"), "tbHintText", cx)))
            {
                // Copies phoneNo's right and width as they stand now, before the orientation
                // branch. That branch sets licenseNo's right and width again in both orientations.
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "licenseNo", cx), "right", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "phoneNo", cx), "right", cx, activation), cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "licenseNo", cx), "width", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "phoneNo", cx), "width", cx, activation), cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "licenseNo", cx), "name", "phoneNo", cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "licenseNo", cx), "hintText", ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "options"), "tbHintText", cx, activation), OptRuntime.zeroObj, cx, activation), cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "email", cx), "hintText", ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "options"), "tbHintText", cx, activation), OptRuntime.oneObj, cx, activation), cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "email", cx), "name", "badgeNo", cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "email", cx), "keyboardType", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "KEYBOARD_NUMBERS_PUNCTUATION", cx, activation), cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "phoneNo", cx), "hintText", ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "options"), "tbHintText", cx, activation), TWO, cx, activation), cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "phoneNo", cx), "name", "precinct", cx);
            }
            // options.data fills values by thisObj key, so data.phoneNo goes to the phoneNo widget
            // even when its name is "precinct". Any missing key writes undefined into that field's
            // value.
            if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, activation, "options"), "data", cx)))
            {
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "name", cx), "value", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "options"), "data", cx, activation), "name", cx, activation), cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "state", cx), "value", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "options"), "data", cx, activation), "state", cx, activation), cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "licenseNo", cx), "value", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "options"), "data", cx, activation), "licenseNo", cx, activation), cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "email", cx), "value", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "options"), "data", cx, activation), "email", cx, activation), cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "phoneNo", cx), "value", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "options"), "data", cx, activation), "phoneNo", cx, activation), cx);
                // Same guard as at creation. Without it, profileDdl would be undefined here and
                // setting id on it would throw.
                if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "ddl")))
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "profileDdl", cx), "id", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "options"), "data", cx, activation), "otherVehicleId", cx, activation), cx);
                // The row's otherVehicleId replaces the 0 set at creation.
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "informationRow", cx), "otherVehicleId", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "options"), "data", cx, activation), "otherVehicleId", cx, activation), cx);
            }
            // The delete button is named "delete". Its middle, 83 + 39 / 2 = 102.5, lines up with
            // the separator at 50 + 52.5 in row terms.
            Object crossButton = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createButton", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "backgroundImage", "name", "top", "height", "width" }, new Object[] { ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "IMAGE_DIRECTORY", cx, activation), "/btn_cross.png"), "delete", CROSS_TOP, CROSS_HEIGHT, CROSS_WIDTH }, new int[] { 0, 0, 0, 0, 0 }, cx, activation), cx, activation);
            ScriptRuntime.setObjectProp((Object) thisObj, "crossButton", crossButton, cx);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "informationRow", cx), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisObj, "crossButton", cx), cx, activation);
            // A falsy Ti.App.ORIENTATION_PORTRAIT, including undefined, selects the landscape
            // layout. The layout is chosen once, at creation, and nothing here redoes it.
            if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "ORIENTATION_PORTRAIT", cx)))
            {
                // In landscape the text box spans 223 to 868 (223 + 645). Name and email both
                // start at 235 with width 400, and the right-anchored fields use right insets.
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "informationLabel", cx), "left", LANDSCAPE_LABEL_LEFT, cx);
                if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "ddl")))
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "profileDdl", cx), "right", LANDSCAPE_DDL_RIGHT, cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "informationCameraView", cx), "left", LANDSCAPE_CAMERA_LEFT, cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "informationTextBoxView", cx), "width", FULL_WIDTH, cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "informationTextBoxView", cx), "left", LANDSCAPE_TEXTBOX_LEFT, cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "name", cx), "width", LANDSCAPE_NAME_WIDTH, cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "name", cx), "left", RIGHT_COLUMN_LEFT, cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "state", cx), "right", LANDSCAPE_STATE_RIGHT, cx);
                // The license width is 135 beside the visible state field, or 215 when the state
                // field is not in the row. In landscape, phone gets width 215 at right 170 in both
                // cases.
                if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, activation, "options"), "tbHintText", cx)))
                {
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "licenseNo", cx), "right", WIDE_RIGHT, cx);
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "licenseNo", cx), "width", LANDSCAPE_NARROW_WIDTH, cx);
                }
                else
                {
                    // Both branches share right 170; only the width differs.
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "licenseNo", cx), "right", WIDE_RIGHT, cx);
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "licenseNo", cx), "width", LANDSCAPE_WIDE_WIDTH, cx);
                }
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "email", cx), "width", LANDSCAPE_NAME_WIDTH, cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "email", cx), "left", RIGHT_COLUMN_LEFT, cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "phoneNo", cx), "right", WIDE_RIGHT, cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "phoneNo", cx), "width", LANDSCAPE_WIDE_WIDTH, cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "crossButton", cx), "right", FIELD_WIDTH_SMALL, cx);
            }
            else
            {
                // In portrait the text box spans 172 to 672 (172 + 500). Name starts at 181 and
                // email at 184, both 270 wide.
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "informationLabel", cx), "left", PORTRAIT_LABEL_LEFT, cx);
                if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "ddl")))
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "profileDdl", cx), "right", PORTRAIT_DDL_RIGHT, cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "informationCameraView", cx), "left", PORTRAIT_CAMERA_LEFT, cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "informationTextBoxView", cx), "width", PORTRAIT_TEXTBOX_WIDTH, cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "informationTextBoxView", cx), "left", PORTRAIT_TEXTBOX_LEFT, cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "name", cx), "left", PORTRAIT_NAME_LEFT, cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "name", cx), "width", PORTRAIT_NAME_WIDTH, cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "state", cx), "right", RIGHT_COLUMN_LEFT, cx);
                // The portrait license field gets right 100 and width 140 beside the state field.
                // Otherwise it gets right 140 and width 170, matching phoneNo's right 140 and
                // width 170 set below.
                if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, activation, "options"), "tbHintText", cx)))
                {
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "licenseNo", cx), "right", LICENSE_RIGHT, cx);
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "licenseNo", cx), "width", NARROW_RIGHT, cx);
                }
                else
                {
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "licenseNo", cx), "right", NARROW_RIGHT, cx);
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "licenseNo", cx), "width", WIDE_RIGHT, cx);
                }
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "email", cx), "left", EMAIL_LEFT, cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "email", cx), "width", PORTRAIT_NAME_WIDTH, cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "phoneNo", cx), "right", NARROW_RIGHT, cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "phoneNo", cx), "width", WIDE_RIGHT, cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "crossButton", cx), "right", CROSS_RIGHT, cx);
            }
            // The non-global "[^0-9]" instance. Without the g flag, test starts at index 0 on
            // every call, so one object serves the initial check here and every later blur.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "pattern"), self.regExps[0], cx, activation, "pattern");
            // Handlers are created with the activation as their scope, so their lookups of
            // "pattern" and getPhoneFormat2 resolve through it. Each handler also wraps its own
            // global expression for replace.
            if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, activation, "options"), "tbHintText", cx)))
            {
                // In ordinary mode, change events on the state field strip digits (id 2), and blur
                // events on the phone field strip non-digits and format the result (id 3).
                Callable addStateListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "state", cx), "addEventListener", cx, activation);
                Scriptable stateTarget = ScriptRuntime.lastStoredScriptable(cx);
                // Each row gets fresh handler instances bound to this activation, so the handlers
                // of different rows read different "pattern" bindings.
                views_ipad_AccidentPeopleRow stateChangeHandler = new views_ipad_AccidentPeopleRow(activation, cx, 2);
                stateChangeHandler.outer = self.outer;
                OptRuntime.call2(addStateListener, stateTarget, "change", stateChangeHandler, cx, activation);
                Callable addPhoneListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "phoneNo", cx), "addEventListener", cx, activation);
                Scriptable phoneTarget = ScriptRuntime.lastStoredScriptable(cx);
                views_ipad_AccidentPeopleRow phoneBlurHandler = new views_ipad_AccidentPeopleRow(activation, cx, 3);
                phoneBlurHandler.outer = self.outer;
                OptRuntime.call2(addPhoneListener, phoneTarget, "blur", phoneBlurHandler, cx, activation);
                // Formats a prefilled phone value. When the value has no non-digit and exactly 10
                // characters, getPhoneFormat2, looked up by name, replaces it. "1234567890"
                // qualifies, while "123-456-7890" or a 9-digit value stays as it is.
                if ((!ScriptRuntime.toBoolean(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "pattern"), "test", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "phoneNo", cx), "value", cx, activation), cx, activation))) && (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "phoneNo", cx), "value", cx, activation), "length", cx, activation), PHONE_LENGTH)))
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "phoneNo", cx), "value", OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "phoneNo", cx), "value", cx, activation) }, "getPhoneFormat2", cx, activation), cx);
            }
            else
            {
                // In tbHintText mode, only the license field, which holds the first hinted value,
                // gets a blur handler (id 4). The state and phone fields get no handler here.
                Callable addLicenseListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "licenseNo", cx), "addEventListener", cx, activation);
                Scriptable licenseTarget = ScriptRuntime.lastStoredScriptable(cx);
                views_ipad_AccidentPeopleRow licenseBlurHandler = new views_ipad_AccidentPeopleRow(activation, cx, 4);
                licenseBlurHandler.outer = self.outer;
                OptRuntime.call2(addLicenseListener, licenseTarget, "blur", licenseBlurHandler, cx, activation);
                // Same 10-digit rule as the phone branch, applied to the prefilled license value.
                if ((!ScriptRuntime.toBoolean(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "pattern"), "test", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "licenseNo", cx), "value", cx, activation), cx, activation))) && (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "licenseNo", cx), "value", cx, activation), "length", cx, activation), PHONE_LENGTH)))
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "licenseNo", cx), "value", OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "licenseNo", cx), "value", cx, activation) }, "getPhoneFormat2", cx, activation), cx);
            }
            // Returns the row itself; the individual widgets stay reachable through thisObj.
            Object result = ScriptRuntime.getObjectProp(thisObj, "informationRow", cx);
            return result;
        }
        finally
        {
            // Runs on a normal return and on a thrown error alike.
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Handler 2, for the state field's change event. It removes every digit from the source
     * field's value with the global "[0-9]" expression, then calls blur on the field once the
     * length reaches 2, ending input. For example, "N3Y" becomes "NY" (length 2) and blurs, while
     * "N" keeps focus.
     */
    private static Object stripDigitsAndBlur(views_ipad_AccidentPeopleRow self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Names resolve in the parent scope, which is createPeopleRow's activation, not in the
        // scope the event caller passes.
        Scriptable parentScope = self.getParentScope();
        // Pads a missing event argument to undefined so index 0 can be read. Reading source from
        // undefined then throws a TypeError from the runtime.
        Object[] paddedArgs = args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args;
        Object event = paddedArgs[0];
        // replace with the g-flag expression removes all matches; a value with no digits comes
        // back unchanged.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(event, "source", cx, parentScope), "value", OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "source", cx, parentScope), "value", cx, parentScope), "replace", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), self.regExps[0], "", cx, parentScope), cx);
        // The length is read from the stripped field value set just above.
        Object valueLength = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "source", cx, parentScope), "value", cx, parentScope), "length", cx, parentScope);
        // cmp_LE(TWO, length) means 2 <= length. An undefined length compares as false, so the
        // field is not blurred.
        if (ScriptRuntime.cmp_LE(TWO, valueLength))
            OptRuntime.callProp0(ScriptRuntime.getObjectProp(event, "source", cx, parentScope), "blur", cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Handler 3, for the phone field's blur event. It keeps only the digits of the value, then, if
     * the result has no non-digit per "pattern" and is exactly 10 long, replaces it with
     * getPhoneFormat2 of it. "12 345 678 90" becomes "1234567890" and is formatted, while 11
     * digits stay unformatted.
     */
    private static Object formatPhoneOnBlur(views_ipad_AccidentPeopleRow self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = self.getParentScope();
        Object[] paddedArgs = args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args;
        Object event = paddedArgs[0];
        // Strips with this handler's own global expression (regExps[0]). The "pattern" read below
        // is a different, non-global object.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(event, "source", cx, parentScope), "value", OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "source", cx, parentScope), "value", cx, parentScope), "replace", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), self.regExps[0], "", cx, parentScope), cx);
        // "pattern" is found through the parent scope. After the strip above the value holds only
        // digits, so the length test decides.
        if ((!ScriptRuntime.toBoolean(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "pattern"), "test", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "source", cx, parentScope), "value", cx, parentScope), cx, parentScope))) && (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "source", cx, parentScope), "value", cx, parentScope), "length", cx, parentScope), PHONE_LENGTH)))
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(event, "source", cx, parentScope), "value", OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "source", cx, parentScope), "value", cx, parentScope) }, "getPhoneFormat2", cx, parentScope), cx);
        return Undefined.instance;
    }

    /**
     * Handler 4, the license field's blur listener in tbHintText mode. It follows the same steps
     * as handler 3 with its own global "[^0-9]" instance, so a 10-digit hinted value gets the
     * phone format.
     */
    private static Object formatLicenseOnBlur(views_ipad_AccidentPeopleRow self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = self.getParentScope();
        Object[] paddedArgs = args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args;
        Object event = paddedArgs[0];
        // Keeps only the digits, so letters typed into a hinted field are dropped when it loses
        // focus.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(event, "source", cx, parentScope), "value", OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "source", cx, parentScope), "value", cx, parentScope), "replace", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), self.regExps[0], "", cx, parentScope), cx);
        // Loose equality against 10, so a length of 10 matches whatever the field held before
        // stripping.
        if ((!ScriptRuntime.toBoolean(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "pattern"), "test", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "source", cx, parentScope), "value", cx, parentScope), cx, parentScope))) && (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "source", cx, parentScope), "value", cx, parentScope), "length", cx, parentScope), PHONE_LENGTH)))
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(event, "source", cx, parentScope), "value", OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "source", cx, parentScope), "value", cx, parentScope) }, "getPhoneFormat2", cx, parentScope), cx);
        return Undefined.instance;
    }

    /**
     * Top-level body (id 0). It makes createPeopleRow (id 1) with the script scope as its parent
     * and records this instance as its outer. It then includes the datetime controller from
     * Ti.App.SOURCE_PATH and returns what Ti.include returns.
     */
    private static Object runScript(views_ipad_AccidentPeopleRow self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        ScriptRuntime.initScript(self, thisObj, cx, scope, false);
        views_ipad_AccidentPeopleRow createPeopleRowFunction = new views_ipad_AccidentPeopleRow(scope, cx, 1);
        createPeopleRowFunction.outer = self;
        // Type 1 marks a function statement, so the runtime binds the function in scope under its
        // name, and code sharing the scope can call createPeopleRow.
        OptRuntime.initFunction(createPeopleRowFunction, 1, scope, cx);
        Object undefinedValue = Undefined.instance;
        // The path is Ti.App.SOURCE_PATH followed by "/controllers/datetime.js". This result
        // becomes the script's completion value.
        Object includeResult = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "SOURCE_PATH", cx, scope), "/controllers/datetime.js"), cx, scope);
        return includeResult;
    }

    /**
     * Creates the top-level script instance (id 0) with no scope and no expressions; a scope is
     * supplied later through exec or call.
     */
    public views_ipad_AccidentPeopleRow()
    {
        this.functionId = 0;
    }

    /**
     * Creates a function instance and runs the matching init, with scope as the parent scope. Ids
     * 2, 3 and 4 get their handler expressions, and any other id, 1 included, gets the
     * createPeopleRow setup.
     */
    public views_ipad_AccidentPeopleRow(Scriptable scope, Context cx, int id)
    {
        this.functionId = id;
        switch (id)
        {
        default:
            initCreatePeopleRow(cx, scope);
            return;
        case 2:
            initStripDigitsAndBlur(cx, scope);
            return;
        case 3:
            initFormatPhoneOnBlur(cx, scope);
            return;
        // Case 4 leaves the switch and reaches the call after it. Only 4 does, since every other
        // branch returns first.
        case 4:
        }
        initFormatLicenseOnBlur(cx, scope);
    }

    /**
     * Sets up the function object in scope and wraps the shared non-global "[^0-9]" as its single
     * expression, which createPeopleRow publishes as "pattern".
     */
    private final void initCreatePeopleRow(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
        Object[] wrapped = new Object[1];
        RegExpProxy proxy = ScriptRuntime.checkRegExpProxy(cx);
        // Builds the class-wide expressions on first use; the wrap below needs them ready.
        initRegExps(proxy, cx);
        // wrapRegExp creates a RegExp object in this scope around the shared pattern. Each
        // instance therefore has its own object while sharing the built form.
        wrapped[0] = proxy.wrapRegExp(cx, scope, nonDigitRegExp);
        this.regExps = wrapped;
    }

    /**
     * Same steps with the global "[0-9]" expression, for handler 2.
     */
    private final void initStripDigitsAndBlur(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
        Object[] wrapped = new Object[1];
        RegExpProxy proxy = ScriptRuntime.checkRegExpProxy(cx);
        initRegExps(proxy, cx);
        wrapped[0] = proxy.wrapRegExp(cx, scope, digitGlobalRegExp);
        this.regExps = wrapped;
    }

    /**
     * Same steps with the global "[^0-9]" expression, for handler 3.
     */
    private final void initFormatPhoneOnBlur(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
        Object[] wrapped = new Object[1];
        RegExpProxy proxy = ScriptRuntime.checkRegExpProxy(cx);
        initRegExps(proxy, cx);
        wrapped[0] = proxy.wrapRegExp(cx, scope, nonDigitGlobalRegExp);
        this.regExps = wrapped;
    }

    /**
     * Same steps with the second global "[^0-9]" expression, for handler 4.
     */
    private final void initFormatLicenseOnBlur(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
        Object[] wrapped = new Object[1];
        RegExpProxy proxy = ScriptRuntime.checkRegExpProxy(cx);
        initRegExps(proxy, cx);
        wrapped[0] = proxy.wrapRegExp(cx, scope, nonDigitGlobalRegExp2);
        this.regExps = wrapped;
    }

    /**
     * Runs under the class lock, so two threads creating functions at once cannot build the
     * expressions twice or see the flag set before all four fields are.
     */
    private static synchronized void initRegExps(RegExpProxy proxy, Context cx)
    {
        // Later calls skip building and reuse the stored objects.
        if (!regExpsReady)
        {
            nonDigitRegExp = proxy.compileRegExp(cx, "[^0-9]", "");
            digitGlobalRegExp = proxy.compileRegExp(cx, "[0-9]", "g");
            nonDigitGlobalRegExp = proxy.compileRegExp(cx, "[^0-9]", "g");
            nonDigitGlobalRegExp2 = proxy.compileRegExp(cx, "[^0-9]", "g");
            // The flag is set last, only after every field has been assigned.
            regExpsReady = true;
        }
    }

    /**
     * Entry point that hands a new top-level instance and the command-line arguments to
     * TiScriptRunner.main.
     */
    public static void main(String[] args)
    {
        TiScriptRunner.main(new views_ipad_AccidentPeopleRow(), args);
    }

    /**
     * Dispatches on functionId.
     */
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Outside a top call, doTopCall sets one up and calls back into this method, which then
        // takes the switch.
        if (!ScriptRuntime.hasTopCall(cx))
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        // Ids other than 1 to 4, 0 included, run the top-level body. Id 4 falls out of the switch
        // to the last line.
        switch (this.functionId)
        {
        default:
            return runScript(this, cx, scope, thisObj, args);
        case 1:
            return createPeopleRow(this, cx, scope, thisObj, args);
        case 2:
            return stripDigitsAndBlur(this, cx, scope, thisObj, args);
        case 3:
            return formatPhoneOnBlur(this, cx, scope, thisObj, args);
        case 4:
        }
        return formatLicenseOnBlur(this, cx, scope, thisObj, args);
    }

    /**
     * Runs the top-level body with scope as both scope and this.
     */
    public final Object exec(Context cx, Scriptable scope)
    {
        // args is null, which the top-level body never reads.
        return call(cx, scope, scope, null);
    }

    /**
     * Only id 1 has a name; the top-level script and the three handlers report "".
     */
    public String getFunctionName()
    {
        switch (this.functionId)
        {
        default:
            return "";
        case 1:
            return "createPeopleRow";
        case 2:
            return "";
        case 3:
            return "";
        case 4:
        }
        return "";
    }

    /**
     * 0 is Rhino's default language version.
     */
    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * Slots per function: createPeopleRow has 6 (options, ddl, homeController, me, image,
     * pattern), each handler has 1 (its event), and the top-level script has 1 (createPeopleRow
     * itself).
     */
    public int getParamAndVarCount()
    {
        switch (this.functionId)
        {
        default:
            return 1;
        case 1:
            return 6;
        case 2:
            return 1;
        case 3:
            return 1;
        case 4:
        }
        return 1;
    }

    /**
     * Declared parameters: 3 for createPeopleRow, 1 for each handler and none for the top-level
     * script.
     */
    public int getParamCount()
    {
        switch (this.functionId)
        {
        default:
            return 0;
        case 1:
            return 3;
        case 2:
            return 1;
        case 3:
            return 1;
        case 4:
        }
        return 1;
    }

    /**
     * No slot of any function is declared const.
     */
    public boolean getParamOrVarConst(int index)
    {
        switch (this.functionId)
        {
        default:
            return false;
        case 1:
        }
        return false;
    }

    /**
     * Names slots by index, in the order getParamAndVarCount counts them. Each handler's single
     * slot is "e".
     */
    public String getParamOrVarName(int index)
    {
        switch (this.functionId)
        {
        // The top-level script's single slot is the declared function createPeopleRow.
        default:
            return "createPeopleRow";
        // Index 0, and any index not listed, gives "options". Index 5 falls out of the inner
        // switch to "pattern".
        case 1:
            switch (index)
            {
            default:
                return "options";
            case 1:
                return "ddl";
            case 2:
                return "homeController";
            case 3:
                return "me";
            case 4:
                return "image";
            case 5:
            }
            return "pattern";
        case 2:
            return "e";
        case 3:
            return "e";
        case 4:
        }
        return "e";
    }

}
