/*
 * Builds and drives a Titanium commute map screen through the Rhino runtime. One class stands for
 * six script functions, and each instance's functionId picks which body call runs. The top-level
 * body (id 0) defines the CommuteMapView function and includes ParentWindow.js. CommuteMapView (id
 * 1) fills its this object with a window, a map view, two pin annotations, a credit image, and the
 * setData (id 2) and load (id 3) functions; on iPhone it also adds focus and blur handlers (ids 4
 * and 5). setData stores route data in this.data, and load later reads it to draw routes, place
 * pins and set the map region. The nested functions share the activation scope of the
 * CommuteMapView call and reach the view object through the script name me.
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
 * Each instance is one script function. Its functionId decides which run method call dispatches
 * to, and what name, parameter count and variable names the metadata overrides report.
 */
public class views_CommuteMap extends NativeFunction implements Script
{
	/**
	 * Line width, as a boxed number, passed to removeRoute when setData clears routes drawn
	 * before.
	 */
	private static Integer removeRouteWidth = new Integer(2);

	/**
	 * Bottom offset that load gives googleImageView on iPhone, replacing the 150dp set at
	 * construction.
	 */
	private static Integer googleBottom = new Integer(50);

	/**
	 * Line width passed to addRoute for each route that load draws.
	 */
	private static Integer addRouteWidth = new Integer(5);

	/**
	 * Span of the fallback region that load uses when there is no route to show; the same value
	 * serves as both latitudeDelta and longitudeDelta.
	 */
	private static Double defaultDelta = OptRuntime.wrapDouble(0.07);

	/**
	 * Top-level script instance. runScript0 sets it on the CommuteMapView function to the script
	 * itself, and that function copies the same link onward to every nested function it creates.
	 */
	private views_CommuteMap parentFn;

	private Object[] reserved;

	/**
	 * Selects the script body: 0 is the top-level script, 1 CommuteMapView, 2 setData, 3 load, 4
	 * the focus handler and 5 the blur handler.
	 */
	private int functionId;

