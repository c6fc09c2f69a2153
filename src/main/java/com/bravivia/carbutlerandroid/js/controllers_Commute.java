/*
 * Implements a Rhino script together with all the JavaScript functions it defines, and one class
 * serves every one of them, told apart by an integer id. Running the script (id 0) pulls in six
 * sources through Ti.include and then declares CommuteController (id 1). Each call of
 * CommuteController builds a fresh activation scope that holds the locals me and
 * commutesDataModel. That call attaches six methods (ids 2 to 7) whose parent scope is that
 * activation, so they share one data model and one controller per call. The call method routes
 * each invocation to the static body that matches the instance's id.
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
 * One instance exists per script or function object. Its id picks which body call runs and which
 * metadata the getter methods report, so the id must stay in step across call, the constructor and
 * every get method.
 */
public class controllers_Commute extends NativeFunction implements Script {
    private Object[] _re;
    /**
     * For the CommuteController function, this is set to the script instance that created it. For
     * ids 2 to 7 it is copied from the controller's own field, so every nested function ends up
     * pointing at that same script instance.
     */
    private controllers_Commute _dcp;
    /**
     * Id map: 0 is the top-level script, 1 is CommuteController, 2 is getData, 3 is getRootDetail,
     * 4 is showRootWindow, 5 is deleteRecord, 6 is getContacts and 7 is reloadContacts. The names
     * for 2 to 7 are the property names the methods are stored under.
     */
    private int _id;
    /**
     * Top-level script body. Its _dcp parameter is the instance being run, and _args is not read,
     * so exec may pass null.
     */
    private static Object _c_script_0(
        controllers_Commute _dcp,
        Context cx, Scriptable _global, Scriptable _this,
        Object[] _args)
    {
        // Declares the script's top-level names in the global scope before any statement runs. The
        // last argument, false, marks this as ordinary script execution rather than an eval.
        ScriptRuntime.initScript(
            _dcp, _this, cx, _global, false
        );

        // Creates the CommuteController function object with _global as its parent scope. Because
        // of this, the names it looks up at call time (CommuteView, CommutesData and the others)
        // resolve against the global scope.
        controllers_Commute controllerFunction =
            new controllers_Commute(_global, cx, 1);
        controllerFunction._dcp = _dcp;
        // Initialises the object as a declared function in the global scope. The script declares
        // exactly one name, CommuteController, which matches getParamAndVarCount returning 1 and
        // getParamOrVarName returning that name for id 0.
        OptRuntime.initFunction(controllerFunction, 1, _global, cx);

        Object result = Undefined.instance;

        // Each include follows the same pattern. getPropFunctionAndThis fetches Ti.include and
        // records Ti as the receiver, and lastStoredScriptable hands Ti back as this for call1.
        // The argument is Ti.App.SOURCE_PATH joined to a relative path with JavaScript +; for
        // example, a SOURCE_PATH of "app" yields "app/views/Commute.js".
        result = OptRuntime.call1(
            ScriptRuntime.getPropFunctionAndThis(
                ScriptRuntime.name(cx, _global, "Ti"),
                "include", cx, _global
            ),
            ScriptRuntime.lastStoredScriptable(cx),
            ScriptRuntime.add(
                ScriptRuntime.getObjectProp(
                    ScriptRuntime.getObjectProp(
                        ScriptRuntime.name(cx, _global, "Ti"),
                        "App", cx, _global
                    ),
                    "SOURCE_PATH",
                    cx, _global
                ),
                "/views/Commute.js"
            ),
            cx, _global
        );

        result = OptRuntime.call1(
            ScriptRuntime.getPropFunctionAndThis(
                ScriptRuntime.name(cx, _global, "Ti"),
                "include", cx, _global
            ),
            ScriptRuntime.lastStoredScriptable(cx),
            ScriptRuntime.add(
                ScriptRuntime.getObjectProp(
                    ScriptRuntime.getObjectProp(
                        ScriptRuntime.name(cx, _global, "Ti"),
                        "App", cx, _global
                    ),
                    "SOURCE_PATH",
                    cx, _global
                ),
                "/controllers/ParentController.js"
            ),
            cx, _global
        );

        result = OptRuntime.call1(
            ScriptRuntime.getPropFunctionAndThis(
                ScriptRuntime.name(cx, _global, "Ti"),
                "include", cx, _global
            ),
            ScriptRuntime.lastStoredScriptable(cx),
            ScriptRuntime.add(
                ScriptRuntime.getObjectProp(
                    ScriptRuntime.getObjectProp(
                        ScriptRuntime.name(cx, _global, "Ti"),
                        "App", cx, _global
                    ),
                    "SOURCE_PATH",
                    cx, _global
                ),
                "/controllers/CommuteClient.js"
            ),
            cx, _global
        );

        result = OptRuntime.call1(
            ScriptRuntime.getPropFunctionAndThis(
                ScriptRuntime.name(cx, _global, "Ti"),
                "include", cx, _global
            ),
            ScriptRuntime.lastStoredScriptable(cx),
            ScriptRuntime.add(
                ScriptRuntime.getObjectProp(
                    ScriptRuntime.getObjectProp(
                        ScriptRuntime.name(cx, _global, "Ti"),
                        "App", cx, _global
                    ),
                    "SOURCE_PATH",
                    cx, _global
                ),
                "/models/CommutesData.js"
            ),
            cx, _global
        );

        result = OptRuntime.call1(
            ScriptRuntime.getPropFunctionAndThis(
                ScriptRuntime.name(cx, _global, "Ti"),
                "include", cx, _global
            ),
            ScriptRuntime.lastStoredScriptable(cx),
            ScriptRuntime.add(
                ScriptRuntime.getObjectProp(
                    ScriptRuntime.getObjectProp(
                        ScriptRuntime.name(cx, _global, "Ti"),
                        "App", cx, _global
                    ),
                    "SOURCE_PATH",
                    cx, _global
                ),
                "/models/RouteData.js"
            ),
            cx, _global
        );

        // This is the last include, and its return value becomes the script's result. The
        // controller resolves the constructors it needs by name only when it is invoked, so all
        // six includes must have finished before anyone calls CommuteController.
        return OptRuntime.call1(
            ScriptRuntime.getPropFunctionAndThis(
                ScriptRuntime.name(cx, _global, "Ti"),
                "include", cx, _global
            ),
            ScriptRuntime.lastStoredScriptable(cx),
            ScriptRuntime.add(
                ScriptRuntime.getObjectProp(
                    ScriptRuntime.getObjectProp(
                        ScriptRuntime.name(cx, _global, "Ti"),
                        "App", cx, _global
                    ),
                    "SOURCE_PATH",
                    cx, _global
                ),
                "/controllers/CommuteDetail.js"
            ),
            cx, _global
        );
    }

