/*
 * Implements a JavaScript WeatherClient constructor for Rhino as one NativeFunction class, with
 * the field functionId choosing which body each instance runs. The top-level script (id 0)
 * includes HttpClient.js and GeoCodingClient.js and defines WeatherClient (id 1). That constructor
 * attaches three closures to the new object: onLocationLoad (id 2), load (id 3) and update (id 4).
 * Calling load asks geoCodingClient for a location, which calls back onLocationLoad with a woeid;
 * that sends an HTTP request whose callback is update. update parses the XML reply into the
 * carbutler database and then refreshes the UI. The closures share state only through the
 * constructor's activation scope, mainly the myObj variable.
 */
package com.bravivia.carbutlerandroid.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

public class controllers_WeatherClient extends NativeFunction implements Script
{
    /**
     * The top-level script instance, copied from the constructor into each closure it creates.
     */
    private controllers_WeatherClient parentFunction;
    private Object[] regExps;
    /**
     * Selects the body that call runs: 0 is the script, 1 the constructor, 2 to 4 the closures;
     * the metadata getters below switch on it too.
     */
    private int functionId;

    /**
     * Runs the top-level script. initScript declares the script's names in scope, then an id-1
     * instance is created and registered there by initFunction so scripts can reach WeatherClient
     * by name. Both includes resolve against Ti.App.SOURCE_PATH, and HttpClient.js is loaded
     * before GeoCodingClient.js; the value returned is that of the second include call.
     */
    private static Object runScript(controllers_WeatherClient function, Context cx, Scriptable scope, Scriptable thisObject, Object[] args)
    {
        ScriptRuntime.initScript(function, thisObject, cx, scope, false);
        controllers_WeatherClient script = new controllers_WeatherClient(scope, cx, 1);
        script.parentFunction = function;
        OptRuntime.initFunction(script, 1, scope, cx);
        final Object initialResult = Undefined.instance;
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope),
            ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "SOURCE_PATH", cx, scope),
            "/controllers/HttpClient.js"), cx, scope);
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope),
            ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "SOURCE_PATH", cx, scope),
            "/controllers/GeoCodingClient.js"), cx, scope);
    }

    /**
     * Body of new WeatherClient(cbData). A fresh activation scope holds the parameter cbData and
     * the variable myObj, so every instance gets its own closures that see only their own myObj.
     */
    private static Object weatherClientBody(controllers_WeatherClient function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // The activation must be entered before any name lookup and left in the finally block, or
        // later calls on this Context would resolve names in a stale scope.
        Scriptable runtimeScope = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, runtimeScope);
        try {
            Object initialWoeid = null;
            ScriptRuntime.setObjectProp((Object) thisObj, "woeid", initialWoeid, cx);
            // GeoCodingClient is built with the same cbData argument this constructor received.
            Object geoCodingClient = ScriptRuntime.newObject(ScriptRuntime.name(cx, runtimeScope, "GeoCodingClient"), cx, runtimeScope, new Object[] { ScriptRuntime.name(cx, runtimeScope, "cbData") });
            ScriptRuntime.setObjectProp((Object) thisObj, "geoCodingClient", geoCodingClient, cx);
            // bind finds the activation where myObj is declared, so the closures can reach this
            // instance later even when they run as callbacks with a different this.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, runtimeScope, "myObj"), thisObj, cx, runtimeScope, "myObj");

            // Each closure takes the activation as its parent scope, which is how handleWoeId,
            // handleLocationLoad and handleWeatherXml resolve myObj, cbData, Ti and the includes'
            // globals.
            final controllers_WeatherClient onLocationLoad = new controllers_WeatherClient(runtimeScope, cx, 2);
            onLocationLoad.parentFunction = function.parentFunction;
            ScriptRuntime.setObjectProp((Object) thisObj, "onLocationLoad", onLocationLoad, cx);
            final controllers_WeatherClient load = new controllers_WeatherClient(runtimeScope, cx, 3);
            load.parentFunction = function.parentFunction;
            ScriptRuntime.setObjectProp((Object) thisObj, "load", load, cx);
            final controllers_WeatherClient update = new controllers_WeatherClient(runtimeScope, cx, 4);
            update.parentFunction = function.parentFunction;
            ScriptRuntime.setObjectProp((Object) thisObj, "update", update, cx);
            return Undefined.instance;
        }
        finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Body of onLocationLoad(woeId), the callback geoCodingClient.load receives. If woeId is null
     * or undefined it does nothing and returns undefined, so update never fires and the final UI
     * refresh in handleWeatherXml does not run.
     */
    private static Object handleWoeId(controllers_WeatherClient function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = function.getParentScope();
        Object woeId;
        // padArguments fills missing arguments with undefined, so a call with no arguments takes
        // the "no woeid" path below.
        if (args.length < 1) {
            Object[] adjusted = ScriptRuntime.padArguments(args, 1);
            woeId = adjusted[0];
        } else
            woeId = args[0];

        Object httpClient = Undefined.instance;
        if (!((woeId == null) || (woeId == Undefined.instance))) {
            // The woeid is stored on myObj before the request goes out, because handleWeatherXml
            // later reads it to find the CITY row.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, parentScope, "myObj"), "woeid", woeId, cx);
            // The URL is HTTP_WEATHER_URL joined to the woeid with JavaScript +; for example a
            // base ending in "w=" plus woeid 2459115 gives "...w=2459115".
            Object httpUrl = ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "HTTP_WEATHER_URL", cx, parentScope),
                woeId, cx);
            // The measurementUnits property defaults to "US" when unset, so only an explicit
            // "Metric" value changes the URL.
            final Object measurementUnits = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "App", cx, parentScope), "Properties", cx, parentScope),
                "getString", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "measurementUnits", "US", cx, parentScope);
            Object requestUrl;
            // Metric users get the readings in Celsius
            if (!(ScriptRuntime.eq(measurementUnits, "Metric"))) {
                requestUrl = httpUrl;
            } else
                requestUrl = ScriptRuntime.add(httpUrl, "&u=" + "c");

            httpUrl = requestUrl;
            Object newHttpClient = ScriptRuntime.newObject(ScriptRuntime.name(cx, parentScope, "HttpClient"), cx, parentScope, ScriptRuntime.emptyArgs);
            // The client is stored on myObj, as the handler is invoked as a callback.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, parentScope, "myObj"), "httpClient", newHttpClient, cx);
            // send gets the URL, myObj.update as the callback and true as a third argument; update
            // is read from myObj, not from this, so the handler works whatever this the HTTP
            // client supplies.
            OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(newHttpClient, "send", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                new Object[] { httpUrl, ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "myObj"), "update", cx, parentScope), Boolean.TRUE }, cx, parentScope);
        }
        return Undefined.instance;
    }

    /**
     * Body of load(forceRefresh): it hands myObj.onLocationLoad and forceRefresh on to
     * geoCodingClient.load. geoCodingClient is read from this, so load must be called as a method
     * of a WeatherClient instance.
     */
    private static Object handleLocationLoad(controllers_WeatherClient function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = function.getParentScope();
        Object forceRefresh;
        if (args.length < 1) {
            Object[] adjusted = ScriptRuntime.padArguments(args, 1);
            forceRefresh = adjusted[0];
        } else
            forceRefresh = args[0];

        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "geoCodingClient", cx), "load", cx, parentScope),
            ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "myObj"), "onLocationLoad", cx, parentScope), forceRefresh, cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Body of update(responseXML). Given a document with a documentElement, it reads the first
     * channel's yweather elements, records unseen condition codes, and inserts or updates the
     * WEATHER row of the city whose woeid is on myObj. Whatever the input, it ends by calling
     * cbData.load, hiding Ti.App.aiView and calling Ti.App.HOME_WINDOW.load.
     */
    private static Object handleWeatherXml(controllers_WeatherClient function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = function.getParentScope();
        Object responseXML;
        if (args.length < 1) {
            Object[] adjusted = ScriptRuntime.padArguments(args, 1);
            responseXML = adjusted[0];
        } else
            responseXML = args[0];

        Object xmlWeather = Undefined.instance;
        // A null or undefined response, or one without documentElement, skips all parsing and
        // database work but still reaches the UI calls at the end.
        if (!((responseXML == null) || (responseXML == Undefined.instance))) {
            xmlWeather = ScriptRuntime.getObjectProp(responseXML, "documentElement", cx, parentScope);
            if (!((xmlWeather == null) || (xmlWeather == Undefined.instance))) {
                final Object documentType = ScriptRuntime.typeof(ScriptRuntime.getObjectPropNoWarn(responseXML, "documentElement", cx));
                if (!(ScriptRuntime.eq(documentType, "undefined"))) {
                    // Every reading below is taken from item 0 of the matching tag list inside the
                    // first channel element.
                    Object channel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(responseXML, "documentElement", cx, parentScope), "getElementsByTagName", cx, parentScope),
                        ScriptRuntime.lastStoredScriptable(cx), "channel", cx, parentScope);
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(channel, "item", cx, parentScope),
                        ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, cx, parentScope), "getElementsByTagName", cx, parentScope),
                        ScriptRuntime.lastStoredScriptable(cx), "yweather:units", cx, parentScope), "item", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, cx, parentScope), "getAttribute", cx, parentScope),
                        ScriptRuntime.lastStoredScriptable(cx), "pressure", cx, parentScope);
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(channel, "item", cx, parentScope),
                        ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, cx, parentScope), "getElementsByTagName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "yweather:units", cx, parentScope), "item", cx, parentScope),
                        ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, cx, parentScope), "getAttribute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "distance", cx, parentScope);
                    // The condition code is the key for the ConditionCode lookup and is also the
                    // value stored in WEATHER.condition.
                    Object conditionCode = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(channel, "item", cx, parentScope),
                        ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, cx, parentScope), "getElementsByTagName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "yweather:condition",
                        cx, parentScope), "item", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, cx, parentScope), "getAttribute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "code", cx, parentScope);
                    Object conditionText = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(channel, "item", cx, parentScope),
                        ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, cx, parentScope), "getElementsByTagName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "yweather:condition",
                        cx, parentScope), "item", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, cx, parentScope), "getAttribute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "text", cx, parentScope);
                    Double insert = OptRuntime.zeroObj;
                    // install is given the bundled file under SOURCE_PATH and the name
                    // "carbutler", and its result serves as the handle for all queries here until
                    // the close at the end.
                    Object db = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "install", cx, parentScope),
                        ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope),
                        "SOURCE_PATH", cx, parentScope), "/db/car_butler.db"), "carbutler", cx, parentScope);
                    // A query with no valid current row means the code is unknown, and the INSERT
                    // below adds it with its text; known codes are left unchanged.
                    Object conditionRows = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                        "SELECT * FROM ConditionCode WHERE yahooCode=?", conditionCode, cx, parentScope);
                    // Remember condition codes that are not in the table yet
                    if (conditionRows == null || conditionRows == Undefined.instance
                        || !ScriptRuntime.toBoolean(OptRuntime.callProp0(conditionRows, "isValidRow", cx, parentScope))) {
                        OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                            new Object[] { "INSERT INTO ConditionCode (`yahooCode`,`text`) VALUES (?,?)", conditionCode, conditionText }, cx, parentScope);
                    }
                    OptRuntime.callProp0(conditionRows, "close", cx, parentScope);
                    Object temperature = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(channel, "item", cx, parentScope),
                        ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, cx, parentScope), "getElementsByTagName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "yweather:condition", cx, parentScope),
                        "item", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, cx, parentScope), "getAttribute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "temp", cx, parentScope);
                    Object wind = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(channel, "item", cx, parentScope),
                        ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, cx, parentScope), "getElementsByTagName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "yweather:wind", cx, parentScope), "item", cx, parentScope),
                        ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, cx, parentScope), "getAttribute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "speed", cx, parentScope);
                    Object humidity = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(channel, "item", cx, parentScope),
                        ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, cx, parentScope), "getElementsByTagName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "yweather:atmosphere", cx, parentScope), "item", cx, parentScope),
                        ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, cx, parentScope), "getAttribute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "humidity", cx, parentScope);
                    Object pressure = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(channel, "item", cx, parentScope),
                        ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, cx, parentScope), "getElementsByTagName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "yweather:atmosphere", cx, parentScope), "item", cx, parentScope),
                        ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, cx, parentScope), "getAttribute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "pressure", cx, parentScope);
                    Object visibility = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(channel, "item", cx, parentScope),
                        ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, cx, parentScope), "getElementsByTagName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "yweather:atmosphere", cx, parentScope), "item", cx, parentScope),
                        ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, cx, parentScope), "getAttribute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "visibility", cx, parentScope);
                    Object forecastItem;
                    // Both high and low come from the first yweather:forecast element; forecast
                    // and forecastItem refer to the same node.
                    Object forecast = forecastItem = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(channel, "item", cx, parentScope),
                        ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, cx, parentScope), "getElementsByTagName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "yweather:forecast", cx, parentScope),
                        "item", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, cx, parentScope);
                    Object high = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(forecastItem, "getAttribute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "high", cx, parentScope);
                    Object low = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(forecast, "getAttribute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "low", cx, parentScope);
                    // The city is found through myObj.woeid as set by handleWoeId; if no CITY row
                    // matches, no weather is written at all.
                    Object rows = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                        "SELECT * FROM CITY WHERE woeid=?", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "myObj"), "woeid", cx, parentScope), cx, parentScope);
                    ScriptRuntime.getObjectProp(rows, "rowCount", cx, parentScope);
                    if (!((rows == null) || (rows == Undefined.instance))) {
                        if (ScriptRuntime.toBoolean(OptRuntime.callProp0(rows, "isValidRow", cx, parentScope))) {
                            // The CITY row's id links the reading to its city through
                            // WEATHER.city_id.
                            Object id = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rows, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "id", cx, parentScope);
                            Object weatherRows = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                                "SELECT * FROM WEATHER WHERE city_id=?", id, cx, parentScope);
                            ScriptRuntime.getObjectProp(weatherRows, "rowCount", cx, parentScope);
                            // Insert the city's first reading, otherwise overwrite the stored one
                            if (weatherRows == null || weatherRows == Undefined.instance
                                || !ScriptRuntime.toBoolean(OptRuntime.callProp0(weatherRows, "isValidRow", cx, parentScope))) {
                                // The INSERT and the UPDATE take their values in different orders:
                                // city_id comes first here but last in the UPDATE's WHERE clause,
                                // so the two arrays must change together with their SQL.
                                OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                                    new Object[] { "INSERT INTO WEATHER (`city_id`,`temperature`,`winds`,`humidity`,`pressure`,`visibility`,`condition`, `high`, `low`) VALUES (?,?,?,?,?,?,?,?,?)",
                                    id, temperature, wind, humidity, pressure, visibility, conditionCode, high, low }, cx, parentScope);
                            }
                            else
                            {
                                OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                                    new Object[] { "UPDATE WEATHER SET temperature=?,winds=?,humidity=?,pressure=?,visibility=?,condition=?,high=?,low=? WHERE city_id=?",
                                    temperature, wind, humidity, pressure, visibility, conditionCode, high, low, id }, cx, parentScope);
                            }
                            // Result sets are closed innermost first, weatherRows then rows, and
                            // the database last.
                            OptRuntime.callProp0(weatherRows, "close", cx, parentScope);
                        }
                    }
                    OptRuntime.callProp0(rows, "close", cx, parentScope);
                    OptRuntime.callProp0(db, "close", cx, parentScope);
                }
            }
        }
        // cbData is the object passed to the constructor; its load, the activity view being hidden
        // and the home window reload run after each update call, whether the database was touched
        // or not.
        OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "cbData"), "load", cx, parentScope);
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "aiView", cx, parentScope),
            "hide", cx, parentScope);
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "HOME_WINDOW", cx, parentScope),
            "load", cx, parentScope);
        return Undefined.instance;
    }

    /**
     * No-argument constructor for the top-level script (id 0), the form main uses.
     */
    public controllers_WeatherClient()
    {
        functionId = 0;
    }

    /**
     * Creates a function object for the given id; ids other than 2, 3 and 4 take the default
     * branch and run initFunction1.
     */
    public controllers_WeatherClient(Scriptable scope, Context cx, int id)
    {
        functionId = id;
        switch (id) {
        case 2:
            initFunction2(cx, scope);
            break;
        case 3:
            initFunction3(cx, scope);
            break;
        case 4:
            initFunction4(cx, scope);
            break;
        default:
            initFunction1(cx, scope);
            break;
        }
    }

    /**
     * Each initFunctionN does the same thing: initScriptFunction ties the object to scope as its
     * parent scope, which later name lookups depend on.
     */
    private final void initFunction1(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initFunction2(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initFunction3(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initFunction4(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * Runs the top-level script through Titanium's TiScriptRunner.
     */
    public static void main(String[] args)
    {
        TiScriptRunner.main(new controllers_WeatherClient(), args);
    }

    /**
     * Dispatches on functionId. Without a top call frame, doTopCall sets one up and calls back
     * into this method, so the bodies always run inside one.
     */
    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        if (!ScriptRuntime.hasTopCall(cx))
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);

        // Unknown ids fall to default and run the script body, the same as id 0.
        switch (functionId) {
        default:
            return runScript(this, cx, scope, thisObj, args);
        case 1:
            return weatherClientBody(this, cx, scope, thisObj, args);
        case 2:
            return handleWoeId(this, cx, scope, thisObj, args);
        case 3:
            return handleLocationLoad(this, cx, scope, thisObj, args);
        case 4:
            return handleWeatherXml(this, cx, scope, thisObj, args);
        }
    }

    /**
     * Executes as a script: the scope is also this and args is null, which runScript never reads.
     */
    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        return call(cx, scope, scope, null);
    }

    @Override
    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * Reports the slot count per function, parameters and variables together; id 4 has 23,
     * matching the names for indexes 0 to 22 in getParamOrVarName.
     */
    @Override
    public int getParamAndVarCount()
    {
        switch (functionId) {
        default:
            return 1;
        case 1:
            return 2;
        case 2:
            return 2;
        case 3:
            return 1;
        case 4:
            return 23;
        }
    }

    /**
     * Only the constructor (id 1) is named, as "WeatherClient"; the script and the three closures
     * report an empty name.
     */
    @Override
    public String getFunctionName()
    {
        switch (functionId) {
        default:
            return "";
        case 1:
            return "WeatherClient";
        case 2:
            return "";
        case 3:
            return "";
        case 4:
            return "";
        }
    }

    /**
     * Each function takes one parameter; the script (id 0) and unknown ids take none.
     */
    @Override
    public int getParamCount()
    {
        switch (functionId) {
        case 0:
            return 0;
        case 1:
            return 1;
        case 2:
            return 1;
        case 3:
            return 1;
        case 4:
            return 1;
        }
        return 0;
    }

    /**
     * Every id and index reports false, so no slot is declared const.
     */
    @Override
    public boolean getParamOrVarConst(int i)
    {
        switch (functionId) {
        case 0:
            switch (i) {
            default:
                return false;
            }
        case 1:
            switch (i) {
            default:
                return false;
            }
        case 2:
            switch (i) {
            default:
                return false;
            }
        case 4:
            switch (i) {
            default:
                break;
            }
            return false;
        }
        return false;
    }

    /**
     * Maps a slot index to its name. For id 1, index 1 is myObj and every other index is cbData;
     * for id 2, index 1 is query and any other is woeId; id 3 has only forceRefresh. For id 4,
     * index 0 and any unlisted index give responseXML. Other ids, including 0, fall through to
     * "WeatherClient".
     */
    @Override
    public String getParamOrVarName(int i)
    {
        switch (functionId) {
        case 1:
            switch (i) {
            default:
                return "cbData";
            case 1:
            }
            return "myObj";
        case 2:
            switch (i) {
            default:
                return "woeId";
            case 1:
            }
            return "query";
        case 3:
            return "forceRefresh";
        case 4:
            switch (i) {
            case 17:
                return "low";
            case 7:
                return "insert";
            case 20:
                return "id";
            case 10:
                return "temperature";
            case 13:
                return "pressure";
            case 11:
                return "wind";
            case 5:
                return "condition";
            case 6:
                return "conditionText";
            case 22:
                return "update";
            case 8:
                return "db";
            case 9:
                return "conditionRows";
            case 4:
                return "distanceUnit";
            case 21:
                return "weatherRows";
            case 14:
                return "visibility";
            case 15:
                return "forecast";
            case 16:
                return "high";
            case 18:
                return "rows";
            case 3:
                return "pressureUnit";
            case 2:
                return "channel";
            case 1:
                return "xmlWeather";
            case 12:
                return "humidity";
            case 19:
                return "sampleApp";
            default:
                return "responseXML";
            }
        }
        return "WeatherClient";
    }
}
