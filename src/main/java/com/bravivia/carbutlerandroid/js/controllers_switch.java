/*
 * Implements a toggle switch widget as a Rhino script, with one class playing seven roles chosen
 * by functionId: the top-level script (0), the RSSwitch constructor (1), and the addEventListener,
 * _getImage, value getter, value setter and click handler closures (2–6). Running the script
 * (exec, then call, then runScript) defines RSSwitch in the scope. Calling RSSwitch with an
 * options object stores the initial value in val and builds a Titanium image view that shows a yes
 * or no image. It then installs the closures, all sharing the constructor's activation as parent
 * scope. Writing value swaps the image and calls any change callback stored in the _triggers
 * object. A click on the view negates value through that setter.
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
 * Each instance is one JavaScript function. functionId is fixed in the constructor and routes call
 * and every metadata getter to the matching role.
 */
public class controllers_switch extends NativeFunction implements Script {

    /**
     * Holds the instance that ran the top-level script. runScript sets it on RSSwitch, and the
     * constructor copies it onto each closure it creates.
     */
    private controllers_switch parentFn;

    private Object[] constants;

    /**
     * Role selector: 0 script, 1 RSSwitch, 2 addEventListener, 3 _getImage, 4 value getter, 5
     * value setter, 6 click handler. The no-argument constructor leaves it at 0.
     */
    private int functionId;