    /**
     * Body of CommuteController, which is meant to run as a constructor with _this as the new
     * controller. It fills _this with state and methods and returns undefined, so a new expression
     * yields _this itself.
     */
    private static Object _c_CommuteController_1(
        controllers_Commute _dcp,
        Context cx, Scriptable _global, Scriptable _this,
        Object[] _args)
    {
        // Creates a fresh activation for each call, parented to the function's scope (the global
        // scope). The declared locals me and commutesDataModel live here, so two controllers never
        // share a data model.
        Scriptable _activation =
            ScriptRuntime.createFunctionActivation(_dcp, _dcp.getParentScope(), _args);
        // Pushes the activation onto the context. The finally block pops it even if a constructor
        // or load throws partway through, which keeps the context's activation stack balanced.
        ScriptRuntime.enterActivationFunction(cx, _activation);
        try {
            Object[] _emptyArgs = ScriptRuntime.emptyArgs;

            Object value = Undefined.instance;

            // The view is built with the controller itself as its argument, before me is bound.
            // During CommuteView's construction the view can reach the controller only through
            // that argument, not through me.
            value = ScriptRuntime.newObject(
                ScriptRuntime.name(cx, _activation, "CommuteView"),
                cx, _activation, new Object[] {
                    _this
                }
            );
ScriptRuntime.setObjectProp((Object) _this, "view", value, cx);
            value = _this;

        // bind finds me in the activation because it is a declared local. The nested methods read
        // the controller through me rather than through their own this.
        ScriptRuntime.setName(
            ScriptRuntime.bind(cx, _activation, "me"),
            value, cx, _activation, "me"
        );

            value = null;
// commuteDetail starts as null and is replaced only when showRootWindow succeeds.
ScriptRuntime.setObjectProp((Object) _this, "commuteDetail", value, cx);

            // myParent is created with the controller as its argument and stored as a property, so
            // code outside this controller can reach it as well.
            value = ScriptRuntime.newObject(
                ScriptRuntime.name(cx, _activation, "ParentController"),
                cx, _activation, new Object[] {
                    _this
                }
            );
ScriptRuntime.setObjectProp((Object) _this, "myParent", value, cx);

            // The data model is created with no arguments and stored in the activation-local
            // commutesDataModel, not on _this. Only the functions defined here can reach it.
            value = ScriptRuntime.newObject(
                ScriptRuntime.name(cx, _activation, "CommutesData"),
                cx, _activation, _emptyArgs
            );

            ScriptRuntime.setName(
                ScriptRuntime.bind(cx, _activation, "commutesDataModel"),
                value, cx, _activation, "commutesDataModel"
            );
            // Loads the model right away, so by the time the constructor returns the controller's
            // methods work on a model that load has already been called on.
            OptRuntime.callProp0(
                ScriptRuntime.name(
                    cx, _activation, "commutesDataModel"
                ),
                "load", cx, _activation
            );

            Object member = null;

            // Each method object gets the activation as its parent scope. That is how ids 2 to 7
            // resolve me and commutesDataModel after this call has returned.
            member = new controllers_Commute(_activation, cx, 2);
            ((controllers_Commute) member)._dcp = _dcp._dcp;
ScriptRuntime.setObjectProp((Object) _this, "getData", member, cx);
            // Builds the literal {source: null, destination: null}. The array of zeros marks both
            // entries as plain data properties rather than getters or setters, and getRootDetail
            // overwrites both fields.
            member = ScriptRuntime.newObjectLiteral(
                new Object[] {"source", "destination"},
                new Object[] {
                    null,
                    null
                }, new int[] {
                    0,
                    0
                },
                cx, _activation
            );
ScriptRuntime.setObjectProp((Object) _this, "location", member, cx);

            member = new controllers_Commute(_activation, cx, 3);
            ((controllers_Commute) member)._dcp = _dcp._dcp;
ScriptRuntime.setObjectProp((Object) _this, "getRootDetail", member, cx);

            member = new controllers_Commute(_activation, cx, 4);
            ((controllers_Commute) member)._dcp = _dcp._dcp;
ScriptRuntime.setObjectProp((Object) _this, "showRootWindow", member, cx);

            member = new controllers_Commute(_activation, cx, 5);
            ((controllers_Commute) member)._dcp = _dcp._dcp;
ScriptRuntime.setObjectProp((Object) _this, "deleteRecord", member, cx);

            member = new controllers_Commute(_activation, cx, 6);
            ((controllers_Commute) member)._dcp = _dcp._dcp;
ScriptRuntime.setObjectProp((Object) _this, "getContacts", member, cx);

            member = new controllers_Commute(_activation, cx, 7);
            ((controllers_Commute) member)._dcp = _dcp._dcp;
ScriptRuntime.setObjectProp((Object) _this, "reloadContacts", member, cx);

            return Undefined.instance;
        } finally {
            // Always runs, whether the constructor body returns normally or throws.
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * getData hands back whatever commutesDataModel.getData returns. The model is found through
     * the parent scope, the controller's activation, and not through this.
     */
    private static Object _c_anonymous_2(
        controllers_Commute _dcp,
        Context cx, Scriptable _global, Scriptable _this,
        Object[] _args)
    {
        Scriptable _parent = _dcp.getParentScope();

        Object result = Undefined.instance;

        result = OptRuntime.callProp0(
            ScriptRuntime.name(cx, _parent, "commutesDataModel"),
            "getData", cx, _parent
        );
        return result;
    }

    /**
     * getRootDetail(destination, alreadySaved) records the current location and the destination on
     * me.location. It then creates a CommuteClient for that pair and starts loading it, with
     * showRootWindow as the callback.
     */
    private static Object _c_anonymous_3(
        controllers_Commute _dcp,
        Context cx, Scriptable _global, Scriptable _this,
        Object[] _args)
    {
        Scriptable _parent = _dcp.getParentScope();

        Object[] paddedArgs = _args;
        // Missing arguments are filled with undefined so that both slots can be read. For example,
        // a call with only "Station" becomes ["Station", undefined].
        if(paddedArgs.length < 2)
            paddedArgs = ScriptRuntime.padArguments(paddedArgs, 2);
        _args = paddedArgs;

        Object destination = _args[0];
        Object alreadySaved = _args[1];

        Object value = Undefined.instance;

        // On iPhone or Android, blurs the search field before anything else. On other platforms,
        // including iPad, the field keeps focus.
        if(ScriptRuntime.toBoolean(
            ScriptRuntime.getObjectProp(
                ScriptRuntime.getObjectProp(
                    ScriptRuntime.name(cx, _parent, "Ti"),
                    "App", cx, _parent
                ),
                "PLATFORM_IPHONE",
                cx, _parent
            )
        ) || ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _parent, "Ti"), "App", cx, _parent), "PLATFORM_ANDROID", cx, _parent))) {
            value = ScriptRuntime.getObjectProp(
                ScriptRuntime.getObjectProp(
                    ScriptRuntime.getObjectProp(
                        ScriptRuntime.name(cx, _parent, "me"),
                        "view", cx, _parent
                    ),
                    "searchWindow",
                    cx, _parent
                ),
                "search",
                cx, _parent
            );
            OptRuntime.callProp0(value, "blur", cx, _parent);
        }

        // The source comes from the model at the moment of the call. The destination is the
        // caller's argument as given, even when that argument is undefined.
        value = OptRuntime.callProp0(
            ScriptRuntime.name(cx, _parent, "commutesDataModel"),
            "getCurrentLocation", cx, _parent
        );

        ScriptRuntime.setObjectProp(
            ScriptRuntime.getObjectProp(
                ScriptRuntime.name(cx, _parent, "me"),
                "location",
                cx, _parent
            ),
            "source", value, cx
        );

        value = destination;
