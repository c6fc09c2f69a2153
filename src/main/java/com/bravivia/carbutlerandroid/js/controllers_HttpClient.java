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
 * One class holds the top-level script (id 0) and each function nested in it: 1 is the HttpClient
 * constructor, 2 send, 3 onload, 4 onerror and 5 stop. The id chooses the body that call() runs.
 */
public class controllers_HttpClient
    extends NativeFunction
    implements Script
{
    /**
     * Bound to REQUEST_TIMEOUT by callScript and passed to client.setTimeout whenever an
     * HttpClient is built.
     */
    private static Integer requestTimeout = new Integer(10000);
    /**
     * Compared with client.status using loose JS equality, so a numeric status of 400 matches.
     */
    private static Integer expectedStatus = new Integer(400);
    
    private int id;
    private controllers_HttpClient parentFunction;
    private Object[] reData;

    /**
     * Body of the HttpClient constructor. It creates an activation scope so the handlers created
     * below can find "myObj" through their parent scope.
     */
    private static Object callHttpClient (controllers_HttpClient me, Context cx, Scriptable s, Scriptable t, Object[] entry)
    {
        Scriptable x = ScriptRuntime.createFunctionActivation(me, me.getParentScope(), entry);
        ScriptRuntime.enterActivationFunction(cx, x);
        try {
            Object[] emptyArgs = ScriptRuntime.emptyArgs;
            // The client must be stored before the next line reads it back to call setTimeout.
            ScriptRuntime.setObjectProp((Object) t, "client", OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, x, "Titanium"), "Network", cx, x), "createHTTPClient", cx, x), cx);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(t, "client", cx), "setTimeout", cx, x), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, x, "REQUEST_TIMEOUT"), cx, x);
            // The retry counter starts at 0. onerror increments it, and a successful onload resets
            // it.
            ScriptRuntime.setObjectProp((Object) t, "retries", OptRuntime.zeroObj, cx);
            ScriptRuntime.setObjectProp((Object) t, "httpUrl", null, cx);
            ScriptRuntime.setObjectProp((Object) t, "callback", null, cx);
            ScriptRuntime.setObjectProp((Object) t, "xml", Boolean.FALSE, cx);
            ScriptRuntime.setObjectProp((Object) t, "name", "", cx);
            controllers_HttpClient myObj;  // functionObj
            // The Java local is reused for every handler. It is separate from the JS variable
            // "myObj", which is bound to this instance below.
            myObj = new controllers_HttpClient(x, cx, 2);
            myObj.parentFunction = me.parentFunction;
            ScriptRuntime.setObjectProp((Object) t, "send", myObj, cx);
            // the activation variable "myObj" refers to this object
            ScriptRuntime.setName(ScriptRuntime.bind(cx, x, "myObj"), t, cx, x, "myObj");
            // The client calls onload and onerror with itself as "this", so those handlers reach
            // the wrapper through "myObj" instead.
            Object client = ScriptRuntime.getObjectProp(t, "client", cx);
            myObj = new controllers_HttpClient(x, cx, 3);
            myObj.parentFunction = me.parentFunction;
            ScriptRuntime.setObjectProp(client, "onload", myObj, cx);
            Object client0 = ScriptRuntime.getObjectProp(t, "client", cx);
            myObj = new controllers_HttpClient(x, cx, 4);
            myObj.parentFunction = me.parentFunction;
            ScriptRuntime.setObjectProp(client0, "onerror", myObj, cx);
            myObj = new controllers_HttpClient(x, cx, 5);
            myObj.parentFunction = me.parentFunction;
            ScriptRuntime.setObjectProp((Object) t, "stop", myObj, cx);
            return Undefined.instance;
        }
        finally {
            // Runs even if a Titanium call throws, so the context's activation stack stays
            // balanced.
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * send(url, callbackFunction, Xml). Missing arguments are padded to undefined. The arguments
     * are stored on the instance so that onerror can send the same request again.
     */
    private static Object callSend (controllers_HttpClient me, Context cx, Scriptable s, Scriptable t, Object[] entry)
    {
        Scriptable x = me.getParentScope();  // parentScope()
        Object[] args = entry.length < 3 ? ScriptRuntime.padArguments(entry, 3) : entry;
        Object url = args[0];
        Object callbackFunction = args[1];
        Object xml = args[2];
        ScriptRuntime.setObjectProp((Object) t, "httpUrl", url, cx);
        ScriptRuntime.setObjectProp((Object) t, "callback", callbackFunction, cx);
        ScriptRuntime.setObjectProp((Object) t, "xml", xml, cx);
        // Aborting first lets one client be reused, including for retries from onerror, while an
        // earlier request is still running.
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(t, "client", cx), "abort", cx, x);
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(t, "client", cx), "open", cx, x), ScriptRuntime.lastStoredScriptable(cx), "GET", ScriptRuntime.getObjectProp(t, "httpUrl", cx), cx, x);
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(t, "client", cx), "send", cx, x);
        return Undefined.instance;
    }

    private static Object callOnLoad (controllers_HttpClient me, Context cx, Scriptable s, Scriptable t, Object[] entry)
    {
        Scriptable x = me.getParentScope();  // parentScope()
        // A truthy xml flag passes responseXML to the callback; otherwise responseText is passed.
        if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, x, "myObj"), "xml", cx)))          {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, x, "myObj"), "callback", cx, x), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, x, "myObj"), "client", cx, x), "responseText", cx, x), cx, x);
        } else         {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, x, "myObj"), "callback", cx, x), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, x, "myObj"), "client", cx, x), "responseXML", cx, x), cx, x);
        }
        // The reset happens only after the callback returns, so a throwing callback leaves the
        // count as it was.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, x, "myObj"), "retries", OptRuntime.zeroObj, cx);
        return Undefined.instance;
    }

    /**
     * Android with status 400 and name "Yelp" skips retrying and passes responseText to the
     * callback. Every other error is retried.
     */
    private static Object callOnError (controllers_HttpClient me, Context cx, Scriptable s, Scriptable t, Object[] entry)
    {
        Scriptable x = me.getParentScope();  // parentScope()
        Object e = (entry.length < 1 ? ScriptRuntime.padArguments(entry, 1) : entry)[0];
        if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, x, "Ti"), "App", cx, x), "PLATFORM_ANDROID", cx, x))
                || !ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, x, "myObj"), "client", cx, x), "status", cx, x), expectedStatus)
                || !ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, x, "myObj"), "name", cx, x), "Yelp"))          {
            // retry until HTTP_CLIENT_RETRIES is reached, then report INTERNET_ISSUE
            ScriptRuntime.propIncrDecr(ScriptRuntime.name(cx, x, "myObj"), "retries", cx, 2);
            Object httpUrl;
            Object callback;
            // The counter is incremented before this check. With HTTP_CLIENT_RETRIES = 3 the
            // errors give 1, 2 and 3, so the request is sent 3 times in all before INTERNET_ISSUE
            // is reported.
            if (ScriptRuntime.cmp_LT(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, x, "myObj"), "retries", cx, x), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, x, "Ti"), "App", cx, x), "HTTP_CLIENT_RETRIES", cx, x))
                    && (httpUrl = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, x, "myObj"), "httpUrl", cx, x)) != null && httpUrl != Undefined.instance
                    && (callback = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, x, "myObj"), "callback", cx, x)) != null && callback != Undefined.instance) {
                // Going through send aborts and reopens the client, and the stored xml flag is
                // reused.
                OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, x, "myObj"), "send", cx, x), ScriptRuntime.lastStoredScriptable(cx),
                        new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, x, "myObj"), "httpUrl", cx, x),
                        ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, x, "myObj"), "callback", cx, x),
                        ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, x, "myObj"), "xml", cx, x)}, cx, x);
            } else {
                OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, x, "Ti"), "App", cx, x), "ydView", cx, x), "hide", cx, x);
                OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, x, "Ti"), "App", cx, x), "aiView", cx, x), "hide", cx, x);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, x, "myObj"), "callback", cx, x), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, x, "Ti"), "App", cx, x), "INTERNET_ISSUE", cx, x), cx, x);
            }
        } else         {
            OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, x, "Ti"), "App", cx, x), "ydView", cx, x), "hide", cx, x);
            OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, x, "Ti"), "App", cx, x), "aiView", cx, x), "hide", cx, x);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, x, "myObj"), "callback", cx, x), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, x, "myObj"), "client", cx, x), "responseText", cx, x), cx, x);
        }
        return Undefined.instance;
    }

    private static Object callStop (controllers_HttpClient me, Context cx, Scriptable s, Scriptable t, Object[] entry)
    {
        Scriptable x = me.getParentScope();  // parentScope()
        // Only the request is cancelled. The retry count, url and callback stay as they were.
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(t, "client", cx), "abort", cx, x);
        return Undefined.instance;
    }

    /**
     * Top-level script. It declares HttpClient in scope and binds REQUEST_TIMEOUT. The constructor
     * reads that name only when it is called, so this order is enough.
     */
    private static Object callScript (controllers_HttpClient me, Context cx, Scriptable s, Scriptable t, Object[] entry)
    {
        Scriptable x = s;
        ScriptRuntime.initScript(me, t, cx, x, false);
        controllers_HttpClient myObj0;  // functionObj
        myObj0 = new controllers_HttpClient(x, cx, 1);
        myObj0.parentFunction = me;
        OptRuntime.initFunction(myObj0, 1, x, cx);
        ScriptRuntime.setName(ScriptRuntime.bind(cx,x,"REQUEST_TIMEOUT"),requestTimeout,cx,x,"REQUEST_TIMEOUT");
        return Undefined.instance;
    }

    public controllers_HttpClient()
    {
        this.id = 0;
    }
    /**
     * Ids 2 to 5 are the handlers. Every other id, including 1, takes the constructor's init. All
     * of them run the same initScriptFunction.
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

    private final void initHttpClient(Context cx, Scriptable x0)
    {initScriptFunction(cx,x0);
    }

    private final void initSend(Context cx, Scriptable x0)
    {initScriptFunction(cx,x0);
    }

    private final void initOnLoad(Context cx, Scriptable x0)
    {initScriptFunction(cx,x0);
    }

    private final void initOnError(Context cx, Scriptable x0)
    {initScriptFunction(cx,x0);
    }

    private final void initStop(Context cx, Scriptable x0)
    {initScriptFunction(cx,x0);
    }

    public static void main(String[] args)
    {
        TiScriptRunner.main(new controllers_HttpClient(), args);
    }

    @Override
    public final Object call(Context cx, Scriptable x0, Scriptable x1, Object[] entry)
    {
        // Rhino needs a top call established before compiled code runs. Without one, the call goes
        // through doTopCall, which calls back in.
        if (!ScriptRuntime.hasTopCall(cx)) {
            return ScriptRuntime.doTopCall(this,cx,x0,x1,entry);
        }
        switch (id) {
            case 1:return callHttpClient(this,cx,x0,x1,entry);
            case 2:return callSend(this,cx,x0,x1,entry);
            case 3:return callOnLoad(this,cx,x0,x1,entry);
            case 4:return callOnError(this,cx,x0,x1,entry);
            case 5:return callStop(this,cx,x0,x1,entry);
            default:return callScript(this,cx,x0,x1,entry);
        }
    }

    @Override
    public final Object exec(Context cx, Scriptable x0)
    {
        // The scope is also "this", and the arguments are null. This only reaches callScript,
        // which never reads them.
        return call(cx,x0,x0,null);
    }

    /**
     * Only the constructor is named. The handlers are anonymous.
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
     * These counts must agree with the index order in getParamOrVarName. For example, id 0 has 2
     * names: index 0 REQUEST_TIMEOUT and index 1 HttpClient.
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
     * Id 2 lists url, callbackFunction and Xml at indexes 0, 1 and 2. Id 1 has only the variable
     * myObj.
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