    /**
     * Body of new RSSwitch(options). The activation holds options, yesImage, noImage and me, so
     * closures created here can still resolve those names through their parent scope after this
     * call returns.
     */
    private static Object runRSSwitch(controllers_switch func, Context cx, Scriptable scope, Scriptable funcThis, Object[] args) {
        Scriptable activation = ScriptRuntime.createFunctionActivation(func, func.getParentScope(), args);
        // Entering is paired with exitActivationFunction in the finally block, so an exception
        // partway through still restores the context's activation stack.
        ScriptRuntime.enterActivationFunction(cx, activation);
        try {
            // this.val = typeof options.value == "undefined" ? false : options.value
            ScriptRuntime.setObjectProp((Object) funcThis, "val",
                    ScriptRuntime.eq(ScriptRuntime.typeof(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx,
                    activation, "options"), "value", cx)), "undefined")
                    ? Boolean.FALSE
                    : ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "options"), "value", cx,
                    activation), cx);
            // Starts with change mapped to null. The change checks test truthiness, so no callback
            // runs until addEventListener stores a function.
            ScriptRuntime.setObjectProp((Object) funcThis, "_triggers",
                    ScriptRuntime.newObjectLiteral(new Object[] {"change"}, new Object[] {null}, new int[] {0},
                    cx, activation), cx);
            // The closure takes the activation as its scope and this object as its this when
            // called as a method. It writes into the same _triggers object.
            controllers_switch addListenerFn = new controllers_switch(activation, cx, 2);
            addListenerFn.parentFn = func.parentFn;
            ScriptRuntime.setObjectProp((Object) funcThis, "addEventListener", addListenerFn, cx);
            // Default relative image paths. When options.profile is truthy, the branch below
            // overwrites both.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "yesImage"), "../../images/switch_yes.png",
                    cx, activation, "yesImage");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "noImage"), "../../images/switch_no.png",
                    cx, activation, "noImage");
            // Profile switches take their images from the application's image directory
            if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, activation,
                    "options"), "profile", cx))) {
                // Joins Ti.App.IMAGE_DIRECTORY with the file name. For example, a directory of
                // "images" gives "images/switch_yes.png".
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "yesImage"),
                        ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                        activation, "Ti"), "App", cx, activation), "IMAGE_DIRECTORY", cx, activation),
                        "/switch_yes.png"), cx, activation, "yesImage");
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "noImage"),
                        ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                        activation, "Ti"), "App", cx, activation), "IMAGE_DIRECTORY", cx, activation),
                        "/switch_no.png"), cx, activation, "noImage");
            }
            controllers_switch getImageFn = new controllers_switch(activation, cx, 3);
            getImageFn.parentFn = func.parentFn;
            // _getImage must exist before the view literal is built, because the literal calls it
            // for its image. top and right fall back to 0 when undefined, so options {top: 10}
            // gives top 10 and right 0. Height and width are fixed at 27px and 94px.
            ScriptRuntime.setObjectProp((Object) funcThis, "_getImage", getImageFn, cx);
            // this.view = Titanium.UI.createImageView({...})
            ScriptRuntime.setObjectProp((Object) funcThis, "view",
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                    activation, "Titanium"), "UI", cx, activation), "createImageView", cx, activation),
                    ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.newObjectLiteral(new Object[] {"image", "top", "height", "width", "right"},
                    new Object[] {OptRuntime.callProp0(funcThis, "_getImage", cx, activation),
                    ScriptRuntime.eq(ScriptRuntime.typeof(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx,
                    activation, "options"), "top", cx)), "undefined")
                    ? OptRuntime.zeroObj
                    : ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "options"), "top", cx,
                    activation), "27px", "94px",
                    ScriptRuntime.eq(ScriptRuntime.typeof(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx,
                    activation, "options"), "right", cx)), "undefined")
                    ? OptRuntime.zeroObj
                    : ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "options"), "right", cx,
                    activation)}, new int[] {0, 0, 0, 0, 0}, cx, activation), cx, activation), cx);
            // Defines value as an accessor on the instance. The value of lastStoredScriptable must
            // be read right after getPropFunctionAndThis, since it holds the this for the
            // following call.
            Callable defineGetter = ScriptRuntime.getPropFunctionAndThis(funcThis, "__defineGetter__", cx, activation);
            Scriptable getterThis = ScriptRuntime.lastStoredScriptable(cx);
            controllers_switch getValueFn = new controllers_switch(activation, cx, 4);
            getValueFn.parentFn = func.parentFn;
            OptRuntime.call2(defineGetter, getterThis, "value", getValueFn, cx, activation);
            // The setter is what makes value writes refresh the image and fire change. Writing val
            // directly skips both.
            Callable defineSetter = ScriptRuntime.getPropFunctionAndThis(funcThis, "__defineSetter__", cx, activation);
            Scriptable setterThis = ScriptRuntime.lastStoredScriptable(cx);
            controllers_switch setValueFn = new controllers_switch(activation, cx, 5);
            setValueFn.parentFn = func.parentFn;
            OptRuntime.call2(defineSetter, setterThis, "value", setValueFn, cx, activation);
            // Binds me to the constructed object, so the click handler can reach the switch
            // whatever this the view passes to it.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "me"), funcThis, cx, activation, "me");
            Callable viewAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(funcThis,
                    "view", cx), "addEventListener", cx, activation);
            Scriptable viewThis = ScriptRuntime.lastStoredScriptable(cx);
            controllers_switch onClickFn = new controllers_switch(activation, cx, 6);
            onClickFn.parentFn = func.parentFn;
            OptRuntime.call2(viewAddListener, viewThis, "click", onClickFn, cx, activation);
            // Reports the initial val as a change event, but only when a truthy change callback is
            // already stored in _triggers.
            if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(funcThis,
                    "_triggers", cx), "change", cx))) {
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(funcThis,
                        "_triggers", cx), "change", cx, activation),
                        ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.newObjectLiteral(new Object[] {"value", "type"},
                        new Object[] {ScriptRuntime.getObjectProp(funcThis, "val", cx), "change"},
                        new int[] {0, 0}, cx, activation), cx, activation);
            }
            // Returning undefined makes new RSSwitch(...) yield the constructed object itself.
            return Undefined.instance;
        } finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Pads to two arguments so missing ones read as undefined, then sets _triggers[event] =
     * callback. For example, addEventListener("change", f) stores f under "change" and replaces
     * any earlier callback for that name, so each event keeps one callback.
     */
    private static Object addListener(controllers_switch func, Context cx, Scriptable scope, Scriptable funcThis, Object[] args) {
        func.getParentScope();
        Object[] paddedArgs = args;
        if (paddedArgs.length < 2) {
            paddedArgs = ScriptRuntime.padArguments(paddedArgs, 2);
        }
        ScriptRuntime.setObjectElem(ScriptRuntime.getObjectProp(funcThis, "_triggers", cx), paddedArgs[0], paddedArgs[1], cx);
        return Undefined.instance;
    }

    /**
     * Picks by the truthiness of val: 0, "", null or undefined give noImage. yesImage and noImage
     * resolve through the constructor's activation, so they reflect the profile override.
     */
    private static Object getImage(controllers_switch func, Context cx, Scriptable scope, Scriptable funcThis, Object[] args) {
        Scriptable global = func.getParentScope();
        if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(funcThis, "val", cx))) {
            return ScriptRuntime.name(cx, global, "yesImage");
        }
        else {
            return ScriptRuntime.name(cx, global, "noImage");
        }
    }

    /**
     * Returns val exactly as stored, with no coercion to boolean.
     */
    private static Object getValue(controllers_switch func, Context cx, Scriptable scope, Scriptable funcThis, Object[] args) {
        func.getParentScope();
        return ScriptRuntime.getObjectProp(funcThis, "val", cx);
    }

    /**
     * Stores the raw argument, redraws the view image through _getImage, then calls the change
     * callback with {value, type: "change"}. It fires even when the value is unchanged. A call
     * with no argument sets val to undefined.
     */
    private static Object setValue(controllers_switch func, Context cx, Scriptable scope, Scriptable funcThis, Object[] args) {
        Scriptable global = func.getParentScope();
        Object[] paddedArgs = args;
        if (paddedArgs.length < 1) {
            paddedArgs = ScriptRuntime.padArguments(paddedArgs, 1);
        }
        ScriptRuntime.setObjectProp((Object) funcThis, "val", paddedArgs[0], cx);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(funcThis, "view", cx), "image", OptRuntime.callProp0(funcThis, "_getImage", cx, global), cx);
        if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(funcThis, "_triggers", cx), "change", cx))) {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(funcThis, "_triggers", cx), "change", cx, global), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"value", "type"}, new Object[] {paddedArgs[0], "change"}, new int[] {0, 0}, cx, global), cx, global);
        }
        return Undefined.instance;
    }

    private static Object onClick(controllers_switch func, Context cx, Scriptable scope, Scriptable funcThis, Object[] args) {
        Scriptable global = func.getParentScope();
        Object[] paddedArgs = args;
        if (paddedArgs.length < 1) {
            paddedArgs = ScriptRuntime.padArguments(paddedArgs, 1);
        }
        // me.value = !me.value
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, global, "me"), "value", !ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, global, "me"), "value", cx, global)) ? Boolean.TRUE : Boolean.FALSE, cx);
        return Undefined.instance;
    }

    /**
     * initScript declares the script's top-level names. The RSSwitch function (role 1) is then
     * created with this script as parentFn, and initFunction binds it into the scope under its
     * name.
     */
    private static Object runScript(controllers_switch func, Context cx, Scriptable scope, Scriptable funcThis, Object[] args) {
        ScriptRuntime.initScript(func, funcThis, cx, scope, false);
        controllers_switch self = new controllers_switch(scope, cx, 1);
        self.parentFn = func;
        OptRuntime.initFunction(self, 1, scope, cx);
        return Undefined.instance;
    }

    /**
     * Creates the top-level script role, which main passes to the runner.
     */
    public controllers_switch() {
        functionId = 0;
    }

    /**
     * nfid selects the role. Unknown ids fall back to initFunction1 here, while call sends them to
     * runScript.
     */
    public controllers_switch(Scriptable scope, Context cx, int nfid) {
        functionId = nfid;
        switch (nfid) {
            case 1:
                initFunction1(cx, scope);
                break;
            case 2:
                initFunction2(cx, scope);
                break;
            case 3:
                initFunction3(cx, scope);
                break;
            case 4:
                initFunction4(cx, scope);
                break;
            case 5:
                initFunction5(cx, scope);
                break;
            case 6:
                initFunction6(cx, scope);
                break;
            default:
                initFunction1(cx, scope);
                break;
        }
    }

    /**
     * Every initFunctionN only runs initScriptFunction, so the roles differ only in functionId.
     */
    private final void initFunction1(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initFunction2(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initFunction3(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initFunction4(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initFunction5(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initFunction6(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    public static void main(String[] args) {
        // Gives a script-role instance and the command-line arguments to TiScriptRunner.main.
        TiScriptRunner.main(new controllers_switch(), args);
    }

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable funcThis, Object[] args) {
        // With no top-level call active, doTopCall sets one up and calls back into call, which
        // then dispatches below.
        if (!ScriptRuntime.hasTopCall(cx)) {
            return ScriptRuntime.doTopCall(this, cx, scope, funcThis, args);
        }
        // Dispatches on functionId. Ids outside 0–6 run the top-level script.
        return switch (functionId) {
            case 0 -> runScript(this, cx, scope, funcThis, args);
            case 1 -> runRSSwitch(this, cx, scope, funcThis, args);
            case 2 -> addListener(this, cx, scope, funcThis, args);
            case 3 -> getImage(this, cx, scope, funcThis, args);
            case 4 -> getValue(this, cx, scope, funcThis, args);
            case 5 -> setValue(this, cx, scope, funcThis, args);
            case 6 -> onClick(this, cx, scope, funcThis, args);
            default -> runScript(this, cx, scope, funcThis, args);
        };
    }

    @Override
    public final Object exec(Context cx, Scriptable scope) {
        // Runs as a script, with the scope also serving as this and a null argument array.
        // runScript does not read the arguments.
        return call(cx, scope, scope, null);
    }

    @Override
    public String getFunctionName() {
        // Only role 1 has a name. All other roles report an empty string.
        return switch (functionId) {
            case 0 -> "";
            case 1 -> "RSSwitch";
            case 2 -> "";
            case 3 -> "";
            case 4 -> "";
            case 5 -> "";
            case 6 -> "";
            default -> "";
        };
    }

    @Override
    public int getLanguageVersion() {
        return 0;
    }

    @Override
    public int getParamAndVarCount() {
        // Counts parameters plus declared variables. For example, RSSwitch has 4 (options,
        // yesImage, noImage, me), addListener has 2 (event, callback), and the script has 1
        // (RSSwitch).
        return switch (functionId) {
            case 0 -> 1;
            case 1 -> 4;
            case 2 -> 2;
            case 3 -> 0;
            case 4 -> 0;
            case 5 -> 1;
            case 6 -> 1;
            default -> 1;
        };
    }

    @Override
    public int getParamCount() {
        // Declared parameter counts only, such as 1 for RSSwitch (options) and 0 for the getter.
        return switch (functionId) {
            case 0 -> 0;
            case 1 -> 1;
            case 2 -> 2;
            case 3 -> 0;
            case 4 -> 0;
            case 5 -> 1;
            case 6 -> 1;
            default -> 0;
        };
    }

    @Override
    public boolean getParamOrVarConst(int index) {

        // Every role and every index reports false, so no parameter or variable is constant.
        switch (functionId) {
            case 0: {
                switch (index) {
                    case 0:
                    return false;
                    default:
                    return false;
                }
            }
            case 1: {
                switch (index) {
                    case 0:
                    return false;
                    default:
                    return false;
                }
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public String getParamOrVarName(int index) {

        // Names are indexed in the same order as getParamAndVarCount. Roles 3 and 4 have none and
        // return null. Roles with one name return it for any index.
        switch (functionId) {
            case 0: {
                return "RSSwitch";
            }
            case 1: {
                switch (index) {
                    case 0:
                    return "options";
                    case 1:
                    return "yesImage";
                    case 2:
                    return "noImage";
                    case 3:
                    return "me";
                    default:
                    return "options";
                }
            }
            case 2: {
                switch (index) {
                    case 0:
                    return "event";
                    case 1:
                    return "callback";
                    default:
                    return "event";
                }
            }
            case 3: {
                return null;
            }
            case 4: {
                return null;
            }
            case 5: {
                return "myValue";
            }
            case 6: {
                return "e";
            }
            default: {
                return "RSSwitch";
            }
        }
    }

}
