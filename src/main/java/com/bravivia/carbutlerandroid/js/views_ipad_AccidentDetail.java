/*
 * Builds the iPad accident-report screen as JavaScript functions run on Rhino inside Titanium. One
 * NativeFunction class stands for the top-level script and for seven JavaScript functions, and
 * functionId picks which body call runs. The script body pulls in three helper scripts and
 * declares AccidentDetailView. Calling that as a constructor creates a window with an email nav
 * button, a three-button group and a bottom ad banner, then installs load, focus, blur and
 * orientation handlers. Nested functions get the creating call's activation as parent scope, so
 * handlers find me, myController and emailDialog by walking up that scope chain.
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
 * Each instance is one script function. Id 0 is the top-level script and id 1 is
 * AccidentDetailView. Ids 2 to 7 are the email dialog opener, its complete handler, load, and the
 * focus, blur and orientationchange handlers. The metadata overrides below answer per functionId,
 * so Rhino can build activations and bind names for whichever function an instance represents.
 */
public class views_ipad_AccidentDetail 
    extends NativeFunction
    implements Script
{

/**
 * Size of the email nav button, 22 high and 26 wide, passed straight into createButton.
 */
private static Integer emailButtonHeight = new Integer(22);
private static Integer emailButtonWidth = new Integer(26);
/**
 * Button-group layout, traced: time spans left 0 to 337, vehicles starts at 337 and is 342 wide,
 * ending at 679. That is peopleButtonLeft, and people's width of 345 ends at 1024, the landscape
 * banner width. All three buttons are 99 high.
 */
private static Integer timeButtonWidth = new Integer(337);
private static Integer buttonHeight = new Integer(99);
private static Integer vehiclesButtonWidth = new Integer(342);
private static Integer peopleButtonLeft = new Integer(679);
private static Integer peopleButtonWidth = new Integer(345);
/**
 * Height of the RSButtonGroup's area; the group is placed at top 0, left 0.
 */
private static Integer buttonGroupHeight = new Integer(820);
/**
 * Ad banner widths for portrait and landscape, used both at construction and on each
 * orientationchange.
 */
private static Integer portraitAdWidth = new Integer(768);
private static Integer landscapeAdWidth = new Integer(1024);
/**
 * Orientation codes that onOrientationChange compares against event.orientation; code 1 uses
 * OptRuntime.oneObj instead of a field.
 */
private static Integer upsideDownOrientation = new Integer(2);
private static Integer landscapeLeftOrientation = new Integer(3);
private static Integer landscapeRightOrientation = new Integer(4);
/**
 * Every function instance made here points at the same top-level script instance. scriptBody sets
 * it to self (id 0), and each nested function copies its creator's value.
 */
private views_ipad_AccidentDetail enclosingScript;
private Object[] reserved;
// Selects which compiled script function this instance represents
private int functionId;

/**
 * Runs the top-level script: id 0 or any id the call switch does not list. The includes must
 * finish before AccidentDetailView runs, because its body resolves ParentWindow and RSButtonGroup
 * by name in scope.
 */
private static Object scriptBody(views_ipad_AccidentDetail self, Context $cx, Scriptable $scope, Scriptable $thisObj, Object[] args)
{
    ScriptRuntime.initScript(self, $thisObj, $cx, $scope, false);
    // Creates the AccidentDetailView function object (id 1) with the top-level scope as its
    // parent.
    views_ipad_AccidentDetail var_62 = new views_ipad_AccidentDetail($scope, $cx, 1);
    var_62.enclosingScript = self;
    // Binds the function in the scope under the name getFunctionName returns for id 1, so other
    // scripts can use it as a constructor.
    OptRuntime.initFunction(var_62, 1, $scope, $cx);
    // The script's result is the value of its last statement, here the final include call.
    Object lastStmtValue = Undefined.instance;
    // Each include path is Ti.App.SOURCE_PATH with a relative path appended; the three run in this
    // order.
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name($cx, $scope, "Ti"), "include", $cx, $scope), ScriptRuntime.lastStoredScriptable($cx), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, $scope, "Ti"), "App", $cx, $scope), "SOURCE_PATH", $cx, $scope), "/views/ParentWindow.js"), $cx, $scope);
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name($cx, $scope, "Ti"), "include", $cx, $scope), ScriptRuntime.lastStoredScriptable($cx), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, $scope, "Ti"), "App", $cx, $scope), "SOURCE_PATH", $cx, $scope), "/views/ipad/AccidentPeople.js"), $cx, $scope);
    lastStmtValue = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name($cx, $scope, "Ti"), "include", $cx, $scope), ScriptRuntime.lastStoredScriptable($cx), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, $scope, "Ti"), "App", $cx, $scope), "SOURCE_PATH", $cx, $scope), "/views/ButtonGroup.js"), $cx, $scope);
    return lastStmtValue;
}

