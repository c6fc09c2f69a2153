/*
 * Shows a five-day weather forecast for the city saved in the local database, using one Rhino
 * script object whose functionId picks which body call runs: 0 for the top-level script, 1 for
 * onRequestError, 2 for loadFiveDayWeather and 3 for the anonymous onload handler. The script
 * reads a zip code from the CITY table and, when it finds one, calls loadFiveDayWeather, which
 * builds a weather-feed query URL and sends an HTTP GET. On success, onLoad parses the JSON reply
 * and adds a date label and a high/low label for each forecast day to win. On failure,
 * onRequestError alerts once, guarded by the shared errorReported flag. The script must run first,
 * since it creates the other function objects and the names they look up.
 */
package com.bravivia.carbutlerandroid.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.EcmaError;
import org.mozilla.javascript.EvaluatorException;
import org.mozilla.javascript.JavaScriptException;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * One class serves as the script and as every nested function; instances differ only in functionId
 * and parent scope, and the static bodies receive the instance as self.
 */
public class views_fiveDaysWeather extends NativeFunction implements Script
{
    /**
     * Request timeout passed to the HTTP client's setTimeout, which Titanium counts in
     * milliseconds, so 10000 gives ten seconds.
     */
    private static Integer TIMEOUT = 10000;
    /**
     * Vertical position of the first forecast row; each later row sits ROW_SPACING lower, so five
     * days land at 145, 165, 185, 205 and 225.
     */
    private static Integer INITIAL_TOP = 145;
    /**
     * Left offset of the date column; the high/low column starts at LEFT_VALUE.
     */
    private static Integer LEFT_LABEL = 50;
    /**
     * Label height; with ROW_SPACING at 20 this leaves a gap of 5 between consecutive rows.
     */
    private static Integer LABEL_HEIGHT = 15;
    private static Integer FONT_SIZE = 14;
    private static Integer LEFT_VALUE = 150;
    private static Integer ROW_SPACING = 20;
    /**
     * Top-level script instance, set on every function object it spawns, including the onload
     * handler, which copies it from loadFiveDayWeather.
     */
    private views_fiveDaysWeather rootScript;
    private Object[] cachedArgs;
    /**
     * Selects the body that call dispatches to and the metadata the getters report; 0, set by the
     * no-arg constructor, is the script itself.
     */
    private int functionId;

