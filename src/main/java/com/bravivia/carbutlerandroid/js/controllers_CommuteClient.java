/*
 * Defines CommuteClient, a Titanium JavaScript object run on Rhino that fetches driving directions
 * over HTTP and passes the parsed result to a callback; one Java class stands for four script
 * functions, chosen by functionId. Running the top-level script declares CommuteClient and
 * includes HttpClient.js. The constructor gives each instance an HttpClient, a null loadCallback
 * and two closures, load and update, which share start, end and myObj through the constructor's
 * activation. load stores the callback, builds a directions URL from the saved latitude, longitude
 * and the destination, and sends it with update as the response handler. update parses the JSON
 * and calls loadCallback through myObj.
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

public class controllers_CommuteClient extends NativeFunction implements Script
{

    // CommuteClient(start, end)
    private static Object clientBody(controllers_CommuteClient f, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable activation = ScriptRuntime.createFunctionActivation(f, f.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activation);
        try
        {
            Object emptyArgs[] = ScriptRuntime.emptyArgs;
            // Each instance gets its own HttpClient, built with no arguments.
            ScriptRuntime.setObjectProp((Object) thisObj, "httpClient", ScriptRuntime.newObject(ScriptRuntime.name(cx, activation, "HttpClient"), cx, activation, emptyArgs), cx);
            // myObj holds the instance in the activation, so update reaches loadCallback through
            // it rather than through whatever this it is called with.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "myObj"), thisObj, cx, activation, "myObj");
            // loadCallback stays null until load runs, and update calls it without a check, so
            // load must run before any response is handled.
            ScriptRuntime.setObjectProp((Object) thisObj, "loadCallback", null, cx);
            // Both methods are created inside this activation, so they share start, end and myObj
            // with the constructor.
            controllers_CommuteClient loadFn = new controllers_CommuteClient(activation, cx, 2);
            loadFn.parentFunction = f.parentFunction;
            ScriptRuntime.setObjectProp((Object) thisObj, "load", loadFn, cx);
            controllers_CommuteClient updateFn = new controllers_CommuteClient(activation, cx, 3);
            updateFn.parentFunction = f.parentFunction;
            ScriptRuntime.setObjectProp((Object) thisObj, "update", updateFn, cx);
            Object patmp_returnValue = Undefined.instance;
            return patmp_returnValue;
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    // load(callback): requests directions from the stored position to "end"
    private static Object requestHandler(controllers_CommuteClient f, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = f.getParentScope();
        // The callback is saved on the object load was called on, while update reads it from
        // myObj, so the two agree only when load is called as a method of this same instance.
        Object cb = args.length >= 1 ? args[0] : Undefined.instance;
        ScriptRuntime.setObjectProp((Object) thisObj, "loadCallback", cb, cx);
        // getDouble returns its second argument, 0, when the property is missing, so a position
        // that was never saved gives the start "0,0".
        Object latitude = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "App", cx, parentScope), "Properties", cx, parentScope), "getDouble", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "latitude", OptRuntime.zeroObj, cx, parentScope);
        Object longitude = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "App", cx, parentScope), "Properties", cx, parentScope), "getDouble", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "longitude", OptRuntime.zeroObj, cx, parentScope);
        // Overwrites the constructor's start argument in the shared activation; e.g. latitude 52.1
        // and longitude 4.3 give "52.1" + "," + 4.3 = "52.1,4.3", replacing whatever start was
        // passed to new CommuteClient.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "start"), ScriptRuntime.add(ScriptRuntime.add(latitude, ","), longitude, cx), cx, parentScope, "start");
        // The URL is Ti.App.GOOGLE_MAP_DIRECTIONS_URL directly followed by start, then
        // "&destination=" with end appended as is, then fixed query flags.
        String url = ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "GOOGLE_MAP_DIRECTIONS_URL", cx, parentScope), ScriptRuntime.name(cx, parentScope, "start"), cx), "&destination="), ScriptRuntime.name(cx, parentScope, "end"), cx), "&alternatives=true&sensor=true");
        // update is passed as a function value, so httpClient receives the function itself; its
        // behaviour relies on closure variables, not on this.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "httpClient", cx), "send", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), url, ScriptRuntime.getObjectProp(thisObj, "update", cx), cx, parentScope);
        return Undefined.instance;
    }

    // update(data): parses the directions response and reports it to loadCallback
    private static Object responseHandler(controllers_CommuteClient f, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = f.getParentScope();
        Object data = args.length >= 1 ? args[0] : Undefined.instance;
        Object response;
        Object tmp_elem;
        // JSON.parse throws on a body that is not valid JSON, and then loadCallback is not called.
        response = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "JSON"), "parse", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), data, cx, parentScope);
        tmp_elem = ScriptRuntime.getObjectProp(response, "status", cx, parentScope);
        // Only an OK status with at least one route calls back with (true, response); OK with no
        // routes calls nothing, and any other status calls back with (false, null).
        if(ScriptRuntime.eq(tmp_elem, "OK"))
        {
            tmp_elem = ScriptRuntime.getObjectProp(response, "routes", cx, parentScope);
            tmp_elem = ScriptRuntime.getObjectProp(tmp_elem, "length", cx, parentScope);
            // This is 0 < routes.length, e.g. two alternative routes pass and an empty array does
            // not.
            if(ScriptRuntime.cmp_LT(OptRuntime.zeroObj, tmp_elem))
            {
                // Called with myObj as this, so the callback's this is the CommuteClient instance.
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "myObj"), "loadCallback", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), Boolean.TRUE, response, cx, parentScope);
            }
        } else
        {
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "myObj"), "loadCallback", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), Boolean.FALSE, null, cx, parentScope);
        }
        return Undefined.instance;
    }

    // Top-level script: declares CommuteClient and includes HttpClient
    private static Object scriptBody(controllers_CommuteClient f, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        ScriptRuntime.initScript(f, thisObj, cx, scope, false);
        // Creates the CommuteClient function object (functionId 1) with the top-level scope as its
        // parent, where names such as HttpClient and Ti resolve.
        controllers_CommuteClient clientFn = new controllers_CommuteClient(scope, cx, 1);
        clientFn.parentFunction = f;
        // Declares the function in scope under its name.
        OptRuntime.initFunction(clientFn, 1, scope, cx);
        Object tmp_returnValue = Undefined.instance;
        Callable includeFn;
        Scriptable includeThis;
        includeFn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope);
        includeThis = ScriptRuntime.lastStoredScriptable(cx);
        // Including HttpClient.js after CommuteClient is declared is enough, since HttpClient is
        // looked up only when the constructor runs; the include's result becomes the script's
        // result.
        tmp_returnValue = OptRuntime.call1(includeFn, includeThis, ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "SOURCE_PATH", cx, scope), "/controllers/HttpClient.js"), cx, scope);
        return tmp_returnValue;
    }

    public controllers_CommuteClient()
    {
        functionId = 0;
    }

    /**
     * Nested functions are built with the scope they close over, and each id ends in
     * initScriptFunction, which attaches the function to that scope.
     */
    public controllers_CommuteClient(Scriptable scope, Context cx, int i)
    {
        functionId = i;
        switch(functionId)
        {
        default:
            init1(cx, scope);
            return;

        case 1: // '\001'
            init1(cx, scope);
            return;

        case 2: // '\002'
            init2(cx, scope);
            return;

        case 3: // '\003'
            init3(cx, scope);
            break;
        }
    }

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

    public static void main(String args[])
    {
        // Runs the top-level script through Titanium's script runner with a functionId 0 object.
        TiScriptRunner.main(new controllers_CommuteClient(), args);
    }

    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // A call made outside a Rhino top-level call goes through doTopCall, which sets one up and
        // calls back into this method.
        if(!ScriptRuntime.hasTopCall(cx))
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        // 1 runs the constructor, 2 load, 3 update, and 0 or any other value runs the top-level
        // script.
        switch(functionId)
        {
        default:
            return scriptBody(this, cx, scope, thisObj, args);

        case 1: // '\001'
            return clientBody(this, cx, scope, thisObj, args);

        case 2: // '\002'
            return requestHandler(this, cx, scope, thisObj, args);

        case 3: // '\003'
            return responseHandler(this, cx, scope, thisObj, args);
        }
    }

    public final Object exec(Context cx, Scriptable scope)
    {
        // Running as a script uses scope as both scope and this, with no argument array.
        return call(cx, scope, scope, null);
    }

    public String getFunctionName()
    {
        switch(functionId)
        {
        default:
            return "";

        case 1: // '\001'
            return "CommuteClient";

        case 2: // '\002'
            return "";

        case 3: // '\003'
            return "";
        }
    }

    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * The constructor counts start, end and myObj; load counts callback plus latitude, longitude
     * and url; update counts data plus routeFeeds.
     */
    public int getParamAndVarCount()
    {
        switch(functionId)
        {
        default:
            return 1;

        case 1: // '\001'
            return 3;

        case 2: // '\002'
            return 4;

        case 3: // '\003'
            return 2;
        }
    }

    public int getParamCount()
    {
        switch(functionId)
        {
        default:
            return 0;

        case 1: // '\001'
            return 2;

        case 2: // '\002'
            return 1;

        case 3: // '\003'
            return 1;
        }
    }

    public boolean getParamOrVarConst(int index)
    {
        switch(functionId)
        {
        default:
            return false;

        case 1: // '\001'
            switch(index)
            {
            default:
                return false;
            }

        case 2: // '\002'
            switch(index)
            {
            default:
                return false;
            }

        case 3: // '\003'
            switch(index)
            {
            default:
                return false;
            }
        }
    }

    /**
     * Indexes follow activation slot order, parameters first and then locals; an index with no
     * case falls to the name for index 0 of that function.
     */
    public String getParamOrVarName(int index)
    {
        switch(functionId)
        {
        default:
            return "CommuteClient";

        case 1: // '\001'
            switch(index)
            {
            default:
                return "start";

            case 1: // '\001'
                return "end";

            case 2: // '\002'
                return "myObj";
            }

        case 2: // '\002'
            switch(index)
            {
            default:
                return "callback";

            case 1: // '\001'
                return "latitude";

            case 2: // '\002'
                return "longitude";

            case 3: // '\003'
                return "url";
            }

        case 3: // '\003'
            switch(index)
            {
            default:
                return "data";

            case 1: // '\001'
                return "routeFeeds";
            }
        }
    }

    /**
     * For nested functions this is set to the top-level script object.
     */
    private controllers_CommuteClient parentFunction;
    private Object savedArgs[];
    // 0 = top-level script, 1 = CommuteClient, 2 = load, 3 = update
    private int functionId;
}
