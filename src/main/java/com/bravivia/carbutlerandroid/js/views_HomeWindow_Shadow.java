/*
 * Builds a set of grey text labels for a home screen and attaches each one to a window's homeView,
 * running as a Rhino NativeFunction that is also its own top-level Script. One class carries two
 * functions, told apart by functionId: 0 is the script body, which defines HomeShadowView in the
 * scope, and 1 is HomeShadowView itself. call routes every invocation by functionId once a Rhino
 * top call is in progress, and exec enters the script body through call. The metadata overrides
 * report the name, parameters and locals of whichever function an instance stands for, so they
 * must stay in step with the argument unpacking in homeShadowView.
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
 * Each instance stands for exactly one function: the no-argument constructor gives the script body
 * (functionId 0), and runScript creates the HomeShadowView instance (functionId 1) bound to the
 * script's scope.
 */
public class views_HomeWindow_Shadow
    extends NativeFunction
    implements Script
{

    /**
     * Body of HomeShadowView: it makes ten labels in a fixed order, and for each one it stores the
     * label on thisObj under a shadow_*_label name and then reads it back from thisObj to add it
     * to cWindow.homeView. Its result comes only through these side effects.
     */
    private static Object homeShadowView(views_HomeWindow_Shadow function, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = function.getParentScope();
        // Missing trailing arguments become undefined, so the fixed indexes below are always in
        // range; a call with two arguments, for example, yields a 7-element array whose last five
        // entries are undefined.
        if(args.length < 7)
            args = ScriptRuntime.padArguments(args, 7);
        // The seven positions match the names getParamOrVarName reports for indexes 0 to 6,
        // although the Java locals differ (weight holds fontWeight, lightWeight holds
        // fontLightWeight).
        Object cWindow = args[0];
        Object fontFamily = args[1];
        Object weight = args[2];
        Object lightWeight = args[3];
        Object md = args[4];
        Object lt = args[5];
        Object roman = args[6];
        // local script variable, never assigned after this
        Object shadowCol = Undefined.instance;
        // Location label. getPropFunctionAndThis looks up Titanium.UI.createLabel and records
        // Titanium.UI as the pending this object, which lastStoredScriptable must read straight
        // away, before any other lookup overwrites it. In each object literal the key and value
        // arrays pair up by index, and the all-zero int array marks every entry as a plain data
        // property. The font family is the JavaScript + of fontFamily and md, so "A" and "B" give
        // "AB", and an undefined md gives the text "undefined" appended.
        ScriptRuntime.setObjectProp((Object) thisObj, "shadow_location_label", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createLabel", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
            "top", "height", "color", "font", "textAlign", "width"
        }, new Object[] {
            "22dp", "35dp", "#333333", ScriptRuntime.newObjectLiteral(new Object[] {
                "fontSize", "fontFamily", "fontWeight"
            }, new Object[] {
                "24dp", ScriptRuntime.add(fontFamily, md, context), weight
            }, new int[] {
                0, 0, 0
            }, context, parentScope), "center", "auto"
        }, new int[] {
            0, 0, 0, 0, 0, 0
        }, context, parentScope), context, parentScope), context);
        // If cWindow is undefined or null, or its homeView has no add function, Rhino throws a
        // JavaScript TypeError here, after the location label has already been stored on thisObj.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(cWindow, "homeView", context, parentScope), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(thisObj, "shadow_location_label", context), context, parentScope);
        // Date label. Its font comes from Ti.App (fontFamily + Md, and fontWeight), not from the
        // arguments; Ti and Titanium are each resolved by name in the parent scope.
        ScriptRuntime.setObjectProp((Object) thisObj, "shadow_date_label", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createLabel", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
            "top", "height", "color", "font", "textAlign", "width"
        }, new Object[] {
            "48.5dp", "27dp", "#333333", ScriptRuntime.newObjectLiteral(new Object[] {
                "fontSize", "fontFamily", "fontWeight"
            }, new Object[] {
                "19dp", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "fontFamily", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "Md", context, parentScope), context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "fontWeight", context, parentScope)
            }, new int[] {
                0, 0, 0
            }, context, parentScope), "center", "auto"
        }, new int[] {
            0, 0, 0, 0, 0, 0
        }, context, parentScope), context, parentScope), context);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(cWindow, "homeView", context, parentScope), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(thisObj, "shadow_date_label", context), context, parentScope);
        // Time label, 25dp below the date label's top, using Ti.App.fontFamily + Ti.App.Lt.
        ScriptRuntime.setObjectProp((Object) thisObj, "shadow_time_label", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createLabel", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
            "top", "height", "color", "font", "textAlign", "width"
        }, new Object[] {
            "73.5dp", "27dp", "#333333", ScriptRuntime.newObjectLiteral(new Object[] {
                "fontSize", "fontFamily", "fontWeight"
            }, new Object[] {
                "22dp", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "fontFamily", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "Lt", context, parentScope), context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "fontWeight", context, parentScope)
            }, new int[] {
                0, 0, 0
            }, context, parentScope), "center", "auto"
        }, new int[] {
            0, 0, 0, 0, 0, 0
        }, context, parentScope), context, parentScope), context);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(cWindow, "homeView", context, parentScope), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(thisObj, "shadow_time_label", context), context, parentScope);
        // Condition label, styled like the location label but with its font values read from
        // Ti.App.
        ScriptRuntime.setObjectProp((Object) thisObj, "shadow_condition_label", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createLabel", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
            "top", "height", "color", "font", "textAlign", "width"
        }, new Object[] {
            "114dp", "35dp", "#333333", ScriptRuntime.newObjectLiteral(new Object[] {
                "fontSize", "fontFamily", "fontWeight"
            }, new Object[] {
                "24dp", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "fontFamily", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "Md", context, parentScope), context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "fontWeight", context, parentScope)
            }, new int[] {
                0, 0, 0
            }, context, parentScope), "center", "auto"
        }, new int[] {
            0, 0, 0, 0, 0, 0
        }, context, parentScope), context, parentScope), context);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(cWindow, "homeView", context, parentScope), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(thisObj, "shadow_condition_label", context), context, parentScope);
        // Temperature label, anchored from the bottom and left rather than the top. Its family
        // joins Ti.App.fontFamily_iPad with Ti.App.Lt, and its weight is Ti.App.fontLightWeight.
        // Its literal has seven keys, so all three arrays have length seven.
        ScriptRuntime.setObjectProp((Object) thisObj, "shadow_temp_label", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createLabel", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
            "bottom", "left", "height", "color", "font", "textAlign", "width"
        }, new Object[] {
            "108dp", "40dp", "70dp", "#333333", ScriptRuntime.newObjectLiteral(new Object[] {
                "fontSize", "fontFamily", "fontWeight"
            }, new Object[] {
                "58dp", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "fontFamily_iPad", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "Lt", context, parentScope), context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "fontLightWeight", context, parentScope)
            }, new int[] {
                0, 0, 0
            }, context, parentScope), "top", "auto"
        }, new int[] {
            0, 0, 0, 0, 0, 0, 0
        }, context, parentScope), context, parentScope), context);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(cWindow, "homeView", context, parentScope), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(thisObj, "shadow_temp_label", context), context, parentScope);
        // High/low label at the same left offset, sitting 20dp lower than the temperature label
        // (bottom 88dp against 108dp); it uses the fontFamily and roman arguments.
        ScriptRuntime.setObjectProp((Object) thisObj, "shadow_hi_low_label", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createLabel", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
            "bottom", "left", "height", "color", "font", "textAlign", "width"
        }, new Object[] {
            "88dp", "40dp", "20dp", "#333333", ScriptRuntime.newObjectLiteral(new Object[] {
                "fontSize", "fontFamily", "fontWeight"
            }, new Object[] {
                "14dp", ScriptRuntime.add(fontFamily, roman, context), lightWeight
            }, new int[] {
                0, 0, 0
            }, context, parentScope), "top", "auto"
        }, new int[] {
            0, 0, 0, 0, 0, 0, 0
        }, context, parentScope), context, parentScope), context);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(cWindow, "homeView", context, parentScope), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(thisObj, "shadow_hi_low_label", context), context, parentScope);
        // First label of a second column at left 160dp. The wind, humidity, pressure and
        // visibility labels step down by 18dp each (bottom 138, 120, 102, 84).
        ScriptRuntime.setObjectProp((Object) thisObj, "shadow_wind_label", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createLabel", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
            "bottom", "left", "height", "color", "font", "textAlign", "width"
        }, new Object[] {
            "138dp", "160dp", "25dp", "#333333", ScriptRuntime.newObjectLiteral(new Object[] {
                "fontSize", "fontFamily", "fontWeight"
            }, new Object[] {
                "14dp", ScriptRuntime.add(fontFamily, md, context), lightWeight
            }, new int[] {
                0, 0, 0
            }, context, parentScope), "top", "auto"
        }, new int[] {
            0, 0, 0, 0, 0, 0, 0
        }, context, parentScope), context, parentScope), context);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(cWindow, "homeView", context, parentScope), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(thisObj, "shadow_wind_label", context), context, parentScope);
        ScriptRuntime.setObjectProp((Object) thisObj, "shadow_humidity_label", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createLabel", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
            "bottom", "left", "height", "color", "font", "textAlign", "width"
        }, new Object[] {
            "120dp", "160dp", "25dp", "#333333", ScriptRuntime.newObjectLiteral(new Object[] {
                "fontSize", "fontFamily", "fontWeight"
            }, new Object[] {
                "14dp", ScriptRuntime.add(fontFamily, md, context), lightWeight
            }, new int[] {
                0, 0, 0
            }, context, parentScope), "top", "auto"
        }, new int[] {
            0, 0, 0, 0, 0, 0, 0
        }, context, parentScope), context, parentScope), context);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(cWindow, "homeView", context, parentScope), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(thisObj, "shadow_humidity_label", context), context, parentScope);
        ScriptRuntime.setObjectProp((Object) thisObj, "shadow_pressure_label", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createLabel", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
            "bottom", "left", "height", "color", "font", "textAlign", "width"
        }, new Object[] {
            "102dp", "160dp", "25dp", "#333333", ScriptRuntime.newObjectLiteral(new Object[] {
                "fontSize", "fontFamily", "fontWeight"
            }, new Object[] {
                "14dp", ScriptRuntime.add(fontFamily, md, context), lightWeight
            }, new int[] {
                0, 0, 0
            }, context, parentScope), "top", "auto"
        }, new int[] {
            0, 0, 0, 0, 0, 0, 0
        }, context, parentScope), context, parentScope), context);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(cWindow, "homeView", context, parentScope), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(thisObj, "shadow_pressure_label", context), context, parentScope);
        // Visibility label; this is the only literal with a shadowColor key, so its three arrays
        // have eight entries and the colour string appears twice among the values.
        ScriptRuntime.setObjectProp((Object) thisObj, "shadow_visibility_label", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createLabel", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
            "bottom", "left", "height", "color", "font", "textAlign", "shadowColor", "width"
        }, new Object[] {
            "84dp", "160dp", "25dp", "#333333", ScriptRuntime.newObjectLiteral(new Object[] {
                "fontSize", "fontFamily", "fontWeight"
            }, new Object[] {
                "14dp", ScriptRuntime.add(fontFamily, md, context), lightWeight
            }, new int[] {
                0, 0, 0
            }, context, parentScope), "top", "#333333", "auto"
        }, new int[] {
            0, 0, 0, 0, 0, 0, 0, 0
        }, context, parentScope), context, parentScope), context);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(cWindow, "homeView", context, parentScope), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(thisObj, "shadow_visibility_label", context), context, parentScope);
        // Last-updated label. Its keys list width before color, so the values follow that order;
        // reordering one array without the other would swap properties.
        ScriptRuntime.setObjectProp((Object) thisObj, "shadow_lastUpdated_label", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createLabel", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
            "bottom", "left", "height", "width", "color", "font", "textAlign"
        }, new Object[] {
            "58dp", "70dp", "15dp", "auto", "#333333", ScriptRuntime.newObjectLiteral(new Object[] {
                "fontSize", "fontFamily", "fontWeight"
            }, new Object[] {
                "12dp", ScriptRuntime.add(fontFamily, md, context), lightWeight
            }, new int[] {
                0, 0, 0
            }, context, parentScope), "top"
        }, new int[] {
            0, 0, 0, 0, 0, 0, 0
        }, context, parentScope), context, parentScope), context);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(cWindow, "homeView", context, parentScope), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(thisObj, "shadow_lastUpdated_label", context), context, parentScope);
        // Returns undefined, as a JavaScript function without a return value does.
        return Undefined.instance;
    }

    /**
     * Script body: it declares the script's top-level names and then defines HomeShadowView as a
     * property of the scope, without calling it.
     */
    private static Object runScript(views_HomeWindow_Shadow function, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Sets up the script-level declarations in scope before the function is bound; the false
        // flag means the call is not made through eval.
        ScriptRuntime.initScript(function, thisObj, context, scope, false);
        // defines the HomeShadowView function in the script scope
        views_HomeWindow_Shadow shadowFunction = new views_HomeWindow_Shadow(scope, context, 1);
        // Links the new function instance back to the script instance that created it.
        shadowFunction.owner = function;
        // Type 1 binds the function in scope under the name getFunctionName reports,
        // "HomeShadowView".
        OptRuntime.initFunction(shadowFunction, 1, scope, context);
        return Undefined.instance;
    }

    /**
     * Leaves functionId at 0, so the instance acts as the script body; unlike the other
     * constructor it does not call initScriptFunction.
     */
    public views_HomeWindow_Shadow()
    {
        functionId = 0;
    }

    /**
     * Used by runScript with id 1; init attaches the function to the given scope and context.
     */
    public views_HomeWindow_Shadow(Scriptable scope, Context context, int id)
    {
        functionId = id;
        init(context, scope);
    }

    /**
     * Thin wrapper so both the id assignment and the scope setup happen in the constructor, in
     * that order.
     */
    private final void init(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    /**
     * Hands a fresh script-body instance and the command-line arguments to TiScriptRunner.
     */
    public static void main(String args[])
    {
        TiScriptRunner.main(new views_HomeWindow_Shadow(), args);
    }

    @Override
    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Outside a top call, Rhino first sets up the top-call state and then re-enters this
        // method, which then takes the switch.
        if(!ScriptRuntime.hasTopCall(context))
            return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        // Any id other than 1, including 0, runs the script body.
        switch(functionId)
        {
        case 1:
            return homeShadowView(this, context, scope, thisObj, args);

        default:
            return runScript(this, context, scope, thisObj, args);
        }
    }

    @Override
    public final Object exec(Context context, Scriptable scope)
    {
        // Runs the script body with the scope itself as this and no argument array.
        return call(context, scope, scope, null);
    }

    @Override
    public String getFunctionName()
    {
        // Only function 1 has a name; the script body reports an empty string.
        switch(functionId)
        {
        case 1:
            return "HomeShadowView";
        }
        return "";
    }

    @Override
    public int getLanguageVersion()
    {
        // Zero is Rhino's default language version.
        return 0;
    }

    @Override
    public int getParamAndVarCount()
    {
        // HomeShadowView has seven parameters plus the local shadowCol, giving 8; the script body
        // has one name, HomeShadowView.
        switch(functionId)
        {
        case 1:
            return 8;
        }
        return 1;
    }

    @Override
    public int getParamCount()
    {
        // Seven for HomeShadowView, matching the padding length in homeShadowView; the script body
        // takes none.
        switch(functionId)
        {
        case 1:
            return 7;
        }
        return 0;
    }

    @Override
    public boolean getParamOrVarConst(int i)
    {
        // Every parameter and variable of both functions is reported as non-const.
        switch(functionId)
        {
        case 1:
            switch(i)
            {
            default:
                return false;
            }

        default:
            return false;
        }
    }

    @Override
    public String getParamOrVarName(int i)
    {
        // Indexes follow the argument order unpacked in homeShadowView, with index 7 being the
        // local shadowCol.
        switch(functionId)
        {
        case 1:
            switch(i)
            {
            // The default branch covers index 0, and any index outside 1 to 7 also gets cWindow.
            default:
                return "cWindow";

            case 1:
                return "fontFamily";

            case 2:
                return "fontWeight";

            case 3:
                return "fontLightWeight";

            case 4:
                return "Md";

            case 5:
                return "Lt";

            case 6:
                return "Roman";

            case 7:
                return "shadowCol";
            }

        default:
            // The script body's single variable, index 0, is the function it defines.
            return "HomeShadowView";
        }
    }

    /**
     * Set by runScript on the HomeShadowView instance only; it stays null on the script-body
     * instance.
     */
    private views_HomeWindow_Shadow owner;
    private Object regExpCache[];
    /**
     * Selects which function this instance runs and describes: 0 for the script body, 1 for
     * HomeShadowView.
     */
    private int functionId;
}