	/**
	 * Body of CommuteMapView(myController, mapData, commuteController): builds the view state on
	 * this and returns undefined. It runs in its own activation scope so that parameters such as
	 * mapData and myController resolve by name. The nested functions it creates keep that scope as
	 * their parent, so they can still resolve me and Ti after this call returns.
	 */
	private static Object runCommuteMapView(views_CommuteMap fn, Context _cx,
			Scriptable _scope, Scriptable _thisObj, Object[] args)
	{
		// The activation holds this call's parameters, so the name lookups below for mapData and
		// myController find them before any outer scope.
		Scriptable __references = ScriptRuntime
				.createFunctionActivation(fn, fn.getParentScope(), args);
		// Pushes the activation as the current function frame. The finally block pops it again,
		// including when a Titanium call throws.
		ScriptRuntime.enterActivationFunction(_cx, __references);
		try
		{
			/** The route data passed in as mapData */
			ScriptRuntime.setObjectProp((Object) _thisObj, "data", ScriptRuntime.name(_cx, __references, "mapData"), _cx);
			/** Colors of the route lines, one per route: blue, red, green */
			ScriptRuntime
					.setObjectProp(
							(Object) _thisObj,
							"color",
							OptRuntime.newArrayLiteral(
									ScriptRuntime.emptyArgs, null, 0, _cx, __references), _cx);
			// Push order fixes the color index that load uses, since load reads color[i] for route
			// i. Only three entries exist, so a fourth route would read color[3], which is
			// undefined in JavaScript.
			OptRuntime
					.call1(
							ScriptRuntime
									.getPropFunctionAndThis(ScriptRuntime
											.getObjectProp(_thisObj, "color",
													_cx), "push", _cx,
											__references),
							ScriptRuntime.lastStoredScriptable(_cx), "blue",
							_cx, __references);
			OptRuntime
					.call1(
							ScriptRuntime
									.getPropFunctionAndThis(ScriptRuntime
											.getObjectProp(_thisObj, "color",
													_cx), "push", _cx,
											__references),
							ScriptRuntime.lastStoredScriptable(_cx), "red",
							_cx, __references);
			OptRuntime
					.call1(
							ScriptRuntime
									.getPropFunctionAndThis(ScriptRuntime
											.getObjectProp(_thisObj, "color",
													_cx), "push", _cx,
											__references),
							ScriptRuntime.lastStoredScriptable(_cx), "green",
							_cx, __references);
			// The window is created from an empty options object. The title "Commutes" set just
			// after goes on this, not on the window.
			ScriptRuntime
					.setObjectProp(
							(Object) _thisObj,
							"tiWindow",
							OptRuntime
									.call1(
											ScriptRuntime
													.getPropFunctionAndThis(
															ScriptRuntime
																	.getObjectProp(
																			ScriptRuntime
																					.name(
																							_cx,
																							__references,
																							"Ti"),
																			"UI",
																			_cx,
																			__references),
															"createWindow",
															_cx, __references),
											ScriptRuntime
													.lastStoredScriptable(_cx),
											ScriptRuntime
													.newObjectLiteral(
															ScriptRuntime.emptyArgs,
															ScriptRuntime.emptyArgs,
															(new int[] {}), _cx,
															__references), _cx,
											__references), _cx);
			ScriptRuntime.setObjectProp((Object) _thisObj, "title", "Commutes", _cx);
			ScriptRuntime.setObjectProp(
					(Object) _thisObj,
					"views",
					OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, _cx, __references), _cx);
			// ParentWindow is resolved by name only when this runs, which is after the top-level
			// script's include has executed. It is constructed with this view, myController and
			// the same mapData that was stored in this.data.
			ScriptRuntime
					.setObjectProp(
							(Object) _thisObj,
							"myParent",
							ScriptRuntime
									.newObject(
											ScriptRuntime.name(_cx,
													__references,
													"ParentWindow"),
											_cx,
											__references,
											new Object[] {
													_thisObj,
													ScriptRuntime
															.name(_cx,
																	__references,
																	"myController"),
													ScriptRuntime
															.name(_cx,
																	__references,
																	"mapData") }),
							_cx);
			// bind searches the scope chain for an existing me, and setName assigns this view to
			// it. Because me is not one of this function's names, it lands in an enclosing scope,
			// the top-level one if no other holds it, and a later CommuteMapView call reassigns
			// it. The nested functions reach the map view, pins and myParent through me rather
			// than through their own this.
			ScriptRuntime.setName(ScriptRuntime.bind(_cx, __references, "me"),
					_thisObj, _cx, __references, "me");
			// Map view options: standard map type, with animate, regionFit and userLocation on,
			// placed at top 0 of the window.
			ScriptRuntime.setObjectProp(
					(Object) _thisObj,
					"home_mapView",
					OptRuntime
							.call1(
									ScriptRuntime
											.getPropFunctionAndThis(
													ScriptRuntime
															.getObjectProp(
																	ScriptRuntime
																			.name(
																					_cx,
																					__references,
																					"Ti"),
																	"Map",
																	_cx,
																	__references),
													"createView",
													_cx,
													__references),
									ScriptRuntime
											.lastStoredScriptable(_cx),
									ScriptRuntime
											.newObjectLiteral(
													new Object[] {
															"mapType",
															"animate",
															"regionFit",
															"userLocation",
															"top" },
													new Object[] {
															ScriptRuntime
																	.getObjectProp(
																			ScriptRuntime
																					.getObjectProp(
																							ScriptRuntime
																									.name(
																											_cx,
																											__references,
																											"Ti"),
																							"Map",
																							_cx,
																							__references),
																			"STANDARD_TYPE",
																			_cx,
																			__references),
															Boolean.TRUE,
															Boolean.TRUE,
															Boolean.TRUE,
															OptRuntime.zeroObj },
													new int[] { 0,
															0, 0,
															0, 0 },
													_cx,
													__references),
									_cx, __references), _cx);
			// setData is created with the activation as its scope so it can resolve me and Ti. It
			// is stored as a property, so it runs as view.setData(e).
			views_CommuteMap setDataFn = new views_CommuteMap(__references, _cx, 2);
			setDataFn.parentFn = fn.parentFn;
			ScriptRuntime.setObjectProp((Object) _thisObj, "setData", setDataFn, _cx);
			/**These annotations are the start and end pins of the routes on the map*/
			ScriptRuntime
					.setObjectProp(
							(Object) _thisObj,
							"startAnnotaion",
							OptRuntime
									.call1(
											ScriptRuntime
													.getPropFunctionAndThis(
															ScriptRuntime
																	.getObjectProp(
																			ScriptRuntime
																					.name(
																							_cx,
																							__references,
																							"Titanium"),
																			"Map",
																			_cx,
																			__references),
															"createAnnotation",
															_cx, __references),
											ScriptRuntime
													.lastStoredScriptable(_cx),
											ScriptRuntime
													.newObjectLiteral(
															new Object[] {
																	"pincolor",
																	"animate" },
															new Object[] {
																	ScriptRuntime
																			.getObjectProp(
																					ScriptRuntime
																							.getObjectProp(
																									ScriptRuntime
																											.name(
																													_cx,
																													__references,
																													"Titanium"),
																									"Map",
																									_cx,
																									__references),
																					"ANNOTATION_GREEN",
																					_cx,
																					__references),
																	Boolean.TRUE },
															new int[] { 0, 0 },
															_cx, __references),
											_cx, __references), _cx);
			// The end pin is built like the start pin but red. Both get their position and title
			// only later, in load.
			ScriptRuntime
					.setObjectProp(
							(Object) _thisObj,
							"endAnnotaion",
							OptRuntime
									.call1(
											ScriptRuntime
													.getPropFunctionAndThis(
															ScriptRuntime
																	.getObjectProp(
																			ScriptRuntime
																					.name(
																							_cx,
																							__references,
																							"Titanium"),
																			"Map",
																			_cx,
																			__references),
															"createAnnotation",
															_cx, __references),
											ScriptRuntime
													.lastStoredScriptable(_cx),
											ScriptRuntime
													.newObjectLiteral(
															new Object[] {
																	"pincolor",
																	"animate" },
															new Object[] {
																	ScriptRuntime
																			.getObjectProp(
																					ScriptRuntime
																							.getObjectProp(
																									ScriptRuntime
																											.name(
																													_cx,
																													__references,
																													"Titanium"),
																									"Map",
																									_cx,
																									__references),
																					"ANNOTATION_RED",
																					_cx,
																					__references),
																	Boolean.TRUE },
															new int[] { 0, 0 },
															_cx, __references),
											_cx, __references), _cx);
			// The map view becomes a child of tiWindow first; the credit image view is added to
			// the same window after it.
			OptRuntime
					.call1(
							ScriptRuntime
									.getPropFunctionAndThis(
											ScriptRuntime.getObjectProp(
													_thisObj, "tiWindow",
													_cx), "add", _cx,
											__references),
							ScriptRuntime.lastStoredScriptable(_cx),
							ScriptRuntime.getObjectProp(_thisObj,
									"home_mapView", _cx), _cx, __references);
			// The image path is Ti.App.IMAGE_DIRECTORY joined with the file name by JavaScript +.
			// The key right appears twice in the literal, and as in any object literal the later
			// value, 10dp, is the one kept. bottom starts at 150dp and load lowers it to 50 on
			// iPhone.
			ScriptRuntime
					.setObjectProp(
							(Object) _thisObj,
							"googleImageView",
							OptRuntime
									.call1(
											ScriptRuntime
													.getPropFunctionAndThis(
															ScriptRuntime
																	.getObjectProp(
																			ScriptRuntime
																					.name(
																							_cx,
																							__references,
																							"Ti"),
																			"UI",
																			_cx,
																			__references),
															"createImageView",
															_cx, __references),
											ScriptRuntime
													.lastStoredScriptable(_cx),
											ScriptRuntime
													.newObjectLiteral(
															new Object[] {
																	"image",
																	"right",
																	"width",
																	"height",
																	"backgroundColor",
																	"preventDefaultImage",
																	"right",
																	"bottom" },
															new Object[] {
																	ScriptRuntime
																			.add(
																					ScriptRuntime
																							.getObjectProp(
																									ScriptRuntime
																											.getObjectProp(
																													ScriptRuntime
																															.name(
																																	_cx,
																																	__references,
																																	"Ti"),
																													"App",
																													_cx,
																													__references),
																									"IMAGE_DIRECTORY",
																									_cx,
																									__references),
																					"/powered_by_google.png"),
																	"12dp",
																	"104dp",
																	"16dp",
																	"transparent",
																	Boolean.TRUE,
																	"10dp",
																	"150dp" },
															new int[] { 0, 0, 0,
																	0, 0, 0, 0,
																	0 }, _cx,
															__references), _cx,
											__references), _cx);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(_thisObj, "tiWindow", _cx), "add", _cx, __references), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.getObjectProp(_thisObj, "googleImageView", _cx), _cx, __references);
			// load shares the activation scope with setData, so both see the same me.
			views_CommuteMap loadFn = new views_CommuteMap(__references, _cx, 3);
			loadFn.parentFn = fn.parentFn;
			ScriptRuntime.setObjectProp((Object) _thisObj, "load", loadFn, _cx);
			/**On iPhone, reload on focus and clean up on blur*/
			if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, __references, "Ti"), "App", _cx, __references), "PLATFORM_IPHONE", _cx)))
			{
				// Listeners are added only when Ti.App.PLATFORM_IPHONE is truthy; a missing
				// property reads as undefined, which is false. Each listener is a fresh function
				// instance whose scope is the activation.
				Callable addFocusListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(_thisObj, "tiWindow", _cx), "addEventListener", _cx, __references);
				Scriptable focusTarget = ScriptRuntime.lastStoredScriptable(_cx);
				views_CommuteMap focusHandler = new views_CommuteMap(__references, _cx, 4);
				focusHandler.parentFn = fn.parentFn;
				OptRuntime.call2(addFocusListener, focusTarget, "focus", focusHandler, _cx, __references);
				Callable addBlurListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(_thisObj, "tiWindow", _cx), "addEventListener", _cx, __references);
				Scriptable blurTarget = ScriptRuntime.lastStoredScriptable(_cx);
				views_CommuteMap blurHandler = new views_CommuteMap(__references, _cx, 5);
				blurHandler.parentFn = fn.parentFn;
				OptRuntime.call2(addBlurListener, blurTarget, "blur", blurHandler, _cx, __references);
			}
			// Returns undefined; when the function is invoked with new, the runtime yields the
			// this object carrying the properties set above.
			return Undefined.instance;
		}
		finally
		{
			ScriptRuntime.exitActivationFunction(_cx);
		}
	}

	/**
	 * setData(e): replaces this.data from e.route. It creates no activation of its own and uses
	 * the parent scope directly, so me and Ti resolve in CommuteMapView's activation and above.
	 */
	private static Object runAnonymous2(views_CommuteMap fn, Context _cx,
			Scriptable _scope, Scriptable _thisObj, Object[] args)
	{
		Scriptable __references = fn.getParentScope();
		{
			/**setData: stores the route data of the event in the map view*/
			args = args.length < (1) ? ScriptRuntime.padArguments(args, 1)
					: args;
			// Padding to one argument makes e undefined when none is passed. Reading e.route then
			// raises a script TypeError, so the caller must pass an object.
			Object e = args[0];
			Object final_rval = Undefined.instance;
			/**Not on iPad only the first route is kept; on iPad the previously drawn routes are removed first*/
			if (!ScriptRuntime
					.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime
							.getObjectProp(ScriptRuntime.name(_cx, __references,
									"Ti"), "App", _cx, __references),
							"PLATFORM_IPAD", _cx)))
			{
				// Here this.data is set to e.route[0], and routes already on the map are left in
				// place.
				ScriptRuntime.setObjectProp(
						(Object) _thisObj,
						"data",
						ScriptRuntime.getObjectElem(ScriptRuntime
								.getObjectProp(e, "route", _cx, __references),
								OptRuntime.zeroObj, _cx, __references), _cx);
			}
			else
			{
				// On the first call this.data still holds the mapData given to CommuteMapView, so
				// that value's routes are the first ones removed. A null or undefined previous
				// value skips removal.
				Object oldData = ScriptRuntime.getObjectProp(_thisObj, "data",
						_cx);
				if (!(oldData == null || oldData == Undefined.instance))
				{
					// i is a boxed double, and data.length is re-read on each pass. Each
					// removeRoute gets the name load used, the route's old points and width 2; for
					// example, i = 1 gives "My Route" + 1, which JavaScript concatenation makes
					// "My Route1".
					for (Double i = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(i,
							ScriptRuntime.getObjectProp(ScriptRuntime
									.getObjectProp(_thisObj, "data", _cx),
									"length", _cx, __references)); i = OptRuntime
							.wrapDouble(ScriptRuntime.toNumber(i) + 1))
					{
						OptRuntime
								.call1(
										ScriptRuntime
												.getPropFunctionAndThis(
														ScriptRuntime
																.getObjectProp(
																		ScriptRuntime
																				.name(
																						_cx,
																						__references,
																						"me"),
																		"home_mapView",
																		_cx,
																		__references),
														"removeRoute", _cx,
														__references),
										ScriptRuntime
												.lastStoredScriptable(_cx),
										ScriptRuntime
												.newObjectLiteral(
														new Object[] {
																"name",
																"points",
																"width" },
														new Object[] {
																ScriptRuntime
																		.add(
																				"My Route",
																				i),
																ScriptRuntime
																		.getObjectProp(
																				ScriptRuntime
																						.getObjectElem(
																								ScriptRuntime
																										.getObjectProp(
																												_thisObj,
																												"data",
																												_cx),
																								i,
																								_cx,
																								__references),
																				"points",
																				_cx,
																				__references),
																removeRouteWidth },
														new int[] { 0, 0, 0 },
														_cx, __references), _cx,
										__references);
					}
				}
				// The whole route array is stored, so load later draws one route per element.
				ScriptRuntime.setObjectProp((Object) _thisObj, "data",
						ScriptRuntime.getObjectProp(e, "route", _cx,
								__references), _cx);
			}

		}
		return Undefined.instance;
	}

	/**
	 * load(): positions the map and, when this.data holds routes, draws them with their pins. It
	 * reads data and color through this but the map and pins through me, so both must refer to the
	 * same view for the drawing to land on this view's map.
	 */
	private static Object runAnonymous3(views_CommuteMap fn, Context _cx,
			Scriptable _scope, Scriptable _thisObj, Object[] args)
	{
		Scriptable __references = fn.getParentScope();
		{
			/**load: draws the routes and their pins, or centers on the stored location when there are none*/
			Object final_rval = Undefined.instance;
			// On iPhone, load first asks myParent to load, then moves the credit image to bottom
			// 50.
			if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, __references, "Ti"), "App", _cx, __references), "PLATFORM_IPHONE", _cx)))
			{
				OptRuntime.callProp0(ScriptRuntime.getObjectProp(_thisObj, "myParent", _cx), "load", _cx, __references);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(_thisObj, "googleImageView", _cx), "bottom", googleBottom, _cx);
			}
			// null and undefined both count as no data. The map then centers on the latitude and
			// longitude stored in app properties, each defaulting to 0, with a 0.07 span.
			Object data = ScriptRuntime.getObjectProp(_thisObj, "data",
					_cx);
			if (data == null || data == Undefined.instance)
			{
				ScriptRuntime.setObjectProp(
						ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx,
								__references, "me"), "home_mapView", _cx,
								__references),
						"region",
						ScriptRuntime
								.newObjectLiteral(
										new Object[] { "latitude",
												"longitude", "latitudeDelta",
												"longitudeDelta" },
										new Object[] {
												OptRuntime
														.call2(
																ScriptRuntime
																		.getPropFunctionAndThis(
																				ScriptRuntime
																						.getObjectProp(
																								ScriptRuntime
																										.getObjectProp(
																												ScriptRuntime
																														.name(
																																_cx,
																																__references,
																																"Titanium"),
																												"App",
																												_cx,
																												__references),
																								"Properties",
																								_cx,
																								__references),
																				"getDouble",
																				_cx,
																				__references),
																ScriptRuntime
																		.lastStoredScriptable(_cx),
																"latitude",
																OptRuntime.zeroObj,
																_cx,
																__references),
												OptRuntime
														.call2(
																ScriptRuntime
																		.getPropFunctionAndThis(
																				ScriptRuntime
																						.getObjectProp(
																								ScriptRuntime
																										.getObjectProp(
																												ScriptRuntime
																														.name(
																																_cx,
																																__references,
																																"Titanium"),
																												"App",
																												_cx,
																												__references),
																								"Properties",
																								_cx,
																								__references),
																				"getDouble",
																				_cx,
																				__references),
																ScriptRuntime
																		.lastStoredScriptable(_cx),
																"longitude",
																OptRuntime.zeroObj,
																_cx,
																__references),
												defaultDelta, defaultDelta },
										new int[] { 0, 0, 0, 0 }, _cx,
										__references), _cx);
			}
			else
			{
				// cmp_LT(0, length) holds only for a length above zero. An empty array, or a value
				// whose length is undefined (NaN after conversion), falls to the stored-location
				// branch below.
				Object dataLength = ScriptRuntime.getObjectProp(
						ScriptRuntime.getObjectProp(_thisObj, "data", _cx),
						"length", _cx, __references);
				if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj, dataLength))
				{
					// The count is read once, so the loop bound stays fixed for the whole pass.
					Object routeCount = ScriptRuntime.getObjectProp(
							ScriptRuntime.getObjectProp(_thisObj, "data", _cx),
							"length", _cx, __references);
					for (Double i = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(i,
							routeCount); i = OptRuntime.wrapDouble(ScriptRuntime
							.toNumber(i) + 1))
					{
						// region is reassigned for every route, with latitude taken from xRegion
						// and longitude from yRegion. After the loop the map shows the last
						// route's region: with two routes it ends on data[1].
						ScriptRuntime
								.setObjectProp(
										ScriptRuntime.getObjectProp(ScriptRuntime
												.name(_cx, __references, "me"),
												"home_mapView", _cx,
												__references),
										"region",
										ScriptRuntime
												.newObjectLiteral(
														new Object[] {
																"latitude",
																"longitude",
																"latitudeDelta",
																"longitudeDelta" },
														new Object[] {
																ScriptRuntime
																		.getObjectProp(
																				ScriptRuntime
																						.getObjectElem(
																								ScriptRuntime
																										.getObjectProp(
																												_thisObj,
																												"data",
																												_cx),
																								i,
																								_cx,
																								__references),
																				"xRegion",
																				_cx,
																				__references),
																ScriptRuntime
																		.getObjectProp(
																				ScriptRuntime
																						.getObjectElem(
																								ScriptRuntime
																										.getObjectProp(
																												_thisObj,
																												"data",
																												_cx),
																								i,
																								_cx,
																								__references),
																				"yRegion",
																				_cx,
																				__references),
																ScriptRuntime
																		.getObjectProp(
																				ScriptRuntime
																						.getObjectElem(
																								ScriptRuntime
																										.getObjectProp(
																												_thisObj,
																												"data",
																												_cx),
																								i,
																								_cx,
																								__references),
																				"latDelta",
																				_cx,
																				__references),
																ScriptRuntime
																		.getObjectProp(
																				ScriptRuntime
																						.getObjectElem(
																								ScriptRuntime
																										.getObjectProp(
																												_thisObj,
																												"data",
																												_cx),
																								i,
																								_cx,
																								__references),
																				"longDelta",
																				_cx,
																				__references) },
														new int[] { 0, 0, 0, 0 },
														_cx, __references), _cx);
						// The pins are moved on every pass but added only once after the loop. The
						// start pin therefore ends with the last route's startingLat, startingLong
						// and sourceName, and the end pin with its endingLat, endingLong and
						// destinationName.
						ScriptRuntime
								.setObjectProp(
										ScriptRuntime
												.getObjectProp(ScriptRuntime
														.name(_cx, __references,
																"me"),
														"startAnnotaion", _cx,
														__references),
										"latitude",
										ScriptRuntime
												.getObjectProp(
														ScriptRuntime
																.getObjectElem(
																		ScriptRuntime
																				.getObjectProp(
																						_thisObj,
																						"data",
																						_cx),
																		i,
																		_cx,
																		__references),
														"startingLat",
														_cx,
														__references), _cx);
						ScriptRuntime
								.setObjectProp(
										ScriptRuntime
												.getObjectProp(ScriptRuntime
														.name(_cx, __references,
																"me"),
														"startAnnotaion", _cx,
														__references),
										"longitude",
										ScriptRuntime
												.getObjectProp(
														ScriptRuntime
																.getObjectElem(
																		ScriptRuntime
																				.getObjectProp(
																						_thisObj,
																						"data",
																						_cx),
																		i,
																		_cx,
																		__references),
														"startingLong",
														_cx,
														__references), _cx);
						ScriptRuntime
								.setObjectProp(
										ScriptRuntime
												.getObjectProp(ScriptRuntime
														.name(_cx, __references,
																"me"),
														"startAnnotaion", _cx,
														__references),
										"title",
										ScriptRuntime
												.getObjectProp(
														ScriptRuntime
																.getObjectElem(
																		ScriptRuntime
																				.getObjectProp(
																						_thisObj,
																						"data",
																						_cx),
																		i,
																		_cx,
																		__references),
														"sourceName", _cx,
														__references), _cx);
						ScriptRuntime
								.setObjectProp(
										ScriptRuntime
												.getObjectProp(ScriptRuntime
														.name(_cx, __references,
																"me"),
														"endAnnotaion", _cx,
														__references),
										"latitude",
										ScriptRuntime
												.getObjectProp(
														ScriptRuntime
																.getObjectElem(
																		ScriptRuntime
																				.getObjectProp(
																						_thisObj,
																						"data",
																						_cx),
																		i,
																		_cx,
																		__references),
														"endingLat", _cx,
														__references), _cx);
						ScriptRuntime
								.setObjectProp(
										ScriptRuntime
												.getObjectProp(ScriptRuntime
														.name(_cx, __references,
																"me"),
														"endAnnotaion", _cx,
														__references),
										"longitude",
										ScriptRuntime
												.getObjectProp(
														ScriptRuntime
																.getObjectElem(
																		ScriptRuntime
																				.getObjectProp(
																						_thisObj,
																						"data",
																						_cx),
																		i,
																		_cx,
																		__references),
														"endingLong", _cx,
														__references), _cx);
						ScriptRuntime
								.setObjectProp(
										ScriptRuntime
												.getObjectProp(ScriptRuntime
														.name(_cx, __references,
																"me"),
														"endAnnotaion", _cx,
														__references),
										"title",
										ScriptRuntime
												.getObjectProp(
														ScriptRuntime
																.getObjectElem(
																		ScriptRuntime
																				.getObjectProp(
																						_thisObj,
																						"data",
																						_cx),
																		i,
																		_cx,
																		__references),
														"destinationName", _cx,
														__references), _cx);
						// Route i is named "My Route" + i, the same name setData uses to remove
						// it, and drawn with this.color[i] at width 5. For i = 0 that is "My
						// Route0" in blue.
						OptRuntime
								.call1(
										ScriptRuntime
												.getPropFunctionAndThis(
														ScriptRuntime
																.getObjectProp(
																		ScriptRuntime
																				.name(
																						_cx,
																						__references,
																						"me"),
																		"home_mapView",
																		_cx,
																		__references),
														"addRoute", _cx,
														__references),
										ScriptRuntime
												.lastStoredScriptable(_cx),
										ScriptRuntime
												.newObjectLiteral(
														new Object[] {
																"name",
																"points",
																"color",
																"width" },
														new Object[] {
																ScriptRuntime
																		.add(
																				"My Route",
																				i),
																ScriptRuntime
																		.getObjectProp(
																				ScriptRuntime
																						.getObjectElem(
																								ScriptRuntime
																										.getObjectProp(
																												_thisObj,
																												"data",
																												_cx),
																								i,
																								_cx,
																								__references),
																				"points",
																				_cx,
																				__references),
																ScriptRuntime
																		.getObjectElem(
																				ScriptRuntime
																						.getObjectProp(
																								_thisObj,
																								"color",
																								_cx),
																				i,
																				_cx,
																				__references),
																addRouteWidth },
														new int[] { 0, 0, 0, 0 },
														_cx, __references), _cx,
										__references);
					}
					// Both pins are added only in the branch with at least one route, after every
					// route is drawn.
					OptRuntime
							.call1(
									ScriptRuntime
											.getPropFunctionAndThis(
													ScriptRuntime
															.getObjectProp(
																	ScriptRuntime
																			.name(
																					_cx,
																					__references,
																					"me"),
																	"home_mapView",
																	_cx,
																	__references),
													"addAnnotation", _cx,
													__references),
									ScriptRuntime.lastStoredScriptable(_cx),
									ScriptRuntime.getObjectProp(_thisObj,
											"startAnnotaion", _cx), _cx,
									__references);
					OptRuntime
							.call1(
									ScriptRuntime
											.getPropFunctionAndThis(
													ScriptRuntime
															.getObjectProp(
																	ScriptRuntime
																			.name(
																					_cx,
																					__references,
																					"me"),
																	"home_mapView",
																	_cx,
																	__references),
													"addAnnotation", _cx,
													__references),
									ScriptRuntime.lastStoredScriptable(_cx),
									ScriptRuntime.getObjectProp(_thisObj,
											"endAnnotaion", _cx), _cx,
									__references);
				}
				else
				{
					// Same fallback as for missing data: stored coordinates defaulting to 0, with
					// a 0.07 span.
					ScriptRuntime
							.setObjectProp(
									ScriptRuntime.getObjectProp(ScriptRuntime
											.name(_cx, __references, "me"),
											"home_mapView", _cx, __references),
									"region",
									ScriptRuntime
											.newObjectLiteral(
													new Object[] { "latitude",
															"longitude",
															"latitudeDelta",
															"longitudeDelta" },
													new Object[] {
															OptRuntime
																	.call2(
																			ScriptRuntime
																					.getPropFunctionAndThis(
																							ScriptRuntime
																									.getObjectProp(
																											ScriptRuntime
																													.getObjectProp(
																															ScriptRuntime
																																	.name(
																																			_cx,
																																			__references,
																																			"Titanium"),
																															"App",
																															_cx,
																															__references),
																											"Properties",
																											_cx,
																											__references),
																							"getDouble",
																							_cx,
																							__references),
																			ScriptRuntime
																					.lastStoredScriptable(_cx),
																			"latitude",
																			OptRuntime.zeroObj,
																			_cx,
																			__references),
															OptRuntime
																	.call2(
																			ScriptRuntime
																					.getPropFunctionAndThis(
																							ScriptRuntime
																									.getObjectProp(
																											ScriptRuntime
																													.getObjectProp(
																															ScriptRuntime
																																	.name(
																																			_cx,
																																			__references,
																																			"Titanium"),
																															"App",
																															_cx,
																															__references),
																											"Properties",
																											_cx,
																											__references),
																							"getDouble",
																							_cx,
																							__references),
																			ScriptRuntime
																					.lastStoredScriptable(_cx),
																			"longitude",
																			OptRuntime.zeroObj,
																			_cx,
																			__references),
															defaultDelta,
															defaultDelta },
													new int[] { 0, 0, 0, 0 },
													_cx, __references), _cx);

				}

			}
		}
		return Undefined.instance;
	}

	/**
	 * Focus handler: takes no parameter and asks myParent, found through me, to load each time the
	 * window gains focus.
	 */
	private static Object runAnonymous4(views_CommuteMap fn, Context _cx,
			Scriptable _scope, Scriptable _thisObj, Object[] args)
	{
		Scriptable __references = fn.getParentScope();
		{
			/**Focus handler: loads the parent window*/
			Object final_rval = Undefined.instance;
			OptRuntime
					.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime
							.name(_cx, __references, "me"), "myParent", _cx,
							__references), "load", _cx, __references);

		}
		return Undefined.instance;
	}

	/**
	 * Blur handler: calls removeAdd on the myParent of the view held by me whenever the window
	 * loses focus.
	 */
	private static Object runAnonymous5(views_CommuteMap fn, Context _cx,
			Scriptable _scope, Scriptable _thisObj, Object[] args)
	{
		Scriptable __references = fn.getParentScope();
		{
			/**Blur handler: calls removeAdd on the parent window*/
			args = args.length < (1) ? ScriptRuntime.padArguments(args, 1)
					: args;
			Object e = args[0];
			Object final_rval = Undefined.instance;
			OptRuntime
					.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime
							.name(_cx, __references, "me"), "myParent", _cx,
							__references), "removeAdd", _cx, __references);

		}
		return Undefined.instance;
	}

	/**
	 * Top-level script body. initScript declares the script's top-level names, and then the
	 * CommuteMapView function is created with id 1 and bound in the scope. After that,
	 * ParentWindow.js is included, and the include's return value becomes the script's result.
	 */
	private static Object runScript0(views_CommuteMap fn, Context _cx,
			Scriptable _scope, Scriptable _thisObj, Object[] args)
	{
		ScriptRuntime.initScript(fn, _thisObj, _cx, _scope, false);
		views_CommuteMap commuteMapViewFn = new views_CommuteMap(_scope, _cx, 1);
		commuteMapViewFn.parentFn = fn;
		// Type 1 marks a function declaration, so the function is bound under its name,
		// CommuteMapView, in _scope.
		OptRuntime.initFunction(commuteMapViewFn, 1, _scope, _cx);
		Object final_rval = Undefined.instance;
		// The path is Ti.App.SOURCE_PATH + "/views/ParentWindow.js". CommuteMapView needs
		// ParentWindow only when it is called, not when it is defined, so including it after the
		// definition is enough.
		return OptRuntime
				.call1(
						ScriptRuntime
								.getPropFunctionAndThis(ScriptRuntime
										.name(_cx, _scope, "Ti"), "include",
										_cx, _scope),
						ScriptRuntime.lastStoredScriptable(_cx),
						ScriptRuntime
								.add(
										ScriptRuntime
												.getObjectProp(
														ScriptRuntime
																.getObjectProp(
																		ScriptRuntime
																				.name(
																						_cx,
																						_scope,
																						"Ti"),
																		"App",
																		_cx,
																		_scope),
														"SOURCE_PATH", _cx,
														_scope),
										"/views/ParentWindow.js"), _cx, _scope);
	}

	/**
	 * The no-argument form makes the top-level script instance, id 0, as main uses.
	 */
	public views_CommuteMap()
	{
		this.functionId = 0;
	}

	/**
	 * Creates a nested function instance for the given id. Ids 2 to 5 run their own init, while 1
	 * and any other id run init1.
	 */
	public views_CommuteMap(Scriptable scope, Context cx, int id)
	{
		this.functionId = id;
		switch (id)
		{
		case 2:
			init2(cx, scope);
			break;
		case 3:
			init3(cx, scope);
			break;
		case 4:
			init4(cx, scope);
			break;
		case 5:
			init5(cx, scope);
			break;
		default:
			init1(cx, scope);
		}
	}

	/**
	 * init1 to init5 are identical; each only calls initScriptFunction, which attaches scope as
	 * the function's parent scope.
	 */
	private final void init1(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void init2(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void init3(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void init4(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void init5(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	/**
	 * Entry point that hands a new top-level instance and the command-line args to
	 * TiScriptRunner.main.
	 */
	public static void main(String[] args)
	{
		TiScriptRunner.main(new views_CommuteMap(), args);
	}

	/**
	 * Runs the body chosen by functionId. If no top-level call is active on the context, doTopCall
	 * sets one up and calls back into this method, which then reaches the switch. Id 0 and any
	 * unknown id run the top-level script.
	 */
	@Override
	public final Object call(Context _cx, Scriptable _scope,
			Scriptable _thisObj, Object[] args)
	{
		Object result;
		if (!ScriptRuntime.hasTopCall(_cx))
		{
			result = ScriptRuntime.doTopCall(this, _cx, _scope, _thisObj, args);
		}
		else
		{
			switch (this.functionId)
			{
			case 1:
				result = runCommuteMapView(this, _cx, _scope, _thisObj, args);
				break;
			case 2:
				result = runAnonymous2(this, _cx, _scope, _thisObj, args);
				break;
			case 3:
				result = runAnonymous3(this, _cx, _scope, _thisObj, args);
				break;
			case 4:
				result = runAnonymous4(this, _cx, _scope, _thisObj, args);
				break;
			case 5:
				result = runAnonymous5(this, _cx, _scope, _thisObj, args);
				break;
			default:
				result = runScript0(this, _cx, _scope, _thisObj, args);
			}
		}
		return result;
	}

	/**
	 * Executes the top-level script with the scope serving as both scope and this; args is null,
	 * which runScript0 does not read.
	 */
	@Override
	public final Object exec(Context _cx, Scriptable _scope)
	{
		return call(_cx, _scope, _scope, null);
	}

	/**
	 * Only CommuteMapView has a name; the nested functions and the script report an empty string.
	 */
	@Override
	public String getFunctionName()
	{
		String s;
		switch (this.functionId)
		{
		case 1:
			s = "CommuteMapView";
			break;
		case 2:
			s = "";
			break;
		case 3:
			s = "";
			break;
		case 4:
			s = "";
			break;
		case 5:
			s = "";
			break;
		default:
			s = "";
		}
		return s;
	}

	/**
	 * 0 is Rhino's default language version constant.
	 */
	@Override
	public int getLanguageVersion()
	{
		return 0;
	}

	/**
	 * Parameter plus local variable counts: CommuteMapView has three, setData two (evtData, i),
	 * load two (count, i), the focus handler none, the blur handler one (e) and the script one
	 * (CommuteMapView).
	 */
	@Override
	public int getParamAndVarCount()
	{
		int i;
		switch (this.functionId)
		{
		case 1:
			i = 3;
			break;
		case 2:
			i = 2;
			break;
		case 3:
			i = 2;
			break;
		case 4:
			i = 0;
			break;
		case 5:
			i = 1;
			break;
		default:
			i = 1;
		}
		return i;
	}

	/**
	 * No parameter or variable of any body is constant; every path returns false.
	 */
	@Override
	public boolean getParamOrVarConst(int index)
	{
		switch (this.functionId)
		{
		case 1:
			switch (index)
			{
			default:
				return false;
			}
		case 2:
			switch (index)
			{
			default:
				return false;
			}
		case 3:
			switch (index)
			{
			default:
				return false;
			}
		}
		return false;
	}

	/**
	 * Names by index for each body. For CommuteMapView, index 0 is myController, 1 mapData and 2
	 * commuteController. The focus handler has no names and returns null, and any index beyond the
	 * listed ones maps to the switch's default name.
	 */
	@Override
	public String getParamOrVarName(int index)
	{
		String s;
		switch (this.functionId)
		{
		case 1:
			switch (index)
			{
			case 1:
				s = "mapData";
				break;
			case 2:
				s = "commuteController";
				break;
			default:
				s = "myController";
			}
			break;
		case 2:
			switch (index)
			{
			case 1:
				s = "i";
				break;
			default:
				s = "evtData";
			}
			break;
		case 3:
			switch (index)
			{
			case 1:
				s = "i";
				break;
			default:
				s = "count";
			}
			break;
		case 4:
			s = null;
			break;
		case 5:
			s = "e";
			break;
		default:
			s = "CommuteMapView";
		}
		return s;
	}

	/**
	 * Declared parameter counts: 3 for CommuteMapView, 1 each for setData and the blur handler,
	 * and 0 for load, the focus handler and the script. Any remainder of getParamAndVarCount is
	 * local variables.
	 */
	@Override
	public int getParamCount()
	{
		int i;
		switch (this.functionId)
		{
		case 1:
			i = 3;
			break;
		case 2:
			i = 1;
			break;
		case 3:
			i = 0;
			break;
		case 4:
			i = 0;
			break;
		case 5:
			i = 1;
			break;
		default:
			i = 0;
		}
		return i;
	}
}
