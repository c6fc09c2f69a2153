/*
 * Implements a profile screen controller as Rhino script functions, where each instance of one
 * class is told apart by functionId and call() sends it to a matching static body. Running the
 * top-level script sets up its scope, defines the ProfileController constructor and pulls in the
 * view, date/time helpers and the two models. Constructing a controller binds me, creates a
 * ProfileData and a UtilityModel, and attaches eight method functions that share the constructor's
 * activation as their parent scope. The ProfileView is built last with the controller. Most
 * methods forward to the model or utility, and the image methods build keys of the form
 * "<profile_id>_<name>".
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
 * The class acts as both the Script (functionId 0) and every function it defines (ids 1 to 9), so
 * all the per-id switch tables below must stay in step.
 */
public class controllers_ipad_Profile extends NativeFunction implements Script {

	// Top-level script: includes the view, date/time helpers and the models
	private static Object runScript(controllers_ipad_Profile script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
// The false flag makes initScript declare the script's top-level names in scope without evaluating
// it as an eval() call.
ScriptRuntime.initScript(script, thisObj, cx, scope, false);
// Id 1 is the ProfileController body; owner links it back to the script instance running now.
controllers_ipad_Profile controller = new controllers_ipad_Profile(scope, cx, 1);
controller.owner = script;
// Type 1 registers the function as a declaration in scope, under the name that getFunctionName
// gives for id 1.
OptRuntime.initFunction(controller, 1, scope, cx);
Object result = Undefined.instance;
// Each include builds its path by concatenating Ti.App.SOURCE_PATH with a relative path. The
// constructor looks up ProfileData, UtilityModel and ProfileView by name only when it runs, so
// these includes must finish before any new ProfileController.
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "SOURCE_PATH", cx, scope), "/views/ipad/Profile.js"), cx, scope);
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "SOURCE_PATH", cx, scope), "/controllers/datetime.js"), cx, scope);
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "SOURCE_PATH", cx, scope), "/models/ProfileData.js"), cx, scope);
// The value of the last include becomes the script's result.
return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "SOURCE_PATH", cx, scope), "/models/Utility.js"), cx, scope);
}
// Constructor function: sets up the models, the controller methods and the view
private static Object ProfileController(controllers_ipad_Profile fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
// The activation holds the local me and the arguments. The method functions below take it as their
// parent scope, which is how openCamera can reach me by name.
Scriptable activation = ScriptRuntime.createFunctionActivation(fn, fn.getParentScope(), args);
ScriptRuntime.enterActivationFunction(cx, activation);
try {
Object[] emptyArgs = ScriptRuntime.emptyArgs;
// me is bound to the new object so that code in the activation can reach the controller even when
// its own this differs.
ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "me"), thisObj, cx, activation, "me");
// Each controller gets its own model and utility instances, constructed with no arguments.
ScriptRuntime.setObjectProp((Object) thisObj, "model", ScriptRuntime.newObject(ScriptRuntime.name(cx, activation, "ProfileData"), cx, activation, emptyArgs), cx);
ScriptRuntime.setObjectProp((Object) thisObj, "utility", ScriptRuntime.newObject(ScriptRuntime.name(cx, activation, "UtilityModel"), cx, activation, emptyArgs), cx);
// Each method is a new function object per controller, with the activation as its parent scope.
// Lookups by name inside them (me, Titanium, getPhoneFormat2) search the activation first and then
// the script scope.
controllers_ipad_Profile getProfileFn = new controllers_ipad_Profile(activation, cx, 2);
getProfileFn.owner = fn.owner;
ScriptRuntime.setObjectProp((Object) thisObj, "getProfile", getProfileFn, cx);
controllers_ipad_Profile updateFn = new controllers_ipad_Profile(activation, cx, 3);
updateFn.owner = fn.owner;
ScriptRuntime.setObjectProp((Object) thisObj, "update", updateFn, cx);
controllers_ipad_Profile phoneFormatFn = new controllers_ipad_Profile(activation, cx, 4);
phoneFormatFn.owner = fn.owner;
// The property is named getPhoneFormat2, but its body (id 4) calls getPhoneFormat2 by name through
// the scope chain. That call reaches whatever is bound in scope under that name, not this
// property.
ScriptRuntime.setObjectProp((Object) thisObj, "getPhoneFormat2", phoneFormatFn, cx);
controllers_ipad_Profile imagePathFn = new controllers_ipad_Profile(activation, cx, 5);
imagePathFn.owner = fn.owner;
ScriptRuntime.setObjectProp((Object) thisObj, "getImagePath", imagePathFn, cx);
controllers_ipad_Profile openCameraFn = new controllers_ipad_Profile(activation, cx, 6);
openCameraFn.owner = fn.owner;
ScriptRuntime.setObjectProp((Object) thisObj, "openCamera", openCameraFn, cx);
controllers_ipad_Profile profilesListFn = new controllers_ipad_Profile(activation, cx, 7);
profilesListFn.owner = fn.owner;
ScriptRuntime.setObjectProp((Object) thisObj, "getProfilesList", profilesListFn, cx);
controllers_ipad_Profile deleteProfileFn = new controllers_ipad_Profile(activation, cx, 8);
deleteProfileFn.owner = fn.owner;
ScriptRuntime.setObjectProp((Object) thisObj, "deleteProfile", deleteProfileFn, cx);
controllers_ipad_Profile emailDataFn = new controllers_ipad_Profile(activation, cx, 9);
emailDataFn.owner = fn.owner;
ScriptRuntime.setObjectProp((Object) thisObj, "showEmailData", emailDataFn, cx);
// The view is created after every method is attached and receives the controller as its only
// argument, so it can call those methods while it is being built.
ScriptRuntime.setObjectProp((Object) thisObj, "view", ScriptRuntime.newObject(ScriptRuntime.name(cx, activation, "ProfileView"), cx, activation, new Object[]{thisObj}), cx);
// Returning undefined makes new yield thisObj.
return Undefined.instance;
}
finally { ScriptRuntime.exitActivationFunction(cx); }
}
// this.model.load(); return this.model.getData();
private static Object getProfile(controllers_ipad_Profile fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
Scriptable parentScope = fn.getParentScope();
// load runs before getData on the same model, so the data returned reflects what load just read.
// The model is read from this, so the call depends on being made as a controller method.
OptRuntime.callProp0(ScriptRuntime.getObjectProp(thisObj, "model", cx), "load", cx, parentScope);
return OptRuntime.callProp0(ScriptRuntime.getObjectProp(thisObj, "model", cx), "getData", cx, parentScope);
}
// this.model.update(field, value);
private static Object update(controllers_ipad_Profile fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
Scriptable parentScope = fn.getParentScope();
Object[] paddedArgs;
// padArguments fills the missing slots with undefined. For example, update("name") forwards
// ("name", undefined) to model.update.
if (args.length < 2) {
paddedArgs = ScriptRuntime.padArguments(args, 2);
} else {
paddedArgs = args;
}
Object field = paddedArgs[0];
Object value = paddedArgs[1];
OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "model", cx), "update", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), field, value, cx, parentScope);
return Undefined.instance;
}
// return getPhoneFormat2(phone);
private static Object formatPhone(controllers_ipad_Profile fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
Scriptable parentScope = fn.getParentScope();
// A missing phone is passed on as undefined. The result of the global function is returned
// unchanged.
return OptRuntime.callName(new Object[]{(args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0]}, "getPhoneFormat2", cx, parentScope);
}
// Builds "<profile id>_<image>" (falling back to the stored profile_id) and asks the utility model for the image
private static Object getImagePath(controllers_ipad_Profile fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
Scriptable parentScope = fn.getParentScope();
Object[] paddedArgs;
if (args.length < 2) {
paddedArgs = ScriptRuntime.padArguments(args, 2);
} else {
paddedArgs = args;
}
Object image = paddedArgs[0];
Object id = paddedArgs[1];
// Any falsy id (undefined, null, 0, "", NaN) falls back to the stored profile_id. With profile_id
// 7, getImagePath("a.png") gives "7_a.png", while getImagePath("a.png", 3) gives "3_a.png". The
// add calls follow JavaScript + rules, so numbers are turned into strings here.
Object imageKey = !ScriptRuntime.toBoolean(id)
		? ScriptRuntime.add(ScriptRuntime.add(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "App", cx, parentScope), "Properties", cx, parentScope), "getInt", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "profile_id", cx, parentScope), "_"), image, cx)
		: ScriptRuntime.add(ScriptRuntime.add(id, "_"), image, cx);