/**
 * Constructor body for AccidentDetailView. $thisObj is the object under construction, and args[0]
 * becomes the myController parameter through the activation. It returns undefined, so a new
 * expression yields $thisObj.
 */
private static Object accidentDetailView(views_ipad_AccidentDetail self, Context $cx, Scriptable $scope, Scriptable $thisObj, Object[] args)
{
    // The activation holds parameter myController and variables me, openEmailDialog and buttons
    // (see getParamOrVarName, id 1). Its parent is the scope the function was defined in.
    Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
    ScriptRuntime.enterActivationFunction($cx, activation);
    try {
        // Keeps a reference to the view in a variable, because handlers defined below are called
        // with some other this and reach the view through me.
        ScriptRuntime.setName(ScriptRuntime.bind($cx, activation, "me"), $thisObj, $cx, activation, "me");
        // The window is created from an empty object literal; its title and content are set
        // afterwards.
        ScriptRuntime.setObjectProp($thisObj, "tiWindow", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, activation, "Ti"), "UI", $cx, activation), "createWindow", $cx, activation), ScriptRuntime.lastStoredScriptable($cx), ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], $cx, activation), $cx, activation), $cx);
        ScriptRuntime.setObjectProp($thisObj, "visible", Boolean.FALSE, $cx);
        ScriptRuntime.setObjectProp($thisObj, "title", "Accident Report", $cx);
        ScriptRuntime.setObjectProp($thisObj, "views", OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, $cx, activation), $cx);
        // ParentWindow is built with this view and the controller passed to the constructor.
        ScriptRuntime.setObjectProp($thisObj, "myParent", ScriptRuntime.newObject(ScriptRuntime.name($cx, activation, "ParentWindow"), $cx, activation, new Object[]{$thisObj, ScriptRuntime.name($cx, activation, "myController")}), $cx);
        // Both the normal and selected images are IMAGE_DIRECTORY plus /btn_link.png, so the
        // button looks the same when pressed.
        ScriptRuntime.setObjectProp($thisObj, "email", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, activation, "Titanium"), "UI", $cx, activation), "createButton", $cx, activation), ScriptRuntime.lastStoredScriptable($cx), ScriptRuntime.newObjectLiteral(new Object[]{"backgroundImage", "backgroundSelectedImage", "height", "width"}, new Object[]{ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, activation, "Ti"), "App", $cx, activation), "IMAGE_DIRECTORY", $cx, activation), "/btn_link.png"), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, activation, "Ti"), "App", $cx, activation), "IMAGE_DIRECTORY", $cx, activation), "/btn_link.png"), emailButtonHeight, emailButtonWidth}, new int[]{0, 0, 0, 0}, $cx, activation), $cx, activation), $cx);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp($thisObj, "tiWindow", $cx), "setRightNavButton", $cx, activation), ScriptRuntime.lastStoredScriptable($cx), ScriptRuntime.getObjectProp($thisObj, "email", $cx), $cx, activation);
        // openEmailDialog is created with this activation as parent scope, so when it runs it can
        // see myController and me.
        Scriptable emailDialogTarget = ScriptRuntime.bind($cx, activation, "openEmailDialog");
        views_ipad_AccidentDetail openEmailDialogFunction = new views_ipad_AccidentDetail(activation, $cx, 2);
        openEmailDialogFunction.enclosingScript = self.enclosingScript;
        ScriptRuntime.setName(emailDialogTarget, openEmailDialogFunction, $cx, activation, "openEmailDialog");
        // The listener is read back by name after the binding above, so the click handler is the
        // function object just stored.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp($thisObj, "email", $cx), "addEventListener", $cx, activation), ScriptRuntime.lastStoredScriptable($cx), "click", ScriptRuntime.name($cx, activation, "openEmailDialog"), $cx, activation);
        ScriptRuntime.setName(ScriptRuntime.bind($cx, activation, "buttons"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, $cx, activation), $cx, activation, "buttons");
        // Each entry gives id, image name, left offset, width and height; the group lays them out
        // side by side, as traced at timeButtonWidth.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name($cx, activation, "buttons"), "push", $cx, activation), ScriptRuntime.lastStoredScriptable($cx), ScriptRuntime.newObjectLiteral(new Object[]{"id", "left", "imageName", "width", "height"}, new Object[]{"time", OptRuntime.zeroObj, "btn_time", timeButtonWidth, buttonHeight}, new int[]{0, 0, 0, 0, 0}, $cx, activation), $cx, activation);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name($cx, activation, "buttons"), "push", $cx, activation), ScriptRuntime.lastStoredScriptable($cx), ScriptRuntime.newObjectLiteral(new Object[]{"id", "imageName", "left", "width", "height"}, new Object[]{"vehicles", "btn_vehicles", timeButtonWidth, vehiclesButtonWidth, buttonHeight}, new int[]{0, 0, 0, 0, 0}, $cx, activation), $cx, activation);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name($cx, activation, "buttons"), "push", $cx, activation), ScriptRuntime.lastStoredScriptable($cx), ScriptRuntime.newObjectLiteral(new Object[]{"id", "imageName", "left", "width", "height"}, new Object[]{"people", "btn_people", peopleButtonLeft, peopleButtonWidth, buttonHeight}, new int[]{0, 0, 0, 0, 0}, $cx, activation), $cx, activation);
        // The group is placed at top 0, left 0 with height 820, has multiView on and landscape
        // off, and receives the buttons array built above.
        ScriptRuntime.setObjectProp($thisObj, "rsButtonGroup", ScriptRuntime.newObject(ScriptRuntime.name($cx, activation, "RSButtonGroup"), $cx, activation, new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"top", "height", "left", "multiView", "landscape", "buttons"}, new Object[]{OptRuntime.zeroObj, buttonGroupHeight, OptRuntime.zeroObj, Boolean.TRUE, Boolean.FALSE, ScriptRuntime.name($cx, activation, "buttons")}, new int[]{0, 0, 0, 0, 0, 0}, $cx, activation)}), $cx);
        // Only the group's myView is attached to the window, not the group object itself.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp($thisObj, "tiWindow", $cx), "add", $cx, activation), ScriptRuntime.lastStoredScriptable($cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp($thisObj, "rsButtonGroup", $cx), "myView", $cx, activation), $cx, activation);
        // The banner is pinned to the bottom and is 90dp tall; its width and image depend on
        // orientation below.
        ScriptRuntime.setObjectProp($thisObj, "defaultAdView", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, activation, "Ti"), "UI", $cx, activation), "createView", $cx, activation), ScriptRuntime.lastStoredScriptable($cx), ScriptRuntime.newObjectLiteral(new Object[]{"bottom", "height"}, new Object[]{"0dp", "90dp"}, new int[]{0, 0}, $cx, activation), $cx, activation), $cx);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp($thisObj, "tiWindow", $cx), "add", $cx, activation), ScriptRuntime.lastStoredScriptable($cx), ScriptRuntime.getObjectProp($thisObj, "defaultAdView", $cx), $cx, activation);
        // If Ti.App.ORIENTATION_PORTRAIT is truthy, the portrait banner is used at 768 wide.
        // Otherwise, if ORIENTATION_LANDSCAPE is truthy, the landscape banner is used at 1024
        // wide. If neither flag is set, width and image stay unset until the first
        // orientationchange event.
        if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, activation, "Ti"), "App", $cx, activation), "ORIENTATION_PORTRAIT", $cx))) {
            if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, activation, "Ti"), "App", $cx, activation), "ORIENTATION_LANDSCAPE", $cx))) {
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp($thisObj, "defaultAdView", $cx), "width", landscapeAdWidth, $cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp($thisObj, "defaultAdView", $cx), "backgroundImage", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, activation, "Ti"), "App", $cx, activation), "IMAGE_DIRECTORY", $cx, activation), "/carbutler_banner.png"), $cx);
            }
        } else {
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp($thisObj, "defaultAdView", $cx), "width", portraitAdWidth, $cx);
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp($thisObj, "defaultAdView", $cx), "backgroundImage", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, activation, "Ti"), "App", $cx, activation), "IMAGE_DIRECTORY", $cx, activation), "/carbutler_banner_portrait.png"), $cx);
        }
        // Storing the view on the window lets code that only holds tiWindow get back to this view
        // object.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp($thisObj, "tiWindow", $cx), "me", $thisObj, $cx);
        // load reads $thisObj, so it must be called as a method of the view, for example
        // view.load().
        views_ipad_AccidentDetail loadFunction = new views_ipad_AccidentDetail(activation, $cx, 4);
        loadFunction.enclosingScript = self.enclosingScript;
        ScriptRuntime.setObjectProp($thisObj, "load", loadFunction, $cx);
        // The this-object from getPropFunctionAndThis must be read right away, because the next
        // property lookup replaces the stored value. Both are saved into locals before the handler
        // is constructed.
        Callable focusListenerAdder = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp($thisObj, "tiWindow", $cx), "addEventListener", $cx, activation);
        Scriptable focusListenerThis = ScriptRuntime.lastStoredScriptable($cx);
        views_ipad_AccidentDetail focusFunction = new views_ipad_AccidentDetail(activation, $cx, 5);
        focusFunction.enclosingScript = self.enclosingScript;
        // On every window focus, the view's parent reloads and the people and vehicle views
        // refresh their data.
        OptRuntime.call2(focusListenerAdder, focusListenerThis, "focus", focusFunction, $cx, activation);
        Callable blurListenerAdder = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp($thisObj, "tiWindow", $cx), "addEventListener", $cx, activation);
        Scriptable blurListenerThis = ScriptRuntime.lastStoredScriptable($cx);
        views_ipad_AccidentDetail blurFunction = new views_ipad_AccidentDetail(activation, $cx, 6);
        blurFunction.enclosingScript = self.enclosingScript;
        OptRuntime.call2(blurListenerAdder, blurListenerThis, "blur", blurFunction, $cx, activation);
        // This listener is registered on Ti.Gesture, not on the window, and one is added for each
        // constructed view.
        Callable orientationListenerAdder = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, activation, "Ti"), "Gesture", $cx, activation), "addEventListener", $cx, activation);
        Scriptable orientationListenerThis = ScriptRuntime.lastStoredScriptable($cx);
        views_ipad_AccidentDetail orientationFunction = new views_ipad_AccidentDetail(activation, $cx, 7);
        orientationFunction.enclosingScript = self.enclosingScript;
        OptRuntime.call2(orientationListenerAdder, orientationListenerThis, "orientationchange", orientationFunction, $cx, activation);
        return Undefined.instance;
    } finally {
        // The activation is popped in finally, so the context's activation stack stays balanced
        // even when a call above throws.
        ScriptRuntime.exitActivationFunction($cx);
    }
}

