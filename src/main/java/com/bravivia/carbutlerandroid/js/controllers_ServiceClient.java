/*
 * Implements a JavaScript ServiceClient for a Titanium app on the Rhino runtime: it builds a
 * search URL for the selected kind of place near a location, sends it through an HttpClient, and
 * hands the parsed reply to caller callbacks. One class carries eight script bodies, and
 * functionId picks which body a given instance runs. Running the top-level script (id 0) includes
 * three helper scripts, binds MILE_TO_METERS, YELP_KEY and GOOGLE_KEY, and declares ServiceClient
 * (id 1). Calling ServiceClient fills its this object with a fresh HttpClient and the method
 * functions (ids 2–7), which close over that call's activation and so share myObj and the
 * constructor arguments. Control runs load → getUrl → httpClient.send → getResponse →
 * loadCallback; for a service type other than "Yelp" it also runs loadDetail → send →
 * getDetailResponse → loadDetailCallback.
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
 * Each instance is one script function, chosen by functionId: 0 is the top-level script, 1 is
 * ServiceClient, and 2 to 7 are load, getResponse, the Yelp getUrl, the Google getUrl, loadDetail
 * and getDetailResponse. The id must agree with the switch tables in call, getParamAndVarCount,
 * getParamCount and getParamOrVarName.
 */
public class controllers_ServiceClient extends NativeFunction implements Script {

    /**
     * Value that initScript binds to the script variable MILE_TO_METERS; both getUrl variants fall
     * back to it as the search radius for gas stations and parking when twoMiles is falsy.
     */
    private static Integer MILE_TO_METERS_VALUE = new Integer(1609);
    /**
     * Points each function object back to the top-level script instance; initScript sets it on
     * ServiceClient, and serviceClientBody copies that same reference onto every method it
     * creates.
     */
    private controllers_ServiceClient enclosing;
    private Object[] regExps;
    /**
     * Selects the body that call dispatches to and the entries the metadata getters report; it is
     * fixed once in the constructor.
     */
    private int functionId;

