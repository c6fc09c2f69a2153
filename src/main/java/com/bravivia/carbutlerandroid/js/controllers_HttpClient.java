/*
 * Builds a JavaScript HttpClient constructor as a Rhino NativeFunction; one class stands for the
 * script body and every nested function, told apart by id. Running the script defines HttpClient
 * and REQUEST_TIMEOUT. Calling HttpClient creates a Titanium network client on the new object and
 * adds send, the client's onload and onerror, and stop. All four are created in one activation
 * where myObj names that object. send stores URL, callback and xml flag, aborts and issues a GET;
 * onload hands the response to the callback; onerror resends or reports a failure.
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

public class controllers_HttpClient
    extends NativeFunction
    implements Script
{
    /**
     * Bound to the script-level name REQUEST_TIMEOUT when the script body runs; the constructor
     * reads that name and passes it to client.setTimeout, so each client gets 10000.
     */
    private static Integer requestTimeout = new Integer(10000);
    /**
     * Compared by ScriptRuntime.eq with client.status in onerror; a status equal to 400 is one of
     * three conditions needed for the no-retry branch.
     */
    private static Integer expectedStatus = new Integer(400);
    
    /**
     * Selects which body call() runs and what the metadata getters report: 0 script body, 1
     * HttpClient, 2 send, 3 onload, 4 onerror, 5 stop.
     */
    private int id;
    /**
     * The script body sets this to itself on HttpClient, and each handler copies its creator's
     * value, so every function made here leads back to the same script object.
     */
    private controllers_HttpClient parentFunction;
    private Object[] reData;

    /**
     * Constructor body, with thisObj as the object being built. Its activation becomes the parent
     * scope of all four inner functions, so they can still find myObj by name after this call
     * returns. exitActivationFunction in finally pairs with enterActivationFunction and keeps the
     * context's activation stack balanced even if a Titanium call throws.
     */
    private static Object callHttpClient (controllers_HttpClient me, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable activation = ScriptRuntime.createFunctionActivation(me, me.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activation);
        try {
            Object[] emptyArgs = ScriptRuntime.emptyArgs;
            // The client must exist before setTimeout is called on it and before onload and
            // onerror are attached; retries starts at 0 and only onerror raises it.
            ScriptRuntime.setObjectProp((Object) thisObj, "client", OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Network", cx, activation), "createHTTPClient", cx, activation), cx);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "client", cx), "setTimeout", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "REQUEST_TIMEOUT"), cx, activation);
            ScriptRuntime.setObjectProp((Object) thisObj, "retries", OptRuntime.zeroObj, cx);
            ScriptRuntime.setObjectProp((Object) thisObj, "httpUrl", null, cx);
            ScriptRuntime.setObjectProp((Object) thisObj, "callback", null, cx);
            ScriptRuntime.setObjectProp((Object) thisObj, "xml", Boolean.FALSE, cx);
            // With name left as "", onerror's third condition is true, so such an object takes the
            // retry path on every error unless name is later set to "Yelp".
            ScriptRuntime.setObjectProp((Object) thisObj, "name", "", cx);
            controllers_HttpClient handler;  // functionObj
            handler = new controllers_HttpClient(activation, cx, 2);
            handler.parentFunction = me.parentFunction;
            ScriptRuntime.setObjectProp((Object) thisObj, "send", handler, cx);
            // the activation variable "myObj" refers to this object
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "myObj"), thisObj, cx, activation, "myObj");
            // onload and onerror go on the client itself, so the Titanium client calls them; they
            // ignore their own this and reach the owning object through myObj.
            Object client = ScriptRuntime.getObjectProp(thisObj, "client", cx);
            handler = new controllers_HttpClient(activation, cx, 3);
            handler.parentFunction = me.parentFunction;
            ScriptRuntime.setObjectProp(client, "onload", handler, cx);
            Object clientForOnerror = ScriptRuntime.getObjectProp(thisObj, "client", cx);
            handler = new controllers_HttpClient(activation, cx, 4);
            handler.parentFunction = me.parentFunction;
            ScriptRuntime.setObjectProp(clientForOnerror, "onerror", handler, cx);
            handler = new controllers_HttpClient(activation, cx, 5);
            handler.parentFunction = me.parentFunction;
            ScriptRuntime.setObjectProp((Object) thisObj, "stop", handler, cx);
            return Undefined.instance;
        }
        finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Pads to three arguments, so a missing xml reads as undefined, which onload treats as false
     * and answers with responseText. A second send on the same object overwrites URL and callback
     * and aborts the earlier request. retries is not reset here, so failures counted earlier carry
     * over until an onload sets it back to 0.
     */
    private static Object callSend (controllers_HttpClient me, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = me.getParentScope();  // parentScope()
        Object[] paddedArgs = args.length < 3 ? ScriptRuntime.padArguments(args, 3) : args;
        Object url = paddedArgs[0];
        Object callbackFunction = paddedArgs[1];
        Object xml = paddedArgs[2];
        ScriptRuntime.setObjectProp((Object) thisObj, "httpUrl", url, cx);
        ScriptRuntime.setObjectProp((Object) thisObj, "callback", callbackFunction, cx);
        ScriptRuntime.setObjectProp((Object) thisObj, "xml", xml, cx);
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(thisObj, "client", cx), "abort", cx, parentScope);
        // The method is always GET with no body; the URL is read back from the httpUrl just
        // stored.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "client", cx), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "GET", ScriptRuntime.getObjectProp(thisObj, "httpUrl", cx), cx, parentScope);
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(thisObj, "client", cx), "send", cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Reads everything through myObj in the enclosing activation, since the client, not the
     * HttpClient object, invokes it. A truthy xml gives the callback responseXML, otherwise
     * responseText. retries returns to 0 only after the callback returns, so if the callback
     * throws the count is kept.
     */
    private static Object callOnLoad (controllers_HttpClient me, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = me.getParentScope();  // parentScope()
        if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, parentScope, "myObj"), "xml", cx)))          {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "myObj"), "callback", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "myObj"), "client", cx, parentScope), "responseText", cx, parentScope), cx, parentScope);
        } else         {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "myObj"), "callback", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "myObj"), "client", cx, parentScope), "responseXML", cx, parentScope), cx, parentScope);
        }
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, parentScope, "myObj"), "retries", OptRuntime.zeroObj, cx);
        return Undefined.instance;
    }

    /**
     * The no-retry branch needs all three at once: Ti.App.PLATFORM_ANDROID truthy, client.status
     * equal to 400 and myObj.name equal to "Yelp"; then the loading views are hidden and the
     * callback gets responseText. Any other failure goes to the retry path.
     */
    private static Object callOnError (controllers_HttpClient me, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = me.getParentScope();  // parentScope()
        Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "PLATFORM_ANDROID", cx, parentScope))
                || !ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "myObj"), "client", cx, parentScope), "status", cx, parentScope), expectedStatus)
                || !ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "myObj"), "name", cx, parentScope), "Yelp"))          {
            // retry until HTTP_CLIENT_RETRIES is reached, then report INTERNET_ISSUE
            ScriptRuntime.propIncrDecr(ScriptRuntime.name(cx, parentScope, "myObj"), "retries", cx, 2);
            Object httpUrl;
            Object callback;
            // With HTTP_CLIENT_RETRIES of 3 and retries at 0: first failure makes 1, 1 < 3,
            // resend; second makes 2, resend; third makes 3, 3 < 3 fails, so INTERNET_ISSUE is
            // reported. A null or undefined httpUrl or callback skips the resend and reports at
            // once.
            if (ScriptRuntime.cmp_LT(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "myObj"), "retries", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "HTTP_CLIENT_RETRIES", cx, parentScope))
                    && (httpUrl = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "myObj"), "httpUrl", cx, parentScope)) != null && httpUrl != Undefined.instance
                    && (callback = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "myObj"), "callback", cx, parentScope)) != null && callback != Undefined.instance) {
                // Resends through myObj.send with the stored URL, callback and xml, so abort, open
                // and send run again while the counter keeps its raised value.
                OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "myObj"), "send", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                        new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "myObj"), "httpUrl", cx, parentScope),
                        ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "myObj"), "callback", cx, parentScope),
                        ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "myObj"), "xml", cx, parentScope)}, cx, parentScope);
            } else {
                // Ti.App.ydView and aiView are hidden before the callback runs, in both failure
                // branches alike.
                OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "ydView", cx, parentScope), "hide", cx, parentScope);
                OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "aiView", cx, parentScope), "hide", cx, parentScope);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "myObj"), "callback", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "INTERNET_ISSUE", cx, parentScope), cx, parentScope);
            }
        } else         {
            OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "ydView", cx, parentScope), "hide", cx, parentScope);
            OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "aiView", cx, parentScope), "hide", cx, parentScope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "myObj"), "callback", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "myObj"), "client", cx, parentScope), "responseText", cx, parentScope), cx, parentScope);
        }
        return Undefined.instance;
    }

    /**
     * Only aborts thisObj.client; the stored URL, callback and retry count stay as they were for a
     * later send.
     */
    private static Object callStop (controllers_HttpClient me, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = me.getParentScope();  // parentScope()
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(thisObj, "client", cx), "abort", cx, parentScope);
        return Undefined.instance;
    }

    /**
     * initScript declares the script's names on scope; HttpClient is then created with scope as
     * parent and registered by initFunction, and REQUEST_TIMEOUT is bound to 10000. HttpClient
     * reads REQUEST_TIMEOUT only when called, so the script body must have run before any
     * HttpClient call.
     */
    private static Object callScript (controllers_HttpClient me, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        ScriptRuntime.initScript(me, thisObj, cx, scope, false);
        controllers_HttpClient httpClientFunction;  // functionObj
        httpClientFunction = new controllers_HttpClient(scope, cx, 1);
        httpClientFunction.parentFunction = me;
        OptRuntime.initFunction(httpClientFunction, 1, scope, cx);
        ScriptRuntime.setName(ScriptRuntime.bind(cx,scope,"REQUEST_TIMEOUT"),requestTimeout,cx,scope,"REQUEST_TIMEOUT");
        return Undefined.instance;
    }

    public controllers_HttpClient()
    {
        this.id = 0;
    }
    /**
     * The default covers id 1, so HttpClient and each handler are set up alike through
     * initScriptFunction on the given scope; the no-argument constructor skips this and serves as
     * the script itself.
     */
    public controllers_HttpClient(Scriptable activation, Context cx, int id)
    {
        this.id = id;
        switch (id) {
            case 2:initSend(cx, activation); break;
            case 3:initOnLoad(cx, activation); break;
            case 4:initOnError(cx, activation); break;
            case 5:initStop(cx, activation); break;
            default:initHttpClient(cx, activation); break;
        }
    }

    private final void initHttpClient(Context cx, Scriptable scope)
    {initScriptFunction(cx,scope);
    }

    private final void initSend(Context cx, Scriptable scope)
    {initScriptFunction(cx,scope);
    }

    private final void initOnLoad(Context cx, Scriptable scope)
    {initScriptFunction(cx,scope);
    }

    private final void initOnError(Context cx, Scriptable scope)
    {initScriptFunction(cx,scope);
    }

    private final void initStop(Context cx, Scriptable scope)
    {initScriptFunction(cx,scope);
    }

    public static void main(String[] args)
    {
        TiScriptRunner.main(new controllers_HttpClient(), args);
    }

    /**
     * If no top-level call is active on the context, doTopCall sets one up and re-enters call,
     * which then dispatches on id.
     */
    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        if (!ScriptRuntime.hasTopCall(cx)) {
            return ScriptRuntime.doTopCall(this,cx,scope,thisObj,args);
        }
        switch (id) {
            case 1:return callHttpClient(this,cx,scope,thisObj,args);
            case 2:return callSend(this,cx,scope,thisObj,args);
            case 3:return callOnLoad(this,cx,scope,thisObj,args);
            case 4:return callOnError(this,cx,scope,thisObj,args);
            case 5:return callStop(this,cx,scope,thisObj,args);
            default:return callScript(this,cx,scope,thisObj,args);
        }
    }

    /**
     * Runs the script body with scope as both scope and this; args is null, which callScript does
     * not read.
     */
    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        return call(cx,scope,scope,null);
    }

    /**
     * Only HttpClient has a name; the four handlers are anonymous.
     */
    @Override
    public String getFunctionName()
    {
        switch (id) {
        case 1:
            return "HttpClient";
        case 2:
            return "";
        case 3:
            return "";
        case 4:
            return "";
        case 5:
            return "";
        default:
        }
        return "";
    }

    @Override
    public int getLanguageVersion() { return 0; }

    /**
     * Parameters plus locals: HttpClient has myObj as a local, send its three parameters, onerror
     * e, and the script REQUEST_TIMEOUT and HttpClient. These counts must agree with
     * getParamOrVarName.
     */
    @Override
    public int getParamAndVarCount() { 
        switch (id) {
            case 1:
                return 1;
            case 2:
                return 3;
            case 3:
                return 0;
            case 4:
                return 1;
            case 5:
                return 0;
        }
        return 2;
    }

    @Override
    public int getParamCount() { 
        switch (id) {
            case 1:
                return 0;
            case 2:
                return 3;
            case 3:
                return 0;
            case 4:
                return 1;
            case 5:
                return 0;
        }
        return 0;
    }

    @Override
    public boolean getParamOrVarConst(int index) { 
        switch (id) {
            case 1:
                switch (index) {
                }
                return false;
            case 2:
                switch (index) {
                }
                return false;
            case 3:
                switch (index) {
                }
                return false;
            case 4:
                switch (index) {
                }
                return false;
            case 5:
                switch (index) {
                }
                return false;
        }
        switch (index) {
        }
        return false;
    }

    /**
     * Index 0 falls to the first name of each group: url for send, REQUEST_TIMEOUT for the script.
     * HttpClient and onerror have one name each, returned for any index.
     */
    @Override
    public String getParamOrVarName(int index) { 
        switch (id) {
            case 1:
                return "myObj";
            case 2:
                switch (index) {
                    case 1: return "callbackFunction";
                    case 2: return "Xml";
                }
                return "url";
            case 3:
                return null;
            case 4:
                return "e";
            case 5:
                return null;
        }
        switch (index) {
            case 1: return "HttpClient";
        }
        return "REQUEST_TIMEOUT";
    }
}
