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
 * One class serves as the top-level script and as its three nested functions; functionId picks
 * which. 0 is the script body, 1 is onRequestError, 2 is loadFiveDayWeather and 3 is the onload
 * handler. The id must agree across call, getFunctionName and the parameter tables.
 */
public class views_fiveDaysWeather extends NativeFunction implements Script
{
    /**
     * Timeout in milliseconds for the weather request. The remaining constants place each forecast
     * row.
     */
    private static Integer TIMEOUT = 10000;
    private static Integer INITIAL_TOP = 145;
    private static Integer LEFT_LABEL = 50;
    private static Integer LABEL_HEIGHT = 15;
    private static Integer FONT_SIZE = 14;
    private static Integer LEFT_VALUE = 150;
    private static Integer ROW_SPACING = 20;
    private views_fiveDaysWeather rootScript;
    private Object[] cachedArgs;
    private int functionId;

    private static Object runScript(views_fiveDaysWeather self, Context ctx, Scriptable scope_0, Scriptable thisObj, Object[] args)
    {
        // initScript declares the top-level variables before any statement runs. The two functions
        // are then created and bound by name before line 73 calls loadFiveDayWeather, so that call
        // must stay after them.
        ScriptRuntime.initScript(self, thisObj, ctx, scope_0, false);
        views_fiveDaysWeather sf_0;
        sf_0 = new views_fiveDaysWeather(scope_0, ctx, 1);
        sf_0.rootScript = self;
        OptRuntime.initFunction(sf_0, 1, scope_0, ctx);
        views_fiveDaysWeather sf_1;
        sf_1 = new views_fiveDaysWeather(scope_0, ctx, 2);
        sf_1.rootScript = self;
        OptRuntime.initFunction(sf_1, 1, scope_0, ctx);
        Object value_0 = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, scope_0, "Titanium"), "Database", ctx, scope_0), "install", ctx, scope_0), ScriptRuntime.lastStoredScriptable(ctx), "../db/car_butler.db", "carbutler", ctx, scope_0);
        ScriptRuntime.setName(ScriptRuntime.bind(ctx, scope_0, "db"), value_0, ctx, scope_0, "db");
        Object value_1 = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, scope_0, "db"), "execute", ctx, scope_0), ScriptRuntime.lastStoredScriptable(ctx), "SELECT * FROM CITY", ctx, scope_0);
        ScriptRuntime.setName(ScriptRuntime.bind(ctx, scope_0, "cityRows"), value_1, ctx, scope_0, "cityRows");
        // Only the first CITY row is read. An empty table gives the fallback text instead of a
        // field value.
        if(!ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name(ctx, scope_0, "cityRows"), "isValidRow", ctx, scope_0)))
        {
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, scope_0, "zipCode"), "Not Available", ctx, scope_0, "zipCode");
        }
        else
        {
            Object value_2 = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, scope_0, "cityRows"), "fieldByName", ctx, scope_0), ScriptRuntime.lastStoredScriptable(ctx), "zipCode", ctx, scope_0);
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, scope_0, "zipCode"), value_2, ctx, scope_0, "zipCode");
        }
        // The result set is closed before the database it belongs to.
        OptRuntime.callProp0(ScriptRuntime.name(ctx, scope_0, "cityRows"), "close", ctx, scope_0);
        // The flag is reset before the request starts, so each run of the script can show the
        // offline alert once.
        ScriptRuntime.setName(ScriptRuntime.bind(ctx, scope_0, "errorReported"), Boolean.FALSE, ctx, scope_0, "errorReported");
        // zipCode is always defined at this point, either the stored value or the text "Not
        // Available". A request is sent only for a stored value, never for the fallback text.
        if(!ScriptRuntime.eq(ScriptRuntime.name(ctx, scope_0, "zipCode"), "Not Available"))
            OptRuntime.callName(new Object[] {ScriptRuntime.name(ctx, scope_0, "zipCode")}, "loadFiveDayWeather", ctx, scope_0);
        // Any request is sent before this line, and its handlers never use db, so the database can
        // be closed here. Closing it is the script's last step, and its return value becomes the
        // script's result.
        return OptRuntime.callProp0(ScriptRuntime.name(ctx, scope_0, "db"), "close", ctx, scope_0);
    }

    /**
     * There is no activation here, so errorReported resolves in the parent scope and is shared
     * with runScript. The alert shows at most once until runScript resets the flag. Arguments
     * passed by the client are ignored.
     */
    private static Object onRequestError(views_fiveDaysWeather self, Context ctx, Scriptable scope_0, Scriptable thisObj, Object[] args)
    {
        Scriptable scope = self.getParentScope();
        if(!ScriptRuntime.toBoolean(ScriptRuntime.name(ctx, scope, "errorReported")))
        {
            OptRuntime.callName(new Object[] {"It seems you are not connected to the internet. Some services will not be available"}, "alert", ctx, scope);
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, scope, "errorReported"), Boolean.TRUE, ctx, scope, "errorReported");
        }

        return Undefined.instance;
    }

    private static Object loadFiveDayWeather(views_fiveDaysWeather self, Context ctx, Scriptable scope_0, Scriptable thisObj, Object[] args)
    {
        // The activation holds zip, url and loader. The finally block leaves it even when a
        // runtime call throws.
        Scriptable scope_1 = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(ctx, scope_1);
        try
        {
            Object[] outArgs = ScriptRuntime.emptyArgs;
            Object cond = ScriptRuntime.name(ctx, scope_1, "zip");
            // A null, undefined or undeclared zip sends no request and leaves no handlers set.
            if(cond != null && cond != Undefined.instance && !ScriptRuntime.eq(ScriptRuntime.typeofName(scope_1, "zip"), "undefined"))
            {
                Scriptable joinSuspectExpression_0 = ScriptRuntime.bind(ctx, scope_1, "url");
                // zip is placed between the two halves as is. With zip 12345, the encoded feed
                // path ends in forecastrss%2F12345_f.xml' (_c.xml for Metric), followed by the JSON
                // format options.
                java.lang.Object leftOperand = ScriptRuntime.add("http://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20rss%20where%20url%3D'http%3A%2F%2Fxml.weather.yahoo.com%2Fforecastrss%2F", ScriptRuntime.name(ctx, scope_1, "zip"));
                java.lang.String rightOperand = (ScriptRuntime.eq(OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, scope_1, "Titanium"), "App", ctx, scope_1), "Properties", ctx, scope_1), "getString", ctx, scope_1), ScriptRuntime.lastStoredScriptable(ctx), "measurementUnits", "US", ctx, scope_1), "Metric") ? "_c" : "_f") + ".xml'&format=json&diagnostics=true&callback=";
                ScriptRuntime.setName(joinSuspectExpression_0, ScriptRuntime.add(leftOperand, rightOperand), ctx, scope_1, "url");
                ScriptRuntime.setName(ScriptRuntime.bind(ctx, scope_1, "loader"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, scope_1, "Titanium"), "Network", ctx, scope_1), "createHTTPClient", ctx, scope_1), ctx, scope_1, "loader");
                // The timeout is in milliseconds, so 10000 is ten seconds.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, scope_1, "loader"), "setTimeout", ctx, scope_1), ScriptRuntime.lastStoredScriptable(ctx), TIMEOUT, ctx, scope_1);
                ScriptRuntime.setName(ScriptRuntime.bind(ctx, scope_1, "currentTimeStamp"), ScriptRuntime.newObject(ScriptRuntime.name(ctx, scope_1, "Date"), ctx, scope_1, outArgs), ctx, scope_1, "currentTimeStamp");
                ScriptRuntime.setName(ScriptRuntime.bind(ctx, scope_1, "milliSeconds"), OptRuntime.callProp0(ScriptRuntime.name(ctx, scope_1, "currentTimeStamp"), "valueOf", ctx, scope_1), ctx, scope_1, "milliSeconds");
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, scope_1, "loader"), "open", ctx, scope_1), ScriptRuntime.lastStoredScriptable(ctx), "GET", ScriptRuntime.name(ctx, scope_1, "url"), ctx, scope_1);
                java.lang.Object lhsResult = ScriptRuntime.name(ctx, scope_1, "loader");
                views_fiveDaysWeather onload_fn_0;
                // The handler's parent scope is this call's activation. Its lookups of win,
                // fontFamily, fontLightWeight and shadowCol go through here to the enclosing
                // scopes, and each name must exist there or the lookup throws. It is never bound
                // by name, so it stays anonymous.
                onload_fn_0 = new views_fiveDaysWeather(scope_1, ctx, 3);
                onload_fn_0.rootScript = self.rootScript;
                ScriptRuntime.setObjectProp(lhsResult, "onload", onload_fn_0, ctx);
                // onRequestError is found by name in the scope chain and handles timeouts and
                // network failures.
                ScriptRuntime.setObjectProp(ScriptRuntime.name(ctx, scope_1, "loader"), "onerror", ScriptRuntime.name(ctx, scope_1, "onRequestError"), ctx);
                // Both handlers are attached before send, so no response can arrive unhandled.
                OptRuntime.callProp0(ScriptRuntime.name(ctx, scope_1, "loader"), "send", ctx, scope_1);
            }
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(ctx);
        }
        return Undefined.instance;
    }

	/**
	 * thisObj is the HTTP client that fired onload, and the response text is read from it.
	 */
	private static Object onLoad(views_fiveDaysWeather self, Context ctx, Scriptable scope_0, Scriptable thisObj, Object[] args)
	{
		Scriptable scope_1 = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(ctx, scope_1);
		try
		{
			
			try
            {
                Object functionArg0 = ScriptRuntime.getObjectProp(thisObj, "responseText", ctx);
                Object value_0 = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, scope_1, "JSON"), "parse", ctx, scope_1), ScriptRuntime.lastStoredScriptable(ctx), functionArg0, ctx, scope_1);
                ScriptRuntime.setName(ScriptRuntime.bind(ctx, scope_1, "data"), value_0, ctx, scope_1, "data");
            }
            catch(JavaScriptException | EvaluatorException | EcmaError exception)
            {
                // A response that is not valid JSON ends the handler with no labels and no alert.
                ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(exception, null, "e", ctx, scope_1), ctx, scope_1);
                return Undefined.instance;
            }
			
			  // Nothing is shown when the city is not found
			  if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, scope_1, "data"), "query", ctx, scope_1), "results", ctx, scope_1), "item", ctx, scope_1), "title", ctx, scope_1), "City not found"))
			  { 
				  ScriptRuntime.setName(ScriptRuntime.bind(ctx, scope_1, "count"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, scope_1, "data"), "query", ctx, scope_1), "results", ctx, scope_1), "item", ctx, scope_1), "forecast", ctx, scope_1), "length", ctx, scope_1), ctx, scope_1, "count");
				  // Rows are drawn only for a positive length. A zero or undefined count fails
				  // this comparison and draws nothing.
				  if(ScriptRuntime.cmp_LT(OptRuntime.zeroObj, ScriptRuntime.name(ctx, scope_1, "count"))){
					  ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, scope_1, "data"), "query", ctx, scope_1), "results", ctx, scope_1), "item", ctx, scope_1), "forecast", ctx, scope_1);
					  // Each row sits ROW_SPACING below the last one. Five forecasts give tops of
					  // 145, 165, 185, 205 and 225. With LABEL_HEIGHT at 15, that leaves a 5-unit
					  // gap between rows.
					  ScriptRuntime.setName(ScriptRuntime.bind(ctx, scope_1, "top"), INITIAL_TOP, ctx, scope_1, "top");
					  ScriptRuntime.setName(ScriptRuntime.bind(ctx, scope_1, "i"), OptRuntime.zeroObj, ctx, scope_1, "i");
					  while(ScriptRuntime.cmp_LT(ScriptRuntime.name(ctx, scope_1, "i"), ScriptRuntime.name(ctx, scope_1, "count")))
					  {
						  Scriptable joinSuspectExpression_0_0_0 = ScriptRuntime.bind(ctx, scope_1, "weather_label");
						  Object	object_1 = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, scope_1, "data"), "query", ctx, scope_1), "results", ctx, scope_1), "item", ctx, scope_1), "forecast", ctx, scope_1);
						  // The left column at x 50 shows forecast[i].date. The font, colour and
						  // shadow values come from enclosing scopes.
						  ScriptRuntime.setName(joinSuspectExpression_0_0_0, OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, scope_1, "Titanium"), "UI", ctx, scope_1), "createLabel", ctx, scope_1), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[] {"top", "left", "height", "width", "color", "font", "textAlign", "shadowColor", "shadowOffset", "text"}, new Object[] {ScriptRuntime.name(ctx, scope_1, "top"), LEFT_LABEL, LABEL_HEIGHT, "auto", "#fff", ScriptRuntime.newObjectLiteral(new Object[] {"fontSize", "fontFamily", "fontWeight"}, new Object[] {FONT_SIZE, ScriptRuntime.name(ctx, scope_1, "fontFamily"), ScriptRuntime.name(ctx, scope_1, "fontLightWeight")}, new int[] {0, 0, 0}, ctx, scope_1), "top", ScriptRuntime.name(ctx, scope_1, "shadowCol"), ScriptRuntime.newObjectLiteral(new Object[] {"x", "y"}, new Object[] {OptRuntime.oneObj, OptRuntime.oneObj}, new int[] {0, 0}, ctx, scope_1), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(object_1, ScriptRuntime.name(ctx, scope_1, "i"), ctx, scope_1), "date", ctx, scope_1)}, new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, ctx, scope_1), ctx, scope_1), ctx, scope_1, "weather_label");
						  java.lang.Object leftOperand_0 = ScriptRuntime.name(ctx, scope_1, "win");
						  Object functionArg0_1 = ScriptRuntime.name(ctx, scope_1, "weather_label");
						  OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(leftOperand_0, "add", ctx, scope_1), ScriptRuntime.lastStoredScriptable(ctx), functionArg0_1, ctx, scope_1);
						  Scriptable joinSuspectExpression_2_0 = ScriptRuntime.bind(ctx, scope_1, "hi");
						  Object	object_2 = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, scope_1, "data"), "query", ctx, scope_1), "results", ctx, scope_1), "item", ctx, scope_1), "forecast", ctx, scope_1);
						  java.lang.Object leftOperand_1 = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(object_2, ScriptRuntime.name(ctx, scope_1, "i"), ctx, scope_1), "high", ctx, scope_1);
						  // A degree sign is appended, so a high of 75 becomes "75°".
						  ScriptRuntime.setName(joinSuspectExpression_2_0, ScriptRuntime.add(leftOperand_1, "\u00b0"), ctx, scope_1, "hi");
						  Scriptable joinSuspectExpression_3_0 = ScriptRuntime.bind(ctx, scope_1, "low");
						  Object	object_3 = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, scope_1, "data"), "query", ctx, scope_1), "results", ctx, scope_1), "item", ctx, scope_1), "forecast", ctx, scope_1);
						  java.lang.Object leftOperand_2 = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(object_3, ScriptRuntime.name(ctx, scope_1, "i"), ctx, scope_1), "low", ctx, scope_1);
						  ScriptRuntime.setName(joinSuspectExpression_3_0, ScriptRuntime.add(leftOperand_2, "\u00b0"), ctx, scope_1, "low");
						  Scriptable joinSuspectExpression_0_0_0_0 = ScriptRuntime.bind(ctx, scope_1, "hl_label");
						  // The right column at x 150 combines both values, for example "H: 75° /
						  // L: 60°".
						  ScriptRuntime.setName(joinSuspectExpression_0_0_0_0, OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, scope_1, "Titanium"), "UI", ctx, scope_1), "createLabel", ctx, scope_1), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[] {"top", "left", "height", "color", "font", "textAlign", "width", "shadowColor", "shadowOffset", "text"}, new Object[] {ScriptRuntime.name(ctx, scope_1, "top"), LEFT_VALUE, LABEL_HEIGHT, "#fff", ScriptRuntime.newObjectLiteral(new Object[] {"fontSize", "fontFamily", "fontWeight"}, new Object[] {FONT_SIZE, ScriptRuntime.name(ctx, scope_1, "fontFamily"), ScriptRuntime.name(ctx, scope_1, "fontLightWeight")}, new int[] {0, 0, 0}, ctx, scope_1), "top", "auto", ScriptRuntime.name(ctx, scope_1, "shadowCol"), ScriptRuntime.newObjectLiteral(new Object[] {"x", "y"}, new Object[] {OptRuntime.oneObj, OptRuntime.oneObj}, new int[] {0, 0}, ctx, scope_1), ScriptRuntime.add(ScriptRuntime.add((java.lang.Object)ScriptRuntime.add("H: ", ScriptRuntime.name(ctx, scope_1, "hi")), " / L: "), ScriptRuntime.name(ctx, scope_1, "low"), ctx)}, new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, ctx, scope_1), ctx, scope_1), ctx, scope_1, "hl_label");
						  java.lang.Object leftOperand_0_0 = ScriptRuntime.name(ctx, scope_1, "win");
						  Object functionArg0_1_0 = ScriptRuntime.name(ctx, scope_1, "hl_label");
						  OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(leftOperand_0_0, "add", ctx, scope_1), ScriptRuntime.lastStoredScriptable(ctx), functionArg0_1_0, ctx, scope_1);
						  ScriptRuntime.setName(ScriptRuntime.bind(ctx, scope_1, "top"), ScriptRuntime.add(ScriptRuntime.name(ctx, scope_1, "top"), ROW_SPACING, ctx), ctx, scope_1, "top");
						  // Flag 2 is the postfix increment form. Its result is discarded, so it
						  // only adds one to i.
						  ScriptRuntime.nameIncrDecr(scope_1, "i", ctx, 2);
					   }//while
					} //outer if
               }
                // The handler always returns undefined, whether or not rows were drawn.
                return Undefined.instance;
		     }
			 finally{
	                ScriptRuntime.exitActivationFunction(ctx);
	         }
	}

	/**
	 * Id 0 is the top-level script, used when the class is run directly.
	 */
	public views_fiveDaysWeather()
    {
        functionId = 0;
    }

    /**
     * Id 1 and any unlisted id take the default branch. All branches initialise the function the
     * same way.
     */
    public views_fiveDaysWeather(Scriptable scope_0, Context ctx, int id)
    {
        functionId = id;
        switch(id)
        {
            default:
                initFunction1(ctx, scope_0);
                break;
            case 2:
                initFunction2(ctx, scope_0);
                break;
            case 3:
                initFunction3(ctx, scope_0);
                break;
        }
    }

    private final void initFunction1(Context ctx, Scriptable scope_0)
    {
        this.initScriptFunction(ctx, scope_0);
    }

    private final void initFunction2(Context ctx, Scriptable scope_0)
    {
        this.initScriptFunction(ctx, scope_0);
    }
    
    private final void initFunction3(Context ctx, Scriptable scope_0)
    {
        this.initScriptFunction(ctx, scope_0);
    }

    public static void main(String[] args)
    {
        // TiScriptRunner executes the top-level script, which is id 0.
        TiScriptRunner.main(new views_fiveDaysWeather(), args);
    }

    public final Object call(Context ctx, Scriptable scope_0, Scriptable thisObj, Object[] args)
    {
        // Without an active top call the runtime has not set up its per-call state, so the call is
        // routed through doTopCall, which re-enters this method.
        if(!ScriptRuntime.hasTopCall(ctx))
            return ScriptRuntime.doTopCall(this, ctx, scope_0, thisObj, args);
        // Ids other than 1, 2 and 3, including 0, run the top-level script body.
        switch(functionId)
        {
            default:
                return runScript(this, ctx, scope_0, thisObj, args);
            case 1:
                return onRequestError(this, ctx, scope_0, thisObj, args);
            case 2:
                return loadFiveDayWeather(this, ctx, scope_0, thisObj, args);
            case 3:
            	return onLoad(this, ctx, scope_0, thisObj, args);
        }
    }

    public final Object exec(Context ctx, Scriptable scope)
    {
        // The scope doubles as this, and args is null. runScript never reads args.
        return call(ctx, scope, scope, null);
    }

    /**
     * The script body and the onload handler have no name, so both return an empty string.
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
     * Version 0 leaves the language version at the runtime default.
     */
    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * Each count must match the names getParamOrVarName returns for the same id. The counts are
     * six top-level names, three for loadFiveDayWeather and six for the handler.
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
     * Only loadFiveDayWeather takes a parameter, zip, at index 0.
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
     * No parameter or variable is declared const, so this always returns false.
     */
    public boolean getParamOrVarConst(int idx_0)
    {
        switch(functionId)
        {
            default:
            {
                switch(idx_0)
                {
                }
                break;
            }
            case 1:
                break;
            case 2:
            {
                switch(idx_0)
                {
                }
                break;
            }
            case 3:
            {
                switch(idx_0)
                {
                }
                break;
            } 
        }
        return false;
    }

    /**
     * Index 0 falls to each default branch. Id 1 has no parameters or variables, so it returns
     * null.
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
