/*
 * Builds a Rhino JavaScript object type named GoogleMap that produces self-contained HTML pages
 * showing a Google Maps road map, either centred on the device location with a traffic layer or on
 * a given point with one marker. One class stands for several JavaScript functions, and functionId
 * picks which body call runs. Running the script (id 0) defines the GoogleMap function (id 1) in
 * the given scope. Each GoogleMap call creates fresh getTrafficMap (id 2) and getAnnotaionMap (id
 * 3) functions on its this object. Their parent scope is that call's activation, so their name
 * lookups pass through it to the script scope.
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

public class models_GoogleMap extends NativeFunction implements Script {
   private Object[] reserved = null;
   /**
    * Copied from parent to child instances, so every nested function holds the top-level script
    * instance set in scriptBody.
    */
   private models_GoogleMap delegate;
   // Selects which compiled function body this instance runs (0 = top-level script).
   private int functionId = 0;

   /**
    * Body of GoogleMap (id 1), normally run against a new object as thisObj; it only installs
    * members and returns undefined.
    */
   private static Object googleMapFunction(models_GoogleMap function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      // The activation holds the local "me" and becomes the parent scope of both method functions
      // made below, so they share this call's locals.
      Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
      ScriptRuntime.enterActivationFunction(cx, activation);

      try {
         ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "me"), thisObj, cx, activation, "me");
         ScriptRuntime.setObjectProp((Object)thisObj, "html", null, cx);
         // A new pair of method functions is created on every call, each bound to this call's
         // activation rather than shared between objects.
         models_GoogleMap trafficMapFunction = new models_GoogleMap(activation, cx, 2);
         trafficMapFunction.delegate = function.delegate;
         ScriptRuntime.setObjectProp((Object)thisObj, "getTrafficMap", trafficMapFunction, cx);
         models_GoogleMap annotationMapFunction = new models_GoogleMap(activation, cx, 3);
         annotationMapFunction.delegate = function.delegate;
         ScriptRuntime.setObjectProp((Object)thisObj, "getAnnotaionMap", annotationMapFunction, cx);
         Object result = Undefined.instance;
         return result;
      } finally {
         ScriptRuntime.exitActivationFunction(cx);
      }
   }

   /**
    * Body of getTrafficMap (id 2): it stores location, marker, style and html on thisObj and
    * returns the html string.
    */
   private static Object trafficMapBody(models_GoogleMap function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      Scriptable parentScope = function.getParentScope();
      Object[] paddedArgs;
      // Pads to one argument, so a call with no arguments reads showMarker as undefined, which is
      // falsy.
      if(args.length < 1) {
         paddedArgs = ScriptRuntime.padArguments(args, 1);
      } else {
         paddedArgs = args;
      }

      Object showMarker = paddedArgs[0];
      Object undefinedValue = Undefined.instance;
      // GeoLocation and Ti are resolved through the activation chain up to the script scope; the
      // result must expose latitude and longitude, read below.
      ScriptRuntime.setObjectProp((Object)thisObj, "location", OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "GeoLocation"), "getLocation", cx, parentScope), cx);
      String width;
      String height;
      // Size by platform flag: iPad 1024px by 1024px, otherwise Android 320px by 800px, otherwise
      // 320px by 480px; the iPad test runs first and wins if both flags are truthy.
      if(!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "PLATFORM_IPAD", cx))) {
         if(!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "PLATFORM_ANDROID", cx))) {
            width = "320px";
            height = "480px";
         } else {
            width = "320px";
            height = "800px";
         }
      } else {
         width = "1024px";
         height = "1024px";
      }

      // Reset first, so a falsy showMarker leaves an empty marker instead of one from an earlier
      // call on the same object.
      ScriptRuntime.setObjectProp((Object)thisObj, "marker", "", cx);
      // With latitude 1.5 and longitude 2, ScriptRuntime.add joins by JavaScript rules into
      // "...new google.maps.LatLng(1.5,2),map: map});".
      if(ScriptRuntime.toBoolean(showMarker)) {
         ScriptRuntime.setObjectProp((Object)thisObj, "marker", ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add((Object)ScriptRuntime.add("var beachMarker = new google.maps.Marker({position: new google.maps.LatLng(", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "location", cx), "latitude", cx, parentScope)), ","), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "location", cx), "longitude", cx, parentScope), cx), "),map: map});"), cx);
      }

      ScriptRuntime.setObjectProp((Object)thisObj, "style", "", cx);
      // On Android this yields style="width: 320px; height: 800px;", placed inside the map_canvas
      // div tag.
      if(!ScriptRuntime.eq(width, "") && !ScriptRuntime.eq(height, "")) {
         ScriptRuntime.setObjectProp((Object)thisObj, "style", ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add((Object)ScriptRuntime.add("style=\"width: ", (Object)width), "; height: "), height, cx), ";\""), cx);
      }

      // The page centres a zoom 13 road map on the stored location, adds the traffic layer and
      // inserts the marker script inside initialize(), so the marker is added only after map
      // exists.
      ScriptRuntime.setObjectProp((Object)thisObj, "html", ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add((Object)ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add((Object)ScriptRuntime.add("<!DOCTYPE html><html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\"/><title>Google Maps JavaScript API v3 Example: Marker Animations Loop</title><link href=\"http://code.google.com/apis/maps/documentation/javascript/examples/default.css\" rel=\"stylesheet\" type=\"text/css\" /><script type=\"text/javascript\" src=\"http://maps.google.com/maps/api/js?sensor=false\"></script><script type=\"text/javascript\">var myLatlng = new google.maps.LatLng(", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "location", cx), "latitude", cx, parentScope)), ","), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "location", cx), "longitude", cx, parentScope), cx), ");"), "var myOptions = {zoom: 13,center: myLatlng,mapTypeId: google.maps.MapTypeId.ROADMAP,disableDefaultUI:true} \n function initialize() {var map = new google.maps.Map(document.getElementById(\"map_canvas\"), myOptions);"), ScriptRuntime.getObjectProp(thisObj, "marker", cx), cx), "var trafficLayer = new google.maps.TrafficLayer();trafficLayer.setMap(map);}</script></head><body onload=\"initialize()\"><div align=\"center\" id=\"map_canvas\" "), ScriptRuntime.getObjectProp(thisObj, "style", cx), cx), "><div width=20px; align=\"center\" style=\"top:330px; position:relative; visibility: show;\">Loading traffic data...If you do not see the traffic data, please ensure you are connected to the internet.</div></div></body></html>"), cx);
      return ScriptRuntime.getObjectProp(thisObj, "html", cx);
   }

   /**
    * Body of getAnnotaionMap (id 3): it builds a page centred on the given point with one marker
    * there and stores it as html on thisObj.
    */
   private static Object annotationMapBody(models_GoogleMap function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      Scriptable parentScope = function.getParentScope();
      Object[] paddedArgs;
      // Pads to three arguments; a missing latitude or longitude becomes undefined and is joined
      // into the script as the text "undefined".
      if(args.length < 3) {
         paddedArgs = ScriptRuntime.padArguments(args, 3);
      } else {
         paddedArgs = args;
      }

      Object latitude = paddedArgs[0];
      Object longitude = paddedArgs[1];
      Object largeMap = paddedArgs[2];
      Object undefinedValue = Undefined.instance;
      String width;
      String height;
      // A falsy largeMap gives a 300px by 200px map, a truthy one gives 320px by 500px.
      if(!ScriptRuntime.toBoolean(largeMap)) {
         width = "300px";
         height = "200px";
      } else {
         width = "320px";
         height = "500px";
      }

      // Latitude and longitude are each joined twice, once for the zoom 14 map centre and once for
      // the marker position.
      return ScriptRuntime.setObjectProp((Object)thisObj, "html", ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add((Object)ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add((Object)ScriptRuntime.add("<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"initial-scale=1.0, user-scalable=no\" /><meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\"/><title>Google Maps JavaScript API v3 Example: Simple Icons</title><link href=\"http://code.google.com/apis/maps/documentation/javascript/examples/default.css\" rel=\"stylesheet\" type=\"text/css\" /><script type=\"text/javascript\" src=\"http://maps.googleapis.com/maps/api/js?sensor=false\"></script><script type=\"text/javascript\">function initialize() {var myOptions = {zoom: 14,center: new google.maps.LatLng(", latitude), ", "), longitude, cx), "),mapTypeId: google.maps.MapTypeId.ROADMAP,disableDefaultUI:true}\n"), "var map = new google.maps.Map(document.getElementById(\"map_canvas\"),myOptions);var myLatLng = new google.maps.LatLng("), latitude, cx), ", "), longitude, cx), ");var beachMarker = new google.maps.Marker({position: myLatLng,map: map});}</script></head><body onload=\"initialize()\"><div align=\"center\" id=\"map_canvas\" style=\"width:"), width, cx), "; height:"), height, cx), ";\" ></div></body></html>"), cx);
   }

   /**
    * Top-level body (id 0): it sets up the script in scope and defines GoogleMap there.
    */
   private static Object scriptBody(models_GoogleMap script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      ScriptRuntime.initScript(script, thisObj, cx, scope, false);
      // Gets scope, not an activation, as parent, so GoogleMap's own name lookups resolve in the
      // script scope.
      models_GoogleMap constructorFunction = new models_GoogleMap(scope, cx, 1);
      constructorFunction.delegate = script;
      // Type 1 declares the function in scope under the name from getFunctionName, which is
      // "GoogleMap" for id 1.
      OptRuntime.initFunction(constructorFunction, 1, scope, cx);
      Object result = Undefined.instance;
      return result;
   }

   /**
    * Each of the three init methods does only initScriptFunction, which sets this function's
    * parent scope and prototype.
    */
   private final void initScript(Context cx, Scriptable scope) {
      super.initScriptFunction(cx, scope);
   }

   private final void initTrafficMap(Context cx, Scriptable scope) {
      super.initScriptFunction(cx, scope);
   }

   private final void initAnnotationMap(Context cx, Scriptable scope) {
      super.initScriptFunction(cx, scope);
   }

   /**
    * Runs the script through the Titanium runner with a default instance, whose functionId is 0.
    */
   public static void main(String[] args) {
      TiScriptRunner.main(new models_GoogleMap(), args);
   }

   /**
    * Without an active top call, Rhino's doTopCall sets one up and calls back in; after that, id 2
    * runs getTrafficMap, 3 getAnnotaionMap, 1 GoogleMap and any other id the script body.
    */
   public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      return !ScriptRuntime.hasTopCall(cx)?ScriptRuntime.doTopCall(this, cx, scope, thisObj, args):(this.functionId != 2?(this.functionId != 3?(this.functionId != 1?scriptBody(this, cx, scope, thisObj, args):googleMapFunction(this, cx, scope, thisObj, args)):annotationMapBody(this, cx, scope, thisObj, args)):trafficMapBody(this, cx, scope, thisObj, args));
   }

   /**
    * Runs the script with the scope as this and null args; scriptBody reads neither of them.
    */
   public final Object exec(Context cx, Scriptable scope) {
      return this.call(cx, scope, scope, null);
   }

   /**
    * Only id 1 has a name; all other ids return the empty string.
    */
   public String getFunctionName() {
      return this.functionId != 2?(this.functionId != 3?(this.functionId != 1?"":"GoogleMap"):""):"";
   }

   public int getLanguageVersion() {
      return 0;
   }

   /**
    * Counts slots Rhino gives each activation: id 2 has showMarker plus width and height, id 3 its
    * three parameters plus width and height, id 1 "me", and id 0 "GoogleMap".
    */
   public int getParamAndVarCount() {
      return this.functionId != 2?(this.functionId != 3?(this.functionId != 1?1:1):5):3;
   }

   public int getParamCount() {
      return this.functionId != 2?(this.functionId != 3?(this.functionId != 1?0:0):3):1;
   }

   /**
    * Returns false for every id and index, so no parameter or variable is treated as const.
    */
   public boolean getParamOrVarConst(int index) {
      if(this.functionId != 2) {
         if(this.functionId != 3) {
            ;
         }
      }

      return false;
   }

   /**
    * Gives the slot name at index for the current id; an index not listed falls to the default,
    * which is the first name.
    */
   public String getParamOrVarName(int index) {
      String name;
      if(this.functionId != 2) {
         if(this.functionId != 3) {
            name = this.functionId != 1?"GoogleMap":"me";
         } else {
            switch(index) {
            case 1:
               name = "longitude";
               break;
            case 2:
               name = "largeMap";
               break;
            case 3:
               name = "width";
               break;
            case 4:
               name = "height";
               break;
            default:
               name = "latitude";
            }
         }
      } else {
         switch(index) {
         case 1:
            name = "width";
            break;
         case 2:
            name = "height";
            break;
         default:
            name = "marker";
         }
      }

      return name;
   }

   /**
    * Sets functionId before the init call so the instance takes the right body from then on; ids 2
    * and 3 have their own init, all others use initScript.
    */
   public models_GoogleMap(Scriptable scope, Context cx, int id) {
      this.functionId = id;
      switch(id) {
      case 2:
         this.initTrafficMap(cx, scope);
         break;
      case 3:
         this.initAnnotationMap(cx, scope);
         break;
      default:
         this.initScript(cx, scope);
      }

   }

   /**
    * Makes the instance main passes to the runner; it has no parent scope and functionId 0.
    */
   public models_GoogleMap() {}
}
