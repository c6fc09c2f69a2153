/*
 * Builds the JavaScript RouteData constructor for a Titanium app on the Rhino runtime. When run as
 * a script, it defines RouteData in the given scope and includes models/Utility.js from the app
 * source path. Each instance of this class is one callable function chosen by functionId: 0 runs
 * the script body, 1 is RouteData itself, 2 is load, 3 is getPoints and 4 is getData, and call
 * dispatches on that id. Calling RouteData(routeFeeds, location) resets data, points, source and
 * destination on its this object and attaches load, getPoints and getData, which are created over
 * the call's activation so they can later read routeFeeds and location from it. load turns each
 * entry of routeFeeds.routes into one summary object in data and one point list in points, so both
 * arrays grow in step, and getPoints and getData hand those arrays back.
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
 * A Rhino function object that can also run as a Script. One class serves all five functions, and
 * the per-id tables below report each one's name, parameter count and local names to the runtime.
 */
public class models_RouteData extends NativeFunction implements Script
{

/**
 * Divisor for the midpoint between the first step's start and the last step's end in load.
 */
private static Integer TWO = new Integer(2);
/**
 * Degrees added to each absolute latitude and longitude span in load, so a span of 0.2 becomes
 * 0.25.
 */
private static Double LAT_LNG_PADDING = OptRuntime.wrapDouble(0.05);
/**
 * Meters in one mile. load divides the summed step distance by it, so 16093.44 m gives 10 before
 * rounding.
 */
private static Double METERS_PER_MILE = OptRuntime.wrapDouble(1609.344);
/**
 * Meters in one kilometre, used for the Metric distance text without rounding, so 16093.44 m gives
 * 16.09344 km.
 */
private static Integer METERS_PER_KM = new Integer(1000);

    private Object[] savedArgs;
    /**
     * The script-level function object. runScript sets it on RouteData and each nested function
     * copies it from the function that creates it, so all of them point at the same object.
     */
    private models_RouteData parentFunction;

