/*
 * Builds a commute detail screen for a Titanium app on Rhino, where each instance of the class
 * stands for one script function chosen by stateId. The call method sends each instance to the
 * matching static body. The top-level script (stateId 0) declares the CommuteDetailView
 * constructor and includes ParentWindow.js. The constructor lays out a window with From and To
 * rows, a routes table, and save and directions buttons, then registers further instances as
 * click, focus and blur handlers and as the view's load and open methods. Those inner functions
 * keep the constructor's activation as their parent scope, so they resolve me, myController and
 * routeModel by name. open runs load, which fills the routes table, and then shows the window
 * modally.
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
 * Extends NativeFunction so Rhino can call instances as script functions, and implements Script so
 * the top-level instance can be executed. The metadata methods below all switch on stateId, so
 * this one class answers for the script body and eight functions.
 */
public class views_CommuteDetail
    extends NativeFunction
    implements Script
{
    /**
     * Points to the top-level script instance. runScript sets it on the constructor function, and
     * each inner function copies it from the function that creates it, so every instance built
     * here refers back to the same script object.
     */
    private views_CommuteDetail outerDetail;
    private Object[] extraArgs;
    /**
     * Selects which function this instance is. 0 is the script body and 1 the CommuteDetailView
     * constructor. 2 to 8 are, in order, the route click, save click, directions click, load,
     * open, focus and blur functions. It is fixed at construction and read by call and by every
     * metadata method.
     */
    private int stateId;

    /**
     * Body of CommuteDetailView, run with thisObj as the new view object. Every widget is stored
     * as a property of thisObj, so load, open and the handlers can reach it later without sharing
     * Java state.
     */
    private static Object buildCommuteDetailView(views_CommuteDetail me, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // The activation takes this function's own parent scope, not the caller's, so Ti,
        // ParentWindow and other globals are looked up lexically. Parameters missing from args end
        // up undefined in it.
        Scriptable s = ScriptRuntime.createFunctionActivation(me, me.getParentScope(), args);
        // Entering pushes s onto Rhino's activation stack, and the finally block pops it, so the
        // stack stays balanced even when a Titanium call below throws.
        ScriptRuntime.enterActivationFunction(cx, s);
        try {
            // Binds the local me to the view object. onFocus and onBlur reach the view only
            // through this name, never through their own thisObj.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, s, "me"), thisObj, cx, s, "me");
            // Creates the window from an empty options literal. Throughout this file,
            // getPropFunctionAndThis fetches a method and stores its receiver, and
            // lastStoredScriptable then reads that receiver as this. It must be read right after
            // the fetch, before any other method lookup replaces the stored receiver.
            ScriptRuntime.setObjectProp((Object) thisObj, "tiWindow",
              OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(
                  ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "UI", cx, s), "createWindow", cx, s),
                  ScriptRuntime.lastStoredScriptable(cx),
                  ScriptRuntime.newObjectLiteral(
                    ScriptRuntime.emptyArgs,
                    ScriptRuntime.emptyArgs,
                    new int[] {
                    }, cx, s
                  ), cx, s
                ), cx);
            ScriptRuntime.setObjectProp((Object) thisObj, "title", "Commutes", cx);
            ScriptRuntime.setObjectProp((Object) thisObj, "views",
              OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, s), cx);
            // Runs new ParentWindow(view, myController). ParentWindow is resolved by name at this
            // point, so it must already be in scope; runScript includes ParentWindow.js for that.
            // The resulting object is what onFocus, onBlur and, on iPhone, load call into.
            ScriptRuntime.setObjectProp((Object) thisObj, "myParent",
              ScriptRuntime.newObject(ScriptRuntime.name(cx, s, "ParentWindow"), cx, s, new Object[] {
                thisObj,
                ScriptRuntime.name(cx, s, "myController")
              }), cx);
            // dataRow starts empty and gets the From row at index 0 and the To row at index 1.
            // Both must be in place before start_end_tableView is created, because that table
            // takes dataRow at creation.
            ScriptRuntime.setObjectProp((Object) thisObj, "dataRow",
              OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, s), cx);
            // The From row. Its literal follows the newObjectLiteral pattern used throughout: a
            // key array, a value array of the same length, and an int array whose zeros mark every
            // entry as a plain data property rather than a getter or setter.
            ScriptRuntime.setObjectProp((Object) thisObj, "startRow",
              OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(
                  ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "UI", cx, s), "createTableViewRow", cx, s),
                  ScriptRuntime.lastStoredScriptable(cx),
                  ScriptRuntime.newObjectLiteral(
                    new Object[] {
                      "height",
                      "backgroundColor",
                      "selectionStyle",
                    },
                    new Object[] {
                      "40dp",
                      "#fff",
                      ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
                          ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "UI", cx, s), "iPhone", cx, s),
                          "TableViewCellSelectionStyle", cx, s), "NONE", cx, s)
                    },
                    new int[] {
                      0, 0, 0
                    }, cx, s
                  ), cx, s
                ), cx);
            // The label font joins Ti.App.fontFamily with a weight suffix (Md here, Bd or Lt in
            // the route rows) using the JavaScript + operator, and adds Ti.App.fontWeight. Those
            // Ti.App values are read once, when the label is made, so changing them later does not
            // restyle existing labels.
            ScriptRuntime.setObjectProp((Object) thisObj, "from_label",
              OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(
                  ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "UI", cx, s), "createLabel", cx, s),
                  ScriptRuntime.lastStoredScriptable(cx),
                  ScriptRuntime.newObjectLiteral(
                    new Object[] {
                      "text",
                      "textAlign",
                      "left",
                      "top",
                      "height",
                      "width",
                      "font",
                    },
                    new Object[] {
                      "From:",
                      "left",
                      "8dp",
                      "15dp",
                      "auto",
                      "auto",
                      ScriptRuntime.newObjectLiteral(
                        new Object[] {
                          "fontFamily",
                          "fontWeight",
                          "fontSize",
                        },
                        new Object[] {
                          ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"),
                              "App", cx, s), "fontFamily", cx, s), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
                              ScriptRuntime.name(cx, s, "Ti"), "App", cx, s), "Md", cx, s), cx),
                          ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "App", cx, s),
                              "fontWeight", cx, s),
                          "10dp"
                        },
                        new int[] {
                          0, 0, 0
                        }, cx, s
                      )
                    },
                    new int[] {
                      0, 0, 0, 0, 0, 0, 0
                    }, cx, s
                  ), cx, s
                ), cx);
            // Each label is added to its row right after it is created. This keeps the row's
            // children in creation order: caption, then the blue (Current Location) label, then
            // the source text.
            OptRuntime.call1(
              ScriptRuntime.getPropFunctionAndThis(
                ScriptRuntime.getObjectProp(thisObj, "startRow", cx), "add", cx, s), ScriptRuntime.lastStoredScriptable(cx),
                  ScriptRuntime.getObjectProp(thisObj, "from_label", cx), cx, s);
            ScriptRuntime.setObjectProp((Object) thisObj, "currentLoction_label",
              OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(
                  ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "UI", cx, s), "createLabel", cx, s),
                  ScriptRuntime.lastStoredScriptable(cx),
                  ScriptRuntime.newObjectLiteral(
                    new Object[] {
                      "text",
                      "color",
                      "textAlign",
                      "left",
                      "top",
                      "height",
                      "width",
                      "font",
                    },
                    new Object[] {
                      "(Current Location)",
                      "blue",
                      "left",
                      "45dp",
                      "13dp",
                      "auto",
                      "auto",
                      ScriptRuntime.newObjectLiteral(
                        new Object[] {
                          "fontFamily",
                          "fontWeight",
                          "fontSize",
                        },
                        new Object[] {
                          ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"),
                              "App", cx, s), "fontFamily", cx, s), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
                              ScriptRuntime.name(cx, s, "Ti"), "App", cx, s), "Md", cx, s), cx),
                          ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "App", cx, s),
                              "fontWeight", cx, s),
                          "12dp"
                        },
                        new int[] {
                          0, 0, 0
                        }, cx, s
                      )
                    },
                    new int[] {
                      0, 0, 0, 0, 0, 0, 0, 0
                    }, cx, s
                  ), cx, s
                ), cx);
            OptRuntime.call1(
              ScriptRuntime.getPropFunctionAndThis(
                ScriptRuntime.getObjectProp(thisObj, "startRow", cx), "add", cx, s), ScriptRuntime.lastStoredScriptable(cx),
                  ScriptRuntime.getObjectProp(thisObj, "currentLoction_label", cx), cx, s);
            // The text is left unset here. load fills it from routeModel.source on each run, so
            // the label shows the model value as of the latest load.
            ScriptRuntime.setObjectProp((Object) thisObj, "fromLocation_label",
              OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(
                  ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "UI", cx, s), "createLabel", cx, s),
                  ScriptRuntime.lastStoredScriptable(cx),
                  ScriptRuntime.newObjectLiteral(
                    new Object[] {
                      "color",
                      "textAlign",
                      "left",
                      "top",
                      "height",
                      "width",
                      "font",
                    },
                    new Object[] {
                      "#000",
                      "left",
                      "148dp",
                      "10dp",
                      "22dp",
                      "145dp",
                      ScriptRuntime.newObjectLiteral(
                        new Object[] {
                          "fontFamily",
                          "fontWeight",
                          "fontSize",
                        },
                        new Object[] {
                          ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"),
                              "App", cx, s), "fontFamily", cx, s), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
                              ScriptRuntime.name(cx, s, "Ti"), "App", cx, s), "Md", cx, s), cx),
                          ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "App", cx, s),
                              "fontWeight", cx, s),
                          "15dp"
                        },
                        new int[] {
                          0, 0, 0
                        }, cx, s
                      )
                    },
                    new int[] {
                      0, 0, 0, 0, 0, 0, 0
                    }, cx, s
                  ), cx, s
                ), cx);
            OptRuntime.call1(
              ScriptRuntime.getPropFunctionAndThis(
                ScriptRuntime.getObjectProp(thisObj, "startRow", cx), "add", cx, s), ScriptRuntime.lastStoredScriptable(cx),
                  ScriptRuntime.getObjectProp(thisObj, "fromLocation_label", cx), cx, s);
            // Index 0 holds the From row, so the two-row table lists the start before the end.
            ScriptRuntime.setObjectElem(ScriptRuntime.getObjectProp(thisObj, "dataRow", cx),
                OptRuntime.zeroObj, ScriptRuntime.getObjectProp(thisObj, "startRow", cx), cx);
            // The To row matches the From row but also carries name "2" as a row property.
            ScriptRuntime.setObjectProp((Object) thisObj, "endRow",
              OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(
                  ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "UI", cx, s), "createTableViewRow", cx, s),
                  ScriptRuntime.lastStoredScriptable(cx),
                  ScriptRuntime.newObjectLiteral(
                    new Object[] {
                      "height",
                      "backgroundColor",
                      "selectionStyle",
                      "name",
                    },
                    new Object[] {
                      "40dp",
                      "#fff",
                      ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
                          ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "UI", cx, s), "iPhone", cx, s),
                          "TableViewCellSelectionStyle", cx, s), "NONE", cx, s),
                      "2"
                    },
                    new int[] {
                      0, 0, 0, 0
                    }, cx, s
                  ), cx, s
                ), cx);
            ScriptRuntime.setObjectProp((Object) thisObj, "to_label",
              OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(
                  ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "UI", cx, s), "createLabel", cx, s),
                  ScriptRuntime.lastStoredScriptable(cx),
                  ScriptRuntime.newObjectLiteral(
                    new Object[] {
                      "text",
                      "textAlign",
                      "left",
                      "top",
                      "height",
                      "width",
                      "font",
                    },
                    new Object[] {
                      "To:",
                      "left",
                      "8dp",
                      "15dp",
                      "auto",
                      "auto",
                      ScriptRuntime.newObjectLiteral(
                        new Object[] {
                          "fontFamily",
                          "fontWeight",
                          "fontSize",
                        },
                        new Object[] {
                          ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"),
                              "App", cx, s), "fontFamily", cx, s), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
                              ScriptRuntime.name(cx, s, "Ti"), "App", cx, s), "Md", cx, s), cx),
                          ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "App", cx, s),
                              "fontWeight", cx, s),
                          "10dp"
                        },
                        new int[] {
                          0, 0, 0
                        }, cx, s
                      )
                    },
                    new int[] {
                      0, 0, 0, 0, 0, 0, 0
                    }, cx, s
                  ), cx, s
                ), cx);
            OptRuntime.call1(
              ScriptRuntime.getPropFunctionAndThis(
                ScriptRuntime.getObjectProp(thisObj, "endRow", cx), "add", cx, s), ScriptRuntime.lastStoredScriptable(cx),
                  ScriptRuntime.getObjectProp(thisObj, "to_label", cx), cx, s);
            // Like the From label, its text is filled by load, here from routeModel.destination.
            ScriptRuntime.setObjectProp((Object) thisObj, "toLocation_label",
              OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(
                  ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "UI", cx, s), "createLabel", cx, s),
                  ScriptRuntime.lastStoredScriptable(cx),
                  ScriptRuntime.newObjectLiteral(
                    new Object[] {
                      "color",
                      "textAlign",
                      "left",
                      "top",
                      "height",
                      "width",
                      "font",
                    },
                    new Object[] {
                      "#000",
                      "left",
                      "45dp",
                      "10dp",
                      "20dp",
                      "250dp",
                      ScriptRuntime.newObjectLiteral(
                        new Object[] {
                          "fontFamily",
                          "fontWeight",
                          "fontSize",
                        },
                        new Object[] {
                          ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"),
                              "App", cx, s), "fontFamily", cx, s), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
                              ScriptRuntime.name(cx, s, "Ti"), "App", cx, s), "Md", cx, s), cx),
                          ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "App", cx, s),
                              "fontWeight", cx, s),
                          "15dp"
                        },
                        new int[] {
                          0, 0, 0
                        }, cx, s
                      )
                    },
                    new int[] {
                      0, 0, 0, 0, 0, 0, 0
                    }, cx, s
                  ), cx, s
                ), cx);
            OptRuntime.call1(
              ScriptRuntime.getPropFunctionAndThis(
                ScriptRuntime.getObjectProp(thisObj, "endRow", cx), "add", cx, s), ScriptRuntime.lastStoredScriptable(cx),
                  ScriptRuntime.getObjectProp(thisObj, "toLocation_label", cx), cx, s);
            ScriptRuntime.setObjectElem(ScriptRuntime.getObjectProp(thisObj, "dataRow", cx),
                OptRuntime.oneObj, ScriptRuntime.getObjectProp(thisObj, "endRow", cx), cx);
            // The top table has a fixed layout: scrolling off, 80dp tall to fit two 40dp rows,
            // 300dp wide, and a corner radius of BORDER_RADIUS (10).
            ScriptRuntime.setObjectProp((Object) thisObj, "start_end_tableView",
              OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(
                  ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Titanium"), "UI", cx, s), "createTableView", cx, s),
                  ScriptRuntime.lastStoredScriptable(cx),
                  ScriptRuntime.newObjectLiteral(
                    new Object[] {
                      "top",
                      "data",
                      "scrollable",
                      "height",
                      "width",
                      "borderRadius",
                      "font",
                      "backgroundSelectedColor",
                    },
                    new Object[] {
                      "10dp",
                      ScriptRuntime.getObjectProp(thisObj, "dataRow", cx),
                      Boolean.FALSE,
                      "80dp",
                      "300dp",
                      BORDER_RADIUS,
                      ScriptRuntime.newObjectLiteral(
                        new Object[] {
                          "fontWeight",
                          "fontSize",
                        },
                        new Object[] {
                          "normal",
                          "12dp"
                        },
                        new int[] {
                          0, 0
                        }, cx, s
                      ),
                      "#fff"
                    },
                    new int[] {
                      0, 0, 0, 0, 0, 0, 0, 0
                    }, cx, s
                  ), cx, s
                ), cx);
            // The table is a direct child of the window, not of myScrollView, so it does not move
            // with the scrolled routes list.
            OptRuntime.call1(
              ScriptRuntime.getPropFunctionAndThis(
                ScriptRuntime.getObjectProp(thisObj, "tiWindow", cx), "add", cx, s), ScriptRuntime.lastStoredScriptable(cx),
                  ScriptRuntime.getObjectProp(thisObj, "start_end_tableView", cx), cx, s);
            ScriptRuntime.setObjectProp((Object) thisObj, "routes_label",
              OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(
                  ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "UI", cx, s), "createLabel", cx, s),
                  ScriptRuntime.lastStoredScriptable(cx),
                  ScriptRuntime.newObjectLiteral(
                    new Object[] {
                      "text",
                      "color",
                      "textAlign",
                      "left",
                      "top",
                      "height",
                      "width",
                      "font",
                    },
                    new Object[] {
                      "Suggested Routes:",
                      "#4b4b49",
                      "left",
                      "25dp",
                      "100dp",
                      "auto",
                      "auto",
                      ScriptRuntime.newObjectLiteral(
                        new Object[] {
                          "fontFamily",
                          "fontWeight",
                          "fontSize",
                        },
                        new Object[] {
                          ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"),
                              "App", cx, s), "fontFamily", cx, s), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
                              ScriptRuntime.name(cx, s, "Ti"), "App", cx, s), "Md", cx, s), cx),
                          ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "App", cx, s),
                              "fontWeight", cx, s),
                          "14dp"
                        },
                        new int[] {
                          0, 0, 0
                        }, cx, s
                      )
                    },
                    new int[] {
                      0, 0, 0, 0, 0, 0, 0, 0
                    }, cx, s
                  ), cx, s
                ), cx);
            OptRuntime.call1(
              ScriptRuntime.getPropFunctionAndThis(
                ScriptRuntime.getObjectProp(thisObj, "tiWindow", cx), "add", cx, s), ScriptRuntime.lastStoredScriptable(cx),
                  ScriptRuntime.getObjectProp(thisObj, "routes_label", cx), cx, s);
            // Created empty. load sets its data and height and adds it to myScrollView. The 180dp
            // height is only a starting value, which load replaces with rows × 60dp.
            ScriptRuntime.setObjectProp((Object) thisObj, "routesTableView",
              OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(
                  ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Titanium"), "UI", cx, s), "createTableView", cx, s),
                  ScriptRuntime.lastStoredScriptable(cx),
                  ScriptRuntime.newObjectLiteral(
                    new Object[] {
                      "top",
                      "scrollable",
                      "height",
                      "width",
                      "borderRadius",
                    },
                    new Object[] {
                      "5dp",
                      Boolean.TRUE,
                      "180dp",
                      "300dp",
                      BORDER_RADIUS
                    },
                    new int[] {
                      0, 0, 0, 0, 0
                    }, cx, s
                  ), cx, s
                ), cx);
            // On Android the location labels shrink to 16dp and the top table becomes 85dp,
            // overriding the values from the literals above only there. getObjectPropNoWarn reads
            // the platform flag without a strict-mode warning when it is absent, and an absent
            // flag counts as false.
            if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(
                  ScriptRuntime.name(cx, s, "Ti"), "App", cx, s), "PLATFORM_ANDROID", cx))) {
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "fromLocation_label", cx), "height", "16dp", cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "toLocation_label", cx), "height", "16dp", cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "start_end_tableView", cx), "height", "85dp", cx);
            }
            // Registers the route click handler. It is a new instance with stateId 2 whose parent
            // scope is this activation, so it can still resolve Ti and myController when it fires
            // later. The receiver is saved into routesTable right after the lookup, as the
            // fetch-then-receiver rule requires.
            Callable routesAddListener = ScriptRuntime.getPropFunctionAndThis(
                ScriptRuntime.getObjectProp(thisObj, "routesTableView", cx), "addEventListener", cx, s);
            Scriptable routesTable = ScriptRuntime.lastStoredScriptable(cx);
            views_CommuteDetail routeClickHandler = new views_CommuteDetail(s, cx, 2);
            routeClickHandler.outerDetail = me.outerDetail;
            OptRuntime.call2(routesAddListener, routesTable, "click", routeClickHandler, cx, s);
            // The size and the 200dp top set here are only initial values. iPhone resizes the
            // button, Android restyles it, and load always resets top from the row count.
            ScriptRuntime.setObjectProp((Object) thisObj, "getDirectionsBtn",
              OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(
                  ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "UI", cx, s), "createButton", cx, s),
                  ScriptRuntime.lastStoredScriptable(cx),
                  ScriptRuntime.newObjectLiteral(
                    new Object[] {
                      "backgroundImage",
                      "height",
                      "width",
                      "top",
                    },
                    new Object[] {
                      ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"),
                          "App", cx, s), "IMAGE_DIRECTORY", cx, s), "/direction_here.png"),
                      "46dp",
                      "277dp",
                      "200dp"
                    },
                    new int[] {
                      0, 0, 0, 0
                    }, cx, s
                  ), cx, s
                ), cx);
            ScriptRuntime.setObjectProp((Object) thisObj, "saveBtn",
              OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(
                  ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "UI", cx, s), "createButton", cx, s),
                  ScriptRuntime.lastStoredScriptable(cx),
                  ScriptRuntime.newObjectLiteral(
                    new Object[] {
                      "backgroundImage",
                      "height",
                      "width",
                    },
                    new Object[] {
                      ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"),
                          "App", cx, s), "IMAGE_DIRECTORY", cx, s), "/save.png"),
                      "33dp",
                      "67dp"
                    },
                    new int[] {
                      0, 0, 0
                    }, cx, s
                  ), cx, s
                ), cx);
            // Holds the routes table, the directions button and, on Android, the save button. It
            // starts at 125dp, below the location table and the Suggested Routes label at 100dp.
            ScriptRuntime.setObjectProp((Object) thisObj, "myScrollView",
              OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(
                  ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Titanium"), "UI", cx, s), "createScrollView", cx, s),
                  ScriptRuntime.lastStoredScriptable(cx),
                  ScriptRuntime.newObjectLiteral(
                    new Object[] {
                      "contentWidth",
                      "contentHeight",
                      "top",
                      "backgroundColor",
                      "showVerticalScrollIndicator"
                    },
                    new Object[] {
                      "auto",
                      "auto",
                      "125dp",
                      "transparent",
                      Boolean.TRUE
                    },
                    new int[] {
                      0, 0, 0, 0, 0
                    }, cx, s
                  ), cx, s
                ), cx);
            // Outside Android, the save button goes into the window's navigation bar instead of
            // the scroll view. On iPhone the numeric constants replace the dp strings set at
            // creation: save button 29 by 60, directions button 35 by 301.
            if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(
                  ScriptRuntime.name(cx, s, "Ti"), "App", cx, s), "PLATFORM_ANDROID", cx))) {
                if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(
                      ScriptRuntime.name(cx, s, "Ti"), "App", cx, s), "PLATFORM_IPHONE", cx))) {
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "saveBtn", cx), "height",
                        SAVE_BTN_HEIGHT, cx);
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "saveBtn", cx), "width",
                        ROW_HEIGHT, cx);
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "getDirectionsBtn", cx), "height",
                        DIRECTIONS_BTN_HEIGHT, cx);
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "getDirectionsBtn", cx), "width",
                        DIRECTIONS_BTN_WIDTH, cx);
                }
                // A truthy checkRoute(routeModel.destination) is treated as already saved, so the
                // save button is offered only for a route not yet saved. This check runs once, at
                // build time; onSaveClick repeats it at each click.
                if (!ScriptRuntime.toBoolean(OptRuntime.call1(
                  ScriptRuntime.getPropFunctionAndThis(
                    ScriptRuntime.name(cx, s, "myController"), "checkRoute", cx, s), ScriptRuntime.lastStoredScriptable(cx),
                      ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "routeModel"), "destination", cx, s), cx, s))) {
                    OptRuntime.call1(
                      ScriptRuntime.getPropFunctionAndThis(
                        ScriptRuntime.getObjectProp(thisObj, "tiWindow", cx), "setRightNavButton", cx, s),
                          ScriptRuntime.lastStoredScriptable(cx),
                          ScriptRuntime.getObjectProp(thisObj, "saveBtn", cx), cx, s);
                }
            } else {
                // On Android both buttons share the btn_save_commute.png background and get white
                // titles and a 301 by 35dp size. This replaces the image-only look set when they
                // were created.
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "saveBtn", cx), "backgroundImage",
                    ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"),
                        "App", cx, s), "IMAGE_DIRECTORY", cx, s), "/btn_save_commute.png"), cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "saveBtn", cx), "width", "301dp", cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "saveBtn", cx), "height", "35dp", cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "saveBtn", cx), "title", "Save", cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "saveBtn", cx), "color", "#fff", cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "getDirectionsBtn", cx), "backgroundImage",
                    ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"),
                        "App", cx, s), "IMAGE_DIRECTORY", cx, s), "/btn_save_commute.png"), cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "getDirectionsBtn", cx), "title",
                    "Directions to here", cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "getDirectionsBtn", cx), "color", "#fff", cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "getDirectionsBtn", cx), "height", "35dp", cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "getDirectionsBtn", cx), "width",
                    "301dp", cx);
                // Uses the same saved-route test as the other branch, but adds the button to
                // myScrollView. load later sets its top there to rows × 60 + 90 dp.
                if (!ScriptRuntime.toBoolean(OptRuntime.call1(
                  ScriptRuntime.getPropFunctionAndThis(
                    ScriptRuntime.name(cx, s, "myController"), "checkRoute", cx, s), ScriptRuntime.lastStoredScriptable(cx),
                      ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "routeModel"), "destination", cx, s), cx, s))) {
                    OptRuntime.call1(
                      ScriptRuntime.getPropFunctionAndThis(
                        ScriptRuntime.getObjectProp(thisObj, "myScrollView", cx), "add", cx, s),
                          ScriptRuntime.lastStoredScriptable(cx),
                          ScriptRuntime.getObjectProp(thisObj, "saveBtn", cx), cx, s);
                }
            }
            // The scroll view is added to the window once, after both branches. The routes table
            // and directions button become visible when load adds them to it.
            OptRuntime.call1(
              ScriptRuntime.getPropFunctionAndThis(
                ScriptRuntime.getObjectProp(thisObj, "tiWindow", cx), "add", cx, s), ScriptRuntime.lastStoredScriptable(cx),
                  ScriptRuntime.getObjectProp(thisObj, "myScrollView", cx), cx, s);
            // The save and directions buttons get handlers with stateId 3 and 4, built the same
            // way as the route handler, so all three share this activation.
            Callable saveAddListener = ScriptRuntime.getPropFunctionAndThis(
                ScriptRuntime.getObjectProp(thisObj, "saveBtn", cx), "addEventListener", cx, s);
            Scriptable saveButton = ScriptRuntime.lastStoredScriptable(cx);
            views_CommuteDetail saveClickHandler = new views_CommuteDetail(s, cx, 3);
            saveClickHandler.outerDetail = me.outerDetail;
            OptRuntime.call2(saveAddListener, saveButton, "click", saveClickHandler, cx, s);
            Callable directionsAddListener = ScriptRuntime.getPropFunctionAndThis(
                ScriptRuntime.getObjectProp(thisObj, "getDirectionsBtn", cx), "addEventListener", cx, s);
            Scriptable directionsButton = ScriptRuntime.lastStoredScriptable(cx);
            views_CommuteDetail directionsClickHandler = new views_CommuteDetail(s, cx, 4);
            directionsClickHandler.outerDetail = me.outerDetail;
            OptRuntime.call2(directionsAddListener, directionsButton, "click", directionsClickHandler, cx, s);
            // Stores the view on the window as me, so code that holds only the window can reach
            // the view object.
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "tiWindow", cx), "me", thisObj, cx);
            // load (stateId 5) and open (stateId 6) become methods of the view. Because they are
            // called as view.load() and view.open(), their thisObj is the view, which is how they
            // find the widgets stored above.
            views_CommuteDetail loadFunction = new views_CommuteDetail(s, cx, 5);
            loadFunction.outerDetail = me.outerDetail;
            ScriptRuntime.setObjectProp((Object) thisObj, "load", loadFunction, cx);
            views_CommuteDetail openFunction = new views_CommuteDetail(s, cx, 6);
            openFunction.outerDetail = me.outerDetail;
            ScriptRuntime.setObjectProp((Object) thisObj, "open", openFunction, cx);
            // Only on iPhone does focus reload myParent and blur call myParent.removeAdd; other
            // platforms register neither listener.
            if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(
                  ScriptRuntime.name(cx, s, "Ti"), "App", cx, s), "PLATFORM_IPHONE", cx))) {
                Callable focusAddListener = ScriptRuntime.getPropFunctionAndThis(
                    ScriptRuntime.getObjectProp(thisObj, "tiWindow", cx), "addEventListener", cx, s);
                Scriptable focusWindow = ScriptRuntime.lastStoredScriptable(cx);
                views_CommuteDetail focusHandler = new views_CommuteDetail(s, cx, 7);
                focusHandler.outerDetail = me.outerDetail;
                OptRuntime.call2(focusAddListener, focusWindow, "focus", focusHandler, cx, s);
                Callable blurAddListener = ScriptRuntime.getPropFunctionAndThis(
                    ScriptRuntime.getObjectProp(thisObj, "tiWindow", cx), "addEventListener", cx, s);
                Scriptable blurWindow = ScriptRuntime.lastStoredScriptable(cx);
                views_CommuteDetail blurHandler = new views_CommuteDetail(s, cx, 8);
                blurHandler.outerDetail = me.outerDetail;
                OptRuntime.call2(blurAddListener, blurWindow, "blur", blurHandler, cx, s);
            }
            // Returns undefined, so new CommuteDetailView(...) yields thisObj with every property
            // set above.
            return Undefined.instance;
        } finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Click handler for a routes row. It has no activation of its own: s is the constructor's
     * activation, kept as this function's parent, so Ti and myController resolve as they did at
     * build time. args is padded to one entry, so e reads undefined rather than failing when the
     * event arrives with no arguments.
     */
    private static Object onRouteClick(views_CommuteDetail me, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable s = me.getParentScope();
        if (args.length < 1) {
            args = ScriptRuntime.padArguments(args, 1);
        }
        Object e = args[0];
        Object routeData = Undefined.instance;
        // On iPhone the event's rowData, which carries the coordinates, region and points copied
        // onto each row in load, is wrapped in a one-element array and passed to showMapWindow. On
        // Android the click only asks the controller for directions. On any other platform nothing
        // happens.
        if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(
              ScriptRuntime.name(cx, s, "Ti"), "App", cx, s), "PLATFORM_IPHONE", cx))) {
            Scriptable dataItems = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, s);
            OptRuntime.call1(
              ScriptRuntime.getPropFunctionAndThis(
                dataItems, "push", cx, s), ScriptRuntime.lastStoredScriptable(cx),
                  ScriptRuntime.getObjectProp(e, "rowData", cx, s), cx, s);
            OptRuntime.call1(
              ScriptRuntime.getPropFunctionAndThis(
                ScriptRuntime.name(cx, s, "myController"), "showMapWindow", cx, s), ScriptRuntime.lastStoredScriptable(cx),
                  dataItems, cx, s);
        } else if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(
              ScriptRuntime.name(cx, s, "Ti"), "App", cx, s), "PLATFORM_ANDROID", cx))) {
            OptRuntime.callProp0(ScriptRuntime.name(cx, s, "myController"), "getDirections", cx, s);
        }
        return Undefined.instance;
    }

    /**
     * Save click. A falsy checkRoute(routeModel.destination) opens the controller's modal window;
     * a truthy result shows an alert instead. The check runs at click time, so it sees the model
     * as it is then.
     */
    private static Object onSaveClick(views_CommuteDetail me, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable s = me.getParentScope();
        if (!ScriptRuntime.toBoolean(OptRuntime.call1(
          ScriptRuntime.getPropFunctionAndThis(
            ScriptRuntime.name(cx, s, "myController"), "checkRoute", cx, s), ScriptRuntime.lastStoredScriptable(cx),
              ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "routeModel"), "destination", cx, s), cx, s))) {
            OptRuntime.callProp0(ScriptRuntime.name(cx, s, "myController"), "openModalWindow", cx, s);
        } else {
            OptRuntime.callName(new Object[] {
                "This Route is already saved"
            }, "alert", cx, s);
        }
        return Undefined.instance;
    }

    /**
     * Directions click. It ignores the event and asks myController for directions, the same call
     * the Android route click makes.
     */
    private static Object onDirectionsClick(views_CommuteDetail me, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable s = me.getParentScope();
        if (args.length < 1) {
            args = ScriptRuntime.padArguments(args, 1);
        }
        Object e = args[0];
        OptRuntime.callProp0(ScriptRuntime.name(cx, s, "myController"), "getDirections", cx, s);
        return Undefined.instance;
    }

    /**
     * load: rebuilds the routes list from myController.getMapRouteData(), one 60dp row per route.
     * It then sizes the table, the directions button and the scroll content from the row count. On
     * every call it re-adds the table and the directions button to myScrollView.
     */
    private static Object populateRoutes(views_CommuteDetail me, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable s = me.getParentScope();
        Object initialValue = Undefined.instance;
        // On iPhone, myParent.load runs before the routes are read.
        if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(
              ScriptRuntime.name(cx, s, "Ti"), "App", cx, s), "PLATFORM_IPHONE", cx))) {
            OptRuntime.callProp0(ScriptRuntime.getObjectProp(thisObj, "myParent", cx), "load", cx, s);
        }
        Scriptable data = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, s);
        // routeData is treated as array-like: its length sets count, and each element is read by
        // the numeric index j.
        Object routeData = OptRuntime.callProp0(ScriptRuntime.name(cx, s, "myController"), "getMapRouteData", cx, s);
        Object count = ScriptRuntime.getObjectProp(routeData, "length", cx, s);
        // When at least one route exists and Ti.App.PLATFORM_IPAD is truthy, the whole routeData
        // array is sent as the route of an app_commuteRoute app event. With count 0, or a length
        // that is not a number, the comparison is false and no event fires.
        if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj, count) && ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(
              ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "App", cx, s), "PLATFORM_IPAD", cx, s))) {
            OptRuntime.call2(
              ScriptRuntime.getPropFunctionAndThis(
                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "App", cx, s), "fireEvent", cx, s),
              ScriptRuntime.lastStoredScriptable(cx),
              "app_commuteRoute",
              ScriptRuntime.newObjectLiteral(
                new Object[] {
                  "route",
                },
                new Object[] {
                  routeData,
                },
                new int[] {
                  0
                }, cx, s
              ), cx, s);
        }
        // j is a boxed Double so it can index routeData and data through getObjectElem and
        // setObjectElem. It steps by 1.0 and stops when it reaches count, so a count of 3 visits
        // 0, 1 and 2.
        for (Double j = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(j, count);
             j = OptRuntime.wrapDouble(ScriptRuntime.toNumber(j) + 1.0)) {
            // hasChild and the grey selected colour mark the row as tappable. Its click reaches
            // onRouteClick through the table's listener.
            Object routeRow =
              OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(
                  ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "UI", cx, s), "createTableViewRow", cx, s),
                  ScriptRuntime.lastStoredScriptable(cx),
                  ScriptRuntime.newObjectLiteral(
                    new Object[] {
                      "height",
                      "hasChild",
                      "backgroundColor",
                      "selectedBackgroundColor",
                    },
                    new Object[] {
                      "60dp",
                      Boolean.TRUE,
                      "#fff",
                      "#8d8d8d"
                    },
                    new int[] {
                      0, 0, 0, 0
                    }, cx, s
                  ), cx, s
                );
            // Copies the route's geometry fields onto the row object so they come back with the
            // row on a click. Each line reads routeData[j] again rather than keeping the element
            // in a variable.
            ScriptRuntime.setObjectProp(routeRow, "startingLat",
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(routeData, j, cx, s), "startingLat", cx, s), cx);
            ScriptRuntime.setObjectProp(routeRow, "startingLong",
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(routeData, j, cx, s), "startingLong", cx, s), cx);
            ScriptRuntime.setObjectProp(routeRow, "endingLat",
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(routeData, j, cx, s), "endingLat", cx, s), cx);
            ScriptRuntime.setObjectProp(routeRow, "endingLong",
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(routeData, j, cx, s), "endingLong", cx, s), cx);
            ScriptRuntime.setObjectProp(routeRow, "xRegion",
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(routeData, j, cx, s), "xRegion", cx, s), cx);
            ScriptRuntime.setObjectProp(routeRow, "yRegion",
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(routeData, j, cx, s), "yRegion", cx, s), cx);
            ScriptRuntime.setObjectProp(routeRow, "latDelta",
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(routeData, j, cx, s), "latDelta", cx, s), cx);
            ScriptRuntime.setObjectProp(routeRow, "longDelta",
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(routeData, j, cx, s), "longDelta", cx, s), cx);
            // Source and destination names come from routeModel, not from the route, so every row
            // carries the same pair.
            ScriptRuntime.setObjectProp(routeRow, "sourceName",
                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "routeModel"), "source", cx, s), cx);
            ScriptRuntime.setObjectProp(routeRow, "destinationName",
                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "routeModel"), "destination", cx, s), cx);
            // Duration label: bold (Bd suffix), 80dp wide, pinned to the row's right edge (right
            // 0dp) and 10dp from the top.
            Object duration_label =
              OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(
                  ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "UI", cx, s), "createLabel", cx, s),
                  ScriptRuntime.lastStoredScriptable(cx),
                  ScriptRuntime.newObjectLiteral(
                    new Object[] {
                      "text",
                      "color",
                      "textAlign",
                      "right",
                      "height",
                      "width",
                      "top",
                      "font",
                    },
                    new Object[] {
                      ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(routeData, j, cx, s),
                          "totalDuration", cx, s),
                      "#000",
                      "left",
                      "0dp",
                      "auto",
                      "80dp",
                      "10dp",
                      ScriptRuntime.newObjectLiteral(
                        new Object[] {
                          "fontFamily",
                          "fontWeight",
                          "fontSize",
                        },
                        new Object[] {
                          ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"),
                              "App", cx, s), "fontFamily", cx, s), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
                              ScriptRuntime.name(cx, s, "Ti"), "App", cx, s), "Bd", cx, s), cx),
                          ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "App", cx, s),
                              "fontWeight", cx, s),
                          "12dp"
                        },
                        new int[] {
                          0, 0, 0
                        }, cx, s
                      )
                    },
                    new int[] {
                      0, 0, 0, 0, 0, 0, 0, 0
                    }, cx, s
                  ), cx, s
                );
            OptRuntime.call1(
              ScriptRuntime.getPropFunctionAndThis(
                routeRow, "add", cx, s), ScriptRuntime.lastStoredScriptable(cx),
                  duration_label, cx, s);
            // Distance label: light (Lt suffix), at left 12dp and anchored 10dp above the row's
            // bottom.
            Object distance_label =
              OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(
                  ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "UI", cx, s), "createLabel", cx, s),
                  ScriptRuntime.lastStoredScriptable(cx),
                  ScriptRuntime.newObjectLiteral(
                    new Object[] {
                      "text",
                      "color",
                      "textAlign",
                      "left",
                      "height",
                      "width",
                      "bottom",
                      "font",
                    },
                    new Object[] {
                      ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(routeData, j, cx, s),
                          "totalDistance", cx, s),
                      "#000",
                      "left",
                      "12dp",
                      "auto",
                      "auto",
                      "10dp",
                      ScriptRuntime.newObjectLiteral(
                        new Object[] {
                          "fontFamily",
                          "fontWeight",
                          "fontSize",
                        },
                        new Object[] {
                          ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"),
                              "App", cx, s), "fontFamily", cx, s), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
                              ScriptRuntime.name(cx, s, "Ti"), "App", cx, s), "Lt", cx, s), cx),
                          ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "App", cx, s),
                              "fontWeight", cx, s),
                          "12dp"
                        },
                        new int[] {
                          0, 0, 0
                        }, cx, s
                      )
                    },
                    new int[] {
                      0, 0, 0, 0, 0, 0, 0, 0
                    }, cx, s
                  ), cx, s
                );
            OptRuntime.call1(
              ScriptRuntime.getPropFunctionAndThis(
                routeRow, "add", cx, s), ScriptRuntime.lastStoredScriptable(cx),
                  distance_label, cx, s);
            // Summary label: bold, 180dp wide and 14dp tall at left 12dp, top 10dp. In a 300dp
            // table it spans 12 to 192dp, so it stays above the distance label and clear of the
            // duration label from 220dp.
            Object location_label =
              OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(
                  ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "UI", cx, s), "createLabel", cx, s),
                  ScriptRuntime.lastStoredScriptable(cx),
                  ScriptRuntime.newObjectLiteral(
                    new Object[] {
                      "text",
                      "color",
                      "textAlign",
                      "left",
                      "height",
                      "width",
                      "top",
                      "font",
                    },
                    new Object[] {
                      ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(routeData, j, cx, s),
                          "routeSummary", cx, s),
                      "#000",
                      "left",
                      "12dp",
                      "14dp",
                      "180dp",
                      "10dp",
                      ScriptRuntime.newObjectLiteral(
                        new Object[] {
                          "fontFamily",
                          "fontWeight",
                          "fontSize",
                        },
                        new Object[] {
                          ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"),
                              "App", cx, s), "fontFamily", cx, s), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
                              ScriptRuntime.name(cx, s, "Ti"), "App", cx, s), "Bd", cx, s), cx),
                          ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "App", cx, s),
                              "fontWeight", cx, s),
                          "12dp"
                        },
                        new int[] {
                          0, 0, 0
                        }, cx, s
                      )
                    },
                    new int[] {
                      0, 0, 0, 0, 0, 0, 0, 0
                    }, cx, s
                  ), cx, s
                );
            OptRuntime.call1(
              ScriptRuntime.getPropFunctionAndThis(
                routeRow, "add", cx, s), ScriptRuntime.lastStoredScriptable(cx),
                  location_label, cx, s);
            // points is copied last. It rides along with the row for the map and is shown by no
            // label.
            ScriptRuntime.setObjectProp(routeRow, "points",
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(routeData, j, cx, s), "points", cx, s), cx);
            // Stores the row at index j, so data ends with exactly count rows in route order.
            ScriptRuntime.setObjectElem((Object) data, j, routeRow, cx);
        }
        // setData replaces the table's rows, so running load again does not add duplicate rows to
        // the table.
        OptRuntime.call1(
          ScriptRuntime.getPropFunctionAndThis(
            ScriptRuntime.getObjectProp(thisObj, "routesTableView", cx), "setData", cx, s),
              ScriptRuntime.lastStoredScriptable(cx), data, cx, s);
        // dataLength is rows × ROW_HEIGHT (60), taken from data.length after the loop. With 3
        // routes it is 180, so the table height becomes "180dp".
        Double dataLength = OptRuntime.wrapDouble(
            ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(data, "length", cx, s)) * ScriptRuntime.toNumber(ROW_HEIGHT));
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "routesTableView", cx), "height",
            ScriptRuntime.add(dataLength, "dp"), cx);
        // The directions button sits BUTTON_TOP_OFFSET (20) below the table. The numbers are added
        // first and "dp" is then appended as text, so 3 routes give 180 + 20 = "200dp". The button
        // also gets the row array as its data property.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "getDirectionsBtn", cx), "top",
            ScriptRuntime.add(ScriptRuntime.add(dataLength, BUTTON_TOP_OFFSET, cx), "dp"), cx);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "getDirectionsBtn", cx), "data", data, cx);
        // The scroll content height is dataLength + 20 + 100: "300dp" for 3 routes, "120dp" for
        // none.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "myScrollView", cx), "contentHeight",
            ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(dataLength, BUTTON_TOP_OFFSET, cx), SCROLL_PADDING, cx), "dp"), cx);
        // These add calls run on every load, so myScrollView is handed the same table and button
        // each time.
        OptRuntime.call1(
          ScriptRuntime.getPropFunctionAndThis(
            ScriptRuntime.getObjectProp(thisObj, "myScrollView", cx), "add", cx, s), ScriptRuntime.lastStoredScriptable(cx),
              ScriptRuntime.getObjectProp(thisObj, "routesTableView", cx), cx, s);
        OptRuntime.call1(
          ScriptRuntime.getPropFunctionAndThis(
            ScriptRuntime.getObjectProp(thisObj, "myScrollView", cx), "add", cx, s), ScriptRuntime.lastStoredScriptable(cx),
              ScriptRuntime.getObjectProp(thisObj, "getDirectionsBtn", cx), cx, s);
        // Android overrides the sizes just set: table height dataLength + 5, save button top
        // dataLength + 90, content height dataLength + 190, plus a 12dp left inset. For 3 routes
        // this gives "185dp", "270dp" and "370dp".
        if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(
              ScriptRuntime.name(cx, s, "Ti"), "App", cx, s), "PLATFORM_ANDROID", cx))) {
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "routesTableView", cx), "height",
                ScriptRuntime.add(ScriptRuntime.add(dataLength, ROUTES_TABLE_PADDING, cx), "dp"), cx);
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "saveBtn", cx), "top",
                ScriptRuntime.add(ScriptRuntime.add(dataLength, SAVE_BTN_TOP_OFFSET, cx), "dp"), cx);
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "myScrollView", cx), "left", "12dp", cx);
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "myScrollView", cx), "contentHeight",
                ScriptRuntime.add(ScriptRuntime.add(dataLength, SCROLL_CONTENT_EXTRA, cx), "dp"), cx);
        }
        // The two location labels are filled last, from routeModel.source and
        // routeModel.destination, so their text matches the model as of each load.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "fromLocation_label", cx), "text",
            ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "routeModel"), "source", cx, s), cx);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "toLocation_label", cx), "text",
            ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "routeModel"), "destination", cx, s), cx);
        return Undefined.instance;
    }

    /**
     * open: runs this.load() first so the routes list and sizes are in place, then marks the
     * window modal and opens it. thisObj must be the view, as it is when called as view.open().
     */
    private static Object onOpen(views_CommuteDetail me, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable s = me.getParentScope();
        OptRuntime.callProp0(thisObj, "load", cx, s);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "tiWindow", cx), "modal", Boolean.TRUE, cx);
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(thisObj, "tiWindow", cx), "open", cx, s);
        return Undefined.instance;
    }

    /**
     * iPhone focus handler: reloads the ParentWindow instance stored on the view, reaching the
     * view through the me variable in the constructor's scope.
     */
    private static Object onFocus(views_CommuteDetail me, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable s = me.getParentScope();
        OptRuntime.callProp0(
          ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "me"), "myParent", cx, s), "load", cx, s);
        return Undefined.instance;
    }

    /**
     * iPhone blur handler: pads args so e exists, then calls removeAdd on the same ParentWindow
     * instance. The event itself is not read.
     */
    private static Object onBlur(views_CommuteDetail me, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable s = me.getParentScope();
        if (args.length < 1) {
            args = ScriptRuntime.padArguments(args, 1);
        }
        Object e = args[0];
        OptRuntime.callProp0(
          ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "me"), "myParent", cx, s), "removeAdd", cx, s);
        return Undefined.instance;
    }

    /**
     * Script body, run for stateId 0. initScript sets up the top-level declarations. The
     * CommuteDetailView function is then created with this scope as its parent and linked back to
     * this script through outerDetail. Ti.include loads ParentWindow.js from Ti.App.SOURCE_PATH,
     * and what it returns is the script's result.
     */
    private static Object runScript(views_CommuteDetail me, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        ScriptRuntime.initScript(me, thisObj, cx, scope, false);
        views_CommuteDetail viewFunction = new views_CommuteDetail(scope, cx, 1);
        viewFunction.outerDetail = me;
        // Function type 1 declares the function on scope under the name getFunctionName gives,
        // CommuteDetailView, so later code can run new CommuteDetailView(...).
        OptRuntime.initFunction(viewFunction, 1, scope, cx);
        Object initialValue = Undefined.instance;
        return OptRuntime.call1(
          ScriptRuntime.getPropFunctionAndThis(
            ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
              ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"),
                  "App", cx, scope), "SOURCE_PATH", cx, scope), "/views/ParentWindow.js"), cx, scope);
    }

    /**
     * Numeric sizes used in layout arithmetic and in direct property writes. The sums in load add
     * them to dataLength before "dp" is appended.
     */
    private static Integer BORDER_RADIUS = new Integer(10);
    private static Integer SAVE_BTN_HEIGHT = new Integer(29);
    /**
     * ROW_HEIGHT is multiplied by the route count in load to size the table. It is also written as
     * the iPhone save button width.
     */
    private static Integer ROW_HEIGHT = new Integer(60);
    private static Integer DIRECTIONS_BTN_HEIGHT = new Integer(35);
    private static Integer DIRECTIONS_BTN_WIDTH = new Integer(301);
    private static Integer BUTTON_TOP_OFFSET = new Integer(20);
    private static Integer SCROLL_PADDING = new Integer(100);
    private static Integer ROUTES_TABLE_PADDING = new Integer(5);
    private static Integer SAVE_BTN_TOP_OFFSET = new Integer(90);
    private static Integer SCROLL_CONTENT_EXTRA = new Integer(190);

    /**
     * No-arg constructor used by main. stateId 0 makes call run the script body.
     */
    public views_CommuteDetail() {
        stateId = 0;
    }

    // The id selects which script function this instance represents.
    public views_CommuteDetail(Scriptable s, Context cx, int id) {
        // Each branch calls initScriptFunction, which sets this function's parent scope to s and
        // its prototype. The handlers rely on getParentScope returning that s. An id outside 1 to
        // 8 is set up like 1, while call sends such an id to runScript.
        stateId = id;
        switch (id) {
            case 2:
            initState2(cx, s);
            break;
            case 3:
            initState3(cx, s);
            break;
            case 4:
            initState4(cx, s);
            break;
            case 5:
            initState5(cx, s);
            break;
            case 6:
            initState6(cx, s);
            break;
            case 7:
            initState7(cx, s);
            break;
            case 8:
            initState8(cx, s);
            break;
            case 1:
            initState1(cx, s);
            break;
            default:
            initState1(cx, s);
        }
    }

    /**
     * This must run before the instance is called, since the handlers' name lookups go through the
     * parent scope set here.
     */
    private final void initState1(Context cx, Scriptable s) {
        initScriptFunction(cx, s);
    }

    private final void initState2(Context cx, Scriptable s) {
        initScriptFunction(cx, s);
    }

    private final void initState3(Context cx, Scriptable s) {
        initScriptFunction(cx, s);
    }

    private final void initState4(Context cx, Scriptable s) {
        initScriptFunction(cx, s);
    }

    private final void initState5(Context cx, Scriptable s) {
        initScriptFunction(cx, s);
    }

    private final void initState6(Context cx, Scriptable s) {
        initScriptFunction(cx, s);
    }

    private final void initState7(Context cx, Scriptable s) {
        initScriptFunction(cx, s);
    }

    private final void initState8(Context cx, Scriptable s) {
        initScriptFunction(cx, s);
    }

    /**
     * Hands a fresh top-level instance (stateId 0) to TiScriptRunner.main together with the
     * command-line arguments.
     */
    public static void main(String[] args) {
        TiScriptRunner.main(new views_CommuteDetail(), args);
    }

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Object ret;
        // The first call without a top call in progress goes through doTopCall. That sets up the
        // top-call state and then calls back into this method, which then reaches the switch.
        if (!ScriptRuntime.hasTopCall(cx)) {
            ret = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
        else {
            // Each stateId maps to one static body, which gets this instance so it can read its
            // parent scope and outerDetail. stateId 0 and any other unlisted id run the script
            // body.
            switch (stateId) {
                case 2:
                ret = onRouteClick(this, cx, scope, thisObj, args);
                break;
                case 3:
                ret = onSaveClick(this, cx, scope, thisObj, args);
                break;
                case 4:
                ret = onDirectionsClick(this, cx, scope, thisObj, args);
                break;
                case 5:
                ret = populateRoutes(this, cx, scope, thisObj, args);
                break;
                case 6:
                ret = onOpen(this, cx, scope, thisObj, args);
                break;
                case 7:
                ret = onFocus(this, cx, scope, thisObj, args);
                break;
                case 8:
                ret = onBlur(this, cx, scope, thisObj, args);
                break;
                case 1:
                ret = buildCommuteDetailView(this, cx, scope, thisObj, args);
                break;
                default:
                ret = runScript(this, cx, scope, thisObj, args);
            }
        }
        return ret;
    }

    @Override
    public final Object exec(Context cx, Scriptable s) {
        // Script entry point: the scope serves as both scope and this, and args is null. With
        // stateId 0 this runs runScript, which does not read args.
        return call(cx, s, s, null);
    }

    @Override
    public String getFunctionName() {
        // Only stateId 1 has a name, CommuteDetailView, the name under which runScript declares
        // it. The script body and the inner functions report an empty string.
        String name;
        switch (stateId) {
            case 2:
            name = "";
            break;
            case 3:
            name = "";
            break;
            case 4:
            name = "";
            break;
            case 5:
            name = "";
            break;
            case 6:
            name = "";
            break;
            case 7:
            name = "";
            break;
            case 8:
            name = "";
            break;
            case 1:
            name = "CommuteDetailView";
            break;
            default:
            name = "";
            break;
        }
        return name;
    }

    @Override
    public int getLanguageVersion() {
        // 0 is Rhino's default language version.
        return 0;
    }

    @Override
    public int getParamAndVarCount() {
        // Parameters plus declared locals for each function's activation; Rhino reads this, as in
        // createFunctionActivation for stateId 1. For stateId 1 it is the three parameters plus
        // me, giving 4. For 5 it is nine locals and no parameters. The script body reports 1.
        int count;
        switch (stateId) {
            case 2:
            count = 2;
            break;
            case 3:
            count = 0;
            break;
            case 4:
            count = 1;
            break;
            case 5:
            count = 9;
            break;
            case 6:
            count = 0;
            break;
            case 7:
            count = 0;
            break;
            case 8:
            count = 1;
            break;
            case 1:
            count = 4;
            break;
            default:
            count = 1;
            break;
        }
        return count;
    }

    @Override
    public int getParamCount() {
        // Declared parameter counts. stateId 1 takes three, in the order myController,
        // commuteController, routeModel. The event handlers 2, 4 and 8 take one, e, and the rest
        // take none.
        int count;
        switch (stateId) {
            case 2:
            count = 1;
            break;
            case 3:
            count = 0;
            break;
            case 4:
            count = 1;
            break;
            case 5:
            count = 0;
            break;
            case 6:
            count = 0;
            break;
            case 7:
            count = 0;
            break;
            case 8:
            count = 1;
            break;
            case 1:
            count = 3;
            break;
            default:
            count = 0;
            break;
        }
        return count;
    }

    @Override
    public boolean getParamOrVarConst(int index) {
        // Every parameter and local of every function is reported as not const.
        boolean isConst;
        switch (stateId) {
            case 2:
            switch (index) {
                default:
                isConst = false;
                break;
            }
            break;
            case 5:
            switch (index) {
                default:
                isConst = false;
                break;
            }
            break;
            case 1:
            switch (index) {
                default:
                isConst = false;
                break;
            }
            break;
            default:
            isConst = false;
            break;
        }
        return isConst;
    }

    @Override
    public String getParamOrVarName(int index) {
        // Names by activation slot: indices below getParamCount are parameters, the rest are
        // locals. For stateId 1, slot 0 is myController, 1 commuteController, 2 routeModel and 3
        // me; these are the names the constructor's inner functions resolve through its scope. For
        // stateId 5, slot 0 is data and slots 1 to 8 run from routeData to dataLength.
        String name;
        switch (stateId) {
            case 2:
            switch (index) {
                case 1:
                name = "routeData";
                break;
                default:
                name = "e";
                break;
            }
            break;
            case 3:
            name = null;
            break;
            case 4:
            name = "e";
            break;
            case 5:
            switch (index) {
                case 1:
                name = "routeData";
                break;
                case 2:
                name = "count";
                break;
                case 3:
                name = "j";
                break;
                case 4:
                name = "routeRow";
                break;
                case 5:
                name = "duration_label";
                break;
                case 6:
                name = "distance_label";
                break;
                case 7:
                name = "location_label";
                break;
                case 8:
                name = "dataLength";
                break;
                default:
                name = "data";
                break;
            }
            break;
            case 6:
            name = null;
            break;
            case 7:
            name = null;
            break;
            case 8:
            name = "e";
            break;
            case 1:
            switch (index) {
                case 1:
                name = "commuteController";
                break;
                case 2:
                name = "routeModel";
                break;
                case 3:
                name = "me";
                break;
                default:
                name = "myController";
                break;
            }
            break;
            default:
            // The script body answers CommuteDetailView for any index, its one declared name.
            name = "CommuteDetailView";
            break;
        }
        return name;
    }
}