    /**
     * Body of the top-level script. Both function objects are created and registered under their
     * names in scope before any statement runs, so loadFiveDayWeather can be called by name at the
     * end and onRequestError can be found when loadFiveDayWeather attaches it.
     */
    private static Object runScript(views_fiveDaysWeather self, Context ctx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // initScript prepares the script's declared names in scope before the statements below
        // bind and set them.
        ScriptRuntime.initScript(self, thisObj, ctx, scope, false);
        views_fiveDaysWeather onRequestErrorFunction;
        // Its parent scope is the top-level scope, which is where onRequestError later reads and
        // writes errorReported.
        onRequestErrorFunction = new views_fiveDaysWeather(scope, ctx, 1);
        onRequestErrorFunction.rootScript = self;
        OptRuntime.initFunction(onRequestErrorFunction, 1, scope, ctx);
        views_fiveDaysWeather loadFiveDayWeatherFunction;
        loadFiveDayWeatherFunction = new views_fiveDaysWeather(scope, ctx, 2);
        loadFiveDayWeatherFunction.rootScript = self;
        OptRuntime.initFunction(loadFiveDayWeatherFunction, 1, scope, ctx);
        // Opens the bundled database under the name carbutler through Titanium.Database.install;
        // db stays open until the final step of the script.
        Object db = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, scope, "Titanium"), "Database", ctx, scope), "install", ctx, scope), ScriptRuntime.lastStoredScriptable(ctx), "../db/car_butler.db", "carbutler", ctx, scope);
        ScriptRuntime.setName(ScriptRuntime.bind(ctx, scope, "db"), db, ctx, scope, "db");
        // Only the first row of CITY is read below; any further rows are ignored.
        Object cityRows = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, scope, "db"), "execute", ctx, scope), ScriptRuntime.lastStoredScriptable(ctx), "SELECT * FROM CITY", ctx, scope);
        ScriptRuntime.setName(ScriptRuntime.bind(ctx, scope, "cityRows"), cityRows, ctx, scope, "cityRows");
        // An empty result leaves the cursor invalid, so zipCode gets the fallback text instead of
        // a field read from a row that does not exist.
        if(!ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name(ctx, scope, "cityRows"), "isValidRow", ctx, scope)))
        {
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, scope, "zipCode"), "Not Available", ctx, scope, "zipCode");
        }
        else
        {
            Object zipCode = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, scope, "cityRows"), "fieldByName", ctx, scope), ScriptRuntime.lastStoredScriptable(ctx), "zipCode", ctx, scope);
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, scope, "zipCode"), zipCode, ctx, scope, "zipCode");
        }
        // The cursor is closed in both branches, before any request starts.
        OptRuntime.callProp0(ScriptRuntime.name(ctx, scope, "cityRows"), "close", ctx, scope);
        // Reset before any request so that each run of the script can show the connection alert
        // once.
        ScriptRuntime.setName(ScriptRuntime.bind(ctx, scope, "errorReported"), Boolean.FALSE, ctx, scope, "errorReported");
        // zipCode is always defined at this point, either the stored value or the text "Not
        // Available". A request is sent only for a stored value, never for the fallback text.
        if(!ScriptRuntime.eq(ScriptRuntime.name(ctx, scope, "zipCode"), "Not Available"))
            OptRuntime.callName(new Object[] {ScriptRuntime.name(ctx, scope, "zipCode")}, "loadFiveDayWeather", ctx, scope);
        // Any request is sent before this line, and its handlers never use db, so the database can
        // be closed here. Closing it is the script's last step, and its return value becomes the
        // script's result.
        return OptRuntime.callProp0(ScriptRuntime.name(ctx, scope, "db"), "close", ctx, scope);
    }

    /**
     * onerror handler for the request. It resolves errorReported in its parent scope, the
     * top-level script scope, rather than in its own. The first call sees false, shows the alert
     * and sets the flag to true; any later call in the same run finds true and does nothing.
     */
    private static Object onRequestError(views_fiveDaysWeather self, Context ctx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = self.getParentScope();
        if(!ScriptRuntime.toBoolean(ScriptRuntime.name(ctx, parentScope, "errorReported")))
        {
            OptRuntime.callName(new Object[] {"It seems you are not connected to the internet. Some services will not be available"}, "alert", ctx, parentScope);
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, parentScope, "errorReported"), Boolean.TRUE, ctx, parentScope, "errorReported");
        }

        return Undefined.instance;
    }

    /**
     * Sends the forecast request for its single parameter, zip. An activation scope is created and
     * entered so that zip, url and loader live per call, and the finally block exits it even if a
     * Titanium call throws.
     */
    private static Object loadFiveDayWeather(views_fiveDaysWeather self, Context ctx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(ctx, activation);
        try
        {
            Object[] noArgs = ScriptRuntime.emptyArgs;
            Object zip = ScriptRuntime.name(ctx, activation, "zip");
            // When zip is missing, null or undefined, nothing is sent and the function simply
            // returns undefined.
            if(zip != null && zip != Undefined.instance && !ScriptRuntime.eq(ScriptRuntime.typeofName(activation, "zip"), "undefined"))
            {
                Scriptable urlBinding = ScriptRuntime.bind(ctx, activation, "url");
                // zip is placed between the two halves as is. With zip 12345, the encoded feed
                // path ends in forecastrss%2F12345_f.xml' (_c.xml for Metric), followed by the JSON
                // format options.
                java.lang.Object urlStart = ScriptRuntime.add("http://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20rss%20where%20url%3D'http%3A%2F%2Fxml.weather.yahoo.com%2Fforecastrss%2F", ScriptRuntime.name(ctx, activation, "zip"));
                // The unit suffix comes from the measurementUnits app property, which defaults to
                // US when unset. Only the exact value Metric yields _c; any other value, such as
                // US, yields _f.
                java.lang.String urlEnd = (ScriptRuntime.eq(OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "Titanium"), "App", ctx, activation), "Properties", ctx, activation), "getString", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx), "measurementUnits", "US", ctx, activation), "Metric") ? "_c" : "_f") + ".xml'&format=json&diagnostics=true&callback=";
                ScriptRuntime.setName(urlBinding, ScriptRuntime.add(urlStart, urlEnd), ctx, activation, "url");
                // A new HTTP client is created on each call, so separate calls never share
                // handlers.
                ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "loader"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "Titanium"), "Network", ctx, activation), "createHTTPClient", ctx, activation), ctx, activation, "loader");
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, activation, "loader"), "setTimeout", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx), TIMEOUT, ctx, activation);
                ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "currentTimeStamp"), ScriptRuntime.newObject(ScriptRuntime.name(ctx, activation, "Date"), ctx, activation, noArgs), ctx, activation, "currentTimeStamp");
                ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "milliSeconds"), OptRuntime.callProp0(ScriptRuntime.name(ctx, activation, "currentTimeStamp"), "valueOf", ctx, activation), ctx, activation, "milliSeconds");
                // The handlers are attached after open but before send, the call that starts the
                // request.
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, activation, "loader"), "open", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx), "GET", ScriptRuntime.name(ctx, activation, "url"), ctx, activation);
                java.lang.Object loader = ScriptRuntime.name(ctx, activation, "loader");
                views_fiveDaysWeather onloadHandler;
                // The onload handler's parent scope is this call's activation, so names it looks
                // up resolve through this call and then through the top-level scope, for example
                // win.
                onloadHandler = new views_fiveDaysWeather(activation, ctx, 3);
                onloadHandler.rootScript = self.rootScript;
                ScriptRuntime.setObjectProp(loader, "onload", onloadHandler, ctx);
                // onerror reuses the single onRequestError function object, found through the
                // scope chain.
                ScriptRuntime.setObjectProp(ScriptRuntime.name(ctx, activation, "loader"), "onerror", ScriptRuntime.name(ctx, activation, "onRequestError"), ctx);
                OptRuntime.callProp0(ScriptRuntime.name(ctx, activation, "loader"), "send", ctx, activation);
            }
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(ctx);
        }
        return Undefined.instance;
    }

	/**
	 * Handles a successful reply. It parses the response text of the object it is invoked on, then
	 * walks data.query.results.item.forecast and builds one row of two labels in win for each day.
	 */
	private static Object onLoad(views_fiveDaysWeather self, Context ctx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(ctx, activation);
		try
		{
			
			// A reply that is not valid JSON makes JSON.parse throw, and the catch below returns
			// undefined, so nothing is drawn.
			try
            {
                Object responseText = ScriptRuntime.getObjectProp(thisObj, "responseText", ctx);
                Object data = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, activation, "JSON"), "parse", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx), responseText, ctx, activation);
                ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "data"), data, ctx, activation, "data");
            }
            catch(JavaScriptException | EvaluatorException | EcmaError exception)
            {
                // Binds the caught exception to e in a new catch scope, as a JavaScript catch
                // clause would, before returning.
                ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(exception, null, "e", ctx, activation), ctx, activation);
                return Undefined.instance;
            }
			
			  // Nothing is shown when the city is not found
			  if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "data"), "query", ctx, activation), "results", ctx, activation), "item", ctx, activation), "title", ctx, activation), "City not found"))
			  { 
				  // count is the length of the forecast array; a count of zero, or a length that
				  // is not a number, makes the 0 < count test false, so no labels are created.
				  ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "count"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "data"), "query", ctx, activation), "results", ctx, activation), "item", ctx, activation), "forecast", ctx, activation), "length", ctx, activation), ctx, activation, "count");
				  if(ScriptRuntime.cmp_LT(OptRuntime.zeroObj, ScriptRuntime.name(ctx, activation, "count"))){
					  ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "data"), "query", ctx, activation), "results", ctx, activation), "item", ctx, activation), "forecast", ctx, activation);
					  // top starts at INITIAL_TOP and is shared by both labels of a row.
					  ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "top"), INITIAL_TOP, ctx, activation, "top");
					  ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "i"), OptRuntime.zeroObj, ctx, activation, "i");
					  // i runs from 0 to count - 1; with five forecast entries, rows are drawn for
					  // i = 0 through 4.
					  while(ScriptRuntime.cmp_LT(ScriptRuntime.name(ctx, activation, "i"), ScriptRuntime.name(ctx, activation, "count")))
					  {
						  Scriptable weatherLabelBinding = ScriptRuntime.bind(ctx, activation, "weather_label");
						  Object forecast = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "data"), "query", ctx, activation), "results", ctx, activation), "item", ctx, activation), "forecast", ctx, activation);
						  // The left label shows the day's date field in white at LEFT_LABEL;
						  // fontFamily, fontLightWeight and shadowCol are looked up by name
						  // through the scope chain.
						  ScriptRuntime.setName(weatherLabelBinding, OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "Titanium"), "UI", ctx, activation), "createLabel", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[] {"top", "left", "height", "width", "color", "font", "textAlign", "shadowColor", "shadowOffset", "text"}, new Object[] {ScriptRuntime.name(ctx, activation, "top"), LEFT_LABEL, LABEL_HEIGHT, "auto", "#fff", ScriptRuntime.newObjectLiteral(new Object[] {"fontSize", "fontFamily", "fontWeight"}, new Object[] {FONT_SIZE, ScriptRuntime.name(ctx, activation, "fontFamily"), ScriptRuntime.name(ctx, activation, "fontLightWeight")}, new int[] {0, 0, 0}, ctx, activation), "top", ScriptRuntime.name(ctx, activation, "shadowCol"), ScriptRuntime.newObjectLiteral(new Object[] {"x", "y"}, new Object[] {OptRuntime.oneObj, OptRuntime.oneObj}, new int[] {0, 0}, ctx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(forecast, ScriptRuntime.name(ctx, activation, "i"), ctx, activation), "date", ctx, activation)}, new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, ctx, activation), ctx, activation), ctx, activation, "weather_label");
						  java.lang.Object win = ScriptRuntime.name(ctx, activation, "win");
						  Object weatherLabel = ScriptRuntime.name(ctx, activation, "weather_label");
						  OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(win, "add", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx), weatherLabel, ctx, activation);
						  Scriptable hiBinding = ScriptRuntime.bind(ctx, activation, "hi");
						  forecast = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "data"), "query", ctx, activation), "results", ctx, activation), "item", ctx, activation), "forecast", ctx, activation);
						  java.lang.Object high = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(forecast, ScriptRuntime.name(ctx, activation, "i"), ctx, activation), "high", ctx, activation);
						  // The degree sign is appended as text, so a high of 75 becomes 75°.
						  ScriptRuntime.setName(hiBinding, ScriptRuntime.add(high, "\u00b0"), ctx, activation, "hi");
						  Scriptable lowBinding = ScriptRuntime.bind(ctx, activation, "low");
						  forecast = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "data"), "query", ctx, activation), "results", ctx, activation), "item", ctx, activation), "forecast", ctx, activation);
						  java.lang.Object low = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(forecast, ScriptRuntime.name(ctx, activation, "i"), ctx, activation), "low", ctx, activation);
						  ScriptRuntime.setName(lowBinding, ScriptRuntime.add(low, "\u00b0"), ctx, activation, "low");
						  Scriptable hlLabelBinding = ScriptRuntime.bind(ctx, activation, "hl_label");
						  // The right label joins both values, so a high of 75 and a low of 60
						  // give the text H: 75° / L: 60°.
						  ScriptRuntime.setName(hlLabelBinding, OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "Titanium"), "UI", ctx, activation), "createLabel", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[] {"top", "left", "height", "color", "font", "textAlign", "width", "shadowColor", "shadowOffset", "text"}, new Object[] {ScriptRuntime.name(ctx, activation, "top"), LEFT_VALUE, LABEL_HEIGHT, "#fff", ScriptRuntime.newObjectLiteral(new Object[] {"fontSize", "fontFamily", "fontWeight"}, new Object[] {FONT_SIZE, ScriptRuntime.name(ctx, activation, "fontFamily"), ScriptRuntime.name(ctx, activation, "fontLightWeight")}, new int[] {0, 0, 0}, ctx, activation), "top", "auto", ScriptRuntime.name(ctx, activation, "shadowCol"), ScriptRuntime.newObjectLiteral(new Object[] {"x", "y"}, new Object[] {OptRuntime.oneObj, OptRuntime.oneObj}, new int[] {0, 0}, ctx, activation), ScriptRuntime.add(ScriptRuntime.add((java.lang.Object)ScriptRuntime.add("H: ", ScriptRuntime.name(ctx, activation, "hi")), " / L: "), ScriptRuntime.name(ctx, activation, "low"), ctx)}, new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, ctx, activation), ctx, activation), ctx, activation, "hl_label");
						  win = ScriptRuntime.name(ctx, activation, "win");
						  Object hlLabel = ScriptRuntime.name(ctx, activation, "hl_label");
						  OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(win, "add", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx), hlLabel, ctx, activation);
						  // top advances only after both labels are added, so the two labels share
						  // a row and the next row sits 20 lower.
						  ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "top"), ScriptRuntime.add(ScriptRuntime.name(ctx, activation, "top"), ROW_SPACING, ctx), ctx, activation, "top");
						  // Increments i by one in postfix form; the returned value is not used.
						  ScriptRuntime.nameIncrDecr(activation, "i", ctx, 2);
					   }//while
					} //outer if
               }
                // Reached both when the city is not found and after the rows are drawn.
                return Undefined.instance;
		     }
			 finally{
	                ScriptRuntime.exitActivationFunction(ctx);
	         }
	}

	/**
	 * Entry instance for the top-level script, used by main; functionId 0 routes call to
	 * runScript.
	 */
	public views_fiveDaysWeather()
    {
        functionId = 0;
    }

    /**
     * Builds a nested function object. Id 1 and any unknown id go to initFunction1, but all three
     * init methods make the same initScriptFunction call, so only functionId differs.
     */
    public views_fiveDaysWeather(Scriptable scope, Context ctx, int id)
    {
        functionId = id;
        switch(id)
        {
            default:
                initFunction1(ctx, scope);
                break;
            case 2:
                initFunction2(ctx, scope);
                break;
            case 3:
                initFunction3(ctx, scope);
                break;
        }
    }

    private final void initFunction1(Context ctx, Scriptable scope)
    {
        this.initScriptFunction(ctx, scope);
    }

    private final void initFunction2(Context ctx, Scriptable scope)
    {
        this.initScriptFunction(ctx, scope);
    }
    
    private final void initFunction3(Context ctx, Scriptable scope)
    {
        this.initScriptFunction(ctx, scope);
    }

    /**
     * Runs the script standalone through TiScriptRunner with a fresh script instance.
     */
    public static void main(String[] args)
    {
        TiScriptRunner.main(new views_fiveDaysWeather(), args);
    }

    /**
     * Entry point for every body. When no top-level call is in progress, doTopCall sets one up and
     * calls back in here, so each body runs inside it. Any functionId outside 1 to 3 runs the
     * script body.
     */
    public final Object call(Context ctx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        if(!ScriptRuntime.hasTopCall(ctx))
            return ScriptRuntime.doTopCall(this, ctx, scope, thisObj, args);
        switch(functionId)
        {
            default:
                return runScript(this, ctx, scope, thisObj, args);
            case 1:
                return onRequestError(this, ctx, scope, thisObj, args);
            case 2:
                return loadFiveDayWeather(this, ctx, scope, thisObj, args);
            case 3:
            	return onLoad(this, ctx, scope, thisObj, args);
        }
    }

    /**
     * Runs the script with scope as both the scope and this, and with null args, which runScript
     * does not read.
     */
    public final Object exec(Context ctx, Scriptable scope)
    {
        return call(ctx, scope, scope, null);
    }

    /**
     * Empty names mark the script and the anonymous onload handler.
     */
    public String getFunctionName()
    {
        switch(functionId)
        {
            default:
                return "";
            case 1:
                return "onRequestError";
            case 2:
                return "loadFiveDayWeather";
            case 3:
                return "";
        }
    }

    /**
     * 0 is Rhino's default language version.
     */
    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * The counts match the names getParamOrVarName reports: six for the script and for onLoad,
     * three for loadFiveDayWeather and none for onRequestError.
     */
    public int getParamAndVarCount()
    {
        switch(functionId)
        {
            default:
                return 6;
            case 1:
                return 0;
            case 2:
                return 3;
            case 3:
                return 6;
        }
    }

    /**
     * Only loadFiveDayWeather takes a parameter, zip, which is index 0 among its names.
     */
    public int getParamCount()
    {
        switch(functionId)
        {
            default:
                return 0;
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 0;      
        }
    }

    /**
     * Every inner switch is empty, so no name is ever marked const and the result is false for any
     * function and index.
     */
    public boolean getParamOrVarConst(int idx)
    {
        switch(functionId)
        {
            default:
            {
                switch(idx)
                {
                }
                break;
            }
            case 1:
                break;
            case 2:
            {
                switch(idx)
                {
                }
                break;
            }
            case 3:
            {
                switch(idx)
                {
                }
                break;
            } 
        }
        return false;
    }

    /**
     * Maps an index to a declared name for each function; index 0, and any index past the listed
     * cases, falls to the default name. onRequestError declares no names and returns null.
     */
    public String getParamOrVarName(int idx)
    {
        switch(functionId)
        {
            default:
                switch(idx)
                {
                    default:
                        return "db";
                    case 1:
                        return "cityRows";
                    case 2:
                        return "zipCode";
                    case 3:
                        return "errorReported";
                    case 4:
                        return "onRequestError";
                    case 5:
                        return "loadFiveDayWeather";
                }
            case 1:
                return null;
            case 2:
                switch(idx)
                {
                    default:
                        return "zip";
                    case 1:
                        return "url";
                    case 2:
                        return "loader";
                }
            case 3:
                switch(idx)
                {
                    default:
                        return "data";
            		case 1:
            			return "count";
            		case 2:
            			return "weather_label";
            		case 3:
            			return "hi";
            		case 4:
            			return "low"; 
                    case 5:
                        return "hl_label";
                }
        }
    }
}
