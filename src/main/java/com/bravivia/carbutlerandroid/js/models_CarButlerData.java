/*
 * Builds a JavaScript constructor, CarButlerData, on Rhino for a Titanium app, using one class
 * whose functionId picks which of seven bodies call runs. Running the script (id 0) declares the
 * constructor (id 1) in scope. Invoking the constructor puts data, weatherData and the methods
 * load, getData, getRoutesData, setFiveDaysWeather and getWeatherData (ids 2 to 6) on the new
 * object. load reads the first CITY and WEATHER rows from the app's SQLite database into a
 * one-element data array, and setFiveDaysWeather turns a forecast response object into weatherData
 * entries. The two getters only return those properties, so load or setFiveDaysWeather must run
 * first for them to hold anything.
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

/**
 * Every JavaScript function here is an instance of this one class, and the constructor, call and
 * each metadata getter switch on functionId. A new function therefore needs a matching case in
 * every one of those switches.
 */
public class models_CarButlerData extends NativeFunction implements Script {
    private static Integer maxForecastDays = new Integer(50);
    /**
     * Constants for the Fahrenheit-to-Celsius step in forecastBody: subtract freezingPointF, then
     * multiply by ratioNumerator over ratioDenominator, so 212 becomes (212 - 32) * 5 / 9 = 100.
     */
    private static Integer freezingPointF = new Integer(32);
    private static Integer ratioNumerator = new Integer(5);
    private static Integer ratioDenominator = new Integer(9);
    /**
     * scriptBody sets this on the constructor (id 1) to the script instance that made it, and
     * carButlerDataBody copies it onward to each method function, ids 2 to 6.
     */
    private models_CarButlerData parentFunction;
    /**
     * Chooses the body in call and the answers of the metadata getters: 0 is the script, 1 the
     * constructor, 2 load, 3 getData, 4 getRoutesData, 5 setFiveDaysWeather, 6 getWeatherData.
     */
    private int functionId;

