/*
 * Defines, inside a Rhino JavaScript scope, a ServiceData constructor that turns a search-result
 * feed into map-ready place records, plus toDeg and toRad helpers on Number.prototype. One class
 * serves as every function: the int id picks which body call() runs, and the constructor with a
 * functionId picks the matching init step, so the ids must stay in step across the constructor,
 * call() and the metadata getters. Running the top-level script (id 0) defines ServiceData (id 3).
 * Calling ServiceData stores its argument in an activation scope and attaches load, getData,
 * getRegion, getAttributions and getImagePath, each a new instance whose parent scope is that
 * activation. A caller constructs, calls load, then reads detailData, mapRegion and attribution
 * through the getters.
 */
package com.bravivia.carbutlerandroid.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.RegExpProxy;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * Extends NativeFunction so each instance can be called from script, and implements Script so exec
 * can run the top-level body; instances differ only in id, regexps and scriptFunction.
 */
public class models_ServiceData extends NativeFunction
    implements Script
{

    /**
     * Compiled /_/g pattern; wrapped into regexps[0] of id 5 instances, where loadPlaces uses it
     * to turn every underscore in a place type into a space.
     */
    private static Object underscoreRegExp;
    /**
     * This field and the ten below hold the case-insensitive title patterns; initGetImagePath
     * wraps them into regexps[0] to regexps[10] in this field order, and getImagePath tests them
     * in that same order, so reordering either side changes which images a title gets.
     */
    private static Object shellRegExp;
    private static Object chevronRegExp;
    private static Object seventySixRegExp;
    private static Object cenexRegExp;
    private static Object conocoRegExp;
    private static Object exxonRegExp;
    private static Object mobilRegExp;
    private static Object quiktripRegExp;
    private static Object sinclairRegExp;
    private static Object texacoRegExp;
    private static Object valeroRegExp;
    /**
     * Set to true only after all twelve patterns are compiled; it is read and written only inside
     * the synchronized initRegExps, so the patterns are built once per class load.
     */
    private static boolean re_inited = false;
    /**
     * 180, the degrees in half a circle; toDeg multiplies by it and toRad divides by it.
     */
    private static Integer halfCircleDegrees = new Integer(180);
    /**
     * 20, the longest title kept whole; longer titles are cut to 20 characters and get ".."
     * appended, giving 22 characters.
     */
    private static Integer maxTitleLength = new Integer(20);
    /**
     * 360, the starting value for minLat and minLng in loadPlaces, so the first result's
     * coordinate below 360 replaces it.
     */
    private static Integer fullCircleDegrees = new Integer(360);
    /**
     * 6371000, the mean radius of the earth in meters; multiplying the angular distance by it
     * makes the distance field come out in meters.
     */
    private static Integer earthRadiusMeters = new Integer(6371000);
    /**
     * 2, used both to halve dLat and dLon before Math.sin and to double the atan2 result when
     * computing c.
     */
    private static Integer two = new Integer(2);
    /**
     * Points back to the top-level script instance; runScript sets it on each function it creates,
     * and constructServiceData copies its own value onto every method it attaches.
     */
    private models_ServiceData scriptFunction;
    /**
     * Wrapped RegExp objects for this instance only; filled for id 5 (one entry) and id 9 (eleven
     * entries), and left null for every other id, so only those two bodies may index it.
     */
    private Object regexps[];
    /**
     * Selects the body in call() and the answers of the metadata getters; 0 is the top-level
     * script.
     */
    private int id;

    /**
     * Builds the top-level script instance with id 0; no init step runs here, so scope and
     * prototype are left for the runtime that executes it, as main does.
     */
    public models_ServiceData()
    {
        id = 0;
    }

    /**
     * Builds the function for one id; each init step calls initScriptFunction, which gives the
     * instance its parent scope and prototype, and that parent scope is what the bodies later read
     * through getParentScope.
     */
    public models_ServiceData(Scriptable scope, Context cx, int functionId)
    {
        id = functionId;
        // The default branch covers ids 0 and 1 and any id not listed; all of them only run
        // initScriptFunction, since toDeg and the script body need no patterns.
        switch (functionId)
        {
        default:
            initToDegrees(cx, scope);
            break;

        case 2:
            initToRadians(cx, scope);
            break;

        case 3:
            initServiceData(cx, scope);
            break;

        case 4:
            initLoadYelp(cx, scope);
            break;

        case 5:
            initLoadPlaces(cx, scope);
            break;

        case 6:
            initGetData(cx, scope);
            break;

        case 7:
            initGetRegion(cx, scope);
            break;

        case 8:
            initGetAttributions(cx, scope);
            break;

        case 9:
            initGetImagePath(cx, scope);
            break;
        }
    }

    private final void initToDegrees(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initToRadians(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initServiceData(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initLoadYelp(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * The regexp proxy is required before any pattern can be compiled or wrapped; initRegExps must
     * run before wrapRegExp, because the static fields stay null until it does.
     */
    private final void initLoadPlaces(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
        // One slot, matching the single regexps[0] lookup in loadPlaces.
        Object patterns[] = new Object[1];
        RegExpProxy regexpproxy = ScriptRuntime.checkRegExpProxy(cx);
        initRegExps(regexpproxy, cx);
        // Wrapping binds the shared compiled pattern to this scope, giving this instance its own
        // RegExp object.
        patterns[0] = regexpproxy.wrapRegExp(cx, scope, underscoreRegExp);
        regexps = patterns;
    }

    private final void initGetData(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initGetRegion(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initGetAttributions(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * Same set-up as initLoadPlaces but with eleven slots; the array order is the priority order
     * getImagePath uses.
     */
    private final void initGetImagePath(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
        // Eleven slots, one per title pattern; indexes 0 to 10 are read by getImagePath and must
        // match the field order below.
        Object patterns[] = new Object[11];
        RegExpProxy regexpproxy = ScriptRuntime.checkRegExpProxy(cx);
        initRegExps(regexpproxy, cx);
        patterns[0] = regexpproxy.wrapRegExp(cx, scope, shellRegExp);
        patterns[1] = regexpproxy.wrapRegExp(cx, scope, chevronRegExp);
        patterns[2] = regexpproxy.wrapRegExp(cx, scope, seventySixRegExp);
        patterns[3] = regexpproxy.wrapRegExp(cx, scope, cenexRegExp);
        patterns[4] = regexpproxy.wrapRegExp(cx, scope, conocoRegExp);
        patterns[5] = regexpproxy.wrapRegExp(cx, scope, exxonRegExp);
        patterns[6] = regexpproxy.wrapRegExp(cx, scope, mobilRegExp);
        patterns[7] = regexpproxy.wrapRegExp(cx, scope, quiktripRegExp);
        patterns[8] = regexpproxy.wrapRegExp(cx, scope, sinclairRegExp);
        patterns[9] = regexpproxy.wrapRegExp(cx, scope, texacoRegExp);
        patterns[10] = regexpproxy.wrapRegExp(cx, scope, valeroRegExp);
        regexps = patterns;
    }

    // The compiled patterns are shared by all instances and built only once
    private static synchronized void initRegExps(RegExpProxy regexpproxy, Context cx)
    {
        // Checked under the class lock, so two threads building functions at once compile the
        // patterns only once; re_inited flips only after every field is filled.
        if (!re_inited)
        {
            // The global flag makes String.replace change every underscore, so "point_of_interest"
            // becomes "point of interest"; without it only the first underscore would be replaced.
            underscoreRegExp = regexpproxy.compileRegExp(cx, "_", "g");
            // The "i" flag makes the search ignore case, so a title written in capitals matches
            // the same pattern as one in lower case.
            shellRegExp = regexpproxy.compileRegExp(cx, "shell", "i");
            chevronRegExp = regexpproxy.compileRegExp(cx, "chevron", "i");
            seventySixRegExp = regexpproxy.compileRegExp(cx, "76", "i");
            cenexRegExp = regexpproxy.compileRegExp(cx, "cenex", "i");
            conocoRegExp = regexpproxy.compileRegExp(cx, "conoco", "i");
            exxonRegExp = regexpproxy.compileRegExp(cx, "exxon", "i");
            mobilRegExp = regexpproxy.compileRegExp(cx, "mobil", "i");
            quiktripRegExp = regexpproxy.compileRegExp(cx, "quiktrip", "i");
            sinclairRegExp = regexpproxy.compileRegExp(cx, "sinclair", "i");
            texacoRegExp = regexpproxy.compileRegExp(cx, "texaco", "i");
            valeroRegExp = regexpproxy.compileRegExp(cx, "valero", "i");
            re_inited = true;
        }
    }

    /**
     * Hands a fresh top-level instance (id 0) and the command-line args to TiScriptRunner.main.
     */
    public static void main(String args[])
    {
        TiScriptRunner.main(new models_ServiceData(), args);
    }

    // Number.prototype.toDeg
    private static Object toDegrees(models_ServiceData function, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = function.getParentScope();
        // Multiplies the receiving number by 180 and divides by Math.PI, read from the parent
        // scope on every call; for example, a receiver equal to Math.PI gives 180 and 1 gives
        // about 57.2958.
        return OptRuntime.wrapDouble((ScriptRuntime.toNumber(thisObj) * ScriptRuntime.toNumber(halfCircleDegrees)) / ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Math"), "PI", cx, parentScope)));
    }

    // Number.prototype.toRad
    private static Object toRadians(models_ServiceData function, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = function.getParentScope();
        // Multiplies the receiving number by Math.PI and divides by 180; for example, 180 gives
        // Math.PI and 1 gives about 0.017453. loadPlaces calls it through "toRad", so runScript
        // must have installed it before load runs.
        return OptRuntime.wrapDouble((ScriptRuntime.toNumber(thisObj) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Math"), "PI", cx, parentScope))) / ScriptRuntime.toNumber(halfCircleDegrees));
    }

    /**
     * Returns a script array holding at most one {mainImage, pinImage} object, chosen by the first
     * pattern found in the title; a title that matches no pattern returns an empty array.
     */
    private static Object getImagePath(models_ServiceData function, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = function.getParentScope();
        // Pads the arguments to at least one so paddedArgs[0] always exists; with no argument
        // shopTitle is Undefined.instance.
        int count = args.length >= 1 ? args.length : 1;
        Object paddedArgs[] = new Object[count];
        System.arraycopy(args, 0, paddedArgs, 0, args.length);
        for (int k = args.length; k < count; k++)
        {
            paddedArgs[k] = Undefined.instance;
        }

        Object shopTitle = paddedArgs[0];
        Object initialValue = Undefined.instance;
        // Starts empty; only one branch below pushes into it, so its length ends as 0 or 1.
        Scriptable images = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
        // String.search returns the match index or -1; cmp_LT(-1, index) is true on a match, so
        // the negated test is true only when the pattern is absent, and a match such as index 4
        // drops to this level's else branch.
        Object shellIndex = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(shopTitle, "search", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), function.regexps[0], cx, parentScope);
        if (!ScriptRuntime.cmp_LT(OptRuntime.minusOneObj, shellIndex))
        {
            Object chevronIndex = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(shopTitle, "search", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), function.regexps[1], cx, parentScope);
            if (!ScriptRuntime.cmp_LT(OptRuntime.minusOneObj, chevronIndex))
            {
                Object seventySixIndex = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(shopTitle, "search", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), function.regexps[2], cx, parentScope);
                if (!ScriptRuntime.cmp_LT(OptRuntime.minusOneObj, seventySixIndex))
                {
                    Object cenexIndex = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(shopTitle, "search", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), function.regexps[3], cx, parentScope);
                    if (!ScriptRuntime.cmp_LT(OptRuntime.minusOneObj, cenexIndex))
                    {
                        Object conocoIndex = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(shopTitle, "search", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), function.regexps[4], cx, parentScope);
                        if (!ScriptRuntime.cmp_LT(OptRuntime.minusOneObj, conocoIndex))
                        {
                            Object exxonIndex = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(shopTitle, "search", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), function.regexps[5], cx, parentScope);
                            if (!ScriptRuntime.cmp_LT(OptRuntime.minusOneObj, exxonIndex))
                            {
                                Object mobilIndex = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(shopTitle, "search", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), function.regexps[6], cx, parentScope);
                                if (!ScriptRuntime.cmp_LT(OptRuntime.minusOneObj, mobilIndex))
                                {
                                    Object quiktripIndex = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(shopTitle, "search", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), function.regexps[7], cx, parentScope);
                                    if (!ScriptRuntime.cmp_LT(OptRuntime.minusOneObj, quiktripIndex))
                                    {
                                        Object sinclairIndex = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(shopTitle, "search", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), function.regexps[8], cx, parentScope);
                                        if (!ScriptRuntime.cmp_LT(OptRuntime.minusOneObj, sinclairIndex))
                                        {
                                            Object texacoIndex = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(shopTitle, "search", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), function.regexps[9], cx, parentScope);
                                            if (!ScriptRuntime.cmp_LT(OptRuntime.minusOneObj, texacoIndex))
                                            {
                                                Object valeroIndex = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(shopTitle, "search", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), function.regexps[10], cx, parentScope);
                                                // The last pattern is tested without negation: a
                                                // match pushes its paths, and no match leaves images
                                                // empty.
                                                if (ScriptRuntime.cmp_LT(OptRuntime.minusOneObj, valeroIndex))
                                                {
                                                    // Each path is a directory prefix plus the pattern's
                                                    // name, then Ti.App.IMAGE_NAME_ADD, then ".png";
                                                    // mainImage uses "/gasstations/<name>" and pinImage
                                                    // uses "/<name>", so a suffix X gives
                                                    // "/gasstations/<name>X.png" and "/<name>X.png".
                                                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(images, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                                                        "mainImage", "pinImage"
                                                    }, new Object[] {
                                                        ScriptRuntime.add((Object) ScriptRuntime.add("/gasstations/valero", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "IMAGE_NAME_ADD", cx, parentScope)), ".png"), ScriptRuntime.add((Object) ScriptRuntime.add("/valero", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "IMAGE_NAME_ADD", cx, parentScope)), ".png")
                                                    }, new int[] {
                                                        0, 0
                                                    }, cx, parentScope), cx, parentScope);
                                                }
                                            } else
                                            {
                                                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(images, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                                                    "mainImage", "pinImage"
                                                }, new Object[] {
                                                    ScriptRuntime.add((Object) ScriptRuntime.add("/gasstations/texaco", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "IMAGE_NAME_ADD", cx, parentScope)), ".png"), ScriptRuntime.add((Object) ScriptRuntime.add("/texaco", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "IMAGE_NAME_ADD", cx, parentScope)), ".png")
                                                }, new int[] {
                                                    0, 0
                                                }, cx, parentScope), cx, parentScope);
                                            }
                                        } else
                                        {
                                            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(images, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                                                "mainImage", "pinImage"
                                            }, new Object[] {
                                                ScriptRuntime.add((Object) ScriptRuntime.add("/gasstations/sinclair", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "IMAGE_NAME_ADD", cx, parentScope)), ".png"), ScriptRuntime.add((Object) ScriptRuntime.add("/sinclair", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "IMAGE_NAME_ADD", cx, parentScope)), ".png")
                                            }, new int[] {
                                                0, 0
                                            }, cx, parentScope), cx, parentScope);
                                        }
                                    } else
                                    {
                                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(images, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                                            "mainImage", "pinImage"
                                        }, new Object[] {
                                            ScriptRuntime.add((Object) ScriptRuntime.add("/gasstations/quicktrip", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "IMAGE_NAME_ADD", cx, parentScope)), ".png"), ScriptRuntime.add((Object) ScriptRuntime.add("/quiktrip", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "IMAGE_NAME_ADD", cx, parentScope)), ".png")
                                        }, new int[] {
                                            0, 0
                                        }, cx, parentScope), cx, parentScope);
                                    }
                                } else
                                {
                                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(images, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                                        "mainImage", "pinImage"
                                    }, new Object[] {
                                        ScriptRuntime.add((Object) ScriptRuntime.add("/gasstations/mobil", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "IMAGE_NAME_ADD", cx, parentScope)), ".png"), ScriptRuntime.add((Object) ScriptRuntime.add("/mobil", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "IMAGE_NAME_ADD", cx, parentScope)), ".png")
                                    }, new int[] {
                                        0, 0
                                    }, cx, parentScope), cx, parentScope);
                                }
                            } else
                            {
                                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(images, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                                    "mainImage", "pinImage"
                                }, new Object[] {
                                    ScriptRuntime.add((Object) ScriptRuntime.add("/gasstations/exxon", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "IMAGE_NAME_ADD", cx, parentScope)), ".png"), ScriptRuntime.add((Object) ScriptRuntime.add("/exxon", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "IMAGE_NAME_ADD", cx, parentScope)), ".png")
                                }, new int[] {
                                    0, 0
                                }, cx, parentScope), cx, parentScope);
                            }
                        } else
                        {
                            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(images, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                                "mainImage", "pinImage"
                            }, new Object[] {
                                ScriptRuntime.add((Object) ScriptRuntime.add("/gasstations/conoco", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "IMAGE_NAME_ADD", cx, parentScope)), ".png"), ScriptRuntime.add((Object) ScriptRuntime.add("/conoco", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "IMAGE_NAME_ADD", cx, parentScope)), ".png")
                            }, new int[] {
                                0, 0
                            }, cx, parentScope), cx, parentScope);
                        }
                    } else
                    {
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(images, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                            "mainImage", "pinImage"
                        }, new Object[] {
                            ScriptRuntime.add((Object) ScriptRuntime.add("/gasstations/cenex", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "IMAGE_NAME_ADD", cx, parentScope)), ".png"), ScriptRuntime.add((Object) ScriptRuntime.add("/cenex", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "IMAGE_NAME_ADD", cx, parentScope)), ".png")
                        }, new int[] {
                            0, 0
                        }, cx, parentScope), cx, parentScope);
                    }
                } else
                {
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(images, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                        "mainImage", "pinImage"
                    }, new Object[] {
                        ScriptRuntime.add((Object) ScriptRuntime.add("/gasstations/76", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "IMAGE_NAME_ADD", cx, parentScope)), ".png"), ScriptRuntime.add((Object) ScriptRuntime.add("/76", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "IMAGE_NAME_ADD", cx, parentScope)), ".png")
                    }, new int[] {
                        0, 0
                    }, cx, parentScope), cx, parentScope);
                }
            } else
            {
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(images, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                    "mainImage", "pinImage"
                }, new Object[] {
                    ScriptRuntime.add((Object) ScriptRuntime.add("/gasstations/chevron", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "IMAGE_NAME_ADD", cx, parentScope)), ".png"), ScriptRuntime.add((Object) ScriptRuntime.add("/chevron", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "IMAGE_NAME_ADD", cx, parentScope)), ".png")
                }, new int[] {
                    0, 0
                }, cx, parentScope), cx, parentScope);
            }
        } else
        {
            // Reached when the first pattern matches; since later patterns are never searched, a
            // title matching both the first and a later pattern gets only the first pattern's
            // images.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(images, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                "mainImage", "pinImage"
            }, new Object[] {
                ScriptRuntime.add((Object) ScriptRuntime.add("/gasstations/shell", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "IMAGE_NAME_ADD", cx, parentScope)), ".png"), ScriptRuntime.add((Object) ScriptRuntime.add("/shell", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "IMAGE_NAME_ADD", cx, parentScope)), ".png")
            }, new int[] {
                0, 0
            }, cx, parentScope), cx, parentScope);
        }
        // Callers read length and element 0 of this array, so it must stay an array even when
        // nothing matched.
        return images;
    }

    // Top-level script: defines ServiceData and the Number.prototype helpers
    private static Object runScript(models_ServiceData function, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Prepares the scope for the script's top-level declarations before the functions below
        // are defined; the final false marks this as a normal script run, not an eval.
        ScriptRuntime.initScript(function, thisObj, cx, scope, false);
        // The ServiceData constructor is id 3, with the top-level scope as its parent.
        models_ServiceData serviceDataFunction = new models_ServiceData(scope, cx, 3);
        serviceDataFunction.scriptFunction = function;
        // Type 1 registers the function under its name, "ServiceData" from getFunctionName, in the
        // scope, so script code can call new ServiceData(...).
        OptRuntime.initFunction(serviceDataFunction, 1, scope, cx);
        Object result = Undefined.instance;
        // Installing toDeg on Number.prototype lets any number call it, such as (Math.PI).toDeg().
        Object prototypeForToDeg = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Number"), "prototype", cx, scope);
        models_ServiceData toDegFunction = new models_ServiceData(scope, cx, 1);
        toDegFunction.scriptFunction = function;
        ScriptRuntime.setObjectProp(prototypeForToDeg, "toDeg", toDegFunction, cx);
        // Number.prototype is looked up again rather than reused from above; both lookups reach
        // the same prototype object.
        Object prototypeForToRad = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Number"), "prototype", cx, scope);
        models_ServiceData toRadFunction = new models_ServiceData(scope, cx, 2);
        toRadFunction.scriptFunction = function;
        // setObjectProp returns the assigned value, so the script's result is the toRad function.
        return ScriptRuntime.setObjectProp(prototypeForToRad, "toRad", toRadFunction, cx);
    }

    // ServiceData constructor
    private static Object constructServiceData(models_ServiceData function, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // The activation binds the call's arguments to the parameter name from getParamOrVarName,
        // "cwFeeds" for id 3; because every method built below uses this activation as its parent
        // scope, their lookups of cwFeeds reach the argument of this constructor call.
        Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
        // Entering the activation must be matched by exitActivationFunction, which the finally
        // block guarantees even when a step throws.
        ScriptRuntime.enterActivationFunction(cx, activation);
        try
        {
            // detailData and mapRegion are new arrays for each constructed object; load only
            // pushes into them, so a second load call appends to the first call's entries.
            ScriptRuntime.setObjectProp((Object) thisObj, "detailData", OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, activation), cx);
            ScriptRuntime.setObjectProp((Object) thisObj, "mapRegion", OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, activation), cx);
            // Starts empty so getAttributions returns "" if load is never called.
            ScriptRuntime.setObjectProp((Object) thisObj, "attribution", "", cx);
            // Reads the app property "searchEngine" through Titanium.App.Properties.getString,
            // falling back to "Yelp" when it is not set.
            ScriptRuntime.setObjectProp((Object) thisObj, "serviceType", OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "App", cx, activation), "Properties", cx, activation), "getString", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "searchEngine", "Yelp", cx, activation), cx);
            // Loose equality: "Yelp" selects loadYelp (id 4) as load, and any other value selects
            // loadPlaces (id 5).
            if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(thisObj, "serviceType", cx), "Yelp"))
            {
                // Each constructed object gets its own function instances, each bound to this
                // call's activation, so two ServiceData objects never share cwFeeds.
                models_ServiceData loadFunction = new models_ServiceData(activation, cx, 5);
                loadFunction.scriptFunction = function.scriptFunction;
                ScriptRuntime.setObjectProp((Object) thisObj, "load", loadFunction, cx);
            } else
            {
                models_ServiceData loadFunction = new models_ServiceData(activation, cx, 4);
                loadFunction.scriptFunction = function.scriptFunction;
                ScriptRuntime.setObjectProp((Object) thisObj, "load", loadFunction, cx);
            }
            // The three getters only read properties of thisObj, so they return whatever load has
            // stored by the time they are called.
            models_ServiceData getDataFunction = new models_ServiceData(activation, cx, 6);
            getDataFunction.scriptFunction = function.scriptFunction;
            ScriptRuntime.setObjectProp((Object) thisObj, "getData", getDataFunction, cx);
            models_ServiceData getRegionFunction = new models_ServiceData(activation, cx, 7);
            getRegionFunction.scriptFunction = function.scriptFunction;
            ScriptRuntime.setObjectProp((Object) thisObj, "getRegion", getRegionFunction, cx);
            models_ServiceData getAttributionsFunction = new models_ServiceData(activation, cx, 8);
            getAttributionsFunction.scriptFunction = function.scriptFunction;
            ScriptRuntime.setObjectProp((Object) thisObj, "getAttributions", getAttributionsFunction, cx);
            // Both load bodies call thisObj.getImagePath, so this property must exist before load
            // runs on a gas-station search.
            models_ServiceData getImagePathFunction = new models_ServiceData(activation, cx, 9);
            getImagePathFunction.scriptFunction = function.scriptFunction;
            ScriptRuntime.setObjectProp((Object) thisObj, "getImagePath", getImagePathFunction, cx);
            // Returning undefined makes new ServiceData(...) yield thisObj, the object these
            // properties were set on.
            return Undefined.instance;
        }
        finally
        {
            // Pops the activation entered above, whether the body returned normally or threw.
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    // load() for Yelp search results
    private static Object loadYelp(models_ServiceData function, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // The parent scope is the constructor's activation, so each name lookup of cwFeeds below
        // reads the feed passed to new ServiceData.
        Scriptable parentScope = function.getParentScope();
        // Pads to one argument so paddedArgs[0], the service type, is Undefined.instance when
        // load() is called with nothing; it is then compared against the Ti.App.SERVICE_* values.
        int count = args.length >= 1 ? args.length : 1;
        Object paddedArgs[] = new Object[count];
        System.arraycopy(args, 0, paddedArgs, 0, args.length);
        for (int k = args.length; k < count; k++)
        {
            paddedArgs[k] = Undefined.instance;
        }

        Object serviceType = paddedArgs[0];
        // Set only in the gas-station branch below; it is declared outside the loop, so its value
        // carries from one business to the next.
        Object pinImage = Undefined.instance;
        Object total = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "cwFeeds"), "total", cx, parentScope);
        // A map region is pushed only when cwFeeds.total is above 0 and region, region.span and
        // region.center are all truthy; the && chain stops early, so span is read only after
        // region is known to be truthy.
        if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj, total) && ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "cwFeeds"), "region", cx, parentScope)) && ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "cwFeeds"), "region", cx, parentScope), "span", cx, parentScope)) && ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "cwFeeds"), "region", cx, parentScope), "center", cx, parentScope)))
        {
            // Renames the feed's latitude_delta and longitude_delta to the latitudeDelta and
            // longitudeDelta keys that loadPlaces also uses for mapRegion entries.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "mapRegion", cx), "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                "latitude", "longitude", "latitudeDelta", "longitudeDelta"
            }, new Object[] {
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "cwFeeds"), "region", cx, parentScope), "center", cx, parentScope), "latitude", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "cwFeeds"), "region", cx, parentScope), "center", cx, parentScope), "longitude", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "cwFeeds"), "region", cx, parentScope), "span", cx, parentScope), "latitude_delta", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "cwFeeds"), "region", cx, parentScope), "span", cx, parentScope), "longitude_delta", cx, parentScope)
            }, new int[] {
                0, 0, 0, 0
            }, cx, parentScope), cx, parentScope);
        }
        // The loop counter i, and shortTitle and distance below, are written through
        // ScriptRuntime.bind and setName on the parent scope chain rather than as Java locals;
        // businesses.length is re-read on every pass.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "i"), OptRuntime.zeroObj, cx, parentScope, "i");
        while (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, parentScope, "i"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "cwFeeds"), "businesses", cx, parentScope), "length", cx, parentScope)))
        {
            // Coordinates come from location.coordinate and are stored as yelpLat and yelpLong in
            // the record.
            Object latitude = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "cwFeeds"), "businesses", cx, parentScope), ScriptRuntime.name(cx, parentScope, "i"), cx, parentScope), "location", cx, parentScope), "coordinate", cx, parentScope), "latitude", cx, parentScope);
            Object longitude = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "cwFeeds"), "businesses", cx, parentScope), ScriptRuntime.name(cx, parentScope, "i"), cx, parentScope), "location", cx, parentScope), "coordinate", cx, parentScope), "longitude", cx, parentScope);
            Object title = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "cwFeeds"), "businesses", cx, parentScope), ScriptRuntime.name(cx, parentScope, "i"), cx, parentScope), "name", cx, parentScope);
            Object photoUrl = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "cwFeeds"), "businesses", cx, parentScope), ScriptRuntime.name(cx, parentScope, "i"), cx, parentScope), "image_url", cx, parentScope);
            // Only gas-station searches look up images by title; the result of getImagePath
            // decides both the photo and the pin image.
            if (ScriptRuntime.eq(serviceType, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "SERVICE_GASSTATION", cx, parentScope)))
            {
                Object imagePaths = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(thisObj, "getImagePath", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), title, cx, parentScope);
                Object imageCount = ScriptRuntime.getObjectProp(imagePaths, "length", cx, parentScope);
                // getImagePath returns 0 or 1 entries; for 0 the pin image becomes "", which the
                // pin selection below treats as falsy and replaces with the generic gas-station
                // pin.
                if (!ScriptRuntime.cmp_LT(OptRuntime.zeroObj, imageCount))
                {
                    pinImage = "";
                } else
                {
                    // On a match the feed's image_url is replaced by Ti.App.IMAGE_DIRECTORY joined
                    // with the entry's mainImage path.
                    photoUrl = ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "IMAGE_DIRECTORY", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(imagePaths, OptRuntime.zeroObj, cx, parentScope), "mainImage", cx, parentScope), cx);
                    pinImage = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(imagePaths, OptRuntime.zeroObj, cx, parentScope), "pinImage", cx, parentScope);
                }
            }
            Object titleLength = ScriptRuntime.getObjectProp(title, "length", cx, parentScope);
            // A title of 20 characters or fewer is kept; one of 25 characters is cut by substr(0,
            // 20) and then gets "..", ending at 22 characters.
            if (!ScriptRuntime.cmp_LT(maxTitleLength, titleLength))
            {
                ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "shortTitle"), title, cx, parentScope, "shortTitle");
            } else
            {
                ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "shortTitle"), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(title, "substr", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, maxTitleLength, cx, parentScope), cx, parentScope, "shortTitle");
                ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "shortTitle"), ScriptRuntime.add(ScriptRuntime.name(cx, parentScope, "shortTitle"), ".."), cx, parentScope, "shortTitle");
            }
            Object mobileUrl = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "cwFeeds"), "businesses", cx, parentScope), ScriptRuntime.name(cx, parentScope, "i"), cx, parentScope), "mobile_url", cx, parentScope);
            // Only the first entry of location.address is kept.
            Object address = ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "cwFeeds"), "businesses", cx, parentScope), ScriptRuntime.name(cx, parentScope, "i"), cx, parentScope), "location", cx, parentScope), "address", cx, parentScope), OptRuntime.zeroObj, cx, parentScope);
            Object city = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "cwFeeds"), "businesses", cx, parentScope), ScriptRuntime.name(cx, parentScope, "i"), cx, parentScope), "location", cx, parentScope), "city", cx, parentScope);
            Object zipCode = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "cwFeeds"), "businesses", cx, parentScope), ScriptRuntime.name(cx, parentScope, "i"), cx, parentScope), "location", cx, parentScope), "postal_code", cx, parentScope);
            Object state = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "cwFeeds"), "businesses", cx, parentScope), ScriptRuntime.name(cx, parentScope, "i"), cx, parentScope), "location", cx, parentScope), "state_code", cx, parentScope);
            Object country = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "cwFeeds"), "businesses", cx, parentScope), ScriptRuntime.name(cx, parentScope, "i"), cx, parentScope), "location", cx, parentScope), "country_code", cx, parentScope);
            Object phone = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "cwFeeds"), "businesses", cx, parentScope), ScriptRuntime.name(cx, parentScope, "i"), cx, parentScope), "display_phone", cx, parentScope);
            // distance is taken from the feed as given and is read back by name when the record is
            // pushed.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "distance"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "cwFeeds"), "businesses", cx, parentScope), ScriptRuntime.name(cx, parentScope, "i"), cx, parentScope), "distance", cx, parentScope), cx, parentScope, "distance");
            Object reviewCount = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "cwFeeds"), "businesses", cx, parentScope), ScriptRuntime.name(cx, parentScope, "i"), cx, parentScope), "review_count", cx, parentScope);
            Object ratingImage = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "cwFeeds"), "businesses", cx, parentScope), ScriptRuntime.name(cx, parentScope, "i"), cx, parentScope), "rating_img_url", cx, parentScope);
            // The small rating image is read here but not stored in the record.
            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "cwFeeds"), "businesses", cx, parentScope), ScriptRuntime.name(cx, parentScope, "i"), cx, parentScope), "rating_img_url_small", cx, parentScope);
            Object yelpId = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "cwFeeds"), "businesses", cx, parentScope), ScriptRuntime.name(cx, parentScope, "i"), cx, parentScope), "id", cx, parentScope);
            Object pinImageUrl = "";
            // The pin is chosen by comparing the service type against SERVICE_GASSTATION,
            // SERVICE_PARKING, SERVICE_CARWASH, SERVICE_MECHANIC and SERVICE_BODYSHOP in turn; a
            // type matching none keeps pinImageUrl as "".
            if (!ScriptRuntime.eq(serviceType, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "SERVICE_GASSTATION", cx, parentScope)))
            {
                if (!ScriptRuntime.eq(serviceType, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "SERVICE_PARKING", cx, parentScope)))
                {
                    if (!ScriptRuntime.eq(serviceType, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "SERVICE_CARWASH", cx, parentScope)))
                    {
                        if (!ScriptRuntime.eq(serviceType, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "SERVICE_MECHANIC", cx, parentScope)))
                        {
                            if (ScriptRuntime.eq(serviceType, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "SERVICE_BODYSHOP", cx, parentScope)))
                            {
                                // Type pins follow "/pins/pin-<type>" plus Ti.App.IMAGE_NAME_ADD
                                // plus ".png", the same suffix scheme getImagePath uses.
                                pinImageUrl = ScriptRuntime.add((Object) ScriptRuntime.add("/pins/pin-bodyshop", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "IMAGE_NAME_ADD", cx, parentScope)), ".png");
                            }
                        } else
                        {
                            pinImageUrl = ScriptRuntime.add((Object) ScriptRuntime.add("/pins/pin-mechanic", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "IMAGE_NAME_ADD", cx, parentScope)), ".png");
                        }
                    } else
                    {
                        pinImageUrl = ScriptRuntime.add((Object) ScriptRuntime.add("/pins/pin-carwash", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "IMAGE_NAME_ADD", cx, parentScope)), ".png");
                    }
                } else
                {
                    pinImageUrl = ScriptRuntime.add((Object) ScriptRuntime.add("/pins/pin-parking", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "IMAGE_NAME_ADD", cx, parentScope)), ".png");
                }
            } else
            {
                // A truthy pin from getImagePath wins; an empty or undefined one falls back to
                // "/gasstation" plus IMAGE_NAME_ADD plus ".png".
                pinImageUrl = !ScriptRuntime.toBoolean(pinImage) ? ScriptRuntime.add((Object) ScriptRuntime.add("/gasstation", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "IMAGE_NAME_ADD", cx, parentScope)), ".png") : pinImage;
            }
            // Each business becomes one object with 18 keys; loadPlaces pushes the same key set,
            // so readers of detailData see one shape from both sources. locationTitle holds the
            // full title and shortTitle the cut one.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "detailData", cx), "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                "distance", "shortTitle", "photo", "locationTitle", "detailRatingImages", "address", "city", "state", "zip", "country", 
                "phone", "yelp_id", "mobile_url", "yelpLat", "yelpLong", "reviewCount", "pinImageUrl", "activeService"
            }, new Object[] {
                ScriptRuntime.name(cx, parentScope, "distance"), ScriptRuntime.name(cx, parentScope, "shortTitle"), photoUrl, title, ratingImage, address, city, state, zipCode, country, 
                phone, yelpId, mobileUrl, latitude, longitude, reviewCount, pinImageUrl, serviceType
            }, new int[] {
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 
                0, 0, 0, 0, 0, 0, 0, 0
            }, cx, parentScope), cx, parentScope);
            // The flag value 2 asks for a post-increment, so this is i++ on the bound name.
            ScriptRuntime.nameIncrDecr(parentScope, "i", cx, 2);
        }
        // Results are left in detailData and mapRegion; load itself returns undefined.
        return Undefined.instance;
    }

    // load() for place search results, also computes the map region
    private static Object loadPlaces(models_ServiceData function, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // As in loadYelp, the parent scope is the constructor's activation, which supplies
        // cwFeeds.
        Scriptable parentScope = function.getParentScope();
        // Pads to two arguments: paddedArgs[0] is the service type and paddedArgs[1] the location
        // whose latitude and longitude anchor distances and the map region.
        int count = args.length >= 2 ? args.length : 2;
        Object paddedArgs[] = new Object[count];
        System.arraycopy(args, 0, paddedArgs, 0, args.length);
        for (int k = args.length; k < count; k++)
        {
            paddedArgs[k] = Undefined.instance;
        }

        Object serviceType = paddedArgs[0];
        Object geoLocation = paddedArgs[1];
        Object pinImage = Undefined.instance;
        // An array literal used only as an object holding latitude and longitude copied from
        // geoLocation; it is the origin for every distance and the center of the region pushed at
        // the end.
        Scriptable viewingRegion = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
        ScriptRuntime.setObjectProp((Object) viewingRegion, "latitude", ScriptRuntime.getObjectProp(geoLocation, "latitude", cx, parentScope), cx);
        ScriptRuntime.setObjectProp((Object) viewingRegion, "longitude", ScriptRuntime.getObjectProp(geoLocation, "longitude", cx, parentScope), cx);
        // The bounds start at 0 for the maxima and 360 for the minima, and each result's
        // coordinate replaces a bound it passes.
        Object maxLat = OptRuntime.zeroObj;
        Object minLat = fullCircleDegrees;
        Object maxLng = OptRuntime.zeroObj;
        Object minLng = fullCircleDegrees;
        // attribution is reset on every load, so it holds only the current feed's attributions,
        // while detailData keeps growing across calls.
        ScriptRuntime.setObjectProp((Object) thisObj, "attribution", "", cx);
        ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "i"), OptRuntime.zeroObj, cx, parentScope, "i");
        while (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, parentScope, "i"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "cwFeeds"), "html_attributions", cx, parentScope), "length", cx, parentScope)))
        {
            // Appends a space and then the entry, so entries "A" and "B" produce " A B", with a
            // leading space.
            ScriptRuntime.setObjectProp((Object) thisObj, "attribution", ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.getObjectProp(thisObj, "attribution", cx), " "), ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "cwFeeds"), "html_attributions", cx, parentScope), ScriptRuntime.name(cx, parentScope, "i"), cx, parentScope), cx), cx);
            ScriptRuntime.nameIncrDecr(parentScope, "i", cx, 2);
        }
        ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "i"), OptRuntime.zeroObj, cx, parentScope, "i");
        // One record per entry of cwFeeds.results; position comes from geometry.location.lat and
        // lng, and the feed's icon is the default photo.
        while (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, parentScope, "i"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "cwFeeds"), "results", cx, parentScope), "length", cx, parentScope)))
        {
            Object latitude = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "cwFeeds"), "results", cx, parentScope), ScriptRuntime.name(cx, parentScope, "i"), cx, parentScope), "geometry", cx, parentScope), "location", cx, parentScope), "lat", cx, parentScope);
            Object longitude = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "cwFeeds"), "results", cx, parentScope), ScriptRuntime.name(cx, parentScope, "i"), cx, parentScope), "geometry", cx, parentScope), "location", cx, parentScope), "lng", cx, parentScope);
            Object title = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "cwFeeds"), "results", cx, parentScope), ScriptRuntime.name(cx, parentScope, "i"), cx, parentScope), "name", cx, parentScope);
            Object imageUrl = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "cwFeeds"), "results", cx, parentScope), ScriptRuntime.name(cx, parentScope, "i"), cx, parentScope), "icon", cx, parentScope);
            // Keeps the larger value for the maxima and the smaller for the minima; with results
            // at latitudes 10.02 and 9.97, maxLat ends at 10.02 and minLat at 9.97.
            maxLat = !ScriptRuntime.cmp_LT(maxLat, latitude) ? maxLat : latitude;
            minLat = !ScriptRuntime.cmp_LT(latitude, minLat) ? minLat : latitude;
            maxLng = !ScriptRuntime.cmp_LT(maxLng, longitude) ? maxLng : longitude;
            minLng = !ScriptRuntime.cmp_LT(longitude, minLng) ? minLng : longitude;
            // Same gas-station image lookup as in loadYelp: a match replaces the icon with
            // IMAGE_DIRECTORY plus mainImage and sets the pin image, and no match sets the pin
            // image to "".
            if (ScriptRuntime.eq(serviceType, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "SERVICE_GASSTATION", cx, parentScope)))
            {
                Object imagePaths = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(thisObj, "getImagePath", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), title, cx, parentScope);
                Object imageCount = ScriptRuntime.getObjectProp(imagePaths, "length", cx, parentScope);
                if (!ScriptRuntime.cmp_LT(OptRuntime.zeroObj, imageCount))
                {
                    pinImage = "";
                } else
                {
                    imageUrl = ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "IMAGE_DIRECTORY", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(imagePaths, OptRuntime.zeroObj, cx, parentScope), "mainImage", cx, parentScope), cx);
                    pinImage = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(imagePaths, OptRuntime.zeroObj, cx, parentScope), "pinImage", cx, parentScope);
                }
            }
            Object titleLength = ScriptRuntime.getObjectProp(title, "length", cx, parentScope);
            // Same 20-character rule as loadYelp: longer titles are cut to 20 characters plus
            // "..".
            if (!ScriptRuntime.cmp_LT(maxTitleLength, titleLength))
            {
                ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "shortTitle"), title, cx, parentScope, "shortTitle");
            } else
            {
                ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "shortTitle"), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(title, "substr", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, maxTitleLength, cx, parentScope), cx, parentScope, "shortTitle");
                ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "shortTitle"), ScriptRuntime.add(ScriptRuntime.name(cx, parentScope, "shortTitle"), ".."), cx, parentScope, "shortTitle");
            }
            // Haversine distance from the viewing region to the place
            Integer earthRadius = earthRadiusMeters;
            // The coordinate differences are taken in degrees and turned into radians by the toRad
            // method that runScript installed; without it the call finds no "toRad" on the number.
            Object dLat = OptRuntime.callProp0(OptRuntime.wrapDouble(ScriptRuntime.toNumber(latitude) - ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(viewingRegion, "latitude", cx, parentScope))), "toRad", cx, parentScope);
            Object dLon = OptRuntime.callProp0(OptRuntime.wrapDouble(ScriptRuntime.toNumber(longitude) - ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(viewingRegion, "longitude", cx, parentScope))), "toRad", cx, parentScope);
            Object lat1 = OptRuntime.callProp0(ScriptRuntime.getObjectProp(viewingRegion, "latitude", cx, parentScope), "toRad", cx, parentScope);
            Object lat2 = OptRuntime.callProp0(latitude, "toRad", cx, parentScope);
            // sin(dLat/2) squared, computed by calling Math.sin twice on the same half angle.
            Double sinHalfDLatSquared = OptRuntime.wrapDouble(ScriptRuntime.toNumber(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "Math"), "sin", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.wrapDouble(ScriptRuntime.toNumber(dLat) / ScriptRuntime.toNumber(two)), cx, parentScope)) * ScriptRuntime.toNumber(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "Math"), "sin", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.wrapDouble(ScriptRuntime.toNumber(dLat) / ScriptRuntime.toNumber(two)), cx, parentScope)));
            double sinHalfDLonSquared = ScriptRuntime.toNumber(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "Math"), "sin", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.wrapDouble(ScriptRuntime.toNumber(dLon) / ScriptRuntime.toNumber(two)), cx, parentScope)) * ScriptRuntime.toNumber(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "Math"), "sin", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.wrapDouble(ScriptRuntime.toNumber(dLon) / ScriptRuntime.toNumber(two)), cx, parentScope));
            // a = sin²(dLat/2) + cos(lat1) · sin²(dLon/2) · cos(lat2), with lat1 the viewing
            // latitude and lat2 the place latitude, both in radians.
            Object a = ScriptRuntime.add(sinHalfDLatSquared, OptRuntime.wrapDouble(ScriptRuntime.toNumber(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "Math"), "cos", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), lat1, cx, parentScope)) * sinHalfDLonSquared * ScriptRuntime.toNumber(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "Math"), "cos", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), lat2, cx, parentScope))), cx);
            double multiplier = ScriptRuntime.toNumber(two);
            // c = 2 · atan2(√a, √(1 − a)), the angle between the two points in radians.
            Double c = OptRuntime.wrapDouble(ScriptRuntime.toNumber(OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "Math"), "atan2", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "Math"), "sqrt", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), a, cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "Math"), "sqrt", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.wrapDouble(ScriptRuntime.toNumber(OptRuntime.oneObj) - ScriptRuntime.toNumber(a)), cx, parentScope), cx, parentScope)) * multiplier);
            // Two points one degree of latitude apart on one meridian give dLat ≈ 0.017453, a ≈
            // 7.615e-5, c ≈ 0.017453 and distance ≈ 6371000 × 0.017453 ≈ 111195 meters.
            Double distance = OptRuntime.wrapDouble(ScriptRuntime.toNumber(earthRadius) * ScriptRuntime.toNumber(c));
            Object typeList = "";
            // For each visited entry of the result's types, regexps[0] turns every underscore into
            // a space, and ", " goes before every entry except index 0; visiting car_wash then
            // point_of_interest yields "car wash, point of interest".
            for (Double typeIndex = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(typeIndex, OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "cwFeeds"), "results", cx, parentScope), ScriptRuntime.name(cx, parentScope, "i"), cx, parentScope), "types", cx, parentScope), "length", cx, parentScope)) - ScriptRuntime.toNumber(OptRuntime.oneObj))); typeIndex = OptRuntime.wrapDouble(ScriptRuntime.toNumber(typeIndex) + 1.0D))
            {
                typeList = ScriptRuntime.add(ScriptRuntime.eq(typeIndex, OptRuntime.zeroObj) ? typeList : ScriptRuntime.add(typeList, ", "), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "cwFeeds"), "results", cx, parentScope), ScriptRuntime.name(cx, parentScope, "i"), cx, parentScope), "types", cx, parentScope), typeIndex, cx, parentScope), "replace", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), function.regexps[0], " ", cx, parentScope), cx);
            }

            // The place's reference is stored under the yelp_id key, so the record keeps the same
            // key set as loadYelp's records.
            Object reference = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "cwFeeds"), "results", cx, parentScope), ScriptRuntime.name(cx, parentScope, "i"), cx, parentScope), "reference", cx, parentScope);
            Object pinImageUrl = "";
            // Same pin choice as loadYelp: gas stations use the image-path pin or the generic
            // gas-station pin, the four other service types get their own pin, and any other type
            // gets "".
            if (!ScriptRuntime.eq(serviceType, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "SERVICE_GASSTATION", cx, parentScope)))
            {
                if (!ScriptRuntime.eq(serviceType, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "SERVICE_PARKING", cx, parentScope)))
                {
                    if (!ScriptRuntime.eq(serviceType, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "SERVICE_CARWASH", cx, parentScope)))
                    {
                        if (!ScriptRuntime.eq(serviceType, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "SERVICE_MECHANIC", cx, parentScope)))
                        {
                            if (ScriptRuntime.eq(serviceType, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "SERVICE_BODYSHOP", cx, parentScope)))
                            {
                                pinImageUrl = ScriptRuntime.add((Object) ScriptRuntime.add("/pins/pin-bodyshop", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "IMAGE_NAME_ADD", cx, parentScope)), ".png");
                            }
                        } else
                        {
                            pinImageUrl = ScriptRuntime.add((Object) ScriptRuntime.add("/pins/pin-mechanic", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "IMAGE_NAME_ADD", cx, parentScope)), ".png");
                        }
                    } else
                    {
                        pinImageUrl = ScriptRuntime.add((Object) ScriptRuntime.add("/pins/pin-carwash", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "IMAGE_NAME_ADD", cx, parentScope)), ".png");
                    }
                } else
                {
                    pinImageUrl = ScriptRuntime.add((Object) ScriptRuntime.add("/pins/pin-parking", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "IMAGE_NAME_ADD", cx, parentScope)), ".png");
                }
            } else
            {
                pinImageUrl = !ScriptRuntime.toBoolean(pinImage) ? ScriptRuntime.add((Object) ScriptRuntime.add("/gasstation", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "IMAGE_NAME_ADD", cx, parentScope)), ".png") : pinImage;
            }
            // Uses loadYelp's 18 keys: distance holds the computed meters, reviewCount holds the
            // joined type list, yelp_id holds the reference, and the rating, address and contact
            // keys are empty strings.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "detailData", cx), "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                "distance", "shortTitle", "photo", "locationTitle", "detailRatingImages", "address", "city", "state", "zip", "country", 
                "phone", "yelp_id", "mobile_url", "yelpLat", "yelpLong", "reviewCount", "pinImageUrl", "activeService"
            }, new Object[] {
                distance, ScriptRuntime.name(cx, parentScope, "shortTitle"), imageUrl, title, "", "", "", "", "", "", 
                "", reference, "", latitude, longitude, typeList, pinImageUrl, serviceType
            }, new int[] {
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 
                0, 0, 0, 0, 0, 0, 0, 0
            }, cx, parentScope), cx, parentScope);
            // Post-increments i, as in loadYelp.
            ScriptRuntime.nameIncrDecr(parentScope, "i", cx, 2);
        }

        // After all results, one map region is built around the viewing location, with its spans
        // taken from the gaps between that location and the bounds gathered in the loop.
        Object regionLatitude = ScriptRuntime.getObjectProp(viewingRegion, "latitude", cx, parentScope);
        Object deltaLatMax;
        // For a viewing latitude above 0, deltaLatMax is maxLat minus that latitude; for example,
        // 10.02 − 10 gives 0.02.
        if (ScriptRuntime.toBoolean(!ScriptRuntime.cmp_LT(OptRuntime.zeroObj, regionLatitude) ? Boolean.FALSE : Boolean.TRUE))
        {
            deltaLatMax = OptRuntime.wrapDouble(ScriptRuntime.toNumber(maxLat) - ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(viewingRegion, "latitude", cx, parentScope)));
        } else
        {
            deltaLatMax = ScriptRuntime.getObjectProp(viewingRegion, "latitude", cx, parentScope);
        }
        // The gap below the viewing latitude; with a minLat of 9.97 and a viewing latitude of 10
        // it is 0.03.
        Double deltaLatMin = OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(viewingRegion, "latitude", cx, parentScope)) - ScriptRuntime.toNumber(minLat));
        Object regionLongitude = ScriptRuntime.getObjectProp(viewingRegion, "longitude", cx, parentScope);
        Object deltaLngMax;
        // Same test on longitude: above 0, deltaLngMax is maxLng minus the viewing longitude.
        if (ScriptRuntime.toBoolean(!ScriptRuntime.cmp_LT(OptRuntime.zeroObj, regionLongitude) ? Boolean.FALSE : Boolean.TRUE))
        {
            deltaLngMax = OptRuntime.wrapDouble(ScriptRuntime.toNumber(maxLng) - ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(viewingRegion, "longitude", cx, parentScope)));
        } else
        {
            deltaLngMax = ScriptRuntime.getObjectProp(viewingRegion, "longitude", cx, parentScope);
        }
        Double deltaLngMin = OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(viewingRegion, "longitude", cx, parentScope)) - ScriptRuntime.toNumber(minLng));
        // Each span picks the larger of its two gaps; with gaps of 0.02 and 0.03, latitudeDelta is
        // 0.03. mapRegion gets exactly one entry per load call.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "mapRegion", cx), "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
            "latitude", "longitude", "latitudeDelta", "longitudeDelta"
        }, new Object[] {
            ScriptRuntime.getObjectProp(viewingRegion, "latitude", cx, parentScope), ScriptRuntime.getObjectProp(viewingRegion, "longitude", cx, parentScope), 
            !ScriptRuntime.toBoolean(!ScriptRuntime.cmp_LT(deltaLatMin, deltaLatMax) ? Boolean.FALSE : Boolean.TRUE) ? deltaLatMin : deltaLatMax, ScriptRuntime.toBoolean(!ScriptRuntime.cmp_LT(deltaLngMin, deltaLngMax) ? Boolean.FALSE : Boolean.TRUE) ? deltaLngMax : deltaLngMin
        }, new int[] {
            0, 0, 0, 0
        }, cx, parentScope), cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Returns the same detailData array load pushes into, not a snapshot, so entries added by
     * later loads show up in it.
     */
    private static Object getData(models_ServiceData function, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        function.getParentScope();
        return ScriptRuntime.getObjectProp(thisObj, "detailData", cx);
    }

    /**
     * Returns the mapRegion array, holding one entry per load call that pushed a region.
     */
    private static Object getRegion(models_ServiceData function, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        function.getParentScope();
        return ScriptRuntime.getObjectProp(thisObj, "mapRegion", cx);
    }

    /**
     * Returns the space-joined attribution string from the last loadPlaces call, or "" after
     * construction and for loadYelp.
     */
    private static Object getAttributions(models_ServiceData function, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        function.getParentScope();
        return ScriptRuntime.getObjectProp(thisObj, "attribution", cx);
    }

    /**
     * Calls made from Java with no script call active go through doTopCall first, which sets up
     * the top-call state and then calls back into this method for the dispatch.
     */
    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        if (!ScriptRuntime.hasTopCall(cx))
        {
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
        // Dispatches on id; 0 and any id outside 1 to 9 run the top-level script.
        switch (id)
        {
        default:
            return runScript(this, cx, scope, thisObj, args);

        case 1:
            return toDegrees(this, cx, scope, thisObj, args);

        case 2:
            return toRadians(this, cx, scope, thisObj, args);

        case 3:
            return constructServiceData(this, cx, scope, thisObj, args);

        case 4:
            return loadYelp(this, cx, scope, thisObj, args);

        case 5:
            return loadPlaces(this, cx, scope, thisObj, args);

        case 6:
            return getData(this, cx, scope, thisObj, args);

        case 7:
            return getRegion(this, cx, scope, thisObj, args);

        case 8:
            return getAttributions(this, cx, scope, thisObj, args);

        case 9:
            return getImagePath(this, cx, scope, thisObj, args);
        }
    }

    /**
     * Runs the top-level body with the scope as both scope and this, and with null arguments,
     * which runScript does not read.
     */
    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        return call(cx, scope, scope, null);
    }

    /**
     * Only the ServiceData constructor (id 3) has a name; every other function is anonymous, which
     * is why runScript can register only id 3 by name.
     */
    @Override
    public String getFunctionName()
    {
        switch (id)
        {
        default:
            return "";

        case 1:
            return "";

        case 2:
            return "";

        case 3:
            return "ServiceData";

        case 4:
            return "";

        case 5:
            return "";

        case 6:
            return "";

        case 7:
            return "";

        case 8:
            return "";

        case 9:
            return "";
        }
    }

    /**
     * 0 is Rhino's Context.VERSION_DEFAULT, so no particular language version is requested.
     */
    @Override
    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * The number of parameter and variable names for each id; indexes 0 up to this count minus 1
     * are valid for getParamOrVarName, as for id 9 with 2 names, shopTitle and placeImage.
     */
    @Override
    public int getParamAndVarCount()
    {
        switch (id)
        {
        default:
            return 1;

        case 1:
            return 0;

        case 2:
            return 0;

        case 3:
            return 1;

        case 4:
            return 20;

        case 5:
            return 39;

        case 6:
            return 0;

        case 7:
            return 0;

        case 8:
            return 0;

        case 9:
            return 2;
        }
    }

    /**
     * How many of the leading names returned by getParamOrVarName are parameters; for id 3 it is
     * 1, which makes cwFeeds the parameter bound in the activation.
     */
    @Override
    public int getParamCount()
    {
        switch (id)
        {
        default:
            return 0;

        case 1:
            return 0;

        case 2:
            return 0;

        case 3:
            return 1;

        case 4:
            return 1;

        case 5:
            return 2;

        case 6:
            return 0;

        case 7:
            return 0;

        case 8:
            return 0;

        case 9:
            return 1;
        }
    }

    /**
     * Every id and index returns false, so no parameter or variable is declared const.
     */
    @Override
    public boolean getParamOrVarConst(int index)
    {
        switch (id)
        {
        default:
            return false;

        case 4:
            switch (index)
            {
            default:
                return false;
            }

        case 5:
            switch (index)
            {
            default:
                return false;
            }

        case 9:
            switch (index)
            {
            default:
                return false;
            }
        }
    }

    /**
     * Maps an index to a name for each id; the inner default branches answer index 0. For id 3 the
     * single name cwFeeds is what the constructor's activation binds its argument to, and the
     * method bodies look it up by that name.
     */
    @Override
    public String getParamOrVarName(int index)
    {
        switch (id)
        {
        default:
            return "ServiceData";

        case 1:
            return null;

        case 2:
            return null;

        case 3:
            return "cwFeeds";

        case 4:
            switch (index)
            {
            default:
                return "activeService";

            case 1:
                return "yelpLat";

            case 2:
                return "yelpLong";

            case 3:
                return "title";

            case 4:
                return "photo_url";

            case 5:
                return "emailTitle";

            case 6:
                return "pinImage";

            case 7:
                return "imageUrl";

            case 8:
                return "mobile_url";

            case 9:
                return "address";

            case 10:
                return "city";

            case 11:
                return "zipCode";

            case 12:
                return "state";

            case 13:
                return "country";

            case 14:
                return "phone";

            case 15:
                return "reviewCount";

            case 16:
                return "ratingImage";

            case 17:
                return "ratingImageSmall";

            case 18:
                return "yelpId";

            case 19:
                return "pinImageUrl";
            }

        case 5:
            switch (index)
            {
            default:
                return "activeService";

            case 1:
                return "viewingRegion";

            case 2:
                return "geoLocation";

            case 3:
                return "maxLat";

            case 4:
                return "minLat";

            case 5:
                return "maxLng";

            case 6:
                return "minLng";

            case 7:
                return "yelpLat";

            case 8:
                return "yelpLong";

            case 9:
                return "title";

            case 10:
                return "photo_url";

            case 11:
                return "emailTitle";

            case 12:
                return "pinImage";

            case 13:
                return "imageUrl";

            case 14:
                return "mobile_url";

            case 15:
                return "address";

            case 16:
                return "city";

            case 17:
                return "zipCode";

            case 18:
                return "state";

            case 19:
                return "country";

            case 20:
                return "phone";

            case 21:
                return "R";

            case 22:
                return "dLat";

            case 23:
                return "dLon";

            case 24:
                return "lat1";

            case 25:
                return "lat2";

            case 26:
                return "a";

            case 27:
                return "c";

            case 28:
                return "distance";

            case 29:
                return "reviewCount";

            case 30:
                return "j";

            case 31:
                return "ratingImage";

            case 32:
                return "ratingImageSmall";

            case 33:
                return "yelpId";

            case 34:
                return "pinImageUrl";

            case 35:
                return "deltaLatMax";

            case 36:
                return "deltaLatMin";

            case 37:
                return "deltaLngMax";

            case 38:
                return "deltaLngMin";
            }

        case 6:
            return null;

        case 7:
            return null;

        case 8:
            return null;

        case 9:
            switch (index)
            {
            default:
                return "shopTitle";

            case 1:
                return "placeImage";
            }
        }
    }

}
