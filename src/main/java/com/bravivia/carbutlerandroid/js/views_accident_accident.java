/*
 * Builds the accident-report screen of a Titanium app as a Mozilla Rhino function object: one
 * class acts as the top-level script and as eleven nested JavaScript functions, told apart by
 * functionId and routed through call(). Running the script (id 0) fills the current window with
 * two notice labels, an emergency-call button, a start-report button, a History entry and an ad
 * banner, then hooks click, open, focus and blur listeners to nested instances. The start button
 * leads to openMenu, which creates linked AccidentReport and AccidentClaim rows, resets Ti.App
 * progress flags and opens the report menu window. State passes between functions through names in
 * the script scope such as win, android_Timeout and adViewParent.
 */
package com.bravivia.carbutlerandroid.js;

import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.RegExpProxy;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

/**
 * Each instance is one callable. The no-argument instance is the script and gets its scope only
 * when exec runs. Instances built with an id from 1 to 11 are nested functions: the constructor
 * gives them their parent scope at once, and they resolve every name through that scope rather
 * than through the scope argument of the call.
 */
@SuppressWarnings("serial")
public class views_accident_accident extends NativeFunction implements Script {
	/**
	 * The three trim patterns are compiled once for the whole process by initRegExps and shared by
	 * every instance. Each matches leading or trailing whitespace with the global flag, so a
	 * single replace with an empty string strips both ends: " Springfield " becomes "Springfield".
	 */
	private static Object trimPattern0;
	private static Object trimPattern1;
	private static Object trimPattern2;
	/**
	 * Matches any single digit or hyphen, globally, so replacing with an empty string removes
	 * every one of them: "IL 62704" becomes "IL " and "NY-10" becomes "NY". Spaces are not
	 * touched.
	 */
	private static Object digitsPattern;
	/**
	 * Set once the four patterns are compiled; read and written only inside the synchronized
	 * initRegExps, so the compile step runs for the first openMenu instance and is skipped for all
	 * later ones.
	 */
	private static boolean regExpsInitialized;
	/**
	 * Delay handed to setTimeout when a report starts on Android, so the menu opens 2000 ms after
	 * the location refresh is requested. It is boxed because setTimeout receives its arguments as
	 * script values.
	 */
	private static Integer timeoutMs = new Integer(2000);
	/**
	 * Boxed index for the third element of the split address, the state part. Indexes 0 and 1 use
	 * the runtime's shared zeroObj and oneObj instead.
	 */
	private static Integer indexTwo = new Integer(2);
	/**
	 * The script instance this nested function belongs to. Whoever creates a nested function sets
	 * it right after construction. A nested function that creates another, as startClick and
	 * setupMenu do, copies its own parentFunction, so it always points at the script and never at
	 * an intermediate function.
	 */
	private views_accident_accident parentFunction;
	/**
	 * Wrapped RegExp objects used by openMenu, in the order address trim, city trim, state trim,
	 * digit removal. Only the openMenu instance (id 7) fills this array; every other instance
	 * leaves it null.
	 */
	private Object[] regexps;
	/**
	 * Chooses which body call() runs and which metadata the getters below report: 0 is the script,
	 * 1 to 11 are the nested functions.
	 */
	private int functionId;
	/**
	 * Body of the top-level script. It declares the script's names, builds and lays out the
	 * widgets, then registers every listener. The result is whatever the last addEventListener
	 * call returns.
	 */
	private static Object runScript(views_accident_accident fn,
			Context context, Scriptable scope, Scriptable thisObj,
			Object[] args) {
		// Declares the script's top-level names in scope, from the id-0 entries of
		// getParamAndVarCount and getParamOrVarName. Later bind calls for win, btnHistory,
		// callDetail and the rest then find those names there, and the values are stored in the
		// script scope.
		org.mozilla.javascript.ScriptRuntime.initScript(fn, thisObj, context,
				scope, false);
		// getDb and openMenu are declared functions, unlike the handlers below, which are values
		// assigned to names. They are set up first so they exist before any listener that calls
		// them can fire.
		views_accident_accident getDbFn = new views_accident_accident(scope,
				context, 1);
		getDbFn.parentFunction = fn;
		// Type 1 marks a function statement. The runtime defines it in scope under the name from
		// getFunctionName ("getDb" here, "openMenu" for id 7). That is what lets openMenu and the
		// timer callback reach both functions through callName0.
		org.mozilla.javascript.optimizer.OptRuntime.initFunction(getDbFn, 1,
				scope, context);
		views_accident_accident openMenuFn = new views_accident_accident(scope,
				context, 7);
		openMenuFn.parentFunction = fn;
		org.mozilla.javascript.optimizer.OptRuntime.initFunction(openMenuFn, 1,
				scope, context);
		// Loads the ad controller script through Ti.include before the screen is built. The path
		// is resolved relative to this script's location.
		org.mozilla.javascript.optimizer.OptRuntime
				.call1(
						org.mozilla.javascript.ScriptRuntime
								.getPropFunctionAndThis(
										org.mozilla.javascript.ScriptRuntime
												.name(context, scope,
														"Ti"),
										"include", context, scope),
						org.mozilla.javascript.ScriptRuntime
								.lastStoredScriptable(context),
						"../../controllers/carbutlerAds.js", context, scope);
		// Records a page view through Ti.App.RS.trackPageview, passing Ti.App.RS.pages.REPORT.
		// Both Ti.App.RS and its pages object must already exist, or the property read throws a
		// TypeError before the screen is built.
		org.mozilla.javascript.optimizer.OptRuntime
				.call1(
						org.mozilla.javascript.ScriptRuntime
								.getPropFunctionAndThis(
										org.mozilla.javascript.ScriptRuntime
												.getObjectProp(
														org.mozilla.javascript.ScriptRuntime
																.getObjectProp(
																		org.mozilla.javascript.ScriptRuntime
																				.name(
																						context,
																						scope,
																						"Ti"),
																		"App",
																		context,
																		scope),
														"RS",
														context,
														scope),
										"trackPageview", context,
										scope),
						org.mozilla.javascript.ScriptRuntime
								.lastStoredScriptable(context),
						org.mozilla.javascript.ScriptRuntime
								.getObjectProp(
										org.mozilla.javascript.ScriptRuntime
												.getObjectProp(
														org.mozilla.javascript.ScriptRuntime
																.getObjectProp(
																		org.mozilla.javascript.ScriptRuntime
																				.getObjectProp(
																						org.mozilla.javascript.ScriptRuntime
																								.name(
																										context,
																										scope,
																										"Ti"),
																						"App",
																						context,
																						scope),
																		"RS",
																		context,
																		scope),
														"pages",
														context,
														scope),
										"REPORT",
										context,
										scope),
						context, scope);
		// win must be bound before any add call below. Every later step, and every listener,
		// reaches the window through this name.
		org.mozilla.javascript.ScriptRuntime
				.setName(
						org.mozilla.javascript.ScriptRuntime.bind(context, scope,
								"win"),
						org.mozilla.javascript.ScriptRuntime
								.getObjectProp(
										org.mozilla.javascript.ScriptRuntime
												.getObjectProp(
														org.mozilla.javascript.ScriptRuntime
																.name(
																		context,
																		scope,
																		"Titanium"),
														"UI",
														context,
														scope),
										"currentWindow",
										context,
										scope),
						context,
						scope, "win");
		// Relative image path, resolved the same way as the other "../../" paths in this script.
		org.mozilla.javascript.ScriptRuntime
				.setObjectProp(
						org.mozilla.javascript.ScriptRuntime
								.name(context, scope,
										"win"),
						"backgroundImage",
						"../../background_screen.png",
						context);
		// The History button is created on every platform, but it is only attached as the right
		// navigation button off Android. On Android the same showHistory handler is reached
		// through the options menu that setupMenu installs.
		org.mozilla.javascript.ScriptRuntime
				.setName(
						org.mozilla.javascript.ScriptRuntime.bind(context,
								scope,
								"btnHistory"),
						org.mozilla.javascript.optimizer.OptRuntime
								.call1(
										org.mozilla.javascript.ScriptRuntime
												.getPropFunctionAndThis(
														org.mozilla.javascript.ScriptRuntime
																.getObjectProp(
																		org.mozilla.javascript.ScriptRuntime
																				.name(
																						context,
																						scope,
																						"Titanium"),
																		"UI",
																		context,
																		scope),
														"createButton",
														context,
														scope),
										org.mozilla.javascript.ScriptRuntime
												.lastStoredScriptable(context),
										org.mozilla.javascript.ScriptRuntime.newObjectLiteral(
												new Object[] { "title" },
												new Object[] { "History" },
												new int[] { 0 }, context, scope),
										context, scope),
						context,
						scope, "btnHistory");
		// The Android test is negated, so any falsy PLATFORM_ANDROID, including an unset property,
		// takes the navigation-button branch.
		if (!org.mozilla.javascript.ScriptRuntime
				.toBoolean(org.mozilla.javascript.ScriptRuntime
						.getObjectPropNoWarn(
								org.mozilla.javascript.ScriptRuntime
										.getObjectProp(
												org.mozilla.javascript.ScriptRuntime
														.name(
																context,
																scope,
																"Ti"),
												"App",
												context,
												scope),
								"PLATFORM_ANDROID",
								context))) {
			// Goes through lastStoredScriptable for the this object, so setRightNavButton runs
			// with win as this.
			org.mozilla.javascript.optimizer.OptRuntime
					.call1(
							org.mozilla.javascript.ScriptRuntime
									.getPropFunctionAndThis(
											org.mozilla.javascript.ScriptRuntime
													.name(
															context,
															scope,
															"win"),
											"setRightNavButton",
											context,
											scope),
							org.mozilla.javascript.ScriptRuntime
									.lastStoredScriptable(context),
							org.mozilla.javascript.ScriptRuntime
									.name(context, scope,
											"btnHistory"),
							context, scope);
		} else {
			// Android only. android_Timeout starts as null, so clearAndroid_Timer skips
			// clearTimeout until startClick has set a timer.
			org.mozilla.javascript.ScriptRuntime
					.setName(
							org.mozilla.javascript.ScriptRuntime
									.bind(context, scope,
											"android_Timeout"),
							null,
							context,
							scope, "android_Timeout");
			// clearAndroid_Timer (id 2) is bound only on Android. startClick calls it only on its
			// Android branch, so the name is never needed where it is not defined.
			views_accident_accident clearTimerFn = new views_accident_accident(
					scope, context, 2);
			clearTimerFn.parentFunction = fn;
			org.mozilla.javascript.ScriptRuntime
					.setName(
							org.mozilla.javascript.ScriptRuntime
									.bind(context, scope,
											"clearAndroid_Timer"),
							clearTimerFn,
							context,
							scope, "clearAndroid_Timer");
		}
		// showHistory (id 3) is a function value stored in a declared name, so it exists only once
		// this assignment has run. The click listener just below and createMenuItem both look it
		// up by name at the time they need it.
		views_accident_accident showHistoryFn = new views_accident_accident(
				scope, context, 3);
		showHistoryFn.parentFunction = fn;
		org.mozilla.javascript.ScriptRuntime
				.setName(
						org.mozilla.javascript.ScriptRuntime.bind(context,
								scope,
								"showHistory"),
						showHistoryFn,
						context,
						scope, "showHistory");
		org.mozilla.javascript.optimizer.OptRuntime
				.call2(
						org.mozilla.javascript.ScriptRuntime
								.getPropFunctionAndThis(
										org.mozilla.javascript.ScriptRuntime
												.name(
														context,
														scope,
														"btnHistory"),
										"addEventListener",
										context,
										scope),
						org.mozilla.javascript.ScriptRuntime
								.lastStoredScriptable(context),
						"click",
						org.mozilla.javascript.ScriptRuntime
								.name(context,
										scope,
										"showHistory"),
						context, scope);
		// Text shown above the call button. The label reads it back by name from scope.
		org.mozilla.javascript.ScriptRuntime
				.setName(
						org.mozilla.javascript.ScriptRuntime.bind(context,
								scope,
								"callDetail"),
						"If someone is, or could be injured as a result of the accident, you should call emergency for assistance immediately.",
						context,
						scope,
						"callDetail");
		// First label, 20dp from the top, bold 14dp Helvetica in black, centred. Its position and
		// text fit the vertical order label, call button, label, start button.
		org.mozilla.javascript.ScriptRuntime
				.setName(
						org.mozilla.javascript.ScriptRuntime.bind(context,
								scope,
								"callDetail_label"),
						org.mozilla.javascript.optimizer.OptRuntime
								.call1(
										org.mozilla.javascript.ScriptRuntime
												.getPropFunctionAndThis(
														org.mozilla.javascript.ScriptRuntime
																.getObjectProp(
																		org.mozilla.javascript.ScriptRuntime
																				.name(
																						context,
																						scope,
																						"Titanium"),
																		"UI",
																		context,
																		scope),
														"createLabel",
														context,
														scope),
										org.mozilla.javascript.ScriptRuntime
												.lastStoredScriptable(context),
										org.mozilla.javascript.ScriptRuntime.newObjectLiteral(
												new Object[] {
														"top",
														"height",
														"width",
														"height",
														"color",
														"text",
														"font",
														"textAlign" },
												new Object[] {
														"20dp",
														"15dp",
														"auto",
														"auto",
														"#000",
														org.mozilla.javascript.ScriptRuntime
																.name(
																		context,
																		scope,
																		"callDetail"),
														org.mozilla.javascript.ScriptRuntime.newObjectLiteral(
																new Object[] {
																		"fontSize",
																		"fontFamily",
																		"fontWeight" },
																new Object[] {
																		"14dp",
																		"Helvetica",
																		"bold" },
																new int[] {
																		0,
																		0,
																		0 }, context, scope),
														"center" },
												new int[] {
														0,
														0,
														0,
														0,
														0,
														0,
														0,
														0 }, context, scope),
										context, scope),
						context,
						scope,
						"callDetail_label");
		// A widget appears only after it is added to win. Each add follows the creation of its
		// widget, and the widget must already be bound to its name.
		org.mozilla.javascript.optimizer.OptRuntime
				.call1(
						org.mozilla.javascript.ScriptRuntime
								.getPropFunctionAndThis(
										org.mozilla.javascript.ScriptRuntime
												.name(
														context,
														scope,
														"win"),
										"add",
										context,
										scope),
						org.mozilla.javascript.ScriptRuntime
								.lastStoredScriptable(context),
						org.mozilla.javascript.ScriptRuntime
								.name(
										context,
										scope,
										"callDetail_label"),
						context, scope);
		// The call button is an image button 278 by 45dp at 105dp from the top, just below the
		// first label. It uses the Ti alias for Titanium.
		org.mozilla.javascript.ScriptRuntime
				.setName(
						org.mozilla.javascript.ScriptRuntime.bind(context,
								scope,
								"callButton"),
						org.mozilla.javascript.optimizer.OptRuntime
								.call1(
										org.mozilla.javascript.ScriptRuntime
												.getPropFunctionAndThis(
														org.mozilla.javascript.ScriptRuntime
																.getObjectProp(
																		org.mozilla.javascript.ScriptRuntime
																				.name(
																						context,
																						scope,
																						"Ti"),
																		"UI",
																		context,
																		scope),
														"createButton",
														context,
														scope),
										org.mozilla.javascript.ScriptRuntime
												.lastStoredScriptable(context),
										org.mozilla.javascript.ScriptRuntime.newObjectLiteral(
												new Object[] {
														"backgroundImage",
														"height", "width",
														"top" },
												new Object[] {
														"../../images/cal911.png",
														"45dp", "278dp",
														"105dp" },
												new int[] { 0, 0, 0,
														0 }, context, scope),
										context, scope),
						context,
						scope, "callButton");
		org.mozilla.javascript.optimizer.OptRuntime
				.call1(
						org.mozilla.javascript.ScriptRuntime
								.getPropFunctionAndThis(
										org.mozilla.javascript.ScriptRuntime
												.name(
														context,
														scope,
														"win"),
										"add",
										context,
										scope),
						org.mozilla.javascript.ScriptRuntime
								.lastStoredScriptable(context),
						org.mozilla.javascript.ScriptRuntime.name(context,
								scope,
								"callButton"),
						context, scope);
		// Text for the second label, shown above the start button.
		org.mozilla.javascript.ScriptRuntime
				.setName(
						org.mozilla.javascript.ScriptRuntime.bind(context,
								scope,
								"startDetail"),
						"If another party was involved in the accident, do not admit your fault, and do not disclose limit on your policy.",
						context,
						scope,
						"startDetail");
		// Second label at 175dp, same style as the first, placed between the call button and the
		// start button.
		org.mozilla.javascript.ScriptRuntime
				.setName(
						org.mozilla.javascript.ScriptRuntime.bind(context,
								scope,
								"startDetail_label"),
						org.mozilla.javascript.optimizer.OptRuntime
								.call1(
										org.mozilla.javascript.ScriptRuntime
												.getPropFunctionAndThis(
														org.mozilla.javascript.ScriptRuntime
																.getObjectProp(
																		org.mozilla.javascript.ScriptRuntime
																				.name(
																						context,
																						scope,
																						"Titanium"),
																		"UI",
																		context,
																		scope),
														"createLabel",
														context,
														scope),
										org.mozilla.javascript.ScriptRuntime
												.lastStoredScriptable(context),
										org.mozilla.javascript.ScriptRuntime.newObjectLiteral(
												new Object[] {
														"top",
														"height",
														"width",
														"height",
														"color",
														"text",
														"font",
														"textAlign" },
												new Object[] {
														"175dp",
														"15dp",
														"auto",
														"auto",
														"#000",
														org.mozilla.javascript.ScriptRuntime
																.name(
																		context,
																		scope,
																		"startDetail"),
														org.mozilla.javascript.ScriptRuntime.newObjectLiteral(
																new Object[] {
																		"fontSize",
																		"fontFamily",
																		"fontWeight" },
																new Object[] {
																		"14dp",
																		"Helvetica",
																		"bold" },
																new int[] {
																		0,
																		0,
																		0 }, context, scope),
														"center" },
												new int[] {
														0,
														0,
														0,
														0,
														0,
														0,
														0,
														0 }, context, scope),
										context, scope),
						context,
						scope,
						"startDetail_label");
		org.mozilla.javascript.optimizer.OptRuntime
				.call1(
						org.mozilla.javascript.ScriptRuntime
								.getPropFunctionAndThis(
										org.mozilla.javascript.ScriptRuntime
												.name(
														context,
														scope,
														"win"),
										"add",
										context,
										scope),
						org.mozilla.javascript.ScriptRuntime
								.lastStoredScriptable(context),
						org.mozilla.javascript.ScriptRuntime
								.name(
										context,
										scope,
										"startDetail_label"),
						context, scope);
		// Start button at 250dp, same size as the call button. Its click begins a new report
		// through startClick.
		org.mozilla.javascript.ScriptRuntime
				.setName(
						org.mozilla.javascript.ScriptRuntime.bind(context,
								scope,
								"startButton"),
						org.mozilla.javascript.optimizer.OptRuntime
								.call1(
										org.mozilla.javascript.ScriptRuntime
												.getPropFunctionAndThis(
														org.mozilla.javascript.ScriptRuntime
																.getObjectProp(
																		org.mozilla.javascript.ScriptRuntime
																				.name(
																						context,
																						scope,
																						"Ti"),
																		"UI",
																		context,
																		scope),
														"createButton",
														context,
														scope),
										org.mozilla.javascript.ScriptRuntime
												.lastStoredScriptable(context),
										org.mozilla.javascript.ScriptRuntime.newObjectLiteral(
												new Object[] {
														"backgroundImage",
														"height", "width",
														"top" },
												new Object[] {
														"../../images/start_acc.png",
														"45dp", "278dp",
														"250dp" },
												new int[] { 0, 0, 0,
														0 }, context, scope),
										context, scope),
						context,
						scope, "startButton");
		org.mozilla.javascript.optimizer.OptRuntime
				.call1(
						org.mozilla.javascript.ScriptRuntime
								.getPropFunctionAndThis(
										org.mozilla.javascript.ScriptRuntime
												.name(
														context,
														scope,
														"win"),
										"add",
										context,
										scope),
						org.mozilla.javascript.ScriptRuntime
								.lastStoredScriptable(context),
						org.mozilla.javascript.ScriptRuntime
								.name(context, scope,
										"startButton"),
						context, scope);
		// Only on iPhone, both labels are pinned 20dp from the left, and the second label's width
		// is set to auto.
		if (org.mozilla.javascript.ScriptRuntime
				.toBoolean(org.mozilla.javascript.ScriptRuntime
						.getObjectPropNoWarn(
								org.mozilla.javascript.ScriptRuntime
										.getObjectProp(
												org.mozilla.javascript.ScriptRuntime
														.name(
																context,
																scope,
																"Ti"),
												"App",
												context,
												scope),
								"PLATFORM_IPHONE",
								context))) {
			org.mozilla.javascript.ScriptRuntime
					.setObjectProp(
							org.mozilla.javascript.ScriptRuntime
									.name(
											context,
											scope,
											"callDetail_label"),
							"left",
							"20dp",
							context);
			org.mozilla.javascript.ScriptRuntime
					.setObjectProp(
							org.mozilla.javascript.ScriptRuntime
									.name(
											context,
											scope,
											"startDetail_label"),
							"left",
							"20dp",
							context);
			org.mozilla.javascript.ScriptRuntime
					.setObjectProp(
							org.mozilla.javascript.ScriptRuntime
									.name(
											context,
											scope,
											"startDetail_label"),
							"width",
							"auto",
							context);
		}
		// The bottom banner placeholder is built on iPhone or Android only. On any other platform
		// no default view is added, and only showAd can add a banner.
		if (org.mozilla.javascript.ScriptRuntime
				.toBoolean(org.mozilla.javascript.ScriptRuntime
						.getObjectProp(
								org.mozilla.javascript.ScriptRuntime
										.getObjectProp(
												org.mozilla.javascript.ScriptRuntime
														.name(
																context,
																scope,
																"Ti"),
												"App",
												context,
												scope),
								"PLATFORM_IPHONE",
								context,
								scope))
				|| org.mozilla.javascript.ScriptRuntime
						.toBoolean(org.mozilla.javascript.ScriptRuntime
								.getObjectProp(
										org.mozilla.javascript.ScriptRuntime
												.getObjectProp(
														org.mozilla.javascript.ScriptRuntime
																.name(
																		context,
																		scope,
																		"Ti"),
														"App",
														context,
														scope),
										"PLATFORM_ANDROID",
										context,
										scope))) {
			// A 320 by 50dp view anchored at the bottom, using the bundled banner image. It stays
			// in the window alongside whatever showAd adds on focus.
			org.mozilla.javascript.ScriptRuntime
					.setName(
							org.mozilla.javascript.ScriptRuntime
									.bind(context,
											scope,
											"defaultAdParentView"),
							org.mozilla.javascript.optimizer.OptRuntime
									.call1(
											org.mozilla.javascript.ScriptRuntime
													.getPropFunctionAndThis(
															org.mozilla.javascript.ScriptRuntime
																	.getObjectProp(
																			org.mozilla.javascript.ScriptRuntime
																					.name(
																							context,
																							scope,
																							"Ti"),
																			"UI",
																			context,
																			scope),
															"createView",
															context,
															scope),
											org.mozilla.javascript.ScriptRuntime
													.lastStoredScriptable(context),
											org.mozilla.javascript.ScriptRuntime.newObjectLiteral(
													new Object[] {
															"bottom",
															"width",
															"height",
															"backgroundImage" },
													new Object[] {
															"0dp",
															"320dp",
															"50dp",
															"../../images/carbutler_banner.png" },
													new int[] {
															0,
															0,
															0,
															0 }, context, scope),
											context,
											scope),
							context,
							scope,
							"defaultAdParentView");
			org.mozilla.javascript.optimizer.OptRuntime
					.call1(
							org.mozilla.javascript.ScriptRuntime
									.getPropFunctionAndThis(
											org.mozilla.javascript.ScriptRuntime
													.name(
															context,
															scope,
															"win"),
											"add",
											context,
											scope),
							org.mozilla.javascript.ScriptRuntime
									.lastStoredScriptable(context),
							org.mozilla.javascript.ScriptRuntime
									.name(
											context,
											scope,
											"defaultAdParentView"),
							context, scope);
		}
		// Each listener registration below is split into steps. getPropFunctionAndThis returns the
		// method and leaves its this object in the context. lastStoredScriptable must read that
		// object immediately, before any other property call replaces it. Only after both are
		// saved is the new handler constructed and passed in.
		Callable callAddListener = org.mozilla.javascript.ScriptRuntime
				.getPropFunctionAndThis(
						org.mozilla.javascript.ScriptRuntime.name(context,
								scope, "callButton"),
						"addEventListener", context, scope);
		Scriptable callButtonScope = org.mozilla.javascript.ScriptRuntime
				.lastStoredScriptable(context);
		// The emergency-call handler (id 4, callEmergency) is created with the script scope as its
		// parent and the script as its parentFunction.
		views_accident_accident callClickFn = new views_accident_accident(
				scope, context, 4);
		callClickFn.parentFunction = fn;
		org.mozilla.javascript.optimizer.OptRuntime.call2(callAddListener,
				callButtonScope, "click",
				callClickFn, context, scope);
		Callable startAddListener = org.mozilla.javascript.ScriptRuntime
				.getPropFunctionAndThis(
						org.mozilla.javascript.ScriptRuntime.name(context,
								scope, "startButton"),
						"addEventListener", context, scope);
		Scriptable startButtonScope = org.mozilla.javascript.ScriptRuntime
				.lastStoredScriptable(context);
		// The start-report handler (id 5, startClick).
		views_accident_accident startClickFn = new views_accident_accident(
				scope, context, 5);
		startClickFn.parentFunction = fn;
		org.mozilla.javascript.optimizer.OptRuntime.call2(startAddListener,
				startButtonScope, "click",
				startClickFn, context, scope);
		// Android only. The options menu is installed when the window fires open, through
		// setupMenu (id 8). That is how Android users reach History without a navigation button.
		if (org.mozilla.javascript.ScriptRuntime
				.toBoolean(org.mozilla.javascript.ScriptRuntime
						.getObjectPropNoWarn(
								org.mozilla.javascript.ScriptRuntime
										.getObjectProp(
												org.mozilla.javascript.ScriptRuntime
														.name(
																context,
																scope,
																"Ti"),
												"App",
												context,
												scope),
								"PLATFORM_ANDROID",
								context))) {
			Callable winOpenAdd = org.mozilla.javascript.ScriptRuntime
					.getPropFunctionAndThis(
							org.mozilla.javascript.ScriptRuntime.name(
									context, scope, "win"),
							"addEventListener", context, scope);
			Scriptable winOpenScope = org.mozilla.javascript.ScriptRuntime
					.lastStoredScriptable(context);
			views_accident_accident openFn = new views_accident_accident(
					scope, context, 8);
			openFn.parentFunction = fn;
			org.mozilla.javascript.optimizer.OptRuntime.call2(
					winOpenAdd, winOpenScope, "open",
					openFn, context, scope);
		}
		// Focus shows a fresh ad view (id 10, showAd) and blur removes it (id 11, hideAd). The
		// banner therefore exists only while this window has focus, and is rebuilt each time focus
		// returns.
		Callable winFocusAdd = org.mozilla.javascript.ScriptRuntime
				.getPropFunctionAndThis(
						org.mozilla.javascript.ScriptRuntime.name(context,
								scope, "win"),
						"addEventListener", context, scope);
		Scriptable winFocusScope = org.mozilla.javascript.ScriptRuntime
				.lastStoredScriptable(context);
		views_accident_accident focusFn = new views_accident_accident(
				scope, context, 10);
		focusFn.parentFunction = fn;
		org.mozilla.javascript.optimizer.OptRuntime.call2(winFocusAdd,
				winFocusScope, "focus",
				focusFn, context, scope);
		Callable winBlurAdd = org.mozilla.javascript.ScriptRuntime
				.getPropFunctionAndThis(
						org.mozilla.javascript.ScriptRuntime.name(context,
								scope, "win"),
						"addEventListener", context, scope);
		Scriptable winBlurScope = org.mozilla.javascript.ScriptRuntime
				.lastStoredScriptable(context);
		views_accident_accident blurFn = new views_accident_accident(
				scope, context, 11);
		blurFn.parentFunction = fn;
		// The blur registration is the last step, and its result becomes the script's return
		// value.
		return org.mozilla.javascript.optimizer.OptRuntime.call2(winBlurAdd,
				winBlurScope, "blur",
				blurFn, context, scope);
	}

