/*
 * Builds one vehicle entry row for an accident form on a Titanium iPad screen, as a Rhino
 * NativeFunction whose functionId picks which body call() runs. The top-level instance (id 0)
 * first registers createVehicleRow (id 1) in the scope and then loads datetime.js and switch.js
 * through Ti.include. createVehicleRow later runs against a `this` object, hangs every widget on
 * it, fills the widgets from options.data, places them for landscape or portrait, and returns
 * {row, mySwitch}. While it runs it creates listener instances (ids 2 to 5) whose parent scope is
 * its own activation, so they can read its `pattern` variable. Each instance keeps its own wrapped
 * RegExp in `regexes`, built from compiled patterns that are shared through static fields and
 * compiled once.
 */
package com.bravivia.carbutlerandroid.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.RegExpProxy;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * A single class stands for six script functions: the top-level script, the row builder and four
 * event handlers. Every instance shares the same code, and the instance's functionId decides which
 * body call() runs and what the metadata getters report.
 */
public class views_ipad_AccidentVehicleRow extends NativeFunction implements Script {
	/**
	 * Guards initRegExps so the four static patterns are compiled only on the first call; after
	 * that every caller reuses them.
	 */
	private static boolean regexInitDone;
	/**
	 * Compiled global "[^0-9]" pattern, wrapped by the licence plate listener (id 5). Its text and
	 * flags match NON_DIGITS_GLOBAL_REGEX_A, but it is a separate compiled object.
	 */
	private static Object NON_DIGITS_GLOBAL_REGEX_B;
	private static Object NON_DIGITS_GLOBAL_REGEX_A;
	/**
	 * Compiled global "[0-9]" pattern, wrapped by the state listener (id 2) to remove every digit
	 * from the state field.
	 */
	private static Object DIGITS_REGEX;
	/**
	 * Compiled non-global "[^0-9]" pattern, wrapped by createVehicleRow and bound to its local
	 * `pattern`. test() on it is true when a value holds at least one non-digit character.
	 */
	private static Object NON_DIGITS_REGEX;
	/**
	 * Top-level script instance. includeScripts sets it on the row builder, and createVehicleRow
	 * copies it onto each listener it creates.
	 */
	private views_ipad_AccidentVehicleRow outer;
	/**
	 * Per-instance RegExp objects wrapped in the instance's scope. Slot 0 is the only slot used.
	 * It stays null for the year listener (id 3), whose handler never reads it.
	 */
	private Object[] regexes;
	/**
	 * Selects the body in call() and the values the metadata getters return: 0 is the top-level
	 * script, 1 is createVehicleRow, 2 to 5 are the state, year, insurance phone and licence plate
	 * handlers.
	 */
	private int functionId;

