/*
 * Builds a route-search screen for a Titanium app as one Rhino function class, and functionId
 * tells its instances apart: id 0 runs the top-level script and ids 1–9 run its inner functions.
 * The script installs the database, reads a stored address, builds a progress box, an alert, a
 * routes table and a directions button, and attaches click handlers to them. loadRouteFeeds sends
 * a directions request. Its success handler decodes each route's step polylines into point lists,
 * fills the table with one row per route and opens a window, while any failure shows the alert,
 * whose Try Again button sends the request again. Clicking a row draws that route on a map, and
 * the button opens a maps URL built from the first row. The functions share state through names in
 * the script scope, such as searchingView, alertDialog, routesTableView, getDirectionsBtn and win.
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

public class views_routeData extends NativeFunction  implements Script { 
    /**
     * Layout and unit constants read by every function body. Several values serve more than one
     * role, so changing one moves every place that reads it. For example, gap (10) is the corner
     * radius of the progress box and the table, the top offset of two row labels and the bottom
     * offset of the distance label.
     */
    private static Integer gap = new Integer(10);
    private static Double searchingOpacity = OptRuntime.wrapDouble(0.7);
    private static Integer topOffset = new Integer(125);
    private static Integer searchingWidth = new Integer(150);
    /**
     * scrollExtra (100) is the height of the progress box and also the space added below the
     * directions button when the scroll view's content height is computed.
     */
    private static Integer scrollExtra = new Integer(100);
    private static Integer labelLeft = new Integer(30);
    private static Integer labelSize = new Integer(16);
    /**
     * five (5) is the table's top offset and also the shift step in decodeLine, where each encoded
     * character carries five data bits.
     */
    private static Integer five = new Integer(5);
    /**
     * medium (180) is the table's starting height and the width of the route summary label.
     */
    private static Integer medium = new Integer(180);
    private static Integer fullWidth = new Integer(300);
    private static Integer buttonHeight = new Integer(35);
    private static Integer buttonWidth = new Integer(301);
    private static Integer buttonTop = new Integer(200);
    /**
     * rowHeight (60) is the height of each route row, the per-row term in the table height and
     * button position, and the sixty-seconds-per-minute divisor in secondsToTime.
     */
    private static Integer rowHeight = new Integer(60);
    private static Integer durationWidth = new Integer(80);
    private static Integer smallFontSize = new Integer(12);
    /**
     * Distances arrive in meters, so dividing by metersPerMile (1609.344) gives statute miles and
     * dividing by metersPerKilometer (1000) gives kilometers.
     */
    private static Double metersPerMile = OptRuntime.wrapDouble(1609.344);
    private static Integer metersPerKilometer = new Integer(1000);
    private static Integer buttonGap = new Integer(20);
    private static Double regionDelta = OptRuntime.wrapDouble(0.07);
    /**
     * routeWidth (2) is the stroke width of every drawn route and also the height of the thin bar
     * placed above the map banner.
     */
    private static Integer routeWidth = new Integer(2);
    private static Integer mapHeight = new Integer(315);
    private static Integer adWidth = new Integer(320);
    private static Integer adHeight = new Integer(50);
    private static Double adBarOpacity = OptRuntime.wrapDouble(0.5);
    /**
     * polylineOffset, chunkMask, continuationBit and coordinateScale drive decodeLine. A character
     * code minus 63 gives a 6-bit value. Its low five bits (mask 31) are data, its 32 bit means
     * more chunks follow, and the summed integer deltas times 1e-5 give degrees.
     */
    private static Integer polylineOffset = new Integer(63);
    private static Integer chunkMask = new Integer(31);
    private static Integer continuationBit = new Integer(32);
    private static Double coordinateScale = OptRuntime.wrapDouble(1e-05);
    /**
     * secondsPerHour (3600) splits a duration in seconds into whole hours in secondsToTime.
     */
    private static Integer secondsPerHour = new Integer(3600);
    private Object[] regExps;
    /**
     * Selects the body that call() runs. It is fixed at construction: 0 for the script, and 1 to 9
     * for the handlers and named functions created in runScript and loadRouteFeeds.
     */
    private     int functionId;

    /**
     * Holds the script instance that created this function. runScript sets it on each function it
     * makes, and the two request handlers copy it from loadRouteFeeds.
     */
    private views_routeData outer;

    /**
     * Click handler of alertDialog (id 1). Only an event whose index loosely equals 0 starts a
     * retry, using the start and end that the last loadRouteFeeds call stored on the dialog. Any
     * other index, such as 1 for Cancel, returns without doing anything.
     */
    private static Object _alertClicked(views_routeData function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();
        Object[] paddedArgs;
        // When the platform calls with no arguments, padArguments fills the missing slot with
        // undefined so that paddedArgs[0] can still be read. Each body that takes parameters
        // repeats this pattern, padding up to its declared count.
        if(args.length < 1) {
            paddedArgs = ScriptRuntime.padArguments(args,1);
        }else{
            paddedArgs = args;
        }
        Object e = paddedArgs[0];
        // only the first button ("Try Again") retries the lookup
        if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(e, "index", cx, parentScope), OptRuntime.zeroObj)) {
            // The progress box is shown before the request goes out, and it stays visible until
            // routeFeedsLoaded or routeFeedsFailed hides it.
            OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "searchingView"), "show", cx, parentScope);
            // The start and end values are read back from the dialog properties that
            // loadRouteFeeds sets first, so a retry repeats exactly the last search.
            OptRuntime.callName(new Object[] { (ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "alertDialog"), "start", cx, parentScope)), (ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "alertDialog"), "end", cx, parentScope))}, "loadRouteFeeds",  cx, parentScope);
        }
        return Undefined.instance;
    }

    /**
     * Click handler of getDirectionsBtn (id 2). It opens an external maps link for the current
     * search. It reads only element 0 of the row array that routeFeedsLoaded stored on the button.
     * Every row carries the same sourceName and destinationName, so the first row is enough.
     */
    private static Object _openDirections(views_routeData function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();
        Object[] paddedArgs;
        if(args.length < 1) {
            paddedArgs = ScriptRuntime.padArguments(args,1);
        }else{
            paddedArgs = args;
        }
        Object e = paddedArgs[0];
        Object undefined = Undefined.instance;
        // e.source is the clicked button, and its data property is the routeFeeds array assigned
        // at the end of a successful load.
        Object data = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "source", cx, parentScope), "data", cx, parentScope);
        // The unit preference comes from app properties, with "US" as the default. Only an exact
        // "Metric" value selects doflg=ptk; "US" and any other stored value select doflg=ptm.
        String units = ScriptRuntime.eq(OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "App", cx, parentScope), "Properties", cx, parentScope), "getString", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "measurementUnits", "US", cx, parentScope), "Metric") ? "doflg=ptk" : "doflg=ptm";
        // The URL is the base, then the encoded source, then "&daddr=", the encoded destination,
        // "&" and the unit flag. For example, start "A B" and end "C" in US units give
        // "...saddr=A%20B&daddr=C&doflg=ptm", because encodeURIComponent turns the space into %20.
        Object url = ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add("http://maps.google.com/maps?saddr=", OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(data, OptRuntime.zeroObj, cx, parentScope), "sourceName", cx, parentScope)}, "encodeURIComponent", cx, parentScope)), "&daddr="), OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(data, OptRuntime.zeroObj, cx, parentScope), "destinationName", cx, parentScope)}, "encodeURIComponent", cx, parentScope), cx), "&"), units, cx);
        // Ti.Platform.openURL passes the finished URL to the platform to open outside this screen.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "Platform", cx, parentScope), "openURL", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), url, cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Table click handler (id 3). e.rowData is the clicked row built by routeFeedsLoaded, which
     * carries the start and end coordinates, place names and the decoded points. Passing false
     * makes DrawRouteOnMap treat the row as a single route.
     */
    private static Object _rowClicked(views_routeData function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();
        Object[] paddedArgs;
        if(args.length < 1) {
            paddedArgs = ScriptRuntime.padArguments(args,1);
        }else{
            paddedArgs = args;
        }
        Object e = paddedArgs[0];
        Object undefined = Undefined.instance;
        OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(e, "rowData", cx, parentScope), Boolean.FALSE}, "DrawRouteOnMap",  cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Named function loadRouteFeeds (id 4) with parameters start and end. It runs in its own
     * activation, whose slots are start, end and url according to getParamOrVarName. The success
     * and failure handlers are created with this activation as their parent scope, so when they
     * run later, start and end still resolve to this call's values.
     */
    private static Object _loadRouteFeeds(views_routeData function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable activationScope = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
        // Entering and exiting the activation must pair up. The finally block pops it even if one
        // of the platform calls throws.
        ScriptRuntime.enterActivationFunction(cx, activationScope);
        try {
            // remember the addresses so the alert dialog can retry with them
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activationScope, "alertDialog"), "start", ScriptRuntime.name(cx, activationScope, "start"), cx);
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activationScope, "alertDialog"), "end", ScriptRuntime.name(cx, activationScope, "end"), cx);
            // The request URL is the directions base, the encoded start, "&destination=", the
            // encoded end and "&alternatives=true&sensor=true". alternatives=true allows the
            // response to hold several routes, and routeFeedsLoaded loops over all of them.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activationScope, "url"), ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add("http://maps.googleapis.com/maps/api/directions/json?origin=", OptRuntime.callName(new Object[]{ScriptRuntime.name(cx, activationScope, "start")}, "encodeURIComponent", cx, activationScope)), "&destination="), OptRuntime.callName(new Object[]{ScriptRuntime.name(cx, activationScope, "end")}, "encodeURIComponent", cx, activationScope), cx), "&alternatives=true&sensor=true"), cx, activationScope, "url");
            // xloader is not one of the activation's slots, so the assignment binds it outside the
            // activation, in the nearest scope that already holds the name or else the top-level
            // scope. Each call therefore reassigns the same client name.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activationScope, "xloader"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activationScope, "Titanium"), "Network", cx, activationScope), "createHTTPClient", cx, activationScope), cx, activationScope, "xloader");
            // The client is opened with GET on the built URL before any handler is attached. send
            // is called only after both handlers are set.
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activationScope, "xloader"), "open", cx, activationScope), ScriptRuntime.lastStoredScriptable(cx), "GET", ScriptRuntime.name(cx, activationScope, "url"), cx, activationScope);
            Object loader = ScriptRuntime.name(cx, activationScope, "xloader");
            // Id 5 becomes onload. Because its parent scope is activationScope, it resolves start
            // and end to this call's arguments.
            views_routeData routeFeedsLoaded = new views_routeData(activationScope, cx, 5);
            routeFeedsLoaded.outer = function.outer;
            ScriptRuntime.setObjectProp(loader, "onload", routeFeedsLoaded, cx);
            Object errorLoader = ScriptRuntime.name(cx, activationScope, "xloader");
            // Id 6 becomes onerror and shares the same parent scope, although it only touches
            // names defined by the script.
            views_routeData routeFeedsFailed = new views_routeData(activationScope, cx, 6);
            routeFeedsFailed.outer = function.outer;
            ScriptRuntime.setObjectProp(errorLoader, "onerror", routeFeedsFailed, cx);
            // send is the last step, so onload and onerror are already in place when the response
            // or error arrives.
            OptRuntime.callProp0( ScriptRuntime.name(cx, activationScope, "xloader"), "send", cx, activationScope);
            return Undefined.instance;
        } finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * onload handler (id 5). thisObj is the HTTP client, so responseText is the raw JSON body.
     * Only a status of "OK" builds rows and opens the results window. Any other status takes the
     * same path as a network failure: the progress box is hidden and the alert is shown.
     */
    private static Object _routeFeedsLoaded(views_routeData function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();
        Object undefined = Undefined.instance;
        Object data = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "JSON"), "parse", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisObj, "responseText", cx), cx, parentScope);
        if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(data, "status", cx, parentScope), "OK")) {
            // routeFeeds collects one table row per route, stored at the same index j that the
            // route has in data.routes.
            Scriptable routeFeeds = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
            // routeCount is read once from data.routes.length, and the loop below compares j to it
            // with JavaScript less-than.
            Object routeCount = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(data, "routes", cx, parentScope), "length", cx, parentScope);
            // Per-route loop. Only legs[0] of each route is read, so the steps, start, end,
            // duration and distance all come from the first leg.
            for (Double j = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(j, routeCount); j = OptRuntime.wrapDouble(ScriptRuntime.toNumber(j) + 1.0)) {
                // duration and distance restart at 0 for each route and then add up the steps'
                // duration.value and distance.value. They are used later as seconds and meters.
                Object duration = OptRuntime.zeroObj;
                Object distance = OptRuntime.zeroObj;
                // For every step, points gets the step's start location, then every point decoded
                // from its polyline, then the step's end location. For example, two steps that
                // decode to 3 points each give 2 × (1 + 3 + 1) = 10 entries.
                Scriptable points = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
                // steptsCount is the number of steps in the first leg. It bounds the inner loop
                // and sets the index of the last step (steptsCount − 1) used for the ending
                // coordinates.
                Object steptsCount = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(data, "routes", cx, parentScope), j, cx, parentScope), "legs", cx, parentScope), OptRuntime.zeroObj, cx, parentScope), "steps", cx, parentScope), "length", cx, parentScope);
                Object routeSummary = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(data, "routes", cx, parentScope), j, cx, parentScope), "summary", cx, parentScope);
                for (Double i = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(i, steptsCount); i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i) + 1.0)) {
                    Object sLat = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(data, "routes", cx, parentScope), j, cx, parentScope), "legs", cx, parentScope), OptRuntime.zeroObj, cx, parentScope), "steps", cx, parentScope), i, cx, parentScope), "start_location", cx, parentScope), "lat", cx, parentScope);
                    Object sLong = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(data, "routes", cx, parentScope), j, cx, parentScope), "legs", cx, parentScope), OptRuntime.zeroObj, cx, parentScope), "steps", cx, parentScope), i, cx, parentScope), "start_location", cx, parentScope), "lng", cx, parentScope);
                    Object eLat = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(data, "routes", cx, parentScope), j, cx, parentScope), "legs", cx, parentScope), OptRuntime.zeroObj, cx, parentScope), "steps", cx, parentScope), i, cx, parentScope), "end_location", cx, parentScope), "lat", cx, parentScope);
                    Object eLong = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(data, "routes", cx, parentScope), j, cx, parentScope), "legs", cx, parentScope), OptRuntime.zeroObj, cx, parentScope), "steps", cx, parentScope), i, cx, parentScope), "end_location", cx, parentScope), "lng", cx, parentScope);
                    // The encoded polyline string of step i, which decodeLine turns into an array
                    // of latitude/longitude objects.
                    Object polyLine = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(data, "routes", cx, parentScope), j, cx, parentScope), "legs", cx, parentScope), OptRuntime.zeroObj, cx, parentScope), "steps", cx, parentScope), i, cx, parentScope), "polyline", cx, parentScope), "points", cx, parentScope);
                    // The start point is pushed as a {latitude, longitude} literal, the same shape
                    // decodeLine produces, so the map route gets one uniform point list.
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(points, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"latitude", "longitude"}, new Object[]{sLat, sLong}, new int[]{0, 0}, cx, parentScope), cx, parentScope);
                    Object lines = OptRuntime.callName(new Object[]{polyLine}, "decodeLine", cx, parentScope);
                    // Decoded points are pushed one at a time so that points stays a flat array
                    // rather than an array of arrays.
                    for (Double k = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(k, ScriptRuntime.getObjectProp(lines, "length", cx, parentScope)); k = OptRuntime.wrapDouble(ScriptRuntime.toNumber(k) + 1.0)) {
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(points, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectElem(lines, k, cx, parentScope), cx, parentScope);
                    }
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(points, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"latitude", "longitude"}, new Object[]{eLat, eLong}, new int[]{0, 0}, cx, parentScope), cx, parentScope);
                    // ScriptRuntime.add performs JavaScript +. With numeric values from the parsed
                    // JSON, this gives a running numeric sum per route.
                    duration = ScriptRuntime.add(duration, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(data, "routes", cx, parentScope), j, cx, parentScope), "legs", cx, parentScope), OptRuntime.zeroObj, cx, parentScope), "steps", cx, parentScope), i, cx, parentScope), "duration", cx, parentScope), "value", cx, parentScope), cx);
                    distance = ScriptRuntime.add(distance, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(data, "routes", cx, parentScope), j, cx, parentScope), "legs", cx, parentScope), OptRuntime.zeroObj, cx, parentScope), "steps", cx, parentScope), i, cx, parentScope), "distance", cx, parentScope), "value", cx, parentScope), cx);
                }
                // The row's starting coordinates come from the first step's start_location and its
                // ending coordinates from the last step's end_location. DrawRouteOnMap uses them
                // for the map centre and the two pins.
                Object startingLat = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(data, "routes", cx, parentScope), j, cx, parentScope), "legs", cx, parentScope), OptRuntime.zeroObj, cx, parentScope), "steps", cx, parentScope), OptRuntime.zeroObj, cx, parentScope), "start_location", cx, parentScope), "lat", cx, parentScope);
                Object startingLong = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(data, "routes", cx, parentScope), j, cx, parentScope), "legs", cx, parentScope), OptRuntime.zeroObj, cx, parentScope), "steps", cx, parentScope), OptRuntime.zeroObj, cx, parentScope), "start_location", cx, parentScope), "lng", cx, parentScope);
                Object endingLat = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(data, "routes", cx, parentScope), j, cx, parentScope), "legs", cx, parentScope), OptRuntime.zeroObj, cx, parentScope), "steps", cx, parentScope), OptRuntime.wrapDouble(ScriptRuntime.toNumber(steptsCount) - ScriptRuntime.toNumber(OptRuntime.oneObj)), cx, parentScope), "end_location", cx, parentScope), "lat", cx, parentScope);
                Object endingLong = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(data, "routes", cx, parentScope), j, cx, parentScope), "legs", cx, parentScope), OptRuntime.zeroObj, cx, parentScope), "steps", cx, parentScope), OptRuntime.wrapDouble(ScriptRuntime.toNumber(steptsCount) - ScriptRuntime.toNumber(OptRuntime.oneObj)), cx, parentScope), "end_location", cx, parentScope), "lng", cx, parentScope);
                // Each row is 60 tall and marked hasChild. When pressed it shows the "#8d8d8d"
                // background.
                Object routeRow = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "UI", cx, parentScope), "createTableViewRow", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"height", "hasChild", "selectedBackgroundColor"}, new Object[]{rowHeight, Boolean.TRUE, "#8d8d8d"}, new int[]{0, 0, 0}, cx, parentScope), cx, parentScope);
                ScriptRuntime.setObjectProp(routeRow, "startingLat", startingLat, cx);
                ScriptRuntime.setObjectProp(routeRow, "startingLong", startingLong, cx);
                ScriptRuntime.setObjectProp(routeRow, "endingLat", endingLat, cx);
                ScriptRuntime.setObjectProp(routeRow, "endingLong", endingLong, cx);
                // start and end resolve through this handler's parent scope, the loadRouteFeeds
                // activation, so every row gets the names used for this search.
                ScriptRuntime.setObjectProp(routeRow, "sourceName", ScriptRuntime.name(cx, parentScope, "start"), cx);
                ScriptRuntime.setObjectProp(routeRow, "destinationName", ScriptRuntime.name(cx, parentScope, "end"), cx);
                // totalTime is bound by name through the scope chain rather than as a local. It
                // holds the {h, m, s} object from secondsToTime for this route's total seconds.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "totalTime"), OptRuntime.callName(new Object[]{duration}, "secondsToTime", cx, parentScope), cx, parentScope, "totalTime");
                Object hours = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "totalTime"), "h", cx, parentScope);
                Object durationText;
                // A zero hour count gives no hour part. A positive one starts the text with "<h>
                // hr, ".
                if (!ScriptRuntime.cmp_LT(OptRuntime.zeroObj, hours)) {
                    durationText = "";
                } else {
                    durationText = ScriptRuntime.add("", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "totalTime"), "h", cx, parentScope), " hr, "), cx);
                }
                Object minutes = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "totalTime"), "m", cx, parentScope);
                // Minutes are appended only when positive. For example, 3900 s gives h 1, m 5 and
                // the text "1 hr, 5 min", while 1800 s gives "30 min".
                if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj, minutes)) {
                    durationText = ScriptRuntime.add(durationText, ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "totalTime"), "m", cx, parentScope), " min"), cx);
                }
                // The duration label sits at right 0 and top 10, is 80 wide, and uses bold
                // 12-point text.
                Object duration_label = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "UI", cx, parentScope), "createLabel", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"text", "color", "textAlign", "right", "height", "width", "top", "font"}, new Object[]{durationText, "#000", "left", OptRuntime.zeroObj, "auto", durationWidth, gap, ScriptRuntime.newObjectLiteral(new Object[]{"fontWeight", "fontSize"}, new Object[]{"bold", smallFontSize}, new int[]{0, 0}, cx, parentScope)}, new int[]{0, 0, 0, 0, 0, 0, 0, 0}, cx, parentScope), cx, parentScope);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(routeRow, "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), duration_label, cx, parentScope);
                // With the "Metric" preference the text is distance / 1000 with no rounding plus "
                // km.". Otherwise it is Math.round(distance / 1609.344) plus " mi.". For example,
                // 16093.44 m gives "16.09344 km." or "10 mi.".
                Object distanceText = ScriptRuntime.eq(OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "App", cx, parentScope), "Properties", cx, parentScope), "getString", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "measurementUnits", "US", cx, parentScope), "Metric")
                        ? ScriptRuntime.add(OptRuntime.wrapDouble(ScriptRuntime.toNumber(distance) / ScriptRuntime.toNumber(metersPerKilometer)), " km.")
                        : ScriptRuntime.add(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "Math"), "round", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.wrapDouble(ScriptRuntime.toNumber(OptRuntime.wrapDouble(ScriptRuntime.toNumber(distance) / ScriptRuntime.toNumber(metersPerMile)))), cx, parentScope), " mi.");
                // The distance label is placed 12 from the left and 10 from the bottom of the row,
                // in normal 12-point text.
                Object distance_label = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "UI", cx, parentScope), "createLabel", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"text", "color", "textAlign", "left", "height", "width", "bottom", "font"}, new Object[]{distanceText, "#000", "left", smallFontSize, "auto", "auto", gap, ScriptRuntime.newObjectLiteral(new Object[]{"fontWeight", "fontSize"}, new Object[]{"normal", smallFontSize}, new int[]{0, 0}, cx, parentScope)}, new int[]{0, 0, 0, 0, 0, 0, 0, 0}, cx, parentScope), cx, parentScope);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(routeRow, "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), distance_label, cx, parentScope);
                // The route summary label is placed 12 from the left and 10 from the top. It is 16
                // high and 180 wide, in bold 12-point text.
                Object location_label = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "UI", cx, parentScope), "createLabel", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"text", "color", "textAlign", "left", "height", "width", "top", "font"}, new Object[]{routeSummary, "#000", "left", smallFontSize, labelSize, medium, gap, ScriptRuntime.newObjectLiteral(new Object[]{"fontWeight", "fontSize"}, new Object[]{"bold", smallFontSize}, new int[]{0, 0}, cx, parentScope)}, new int[]{0, 0, 0, 0, 0, 0, 0, 0}, cx, parentScope), cx, parentScope);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(routeRow, "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), location_label, cx, parentScope);
                // Keeping points on the row lets rowClicked pass the row straight to
                // DrawRouteOnMap without decoding again.
                ScriptRuntime.setObjectProp(routeRow, "points", points, cx);
                // Rows are assigned at index j rather than pushed, which keeps table order equal
                // to response order.
                ScriptRuntime.setObjectElem((Object) routeFeeds, j, routeRow, cx);
            }
            // setData replaces all existing rows, so the table shows only the latest search.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "routesTableView"), "setData", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), routeFeeds, cx, parentScope);
            // The table height becomes the row count times 60, and the directions button top
            // becomes that height plus 20. For example, 3 routes give a height of 180 and a button
            // top of 200.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, parentScope, "routesTableView"), "height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(routeFeeds, "length", cx, parentScope)) * ScriptRuntime.toNumber(rowHeight)), cx);
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, parentScope, "getDirectionsBtn"), "top", ScriptRuntime.add(OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(routeFeeds, "length", cx, parentScope)) * ScriptRuntime.toNumber(rowHeight)), buttonGap, cx), cx);
            // The button keeps the whole row array, and openDirections reads the place names from
            // element 0.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, parentScope, "getDirectionsBtn"), "data", routeFeeds, cx);
            // The results window is bound to the shared name win. It gets the title "Commutes",
            // the url commuteDetail.js, and the search's start and end as startLocation and
            // endLocation.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "win"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createWindow", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"title", "url", "backgroundColor", "barColor", "backButtonTitle", "startLocation", "endLocation", "barImage"}, new Object[]{"Commutes", "commuteDetail.js", "#c7bea1", "#000", "Back", ScriptRuntime.name(cx, parentScope, "start"), ScriptRuntime.name(cx, parentScope, "end"), "../images/top_bar.png"}, new int[]{0, 0, 0, 0, 0, 0, 0, 0}, cx, parentScope), cx, parentScope), cx, parentScope, "win");
            // The scroll view's content height is the button's new top plus 100, so 3 routes give
            // 300. The view starts 125 from the top of the window.
            Object myScrollView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createScrollView", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"contentWidth", "contentHeight", "top", "backgroundColor", "showVerticalScrollIndicator"}, new Object[]{"auto", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "getDirectionsBtn"), "top", cx, parentScope), scrollExtra, cx), topOffset, "transparent", Boolean.TRUE}, new int[]{0, 0, 0, 0, 0}, cx, parentScope), cx, parentScope);
            // The table and button are added to the scroll view before it is added to the window,
            // so they scroll together.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(myScrollView, "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, parentScope, "routesTableView"), cx, parentScope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(myScrollView, "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, parentScope, "getDirectionsBtn"), cx, parentScope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "win"), "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), myScrollView, cx, parentScope);
            // The window is pushed onto the current tab with animation.
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "currentTab", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, parentScope, "win"), ScriptRuntime.newObjectLiteral(new Object[]{"animated"}, new Object[]{Boolean.TRUE}, new int[]{0}, cx, parentScope), cx, parentScope);
            // After the window opens, the progress box is hidden and the scope's search field
            // value is reset to the empty string.
            OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "searchingView"), "hide", cx, parentScope);
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, parentScope, "search"), "value", "", cx);
            return Undefined.instance;
        }
        // A non-OK status hides the progress box first and then shows the alert, whose Try Again
        // button can repeat the request.
        OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "searchingView"), "hide", cx, parentScope);
        OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "alertDialog"), "show", cx, parentScope);
        return Undefined.instance;
    }

    /**
     * onerror handler (id 6). It shows the alert and hides the progress box. A retry from the
     * alert reuses the start and end that loadRouteFeeds stored on the dialog.
     */
    private static Object _routeFeedsFailed(views_routeData function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();
        OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "alertDialog"), "show", cx, parentScope);
        OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "searchingView"), "hide", cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Named function DrawRouteOnMap (id 7). It opens a map window for a route row, or for an array
     * of rows when multipleRoutes is truthy. In both cases one row supplies the map centre and the
     * two pins, and every route in scope is drawn with the same blue 2-wide line.
     */
    private static Object _DrawRouteOnMap(views_routeData function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();
        Object[] paddedArgs;
        // Missing arguments are padded with undefined, so calling with only a row leaves
        // multipleRoutes falsy and selects single-route mode.
        if(args.length < 2) {
            paddedArgs = ScriptRuntime.padArguments(args,2);
        }else{
            paddedArgs = args;
        }
        Object routeData = paddedArgs[0];
        Object multipleRoutes = paddedArgs[1];
        // routes stays undefined in single-route mode, which sends the drawing step to its else
        // branch.
        Object routes = Undefined.instance;
        // with several routes the first one supplies the start and end markers
        if (ScriptRuntime.toBoolean(multipleRoutes)) {
            Object firstRoute = ScriptRuntime.getObjectElem(routeData, OptRuntime.zeroObj, cx, parentScope);
            routes = routeData;
            routeData = firstRoute;
        }
        // The map is a standard map centred on the first row's start, with a 0.07 latitude and
        // longitude span. Animation, regionFit and user location are on, and it is placed at top
        // 0.
        Object home_mapView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "Map", cx, parentScope), "createView", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"mapType", "region", "animate", "regionFit", "userLocation", "top"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "Map", cx, parentScope), "STANDARD_TYPE", cx, parentScope), ScriptRuntime.newObjectLiteral(new Object[]{"latitude", "longitude", "latitudeDelta", "longitudeDelta"}, new Object[]{ScriptRuntime.getObjectProp(routeData, "startingLat", cx, parentScope), ScriptRuntime.getObjectProp(routeData, "startingLong", cx, parentScope), regionDelta, regionDelta}, new int[]{0, 0, 0, 0}, cx, parentScope), Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, OptRuntime.zeroObj}, new int[]{0, 0, 0, 0, 0, 0}, cx, parentScope), cx, parentScope);
        // The start pin is green and titled with sourceName. The end pin, added next, keeps the
        // default colour and is titled with destinationName.
        Object startAnnotaion = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Map", cx, parentScope), "createAnnotation", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"latitude", "longitude", "title", "pincolor", "animate"}, new Object[]{ScriptRuntime.getObjectProp(routeData, "startingLat", cx, parentScope), ScriptRuntime.getObjectProp(routeData, "startingLong", cx, parentScope), ScriptRuntime.getObjectProp(routeData, "sourceName", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Map", cx, parentScope), "ANNOTATION_GREEN", cx, parentScope), Boolean.TRUE}, new int[]{0, 0, 0, 0, 0}, cx, parentScope), cx, parentScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(home_mapView, "addAnnotation", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), startAnnotaion, cx, parentScope);
        Object endAnnotaion = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Map", cx, parentScope), "createAnnotation", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"latitude", "longitude", "title", "animate"}, new Object[]{ScriptRuntime.getObjectProp(routeData, "endingLat", cx, parentScope), ScriptRuntime.getObjectProp(routeData, "endingLong", cx, parentScope), ScriptRuntime.getObjectProp(routeData, "destinationName", cx, parentScope), Boolean.TRUE}, new int[]{0, 0, 0, 0}, cx, parentScope), cx, parentScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(home_mapView, "addAnnotation", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), endAnnotaion, cx, parentScope);
        // The per-route loop runs only when routes is set and non-empty. Each route's name joins
        // "My Route" with its index, giving "My Route0", "My Route1" and so on. Otherwise a single
        // "My Route" is drawn from routeData.points.
        if(ScriptRuntime.toBoolean(routes) && ScriptRuntime.cmp_LT(OptRuntime.zeroObj, ScriptRuntime.getObjectProp(routes, "length", cx, parentScope))){
            for (Double a = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(a, ScriptRuntime.getObjectProp(routes, "length", cx, parentScope)); a = OptRuntime.wrapDouble(ScriptRuntime.toNumber(a) + 1.0)) {
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(home_mapView, "addRoute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"name", "points", "color", "width"}, new Object[]{ScriptRuntime.add("My Route", a), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(routes, a, cx, parentScope), "points", cx, parentScope), "#00f", routeWidth}, new int[]{0, 0, 0, 0}, cx, parentScope), cx, parentScope);
            }
        }else{
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(home_mapView, "addRoute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"name", "points", "color", "width"}, new Object[]{"My Route", ScriptRuntime.getObjectProp(routeData, "points", cx, parentScope), "#00f", routeWidth}, new int[]{0, 0, 0, 0}, cx, parentScope), cx, parentScope);
        }
        // The map window is bound to the shared name win, the same binding routeFeedsLoaded uses,
        // so win holds whichever window was created last.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "win"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createWindow", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"title", "barColor", "backButtonTitle", "barImage"}, new Object[]{"Commutes", "#000", "Back", "../images/top_bar.png"}, new int[]{0, 0, 0, 0}, cx, parentScope), cx, parentScope), cx, parentScope, "win");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "win"), "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), home_mapView, cx, parentScope);
        // Only when isiOS4Plus() returns a truthy value does the map shrink and a banner get added
        // below it.
        if(ScriptRuntime.toBoolean(OptRuntime.callName0("isiOS4Plus", cx, parentScope))){
            // The map height is set to 315. The bar is 2 high and 320 wide, sits 50 from the
            // bottom at 0.5 opacity, and so rests on the top edge of the 50-high banner.
            ScriptRuntime.setObjectProp(home_mapView, "height", mapHeight, cx);
            ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "adViewBar_map"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "UI", cx, parentScope), "createView", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"height", "width", "bottom", "backgroundColor", "opacity"}, new Object[]{routeWidth, adWidth, adHeight, "#000", adBarOpacity}, new int[]{0, 0, 0, 0, 0}, cx, parentScope), cx, parentScope), cx, parentScope, "adViewBar_map");
            // The banner view is 320 by 50 with a background image, placed at bottom 0. It is
            // bound to AdParentView_map and then passed to showAds.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "AdParentView_map"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "UI", cx, parentScope), "createView", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"backgroundImage", "height", "width", "backgroundColor", "bottom"}, new Object[]{"../images/carbutler_banner.png", adHeight, adWidth, "#b3b3b3", OptRuntime.zeroObj}, new int[]{0, 0, 0, 0, 0}, cx, parentScope), cx, parentScope), cx, parentScope, "AdParentView_map");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis( ScriptRuntime.name(cx, parentScope, "win"), "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, parentScope, "adViewBar_map"), cx, parentScope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis( ScriptRuntime.name(cx, parentScope, "win"), "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, parentScope, "AdParentView_map"), cx, parentScope);
            OptRuntime.callName(new Object[] { ScriptRuntime.name(cx, parentScope, "AdParentView_map")}, "showAds",  cx, parentScope);

        }
        // The map window is opened in the current tab with animation, in both the banner and the
        // non-banner case.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "currentTab", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, parentScope, "win"), ScriptRuntime.newObjectLiteral(new Object[]{"animated"}, new Object[]{Boolean.TRUE}, new int[]{0}, cx, parentScope), cx, parentScope);
        return Undefined.instance;
    }

    // decodes an encoded polyline into an array of {latitude, longitude} points
    private static Object _decodeLine(views_routeData function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Each decoded point adds a latitude delta and then a longitude delta to running totals.
        // Both are variable-length values spread over 5-bit chunks.
        Scriptable parentScope = function.getParentScope();
        Object[] paddedArgs;
        if(args.length < 1) {
            paddedArgs = ScriptRuntime.padArguments(args,1);
        }else{
            paddedArgs = args;
        }
        Object encoded = paddedArgs[0];
        Object undefined = Undefined.instance;
        // len is the encoded string's length. An empty string gives len 0, skips the outer loop
        // and returns an empty array.
        Object len = ScriptRuntime.getObjectProp(encoded, "length", cx, parentScope);
        // index is the position of the next unread character. lat and lng keep their totals across
        // points because each point is stored as a difference from the previous one.
        Double index = OptRuntime.zeroObj;
        Scriptable array = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
        Object lat = OptRuntime.zeroObj;
        Object lng = OptRuntime.zeroObj;
        // Each pass of the labelled loop decodes one point: first the latitude value starting at
        // index, then the longitude value right after it. `continue points` starts the next point
        // with index already past the last longitude character.
        points: while (ScriptRuntime.cmp_LT(index, len)) {
            // shift and result restart at 0 for each latitude value. The first chunk lands in bits
            // 0–4, the next in bits 5–9, and so on.
            Object shift = OptRuntime.zeroObj;
            Double result = OptRuntime.zeroObj;
            while (true) {
                Callable charCodeAt = ScriptRuntime.getPropFunctionAndThis(encoded, "charCodeAt", cx, parentScope);
                Scriptable encodedThis = ScriptRuntime.lastStoredScriptable(cx);
                Double nextIndex = OptRuntime.wrapDouble(ScriptRuntime.toNumber(index) + 1.0);
                // b is the character code minus 63. For example, code 64 gives 1 and code 95 gives
                // 32.
                Double b = OptRuntime.wrapDouble(ScriptRuntime.toNumber(OptRuntime.call1(charCodeAt, encodedThis, index, cx, parentScope)) - ScriptRuntime.toNumber(polylineOffset));
                // The low five bits of b are ORed into result at the current shift. For example,
                // codes 95 then 64 give 0 at shift 0 and then 1 << 5, so result is 32.
                result = OptRuntime.wrapDouble(ScriptRuntime.toInt32(result) | ScriptRuntime.toInt32(OptRuntime.wrapDouble(ScriptRuntime.toInt32(OptRuntime.wrapDouble(ScriptRuntime.toInt32(b) & ScriptRuntime.toInt32(chunkMask))) << ScriptRuntime.toInt32(shift))));
                shift = ScriptRuntime.add(shift, five, cx);
                // A b below 32 has no continuation bit, so this chunk ends the latitude value and
                // the longitude value follows.
                if (!ScriptRuntime.cmp_LE(continuationBit, b)) {
                    // Zigzag decoding turns result into a signed delta: an odd result gives
                    // ~(result >> 1) and an even one gives result >> 1. So 1 becomes −1, 2 becomes
                    // 1, 3 becomes −2 and 32 becomes 16.
                    lat = ScriptRuntime.add(lat, ScriptRuntime.toBoolean(OptRuntime.wrapDouble(ScriptRuntime.toInt32(result) & ScriptRuntime.toInt32(OptRuntime.oneObj))) ? OptRuntime.wrapDouble(~ScriptRuntime.toInt32(OptRuntime.wrapDouble(ScriptRuntime.toInt32(result) >> ScriptRuntime.toInt32(OptRuntime.oneObj)))) : OptRuntime.wrapDouble(ScriptRuntime.toInt32(result) >> ScriptRuntime.toInt32(OptRuntime.oneObj)), cx);
                    Object lngShift = OptRuntime.zeroObj;
                    Double lngResult = OptRuntime.zeroObj;
                    // The longitude loop uses the same chunk rules, starting at nextIndex, the
                    // character right after the latitude's last one.
                    while (true) {
                        Callable lngCharCodeAt = ScriptRuntime.getPropFunctionAndThis(encoded, "charCodeAt", cx, parentScope);
                        Scriptable lngEncodedThis = ScriptRuntime.lastStoredScriptable(cx);
                        // index moves one past the character about to be read, so when the
                        // longitude ends it already points at the next point's first character.
                        index = OptRuntime.wrapDouble(ScriptRuntime.toNumber(nextIndex) + 1.0);
                        Double lngB = OptRuntime.wrapDouble(ScriptRuntime.toNumber(OptRuntime.call1(lngCharCodeAt, lngEncodedThis, nextIndex, cx, parentScope)) - ScriptRuntime.toNumber(polylineOffset));
                        lngResult = OptRuntime.wrapDouble(ScriptRuntime.toInt32(lngResult) | ScriptRuntime.toInt32(OptRuntime.wrapDouble(ScriptRuntime.toInt32(OptRuntime.wrapDouble(ScriptRuntime.toInt32(lngB) & ScriptRuntime.toInt32(chunkMask))) << ScriptRuntime.toInt32(lngShift))));
                        lngShift = ScriptRuntime.add(lngShift, five, cx);
                        if (!ScriptRuntime.cmp_LE(continuationBit, lngB)) {
                            // The longitude delta is zigzag-decoded exactly like the latitude
                            // delta and added to the running lng.
                            lng = ScriptRuntime.add(lng, ScriptRuntime.toBoolean(OptRuntime.wrapDouble(ScriptRuntime.toInt32(lngResult) & ScriptRuntime.toInt32(OptRuntime.oneObj))) ? OptRuntime.wrapDouble(~ScriptRuntime.toInt32(OptRuntime.wrapDouble(ScriptRuntime.toInt32(lngResult) >> ScriptRuntime.toInt32(OptRuntime.oneObj)))) : OptRuntime.wrapDouble(ScriptRuntime.toInt32(lngResult) >> ScriptRuntime.toInt32(OptRuntime.oneObj)), cx);
                            // The totals are stored scaled by 1e-5. For example, a running lat of
                            // 3850000 becomes latitude 38.5.
                            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(array, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"latitude", "longitude"}, new Object[]{OptRuntime.wrapDouble(ScriptRuntime.toNumber(lat) * ScriptRuntime.toNumber(coordinateScale)), OptRuntime.wrapDouble(ScriptRuntime.toNumber(lng) * ScriptRuntime.toNumber(coordinateScale))}, new int[]{0, 0}, cx, parentScope), cx, parentScope);
                            continue points;
                        }
                        // When the longitude has more chunks, the next read moves to the following
                        // character.
                        nextIndex = index;
                    }
                }
                // When the latitude has more chunks, the read position moves to the next character
                // and the latitude loop continues.
                index = nextIndex;
            }
        }
        // The result is an array of {latitude, longitude} objects in string order, which
        // routeFeedsLoaded appends between each step's start and end points.
        return array;
    }

    /**
     * Named function secondsToTime (id 9). It returns {h, m, s}: h = floor(secs / 3600), the
     * remainder r = secs % 3600, m = floor(r / 60) and s = ceil(r % 60). For example, 3725 gives h
     * 1, r 125, m 2, s 5. An input of 3725.4 gives s = ceil(5.4) = 6, and 0 gives all zeros.
     */
    private static Object _secondsToTime(views_routeData function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();
        Object[] paddedArgs;
        if(args.length < 1) {
            paddedArgs = ScriptRuntime.padArguments(args,1);
        }else{
            paddedArgs = args;
        }
        Object secs = paddedArgs[0];
        Object undefined = Undefined.instance;
        Object hours = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "Math"), "floor", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.wrapDouble(ScriptRuntime.toNumber(secs) / ScriptRuntime.toNumber(secondsPerHour)), cx, parentScope);
        // The remainder after whole hours feeds both the minutes and the seconds, so m never
        // exceeds 59 for whole-number input.
        Double divisor_for_minutes = OptRuntime.wrapDouble(ScriptRuntime.toNumber(secs) % ScriptRuntime.toNumber(secondsPerHour));
        Object minutes = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "Math"), "floor", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.wrapDouble(ScriptRuntime.toNumber(divisor_for_minutes) / ScriptRuntime.toNumber(rowHeight)), cx, parentScope);
        Double divisor_for_seconds = OptRuntime.wrapDouble(ScriptRuntime.toNumber(divisor_for_minutes) % ScriptRuntime.toNumber(rowHeight));
        Object seconds = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "Math"), "ceil", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), divisor_for_seconds, cx, parentScope);
        return ScriptRuntime.newObjectLiteral(new Object[]{"h", "m", "s"}, new Object[]{hours, minutes, seconds}, new int[]{0, 0, 0}, cx, parentScope);
    }

    /**
     * Builds the script instance (id 0) without initScriptFunction. main and exec run this form,
     * and runScript receives it as the function whose scope holds the script's names.
     */
    public views_routeData() {
        functionId       = 0;

    }

    /**
     * Builds a function instance for ids 1–9. initScriptFunction records scope as the parent
     * scope, which each body later reads with getParentScope. An id outside 1–9 still initialises,
     * and call() then runs the script body for it.
     */
    public views_routeData(Scriptable scope, Context cx, int id) {
        functionId       = id;
        switch(id) {
            case 1: initFunction1(cx, scope); break;
            case 2: initFunction2(cx, scope); break;
            case 3: initFunction3(cx, scope); break;
            case 4: initFunction4(cx, scope); break;
            case 5: initFunction5(cx, scope); break;
            case 6: initFunction6(cx, scope); break;
            case 7: initFunction7(cx, scope); break;
            case 8: initFunction8(cx, scope); break;
            case 9: initFunction9(cx, scope); break;
            default: initFunction1(cx, scope); break;
        }
    }

    /**
     * All nine initialisers are the same call; the id alone decides which body call() dispatches
     * to.
     */
    private final void initFunction1(Context cx, Scriptable scope) { initScriptFunction(cx,scope);}
    private final void initFunction2(Context cx, Scriptable scope) { initScriptFunction(cx,scope);}
    private final void initFunction3(Context cx, Scriptable scope) { initScriptFunction(cx,scope);}
    private final void initFunction4(Context cx, Scriptable scope) { initScriptFunction(cx,scope);}
    private final void initFunction5(Context cx, Scriptable scope) { initScriptFunction(cx,scope);}
    private final void initFunction6(Context cx, Scriptable scope) { initScriptFunction(cx,scope);}
    private final void initFunction7(Context cx, Scriptable scope) { initScriptFunction(cx,scope);}
    private final void initFunction8(Context cx, Scriptable scope) { initScriptFunction(cx,scope);}
    private final void initFunction9(Context cx, Scriptable scope) { initScriptFunction(cx,scope);}




    /**
     * Entry point that passes a fresh script instance and the command-line arguments to
     * TiScriptRunner.
     */
    public static void main(String args[]) {TiScriptRunner.main(new views_routeData(),args);}

    /**
     * Every invocation comes through here. If no top-level call is active, doTopCall sets one up
     * and re-enters this method. The body is then chosen by functionId, and ids outside 0–9 run
     * the script body.
     */
    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        if(!ScriptRuntime.hasTopCall(cx)) return ScriptRuntime.doTopCall(this,cx,scope,thisObj,args);
        switch(functionId) {
            case 0: return runScript(this,cx,scope,thisObj,args);
            case 1: return _alertClicked(this,cx,scope,thisObj,args);
            case 2: return _openDirections(this,cx,scope,thisObj,args);
            case 3: return _rowClicked(this,cx,scope,thisObj,args);
            case 4: return _loadRouteFeeds(this,cx,scope,thisObj,args);
            case 5: return _routeFeedsLoaded(this,cx,scope,thisObj,args);
            case 6: return _routeFeedsFailed(this,cx,scope,thisObj,args);
            case 7: return _DrawRouteOnMap(this,cx,scope,thisObj,args);
            case 8: return _decodeLine(this,cx,scope,thisObj,args);
            case 9: return _secondsToTime(this,cx,scope,thisObj,args);

        }
        return runScript(this,cx,scope,thisObj,args);

    }

    /**
     * Runs the script with the scope as both scope and this, and with null arguments, which
     * runScript never reads.
     */
    @Override
    public final Object exec(Context cx, Scriptable scope) {return call(cx,scope,scope,null);}

    /**
     * Top-level script body. Order matters: the four named functions are registered first so that
     * handlers and later code can find them by name. Then the UI objects are created and bound to
     * scope names before their listeners are attached, and the database is closed last.
     */
    private static Object runScript(views_routeData function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // initScript declares the script's names from getParamAndVarCount and getParamOrVarName,
        // such as db, cityRows and currentLocation, in the scope before any code runs.
        ScriptRuntime.initScript(function, thisObj, cx, scope, false);
        views_routeData loadRouteFeeds = new views_routeData(scope,cx,4);
        loadRouteFeeds.outer = function;
        // initFunction with type 1 defines each function in the scope under its getFunctionName
        // name. This is how loadRouteFeeds, DrawRouteOnMap, decodeLine and secondsToTime become
        // visible to name lookups.
        OptRuntime.initFunction(loadRouteFeeds,1,scope,cx);
        views_routeData drawRouteOnMap = new views_routeData(scope,cx,7);
        drawRouteOnMap.outer = function;
        OptRuntime.initFunction(drawRouteOnMap,1,scope,cx);
        views_routeData decodeLine = new views_routeData(scope,cx,8);
        decodeLine.outer = function;
        OptRuntime.initFunction(decodeLine,1,scope,cx);
        views_routeData secondsToTime = new views_routeData(scope,cx,9);
        secondsToTime.outer = function;
        OptRuntime.initFunction(secondsToTime,1,scope,cx);
        Object undefined = Undefined.instance;
        // Installs the bundled database file under the name "carbutler" and binds the handle to
        // db.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "db"), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Database", cx, scope), "install", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "../db/car_butler.db", "carbutler", cx, scope), cx, scope, "db");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "cityRows"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "db"), "execute", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "SELECT * FROM CITY", cx, scope), cx, scope, "cityRows");
        // Only the first CITY row is read. When there is no valid row, currentLocation keeps the
        // undefined value it got when the script's names were declared.
        if(ScriptRuntime.toBoolean((OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "cityRows"), "isValidRow", cx, scope)))) {
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "currentLocation"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "cityRows"), "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "address", cx, scope), cx, scope, "currentLocation");
        }
        // The result set is closed whether or not a row was read.
        OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "cityRows"), "close", cx, scope);
        // The progress box has radius 10, a "#002" background, 0.7 opacity, top 125, width 150 and
        // height 100.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "searchingView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"borderRadius", "backgroundColor", "opacity", "top", "width", "height", "borderColor"}, new Object[]{gap, "#002", searchingOpacity, topOffset, searchingWidth, scrollExtra, "#000"}, new int[]{0, 0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "searchingView");
        // The label reads "Calculating...", is placed at left 30, and uses bold 16-point white
        // text.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "searching_label"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createLabel", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"text", "color", "textAlign", "left", "height", "width", "font"}, new Object[]{"Calculating...", "#ffffff", "left", labelLeft, "auto", "auto", ScriptRuntime.newObjectLiteral(new Object[]{"fontStyle", "fontWeight", "fontSize"}, new Object[]{"normal", "bold", labelSize}, new int[]{0, 0, 0}, cx, scope)}, new int[]{0, 0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "searching_label");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "searchingView"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "searching_label"), cx, scope);
        // The button order fixes the indexes alertClicked tests: 0 is "Try Again" and 1 is
        // "Cancel".
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "alertDialog"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createAlertDialog", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"title", "message", "buttonNames"}, new Object[]{"Unable to find address!", "Either your address is incorrect, or Internet connection is slow or we are having problems at the server end.", OptRuntime.newArrayLiteral(new Object[]{"Try Again", "Cancel"}, null, 0, cx, scope)}, new int[]{0, 0, 0}, cx, scope), cx, scope), cx, scope, "alertDialog");
        // The table starts at top 5, 180 high and 300 wide with radius 10. routeFeedsLoaded later
        // resets its height from the row count.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "routesTableView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createTableView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"top", "scrollable", "height", "width", "borderRadius"}, new Object[]{five, Boolean.TRUE, medium, fullWidth, gap}, new int[]{0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "routesTableView");
        // The button is 35 by 301 at top 200. routeFeedsLoaded later moves it to 20 below the
        // resized table.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "getDirectionsBtn"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createButton", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"backgroundImage", "height", "width", "top"}, new Object[]{"../images/direction_here.png", buttonHeight, buttonWidth, buttonTop}, new int[]{0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "getDirectionsBtn");
        // getPropFunctionAndThis returns the function and stores its receiver for
        // lastStoredScriptable. The receiver is saved at once because the next lookup would
        // overwrite it.
        Callable alertAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "alertDialog"), "addEventListener", cx, scope);
        Scriptable alertDialogThis = ScriptRuntime.lastStoredScriptable(cx);
        // The three handlers (ids 1, 2, 3) get the script scope as parent, so they resolve
        // searchingView, alertDialog and the named functions there.
        views_routeData alertClicked = new views_routeData(scope,cx,1);
        alertClicked.outer = function;
        OptRuntime.call2(alertAddListener, alertDialogThis, "click", alertClicked, cx, scope);
        Callable buttonAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "getDirectionsBtn"), "addEventListener", cx, scope);
        Scriptable buttonThis = ScriptRuntime.lastStoredScriptable(cx);
        views_routeData openDirections = new views_routeData(scope,cx,2);
        openDirections.outer = function;
        OptRuntime.call2(buttonAddListener, buttonThis, "click", openDirections, cx, scope);
        Callable tableAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "routesTableView"), "addEventListener", cx, scope);
        Scriptable tableThis = ScriptRuntime.lastStoredScriptable(cx);
        views_routeData rowClicked = new views_routeData(scope,cx,3);
        rowClicked.outer = function;
        OptRuntime.call2(tableAddListener, tableThis, "click", rowClicked, cx, scope);
        // The database is closed last, and the value of that call becomes the script's result.
        return OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "db"), "close", cx, scope);
    }

    /**
     * Declared parameter count for each function id. The script and unknown ids report 0, and
     * handlers report the number of event or data arguments they read.
     */
    @Override
    public int getParamCount() {
        switch(functionId) {
            case 1: return 1;//_alertClicked
            case 2: return 1;//_openDirections
            case 3: return 1;//_rowClicked
            case 4: return 2;//_loadRouteFeeds
            case 5: return 0;//_routeFeedsLoaded
            case 6: return 0;//_routeFeedsFailed
            case 7: return 2;//_DrawRouteOnMap
            case 8: return 1;//_decodeLine
            case 9: return 1;//_secondsToTime
            default: return 0;
        }
    }

    /**
     * Slot count per id, covering parameters and declared variables. For example, id 4 reports 3
     * for start, end and url. This count, together with getParamOrVarName, decides which names
     * become locals of an activation.
     */
    @Override
    public int getParamAndVarCount() {
        switch(functionId) {
            case 0: return 12;//runScript
            case 1: return 1; //_alertClicked
            case 2: return 5; //_openDirections
            case 3: return 2; //_rowClicked
            case 4: return 3; //_loadRouteFeeds
            case 5: return 29; //_routeFeedsLoaded
            case 6: return 0; //_routeFeedsFailed
            case 7: return 8; //_DrawRouteOnMap
            case 8: return 11; //_decodeLine
            case 9: return 7; //_secondsToTime
            default: return 12;
        }
    }

    /**
     * Name of each parameter or variable slot, by index, for each id. Index 0 falls to the default
     * entry. Id 6 has no slots and returns null.
     */
    @Override
    public String getParamOrVarName(int index) {
        switch(functionId) {
            case 0: default: switch(index) {
                case 1: return "cityRows";
                case 2: return "currentLocation";
                case 3: return "searchingView";
                case 4: return "searching_label";
                case 5: return "alertDialog";
                case 6: return "routesTableView";
                case 7: return "getDirectionsBtn";
                case 8: return "loadRouteFeeds";
                case 9: return "DrawRouteOnMap";
                case 10: return "decodeLine";
                case 11: return "secondsToTime";
                default: return "db"; /* same as index==0 */
            }//runScript
            case 1: switch(index) {
                default: return "e"; /* same as index==0 */
            }//_alertClicked
            case 2: switch(index) {
                case 1: return "data";
                case 2: return "measurementUnits";
                case 3: return "units";
                case 4: return "maps";
                default: return "e"; /* same as index==0 */
            }//_openDirections
            case 3: switch(index) {
                case 1: return "routeData";
                default: return "e"; /* same as index==0 */
            }//_rowClicked
            case 4: switch(index) {
                case 1: return "end";
                case 2: return "url";
                default: return "start"; /* same as index==0 */
            }//_loadRouteFeeds
            case 5: switch(index) {
                case 1: return "data";
                case 2: return "routeCount";
                case 3: return "j";
                case 4: return "duration";
                case 5: return "distance";
                case 6: return "points";
                case 7: return "steptsCount";
                case 8: return "routeSummary";
                case 9: return "i";
                case 10: return "sLat";
                case 11: return "sLong";
                case 12: return "eLat";
                case 13: return "eLong";
                case 14: return "polyLine";
                case 15: return "lines";
                case 16: return "k";
                case 17: return "startingLat";
                case 18: return "startingLong";
                case 19: return "endingLat";
                case 20: return "endingLong";
                case 21: return "routeRow";
                case 22: return "totalDuration";
                case 23: return "totalDistance";
                case 24: return "duration_label";
                case 25: return "measurementUnits";
                case 26: return "distance_label";
                case 27: return "location_label";
                case 28: return "myScrollView";
                default: return "routeFeeds"; /* same as index==0 */
            }//_routeFeedsLoaded
            case 6: switch(index) {
                default: return null; /* same as index==0 */
            }//_routeFeedsFailed
            case 7: switch(index) {
                case 1: return "multipleRoutes";
                case 2: return "data";
                case 3: return "routes";
                case 4: return "home_mapView";
                case 5: return "startAnnotaion";
                case 6: return "endAnnotaion";
                case 7: return "a";
                default: return "routeData"; /* same as index==0 */
            }//_DrawRouteOnMap
            case 8: switch(index) {
                case 1: return "len";
                case 2: return "index";
                case 3: return "array";
                case 4: return "lat";
                case 5: return "lng";
                case 6: return "b";
                case 7: return "shift";
                case 8: return "result";
                case 9: return "dlat";
                case 10: return "dlng";
                default: return "encoded"; /* same as index==0 */
            }//_decodeLine
            case 9: switch(index) {
                case 1: return "hours";
                case 2: return "divisor_for_minutes";
                case 3: return "minutes";
                case 4: return "divisor_for_seconds";
                case 5: return "seconds";
                case 6: return "obj";
                default: return "secs"; /* same as index==0 */
            }//_secondsToTime
        }
    }

    /**
     * Every inner switch is empty, so control falls through case after case to the default. The
     * method therefore returns false for every id and index.
     */
    @Override
    public boolean getParamOrVarConst(int index) {
        switch(functionId) {
            case 0: switch(index) {
            }//runScript
            case 1: switch(index) {
            }//_alertClicked
            case 2: switch(index) {
            }//_openDirections
            case 3: switch(index) {
            }//_rowClicked
            case 4: switch(index) {
            }//_loadRouteFeeds
            case 5: switch(index) {
            }//_routeFeedsLoaded
            case 6: switch(index) {
            }//_routeFeedsFailed
            case 7: switch(index) {
            }//_DrawRouteOnMap
            case 8: switch(index) {
            }//_decodeLine
            case 9: switch(index) {
            }//_secondsToTime
            default: return false;
        }
    }

    /**
     * Returns 0, which is Rhino's default language version.
     */
    @Override
    public int getLanguageVersion() {return 0;}

    /**
     * Only ids 4, 7, 8 and 9 have names, matching the four functions runScript defines in the
     * scope. The script and the handlers report an empty name.
     */
    @Override
    public String getFunctionName() {
        switch(functionId) {
            case 0: return "";
            case 1: return "";
            case 2: return "";
            case 3: return "";
            case 4: return "loadRouteFeeds";
            case 5: return "";
            case 6: return "";
            case 7: return "DrawRouteOnMap";
            case 8: return "decodeLine";
            case 9: return "secondsToTime";
            default: return "";
        }
    }

}
