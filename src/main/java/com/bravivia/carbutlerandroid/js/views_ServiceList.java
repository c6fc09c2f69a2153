/*
 * Builds a Titanium service-list window as a Rhino script. One class stands for the top-level
 * script and for each of its nested functions, and functionId, fixed at construction, picks which
 * body call runs. Running the script (id 0) defines ServiceListView (id 1) and includes
 * ParentWindow.js. Calling ServiceListView builds the window, attaches setData, load, open and the
 * listeners (ids 2 to 9), and gives each of them its activation as parent scope, which is how they
 * reach myController, serviceController and me. Data comes from the constructor or setData, and
 * open calls load to fill the table before the window opens.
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
 * Each instance is one JavaScript function or the script itself. Instances made by the
 * three-argument constructor get their parent scope at creation, and every inner instance copies
 * declaringScript from the function that created it.
 */
public class views_ServiceList extends NativeFunction implements Script
{
 /**
  * Divisor that turns metres into kilometres in load's metric branch.
  */
 private static Integer METERS_PER_KILOMETER = new Integer(1000) ;
 /**
  * Scale for rounding distances to two decimals: load multiplies by it, applies Math.round, then
  * divides by it. Load also reuses its value, 100, as the table's top offset in the iPhone and
  * iPad layouts.
  */
 private static Integer DECIMAL_SCALE = new Integer(100) ;
 /**
  * Miles per metre. Load multiplies the raw distance by this whenever measurementUnits is anything
  * other than Metric.
  */
 private static Double METERS_TO_MILES = OptRuntime.wrapDouble(0.000621371192237334) ;
 /**
  * These constants are the numeric ratings paired with Yelp star image file names in load's
  * yelpRating lookup. The half values cover the half-star files, and stars_1.png maps to the
  * shared runtime constant 1 instead of a field.
  */
 private static Integer RATING_5_STARS = new Integer(5) ;
 private static Double RATING_4_5_STARS = OptRuntime.wrapDouble(4.5) ;
 private static Integer RATING_4_STARS = new Integer(4) ;
 private static Double RATING_3_5_STARS = OptRuntime.wrapDouble(3.5) ;
 private static Integer RATING_3_STARS = new Integer(3) ;
 private static Double RATING_2_5_STARS = OptRuntime.wrapDouble(2.5) ;
 private static Integer RATING_2_STARS = new Integer(2) ;
 private static Double RATING_1_5_STARS = OptRuntime.wrapDouble(1.5) ;
 /**
  * Table height used in the iPhone layout at the end of load.
  */
 private static Integer FEED_TABLE_HEIGHT_PHONE = new Integer(220) ;
 /**
  * Sort button top offset in the iPhone and iPad layouts, given as a plain number rather than a dp
  * string.
  */
 private static Integer SORTING_BUTTON_TOP = new Integer(50) ;
 /**
  * Table height used in the iPad layout.
  */
 private static Integer FEED_TABLE_HEIGHT_TABLET = new Integer(410) ;
 /**
  * The top-level script instance. Each inner function copies it from the function that created it,
  * so all of them share one value.
  */
 private views_ServiceList declaringScript;
 private Object[] regExps;
 /**
  * Selects the body that call runs and the metadata the getters return: 0 is the script, 1 is
  * ServiceListView, and 2 to 9 are its inner functions.
  */
 private int functionId;
 /**
  * Body of ServiceListView, run with this as the new view object. Its activation holds
  * myController, serviceController, data and me, and every inner function created here has that
  * activation as parent scope. It lays out the window, the search-engine row, the sort button and
  * the table, wires their listeners, and attaches setData, load and open. No table rows are built
  * here; load does that.
  */
 private static Object serviceListViewBody(views_ServiceList function, Context ctx, Scriptable scope, Scriptable calleeThis, Object[] args)
{
    // Activation object for the three parameters and the var me. Without it the inner functions
    // could not resolve myController, serviceController or me by name.
    Scriptable paramAndVarScope = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
    // Paired with exitActivationFunction in the finally block, so the activation is popped even
    // when a Titanium call throws.
    ScriptRuntime.enterActivationFunction(ctx, paramAndVarScope);
    try {
        // Copies the data argument onto the object. Load reads this.data rather than the
        // parameter, so setData can replace it later.
        ScriptRuntime.setObjectProp(calleeThis, "data", ScriptRuntime.name(ctx, paramAndVarScope, "data"), ctx);
        // Window created with an empty options object; controls are added to it below.
        ScriptRuntime.setObjectProp(calleeThis, "tiWindow", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, paramAndVarScope, "Ti"), "UI", ctx, paramAndVarScope), "createWindow", ctx, paramAndVarScope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], ctx, paramAndVarScope), ctx, paramAndVarScope), ctx);
        ScriptRuntime.setObjectProp(calleeThis, "title", "Services List", ctx);
        ScriptRuntime.setObjectProp(calleeThis, "views", OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, ctx, paramAndVarScope), ctx);
        // ParentWindow is resolved by name here and constructed with this view, myController and
        // data. ParentWindow.js must therefore already be included; the script body does that
        // right after defining ServiceListView.
        ScriptRuntime.setObjectProp(calleeThis, "myParent", ScriptRuntime.newObject(ScriptRuntime.name(ctx, paramAndVarScope, "ParentWindow"), ctx, paramAndVarScope, new Object[]{calleeThis, ScriptRuntime.name(ctx, paramAndVarScope, "myController"), ScriptRuntime.name(ctx, paramAndVarScope, "data")}), ctx);
        // Binds me to this view in the activation. The listeners and load use me to get back to
        // the view, whatever this they are called with.
        ScriptRuntime.setName(ScriptRuntime.bind(ctx, paramAndVarScope, "me"), calleeThis, ctx, paramAndVarScope, "me");
        // Each inner function is a new instance of this class, built with its id and with this
        // activation as parent scope.
        views_ServiceList setDataFunction = new views_ServiceList(paramAndVarScope, ctx, 2);
        setDataFunction.declaringScript = function.declaringScript;
        ScriptRuntime.setObjectProp(calleeThis, "setData", setDataFunction, ctx);
        // Container for the engine label and toggle button, 300dp wide near the top of the window.
        ScriptRuntime.setObjectProp(calleeThis, "searchEngineView", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, paramAndVarScope, "Titanium"), "UI", ctx, paramAndVarScope), "createView", ctx, paramAndVarScope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[]{"backgroundImage", "width", "height", "top"}, new Object[]{ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, paramAndVarScope, "Ti"), "App", ctx, paramAndVarScope), "IMAGE_DIRECTORY", ctx, paramAndVarScope), "/transparent-btn.png"), "300dp", "36dp", "8dp"}, new int[]{0, 0, 0, 0}, ctx, paramAndVarScope), ctx, paramAndVarScope), ctx);
        // The font family is Ti.App.fontFamily joined with Ti.App.Bd by string addition. The
        // toggle button below uses the same font settings.
        ScriptRuntime.setObjectProp(calleeThis, "searchEngineLabel", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, paramAndVarScope, "Titanium"), "UI", ctx, paramAndVarScope), "createLabel", ctx, paramAndVarScope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[]{"left", "text", "color", "font"}, new Object[]{"15dp", "Search Engine", "#000", ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontFamily", "fontWeight"}, new Object[]{"12dp", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, paramAndVarScope, "Ti"), "App", ctx, paramAndVarScope), "fontFamily", ctx, paramAndVarScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, paramAndVarScope, "Ti"), "App", ctx, paramAndVarScope), "Bd", ctx, paramAndVarScope), ctx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, paramAndVarScope, "Ti"), "App", ctx, paramAndVarScope), "fontWeight", ctx, paramAndVarScope)}, new int[]{0, 0, 0}, ctx, paramAndVarScope)}, new int[]{0, 0, 0, 0}, ctx, paramAndVarScope), ctx, paramAndVarScope), ctx);
        // The stored engine choice, which defaults to Yelp when the searchEngine property is
        // unset.
        ScriptRuntime.setObjectProp(calleeThis, "searchEngineSelection", OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, paramAndVarScope, "Titanium"), "App", ctx, paramAndVarScope), "Properties", ctx, paramAndVarScope), "getString", ctx, paramAndVarScope), ScriptRuntime.lastStoredScriptable(ctx), "searchEngine", "Yelp", ctx, paramAndVarScope), ctx);
        ScriptRuntime.setObjectProp(calleeThis, "searchEngineSelectionBtnImg", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, paramAndVarScope, "Ti"), "App", ctx, paramAndVarScope), "IMAGE_DIRECTORY", ctx, paramAndVarScope), "/inputboxb.png"), ctx);
        // Only the next statement depends on this test. Google shows inputbox.png and anything
        // else keeps inputboxb.png; the toggle listener uses the same pairing.
        if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(calleeThis, "searchEngineSelection", ctx), "Google"))             
                    ScriptRuntime.setObjectProp(calleeThis, "searchEngineSelectionBtnImg", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, paramAndVarScope, "Ti"), "App", ctx, paramAndVarScope), "IMAGE_DIRECTORY", ctx, paramAndVarScope), "/inputbox.png"), ctx);
                // Built after the image is chosen, because its backgroundImage is read from
                // searchEngineSelectionBtnImg at creation.
                ScriptRuntime.setObjectProp(calleeThis, "searchEngineSelectionBtn", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, paramAndVarScope, "Titanium"), "UI", ctx, paramAndVarScope), "createButton", ctx, paramAndVarScope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[]{"backgroundImage", "width", "height", "top", "right", "font", "title", "color"}, new Object[]{ScriptRuntime.getObjectProp(calleeThis, "searchEngineSelectionBtnImg", ctx), "110dp", "30dp", "3dp", "27dp", ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontFamily", "fontWeight"}, new Object[]{"12dp", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, paramAndVarScope, "Ti"), "App", ctx, paramAndVarScope), "fontFamily", ctx, paramAndVarScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, paramAndVarScope, "Ti"), "App", ctx, paramAndVarScope), "Bd", ctx, paramAndVarScope), ctx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, paramAndVarScope, "Ti"), "App", ctx, paramAndVarScope), "fontWeight", ctx, paramAndVarScope)}, new int[]{0, 0, 0}, ctx, paramAndVarScope), "Google       Yelp ", "#000"}, new int[]{0, 0, 0, 0, 0, 0, 0, 0}, ctx, paramAndVarScope), ctx, paramAndVarScope), ctx);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(calleeThis, "searchEngineView", ctx), "add", ctx, paramAndVarScope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.getObjectProp(calleeThis, "searchEngineLabel", ctx), ctx, paramAndVarScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(calleeThis, "searchEngineView", ctx), "add", ctx, paramAndVarScope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.getObjectProp(calleeThis, "searchEngineSelectionBtn", ctx), ctx, paramAndVarScope);
        // The label and button go into searchEngineView before that view is added to the window.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(calleeThis, "tiWindow", ctx), "add", ctx, paramAndVarScope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.getObjectProp(calleeThis, "searchEngineView", ctx), ctx, paramAndVarScope);
        // fun and funThis carry the addEventListener method and its receiver from the lookup to
        // the call. They are reused for every listener below.
        Callable fun = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(calleeThis, "searchEngineSelectionBtn", ctx), "addEventListener", ctx, paramAndVarScope);
        Scriptable funThis = ScriptRuntime.lastStoredScriptable(ctx);
        views_ServiceList searchEngineClickListener = new views_ServiceList(paramAndVarScope, ctx, 3);
        searchEngineClickListener.declaringScript = function.declaringScript;
        OptRuntime.call2(fun, funThis, "click", searchEngineClickListener, ctx, paramAndVarScope);
        // The sort button starts with inputboxnew.png. Load and the sort listener treat that image
        // as the marker for a true sort flag.
        ScriptRuntime.setObjectProp(calleeThis, "sortingBtn", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, paramAndVarScope, "Titanium"), "UI", ctx, paramAndVarScope), "createButton", ctx, paramAndVarScope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[]{"backgroundImage", "width", "height", "top", "color"}, new Object[]{ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, paramAndVarScope, "Ti"), "App", ctx, paramAndVarScope), "IMAGE_DIRECTORY", ctx, paramAndVarScope), "/inputboxnew.png"), "320dp", "36dp", "8dp", "black"}, new int[]{0, 0, 0, 0, 0}, ctx, paramAndVarScope), ctx, paramAndVarScope), ctx);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(calleeThis, "tiWindow", ctx), "add", ctx, paramAndVarScope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.getObjectProp(calleeThis, "sortingBtn", ctx), ctx, paramAndVarScope);
        fun = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(calleeThis, "sortingBtn", ctx), "addEventListener", ctx, paramAndVarScope);
        funThis = ScriptRuntime.lastStoredScriptable(ctx);
        views_ServiceList sortingClickListener = new views_ServiceList(paramAndVarScope, ctx, 4);
        sortingClickListener.declaringScript = function.declaringScript;
        OptRuntime.call2(fun, funThis, "click", sortingClickListener, ctx, paramAndVarScope);
        // Initial table placement. Load overrides top and height per platform, and leaves these
        // values when no platform flag is set.
        ScriptRuntime.setObjectProp(calleeThis, "feedTableView", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, paramAndVarScope, "Titanium"), "UI", ctx, paramAndVarScope), "createTableView", ctx, paramAndVarScope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[]{"top", "height"}, new Object[]{"50dp", "320dp"}, new int[]{0, 0}, ctx, paramAndVarScope), ctx, paramAndVarScope), ctx);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(calleeThis, "tiWindow", ctx), "add", ctx, paramAndVarScope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.getObjectProp(calleeThis, "feedTableView", ctx), ctx, paramAndVarScope);
        fun = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(calleeThis, "feedTableView", ctx), "addEventListener", ctx, paramAndVarScope);
        funThis = ScriptRuntime.lastStoredScriptable(ctx);
        views_ServiceList feedClickListener = new views_ServiceList(paramAndVarScope, ctx, 5);
        feedClickListener.declaringScript = function.declaringScript;
        OptRuntime.call2(fun, funThis, "click", feedClickListener, ctx, paramAndVarScope);
        // Gives the window a back-reference to this view object.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(calleeThis, "tiWindow", ctx), "me", calleeThis, ctx);
        views_ServiceList loadFunction = new views_ServiceList(paramAndVarScope, ctx, 6);
        loadFunction.declaringScript = function.declaringScript;
        ScriptRuntime.setObjectProp(calleeThis, "load", loadFunction, ctx);
        views_ServiceList openFunction = new views_ServiceList(paramAndVarScope, ctx, 7);
        openFunction.declaringScript = function.declaringScript;
        ScriptRuntime.setObjectProp(calleeThis, "open", openFunction, ctx);
        // The focus and blur listeners are attached only when PLATFORM_IPHONE or PLATFORM_ANDROID
        // is truthy.
        if ((ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, paramAndVarScope, "Ti"), "App", ctx, paramAndVarScope), "PLATFORM_IPHONE", ctx, paramAndVarScope))) || (ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, paramAndVarScope, "Ti"), "App", ctx, paramAndVarScope), "PLATFORM_ANDROID", ctx, paramAndVarScope)))) {
            
                    fun = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(calleeThis, "tiWindow", ctx), "addEventListener", ctx, paramAndVarScope);
                    funThis = ScriptRuntime.lastStoredScriptable(ctx);
                    views_ServiceList focusListener = new views_ServiceList(paramAndVarScope, ctx, 8);
                    focusListener.declaringScript = function.declaringScript;
                    OptRuntime.call2(fun, funThis, "focus", focusListener, ctx, paramAndVarScope);
                    fun = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(calleeThis, "tiWindow", ctx), "addEventListener", ctx, paramAndVarScope);
                    funThis = ScriptRuntime.lastStoredScriptable(ctx);
                    views_ServiceList blurListener = new views_ServiceList(paramAndVarScope, ctx, 9);
                    blurListener.declaringScript = function.declaringScript;
                    OptRuntime.call2(fun, funThis, "blur", blurListener, ctx, paramAndVarScope);
        }
        return Undefined.instance;
    }
    finally {
        ScriptRuntime.exitActivationFunction(ctx);
    }
}
 /**
  * Replaces this.data with the first argument, or with undefined when called without one, since
  * padArguments fills the gap. Nothing is redrawn until load runs, and load shows an empty table
  * for null or undefined.
  */
 private static Object setDataBody(views_ServiceList function, Context ctx, Scriptable scope, Scriptable calleeThis, Object[] args)
{
    Scriptable parentScope = function.getParentScope();
    ScriptRuntime.setObjectProp(calleeThis, "data", ((args.length<1) ? ScriptRuntime.padArguments(args, 1) : args)[0], ctx);
    return Undefined.instance;
}
 /**
  * Click listener of the engine button. It flips the stored searchEngine between Yelp and Google,
  * sets the clicked button's image to match, asks serviceController to reload feeds and shows
  * Ti.App.ydView. For example, a stored Google, or any value other than Yelp, becomes Yelp with
  * inputboxb.png, and a stored Yelp becomes Google with inputbox.png.
  */
 private static Object searchEngineClickBody(views_ServiceList function, Context ctx, Scriptable scope, Scriptable calleeThis, Object[] args)
{
    Scriptable parentScope = function.getParentScope();
    // Event object whose source is the clicked button. A call without one fails at the source
    // lookup below, because reading a property of undefined throws.
    Object e = ((args.length<1) ? ScriptRuntime.padArguments(args, 1) : args)[0];
    // Same default as in ServiceListView, so an unset property counts as Yelp and the first click
    // switches to Google.
    Object searchEngine = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Titanium"), "App", ctx, parentScope), "Properties", ctx, parentScope), "getString", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "searchEngine", "Yelp", ctx, parentScope);
    String searchEngineImage = ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Ti"), "App", ctx, parentScope), "IMAGE_DIRECTORY", ctx, parentScope), "/inputboxb.png");
    // Only the next statement belongs to the if branch; on that path the image stays
    // inputboxb.png.
    if (!ScriptRuntime.eq(searchEngine, "Yelp"))             
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Titanium"), "App", ctx, parentScope), "Properties", ctx, parentScope), "setString", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "searchEngine", "Yelp", ctx, parentScope);
        else {
            
                    OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Titanium"), "App", ctx, parentScope), "Properties", ctx, parentScope), "setString", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "searchEngine", "Google", ctx, parentScope);
                    searchEngineImage = ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Ti"), "App", ctx, parentScope), "IMAGE_DIRECTORY", ctx, parentScope), "/inputbox.png");
        }
    // The image goes on e.source, not on me.searchEngineSelectionBtn. The two are the same object
    // only when the click came from that button.
    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(e, "source", ctx, parentScope), "backgroundImage", searchEngineImage, ctx);
    // serviceController is found through the parent scope, which is the ServiceListView
    // activation. Its view supplies searchRadius and activeService, and the third argument passed
    // is false.
    OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, parentScope, "serviceController"), "loadYelpFeeds", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "serviceController"), "view", ctx, parentScope), "searchRadius", ctx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "serviceController"), "view", ctx, parentScope), "activeService", ctx, parentScope), Boolean.FALSE}, ctx, parentScope);
    OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Ti"), "App", ctx, parentScope), "ydView", ctx, parentScope), "show", ctx, parentScope);
    return Undefined.instance;
}
 /**
  * Click listener of the sort button. It toggles the button image between inputboxnew.png and
  * inputboxbnew.png, re-sorts the rows that load stored on me.sortingBtn.rowData, and puts the
  * result in the table. After load the image is inputboxnew.png and the rows were sorted with
  * true. The first click sets inputboxbnew.png and sorts with false, and the second click returns
  * to inputboxnew.png and true.
  */
 private static Object sortingClickBody(views_ServiceList function, Context ctx, Scriptable scope, Scriptable calleeThis, Object[] args)
{
    Scriptable parentScope = function.getParentScope();
    Object e = ((args.length<1) ? ScriptRuntime.padArguments(args, 1) : args)[0];
    Object tableRowData = Undefined.instance;
    // Any image other than inputboxnew.png, including one this listener never set, leads to the
    // true branch.
    if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "source", ctx, parentScope), "backgroundImage", ctx, parentScope), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Ti"), "App", ctx, parentScope), "IMAGE_DIRECTORY", ctx, parentScope), "/inputboxnew.png"))) {
            
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(e, "source", ctx, parentScope), "backgroundImage", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Ti"), "App", ctx, parentScope), "IMAGE_DIRECTORY", ctx, parentScope), "/inputboxnew.png"), ctx);
                    // sortData receives me.sortingBtn.rowData, the array built by load, with the
                    // flag matching the new image.
                    tableRowData = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, parentScope, "myController"), "sortData", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "me"), "sortingBtn", ctx, parentScope), "rowData", ctx, parentScope), Boolean.TRUE, ctx, parentScope);
        } else {
            
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(e, "source", ctx, parentScope), "backgroundImage", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Ti"), "App", ctx, parentScope), "IMAGE_DIRECTORY", ctx, parentScope), "/inputboxbnew.png"), ctx);
                    tableRowData = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, parentScope, "myController"), "sortData", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "me"), "sortingBtn", ctx, parentScope), "rowData", ctx, parentScope), Boolean.FALSE, ctx, parentScope);
        }
    // The table is reached through me rather than calleeThis or e.source, so this listener relies
    // on the ServiceListView activation that binds me.
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "me"), "feedTableView", ctx, parentScope), "setData", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), tableRowData, ctx, parentScope);
    return Undefined.instance;
}
 /**
  * Table click listener. It passes the tapped row's detailData, which load set to the matching
  * data entry, to myController.showDetails; an event without rowData throws at the lookup.
  */
 private static Object feedClickBody(views_ServiceList function, Context ctx, Scriptable scope, Scriptable calleeThis, Object[] args)
{
    Scriptable parentScope = function.getParentScope();
    Object e = ((args.length<1) ? ScriptRuntime.padArguments(args, 1) : args)[0];
    Object detailData = Undefined.instance;
    detailData = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "rowData", ctx, parentScope), "detailData", ctx, parentScope);
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, parentScope, "myController"), "showDetails", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), detailData, ctx, parentScope);
    return Undefined.instance;
}
 /**
  * Rebuilds the table from this.data. Each entry becomes a row with photo, rating image, title,
  * review count and distance; the rows are stored on me.sortingBtn.rowData, sorted with
  * myController.sortData(rows, true) and passed to feedTableView.setData. Load also sets the sort
  * button's caption and state for the current engine, then applies a per-platform layout. It reads
  * data and sortingBtn from calleeThis but rowData and feedTableView from me, so it must be called
  * on the view itself, as open does.
  */
 private static Object loadBody(views_ServiceList function, Context ctx, Scriptable scope, Scriptable calleeThis, Object[] args)
{
    Scriptable parentScope = function.getParentScope();
    // ParentWindow's load runs first, and only on iPhone or Android, the same platforms that get
    // the focus and blur listeners.
    if ((ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Ti"), "App", ctx, parentScope), "PLATFORM_IPHONE", ctx, parentScope))) || (ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Ti"), "App", ctx, parentScope), "PLATFORM_ANDROID", ctx, parentScope)))) {
            
                    OptRuntime.callProp0(ScriptRuntime.getObjectProp(calleeThis, "myParent", ctx), "load", ctx, parentScope);
        }
    // Starts empty. When data is null or undefined it stays empty and is shown as an empty table.
    Scriptable rowData = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, ctx, parentScope);
    // Read once for the null test; the loop body reads this.data again on every access.
    Object data = ScriptRuntime.getObjectProp(calleeThis, "data", ctx);
    // Both null and undefined skip the rows. Any other value is treated as array-like, with a
    // length and indexed entries.
    if ((data != null) && (data != Undefined.instance)) {
                 
                    // Engines other than Yelp get a Distance-only caption, the distance.png image
                    // and a disabled button. Yelp gets both captions, the inputboxnew.png image
                    // that marks a true sort, and an enabled button.
                    if (!ScriptRuntime.eq(OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Titanium"), "App", ctx, parentScope), "Properties", ctx, parentScope), "getString", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "searchEngine", "Yelp", ctx, parentScope), "Yelp")) {
                            
                                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(calleeThis, "sortingBtn", ctx), "title", "            Distance              ", ctx);
                                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(calleeThis, "sortingBtn", ctx), "backgroundImage", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Ti"), "App", ctx, parentScope), "IMAGE_DIRECTORY", ctx, parentScope), "/distance.png"), ctx);
                                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(calleeThis, "searchEngineSelectionBtn", ctx), "backgroundImage", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Ti"), "App", ctx, parentScope), "IMAGE_DIRECTORY", ctx, parentScope), "/inputbox.png"), ctx);
                                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(calleeThis, "sortingBtn", ctx), "enabled", Boolean.FALSE, ctx);
                    } else {
                        
                                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(calleeThis, "sortingBtn", ctx), "title", "Distance                 Rating", ctx);
                                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(calleeThis, "sortingBtn", ctx), "backgroundImage", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Ti"), "App", ctx, parentScope), "IMAGE_DIRECTORY", ctx, parentScope), "/inputboxnew.png"), ctx);
                                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(calleeThis, "sortingBtn", ctx), "enabled", Boolean.TRUE, ctx);
                    }
            // i is a JavaScript number boxed as a Double. data.length is read again on every pass.
            for (Double i = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(i, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(calleeThis, "data", ctx), "length", ctx, parentScope)); i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i) + 1)){
                                
                                            // preventDefaultImage is set on both image views; the
                                            // photo comes from the entry's photo field and the
                                            // rating image from detailRatingImages.
                                            Object image = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Ti"), "UI", ctx, parentScope), "createImageView", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[]{"image", "left", "width", "height", "backgroundColor", "preventDefaultImage"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(calleeThis, "data", ctx), i, ctx, parentScope), "photo", ctx, parentScope), "10dp", "30dp", "30dp", "#fff", Boolean.TRUE}, new int[]{0, 0, 0, 0, 0, 0}, ctx, parentScope), ctx, parentScope);
                            Object ratingImageView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Ti"), "UI", ctx, parentScope), "createImageView", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[]{"image", "width", "height", "left", "bottom", "backgroundColor", "preventDefaultImage"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(calleeThis, "data", ctx), i, ctx, parentScope), "detailRatingImages", ctx, parentScope), "84px", "17px", "50dp", "4dp", "transparent", Boolean.TRUE}, new int[]{0, 0, 0, 0, 0, 0, 0}, ctx, parentScope), ctx, parentScope);
                            // Every row gets the same height and colours, and hasChild is true on
                            // all of them.
                            Object row = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Ti"), "UI", ctx, parentScope), "createTableViewRow", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[]{"height", "backgroundColor", "backgroundSelectedColor", "hasChild"}, new Object[]{"50dp", "#fff", "#8d8d8d", Boolean.TRUE}, new int[]{0, 0, 0, 0}, ctx, parentScope), ctx, parentScope);
                            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(row, "add", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), image, ctx, parentScope);
                            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(row, "add", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), ratingImageView, ctx, parentScope);
                            Object name_label = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Ti"), "UI", ctx, parentScope), "createLabel", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[]{"text", "color", "textAlign", "left", "height", "width", "top", "font"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(calleeThis, "data", ctx), i, ctx, parentScope), "locationTitle", ctx, parentScope), "#000", "left", "50dp", "20dp", "250dp", "5dp", ScriptRuntime.newObjectLiteral(new Object[]{"fontWeight", "fontSize"}, new Object[]{"bold", "14dp"}, new int[]{0, 0}, ctx, parentScope)}, new int[]{0, 0, 0, 0, 0, 0, 0, 0}, ctx, parentScope), ctx, parentScope);
                            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(row, "add", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), name_label, ctx, parentScope);
                            // The review text is reviewCount followed by " Reviews" only under
                            // Yelp, since the engine property is read again for each row. A count
                            // of 12 gives "12 Reviews" with Yelp and "12" otherwise, because
                            // adding an empty string turns the number into text.
                            Object review_label = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Ti"), "UI", ctx, parentScope), "createLabel", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[]{"text", "color", "textAlign", "left", "height", "width", "bottom", "font"}, new Object[]{ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(calleeThis, "data", ctx), i, ctx, parentScope), "reviewCount", ctx, parentScope), ScriptRuntime.toBoolean((!ScriptRuntime.eq(OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Titanium"), "App", ctx, parentScope), "Properties", ctx, parentScope), "getString", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "searchEngine", "Yelp", ctx, parentScope), "Yelp")) ? Boolean.FALSE : Boolean.TRUE) ? " Reviews" : "", ctx), "#929292", "right", "45dp", "15dp", "175dp", "6dp", ScriptRuntime.newObjectLiteral(new Object[]{"fontStyle", "fontWeight", "fontSize"}, new Object[]{"italic", "normal", "12dp"}, new int[]{0, 0, 0}, ctx, parentScope)}, new int[]{0, 0, 0, 0, 0, 0, 0, 0}, ctx, parentScope), ctx, parentScope);
                            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(row, "add", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), review_label, ctx, parentScope);
                            Double distance;
                            String distanceUnit;
                            Object distance_label;
                            // measurementUnits defaults to US, and anything other than Metric uses
                            // miles. distance is taken in metres: 2500 × 0.000621371192237334 ×
                            // 100 = 155.34, which rounds to 155 and divides by 100 to give 1.55
                            // miles.
                            if (!ScriptRuntime.eq(OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Titanium"), "App", ctx, parentScope), "Properties", ctx, parentScope), "getString", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "measurementUnits", "US", ctx, parentScope), "Metric")) {
                                                    distance = OptRuntime.wrapDouble(ScriptRuntime.toNumber(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, parentScope, "Math"), "round", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(calleeThis, "data", ctx), i, ctx, parentScope), "distance", ctx, parentScope))*ScriptRuntime.toNumber(METERS_TO_MILES)*ScriptRuntime.toNumber(DECIMAL_SCALE)), ctx, parentScope)) / ScriptRuntime.toNumber(DECIMAL_SCALE));
                                                    distanceUnit = " miles";
                            } else {
                                
                                                    // Metric branch: 2500 / 1000 × 100 = 250, which
                                                    // rounds to 250 and divides by 100 to give 2.5 km.
                                                    distance = OptRuntime.wrapDouble(ScriptRuntime.toNumber(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, parentScope, "Math"), "round", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(calleeThis, "data", ctx), i, ctx, parentScope), "distance", ctx, parentScope))/ScriptRuntime.toNumber(METERS_PER_KILOMETER)*ScriptRuntime.toNumber(DECIMAL_SCALE)), ctx, parentScope)) / ScriptRuntime.toNumber(DECIMAL_SCALE));
                                                    distanceUnit = " km";
                            }
                            // Number and unit are joined by string addition, so 1.55 and " miles"
                            // give "1.55 miles".
                            distance_label = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Ti"), "UI", ctx, parentScope), "createLabel", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[]{"text", "color", "textAlign", "left", "height", "width", "bottom", "font"}, new Object[]{ScriptRuntime.add(distance, distanceUnit, ctx), "#929292", "left", "230dp", "auto", "auto", "8dp", ScriptRuntime.newObjectLiteral(new Object[]{"fontWeight", "fontSize"}, new Object[]{"normal", "12dp"}, new int[]{0, 0}, ctx, parentScope)}, new int[]{0, 0, 0, 0, 0, 0, 0, 0}, ctx, parentScope), ctx, parentScope);
                            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(row, "add", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), distance_label, ctx, parentScope);
                            // Only Yelp rows get a numeric thisRating; for other engines this
                            // block does not set it.
                            if (ScriptRuntime.eq(OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Titanium"), "App", ctx, parentScope), "Properties", ctx, parentScope), "getString", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "searchEngine", "Yelp", ctx, parentScope), "Yelp")) {
                                                    // Maps star image file names to ratings: stars_5.png
                                                    // is 5, stars_4_half.png is 4.5, and so on down to
                                                    // stars_1.png at 1.
                                                    Scriptable yelpRating = ScriptRuntime.newObjectLiteral(new Object[]{"stars_5.png", "stars_4_half.png", "stars_4.png", "stars_3_half.png", "stars_3.png", "stars_2_half.png", "stars_2.png", "stars_1_half.png", "stars_1.png"}, new Object[]{RATING_5_STARS, RATING_4_5_STARS, RATING_4_STARS, RATING_3_5_STARS, RATING_3_STARS, RATING_2_5_STARS, RATING_2_STARS, RATING_1_5_STARS, OptRuntime.oneObj}, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0}, ctx, parentScope);
                                                    // thisRating first holds the rating image path, so
                                                    // the next line can cut the file name out of it.
                                                    ScriptRuntime.setObjectProp(row, "thisRating", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(calleeThis, "data", ctx), i, ctx, parentScope), "detailRatingImages", ctx, parentScope), ctx);
                                                    // Replaces the path with its number by looking up
                                                    // the part after the last slash, so a path ending in
                                                    // /stars_3_half.png gives 3.5. With no slash,
                                                    // lastIndexOf returns -1 and the whole string is
                                                    // used; a name missing from the table gives
                                                    // undefined.
                                                    ScriptRuntime.setObjectProp(row, "thisRating", ScriptRuntime.getObjectElem(yelpRating, OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(row, "thisRating", ctx, parentScope), "substring", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.add(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(row, "thisRating", ctx, parentScope), "lastIndexOf", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "/", ctx, parentScope), OptRuntime.oneObj, ctx), ctx, parentScope), ctx, parentScope), ctx);
                            }
                            // Raw values are kept on the row beside the display labels;
                            // thisDistance is the unrounded distance, not the label text.
                            ScriptRuntime.setObjectProp(row, "detailData", ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(calleeThis, "data", ctx), i, ctx, parentScope), ctx);
                            ScriptRuntime.setObjectProp(row, "thisDistance", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(calleeThis, "data", ctx), i, ctx, parentScope), "distance", ctx, parentScope), ctx);
                            ScriptRuntime.setObjectProp(row, "thisReviewCount", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(calleeThis, "data", ctx), i, ctx, parentScope), "reviewCount", ctx, parentScope), ctx);
                            // Stored by index, so before sorting rowData has the same length and
                            // order as data.
                            ScriptRuntime.setObjectElem(rowData, i, row, ctx);
            }
            // Kept on the sort button so the sort listener can re-sort the same rows later.
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "me"), "sortingBtn", ctx, parentScope), "rowData", rowData, ctx);
            // The initial sort uses true, which matches the inputboxnew.png image set above for
            // Yelp.
            Object tableRowData = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, parentScope, "myController"), "sortData", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), rowData, Boolean.TRUE, ctx, parentScope);
                    // The table gets the return value of sortData, not rowData itself.
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "me"), "feedTableView", ctx, parentScope), "setData", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), tableRowData, ctx, parentScope);
        } else {
            
                    // Null or undefined data clears the table.
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "me"), "feedTableView", ctx, parentScope), "setData", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), rowData, ctx, parentScope);
        }
        // The flags are read with getObjectPropNoWarn. iPhone takes precedence over iPad, and iPad
        // over Android; with no flag set, the placement from ServiceListView stays.
        if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Ti"), "App", ctx, parentScope), "PLATFORM_IPHONE", ctx))) {
                 
                    if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Ti"), "App", ctx, parentScope), "PLATFORM_IPAD", ctx))) {
                            
                                    if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Ti"), "App", ctx, parentScope), "PLATFORM_ANDROID", ctx))) {
                                            
                                                    // The Android values are dp strings: the sort button
                                                    // is 315dp wide at 50dp, and the table sits at 100dp
                                                    // and is 350dp tall.
                                                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "me"), "sortingBtn", ctx, parentScope), "width", "315dp", ctx);
                                                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "me"), "sortingBtn", ctx, parentScope), "top", "50dp", ctx);
                                                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "me"), "feedTableView", ctx, parentScope), "top", "100dp", ctx);
                                                    // Only the title line depends on Yelp, and the
                                                    // height on the line after it is set either way.
                                                    // Other engines keep the Distance-only title set
                                                    // earlier.
                                                    if (ScriptRuntime.eq(OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Titanium"), "App", ctx, parentScope), "Properties", ctx, parentScope), "getString", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "searchEngine", "Yelp", ctx, parentScope), "Yelp"))                 
                                                            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "me"), "sortingBtn", ctx, parentScope), "title", "  Distance                                   Rating    ", ctx);
                                                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "me"), "feedTableView", ctx, parentScope), "height", "350dp", ctx);
                            }
                    } else {
                        
                                    // iPad layout in plain numbers: sort button top 50, table top
                                    // 100 (the value of DECIMAL_SCALE) and table height 410.
                                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "me"), "sortingBtn", ctx, parentScope), "top", SORTING_BUTTON_TOP, ctx);
                                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "me"), "feedTableView", ctx, parentScope), "top", DECIMAL_SCALE, ctx);
                                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "me"), "feedTableView", ctx, parentScope), "height", FEED_TABLE_HEIGHT_TABLET, ctx);
                    }
        } else {
            
                    // iPhone layout: table top 100 and height 220, sort button top 50.
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "me"), "feedTableView", ctx, parentScope), "top", DECIMAL_SCALE, ctx);
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "me"), "feedTableView", ctx, parentScope), "height", FEED_TABLE_HEIGHT_PHONE, ctx);
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "me"), "sortingBtn", ctx, parentScope), "top", SORTING_BUTTON_TOP, ctx);
        }
    return Undefined.instance;
}
 /**
  * Runs this.load to build the rows, then shows the window. modal is set before open so that the
  * window opens as modal.
  */
 private static Object openBody(views_ServiceList function, Context ctx, Scriptable scope, Scriptable calleeThis, Object[] args)
{
    Scriptable parentScope = function.getParentScope();
    OptRuntime.callProp0(calleeThis, "load", ctx, parentScope);
    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(calleeThis, "tiWindow", ctx), "modal", Boolean.TRUE, ctx);
    OptRuntime.callProp0(ScriptRuntime.getObjectProp(calleeThis, "tiWindow", ctx), "open", ctx, parentScope);
    return Undefined.instance;
}
 /**
  * Window focus listener. It reloads ParentWindow through me, resolved from the ServiceListView
  * activation rather than from its own this.
  */
 private static Object focusBody(views_ServiceList function, Context ctx, Scriptable scope, Scriptable calleeThis, Object[] args)
{
    Scriptable parentScope = function.getParentScope();
    OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "me"), "myParent", ctx, parentScope), "load", ctx, parentScope);
    return Undefined.instance;
}
 /**
  * Window blur listener. It calls removeAdd on me.myParent, reaching the view through the
  * activation the same way the focus listener does.
  */
 private static Object blurBody(views_ServiceList function, Context ctx, Scriptable scope, Scriptable calleeThis, Object[] args)
{
    Scriptable parentScope = function.getParentScope();
    Object e = ((args.length<1) ? ScriptRuntime.padArguments(args, 1) : args)[0];
    OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "me"), "myParent", ctx, parentScope), "removeAdd", ctx, parentScope);
    return Undefined.instance;
}
 /**
  * Top-level script body (id 0). It declares ServiceListView in scope, then includes
  * ParentWindow.js from Ti.App.SOURCE_PATH and returns what Ti.include returns.
  */
 private static Object scriptBody(views_ServiceList function, Context ctx, Scriptable scope, Scriptable calleeThis, Object[] args)
{
        // Declares the script's one name, ServiceListView (taken from getParamOrVarName's final
        // return), in scope before the function is stored there.
        ScriptRuntime.initScript(function, calleeThis, ctx, scope, false);
    views_ServiceList serviceListViewFunction = new views_ServiceList(scope, ctx, 1);
    serviceListViewFunction.declaringScript = function;
    // initFunction with type 1 stores the function in scope under ServiceListView, the name
    // getFunctionName returns for id 1.
    OptRuntime.initFunction(serviceListViewFunction, 1, scope, ctx);
    // ParentWindow has to be in place before anyone calls ServiceListView, which constructs one.
    return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, scope, "Ti"), "include", ctx, scope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, scope, "Ti"), "App", ctx, scope), "SOURCE_PATH", ctx, scope), "/views/ParentWindow.js"), ctx, scope);
}
 /**
  * Top-level script instance with functionId 0; it gets no parent scope here.
  */
 public views_ServiceList()
{
    functionId = 0;
}
 /**
  * Creates an inner function with the given id. Id 1 and any id outside 2 to 9 go through initId1.
  */
 public views_ServiceList(Scriptable scope, Context cx, int id)
{
    functionId = id;
    switch(id) {
        case 2:
            initId2(cx, scope); break;
        case 3:
            initId3(cx, scope); break;
        case 4:
            initId4(cx, scope); break;
        case 5:
            initId5(cx, scope); break;
        case 6:
            initId6(cx, scope); break;
        case 7:
            initId7(cx, scope); break;
        case 8:
            initId8(cx, scope); break;
        case 9:
            initId9(cx, scope); break;
        default:
            initId1(cx, scope); break;
    }
}
 /**
  * Each initIdN sets the function's parent scope and prototype through initScriptFunction; all
  * nine do the same thing.
  */
 private final void initId1(Context cx, Scriptable scope) { initScriptFunction(cx, scope); }
 private final void initId2(Context cx, Scriptable scope) { initScriptFunction(cx, scope); }
 private final void initId3(Context cx, Scriptable scope) { initScriptFunction(cx, scope); }
 private final void initId4(Context cx, Scriptable scope) { initScriptFunction(cx, scope); }
 private final void initId5(Context cx, Scriptable scope) { initScriptFunction(cx, scope); }
 private final void initId6(Context cx, Scriptable scope) { initScriptFunction(cx, scope); }
 private final void initId7(Context cx, Scriptable scope) { initScriptFunction(cx, scope); }
 private final void initId8(Context cx, Scriptable scope) { initScriptFunction(cx, scope); }
 private final void initId9(Context cx, Scriptable scope) { initScriptFunction(cx, scope); }
 /**
  * Runs the script on its own by passing a top-level instance and the arguments to TiScriptRunner.
  */
 public static void main(String[] args)
{
    TiScriptRunner.main(new views_ServiceList(), args);
}
 /**
  * Without a top call in progress, doTopCall sets one up and comes back into call. After that,
  * functionId picks the body.
  */
 public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
{
    if(!ScriptRuntime.hasTopCall(cx)) {
        return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);    }
    
    switch(functionId) {
        case 1:
            return serviceListViewBody(this, cx, scope, thisObj, args);
        case 2:
            return setDataBody(this, cx, scope, thisObj, args);
        case 3:
            return searchEngineClickBody(this, cx, scope, thisObj, args);
        case 4:
            return sortingClickBody(this, cx, scope, thisObj, args);
        case 5:
            return feedClickBody(this, cx, scope, thisObj, args);
        case 6:
            return loadBody(this, cx, scope, thisObj, args);
        case 7:
            return openBody(this, cx, scope, thisObj, args);
        case 8:
            return focusBody(this, cx, scope, thisObj, args);
        case 9:
            return blurBody(this, cx, scope, thisObj, args);
        default:
            // Id 0, from the no-argument constructor, lands here, as does any id outside 1 to 9.
            return scriptBody(this, cx, scope, thisObj, args);
    }
}
 /**
  * Script entry point: scope serves as both scope and this, and args is passed as null.
  */
 public final Object exec(Context cx, Scriptable scope)
{
    return call(cx, scope, scope, null);
}
 /**
  * Only ServiceListView has a name; the script and the inner functions are anonymous.
  */
 public String getFunctionName()
{
    switch(functionId) {
        case 1:
            return "ServiceListView";
        case 2:
            return "";
        case 3:
            return "";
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
        default:
            return "";
    }
}
 /**
  * Returns 0, which is Rhino's default language version.
  */
 public int getLanguageVersion()
{
    return 0;
}
 /**
  * Sizes each function's parameters and variables. ServiceListView has three parameters plus me,
  * giving 4; load counts its twelve locals; the script counts its one name, ServiceListView.
  */
 public int getParamAndVarCount()
{
    switch(functionId) {
        case 1:
            return 4;
        case 2:
            return 1;
        case 3:
            return 3;
        case 4:
            return 2;
        case 5:
            return 2;
        case 6:
            return 12;
        case 7:
            return 0;
        case 8:
            return 0;
        case 9:
            return 1;
        default:
            return 1;
    }
}
 /**
  * Declared parameter counts; ServiceListView takes myController, serviceController and data.
  */
 public int getParamCount()
{
    switch(functionId) {
        case 1:
            return 3;
        case 2:
            return 1;
        case 3:
            return 1;
        case 4:
            return 1;
        case 5:
            return 1;
        case 6:
            return 0;
        case 7:
            return 0;
        case 8:
            return 0;
        case 9:
            return 1;
        default:
            return 0;
    }
}
 /**
  * No parameter or variable is const; every id and index returns false.
  */
 public boolean getParamOrVarConst(int index)
{
    switch(functionId) {
        case 1: {
                    switch(index) {
                    default: break;
                    }
        }
        break;
        case 3: {
                    switch(index) {
                    default: break;
                    }
        }
        break;
        case 4: {
                    switch(index) {
                    default: break;
                    }
        }
        break;
        case 5: {
                    switch(index) {
                    default: break;
                    }
        }
        break;
        case 6: {
                    switch(index) {
                    default: break;
                    }
        }
        break;
        default: break;
    }
    return false;
}
 /**
  * Returns the name at each index for the current id, with the default case serving index 0. For
  * ServiceListView, index 0 is myController, 1 serviceController, 2 data and 3 me. Ids 7 and 8
  * have no names and return null, and the script's one name comes from the final return.
  */
 public String getParamOrVarName(int index)
{
    switch(functionId) {
        case 1: {
            switch(index) {
            case 1:
                return "serviceController";
            case 2:
                return "data";
            case 3:
                return "me";
            default:
                return "myController";
            }
        }
        case 2: {
            return "data";
        }
        case 3: {
            switch(index) {
            case 1:
                return "units";
            case 2:
                return "image1";
            default:
                return "e";
            }
        }
        case 4: {
            switch(index) {
            case 1:
                return "tableRowData";
            default:
                return "e";
            }
        }
        case 5: {
            switch(index) {
            case 1:
                return "detailData";
            default:
                return "e";
            }
        }
        case 6: {
            switch(index) {
            case 1:
                return "i";
            case 2:
                return "image";
            case 3:
                return "ratingImageView";
            case 4:
                return "row";
            case 5:
                return "name_label";
            case 6:
                return "review_label";
            case 7:
                return "distance";
            case 8:
                return "measurementUnits";
            case 9:
                return "distanceUnit";
            case 10:
                return "distance_label";
            case 11:
                return "yelpRating";
            default:
                return "rowData";
            }
        }
        case 7: {
            return null;
        }
        case 8: {
            return null;
        }
        case 9: {
            return "e";
        }
        default: break;
    }
    return "ServiceListView";
}
}
