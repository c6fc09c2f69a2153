/*
 * Runs a Rhino script as one NativeFunction subclass. Running the script through exec or main
 * defines a CommutesData constructor in the given scope. Calling that constructor on an object
 * gives it empty data, contacts and contactsIndex arrays, plus ten function objects that share its
 * activation scope. Most of these methods open the car_butler database through getDb, run SQL
 * against the ROUTE or CITY table with ? parameters, and close what they opened before returning.
 * loadContacts and reloadContacts read the device address book into contacts. Each instance picks
 * its body in call by _id, and the metadata getters describe its parameters and variables by the
 * same id.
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
 * One class stands for the whole script and every function in it, and _id picks the body. 0 is the
 * top-level script, 1 is the CommutesData constructor, and 2 to 9 and 11 to 12 are its methods. The switches in
 * the constructor, call and the metadata getters must all agree on these ids.
 */
public class models_CommutesData extends NativeFunction implements Script
{
	/**
	 * The top-level run sets this to the top-level script instance, and the CommutesData body
	 * passes its own value on to each method it creates.
	 */
	private models_CommutesData script;

	/**
	 * Picks which body call runs and which answers the metadata getters give. The no-arg
	 * constructor leaves it at 0, which call's default branch treats as the top-level script.
	 */
	private int _id;
	private Object[] re;