ScriptRuntime.setObjectProp(
            ScriptRuntime.getObjectProp(
                ScriptRuntime.name(cx, _parent, "me"),
                "location",
                cx, _parent
            ),
            "destination", value, cx
        );

        // Both constructor arguments are read back from me.location after they have been stored.
        // The client therefore sees exactly the values that showRootWindow will later find there.
        value = ScriptRuntime.newObject(
            ScriptRuntime.name(cx, _parent, "CommuteClient"),
            cx, _parent, new Object[] {
                ScriptRuntime.getObjectProp(
                    ScriptRuntime.getObjectProp(
                        ScriptRuntime.name(cx, _parent, "me"),
                        "location",
                        cx, _parent
                    ),
                    "source",
                    cx, _parent
                ),
                ScriptRuntime.getObjectProp(
                    ScriptRuntime.getObjectProp(
                        ScriptRuntime.name(cx, _parent, "me"),
                        "location",
                        cx, _parent
                    ),
                    "destination",
                    cx, _parent
                )
            }
        );

        // win is declared neither in this function nor in the controller. The assignment therefore
        // binds through whatever outer scope resolution finds, and it is not a local of this call.
        ScriptRuntime.setName(
            ScriptRuntime.bind(cx, _parent, "win"),
            value, cx, _parent, "win"
        );

        // Passes this.showRootWindow, read from the receiver of this call, as the load callback.
        // getRootDetail has to be called on the controller, or the callback will be missing.
        value = OptRuntime.call1(
            ScriptRuntime.getPropFunctionAndThis(
                ScriptRuntime.name(cx, _parent, "win"),
                "load", cx, _parent
            ),
            ScriptRuntime.lastStoredScriptable(cx),
            ScriptRuntime.getObjectProp(
                _this,
                "showRootWindow", cx
            ), cx, _parent
        );
        return Undefined.instance;
    }

    /**
     * showRootWindow(success, data) handles the result of a route load. On failure it shows an
     * alert for the destination. On success it builds the detail controller and opens it in the
     * way each platform needs.
     */
    private static Object _c_anonymous_4(
        controllers_Commute _dcp,
        Context cx, Scriptable _global, Scriptable _this,
        Object[] _args)
    {
        Scriptable _parent = _dcp.getParentScope();

        Object[] paddedArgs = _args;
        if(paddedArgs.length < 2)
            paddedArgs = ScriptRuntime.padArguments(paddedArgs, 2);
        _args = paddedArgs;

        Object success = _args[0];
        Object data = _args[1];

        Scriptable routeDataModel = null;

        Object value = Undefined.instance;

        // Hides comView on every platform except Android. On Android it is hidden later, in the
        // failure branch or after the detail view opens. The NoWarn read yields undefined without
        // a warning when the property is absent.
        if(!(ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _parent, "Ti"), "App", cx, _parent), "PLATFORM_ANDROID", cx)))) {
            value = ScriptRuntime.getObjectProp(
                ScriptRuntime.getObjectProp(
                    ScriptRuntime.name(cx, _parent, "me"),
                    "view", cx, _parent
                ),
                "comView", cx, _parent
            );
            OptRuntime.callProp0(value, "hide", cx, _parent);
        }

        // Taken together with the block above, the failure path hides comView on every platform
        // exactly once. It then sets alertDialog.end to the destination from me.location and shows
        // the dialog.
        if(!(ScriptRuntime.toBoolean(success))) {
            if(ScriptRuntime.toBoolean(
                ScriptRuntime.getObjectPropNoWarn(
                    ScriptRuntime.getObjectProp(
                        ScriptRuntime.name(cx, _parent, "Ti"),
                        "App", cx, _parent
                    ),
                    "PLATFORM_ANDROID",
                    cx
                )
            )) {
                value = ScriptRuntime.getObjectProp(
                    ScriptRuntime.getObjectProp(
                        ScriptRuntime.name(
                            cx, _parent, "me"
                        ),
                        "view", cx, _parent
                    ),
                    "comView",
                    cx, _parent
                );
                OptRuntime.callProp0(value, "hide", cx, _parent);
            }

            ScriptRuntime.setObjectProp(
                ScriptRuntime.getObjectProp(
                    ScriptRuntime.getObjectProp(
                        ScriptRuntime.name(cx, _parent, "me"),
                        "view", cx, _parent
                    ),
                    "alertDialog",
                    cx, _parent
                ),
                "end",
                ScriptRuntime.getObjectProp(
                    ScriptRuntime.getObjectProp(
                        ScriptRuntime.name(cx, _parent, "me"),
                        "location", cx, _parent
                    ),
                    "destination", cx, _parent
                ), cx
            );
            value = ScriptRuntime.getObjectProp(
                ScriptRuntime.getObjectProp(
                    ScriptRuntime.name(cx, _parent, "me"),
                    "view", cx, _parent
                ),
                "alertDialog",
                cx, _parent
            );
            OptRuntime.callProp0(value, "show", cx, _parent);
        } else {
            // On success, the route model gets the raw result data together with the whole
            // me.location object, which holds both source and destination. It is loaded before the
            // detail controller receives it.
            routeDataModel = ScriptRuntime.newObject(
                ScriptRuntime.name(cx, _parent, "RouteData"),
                cx, _parent, new Object[] {
                    data,
                    ScriptRuntime.getObjectProp(
                        ScriptRuntime.name(cx, _parent, "me"),
                        "location", cx, _parent
                    )
                }
            );
            value = routeDataModel;
            OptRuntime.callProp0(value, "load", cx, _parent);

            // The detail controller receives the commute controller, the route model and the
            // shared commutesDataModel. It is stored on this.commuteDetail, and the platform
            // branches below read it from there.
            value = ScriptRuntime.newObject(
                ScriptRuntime.name(cx, _parent, "CommuteDetailController"),
                cx, _parent, new Object[] {
                    ScriptRuntime.name(cx, _parent, "me"),
                    routeDataModel,
                    ScriptRuntime.name(cx, _parent, "commutesDataModel")
            });

ScriptRuntime.setObjectProp(
                (Object) _this,
                "commuteDetail", value, cx
            );
            value = ScriptRuntime.getObjectProp(
                ScriptRuntime.getObjectProp(
                    ScriptRuntime.getObjectProp(
                        ScriptRuntime.name(cx, _parent, "me"),
                        "view", cx, _parent
                    ),
                    "searchWindow",
                    cx, _parent
                ),
                "search",
                cx, _parent
            );

            // Clears the search text once a route loads successfully, before the platform-specific
            // navigation.
            ScriptRuntime.setObjectProp(value, "value", "", cx);

            // Off Android, also switches the search keyboard to
            // Titanium.UI.KEYBOARD_NUMBERS_PUNCTUATION.
            if(!(ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _parent, "Ti"), "App", cx, _parent), "PLATFORM_ANDROID", cx)))) {
ScriptRuntime.setObjectProp(
                    ScriptRuntime.getObjectProp(
                        ScriptRuntime.getObjectProp(
                            ScriptRuntime.getObjectProp(
                                ScriptRuntime.name(
                                    cx, _parent, "me"
                                ),
                                "view",
                                cx, _parent
                            ),
                            "searchWindow",
                            cx, _parent
                        ),
                        "search",
                        cx, _parent
                    ),
                    "keyboardType",
                    ScriptRuntime.getObjectProp(
                        ScriptRuntime.getObjectProp(
                            ScriptRuntime.name(
                                cx, _parent, "Titanium"
                            ),
                            "UI",
                            cx, _parent
                        ),
                        "KEYBOARD_NUMBERS_PUNCTUATION", cx, _parent
                    ),
                    cx
                );
            }

            // The platform branches are: iPhone pushes the detail controller through
            // me.pushController; iPad opens it in Ti.App.COMMUTE_MASTER_NAV; Android opens the
            // view and then hides comView. If none of the three flags is set, nothing is opened.
            if(!(ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _parent, "Ti"), "App", cx, _parent), "PLATFORM_IPHONE", cx)))) {
                if(!(ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _parent, "Ti"), "App", cx, _parent), "PLATFORM_IPAD", cx)))) {
                    if(ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _parent, "Ti"), "App", cx, _parent), "PLATFORM_ANDROID", cx))) {
                        value = ScriptRuntime.getObjectProp(
                            ScriptRuntime.getObjectProp(
                                _this,
                                "commuteDetail",
                                cx
                            ),
                            "view",
                            cx, _parent
                        );
                        OptRuntime.callProp0(value, "open", cx, _parent);
                        value = ScriptRuntime.getObjectProp(
                            ScriptRuntime.getObjectProp(
                                ScriptRuntime.name(cx, _parent, "me"),
                                "view", cx, _parent
                            ),
                            "comView",
                            cx, _parent
                        );
                        OptRuntime.callProp0(value, "hide", cx, _parent);
                    }
                } else {
                    // iPad path. It opens the detail view's tiWindow in the COMMUTE_MASTER_NAV
                    // navigator with {animate: true}, and only after that calls load on the view.
                    value = OptRuntime.call2(
                        ScriptRuntime.getPropFunctionAndThis(
                            ScriptRuntime.getObjectProp(
                                ScriptRuntime.getObjectProp(
                                    ScriptRuntime.name(cx, _parent, "Ti"),
                                    "App", cx, _parent
                                ),
                                "COMMUTE_MASTER_NAV", cx, _parent
                            ),
                            "open", cx, _parent
                        ),
                        ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.getObjectProp(
                            ScriptRuntime.getObjectProp(
                                ScriptRuntime.getObjectProp(
                                    _this,
                                    "commuteDetail",
                                    cx
                                ),
                                "view",
                                cx, _parent
                            ),
                            "tiWindow",
                            cx, _parent
                        ),
                        ScriptRuntime.newObjectLiteral(
                            new Object[] {"animate"},
                            new Object[] {Boolean.TRUE},
                            new int[] {0},
                            cx, _parent
                        ),
                        cx, _parent
                    );
                    value = ScriptRuntime.getObjectProp(
                        ScriptRuntime.getObjectProp(
                            _this,
                            "commuteDetail",
                            cx
                        ),
                        "view",
                        cx, _parent
                    );
                    OptRuntime.callProp0(value, "load", cx, _parent);
                }
            } else {
                // iPhone path. It hands the whole detail controller, not just its view, to
                // me.pushController.
                value = OptRuntime.call1(
                    ScriptRuntime.getPropFunctionAndThis(
                        ScriptRuntime.name(cx, _parent, "me"),
                        "pushController", cx, _parent
                    ),
                    ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.getObjectProp(
                        _this,
                        "commuteDetail", cx
                    ), cx, _parent
                );
            }
        }
        return Undefined.instance;
    }

    /**
     * deleteRecord(id) forwards the id to commutesDataModel.deleteRoute. It returns undefined
     * whatever deleteRoute returns.
     */
    private static Object _c_anonymous_5(
        controllers_Commute _dcp,
        Context cx, Scriptable _global, Scriptable _this,
        Object[] _args)
    {
        Scriptable _parent = _dcp.getParentScope();

        Object[] paddedArgs = _args;
        if(paddedArgs.length < 1)
            paddedArgs = ScriptRuntime.padArguments(paddedArgs, 1);
        _args = paddedArgs;

        Object id = _args[0];

        Object result = Undefined.instance;

        // If no id is passed, the padded slot sends undefined on to deleteRoute.
        result = OptRuntime.call1(
            ScriptRuntime.getPropFunctionAndThis(
                ScriptRuntime.name(
                    cx, _parent, "commutesDataModel"
                ),
                "deleteRoute", cx, _parent
            ),
            ScriptRuntime.lastStoredScriptable(cx),
            id, cx, _parent
        );
        return Undefined.instance;
    }

    /**
     * getContacts returns whatever commutesDataModel.loadContacts returns.
     */
    private static Object _c_anonymous_6(
        controllers_Commute _dcp,
        Context cx, Scriptable _global, Scriptable _this,
        Object[] _args)
    {
        Scriptable _parent = _dcp.getParentScope();

        Object result = Undefined.instance;

        result = OptRuntime.callProp0(
            ScriptRuntime.name(cx, _parent, "commutesDataModel"),
            "loadContacts", cx, _parent
        );
        return result;
    }

    /**
     * reloadContacts returns whatever commutesDataModel.reloadContacts returns.
     */
    private static Object _c_anonymous_7(
        controllers_Commute _dcp,
        Context cx, Scriptable _global, Scriptable _this,
        Object[] _args)
    {
        Scriptable _parent = _dcp.getParentScope();

        Object result = Undefined.instance;

        result = OptRuntime.callProp0(
            ScriptRuntime.name(cx, _parent, "commutesDataModel"),
            "reloadContacts", cx, _parent
        );
        return result;
    }

    /**
     * Creates the id-0 top-level script object without setting a scope here. main uses this
     * constructor.
     */
    public controllers_Commute() {
        _id = 0;
    }

    /**
     * Ids 2 to 7 initialise through their own _i methods. Any other id, 1 included, goes through
     * _i1. In every case the object gets the given scope as its parent scope.
     */
    public controllers_Commute(
        Scriptable scope,
        Context cx, int id)
    {
        _id = id;
        switch(id) {

          case 2: _i2(scope, cx); break;
          case 3: _i3(scope, cx); break;
          case 4: _i4(scope, cx); break;
          case 5: _i5(scope, cx); break;
          case 6: _i6(scope, cx); break;
          case 7: _i7(scope, cx); break;


            default:
                _i1(scope, cx);
        }
    }

    private final void _i1(
        Scriptable scope,
        Context cx)
    {
        initScriptFunction(cx, scope);
    }

    private final void _i2(
        Scriptable scope,
        Context cx)
    {
        initScriptFunction(cx, scope);
    }

    private final void _i3(
        Scriptable scope,
        Context cx)
    {
        initScriptFunction(cx, scope);
    }

    private final void _i4(
        Scriptable scope,
        Context cx)
    {
        initScriptFunction(cx, scope);
    }

    private final void _i5(
        Scriptable scope,
        Context cx)
    {
        initScriptFunction(cx, scope);
    }

    private final void _i6(
        Scriptable scope,
        Context cx)
    {
        initScriptFunction(cx, scope);
    }

    private final void _i7(
        Scriptable scope,
        Context cx)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * Hands a new top-level script instance, together with the command-line arguments, to
     * TiScriptRunner.main.
     */
    public static void main(String[] args) {
        TiScriptRunner.main(new controllers_Commute(), args);
    }

    /**
     * Entry point for every invocation. It routes to the static body that matches _id and passes
     * the instance itself as the _dcp argument.
     */
    @Override
    public final Object call(
        Context cx, Scriptable scope, Scriptable thisObj,
        Object[] args)
    {
        // If no top-level call is active on this context, the call is wrapped by doTopCall, which
        // in turn re-enters this method. The real dispatch below therefore always runs inside a
        // top call.
        if(!ScriptRuntime.hasTopCall(cx)) {
            return ScriptRuntime.doTopCall(
                this, cx, scope, thisObj, args
            );
        }

        Object ret = null;

        // Ids outside 1 to 7, which in practice means 0, run the script body.
        switch(_id) {

          case 1:
              ret = _c_CommuteController_1(
                  this, cx, scope, thisObj, args
              );
              break;

          case 2:
              ret = _c_anonymous_2(
                  this, cx, scope, thisObj, args
              );
              break;

          case 3:
              ret = _c_anonymous_3(
                  this, cx, scope, thisObj, args
              );
              break;

          case 4:
              ret = _c_anonymous_4(
                  this, cx, scope, thisObj, args
              );
              break;

          case 5:
              ret = _c_anonymous_5(
                  this, cx, scope, thisObj, args
              );
              break;

          case 6:
              ret = _c_anonymous_6(
                  this, cx, scope, thisObj, args
              );
              break;

          case 7:
              ret = _c_anonymous_7(
                  this, cx, scope, thisObj, args
              );
              break;


            default:
                ret = _c_script_0(
                    this, cx, scope, thisObj, args
                );
        }
        return ret;
    }

    @Override
    public final Object exec(Context cx, Scriptable scope) {
        // Runs as a script: scope serves as both the scope and this, with null arguments. Only the
        // id-0 body is written to accept null arguments, since it never reads them.
        return call(cx, scope, scope, null);
    }

    @Override
    public int getLanguageVersion() {
        // 0 is the value of Rhino's default language version constant in Context.
        return 0;
    }

    @Override
    public String getFunctionName() {
        // Only id 1 has a name. Ids 0 and 2 to 7 report the empty string, because the methods are
        // anonymous functions stored under property names.
        switch(_id) {

          case 1: return "CommuteController";
          case 2: return "";
          case 3: return "";
          case 4: return "";
          case 5: return "";
          case 6: return "";
          case 7: return "";

        }
        return "";
    }

    @Override
    public int getParamAndVarCount() {
        // Counts parameters plus declared locals. For example, id 4 has 2 parameters (success,
        // data) and 1 local (routeDataModel), giving 3.
        switch(_id) {

          case 1: return 2;
          case 2: return 0;
          case 3: return 2;
          case 4: return 3;
          case 5: return 1;
          case 6: return 0;
          case 7: return 0;


            default: return 1;
        }
    }

    @Override
    public int getParamCount() {
        // Only ids 3, 4 and 5 take parameters. Every other id reports 0, so for ids 1 and 0 all
        // declared names are locals.
        switch(_id) {

          case 3: return 2;
          case 4: return 2;
          case 5: return 1;


            default: return 0;
        }
    }

    @Override
    public boolean getParamOrVarConst(int index) {
        // Every inner switch falls through to break, so the method returns false for every id and
        // index. No declared name is const.
        switch(_id) {

          case 1:
              switch(index) {
              default: break;
              }
              break;

          case 3:
              switch(index) {
              default: break;
              }
              break;

          case 4:
              switch(index) {
              default: break;
              }
              break;

        }
        return false;
    }

    @Override
    public String getParamOrVarName(int index) {
        // The index follows declaration order, parameters first. For id 4, index 0 is success, 1
        // is data and 2 is routeDataModel. For ids 3 and 4, any index other than those listed
        // returns the first parameter's name.
        switch(_id) {

          case 1:
              switch(index) {

                case 1: return "commutesDataModel";

              }
              return "me";

          case 2:
              return null;

          case 3:
              switch(index) {

                case 1: return "alreadySaved";

              }
              return "destination";

          case 4:
              switch(index) {

                case 1: return "data";

                case 2: return "routeDataModel";

              }
              return "success";

          case 5:
              return "id";

          case 6:
              return null;

          case 7:
              return null;

        }
        // Reached for id 0. It names the script's single declared top-level name, the
        // CommuteController function.
        return "CommuteController";
    }
}
