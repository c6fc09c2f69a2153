/*
 * Looks up the device's place by its coordinates over HTTP, records the first result in a local
 * CITY table and reports the result's woeid to a caller's callback. Running the script declares a
 * GeoCodingClient constructor and includes HttpClient.js. Each constructed client gets load and
 * update closures that share its activation scope, where myObj names the client. load stores the
 * callback and refresh flag, then sends the request with myObj.update as the response handler.
 * update parses the reply, inserts or rewrites the city row, and calls the callback once with
 * either the woeid or null.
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
 * One class serves as the script and as all three functions; the id field picks which body call
 * runs and which metadata the getters report.
 */
public class controllers_GeoCodingClient extends NativeFunction implements Script
{
	/**
	 * Copied from the creating instance so each nested function points back to the script
	 * instance.
	 */
	private controllers_GeoCodingClient enclosingFunction;
	private Object[] savedRefs;
	/**
	 * Selects the body: 0 is the top-level script, 1 the GeoCodingClient constructor, 2 load, 3
	 * update.
	 */
	private int id;

	// Age in milliseconds after which a stored city with an unchanged woeid is rewritten
	private static Integer MAX_AGE = new Integer(900000);

	/**
	 * Body of GeoCodingClient(cbData); the activation scope it creates becomes the parent scope of
	 * load and update, which is how those two later resolve myObj.
	 */
	private static Object runConstructor(controllers_GeoCodingClient _this, Context cx, Scriptable scope, 
		Scriptable thisObj, Object[] arguments)
	{
		// Binds the arguments into a fresh activation scope so local names such as myObj resolve
		// there rather than globally.
		Scriptable s = ScriptRuntime.createFunctionActivation(_this, _this.getParentScope(), arguments);
		ScriptRuntime.enterActivationFunction(cx, s);
		// The finally block pops the activation even if constructing HttpClient throws, keeping
		// Rhino's activation stack balanced.
		try
		{
			// this.httpClient = new HttpClient()
			Object httpClientConstructor = ScriptRuntime.name(cx, s, "HttpClient");
			Object[] constructorArgs = ScriptRuntime.emptyArgs;
			Object httpClient = ScriptRuntime.newObject(httpClientConstructor, cx, s, constructorArgs);
			ScriptRuntime.setObjectProp((Object) thisObj, "httpClient", httpClient, cx);

			// var myObj = this
			Scriptable myObjRef = ScriptRuntime.bind(cx, s, "myObj");
			// load and update find the client through this binding, not through their own this, so
			// they still work when HttpClient calls update with a different receiver.
			ScriptRuntime.setName(myObjRef, thisObj, cx, s, "myObj");

			ScriptRuntime.setObjectProp((Object) thisObj, "loadCallback", null, cx);

			ScriptRuntime.setObjectProp((Object) thisObj, "refresh", Boolean.FALSE, cx);

			// Both closures take s as their parent scope; built once per client, so each client
			// has its own myObj.
			controllers_GeoCodingClient load = new controllers_GeoCodingClient(s, cx, 2);
			load.enclosingFunction = _this.enclosingFunction;
			ScriptRuntime.setObjectProp((Object) thisObj, "load", load, cx);

			controllers_GeoCodingClient update = new controllers_GeoCodingClient(s, cx, 3);
			update.enclosingFunction = _this.enclosingFunction;
			ScriptRuntime.setObjectProp((Object) thisObj, "update", update, cx);

			return Undefined.instance;
		}
		finally
		{
			ScriptRuntime.exitActivationFunction(cx);
		}
	}