/**
 * Click handler for the email button. It creates a mail dialog with a fixed subject and asks the
 * controller for the body, then opens it and listens for completion. A fresh dialog and handler
 * are made on every click.
 */
private static Object openEmailDialog(views_ipad_AccidentDetail self, Context $cx, Scriptable $scope, Scriptable $thisObj, Object[] args)
{
    // The activation holds emailDialog and message (id 2). Its parent is AccidentDetailView's
    // activation, which supplies myController and me.
    Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
    ScriptRuntime.enterActivationFunction($cx, activation);
    try {
        ScriptRuntime.setName(ScriptRuntime.bind($cx, activation, "emailDialog"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, activation, "Titanium"), "UI", $cx, activation), "createEmailDialog", $cx, activation), $cx, activation, "emailDialog");
        ScriptRuntime.setObjectProp(ScriptRuntime.name($cx, activation, "emailDialog"), "subject", "Accident Report", $cx);
        // The controller's getEmailData receives the dialog itself, and its return value becomes
        // the message body.
        ScriptRuntime.setName(ScriptRuntime.bind($cx, activation, "message"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name($cx, activation, "myController"), "getEmailData", $cx, activation), ScriptRuntime.lastStoredScriptable($cx), ScriptRuntime.name($cx, activation, "emailDialog"), $cx, activation), $cx, activation, "message");
        ScriptRuntime.setObjectProp(ScriptRuntime.name($cx, activation, "emailDialog"), "messageBody", ScriptRuntime.name($cx, activation, "message"), $cx);
        OptRuntime.callProp0(ScriptRuntime.name($cx, activation, "emailDialog"), "open", $cx, activation);
        Callable completeListenerAdder = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name($cx, activation, "emailDialog"), "addEventListener", $cx, activation);
        Scriptable completeListenerThis = ScriptRuntime.lastStoredScriptable($cx);
        // The complete handler's parent scope is this call's activation, so emailDialog inside it
        // refers to this particular dialog.
        views_ipad_AccidentDetail completeFunction = new views_ipad_AccidentDetail(activation, $cx, 3);
        completeFunction.enclosingScript = self.enclosingScript;
        OptRuntime.call2(completeListenerAdder, completeListenerThis, "complete", completeFunction, $cx, activation);
        return Undefined.instance;
    } finally {
        ScriptRuntime.exitActivationFunction($cx);
    }
}