	/**
	 * Returns an open handle from Titanium.Database.install for the bundled car_butler.db file,
	 * under the name carbutler. openMenu calls it once per report and closes the handle at the
	 * end.
	 */
	private static Object getDb(views_accident_accident fn,
			org.mozilla.javascript.Context context,
			org.mozilla.javascript.Scriptable scope,
			org.mozilla.javascript.Scriptable thisObj,
			Object[] args) {
		// Names resolve from the function's parent scope, which is the script scope, not from the
		// scope argument of the call.
		Scriptable parentScope = fn.getParentScope();
		return org.mozilla.javascript.optimizer.OptRuntime
				.call2(org.mozilla.javascript.ScriptRuntime
						.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime
								.getObjectProp(org.mozilla.javascript.ScriptRuntime
										.name(context, parentScope, "Titanium"),
										"Database", context, parentScope),
								"install", context, parentScope),
						org.mozilla.javascript.ScriptRuntime
								.lastStoredScriptable(context),
						"../../db/car_butler.db", "carbutler", context,
						parentScope);
	}

	/**
	 * Cancels a pending delayed openMenu and resets android_Timeout to null. When no timer is
	 * pending (the name holds null or undefined), it does nothing. Returns undefined.
	 */
	private static Object clearAndroidTimeout(views_accident_accident fn,
			org.mozilla.javascript.Context context,
			org.mozilla.javascript.Scriptable scope,
			org.mozilla.javascript.Scriptable thisObj,
			Object[] args) {
		Scriptable parentScope = fn.getParentScope();
		Object timeoutId = org.mozilla.javascript.ScriptRuntime.name(context,
				parentScope, "android_Timeout");
		// Only null and undefined count as "no timer". Any other value, including a timer id of 0,
		// is passed to clearTimeout.
		if (timeoutId != null && timeoutId != Undefined.instance) {
			org.mozilla.javascript.optimizer.OptRuntime
					.callName(new Object[] { org.mozilla.javascript.ScriptRuntime
							.name(context, parentScope, "android_Timeout") },
							"clearTimeout",
							context,
							parentScope);
			// Resetting to null after clearing means a second call sees no timer and does not pass
			// the same id to clearTimeout again.
			org.mozilla.javascript.ScriptRuntime
					.setName(
							org.mozilla.javascript.ScriptRuntime.bind(context,
									parentScope,
									"android_Timeout"),
							null,
							context,
							parentScope, "android_Timeout");
		}
		return Undefined.instance;
	}

	/**
	 * Click handler for the History button and the Android menu item. Every call builds a new
	 * History window from history.js and overwrites history_Window with it. Returns undefined.
	 */
	private static Object showHistory(views_accident_accident fn,
			org.mozilla.javascript.Context context,
			org.mozilla.javascript.Scriptable scope,
			org.mozilla.javascript.Scriptable thisObj, Object[] args) {
		Scriptable parentScope = fn.getParentScope();
		{
			// A call with no arguments gets e padded to undefined instead of indexing past the end
			// of args.
			Object[] paddedArgs = args;
			if (paddedArgs.length < 1) {
				paddedArgs = org.mozilla.javascript.ScriptRuntime
						.padArguments(args, 1);
			}
			Object e = paddedArgs[0];
			// The window's content comes from history.js, given through the url property, and it
			// reuses the screen background and a black bar.
			org.mozilla.javascript.ScriptRuntime
					.setName(
							org.mozilla.javascript.ScriptRuntime.bind(context,
									parentScope,
									"history_Window"),
							org.mozilla.javascript.optimizer.OptRuntime
									.call1(
											org.mozilla.javascript.ScriptRuntime
													.getPropFunctionAndThis(
															org.mozilla.javascript.ScriptRuntime
																	.getObjectProp(
																			org.mozilla.javascript.ScriptRuntime
																					.name(
																							context,
																							parentScope,
																							"Titanium"),
																			"UI",
																			context,
																			parentScope),
															"createWindow",
															context,
															parentScope),
											org.mozilla.javascript.ScriptRuntime
													.lastStoredScriptable(context),
											org.mozilla.javascript.ScriptRuntime.newObjectLiteral(
													new Object[] {
															"title",
															"barColor",
															"backButtonTitle",
															"url",
															"backgroundImage" },
													new Object[] {
															"History",
															"#000",
															"Back",
															"history.js",
															"../../background_screen.png" },
													new int[] {
															0,
															0,
															0,
															0,
															0 }, context, parentScope),
											context,
											parentScope),
							context,
							parentScope,
							"history_Window");
			// Off Android the window is pushed onto Ti.App.ACTIVETAB with animation, so ACTIVETAB
			// must be set by then. On Android it is marked modal and opened on its own.
			if (!org.mozilla.javascript.ScriptRuntime
					.toBoolean(org.mozilla.javascript.ScriptRuntime
							.getObjectPropNoWarn(
									org.mozilla.javascript.ScriptRuntime
											.getObjectProp(
													org.mozilla.javascript.ScriptRuntime
															.name(
																	context,
																	parentScope,
																	"Ti"),
													"App",
													context,
													parentScope),
									"PLATFORM_ANDROID",
									context))) {
				org.mozilla.javascript.optimizer.OptRuntime
						.call2(
								org.mozilla.javascript.ScriptRuntime
										.getPropFunctionAndThis(
												org.mozilla.javascript.ScriptRuntime
														.getObjectProp(
																org.mozilla.javascript.ScriptRuntime
																		.getObjectProp(
																				org.mozilla.javascript.ScriptRuntime
																						.name(
																								context,
																								parentScope,
																								"Ti"),
																				"App",
																				context,
																				parentScope),
																"ACTIVETAB",
																context,
																parentScope),
												"open",
												context,
												parentScope),
								org.mozilla.javascript.ScriptRuntime
										.lastStoredScriptable(context),
								org.mozilla.javascript.ScriptRuntime
										.name(
												context,
												parentScope,
												"history_Window"),
								org.mozilla.javascript.ScriptRuntime.newObjectLiteral(
										new Object[] { "animated" },
										new Object[] { Boolean.TRUE },
										new int[] { 0 }, context, parentScope),
								context,
								parentScope);
			} else {
				org.mozilla.javascript.ScriptRuntime
						.setObjectProp(
								org.mozilla.javascript.ScriptRuntime
										.name(context, parentScope,
												"history_Window"),
								"modal",
								Boolean.TRUE,
								context);
				org.mozilla.javascript.optimizer.OptRuntime
						.callProp0(org.mozilla.javascript.ScriptRuntime
								.name(context, parentScope,
										"history_Window"),
								"open", context, parentScope);
			}
		}
		return Undefined.instance;
	}

	/**
	 * Click handler for the call button. It asks Ti.Platform.openURL to dial 911, using the
	 * telprompt scheme off Android and the tel scheme on Android. Returns undefined.
	 */
	private static Object callEmergency(views_accident_accident fn,
			org.mozilla.javascript.Context context,
			org.mozilla.javascript.Scriptable scope,
			org.mozilla.javascript.Scriptable thisObj,
			Object[] args) {
		Scriptable parentScope = fn.getParentScope();
		if (!org.mozilla.javascript.ScriptRuntime
				.toBoolean(org.mozilla.javascript.ScriptRuntime
						.getObjectPropNoWarn(
								org.mozilla.javascript.ScriptRuntime
										.getObjectProp(
												org.mozilla.javascript.ScriptRuntime
														.name(
																context,
																parentScope,
																"Ti"),
												"App",
												context,
												parentScope),
								"PLATFORM_ANDROID",
								context))) {
			org.mozilla.javascript.optimizer.OptRuntime.call1(
					org.mozilla.javascript.ScriptRuntime
							.getPropFunctionAndThis(
									org.mozilla.javascript.ScriptRuntime
											.getObjectProp(org.mozilla.javascript.ScriptRuntime
													.name(context,
															parentScope,
															"Ti"),
													"Platform",
													context,
													parentScope),
									"openURL",
									context,
									parentScope),
					org.mozilla.javascript.ScriptRuntime
							.lastStoredScriptable(context),
					"telprompt://911", context,
					parentScope);
		} else {
			org.mozilla.javascript.optimizer.OptRuntime.call1(
					org.mozilla.javascript.ScriptRuntime
							.getPropFunctionAndThis(
									org.mozilla.javascript.ScriptRuntime
											.getObjectProp(org.mozilla.javascript.ScriptRuntime
													.name(context,
															parentScope,
															"Ti"),
													"Platform",
													context,
													parentScope),
									"openURL",
									context,
									parentScope),
					org.mozilla.javascript.ScriptRuntime
							.lastStoredScriptable(context),
					"tel:911", context,
					parentScope);
		}
		return Undefined.instance;
	}

	/**
	 * Click handler for the start button. Off Android it opens the report menu at once. On Android
	 * it cancels any pending timer, asks Ti.App.GeoLocation.getInstance() to refresh, then
	 * schedules openMenu after timeoutMs and stores the timer id in android_Timeout. Returns
	 * undefined.
	 */
	private static Object startClick(views_accident_accident fn,
			org.mozilla.javascript.Context context,
			org.mozilla.javascript.Scriptable scope,
			org.mozilla.javascript.Scriptable thisObj, Object[] args) {
		Scriptable parentScope = fn.getParentScope();
		// Runs inside its own activation because it creates a nested function. getParamAndVarCount
		// is 0 for id 5, so the activation declares nothing. android_Timeout and
		// clearAndroid_Timer therefore resolve to the script scope.
		Scriptable activation = org.mozilla.javascript.ScriptRuntime
				.createFunctionActivation(fn, parentScope, args);
		// enterActivationFunction must be paired with the exitActivationFunction in the finally
		// below. That keeps the context's activation stack in step even when a call throws.
		org.mozilla.javascript.ScriptRuntime.enterActivationFunction(context,
				activation);
		try {

			Object[] emptyArgs = org.mozilla.javascript.ScriptRuntime.emptyArgs;
			// The same negated Android test as the script, so an unset PLATFORM_ANDROID opens the
			// menu immediately.
			if (!org.mozilla.javascript.ScriptRuntime
					.toBoolean(org.mozilla.javascript.ScriptRuntime
							.getObjectPropNoWarn(
									org.mozilla.javascript.ScriptRuntime
											.getObjectProp(
													org.mozilla.javascript.ScriptRuntime
															.name(
																	context,
																	activation,
																	"Ti"),
													"App",
													context,
													activation),
									"PLATFORM_ANDROID",
									context))) {
				// openMenu is found by name through the activation and then the script scope,
				// where the script declared it.
				org.mozilla.javascript.optimizer.OptRuntime.callName0(
						"openMenu", context, activation);
			} else {
				// Clearing first means a second tap within 2000 ms replaces the pending timer
				// instead of queueing a second menu.
				org.mozilla.javascript.optimizer.OptRuntime.callName0(
						"clearAndroid_Timer", context, activation);
				// getInstance() is called and refresh is invoked on its result. Both must exist on
				// Ti.App.GeoLocation or the call throws before any timer is set.
				org.mozilla.javascript.optimizer.OptRuntime
						.callProp0(
								org.mozilla.javascript.optimizer.OptRuntime
										.callProp0(org.mozilla.javascript.ScriptRuntime
												.getObjectProp(
														org.mozilla.javascript.ScriptRuntime
																.getObjectProp(
																		org.mozilla.javascript.ScriptRuntime
																				.name(
																						context,
																						activation,
																						"Ti"),
																		"App",
																		context,
																		activation),
														"GeoLocation",
														context,
														activation),
														"getInstance",
														context,
														activation),
								"refresh",
								context,
								activation);
				// give the location refresh time before the menu opens
				Scriptable timeoutBinding = org.mozilla.javascript.ScriptRuntime
						.bind(context,
								activation,
								"android_Timeout");
				// The delayed callback (id 6) takes this activation as its parent scope. Its
				// parentFunction is the script, not startClick, matching every other nested
				// function.
				views_accident_accident openMenuLaterFn = new views_accident_accident(
						activation,
						context,
						6);
				// Copied from startClick's own parentFunction, which runScript set to the script.
				openMenuLaterFn.parentFunction = fn.parentFunction;
				// setTimeout(callback, 2000) returns a timer id, and that id is stored in the
				// script-scope android_Timeout so a later clearAndroid_Timer can cancel it.
				org.mozilla.javascript.ScriptRuntime
						.setName(
								timeoutBinding,
								org.mozilla.javascript.optimizer.OptRuntime
										.callName(
												new Object[] {
														openMenuLaterFn,
														timeoutMs },
												"setTimeout",
												context,
												activation),
								context,
								activation,
								"android_Timeout");
			}
		} finally {
			// Always pops the activation pushed above, whichever branch ran.
			org.mozilla.javascript.ScriptRuntime.exitActivationFunction(context);
		}
		return Undefined.instance;
	}

	/**
	 * Timer callback scheduled by startClick on Android. It runs openMenu, resolved by name
	 * through startClick's activation and then the script scope. It leaves android_Timeout holding
	 * the spent id until the next clearAndroid_Timer call. Returns undefined.
	 */
	private static Object refreshTimeout(views_accident_accident fn,
			org.mozilla.javascript.Context context,
			org.mozilla.javascript.Scriptable scope,
			org.mozilla.javascript.Scriptable thisObj,
			Object[] args) {
		Scriptable parentScope = fn.getParentScope();
		org.mozilla.javascript.optimizer.OptRuntime.callName0("openMenu",
				context, parentScope);
		return Undefined.instance;
	}

	/**
	 * Starts a new accident report and opens the report menu. It opens the database, inserts an
	 * empty AccidentReport row and an AccidentClaim row pointing at it, and fills in start time,
	 * location and insurer phone when the report has no start time. Then it closes the handles,
	 * resets the Ti.App progress flags and opens accidentMenu.js. Every call creates a new report.
	 * Returns undefined.
	 */
	private static Object openMenu(views_accident_accident fn,
			org.mozilla.javascript.Context context,
			org.mozilla.javascript.Scriptable scope,
			org.mozilla.javascript.Scriptable thisObj,
			Object[] args) {
		Scriptable parentScope = fn.getParentScope();
		// reportTable starts undefined and the others start as null, because each is assigned only
		// on the path that needs it. address, city and state start as empty strings, so the UPDATE
		// still receives three strings when there is no CITY row.
		Object reportTable = Undefined.instance;
		Scriptable startDate = null;
		Object cityRows = null;
		Object address = "";
		Object city = "";
		Object state = "";
		Object profileRow = null;
		// One handle is used for every statement below, and it is closed only at the end.
		Object db = org.mozilla.javascript.optimizer.OptRuntime.callName0(
				"getDb", context, parentScope);
		// The new row carries an empty address. Its id is read back in the next step and drives
		// every later statement.
		org.mozilla.javascript.optimizer.OptRuntime.call1(
				org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(db,
						"execute", context, parentScope),
				org.mozilla.javascript.ScriptRuntime
						.lastStoredScriptable(context),
				"INSERT INTO AccidentReport (address) VALUES (\'\')",
				context, parentScope);
		// lastInsertRowId must be read on this handle right after the insert, before another
		// INSERT changes it. The id is saved as the accident_id app property, and each later
		// statement here reads it back from that property rather than from a local.
		org.mozilla.javascript.optimizer.OptRuntime
				.call2(
						org.mozilla.javascript.ScriptRuntime
								.getPropFunctionAndThis(
										org.mozilla.javascript.ScriptRuntime
												.getObjectProp(
														org.mozilla.javascript.ScriptRuntime
																.getObjectProp(
																		org.mozilla.javascript.ScriptRuntime
																				.name(
																						context,
																						parentScope,
																						"Titanium"),
																		"App",
																		context,
																		parentScope),
														"Properties",
														context,
														parentScope),
										"setInt", context,
										parentScope),
						org.mozilla.javascript.ScriptRuntime
								.lastStoredScriptable(context),
						"accident_id",
						org.mozilla.javascript.ScriptRuntime
								.getObjectProp(
										db,
										"lastInsertRowId",
										context,
										parentScope),
						context, parentScope);
		// The recording duration property is reset to 0 for each new report.
		org.mozilla.javascript.optimizer.OptRuntime
				.call2(
						org.mozilla.javascript.ScriptRuntime
								.getPropFunctionAndThis(
										org.mozilla.javascript.ScriptRuntime
												.getObjectProp(
														org.mozilla.javascript.ScriptRuntime
																.getObjectProp(
																		org.mozilla.javascript.ScriptRuntime
																				.name(
																						context,
																						parentScope,
																						"Titanium"),
																		"App",
																		context,
																		parentScope),
														"Properties",
														context,
														parentScope),
										"setInt", context,
										parentScope),
						org.mozilla.javascript.ScriptRuntime
								.lastStoredScriptable(context),
						"recordingDuration", org.mozilla.javascript.optimizer.OptRuntime.zeroObj,
						context, parentScope);
		// The SQL is built by string concatenation with the id read back from properties. For
		// accident_id 42 this gives INSERT INTO AccidentClaim (accidentReportId) VALUES (42),
		// tying the claim to the report just inserted.
		org.mozilla.javascript.optimizer.OptRuntime.call1(
				org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(db,
						"execute", context, parentScope),
				org.mozilla.javascript.ScriptRuntime
						.lastStoredScriptable(context),
				org.mozilla.javascript.ScriptRuntime
						.add(
								(Object) org.mozilla.javascript.ScriptRuntime
										.add(
												"INSERT INTO AccidentClaim (accidentReportId) VALUES (",
												org.mozilla.javascript.optimizer.OptRuntime
														.call1(
																org.mozilla.javascript.ScriptRuntime
																		.getPropFunctionAndThis(
																				org.mozilla.javascript.ScriptRuntime
																						.getObjectProp(
																								org.mozilla.javascript.ScriptRuntime
																										.getObjectProp(
																												org.mozilla.javascript.ScriptRuntime
																														.name(
																																context,
																																parentScope,
																																"Titanium"),
																												"App",
																												context,
																												parentScope),
																								"Properties",
																								context,
																								parentScope),
																				"getInt",
																				context,
																				parentScope),
																org.mozilla.javascript.ScriptRuntime
																		.lastStoredScriptable(context),
																"accident_id",
																context,
																parentScope)),
								")"), context,
				parentScope);
		// Fetches the report just inserted, for example SELECT * FROM ACCIDENTREPORT WHERE id=42.
		// The result stays open until after the if block.
		reportTable = org.mozilla.javascript.optimizer.OptRuntime
				.call1(
						org.mozilla.javascript.ScriptRuntime
								.getPropFunctionAndThis(
										db,
										"execute",
										context,
										parentScope),
						org.mozilla.javascript.ScriptRuntime
								.lastStoredScriptable(context),
						org.mozilla.javascript.ScriptRuntime
								.add(
										"SELECT * FROM ACCIDENTREPORT WHERE id=",
										org.mozilla.javascript.optimizer.OptRuntime
												.call1(
														org.mozilla.javascript.ScriptRuntime
																.getPropFunctionAndThis(
																		org.mozilla.javascript.ScriptRuntime
																				.getObjectProp(
																						org.mozilla.javascript.ScriptRuntime
																								.getObjectProp(
																										org.mozilla.javascript.ScriptRuntime
																												.name(
																														context,
																														parentScope,
																														"Titanium"),
																										"App",
																										context,
																										parentScope),
																						"Properties",
																						context,
																						parentScope),
																		"getInt",
																		context,
																		parentScope),
														org.mozilla.javascript.ScriptRuntime
																.lastStoredScriptable(context),
														"accident_id",
														context,
														parentScope)),
						context, parentScope);
		// Nothing is filled in unless the row is found. The reportTable and db close calls after
		// the block run either way.
		if (org.mozilla.javascript.ScriptRuntime
				.toBoolean(org.mozilla.javascript.optimizer.OptRuntime.callProp0(
						reportTable, "isValidRow", context, parentScope))) {
			// Only a falsy reportStartedOn (null, empty string or undefined) gets the start time,
			// location and phone. A row that already has a value is left as it is.
			if (!org.mozilla.javascript.ScriptRuntime.toBoolean(org.mozilla.javascript.optimizer.OptRuntime
					.call1(
							org.mozilla.javascript.ScriptRuntime
									.getPropFunctionAndThis(
											reportTable,
											"fieldByName",
											context,
											parentScope),
							org.mozilla.javascript.ScriptRuntime
									.lastStoredScriptable(context),
							"reportStartedOn",
							context,
							parentScope))) {
				// new Date() with no arguments is the current time. It is later turned into its
				// default JavaScript string form for the UPDATE.
				startDate = org.mozilla.javascript.ScriptRuntime
						.newObject(
								org.mozilla.javascript.ScriptRuntime
										.name(context,
												parentScope,
												"Date"),
								context,
								parentScope,
								org.mozilla.javascript.ScriptRuntime.emptyArgs);
				// Only the first CITY row is read; any further rows are ignored.
				cityRows = org.mozilla.javascript.optimizer.OptRuntime
						.call1(
								org.mozilla.javascript.ScriptRuntime
										.getPropFunctionAndThis(
												db,
												"execute",
												context,
												parentScope),
								org.mozilla.javascript.ScriptRuntime
										.lastStoredScriptable(context),
								"SELECT * FROM CITY",
								context,
								parentScope);
				// With no CITY rows, address, city and state are set to empty strings, and the
				// UPDATE still runs with those empty strings and the start time.
				if (!org.mozilla.javascript.ScriptRuntime
						.toBoolean(org.mozilla.javascript.optimizer.OptRuntime
								.callProp0(cityRows, "isValidRow", context,
										parentScope))) {
					address = "";
					city = "";
					state = "";
				} else {
					// the stored address is "street, city, state"; parts are
					// trimmed and digits and dashes are stripped from the state
					Object addressParts = org.mozilla.javascript.optimizer.OptRuntime
							.call1(
									org.mozilla.javascript.ScriptRuntime
											.getPropFunctionAndThis(
													org.mozilla.javascript.optimizer.OptRuntime
															.call1(
																	org.mozilla.javascript.ScriptRuntime
																			.getPropFunctionAndThis(
																					cityRows,
																					"fieldByName",
																					context,
																					parentScope),
																	org.mozilla.javascript.ScriptRuntime
																			.lastStoredScriptable(context),
																	"address",
																	context,
																	parentScope),
													"split",
													context,
													parentScope),
									org.mozilla.javascript.ScriptRuntime
											.lastStoredScriptable(context),
									",", context,
									parentScope);
					// Each part is trimmed with its own wrapped regexp. For a stored address "12
					// Main St, Springfield , IL 62704", split on commas gives three parts, and
					// this yields address "12 Main St" and city "Springfield".
					address = org.mozilla.javascript.optimizer.OptRuntime
							.call2(
									org.mozilla.javascript.ScriptRuntime
											.getPropFunctionAndThis(
													org.mozilla.javascript.ScriptRuntime
															.getObjectElem(
																	addressParts,
																	org.mozilla.javascript.optimizer.OptRuntime.zeroObj,
																	context,
																	parentScope),
													"replace",
													context,
													parentScope),
											org.mozilla.javascript.ScriptRuntime
													.lastStoredScriptable(context),
											fn.regexps[0],
											"", context,
											parentScope);
					// The second part, trimmed: " Springfield " becomes "Springfield". An address
					// without any comma has no second part, and calling replace on undefined
					// throws a TypeError.
					city = org.mozilla.javascript.optimizer.OptRuntime
							.call2(
									org.mozilla.javascript.ScriptRuntime
											.getPropFunctionAndThis(
													org.mozilla.javascript.ScriptRuntime
															.getObjectElem(
																	addressParts,
																	org.mozilla.javascript.optimizer.OptRuntime.oneObj,
																	context,
																	parentScope),
													"replace",
													context,
													parentScope),
											org.mozilla.javascript.ScriptRuntime
													.lastStoredScriptable(context),
											fn.regexps[1],
											"", context,
											parentScope);
					// The state is trimmed first and only then stripped of digits and hyphens, so
					// whitespace between the letters and the removed digits survives: " IL 62704"
					// becomes "IL ". An address with fewer than two commas has no third part, and
					// calling replace on undefined throws a TypeError.
					state = org.mozilla.javascript.optimizer.OptRuntime
							.call2(
									org.mozilla.javascript.ScriptRuntime
											.getPropFunctionAndThis(
													org.mozilla.javascript.optimizer.OptRuntime
															.call2(
																	org.mozilla.javascript.ScriptRuntime
																			.getPropFunctionAndThis(
																					org.mozilla.javascript.ScriptRuntime
																							.getObjectElem(
																									addressParts,
																									indexTwo,
																									context,
																									parentScope),
																					"replace",
																					context,
																					parentScope),
																	org.mozilla.javascript.ScriptRuntime
																			.lastStoredScriptable(context),
																	fn.regexps[2],
																	"", context,
																	parentScope),
													"replace",
													context,
													parentScope),
											org.mozilla.javascript.ScriptRuntime
													.lastStoredScriptable(context),
											fn.regexps[3],
											"", context,
											parentScope);
				}
				// cityRows is closed on both branches, since it was opened before the check. In
				// the UPDATE that follows, the four ? values are bound in array order (start time
				// string, address, city, state), and the id is appended as text, for example WHERE
				// id=42.
				org.mozilla.javascript.optimizer.OptRuntime
						.callProp0(cityRows, "close", context, parentScope);
				// values are passed as bound parameters, not spliced into the SQL
				org.mozilla.javascript.optimizer.OptRuntime
						.callN(
								org.mozilla.javascript.ScriptRuntime
										.getPropFunctionAndThis(
												db,
												"execute",
												context,
												parentScope),
								org.mozilla.javascript.ScriptRuntime
										.lastStoredScriptable(context),
								new Object[] {
										org.mozilla.javascript.ScriptRuntime
												.add(
														"UPDATE ACCIDENTREPORT SET reportStartedOn=?, address=?, city=?, state=? WHERE id=",
														org.mozilla.javascript.optimizer.OptRuntime
																.call1(
																		org.mozilla.javascript.ScriptRuntime
																				.getPropFunctionAndThis(
																						org.mozilla.javascript.ScriptRuntime
																								.getObjectProp(
																										org.mozilla.javascript.ScriptRuntime
																												.getObjectProp(
																														org.mozilla.javascript.ScriptRuntime
																																.name(
																																		context,
																																		parentScope,
																																		"Titanium"),
																														"App",
																														context,
																														parentScope),
																										"Properties",
																										context,
																										parentScope),
																						"getInt",
																						context,
																						parentScope),
																		org.mozilla.javascript.ScriptRuntime
																				.lastStoredScriptable(context),
																		"accident_id",
																		context,
																		parentScope)),
										org.mozilla.javascript.ScriptRuntime
												.toString(startDate),
										address,
										city,
										state },
						context, parentScope);
				// Profile row 1 supplies the insurer phone. When that row is missing, the claim's
				// phoneNo is left untouched.
				profileRow = org.mozilla.javascript.optimizer.OptRuntime
						.call1(
								org.mozilla.javascript.ScriptRuntime
										.getPropFunctionAndThis(
												db,
												"execute",
												context,
												parentScope),
								org.mozilla.javascript.ScriptRuntime
										.lastStoredScriptable(context),
								"SELECT * FROM Profile WHERE id = 1",
								context,
								parentScope);
				if (org.mozilla.javascript.ScriptRuntime
						.toBoolean(org.mozilla.javascript.optimizer.OptRuntime
								.callProp0(profileRow, "isValidRow", context,
										parentScope))) {
					// phoneNo_value is not among the script's declared names, so this assignment
					// lands in the top-level scope rather than a local. The UPDATE that follows
					// reads it back by name.
					org.mozilla.javascript.ScriptRuntime
							.setName(
									org.mozilla.javascript.ScriptRuntime
											.bind(context,
													parentScope,
													"phoneNo_value"),
									org.mozilla.javascript.optimizer.OptRuntime
											.call1(
													org.mozilla.javascript.ScriptRuntime
															.getPropFunctionAndThis(
																	profileRow,
																	"fieldByName",
																	context,
																	parentScope),
													org.mozilla.javascript.ScriptRuntime
															.lastStoredScriptable(context),
													"insurancePhone",
													context,
													parentScope),
									context,
									parentScope,
									"phoneNo_value");
					// Binds the phone as a parameter and appends the id as text, for example
					// UPDATE ACCIDENTCLAIM SET phoneNo=? WHERE accidentReportId=42, so the row
					// updated is the claim inserted above.
					org.mozilla.javascript.optimizer.OptRuntime
							.callN(
									org.mozilla.javascript.ScriptRuntime
											.getPropFunctionAndThis(
													db,
													"execute",
													context,
													parentScope),
									org.mozilla.javascript.ScriptRuntime
											.lastStoredScriptable(context),
									new Object[] {
											org.mozilla.javascript.ScriptRuntime
													.add(
															"UPDATE ACCIDENTCLAIM SET phoneNo=? WHERE accidentReportId=",
															org.mozilla.javascript.optimizer.OptRuntime
																	.call1(
																			org.mozilla.javascript.ScriptRuntime
																					.getPropFunctionAndThis(
																							org.mozilla.javascript.ScriptRuntime
																									.getObjectProp(
																											org.mozilla.javascript.ScriptRuntime
																													.getObjectProp(
																															org.mozilla.javascript.ScriptRuntime
																																	.name(
																																			context,
																																			parentScope,
																																			"Titanium"),
																															"App",
																															context,
																															parentScope),
																											"Properties",
																											context,
																											parentScope),
																							"getInt",
																							context,
																							parentScope),
																			org.mozilla.javascript.ScriptRuntime
																					.lastStoredScriptable(context),
																			"accident_id",
																			context,
																			parentScope)),
											org.mozilla.javascript.ScriptRuntime
													.name(
															context,
															parentScope,
															"phoneNo_value") },
									context, parentScope);
				}
				// Closed only on the path where it was opened, whether or not a profile row was
				// found.
				org.mozilla.javascript.optimizer.OptRuntime
						.callProp0(profileRow, "close", context, parentScope);
			}
		}
		// reportTable and db are closed whether or not the report row was found. The database
		// handle is closed here, before the menu opens, and is not reused.
		org.mozilla.javascript.optimizer.OptRuntime.callProp0(reportTable,
				"close", context, parentScope);
		org.mozilla.javascript.optimizer.OptRuntime.callProp0(db, "close",
				context, parentScope);
		// Clears the per-report globals on Ti.App so nothing from an earlier report carries over:
		// empty start time, the "Claim Not Submitted" placeholder and all five section flags
		// false.
		org.mozilla.javascript.ScriptRuntime
				.setObjectProp(
						org.mozilla.javascript.ScriptRuntime
								.getObjectProp(org.mozilla.javascript.ScriptRuntime
										.name(context,
												parentScope,
												"Ti"),
										"App",
										context,
										parentScope),
						"REPORT_STARTED_ON",
						"",
						context);
		org.mozilla.javascript.ScriptRuntime
				.setObjectProp(
						org.mozilla.javascript.ScriptRuntime
								.getObjectProp(org.mozilla.javascript.ScriptRuntime
										.name(context,
												parentScope,
												"Ti"),
										"App",
										context,
										parentScope),
						"CLAIM_NUMBER",
						"Claim Not Submitted",
						context);
		org.mozilla.javascript.ScriptRuntime
				.setObjectProp(
						org.mozilla.javascript.ScriptRuntime
								.getObjectProp(org.mozilla.javascript.ScriptRuntime
										.name(context,
												parentScope,
												"Ti"),
										"App",
										context,
										parentScope),
						"TIME_AND_LOCATION_DONE",
						Boolean.FALSE,
						context);
		org.mozilla.javascript.ScriptRuntime
				.setObjectProp(
						org.mozilla.javascript.ScriptRuntime
								.getObjectProp(org.mozilla.javascript.ScriptRuntime
										.name(context,
												parentScope,
												"Ti"),
										"App",
										context,
										parentScope),
						"REPORT_DESCRIPTION_DONE",
						Boolean.FALSE,
						context);
		org.mozilla.javascript.ScriptRuntime
				.setObjectProp(
						org.mozilla.javascript.ScriptRuntime
								.getObjectProp(org.mozilla.javascript.ScriptRuntime
										.name(context,
												parentScope,
												"Ti"),
										"App",
										context,
										parentScope),
						"OTHER_VEHCILE_DONE",
						Boolean.FALSE,
						context);
		org.mozilla.javascript.ScriptRuntime
				.setObjectProp(
						org.mozilla.javascript.ScriptRuntime
								.getObjectProp(org.mozilla.javascript.ScriptRuntime
										.name(context,
												parentScope,
												"Ti"),
										"App",
										context,
										parentScope),
						"OWN_VEHCILE_DONE",
						Boolean.FALSE,
						context);
		org.mozilla.javascript.ScriptRuntime
				.setObjectProp(
						org.mozilla.javascript.ScriptRuntime
								.getObjectProp(org.mozilla.javascript.ScriptRuntime
										.name(context,
												parentScope,
												"Ti"),
										"App",
										context,
										parentScope),
						"WITNESS_POLICE_DONE",
						Boolean.FALSE,
						context);
		// Each call builds a new menu window from accidentMenu.js and overwrites menu_Window.
		org.mozilla.javascript.ScriptRuntime
				.setName(
						org.mozilla.javascript.ScriptRuntime
								.bind(context,
										parentScope,
										"menu_Window"),
						org.mozilla.javascript.optimizer.OptRuntime
								.call1(
										org.mozilla.javascript.ScriptRuntime
												.getPropFunctionAndThis(
														org.mozilla.javascript.ScriptRuntime
																.getObjectProp(
																		org.mozilla.javascript.ScriptRuntime
																				.name(
																						context,
																						parentScope,
																						"Titanium"),
																		"UI",
																		context,
																		parentScope),
														"createWindow",
														context,
														parentScope),
										org.mozilla.javascript.ScriptRuntime
												.lastStoredScriptable(context),
										org.mozilla.javascript.ScriptRuntime.newObjectLiteral(
												new Object[] { "title",
														"barColor",
														"backButtonTitle",
														"url" },
												new Object[] {
														"Accident Report",
														"#000", "Back",
														"accidentMenu.js" },
												new int[] { 0, 0, 0, 0 }, context, parentScope),
										context, parentScope),
						context,
						parentScope,
						"menu_Window");
		// Opened the same way as the History window: pushed onto the active tab with animation off
		// Android, opened as a modal window on Android.
		if (!org.mozilla.javascript.ScriptRuntime
				.toBoolean(org.mozilla.javascript.ScriptRuntime
						.getObjectPropNoWarn(
								org.mozilla.javascript.ScriptRuntime
										.getObjectProp(
												org.mozilla.javascript.ScriptRuntime
														.name(
																context,
																parentScope,
																"Ti"),
												"App",
												context,
												parentScope),
								"PLATFORM_ANDROID",
								context))) {
			org.mozilla.javascript.optimizer.OptRuntime
					.call2(
							org.mozilla.javascript.ScriptRuntime
									.getPropFunctionAndThis(
											org.mozilla.javascript.ScriptRuntime
													.getObjectProp(
															org.mozilla.javascript.ScriptRuntime
																	.getObjectProp(
																			org.mozilla.javascript.ScriptRuntime
																					.name(
																							context,
																							parentScope,
																							"Ti"),
																			"App",
																			context,
																			parentScope),
															"ACTIVETAB",
															context,
															parentScope),
											"open",
											context,
											parentScope),
							org.mozilla.javascript.ScriptRuntime
									.lastStoredScriptable(context),
							org.mozilla.javascript.ScriptRuntime
									.name(context,
											parentScope,
											"menu_Window"),
							org.mozilla.javascript.ScriptRuntime.newObjectLiteral(
									new Object[] { "animated" },
									new Object[] { Boolean.TRUE },
									new int[] { 0 }, context, parentScope),
							context,
							parentScope);
		} else {
			org.mozilla.javascript.ScriptRuntime
					.setObjectProp(
							org.mozilla.javascript.ScriptRuntime
									.name(context,
											parentScope,
											"menu_Window"),
							"modal",
							Boolean.TRUE,
							context);
			org.mozilla.javascript.optimizer.OptRuntime
					.callProp0(org.mozilla.javascript.ScriptRuntime
							.name(context,
									parentScope,
									"menu_Window"),
							"open", context,
							parentScope);
		}
		return Undefined.instance;
	}

	/**
	 * Window open listener, Android only (id 8). It takes Ti.Android.currentActivity and sets its
	 * onCreateOptionsMenu to a new createMenuItem function (id 9), so the History item is added
	 * when the activity builds its options menu. Returns undefined.
	 */
	private static Object setupMenu(views_accident_accident fn,
			org.mozilla.javascript.Context context,
			org.mozilla.javascript.Scriptable scope,
			org.mozilla.javascript.Scriptable thisObj, Object[] args) {
		Scriptable parentScope = fn.getParentScope();
		// The activation matters here: id 8 reports one var, activity, so the activation declares
		// it. The bind below then finds it locally, and the activity is not written into the
		// script scope.
		Scriptable activation = org.mozilla.javascript.ScriptRuntime
				.createFunctionActivation(fn, parentScope, args);
		org.mozilla.javascript.ScriptRuntime.enterActivationFunction(context,
				activation);
		try {

			org.mozilla.javascript.ScriptRuntime
					.setName(
							org.mozilla.javascript.ScriptRuntime.bind(context,
									activation,
									"activity"),
							org.mozilla.javascript.ScriptRuntime
									.getObjectProp(
											org.mozilla.javascript.ScriptRuntime
													.getObjectProp(
															org.mozilla.javascript.ScriptRuntime
																	.name(
																			context,
																			activation,
																			"Ti"),
															"Android",
															context,
															activation),
											"currentActivity",
											context,
											activation),
							context,
							activation, "activity");
			// Read back by name after the assignment, so the object given a handler is exactly the
			// one just stored.
			Object activity = org.mozilla.javascript.ScriptRuntime.name(
					context, activation, "activity");
			// Parented on the activation and tied to the script through parentFunction, like the
			// timer callback in startClick.
			views_accident_accident createMenuFn = new views_accident_accident(
					activation,
					context,
					9);
			createMenuFn.parentFunction = fn.parentFunction;
			org.mozilla.javascript.ScriptRuntime
					.setObjectProp(
							activity,
							"onCreateOptionsMenu",
							createMenuFn,
							context);
		} finally {
			org.mozilla.javascript.ScriptRuntime.exitActivationFunction(context);
		}
		return Undefined.instance;
	}

	/**
	 * Options-menu builder (id 9). It adds a History item to e.menu, sets the item's icon and
	 * sends its clicks to showHistory. It needs an event object with a menu property; with no
	 * argument, e is padded to undefined and reading menu throws a TypeError. Returns undefined.
	 */
	private static Object createMenuItem(views_accident_accident fn,
			org.mozilla.javascript.Context context,
			org.mozilla.javascript.Scriptable scope,
			org.mozilla.javascript.Scriptable thisObj, Object[] args) {
		Scriptable parentScope = fn.getParentScope();
		{
			Object[] paddedArgs = args;
			if (paddedArgs.length < 1) {
				paddedArgs = org.mozilla.javascript.ScriptRuntime
						.padArguments(args, 1);
			}
			Object e = paddedArgs[0];
			Object historyItem = Undefined.instance;
			// menu.add returns the new item, and the two calls below configure that item.
			historyItem = org.mozilla.javascript.optimizer.OptRuntime
					.call1(
							org.mozilla.javascript.ScriptRuntime
									.getPropFunctionAndThis(
											org.mozilla.javascript.ScriptRuntime
													.getObjectProp(
															e,
															"menu",
															context,
															parentScope),
											"add",
											context,
											parentScope),
							org.mozilla.javascript.ScriptRuntime
									.lastStoredScriptable(context),
							org.mozilla.javascript.ScriptRuntime.newObjectLiteral(
									new Object[] { "title" },
									new Object[] { "History" },
									new int[] { 0 }, context, parentScope),
							context, parentScope);
			org.mozilla.javascript.optimizer.OptRuntime
					.call1(
							org.mozilla.javascript.ScriptRuntime
									.getPropFunctionAndThis(
											historyItem,
											"setIcon",
											context,
											parentScope),
							org.mozilla.javascript.ScriptRuntime
									.lastStoredScriptable(context),
							org.mozilla.javascript.ScriptRuntime
									.add(
											org.mozilla.javascript.ScriptRuntime
													.getObjectProp(
															org.mozilla.javascript.ScriptRuntime
																	.getObjectProp(
																			org.mozilla.javascript.ScriptRuntime
																					.name(
																							context,
																							parentScope,
																							"Ti"),
																			"App",
																			context,
																			parentScope),
															"IMAGE_DIRECTORY_REPORT",
															context,
															parentScope),
											"/btn_list@2x.png"), context,
							parentScope);
			// Shares the History button's handler, looked up by name in the script scope when the
			// menu is built.
			org.mozilla.javascript.optimizer.OptRuntime
					.call2(
							org.mozilla.javascript.ScriptRuntime
									.getPropFunctionAndThis(
											historyItem,
											"addEventListener",
											context,
											parentScope),
							org.mozilla.javascript.ScriptRuntime
									.lastStoredScriptable(context),
							"click",
							org.mozilla.javascript.ScriptRuntime
									.name(context,
											parentScope,
											"showHistory"),
							context, parentScope);
		}
		return Undefined.instance;
	}

	/**
	 * Window focus listener (id 10). On iOS 4 or later, or on Android, it builds a fresh 320 by
	 * 50dp banner at the bottom, adds it to win and passes it to showAds; on other platforms it
	 * does nothing. Each focus overwrites adViewParent with a new view. Returns undefined.
	 */
	private static Object showAd(views_accident_accident fn,
			org.mozilla.javascript.Context context,
			org.mozilla.javascript.Scriptable scope,
			org.mozilla.javascript.Scriptable thisObj,
			Object[] args) {
		Scriptable parentScope = fn.getParentScope();
		if (org.mozilla.javascript.ScriptRuntime
				.toBoolean(org.mozilla.javascript.ScriptRuntime
						.getObjectProp(
								org.mozilla.javascript.ScriptRuntime
										.getObjectProp(
												org.mozilla.javascript.ScriptRuntime
														.name(
																context,
																parentScope,
																"Ti"),
												"App",
												context,
												parentScope),
								"IOS_VERSION_4PLUS",
								context, parentScope))
				|| org.mozilla.javascript.ScriptRuntime
						.toBoolean(org.mozilla.javascript.ScriptRuntime
								.getObjectProp(
										org.mozilla.javascript.ScriptRuntime
												.getObjectProp(
														org.mozilla.javascript.ScriptRuntime
																.name(
																		context,
																		parentScope,
																		"Ti"),
														"App",
														context,
														parentScope),
										"PLATFORM_ANDROID",
										context,
										parentScope))) {
			// The banner image comes from IMAGE_DIRECTORY_REPORT, for example
			// "images/carbutler_banner.png", unlike the fixed relative path used for
			// defaultAdParentView.
			org.mozilla.javascript.ScriptRuntime
					.setName(
							org.mozilla.javascript.ScriptRuntime.bind(context,
									parentScope,
									"adViewParent"),
							org.mozilla.javascript.optimizer.OptRuntime
									.call1(
											org.mozilla.javascript.ScriptRuntime
													.getPropFunctionAndThis(
															org.mozilla.javascript.ScriptRuntime
																	.getObjectProp(
																			org.mozilla.javascript.ScriptRuntime
																					.name(
																							context,
																							parentScope,
																							"Ti"),
																			"UI",
																			context,
																			parentScope),
															"createView",
															context,
															parentScope),
											org.mozilla.javascript.ScriptRuntime
													.lastStoredScriptable(context),
											org.mozilla.javascript.ScriptRuntime.newObjectLiteral(
													new Object[] {
															"bottom",
															"width",
															"height",
															"backgroundImage" },
													new Object[] {
															"0dp",
															"320dp",
															"50dp",
															org.mozilla.javascript.ScriptRuntime
																	.add(
																			org.mozilla.javascript.ScriptRuntime
																					.getObjectProp(
																							org.mozilla.javascript.ScriptRuntime
																									.getObjectProp(
																											org.mozilla.javascript.ScriptRuntime
																													.name(
																															context,
																															parentScope,
																															"Ti"),
																											"App",
																											context,
																											parentScope),
																							"IMAGE_DIRECTORY_REPORT",
																							context,
																							parentScope),
																			"/carbutler_banner.png") },
													new int[] { 0, 0,
															0, 0 }, context, parentScope),
											context, parentScope),
							context,
							parentScope,
							"adViewParent");
			// The view is added to the window before showAds receives it.
			org.mozilla.javascript.optimizer.OptRuntime
					.call1(
							org.mozilla.javascript.ScriptRuntime
									.getPropFunctionAndThis(
											org.mozilla.javascript.ScriptRuntime
													.name(context,
															parentScope,
															"win"),
											"add", context, parentScope),
							org.mozilla.javascript.ScriptRuntime
									.lastStoredScriptable(context),
							org.mozilla.javascript.ScriptRuntime
									.name(
											context,
											parentScope,
											"adViewParent"),
							context, parentScope);
			// showAds is called by name through the scope chain with the new view as its only
			// argument. If no such name exists, the call throws a ReferenceError.
			org.mozilla.javascript.optimizer.OptRuntime
					.callName(
							new Object[] { org.mozilla.javascript.ScriptRuntime
									.name(context, parentScope,
											"adViewParent") },
							"showAds",
							context,
							parentScope);
		}
		return Undefined.instance;
	}

	/**
	 * Window blur listener (id 11). It removes adViewParent from win and sets the name to null,
	 * undoing what showAd did on the previous focus. Returns undefined.
	 */
	private static Object hideAd(views_accident_accident fn,
			org.mozilla.javascript.Context context,
			org.mozilla.javascript.Scriptable scope,
			org.mozilla.javascript.Scriptable thisObj,
			Object[] args) {
		Scriptable parentScope = fn.getParentScope();
		org.mozilla.javascript.optimizer.OptRuntime.call1(
				org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
						org.mozilla.javascript.ScriptRuntime.name(context,
								parentScope, "win"),
						"remove", context,
						parentScope), org.mozilla.javascript.ScriptRuntime
						.lastStoredScriptable(context),
				org.mozilla.javascript.ScriptRuntime.name(context,
						parentScope, "adViewParent"), context,
				parentScope);
		// Clearing the name drops the reference to the removed view; the next focus creates a new
		// one.
		org.mozilla.javascript.ScriptRuntime.setName(
				org.mozilla.javascript.ScriptRuntime.bind(context, parentScope,
						"adViewParent"), null,
				context, parentScope, "adViewParent");
		return Undefined.instance;
	}

	/**
	 * 0 is the runtime's default language version.
	 */
	@Override
	public int getLanguageVersion() {
		return 0;
	}

	/**
	 * Each initFunctionN gives the new function its parent scope and prototype from scope. They
	 * differ only for id 7, which also prepares its regexps.
	 */
	private final void initFunction1(org.mozilla.javascript.Context context,
			org.mozilla.javascript.Scriptable scope) {
		initScriptFunction(context, scope);
	}

	private final void initFunction10(org.mozilla.javascript.Context context,
			org.mozilla.javascript.Scriptable scope) {
		initScriptFunction(context, scope);
	}

	private final void initFunction11(org.mozilla.javascript.Context context,
			org.mozilla.javascript.Scriptable scope) {
		initScriptFunction(context, scope);
	}

	private final void initFunction2(org.mozilla.javascript.Context context,
			org.mozilla.javascript.Scriptable scope) {
		initScriptFunction(context, scope);
	}

	private final void initFunction3(org.mozilla.javascript.Context context,
			org.mozilla.javascript.Scriptable scope) {
		initScriptFunction(context, scope);
	}

	private final void initFunction4(org.mozilla.javascript.Context context,
			org.mozilla.javascript.Scriptable scope) {
		initScriptFunction(context, scope);
	}

	private final void initFunction5(org.mozilla.javascript.Context context,
			org.mozilla.javascript.Scriptable scope) {
		initScriptFunction(context, scope);
	}

	private final void initFunction6(org.mozilla.javascript.Context context,
			org.mozilla.javascript.Scriptable scope) {
		initScriptFunction(context, scope);
	}

	/**
	 * openMenu's initialiser compiles the shared patterns on first use, then wraps them for this
	 * scope. Compiling happens once, but each openMenu instance gets RegExp objects of its own.
	 */
	private final void initFunction7(org.mozilla.javascript.Context context,
			org.mozilla.javascript.Scriptable scope) {
		initScriptFunction(context, scope);
		// The order here fixes the indexes openMenu reads: 0 address trim, 1 city trim, 2 state
		// trim, 3 digit removal.
		Object[] regexps = new Object[4];
		// Fetches the context's RegExp support; the wraps below depend on it.
		RegExpProxy regExpProxy = org.mozilla.javascript.ScriptRuntime.checkRegExpProxy(context);
		initRegExps(regExpProxy, context);
		regexps[0] = regExpProxy.wrapRegExp(context, scope,
				trimPattern0);
		regexps[1] = regExpProxy.wrapRegExp(context, scope,
				trimPattern1);
		regexps[2] = regExpProxy.wrapRegExp(context, scope,
				trimPattern2);
		regexps[3] = regExpProxy.wrapRegExp(context, scope,
				digitsPattern);
		this.regexps = regexps;
	}

	private final void initFunction8(org.mozilla.javascript.Context context,
			org.mozilla.javascript.Scriptable scope) {
		initScriptFunction(context, scope);
	}

	private final void initFunction9(org.mozilla.javascript.Context context,
			org.mozilla.javascript.Scriptable scope) {
		initScriptFunction(context, scope);
	}

	/**
	 * Script instance. functionId 0 sends call() to runScript. No scope is set here; exec supplies
	 * it.
	 */
	public views_accident_accident() {
		this.functionId = 0;
	}

	/**
	 * Nested-function instance. It records the id first, because the getters and call() read it,
	 * then runs the matching initialiser.
	 */
	public views_accident_accident(org.mozilla.javascript.Scriptable scope,
			org.mozilla.javascript.Context context, int id) {
		this.functionId = id;
		switch (id) {
		case 1:
			initFunction1(context, scope);
			break;
		case 2:
			initFunction2(context, scope);
			break;
		case 3:
			initFunction3(context, scope);
			break;
		case 4:
			initFunction4(context, scope);
			break;
		case 5:
			initFunction5(context, scope);
			break;
		case 6:
			initFunction6(context, scope);
			break;
		case 7:
			initFunction7(context, scope);
			break;
		case 8:
			initFunction8(context, scope);
			break;
		case 9:
			initFunction9(context, scope);
			break;
		case 10:
			initFunction10(context, scope);
			break;
		case 11:
			initFunction11(context, scope);
			break;
		default:
			initFunction1(context, scope);
			break;
		}
	}

	/**
	 * The synchronized lock and the flag together make the compile happen once, even when two
	 * threads create openMenu instances at the same time. Later callers return at once.
	 */
	private static synchronized void initRegExps(RegExpProxy regExpProxy,
			Context context) {
		if (regExpsInitialized) {
			return;
		}
		trimPattern0 = regExpProxy.compileRegExp(context,
				"^\\s+|\\s+$", "g");
		trimPattern1 = regExpProxy.compileRegExp(context,
				"^\\s+|\\s+$", "g");
		trimPattern2 = regExpProxy.compileRegExp(context,
				"^\\s+|\\s+$", "g");
		digitsPattern = regExpProxy.compileRegExp(context,
				"[0-9\\-]", "g");
		regExpsInitialized = true;
	}

	/**
	 * Declared parameter count per function: 1 for the two handlers that take e (ids 3 and 9), and
	 * 0 for every other id, including the script.
	 */
	@Override
	public int getParamCount() {
		int count;
		switch (functionId) {
		case 1:
			count = 0;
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
			count = 0;
			break;
		case 8:
			count = 0;
			break;
		case 9:
			count = 1;
			break;
		case 10:
			count = 0;
			break;
		case 11:
			count = 0;
			break;
		default:
			count = 0;
		}
		return count;
	}

	/**
	 * Parameters plus declared vars per function. The runtime uses this count to decide how many
	 * names to define in an activation or at script start: 13 for the script, 11 for openMenu, 3
	 * for createMenuItem, 1 for showHistory and setupMenu, 0 for the rest.
	 */
	@Override
	public int getParamAndVarCount() {
		int count;
		switch (functionId) {
		case 1:
			count = 0;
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
			count = 11;
			break;
		case 8:
			count = 1;
			break;
		case 9:
			count = 3;
			break;
		case 10:
			count = 0;
			break;
		case 11:
			count = 0;
			break;
		default:
			count = 13;
		}
		return count;
	}

	/**
	 * Every branch returns false, so no parameter or var of any function is treated as const.
	 */
	@Override
	public boolean getParamOrVarConst(int index) {
		switch (functionId) {
		case 1:
			return false;
		case 2:
			return false;
		case 3:
			return false;
		case 4:
			return false;
		case 5:
			return false;
		case 6:
			return false;
		case 7:
			switch (index) {
			case 0:
				return false;
			case 1:
				return false;
			case 2:
				return false;
			case 3:
				return false;
			case 4:
				return false;
			case 5:
				return false;
			case 6:
				return false;
			case 7:
				return false;
			case 8:
				return false;
			case 9:
				return false;
			case 10:
				return false;
			case 11:
				return false;
			case 12:
				return false;
			default:
				return false;
			}
		case 8:
			return false;
		case 9:
			switch (index) {
			case 0:
				return false;
			case 1:
				return false;
			case 2:
				return false;
			case 3:
				return false;
			default:
				return false;
			}
		case 10:
			return false;
		case 11:
			return false;
		default:
			switch (index) {
			case 0:
				return false;
			case 1:
				return false;
			case 2:
				return false;
			case 3:
				return false;
			case 4:
				return false;
			case 5:
				return false;
			case 6:
				return false;
			case 7:
				return false;
			case 8:
				return false;
			case 9:
				return false;
			case 10:
				return false;
			case 11:
				return false;
			case 12:
				return false;
			default:
				return false;
			}
		}
	}

	/**
	 * Names for each parameter or var slot, in index order, matching getParamAndVarCount;
	 * functions with no slots report null. For the script these are the 13 names initScript
	 * declares in scope, from getDb at 0 to openMenu at 12. For setupMenu the single slot is
	 * activity.
	 */
	@Override
	public String getParamOrVarName(int index) {
		String name;
		switch (functionId) {
		case 1:
			name = null;
			break;
		case 2:
			name = null;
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
			switch (index) {
			case 0:
				name = "db";
				break;
			case 1:
				name = "reportTable";
				break;
			case 2:
				name = "reportStartedOn";
				break;
			case 3:
				name = "startDate";
				break;
			case 4:
				name = "cityRows";
				break;
			case 5:
				name = "address";
				break;
			case 6:
				name = "street";
				break;
			case 7:
				name = "city";
				break;
			case 8:
				name = "state";
				break;
			case 9:
				name = "update";
				break;
			case 10:
				name = "profileRow";
				break;
			default:
				name = "db";
				break;
			}
			break;
		case 8:
			name = "activity";
			break;
		case 9:
			switch (index) {
			case 0:
				name = "e";
				break;
			case 1:
				name = "menu";
				break;
			case 2:
				name = "historyItem";
				break;
			default:
				name = "e";
				break;
			}
			break;
		case 10:
			name = null;
			break;
		case 11:
			name = null;
			break;
		default:
			switch (index) {
			case 0:
				name = "getDb";
				break;
			case 1:
				name = "win";
				break;
			case 2:
				name = "btnHistory";
				break;
			case 3:
				name = "android_Timeout";
				break;
			case 4:
				name = "clearAndroid_Timer";
				break;
			case 5:
				name = "callDetail";
				break;
			case 6:
				name = "callDetail_label";
				break;
			case 7:
				name = "callButton";
				break;
			case 8:
				name = "startDetail";
				break;
			case 9:
				name = "startDetail_label";
				break;
			case 10:
				name = "startButton";
				break;
			case 11:
				name = "defaultAdParentView";
				break;
			case 12:
				name = "openMenu";
				break;
			default:
				name = "getDb";
				break;
			}
		}
		return name;
	}

	/**
	 * Hands a new script instance, functionId 0, and the command-line arguments to
	 * TiScriptRunner.main.
	 */
	public static void main(String[] args) {
		org.appcelerator.titanium.TiScriptRunner.main(
				new views_accident_accident(), args);
	}

	/**
	 * Entry point for every invocation. With no top-level call in progress, doTopCall sets one up
	 * and calls back into this method, which then takes the dispatch branch. The switch maps
	 * functionId to its body; 0 and any unknown id run the script.
	 */
	@Override
	public final Object call(Context context, Scriptable scope,
			Scriptable thisObj, Object[] args) {
		Object result;
		if (!ScriptRuntime.hasTopCall(context)) {
			result = ScriptRuntime.doTopCall(this, context, scope, thisObj,
					args);
		} else {
			switch (functionId) {
			case 1:
				result = getDb(this, context, scope, thisObj, args);
				break;
			case 2:
				result = clearAndroidTimeout(this, context, scope, thisObj,
						args);
				break;
			case 3:
				result = showHistory(this, context, scope, thisObj, args);
				break;
			case 4:
				result = callEmergency(this, context, scope, thisObj, args);
				break;
			case 5:
				result = startClick(this, context, scope, thisObj, args);
				break;
			case 6:
				result = refreshTimeout(this, context, scope, thisObj, args);
				break;
			case 7:
				result = openMenu(this, context, scope, thisObj, args);
				break;
			case 8:
				result = setupMenu(this, context, scope, thisObj, args);
				break;
			case 9:
				result = createMenuItem(this, context, scope, thisObj, args);
				break;
			case 10:
				result = showAd(this, context, scope, thisObj, args);
				break;
			case 11:
				result = hideAd(this, context, scope, thisObj, args);
				break;
			default:
				result = runScript(this, context, scope, thisObj, args);
				break;
			}
		}
		return result;
	}

	@Override
	public final Object exec(Context context, Scriptable scope) {
		// Running as a script uses scope both as the scope and as this, with null arguments.
		// runScript never reads args, so nothing indexes them.
		return call(context, scope, scope, null);
	}

	/**
	 * Only the two declared functions are named: getDb (1) and openMenu (7). These are the names
	 * under which runScript's initFunction calls define them. Every other id, including the
	 * script, reports an empty name.
	 */
	@Override
	public String getFunctionName() {
		String functionName;
		switch (functionId) {
		case 1:
			functionName = "getDb";
			break;
		case 2:
			functionName = "";
			break;
		case 3:
			functionName = "";
			break;
		case 4:
			functionName = "";
			break;
		case 5:
			functionName = "";
			break;
		case 6:
			functionName = "";
			break;
		case 7:
			functionName = "openMenu";
			break;
		case 8:
			functionName = "";
			break;
		case 9:
			functionName = "";
			break;
		case 10:
			functionName = "";
			break;
		case 11:
			functionName = "";
			break;
		default:
			functionName = "";
		}
		return functionName;
	}
}
