/*
 * Builds and drives a modal screen where the user types a name for a route before it is stored. A
 * single NativeFunction subclass stands for the script body and for each nested function, and the
 * functionId chosen at construction picks both the setup done in the constructor and the static
 * routine that call runs. Running the script (id 0) defines the CommuteAddView constructor (id 1)
 * and includes ParentWindow.js. Calling that constructor with new builds the window, label, text
 * field and buttons and attaches saveCommute, load and open as methods. Those methods, and the
 * dialog handler made inside saveCommute, are created over the constructor's activation, so they
 * reach me, myController, detailView and commuteController through the scope chain rather than
 * through their own this.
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
 * Compiled form of views/CommuteAdd.js. Every nested JS function is an instance of this class,
 * told apart by its function id: 0 is the script, 1 CommuteAddView, 2 saveCommute, 3 the alert
 * click handler, 4 load and 5 open.
 */
public class views_CommuteAdd extends NativeFunction implements Script
{
    /**
     * Compiled whitespace pattern shared by all instances; written once by compileRegexes and
     * afterwards only read when a saveCommute instance wraps it.
     */
    private static java.lang.Object regexPattern;
    /**
     * Guard for compileRegexes; read and written only inside that synchronized method, so the
     * pattern is compiled at most once per class load.
     */
    private static boolean regexInitDone = false;
    /**
     * Boxed value passed as the text field's borderRadius; being static, every constructor call
     * reuses the same Integer object.
     */
    private static java.lang.Integer borderRadius = new java.lang.Integer(7);
    /**
     * runScript sets this to the script instance on the id-1 function, and every nested function
     * copies it from its creator, so the whole chain points at the same script object.
     */
    private views_CommuteAdd parentFunction;
    /**
     * Regex objects for this instance; only id-2 instances fill it, with one entry that
     * onSaveClick reads as index 0, and other ids leave it null.
     */
    private java.lang.Object[] regexes;
    /**
     * Fixed at construction; the constructor, call and every metadata override switch on it, and
     * values not listed fall into default branches that behave like the script body.
     */
    private int functionId;