	/**
	 * CommutesData constructor body: _t is the new object. The methods are created with the
	 * activation scope s as their parent, so their name lookups such as Ti and Titanium go through
	 * this activation before reaching the outer scope.
	 */
	private static Object _c_commutesData_1 (models_CommutesData _me, Context cx, Scriptable _a, Scriptable _t, Object[] _x)
	{
		// An activation object is needed because the inner functions keep s as their parent scope
		// after this call returns. enterActivationFunction must be paired with the exit in the
		// finally block.
		Scriptable s = ScriptRuntime.createFunctionActivation(_me, _me.getParentScope(), _x);
		ScriptRuntime.enterActivationFunction(cx, s);
		try {
			// Each constructed object gets fresh empty arrays, so contacts pushed by one instance
			// are not seen by another.
			ScriptRuntime.setObjectProp((Object) _t, "data", OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, s), cx);
			ScriptRuntime.setObjectProp((Object) _t, "contacts", OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, s), cx);
			ScriptRuntime.setObjectProp((Object) _t, "contactsIndex", OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, s), cx);
			// Binds the declared variable me, the single name getParamOrVarName reports for id 1,
			// to the new object inside the activation.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, s, "me"), _t, cx, s, "me");
			models_CommutesData fn;
			// Each method is a separate instance with its own _id. The constructor's
			// initScriptFunction gives it s as parent scope, and the same three-step pattern
			// repeats for every property below.
			fn = new models_CommutesData(s, cx, 2);
			fn.script = _me.script;
			ScriptRuntime.setObjectProp((Object) _t, "getDb", fn, cx);
			fn = new models_CommutesData(s, cx, 3);
			fn.script = _me.script;
			ScriptRuntime.setObjectProp((Object) _t, "load", fn, cx);
			fn = new models_CommutesData(s, cx, 4);
			fn.script = _me.script;
			ScriptRuntime.setObjectProp((Object) _t, "getData", fn, cx);
			fn = new models_CommutesData(s, cx, 5);
			fn.script = _me.script;
			ScriptRuntime.setObjectProp((Object) _t, "getCurrentLocation", fn, cx);
			fn = new models_CommutesData(s, cx, 6);
			fn.script = _me.script;
			ScriptRuntime.setObjectProp((Object) _t, "getZipCode", fn, cx);
			fn = new models_CommutesData(s, cx, 7);
			fn.script = _me.script;
			ScriptRuntime.setObjectProp((Object) _t, "deleteRoute", fn, cx);
			fn = new models_CommutesData(s, cx, 8);
			fn.script = _me.script;
			ScriptRuntime.setObjectProp((Object) _t, "getRoute", fn, cx);
			fn = new models_CommutesData(s, cx, 9);
			fn.script = _me.script;
			ScriptRuntime.setObjectProp((Object) _t, "insertRoute", fn, cx);
			fn = new models_CommutesData(s, cx, 11);
			fn.script = _me.script;
			ScriptRuntime.setObjectProp((Object) _t, "loadContacts", fn, cx);
			fn = new models_CommutesData(s, cx, 12);
			fn.script = _me.script;
			ScriptRuntime.setObjectProp((Object) _t, "reloadContacts", fn, cx);
			// Returning undefined makes new CommutesData() yield _t itself.
			return Undefined.instance;
		} finally {
			// Runs even if a property assignment throws, keeping the activation stack balanced
			// with the enter call above.
			ScriptRuntime.exitActivationFunction(cx);
		}
	}

	/**
	 * Exposed as getDb. Each call installs or opens the database from SOURCE_PATH plus
	 * "/db/car_butler.db" under the name "carbutler" and returns the handle. Callers open a fresh
	 * handle this way and close it themselves.
	 */
	private static Object _c_installDatabase_2 (models_CommutesData _me, Context cx, Scriptable _a, Scriptable _t, Object[] _x)
	{
		Scriptable s = _me.getParentScope();
		// lastStoredScriptable returns the this object (Titanium.Database) saved by the preceding
		// getPropFunctionAndThis. It must be read right after that lookup, before any other
		// property fetch; the same pattern recurs in every call below.
		return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Titanium"), "Database", cx, s), "install", cx, s), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "App", cx, s), "SOURCE_PATH", cx, s), "/db/car_butler.db"), "carbutler", cx, s);
	}

	/**
	 * Exposed as load; it does nothing and returns undefined.
	 */
	private static Object _c__anonymous__3 (models_CommutesData _me, Context cx, Scriptable _a, Scriptable _t, Object[] _x)
	{
		_me.getParentScope();
		return Undefined.instance;
	}

	/**
	 * Builds a new array on every call and does not touch this.data. Each ROUTE row, sorted by
	 * name, becomes {id, source, destination, routeName}, with source taken from column from and
	 * destination from column to. An empty table returns [].
	 */
	private static Object _c_getData_4 (models_CommutesData _me, Context cx, Scriptable _a, Scriptable _t, Object[] _x)
	{
		Scriptable s = _me.getParentScope();
		Object db, rows, destination, id, source, routeName;
		Object ret = Undefined.instance;
		Scriptable data = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, s);
		db = OptRuntime.callProp0(_t, "getDb", cx, s);
		rows = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, s), ScriptRuntime.lastStoredScriptable(cx), "SELECT * FROM ROUTE ORDER BY name", cx, s);
		// next must be called on every pass; without it isValidRow stays true on the same row and
		// the loop never ends.
		while (ScriptRuntime.toBoolean(OptRuntime.callProp0(rows, "isValidRow", cx, s))) {
			source = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rows, "fieldByName", cx, s), ScriptRuntime.lastStoredScriptable(cx), "from", cx, s);
			destination = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rows, "fieldByName", cx, s), ScriptRuntime.lastStoredScriptable(cx), "to", cx, s);
			routeName = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rows, "fieldByName", cx, s), ScriptRuntime.lastStoredScriptable(cx), "name", cx, s);
			id = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rows, "fieldByName", cx, s), ScriptRuntime.lastStoredScriptable(cx), "id", cx, s);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(data, "push", cx, s), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"id", "source", "destination", "routeName"}, new Object[]{id, source, destination, routeName}, new int[]{0, 0, 0, 0}, cx, s), cx, s);
			OptRuntime.callProp0(rows, "next", cx, s);
		}
		// The result set is closed before its database handle.
		OptRuntime.callProp0(rows, "close", cx, s);
		OptRuntime.callProp0(db, "close", cx, s);
		return data;
	}

	/**
	 * Reads only the first CITY row. Its address is trimmed before the first "-" when the dash
	 * sits past index 0. Example: "Springfield - Downtown" gives search 12, so the result is
	 * substring(0,12), "Springfield " with its trailing space. With no dash (-1) or a leading dash
	 * (0) the address is kept whole.
	 */
	private static Object _c_getCurrentLocation_5 (models_CommutesData _me, Context cx, Scriptable _a, Scriptable _t, Object[] _x)
	{
		Scriptable s = _me.getParentScope();
		Object db;
		Object ret = Undefined.instance;
		// Reset first so that an empty CITY table returns null rather than the previous call's
		// value.
		ScriptRuntime.setObjectProp((Object) _t, "currentLocation", null, cx);
		db = OptRuntime.callProp0(_t, "getDb", cx, s);
		ScriptRuntime.setObjectProp((Object) _t, "cityRows", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, s), ScriptRuntime.lastStoredScriptable(cx), "SELECT * FROM CITY", cx, s), cx);
		if (ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.getObjectProp(_t, "cityRows", cx), "isValidRow", cx, s))) {
			ScriptRuntime.setObjectProp((Object) _t, "currentLocation", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(_t, "cityRows", cx), "fieldByName", cx, s), ScriptRuntime.lastStoredScriptable(cx), "address", cx, s), cx);
			Object match = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(_t, "currentLocation", cx), "search", cx, s), ScriptRuntime.lastStoredScriptable(cx), "-", cx, s);
			// cmp_LT(0, match) tests 0 < match, which is what excludes the not-found and
			// leading-dash cases.
			if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj, match)) ScriptRuntime.setObjectProp((Object) _t, "currentLocation", OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(_t, "currentLocation", cx), "substring", cx, s), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, match, cx, s), cx);
		}
		
		OptRuntime.callProp0(ScriptRuntime.getObjectProp(_t, "cityRows", cx), "close", cx, s);
		OptRuntime.callProp0(db, "close", cx, s);
		return ScriptRuntime.getObjectProp(_t, "currentLocation", cx);
	}

	/**
	 * Returns false when CITY has no rows, otherwise the zipCode column of the first row. The
	 * value is also left on this.zipCode, and this.cityRows still refers to the closed result set.
	 */
	private static Object _c_getZipCode_6 (models_CommutesData _me, Context cx, Scriptable _a, Scriptable _t, Object[] _x)
	{
		Scriptable s = _me.getParentScope();
		Object db;
		Object ret = Undefined.instance;
		ScriptRuntime.setObjectProp((Object) _t, "zipCode", Boolean.FALSE, cx);
		db = OptRuntime.callProp0(_t, "getDb", cx, s);
		ScriptRuntime.setObjectProp((Object) _t, "cityRows", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, s), ScriptRuntime.lastStoredScriptable(cx), "SELECT * FROM CITY", cx, s), cx);
		if (ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.getObjectProp(_t, "cityRows", cx), "isValidRow", cx, s))) {
			ScriptRuntime.setObjectProp((Object) _t, "zipCode", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(_t, "cityRows", cx), "fieldByName", cx, s), ScriptRuntime.lastStoredScriptable(cx), "zipCode", cx, s), cx);
		}
		OptRuntime.callProp0(ScriptRuntime.getObjectProp(_t, "cityRows", cx), "close", cx, s);
		OptRuntime.callProp0(db, "close", cx, s);
		return ScriptRuntime.getObjectProp(_t, "zipCode", cx);
	}

	private static Object _c_deleteRoute_7 (models_CommutesData _me, Context cx, Scriptable _a, Scriptable _t, Object[] _x)
	{
		Scriptable s = _me.getParentScope();
		Object db;
		Object ret = Undefined.instance;
		// padArguments fills a missing id with undefined instead of leaving the array too short
		// for _x[0].
		if (_x.length < 1) _x = ScriptRuntime.padArguments(_x, 1);
		Object id = _x[0];
		
		db = OptRuntime.callProp0(_t, "getDb", cx, s);
		// the id is passed as a bound parameter instead of being spliced into the SQL text
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, s), ScriptRuntime.lastStoredScriptable(cx), "DELETE FROM ROUTE WHERE id=? ", id, cx, s);
		OptRuntime.callProp0(db, "close", cx, s);
		return Undefined.instance;
	}

	/**
	 * Returns true when at least one ROUTE row's to column equals endLocation, and false
	 * otherwise. Only the first row is checked for validity. The backticks quote the column name
	 * to in the SQL.
	 */
	private static Object _c_getRoute_8 (models_CommutesData _me, Context cx, Scriptable _a, Scriptable _t, Object[] _x)
	{
		Scriptable s = _me.getParentScope();
		Object db, rows;
		Object ret = Undefined.instance;
		if (_x.length < 1) _x = ScriptRuntime.padArguments(_x, 1);
		Object endLocation = _x[0];
		
		Boolean found = Boolean.FALSE;
		db = OptRuntime.callProp0(_t, "getDb", cx, s);
		rows = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, s), ScriptRuntime.lastStoredScriptable(cx), "SELECT * FROM ROUTE WHERE `to`=?", endLocation, cx, s);
		if (ScriptRuntime.toBoolean(OptRuntime.callProp0(rows, "isValidRow", cx, s))) found = Boolean.TRUE;
		
		OptRuntime.callProp0(rows, "close", cx, s);
		OptRuntime.callProp0(db, "close", cx, s);
		return found;
	}

	/**
	 * Maps loc.source to from, loc.destination to to, and name to name. Example:
	 * insertRoute({source:"A", destination:"B"}, "Work") inserts ("A", "B", "Work"). callN is used
	 * because execute receives four arguments here. Missing arguments arrive as undefined after
	 * padding.
	 */
	private static Object _c_insertRoute_9 (models_CommutesData _me, Context cx, Scriptable _a, Scriptable _t, Object[] _x)
	{
		Scriptable s = _me.getParentScope();
		Object db;
		Object ret = Undefined.instance;
		if (_x.length < 2) _x = ScriptRuntime.padArguments(_x, 2);
		Object loc = _x[0];
		Object name = _x[1];
		
		db = OptRuntime.callProp0(_t, "getDb", cx, s);
		OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, s), ScriptRuntime.lastStoredScriptable(cx), new Object[]{"INSERT INTO ROUTE (`from`, `to`,`name`) VALUES (?, ?, ?)", ScriptRuntime.getObjectProp(loc, "source", cx, s), ScriptRuntime.getObjectProp(loc, "destination", cx, s), name}, cx, s);
		OptRuntime.callProp0(db, "close", cx, s);
		return Undefined.instance;
	}

	/**
	 * Appends to this.contacts without clearing it first, so calling it twice lists each person
	 * twice; reloadContacts is the clearing path. It returns the same array object.
	 */
	private static Object _c_loadContacts_11 (models_CommutesData _me, Context cx, Scriptable _a, Scriptable _t, Object[] _x)
	{
		Scriptable s = _me.getParentScope();
		Object people, address;
		// Each person with a home address adds {name, address} to contacts, the first home address's
		// parts joined by ", ".
		people = OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "Contacts", cx, s), "getAllPeople", cx, s);
		// people.length is reread on every pass, and i is kept as a boxed double, so i increments
		// 0.0, 1.0, 2.0 and so on.
		for (Object i = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(i, ScriptRuntime.getObjectProp(people, "length", cx, s)); i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i) + 1.0)) {
			address = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(people, i, cx, s), "address", cx, s);
			// People with no address object or no home list are skipped; only element 0 of home is
			// used.
			if (ScriptRuntime.toBoolean(address) && ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(address, "home", cx, s))) {
				address = ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(address, "home", cx, s), OptRuntime.zeroObj, cx, s);
				// Array join renders undefined parts as empty strings. For example, Street "1 Main
				// St", City missing, State "IL" and ZIP "62701" give "1 Main St, , IL, 62701".
				Object text = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.newArrayLiteral(new Object[]{ScriptRuntime.getObjectProp(address, "Street", cx, s), ScriptRuntime.getObjectProp(address, "City", cx, s), ScriptRuntime.getObjectProp(address, "State", cx, s), ScriptRuntime.getObjectProp(address, "ZIP", cx, s)}, null, 0, cx, s), "join", cx, s), ScriptRuntime.lastStoredScriptable(cx), ", ", cx, s);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(_t, "contacts", cx), "push", cx, s), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"name", "address"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(people, i, cx, s), "fullName", cx, s), text}, new int[]{0, 0}, cx, s), cx, s);
			}
		}
		return ScriptRuntime.getObjectProp(_t, "contacts", cx);
	}

	private static Object _c_reloadContacts_12 (models_CommutesData _me, Context cx, Scriptable _a, Scriptable _t, Object[] _x)
	{
		Scriptable s = _me.getParentScope();
		// contacts starts empty again, then loadContacts reads the address book anew.
		ScriptRuntime.setObjectProp((Object) _t, "contacts", OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, s), cx);
		return OptRuntime.callProp0(_t, "loadContacts", cx, s);
	}

	/**
	 * Top-level script body. initScript sets up the script's declarations in _a. It then creates
	 * the id 1 function, points its script field at this top-level instance, and registers it in
	 * _a via initFunction, so CommutesData becomes reachable there by the name getFunctionName
	 * reports.
	 */
	private static Object _c_runScript_10 (models_CommutesData _me, Context cx, Scriptable _a, Scriptable _t, Object[] _x)
	{
		ScriptRuntime.initScript(_me, _t, cx, _a, false);
		models_CommutesData fn;
		fn = new models_CommutesData(_a, cx, 1);
		fn.script = _me;
		OptRuntime.initFunction(fn, 1, _a, cx);
		return Undefined.instance;
	}

	/**
	 * Top-level instance; _id 0 routes call to the script body. main builds one of these.
	 */
	public models_CommutesData() {
		this._id = 0;
	}

	/**
	 * Ids 2 to 9 have their own init helper. Every other id, including 1, 11 and 12, falls to
	 * initFunction1, and all helpers do the same initScriptFunction setup with _a as parent scope.
	 */
	public models_CommutesData(Scriptable _a, Context cx, int _i) {
		this._id = _i;
		switch (_i) {
			case 2: this.initFunction2(cx, _a); break;
			case 3: this.initFunction3(cx, _a); break;
			case 4: this.initFunction4(cx, _a); break;
			case 5: this.initFunction5(cx, _a); break;
			case 6: this.initFunction6(cx, _a); break;
			case 7: this.initFunction7(cx, _a); break;
			case 8: this.initFunction8(cx, _a); break;
			case 9: this.initFunction9(cx, _a); break;
			default: this.initFunction1(cx, _a); break;
		}
	}

	/**
	 * All nine init helpers share this body; initScriptFunction sets the parent scope and function
	 * prototype from _a.
	 */
	private final void initFunction1(Context cx, Scriptable _a)
	{
		this.initScriptFunction(cx, _a);
	}

	private final void initFunction2(Context cx, Scriptable _a)
	{
		this.initScriptFunction(cx, _a);
	}

	private final void initFunction3(Context cx, Scriptable _a)
	{
		this.initScriptFunction(cx, _a);
	}

	private final void initFunction4(Context cx, Scriptable _a)
	{
		this.initScriptFunction(cx, _a);
	}

	private final void initFunction5(Context cx, Scriptable _a)
	{
		this.initScriptFunction(cx, _a);
	}

	private final void initFunction6(Context cx, Scriptable _a)
	{
		this.initScriptFunction(cx, _a);
	}

	private final void initFunction7(Context cx, Scriptable _a)
	{
		this.initScriptFunction(cx, _a);
	}

	private final void initFunction8(Context cx, Scriptable _a)
	{
		this.initScriptFunction(cx, _a);
	}

	private final void initFunction9(Context cx, Scriptable _a)
	{
		this.initScriptFunction(cx, _a);
	}

	/**
	 * Hands a top-level instance to TiScriptRunner, which receives the command-line arguments.
	 */
	public static void main (String args[])
	{
		TiScriptRunner.main(new models_CommutesData(), args);
	}

	/**
	 * When no top call is active, doTopCall sets one up and re-enters call, which then reaches the
	 * switch. Ids 0 and 10 fall to the default branch and run the top-level script.
	 */
	public final Object call (Context cx, Scriptable _a, Scriptable _t, Object args[])
	{
		Object result;
		if (!ScriptRuntime.hasTopCall(cx)) result = ScriptRuntime.doTopCall(this, cx, _a, _t, args);
		else switch (this._id) {
			case 1: result = _c_commutesData_1(this, cx, _a, _t, args); break;
			case 2: result = _c_installDatabase_2(this, cx, _a, _t, args); break;
			case 3: result = _c__anonymous__3(this, cx, _a, _t, args); break;
			case 4: result = _c_getData_4(this, cx, _a, _t, args); break;
			case 5: result = _c_getCurrentLocation_5(this, cx, _a, _t, args); break;
			case 6: result = _c_getZipCode_6(this, cx, _a, _t, args); break;
			case 7: result = _c_deleteRoute_7(this, cx, _a, _t, args); break;
			case 8: result = _c_getRoute_8(this, cx, _a, _t, args); break;
			case 9: result = _c_insertRoute_9(this, cx, _a, _t, args); break;
			case 11: result = _c_loadContacts_11(this, cx, _a, _t, args); break;
			case 12: result = _c_reloadContacts_12(this, cx, _a, _t, args); break;
			default: result = _c_runScript_10(this, cx, _a, _t, args); break;
		}
		return result;
	}

	public final Object exec (Context _c, Scriptable _a)
	{
		// The scope serves as both parent and this. The null args are never read by the script
		// body.
		return this.call(_c, _a, _a, null);
	}

	/**
	 * Only id 1 has a name; the methods are anonymous functions assigned to properties.
	 */
	public String getFunctionName ()
	{
		String s = this._id == 1 ? "CommutesData" : "";
		return s;
	}

	public int getLanguageVersion ()
	{
		return Context.VERSION_DEFAULT;
	}

	/**
	 * Counts parameters plus declared variables for each id, and must match the indices
	 * getParamOrVarName answers. Example: id 4 gives 7, index 0 data through index 6 id. The
	 * default of 1 covers ids 0 and 1.
	 */
	public int getParamAndVarCount ()
	{
		int s = 1;
		switch (_id) {
			case 2: s = 0; break;
			case 3: s = 0; break;
			case 4: s = 7; break;
			case 5: s = 2; break;
			case 6: s = 1; break;
			case 7: s = 2; break;
			case 8: s = 4; break;
			case 9: s = 3; break;
			case 11: s = 3; break;
			case 12: s = 0; break;
		}
		return s;
	}

	/**
	 * Only deleteRoute (id 7), getRoute (id 8) and insertRoute (id 9) take parameters. Parameters
	 * occupy the lowest indices, such as endLocation at index 0 for id 8.
	 */
	public int getParamCount ()
	{
		int s = 0;
		switch (_id) {
			case 7: s = 1; break;
			case 8: s = 1; break;
			case 9: s = 2; break;
		}
		return s;
	}

	/**
	 * Returns false for every id and index, since the inner switches have no cases.
	 */
	public boolean getParamOrVarConst (int i)
	{
		boolean s = false;
		switch (_id) {
			case 4: switch (i) {
			} break;
			case 5: switch (i) {
			} break;
			case 7: switch (i) {
			} break;
			case 8: switch (i) {
			} break;
			case 9: switch (i) {
			} break;
		}
		return s;
	}

	/**
	 * In each inner switch, index 0 and any unlisted index fall to the default name. Id 6 answers
	 * db for every index, and ids 2, 3 and 12 give null because their count is 0.
	 */
	public String getParamOrVarName (int i)
	{
		String s = null;
		switch (_id) {
			case 1: s = "me"; break;
			case 2: s = null; break;
			case 3: s = null; break;
			case 4: switch (i) {
				case 1: { s = "db"; break; }
				case 2: { s = "rows"; break; }
				case 3: { s = "source"; break; }
				case 4: { s = "destination"; break; }
				case 5: { s = "routeName"; break; }
				case 6: { s = "id"; break; }
				default: { s = "data"; break; }
			} break;
			case 5: switch (i) {
				case 1: { s = "match"; break; }
				default: { s = "db"; break; }
			} break;
			case 6: s = "db"; break;
			case 7: switch (i) {
				case 1: { s = "db"; break; }
				default: { s = "id"; break; }
			} break;
			case 8: switch (i) {
				case 1: { s = "found"; break; }
				case 2: { s = "db"; break; }
				case 3: { s = "routeData"; break; }
				default: { s = "endLocation"; break; }
			} break;
			case 9: switch (i) {
				case 1: { s = "name"; break; }
				case 2: { s = "db"; break; }
				default: { s = "loc"; break; }
			} break;
			case 11: switch (i) {
				case 1: { s = "i"; break; }
				case 2: { s = "address"; break; }
				default: { s = "people"; break; }
			} break;
			case 12: s = null; break;
			default: s = "CommutesData"; break;
		}
		return s;
	}

}