// The key is passed with the flags false and true. What getImage does with them is up to the
// utility model.
return OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "utility", cx), "getImage", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), new Object[]{imageKey, Boolean.FALSE, Boolean.TRUE}, cx, parentScope);
}
// Creates an empty profile first if none is stored yet, then opens the camera through the utility model
private static Object openCamera(controllers_ipad_Profile fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
Scriptable parentScope = fn.getParentScope();
Object[] paddedArgs;
if (args.length < 3) {
paddedArgs = ScriptRuntime.padArguments(args, 3);
} else {
paddedArgs = args;
}
Object imageName = paddedArgs[0];
Object imageTitle = paddedArgs[1];
Object obj = paddedArgs[2];
// getInt is given a default of 0, and eq is JavaScript loose equality, so this branch runs when no
// profile_id is stored or when it is 0. The update is called through me, not this.
if (ScriptRuntime.eq(OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "App", cx, parentScope), "Properties", cx, parentScope), "getInt", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "profile_id", OptRuntime.zeroObj, cx, parentScope), OptRuntime.zeroObj)) {
OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "me"), "update", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "name", "", cx, parentScope);
}
// profile_id is read again after the possible update, so any id that update stored is used. For
// example, profile_id 7 and imageName "front.jpg" give "7_front.jpg".
Object imageKey = ScriptRuntime.add(ScriptRuntime.add(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "App", cx, parentScope), "Properties", cx, parentScope), "getInt", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "profile_id", cx, parentScope), "_"), imageName, cx);
// showCamera receives the key, the title, false, null and the caller's obj in that order. The
// camera result is not returned.
OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "utility", cx), "showCamera", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), new Object[]{imageKey, imageTitle, Boolean.FALSE, null, obj}, cx, parentScope);
return Undefined.instance;
}
// return this.model.getAllProfiles();
private static Object getProfilesList(controllers_ipad_Profile fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
Scriptable parentScope = fn.getParentScope();
// The result of model.getAllProfiles is passed back unchanged.
return OptRuntime.callProp0(ScriptRuntime.getObjectProp(thisObj, "model", cx), "getAllProfiles", cx, parentScope);
}
// return this.model.deleteProfile(id);
private static Object deleteProfile(controllers_ipad_Profile fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
Scriptable parentScope = fn.getParentScope();
// A missing id is sent to model.deleteProfile as undefined, and whatever that returns is passed
// back.
Object id = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "model", cx), "deleteProfile", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), id, cx, parentScope);
}
// this.model.emailData(emailDialog);
private static Object showEmailData(controllers_ipad_Profile fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
Scriptable parentScope = fn.getParentScope();
Object emailDialog = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
// Whatever emailData returns is discarded, and the method always yields undefined.
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "model", cx), "emailData", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), emailDialog, cx, parentScope);
return Undefined.instance;
}
/**
 * The no-argument constructor makes the top-level script (id 0). main uses it, and exec runs it.
 */
