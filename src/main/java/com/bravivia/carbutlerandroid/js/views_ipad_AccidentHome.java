/*
 * Builds and drives an iPad accident-report screen in a Titanium app as a Rhino function object
 * whose several JavaScript functions all share this class and differ only by functionId. Running
 * the script (id 0) defines the AccidentHomeView constructor (id 1) in scope and includes
 * ParentWindow.js. Constructing a view builds the window, map web view, floating panel, ad banner
 * and history popover, then attaches handlers with ids 2 to 7. Each handler's parent scope is the
 * constructor's activation, where it finds the view as "me" and the controller as "myController".
 * The call method routes every invocation by functionId, and the getParam methods describe each
 * id's names.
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
 * Each instance stands for one function: functionId 0 is the top-level script, 1 the view
 * constructor, 2 and 4 click handlers, 3 the popover hide handler, 5 the load method, 6 the window
 * focus handler and 7 the orientation handler. Every name table and the call dispatch switch on
 * this id, so it must be set before any of them is used.
 */
public class views_ipad_AccidentHome extends NativeFunction
    implements Script
{

    /**
     * Boxed numbers passed straight into Titanium property literals, where they arrive as
     * JavaScript numbers; BUTTON_SIZE is both the width and height of the history nav button.
     */
    private static Integer BUTTON_SIZE = new Integer(30);
    /**
     * The panel's children stack inside this height: title at 27, date box from 63 to 115 (63 +
     * 52), location box from 123 to 201 (123 + 78) and create button from 209 to 258 (209 + 49),
     * leaving 30 units below the button within 288.
     */
    private static Integer PARENT_VIEW_HEIGHT = new Integer(288);
    private static Integer PARENT_VIEW_WIDTH = new Integer(363);
    /**
     * Title position and size: top 27 with a 20-point font, above the date box that starts at 63.
     */
    private static Integer TITLE_TOP = new Integer(27);
    private static Integer TITLE_FONT_SIZE = new Integer(20);
    private static Integer DATE_TIME_TOP = new Integer(63);
    private static Integer DATE_TIME_HEIGHT = new Integer(52);
    /**
     * The 310-wide date box sits inside the 363-wide panel; its label starts 17 down and 21 in
     * from the box's left edge.
     */
    private static Integer DATE_TIME_WIDTH = new Integer(310);
    private static Integer BORDER_RADIUS = new Integer(7);
    private static Integer DATE_TIME_LABEL_TOP = new Integer(17);
    private static Integer LABEL_LEFT = new Integer(21);
    private static Integer SMALL_FONT_SIZE = new Integer(18);
    private static Integer LOCATION_TOP = new Integer(123);
    private static Integer LOCATION_HEIGHT = new Integer(78);
    private static Integer LOCATION_WIDTH = new Integer(311);
    /**
     * The location label starts at LABEL_LEFT 21 and is 278 wide, so it ends at 299 inside the
     * 311-wide location box, leaving 12 to the right edge.
     */
    private static Integer LOCATION_LABEL_WIDTH = new Integer(278);
    private static Integer CREATE_TOP = new Integer(209);
    private static Integer CREATE_HEIGHT = new Integer(49);
    private static Integer CREATE_WIDTH = new Integer(302);
    /**
     * Ad view widths for portrait and landscape, matching the web view sizes "768px" and "1024px"
     * used for the same orientations.
     */
    private static Integer PORTRAIT_AD_WIDTH = new Integer(768);
    private static Integer LANDSCAPE_AD_WIDTH = new Integer(1024);
    /**
     * Size of the history popover that shows the saved report list.
     */
    private static Integer POPOVER_WIDTH = new Integer(300);
    private static Integer POPOVER_HEIGHT = new Integer(200);
    /**
     * THREE, TWO and FOUR are compared against the orientation event's value in
     * onOrientationChange; THREE also serves as the popover's borderWidth.
     */
    private static Integer THREE = new Integer(3);
    /**
     * Left offsets for the floating panel: 6 in portrait and 219 in landscape, applied by onLoad
     * and onOrientationChange.
     */
    private static Integer PARENT_LEFT_PORTRAIT = new Integer(6);
    private static Integer PARENT_LEFT_LANDSCAPE = new Integer(219);
    private static Integer TWO = new Integer(2);
    private static Integer FOUR = new Integer(4);

    /**
     * Leaves functionId 0, the top-level script; main uses this form. No parent scope is attached,
     * so the scope comes from whoever calls exec or call.
     */
    public views_ipad_AccidentHome()
    {
        functionId = 0;
    }

    /**
     * Creates one of the nested functions with scope attached as its parent scope. Every init
     * method calls initScriptFunction the same way, so the id matters only through functionId; ids
     * other than 2 to 7, such as 1, take the default branch. Callers set parentFunction themselves
     * after construction.
     */
    public views_ipad_AccidentHome(Scriptable scope, Context context, int id)
    {
        functionId = id;
        switch(id)
        {
        case 2:
            initHistoryClick(context, scope);
            break;
        case 3:
            initHistoryPopHide(context, scope);
            break;
        case 4:
            initCreateClick(context, scope);
            break;
        case 5:
            initLoad(context, scope);
            break;
        case 6:
            initFocus(context, scope);
            break;
        case 7:
            initOrientationChange(context, scope);
            break;
        default:
            initAccidentHomeView(context, scope);
            break;
        }
    }

    /**
     * Body of AccidentHomeView(myController), run with thisObj as the view object being built. It
     * creates a Rhino activation holding myController and the locals me, width and height, stores
     * every widget as a property of thisObj, registers the handlers and returns undefined. The
     * controller must offer getHistoryView, and ParentWindow must already exist in scope.
     */
    private static Object createAccidentHomeView(views_ipad_AccidentHome function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // The activation binds the arguments to the names from getParamOrVarName for id 1: index 0
        // is myController, and me, width and height follow as locals.
        Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
        // Paired with exitActivationFunction in the finally block, so an exception from any
        // Titanium call still leaves the context's activation stack balanced.
        ScriptRuntime.enterActivationFunction(context, activation);
        try
        {
            // One shared empty array serves as the window's empty property literal and as the
            // initial contents of views.
            Object emptyArgs[] = ScriptRuntime.emptyArgs;
            // Stores the view itself in the activation variable me. Handlers built below keep this
            // activation as their parent scope and reach the view through me, because their own
            // thisObj is whatever fires the event.
            ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "me"), thisObj, context, activation, "me");
            // Each call evaluates getPropFunctionAndThis first and lastStoredScriptable second, an
            // order Java's left-to-right argument evaluation guarantees. The captured this
            // therefore belongs to the function just looked up, before the argument expressions
            // run lookups of their own.
            ScriptRuntime.setObjectProp((Object) thisObj, "tiWindow",
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                    activation, "Ti"), "UI", context, activation), "createWindow", context, activation),
                    ScriptRuntime.lastStoredScriptable(context),
                    ScriptRuntime.newObjectLiteral(emptyArgs, emptyArgs, new int[0], context, activation), context,
                    activation), context);
            // Tracks whether the history popover is showing. onHistoryClick flips it, and the
            // popover's hide handler clears it.
            ScriptRuntime.setObjectProp((Object) thisObj, "visible", Boolean.FALSE, context);
            ScriptRuntime.setObjectProp((Object) thisObj, "title", "Accident Report", context);
            ScriptRuntime.setObjectProp((Object) thisObj, "views",
                    OptRuntime.newArrayLiteral(emptyArgs, null, 0, context, activation), context);
            // Calls the ParentWindow constructor with the view and the controller. ParentWindow
            // comes from ParentWindow.js, which runScript includes; the resulting helper's load is
            // called from onLoad and onFocus.
            ScriptRuntime.setObjectProp((Object) thisObj, "myParent",
                    ScriptRuntime.newObject(ScriptRuntime.name(context, activation, "ParentWindow"), context,
                    activation, new Object[]{thisObj, ScriptRuntime.name(context, activation, "myController")}),
                    context);
            // History button, 30 by 30, with the same image for normal and selected states. It
            // becomes the window's right nav button and toggles the popover on click. In each
            // literal the all-zero int array marks every key as a plain value.
            ScriptRuntime.setObjectProp((Object) thisObj, "history",
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                    activation, "Titanium"), "UI", context, activation), "createButton", context, activation),
                    ScriptRuntime.lastStoredScriptable(context),
                    ScriptRuntime.newObjectLiteral(new Object[]{"backgroundImage", "backgroundSelectedImage", "height",
                    "width"},
                    new Object[]{ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                    activation, "Ti"), "App", context, activation), "IMAGE_DIRECTORY", context, activation),
                    "/btn_list.png"),
                    ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                    activation, "Ti"), "App", context, activation), "IMAGE_DIRECTORY", context, activation),
                    "/btn_list.png"), BUTTON_SIZE, BUTTON_SIZE}, new int[]{0, 0, 0, 0}, context, activation), context,
                    activation), context);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "tiWindow",
                    context), "setRightNavButton", context, activation), ScriptRuntime.lastStoredScriptable(context),
                    ScriptRuntime.getObjectProp(thisObj, "history", context), context, activation);
            // The map size defaults to portrait, 768px wide by 1024px high; the next block swaps
            // the two when the app flags report iPad and landscape.
            ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "width"), "768px", context, activation, "width");
            ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "height"), "1024px", context, activation, "height");
            // Both flags are read without warnings, so a missing flag counts as false and the
            // portrait size stays. For example, PLATFORM_IPAD true with ORIENTATION_LANDSCAPE
            // undefined keeps 768px by 1024px.
            if(ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                    activation, "Ti"), "App", context, activation), "PLATFORM_IPAD", context))
                    && ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                    activation, "Ti"), "App", context, activation), "ORIENTATION_LANDSCAPE", context)))
            {
                ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "width"), "1024px", context, activation, "width");
                ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "height"), "768px", context, activation, "height");
            }
            // Map web view at top 0, sized from the width and height variables chosen above. Its
            // html is filled in by onLoad from myController.getMap() and resized by
            // onOrientationChange.
            ScriptRuntime.setObjectProp((Object) thisObj, "accidentWebView",
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                    activation, "Titanium"), "UI", context, activation), "createWebView", context, activation),
                    ScriptRuntime.lastStoredScriptable(context),
                    ScriptRuntime.newObjectLiteral(new Object[]{"height", "width", "top"},
                    new Object[]{ScriptRuntime.name(context, activation, "height"),
                    ScriptRuntime.name(context, activation, "width"), OptRuntime.zeroObj}, new int[]{0, 0, 0}, context,
                    activation), context, activation), context);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "tiWindow",
                    context), "add", context, activation), ScriptRuntime.lastStoredScriptable(context),
                    ScriptRuntime.getObjectProp(thisObj, "accidentWebView", context), context, activation);
            // Floating panel, 363 by 288, at top 0, with a background image and no left set here;
            // onLoad and onOrientationChange later set its left to 6 or 219.
            ScriptRuntime.setObjectProp((Object) thisObj, "parentView",
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                    activation, "Titanium"), "UI", context, activation), "createView", context, activation),
                    ScriptRuntime.lastStoredScriptable(context),
                    ScriptRuntime.newObjectLiteral(new Object[]{"top", "height", "width", "backgroundColor",
                    "backgroundImage"},
                    new Object[]{OptRuntime.zeroObj, PARENT_VIEW_HEIGHT, PARENT_VIEW_WIDTH, "transparent",
                    ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                    activation, "Ti"), "App", context, activation), "IMAGE_DIRECTORY", context, activation),
                    "/background_floating_view.png")}, new int[]{0, 0, 0, 0, 0}, context, activation), context,
                    activation), context);
            // White title label sized auto. Its font family is built by joining the Ti.App values
            // fontFamily_iPad and Bd with ScriptRuntime.add, which concatenates when either side
            // is a string.
            ScriptRuntime.setObjectProp((Object) thisObj, "titleLabel",
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                    activation, "Titanium"), "UI", context, activation), "createLabel", context, activation),
                    ScriptRuntime.lastStoredScriptable(context),
                    ScriptRuntime.newObjectLiteral(new Object[]{"width", "height", "top", "color", "font", "textAlign",
                    "text"},
                    new Object[]{"auto", "auto", TITLE_TOP, "#ffffff",
                    ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontFamily", "fontWeight"},
                    new Object[]{TITLE_FONT_SIZE,
                    ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                    activation, "Ti"), "App", context, activation), "fontFamily_iPad", context, activation),
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation,
                    "Ti"), "App", context, activation), "Bd", context, activation), context),
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation,
                    "Ti"), "App", context, activation), "fontWeight", context, activation)}, new int[]{0, 0, 0},
                    context, activation), "left", "Your Current Location"}, new int[]{0, 0, 0, 0, 0, 0, 0}, context,
                    activation), context, activation), context);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "parentView",
                    context), "add", context, activation), ScriptRuntime.lastStoredScriptable(context),
                    ScriptRuntime.getObjectProp(thisObj, "titleLabel", context), context, activation);
            // White date box, rounded by 7. Its label has no text until onLoad sets it.
            ScriptRuntime.setObjectProp((Object) thisObj, "dateTimeView",
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                    activation, "Titanium"), "UI", context, activation), "createView", context, activation),
                    ScriptRuntime.lastStoredScriptable(context),
                    ScriptRuntime.newObjectLiteral(new Object[]{"top", "height", "width", "backgroundColor",
                    "borderRadius", "borderColor"},
                    new Object[]{DATE_TIME_TOP, DATE_TIME_HEIGHT, DATE_TIME_WIDTH, "#fff", BORDER_RADIUS, "bababa"},
                    new int[]{0, 0, 0, 0, 0, 0}, context, activation), context, activation), context);
            // Black date label 17 down and 21 in, using the same joined font family as the title
            // at size 18.
            ScriptRuntime.setObjectProp((Object) thisObj, "dateTimeLabel",
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                    activation, "Titanium"), "UI", context, activation), "createLabel", context, activation),
                    ScriptRuntime.lastStoredScriptable(context),
                    ScriptRuntime.newObjectLiteral(new Object[]{"width", "height", "color", "top", "left", "font",
                    "textAlign"},
                    new Object[]{"auto", "auto", "#000", DATE_TIME_LABEL_TOP, LABEL_LEFT,
                    ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontFamily", "fontWeight"},
                    new Object[]{SMALL_FONT_SIZE,
                    ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                    activation, "Ti"), "App", context, activation), "fontFamily_iPad", context, activation),
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation,
                    "Ti"), "App", context, activation), "Bd", context, activation), context),
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation,
                    "Ti"), "App", context, activation), "fontWeight", context, activation)}, new int[]{0, 0, 0},
                    context, activation), "left"}, new int[]{0, 0, 0, 0, 0, 0, 0}, context, activation), context,
                    activation), context);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj,
                    "dateTimeView", context), "add", context, activation), ScriptRuntime.lastStoredScriptable(context),
                    ScriptRuntime.getObjectProp(thisObj, "dateTimeLabel", context), context, activation);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "parentView",
                    context), "add", context, activation), ScriptRuntime.lastStoredScriptable(context),
                    ScriptRuntime.getObjectProp(thisObj, "dateTimeView", context), context, activation);
            // Location box, taller than the date box at 78. Its label gets its text from
            // myController.getCurrentLocation() in onLoad.
            ScriptRuntime.setObjectProp((Object) thisObj, "locationView",
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                    activation, "Titanium"), "UI", context, activation), "createView", context, activation),
                    ScriptRuntime.lastStoredScriptable(context),
                    ScriptRuntime.newObjectLiteral(new Object[]{"top", "height", "width", "backgroundColor",
                    "borderRadius", "borderColor"},
                    new Object[]{LOCATION_TOP, LOCATION_HEIGHT, LOCATION_WIDTH, "#fff", BORDER_RADIUS, "bababa"},
                    new int[]{0, 0, 0, 0, 0, 0}, context, activation), context, activation), context);
            // Location label with a fixed width of 278 and auto height, so a long location wraps
            // inside the box instead of widening it.
            ScriptRuntime.setObjectProp((Object) thisObj, "locationLabel",
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                    activation, "Titanium"), "UI", context, activation), "createLabel", context, activation),
                    ScriptRuntime.lastStoredScriptable(context),
                    ScriptRuntime.newObjectLiteral(new Object[]{"width", "height", "left", "color", "font", "textAlign"},
                    new Object[]{LOCATION_LABEL_WIDTH, "auto", LABEL_LEFT, "#000",
                    ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontFamily", "fontWeight"},
                    new Object[]{SMALL_FONT_SIZE,
                    ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                    activation, "Ti"), "App", context, activation), "fontFamily_iPad", context, activation),
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation,
                    "Ti"), "App", context, activation), "Bd", context, activation), context),
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation,
                    "Ti"), "App", context, activation), "fontWeight", context, activation)}, new int[]{0, 0, 0},
                    context, activation), "left"}, new int[]{0, 0, 0, 0, 0, 0}, context, activation), context,
                    activation), context);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj,
                    "locationView", context), "add", context, activation), ScriptRuntime.lastStoredScriptable(context),
                    ScriptRuntime.getObjectProp(thisObj, "locationLabel", context), context, activation);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "parentView",
                    context), "add", context, activation), ScriptRuntime.lastStoredScriptable(context),
                    ScriptRuntime.getObjectProp(thisObj, "locationView", context), context, activation);
            // Create button at top 209 with a title in size-18 text over the same image for both
            // states. Its click handler starts a new report through the controller.
            ScriptRuntime.setObjectProp((Object) thisObj, "create",
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                    activation, "Titanium"), "UI", context, activation), "createButton", context, activation),
                    ScriptRuntime.lastStoredScriptable(context),
                    ScriptRuntime.newObjectLiteral(new Object[]{"backgroundImage", "backgroundSelectedImage", "title",
                    "font", "top", "height", "width"},
                    new Object[]{ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                    activation, "Ti"), "App", context, activation), "IMAGE_DIRECTORY", context, activation),
                    "/btn_create_report_ipad.png"),
                    ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                    activation, "Ti"), "App", context, activation), "IMAGE_DIRECTORY", context, activation),
                    "/btn_create_report_ipad.png"), "Create New Accident Report",
                    ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight"},
                    new Object[]{SMALL_FONT_SIZE,
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation,
                    "Ti"), "App", context, activation), "fontWeight", context, activation)}, new int[]{0, 0}, context,
                    activation), CREATE_TOP, CREATE_HEIGHT, CREATE_WIDTH}, new int[]{0, 0, 0, 0, 0, 0, 0}, context,
                    activation), context, activation), context);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "parentView",
                    context), "add", context, activation), ScriptRuntime.lastStoredScriptable(context),
                    ScriptRuntime.getObjectProp(thisObj, "create", context), context, activation);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "tiWindow",
                    context), "add", context, activation), ScriptRuntime.lastStoredScriptable(context),
                    ScriptRuntime.getObjectProp(thisObj, "parentView", context), context, activation);
            // Image view anchored by its right and bottom edges with dp sizes. Because the
            // literal's entries are set in order, the second "right" entry (10dp) replaces the
            // first (12dp).
            ScriptRuntime.setObjectProp((Object) thisObj, "googleImageView",
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                    activation, "Ti"), "UI", context, activation), "createImageView", context, activation),
                    ScriptRuntime.lastStoredScriptable(context),
                    ScriptRuntime.newObjectLiteral(new Object[]{"image", "right", "width", "height", "backgroundColor",
                    "preventDefaultImage", "right", "bottom"},
                    new Object[]{ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                    activation, "Ti"), "App", context, activation), "IMAGE_DIRECTORY", context, activation),
                    "/powered_by_google.png"), "12dp", "104dp", "16dp", "transparent", Boolean.TRUE, "10dp", "100dp"},
                    new int[]{0, 0, 0, 0, 0, 0, 0, 0}, context, activation), context, activation), context);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "tiWindow",
                    context), "add", context, activation), ScriptRuntime.lastStoredScriptable(context),
                    ScriptRuntime.getObjectProp(thisObj, "googleImageView", context), context, activation);
            // Ad view pinned to the bottom and 90dp high; its width and banner image come from the
            // orientation flags below.
            ScriptRuntime.setObjectProp((Object) thisObj, "defaultAdView",
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                    activation, "Ti"), "UI", context, activation), "createView", context, activation),
                    ScriptRuntime.lastStoredScriptable(context),
                    ScriptRuntime.newObjectLiteral(new Object[]{"bottom", "height"}, new Object[]{"0dp", "90dp"},
                    new int[]{0, 0}, context, activation), context, activation), context);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "tiWindow",
                    context), "add", context, activation), ScriptRuntime.lastStoredScriptable(context),
                    ScriptRuntime.getObjectProp(thisObj, "defaultAdView", context), context, activation);
            // The portrait flag is checked first: truthy gives the 768-wide portrait banner, and
            // otherwise the landscape banner is used only when the landscape flag is truthy. With
            // both flags falsy or absent, the ad view gets no width and no image until an
            // orientation event sets them.
            if(!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                    activation, "Ti"), "App", context, activation), "ORIENTATION_PORTRAIT", context)))
            {
                if(ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                        activation, "Ti"), "App", context, activation), "ORIENTATION_LANDSCAPE", context)))
                {
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "defaultAdView", context),
                            "width", LANDSCAPE_AD_WIDTH, context);
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "defaultAdView", context),
                            "backgroundImage",
                            ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                            activation, "Ti"), "App", context, activation), "IMAGE_DIRECTORY", context, activation),
                            "/carbutler_banner.png"), context);
                }
            } else
            {
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "defaultAdView", context), "width",
                        PORTRAIT_AD_WIDTH, context);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "defaultAdView", context),
                        "backgroundImage",
                        ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                        activation, "Ti"), "App", context, activation), "IMAGE_DIRECTORY", context, activation),
                        "/carbutler_banner_portrait.png"), context);
            }
            // Popover, 300 by 200 with a border of 3 and its arrow pointing up. onHistoryClick
            // shows it anchored on the history button.
            ScriptRuntime.setObjectProp((Object) thisObj, "historyPop",
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                    activation, "Ti"), "UI", context, activation), "iPad", context, activation), "createPopover",
                    context, activation), ScriptRuntime.lastStoredScriptable(context),
                    ScriptRuntime.newObjectLiteral(new Object[]{"width", "height", "borderWidth", "backgroundColor",
                    "title", "arrowDirection"},
                    new Object[]{POPOVER_WIDTH, POPOVER_HEIGHT, THREE, "#fff", "Saved Accident Reports",
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                    activation, "Ti"), "UI", context, activation), "iPad", context, activation),
                    "POPOVER_ARROW_DIRECTION_TOP", context, activation)}, new int[]{0, 0, 0, 0, 0, 0}, context,
                    activation), context, activation), context);
            // The history view comes from the controller. The popover displays its tiWindow, and
            // onHistoryClick calls its load before each show.
            ScriptRuntime.setObjectProp((Object) thisObj, "historyView",
                    OptRuntime.callProp0(ScriptRuntime.name(context, activation, "myController"), "getHistoryView",
                    context, activation), context);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "historyPop",
                    context), "add", context, activation), ScriptRuntime.lastStoredScriptable(context),
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "historyView", context),
                    "tiWindow", context, activation), context, activation);
            // Each handler is a new instance of this class with the activation as parent scope and
            // its own id, so call routes the event to the matching method. parentFunction is
            // copied from the constructor function.
            Callable historyAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj,
                    "history", context), "addEventListener", context, activation);
            Scriptable historyThis = ScriptRuntime.lastStoredScriptable(context);
            views_ipad_AccidentHome historyClickHandler = new views_ipad_AccidentHome(activation, context, 2);
            historyClickHandler.parentFunction = function.parentFunction;
            // Registers the history button's click; id 2 selects onHistoryClick.
            OptRuntime.call2(historyAddListener, historyThis, "click", historyClickHandler, context, activation);
            Callable historyPopAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj,
                    "historyPop", context), "addEventListener", context, activation);
            Scriptable historyPopThis = ScriptRuntime.lastStoredScriptable(context);
            views_ipad_AccidentHome historyPopHideHandler = new views_ipad_AccidentHome(activation, context, 3);
            historyPopHideHandler.parentFunction = function.parentFunction;
            // The popover's hide event runs onHistoryPopHide, which resets visible whenever the
            // popover closes without a button click, so the toggle stays correct.
            OptRuntime.call2(historyPopAddListener, historyPopThis, "hide", historyPopHideHandler, context, activation);
            Callable createAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj,
                    "create", context), "addEventListener", context, activation);
            Scriptable createThis = ScriptRuntime.lastStoredScriptable(context);
            views_ipad_AccidentHome createClickHandler = new views_ipad_AccidentHome(activation, context, 4);
            createClickHandler.parentFunction = function.parentFunction;
            // Registers the create button's click; id 4 selects onCreateClick.
            OptRuntime.call2(createAddListener, createThis, "click", createClickHandler, context, activation);
            // Gives the Titanium window a back reference to this view under the name me.
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "tiWindow", context), "me",
                    thisObj, context);
            // load is installed as a method, not a listener. onLoad reads its widgets from
            // thisObj, so it must be invoked as view.load() on this object.
            views_ipad_AccidentHome loadFunction = new views_ipad_AccidentHome(activation, context, 5);
            loadFunction.parentFunction = function.parentFunction;
            ScriptRuntime.setObjectProp((Object) thisObj, "load", loadFunction, context);
            Callable windowAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj,
                    "tiWindow", context), "addEventListener", context, activation);
            Scriptable windowThis = ScriptRuntime.lastStoredScriptable(context);
            views_ipad_AccidentHome focusHandler = new views_ipad_AccidentHome(activation, context, 6);
            focusHandler.parentFunction = function.parentFunction;
            // Every focus of the window runs onFocus, which calls myParent.load() again.
            OptRuntime.call2(windowAddListener, windowThis, "focus", focusHandler, context, activation);
            // Orientation changes are observed through Ti.Gesture only when PLATFORM_IPAD is
            // truthy. Otherwise the layout stays as set at construction and by load.
            if(ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                    activation, "Ti"), "App", context, activation), "PLATFORM_IPAD", context)))
            {
                Callable gestureAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                        activation, "Ti"), "Gesture", context, activation), "addEventListener", context, activation);
                Scriptable gestureThis = ScriptRuntime.lastStoredScriptable(context);
                views_ipad_AccidentHome orientationChangeHandler = new views_ipad_AccidentHome(activation, context, 7);
                orientationChangeHandler.parentFunction = function.parentFunction;
                OptRuntime.call2(gestureAddListener, gestureThis, "orientationchange", orientationChangeHandler, context, activation);
            }
            // Returning undefined from a constructor leaves the newly built object, already filled
            // in, as the result of new.
            return Undefined.instance;
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    /**
     * Toggles the history popover. With visible falsy, it reloads the history view, shows the
     * popover from the history button with animation and sets visible true; otherwise it hides the
     * popover and sets visible false. Every lookup goes through the parent scope, the
     * constructor's activation, so me is the view that registered this handler.
     */
    private static Object onHistoryClick(views_ipad_AccidentHome function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = function.getParentScope();
        if(!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, parentScope, "me"),
                "visible", context)))
        {
            OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "me"),
                    "historyView", context, parentScope), "load", context, parentScope);
            // The show options anchor the popover on the history button and animate it; the
            // history view was reloaded just before, so the list is current when it appears.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                    parentScope, "me"), "historyPop", context, parentScope), "show", context, parentScope),
                    ScriptRuntime.lastStoredScriptable(context),
                    ScriptRuntime.newObjectLiteral(new Object[]{"view", "animated"},
                    new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "me"), "history",
                    context, parentScope), Boolean.TRUE}, new int[]{0, 0}, context, parentScope), context, parentScope);
            // Set only after show returns, so an exception from show leaves visible false and the
            // next click tries to show again.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(context, parentScope, "me"), "visible", Boolean.TRUE,
                    context);
        } else
        {
            OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "me"),
                    "historyPop", context, parentScope), "hide", context, parentScope);
            ScriptRuntime.setObjectProp(ScriptRuntime.name(context, parentScope, "me"), "visible", Boolean.FALSE,
                    context);
        }
        return Undefined.instance;
    }

    /**
     * Runs on the popover's hide event and only clears visible, so the next history click takes
     * the show branch.
     */
    private static Object onHistoryPopHide(views_ipad_AccidentHome function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, function.getParentScope(), "me"), "visible", Boolean.FALSE,
                context);
        return Undefined.instance;
    }

    /**
     * Starts a report by calling myController.startAccident(dateTime, location, false). dateTime
     * comes from Ti.App.RS.getDateTime with the timeFormat property (default "12"), an empty
     * string and true; location comes from myController.getCurrentLocation(). The array elements
     * are evaluated in order, so the date lookup runs before the location lookup.
     */
    private static Object onCreateClick(views_ipad_AccidentHome function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = function.getParentScope();
        OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "myController"),
                "startAccident", context, parentScope), ScriptRuntime.lastStoredScriptable(context),
                new Object[]{OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                parentScope, "Ti"), "App", context, parentScope), "RS", context, parentScope), "getDateTime", context,
                parentScope), ScriptRuntime.lastStoredScriptable(context),
                new Object[]{OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                parentScope, "Titanium"), "App", context, parentScope), "Properties", context, parentScope),
                "getString", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "timeFormat", "12",
                context, parentScope), "", Boolean.TRUE}, context, parentScope),
                OptRuntime.callProp0(ScriptRuntime.name(context, parentScope, "myController"), "getCurrentLocation",
                context, parentScope), Boolean.FALSE}, context, parentScope);
        return Undefined.instance;
    }

    /**
     * Refreshes the screen as a method of the view. It first calls myParent.load(), then fills the
     * date label using the same getDateTime arguments as onCreateClick, the location label from
     * getCurrentLocation(), the web view html from getMap(), and finally places the panel. Widgets
     * come from thisObj while Ti and myController come from the parent scope, so it must be called
     * on the view it was installed on.
     */
    private static Object onLoad(views_ipad_AccidentHome function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = function.getParentScope();
        Object location = Undefined.instance;
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(thisObj, "myParent", context), "load", context,
                parentScope);
        // Properties.getString returns its second argument when timeFormat is unset, so the date
        // falls back to the "12" format.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "dateTimeLabel", context), "text",
                OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                parentScope, "Ti"), "App", context, parentScope), "RS", context, parentScope), "getDateTime", context,
                parentScope), ScriptRuntime.lastStoredScriptable(context),
                new Object[]{OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                parentScope, "Titanium"), "App", context, parentScope), "Properties", context, parentScope),
                "getString", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "timeFormat", "12",
                context, parentScope), "", Boolean.TRUE}, context, parentScope), context);
        Object currentLocation = OptRuntime.callProp0(ScriptRuntime.name(context, parentScope, "myController"), "getCurrentLocation",
                context, parentScope);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "locationLabel", context), "text", currentLocation,
                context);
        // The map markup is replaced on every load, so the web view shows whatever the
        // controller's getMap returns at that moment.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "accidentWebView", context), "html",
                OptRuntime.callProp0(ScriptRuntime.name(context, parentScope, "myController"), "getMap", context,
                parentScope), context);
        // Only the portrait flag decides here: falsy or absent places the panel at left 219, and
        // truthy places it at 6. The landscape flag is not consulted.
        if(!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                parentScope, "Ti"), "App", context, parentScope), "ORIENTATION_PORTRAIT", context)))
        {
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "parentView", context), "left", PARENT_LEFT_LANDSCAPE,
                    context);
        } else
        {
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "parentView", context), "left", PARENT_LEFT_PORTRAIT,
                    context);
        }
        return Undefined.instance;
    }

    /**
     * Reloads the parent helper on each window focus. Unlike onLoad, it does not refresh the date,
     * location or map.
     */
    private static Object onFocus(views_ipad_AccidentHome function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = function.getParentScope();
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "me"), "myParent",
                context, parentScope), "load", context, parentScope);
        return Undefined.instance;
    }

    /**
     * Re-lays out the screen for the orientation event's value, using loose equality, so a string
     * such as "3" also matches. Landscape sets the web view to 1024px by 768px, the panel to left
     * 219 and the ad to 1024 wide with the landscape banner. Portrait applies 768px by 1024px,
     * left 6, width 768 and the portrait banner.
     */
    private static Object onOrientationChange(views_ipad_AccidentHome function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = function.getParentScope();
        // Pads args so index 0 exists; when called with no arguments, event is undefined.
        Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        // orientation values 1 and 2 are portrait, 3 and 4 landscape
        if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(event, "orientation", context, parentScope), OptRuntime.oneObj)
                && !ScriptRuntime.eq(ScriptRuntime.getObjectProp(event, "orientation", context, parentScope), TWO))
        {
            // Reached only when orientation is neither 1 nor 2. Any value other than 3 or 4 falls
            // through here without touching the layout.
            if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(event, "orientation", context, parentScope), THREE)
                    || ScriptRuntime.eq(ScriptRuntime.getObjectProp(event, "orientation", context, parentScope), FOUR))
            {
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "me"),
                        "accidentWebView", context, parentScope), "width", "1024px", context);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "me"),
                        "accidentWebView", context, parentScope), "height", "768px", context);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "me"),
                        "parentView", context, parentScope), "left", PARENT_LEFT_LANDSCAPE, context);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "me"),
                        "defaultAdView", context, parentScope), "width", LANDSCAPE_AD_WIDTH, context);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "me"),
                        "defaultAdView", context, parentScope), "backgroundImage",
                        ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                        parentScope, "Ti"), "App", context, parentScope), "IMAGE_DIRECTORY", context, parentScope),
                        "/carbutler_banner.png"), context);
            }
        } else
        {
            // Portrait branch: every value mirrors the landscape branch, so repeated rotations
            // always end at one of the two fixed layouts.
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "me"),
                    "accidentWebView", context, parentScope), "width", "768px", context);
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "me"),
                    "accidentWebView", context, parentScope), "height", "1024px", context);
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "me"),
                    "parentView", context, parentScope), "left", PARENT_LEFT_PORTRAIT, context);
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "me"),
                    "defaultAdView", context, parentScope), "width", PORTRAIT_AD_WIDTH, context);
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "me"),
                    "defaultAdView", context, parentScope), "backgroundImage",
                    ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                    parentScope, "Ti"), "App", context, parentScope), "IMAGE_DIRECTORY", context, parentScope),
                    "/carbutler_banner_portrait.png"), context);
        }
        return Undefined.instance;
    }

    /**
     * Top-level script body (id 0). initScript declares the script's names in scope, then an id-1
     * instance is created with scope as parent and registered as AccidentHomeView, with its
     * parentFunction pointing back to this script. The result is whatever Ti.include returns for
     * SOURCE_PATH + "/views/ParentWindow.js". That include runs before any view can be
     * constructed, as the constructor needs ParentWindow.
     */
    private static Object runScript(views_ipad_AccidentHome function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        ScriptRuntime.initScript(function, thisObj, context, scope, false);
        views_ipad_AccidentHome accidenthomeview = new views_ipad_AccidentHome(scope, context, 1);
        accidenthomeview.parentFunction = function;
        // Function type 1 defines the function under its name AccidentHomeView in scope, so other
        // scripts can call new AccidentHomeView(controller).
        OptRuntime.initFunction(accidenthomeview, 1, scope, context);
        Object result = Undefined.instance;
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"),
                "include", context, scope), ScriptRuntime.lastStoredScriptable(context),
                ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
                scope, "Ti"), "App", context, scope), "SOURCE_PATH", context, scope),
                "/views/ParentWindow.js"), context, scope);
    }

    /**
     * Each init method only attaches scope as the parent scope through initScriptFunction; they
     * differ solely by which constructor id selects them.
     */
    private final void initAccidentHomeView(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    private final void initHistoryClick(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    private final void initHistoryPopHide(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    private final void initCreateClick(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    private final void initLoad(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    private final void initFocus(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    private final void initOrientationChange(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    /**
     * Runs the whole script through TiScriptRunner with an id-0 instance, so call takes the
     * runScript branch.
     */
    public static void main(String[] args)
    {
        TiScriptRunner.main(new views_ipad_AccidentHome(), args);
    }

    /**
     * Entry point for every function id. Without a top call on the context, doTopCall first sets
     * one up around this function and calls back into call. Once one is in place, functionId picks
     * the body, and any id outside 1 to 7, including 0, runs the script.
     */
    @Override
    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Object result;
        if(!ScriptRuntime.hasTopCall(context))
        {
            result = ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        } else
        {
            switch(functionId)
            {
            case 1:
                result = createAccidentHomeView(this, context, scope, thisObj, args);
                break;
            case 2:
                result = onHistoryClick(this, context, scope, thisObj, args);
                break;
            case 3:
                result = onHistoryPopHide(this, context, scope, thisObj, args);
                break;
            case 4:
                result = onCreateClick(this, context, scope, thisObj, args);
                break;
            case 5:
                result = onLoad(this, context, scope, thisObj, args);
                break;
            case 6:
                result = onFocus(this, context, scope, thisObj, args);
                break;
            case 7:
                result = onOrientationChange(this, context, scope, thisObj, args);
                break;
            default:
                result = runScript(this, context, scope, thisObj, args);
                break;
            }
        }
        return result;
    }

    /**
     * Runs the instance with scope as both scope and this, and with null arguments. For an id-0
     * instance this reaches runScript, which does not read args.
     */
    @Override
    public final Object exec(Context context, Scriptable scope)
    {
        return call(context, scope, scope, null);
    }

    /**
     * Declared parameter counts: 1 for AccidentHomeView (myController) and for the orientation
     * handler (e), 0 elsewhere. These must agree with getParamOrVarName, because the activation
     * binds that many leading names to the arguments.
     */
    @Override
    public int getParamCount()
    {
        switch(functionId)
        {
        default:
            return 0;

        case 3: // '\003'
            return 0;

        case 2: // '\002'
            return 0;

        case 1: // '\001'
            return 1;

        case 5: // '\005'
            return 0;

        case 6: // '\006'
            return 0;

        case 7: // '\007'
            return 1;

        case 4: // '\004'
            return 0;
        }
    }

    /**
     * Parameters plus locals per id: 4 for AccidentHomeView (myController, me, width, height); 1
     * each for the script (AccidentHomeView), load (location) and the orientation handler (e); 0
     * otherwise. Adding a variable to any body means raising its count here and naming it in
     * getParamOrVarName.
     */
    @Override
    public int getParamAndVarCount()
    {
        switch(functionId)
        {
        default:
            return 1;

        case 3: // '\003'
            return 0;

        case 2: // '\002'
            return 0;

        case 1: // '\001'
            return 4;

        case 5: // '\005'
            return 1;

        case 6: // '\006'
            return 0;

        case 7: // '\007'
            return 1;

        case 4: // '\004'
            return 0;
        }
    }

    /**
     * Returns the name for a given id and slot index. For id 1, index 0 and any index above 3 both
     * return myController.
     */
    @Override
    public String getParamOrVarName(int index)
    {
        switch(functionId)
        {
        default:
            return "AccidentHomeView";

        case 3: // '\003'
            return null;

        case 2: // '\002'
            return null;

        case 1: // '\001'
            switch(index)
            {
            default:
                return "myController";

            case 1: // '\001'
                return "me";

            case 2: // '\002'
                return "width";

            case 3: // '\003'
                return "height";
            }

        case 5: // '\005'
            // location is the single local slot of the load function, matching its count of 1.
            return "location";

        case 6: // '\006'
            return null;

        case 7: // '\007'
            // e is the orientation handler's one parameter, the event that onOrientationChange
            // reads as args[0].
            return "e";

        case 4: // '\004'
            return null;
        }
    }

    /**
     * No parameter or variable of any id is treated as constant.
     */
    @Override
    public boolean getParamOrVarConst(int index)
    {
        switch(functionId)
        {
        case 2: // '\002'
        case 3: // '\003'
        case 4: // '\004'
        case 5: // '\005'
        case 6: // '\006'
        case 7: // '\007'
        default:
            return false;

        case 1: // '\001'
            switch(index)
            {
            default:
                return false;
            }
        }
    }

    @Override
    public int getLanguageVersion()
    {
        // 0 is Rhino's default language version.
        return 0;
    }

    /**
     * Only AccidentHomeView carries a name; the script and every handler report an empty name, as
     * anonymous functions do.
     */
    @Override
    public String getFunctionName()
    {
        switch(functionId)
        {
        default:
            return "";

        case 3: // '\003'
            return "";

        case 2: // '\002'
            return "";

        case 1: // '\001'
            return "AccidentHomeView";

        case 5: // '\005'
            return "";

        case 6: // '\006'
            return "";

        case 7: // '\007'
            return "";

        case 4: // '\004'
            return "";
        }
    }

    /**
     * Set after construction. AccidentHomeView gets the script instance, and each handler copies
     * AccidentHomeView's own value, so the handlers also point at the script.
     */
    private views_ipad_AccidentHome parentFunction;

    private Object regExps[];
    /**
     * Selects which body this instance runs and which name tables apply. Only the constructors set
     * it.
     */
    private int functionId;
}
