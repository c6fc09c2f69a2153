/*
 * Holds two JavaScript helpers as a Rhino NativeFunction, each reporting whether the app is
 * running on "iPhone OS" at or above a given version. A single class plays three roles, chosen by
 * functionId: 0 is the top-level script, 1 is isIPhone3_2_Plus and 2 is isiOS4Plus. Running the
 * script (id 0) creates the two function objects and binds them into the given scope under their
 * names. After that, JavaScript calls go through call(), which dispatches on the id. Both helpers
 * read Titanium.Platform.name and Titanium.Platform.version from their parent scope on every call.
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

public class controllers_iosversion extends NativeFunction implements Script
{
    /**
     * Boxed constants passed straight into JavaScript calls and comparisons: the parseInt radix
     * and the two major-version thresholds.
     */
    private static Integer RADIX = new Integer(10);
    private static Integer MAJOR_VERSION_3 = new Integer(3);
    private static Integer MAJOR_VERSION_4 = new Integer(4);

    /**
     * Points from each helper function object back to the script instance that created it.
     */
    private controllers_iosversion enclosing;
    private Object[] regExps;
    /**
     * Selects which body call() runs and which metadata the getters report: 0 for the script, 1
     * and 2 for the helpers.
     */
    private int functionId;

    /**
     * Splits the version string on "." and parses the first two parts in base 10. It is true when
     * major > 3, or when major is 3 and minor is above 1. For example, "3.2" gives 3 and 2, so the
     * result is true. "3.1.3" gives minor 1, so it is false, and "4.0" is true through the major
     * alone.
     */
    private static Object runIsIPhone3_2_Plus(controllers_iosversion function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = function.getParentScope();
        if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"),
                "Platform", cx, parentScope), "name", cx, parentScope), "iPhone OS")) {
            // Java evaluates arguments left to right, so getPropFunctionAndThis stores the version
            // value as the call's this before lastStoredScriptable reads it back; the two must
            // stay adjacent in this order.
            Object version = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Platform", cx, parentScope),
                    "version", cx, parentScope), "split", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ".", cx, parentScope);
            // If the version has no second part, element 1 is undefined and parseInt yields NaN.
            // Every comparison with NaN is false, so "3" returns false while "4" still returns
            // true through the major check.
            Object major = OptRuntime.callName(new Object[] {ScriptRuntime.getObjectElem(version, OptRuntime.zeroObj, cx, parentScope), RADIX}, "parseInt", cx, parentScope);
            Object minor = OptRuntime.callName(new Object[] {ScriptRuntime.getObjectElem(version, OptRuntime.oneObj, cx, parentScope), RADIX}, "parseInt", cx, parentScope);
            // major > 3, or major == 3 and minor > 1
            if (ScriptRuntime.cmp_LT(MAJOR_VERSION_3, major)
                    || ScriptRuntime.eq(major, MAJOR_VERSION_3) && ScriptRuntime.cmp_LT(OptRuntime.oneObj, minor)) {
                return Boolean.TRUE;
            }
        }
        // Any platform name other than "iPhone OS" (JavaScript loose equality) falls through to
        // false without reading the version.
        return Boolean.FALSE;
    }

    /**
     * Checks only the major part: true when 4 <= major. For example, "4.0" and "5.1" give true and
     * "3.2" gives false. A non-numeric major parses to NaN, which makes the comparison false.
     */
    private static Object runIsiOS4Plus(controllers_iosversion function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = function.getParentScope();
        if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"),
                "Platform", cx, parentScope), "name", cx, parentScope), "iPhone OS")) {
            Object version = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Platform", cx, parentScope),
                    "version", cx, parentScope), "split", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ".", cx, parentScope);
            Object major = OptRuntime.callName(new Object[] {ScriptRuntime.getObjectElem(version, OptRuntime.zeroObj, cx, parentScope), RADIX}, "parseInt", cx, parentScope);
            if (ScriptRuntime.cmp_LE(MAJOR_VERSION_4, major)) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    /**
     * Sets up the script's top-level declarations, then creates one function object per helper.
     * Each object is created with the script scope as its parent, so the helpers resolve Titanium
     * and parseInt from that scope.
     */
    private static Object runScript(controllers_iosversion function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        ScriptRuntime.initScript(function, thisObj, cx, scope, false);

        controllers_iosversion isIPhone3_2_PlusFunction = new controllers_iosversion(scope, cx, 1);
        isIPhone3_2_PlusFunction.enclosing = function;
        // Type 1 defines isIPhone3_2_PlusFunction under its function name in scope, which is how callers reach
        // isIPhone3_2_Plus.
        OptRuntime.initFunction(isIPhone3_2_PlusFunction, 1, scope, cx);

        controllers_iosversion isiOS4PlusFunction = new controllers_iosversion(scope, cx, 2);
        isiOS4PlusFunction.enclosing = function;
        OptRuntime.initFunction(isiOS4PlusFunction, 1, scope, cx);

        // The script body itself produces no value; its only effect is the two bindings.
        return Undefined.instance;
    }

    public controllers_iosversion()
    {
        functionId = 0;
    }

    /**
     * Ids other than 1 and 2 take the same initialisation path, since each init method only calls
     * initScriptFunction.
     */
    public controllers_iosversion(Scriptable scope, Context cx, int serialId)
    {
        functionId = serialId;
        switch (functionId)
        {
            case 1:
            {
                init1(cx, scope);
                break;
            }
            case 2:
            {
                init2(cx, scope);
                break;
            }
            default:
            {
                init1(cx, scope);
            }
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

    /**
     * Lets the class be launched as a program, running the script through the Titanium script
     * runner.
     */
    public static void main(String args[])
    {
        TiScriptRunner.main(new controllers_iosversion(), args);
    }

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Object result = null;
        // Without an active top-level call, doTopCall sets one up and re-enters call(), so the
        // dispatch below always runs inside a top call.
        if (!ScriptRuntime.hasTopCall(cx))
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        switch (functionId)
        {
            case 1:
            {
                result = runIsIPhone3_2_Plus(this, cx, scope, thisObj, args);
                break;
            }
            case 2:
            {
                result = runIsiOS4Plus(this, cx, scope, thisObj, args);
                break;
            }
            default:
            {
                result = runScript(this, cx, scope, thisObj, args);
            }
        }
        return result;
    }

    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        // Runs the script role with the scope doubling as this and no arguments; runScript never
        // reads args.
        return call(cx, scope, scope, null);
    }

    @Override
    public String getFunctionName()
    {
        String name = "";
        switch (functionId)
        {
            case 1:
            {
                name = "isIPhone3_2_Plus";
                break;
            }
            case 2:
            {
                name = "isiOS4Plus";
                break;
            }
            default:
            {
                name = "";
            }
        }
        return name;
    }

    @Override
    public int getLanguageVersion()
    {
        return 0;
    }

    @Override
    public int getParamAndVarCount()
    {
        // Slot counts match the names in getParamOrVarName: version, major and minor for id 1;
        // version and major for id 2; the two function names for the script.
        int count = 0;
        switch (functionId)
        {
            case 1:
            {
                count = 3;
                break;
            }
            case 2:
            {
                count = 2;
                break;
            }
            default:
            {
                count = 2;
            }
        }
        return count;
    }

    @Override
    public int getParamCount()
    {
        // None of the three roles declares a parameter; every slot counted above is a local
        // variable.
        return 0;
    }

    @Override
    public boolean getParamOrVarConst(int index)
    {
        return false;
    }

    @Override
    public String getParamOrVarName(int index)
    {
        // An index past the last slot falls back to the name at index 0 of the same role.
        String name = null;
        switch (functionId)
        {
            case 1:
            {
                switch (index)
                {
                    case 0:
                    {
                        name = "version";
                        break;
                    }
                    case 1:
                    {
                        name = "major";
                        break;
                    }
                    case 2:
                    {
                        name = "minor";
                        break;
                    }
                    default:
                    {
                        name = "version";
                    }
                }
                break;
            }
            case 2:
            {
                switch (index)
                {
                    case 0:
                    {
                        name = "version";
                        break;
                    }
                    case 1:
                    {
                        name = "major";
                        break;
                    }
                    default:
                    {
                        name = "version";
                    }
                }
                break;
            }
            default:
            {
                switch (index)
                {
                    case 0:
                    {
                        name = "isIPhone3_2_Plus";
                        break;
                    }
                    case 1:
                    {
                        name = "isiOS4Plus";
                        break;
                    }
                    default:
                    {
                        name = "isIPhone3_2_Plus";
                    }
                }
            }
        }
        return name;
    }
}