public controllers_ipad_Profile() { 
	 this.functionId = 0;
}
/**
 * Ids 2 to 9 each run their own initializer. Any other id, including 1, falls to initFunction1;
 * every initializer does the same setup.
 */
public controllers_ipad_Profile(Scriptable scope, Context cx, int id) {
 super();
	 this.functionId = id;
	 switch( this.functionId ) {
		 case 2 : { initFunction2(cx, scope); break; }
		 case 3 : { initFunction3(cx, scope); break; }
		 case 4 : { initFunction4(cx, scope); break; }
		 case 5 : { initFunction5(cx, scope); break; }
		 case 6 : { initFunction6(cx, scope); break; }
		 case 7 : { initFunction7(cx, scope); break; }
		 case 8 : { initFunction8(cx, scope); break; }
		 case 9 : { initFunction9(cx, scope); break; }
		 default : { initFunction1(cx, scope); break; }
	 }
}
/**
 * Selects the body, name and parameter tables: 0 is the script, 1 the constructor, and 2 to 9 the
 * methods.
 */
private int functionId;
private Object[] regexps;
/**
 * Set to the script instance on each function created in this file.
 */
private controllers_ipad_Profile owner;
private final void initFunction1 (Context cx, Scriptable scope) {
	// initScriptFunction sets up the function in the given scope, using the name and parameter
	// data that the getters below report.
	initScriptFunction(cx, scope);
}
private final void initFunction2 (Context cx, Scriptable scope) {
	initScriptFunction(cx, scope);
}
private final void initFunction3 (Context cx, Scriptable scope) {
	initScriptFunction(cx, scope);
}
private final void initFunction4 (Context cx, Scriptable scope) {
	initScriptFunction(cx, scope);
}
private final void initFunction5 (Context cx, Scriptable scope) {
	initScriptFunction(cx, scope);
}
private final void initFunction6 (Context cx, Scriptable scope) {
	initScriptFunction(cx, scope);
}
private final void initFunction7 (Context cx, Scriptable scope) {
	initScriptFunction(cx, scope);
}
private final void initFunction8 (Context cx, Scriptable scope) {
	initScriptFunction(cx, scope);
}
private final void initFunction9 (Context cx, Scriptable scope) {
	initScriptFunction(cx, scope);
}
public static void main(String [] args) {
	// Passes a fresh top-level script to Titanium's runner along with the command-line arguments.
	TiScriptRunner.main( new controllers_ipad_Profile(), args );
}
@Override
public final Object call( Context cx, Scriptable scope, Scriptable thisObj, Object[] args ) {
// When no top-level call is active, doTopCall sets one up and calls back in. The second pass then
// reaches the switch below.
if (!ScriptRuntime.hasTopCall(cx))
return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
	Object result = null;
	 switch( this.functionId ) {
		 case 1 : { result = ProfileController(this, cx, scope, thisObj, args); break; }
		 case 2 : { result = getProfile(this, cx, scope, thisObj, args); break; }
		 case 3 : { result = update(this, cx, scope, thisObj, args); break; }
		 case 4 : { result = formatPhone(this, cx, scope, thisObj, args); break; }
		 case 5 : { result = getImagePath(this, cx, scope, thisObj, args); break; }
		 case 6 : { result = openCamera(this, cx, scope, thisObj, args); break; }
		 case 7 : { result = getProfilesList(this, cx, scope, thisObj, args); break; }
		 case 8 : { result = deleteProfile(this, cx, scope, thisObj, args); break; }
		 case 9 : { result = showEmailData(this, cx, scope, thisObj, args); break; }
		 // The default case covers id 0, the top-level script.
		 default : { result = runScript(this, cx, scope, thisObj, args); break; }
	 }
	 return result;
}
@Override
public final Object exec( Context cx, Scriptable scope ) {
	 // The scope serves as both scope and this. args is null, which runScript never reads.
	 return call( cx, scope, scope, null );
}
@Override
public String getFunctionName() {
	// Only the constructor has a name. The methods are stored as properties, so their names stay
	// empty.
	String name = "";
	 switch( this.functionId ) {
		 case 1 : { name = "ProfileController"; break; }
		 case 2 : { name = ""; break; }
		 case 3 : { name = ""; break; }
		 case 4 : { name = ""; break; }
		 case 5 : { name = ""; break; }
		 case 6 : { name = ""; break; }
		 case 7 : { name = ""; break; }
		 case 8 : { name = ""; break; }
		 case 9 : { name = ""; break; }
		 default : { name = ""; break; }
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
	// Counts parameters plus locals. Id 1 has no parameters but one local, me, so it reports 1
	// here and 0 from getParamCount.
	int count = 0;
	 switch( this.functionId ) {
		 case 1 : { count = 1; break; }
		 case 2 : { count = 0; break; }
		 case 3 : { count = 2; break; }
		 case 4 : { count = 1; break; }
		 case 5 : { count = 2; break; }
		 case 6 : { count = 3; break; }
		 case 7 : { count = 0; break; }
		 case 8 : { count = 1; break; }
		 case 9 : { count = 1; break; }
		 default : { count = 1; break; }
	 }
	 return count;
}
@Override
public int getParamCount() {
	// Must agree with the switch on arguments in each body. For example, id 6 reads three
	// arguments and reports 3.
	int count = 0;
	 switch( this.functionId ) {
		 case 1 : { count = 0; break; }
		 case 2 : { count = 0; break; }
		 case 3 : { count = 2; break; }
		 case 4 : { count = 1; break; }
		 case 5 : { count = 2; break; }
		 case 6 : { count = 3; break; }
		 case 7 : { count = 0; break; }
		 case 8 : { count = 1; break; }
		 case 9 : { count = 1; break; }
		 default : { count = 0; break; }
	 }
	 return count;
}
@Override
public boolean getParamOrVarConst(int index) {
	// No parameter or local in any function is const, so every path returns false.
	boolean isConst = false;
	 switch( this.functionId ) {
		 case 3 : {
			 switch( index ) {
				 default : { isConst = false; break; }
			 }
			 break;
		 }
		 case 5 : {
			 switch( index ) {
				 default : { isConst = false; break; }
			 }
			 break;
		 }
		 case 6 : {
			 switch( index ) {
				 default : { isConst = false; break; }
			 }
			 break;
		 }
	 }
	 return isConst;
}
@Override
public String getParamOrVarName(int index) {
	// Maps a slot index to its name in the same order the bodies read args. Ids 2 and 7 have no
	// slots and return null. The default case (id 0) names its single slot ProfileController,
	// which matches its count of 1.
	String name = "";
	 switch( this.functionId ) {
		 case 1 : { name = "me"; break; }
		 case 2 : { name = null; break; }
		 case 3 : {
			 switch( index ) {
				 case 1 : { name = "value"; break; }
				 default : { name = "field"; break; }
			 }
			 break;
		 }
		 case 4 : { name = "phone"; break; }
		 case 5 : {
			 switch( index ) {
				 case 1 : { name = "id"; break; }
				 default : { name = "image"; break; }
			 }
			 break;
		 }
		 case 6 : {
			 switch( index ) {
				 case 1 : { name = "imageTitle"; break; }
				 case 2 : { name = "obj"; break; }
				 default : { name = "imageName"; break; }
			 }
			 break;
		 }
		 case 7 : { name = null; break; }
		 case 8 : { name = "id"; break; }
		 case 9 : { name = "emailDialog"; break; }
		 default : { name = "ProfileController"; break; }
	 }
	 return name;
}
}