    /**
     * Body of RouteData. Fields are set on the call's this (thisObj from call), not on the scope.
     * A fresh activation holds routeFeeds and location, and the three nested functions take that
     * activation as their parent scope, which is how load finds those arguments after this call
     * has returned. Calling it again on the same object replaces data and points with new empty
     * arrays and drops earlier load results.
     */
    private static Object initRouteData(models_RouteData _thisFn, Context cx, Scriptable _this, Scriptable _getterSetterThis, Object[] _parameters) {
        Scriptable activation = ScriptRuntime.createFunctionActivation(_thisFn, _thisFn.getParentScope(), _parameters);
        ScriptRuntime.enterActivationFunction(cx, activation);
        try {
            {
                // New empty arrays are made on each call, so separate instances never share result
                // lists.
                ScriptRuntime.setObjectProp((Object) _getterSetterThis, "data", OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, activation), cx);
                ScriptRuntime.setObjectProp((Object) _getterSetterThis, "points", OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, activation), cx);
                ScriptRuntime.setObjectProp((Object) _getterSetterThis, "source", null, cx);
                ScriptRuntime.setObjectProp((Object) _getterSetterThis, "destination", null, cx);
                // load function
                models_RouteData loadFn = new models_RouteData(activation, cx, 2);
                loadFn.parentFunction = _thisFn.parentFunction;
                ScriptRuntime.setObjectProp((Object) _getterSetterThis, "load", loadFn, cx);
                // getPoints function
                models_RouteData getPointsFn = new models_RouteData(activation, cx, 3);
                getPointsFn.parentFunction = _thisFn.parentFunction;
                ScriptRuntime.setObjectProp((Object) _getterSetterThis, "getPoints", getPointsFn, cx);
                // getData function
                models_RouteData getDataFn = new models_RouteData(activation, cx, 4);
                getDataFn.parentFunction = _thisFn.parentFunction;
                ScriptRuntime.setObjectProp((Object) _getterSetterThis, "getData", getDataFn, cx);
                return Undefined.instance;
            }
        }
        finally {
            // Pops the activation even when a property set throws, which keeps the context's
            // activation stack balanced.
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Body of load. It runs with RouteData's activation as scope, so routeFeeds, location and the
     * locals resolve there, while source, destination, data and points are read and written on the
     * object load is called on. For each route only legs[0] is used: its steps are walked in order
     * to build a point list and to sum durations and distances, and the first and last steps give
     * the map region. Calling load twice appends a second set of entries rather than replacing the
     * first.
     */
    private static Object loadRoute(models_RouteData _thisFn, Context cx, Scriptable _this, Scriptable _getterSetterThis, Object[] _parameters) {
        Scriptable activation = _thisFn.getParentScope();
        {
            // location.source and location.destination are stored on the object and later copied
            // into every data entry as sourceName and destinationName.
            ScriptRuntime.setObjectProp(_getterSetterThis, "source", ScriptRuntime.getObjectProp(
                        ScriptRuntime.name(cx, activation, "location"), "source", cx, activation), cx);
            ScriptRuntime.setObjectProp(_getterSetterThis, "destination", ScriptRuntime.getObjectProp(
                        ScriptRuntime.name(cx, activation, "location"), "destination", cx, activation), cx);
            Object routes = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "routeFeeds"), 
                    "routes", cx, activation);
            // If routes has length 0 the loop body never runs, and data and points stay as they
            // were.
            Object routeCount = ScriptRuntime.getObjectProp(routes, "length", cx, activation);
            // UtilityModel is resolved by name only when load runs, so Utility.js must already
            // have been included by the script body. One instance serves every route.
            Object utility = (ScriptRuntime.newObject(ScriptRuntime.name(cx, activation, "UtilityModel"), cx, activation, ScriptRuntime.emptyArgs));
            // Loop counters are JavaScript numbers boxed as Double and compared with JavaScript
            // less-than rules.
            for (Double i = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(i, routeCount); i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i)+1)) {
                // Totals and the point list are reset for each route, so each data entry holds
                // figures for its own route only.
                Object duration = OptRuntime.zeroObj;
                Object distance = OptRuntime.zeroObj;
                Object points = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, activation);
                Object steps = ScriptRuntime.getObjectProp(
                        ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(
                        ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "routeFeeds"), "routes", 
                cx, activation), i, cx, activation), "legs", cx, activation), OptRuntime.zeroObj, cx, activation), 
                "steps", cx, activation);
                Object steptsCount = ScriptRuntime.getObjectProp(steps, "length", cx, activation);
                Object routeSummary = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(
                        ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "routeFeeds"), "routes", 
                cx, activation), i, cx, activation), "summary", cx, activation);
                // For each step, points gets the start location, then every element
                // utility.decodeLine returns for the step's polyline.points string, then the end
                // location. Two steps that each decode to three elements give 2 × (1 + 3 + 1) = 10
                // entries. A step's end and the next step's start are both pushed, so adjacent
                // entries can repeat.
                for (Double j = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(j, steptsCount); j = OptRuntime.wrapDouble(ScriptRuntime.toNumber(j)+1)) {
                    Object sLat = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
                            ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(
                            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(
                            ScriptRuntime.name(cx, activation, "routeFeeds"), "routes", 
                    cx, activation), i, cx, activation), "legs", cx, activation), OptRuntime.zeroObj, cx, activation), 
                "steps", cx, activation), j, cx, activation), "start_location", cx, activation), 
            "lat", cx, activation);
                    Object sLong = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
                            ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(
                            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(
                            ScriptRuntime.name(cx, activation, "routeFeeds"), "routes", 
                    cx, activation), i, cx, activation), "legs", cx, activation), OptRuntime.zeroObj, cx, activation), 
                "steps", cx, activation), j, cx, activation), "start_location", cx, activation), 
            "lng", cx, activation);
                    Object eLat = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
                            ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(
                            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(
                            ScriptRuntime.name(cx, activation, "routeFeeds"), "routes", 
                    cx, activation), i, cx, activation), "legs", cx, activation), OptRuntime.zeroObj, cx, activation), 
                "steps", cx, activation), j, cx, activation), "end_location", cx, activation), 
            "lat", cx, activation);
                    Object eLong = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
                            ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(
                            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(
                            ScriptRuntime.name(cx, activation, "routeFeeds"), "routes", 
                    cx, activation), i, cx, activation), "legs", cx, activation), OptRuntime.zeroObj, cx, activation), 
                "steps", cx, activation), j, cx, activation), "end_location", cx, activation), 
            "lng", cx, activation);
                    Object polyLine = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
                            ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(
                            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(
                            ScriptRuntime.name(cx, activation, "routeFeeds"), "routes", 
                    cx, activation), i, cx, activation), "legs", cx, activation), OptRuntime.zeroObj, cx, activation), 
                "steps", cx, activation), j, cx, activation), "polyline", cx, activation), "points", 
            cx, activation);
                    Callable pushStart = ScriptRuntime.getPropFunctionAndThis(points, "push", cx, activation);
                    // Start and end entries are new object literals with latitude and longitude
                    // keys, while decoded elements are pushed as returned.
                    OptRuntime.call1(pushStart, ScriptRuntime.lastStoredScriptable(cx), (ScriptRuntime.newObjectLiteral(new Object[]{"latitude", "longitude"}, new Object[]{sLat, sLong}, new int[]{0, 0}, cx, activation)), cx, activation);
                    Callable decodeLine = ScriptRuntime.getPropFunctionAndThis(utility, "decodeLine", cx, activation);
                    Object lines = OptRuntime.call1(decodeLine, ScriptRuntime.lastStoredScriptable(cx), polyLine, cx, activation);
                    for (Double k = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(k, ScriptRuntime.getObjectProp(lines, "length", cx, activation)); k = OptRuntime.wrapDouble(ScriptRuntime.toNumber(k)+1)) {
                        Callable pushLine = ScriptRuntime.getPropFunctionAndThis(points, "push", cx, activation);
                        Object line = ScriptRuntime.getObjectElem(lines, k, cx, activation);
                        OptRuntime.call1(pushLine, ScriptRuntime.lastStoredScriptable(cx), line, cx, activation);
                    }
                    Callable pushEnd = ScriptRuntime.getPropFunctionAndThis(points, "push", cx, activation);
                    OptRuntime.call1(pushEnd, ScriptRuntime.lastStoredScriptable(cx), (ScriptRuntime.newObjectLiteral(new Object[]{"latitude", "longitude"}, new Object[]{eLat, eLong}, new int[]{0, 0}, cx, activation)), cx, activation);
                    // Each step's duration.value and distance.value are added to the running
                    // totals with JavaScript +, starting from 0.
                    duration = ScriptRuntime.add(duration, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
                                ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(
                                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(
                                ScriptRuntime.name(cx, activation, "routeFeeds"), "routes", 
                            cx, activation), i, cx, activation), "legs", cx, activation), OptRuntime.zeroObj, cx, activation), 
        "steps", cx, activation), j, cx, activation), "duration", cx, activation), "value", 
                    cx, activation), cx);
                    distance = ScriptRuntime.add(distance, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
                            ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(
                            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(
                            ScriptRuntime.name(cx, activation, "routeFeeds"), "routes", 
                    cx, activation), i, cx, activation), "legs", cx, activation), OptRuntime.zeroObj, cx, activation), 
                "steps", cx, activation), j, cx, activation), "distance", cx, activation), "value", 
            cx, activation), cx);
                }
                // Region corners come from the first step's start_location and from the
                // end_location of the last step, at index steptsCount - 1.
                Object startingLat = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(
                        ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "routeFeeds"), "routes", 
                cx, activation), i, cx, activation), "legs", cx, activation), OptRuntime.zeroObj, cx, activation), 
                "steps", cx, activation), OptRuntime.zeroObj, cx, activation), "start_location", cx, activation), 
            "lat", cx, activation);
                Object startingLong = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(
                        ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "routeFeeds"), "routes", 
                cx, activation), i, cx, activation), "legs", cx, activation), OptRuntime.zeroObj, cx, activation), 
                "steps", cx, activation), OptRuntime.zeroObj, cx, activation), "start_location", cx, activation), 
            "lng", cx, activation);
                Object endingLat = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(
                        ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "routeFeeds"), "routes", 
                cx, activation), i, cx, activation), "legs", cx, activation), OptRuntime.zeroObj, cx, activation), 
                "steps", cx, activation), OptRuntime.wrapDouble(ScriptRuntime.toNumber(steptsCount)-ScriptRuntime.toNumber(OptRuntime.oneObj)), 
        cx, activation), "end_location", cx, activation), "lat", cx, activation);
                Object endingLong = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(
                        ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "routeFeeds"), "routes", 
                cx, activation), i, cx, activation), "legs", cx, activation), OptRuntime.zeroObj, cx, activation), 
                "steps", cx, activation), OptRuntime.wrapDouble(ScriptRuntime.toNumber(steptsCount)-ScriptRuntime.toNumber(OptRuntime.oneObj)), 
        cx, activation), "end_location", cx, activation), "lng", cx, activation);
                // The centre is the midpoint, so a start lat of 10.0 and an end lat of 10.2 give
                // xRegion 10.1. yRegion does the same for longitude.
                Object xRegion = OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.add(startingLat, endingLat, cx))/ScriptRuntime.toNumber(TWO));
                Object yRegion = OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.add(startingLong, endingLong, cx))/ScriptRuntime.toNumber(TWO));
                // Absolute difference, taken by flipping the subtraction when start is smaller:
                // 10.0 and 10.2 give 0.2, then 0.25 after padding.
                Object latDelta = OptRuntime.wrapDouble(ScriptRuntime.toNumber(startingLat)-ScriptRuntime.toNumber(endingLat));
                if (ScriptRuntime.cmp_LT(startingLat, endingLat)) {
                    latDelta = OptRuntime.wrapDouble(ScriptRuntime.toNumber(endingLat)-ScriptRuntime.toNumber(startingLat));
                }
                latDelta = ScriptRuntime.add(latDelta, LAT_LNG_PADDING, cx);
                Object longDelta = OptRuntime.wrapDouble(ScriptRuntime.toNumber(startingLong)-ScriptRuntime.toNumber(endingLong));
                if (ScriptRuntime.cmp_LT(startingLong, endingLong)) {
                    longDelta = OptRuntime.wrapDouble(ScriptRuntime.toNumber(endingLong)-ScriptRuntime.toNumber(startingLong));
                }
                longDelta = ScriptRuntime.add(longDelta, LAT_LNG_PADDING, cx);
                // Stays an empty string when both hours and minutes are 0 or less.
                Object totalDuration = "";
                // totalTime is assigned as an undeclared (global) name in the script
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "totalTime"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(utility, "secondsToTime", cx, activation), ScriptRuntime.lastStoredScriptable(cx), duration, cx, activation), cx, activation, "totalTime");
                Object hours = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "totalTime"), "h", cx, activation);
                // cmp_LT(0, hours) means hours > 0. With h 1 and m 5 the text is "1 hr, 5 min",
                // with h 0 and m 5 it is "5 min", and with h 2 and m 0 it is "2 hr, " with the
                // trailing separator.
                if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj, hours)) {
                    totalDuration = ScriptRuntime.add("", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "totalTime"), "h", cx, activation), " hr, "), cx);
                }
                Object minutes = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "totalTime"), "m", cx, activation);
                if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj, minutes)) {
                    totalDuration = ScriptRuntime.add(totalDuration, ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "totalTime"), "m", cx, activation), " min"), cx);
                }
                Object appProperties = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "App", cx, activation), "Properties", cx, activation);
                // The unit choice is read from the app properties, with "US" as the default when
                // the property is unset.
                Object measurementUnits = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(appProperties, "getString", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "measurementUnits", "US", cx, activation);
                // Only a value equal to "Metric" gives kilometres, unrounded and with a " km."
                // suffix. Any other value gives miles rounded by Math.round with " mi.", so
                // 16093.44 m gives "10 mi.".
                Object totalDistance = ScriptRuntime.eq(measurementUnits, "Metric") ? ScriptRuntime.add(OptRuntime.wrapDouble(ScriptRuntime.toNumber(distance)/ScriptRuntime.toNumber(METERS_PER_KM)), " km.") : ScriptRuntime.add(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "Math"), "round", cx, activation), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.wrapDouble(ScriptRuntime.toNumber(OptRuntime.wrapDouble(ScriptRuntime.toNumber(distance)/ScriptRuntime.toNumber(METERS_PER_MILE)))), cx, activation), " mi.");
                // The same points array is stored in this entry and pushed onto the object's
                // points list, so data[n].points and points[n] are one array for route n.
                Object dataList = ScriptRuntime.getObjectProp(_getterSetterThis, "data", cx);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(dataList, "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), (ScriptRuntime.newObjectLiteral(new Object[]{"sourceName", "destinationName", "startingLat", "startingLong", "endingLat", "endingLong", "totalDuration", "totalDistance", "routeSummary", "points", "xRegion", "yRegion", "latDelta", "longDelta"}, new Object[]{ScriptRuntime.getObjectProp(_getterSetterThis, "source", cx), ScriptRuntime.getObjectProp(_getterSetterThis, "destination", cx), startingLat, startingLong, endingLat, endingLong, totalDuration, totalDistance, routeSummary, points, xRegion, yRegion, latDelta, longDelta}, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, cx, activation)), cx, activation);
                Object pointsList = ScriptRuntime.getObjectProp(_getterSetterThis, "points", cx);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(pointsList, "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), points, cx, activation);
            }
        }
        return Undefined.instance;
    }

    /**
     * Body of getPoints. It returns the array currently stored as points on the object it is
     * called on, the list that load appends one point array to per route.
     */
    private static Object getPointsBody(models_RouteData _thisFn, Context cx, Scriptable _this, Scriptable _getterSetterThis, Object[] _parameters) {
        _thisFn.getParentScope();
        {
            return ScriptRuntime.getObjectProp(_getterSetterThis, "points", cx);
        }
    }

    /**
     * Body of getData. It returns the array currently stored as data on the object it is called
     * on, which holds one summary object per route loaded.
     */
    private static Object getDataBody(models_RouteData _thisFn, Context cx, Scriptable _this, Scriptable _getterSetterThis, Object[] _parameters) {
        _thisFn.getParentScope();
        {
            return ScriptRuntime.getObjectProp(_getterSetterThis, "data", cx);
        }
    }

    /**
     * Body of the script itself (id 0). initScript first declares the script's top-level names on
     * the scope. Next, the RouteData function (id 1) is created in that scope and defined there by
     * initFunction. Finally, Ti.include loads the app source path plus "/models/Utility.js", and
     * the include's return value becomes the script's result. RouteData therefore exists before
     * Utility.js runs, while UtilityModel is needed only once load is called.
     */
    private static Object runScript(models_RouteData _thisFn, Context cx, Scriptable _this, Scriptable _getterSetterThis, Object[] _parameters) {
        ScriptRuntime.initScript(_thisFn, _getterSetterThis, cx, _this, false);
        models_RouteData routeDataFn = new models_RouteData(_this, cx, 1);
        routeDataFn.parentFunction = _thisFn;
        OptRuntime.initFunction(routeDataFn, 1, _this, cx);
        Callable include = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, _this, "Ti"), "include", cx, _this);
        Object sourcePath = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _this, "Ti"), "App", cx, _this), "SOURCE_PATH", cx, _this);
        Object utilityPath = ScriptRuntime.add(sourcePath, "/models/Utility.js");
        return OptRuntime.call1(include, ScriptRuntime.lastStoredScriptable(cx), utilityPath, cx, _this);
    }

    /**
     * Selects which body call runs and which metadata the overrides report: 0 script, 1 RouteData,
     * 2 load, 3 getPoints, 4 getData.
     */
    private int functionId;

    /**
     * Used to run the file as a script through main or exec. Id 0 falls to the default branch in
     * call.
     */
    public models_RouteData() {
        functionId = 0;
    }

    /**
     * Creates one of the inner functions bound to scope. Any id other than 2, 3 or 4 is set up as
     * RouteData is, though functionId keeps the value given.
     */
    public models_RouteData(Scriptable scope, Context cx, int id) {
        functionId = id;
        switch(id) {
            case 1:
            default:
                initRoot(cx, scope);
                return;
            case 2:
                initLoad(cx, scope);
                return;
            case 3:
                initGetPoints(cx, scope);
                return;
            case 4:
                initGetData(cx, scope);
                return;

        }
    }

    /**
     * All four init methods only attach the function to its parent scope through
     * initScriptFunction and differ in name alone.
     */
    private final void initRoot(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initLoad(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initGetPoints(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initGetData(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    /**
     * Runs the script body through Titanium's script runner with the command-line arguments.
     */
    public static void main(String[] args)
    {
        TiScriptRunner.main(new models_RouteData(), args);
    }

    @Override
    public int getParamCount() {
        // RouteData declares two parameters, routeFeeds and location, and the other functions take
        // none.
        switch (functionId) {
            case 1:
                return 2;
            case 2:
                return 0;
            case 3:
                return 0;
            case 4:
                return 0;

        }
        return 0;
    }

    @Override
    public int getParamAndVarCount() {
        // load has 27 named locals, matching indices 0 to 26 in getParamOrVarName. RouteData has
        // just its two parameters, and the script body reports one slot.
        switch (functionId) {
            case 1:
                return 2;
            case 2:
                return 27;
            case 3:
                return 0;
            case 4:
                return 0;

        }
        return 1;
    }

    @Override
    public boolean getParamOrVarConst(int index) {
        // No parameter or local is const for any id.
        switch (functionId) {
            case 1: {
                switch (index) {
                    case 0:
                        return false;
                }
                break;
            }
            case 2: {
                switch (index) {
                    case 0:
                        return false;
                }
                break;
            }

        }
        return false;
    }

    @Override
    public String getParamOrVarName(int index) {
        // Index 0 and any unlisted index fall to the name after the inner switch: routeFeeds for
        // RouteData and routeCount for load.
        switch (functionId) {
            case 1: {
                switch (index) {
                    case 1:
                        return "location";
                }
                return "routeFeeds";
            }
            case 2: {
                switch (index) {
                    case 1:
                        return "utility";
                    case 2:
                        return "j";
                    case 3:
                        return "duration";
                    case 4:
                        return "distance";
                    case 5:
                        return "points";
                    case 6:
                        return "steptsCount";
                    case 7:
                        return "routeSummary";
                    case 8:
                        return "i";
                    case 9:
                        return "sLat";
                    case 10:
                        return "sLong";
                    case 11:
                        return "eLat";
                    case 12:
                        return "eLong";
                    case 13:
                        return "polyLine";
                    case 14:
                        return "lines";
                    case 15:
                        return "k";
                    case 16:
                        return "startingLat";
                    case 17:
                        return "startingLong";
                    case 18:
                        return "endingLat";
                    case 19:
                        return "endingLong";
                    case 20:
                        return "xRegion";
                    case 21:
                        return "yRegion";
                    case 22:
                        return "latDelta";
                    case 23:
                        return "longDelta";
                    case 24:
                        return "totalDuration";
                    case 25:
                        return "totalDistance";
                    case 26:
                        return "measurementUnits";
                }
                return "routeCount";
            }
            case 3:
                return null;
            case 4:
                return null;

        }
        // Id 0 reports its single slot as RouteData, the function it declares.
        return "RouteData";
    }

    @Override
    public String getFunctionName() {
        // Only RouteData has a name. load, getPoints, getData and the script are anonymous.
        switch (functionId) {
            case 0:
                return "";
            case 1:
                return "RouteData";
            case 2:
                return "";
            case 3:
                return "";
            case 4:
                return "";

        }
        return "";
    }

    @Override
    public int getLanguageVersion() {
        return Context.VERSION_DEFAULT;
    }

    @Override
    @SuppressWarnings("cast")
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Without an active top call, doTopCall sets one up and calls back into this method, which
        // then passes this check.
        if(!ScriptRuntime.hasTopCall(cx)) {
            return ScriptRuntime.doTopCall(this,cx,scope,thisObj,args);
        }
        // scope is passed as _this and thisObj as _getterSetterThis, so property writes in the
        // bodies land on the call's this object.
        switch (functionId) {
            case 1: {
                return (initRouteData(this, cx, scope, thisObj, args));
            }
            case 2: {
                return (loadRoute(this, cx, scope, thisObj, args));
            }
            case 3: {
                return (getPointsBody(this, cx, scope, thisObj, args));
            }
            case 4: {
                return (getDataBody(this, cx, scope, thisObj, args));
            }
            default: {
                return (runScript(this, cx, scope, thisObj, args));
            }

        }
    }

    @Override
    @SuppressWarnings("cast")
    public final Object exec(Context cx, Scriptable scope) {
        // Runs with the scope also used as this and with no arguments. exec therefore runs
        // whatever body functionId selects, which is the script body for an instance made by the
        // no-argument constructor.
        return call(cx, scope, scope, null);
    }

}