	/**
	 * Body of load(callback, forceRefresh); it returns at once and the outcome reaches callback
	 * later through update.
	 */
	private static Object runLoad(controllers_GeoCodingClient _this, Context cx, Scriptable scope, 
		Scriptable thisObj, Object[] arguments)
	{
		// The parent scope is the constructor's activation, so myObj and the globals resolve
		// through it and the scope argument goes unused.
		Scriptable s = _this.getParentScope();
		// Pads missing arguments with undefined, so load() with no arguments leaves forceRefresh
		// undefined, which update treats as false.
		if (arguments.length < 2) {
			arguments = ScriptRuntime.padArguments(arguments, 2);
		}

		Object callback = arguments[0];
		Object forceRefresh = arguments[1];

		ScriptRuntime.setObjectProp((Object) thisObj, "loadCallback", callback, cx);

		// A truthy forceRefresh makes update rewrite the stored row and pass the woeid even when
		// nothing changed.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, s, "myObj"), "refresh", forceRefresh, cx);

		Object location = OptRuntime.callProp0(ScriptRuntime.name(cx, s, "GeoLocation"), "getLocation", cx, s);

		// url = Ti.App.HTTP_LOCATION_URL + latitude + "," + longitude
		Object app = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "App", cx, s);
		Object baseUrl = ScriptRuntime.getObjectProp(app, "HTTP_LOCATION_URL", cx, s);
		Object latitude = ScriptRuntime.getObjectProp(location, "latitude", cx, s);
		// ScriptRuntime.add follows JavaScript +, so with latitude 37.5 and longitude -122.1 the
		// URL ends in "37.5,-122.1" appended to the base string.
		Object url = ScriptRuntime.add(baseUrl, latitude, cx);
		url = ScriptRuntime.add(url, ",");
		Object longitude = ScriptRuntime.getObjectProp(location, "longitude", cx, s);
		url = ScriptRuntime.add(url, longitude, cx);