/**
 * Handles the dialog's complete event. It creates no activation of its own: names resolve through
 * the parent scope chain and the event comes straight from args.
 */
private static Object onEmailDialogComplete(views_ipad_AccidentDetail self, Context $cx, Scriptable $scope, Scriptable $thisObj, Object[] args)
{
    Scriptable parentScope = self.getParentScope();
    // A missing event argument is padded to undefined. ScriptRuntime.eq is JavaScript loose
    // equality, so e.result is compared with the dialog's SENT constant the way == would.
    if (ScriptRuntime.eq(ScriptRuntime.getObjectProp((args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0], "result", $cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, parentScope, "emailDialog"), "SENT", $cx, parentScope))) {
        // Only a sent mail records the email status and closes the accident window in the active
        // tab. Any other result leaves both untouched.
        OptRuntime.callProp0(ScriptRuntime.name($cx, parentScope, "myController"), "setEmailStatus", $cx, parentScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, parentScope, "Ti"), "App", $cx, parentScope), "ACTIVETAB", $cx, parentScope), "close", $cx, parentScope), ScriptRuntime.lastStoredScriptable($cx), ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, parentScope, "me"), "tiWindow", $cx, parentScope), $cx, parentScope);
    }
    return Undefined.instance;
}

/**
 * Reloads the parent window, then enables the email button only while the controller reports no
 * email status. For example, undefined, false or 0 from getEmailStatus enables it, and any truthy
 * value disables it.
 */
