/*
 * Defines the ServiceDetailController JavaScript constructor as a Rhino function object. One class
 * stands for the whole script and eight nested functions, and functionId picks which body runs.
 * Running the script (functionId 0) binds the constructor into scope and includes six scripts by
 * path. Constructing a controller stores data, builds the view and helper objects, attaches six
 * methods to the new object and listens app-wide for carbutler:googleDetail. That handler asks a
 * ServiceClient for details and passes them to getResponse, which fills me.data and reloads the
 * view, all through names resolved in the constructor's activation.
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
 * Each instance is one callable, and its functionId decides which body call runs and what name,
 * parameter count and parameter names the runtime sees. Instances for ids 2 to 8 are created again
 * on every construction, with that construction's activation as their parent scope.
 */
public class controllers_ServiceDetail extends NativeFunction implements Script
{
	/**
	 * Star-rating thresholds, each tested with a strict less-than against the rating, so a rating
	 * equal to a threshold gets the lower image. Half values are wrapped as Double and whole
	 * values as Integer, and cmp_LT converts both to numbers; the lowest threshold, 1, uses
	 * OptRuntime.oneObj instead.
	 */
	private static Double RATING_4_5 = OptRuntime.wrapDouble(4.5);
	private static Integer RATING_4 = new Integer(4);
	private static Double RATING_3_5 = OptRuntime.wrapDouble(3.5);
	private static Integer RATING_3 = new Integer(3);
	private static Double RATING_2_5 = OptRuntime.wrapDouble(2.5);
	private static Integer RATING_2 = new Integer(2);
	private static Double RATING_1_5 = OptRuntime.wrapDouble(1.5);
	/**
	 * The script-level function object; runScript sets it on the constructor, and the constructor
	 * copies it to each method it creates.
	 */
	private controllers_ServiceDetail outer;
	private Object[] savedArgs;