    /**
     * Runs when CarButlerData is invoked and installs its state and methods on thisObj. data starts
     * as null and stays null until load runs; weatherData starts as an empty array.
     */
    private static Object carButlerDataBody(models_CarButlerData fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable _parent = fn.getParentScope();
        Scriptable activation;
        // A fresh activation per invocation becomes the parent scope of the five method functions
        // made below. Their name lookups for Titanium, Ti, Date, String and Math go through it.
        activation = ScriptRuntime.createFunctionActivation(fn, _parent, args);
        ScriptRuntime.enterActivationFunction(cx, activation);
        try{
            ScriptRuntime.setObjectProp((Object) thisObj, "data", null, cx);
            // Each method gets its own instance with a distinct id but shares the activation as
            // parent scope. Because the methods are set on thisObj per invocation, two
            // CarButlerData objects hold separate function objects.
            models_CarButlerData loadFunction = new models_CarButlerData(activation, cx, 2);
            loadFunction.parentFunction = fn.parentFunction;
            ScriptRuntime.setObjectProp((Object) thisObj, "load", loadFunction, cx);
            models_CarButlerData getDataFunction = new models_CarButlerData(activation, cx, 3);
            getDataFunction.parentFunction = fn.parentFunction;
            ScriptRuntime.setObjectProp((Object) thisObj, "getData", getDataFunction, cx);
            models_CarButlerData getRoutesDataFunction = new models_CarButlerData(activation, cx, 4);
            getRoutesDataFunction.parentFunction = fn.parentFunction;
            ScriptRuntime.setObjectProp((Object) thisObj, "getRoutesData", getRoutesDataFunction, cx);
            ScriptRuntime.setObjectProp((Object) thisObj, "weatherData", OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, activation), cx);
            // Id 5 runs forecastBody under the property name setFiveDaysWeather. The number of
            // entries it produces follows the forecast length, not a fixed count.
            models_CarButlerData setFiveDaysWeatherFunction = new models_CarButlerData(activation, cx, 5);
            setFiveDaysWeatherFunction.parentFunction = fn.parentFunction;
            ScriptRuntime.setObjectProp((Object) thisObj, "setFiveDaysWeather", setFiveDaysWeatherFunction, cx);
            models_CarButlerData getWeatherDataFunction = new models_CarButlerData(activation, cx, 6);
            getWeatherDataFunction.parentFunction = fn.parentFunction;
            ScriptRuntime.setObjectProp((Object) thisObj, "getWeatherData", getWeatherDataFunction, cx);
            return Undefined.instance;
        } finally {
            // exitActivationFunction sits in finally so the activation entered above is popped
            // even if a property set throws. This keeps the Context's activation stack balanced.
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Rebuilds data on each call. It opens the database, takes the first CITY row for the location
     * and last-updated text, and takes the first WEATHER row for the readings. It then looks up
     * condition text and image by that row's condition code, pushes one object, and closes
     * everything. It returns undefined, and the result is read back through getData.
     */
    private static Object loadBody(models_CarButlerData fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable _parent = fn.getParentScope();
        Object location = Undefined.instance;
        Object lastUpdated = Undefined.instance;
        // data is replaced, not appended to, so after a load that completes it holds exactly one
        // object.
        ScriptRuntime.setObjectProp((Object) thisObj, "data", OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, _parent), cx);
        Object db = Undefined.instance;
        Object cityRows = Undefined.instance;
        Object timeStamp = Undefined.instance;
        Object weatherRows = Undefined.instance;
        Object condition = Undefined.instance;
        // rainy-1.png is the fallback image, used when there is no weather row or no
        // ConditionImage row for the code.
        Object conditionImage = "rainy-1.png";
        Object conditionCode = Undefined.instance;
        Object conditionTextQuery = Undefined.instance;
        Object conditionRows = Undefined.instance;
        Object imageQuery = Undefined.instance;
        Object conditionImageRows = Undefined.instance;
        Object temperature = Undefined.instance;
        Object hi = Undefined.instance;
        Object low = Undefined.instance;
        Object winds = Undefined.instance;
        Object humidity = Undefined.instance;
        Object pressure = Undefined.instance;
        Object visibility = Undefined.instance;
        Object measurementUnits = Undefined.instance;
        Object pUnit = Undefined.instance;
        Object vUnit = Undefined.instance;
        Object wUnit = Undefined.instance;
        Object hUnit = Undefined.instance;
        // Titanium.Database.install is given the bundled file at Ti.App.SOURCE_PATH +
        // "/db/car_butler.db" and the name carbutler. The returned handle serves every query below
        // and is closed at the end.
        db = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _parent, "Titanium"), "Database", cx, _parent), "install", cx, _parent), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _parent, "Ti"), "App", cx, _parent), "SOURCE_PATH", cx, _parent), "/db/car_butler.db"), "carbutler", cx, _parent);
        cityRows = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, _parent), ScriptRuntime.lastStoredScriptable(cx), "SELECT * FROM CITY", cx, _parent);
        // Only the first row of each result set is read, and a table with no rows takes the
        // fallback branch. The string-or-null value only drives the if below.
        Object validCity = ScriptRuntime.toBoolean(OptRuntime.callProp0(cityRows, "isValidRow", cx, _parent)) ? "Valid City" : null;
        if (validCity == null) {
            // With no CITY row, lastUpdated shows as an empty string and location as Not
            // Available.
            timeStamp = "";
            location = "Not Available";
        } else {
            location = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(cityRows, "fieldByName", cx, _parent), ScriptRuntime.lastStoredScriptable(cx), "name", cx, _parent);
            lastUpdated = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(cityRows, "fieldByName", cx, _parent), ScriptRuntime.lastStoredScriptable(cx), "lastUpdated", cx, _parent);
            ScriptRuntime.newObject(ScriptRuntime.name(cx, _parent, "Date"), cx, _parent, new Object[] { OptRuntime.callName(new Object[] { lastUpdated }, "parseInt", cx, _parent)});
            // lastUpdated is stored as a string and goes through parseInt before new Date. The
            // shown value is formatDate(date, "long") + " " + formatTime(date).
            Object updateTime = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, _parent, "String"), "formatTime", cx, _parent), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObject(ScriptRuntime.name(cx, _parent, "Date"), cx, _parent, new Object[] { OptRuntime.callName(new Object[] { lastUpdated }, "parseInt", cx, _parent)}), cx, _parent);
            timeStamp = ScriptRuntime.add(ScriptRuntime.add(OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, _parent, "String"), "formatDate", cx, _parent), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObject(ScriptRuntime.name(cx, _parent, "Date"), cx, _parent, new Object[] { OptRuntime.callName(new Object[] { lastUpdated }, "parseInt", cx, _parent)}), "long", cx, _parent), " "), updateTime, cx);
        }
        // The city result set is closed before the weather query opens a new one. Later,
        // conditionRows and conditionImageRows are each closed right after their single field is
        // read.
        OptRuntime.callProp0(cityRows, "close", cx, _parent);
        weatherRows = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, _parent), ScriptRuntime.lastStoredScriptable(cx), "SELECT * FROM WEATHER", cx, _parent);
        Object validWeather = ScriptRuntime.toBoolean(OptRuntime.callProp0(weatherRows, "isValidRow", cx, _parent)) ? "Valid Weather Info" : null;
        // With no WEATHER row every reading shows NA, the unit labels are empty and the image is
        // the fallback. The pushed object has the same fifteen keys either way.
        if (validWeather == null) {
            condition = "NA";
            conditionImage = "rainy-1.png";
            temperature = "NA";
            hi = "NA";
            low = "NA";
            winds = "NA";
            humidity = "NA";
            pressure = "NA";
            visibility = "NA";
            pUnit = "";
            vUnit = "";
            wUnit = "";
            hUnit = "";
        } else {
            // This field holds a code, not display text. The code is the key for both the
            // ConditionCode and the ConditionImage lookups below.
            conditionCode = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(weatherRows, "fieldByName", cx, _parent), ScriptRuntime.lastStoredScriptable(cx), "condition", cx, _parent);
            // The code is spliced between double quotes into the SQL text, so for a code of 11 the
            // query ends with yahooCode="11".
            conditionTextQuery = ScriptRuntime.add((Object) ScriptRuntime.add("SELECT text FROM ConditionCode WHERE yahooCode=\"", conditionCode), "\"");
            conditionRows = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, _parent), ScriptRuntime.lastStoredScriptable(cx), conditionTextQuery, cx, _parent);
            Object validCondition = ScriptRuntime.toBoolean(OptRuntime.callProp0(conditionRows, "isValidRow", cx, _parent)) ? "Valid Condition" : null;
            // A code with no ConditionCode row shows as Undefined rather than stopping the load.
            if (validCondition == null) {
                condition = "Undefined";
            } else {
                condition = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(conditionRows, "fieldByName", cx, _parent), ScriptRuntime.lastStoredScriptable(cx), "text", cx, _parent);
            }
            OptRuntime.callProp0(conditionRows, "close", cx, _parent);
            // Same code, second table: a missing ConditionImage row keeps the fallback image.
            imageQuery = ScriptRuntime.add((Object) ScriptRuntime.add("SELECT fileName, locationTextColor, weatherTextColor FROM ConditionImage WHERE yahooCode=\"", conditionCode), "\"");
            conditionImageRows = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, _parent), ScriptRuntime.lastStoredScriptable(cx), imageQuery, cx, _parent);
            Object validImage = ScriptRuntime.toBoolean(OptRuntime.callProp0(conditionImageRows, "isValidRow", cx, _parent)) ? "Valid Image" : null;
            if (validImage == null) {
                conditionImage = "rainy-1.png";
            } else {
                conditionImage = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(conditionImageRows, "fieldByName", cx, _parent), ScriptRuntime.lastStoredScriptable(cx), "fileName", cx, _parent);
            }
            OptRuntime.callProp0(conditionImageRows, "close", cx, _parent);
            temperature = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(weatherRows, "fieldByName", cx, _parent), ScriptRuntime.lastStoredScriptable(cx), "temperature", cx, _parent);
            // A degree sign is appended to temperature, high and low, so a stored 72 shows as
            // "72°". The other readings are left as stored and get their units through the
            // separate unit fields.
            temperature = ScriptRuntime.add(temperature, "\u00b0");
            hi = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(weatherRows, "fieldByName", cx, _parent), ScriptRuntime.lastStoredScriptable(cx), "high", cx, _parent);
            hi = ScriptRuntime.add(hi, "\u00b0");
            low = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(weatherRows, "fieldByName", cx, _parent), ScriptRuntime.lastStoredScriptable(cx), "low", cx, _parent);
            low = ScriptRuntime.add(low, "\u00b0");
            winds = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(weatherRows, "fieldByName", cx, _parent), ScriptRuntime.lastStoredScriptable(cx), "winds", cx, _parent);
            humidity = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(weatherRows, "fieldByName", cx, _parent), ScriptRuntime.lastStoredScriptable(cx), "humidity", cx, _parent);
            pressure = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(weatherRows, "fieldByName", cx, _parent), ScriptRuntime.lastStoredScriptable(cx), "pressure", cx, _parent);
            visibility = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(weatherRows, "fieldByName", cx, _parent), ScriptRuntime.lastStoredScriptable(cx), "visibility", cx, _parent);
            // The unit setting comes from app properties and defaults to US when unset. Only a
            // value loosely equal to Metric picks the metric labels. The stored readings are not
            // converted here; only their unit labels change.
            measurementUnits = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _parent, "Titanium"), "App", cx, _parent), "Properties", cx, _parent), "getString", cx, _parent), ScriptRuntime.lastStoredScriptable(cx), "measurementUnits", "US", cx, _parent);
            Object metricUnits = ScriptRuntime.eq(measurementUnits, "Metric") ? "Metric" : null;
            if (metricUnits == null) {
                vUnit = "mi";
                pUnit = "in";
                wUnit = "mph";
                hUnit = "%";
            } else {
                vUnit = "km";
                pUnit = "mb";
                wUnit = "kph";
                hUnit = "%";
            }
        }
        // Keys and values are paired by position in the two arrays. Adding a field means inserting
        // it at the same index in both and adding a 0 to the third array. The lastUpdated key
        // takes the formatted timeStamp, not the raw lastUpdated value.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "data", cx), "push", cx, _parent), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "location", "lastUpdated", "temperature", "winds", "humidity", "visibility", "pressure", "pUnit", "vUnit", "wUnit", "hUnit", "hi", "low", "conditionImage", "condition" }, new Object[] { location, timeStamp, temperature, winds, humidity, visibility, pressure, pUnit, vUnit, wUnit, hUnit, hi, low, conditionImage, condition }, new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, cx, _parent), cx, _parent);
        OptRuntime.callProp0(weatherRows, "close", cx, _parent);
        // The database is closed last, after every result set taken from it.
        OptRuntime.callProp0(db, "close", cx, _parent);
        return Undefined.instance;
    }

    /**
     * Returns the data property itself, so callers get the same array load filled, or null before
     * the first load.
     */
    private static Object getDataBody(models_CarButlerData fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable _parent = fn.getParentScope();
        return ScriptRuntime.getObjectProp(thisObj, "data", cx);
    }

    private static Object getRoutesDataBody(models_CarButlerData fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable _parent = fn.getParentScope();
        return Undefined.instance;
    }

    /**
     * Body of setFiveDaysWeather. It takes a response object holding query.results.item.forecast,
     * an array of days that each carry code, date, high, low and text. It refills weatherData with
     * one entry per day after the first. It returns true when results were present, false when
     * data or its results are missing, and undefined when the item title is City not found.
     */
    private static Object forecastBody(models_CarButlerData fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable _parent = fn.getParentScope();
        // With no argument the array is padded, so data reads as undefined and the call returns
        // false.
        Object data = ((args.length < 1) ? ScriptRuntime.padArguments(args, 1) : args)[0];
        Object count = Undefined.instance;
        Object i = Undefined.instance;
        Object code;
        Object day;
        Object date;
        Object high;
        Object low;
        Object condition;
        // weatherData is emptied before any check. A false or undefined return therefore leaves it
        // empty rather than holding the previous forecast.
        ScriptRuntime.setObjectProp((Object) thisObj, "weatherData", OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, _parent), cx);
        // When data is truthy it must have a query property, because reading results from an
        // undefined query throws instead of returning false.
        if (ScriptRuntime.toBoolean(data)
                && ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(data, "query", cx, _parent), "results", cx, _parent))) {
            Object results = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(data, "query", cx, _parent), "results", cx, _parent);
            if (results != null && results != Undefined.instance) {
                Object title = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(data, "query", cx, _parent), "results", cx, _parent), "item", cx, _parent), "title", cx, _parent);
                // This title marks an unknown city. The return gives undefined, not false, and
                // weatherData stays empty.
                if (ScriptRuntime.eq(title, "City not found")) {
                    return Undefined.instance;
                }
                Object forecastLength = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(data, "query", cx, _parent), "results", cx, _parent), "item", cx, _parent), "forecast", cx, _parent), "length", cx, _parent);
                // Entries start at index 1, so a forecast of length 5 yields 4 weatherData
                // entries. A length of 1 or 0 yields none, yet the call still returns true.
                if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj, forecastLength)) {
                    count = maxForecastDays;
                    // the first forecast entry is skipped
                    for (i = OptRuntime.oneObj; ScriptRuntime.cmp_LT(i, forecastLength); i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i) + 1.0)) {
                        // Each field is read afresh from data.query.results.item.forecast[i], and
                        // code is passed through unchanged.
                        code = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(data, "query", cx, _parent), "results", cx, _parent), "item", cx, _parent), "forecast", cx, _parent), i, cx, _parent), "code", cx, _parent);
                        // Ti.App.RS.getFullDayName receives getDay of the entry's parsed date
                        // string, a number from 0 for Sunday through 6 for Saturday.
                        day = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _parent, "Ti"), "App", cx, _parent), "RS", cx, _parent), "getFullDayName", cx, _parent), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.callProp0(ScriptRuntime.newObject(ScriptRuntime.name(cx, _parent, "Date"), cx, _parent, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(data, "query", cx, _parent), "results", cx, _parent), "item", cx, _parent), "forecast", cx, _parent), i, cx, _parent), "date", cx, _parent)}), "getDay", cx, _parent), cx, _parent);
                        // The same parsed date is rendered by String.formatDate in long style, as
                        // load does for lastUpdated.
                        date = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, _parent, "String"), "formatDate", cx, _parent), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObject(ScriptRuntime.name(cx, _parent, "Date"), cx, _parent, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(data, "query", cx, _parent), "results", cx, _parent), "item", cx, _parent), "forecast", cx, _parent), i, cx, _parent), "date", cx, _parent)}), "long", cx, _parent);
                        high = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(data, "query", cx, _parent), "results", cx, _parent), "item", cx, _parent), "forecast", cx, _parent), i, cx, _parent), "high", cx, _parent);
                        low = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(data, "query", cx, _parent), "results", cx, _parent), "item", cx, _parent), "forecast", cx, _parent), i, cx, _parent), "low", cx, _parent);
                        condition = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(data, "query", cx, _parent), "results", cx, _parent), "item", cx, _parent), "forecast", cx, _parent), i, cx, _parent), "text", cx, _parent);
                        // The units setting is read on every iteration. Under any value but
                        // Metric, high and low stay as the response gave them.
                        Object metricUnits = ScriptRuntime.eq(OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _parent, "Titanium"), "App", cx, _parent), "Properties", cx, _parent), "getString", cx, _parent), ScriptRuntime.lastStoredScriptable(cx), "measurementUnits", "US", cx, _parent), "Metric") ? "Metric" : null;
                        // Example: a high of 60 gives (60 - 32) * 5 / 9 = 15.56, rounded to 16,
                        // and a low of 41 gives 9 * 5 / 9 = 5. Math.round yields numbers, while
                        // the US branch keeps whatever type the response used.
                        if (metricUnits != null) {
                            // Fahrenheit to Celsius
                            high = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, _parent, "Math"), "round", cx, _parent), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.wrapDouble((ScriptRuntime.toNumber(high) - ScriptRuntime.toNumber(freezingPointF)) * ScriptRuntime.toNumber(ratioNumerator) / ScriptRuntime.toNumber(ratioDenominator)), cx, _parent);
                            low = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, _parent, "Math"), "round", cx, _parent), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.wrapDouble((ScriptRuntime.toNumber(low) - ScriptRuntime.toNumber(freezingPointF)) * ScriptRuntime.toNumber(ratioNumerator) / ScriptRuntime.toNumber(ratioDenominator)), cx, _parent);
                        }
                        // As in load, keys and values pair by position. Each entry is {day, date,
                        // code, high, low, condition}, with condition taken from the entry's text
                        // field.
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "weatherData", cx), "push", cx, _parent), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "day", "date", "code", "high", "low", "condition" }, new Object[] { day, date, code, high, low, condition }, new int[] { 0, 0, 0, 0, 0, 0}, cx, _parent), cx, _parent);
                    }
                }
                // true is returned even when the forecast had no entries past the first and
                // nothing was pushed.
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    /**
     * Returns the weatherData array that setFiveDaysWeather last rebuilt, or the empty array set
     * by the constructor if it has not run.
     */
    private static Object getWeatherDataBody(models_CarButlerData fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable _parent = fn.getParentScope();
        return ScriptRuntime.getObjectProp(thisObj, "weatherData", cx);
    }

    /**
     * Runs when the script itself executes (id 0). It sets up the script scope, then makes the
     * constructor with this instance as its parentFunction.
     */
    private static Object scriptBody(models_CarButlerData fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        ScriptRuntime.initScript(fn, thisObj, cx, scope, false);
        models_CarButlerData carButlerDataFunction = new models_CarButlerData(scope, cx, 1);
        carButlerDataFunction.parentFunction = fn;
        // initFunction declares the constructor in scope under the name getFunctionName gives for
        // id 1, CarButlerData.
        OptRuntime.initFunction(carButlerDataFunction, 1, scope, cx);
        return Undefined.instance;
    }

    /**
     * The no-argument form has id 0 and is the script itself, run through exec or main. It skips
     * initScriptFunction.
     */
    public models_CarButlerData()
    {
        this.functionId = 0;
    }

    /**
     * Stores the id first, then calls initScriptFunction, which in Rhino attaches the given scope
     * as the parent scope and sets the function prototype. Ids outside 2 to 6, including 1, take
     * the default case.
     */
    public models_CarButlerData(Scriptable scope, Context cx, int id)
    {
        this.functionId = id;
        switch(id) {
        case 2: {
                this.initLoadState(cx, scope);
                return;
            }
        case 3: {
                this.initGetDataState(cx, scope);
                return;
            }
        case 4: {
                this.initRoutesDataState(cx, scope);
                return;
            }
        case 5: {
                this.initForecastState(cx, scope);
                return;
            }
        case 6: {
                this.initWeatherDataState(cx, scope);
                return;
            }
        default: {
                this.initCarButlerDataState(cx, scope);
                return;
            }
        }
    }

    /**
     * All six init methods make the same single call, whatever the id.
     */
    private final void initCarButlerDataState(Context cx, Scriptable scope)
    {
        this.initScriptFunction(cx, scope);
    }

    private final void initLoadState(Context cx, Scriptable scope)
    {
        this.initScriptFunction(cx, scope);
    }

    private final void initGetDataState(Context cx, Scriptable scope)
    {
        this.initScriptFunction(cx, scope);
    }

    private final void initRoutesDataState(Context cx, Scriptable scope)
    {
        this.initScriptFunction(cx, scope);
    }

    private final void initForecastState(Context cx, Scriptable scope)
    {
        this.initScriptFunction(cx, scope);
    }

    private final void initWeatherDataState(Context cx, Scriptable scope)
    {
        this.initScriptFunction(cx, scope);
    }


    /**
     * Starts the script standalone by handing a fresh id-0 instance and the command-line arguments
     * to TiScriptRunner.main.
     */
    public static void main(String[] args)
    {
        TiScriptRunner.main(new models_CarButlerData(), args);
    }

    /**
     * Entry point for every function made here. Rhino calls it for plain calls and, for new
     * CarButlerData(), with thisObj set to the newly created object.
     */
    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // With no top call in progress, doTopCall sets one up and calls back into this function,
        // so the switch below runs inside a top call.
        if (!ScriptRuntime.hasTopCall(cx)) {
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
        // The bodies take (fn, cx, scope, thisObj); thisObj is the object whose properties the
        // bodies read and write.
        switch(this.functionId) {
        case 1: {
                return carButlerDataBody(this, cx, scope, thisObj, args);
            }
        case 2: {
                return loadBody(this, cx, scope, thisObj, args);
            }
        case 3: {
                return getDataBody(this, cx, scope, thisObj, args);
            }
        case 4: {
                return getRoutesDataBody(this, cx, scope, thisObj, args);
            }
        case 5: {
                return forecastBody(this, cx, scope, thisObj, args);
            }
        case 6: {
                return getWeatherDataBody(this, cx, scope, thisObj, args);
            }
        default: {
                return scriptBody(this, cx, scope, thisObj, args);
            }
        }
    }

    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        // exec runs the script with the scope as thisObj and null args. Id 0 reaches scriptBody,
        // which reads no arguments.
        return call(cx, scope, scope, null);
    }

    /**
     * Only the constructor is named. The methods are anonymous functions stored under property
     * names, so they report an empty string.
     */
    @Override
    public String getFunctionName()
    {
        switch(this.functionId ) {
        case 1: {
                return "CarButlerData";
            }
        case 2: {
                return "";
            }
        case 3: {
                return "";
            }
        case 4: {
                return "";
            }
        case 5: {
                return "";
            }
        case 6: {
                return "";
            }
        default: {
                return "";
            }
        }
    }

    /**
     * Returns 0, Rhino's default language version, for every id.
     */
    @Override
    public int getLanguageVersion()
    {
        switch(this.functionId ) {
        case 1: {
                return 0;
            }
        case 2: {
                return 0;
            }
        case 3: {
                return 0;
            }
        case 4: {
                return 0;
            }
        case 5: {
                return 0;
            }
        case 6: {
                return 0;
            }
        default: {
                return 0;
            }
        }
    }

    /**
     * Counts parameters plus local variables per id, matching the slots getParamOrVarName names.
     * load has 30 (indexes 0 to 29), setFiveDaysWeather has 11 (0 to 10) and the script has 1.
     */
    @Override
    public int getParamAndVarCount()
    {
        switch(this.functionId ) {
        case 1: {
                return 0;
            }
        case 2: {
                return 30;
            }
        case 3: {
                return 0;
            }
        case 4: {
                return 0;
            }
        case 5: {
                return 11;
            }
        case 6: {
                return 0;
            }
        default: {
                return 1;
            }
        }
    }

    /**
     * Only setFiveDaysWeather (id 5) declares a parameter, data, at index 0.
     */
    @Override
    public int getParamCount()
    {
        switch(this.functionId ) {
        case 1: {
                return 0;
            }
        case 2: {
                return 0;
            }
        case 3: {
                return 0;
            }
        case 4: {
                return 0;
            }
        case 5: {
                return 1;
            }
        case 6: {
                return 0;
            }
        default: {
                return 0;
            }
        }
    }

    /**
     * No parameter or variable of any function is const. Ids 2 and 5 fall out of their empty inner
     * switch to false.
     */
    @Override
    public boolean getParamOrVarConst(int index)
    {
        switch(this.functionId ) {
        case 2: {
                switch(index ) {
                }
            }
            return false;
        case 5: {
                switch(index ) {
                }
            }
            return false;
        default: {
                return false;
            }
        }
    }

    /**
     * Names the slots counted by getParamAndVarCount. Ids 1, 3, 4 and 6 have no slots and return
     * null.
     */
    @Override
    public String getParamOrVarName(int index)
    {
        switch(this.functionId ) {
        case 1: {
                switch(index ) {
                }
            }
            return null;
        // Every index returns inside this inner switch, so control never falls through into case
        // 3.
        case 2: {
                switch(index ) {
                case 1: {
                        return "db";
                    }
                case 2: {
                        return "cityRows";
                    }
                case 3: {
                        return "location";
                    }
                case 4: {
                        return "timeStamp";
                    }
                case 5: {
                        return "lastUpdated";
                    }
                case 6: {
                        return "updateTime";
                    }
                case 7: {
                        return "updateDate";
                    }
                case 8: {
                        return "weatherRows";
                    }
                case 9: {
                        return "condition";
                    }
                case 10: {
                        return "conditionImage";
                    }
                case 11: {
                        return "locationTextColor";
                    }
                case 12: {
                        return "weatherTextColor";
                    }
                case 13: {
                        return "conditionCode";
                    }
                case 14: {
                        return "conditionTextQuery";
                    }
                case 15: {
                        return "conditionRows";
                    }
                case 16: {
                        return "imageQuery";
                    }
                case 17: {
                        return "conditionImageRows";
                    }
                case 18: {
                        return "temperature";
                    }
                case 19: {
                        return "hi";
                    }
                case 20: {
                        return "low";
                    }
                case 21: {
                        return "winds";
                    }
                case 22: {
                        return "humidity";
                    }
                case 23: {
                        return "pressure";
                    }
                case 24: {
                        return "visibility";
                    }
                case 25: {
                        return "measurementUnits";
                    }
                case 26: {
                        return "pUnit";
                    }
                case 27: {
                        return "vUnit";
                    }
                case 28: {
                        return "wUnit";
                    }
                case 29: {
                        return "hUnit";
                    }
                // Index 0 of load, the slot this default branch covers, is named
                // DEFAULT_HOME_IMAGE. Indexes 1 to 29 are the locals named above.
                default: {
                        return "DEFAULT_HOME_IMAGE";
                    }
                }
            }
        case 3: {
                switch(index ) {
                }
            }
            return null;
        case 4: {
                switch(index ) {
                }
            }
            return null;
        case 5: {
                switch(index ) {
                case 1: {
                        return "count";
                    }
                case 2: {
                        return "left";
                    }
                case 3: {
                        return "viewLeft";
                    }
                case 4: {
                        return "i";
                    }
                case 5: {
                        return "code";
                    }
                case 6: {
                        return "day";
                    }
                case 7: {
                        return "date";
                    }
                case 8: {
                        return "high";
                    }
                case 9: {
                        return "low";
                    }
                case 10: {
                        return "condition";
                    }
                // Index 0 of setFiveDaysWeather is its parameter, data. Indexes 1 to 10 are
                // locals.
                default: {
                        return "data";
                    }
                }
            }
        case 6: {
                switch(index ) {
                }
            }
            return null;
        // The script (id 0) has one slot, index 0, named CarButlerData after the function it
        // declares.
        default: {
                switch(index ) {
                }
            }
            return "CarButlerData";
        }
    }

}