private static Object load(views_ipad_AccidentDetail self, Context $cx, Scriptable $scope, Scriptable $thisObj, Object[] args)
{
    Scriptable parentScope = self.getParentScope();
    OptRuntime.callProp0(ScriptRuntime.getObjectProp($thisObj, "myParent", $cx), "load", $cx, parentScope);
    if (!ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name($cx, parentScope, "myController"), "getEmailStatus", $cx, parentScope))) {
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp($thisObj, "email", $cx), "enabled", Boolean.TRUE, $cx);
    } else {
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp($thisObj, "email", $cx), "enabled", Boolean.FALSE, $cx);
    }
    return Undefined.instance;
}

/**
 * Runs on each window focus. It reaches the view through me, because the window, not the view, is
 * the event's this.
 */
private static Object onFocus(views_ipad_AccidentDetail self, Context $cx, Scriptable $scope, Scriptable $thisObj, Object[] args)
{
    Scriptable parentScope = self.getParentScope();
    OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, parentScope, "me"), "myParent", $cx, parentScope), "load", $cx, parentScope);
    OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, parentScope, "myController"), "peopleController", $cx, parentScope), "view", $cx, parentScope), "setData", $cx, parentScope);
    OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, parentScope, "myController"), "vehicleController", $cx, parentScope), "view", $cx, parentScope), "setData", $cx, parentScope);
    return Undefined.instance;
}

/**
 * Runs on window blur and calls the parent window's removeAdd through me.
 */
private static Object onBlur(views_ipad_AccidentDetail self, Context $cx, Scriptable $scope, Scriptable $thisObj, Object[] args)
{
    Scriptable parentScope = self.getParentScope();
    OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, parentScope, "me"), "myParent", $cx, parentScope), "removeAdd", $cx, parentScope);
    return Undefined.instance;
}

/**
 * Resizes and re-skins the ad banner for the new orientation, using the same widths and images as
 * the constructor.
 */