	/**
	 * Top-level script body (id 0). It declares createVehicleRow before loading the two helper
	 * scripts, so the function already exists in the scope while they run. The script's result is
	 * the return value of the second Ti.include.
	 */
	private static Object includeScripts(views_ipad_AccidentVehicleRow script, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
		// Prepares the top-level scope for this script before any function is defined or any
		// include runs.
		ScriptRuntime.initScript(script, thisObj, context, scope, false);
		// The row builder gets the top-level scope as its parent scope. Its own constructor
		// compiles and wraps the non-digit pattern.
		views_ipad_AccidentVehicleRow function = new views_ipad_AccidentVehicleRow(scope, context, 1);
		function.outer = script;
		// Type 1 registers the function as a declared function in the scope, so other code sharing
		// that scope can call createVehicleRow by name.
		OptRuntime.initFunction(function, 1, scope, context);
		// The path is Ti.App.SOURCE_PATH joined with a fixed suffix by JavaScript +. For example,
		// a SOURCE_PATH of "/app" gives "/app/controllers/datetime.js". datetime.js is loaded
		// before switch.js.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope),
				ScriptRuntime.lastStoredScriptable(context),
				ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "SOURCE_PATH", context, scope), "/controllers/datetime.js"),
				context, scope);
		// switch.js is loaded last, and its include result becomes the script's return value.
		return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope),
				ScriptRuntime.lastStoredScriptable(context),
				ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "SOURCE_PATH", context, scope), "/controllers/switch.js"),
				context, scope);
	}

	/**
	 * Row builder (id 1), called with options and homeController. Each widget is stored as a
	 * property of `this` rather than as a local, so the caller can still reach every field through
	 * that object after the call. The returned literal exposes only the row and the switch
	 * wrapper. The order matters: fields must exist before options.data fills them, before the
	 * orientation block places them, and before listeners are attached.
	 */
	private static Object createVehicleRow(views_ipad_AccidentVehicleRow function, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
		// The activation holds the parameters options and homeController plus the locals me, image
		// and pattern, in the order getParamOrVarName gives. Names are then looked up through it.
		// enterActivationFunction must be paired with the exit in the finally block, or the
		// context's activation stack would be left unbalanced when a Titanium call throws.
		Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(context, activation);
		try {
			// Binds the local `me` to the `this` object the function was called on.
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "me"), thisObj, context, activation, "me");
			// The row takes its id from options.id, its name from options.title and its tableName
			// from options.table. Its id and name are read back below to build the image file
			// name, so they must be set first. driverId starts at 0 and is replaced only for an
			// "Other Vehicle" row that has saved data. The height of 240 has to fit the controls
			// placed down to the switch at top 205.
			ScriptRuntime.setObjectProp((Object) thisObj, "vehicleRow",
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "UI", context, activation), "createTableViewRow", context, activation),
					ScriptRuntime.lastStoredScriptable(context),
					ScriptRuntime.newObjectLiteral(new Object[]{"height", "driverId", "name", "tableName", "id"},
					new Object[]{ROW_HEIGHT, OptRuntime.zeroObj,
					ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "options"), "title", context, activation),
					ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "options"), "table", context, activation),
					ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "options"), "id", context, activation)},
					new int[]{0, 0, 0, 0, 0}, context, activation), context, activation), context);
			// The heading shows options.title at top 26. fontFamily is Ti.App.fontFamily_iPad
			// followed by Ti.App.Bd, joined with JavaScript + semantics. Its left position is set
			// later by the orientation block.
			ScriptRuntime.setObjectProp((Object) thisObj, "headingLabel",
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "UI", context, activation), "createLabel", context, activation),
					ScriptRuntime.lastStoredScriptable(context),
					ScriptRuntime.newObjectLiteral(new Object[]{"top", "height", "text", "font", "color"},
					new Object[]{HEADING_TOP, "auto",
					ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "options"), "title", context, activation),
					ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontFamily", "fontWeight"},
					new Object[]{HEADING_FONT_SIZE,
					ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "App", context, activation), "fontFamily_iPad", context, activation),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "App", context, activation), "Bd", context, activation), context), "bold"},
					new int[]{0, 0, 0}, context, activation), "#656464"}, new int[]{0, 0, 0, 0, 0}, context, activation), context, activation), context);
			// Adding the heading to the row right after creating it gives the heading the first
			// place among the row's children.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "vehicleRow", context), "add", context, activation),
					ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(thisObj, "headingLabel", context), context, activation);
			// A button styled as a dropdown, named "ddl", captioned with options.ddlTitle. Its top
			// reuses the value 18. Its id starts at 0 and is replaced by profileId or driverId
			// when saved data is present. Its right offset is set later by the orientation block.
			ScriptRuntime.setObjectProp((Object) thisObj, "vehicleDdl",
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createButton", context, activation),
					ScriptRuntime.lastStoredScriptable(context),
					ScriptRuntime.newObjectLiteral(new Object[]{"backgroundImage", "title", "name", "id", "top", "height", "width", "color", "textAlign", "font"},
					new Object[]{ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "App", context, activation), "IMAGE_DIRECTORY", context, activation), "/dropdown_unsel.png"),
					ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "options"), "ddlTitle", context, activation),
					"ddl", OptRuntime.zeroObj, FIELD_FONT_SIZE, DDL_HEIGHT, DDL_WIDTH, "#000", "left",
					ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight"}, new Object[]{DDL_FONT_SIZE, "normal"}, new int[]{0, 0}, context, activation)},
					new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, context, activation), context, activation), context);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "vehicleRow", context), "add", context, activation),
					ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(thisObj, "vehicleDdl", context), context, activation);
			// The image name is the row id, "_", the row name and ".png". For example, id 3 with
			// name "Other Vehicle" asks homeController for "3_Other Vehicle.png". homeController
			// is the second parameter, so a caller that omits it makes this lookup fail.
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "image"),
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "homeController"), "getAccidentImage", context, activation),
					ScriptRuntime.lastStoredScriptable(context),
					ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "vehicleRow", context), "id", context, activation), "_"),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "vehicleRow", context), "name", context, activation), context), ".png"),
					context, activation), context, activation, "image");
			// fall back to the default car image
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "image"),
					ScriptRuntime.toBoolean(ScriptRuntime.name(context, activation, "image"))
					? ScriptRuntime.name(context, activation, "image")
					: ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "App", context, activation), "IMAGE_DIRECTORY", context, activation), "/image_car.png"),
					context, activation, "image");
			// The camera view sits at top 50, size 201 by 153, and shows whichever image was
			// chosen above. Its left offset depends on orientation.
			ScriptRuntime.setObjectProp((Object) thisObj, "vehicleCameraView",
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createImageView", context, activation),
					ScriptRuntime.lastStoredScriptable(context),
					ScriptRuntime.newObjectLiteral(new Object[]{"name", "top", "image", "height", "width", "backgroundColor", "borderRadius"},
					new Object[]{"camera", IMAGE_TOP, ScriptRuntime.name(context, activation, "image"), CAMERA_HEIGHT, CAMERA_WIDTH, "transparent", BORDER_RADIUS},
					new int[]{0, 0, 0, 0, 0, 0, 0}, context, activation), context, activation), context);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "vehicleRow", context), "add", context, activation),
					ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(thisObj, "vehicleCameraView", context), context, activation);
			// A white rounded box behind the text fields, top 50 and 152 high, so it spans row
			// coordinates 50 to 202. Its width and left are only set by the orientation block.
			// Child tops are measured from this box, so the separators below fall at row heights
			// 101 and 151. Together they cut the box into three bands holding the field rows at
			// tops 60, 110 and 160, each 40 high.
			ScriptRuntime.setObjectProp((Object) thisObj, "vehicleTextBoxView",
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createView", context, activation),
					ScriptRuntime.lastStoredScriptable(context),
					ScriptRuntime.newObjectLiteral(new Object[]{"top", "height", "backgroundColor", "borderRadius", "borderColor"},
					new Object[]{IMAGE_TOP, TEXT_BOX_VIEW_HEIGHT, "#fff", BORDER_RADIUS, "#bababa"}, new int[]{0, 0, 0, 0, 0}, context, activation),
					context, activation), context);
			// A 1-high grey line at top 51 inside the box, between the first field row (60 to 100)
			// and the second (110 to 150).
			ScriptRuntime.setObjectProp((Object) thisObj, "vehicleSeperatorView1",
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createView", context, activation),
					ScriptRuntime.lastStoredScriptable(context),
					ScriptRuntime.newObjectLiteral(new Object[]{"top", "height", "width", "backgroundColor"},
					new Object[]{SEPARATOR_TOP, OptRuntime.oneObj, FULL_WIDTH, "#ddd"}, new int[]{0, 0, 0, 0}, context, activation),
					context, activation), context);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "vehicleTextBoxView", context), "add", context, activation),
					ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(thisObj, "vehicleSeperatorView1", context), context, activation);
			// A second 1-high grey line at top 101 inside the box, between the second field row
			// and the third (160 to 200).
			ScriptRuntime.setObjectProp((Object) thisObj, "vehicleSeperatorView2",
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createView", context, activation),
					ScriptRuntime.lastStoredScriptable(context),
					ScriptRuntime.newObjectLiteral(new Object[]{"top", "height", "width", "backgroundColor"},
					new Object[]{SEPARATOR2_TOP, OptRuntime.oneObj, FULL_WIDTH, "#ddd"}, new int[]{0, 0, 0, 0}, context, activation),
					context, activation), context);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "vehicleTextBoxView", context), "add", context, activation),
					ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(thisObj, "vehicleSeperatorView2", context), context, activation);
			// The box is added to the row after its two separators, and before any text field, so
			// the fields added later sit above it among the row's children.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "vehicleRow", context), "add", context, activation),
					ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(thisObj, "vehicleTextBoxView", context), context, activation);
			// Two-letter state field: width 75, named licPlateState, cleared on edit and
			// auto-capitalised. When the change listener is attached, it removes every digit typed
			// and blurs the field once two characters remain.
			ScriptRuntime.setObjectProp((Object) thisObj, "state",
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createTextField", context, activation),
					ScriptRuntime.lastStoredScriptable(context),
					ScriptRuntime.newObjectLiteral(new Object[]{"color", "name", "id", "height", "top", "width", "hintText", "clearOnEdit", "font", "borderStyle", "autocapitalization"},
					new Object[]{"#000", "licPlateState", "textBox", FIELD_HEIGHT, FIELD_TOP, SMALL_WIDTH, "state", Boolean.TRUE,
					ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontFamily", "fontWeight"},
					new Object[]{FIELD_FONT_SIZE,
					ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "App", context, activation), "fontFamily_iPad", context, activation),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "App", context, activation), "Bd", context, activation), context), "bold"},
					new int[]{0, 0, 0}, context, activation),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "INPUT_BORDERSTYLE_NONE", context, activation),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "TEXT_AUTOCAPITALIZATION_ALL", context, activation)},
					new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, context, activation), context, activation), context);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "vehicleRow", context), "add", context, activation),
					ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(thisObj, "state", context), context, activation);
			// Licence plate field, named licPlateNo. It has no width here: both orientation
			// branches give it one. Its fontWeight comes from Ti.App.fontWeight, while the state
			// field is fixed to bold.
			ScriptRuntime.setObjectProp((Object) thisObj, "licensePlate",
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createTextField", context, activation),
					ScriptRuntime.lastStoredScriptable(context),
					ScriptRuntime.newObjectLiteral(new Object[]{"color", "name", "id", "height", "top", "hintText", "font", "borderStyle", "autocapitalization"},
					new Object[]{"#000", "licPlateNo", "textBox", FIELD_HEIGHT, FIELD_TOP, "license plate",
					ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontFamily", "fontWeight"},
					new Object[]{FIELD_FONT_SIZE,
					ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "App", context, activation), "fontFamily_iPad", context, activation),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "App", context, activation), "Bd", context, activation), context),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "App", context, activation), "fontWeight", context, activation)},
					new int[]{0, 0, 0}, context, activation),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "INPUT_BORDERSTYLE_NONE", context, activation),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "TEXT_AUTOCAPITALIZATION_ALL", context, activation)},
					new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0}, context, activation), context, activation), context);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "vehicleRow", context), "add", context, activation),
					ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(thisObj, "licensePlate", context), context, activation);
			// Make field on the first field row. It is created here, but it is added to the row
			// after the year field, and both its left and width come from the orientation block.
			ScriptRuntime.setObjectProp((Object) thisObj, "make",
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createTextField", context, activation),
					ScriptRuntime.lastStoredScriptable(context),
					ScriptRuntime.newObjectLiteral(new Object[]{"color", "name", "id", "height", "top", "hintText", "font", "borderStyle"},
					new Object[]{"#000", "make", "textBox", FIELD_HEIGHT, FIELD_TOP, "make",
					ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontFamily", "fontWeight"},
					new Object[]{FIELD_FONT_SIZE,
					ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "App", context, activation), "fontFamily_iPad", context, activation),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "App", context, activation), "Bd", context, activation), context),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "App", context, activation), "fontWeight", context, activation)},
					new int[]{0, 0, 0}, context, activation),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "INPUT_BORDERSTYLE_NONE", context, activation)},
					new int[]{0, 0, 0, 0, 0, 0, 0, 0}, context, activation), context, activation), context);
			// Model field. The left of 35 given here is always overwritten, because both
			// orientation branches set a new left and width.
			ScriptRuntime.setObjectProp((Object) thisObj, "model",
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createTextField", context, activation),
					ScriptRuntime.lastStoredScriptable(context),
					ScriptRuntime.newObjectLiteral(new Object[]{"color", "name", "id", "height", "top", "left", "hintText", "font", "borderStyle"},
					new Object[]{"#000", "model", "textBox", FIELD_HEIGHT, FIELD_TOP, MODEL_LEFT, "model",
					ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontFamily", "fontWeight"},
					new Object[]{FIELD_FONT_SIZE,
					ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "App", context, activation), "fontFamily_iPad", context, activation),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "App", context, activation), "Bd", context, activation), context),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "App", context, activation), "fontWeight", context, activation)},
					new int[]{0, 0, 0}, context, activation),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "INPUT_BORDERSTYLE_NONE", context, activation)},
					new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0}, context, activation), context, activation), context);
			// Year field with a numbers-and-punctuation keyboard, cleared on edit. When its change
			// listener is attached, the field blurs as soon as the event value reaches four
			// characters.
			ScriptRuntime.setObjectProp((Object) thisObj, "year",
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createTextField", context, activation),
					ScriptRuntime.lastStoredScriptable(context),
					ScriptRuntime.newObjectLiteral(new Object[]{"color", "name", "id", "height", "top", "clearOnEdit", "hintText", "font", "borderStyle", "keyboardType"},
					new Object[]{"#000", "vehicleYear", "textBox", FIELD_HEIGHT, FIELD_TOP, Boolean.TRUE, "year",
					ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontFamily", "fontWeight"},
					new Object[]{FIELD_FONT_SIZE,
					ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "App", context, activation), "fontFamily_iPad", context, activation),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "App", context, activation), "Bd", context, activation), context),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "App", context, activation), "fontWeight", context, activation)},
					new int[]{0, 0, 0}, context, activation),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "INPUT_BORDERSTYLE_NONE", context, activation),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "KEYBOARD_NUMBERS_PUNCTUATION", context, activation)},
					new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, context, activation), context, activation), context);
			// The year, make and model fields are added in that order, which differs from the
			// order in which they were created above.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "vehicleRow", context), "add", context, activation),
					ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(thisObj, "year", context), context, activation);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "vehicleRow", context), "add", context, activation),
					ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(thisObj, "make", context), context, activation);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "vehicleRow", context), "add", context, activation),
					ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(thisObj, "model", context), context, activation);
			// Insurance provider field on the second field row (top 110), 220 wide, capitalising
			// each word.
			ScriptRuntime.setObjectProp((Object) thisObj, "insuranceProvider",
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createTextField", context, activation),
					ScriptRuntime.lastStoredScriptable(context),
					ScriptRuntime.newObjectLiteral(new Object[]{"color", "name", "id", "height", "top", "width", "hintText", "font", "borderStyle", "autocapitalization"},
					new Object[]{"#000", "insuranceProvider", "textBox", FIELD_HEIGHT, INSURANCE_TOP, WIDE_WIDTH, "insurance provider",
					ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontFamily", "fontWeight"},
					new Object[]{FIELD_FONT_SIZE,
					ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "App", context, activation), "fontFamily_iPad", context, activation),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "App", context, activation), "Bd", context, activation), context),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "App", context, activation), "fontWeight", context, activation)},
					new int[]{0, 0, 0}, context, activation),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "INPUT_BORDERSTYLE_NONE", context, activation),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "TEXT_AUTOCAPITALIZATION_WORDS", context, activation)},
					new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, context, activation), context, activation), context);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "vehicleRow", context), "add", context, activation),
					ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(thisObj, "insuranceProvider", context), context, activation);
			// Insurance phone field, named phoneNo, 215 wide, on the second field row. Saved data
			// fills it from data.phoneNo. The blur listener and the initial check below may
			// rewrite its value through getPhoneFormat2.
			ScriptRuntime.setObjectProp((Object) thisObj, "insurancePhone",
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createTextField", context, activation),
					ScriptRuntime.lastStoredScriptable(context),
					ScriptRuntime.newObjectLiteral(new Object[]{"color", "name", "id", "height", "top", "width", "hintText", "font", "borderStyle", "keyboardType"},
					new Object[]{"#000", "phoneNo", "textBox", FIELD_HEIGHT, INSURANCE_TOP, PHONE_WIDTH, "phone number",
					ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontFamily", "fontWeight"},
					new Object[]{FIELD_FONT_SIZE,
					ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "App", context, activation), "fontFamily_iPad", context, activation),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "App", context, activation), "Bd", context, activation), context),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "App", context, activation), "fontWeight", context, activation)},
					new int[]{0, 0, 0}, context, activation),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "INPUT_BORDERSTYLE_NONE", context, activation),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "KEYBOARD_NUMBERS_PUNCTUATION", context, activation)},
					new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, context, activation), context, activation), context);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "vehicleRow", context), "add", context, activation),
					ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(thisObj, "insurancePhone", context), context, activation);
			// Policy number field on the third field row (top 160), 220 wide, named policyNo to
			// match data.policyNo.
			ScriptRuntime.setObjectProp((Object) thisObj, "policyNumber",
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createTextField", context, activation),
					ScriptRuntime.lastStoredScriptable(context),
					ScriptRuntime.newObjectLiteral(new Object[]{"color", "name", "id", "height", "top", "width", "hintText", "font", "borderStyle"},
					new Object[]{"#000", "policyNo", "textBox", FIELD_HEIGHT, POLICY_TOP, WIDE_WIDTH, "policy number",
					ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontFamily", "fontWeight"},
					new Object[]{FIELD_FONT_SIZE,
					ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "App", context, activation), "fontFamily_iPad", context, activation),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "App", context, activation), "Bd", context, activation), context),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "App", context, activation), "fontWeight", context, activation)},
					new int[]{0, 0, 0}, context, activation),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "INPUT_BORDERSTYLE_NONE", context, activation)},
					new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0}, context, activation), context, activation), context);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "vehicleRow", context), "add", context, activation),
					ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(thisObj, "policyNumber", context), context, activation);
			// Expiry date field, disabled so it cannot be typed into. It has no id property,
			// unlike the other text fields. Its value is only set from saved data, formatted
			// through Ti.App.RS.getProfileTime.
			ScriptRuntime.setObjectProp((Object) thisObj, "expDate",
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createTextField", context, activation),
					ScriptRuntime.lastStoredScriptable(context),
					ScriptRuntime.newObjectLiteral(new Object[]{"color", "name", "height", "top", "width", "hintText", "enabled", "font", "borderStyle"},
					new Object[]{"#000", "expDate", FIELD_HEIGHT, POLICY_TOP, PHONE_WIDTH, "exp. date", Boolean.FALSE,
					ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontFamily", "fontWeight"},
					new Object[]{FIELD_FONT_SIZE,
					ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "App", context, activation), "fontFamily_iPad", context, activation),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "App", context, activation), "Bd", context, activation), context),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "App", context, activation), "fontWeight", context, activation)},
					new int[]{0, 0, 0}, context, activation),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "INPUT_BORDERSTYLE_NONE", context, activation)},
					new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0}, context, activation), context, activation), context);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "vehicleRow", context), "add", context, activation),
					ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(thisObj, "expDate", context), context, activation);
			// A delete button named "delete", 38 by 39 at top 83. It carries no listener here, and
			// its right offset depends on orientation.
			ScriptRuntime.setObjectProp((Object) thisObj, "crossButton",
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createButton", context, activation),
					ScriptRuntime.lastStoredScriptable(context),
					ScriptRuntime.newObjectLiteral(new Object[]{"backgroundImage", "name", "top", "height", "width"},
					new Object[]{ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "App", context, activation), "IMAGE_DIRECTORY", context, activation), "/btn_cross.png"),
					"delete", CROSS_TOP, CROSS_HEIGHT, CROSS_WIDTH}, new int[]{0, 0, 0, 0, 0}, context, activation),
					context, activation), context);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "vehicleRow", context), "add", context, activation),
					ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(thisObj, "crossButton", context), context, activation);
			// Question label anchored 8 from the row bottom. It is created for every row, but
			// added only to "Other Vehicle" rows.
			ScriptRuntime.setObjectProp((Object) thisObj, "driverOwn",
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "UI", context, activation), "createLabel", context, activation),
					ScriptRuntime.lastStoredScriptable(context),
					ScriptRuntime.newObjectLiteral(new Object[]{"bottom", "height", "text", "font", "color"},
					new Object[]{LABEL_BOTTOM, "auto", "Does the driver own the vehicle?",
					ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontFamily", "fontWeight"},
					new Object[]{LABEL_FONT_SIZE,
					ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "App", context, activation), "fontFamily_iPad", context, activation),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "App", context, activation), "Bd", context, activation), context), "bold"},
					new int[]{0, 0, 0}, context, activation), "#000"}, new int[]{0, 0, 0, 0, 0}, context, activation),
					context, activation), context);
			// RSSwitch is looked up by name in the scope and built with a top of 205, starting off
			// (false). The code below relies on the object exposing a `view` property, which is
			// what gets added to the row and positioned; the object's own `value` is set from
			// saved data.
			ScriptRuntime.setObjectProp((Object) thisObj, "ownSwitch",
					ScriptRuntime.newObject(ScriptRuntime.name(context, activation, "RSSwitch"), context, activation,
					new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"top", "value", "profile"},
					new Object[]{SWITCH_TOP, Boolean.FALSE, Boolean.TRUE}, new int[]{0, 0, 0}, context, activation)}),
					context);
			// Uses loose equality with the exact text "Other Vehicle". Any other title skips the
			// ownership question, so for those rows the label and switch are never added, although
			// both are still positioned below.
			if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "options"), "title", context, activation), "Other Vehicle")) {
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "vehicleRow", context), "add", context, activation),
						ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(thisObj, "driverOwn", context), context, activation);
				// The switch view is named "switch" before it is added, so it carries that name
				// once it is in the row.
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "ownSwitch", context), "view", context, activation), "name", "switch", context);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "vehicleRow", context), "add", context, activation),
						ScriptRuntime.lastStoredScriptable(context),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "ownSwitch", context), "view", context, activation), context, activation);
				// Loose equality, so a count of 0, "0", "" or false hides the dropdown, the
				// question label and the switch, while undefined does not. Hiding happens after
				// adding, so these widgets stay in the row but are not shown.
				if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "options"), "count", context, activation), OptRuntime.zeroObj)) {
					OptRuntime.callProp0(ScriptRuntime.getObjectProp(thisObj, "vehicleDdl", context), "hide", context, activation);
					OptRuntime.callProp0(ScriptRuntime.getObjectProp(thisObj, "driverOwn", context), "hide", context, activation);
					OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "ownSwitch", context), "view", context, activation), "hide", context, activation);
				}
			}
			// fill the fields from saved data
			if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, activation, "options"), "data", context))) {
				// Each saved property is copied into the matching field. A property missing from
				// data leaves the field's value undefined. Two names differ between data and
				// fields: data.phoneNo fills insurancePhone and data.policyNo fills policyNumber.
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "state", context), "value",
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "options"), "data", context, activation), "state", context, activation), context);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "licensePlate", context), "value",
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "options"), "data", context, activation), "licensePlate", context, activation), context);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "make", context), "value",
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "options"), "data", context, activation), "make", context, activation), context);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "model", context), "value",
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "options"), "data", context, activation), "model", context, activation), context);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "year", context), "value",
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "options"), "data", context, activation), "year", context, activation), context);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "insuranceProvider", context), "value",
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "options"), "data", context, activation), "insuranceProvider", context, activation), context);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "insurancePhone", context), "value",
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "options"), "data", context, activation), "phoneNo", context, activation), context);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "policyNumber", context), "value",
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "options"), "data", context, activation), "policyNo", context, activation), context);
				// A falsy expDate (for example "", null, 0 or undefined) shows as an empty string.
				// Any other value is passed through Ti.App.RS.getProfileTime, and whatever that
				// returns is shown.
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "expDate", context), "value",
						ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "options"), "data", context, activation), "expDate", context, activation))
						? OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "App", context, activation), "RS", context, activation), "getProfileTime", context, activation),
						ScriptRuntime.lastStoredScriptable(context),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "options"), "data", context, activation), "expDate", context, activation), context, activation)
						: "", context);
				// For any title except "Other Vehicle", the dropdown id becomes data.profileId.
				// For "Other Vehicle", data.driverId goes to both the dropdown and the row,
				// replacing the 0 the row started with.
				if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "options"), "title", context, activation), "Other Vehicle")) {
					ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "vehicleDdl", context), "id",
							ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "options"), "data", context, activation), "profileId", context, activation), context);
				} else {
					ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "vehicleDdl", context), "id",
							ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "options"), "data", context, activation), "driverId", context, activation), context);
					ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "vehicleRow", context), "driverId",
							ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "options"), "data", context, activation), "driverId", context, activation), context);
					// isDriverOwner may arrive as the strings "true" / "false"
					if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "options"), "data", context, activation), "isDriverOwner", context, activation), "false")) {
						// Turns the string "true" into the boolean true. Values that are neither
						// "true" nor "false", such as a real boolean or undefined, are left as
						// they are. The normalised value is written back into options.data itself,
						// so the caller's object changes.
						if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "options"), "data", context, activation), "isDriverOwner", context, activation), "true")) {
							ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "options"), "data", context, activation), "isDriverOwner", Boolean.TRUE, context);
						}
					} else {
						// Reached only when isDriverOwner loosely equals "false". A boolean false
						// is not loosely equal to the string "false", so it takes the other branch
						// and stays false anyway.
						ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "options"), "data", context, activation), "isDriverOwner", Boolean.FALSE, context);
					}
					// The switch object receives the normalised owner flag. For "Other Vehicle"
					// rows without saved data it keeps the false it was built with.
					ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "ownSwitch", context), "value",
							ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "options"), "data", context, activation), "isDriverOwner", context, activation), context);
				}
			}
			// A missing, false or 0 Ti.App.ORIENTATION_PORTRAIT selects the landscape layout. The
			// no-warn read keeps a missing property from raising a strict-mode warning.
			if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "App", context, activation), "ORIENTATION_PORTRAIT", context))) {
				// landscape layout
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "headingLabel", context), "left", HEADING_LEFT, context);
				// The dropdown is pinned from the right edge (157 in landscape), so it stays put
				// as the row width changes.
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "vehicleDdl", context), "right", DDL_RIGHT, context);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "vehicleCameraView", context), "left", CAMERA_LEFT, context);
				// In landscape the box spans 278 to 870. State, insurance provider, policy number
				// and the question label all start at 288, ten inside the box. Phone and expiry
				// date share the column at 518.
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "vehicleTextBoxView", context), "width", FULL_WIDTH, context);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "vehicleTextBoxView", context), "left", TEXT_BOX_LEFT, context);
				// State at 288 with width 75 ends at 363, just before the licence plate, which
				// starts at 365 with width 150.
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "state", context), "left", COLUMN_LEFT, context);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "licensePlate", context), "left", LICENSE_LEFT, context);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "licensePlate", context), "width", LICENSE_WIDTH, context);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "year", context), "left", YEAR_LEFT, context);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "year", context), "width", YEAR_WIDTH, context);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "make", context), "left", MAKE_LEFT, context);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "make", context), "width", MAKE_WIDTH, context);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "model", context), "left", MODEL_LEFT_WIDE, context);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "model", context), "width", MAKE_WIDTH, context);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "insuranceProvider", context), "left", COLUMN_LEFT, context);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "insurancePhone", context), "left", PHONE_LEFT, context);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "policyNumber", context), "left", COLUMN_LEFT, context);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "expDate", context), "left", PHONE_LEFT, context);
				// The cross button's right offset reuses the value 75.
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "crossButton", context), "right", SMALL_WIDTH, context);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "driverOwn", context), "left", COLUMN_LEFT, context);
				// The switch view is placed from the right, 400 in landscape and 195 in portrait.
				// This runs even when the view was never added to the row.
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "ownSwitch", context), "view", context, activation), "right", SWITCH_VIEW_RIGHT, context);
			} else {
				// portrait layout
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "headingLabel", context), "left", ALT_LEFT, context);
				// In portrait the heading, state, insurance provider, policy number and question
				// label share left 235. The box runs from 230 to 680 (width 450), so the fields
				// start five inside it.
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "vehicleDdl", context), "right", ALT_RIGHT_DDL, context);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "vehicleCameraView", context), "left", ALT_CAMERA_LEFT, context);
				// The separators keep their width of 592 from creation; only the box's own width
				// changes here.
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "vehicleTextBoxView", context), "width", ALT_TEXT_BOX_WIDTH, context);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "vehicleTextBoxView", context), "left", ALT_TEXT_BOX_LEFT, context);
				// Portrait columns: state at 235, licence plate at 300 (120 wide), year at 430,
				// make at 505 and model at 590, each 80 wide. Phone and expiry date start at 460.
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "state", context), "left", ALT_LEFT, context);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "licensePlate", context), "left", ALT_LICENSE_LEFT, context);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "licensePlate", context), "width", ALT_LICENSE_WIDTH, context);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "year", context), "left", ALT_YEAR_LEFT, context);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "year", context), "width", ALT_NARROW_WIDTH, context);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "make", context), "left", ALT_MAKE_LEFT, context);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "make", context), "width", ALT_NARROW_WIDTH, context);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "model", context), "left", ALT_MODEL_LEFT, context);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "model", context), "width", ALT_NARROW_WIDTH, context);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "insuranceProvider", context), "left", ALT_LEFT, context);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "insurancePhone", context), "left", ALT_PHONE_LEFT, context);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "policyNumber", context), "left", ALT_LEFT, context);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "expDate", context), "left", ALT_PHONE_LEFT, context);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "crossButton", context), "right", ALT_CROSS_RIGHT, context);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "driverOwn", context), "left", ALT_LEFT, context);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "ownSwitch", context), "view", context, activation), "right", ALT_SWITCH_RIGHT, context);
			}
			// `pattern` holds this instance's non-global non-digit RegExp. The insurance phone and
			// licence plate handlers read it by name through their parent scope, so it must be
			// bound before those listeners can fire. Being non-global, test() keeps no lastIndex
			// from one call to the next.
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "pattern"), function.regexes[0], context, activation, "pattern");
			// A falsy options.tbHintText gets the state, year and phone listeners plus the phone
			// check. A truthy one gets only the licence plate listener and the licence plate
			// check. Neither path attaches both sets.
			if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, activation, "options"), "tbHintText", context))) {
				// The function and its `this` are fetched together, and lastStoredScriptable
				// returns the `this` saved by that lookup. It must be read before any other
				// property lookup replaces it.
				Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "state", context), "addEventListener", context, activation);
				Scriptable listenerTarget = ScriptRuntime.lastStoredScriptable(context);
				// Each listener is built with the activation as its parent scope, so its handler
				// can reach `pattern` and the other locals of this call after the builder has
				// returned.
				views_ipad_AccidentVehicleRow stateListener = new views_ipad_AccidentVehicleRow(activation, context, 2);
				stateListener.outer = function.outer;
				// The state handler runs on "change", so it strips digits while the user types
				// rather than when the field loses focus.
				OptRuntime.call2(addEventListener, listenerTarget, "change", stateListener, context, activation);
				// The year handler also runs on "change". Its instance has no regexes, because its
				// handler only measures length.
				Callable yearAddEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "year", context), "addEventListener", context, activation);
				Scriptable yearTarget = ScriptRuntime.lastStoredScriptable(context);
				views_ipad_AccidentVehicleRow yearListener = new views_ipad_AccidentVehicleRow(activation, context, 3);
				yearListener.outer = function.outer;
				OptRuntime.call2(yearAddEventListener, yearTarget, "change", yearListener, context, activation);
				// Phone clean-up waits for "blur", so formatting characters typed mid-entry are
				// only removed once the field is left.
				Callable phoneAddEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "insurancePhone", context), "addEventListener", context, activation);
				Scriptable phoneTarget = ScriptRuntime.lastStoredScriptable(context);
				views_ipad_AccidentVehicleRow phoneListener = new views_ipad_AccidentVehicleRow(activation, context, 4);
				phoneListener.outer = function.outer;
				OptRuntime.call2(phoneAddEventListener, phoneTarget, "blur", phoneListener, context, activation);
				// Reformats the saved phone value right away when it has no non-digit and exactly
				// ten characters. For example, "5551234567" passes and goes through
				// getPhoneFormat2, while "555-123-4567" fails the test and is left as saved.
				if (!ScriptRuntime.toBoolean(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "pattern"), "test", context, activation),
						ScriptRuntime.lastStoredScriptable(context),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "insurancePhone", context), "value", context, activation), context, activation))
						&& ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "insurancePhone", context), "value", context, activation), "length", context, activation), PHONE_LENGTH)) {
					// getPhoneFormat2 is resolved by name through the scope chain. If no scope on
					// that chain defines it, the call raises a script error.
					ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "insurancePhone", context), "value",
							OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "insurancePhone", context), "value", context, activation)}, "getPhoneFormat2", context, activation), context);
				}
			} else {
				// With tbHintText set, only the licence plate gets a listener. The state, year and
				// phone fields then keep whatever is typed into them.
				Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "licensePlate", context), "addEventListener", context, activation);
				Scriptable listenerTarget = ScriptRuntime.lastStoredScriptable(context);
				// Id 5 wraps its own global non-digit pattern, which handleLicensePlateBlur uses
				// to strip the value.
				views_ipad_AccidentVehicleRow licenseListener = new views_ipad_AccidentVehicleRow(activation, context, 5);
				licenseListener.outer = function.outer;
				OptRuntime.call2(addEventListener, listenerTarget, "blur", licenseListener, context, activation);
				// The licence plate goes through the same check as the phone: a ten-character,
				// all-digit value is replaced by getPhoneFormat2's result, and anything else is
				// left as it is.
				if (!ScriptRuntime.toBoolean(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "pattern"), "test", context, activation),
						ScriptRuntime.lastStoredScriptable(context),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "licensePlate", context), "value", context, activation), context, activation))
						&& ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "licensePlate", context), "value", context, activation), "length", context, activation), PHONE_LENGTH)) {
					ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj, "licensePlate", context), "value",
							OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "licensePlate", context), "value", context, activation)}, "getPhoneFormat2", context, activation), context);
				}
			}
			// Only the row and the switch object are returned. The individual fields stay
			// reachable through the `this` object.
			return ScriptRuntime.newObjectLiteral(new Object[]{"row", "mySwitch"},
					new Object[]{ScriptRuntime.getObjectProp(thisObj, "vehicleRow", context), ScriptRuntime.getObjectProp(thisObj, "ownSwitch", context)},
					new int[]{0, 0}, context, activation);
		} finally {
			// Runs whether the body returns or throws, so the activation entered at the start is
			// always left.
			ScriptRuntime.exitActivationFunction(context);
		}
	}

	/**
	 * State change handler (id 2). Its regexes[0] is the global digit pattern, so replace removes
	 * every digit. For example, "n4y" becomes "ny", whose length of 2 then triggers the blur.
	 */
	private static Object handleStateChange(views_ipad_AccidentVehicleRow function, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable parentScope = function.getParentScope();
		// A call with no argument is padded with undefined. Reading `source` from undefined then
		// raises a script TypeError, so the handler depends on being given the event object.
		Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		// The stripped value is written back to the field before its length is measured. Only the
		// cleaned text counts toward the blur threshold.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(event, "source", context, parentScope), "value",
				OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "source", context, parentScope), "value", context, parentScope), "replace", context, parentScope),
				ScriptRuntime.lastStoredScriptable(context), function.regexes[0], "", context, parentScope), context);
		Object length = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "source", context, parentScope), "value", context, parentScope), "length", context, parentScope);
		// Blurs once length >= 2, measured on the stripped source value.
		if (ScriptRuntime.cmp_LE(STATE_BLUR_LENGTH, length)) {
			OptRuntime.callProp0(ScriptRuntime.getObjectProp(event, "source", context, parentScope), "blur", context, parentScope);
		}
		// Listeners return undefined, so Titanium receives no meaningful result from them.
		return Undefined.instance;
	}

	/**
	 * Year change handler (id 3). It measures e.value from the event rather than e.source.value
	 * and applies no character filtering.
	 */
	private static Object handleYearChange(views_ipad_AccidentVehicleRow function, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable parentScope = function.getParentScope();
		Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		// The length is read from the event's value. A missing value makes this read raise a
		// script error.
		Object length = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "value", context, parentScope), "length", context, parentScope);
		// Checks 4 <= length, so typing the fourth character blurs the field. A pasted value
		// longer than four characters also blurs it, without being trimmed.
		if (ScriptRuntime.cmp_LE(YEAR_BLUR_LENGTH, length)) {
			OptRuntime.callProp0(ScriptRuntime.getObjectProp(event, "source", context, parentScope), "blur", context, parentScope);
		}
		return Undefined.instance;
	}

	/**
	 * Insurance phone blur handler (id 4). It first strips every non-digit with its global
	 * pattern, then checks the result with the builder's non-global `pattern`, which it finds
	 * through its parent scope.
	 */
	private static Object handleInsurancePhoneBlur(views_ipad_AccidentVehicleRow function, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable parentScope = function.getParentScope();
		Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		// The global pattern removes all non-digits at once. For example, "(555) 123-4567" becomes
		// "5551234567" before the length check.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(event, "source", context, parentScope), "value",
				OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "source", context, parentScope), "value", context, parentScope), "replace", context, parentScope),
				ScriptRuntime.lastStoredScriptable(context), function.regexes[0], "", context, parentScope), context);
		// After stripping, the test is normally false. The check then comes down to a length of
		// exactly ten, so "5551234567" is formatted, while nine or eleven digits stay as bare
		// digits.
		if (!ScriptRuntime.toBoolean(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "pattern"), "test", context, parentScope),
				ScriptRuntime.lastStoredScriptable(context),
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "source", context, parentScope), "value", context, parentScope), context, parentScope))
				&& ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "source", context, parentScope), "value", context, parentScope), "length", context, parentScope), PHONE_LENGTH)) {
			// getPhoneFormat2 receives the stripped digits, and its result replaces the field
			// value.
			ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(event, "source", context, parentScope), "value",
					OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "source", context, parentScope), "value", context, parentScope)}, "getPhoneFormat2", context, parentScope), context);
		}
		return Undefined.instance;
	}

	/**
	 * Licence plate blur handler (id 5). It follows the same steps as the phone handler, using its
	 * own global non-digit pattern. For example, "AB 12" becomes "12", while ten digits go through
	 * getPhoneFormat2.
	 */
	private static Object handleLicensePlateBlur(views_ipad_AccidentVehicleRow function, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable parentScope = function.getParentScope();
		Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		// Removes every non-digit from the licence plate value when the field loses focus.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(event, "source", context, parentScope), "value",
				OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "source", context, parentScope), "value", context, parentScope), "replace", context, parentScope),
				ScriptRuntime.lastStoredScriptable(context), function.regexes[0], "", context, parentScope), context);
		// `pattern` is not a local here. It is read from the builder activation that this listener
		// was created under.
		if (!ScriptRuntime.toBoolean(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "pattern"), "test", context, parentScope),
				ScriptRuntime.lastStoredScriptable(context),
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "source", context, parentScope), "value", context, parentScope), context, parentScope))
				&& ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "source", context, parentScope), "value", context, parentScope), "length", context, parentScope), PHONE_LENGTH)) {
			ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(event, "source", context, parentScope), "value",
					OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "source", context, parentScope), "value", context, parentScope)}, "getPhoneFormat2", context, parentScope), context);
		}
		return Undefined.instance;
	}

	/**
	 * Builds the top-level script instance (id 0) without a scope or regexes. exec and main start
	 * from an instance created this way.
	 */
	public views_ipad_AccidentVehicleRow() {
		this.functionId = 0;
	}

	/**
	 * The id must be set before the switch, because call() and the metadata getters read it later.
	 * Any id other than 2 to 5 takes the default branch, which is where the row builder (id 1) is
	 * set up.
	 */
	public views_ipad_AccidentVehicleRow(Scriptable scope, Context context, int id) {
		this.functionId = id;
		switch (this.functionId) {
			default:
				initCreateVehicleRow(context, scope);
				break;
			case 2:
				initStateListener(context, scope);
				break;
			case 3:
				initYearListener(context, scope);
				break;
			case 4:
				initPhoneListener(context, scope);
				break;
			case 5:
				initLicenseListener(context, scope);
		}
	}

	/**
	 * initScriptFunction attaches the function to its parent scope. The regexes are then wrapped
	 * in that same scope, so `pattern` is a RegExp object belonging to it.
	 */
	private final void initCreateVehicleRow(Context context, Scriptable scope) {
		initScriptFunction(context, scope);
		RegExpProxy proxy = ScriptRuntime.checkRegExpProxy(context);
		initRegExps(proxy, context);
		// Wrapping makes a per-instance RegExp object over the shared compiled pattern. Each
		// instance therefore has its own lastIndex.
		this.regexes = new Object[]{proxy.wrapRegExp(context, scope, NON_DIGITS_REGEX)};
	}

	/**
	 * Sets up the state listener with the global digit pattern that its handler uses in replace.
	 */
	private final void initStateListener(Context context, Scriptable scope) {
		initScriptFunction(context, scope);
		RegExpProxy proxy = ScriptRuntime.checkRegExpProxy(context);
		initRegExps(proxy, context);
		// Global flag, so replace removes every digit, not just the first one.
		this.regexes = new Object[]{proxy.wrapRegExp(context, scope, DIGITS_REGEX)};
	}

	/**
	 * The year listener needs no pattern, so it skips regex setup and its regexes stays null.
	 */
	private final void initYearListener(Context context, Scriptable scope) {
		initScriptFunction(context, scope);
	}

	/**
	 * Sets up the phone listener with a global non-digit pattern used to strip the value.
	 */
	private final void initPhoneListener(Context context, Scriptable scope) {
		initScriptFunction(context, scope);
		RegExpProxy proxy = ScriptRuntime.checkRegExpProxy(context);
		initRegExps(proxy, context);
		this.regexes = new Object[]{proxy.wrapRegExp(context, scope, NON_DIGITS_GLOBAL_REGEX_A)};
	}

	/**
	 * Sets up the licence plate listener with its own global non-digit pattern.
	 */
	private final void initLicenseListener(Context context, Scriptable scope) {
		initScriptFunction(context, scope);
		RegExpProxy proxy = ScriptRuntime.checkRegExpProxy(context);
		initRegExps(proxy, context);
		this.regexes = new Object[]{proxy.wrapRegExp(context, scope, NON_DIGITS_GLOBAL_REGEX_B)};
	}

	/**
	 * Synchronized because the compiled patterns are static and shared by every instance. Without
	 * the lock, two threads could both see the flag unset and compile at the same time. The proxy
	 * of whichever call arrives first compiles all four patterns.
	 */
	private static synchronized void initRegExps(RegExpProxy proxy, Context context) {
		// Compilation happens once. Later calls return at once, and each init method then only
		// wraps the shared compiled object.
		if (!regexInitDone) {
			NON_DIGITS_REGEX = proxy.compileRegExp(context, "[^0-9]", "");
			DIGITS_REGEX = proxy.compileRegExp(context, "[0-9]", "g");
			NON_DIGITS_GLOBAL_REGEX_A = proxy.compileRegExp(context, "[^0-9]", "g");
			// Compiled separately from NON_DIGITS_GLOBAL_REGEX_A even though the text and flags
			// are the same, so the phone and licence listeners each wrap their own compiled
			// object.
			NON_DIGITS_GLOBAL_REGEX_B = proxy.compileRegExp(context, "[^0-9]", "g");
			// Set only after all four patterns are assigned, so no caller sees the flag true while
			// a field is still null.
			regexInitDone = true;
		}
	}

	/**
	 * Hands a top-level instance (id 0) and the command-line arguments to TiScriptRunner.main.
	 */
	public static void main(String[] args) {
		TiScriptRunner.main(new views_ipad_AccidentVehicleRow(), args);
	}

	/**
	 * Entry point for every invocation, whether the script runs, the row builder is called, or
	 * Titanium fires one of the listeners.
	 */
	@Override
	public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
		// Without a top call, doTopCall sets one up and calls back into this method. The dispatch
		// below therefore runs on that second entry.
		if (!ScriptRuntime.hasTopCall(context)) {
			return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
		}
		// Ids 0 to 4 are matched one by one. Any other id, in practice 5, falls through to the
		// licence plate handler.
		switch (this.functionId) {
			case 0:
				return includeScripts(this, context, scope, thisObj, args);
			case 1:
				return createVehicleRow(this, context, scope, thisObj, args);
			case 2:
				return handleStateChange(this, context, scope, thisObj, args);
			case 3:
				return handleYearChange(this, context, scope, thisObj, args);
			case 4:
				return handleInsurancePhoneBlur(this, context, scope, thisObj, args);
		}
		// Also reached by any id outside 0 to 4, not only by 5.
		return handleLicensePlateBlur(this, context, scope, thisObj, args);
	}

	/**
	 * Runs this instance as a script, with the scope as both scope and `this` and no argument
	 * array. The top-level body (id 0) ignores args, so null is acceptable there.
	 */
	@Override
	public final Object exec(Context context, Scriptable scope) {
		return call(context, scope, scope, null);
	}

	/**
	 * Only the row builder reports a name. The top-level script and the four listeners report an
	 * empty string.
	 */
	@Override
	public String getFunctionName() {
		String name = "";
		switch (this.functionId) {
			default:
				break;
			case 1:
				return "createVehicleRow";
		}
		return name;
	}

	/**
	 * 0 is Context.VERSION_DEFAULT, so no specific JavaScript version is requested.
	 */
	@Override
	public int getLanguageVersion() {
		return 0;
	}

	/**
	 * The row builder has 5 slots: 2 parameters (options, homeController) plus 3 locals (me,
	 * image, pattern). Every other id reports 1: the event parameter for listeners, and the slot
	 * named createVehicleRow for the top-level script.
	 */
	@Override
	public int getParamAndVarCount() {
		switch (this.functionId) {
			case 1:
				return 5;
			default:
				return 1;
		}
	}

	/**
	 * Must stay consistent with getParamOrVarName. The first N names it returns for an id are
	 * taken as parameters, and the rest as locals.
	 */
	@Override
	public int getParamCount() {
		switch (this.functionId) {
			case 1:
				return 2;
			case 2:
			case 3:
			case 4:
			case 5:
				return 1;
			default:
				return 0;
		}
	}

	/**
	 * No parameter or local of any of these functions is declared const.
	 */
	@Override
	public boolean getParamOrVarConst(int index) {
		return false;
	}

	/**
	 * Slot order for the row builder: 0 options, 1 homeController, 2 me, 3 image, 4 pattern. Index
	 * 0 lands in the default case. The activation binds incoming arguments by this order, so
	 * reordering it would mismatch the arguments.
	 */
	@Override
	public String getParamOrVarName(int index) {
		switch (this.functionId) {
			case 1:
				// The default case covers index 0 and any index beyond 4. Both return "options",
				// which is why options is the first parameter.
				switch (index) {
					case 1:
						return "homeController";
					case 2:
						return "me";
					case 3:
						return "image";
					case 4:
						return "pattern";
					default:
						return "options";
				}
			case 2:
				return "e";
			case 3:
				return "e";
			case 4:
				return "e";
			case 5:
				return "e";
			// Id 0 reports the name createVehicleRow for its single slot, which matches the
			// function it declares in the top-level scope.
			default:
				return "createVehicleRow";
		}
	}

	/**
	 * Layout numbers passed straight to Titanium UI properties. Most are shared between several
	 * widgets, so changing one value moves every widget that reads it. Names starting with ALT_
	 * are used only by the portrait branch.
	 */
	private static Integer ROW_HEIGHT = new Integer(240);
	private static Integer HEADING_TOP = new Integer(26);
	private static Integer HEADING_FONT_SIZE = new Integer(24);
	private static Integer FIELD_FONT_SIZE = new Integer(18);
	private static Integer DDL_HEIGHT = new Integer(28);
	private static Integer DDL_RIGHT = new Integer(157);
	private static Integer DDL_WIDTH = new Integer(197);
	private static Integer DDL_FONT_SIZE = new Integer(16);
	private static Integer IMAGE_TOP = new Integer(50);
	private static Integer CAMERA_LEFT = new Integer(55);
	private static Integer CAMERA_HEIGHT = new Integer(153);
	private static Integer CAMERA_WIDTH = new Integer(201);
	private static Integer BORDER_RADIUS = new Integer(7);
	private static Integer TEXT_BOX_LEFT = new Integer(278);
	private static Integer TEXT_BOX_VIEW_HEIGHT = new Integer(152);
	private static Integer SEPARATOR_TOP = new Integer(51);
	private static Integer FULL_WIDTH = new Integer(592);
	private static Integer SEPARATOR2_TOP = new Integer(101);
	/**
	 * Left column for the landscape fields: 10 inside the text box, which starts at TEXT_BOX_LEFT
	 * 278.
	 */
	private static Integer COLUMN_LEFT = new Integer(288);
	private static Integer FIELD_HEIGHT = new Integer(40);
	private static Integer FIELD_TOP = new Integer(60);
	private static Integer SMALL_WIDTH = new Integer(75);
	private static Integer MODEL_LEFT = new Integer(35);
	private static Integer INSURANCE_TOP = new Integer(110);
	private static Integer WIDE_WIDTH = new Integer(220);
	private static Integer PHONE_WIDTH = new Integer(215);
	private static Integer LICENSE_LEFT = new Integer(365);
	private static Integer POLICY_TOP = new Integer(160);
	private static Integer LICENSE_WIDTH = new Integer(150);
	private static Integer YEAR_LEFT = new Integer(520);
	private static Integer YEAR_WIDTH = new Integer(70);
	private static Integer MAKE_LEFT = new Integer(650);
	private static Integer MAKE_WIDTH = new Integer(125);
	private static Integer MODEL_LEFT_WIDE = new Integer(780);
	private static Integer CROSS_TOP = new Integer(83);
	private static Integer PHONE_LEFT = new Integer(518);
	private static Integer CROSS_HEIGHT = new Integer(39);
	private static Integer CROSS_WIDTH = new Integer(38);
	/**
	 * Distance of the question label from the row's bottom edge, not from its top.
	 */
	private static Integer LABEL_BOTTOM = new Integer(8);
	private static Integer SWITCH_VIEW_RIGHT = new Integer(400);
	private static Integer HEADING_LEFT = new Integer(298);
	private static Integer LABEL_FONT_SIZE = new Integer(14);
	private static Integer SWITCH_TOP = new Integer(205);
	/**
	 * Shared portrait left for the heading, state, insurance provider, policy number and question
	 * label.
	 */
	private static Integer ALT_LEFT = new Integer(235);
	private static Integer ALT_RIGHT_DDL = new Integer(90);
	private static Integer ALT_CAMERA_LEFT = new Integer(20);
	private static Integer ALT_TEXT_BOX_WIDTH = new Integer(450);
	private static Integer ALT_TEXT_BOX_LEFT = new Integer(230);
	private static Integer ALT_LICENSE_LEFT = new Integer(300);
	private static Integer ALT_LICENSE_WIDTH = new Integer(120);
	private static Integer ALT_YEAR_LEFT = new Integer(430);
	private static Integer ALT_NARROW_WIDTH = new Integer(80);
	/**
	 * Exact length, measured after stripping, that a phone or licence plate value must have before
	 * getPhoneFormat2 is applied. Nine or eleven characters are left unformatted.
	 */
	private static Integer PHONE_LENGTH = new Integer(10);
	private static Integer ALT_MAKE_LEFT = new Integer(505);
	private static Integer ALT_MODEL_LEFT = new Integer(590);
	private static Integer ALT_PHONE_LEFT = new Integer(460);
	private static Integer ALT_CROSS_RIGHT = new Integer(30);
	private static Integer ALT_SWITCH_RIGHT = new Integer(195);
	/**
	 * Minimum length of the digit-free state value that triggers blur.
	 */
	private static Integer STATE_BLUR_LENGTH = new Integer(2);
	/**
	 * Minimum length of the year event value that triggers blur.
	 */
	private static Integer YEAR_BLUR_LENGTH = new Integer(4);
}
