/*
 * Runs a Titanium script that declares the JavaScript constructor ServiceListController(data,
 * serviceController) and loads its view, parent-controller and utility scripts with Ti.include.
 * functionId picks the function an instance runs: 0 is the script, 1 the constructor, 2 sortData
 * and 3 showDetails. The constructor sets view, myParent, sortData and showDetails on the new
 * object and binds me. The two methods are scoped to its activation, so showDetails reaches the
 * serviceController argument of the constructor call that created it. sortData chooses a
 * UtilityModel sort by its distance flag.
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

public class controllers_ServiceList 
    extends NativeFunction
    implements Script
{

    /**
     * Declares ServiceListController, then includes the view, ParentController and Utility
     * scripts. Their globals, including UtilityModel used by sortData, must be loaded before any
     * of these functions is called. The script's value is the last include's result.
     */
    private static Object runScript(controllers_ServiceList function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        ScriptRuntime.initScript(function, thisObj, context, scope, false);
        controllers_ServiceList serviceListFunction = new controllers_ServiceList(scope, context, 1);
        serviceListFunction.parentFunction = function;
        OptRuntime.initFunction(serviceListFunction, 1, scope, context);
        Object undefinedValue = Undefined.instance;
        // The path is Ti.App.SOURCE_PATH with the suffix appended, and include runs with Ti as
        // this via lastStoredScriptable.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "SOURCE_PATH", context, scope), "/views/ServiceList.js"), context, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "SOURCE_PATH", context, scope), "/controllers/ParentController.js"), context, scope);
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "SOURCE_PATH", context, scope), "/models/Utility.js"), context, scope);
    }

    /**
     * Body of new ServiceListController(data, serviceController). An activation object holds the
     * parameters and me so that sortData and showDetails, created here, can see them.
     */
    private static Object serviceListControllerBody(controllers_ServiceList function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(context, activation);
        try
        {
            // The view gets this object, then serviceController, then data, which is the reverse
            // of the constructor's parameter order.
            ScriptRuntime.setObjectProp((Object) thisObj, "view", ScriptRuntime.newObject(ScriptRuntime.name(context, activation, "ServiceListView"), context, activation, new Object[]{thisObj, ScriptRuntime.name(context, activation, "serviceController"), ScriptRuntime.name(context, activation, "data")}), context);
            // me is bound before myParent and the two methods are created.
            ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "me"), thisObj, context, activation, "me");
            ScriptRuntime.setObjectProp((Object) thisObj, "myParent", ScriptRuntime.newObject(ScriptRuntime.name(context, activation, "ParentController"), context, activation, new Object[]{thisObj}), context);
            // sortData and showDetails are created fresh on each constructor call, each closing
            // over that call's activation.
            controllers_ServiceList sortDataFunction = new controllers_ServiceList(activation, context, 2);
            sortDataFunction.parentFunction = function.parentFunction;
            ScriptRuntime.setObjectProp((Object) thisObj, "sortData", sortDataFunction, context);
            controllers_ServiceList showDetailsFunction = new controllers_ServiceList(activation, context, 3);
            showDetailsFunction.parentFunction = function.parentFunction;
            ScriptRuntime.setObjectProp((Object) thisObj, "showDetails", showDetailsFunction, context);
            return Undefined.instance;
        }
        finally
        {
            // Pops the activation even if a constructor call above throws.
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    /**
     * Body of sortData(data, distance); arguments are padded to two with undefined.
     */
    private static Object sortDataBody(controllers_ServiceList function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = function.getParentScope();
        Object paddedArgs[] = args;
        if(paddedArgs.length < 2)
        {
            paddedArgs = ScriptRuntime.padArguments(args, 2);
        }
        Object data = paddedArgs[0];
        Object distance = paddedArgs[1];
        Object undefinedValue = Undefined.instance;
        // A new UtilityModel is made on every call.
        Scriptable utility = ScriptRuntime.newObject(ScriptRuntime.name(context, parentScope, "UtilityModel"), context, parentScope, ScriptRuntime.emptyArgs);
        Object sorted;
        // distance is tested for truthiness: undefined, null, false, 0, NaN or the empty string
        // choose sortByRatings, and any other value chooses sortByDistance. For example,
        // sortData(list) pads distance to undefined and sorts by ratings, while sortData(list,
        // true) sorts by distance.
        if(!ScriptRuntime.toBoolean(distance))
        {
            sorted = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(utility, "sortByRatings", context, parentScope), ScriptRuntime.lastStoredScriptable(context), data, context, parentScope);
        }
        else
        {
            sorted = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(utility, "sortByDistance", context, parentScope), ScriptRuntime.lastStoredScriptable(context), data, context, parentScope);
        }
        // Returns whatever the chosen sort method returns.
        return sorted;
    }

    /**
     * Body of showDetails(detailData, listData), padded to two arguments.
     */
    private static Object showDetailsBody(controllers_ServiceList function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = function.getParentScope();
        Object paddedArgs[] = args;
        if(paddedArgs.length < 2)
        {
            paddedArgs = ScriptRuntime.padArguments(args, 2);
        }
        Object detailData = paddedArgs[0];
        Object listData = paddedArgs[1];
        // serviceController is found by name through the parent scope, the activation of the
        // ServiceListController call that made this function, and receives both arguments in
        // order.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "serviceController"), "showDetailView", context, parentScope), ScriptRuntime.lastStoredScriptable(context), detailData, listData, context, parentScope);
        // The result of showDetailView is dropped; showDetails always returns undefined.
        return Undefined.instance;
    }

    public controllers_ServiceList()
    {
        functionId = 0;
    }

    /**
     * Id 2 uses initInner, id 3 uses initSecondInner, and 1 or any other id uses initRoot. All
     * three only call initScriptFunction.
     */
    public controllers_ServiceList(Scriptable scope, Context context, int id)
    {
        functionId = id;
        switch(id)
        {
        case 2: // '\002'
            initInner(context, scope);
            break;

        case 3: // '\003'
            initSecondInner(context, scope);
            break;

        default:
            initRoot(context, scope);
            break;
        }
    }

    private final void initRoot(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    private final void initInner(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    private final void initSecondInner(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    /**
     * Only the constructor has a name; both methods are anonymous and the script reports an empty
     * one.
     */
    public String getFunctionName()
    {
        String name;
        switch(functionId)
        {
        default:
            name = "";
            break;

        case 1: // '\001'
            name = "ServiceListController";
            break;

        case 2: // '\002'
            name = "";
            break;

        case 3: // '\003'
            name = "";
            break;
        }
        return name;
    }

    public int getParamCount()
    {
        int count;
        switch(functionId)
        {
        default:
            count = 0;
            break;

        case 1: // '\001'
            count = 2;
            break;

        case 2: // '\002'
            count = 2;
            break;

        case 3: // '\003'
            count = 2;
            break;
        }
        return count;
    }

    /**
     * Id 1 counts data, serviceController and me; id 2 counts data, distance and utility; id 3
     * counts only its two parameters; and the script counts its one declared function.
     */
    public int getParamAndVarCount()
    {
        int count;
        switch(functionId)
        {
        default:
            count = 1;
            break;

        case 1: // '\001'
            count = 3;
            break;

        case 2: // '\002'
            count = 3;
            break;

        case 3: // '\003'
            count = 2;
            break;
        }
        return count;
    }

    /**
     * No slot of any id is declared const.
     */
    public boolean getParamOrVarConst(int index)
    {
        switch(functionId)
        {
        case 1: // '\001'
            switch (index)
            {
                default:
                    return false;
            }

        case 2: // '\002'
            switch (index)
            {
                default:
                    return false;
            }

        default:
            switch (index)
            {
                default:
                    return false;
            }
        }
    }

    /**
     * Indexes follow the counts above. For example, id 2 maps 0, 1 and 2 to data, distance and
     * utility, and the script's single slot is the declared ServiceListController.
     */
    public String getParamOrVarName(int index)
    {
        String name;
        switch(functionId)
        {
        default:
            name = "ServiceListController";
            break;

        case 1: // '\001'
            switch (index)
            {
            default:
                name = "data";
                break;

            case 1: // '\001'
                name = "serviceController";
                break;

            case 2: // '\002'
                name = "me";
                break;
            }
            break;

        case 2: // '\002'
            switch (index)
            {
            default:
                name = "data";
                break;

            case 1: // '\001'
                name = "distance";
                break;

            case 2: // '\002'
                name = "utility";
                break;
            }
            break;

        case 3: // '\003'
            switch (index)
            {
            default:
                name = "detailData";
                break;

            case 1: // '\001'
                name = "listData";
                break;
            }
            break;
        }
        return name;
    }

    /**
     * 0 is Rhino's default language version.
     */
    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * Launches the top-level script (id 0) through TiScriptRunner.
     */
    public static void main(String args[])
    {
        TiScriptRunner.main(new controllers_ServiceList(), args);
    }

    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Object result;
        // Without a top call on this context, doTopCall sets one up and calls back here before the
        // switch is reached.
        if(!ScriptRuntime.hasTopCall(context))
        {
            result = ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        }
        else
        {
            // functionId selects which compiled JS function this instance runs
            switch(functionId)
            {
            case 1: // '\001'
                result = serviceListControllerBody(this, context, scope, thisObj, args);
                break;

            case 2: // '\002'
                result = sortDataBody(this, context, scope, thisObj, args);
                break;

            case 3: // '\003'
                result = showDetailsBody(this, context, scope, thisObj, args);
                break;

            default:
                result = runScript(this, context, scope, thisObj, args);
                break;
            }
        }
        return result;
    }

    public final Object exec(Context context, Scriptable scope)
    {
        // Runs the script with scope doubling as this and null args, which runScript never reads.
        return call(context, scope, scope, null);
    }

    /**
     * Which function this instance runs; fixed by the constructor.
     */
    private int functionId;
    private Object savedArgs[];
    /**
     * For the constructor and both methods, the top-level script instance; null on the script
     * itself.
     */
    private controllers_ServiceList parentFunction;
}