private static Object onOrientationChange(views_ipad_AccidentDetail self, Context $cx, Scriptable $scope, Scriptable $thisObj, Object[] args)
{
    Scriptable parentScope = self.getParentScope();
    // With no argument, padArguments supplies undefined as the event.
    Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
    // Orientation 1 and 2 are portrait, 3 and 4 landscape
    if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(event, "orientation", $cx, parentScope), OptRuntime.oneObj) && !ScriptRuntime.eq(ScriptRuntime.getObjectProp(event, "orientation", $cx, parentScope), upsideDownOrientation)) {
        // Traced: orientation 3 is neither 1 nor 2 but matches 3, so the banner becomes 1024 wide
        // with /carbutler_banner.png. A code outside 1 to 4, such as 5, matches no branch and
        // leaves the banner as it was.
        if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(event, "orientation", $cx, parentScope), landscapeLeftOrientation) || ScriptRuntime.eq(ScriptRuntime.getObjectProp(event, "orientation", $cx, parentScope), landscapeRightOrientation)) {
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, parentScope, "me"), "defaultAdView", $cx, parentScope), "width", landscapeAdWidth, $cx);
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, parentScope, "me"), "defaultAdView", $cx, parentScope), "backgroundImage", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, parentScope, "Ti"), "App", $cx, parentScope), "IMAGE_DIRECTORY", $cx, parentScope), "/carbutler_banner.png"), $cx);
        }
    } else {
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, parentScope, "me"), "defaultAdView", $cx, parentScope), "width", portraitAdWidth, $cx);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, parentScope, "me"), "defaultAdView", $cx, parentScope), "backgroundImage", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, parentScope, "Ti"), "App", $cx, parentScope), "IMAGE_DIRECTORY", $cx, parentScope), "/carbutler_banner_portrait.png"), $cx);
    }
    return Undefined.instance;
}

/**
 * Top-level script instance (functionId 0), used by main. No initScriptFunction runs here; the
 * scope arrives later through exec or call.
 */
public views_ipad_AccidentDetail()
{
    functionId = 0;
}

/**
 * Builds a function object for the given id with scope as parent. Id 1 and any unlisted id fall to
 * the default branch and initialise as AccidentDetailView.
 */
public views_ipad_AccidentDetail(Scriptable scope, Context $cx, int id)
{
    functionId = id;
    switch (id) {
        case 2:
            initOpenEmailDialog($cx, scope);
            break;
        case 3:
            initEmailDialogComplete($cx, scope);
            break;
        case 4:
            initLoad($cx, scope);
            break;
        case 5:
            initFocus($cx, scope);
            break;
        case 6:
            initBlur($cx, scope);
            break;
        case 7:
            initOrientationChange($cx, scope);
            break;
        default:
            initAccidentDetailView($cx, scope);
            break;
    }
}

/**
 * All the init helpers call initScriptFunction with the same arguments. It attaches scope as the
 * parent scope, which the bodies later read through getParentScope.
 */
private final void initAccidentDetailView(Context $cx, Scriptable scope)
{
    initScriptFunction($cx, scope);
}

private final void initOpenEmailDialog(Context $cx, Scriptable scope)
{
    initScriptFunction($cx, scope);
}

private final void initEmailDialogComplete(Context $cx, Scriptable scope)
{
    initScriptFunction($cx, scope);
}

private final void initLoad(Context $cx, Scriptable scope)
{
    initScriptFunction($cx, scope);
}

private final void initFocus(Context $cx, Scriptable scope)
{
    initScriptFunction($cx, scope);
}

private final void initBlur(Context $cx, Scriptable scope)
{
    initScriptFunction($cx, scope);
}

private final void initOrientationChange(Context $cx, Scriptable scope)
{
    initScriptFunction($cx, scope);
}

/**
 * Runs the whole script by handing a top-level instance and the command-line args to
 * TiScriptRunner.main.
 */
public static void main(String[] args)
{
    TiScriptRunner.main(new views_ipad_AccidentDetail(), args);
}

/**
 * Without a top-level call in progress, doTopCall sets one up and calls back into this method; the
 * switch then picks the body by functionId. Ids outside 1 to 7, including 0, run the script body.
 */
