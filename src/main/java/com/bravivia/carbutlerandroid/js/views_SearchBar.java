/*
 * Builds a destination-entry panel for a Titanium window: two labels and a search bar, with
 * functions that attach those views to the window and detach them again. One class stands for four
 * script functions, chosen by functionId: 0 is the script body, 1 is the SearchBarView
 * constructor, 2 is load and 3 is remove. Running the body registers SearchBarView in the scope.
 * Calling SearchBarView stores the views on its this object and gives it load and remove closures.
 * Those closures find cWindow through the activation scope of that SearchBarView call, so
 * SearchBarView must run first and both closures must be called with the same this object.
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

public class views_SearchBar extends NativeFunction implements Script {
  /**
   * Runs with an activation scope that holds the three named arguments (cWindow, myController,
   * options) and the local line1. The finally block exits that activation even if a view factory
   * throws. All results are stored as properties of thisObj, and the call returns undefined.
   */
  private static Object searchBarView(views_SearchBar self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
    Scriptable scriptScope = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
    ScriptRuntime.enterActivationFunction(cx, scriptScope);
    try {
      // The heading font family is Ti.App.fontFamily_iPad joined to Ti.App.Bd through JavaScript
      // '+'. The detail label below uses Ti.App.fontFamily and Ti.App.Md the same way. The label
      // sits at top 5dp, and the detail label starts at 27dp just below it.
      ScriptRuntime.setObjectProp((Object) thisObj, "heading_label", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptScope, "Ti"), "UI", cx, scriptScope), "createLabel", cx, scriptScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"text", "color", "textAlign", "height", "width", "top", "left", "font" }, new Object[] {"Add one or more destinations here.", "#393939", "left", "auto", "280dp", "5dp", "25dp", ScriptRuntime.newObjectLiteral(new Object[] {"fontFamily", "fontWeight", "fontSize" }, new Object[] {ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptScope, "Ti"), "App", cx, scriptScope), "fontFamily_iPad", cx, scriptScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptScope, "Ti"), "App", cx, scriptScope), "Bd", cx, scriptScope), cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptScope, "Ti"), "App", cx, scriptScope), "fontWeight", cx, scriptScope), "16dp"}, new int[] {0, 0, 0}, cx, scriptScope) }, new int[] {0, 0, 0, 0, 0, 0, 0, 0}, cx, scriptScope), cx, scriptScope), cx);
      // line1 is bound in the activation scope, not on thisObj, so only this call can read it by
      // name.
      ScriptRuntime.setName(ScriptRuntime.bind(cx, scriptScope, "line1"), "Add destination address and Car Butler\u2122 will calculate approximately how long it will take to reach your destination from your current location.", cx, scriptScope, "line1");
      ScriptRuntime.setObjectProp((Object) thisObj, "detail_label", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptScope, "Ti"), "UI", cx, scriptScope), "createLabel", cx, scriptScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"text", "color", "textAlign", "height", "width", "top", "left", "font" }, new Object[] {ScriptRuntime.name(cx, scriptScope, "line1"), "#000", "left", "auto", "280dp", "27dp", "25dp", ScriptRuntime.newObjectLiteral(new Object[] {"fontFamily", "fontWeight", "fontSize" }, new Object[] {ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptScope, "Ti"), "App", cx, scriptScope), "fontFamily", cx, scriptScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptScope, "Ti"), "App", cx, scriptScope), "Md", cx, scriptScope), cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptScope, "Ti"), "App", cx, scriptScope), "fontWeight", cx, scriptScope), "10dp"}, new int[] {0, 0, 0}, cx, scriptScope) }, new int[] {0, 0, 0, 0, 0, 0, 0, 0}, cx, scriptScope), cx, scriptScope), cx);
      // The search bar is placed at top 75dp, under both labels. It capitalizes words and keeps
      // autocorrect on.
      ScriptRuntime.setObjectProp((Object) thisObj, "search", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptScope, "Titanium"), "UI", cx, scriptScope), "createSearchBar", cx, scriptScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"barColor", "autocorrect", "hintText", "height", "top", "autocapitalization" }, new Object[] {"#c8c8c8", Boolean.TRUE, "enter address", "43dp", "75dp", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptScope, "Titanium"), "UI", cx, scriptScope), "TEXT_AUTOCAPITALIZATION_WORDS", cx, scriptScope) }, new int[] {0, 0, 0, 0, 0, 0}, cx, scriptScope), cx, scriptScope), cx);
      // The numbers-and-punctuation keyboard is set only when Ti.App.PLATFORM_ANDROID is falsy; a
      // missing flag counts as falsy, because getObjectPropNoWarn does not warn about it.
      if(!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptScope, "Ti"), "App", cx, scriptScope), "PLATFORM_ANDROID", cx))) {ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "search", cx), "keyboardType", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptScope, "Titanium"), "UI", cx, scriptScope), "KEYBOARD_NUMBERS_PUNCTUATION", cx, scriptScope), cx);}
      // The cancel button is shown everywhere except where Ti.App.PLATFORM_IPAD is truthy.
      if(!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptScope, "Ti"), "App", cx, scriptScope), "PLATFORM_IPAD", cx))) {ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "search", cx), "showCancel", Boolean.TRUE, cx);}
      // load and remove take this call's activation scope as their parent scope. Each
      // SearchBarView call therefore gets fresh closures tied to its own cWindow. They share
      // outerScript with this function.
      views_SearchBar loadFunction = new views_SearchBar(scriptScope, cx, 2);
      loadFunction.outerScript = self.outerScript;
      ScriptRuntime.setObjectProp((Object) thisObj, "load", loadFunction, cx);
      views_SearchBar removeFunction = new views_SearchBar(scriptScope, cx, 3);
      removeFunction.outerScript = self.outerScript;
      ScriptRuntime.setObjectProp((Object) thisObj, "remove", removeFunction, cx);
      return Undefined.instance;
    } finally {
      ScriptRuntime.exitActivationFunction(cx);
    }
  }
  /**
   * Has no activation of its own, because its param-and-var count is 0, so cWindow is resolved
   * through the SearchBarView activation. The three views are added in order: heading, detail,
   * search bar.
   */
  private static Object runLoad(views_SearchBar self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
    Scriptable scriptScope = self.getParentScope();
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptScope, "cWindow"), "tiWindow", cx, scriptScope), "add", cx, scriptScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisObj, "heading_label", cx), cx, scriptScope);
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptScope, "cWindow"), "tiWindow", cx, scriptScope), "add", cx, scriptScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisObj, "detail_label", cx), cx, scriptScope);
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptScope, "cWindow"), "tiWindow", cx, scriptScope), "add", cx, scriptScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisObj, "search", cx), cx, scriptScope);
    // The iPad overrides are applied after the views are added. They move both labels to left 15
    // and widen the detail label to 300. The detail font becomes one with only a weight and a size
    // of 16, so its family setting is replaced. The search bar drops to top 108.
    if(ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptScope, "Ti"), "App", cx, scriptScope), "PLATFORM_IPAD", cx))) {ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "heading_label", cx), "left", labelLeftInset, cx);ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "detail_label", cx), "left", labelLeftInset, cx);ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "detail_label", cx), "font", ScriptRuntime.newObjectLiteral(new Object[] {"fontWeight", "fontSize" }, new Object[] {"noraml", fontSize16}, new int[] {0, 0}, cx, scriptScope), cx);ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "detail_label", cx), "width", detailLabelWidth, cx);ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "search", cx), "top", searchBarTop, cx);}
      return Undefined.instance;
  }
  /**
   * Removes the same three views from cWindow.tiWindow, reading them from thisObj, so it must be
   * called on the object that SearchBarView filled.
   */
  private static Object runRemove(views_SearchBar self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
    Scriptable scriptScope = self.getParentScope();
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptScope, "cWindow"), "tiWindow", cx, scriptScope), "remove", cx, scriptScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisObj, "heading_label", cx), cx, scriptScope);
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptScope, "cWindow"), "tiWindow", cx, scriptScope), "remove", cx, scriptScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisObj, "detail_label", cx), cx, scriptScope);
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptScope, "cWindow"), "tiWindow", cx, scriptScope), "remove", cx, scriptScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisObj, "search", cx), cx, scriptScope);
      return Undefined.instance;
  }
  /**
   * The script body sets up top-level declarations, then creates the SearchBarView function in the
   * given scope. The call to OptRuntime.initFunction registers it there under its function name,
   * so script code can call it.
   */
  private static Object runScript(views_SearchBar self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
    ScriptRuntime.initScript(self, thisObj, cx, scope, false);
    views_SearchBar searchBarViewFunction = new views_SearchBar(scope, cx, 1);
    searchBarViewFunction.outerScript = self;
    OptRuntime.initFunction(searchBarViewFunction, 1, scope, cx);
    return Undefined.instance;
  }

  /**
   * Shared layout numbers, used only by the iPad branch of load.
   */
  private static Integer labelLeftInset = new Integer(15);
  private static Integer fontSize16 = new Integer(16);
  private static Integer detailLabelWidth = new Integer(300);
  private static Integer searchBarTop = new Integer(108);
  /**
   * Selects which script function this instance runs: 0 for the script body, 1 for SearchBarView,
   * 2 for load, 3 for remove.
   */
  private int functionId;
  private Object[] regexps;
  /**
   * Points each nested function at the script-body instance. It is set after construction by
   * whoever creates the function.
   */
  private views_SearchBar outerScript;

  /**
   * Any id other than 2 or 3, including 1, takes the default branch. All three branches perform
   * the same initScriptFunction setup.
   */
  public views_SearchBar(Scriptable scope, Context cx, int fnId) {
      functionId = fnId;
    switch (functionId) {
      case 2: initLoadFunction(cx, scope); break;
      case 3: initRemoveFunction(cx, scope); break;
      default: initSearchBarView(cx, scope); break;
    }
  }
  /**
   * Creates the script-body instance with id 0; it has no scope until it is executed.
   */
  public views_SearchBar() { functionId = 0; }
  private final void initSearchBarView(Context cx, Scriptable scope) {
    initScriptFunction(cx, scope);
  }
  private final void initLoadFunction(Context cx, Scriptable scope) {
    initScriptFunction(cx, scope);
  }
  private final void initRemoveFunction(Context cx, Scriptable scope) {
    initScriptFunction(cx, scope);
  }
  @Override
  public String getFunctionName() {
    // Only SearchBarView is named; the script body and the load and remove closures report an
    // empty name.
    String name = "";
    switch (functionId) {
      case 1: name = "SearchBarView"; break;
      case 2: name = ""; break;
      case 3: name = ""; break;
    }
    return name;
  }
  @Override
  public int getParamCount() {
    // SearchBarView declares three parameters; the other functions declare none.
    int count = 0;
    switch (functionId) {
      case 0: count = 0; break;
      case 1: count = 3; break;
      case 2: count = 0; break;
      case 3: count = 0; break;
    }
    return count;
  }
  @Override
  public int getParamAndVarCount() {
    // The default covers the script body, whose one slot is the top-level SearchBarView name.
    // SearchBarView has 4 slots: 3 parameters plus line1.
    int count = 0;
    switch (functionId) {
      default: count = 1; break;
      case 1: count = 4; break;
      case 2: count = 0; break;
      case 3: count = 0; break;
    }
    return count;
  }
  @Override
  public String getParamOrVarName(int index) {
    // The index follows the slot order given by the counts above. For SearchBarView, 0 is cWindow
    // and 3 is line1. For id 0 the single name is SearchBarView, and for the closures it is null.
    String name = "SearchBarView";
    switch (functionId) {
      case 1: switch(index) {
        case 1: name = "myController"; break;
        case 2: name = "options"; break;
        case 3: name = "line1"; break;
        default: name = "cWindow"; break;
      }
      break;
      case 2: name = null; break;
      case 3: name = null; break;
    }
    return name;
  }
  @Override
  public boolean getParamOrVarConst(int index) {
    // Every path reaches the final return, so no parameter or variable of any function is
    // constant.
    switch (functionId) {
      case 0: break;
      case 1: switch(index) {
      }

      case 2: break;
      case 3: break;
    }
    return false;
  }
  @Override
  public int getLanguageVersion() {
    // Returns 0, Rhino's default language version.
    return 0;
  }
  @Override
  public final Object exec(Context cx, Scriptable scope) {
    // Runs the script with the scope serving as both scope and this, and with no arguments.
    return call(cx, scope, scope, null);
  }
  @Override
  public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
    // If no top-level call is active, doTopCall sets one up and calls back into this method, which
    // then takes the switch below.
    if (!ScriptRuntime.hasTopCall(cx)) {
      return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
    }
    switch (functionId) {
      case 1: return searchBarView(this, cx, scope, thisObj, args);
      case 2: return runLoad(this, cx, scope, thisObj, args);
      case 3: return runRemove(this, cx, scope, thisObj, args);
      // The default branch covers id 0, so executing the script body ends up in runScript.
      default: return runScript(this, cx, scope, thisObj, args);
    }
  }
  public static void main(String[] args) {
    // Hands the script-body instance to TiScriptRunner, together with the command-line arguments.
    TiScriptRunner.main(new views_SearchBar(), args);
  }
}