    /**
     * Top-level script body (id 0), reached through exec or main. It declares ServiceClient in the
     * given scope, runs three includes, then binds the three script variables. It returns the
     * value of the last include call, because the later assignments do not update lastval.
     */
    private static Object initScript(controllers_ServiceClient function, Context $cx, Scriptable $scope, Scriptable init, Object[] args) {
        // Sets up the script's declared variables in the scope before any of them is assigned
        // below.
        ScriptRuntime.initScript(function, init, $cx, $scope, false);
        // Id 1 makes the constructor body; because it is created with $scope as its parent, the
        // methods it builds later can find YELP_KEY, GOOGLE_KEY, MILE_TO_METERS and Ti by walking
        // up the scope chain.
        controllers_ServiceClient serviceClient = new controllers_ServiceClient($scope, $cx, 1);
        serviceClient.enclosing = function;
        // Type 1 defines ServiceClient as a function declaration in $scope, under the name that
        // getFunctionName gives for id 1.
        OptRuntime.initFunction(serviceClient, 1, $scope, $cx);
        Object lastval = Undefined.instance;
        // Each include takes a path made by appending a relative file name to Ti.App.SOURCE_PATH
        // with JavaScript +. The names HttpClient and OAuth are resolved only when the functions
        // below run, so whatever defines them must have run by then.
        lastval = OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name($cx, $scope, "Ti"), "include", $cx, $scope),
                ScriptRuntime.lastStoredScriptable($cx),
                ScriptRuntime.add(
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, $scope, "Ti"), "App", $cx, $scope), "SOURCE_PATH", $cx, $scope),
                        "/controllers/HttpClient.js"),
                $cx,
                $scope);
        lastval = OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name($cx, $scope, "Ti"), "include", $cx, $scope),
                ScriptRuntime.lastStoredScriptable($cx),
                ScriptRuntime.add(
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, $scope, "Ti"), "App", $cx, $scope), "SOURCE_PATH", $cx, $scope),
                        "/lib/oauth.js"),
                $cx,
                $scope);
        lastval = OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name($cx, $scope, "Ti"), "include", $cx, $scope),
                ScriptRuntime.lastStoredScriptable($cx),
                ScriptRuntime.add(
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, $scope, "Ti"), "App", $cx, $scope), "SOURCE_PATH", $cx, $scope),
                        "/lib/sha1.js"),
                $cx,
                $scope);
        // bind finds the scope that holds the name and setName stores the value there; the same
        // pattern binds YELP_KEY and GOOGLE_KEY.
        ScriptRuntime.setName(ScriptRuntime.bind($cx, $scope, "MILE_TO_METERS"), MILE_TO_METERS_VALUE, $cx, $scope, "MILE_TO_METERS");
        // YELP_KEY holds the four credential strings and a serviceProvider whose signatureMethod
        // is HMAC-SHA1. getYelpUrlBody reads consumerKey, consumerSecret, accessToken and
        // accessTokenSecret from it by name, so renaming a key here means changing the reads there
        // too.
        ScriptRuntime.setName(
                ScriptRuntime.bind($cx, $scope, "YELP_KEY"),
                ScriptRuntime.newObjectLiteral(new Object[] {
                        "consumerKey",
                        "consumerSecret",
                        "accessToken",
                        "accessTokenSecret",
                        "serviceProvider"
                }, new Object[] {
                        "YOUR_YELP_CONSUMER_KEY",
                        "YOUR_YELP_CONSUMER_SECRET",
                        "YOUR_YELP_ACCESS_TOKEN",
                        "YOUR_YELP_ACCESS_TOKEN_SECRET",
                        ScriptRuntime.newObjectLiteral(new Object[] {
                                "signatureMethod"
                        }, new Object[] {
                                "HMAC-SHA1"
                        }, new int[] {
                                0
                        }, $cx, $scope)
                }, new int[] {
                        0,
                        0,
                        0,
                        0,
                        0
                }, $cx, $scope),
                $cx,
                $scope,
                "YELP_KEY");
        // GOOGLE_KEY is appended verbatim as the key parameter by both the place-search and
        // place-details URLs.
        ScriptRuntime.setName(
                ScriptRuntime.bind($cx, $scope, "GOOGLE_KEY"),
                "YOUR_GOOGLE_API_KEY",
                $cx,
                $scope,
                "GOOGLE_KEY");
        // The value of the top-level script is what the last include returned.
        return lastval;
    }

    /**
     * Body of ServiceClient (id 1). The arguments are searchRadius, activeService, twoMiles and
     * viewingRegion, in the order given by getParamOrVarName. It fills thatObj with state and
     * methods. The service type is read once here, so later changes to the searchEngine property
     * do not affect objects that already exist.
     */
    private static Object serviceClientBody(controllers_ServiceClient function, Context $cx, Scriptable $scope, Scriptable thatObj, Object[] args) {
        // The activation gets its slots from the parameter and variable tables below: four
        // parameters plus the local myObj. Every method created in this call uses it as its parent
        // scope, so it lives on as shared state after this call returns.
        Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
        // Entering the activation must be paired with the exit in the finally block, so that the
        // context's activation stack stays balanced even when a step throws.
        ScriptRuntime.enterActivationFunction($cx, activation);
        try {
            Object[] emptyArgs = ScriptRuntime.emptyArgs;
            // Each ServiceClient call gets its own HttpClient instance, built with no arguments;
            // load and loadDetail send through this property.
            ScriptRuntime.setObjectProp((Object) thatObj, "httpClient", ScriptRuntime.newObject(ScriptRuntime.name($cx, activation, "HttpClient"), $cx, activation, emptyArgs), $cx);
            // geoLocation is the viewingRegion argument itself. Its latitude and longitude are
            // read again every time a URL is built, so changes to that object show up in later
            // requests.
            ScriptRuntime.setObjectProp((Object) thatObj, "geoLocation", ScriptRuntime.name($cx, activation, "viewingRegion"), $cx);
            // myObj keeps a reference to the constructed object in the activation. The response
            // handlers reach loadCallback and loadDetailCallback through it instead of through
            // this, so they work whatever this the HTTP client passes when it calls them back.
            ScriptRuntime.setName(ScriptRuntime.bind($cx, activation, "myObj"), thatObj, $cx, activation, "myObj");
            // getString returns the stored searchEngine property, or "Yelp" when it is unset; the
            // result decides which getUrl is installed below and how getResponse judges success.
            ScriptRuntime.setObjectProp((Object) thatObj, "serviceType", OptRuntime.call2(
                    ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, activation, "Titanium"), "App", $cx, activation), "Properties", $cx, activation),
                    "getString", $cx, activation),
                    ScriptRuntime.lastStoredScriptable($cx),
                    "searchEngine",
                    "Yelp",
                    $cx,
                    activation), $cx);
            // Both callbacks start as null; load and loadDetail store the caller's functions here
            // before sending.
            ScriptRuntime.setObjectProp((Object) thatObj, "loadCallback", null, $cx);
            ScriptRuntime.setObjectProp((Object) thatObj, "loadDetailCallback", null, $cx);
            // Each method is a new instance with its own id and with this call's activation as its
            // parent scope, so it sees the constructor arguments and myObj.
            controllers_ServiceClient load = new controllers_ServiceClient(activation, $cx, 2);
            load.enclosing = function.enclosing;
            ScriptRuntime.setObjectProp((Object) thatObj, "load", load, $cx);
            controllers_ServiceClient getResponse = new controllers_ServiceClient(activation, $cx, 3);
            getResponse.enclosing = function.enclosing;
            ScriptRuntime.setObjectProp((Object) thatObj, "getResponse", getResponse, $cx);
            // Loose equality against "Yelp" installs the signed Yelp URL builder (id 4) and no
            // detail methods. Any other value installs the Google URL builder (id 5) together with
            // loadDetail and getDetailResponse.
            if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(thatObj, "serviceType", $cx), "Yelp")) {
                controllers_ServiceClient getUrl = new controllers_ServiceClient(activation, $cx, 4);
                getUrl.enclosing = function.enclosing;
                ScriptRuntime.setObjectProp((Object) thatObj, "getUrl", getUrl, $cx);
            } else {
                controllers_ServiceClient getUrl = new controllers_ServiceClient(activation, $cx, 5);
                getUrl.enclosing = function.enclosing;
                ScriptRuntime.setObjectProp((Object) thatObj, "getUrl", getUrl, $cx);
                controllers_ServiceClient loadDetail = new controllers_ServiceClient(activation, $cx, 6);
                loadDetail.enclosing = function.enclosing;
                ScriptRuntime.setObjectProp((Object) thatObj, "loadDetail", loadDetail, $cx);
                controllers_ServiceClient getDetailResponse = new controllers_ServiceClient(activation, $cx, 7);
                getDetailResponse.enclosing = function.enclosing;
                ScriptRuntime.setObjectProp((Object) thatObj, "getDetailResponse", getDetailResponse, $cx);
            }
            return Undefined.instance;
        } finally {
            // Runs on both normal return and exception, and undoes the enterActivationFunction
            // above.
            ScriptRuntime.exitActivationFunction($cx);
        }
    }

    /**
     * Body of load (id 2): it must be called as a method of a ServiceClient object, because
     * getUrl, httpClient and getResponse are read from thatObj. It returns undefined right away,
     * and the outcome arrives later through the stored callback.
     */
    private static Object loadBody(controllers_ServiceClient function, Context $cx, Scriptable $scope, Scriptable thatObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();
        // Missing arguments are padded with undefined, so calling load() stores undefined as
        // loadCallback.
        Object callback = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        // Stored before sending, because getResponse looks the callback up on myObj when the reply
        // arrives.
        ScriptRuntime.setObjectProp((Object) thatObj, "loadCallback", callback, $cx);
        // The three URL arguments are not passed by load's caller; they are the original
        // constructor arguments, resolved by name in the ServiceClient activation that is this
        // function's parent scope.
        Object url = OptRuntime.callN(
                ScriptRuntime.getPropFunctionAndThis(thatObj, "getUrl", $cx, parentScope),
                ScriptRuntime.lastStoredScriptable($cx),
                new Object[] {
                        ScriptRuntime.name($cx, parentScope, "searchRadius"),
                        ScriptRuntime.name($cx, parentScope, "activeService"),
                        ScriptRuntime.name($cx, parentScope, "twoMiles")
                },
                $cx,
                parentScope);
        // Tags the HttpClient with the service type ("Yelp" or the property value) just before
        // each send.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thatObj, "httpClient", $cx), "name",
                ScriptRuntime.getObjectProp(thatObj, "serviceType", $cx), $cx);
        // send receives the URL and the getResponse function itself, which it is expected to call
        // with the response body.
        OptRuntime.call2(
                ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thatObj, "httpClient", $cx), "send", $cx, parentScope),
                ScriptRuntime.lastStoredScriptable($cx),
                url,
                ScriptRuntime.getObjectProp(thatObj, "getResponse", $cx),
                $cx,
                parentScope);
        return Undefined.instance;
    }

    /**
     * Body of getResponse (id 3). It always calls loadCallback(ok, data, issue): (false, null,
     * INTERNET_ISSUE) when the body equals Ti.App.INTERNET_ISSUE, (true, feeds, false) on success,
     * and (false, null, false) otherwise, hiding Ti.App.ydView first in that last case. It returns
     * undefined in every path.
     */
    private static Object getResponseBody(controllers_ServiceClient function, Context $cx, Scriptable $scope, Scriptable thatObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();
        // cwFeeds is the raw response text; when it is missing it is padded to undefined.
        Object cwFeeds = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        Object lastval;
        // Loose equality with the INTERNET_ISSUE marker keeps that value out of JSON.parse.
        if (!ScriptRuntime.eq(cwFeeds,
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, parentScope, "Ti"), "App", $cx, parentScope), "INTERNET_ISSUE", $cx, parentScope))) {
            // A body that is not valid JSON makes JSON.parse throw, which leaves this function
            // before any callback is called.
            Object feeds = OptRuntime.call1(
                    ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name($cx, parentScope, "JSON"), "parse", $cx, parentScope),
                    ScriptRuntime.lastStoredScriptable($cx),
                    cwFeeds,
                    $cx,
                    parentScope);
            // Leaving this block reports the parsed feeds as a success
            success: {
                // Yelp success is a total above zero, for example total 3 jumps to the success
                // call. A Yelp reply with total 0 falls through to the next test, where it fails
                // because the service type is not "Google".
                if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, parentScope, "myObj"), "serviceType", $cx, parentScope), "Yelp")) {
                    Object total = ScriptRuntime.getObjectProp(feeds, "total", $cx, parentScope);
                    // cmp_LT(0, total) is 0 < total with JavaScript comparison, so a missing total
                    // (undefined) compares false and does not count as success.
                    if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj, total)) {
                        break success;
                    }
                }
                // Reached for every non-Yelp type and for Yelp replies with no results. Only
                // serviceType "Google" with status "OK" skips this failure branch. For example, a
                // Google reply with status ZERO_RESULTS reports failure.
                if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, parentScope, "myObj"), "serviceType", $cx, parentScope), "Google")
                        || !ScriptRuntime.eq(ScriptRuntime.getObjectProp(feeds, "status", $cx, parentScope), "OK")) {
                    // Hides ydView before reporting failure, using whatever object Ti.App.ydView
                    // currently holds.
                    OptRuntime.callProp0(
                            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, parentScope, "Ti"), "App", $cx, parentScope), "ydView", $cx, parentScope),
                            "hide",
                            $cx,
                            parentScope);
                    // Failure with a false third argument, which tells this case apart from the
                    // INTERNET_ISSUE case below.
                    OptRuntime.callN(
                            ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name($cx, parentScope, "myObj"), "loadCallback", $cx, parentScope),
                            ScriptRuntime.lastStoredScriptable($cx),
                            new Object[] {
                                    Boolean.FALSE,
                                    null,
                                    Boolean.FALSE
                            },
                            $cx,
                            parentScope);
                    // Returns early so that the success call after the labeled block is not
                    // reached.
                    return Undefined.instance;
                }
            }
            // Reached by breaking out of success or by passing the failure test. It passes the
            // whole parsed object, not just a results list.
            OptRuntime.callN(
                    ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name($cx, parentScope, "myObj"), "loadCallback", $cx, parentScope),
                    ScriptRuntime.lastStoredScriptable($cx),
                    new Object[] {
                            Boolean.TRUE,
                            feeds,
                            Boolean.FALSE
                    },
                    $cx,
                    parentScope);
            lastval = Undefined.instance;
        } else {
            // On a network issue the marker value itself goes out as the third argument, and
            // ydView is not hidden on this path.
            OptRuntime.callN(
                    ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name($cx, parentScope, "myObj"), "loadCallback", $cx, parentScope),
                    ScriptRuntime.lastStoredScriptable($cx),
                    new Object[] {
                            Boolean.FALSE,
                            null,
                            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, parentScope, "Ti"), "App", $cx, parentScope), "INTERNET_ISSUE", $cx, parentScope)
                    },
                    $cx,
                    parentScope);
            lastval = Undefined.instance;
        }
        return lastval;
    }

    /**
     * Body of the Yelp getUrl (id 4). It picks a category and radius from activeService, builds an
     * ordered parameter list, signs it with the OAuth helpers and the YELP_KEY secrets, and
     * returns the signed GET URL. The Ti.App.SERVICE_* constants are fetched again on every
     * comparison.
     */
    private static Object getYelpUrlBody(controllers_ServiceClient function, Context $cx, Scriptable $scope, Scriptable thatObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();
        Object[] paddedArgs;
        // Pads to three arguments so that missing ones read as undefined instead of going out of
        // bounds.
        if (args.length < 3) {
            paddedArgs = ScriptRuntime.padArguments(args, 3);
        } else {
            paddedArgs = args;
        }
        Object searchRadius = paddedArgs[0];
        Object activeService = paddedArgs[1];
        Object twoMiles = paddedArgs[2];
        // auth is the YELP_KEY object, resolved by name up the scope chain.
        Object auth = ScriptRuntime.name($cx, parentScope, "YELP_KEY");
        String category_filter;
        // Gas station and parking are handled first because only they can override searchRadius;
        // the other services keep the radius they were given.
        if (!ScriptRuntime.eq(activeService,
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, parentScope, "Ti"), "App", $cx, parentScope), "SERVICE_GASSTATION", $cx, parentScope))) {
            if (!ScriptRuntime.eq(activeService,
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, parentScope, "Ti"), "App", $cx, parentScope), "SERVICE_PARKING", $cx, parentScope))) {
                // The nested conditional tests carwash, then mechanic, then bodyshop: carwash →
                // "carwash", mechanic → "autorepair", bodyshop → "bodyshops", and any other value
                // falls back to "servicestations", the same as gas station.
                category_filter = !ScriptRuntime.eq(activeService,
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, parentScope, "Ti"), "App", $cx, parentScope), "SERVICE_CARWASH", $cx, parentScope))
                        ? !ScriptRuntime.eq(activeService,
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, parentScope, "Ti"), "App", $cx, parentScope), "SERVICE_MECHANIC", $cx, parentScope))
                        ? !ScriptRuntime.eq(activeService,
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, parentScope, "Ti"), "App", $cx, parentScope), "SERVICE_BODYSHOP", $cx, parentScope))
                        ? "servicestations" : "bodyshops" : "autorepair" : "carwash";
            } else {
                // A falsy twoMiles (false, undefined, 0) replaces the radius with MILE_TO_METERS,
                // 1609; a truthy one keeps the radius passed in, so (5000, PARKING, true) still
                // searches with 5000.
                searchRadius = !ScriptRuntime.toBoolean(twoMiles) ? ScriptRuntime.name($cx, parentScope, "MILE_TO_METERS") : searchRadius;
                category_filter = "parking";
            }
        } else {
            searchRadius = !ScriptRuntime.toBoolean(twoMiles) ? ScriptRuntime.name($cx, parentScope, "MILE_TO_METERS") : searchRadius;
            category_filter = "servicestations";
        }
        // The accessor supplies the two secrets used to sign; the object keys are consumerSecret
        // and tokenSecret, while the YELP_KEY field read for tokenSecret is accessTokenSecret.
        Scriptable accessor = ScriptRuntime.newObjectLiteral(new Object[] {
                "consumerSecret",
                "tokenSecret"
        }, new Object[] {
                ScriptRuntime.getObjectProp(auth, "consumerSecret", $cx, parentScope),
                ScriptRuntime.getObjectProp(auth, "accessTokenSecret", $cx, parentScope)
        }, new int[] {
                0,
                0
        }, $cx, parentScope);
        // Each call stores a fresh empty array under the name parameters and reads it back by name
        // for every push, so the list never carries pairs over from an earlier call.
        ScriptRuntime.setName(ScriptRuntime.bind($cx, parentScope, "parameters"),
                OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, $cx, parentScope), $cx, parentScope, "parameters");
        // Each parameter is a two-element [name, value] array, and the pairs are pushed in the
        // order they are listed.
        OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name($cx, parentScope, "parameters"), "push", $cx, parentScope),
                ScriptRuntime.lastStoredScriptable($cx),
                OptRuntime.newArrayLiteral(new Object[] {
                        "category_filter",
                        category_filter
                }, null, 0, $cx, parentScope),
                $cx,
                parentScope);
        OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name($cx, parentScope, "parameters"), "push", $cx, parentScope),
                ScriptRuntime.lastStoredScriptable($cx),
                OptRuntime.newArrayLiteral(new Object[] {
                        "radius_filter",
                        searchRadius
                }, null, 0, $cx, parentScope),
                $cx,
                parentScope);
        // ll is latitude + "," + longitude using JavaScript +, so latitude 1.5 and longitude 2.5
        // give the string "1.5,2.5".
        OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name($cx, parentScope, "parameters"), "push", $cx, parentScope),
                ScriptRuntime.lastStoredScriptable($cx),
                OptRuntime.newArrayLiteral(new Object[] {
                        "ll",
                        ScriptRuntime.add(
                                ScriptRuntime.add(
                                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, parentScope, "myObj"), "geoLocation", $cx, parentScope), "latitude", $cx, parentScope),
                                        ","),
                                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, parentScope, "myObj"), "geoLocation", $cx, parentScope), "longitude", $cx, parentScope),
                                $cx)
                }, null, 0, $cx, parentScope),
                $cx,
                parentScope);
        // The consumer key, consumer secret, token and signature method pairs come last; this
        // signature method is written literally and does not read YELP_KEY.serviceProvider.
        OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name($cx, parentScope, "parameters"), "push", $cx, parentScope),
                ScriptRuntime.lastStoredScriptable($cx),
                OptRuntime.newArrayLiteral(new Object[] {
                        "oauth_consumer_key",
                        ScriptRuntime.getObjectProp(auth, "consumerKey", $cx, parentScope)
                }, null, 0, $cx, parentScope),
                $cx,
                parentScope);
        OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name($cx, parentScope, "parameters"), "push", $cx, parentScope),
                ScriptRuntime.lastStoredScriptable($cx),
                OptRuntime.newArrayLiteral(new Object[] {
                        "oauth_consumer_secret",
                        ScriptRuntime.getObjectProp(auth, "consumerSecret", $cx, parentScope)
                }, null, 0, $cx, parentScope),
                $cx,
                parentScope);
        OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name($cx, parentScope, "parameters"), "push", $cx, parentScope),
                ScriptRuntime.lastStoredScriptable($cx),
                OptRuntime.newArrayLiteral(new Object[] {
                        "oauth_token",
                        ScriptRuntime.getObjectProp(auth, "accessToken", $cx, parentScope)
                }, null, 0, $cx, parentScope),
                $cx,
                parentScope);
        OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name($cx, parentScope, "parameters"), "push", $cx, parentScope),
                ScriptRuntime.lastStoredScriptable($cx),
                OptRuntime.newArrayLiteral(new Object[] {
                        "oauth_signature_method",
                        "HMAC-SHA1"
                }, null, 0, $cx, parentScope),
                $cx,
                parentScope);
        // The message bundles the fixed search endpoint as action, GET as method, and the
        // parameters array that the OAuth calls below change in place.
        Scriptable message = ScriptRuntime.newObjectLiteral(new Object[] {
                "action",
                "method",
                "parameters"
        }, new Object[] {
                "http://api.yelp.com/v2/search",
                "GET",
                ScriptRuntime.name($cx, parentScope, "parameters")
        }, new int[] {
                0,
                0,
                0
        }, $cx, parentScope);
        // The timestamp and nonce are added before signing so that the signature covers them;
        // moving this call after sign would leave them unsigned.
        OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name($cx, parentScope, "OAuth"), "setTimestampAndNonce", $cx, parentScope),
                ScriptRuntime.lastStoredScriptable($cx),
                message,
                $cx,
                parentScope);
        // sign uses the message's method, action and parameters together with the accessor's
        // secrets.
        OptRuntime.call2(
                ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, parentScope, "OAuth"), "SignatureMethod", $cx, parentScope), "sign", $cx, parentScope),
                ScriptRuntime.lastStoredScriptable($cx),
                message,
                accessor,
                $cx,
                parentScope);
        OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name($cx, parentScope, "OAuth"), "getParameterMap", $cx, parentScope),
                ScriptRuntime.lastStoredScriptable($cx),
                ScriptRuntime.getObjectProp(message, "parameters", $cx, parentScope),
                $cx,
                parentScope);
        // The result is the action URL with the signed parameter list appended as a query string;
        // it goes back to load as the url to send.
        return OptRuntime.call2(
                ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name($cx, parentScope, "OAuth"), "addToURL", $cx, parentScope),
                ScriptRuntime.lastStoredScriptable($cx),
                ScriptRuntime.getObjectProp(message, "action", $cx, parentScope),
                ScriptRuntime.getObjectProp(message, "parameters", $cx, parentScope),
                $cx,
                parentScope);
    }

    /**
     * Body of the Google getUrl (id 5). It uses the same service branching and radius rule as the
     * Yelp builder, but produces unsigned query fragments and returns a plain place-search URL
     * string.
     */
    private static Object getGoogleUrlBody(controllers_ServiceClient function, Context $cx, Scriptable $scope, Scriptable thatObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();
        Object[] paddedArgs;
        if (args.length < 3) {
            paddedArgs = ScriptRuntime.padArguments(args, 3);
        } else {
            paddedArgs = args;
        }
        Object searchRadius = paddedArgs[0];
        Object activeService = paddedArgs[1];
        Object twoMiles = paddedArgs[2];
        String category_filter;
        // Gas station and parking apply the twoMiles radius rule, as in the Yelp builder.
        if (!ScriptRuntime.eq(activeService,
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, parentScope, "Ti"), "App", $cx, parentScope), "SERVICE_GASSTATION", $cx, parentScope))) {
            if (!ScriptRuntime.eq(activeService,
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, parentScope, "Ti"), "App", $cx, parentScope), "SERVICE_PARKING", $cx, parentScope))) {
                // Carwash → "types=car_wash", mechanic → "types=car_repair", bodyshop →
                // "keyword=body shops", and any other service falls back to "types=gas_station".
                // The body-shop fragment keeps its space unencoded.
                category_filter = !ScriptRuntime.eq(activeService,
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, parentScope, "Ti"), "App", $cx, parentScope), "SERVICE_CARWASH", $cx, parentScope))
                        ? !ScriptRuntime.eq(activeService,
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, parentScope, "Ti"), "App", $cx, parentScope), "SERVICE_MECHANIC", $cx, parentScope))
                        ? !ScriptRuntime.eq(activeService,
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, parentScope, "Ti"), "App", $cx, parentScope), "SERVICE_BODYSHOP", $cx, parentScope))
                        ? "types=gas_station" : "keyword=body shops" : "types=car_repair" : "types=car_wash";
            } else {
                // A falsy twoMiles sets the radius to MILE_TO_METERS (1609); a truthy one keeps
                // the caller's value.
                searchRadius = !ScriptRuntime.toBoolean(twoMiles) ? ScriptRuntime.name($cx, parentScope, "MILE_TO_METERS") : searchRadius;
                category_filter = "types=parking";
            }
        } else {
            searchRadius = !ScriptRuntime.toBoolean(twoMiles) ? ScriptRuntime.name($cx, parentScope, "MILE_TO_METERS") : searchRadius;
            category_filter = "types=gas_station";
        }
        // The URL is built by chained + in this order: base address, the category fragment,
        // radius, location as latitude,longitude, then key. For example, car wash with radius 3218
        // at latitude 1.5 and longitude 2.5 gives
        // "…&types=car_wash&radius=3218&location=1.5,2.5&key=" followed by GOOGLE_KEY.
        return ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(
                (Object) ScriptRuntime.add("https://maps.googleapis.com/maps/api/place/search/json?sensor=true&", (Object) category_filter),
                "&radius="), searchRadius, $cx), "&location="),
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, parentScope, "myObj"), "geoLocation", $cx, parentScope), "latitude", $cx, parentScope), $cx), ","),
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, parentScope, "myObj"), "geoLocation", $cx, parentScope), "longitude", $cx, parentScope), $cx), "&key="),
                ScriptRuntime.name($cx, parentScope, "GOOGLE_KEY"), $cx);
    }

    /**
     * Body of loadDetail (id 6), installed only for non-Yelp service types. It takes a place
     * reference id and a callback, and like load it returns undefined before the reply arrives.
     */
    private static Object loadDetailBody(controllers_ServiceClient function, Context $cx, Scriptable $scope, Scriptable thatObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();
        Object[] paddedArgs;
        if (args.length < 2) {
            paddedArgs = ScriptRuntime.padArguments(args, 2);
        } else {
            paddedArgs = args;
        }
        Object id = paddedArgs[0];
        Object callback = paddedArgs[1];
        // Stored on thatObj, which getDetailResponse later reads back through myObj, so loadDetail
        // must be called on the same ServiceClient object.
        ScriptRuntime.setObjectProp((Object) thatObj, "loadDetailCallback", callback, $cx);
        // The id is appended as the reference parameter with no encoding, then &key= and
        // GOOGLE_KEY; an undefined id becomes the text "undefined".
        Object url = ScriptRuntime.add(ScriptRuntime.add(
                (Object) ScriptRuntime.add("https://maps.googleapis.com/maps/api/place/details/json?sensor=true&reference=", id),
                "&key="), ScriptRuntime.name($cx, parentScope, "GOOGLE_KEY"), $cx);
        // Uses the same HttpClient as load and passes getDetailResponse as the handler for the
        // response.
        OptRuntime.call2(
                ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thatObj, "httpClient", $cx), "send", $cx, parentScope),
                ScriptRuntime.lastStoredScriptable($cx),
                url,
                ScriptRuntime.getObjectProp(thatObj, "getDetailResponse", $cx),
                $cx,
                parentScope);
        return Undefined.instance;
    }

    /**
     * Body of getDetailResponse (id 7). It parses the body and calls loadDetailCallback with
     * (true, details, false) when status is "OK", or hides ydView and calls it with (false, null,
     * false) otherwise.
     */
    private static Object getDetailResponseBody(controllers_ServiceClient function, Context $cx, Scriptable $scope, Scriptable thatObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();
        Object response = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        // This handler has no INTERNET_ISSUE test, so whatever the client passes goes straight to
        // JSON.parse, and a body that is not valid JSON throws here before any callback runs.
        Object details = OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name($cx, parentScope, "JSON"), "parse", $cx, parentScope),
                ScriptRuntime.lastStoredScriptable($cx),
                response,
                $cx,
                parentScope);
        Object lastval;
        // Only the exact status "OK" (loose equality) counts as success; a missing status fails.
        if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(details, "status", $cx, parentScope), "OK")) {
            OptRuntime.callProp0(
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, parentScope, "Ti"), "App", $cx, parentScope), "ydView", $cx, parentScope),
                    "hide",
                    $cx,
                    parentScope);
            OptRuntime.callN(
                    ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name($cx, parentScope, "myObj"), "loadDetailCallback", $cx, parentScope),
                    ScriptRuntime.lastStoredScriptable($cx),
                    new Object[] {
                            Boolean.FALSE,
                            null,
                            Boolean.FALSE
                    },
                    $cx,
                    parentScope);
            lastval = Undefined.instance;
        } else {
            // The whole parsed reply goes to the callback, not just its result field.
            OptRuntime.callN(
                    ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name($cx, parentScope, "myObj"), "loadDetailCallback", $cx, parentScope),
                    ScriptRuntime.lastStoredScriptable($cx),
                    new Object[] {
                            Boolean.TRUE,
                            details,
                            Boolean.FALSE
                    },
                    $cx,
                    parentScope);
            lastval = Undefined.instance;
        }
        return lastval;
    }

    /**
     * The no-argument form makes the top-level script (id 0) and skips initScriptFunction; main
     * and exec use it.
     */
    public controllers_ServiceClient() {
        functionId = 0;
    }

    /**
     * Used for ids 1–7. The id is stored first so that call and the metadata getters pick the
     * right body. Each init helper then ties the function to the given parent scope.
     */
    public controllers_ServiceClient(Scriptable scope, Context cx, int id) {
        functionId = id;
        // All seven cases end in the same initScriptFunction call; only the helper's name differs.
        switch (id) {
            case 2:
                initLoad(cx, scope);
                break;
            case 3:
                initGetResponse(cx, scope);
                break;
            case 4:
                initYelpGetUrl(cx, scope);
                break;
            case 5:
                initGoogleGetUrl(cx, scope);
                break;
            case 6:
                initLoadDetail(cx, scope);
                break;
            case 7:
                initGetDetailResponse(cx, scope);
                break;
            // Id 1 (ServiceClient) reaches this default, as would any other id not listed.
            default:
                initServiceClient(cx, scope);
                break;
        }
    }

    private final void initServiceClient(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initLoad(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initGetResponse(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initYelpGetUrl(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initGoogleGetUrl(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initLoadDetail(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initGetDetailResponse(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    /**
     * Runs the top-level script through TiScriptRunner, starting from a fresh id-0 instance.
     */
    public static void main(String[] args) {
        TiScriptRunner.main(new controllers_ServiceClient(), args);
    }

    /**
     * Dispatches on functionId to the body for this instance; the default case (id 0) runs the
     * top-level script.
     */
    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Object result;
        // Without an active top-level call, doTopCall sets one up and calls back into this method,
        // which then takes the dispatch branch.
        if (!ScriptRuntime.hasTopCall(cx)) {
            result = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        } else {
            // The ids here must match the ids given to the constructor in initScript and
            // serviceClientBody.
            switch (functionId) {
                case 1:
                    result = serviceClientBody(this, cx, scope, thisObj, args);
                    break;
                case 2:
                    result = loadBody(this, cx, scope, thisObj, args);
                    break;
                case 3:
                    result = getResponseBody(this, cx, scope, thisObj, args);
                    break;
                case 4:
                    result = getYelpUrlBody(this, cx, scope, thisObj, args);
                    break;
                case 5:
                    result = getGoogleUrlBody(this, cx, scope, thisObj, args);
                    break;
                case 6:
                    result = loadDetailBody(this, cx, scope, thisObj, args);
                    break;
                case 7:
                    result = getDetailResponseBody(this, cx, scope, thisObj, args);
                    break;
                default:
                    result = initScript(this, cx, scope, thisObj, args);
                    break;
            }
        }
        return result;
    }

    /**
     * Runs the script with scope as both the scope and this, and with null args, which initScript
     * does not read.
     */
    @Override
    public final Object exec(Context cx, Scriptable scope) {
        return call(cx, scope, scope, null);
    }

    /**
     * Only ServiceClient (id 1) has a name, which initFunction uses to declare it; the top-level
     * script and the methods assigned as properties report an empty name.
     */
    @Override
    public String getFunctionName() {
        String name;
        switch (functionId) {
            case 1:
                name = "ServiceClient";
                break;
            default:
                name = "";
                break;
        }
        return name;
    }

    /**
     * Returns 0, which is Rhino's default language version.
     */
    @Override
    public int getLanguageVersion() {
        return 0;
    }

    /**
     * Number of parameters plus local variables for each body. It must equal the count of names
     * that getParamOrVarName gives for that id (for example id 4 has 3 parameters and 6 locals, 9
     * in all), since the runtime uses these tables when it builds an activation.
     */
    @Override
    public int getParamAndVarCount() {
        int count;
        switch (functionId) {
            case 1:
                count = 5;
                break;
            case 2:
                count = 2;
                break;
            case 3:
                count = 1;
                break;
            case 4:
                count = 9;
                break;
            case 5:
                count = 5;
                break;
            case 6:
                count = 3;
                break;
            case 7:
                count = 1;
                break;
            default:
                count = 4;
                break;
        }
        return count;
    }

    /**
     * Number of declared parameters, which come first in the name table. For example,
     * ServiceClient has 4 parameters and its one local, myObj, is index 4. The top-level script
     * has 0, because its four names are all variables.
     */
    @Override
    public int getParamCount() {
        int count;
        switch (functionId) {
            case 1:
                count = 4;
                break;
            case 2:
                count = 1;
                break;
            case 3:
                count = 1;
                break;
            case 4:
                count = 3;
                break;
            case 5:
                count = 3;
                break;
            case 6:
                count = 2;
                break;
            case 7:
                count = 1;
                break;
            default:
                count = 0;
                break;
        }
        return count;
    }

    /**
     * No parameter or variable of any body is a const.
     */
    @Override
    public boolean getParamOrVarConst(int index) {
        return false;
    }

    /**
     * Maps a slot index to its name for each body. Index 0 always falls to the default case, and
     * parameters come before locals, so reordering entries changes how the runtime binds the
     * arguments.
     */
    @Override
    public String getParamOrVarName(int index) {
        String name;
        switch (functionId) {
            case 1:
                switch (index) {
                    case 1:
                        name = "activeService";
                        break;
                    case 2:
                        name = "twoMiles";
                        break;
                    case 3:
                        name = "viewingRegion";
                        break;
                    case 4:
                        name = "myObj";
                        break;
                    default:
                        name = "searchRadius";
                        break;
                }
                break;
            case 2:
                switch (index) {
                    case 1:
                        name = "url";
                        break;
                    default:
                        name = "callback";
                        break;
                }
                break;
            case 3:
                name = "cwFeeds";
                break;
            case 4:
                switch (index) {
                    case 1:
                        name = "activeService";
                        break;
                    case 2:
                        name = "twoMiles";
                        break;
                    case 3:
                        name = "auth";
                        break;
                    case 4:
                        name = "category_filter";
                        break;
                    case 5:
                        name = "accessor";
                        break;
                    case 6:
                        name = "message";
                        break;
                    case 7:
                        name = "parameterMap";
                        break;
                    case 8:
                        name = "url";
                        break;
                    default:
                        name = "searchRadius";
                        break;
                }
                break;
            case 5:
                switch (index) {
                    case 1:
                        name = "activeService";
                        break;
                    case 2:
                        name = "twoMiles";
                        break;
                    case 3:
                        name = "category_filter";
                        break;
                    case 4:
                        name = "url";
                        break;
                    default:
                        name = "searchRadius";
                        break;
                }
                break;
            case 6:
                switch (index) {
                    case 1:
                        name = "callback";
                        break;
                    case 2:
                        name = "url";
                        break;
                    default:
                        name = "id";
                        break;
                }
                break;
            case 7:
                name = "response";
                break;
            // The top-level script's variables, with MILE_TO_METERS at index 0, then YELP_KEY,
            // GOOGLE_KEY and ServiceClient.
            default:
                switch (index) {
                    case 1:
                        name = "YELP_KEY";
                        break;
                    case 2:
                        name = "GOOGLE_KEY";
                        break;
                    case 3:
                        name = "ServiceClient";
                        break;
                    default:
                        name = "MILE_TO_METERS";
                        break;
                }
                break;
        }
        return name;
    }

}