@Override
public final Object call(Context $cx, Scriptable $scope, Scriptable $thisObj, Object[] args)
{
    Object result;
    if (!ScriptRuntime.hasTopCall($cx)) {
        result = ScriptRuntime.doTopCall(this, $cx, $scope, $thisObj, args);
    } else {
        switch (functionId) {
            case 1:
                result = accidentDetailView(this, $cx, $scope, $thisObj, args);
                break;
            case 2:
                result = openEmailDialog(this, $cx, $scope, $thisObj, args);
                break;
            case 3:
                result = onEmailDialogComplete(this, $cx, $scope, $thisObj, args);
                break;
            case 4:
                result = load(this, $cx, $scope, $thisObj, args);
                break;
            case 5:
                result = onFocus(this, $cx, $scope, $thisObj, args);
                break;
            case 6:
                result = onBlur(this, $cx, $scope, $thisObj, args);
                break;
            case 7:
                result = onOrientationChange(this, $cx, $scope, $thisObj, args);
                break;
            default:
                result = scriptBody(this, $cx, $scope, $thisObj, args);
                break;
        }
    }
    return result;
}

/**
 * Runs the script with the scope serving as both scope and this. args is null, which scriptBody
 * never reads.
 */
@Override
public final Object exec(Context $cx, Scriptable $scope)
{
    return call($cx, $scope, $scope, null);
}

/**
 * Only AccidentDetailView has a name; the other ids return an empty string. initFunction uses this
 * name to bind the function in the scope.
 */
@Override
public String getFunctionName()
{
    String name;
    switch (functionId) {
        case 1:
            name = "AccidentDetailView";
            break;
        case 2:
            name = "";
            break;
        case 3:
            name = "";
            break;
        case 4:
            name = "";
            break;
        case 5:
            name = "";
            break;
        case 6:
            name = "";
            break;
        case 7:
            name = "";
            break;
        default:
            name = "";
            break;
    }
    return name;
}

/**
 * 0 is Rhino's default language version.
 */
@Override
public int getLanguageVersion()
{
    return 0;
}

/**
 * Sum of parameters and variables per function, matching getParamOrVarName. For example, id 1 has
 * parameter myController plus me, openEmailDialog and buttons, which makes 4. Id 2 has emailDialog
 * and message (2), and id 0 has one variable, AccidentDetailView.
 */
@Override
public int getParamAndVarCount()
{
    int count;
    switch (functionId) {
        case 1:
            count = 4;
            break;
        case 2:
            count = 2;
            break;
        case 3:
            count = 1;
            break;
        case 4:
            count = 0;
            break;
        case 5:
            count = 0;
            break;
        case 6:
            count = 0;
            break;
        case 7:
            count = 1;
            break;
        default:
            count = 1;
            break;
    }
    return count;
}

/**
 * Only AccidentDetailView (myController), the complete handler and the orientation handler (e)
 * declare a parameter.
 */
@Override
public int getParamCount()
{
    int count;
    switch (functionId) {
        case 1:
            count = 1;
            break;
        case 2:
            count = 0;
            break;
        case 3:
            count = 1;
            break;
        case 4:
            count = 0;
            break;
        case 5:
            count = 0;
            break;
        case 6:
            count = 0;
            break;
        case 7:
            count = 1;
            break;
        default:
            count = 0;
            break;
    }
    return count;
}

/**
 * Every branch returns false, so no parameter or variable of any function is declared const.
 */
@Override
public boolean getParamOrVarConst(int index)
{
    switch (functionId) {
        case 1:
            switch (index) {
                default:
                    return false;
            }
        case 2:
            switch (index) {
                default:
                    return false;
            }
        default:
            break;
    }
    return false;
}

/**
 * Index 0 falls to each default branch, which gives myController for id 1, emailDialog for id 2
 * and AccidentDetailView for the script. Ids 4 to 6 return null because they declare no parameters
 * or variables.
 */
@Override
public String getParamOrVarName(int index)
{
    String name;
    switch (functionId) {
        case 1:
            switch (index) {
                case 1:
                    name = "me";
                    break;
                case 2:
                    name = "openEmailDialog";
                    break;
                case 3:
                    name = "buttons";
                    break;
                default:
                    name = "myController";
                    break;
            }
            break;
        case 2:
            switch (index) {
                case 1:
                    name = "message";
                    break;
                default:
                    name = "emailDialog";
                    break;
            }
            break;
        case 3:
            name = "e";
            break;
        case 4:
            name = null;
            break;
        case 5:
            name = null;
            break;
        case 6:
            name = null;
            break;
        case 7:
            name = "e";
            break;
        default:
            name = "AccidentDetailView";
            break;
    }
    return name;
}

}