		// this.httpClient.send(url, myObj.update, false)
		Object httpClient = ScriptRuntime.getObjectProp(thisObj, "httpClient", cx);
		Callable send = ScriptRuntime.getPropFunctionAndThis(httpClient, "send", cx, s);
		Scriptable sendThis = ScriptRuntime.lastStoredScriptable(cx);
		Object[] sendArgs = new Object[3];
		sendArgs[0] = url;
		// Passes the update closure itself as the response handler.
		sendArgs[1] = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "myObj"), "update", cx, s);
		sendArgs[2] = Boolean.FALSE;
		OptRuntime.callN(send, sendThis, sendArgs, cx, s);

		return Undefined.instance;
	}

	/**
	 * Body of update(data), the response handler; woeid stays undefined unless every check on the
	 * reply passes.
	 */
	private static Object runUpdate(controllers_GeoCodingClient _this, Context cx, Scriptable scope, 
		Scriptable thisObj, Object[] arguments)
	{
		Scriptable s = _this.getParentScope();
		if (arguments.length < 1) {
			arguments = ScriptRuntime.padArguments(arguments, 1);
		}

		Object data = arguments[0];
		Object woeid = Undefined.instance;

		Object app = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "App", cx, s);
		Object internetIssue = ScriptRuntime.getObjectProp(app, "INTERNET_ISSUE", cx, s);
		// Loose equality with Ti.App.INTERNET_ISSUE marks a failed request; that branch skips
		// parsing and calls the callback with null.
		if (!ScriptRuntime.eq(data, internetIssue)) {

			Callable parse = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, s, "JSON"), "parse", cx, s);
			// A body that is not valid JSON makes JSON.parse throw, so no callback runs for it.
			Object json = OptRuntime.call1(parse, ScriptRuntime.lastStoredScriptable(cx), data, cx, s);

			// Both the Java checks and the typeof test guard against a missing value before any
			// property is read from it.
			if (json != null && json != Undefined.instance && 
				!ScriptRuntime.eq(ScriptRuntime.typeof(json), "undefined")) {

				Object resultSet = ScriptRuntime.getObjectProp(json, "ResultSet", cx, s);
				if (resultSet != null && resultSet != Undefined.instance && 
					!ScriptRuntime.eq(ScriptRuntime.typeof(ScriptRuntime.getObjectPropNoWarn(json, "ResultSet", cx)), "undefined")) {

					Object error = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(json, "ResultSet", cx, s), "Error", cx, s);
					// Loose equality, so Error of false, 0 or "0" all count as success.
					if (ScriptRuntime.eq(error, Boolean.FALSE)) {

						Object found = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(json, "ResultSet", cx, s), "Found", cx, s);
						// Continues only for exactly one match by loose equality; Found of 0 or 2
						// leaves woeid undefined.
						if (ScriptRuntime.eq(found, OptRuntime.oneObj)) {

							// json.ResultSet.Results[0] is looked up afresh for every field
							Object firstResult = ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(json, "ResultSet", cx, s), "Results", cx, s), OptRuntime.zeroObj, cx, s);
							Object firstWoeid = ScriptRuntime.getObjectProp(firstResult, "woeid", cx, s);
							if (ScriptRuntime.toBoolean(firstWoeid)) {

								firstResult = ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(json, "ResultSet", cx, s), "Results", cx, s), OptRuntime.zeroObj, cx, s);
								Object newWoeid = ScriptRuntime.getObjectProp(firstResult, "woeid", cx, s);
								// Numeric comparison, so a string woeid such as "12" passes while
								// "0" or a non-numeric string fails.
								if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj, newWoeid)) {

									firstResult = ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(json, "ResultSet", cx, s), "Results", cx, s), OptRuntime.zeroObj, cx, s);
									woeid = ScriptRuntime.getObjectProp(firstResult, "woeid", cx, s);

									firstResult = ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(json, "ResultSet", cx, s), "Results", cx, s), OptRuntime.zeroObj, cx, s);
									Object zipCode = ScriptRuntime.getObjectProp(firstResult, "uzip", cx, s);

									// address = line1 + ", " + line2 + ", " + line3
									firstResult = ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(json, "ResultSet", cx, s), "Results", cx, s), OptRuntime.zeroObj, cx, s);
									Object line1 = ScriptRuntime.getObjectProp(firstResult, "line1", cx, s);
									// Each line is concatenated as-is, so a missing line2 yields
									// text like "A, undefined, C".
									Object address = ScriptRuntime.add(line1, ", ");
									firstResult = ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(json, "ResultSet", cx, s), "Results", cx, s), OptRuntime.zeroObj, cx, s);
									Object line2 = ScriptRuntime.getObjectProp(firstResult, "line2", cx, s);
									address = ScriptRuntime.add(address, line2, cx);
									address = ScriptRuntime.add(address, ", ");
									firstResult = ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(json, "ResultSet", cx, s), "Results", cx, s), OptRuntime.zeroObj, cx, s);
									Object line3 = ScriptRuntime.getObjectProp(firstResult, "line3", cx, s);
									address = ScriptRuntime.add(address, line3, cx);

									// Falls back from city to county to state
									firstResult = ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(json, "ResultSet", cx, s), "Results", cx, s), OptRuntime.zeroObj, cx, s);
									Object currentCity = ScriptRuntime.getObjectProp(firstResult, "city", cx, s);
									// An empty or undefined city falls back to county, then state,
									// then the literal "Not Available".
									if (ScriptRuntime.eq(ScriptRuntime.typeof(currentCity), "undefined")
										|| ScriptRuntime.eq(currentCity, "")) {
										firstResult = ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(json, "ResultSet", cx, s), "Results", cx, s), OptRuntime.zeroObj, cx, s);
										currentCity = ScriptRuntime.getObjectProp(firstResult, "county", cx, s);
										if (ScriptRuntime.eq(ScriptRuntime.typeof(currentCity), "undefined")
											|| ScriptRuntime.eq(currentCity, "")) {
											firstResult = ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(json, "ResultSet", cx, s), "Results", cx, s), OptRuntime.zeroObj, cx, s);
											currentCity = ScriptRuntime.getObjectProp(firstResult, "state", cx, s);
											if (ScriptRuntime.eq(ScriptRuntime.typeof(currentCity), "undefined")
												|| ScriptRuntime.eq(currentCity, "")) {
												currentCity = "Not Available";
											}
										}
									}

									Object database = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Titanium"), "Database", cx, s);
									Callable install = ScriptRuntime.getPropFunctionAndThis(database, "install", cx, s);
									Scriptable installThis = ScriptRuntime.lastStoredScriptable(cx);
									Object sourcePath = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "App", cx, s), "SOURCE_PATH", cx, s);
									Object dbPath = ScriptRuntime.add(sourcePath, "/db/car_butler.db");
									// Installs the bundled database file under the name
									// "carbutler" and opens it for this response; it is closed
									// before the callback runs.
									Object db = OptRuntime.call2(install, installThis, dbPath, "carbutler", cx, s);

									Callable select = ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, s);
									// Only the first returned row is read, so the table is used as
									// a single stored city.
									Object rows = OptRuntime.call1(select, ScriptRuntime.lastStoredScriptable(cx), "SELECT * FROM CITY", cx, s);

									Object date = ScriptRuntime.newObject(ScriptRuntime.name(cx, s, "Date"), cx, s, ScriptRuntime.emptyArgs);
									// Milliseconds since the epoch; stored as a string and later
									// compared as a number against lastUpdated.
									Object currentTimeStamp = OptRuntime.callProp0(date, "valueOf", cx, s);
									Object milliSeconds = OptRuntime.zeroObj;

									// No usable first row means no city is stored yet, so one is
									// inserted and the callback receives the woeid.
									if (rows == null || rows == Undefined.instance || 
										!ScriptRuntime.toBoolean(OptRuntime.callProp0(rows, "isValidRow", cx, s))) {

										Callable insert = ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, s);
										Scriptable insertThis = ScriptRuntime.lastStoredScriptable(cx);
										Object[] insertArgs = new Object[] {
											"INSERT INTO CITY (`name`,`lastUpdated`,`address`,`woeid`,`zipCode`) VALUES (?, ?, ?, ?, ?)",
											ScriptRuntime.toString(currentCity),
											ScriptRuntime.toString(currentTimeStamp),
											ScriptRuntime.toString(address),
											ScriptRuntime.toString(woeid),
											ScriptRuntime.toString(zipCode)
										};
										OptRuntime.callN(insert, insertThis, insertArgs, cx, s);

										// Setting refresh here is what makes the final step pass
										// the woeid instead of null.
										ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, s, "myObj"), "refresh", Boolean.TRUE, cx);

										// rows may be absent on this path, so close is only called
										// when it exists.
										if (rows != null && rows != Undefined.instance) {
											OptRuntime.callProp0(rows, "close", cx, s);
										}
									}
									else {

										// Reads id, woeid and lastUpdated from the first row
										// before deciding whether to rewrite it.
										Callable fieldByName = ScriptRuntime.getPropFunctionAndThis(rows, "fieldByName", cx, s);
										Object id = OptRuntime.call1(fieldByName, ScriptRuntime.lastStoredScriptable(cx), "id", cx, s);

										fieldByName = ScriptRuntime.getPropFunctionAndThis(rows, "fieldByName", cx, s);
										Object currentWoeId = OptRuntime.call1(fieldByName, ScriptRuntime.lastStoredScriptable(cx), "woeid", cx, s);

										fieldByName = ScriptRuntime.getPropFunctionAndThis(rows, "fieldByName", cx, s);
										Object lastUpdate = OptRuntime.call1(fieldByName, ScriptRuntime.lastStoredScriptable(cx), "lastUpdated", cx, s);

										// Rewrites the stored city unless it is unchanged and recent
										updateCity: {
											Object refresh = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "myObj"), "refresh", cx, s);
											// The rewrite is skipped only when refresh is falsy,
											// the woeid matches loosely, and the row is at most
											// MAX_AGE old.
											if (!ScriptRuntime.toBoolean(refresh) && ScriptRuntime.eq(currentWoeId, woeid)) {
												milliSeconds = OptRuntime.wrapDouble(ScriptRuntime.toNumber(currentTimeStamp) - ScriptRuntime.toNumber(lastUpdate));
												// Example: a row written 600000 ms ago is within
												// 900000 ms (15 minutes) and is kept; one written
												// 1000000 ms ago is rewritten.
												if (!ScriptRuntime.cmp_LT(MAX_AGE, milliSeconds)) {
													break updateCity;
												}
											}

											Callable update = ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, s);
											Scriptable updateThis = ScriptRuntime.lastStoredScriptable(cx);
											Object[] updateArgs = new Object[] {
												"UPDATE CITY SET name=?,lastUpdated=?,address=?,woeid=?,zipCode=? WHERE id=?",
												ScriptRuntime.toString(currentCity),
												ScriptRuntime.toString(currentTimeStamp),
												ScriptRuntime.toString(address),
												ScriptRuntime.toString(woeid),
												ScriptRuntime.toString(zipCode),
												ScriptRuntime.toString(id)
											};
											OptRuntime.callN(update, updateThis, updateArgs, cx, s);

											// A rewritten row also makes the callback receive the
											// woeid.
											ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, s, "myObj"), "refresh", Boolean.TRUE, cx);
										}

										OptRuntime.callProp0(rows, "close", cx, s);
									}

									// Runs for both insert and update paths once the woeid passed
									// all checks.
									OptRuntime.callProp0(db, "close", cx, s);
								}

							}
						}
					}
				}
			}

			// A kept row with refresh still false gives null; refresh true, even when forced with
			// no valid result, gives woeid, which may be undefined.
			Object refresh = ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, s, "myObj"), "refresh", cx);
			if (!ScriptRuntime.toBoolean(refresh)) {

				Callable loadCallback = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, s, "myObj"), "loadCallback", cx, s);
				// Calls through myObj.loadCallback; load writes the callback onto its own
				// receiver, so the two match when load is called as a method of the same client.
				OptRuntime.call1(loadCallback, ScriptRuntime.lastStoredScriptable(cx), null, cx, s);
			}
			else {

				Callable loadCallback = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, s, "myObj"), "loadCallback", cx, s);
				OptRuntime.call1(loadCallback, ScriptRuntime.lastStoredScriptable(cx), woeid, cx, s);

				// Resets the flag so the next load without forceRefresh starts from false.
				ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, s, "myObj"), "refresh", Boolean.FALSE, cx);
			}
		}
		else {

			// Request failure path: the callback always gets null and the database is not touched.
			Callable loadCallback = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, s, "myObj"), "loadCallback", cx, s);
			OptRuntime.call1(loadCallback, ScriptRuntime.lastStoredScriptable(cx), null, cx, s);
		}
		return Undefined.instance;
	}

	/**
	 * Top-level script body: declares GeoCodingClient in the given scope, then includes
	 * HttpClient.js, which supplies the HttpClient constructor used later.
	 */
	private static Object runScript(controllers_GeoCodingClient _this, Context cx, Scriptable scope, 
		Scriptable thisObj, Object[] arguments)
	{
		ScriptRuntime.initScript(_this, thisObj, cx, scope, false);

		// Declares the GeoCodingClient function in the script scope
		controllers_GeoCodingClient geoCodingClient = new controllers_GeoCodingClient(scope, cx, 1);
		geoCodingClient.enclosingFunction = _this;
		OptRuntime.initFunction(geoCodingClient, 1, scope, cx);

		// Ti.include(Ti.App.SOURCE_PATH + "/controllers/HttpClient.js")
		Callable include = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope);
		Scriptable includeThis = ScriptRuntime.lastStoredScriptable(cx);
		Object app = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope);
		Object sourcePath = ScriptRuntime.getObjectProp(app, "SOURCE_PATH", cx, scope);
		Object scriptPath = ScriptRuntime.add(sourcePath, "/controllers/HttpClient.js");
		// The include's return value becomes the script's result.
		return OptRuntime.call1(include, includeThis, scriptPath, cx, scope);
	}

	/**
	 * Id 0 instance, used by main and exec to run the top-level script.
	 */
	public controllers_GeoCodingClient()
	{
		id = 0;
	}

	/**
	 * Every id performs the same initScriptFunction setup; the id only affects call and the
	 * metadata getters.
	 */
	public controllers_GeoCodingClient(Scriptable s, Context cx, int id)
	{
		this.id = id;
		switch (id)
		{
		case 2:
		initLoad(cx, s);
		break;

		case 3:
		initUpdate(cx, s);
		break;

		default:
		initDefault(cx, s);
		break;

		}
	}

	private final void initDefault(Context cx, Scriptable s)
	{
		initScriptFunction(cx, s);
	}

	private final void initLoad(Context cx, Scriptable s)
	{
		initScriptFunction(cx, s);
	}

	private final void initUpdate(Context cx, Scriptable s)
	{
		initScriptFunction(cx, s);
	}

	/**
	 * Hands a script instance to TiScriptRunner, which runs it with the command-line arguments.
	 */
	public static void main(String args[])
	{
		TiScriptRunner.main(new controllers_GeoCodingClient(), args);
	}

	/**
	 * Dispatches on id to one of the four bodies.
	 */
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] arguments)
	{
		// Rhino requires a top call to be in place; without one the call is re-entered through
		// doTopCall, which sets it up.
		if (!ScriptRuntime.hasTopCall(cx)) {
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, arguments);
		}
		Object result;

		switch (id)
		{
		case 2:
		result = runLoad(this, cx, scope, thisObj, arguments);
		break;

		case 3:
		result = runUpdate(this, cx, scope, thisObj, arguments);
		break;

		case 1:
		result = runConstructor(this, cx, scope, thisObj, arguments);
		break;

		default:
		result = runScript(this, cx, scope, thisObj, arguments);
		break;

		}

		return result;
	}

	public final Object exec(Context cx, Scriptable scope)
	{
		// Runs the body with scope as both scope and this and no arguments; runScript does not
		// read arguments.
		return call(cx, scope, scope, null);
	}

	/**
	 * Only the constructor has a name; load, update and the script are anonymous.
	 */
	public String getFunctionName()
	{
		String name;

		switch (id)
		{
		case 2:
		name = "";
		return name;

		case 3:
		name = "";
		return name;

		case 1:
		name = "GeoCodingClient";
		return name;

		default:
		name = "";
		return name;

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
	 * Counts parameters plus locals: load has callback, forceRefresh, location and url; update has
	 * 13 slots; the constructor has cbData and myObj.
	 */
	public int getParamAndVarCount()
	{
		int c;

		switch (id)
		{
		case 2:
		c = 4;
		return c;

		case 3:
		c = 13;
		return c;

		case 1:
		c = 2;
		return c;

		default:
		c = 1;
		return c;

		}
	}

	/**
	 * load takes two parameters, update and the constructor take one each, and the script takes
	 * none.
	 */
	public int getParamCount()
	{
		int c;

		switch (id)
		{
		case 2:
		c = 2;
		return c;

		case 3:
		c = 1;
		return c;

		case 1:
		c = 1;
		return c;

		default:
		c = 0;
		return c;

		}
	}

	/**
	 * Every id answers false for every index, so no slot is treated as const.
	 */
	public boolean getParamOrVarConst(int i)
	{
		boolean c;

		switch (id)
		{
		case 2:
		switch (i) {
		}
		c = false;
		return c;

		case 3:
		switch (i) {
		}
		c = false;
		return c;

		case 1:
		switch (i) {
		}
		c = false;
		return c;

		default:
		c = false;
		return c;

		}
	}

	/**
	 * Index 0 is the first parameter of each function; indexes not listed fall back to that first
	 * name, and for the script every index gives "GeoCodingClient".
	 */
	public String getParamOrVarName(int i)
	{
		String s;

		switch (id)
		{
		case 2:
		switch (i) {
		case 3:
		s = "url";
		return s;

		case 2:
		s = "location";
		return s;

		case 1:
		s = "forceRefresh";
		return s;

		}
		s = "callback";
		return s;

		case 3:
		switch (i) {
		case 2:
		s = "zipCode";
		return s;

		case 5:
		s = "db";
		return s;

		case 12:
		s = "lastUpdate";
		return s;

		case 7:
		s = "currentTimeStamp";
		return s;

		case 11:
		s = "currentWoeId";
		return s;

		case 9:
		s = "result";
		return s;

		case 4:
		s = "location";
		return s;

		case 6:
		s = "rows";
		return s;

		case 8:
		s = "milliSeconds";
		return s;

		case 10:
		s = "id";
		return s;

		case 3:
		s = "address";
		return s;

		case 1:
		s = "woeid";
		return s;

		}
		s = "data";
		return s;

		case 1:
		switch (i) {
		case 1:
		s = "myObj";
		return s;

		}
		s = "cbData";
		return s;

		default:
		s = "GeoCodingClient";
		return s;

		}
	}

}
