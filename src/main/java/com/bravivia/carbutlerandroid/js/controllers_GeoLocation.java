/*
 * Runs a geolocation controller script on the Titanium JavaScript runtime. One class stands for
 * both the top-level script and each function that script defines, and functionId picks which body
 * call() runs. Loading the script (id 0) includes the weather client script, configures
 * Titanium.Geolocation, and stores in the global GeoLocation the result of constructing function
 * 1. That constructor builds the instance and records it as myObj in its activation scope. It then
 * attaches the other functions as closures whose parent scope is that activation, so they all
 * share myObj, latitude and longitude. Weather loading in start, refresh and onLocationUpdate
 * happens only after setData has created weatherClient; until then the load calls are skipped.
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

public class controllers_GeoLocation extends NativeFunction implements Script {
    /**
     * Shared by every instance; assigned to Titanium.Geolocation.distanceFilter when the script
     * loads.
     */
    private static Integer distanceFilter = new Integer(10);
    /**
     * Points at the top-level script object; each nested function object gets a copy, so all of
     * them refer to the same script.
     */
    private controllers_GeoLocation outer;
    private Object[] regexps;
    // selects which compiled script function this instance runs
    private int functionId;

    /**
     * Top-level body: sets up the script scope, configures geolocation, then defines the global
     * GeoLocation; inArgs is never read.
     */
    private static Object runScript(controllers_GeoLocation myobj, Context cx, Scriptable scope, Scriptable thisObj, Object[] inArgs) {
	ScriptRuntime.initScript(myobj,thisObj,cx,scope,false);
	Object result = Undefined.instance;
	// setData later resolves WeatherClient by name at call time, which depends on this include
	// (Ti.App.SOURCE_PATH plus the relative path) having run first.
	OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,scope,"Ti"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope,"Ti"),"App",cx,scope),"SOURCE_PATH",cx,scope),"/controllers/WeatherClient.js"),cx,scope);
	ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope,"Titanium"),"Geolocation",cx,scope),"distanceFilter",distanceFilter,cx);
	ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope,"Titanium"),"Geolocation",cx,scope),"purpose","Receive User Location",cx);
	// The value of this last assignment is the script's result; nothing after it changes result.
	result = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope,"Titanium"),"Geolocation",cx,scope),"accuracy",ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope,"Titanium"),"Geolocation",cx,scope),"ACCURACY_BEST",cx,scope),cx);
	// The target scope for GeoLocation is bound before construction, so the assignment on the next
	// lines lands in that scope.
	Scriptable scopevars = ScriptRuntime.bind(cx,scope,"GeoLocation");
	controllers_GeoLocation func_GeoLocation = new controllers_GeoLocation(scope,cx,1);
	func_GeoLocation.outer = myobj;
	// The constructor returns an object (itself), and `new` returns that object, so the global
	// GeoLocation ends up as the function holding getInstance and getLocation, not the new
	// instance.
	ScriptRuntime.setName(scopevars,ScriptRuntime.newObject(func_GeoLocation,cx,scope,ScriptRuntime.emptyArgs),cx,scope,"GeoLocation");
	return result;
    }
    private static Object GeoLocation(controllers_GeoLocation myobj, Context cx, Scriptable scope, Scriptable thisObj, Object[] inArgs) {
	// The activation holds the four names listed in getParamOrVarName for id 1: myObj, latitude,
	// longitude and GeoLocation.
	Scriptable callScope = ScriptRuntime.createFunctionActivation(myobj,myobj.getParentScope(),inArgs);
	ScriptRuntime.enterActivationFunction(cx,callScope);
	try {
	    // Binding GeoLocation locally lets this body and its nested functions reach the
	    // constructor object itself.
	    ScriptRuntime.setName(ScriptRuntime.bind(cx,callScope,"GeoLocation"),myobj,cx,callScope,"GeoLocation");
	    // myObj captures the new instance, so callbacks can reach its state whatever `this` they
	    // are invoked with.
	    ScriptRuntime.setName(ScriptRuntime.bind(cx,callScope,"myObj"),thisObj,cx,callScope,"myObj");
	    ScriptRuntime.setObjectProp((Object) thisObj,"model",null,cx);
	    ScriptRuntime.setObjectProp((Object) thisObj,"weatherClient",null,cx);
	    // Starts from the last coordinates saved in Titanium.App.Properties, with 0 when none were
	    // saved; onLocationUpdate writes them back with setDouble.
	    ScriptRuntime.setName(ScriptRuntime.bind(cx,callScope,"latitude"),OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,callScope,"Titanium"),"App",cx,callScope),"Properties",cx,callScope),"getDouble",cx,callScope),ScriptRuntime.lastStoredScriptable(cx),"latitude",OptRuntime.zeroObj,cx,callScope),cx,callScope,"latitude");
	    ScriptRuntime.setName(ScriptRuntime.bind(cx,callScope,"longitude"),OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,callScope,"Titanium"),"App",cx,callScope),"Properties",cx,callScope),"getDouble",cx,callScope),ScriptRuntime.lastStoredScriptable(cx),"longitude",OptRuntime.zeroObj,cx,callScope),cx,callScope,"longitude");
	    // A fresh object on each construction; onLocationUpdate changes this same object in place
	    // rather than replacing it.
	    ScriptRuntime.setObjectProp((Object) thisObj,"position",ScriptRuntime.newObjectLiteral(new Object[] { "latitude","longitude" },new Object[] { ScriptRuntime.name(cx,callScope,"latitude"),ScriptRuntime.name(cx,callScope,"longitude") },new int[] { 0,0 },cx,callScope),cx);
	    Object ctorForGetInstance = ScriptRuntime.name(cx,callScope,"GeoLocation");
	    // getInstance and getLocation sit on the constructor object and are replaced on every
	    // construction, so they report the state of the latest instance.
	    controllers_GeoLocation func_getInstance = new controllers_GeoLocation(callScope,cx,2);
	    func_getInstance.outer = myobj.outer;
	    ScriptRuntime.setObjectProp(ctorForGetInstance,"getInstance",func_getInstance,cx);
	    Object ctorForGetLocation = ScriptRuntime.name(cx,callScope,"GeoLocation");
	    controllers_GeoLocation func_getLocation = new controllers_GeoLocation(callScope,cx,3);
	    func_getLocation.outer = myobj.outer;
	    ScriptRuntime.setObjectProp(ctorForGetLocation,"getLocation",func_getLocation,cx);
	    // Instance methods; each is created with callScope as its parent, which is what gives them
	    // access to myObj.
	    controllers_GeoLocation func_setData = new controllers_GeoLocation(callScope,cx,4);
	    func_setData.outer = myobj.outer;
	    ScriptRuntime.setObjectProp((Object) thisObj,"setData",func_setData,cx);
	    controllers_GeoLocation func_onLocationUpdate = new controllers_GeoLocation(callScope,cx,5);
	    func_onLocationUpdate.outer = myobj.outer;
	    ScriptRuntime.setObjectProp((Object) thisObj,"onLocationUpdate",func_onLocationUpdate,cx);
	    controllers_GeoLocation func_start = new controllers_GeoLocation(callScope,cx,6);
	    func_start.outer = myobj.outer;
	    ScriptRuntime.setObjectProp((Object) thisObj,"start",func_start,cx);
	    controllers_GeoLocation func_refresh = new controllers_GeoLocation(callScope,cx,7);
	    func_refresh.outer = myobj.outer;
	    ScriptRuntime.setObjectProp((Object) thisObj,"refresh",func_refresh,cx);
	    // Returning the constructor object makes `new GeoLocation()` evaluate to the function
	    // rather than to thisObj.
	    Object result = ScriptRuntime.name(cx,callScope,"GeoLocation");
	    return result;
	} finally {
	    // Runs even when the body throws, so every enterActivationFunction is paired with an exit.
	    ScriptRuntime.exitActivationFunction(cx);
	}
    }
    /**
     * Body of getInstance: returns the myObj captured from the constructor's scope and ignores
     * `this` and any arguments.
     */
    private static Object getMyObj(controllers_GeoLocation myobj, Context cx, Scriptable scope, Scriptable thisObj, Object[] inArgs) {
	Scriptable callScope = myobj.getParentScope();
	Object result = ScriptRuntime.name(cx,callScope,"myObj");
	return result;
    }
    /**
     * Body of getLocation: returns the live position object, so callers see later updates, and any
     * change they make alters the stored position.
     */
    private static Object getPosition(controllers_GeoLocation myobj, Context cx, Scriptable scope, Scriptable thisObj, Object[] inArgs) {
	Scriptable callScope = myobj.getParentScope();
	Object result = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,callScope,"myObj"),"position",cx,callScope);
	return result;
    }
    /**
     * Stores the given model and creates a WeatherClient from it; calling it again replaces both.
     */
    private static Object setData(controllers_GeoLocation myobj, Context cx, Scriptable scope, Scriptable thisObj, Object[] inArgs) {
	Scriptable callScope = myobj.getParentScope();
	if (inArgs.length < 1) {
	    // Padding turns a missing argument into undefined, so inArgs[0] can be read safely and
	    // model becomes undefined.
	    inArgs = ScriptRuntime.padArguments(inArgs,1);
	}
	ScriptRuntime.setObjectProp((Object) thisObj,"model",inArgs[0],cx);
	// The model is read back from thisObj, so WeatherClient receives whatever the assignment just
	// stored.
	ScriptRuntime.setObjectProp((Object) thisObj,"weatherClient",ScriptRuntime.newObject(ScriptRuntime.name(cx,callScope,"WeatherClient"),cx,callScope,new Object[] { ScriptRuntime.getObjectProp(thisObj,"model",cx) }),cx);
	return Undefined.instance;
    }
    /**
     * Location callback used by start; it reaches state through myObj, not thisObj, because the
     * geolocation API decides what `this` is.
     */
    private static Object onLocationUpdate(controllers_GeoLocation myobj, Context cx, Scriptable scope, Scriptable thisObj, Object[] inArgs) {
	Scriptable callScope = myobj.getParentScope();
	if (inArgs.length < 1) {
	    inArgs = ScriptRuntime.padArguments(inArgs,1);
	}
	boolean hasError = ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(inArgs[0],"error",cx));
	if (!hasError) {
	    boolean stillHasError = ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(inArgs[0],"error",cx));
	    if (!stillHasError) {
		// Position is overwritten before the truthiness checks, so it updates even when the values
		// are not persisted.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,callScope,"myObj"),"position",cx,callScope),"longitude",ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(inArgs[0],"coords",cx,callScope),"longitude",cx,callScope),cx);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,callScope,"myObj"),"position",cx,callScope),"latitude",ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(inArgs[0],"coords",cx,callScope),"latitude",cx,callScope),cx);
		boolean hasLongitude = ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,callScope,"myObj"),"position",cx,callScope),"longitude",cx,callScope));
		// Zero counts as false: coords {latitude: 52.1, longitude: 0} update position but skip
		// both setDouble calls, while weather loading below still runs.
		if (hasLongitude) {
		    boolean hasLatitude = ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,callScope,"myObj"),"position",cx,callScope),"latitude",cx,callScope));
		    if (hasLatitude) {
			OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,callScope,"Titanium"),"App",cx,callScope),"Properties",cx,callScope),"setDouble",cx,callScope),ScriptRuntime.lastStoredScriptable(cx),"latitude",ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,callScope,"myObj"),"position",cx,callScope),"latitude",cx,callScope),cx,callScope);
			OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,callScope,"Titanium"),"App",cx,callScope),"Properties",cx,callScope),"setDouble",cx,callScope),ScriptRuntime.lastStoredScriptable(cx),"longitude",ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,callScope,"myObj"),"position",cx,callScope),"longitude",cx,callScope),cx,callScope);
		    }
		}
		// Weather is loaded only once setData has stored a client; before that the property is
		// null from the constructor.
		Object weatherClient = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,callScope,"myObj"),"weatherClient",cx,callScope);
		boolean noClient = weatherClient == null;
		if (!noClient) {
		    boolean isUndefined = weatherClient == Undefined.instance;
		    noClient = isUndefined;
		}
		if (!noClient) {
		    // Passes false here, while start and refresh pass true.
		    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,callScope,"myObj"),"weatherClient",cx,callScope),"load",cx,callScope),ScriptRuntime.lastStoredScriptable(cx),Boolean.FALSE,cx,callScope);
		}
	    }
	}
	return Undefined.instance;
    }
    /**
     * Requests one immediate fix, then listens for later location events; both deliver to the same
     * onLocationUpdate function.
     */
    private static Object start(controllers_GeoLocation myobj, Context cx, Scriptable scope, Scriptable thisObj, Object[] inArgs) {
	Scriptable callScope = myobj.getParentScope();
	// onLocationUpdate is read from thisObj, so start must be called on the instance for the
	// callback to be found.
	OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,callScope,"Titanium"),"Geolocation",cx,callScope),"getCurrentPosition",cx,callScope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.getObjectProp(thisObj,"onLocationUpdate",cx),cx,callScope);
	OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,callScope,"Titanium"),"Geolocation",cx,callScope),"addEventListener",cx,callScope),ScriptRuntime.lastStoredScriptable(cx),"location",ScriptRuntime.getObjectProp(thisObj,"onLocationUpdate",cx),cx,callScope);
	Object weatherClient = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,callScope,"myObj"),"weatherClient",cx,callScope);
	boolean noClient = weatherClient == null;
	if (!noClient) {
	    boolean isUndefined = weatherClient == Undefined.instance;
	    noClient = isUndefined;
	}
	if (!noClient) {
	    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,callScope,"myObj"),"weatherClient",cx,callScope),"load",cx,callScope),ScriptRuntime.lastStoredScriptable(cx),Boolean.TRUE,cx,callScope);
	}
	return Undefined.instance;
    }
    /**
     * Unlike onLocationUpdate, this uses thisObj; when it is called on an object without
     * weatherClient, the read gives undefined and nothing is loaded.
     */
    private static Object refresh(controllers_GeoLocation myobj, Context cx, Scriptable scope, Scriptable thisObj, Object[] inArgs) {
	Scriptable callScope = myobj.getParentScope();
	Object weatherClient = ScriptRuntime.getObjectProp(thisObj,"weatherClient",cx);
	boolean noClient = weatherClient == null;
	if (!noClient) {
	    boolean isUndefined = weatherClient == Undefined.instance;
	    noClient = isUndefined;
	}
	if (!noClient) {
	    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj,"weatherClient",cx),"load",cx,callScope),ScriptRuntime.lastStoredScriptable(cx),Boolean.TRUE,cx,callScope);
	}
	return Undefined.instance;
    }
    /**
     * Builds the top-level script object (id 0); unlike the other constructor, it does not call
     * initScriptFunction.
     */
    public controllers_GeoLocation() {
	this.functionId = 0;
    }
    /**
     * nameTable becomes the parent scope through initScriptFunction, and the function bodies read
     * it back with getParamOrVarName's partner, getParentScope; ids outside 1 to 7 fall through to
     * init0.
     */
    public controllers_GeoLocation(Scriptable nameTable, Context cx, int id) {
	this.functionId = id;
	switch (id) {
	case 1:
	    init1(cx,nameTable);
	    break;
	case 2:
	    init2(cx,nameTable);
	    break;
	case 3:
	    init3(cx,nameTable);
	    break;
	case 4:
	    init4(cx,nameTable);
	    break;
	case 5:
	    init5(cx,nameTable);
	    break;
	case 6:
	    init6(cx,nameTable);
	    break;
	case 7:
	    init7(cx,nameTable);
	    break;
	default:
	    init0(cx,nameTable);
	}
    }
    /**
     * All eight init methods do the same thing; only the chosen id differs.
     */
    private final void init0(Context cx, Scriptable scope) {
	initScriptFunction(cx,scope);
    }
    private final void init1(Context cx, Scriptable scope) {
	initScriptFunction(cx,scope);
    }
    private final void init2(Context cx, Scriptable scope) {
	initScriptFunction(cx,scope);
    }
    private final void init3(Context cx, Scriptable scope) {
	initScriptFunction(cx,scope);
    }
    private final void init4(Context cx, Scriptable scope) {
	initScriptFunction(cx,scope);
    }
    private final void init5(Context cx, Scriptable scope) {
	initScriptFunction(cx,scope);
    }
    private final void init6(Context cx, Scriptable scope) {
	initScriptFunction(cx,scope);
    }
    private final void init7(Context cx, Scriptable scope) {
	initScriptFunction(cx,scope);
    }
    /**
     * Runs the script as a standalone program through TiScriptRunner, using an id 0 instance.
     */
    public static void main(String[] args) {
	TiScriptRunner.main(new controllers_GeoLocation(),args);
    }
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] inArgs) {
	Object result;
	// On a first entry without an active top call, doTopCall sets one up and calls back into this
	// method, which then reaches the switch.
	if (!ScriptRuntime.hasTopCall(cx)) {
	    return ScriptRuntime.doTopCall(this,cx,scope,thisObj,inArgs);
	}
	// Id 0 and any unknown id run the top-level script body.
	switch (functionId) {
	case 1:
	    result = GeoLocation(this,cx,scope,thisObj,inArgs);
	    break;
	case 2:
	    result = getMyObj(this,cx,scope,thisObj,inArgs);
	    break;
	case 3:
	    result = getPosition(this,cx,scope,thisObj,inArgs);
	    break;
	case 4:
	    result = setData(this,cx,scope,thisObj,inArgs);
	    break;
	case 5:
	    result = onLocationUpdate(this,cx,scope,thisObj,inArgs);
	    break;
	case 6:
	    result = start(this,cx,scope,thisObj,inArgs);
	    break;
	case 7:
	    result = refresh(this,cx,scope,thisObj,inArgs);
	    break;
	default:
	    result = runScript(this,cx,scope,thisObj,inArgs);
	}
	return result;
    }
    public final Object exec(Context cx, Scriptable scope) {
	// Runs the script with scope as `this` and null arguments; runScript never reads inArgs, so
	// the null is not dereferenced.
	return call(cx,scope,scope,null);
    }
    /**
     * Only function 1 has a name; the others report an empty string.
     */
    public String getFunctionName() {
	String str;
	switch (functionId) {
	case 1:
	    str = "GeoLocation";
	    break;
	case 2:
	    str = "";
	    break;
	case 3:
	    str = "";
	    break;
	case 4:
	    str = "";
	    break;
	case 5:
	    str = "";
	    break;
	case 6:
	    str = "";
	    break;
	case 7:
	    str = "";
	    break;
	default:
	    str = "";
	}
	return str;
    }
    public int getLanguageVersion() {
	return 0;
    }
    /**
     * Counts match the names given by getParamOrVarName: four for id 1, one each for setData
     * (data), onLocationUpdate (e) and the script (GeoLocation).
     */
    public int getParamAndVarCount() {
	int i;
	switch (functionId) {
	case 1:
	    i = 4;
	    break;
	case 2:
	    i = 0;
	    break;
	case 3:
	    i = 0;
	    break;
	case 4:
	    i = 1;
	    break;
	case 5:
	    i = 1;
	    break;
	case 6:
	    i = 0;
	    break;
	case 7:
	    i = 0;
	    break;
	default:
	    i = 1;
	}
	return i;
    }
    /**
     * Only setData and onLocationUpdate take a parameter; id 1 has four variables but no
     * parameters.
     */
    public int getParamCount() {
	int i;
	switch (functionId) {
	case 1:
	    i = 0;
	    break;
	case 2:
	    i = 0;
	    break;
	case 3:
	    i = 0;
	    break;
	case 4:
	    i = 1;
	    break;
	case 5:
	    i = 1;
	    break;
	case 6:
	    i = 0;
	    break;
	case 7:
	    i = 0;
	    break;
	default:
	    i = 0;
	}
	return i;
    }
    /**
     * Returns false for every id and index; the nested case 3 gives the same value as its default.
     */
    public boolean getParamOrVarConst(int index) {
	boolean b;
	switch (functionId) {
	case 1:
	    switch (index) {
	    case 3:
		b = false;
		break;
	    default:
		b = false;
	    }
	    break;
	default:
	    b = false;
	}
	return b;
    }
    /**
     * For id 1, index 0 and any other index not listed map to myObj, 1 to latitude, 2 to longitude
     * and 3 to GeoLocation.
     */
    public String getParamOrVarName(int index) {
	String str;
	switch (functionId) {
	case 1:
	    switch (index) {
	    case 1:
		str = "latitude";
		break;
	    case 2:
		str = "longitude";
		break;
	    case 3:
		str = "GeoLocation";
		break;
	    default:
		str = "myObj";
	    }
	    break;
	case 2:
	    str = null;
	    break;
	case 3:
	    str = null;
	    break;
	case 4:
	    str = "data";
	    break;
	case 5:
	    str = "e";
	    break;
	case 6:
	    str = null;
	    break;
	case 7:
	    str = null;
	    break;
	default:
	    str = "GeoLocation";
	}
	return str;
    }
}
