/*
 * Builds a Titanium "About" screen from Rhino runtime calls: a window holding a scroll view with a
 * heading, two disclaimer labels, a version label, a website label and rating and email buttons,
 * plus a bottom banner view on iPhone or Android. One class stands for the top-level script and
 * nine nested script functions, and each instance's functionId picks which body call runs. Running
 * the script defines AboutView and then includes ParentWindow.js. AboutView, used as a
 * constructor, stores every widget on its this object, binds me in its activation scope, and
 * creates the handlers with that scope as their parent, so they reach the view through me rather
 * than through their own this. The load and open functions instead read this, so they must be
 * invoked as methods of the view object.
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
 * A single Rhino function class serves for all ten script functions; instances differ only in
 * functionId and in the parent scope given to the three-argument constructor, and every dispatch
 * method below switches on functionId.
 */
public class views_About extends NativeFunction implements Script {

	// Top-level script instance shared by all nested functions
	private views_About scriptInstance;
	private Object[] retained;
	// Selects which compiled function body this instance runs
	private int functionId;

	/**
	 * Creates the top-level script instance with functionId 0; no parent scope is set here,
	 * because exec and call receive the scope from the caller.
	 */
	public views_About() {
		functionId = 0;
	}

	/**
	 * Entry point handing a fresh top-level instance to TiScriptRunner, which runs it as a script.
	 */
	public static void main(String[] args) {
		TiScriptRunner.main(new views_About(), args);
	}