    /**
     * Body of CommuteAddView, run with new so thisObj is the fresh view. Per getParamOrVarName the
     * activation binds the arguments as myController, detailView and commuteController, plus the
     * local me. Each widget is stored on thisObj before being added to tiWindow, and the methods
     * are attached last.
     */
    private static java.lang.Object initView(final views_CommuteAdd self, final Context ctx, final Scriptable local, final Scriptable thisObj, final java.lang.Object[] args)
    {
        // The nested functions below are created over this activation, which is how they still see
        // the three arguments and me after this call has returned.
        final Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        // Paired with exitActivationFunction in the finally block, so the context's activation
        // stack is unwound even if a Titanium call throws.
        ScriptRuntime.enterActivationFunction(ctx, activation);

        try
        {
            // me = this lets the handlers attached below act on this view even when Titanium calls
            // them with the button or text field as this.
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "me"), thisObj, ctx, activation, "me");
            // The window starts from an empty property object; every widget built later is added
            // to it.
            ScriptRuntime.setObjectProp((java.lang.Object) thisObj, "tiWindow", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "Ti"), "UI", ctx, activation), "createWindow", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[] {  }, ctx, activation), ctx, activation), ctx);

            // Modal is set only on iPhone or Android; on any other platform the window keeps its
            // default.
            if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "Ti"), "App", ctx, activation), "PLATFORM_IPHONE", ctx, activation)) || ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "Ti"), "App", ctx, activation), "PLATFORM_ANDROID", ctx, activation)))
            {
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "tiWindow", ctx), "modal", Boolean.TRUE, ctx);
            }

            // The title is stored on the view object, not on tiWindow.
            ScriptRuntime.setObjectProp((java.lang.Object) thisObj, "title", "Car Butler\u2122", ctx);
            ScriptRuntime.setObjectProp((java.lang.Object) thisObj, "views", OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, ctx, activation), ctx);
            // ParentWindow is looked up by name at call time; it must already be defined, which
            // the include in runScript provides, or the lookup throws a ReferenceError. It
            // receives this view and myController, and onLoadClick later calls its load.
            ScriptRuntime.setObjectProp((java.lang.Object) thisObj, "myParent", ScriptRuntime.newObject(ScriptRuntime.name(ctx, activation, "ParentWindow"), ctx, activation, new java.lang.Object[] { thisObj, ScriptRuntime.name(ctx, activation, "myController") }), ctx);
            // The Close button is created on every platform, but the check below puts it in the
            // window's left nav slot only off Android, so on Android it is never added to the
            // window.
            ScriptRuntime.setObjectProp((java.lang.Object) thisObj, "close", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "Titanium"), "UI", ctx, activation), "createButton", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new java.lang.Object[] { "title" }, new java.lang.Object[] { "Close" }, new int[] { 0 }, ctx, activation), ctx, activation), ctx);

            // Tests only that PLATFORM_ANDROID is falsy; any other platform value takes this
            // branch.
            if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "Ti"), "App", ctx, activation), "PLATFORM_ANDROID", ctx)))
            {
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "tiWindow", ctx), "setLeftNavButton", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.getObjectProp(thisObj, "close", ctx), ctx, activation);
            }

            // Prompt label at 50dp from the top; the text field below sits at 80dp, just under it.
            ScriptRuntime.setObjectProp((java.lang.Object) thisObj, "detail_label", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "Ti"), "UI", ctx, activation), "createLabel", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new java.lang.Object[] { "text", "color", "textAlign", "height", "width", "top", "font" }, new java.lang.Object[] { "Please input a name for the saved route.", "#4b4b49", "center", "auto", "auto", "50dp", ScriptRuntime.newObjectLiteral(new java.lang.Object[] { "fontWeight", "fontSize" }, new java.lang.Object[] { "bold", "14dp" }, new int[] { 0, 0 }, ctx, activation) }, new int[] { 0, 0, 0, 0, 0, 0, 0 }, ctx, activation), ctx, activation), ctx);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "tiWindow", ctx), "add", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.getObjectProp(thisObj, "detail_label", ctx), ctx, activation);
            // Its value property is what saveCommute reads and trims.
            ScriptRuntime.setObjectProp((java.lang.Object) thisObj, "nameTextBox", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "Titanium"), "UI", ctx, activation), "createTextField", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new java.lang.Object[] { "height", "width", "top", "borderRadius", "clearButtonMode", "borderStyle", "autocapitalization" }, new java.lang.Object[] { "40dp", "280dp", "80dp", borderRadius, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "Titanium"), "UI", ctx, activation), "INPUT_BUTTONMODE_ALWAYS", ctx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "Titanium"), "UI", ctx, activation), "INPUT_BORDERSTYLE_ROUNDED", ctx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "Titanium"), "UI", ctx, activation), "TEXT_AUTOCAPITALIZATION_WORDS", ctx, activation) }, new int[] { 0, 0, 0, 0, 0, 0, 0 }, ctx, activation), ctx, activation), ctx);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "tiWindow", ctx), "add", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.getObjectProp(thisObj, "nameTextBox", ctx), ctx, activation);

            // One saveCommute object serves as the listener for saveBtn, close and the text
            // field's return event; constructing it with id 2 also compiles or reuses the trimming
            // pattern.
            final views_CommuteAdd saveCommuteFunction = new views_CommuteAdd(activation, ctx, 2);
            saveCommuteFunction.parentFunction = self.parentFunction;
            ScriptRuntime.setObjectProp((java.lang.Object) thisObj, "saveCommute", saveCommuteFunction, ctx);

            // Only Android gets a dedicated Save button, since on Android the Close button is not
            // placed in the window.
            if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "Ti"), "App", ctx, activation), "PLATFORM_ANDROID", ctx)))
            {
                // The image path is a string concatenation: an IMAGE_DIRECTORY of "images" would
                // give "images/btn_save_commute.png".
                ScriptRuntime.setObjectProp((java.lang.Object) thisObj, "saveBtn", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "Ti"), "UI", ctx, activation), "createButton", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new java.lang.Object[] { "backgroundImage", "height", "width", "top", "title", "color" }, new java.lang.Object[] { ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "Ti"), "App", ctx, activation), "IMAGE_DIRECTORY", ctx, activation), "/btn_save_commute.png"), "35dp", "220dp", "200dp", "Save", "#fff" }, new int[] { 0, 0, 0, 0, 0, 0 }, ctx, activation), ctx, activation), ctx);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "tiWindow", ctx), "add", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.getObjectProp(thisObj, "saveBtn", ctx), ctx, activation);
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "saveBtn", ctx), "addEventListener", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx), "click", ScriptRuntime.getObjectProp(thisObj, "saveCommute", ctx), ctx, activation);
            }

            // Close runs saveCommute as well, so closing with a non-empty name stores it, and
            // closing with a blank name shows the confirmation dialog instead of closing at once.
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "close", ctx), "addEventListener", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx), "click", ScriptRuntime.getObjectProp(thisObj, "saveCommute", ctx), ctx, activation);
            // Pressing return in the text field takes the same save path as the buttons.
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "nameTextBox", ctx), "addEventListener", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx), "return", ScriptRuntime.getObjectProp(thisObj, "saveCommute", ctx), ctx, activation);

            // Back-reference from the Titanium window to this view, so code holding only the
            // window can reach the view object.
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "tiWindow", ctx), "me", thisObj, ctx);

            // load takes no parameters or locals, as getParamAndVarCount reports 0 for id 4.
            final views_CommuteAdd loadFunction = new views_CommuteAdd(activation, ctx, 4);
            loadFunction.parentFunction = self.parentFunction;
            ScriptRuntime.setObjectProp((java.lang.Object) thisObj, "load", loadFunction, ctx);

            // open, like load, has no parameters or locals; it calls load before showing the
            // window.
            final views_CommuteAdd openFunction = new views_CommuteAdd(activation, ctx, 5);
            openFunction.parentFunction = self.parentFunction;
            ScriptRuntime.setObjectProp((java.lang.Object) thisObj, "open", openFunction, ctx);

            // A constructor returning undefined makes new yield thisObj, the built view.
            return Undefined.instance;
        }
        finally
        {
            // Runs on normal return and on exceptions alike.
            ScriptRuntime.exitActivationFunction(ctx);
        }
    }

    /**
     * saveCommute reads the name through me, trims it and checks it. A blank name opens a Yes/No
     * dialog; otherwise the name goes to myController.insertData and the platform-specific windows
     * are closed.
     */
    private static java.lang.Object onSaveClick(final views_CommuteAdd self, final Context ctx, final Scriptable local, final Scriptable thisObj, final java.lang.Object[] args)
    {
        final Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(ctx, activation);

        try
        {
            // Read through me, not thisObj, so it works whether the event came from saveBtn, close
            // or the text field.
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "name"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "me"), "nameTextBox", ctx, activation), "value", ctx, activation), ctx, activation, "name");

            // Trim the entered name
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "name"), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, activation, "name"), "replace", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx), self.regexes[0], "", ctx, activation), ctx, activation, "name");

            // After trimming, "  Home  " becomes "Home" and is saved, while "   " becomes "",
            // which is falsy, so the dialog is shown instead.
            if (!ScriptRuntime.toBoolean(ScriptRuntime.name(ctx, activation, "name")))
            {
                // The dialog is stored on thisObj, which here is whichever widget fired the event,
                // not the view. "Yes" is button index 0 and "No" index 1.
                ScriptRuntime.setObjectProp((java.lang.Object) thisObj, "alertDialog", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "Titanium"), "UI", ctx, activation), "createAlertDialog", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new java.lang.Object[] { "title", "buttonNames" }, new java.lang.Object[] { "Close screen without saving route?", OptRuntime.newArrayLiteral(new java.lang.Object[] { "Yes", "No" }, null, 0, ctx, activation) }, new int[] { 0, 0 }, ctx, activation), ctx, activation), ctx);

                // getPropFunctionAndThis leaves the dialog as the last stored scriptable; it is
                // read right away, before the handler is constructed, since later runtime calls
                // may replace that stored value.
                final Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "alertDialog", ctx), "addEventListener", ctx, activation);
                final Scriptable alertDialog = ScriptRuntime.lastStoredScriptable(ctx);
                // Created over this activation, so the handler's scope chain runs through
                // saveCommute's activation and then the constructor's, which gives it me and
                // commuteController.
                final views_CommuteAdd alertClickHandler = new views_CommuteAdd(activation, ctx, 3);
                alertClickHandler.parentFunction = self.parentFunction;
                OptRuntime.call2(addEventListener, alertDialog, "click", alertClickHandler, ctx, activation);
                // Nothing waits for the answer: saveCommute returns right after show, and any
                // closing happens later in onAlertClick.
                OptRuntime.callProp0(ScriptRuntime.getObjectProp(thisObj, "alertDialog", ctx), "show", ctx, activation);
            }
            else
            {
                // The trimmed name is stored before any window is closed.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, activation, "myController"), "insertData", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.name(ctx, activation, "name"), ctx, activation);

                // Platforms that are neither iPhone nor Android reach the inner iPad check;
                // anything other than iPad then closes no window here.
                if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "Ti"), "App", ctx, activation), "PLATFORM_IPHONE", ctx, activation)) && !ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "Ti"), "App", ctx, activation), "PLATFORM_ANDROID", ctx, activation)))
                {
                    if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "Ti"), "App", ctx, activation), "PLATFORM_IPAD", ctx)))
                    {
                        // On iPad the view's window is closed through the shared
                        // COMMUTE_MASTER_NAV object, with animation turned off.
                        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "Ti"), "App", ctx, activation), "COMMUTE_MASTER_NAV", ctx, activation), "close", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "me"), "tiWindow", ctx, activation), ScriptRuntime.newObjectLiteral(new java.lang.Object[] { "animated" }, new java.lang.Object[] { Boolean.FALSE }, new int[] { 0 }, ctx, activation), ctx, activation);
                    }
                }
                else
                {
                    // On iPhone and Android the modal window is closed directly.
                    OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "me"), "tiWindow", ctx, activation), "close", ctx, activation);

                    if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "Ti"), "App", ctx, activation), "PLATFORM_ANDROID", ctx)))
                    {
                        // Android alone then calls commuteController.view.load().
                        OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "commuteController"), "view", ctx, activation), "load", ctx, activation);
                    }
                }

                // detailView is the second constructor argument; when the caller leaves it out it
                // is undefined.
                final java.lang.Object detailView = ScriptRuntime.name(ctx, activation, "detailView");

                // The Java test covers both JS null and undefined, so a missing detailView skips
                // the second close.
                if (detailView != null && detailView != Undefined.instance)
                {
                    if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "Ti"), "App", ctx, activation), "PLATFORM_IPHONE", ctx, activation)) && !ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "Ti"), "App", ctx, activation), "PLATFORM_ANDROID", ctx, activation)))
                    {
                        if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "Ti"), "App", ctx, activation), "PLATFORM_IPAD", ctx)))
                        {
                            // Unlike the earlier iPad close, this call passes no options object.
                            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "Ti"), "App", ctx, activation), "COMMUTE_MASTER_NAV", ctx, activation), "close", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "detailView"), "tiWindow", ctx, activation), ctx, activation);
                        }
                    }
                    else
                    {
                        // On phones the detail window is closed directly, after this view's own
                        // window.
                        OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "detailView"), "tiWindow", ctx, activation), "close", ctx, activation);
                    }
                }
            }

            return Undefined.instance;
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(ctx);
        }
    }

    /**
     * Handler for the confirmation dialog, reading index from the event. Padding the arguments
     * makes args[0] exist even when the handler is called with no arguments.
     */
    private static java.lang.Object onAlertClick(final views_CommuteAdd self, final Context ctx, final Scriptable closure, final Scriptable thisObj, final java.lang.Object[] args)
    {
        // There is no activation of its own; free names such as me and commuteController resolve
        // in the scope it was created in, which is saveCommute's activation.
        final Scriptable params = self.getParentScope();

        // Button 0 is "Yes": close without saving
        if (ScriptRuntime.eq(ScriptRuntime.getObjectProp((args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0], "index", ctx, params), OptRuntime.zeroObj))
        {
            // Same platform split as the save path in saveCommute, but nothing is inserted.
            if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, params, "Ti"), "App", ctx, params), "PLATFORM_IPHONE", ctx, params)) && !ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, params, "Ti"), "App", ctx, params), "PLATFORM_ANDROID", ctx, params)))
            {
                if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, params, "Ti"), "App", ctx, params), "PLATFORM_IPAD", ctx)))
                {
                    // Closes the view's window through COMMUTE_MASTER_NAV, passing no options.
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, params, "Ti"), "App", ctx, params), "COMMUTE_MASTER_NAV", ctx, params), "close", ctx, params), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, params, "me"), "tiWindow", ctx, params), ctx, params);
                }
            }
            else
            {
                // Discarding also closes the modal window directly on iPhone and Android.
                OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, params, "me"), "tiWindow", ctx, params), "close", ctx, params);

                // As in saveCommute, only Android reloads commuteController.view.
                if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, params, "Ti"), "App", ctx, params), "PLATFORM_ANDROID", ctx)))
                {
                    OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, params, "commuteController"), "view", ctx, params), "load", ctx, params);
                }
            }
        }

        // Any index other than 0, such as 1 for "No", reaches here without closing anything,
        // leaving the view open with the typed text.
        return Undefined.instance;
    }

    /**
     * load uses thisObj, which is the view when called as view.load() the way open does. It
     * forwards to myParent.load only on iPhone or Android and does nothing elsewhere.
     */
    private static java.lang.Object onLoadClick(final views_CommuteAdd self, final Context ctx, final Scriptable closure, final Scriptable thisObj, final java.lang.Object[] args)
    {
        final Scriptable params = self.getParentScope();

        if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, params, "Ti"), "App", ctx, params), "PLATFORM_IPHONE", ctx, params)) || ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, params, "Ti"), "App", ctx, params), "PLATFORM_ANDROID", ctx, params)))
        {
            // myParent is read from thisObj, not me, so the result depends on the this used for
            // the call.
            OptRuntime.callProp0(ScriptRuntime.getObjectProp(thisObj, "myParent", ctx), "load", ctx, params);
        }

        return Undefined.instance;
    }

    /**
     * open runs load first and then opens the window.
     */
    private static java.lang.Object onOpenClick(final views_CommuteAdd self, final Context ctx, final Scriptable closure, final Scriptable thisObj, final java.lang.Object[] args)
    {
        final Scriptable params = self.getParentScope();
        // callProp0 looks load up on thisObj at call time, so a replaced load property is what
        // runs.
        OptRuntime.callProp0(thisObj, "load", ctx, params);
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(thisObj, "tiWindow", ctx), "open", ctx, params);
        return Undefined.instance;
    }

    /**
     * Script body: declares the constructor, then includes ParentWindow.js and returns the
     * include's result.
     */
    private static java.lang.Object runScript(final views_CommuteAdd self, final Context ctx, final Scriptable closure, final Scriptable thisObj, final java.lang.Object[] args)
    {
        // Sets up script-level names in closure before the body runs.
        ScriptRuntime.initScript(self, thisObj, ctx, closure, false);

        // The CommuteAddView function object; its parentFunction is the script instance itself.
        final views_CommuteAdd viewFunction = new views_CommuteAdd(closure, ctx, 1);
        viewFunction.parentFunction = self;
        // Type 1 is a function statement, so the function is bound as CommuteAddView in closure
        // and other scripts can call new CommuteAddView(...).
        OptRuntime.initFunction(viewFunction, 1, closure, ctx);

        java.lang.Object result = Undefined.instance;
        // The include runs after CommuteAddView is defined but before anything calls it, and its
        // value becomes the script's result.
        result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, closure, "Ti"), "include", ctx, closure), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, closure, "Ti"), "App", ctx, closure), "SOURCE_PATH", ctx, closure), "/views/ParentWindow.js"), ctx, closure);

        return result;
    }

    /**
     * Builds the script body (id 0); main uses this. No scope setup happens here; runScript's
     * initScript does it when the script runs.
     */
    public views_CommuteAdd()
    {
        this.functionId = 0;
    }

    /**
     * Builds a nested function closing over parent; the id selects which init method runs.
     */
    public views_CommuteAdd(Scriptable parent, Context cx, int id)
    {
        this.functionId = id;

        // Every branch calls initScriptFunction; only id 2 also prepares regexes. Ids 0, 1 and any
        // unlisted id take the default branch.
        switch (id)
        {
            case 2:
            {
                this.initRegex(cx, parent);
                break;
            }

            case 3:
            {
                this.initAlert(cx, parent);
                break;
            }

            case 4:
            {
                this.initLoad(cx, parent);
                break;
            }

            case 5:
            {
                this.initOpen(cx, parent);
                break;
            }

            default:
            {
                this.initViewFunction(cx, parent);
                break;
            }
        }
    }

    private final void initViewFunction(Context cx, Scriptable scope)
    {
        this.initScriptFunction(cx, scope);
    }

    /**
     * Prepares the id-2 function: normal function setup plus one regex object in regexes[0].
     */
    private final void initRegex(Context cx, Scriptable scope)
    {
        this.initScriptFunction(cx, scope);
        java.lang.Object[] wrapped = new java.lang.Object[1];
        // checkRegExpProxy throws if the context has no regex support, so this fails before any
        // pattern work.
        RegExpProxy proxy = ScriptRuntime.checkRegExpProxy(cx);
        // Compiles the shared pattern on first use; later calls only reuse it.
        compileRegexes(proxy, cx);
        // Each saveCommute instance wraps the shared compiled pattern into its own regex object
        // bound to scope.
        wrapped[0] = proxy.wrapRegExp(cx, scope, regexPattern);
        this.regexes = wrapped;
    }

    private final void initAlert(Context cx, Scriptable scope)
    {
        this.initScriptFunction(cx, scope);
    }

    private final void initLoad(Context cx, Scriptable scope)
    {
        this.initScriptFunction(cx, scope);
    }

    private final void initOpen(Context cx, Scriptable scope)
    {
        this.initScriptFunction(cx, scope);
    }

    // Compiles the shared whitespace-trimming pattern once
    private static synchronized void compileRegexes(RegExpProxy proxy, Context cx)
    {
        // synchronized plus this flag keep concurrent first callers from compiling twice.
        if (!regexInitDone)
        {
            // The "g" flag lets one replace remove both ends: "  a b  " becomes "a b", while the
            // inner space stays because only runs anchored at the start or end match.
            regexPattern = proxy.compileRegExp(cx, "^\\s+|\\s+$", "g");
            regexInitDone = true;
        }
    }

    /**
     * Hands a fresh script instance (id 0) and the command-line arguments to TiScriptRunner.main.
     */
    public static void main(String[] args)
    {
        TiScriptRunner.main(new views_CommuteAdd(), args);
    }

    /**
     * Single entry point for every id; the runtime calls this both for the script and for each
     * nested function.
     */
    @Override
    public final java.lang.Object call(Context cx, Scriptable scope, Scriptable thisObj, java.lang.Object[] args)
    {
        java.lang.Object result;

        // With no top call in progress, doTopCall sets one up and calls back into this method,
        // which then reaches the switch below.
        if (!ScriptRuntime.hasTopCall(cx))
        {
            result = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
        else
        {
            // Dispatches on functionId to the matching static routine; any unlisted id runs the
            // script body.
            switch (this.functionId)
            {
                case 1:
                {
                    result = initView(this, cx, scope, thisObj, args);
                    break;
                }

                case 2:
                {
                    result = onSaveClick(this, cx, scope, thisObj, args);
                    break;
                }

                case 3:
                {
                    result = onAlertClick(this, cx, scope, thisObj, args);
                    break;
                }

                case 4:
                {
                    result = onLoadClick(this, cx, scope, thisObj, args);
                    break;
                }

                case 5:
                {
                    result = onOpenClick(this, cx, scope, thisObj, args);
                    break;
                }

                default:
                {
                    result = runScript(this, cx, scope, thisObj, args);
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Runs the script with scope as both scope and this; runScript does not read args, so null is
     * passed.
     */
    @Override
    public final java.lang.Object exec(Context cx, Scriptable scope)
    {
        return this.call(cx, scope, scope, null);
    }

    /**
     * Only the constructor (id 1) is named; the script and the other nested functions report an
     * empty name, as anonymous functions.
     */
    @Override
    public String getFunctionName()
    {
        java.lang.String name = "";

        switch (this.functionId)
        {
            case 1:
            {
                name = "CommuteAddView";
                break;
            }

            case 2:
            {
                name = "";
                break;
            }

            case 3:
            {
                name = "";
                break;
            }

            case 4:
            {
                name = "";
                break;
            }

            case 5:
            {
                name = "";
                break;
            }

            default:
            {
                name = "";
                break;
            }
        }

        return name;
    }

    /**
     * 0 is Rhino's Context.VERSION_DEFAULT.
     */
    @Override
    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * Parameters plus locals per id: the constructor has three parameters plus me, making 4;
     * saveCommute has one local, name; the dialog handler has one parameter, e; load and open have
     * none; the script has its single name, CommuteAddView.
     */
    @Override
    public int getParamAndVarCount()
    {
        int count = 1;

        switch (this.functionId)
        {
            case 1:
            {
                count = 4;
                break;
            }

            case 2:
            {
                count = 1;
                break;
            }

            case 3:
            {
                count = 1;
                break;
            }

            case 4:
            {
                count = 0;
                break;
            }

            case 5:
            {
                count = 0;
                break;
            }

            default:
            {
                count = 1;
                break;
            }
        }

        return count;
    }

    /**
     * The first getParamCount entries from getParamOrVarName are parameters and the rest are
     * locals; for id 1, indices 0 to 2 are parameters and index 3, me, is a local.
     */
    @Override
    public int getParamCount()
    {
        int count = 0;

        switch (this.functionId)
        {
            case 1:
            {
                count = 3;
                break;
            }

            case 2:
            {
                count = 0;
                break;
            }

            case 3:
            {
                count = 1;
                break;
            }

            case 4:
            {
                count = 0;
                break;
            }

            case 5:
            {
                count = 0;
                break;
            }

            default:
            {
                count = 0;
                break;
            }
        }

        return count;
    }

    /**
     * Every branch yields false, so no parameter or local of any id is reported as const.
     */
    @Override
    public boolean getParamOrVarConst(int index)
    {
        boolean isConst = false;

        switch (this.functionId)
        {
            case 1:
            {
                switch (index)
                {
                    case 0:
                    {
                        isConst = false;
                        break;
                    }

                    case 1:
                    {
                        isConst = false;
                        break;
                    }

                    case 2:
                    {
                        isConst = false;
                        break;
                    }

                    case 3:
                    {
                        isConst = false;
                        break;
                    }

                    default:
                    {
                        isConst = false;
                        break;
                    }
                }

                break;
            }

            default:
            {
                isConst = false;
                break;
            }
        }

        return isConst;
    }

    /**
     * Names in the order the activation binds them, parameters first. For id 1, an index outside 0
     * to 3 falls back to "myController"; load and open report null since they have no names.
     */
    @Override
    public String getParamOrVarName(int index)
    {
        java.lang.String name = null;

        switch (this.functionId)
        {
            case 1:
            {
                switch (index)
                {
                    case 0:
                    {
                        name = "myController";
                        break;
                    }

                    case 1:
                    {
                        name = "detailView";
                        break;
                    }

                    case 2:
                    {
                        name = "commuteController";
                        break;
                    }

                    case 3:
                    {
                        name = "me";
                        break;
                    }

                    default:
                    {
                        name = "myController";
                        break;
                    }
                }

                break;
            }

            case 2:
            {
                name = "name";
                break;
            }

            case 3:
            {
                name = "e";
                break;
            }

            case 4:
            {
                name = null;
                break;
            }

            case 5:
            {
                name = null;
                break;
            }

            default:
            {
                name = "CommuteAddView";
                break;
            }
        }

        return name;
    }
}