	/**
	 * Script body: binds ServiceDetailController into scope, then runs six Ti.include calls in
	 * order and returns the value of the last one.
	 */
	private static Object runScript(controllers_ServiceDetail function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Declares the script's top-level names in scope before any include runs.
		ScriptRuntime.initScript(function, thisObj, cx, scope, false);
		// Id 1 is the constructor; its parent scope is the script scope, so every activation it
		// creates chains to that scope.
		controllers_ServiceDetail controller = new controllers_ServiceDetail(scope, cx, 1);
		controller.outer = function;
		Object result = Undefined.instance;
		// Binds the constructor into scope under its function name, so other scripts can call new
		// ServiceDetailController(data, serviceController).
		OptRuntime.initFunction(controller, 1, scope, cx);

			Callable propFunctionAndThis;
		// Each include fetches Ti.include with its this object and reads that this back at once
		// with lastStoredScriptable, before the path argument is built. The path is SOURCE_PATH
		// plus a relative file name. The constructor and methods look up names such as
		// ServiceDetailView, ParentController and GoogleMap only when they run, so these includes
		// must finish before the first construction.
		propFunctionAndThis = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope);
		result = OptRuntime.call1(propFunctionAndThis, ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "SOURCE_PATH", cx, scope), "/views/ServiceDetail.js"), cx, scope);
		propFunctionAndThis = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope);
		result = OptRuntime.call1(propFunctionAndThis, ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "SOURCE_PATH", cx, scope), "/controllers/ParentController.js"), cx, scope);
		propFunctionAndThis = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope);
		result = OptRuntime.call1(propFunctionAndThis, ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "SOURCE_PATH", cx, scope), "/controllers/datetime.js"), cx, scope);
		propFunctionAndThis = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope);
		result = OptRuntime.call1(propFunctionAndThis, ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "SOURCE_PATH", cx, scope), "/controllers/ServiceWeb.js"), cx, scope);
		propFunctionAndThis = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope);
		result = OptRuntime.call1(propFunctionAndThis, ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "SOURCE_PATH", cx, scope), "/controllers/ServiceDetailMap.js"), cx, scope);
		propFunctionAndThis = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope);
		result = OptRuntime.call1(propFunctionAndThis, ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "SOURCE_PATH", cx, scope), "/models/GoogleMap.js"), cx, scope);

		// Holds only the last include's return value, because each include overwrites result.
		return result;
	}

	/**
	 * Body of ServiceDetailController(data, serviceController). It fills thisObj, the new object,
	 * with state and methods and returns undefined, so a new expression yields thisObj itself.
	 */
	private static Object serviceDetailController(controllers_ServiceDetail function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Creates a fresh activation holding data, serviceController and me, parented on the
		// constructor's own scope rather than the caller's; every method built below closes over
		// this activation.
		scope = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
		// Paired with exitActivationFunction in the finally block, which pops the activation even
		// when one of the constructor calls below throws.
		ScriptRuntime.enterActivationFunction(cx, scope);
		Object result = Undefined.instance;
		try
		{
			Object[] emptyArgs;
			Callable propFunctionAndThis;
			// Shared empty argument array for the no-argument constructions of CommutesData and
			// GoogleMap.
			emptyArgs = ScriptRuntime.emptyArgs;
			// this.data holds the data parameter, which the view also receives.
			ScriptRuntime.setObjectProp((Object) thisObj, "data", ScriptRuntime.name(cx, scope, "data"), cx);

			// ServiceDetailView gets the controller, data and serviceController. getResponse later
			// calls view.load after it rewrites me.data.
			ScriptRuntime.setObjectProp((Object) thisObj, "view", ScriptRuntime.newObject(ScriptRuntime.name(cx, scope, "ServiceDetailView"), cx, scope, new Object[] { thisObj, ScriptRuntime.name(cx, scope, "data"),
					ScriptRuntime.name(cx, scope, "serviceController") }), cx);

			// me is bound only after the view is built, so the view works with the controller it
			// gets as its first argument. Code that runs later, such as getResponse and the
			// googleDetail handler, reaches the controller through me. bind finds the activation
			// that declares me, so each construction has its own.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "me"), thisObj, cx, scope, "me");

			// ParentController gets this controller as its only argument and is kept as myParent.
			ScriptRuntime.setObjectProp((Object) thisObj, "myParent", ScriptRuntime.newObject(ScriptRuntime.name(cx, scope, "ParentController"), cx, scope, new Object[] { thisObj }), cx);

			// commutesModel backs getCurrentLocation and googleMap backs getAnnotaionMap, so both
			// must be set before those methods are called.
			ScriptRuntime.setObjectProp((Object) thisObj, "commutesModel", ScriptRuntime.newObject(ScriptRuntime.name(cx, scope, "CommutesData"), cx, scope, emptyArgs), cx);

			ScriptRuntime.setObjectProp((Object) thisObj, "googleMap", ScriptRuntime.newObject(ScriptRuntime.name(cx, scope, "GoogleMap"), cx, scope, emptyArgs), cx);

			// Each method is a new function object per construction, parented on this activation,
			// so two controllers never share closures; outer points back to the script function.
			controllers_ServiceDetail opt_getPhoneFormat = new controllers_ServiceDetail(scope, cx, 2);
			opt_getPhoneFormat.outer = function.outer;
			ScriptRuntime.setObjectProp((Object) thisObj, "getPhoneFormat", opt_getPhoneFormat, cx);

			controllers_ServiceDetail opt_showWebView = new controllers_ServiceDetail(scope, cx, 3);
			opt_showWebView.outer = function.outer;
			ScriptRuntime.setObjectProp((Object) thisObj, "showWebView", opt_showWebView, cx);

			controllers_ServiceDetail opt_getCurrentLocation = new controllers_ServiceDetail(scope, cx, 4);
			opt_getCurrentLocation.outer = function.outer;
			ScriptRuntime.setObjectProp((Object) thisObj, "getCurrentLocation", opt_getCurrentLocation, cx);

			controllers_ServiceDetail opt_showMapView = new controllers_ServiceDetail(scope, cx, 5);
			opt_showMapView.outer = function.outer;
			ScriptRuntime.setObjectProp((Object) thisObj, "showMapView", opt_showMapView, cx);

			controllers_ServiceDetail opt_getAnnotaionMap = new controllers_ServiceDetail(scope, cx, 6);
			opt_getAnnotaionMap.outer = function.outer;
			ScriptRuntime.setObjectProp((Object) thisObj, "getAnnotaionMap", opt_getAnnotaionMap, cx);

			// The id 7 body is exposed as getResponse; onGoogleDetail passes me.getResponse to
			// ServiceClient.loadDetail as its callback.
			controllers_ServiceDetail opt_getResponse = new controllers_ServiceDetail(scope, cx, 7);
			opt_getResponse.outer = function.outer;
			ScriptRuntime.setObjectProp((Object) thisObj, "getResponse", opt_getResponse, cx);

			// Each controller that is constructed registers its own app-wide listener for this
			// event; the listener removes itself when its screen's open fires it.
			propFunctionAndThis = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "addEventListener", cx, scope);
			// The handler is registered under carbutler:googleDetail. onGoogleDetail later removes
			// it by passing this same function object back to removeEventListener.
			controllers_ServiceDetail opt_googleDetail = new controllers_ServiceDetail(scope, cx, 8);
			opt_googleDetail.outer = function.outer;
			// addEventListener's own this, stored by getPropFunctionAndThis, is read back before
			// the event name and handler are passed.
			OptRuntime.call2(propFunctionAndThis, ScriptRuntime.lastStoredScriptable(cx), "carbutler:googleDetail", opt_googleDetail, cx, scope);
		}
		finally
		{
			ScriptRuntime.exitActivationFunction(cx);
		}
		return result;
	}

	/**
	 * Forwards phone to a function named getPhoneFormat, found by name lookup from the
	 * constructor's activation. The property of the same name on this is not on the scope chain,
	 * so the lookup reaches a function in an enclosing scope, and its return value comes back
	 * unchanged.
	 */
	private static Object getPhoneFormat(controllers_ServiceDetail function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		scope = function.getParentScope();
		// padArguments fills missing arguments with undefined, so a call with no argument passes
		// undefined on instead of failing on args[0].
		Object phone = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];

		return OptRuntime.callName(new Object[] { phone }, "getPhoneFormat", cx, scope);
	}

	/**
	 * Opens a web screen for url. On iPad it first hides serviceController.serviceListPop; then it
	 * builds a ServiceWebController, loads its view and opens its window, in that order.
	 */
	private static Object showWebView(controllers_ServiceDetail function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		scope = function.getParentScope();
		Object url = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		Callable propFunctionAndThis;

		// getObjectPropNoWarn reads PLATFORM_IPAD without a missing-property warning; when the
		// property is absent its value is undefined, which is false, so the hide step is skipped.
		if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "PLATFORM_IPAD", cx)))
		{
			propFunctionAndThis = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "serviceController"), "serviceListPop", cx, scope), "hide", cx, scope);
			OptRuntime.call0(propFunctionAndThis, ScriptRuntime.lastStoredScriptable(cx), cx, scope);
		}

		// ServiceWebController gets url, serviceController and this controller. Each call replaces
		// this.webView with a new controller.
		ScriptRuntime.setObjectProp((Object) thisObj, "webView", ScriptRuntime.newObject(ScriptRuntime.name(cx, scope, "ServiceWebController"), cx, scope, new Object[] { url, ScriptRuntime.name(cx, scope, "serviceController"), thisObj }), cx);

		// The view is loaded before its tiWindow opens; both steps read webView back from this, so
		// they act on the controller just stored.
		propFunctionAndThis = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "webView", cx), "view", cx, scope), "load", cx, scope);
		OptRuntime.call0(propFunctionAndThis, ScriptRuntime.lastStoredScriptable(cx), cx, scope);

		propFunctionAndThis = ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "webView", cx), "view",
						cx, scope), "tiWindow", cx, scope), "open", cx, scope);
		OptRuntime.call0(propFunctionAndThis, ScriptRuntime.lastStoredScriptable(cx), cx, scope);
		return Undefined.instance;
	}

	/**
	 * Delegates to the commutesModel stored by the constructor and returns whatever its
	 * getCurrentLocation returns.
	 */
	private static Object getCurrentLocation(controllers_ServiceDetail function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		scope = function.getParentScope();
		Callable propFunctionAndThis;

		propFunctionAndThis = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "commutesModel", cx), "getCurrentLocation", cx, scope);
		return OptRuntime.call0(propFunctionAndThis, ScriptRuntime.lastStoredScriptable(cx), cx, scope);
	}

	/**
	 * Same sequence as showWebView, but it builds a ServiceDetailMapController from mapData and
	 * stores it as this.map before loading its view and opening its window.
	 */
	private static Object showMapView(controllers_ServiceDetail function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		scope = function.getParentScope();
		Object mapData = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		Callable propFunctionAndThis;

		// Only a truthy PLATFORM_IPAD hides the service list popover first; when the property is
		// missing or falsy, the map opens directly.
		if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "PLATFORM_IPAD", cx)))
		{
			propFunctionAndThis = ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "serviceController"), "serviceListPop", cx, scope), "hide", cx, scope);
			OptRuntime.call0(propFunctionAndThis, ScriptRuntime.lastStoredScriptable(cx), cx, scope);
		}

		ScriptRuntime.setObjectProp((Object) thisObj, "map", ScriptRuntime.newObject(ScriptRuntime.name(cx, scope, "ServiceDetailMapController"), cx, scope, new Object[] { mapData, ScriptRuntime.name(cx, scope, "serviceController"),
				thisObj }), cx);

		propFunctionAndThis = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "map", cx), "view", cx, scope), "load", cx, scope);
		OptRuntime.call0(propFunctionAndThis, ScriptRuntime.lastStoredScriptable(cx), cx, scope);

		propFunctionAndThis = ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "map", cx), "view",
						cx, scope), "tiWindow", cx, scope), "open", cx, scope);
		OptRuntime.call0(propFunctionAndThis, ScriptRuntime.lastStoredScriptable(cx), cx, scope);
		return Undefined.instance;
	}

	/**
	 * Passes latitude, longitude and largeMap straight to this.googleMap.getAnnotaionMap and
	 * returns its result.
	 */
	private static Object getAnnotaionMap(controllers_ServiceDetail function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		scope = function.getParentScope();
		// With fewer than three arguments, the missing ones are padded to undefined, so the call
		// always forwards exactly three.
		if (args.length < 3)
		{
			args = ScriptRuntime.padArguments(args, 3);
		}
		Object latitude = args[0];
		Object longitude = args[1];
		Object largeMap = args[2];
		Callable propFunctionAndThis;

		propFunctionAndThis = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "googleMap", cx), "getAnnotaionMap", cx, scope);
		return OptRuntime.callN(propFunctionAndThis, ScriptRuntime.lastStoredScriptable(cx), new Object[] { latitude, longitude, largeMap }, cx, scope);
	}

	/**
	 * Callback given to loadDetail as me.getResponse. It does nothing when internetIssue is truthy
	 * or status is falsy. Otherwise it rebuilds me.data.address and sets zip, country, state,
	 * city, phone, mobile_url and detailRatingImages from response.result, then calls
	 * me.view.load(). It works through me rather than thisObj, so it acts on the controller
	 * whatever this the caller supplies.
	 */
	private static Object handleResponse(controllers_ServiceDetail function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// The parent scope is the constructor's activation, which is where me, and through it the
		// controller's data and view, resolve.
		scope = function.getParentScope();
		if (args.length < 3)
		{
			args = ScriptRuntime.padArguments(args, 3);
		}
		Object status = args[0];
		Object response = args[1];
		Object internetIssue = args[2];
		Callable propFunctionAndThis;

		if (!ScriptRuntime.toBoolean(internetIssue))
		{
			if (ScriptRuntime.toBoolean(status))
			{
				// address is reset to an empty string before the loop appends to it, so a later
				// response does not add onto an earlier address.
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "me"), "data", cx, scope), "address", "", cx);

				// Copy the address parts of each component into me.data
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "i"), OptRuntime.zeroObj, cx, scope, "i");
				// i and j are set and read by name, not held in Java locals, and this function
				// declares neither. bind looks them up along the scope chain, so they live in an
				// enclosing scope shared with any other code using those names.
				while (ScriptRuntime
						.cmp_LT(ScriptRuntime.name(cx, scope, "i"),
								ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(response, "result", cx, scope), "address_components", cx, scope),
										"length", cx, scope)))
				{
					// For component i, j scans its types array until one of four known types
					// matches. A match copies long_name into one field and breaks, which leaves j
					// below types.length.
					ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "j"), OptRuntime.zeroObj, cx, scope, "j");
					while (ScriptRuntime.cmp_LT(
							ScriptRuntime.name(cx, scope, "j"),
							ScriptRuntime.getObjectProp(
									ScriptRuntime.getObjectProp(
											ScriptRuntime.getObjectElem(
													ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(response, "result", cx, scope), "address_components", cx, scope),
													ScriptRuntime.name(cx, scope, "i"), cx, scope), "types", cx, scope), "length", cx, scope)))
					{
						// The first entry in the types array that equals any of the four names
						// decides the field. For example, ["political", "country"] fails at j = 0
						// and sets country at j = 1, and ["locality", "political"] sets city at j
						// = 0.
						if (ScriptRuntime.eq(
								ScriptRuntime.getObjectElem(
										ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(
												ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(response, "result", cx, scope), "address_components", cx, scope),
												ScriptRuntime.name(cx, scope, "i"), cx, scope), "types", cx, scope), ScriptRuntime.name(cx, scope, "j"), cx, scope), "postal_code"))
						{
							// zip takes the component's long_name, e.g. a component with types
							// ["postal_code"] sets zip and is kept out of the street address.
							ScriptRuntime.setObjectProp(
									ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "me"), "data", cx, scope),
									"zip",
									ScriptRuntime.getObjectProp(
											ScriptRuntime.getObjectElem(
													ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(response, "result", cx, scope), "address_components", cx, scope),
													ScriptRuntime.name(cx, scope, "i"), cx, scope), "long_name", cx, scope), cx);

							break;
						}
						else
						{
							if (ScriptRuntime.eq(
									ScriptRuntime.getObjectElem(
											ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(response, "result",
													cx, scope), "address_components", cx, scope), ScriptRuntime.name(cx, scope, "i"), cx, scope), "types", cx, scope), ScriptRuntime.name(cx,
													scope, "j"), cx, scope), "country"))
							{
								ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "me"), "data", cx, scope), "country", ScriptRuntime.getObjectProp(
										ScriptRuntime.getObjectElem(
												ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(response, "result", cx, scope), "address_components", cx, scope),
												ScriptRuntime.name(cx, scope, "i"), cx, scope), "long_name", cx, scope), cx);

								break;
							}
							else
							{
								if (ScriptRuntime.eq(ScriptRuntime.getObjectElem(
										ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(response, "result",
												cx, scope), "address_components", cx, scope), ScriptRuntime.name(cx, scope, "i"), cx, scope), "types", cx, scope), ScriptRuntime.name(cx,
												scope, "j"), cx, scope), "administrative_area_level_1"))
								{
									ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "me"), "data", cx, scope), "state", ScriptRuntime.getObjectProp(
											ScriptRuntime.getObjectElem(
													ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(response, "result", cx, scope), "address_components", cx, scope),
													ScriptRuntime.name(cx, scope, "i"), cx, scope), "long_name", cx, scope), cx);

									break;
								}
								else
								{
									if (ScriptRuntime.eq(
											ScriptRuntime.getObjectElem(
													ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(
															ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(response, "result", cx, scope), "address_components", cx,
																	scope), ScriptRuntime.name(cx, scope, "i"), cx, scope), "types", cx, scope), ScriptRuntime.name(cx, scope, "j"),
													cx, scope), "locality"))
									{
										ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "me"), "data", cx, scope), "city", ScriptRuntime.getObjectProp(
												ScriptRuntime.getObjectElem(
														ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(response, "result", cx, scope), "address_components", cx, scope),
														ScriptRuntime.name(cx, scope, "i"), cx, scope), "long_name", cx, scope), cx);

										break;
									}
								}
							}
						}

						// Advances j; reached only when types[j] matched none of the four names.
						ScriptRuntime.nameIncrDecr(scope, "j", cx, 2);
					}

					// No known type matched: the component is part of the street address
					if (ScriptRuntime
							.eq(ScriptRuntime.name(cx, scope, "j"),
									ScriptRuntime.getObjectProp(
											ScriptRuntime.getObjectProp(
													ScriptRuntime.getObjectElem(
															ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(response, "result", cx, scope), "address_components", cx, scope),
															ScriptRuntime.name(cx, scope, "i"), cx, scope), "types", cx, scope), "length", cx, scope)))
					{
						// Appends long_name plus a space. For example, components "12" with
						// ["street_number"] and "Main St" with ["route"] give "12 Main St " with
						// the trailing space kept. A component with an empty types array also
						// lands here, since j stays 0, equal to its length of 0.
						ScriptRuntime
								.setObjectProp(
										ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "me"), "data", cx, scope),
										"address",
										ScriptRuntime.add(
												ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "me"), "data", cx, scope),
														"address", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(response,
														"result", cx, scope), "address_components", cx, scope), ScriptRuntime.name(cx, scope, "i"), cx, scope), "long_name", cx, scope), cx),
												" "), cx);
					}

					// phone, mobile_url and the rating image are set inside the per-component
					// loop, so they are rewritten with the same values for each component and left
					// unset when address_components is empty.
					ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "me"), "data", cx, scope), "phone",
							ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(response, "result", cx, scope), "formatted_phone_number", cx, scope), cx);

					ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "me"), "data", cx, scope), "mobile_url",
							ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(response, "result", cx, scope), "url", cx, scope), cx);

					// detailRatingImages restarts each pass as IMAGE_DIRECTORY plus a slash, and
					// exactly one branch below appends one file name, so the final value is a
					// single image path.
					ScriptRuntime.setObjectProp(
							ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "me"), "data", cx, scope),
							"detailRatingImages",
							ScriptRuntime.add(
									ScriptRuntime.getObjectProp(
											ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "IMAGE_DIRECTORY", cx,
											scope), "/"), cx);

					// Append the star image matching the rating
					if (ScriptRuntime.cmp_LT(RATING_4_5, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(response, "result", cx, scope), "rating", cx, scope)))
					{
						// Reached only when rating is above 4.5, e.g. 4.6; a rating of exactly 4.5
						// fails this test and gets stars_small_4_half.png.
						ScriptRuntime.setObjectProp(
								ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "me"), "data", cx, scope),
								"detailRatingImages",
								ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "me"), "data", cx, scope), "detailRatingImages", cx,
										scope), "stars_small_5.png"), cx);

					}
					else
					{
						// Ratings above 4 up to 4.5 get four and a half stars; a rating of exactly
						// 4.0 goes on and gets stars_small_4.png.
						if (ScriptRuntime.cmp_LT(RATING_4, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(response, "result", cx, scope), "rating", cx, scope)))
						{
							ScriptRuntime.setObjectProp(
									ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "me"), "data", cx, scope),
									"detailRatingImages",
									ScriptRuntime.add(
											ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "me"), "data", cx, scope), "detailRatingImages",
													cx, scope), "stars_small_4_half.png"), cx);

						}
						else
						{
							// Ratings above 3.5 up to 4, e.g. 3.8, get stars_small_4.png.
							if (ScriptRuntime.cmp_LT(RATING_3_5, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(response, "result", cx, scope), "rating", cx, scope)))
							{
								ScriptRuntime.setObjectProp(
										ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "me"), "data", cx, scope),
										"detailRatingImages",
										ScriptRuntime.add(
												ScriptRuntime.getObjectProp(
														ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "me"), "data", cx, scope), "detailRatingImages", cx, scope),
												"stars_small_4.png"), cx);

							}
							else
							{
								// Ratings above 3 up to 3.5, e.g. 3.5 itself, get
								// stars_small_3_half.png.
								if (ScriptRuntime.cmp_LT(RATING_3, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(response, "result", cx, scope), "rating", cx, scope)))
								{
									ScriptRuntime.setObjectProp(
											ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "me"), "data", cx, scope),
											"detailRatingImages",
											ScriptRuntime.add(
													ScriptRuntime.getObjectProp(
															ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "me"), "data", cx, scope), "detailRatingImages", cx, scope),
													"stars_small_3_half.png"), cx);

								}
								else
								{
									// Ratings above 2.5 up to 3 get stars_small_3.png.
									if (ScriptRuntime.cmp_LT(RATING_2_5, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(response, "result", cx, scope), "rating", cx, scope)))
									{
										ScriptRuntime.setObjectProp(
												ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "me"), "data", cx, scope),
												"detailRatingImages",
												ScriptRuntime.add(
														ScriptRuntime.getObjectProp(
																ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "me"), "data", cx, scope), "detailRatingImages",
																cx, scope), "stars_small_3.png"), cx);

									}
									else
									{
										// Ratings above 2 up to 2.5 get stars_small_2_half.png.
										if (ScriptRuntime.cmp_LT(RATING_2, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(response, "result", cx, scope), "rating", cx, scope)))
										{
											ScriptRuntime.setObjectProp(
													ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "me"), "data", cx, scope),
													"detailRatingImages",
													ScriptRuntime.add(
															ScriptRuntime.getObjectProp(
																	ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "me"), "data", cx, scope),
																	"detailRatingImages", cx, scope), "stars_small_2_half.png"), cx);

										}
										else
										{
											// Ratings above 1.5 up to 2 get stars_small_2.png.
											if (ScriptRuntime.cmp_LT(RATING_1_5, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(response, "result", cx, scope), "rating", cx, scope)))
											{
												ScriptRuntime.setObjectProp(
														ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "me"), "data", cx, scope),
														"detailRatingImages",
														ScriptRuntime.add(
																ScriptRuntime.getObjectProp(
																		ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "me"), "data", cx, scope),
																		"detailRatingImages", cx, scope), "stars_small_2.png"), cx);

											}
											else
											{
												// Ratings above 1 up to 1.5 get
												// stars_small_1_half.png.
												if (ScriptRuntime.cmp_LT(OptRuntime.oneObj, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(response, "result", cx, scope), "rating", cx,
														scope)))
												{
													ScriptRuntime.setObjectProp(
															ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "me"), "data", cx, scope),
															"detailRatingImages",
															ScriptRuntime.add(
																	ScriptRuntime.getObjectProp(
																			ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "me"), "data", cx, scope),
																			"detailRatingImages", cx, scope), "stars_small_1_half.png"), cx);

												}
												else
												{
													// Everything else lands here: ratings of 1 or less,
													// and a missing or non-numeric rating, since every
													// comparison with NaN above is false.
													ScriptRuntime.setObjectProp(
															ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "me"), "data", cx, scope),
															"detailRatingImages",
															ScriptRuntime.add(
																	ScriptRuntime.getObjectProp(
																			ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "me"), "data", cx, scope),
																			"detailRatingImages", cx, scope), "stars_small_1.png"), cx);
												}
											}
										}
									}
								}
							}
						}
					}

					// Advances i to the next address component.
					ScriptRuntime.nameIncrDecr(scope, "i", cx, 2);
				}

				// Runs once, after the loop, so the view reads the fully rebuilt me.data.
				propFunctionAndThis = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "me"), "view", cx, scope), "load", cx, scope);
				OptRuntime.call0(propFunctionAndThis, ScriptRuntime.lastStoredScriptable(cx), cx, scope);
			}
		}

		return Undefined.instance;
	}

	/**
	 * This runs once, for its own screen's open: it first removes itself from Ti.App. It then
	 * only acts when the stored searchEngine property equals "Google" (loose equality). The
	 * default when it is unset is "Yelp", so nothing happens in that case. A new ServiceClient is
	 * built with three zero arguments on every event.
	 */
	private static Object onGoogleDetail(controllers_ServiceDetail function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		scope = function.getParentScope();
		Object result = Undefined.instance;
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		Callable propFunctionAndThis;
		// Passes the very function object registered by the constructor, so only this controller's
		// listener is removed. It happens before the searchEngine check, so the listener goes away
		// even when that check fails.
		propFunctionAndThis = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "removeEventListener", cx, scope);
		OptRuntime.call2(propFunctionAndThis, ScriptRuntime.lastStoredScriptable(cx), "carbutler:googleDetail", function, cx, scope);
		if (ScriptRuntime.eq(OptRuntime.call2(
				ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope),
						"getString", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "searchEngine", "Yelp", cx, scope), "Google"))
		{
			// The ServiceClient is built inline and not kept. loadDetail gets me.data.yelp_id and
			// me.getResponse, which later fills me.data and reloads the view.
			propFunctionAndThis = ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.newObject(ScriptRuntime.name(cx, scope, "ServiceClient"), cx, scope, new Object[] { OptRuntime.zeroObj, OptRuntime.zeroObj, OptRuntime.zeroObj }), "loadDetail", cx, scope);
			OptRuntime.call2(propFunctionAndThis, ScriptRuntime.lastStoredScriptable(cx),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "me"), "data", cx, scope), "yelp_id", cx, scope),
					ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "me"), "getResponse", cx, scope), cx, scope);
		}

		return Undefined.instance;
	}

	/**
	 * No-argument constructor used by main. functionId 0 makes call fall to its default branch and
	 * run the whole script through runScript.
	 */
	public controllers_ServiceDetail()
	{
		functionId = 0;
	}

	/**
	 * Used for ids 1 to 8. functionId is stored first so that call and the metadata methods
	 * dispatch on it, and any id outside 2 to 8 is set up the same way as 1.
	 */
	public controllers_ServiceDetail(Scriptable scope, Context cx, int id)
	{
		functionId = id;
		switch (id)
		{
		case 1:
		default:
			setupFunction1(cx, scope);
			break;
		case 2:
			setupFunction2(cx, scope);
			break;
		case 3:
			setupFunction3(cx, scope);
			break;
		case 4:
			setupFunction4(cx, scope);
			break;
		case 5:
			setupFunction5(cx, scope);
			break;
		case 6:
			setupFunction6(cx, scope);
			break;
		case 7:
			setupFunction7(cx, scope);
			break;
		case 8:
			setupFunction8(cx, scope);
			break;
		}
	}

	/**
	 * Each setupFunction variant does the same thing: initScriptFunction attaches this function
	 * object to scope as its parent.
	 */
	private final void setupFunction1(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void setupFunction2(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void setupFunction3(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void setupFunction4(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void setupFunction5(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void setupFunction6(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void setupFunction7(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void setupFunction8(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	/**
	 * Runs the script standalone through TiScriptRunner with a functionId 0 instance.
	 */
	public static void main(String[] args)
	{
		TiScriptRunner.main(new controllers_ServiceDetail(), args);
	}

	/**
	 * Entry point for every invocation from JavaScript. When no top-level call is active,
	 * doTopCall sets one up and calls back into this method, which then takes the switch.
	 */
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		if (!ScriptRuntime.hasTopCall(cx))
		{
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		}
		// Each id maps to one body; 0 and any unknown id run the whole script.
		switch (functionId)
		{
		case 1:
			return serviceDetailController(this, cx, scope, thisObj, args);
		case 2:
			return getPhoneFormat(this, cx, scope, thisObj, args);
		case 3:
			return showWebView(this, cx, scope, thisObj, args);
		case 4:
			return getCurrentLocation(this, cx, scope, thisObj, args);
		case 5:
			return showMapView(this, cx, scope, thisObj, args);
		case 6:
			return getAnnotaionMap(this, cx, scope, thisObj, args);
		case 7:
			return handleResponse(this, cx, scope, thisObj, args);
		case 8:
			return onGoogleDetail(this, cx, scope, thisObj, args);
		default:
			return runScript(this, cx, scope, thisObj, args);
		}
	}

	/**
	 * Runs the script with scope as both scope and this. args is null, which runScript does not
	 * read.
	 */
	public final Object exec(Context cx, Scriptable scope)
	{
		return call(cx, scope, scope, null);
	}

	/**
	 * Only id 1 has a name, ServiceDetailController; the method bodies are function expressions
	 * assigned to properties, so they report no name.
	 */
	public String getFunctionName()
	{
		String result;
		switch (functionId)
		{
		case 1:
			result = "ServiceDetailController";
			break;
		case 2:
			result = "";
			break;
		case 3:
			result = "";
			break;
		case 4:
			result = "";
			break;
		case 5:
			result = "";
			break;
		case 6:
			result = "";
			break;
		case 7:
			result = "";
			break;
		case 8:
			result = "";
			break;
		default:
			result = "";
			break;
		}
		return result;
	}

	public int getLanguageVersion()
	{
		return 0;
	}

	/**
	 * Counts parameters plus declared variables. For example, id 1 has data and serviceController
	 * plus var me, id 8 has e plus var serviceClient, and the script has no parameters and one
	 * name, ServiceDetailController.
	 */
	public int getParamAndVarCount()
	{
		int result;
		switch (functionId)
		{
		case 1:
			result = 3;
			break;
		case 2:
			result = 1;
			break;
		case 3:
			result = 1;
			break;
		case 4:
			result = 0;
			break;
		case 5:
			result = 1;
			break;
		case 6:
			result = 3;
			break;
		case 7:
			result = 3;
			break;
		case 8:
			result = 2;
			break;
		default:
			result = 1;
			break;
		}
		return result;
	}

	/**
	 * Counts parameters only; it differs from getParamAndVarCount by 1 for ids 1 and 8 and for the
	 * script, and by 0 for every other id.
	 */
	public int getParamCount()
	{
		int result;
		switch (functionId)
		{
		case 1:
			result = 2;
			break;
		case 2:
			result = 1;
			break;
		case 3:
			result = 1;
			break;
		case 4:
			result = 0;
			break;
		case 5:
			result = 1;
			break;
		case 6:
			result = 3;
			break;
		case 7:
			result = 3;
			break;
		case 8:
			result = 1;
			break;
		default:
			result = 0;
			break;
		}
		return result;
	}

	/**
	 * Every branch returns false, so no parameter or variable is treated as const.
	 */
	public boolean getParamOrVarConst(int index)
	{
		switch (functionId)
		{
		case 1:
		default:
			switch (index)
			{
			case 0:
				return false;
			case 1:
				return false;
			case 2:
				return false;
			}
			break;
		case 6:
			switch (index)
			{
			case 0:
				return false;
			case 1:
				return false;
			case 2:
				return false;
			}
			break;
		case 7:
			switch (index)
			{
			case 0:
				return false;
			case 1:
				return false;
			case 2:
				return false;
			}
			break;
		case 8:
			switch (index)
			{
			case 0:
				return false;
			case 1:
				return false;
			}
			break;
		}
		return false;
	}

	/**
	 * Index 0 falls into each inner default, so data, latitude, status and e come first; id 4 has
	 * no parameters and returns null. The names must stay in step with the two count methods
	 * above.
	 */
	public String getParamOrVarName(int index)
	{
		String result;
		switch (functionId)
		{
		case 1:
			switch (index)
			{
			case 1:
				result = "serviceController";
				break;
			case 2:
				result = "me";
				break;
			default:
				result = "data";
				break;
			}
			break;
		case 2:
			result = "phone";
			break;
		case 3:
			result = "url";
			break;
		case 4:
			result = null;
			break;
		case 5:
			result = "mapData";
			break;
		case 6:
			switch (index)
			{
			case 1:
				result = "longitude";
				break;
			case 2:
				result = "largeMap";
				break;
			default:
				result = "latitude";
				break;
			}
			break;
		case 7:
			switch (index)
			{
			case 1:
				result = "response";
				break;
			case 2:
				result = "internetIssue";
				break;
			default:
				result = "status";
				break;
			}
			break;
		case 8:
			switch (index)
			{
			case 1:
				result = "serviceClient";
				break;
			default:
				result = "e";
				break;
			}
			break;
		default:
			result = "ServiceDetailController";
			break;
		}
		return result;
	}

	/**
	 * Set once in a constructor and read by call and the metadata methods; 0 selects the whole
	 * script.
	 */
	private int functionId;
}