	/**
	 * Used only by the PLATFORM_IPAD branch of layoutForPlatform, where it is set as a number,
	 * whereas the other branches set the string "10dp".
	 */
	private static Integer leftInset = new Integer(10);
	/**
	 * Body of AboutView (functionId 1). It fills thisObj with widgets and functions, registers
	 * event handlers, and returns undefined, so a "new AboutView(...)" expression yields thisObj
	 * itself.
	 */
	private static Object initAboutView(views_About me, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {

		// The activation defines myController and options from args and declares me,
		// disclaimer_text1, disclaimer_text2 and title, taking the names from getParamOrVarName; a
		// name missing there would be created on a broader scope by bind.
		Scriptable closure = ScriptRuntime.createFunctionActivation(me, me.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(cx, closure);

		try {

			Object[] emptyArgs = ScriptRuntime.emptyArgs;

			// Stores the view object in the activation so the handlers created below, whose own
			// this is whatever the event system passes, can find it by name lookup.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, closure, "me"), thisObj, cx, closure, "me");
			// The window is made from an empty object literal; the keys and values arrays are both
			// empty, so it has no properties.
			ScriptRuntime.setObjectProp((Object) thisObj, "tiWindow", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "UI", cx, closure), "createWindow", cx, closure), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(emptyArgs, emptyArgs, new int[] { }, cx, closure), cx, closure), cx);
			ScriptRuntime.setObjectProp((Object) thisObj, "title", "About Car Butler™", cx);
			ScriptRuntime.setObjectProp((Object) thisObj, "views", OptRuntime.newArrayLiteral(emptyArgs, null, 0, cx, closure), cx);
			// ParentWindow is resolved by name at call time, so the include in runScript must
			// already have defined it; it receives this view, myController and options.
			ScriptRuntime.setObjectProp((Object) thisObj, "myParent", ScriptRuntime.newObject(ScriptRuntime.name(cx, closure, "ParentWindow"), cx, closure, new Object[] { thisObj, ScriptRuntime.name(cx, closure, "myController"), ScriptRuntime.name(cx, closure, "options") }), cx);
			// Content area is 306dp wide and 480dp tall, starting at the top of the window with a
			// transparent background.
			ScriptRuntime.setObjectProp((Object) thisObj, "myScrollView", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Titanium"), "UI", cx, closure), "createScrollView", cx, closure), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "contentWidth", "contentHeight", "top", "backgroundColor", "showVerticalScrollIndicator" }, new Object[] { "306dp", "480dp", "0dp", "transparent", Boolean.valueOf(true) }, new int[] { 0, 0, 0, 0, 0 }, cx, closure), cx, closure), cx);
			// The font family is Ti.App.fontFamily_iPad joined with Ti.App.Bd through the script
			// "+" operator, so two strings concatenate and non-strings follow JavaScript addition
			// rules.
			ScriptRuntime.setObjectProp((Object) thisObj, "heading_label", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Titanium"), "UI", cx, closure), "createLabel", cx, closure), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "top", "height", "color", "text", "font" }, new Object[] { "8dp", "22dp", "#000", "DISCLAIMER", ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontFamily", "fontWeight" }, new Object[] { "15dp", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "App", cx, closure), "fontFamily_iPad", cx, closure), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "App", cx, closure), "Bd", cx, closure), cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "App", cx, closure), "fontWeight", cx, closure) }, new int[] { 0, 0, 0 }, cx, closure) }, new int[] { 0, 0, 0, 0, 0 }, cx, closure), cx, closure), cx);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "myScrollView", cx), "add", cx, closure), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisObj, "heading_label", cx), cx, closure);
			// The disclaimer texts go into activation variables and are read back by name when
			// each label is built, rather than being inlined into the literal.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, closure, "disclaimer_text1"), "Car Butler™ is an informational tool only. It is the responsibility of the user to ensure accuracy. Always obey all traffic laws and exercise your own judgment. For safety purposes, be sure to use this app and your mobile device when the car is stopped.", cx, closure, "disclaimer_text1");
			ScriptRuntime.setName(ScriptRuntime.bind(cx, closure, "disclaimer_text2"), "Car Butler™ shall not be liable for any inaccuracy in the app, personal injury, or any incidental, special, indirect or consequential damages whatsoever arising or related to your use of this mobile app.", cx, closure, "disclaimer_text2");
			// Vertical layout: heading at 8dp, first disclaimer at 35dp, second at 135dp, the
			// version and website labels at 220dp, the like button at 250dp and the question
			// button at 300dp.
			ScriptRuntime.setObjectProp((Object) thisObj, "disclaimer_label1", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Titanium"), "UI", cx, closure), "createLabel", cx, closure), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "top", "left", "width", "height", "textAlign", "color", "text", "font" }, new Object[] { "35dp", "10dp", "300dp", "auto", "left", "#4c4c4c", ScriptRuntime.name(cx, closure, "disclaimer_text1"), ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontFamily", "fontWeight" }, new Object[] { "13dp", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "App", cx, closure), "fontFamily", cx, closure), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "App", cx, closure), "Md", cx, closure), cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "App", cx, closure), "fontWeight", cx, closure) }, new int[] { 0, 0, 0 }, cx, closure) }, new int[] { 0, 0, 0, 0, 0, 0, 0, 0 }, cx, closure), cx, closure), cx);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "myScrollView", cx), "add", cx, closure), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisObj, "disclaimer_label1", cx), cx, closure);
			ScriptRuntime.setObjectProp((Object) thisObj, "disclaimer_label2", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Titanium"), "UI", cx, closure), "createLabel", cx, closure), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "top", "left", "width", "height", "textAlign", "color", "text", "font" }, new Object[] { "135dp", "10dp", "300dp", "auto", "left", "#4c4c4c", ScriptRuntime.name(cx, closure, "disclaimer_text2"), ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontFamily", "fontWeight" }, new Object[] { "13dp", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "App", cx, closure), "fontFamily", cx, closure), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "App", cx, closure), "Md", cx, closure), cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "App", cx, closure), "fontWeight", cx, closure) }, new int[] { 0, 0, 0 }, cx, closure) }, new int[] { 0, 0, 0, 0, 0, 0, 0, 0 }, cx, closure), cx, closure), cx);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "myScrollView", cx), "add", cx, closure), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisObj, "disclaimer_label2", cx), cx, closure);
			// The image path is Ti.App.IMAGE_DIRECTORY followed by the fixed suffix; on Android
			// the backgroundImage set here is replaced later in this method.
			ScriptRuntime.setObjectProp((Object) thisObj, "likeBtn", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "UI", cx, closure), "createButton", cx, closure), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "backgroundImage", "height", "width", "top" }, new Object[] { ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "App", cx, closure), "IMAGE_DIRECTORY", cx, closure), "/about/btn_likethisapp.png"), "37dp", "306dp", "250dp" }, new int[] { 0, 0, 0, 0 }, cx, closure), cx, closure), cx);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "myScrollView", cx), "add", cx, closure), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisObj, "likeBtn", cx), cx, closure);
			ScriptRuntime.setObjectProp((Object) thisObj, "questionBtn", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "UI", cx, closure), "createButton", cx, closure), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "backgroundImage", "height", "width", "top" }, new Object[] { ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "App", cx, closure), "IMAGE_DIRECTORY", cx, closure), "/about/btn_haveaquestion.png"), "37dp", "306dp", "300dp" }, new int[] { 0, 0, 0, 0 }, cx, closure), cx, closure), cx);
			// Text is "v" followed by whatever Ti.App.getVersion() returns, for example "v1.2" for
			// "1.2"; the label is pinned 5dp from the right edge.
			ScriptRuntime.setObjectProp((Object) thisObj, "version_label", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Titanium"), "UI", cx, closure), "createLabel", cx, closure), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "top", "right", "height", "textAlign", "color", "text", "font" }, new Object[] { "220dp", "5dp", "15dp", "right", "#4c4c4c", ScriptRuntime.add("v", OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "App", cx, closure), "getVersion", cx, closure)), ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontFamily", "fontWeight" }, new Object[] { "13dp", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "App", cx, closure), "fontFamily", cx, closure), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "App", cx, closure), "Md", cx, closure), cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "App", cx, closure), "fontWeight", cx, closure) }, new int[] { 0, 0, 0 }, cx, closure) }, new int[] { 0, 0, 0, 0, 0, 0, 0 }, cx, closure), cx, closure), cx);
			ScriptRuntime.setObjectProp((Object) thisObj, "braviViaBtn", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Titanium"), "UI", cx, closure), "createLabel", cx, closure), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "top", "left", "height", "width", "textAlign", "color", "text", "font" }, new Object[] { "220dp", "10dp", "15dp", "120dp", "left", "#4c4c4c", "AutoVendor.example", ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontFamily", "fontWeight" }, new Object[] { "13dp", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "App", cx, closure), "fontFamily", cx, closure), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "App", cx, closure), "Md", cx, closure), cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "App", cx, closure), "fontWeight", cx, closure) }, new int[] { 0, 0, 0 }, cx, closure) }, new int[] { 0, 0, 0, 0, 0, 0, 0, 0 }, cx, closure), cx, closure), cx);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "myScrollView", cx), "add", cx, closure), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisObj, "braviViaBtn", cx), cx, closure);
			// The scroll view receives heading, both disclaimers, the like button, the website
			// label and the version label in that order; the question button is added later.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "myScrollView", cx), "add", cx, closure), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisObj, "version_label", cx), cx, closure);

			// The receiver is captured into a local right away, before the handler is constructed,
			// so the call2 below registers on braviViaBtn.
			Callable addWebsiteListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "braviViaBtn", cx), "addEventListener", cx, closure);
			Scriptable websiteButton = ScriptRuntime.lastStoredScriptable(cx);

			// Parent scope is the activation, which openWebsite retrieves through getParentScope;
			// each handler also inherits the top-level instance from this function.
			views_About websiteHandler = new views_About(closure, cx, 2);
			websiteHandler.scriptInstance = me.scriptInstance;

			OptRuntime.call2(addWebsiteListener, websiteButton, "click", websiteHandler, cx, closure);
			// The question button joins the scroll view only after the website listener is
			// registered, but still before the scroll view is placed in the window.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "myScrollView", cx), "add", cx, closure), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisObj, "questionBtn", cx), cx, closure);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "tiWindow", cx), "add", cx, closure), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisObj, "myScrollView", cx), cx, closure);
			// The banner is added after the scroll view and pinned to the bottom at 50dp tall, so
			// it is stacked above the scroll view's lower part.
			if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "App", cx, closure), "PLATFORM_IPHONE", cx, closure)) || ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "App", cx, closure), "PLATFORM_ANDROID", cx, closure))) {
				ScriptRuntime.setObjectProp((Object) thisObj, "defaultAdParentView", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "UI", cx, closure), "createView", cx, closure), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "bottom", "width", "height", "backgroundImage" }, new Object[] { "0dp", "320dp", "50dp", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "App", cx, closure), "IMAGE_DIRECTORY", cx, closure), "/carbutler_banner.png") }, new int[] { 0, 0, 0, 0 }, cx, closure), cx, closure), cx);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "tiWindow", cx), "add", cx, closure), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisObj, "defaultAdParentView", cx), cx, closure);
			}
			// One email dialog is made per view and kept on thisObj; openEmailDialog opens this
			// same instance on each click.
			ScriptRuntime.setObjectProp((Object) thisObj, "emailDialog", OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Titanium"), "UI", cx, closure), "createEmailDialog", cx, closure), cx);
			// The default subject, kept for any platform that is neither PLATFORM_IPAD nor
			// PLATFORM_ANDROID, for example an iPhone.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, closure, "title"), "Car Butler", cx, closure, "title");
			if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "App", cx, closure), "PLATFORM_IPAD", cx))) {
				if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "App", cx, closure), "PLATFORM_ANDROID", cx))) {
					// eq is JavaScript loose equality: a MARKET of "android" selects the Android
					// Market title, and any other value, undefined included, selects the other
					// store title.
					if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "App", cx, closure), "MARKET", cx, closure), "android")) {
						ScriptRuntime.setName(ScriptRuntime.bind(cx, closure, "title"), "Car Butler for Android (Amazon App Store)", cx, closure, "title");
					} else {
						ScriptRuntime.setName(ScriptRuntime.bind(cx, closure, "title"), "Car Butler for Android (Android Market)", cx, closure, "title");
					}
				}
			} else {
				ScriptRuntime.setName(ScriptRuntime.bind(cx, closure, "title"), "iPad - Car Butler", cx, closure, "title");
			}
			// The subject is taken from the title variable after the branches above have run, so
			// it reflects the platform choice.
			ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "emailDialog", cx), "subject", ScriptRuntime.name(cx, closure, "title"), cx);
			ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "emailDialog", cx), "toRecipients", OptRuntime.newArrayLiteral(new Object[] { "support@autovendor.example" }, null, 0, cx, closure), cx);

			// likeBtn is already in the scroll view; as with the website label, the function and
			// its receiver are read before the handler is created, and then passed to call2.
			Callable addRatingListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "likeBtn", cx), "addEventListener", cx, closure);
			Scriptable likeButton = ScriptRuntime.lastStoredScriptable(cx);

			views_About ratingHandler = new views_About(closure, cx, 3);
			ratingHandler.scriptInstance = me.scriptInstance;

			OptRuntime.call2(addRatingListener, likeButton, "click", ratingHandler, cx, closure);

			Callable addQuestionListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "questionBtn", cx), "addEventListener", cx, closure);
			Scriptable questionButton = ScriptRuntime.lastStoredScriptable(cx);

			// Handler 4 opens the dialog configured above, so subject and recipients must be set
			// before this registration.
			views_About emailHandler = new views_About(closure, cx, 4);
			emailHandler.scriptInstance = me.scriptInstance;

			OptRuntime.call2(addQuestionListener, questionButton, "click", emailHandler, cx, closure);
			// Gives the window a back-reference to the view object, so code holding only the
			// window can reach the view.
			ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "tiWindow", cx), "me", thisObj, cx);

			// load and open are stored as own properties of the view and run with the view as this
			// when called as view.load() or view.open().
			views_About loadFunction = new views_About(closure, cx, 5);
			loadFunction.scriptInstance = me.scriptInstance;

			ScriptRuntime.setObjectProp((Object) thisObj, "load", loadFunction, cx);

			views_About openFunction = new views_About(closure, cx, 6);
			openFunction.scriptInstance = me.scriptInstance;

			ScriptRuntime.setObjectProp((Object) thisObj, "open", openFunction, cx);
			// Same condition as the banner check: the focus, blur and back handlers are registered
			// only on iPhone or Android, so other platforms never reach loadParent, removeAd or
			// closeWindow.
			if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "App", cx, closure), "PLATFORM_IPHONE", cx, closure)) || ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "App", cx, closure), "PLATFORM_ANDROID", cx, closure))) {

				Callable addFocusListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "tiWindow", cx), "addEventListener", cx, closure);
				Scriptable focusTarget = ScriptRuntime.lastStoredScriptable(cx);

				// Every focus event runs myParent.load() again, not just the first one.
				views_About focusHandler = new views_About(closure, cx, 7);
				focusHandler.scriptInstance = me.scriptInstance;

				OptRuntime.call2(addFocusListener, focusTarget, "focus", focusHandler, cx, closure);

				Callable addBlurListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "tiWindow", cx), "addEventListener", cx, closure);
				Scriptable blurTarget = ScriptRuntime.lastStoredScriptable(cx);

				// Blur calls removeAdd on myParent, pairing with the load done on focus.
				views_About blurHandler = new views_About(closure, cx, 8);
				blurHandler.scriptInstance = me.scriptInstance;

				OptRuntime.call2(addBlurListener, blurTarget, "blur", blurHandler, cx, closure);
				// On Android both buttons move 5dp from the left and get Android images,
				// overriding the paths assigned when they were created.
				if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "App", cx, closure), "PLATFORM_ANDROID", cx))) {
					ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "questionBtn", cx), "left", "5dp", cx);
					ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "likeBtn", cx), "left", "5dp", cx);
					ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "questionBtn", cx), "backgroundImage", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "App", cx, closure), "IMAGE_DIRECTORY", cx, closure), "/about/android_email_us.png"), cx);
					// Same loose comparison as for the title: only a MARKET of "android" selects
					// the Android Market image.
					if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "App", cx, closure), "MARKET", cx, closure), "android")) {
						ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "likeBtn", cx), "backgroundImage", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "App", cx, closure), "IMAGE_DIRECTORY", cx, closure), "/about/amzon_app.png"), cx);
					} else {
						ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "likeBtn", cx), "backgroundImage", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "App", cx, closure), "IMAGE_DIRECTORY", cx, closure), "/about/android_market.png"), cx);
					}

					Callable addBackListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "tiWindow", cx), "addEventListener", cx, closure);
					Scriptable backTarget = ScriptRuntime.lastStoredScriptable(cx);

					// android:back is registered only inside the Android branch, so closeWindow
					// runs only on Android.
					views_About backHandler = new views_About(closure, cx, 9);
					backHandler.scriptInstance = me.scriptInstance;

					OptRuntime.call2(addBackListener, backTarget, "android:back", backHandler, cx, closure);
				}
			}

			// Returning undefined means a caller using new gets thisObj, with every property set
			// above.
			return Undefined.instance;

		} finally {
			// Pops the activation pushed by enterActivationFunction even if any UI call throws,
			// keeping the context's activation stack balanced.
			ScriptRuntime.exitActivationFunction(cx);
		}

	}

	/**
	 * Click handler for braviViaBtn. It opens the fixed website and ignores the event.
	 */
	private static Object openWebsite(views_About me, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {

		// The handler's parent scope is the AboutView activation, so names such as Ti are looked
		// up through it on to the global scope.
		Scriptable closure = me.getParentScope();

		// padArguments fills missing slots with undefined, so index 0 can be read even when the
		// event passes no argument; the other one-parameter handlers do the same.
		Object[] paddedArgs = args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args;

		Object e = paddedArgs[0];
		Object url = Undefined.instance;

		// The URL is a fixed string; nothing from the event or the view changes it.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "Platform", cx, closure), "openURL", cx, closure), ScriptRuntime.lastStoredScriptable(cx), "http://www.autovendor.example", cx, closure);
		return Undefined.instance;

	}

	/**
	 * Click handler for likeBtn: picks a rating address from the platform flags and opens it with
	 * Ti.Platform.openURL.
	 */
	private static Object openRating(views_About me, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {

		Scriptable closure = me.getParentScope();

		Object[] paddedArgs = args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args;

		// URL first holds the event, but every branch below reassigns it from ratingUrl, so the
		// event never reaches openURL.
		Object URL = paddedArgs[0];
		Object undefinedValue = Undefined.instance;
		String ratingUrl = "";
		// PLATFORM_IPHONE is tested first and wins: with both it and PLATFORM_IPAD truthy, the
		// iPhone review address is used.
		if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "App", cx, closure), "PLATFORM_IPHONE", cx))) {
			if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "App", cx, closure), "PLATFORM_IPAD", cx))) {
				if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "App", cx, closure), "PLATFORM_ANDROID", cx))) {
					// With PLATFORM_ANDROID truthy, a MARKET of "android" gives the market: scheme
					// URL; any other value gives the web store URL.
					if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "App", cx, closure), "MARKET", cx, closure), "android")) {
						ratingUrl = "http://www.amazon.com/gp/mas/dl/android?p=YOUR_APP_PACKAGE";
					} else {
						ratingUrl = "market://details?id=YOUR_APP_PACKAGE";
					}
				}
				URL = ratingUrl;
			} else {
				ratingUrl = "http://itunes.apple.com/us/app/car-butler-ipad/idYOUR_IPAD_APP_ID?ls=1&mt=8";
				URL = ratingUrl;
			}
		} else {
			ratingUrl = "https://userpub.itunes.apple.com/WebObjects/MZUserPublishing.woa/wa/addUserReview?id=YOUR_IPHONE_APP_ID&type=Purple+Software";
			URL = ratingUrl;
		}

		// Receiver for openURL is Ti.Platform, captured by getPropFunctionAndThis immediately
		// before the call.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "Platform", cx, closure), "openURL", cx, closure), ScriptRuntime.lastStoredScriptable(cx), URL, cx, closure);
		return Undefined.instance;

	}

	/**
	 * Click handler for questionBtn: opens the view's shared emailDialog, ignoring the event.
	 */
	private static Object openEmailDialog(views_About me, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {

		Scriptable closure = me.getParentScope();

		Object[] paddedArgs = args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args;

		Object e = paddedArgs[0];
		// me is found through the activation, not thisObj, because thisObj here is not guaranteed
		// to be the view.
		OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "me"), "emailDialog", cx, closure), "open", cx, closure);
		return Undefined.instance;

	}

	/**
	 * Stored as view.load. It reads widgets from thisObj, so it must be called with the view as
	 * this, as openModalWindow does.
	 */
	private static Object layoutForPlatform(views_About me, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {

		Scriptable closure = me.getParentScope();

		// iPhone is checked before Android, but both lead to the same steps: parent load, then
		// three labels moved to 10dp from the left.
		if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "App", cx, closure), "PLATFORM_IPHONE", cx, closure))) {
			if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "App", cx, closure), "PLATFORM_ANDROID", cx, closure))) {
				if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "App", cx, closure), "PLATFORM_IPAD", cx))) {
					// Reached only when PLATFORM_IPHONE and PLATFORM_ANDROID are both falsy and
					// PLATFORM_IPAD is truthy; only the heading moves, and the disclaimers keep
					// their creation values.
					ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "heading_label", cx), "left", leftInset, cx);
				}
			} else {
				// The parent's load runs before the labels are repositioned.
				OptRuntime.callProp0(ScriptRuntime.getObjectProp(thisObj, "myParent", cx), "load", cx, closure);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "heading_label", cx), "left", "10dp", cx);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "disclaimer_label1", cx), "left", "10dp", cx);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "disclaimer_label2", cx), "left", "10dp", cx);
			}
		} else {
			OptRuntime.callProp0(ScriptRuntime.getObjectProp(thisObj, "myParent", cx), "load", cx, closure);
			ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "heading_label", cx), "left", "10dp", cx);
			ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "disclaimer_label1", cx), "left", "10dp", cx);
			ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "disclaimer_label2", cx), "left", "10dp", cx);
		}
		return Undefined.instance;

	}

	/**
	 * Stored as view.open: runs this.load(), marks the window modal, then opens it.
	 */
	private static Object openModalWindow(views_About me, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {

		Scriptable closure = me.getParentScope();

		OptRuntime.callProp0(thisObj, "load", cx, closure);
		// modal is set before open so the window opens with the flag already in place.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "tiWindow", cx), "modal", Boolean.valueOf(true), cx);
		OptRuntime.callProp0(ScriptRuntime.getObjectProp(thisObj, "tiWindow", cx), "open", cx, closure);
		return Undefined.instance;

	}

	/**
	 * Focus handler: reloads the parent object through the me variable, ignoring its own this and
	 * arguments.
	 */
	private static Object loadParent(views_About me, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {

		Scriptable closure = me.getParentScope();

		OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "me"), "myParent", cx, closure), "load", cx, closure);
		return Undefined.instance;

	}

	/**
	 * Blur handler: asks myParent to run removeAdd; the event argument is read but not used.
	 */
	private static Object removeAd(views_About me, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {

		Scriptable closure = me.getParentScope();

		Object[] paddedArgs = args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args;

		Object e = paddedArgs[0];
		OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "me"), "myParent", cx, closure), "removeAdd", cx, closure);
		return Undefined.instance;

	}

	/**
	 * Back handler: needs me.tiWindow.myParent to be an object whose me property has a load
	 * function, which this file never assigns.
	 */
	private static Object closeWindow(views_About me, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {

		Scriptable closure = me.getParentScope();

		// The other view's load runs first, while tiWindow.myParent is still set.
		OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "me"), "tiWindow", cx, closure), "myParent", cx, closure), "me", cx, closure), "load", cx, closure);
		OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "me"), "tiWindow", cx, closure), "close", cx, closure);
		// Clearing myParent comes after close, since the first step needs that reference.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "me"), "tiWindow", cx, closure), "myParent", null, cx);
		return Undefined.instance;

	}

	/**
	 * Top-level script body (functionId 0): declares and defines AboutView, then includes
	 * ParentWindow.js and returns that include's result.
	 */
	private static Object runScript(views_About me, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {

		// initScript declares the script's variables from getParamOrVarName, here only AboutView,
		// on the scope before anything assigns them.
		ScriptRuntime.initScript(me, thisObj, cx, scope, false);

		// Creates the AboutView function with the top-level scope as parent and records this
		// script instance as scriptInstance, which nested handlers copy.
		views_About aboutViewFunction = new views_About(scope, cx, 1);
		aboutViewFunction.scriptInstance = me;

		// The type value 1 installs the function as a declared function on the scope, so AboutView
		// is bound before the include runs.
		OptRuntime.initFunction(aboutViewFunction, 1, scope, cx);
		Object undefinedValue = Undefined.instance;

		// The path is Ti.App.SOURCE_PATH plus "/views/ParentWindow.js"; the include runs after
		// AboutView is defined, and AboutView relies on ParentWindow only when it is called.
		return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "SOURCE_PATH", cx, scope), "/views/ParentWindow.js"), cx, scope);

	}

	/**
	 * Creates a nested function instance. Each branch calls initScriptFunction with the given
	 * scope, which sets parent scope and prototype; the handlers later read that scope back as
	 * their closure.
	 */
	public views_About(Scriptable scope, Context cx, int id) {
		this.functionId = id;
		switch (functionId) {
			// The default branch covers id 1 and any id not listed; every branch does the same
			// work.
			default:
				initClosure1(cx, scope);
				break;
			case 2:
				initClosure2(cx, scope);
				break;
			case 3:
				initClosure3(cx, scope);
				break;
			case 4:
				initClosure4(cx, scope);
				break;
			case 5:
				initClosure5(cx, scope);
				break;
			case 6:
				initClosure6(cx, scope);
				break;
			case 7:
				initClosure7(cx, scope);
				break;
			case 8:
				initClosure8(cx, scope);
				break;
			case 9:
				initClosure9(cx, scope);
				break;
		}
	}

	private final void initClosure1(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initClosure2(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initClosure3(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initClosure4(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initClosure5(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initClosure6(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initClosure7(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initClosure8(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initClosure9(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	/**
	 * Single entry for all ten functions: if no top-level call is active, doTopCall sets one up
	 * and calls back in, and the second entry dispatches on functionId.
	 */
	@Override
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		if (!ScriptRuntime.hasTopCall(cx)) {
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		}

		// Dispatch to the function body selected by functionId
		switch (functionId) {
			// The default covers id 0, the top-level script, and any unlisted id.
			default:
				return runScript(this, cx, scope, thisObj, args);
			case 1:
				return initAboutView(this, cx, scope, thisObj, args);
			case 2:
				return openWebsite(this, cx, scope, thisObj, args);
			case 3:
				return openRating(this, cx, scope, thisObj, args);
			case 4:
				return openEmailDialog(this, cx, scope, thisObj, args);
			case 5:
				return layoutForPlatform(this, cx, scope, thisObj, args);
			case 6:
				return openModalWindow(this, cx, scope, thisObj, args);
			case 7:
				return loadParent(this, cx, scope, thisObj, args);
			case 8:
				return removeAd(this, cx, scope, thisObj, args);
			case 9:
				return closeWindow(this, cx, scope, thisObj, args);
		}
	}

	@Override
	public final Object exec(Context cx, Scriptable scope) {
		// Runs the script with the scope as this and a null args array, which runScript never
		// reads.
		return call(cx, scope, scope, null);
	}

	/**
	 * Only id 1 has a name, "AboutView"; every other id returns the empty name of an anonymous
	 * function.
	 */
	@Override
	public String getFunctionName() {
		switch (functionId) {
			default:
				return "";
			case 1:
				return "AboutView";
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
	}

	/**
	 * Declared arity per function: 2 for AboutView (myController, options), 1 for the handlers
	 * taking the event e (ids 2, 3, 4 and 8), and 0 otherwise.
	 */
	@Override
	public int getParamCount() {
		switch (functionId) {
			default:
				return 0;
			case 1:
				return 2;
			case 2:
				return 1;
			case 3:
				return 1;
			case 4:
				return 1;
			case 5:
				return 0;
			case 6:
				return 0;
			case 7:
				return 0;
			case 8:
				return 1;
			case 9:
				return 0;
		}
	}

	/**
	 * Parameters plus locals, which must match the indices getParamOrVarName answers for: 6 for
	 * AboutView, 2 for ids 2 and 3 (e plus url or URL), 1 for ids 4 and 8 and for the script's
	 * AboutView variable.
	 */
	@Override
	public int getParamAndVarCount() {
		switch (functionId) {
			default:
				return 1;
			case 1:
				return 6;
			case 2:
				return 2;
			case 3:
				return 2;
			case 4:
				return 1;
			case 5:
				return 0;
			case 6:
				return 0;
			case 7:
				return 0;
			case 8:
				return 1;
			case 9:
				return 0;
		}
	}

	/**
	 * Every branch returns false, so no parameter or variable of any function is constant.
	 */
	@Override
	public boolean getParamOrVarConst(int index) {
		switch (functionId) {
			default:
				return false;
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
			case 3:
				switch (index) {
					default:
						return false;
				}
		}
	}

	/**
	 * Supplies the names behind the counts above; for AboutView the order myController, options,
	 * me, disclaimer_text1, disclaimer_text2, title decides which slots the activation binds to
	 * arguments.
	 */
	@Override
	public String getParamOrVarName(int index) {
		String name = "";
		switch (functionId) {
			// For the script (id 0) the only variable is AboutView, the one initScript declares in
			// runScript.
			default:
				name = "AboutView";
				break;
			case 1:
				switch (index) {
					default:
						name = "myController";
						break;
					case 1:
						name = "options";
						break;
					case 2:
						name = "me";
						break;
					case 3:
						name = "disclaimer_text1";
						break;
					case 4:
						name = "disclaimer_text2";
						break;
					case 5:
						name = "title";
						break;
				}
				break;
			case 2:
				switch (index) {
					default:
						name = "e";
						break;
					case 1:
						name = "url";
						break;
				}
				break;
			case 3:
				switch (index) {
					default:
						name = "e";
						break;
					case 1:
						name = "URL";
						break;
				}
				break;
			case 4:
				name = "e";
				break;
			// Ids 5, 6, 7 and 9 have zero parameters and variables, so they have no name to give.
			case 5:
				name = null;
				break;
			case 6:
				name = null;
				break;
			case 7:
				name = null;
				break;
			case 8:
				name = "e";
				break;
			case 9:
				name = null;
				break;
		}
		return name;
	}

	/**
	 * Returns 0, which is Rhino's Context.VERSION_DEFAULT.
	 */
	@Override
	public int getLanguageVersion() {
		return 0;
	}

}
