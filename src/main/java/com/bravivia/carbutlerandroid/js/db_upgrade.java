/*
 * Upgrades the app's SQLite database from schema version 1 to 2, packaged as a Rhino script object
 * whose id picks its role: id 0 runs as the top-level script and binds a new id-1 instance into
 * scope as upgradeDb, and id 1 is that function's body. Calling upgradeDb opens the carbutler
 * database and reads its version. On iPhone, with version 1 and a carbutler.sql file present, it
 * backs that file up, adds columns and tables, rebuilds four tables and copies their rows back. It
 * then writes the resulting version into Version and closes the result sets and database in a
 * finally block.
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
 * One class acts both as the runnable script (through exec and main) and as the upgradeDb function
 * object; call picks which body to run from id, and the metadata methods below answer per id in
 * the same way.
 */
public class db_upgrade extends NativeFunction
                         implements Script
{
    /**
     * Version written to the Version table once the migration block finishes; a version read from
     * the table is compared against it.
     */
    private static Integer targetVersion = new Integer(2);
    /**
     * Set by defineUpgradeDb on the id-1 instance to the script object that created it.
     */
    private db_upgrade outer;
    private Object[] regExps;
    
    private static Object upgradeDb(db_upgrade script, Context ctx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // The parent scope was attached by initFunction when this instance was built. Global names
        // such as Titanium, Ti and alert resolve from it rather than from the scope argument.
        Scriptable parent = script.getParentScope();
        Object result = Undefined.instance;
        // The result-set locals start as null so that closeResultSet in the finally block skips
        // any that were never opened.
        Object _db, _dbVersion = targetVersion, _versionRow = null, _f, _b, _resources, _drivers = null, _passengers = null, _ownVehicles = null, _profile = null, _response;
        // Version 1 is the fallback when the Version query yields no valid row.
        _dbVersion = OptRuntime.oneObj;
        // Opens the database named carbutler through Titanium.Database.install with the bundled
        // ./db/car_butler.db path; the handle is used for every statement below and closed in the
        // finally block.
        _db = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parent, "Titanium"), "Database", ctx, parent),"install", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "./db/car_butler.db", "carbutler", ctx, parent);
        // Statements run inside try so that the handle and any open result set are closed even if
        // an execute call throws.
        try {
        _versionRow = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_db, "execute", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "SELECT version from Version", ctx, parent);
        // A null, undefined or empty result leaves dbVersion at 1; only a valid first row replaces
        // it.
        if (_versionRow != null && _versionRow != Undefined.instance && ScriptRuntime.toBoolean(OptRuntime.callProp0(_versionRow, "isValidRow", ctx, parent))) {
            _dbVersion = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_versionRow, "fieldByName", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "version", ctx, parent);
        }
        // The version result set is closed and nulled right away, so the finally block does not
        // close it a second time.
        closeResultSet(_versionRow, ctx, parent);
        _versionRow = null;
        // ScriptRuntime.eq is JavaScript loose equality, so a version read back as the string "1"
        // or the number 1 both match. For example, version 1 on osname "android" skips this block,
        // and the UPDATE below then writes 1 again.
        if (ScriptRuntime.eq(_dbVersion, OptRuntime.oneObj) && ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parent, "Titanium"), "Platform", ctx, parent), "osname", ctx, parent), "iphone")) {
            // Shows the platform name in an alert before the migration starts.
            OptRuntime.callName(new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parent, "Titanium"), "Platform", ctx, parent), "osname", ctx, parent)}, "alert", ctx, parent);
            // The directory path and "database" are joined by string concatenation with no
            // separator added here, and carbutler.sql is looked up inside the result.
            _f = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parent, "Ti"), "Filesystem", ctx, parent), "getFile", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parent, "Ti"), "Filesystem", ctx, parent), "applicationSupportDirectory", ctx, parent), "database"), "carbutler.sql", ctx, parent);
            // The whole migration depends on this file existing; without it, dbVersion stays 1.
            if (ScriptRuntime.toBoolean(OptRuntime.callProp0(_f, "exists", ctx, parent))) {
                _b = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parent, "Titanium"), "Filesystem", ctx, parent), "getFile", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parent, "Ti"), "Filesystem", ctx, parent), "applicationDataDirectory", ctx, parent), "backup.sql", ctx, parent);
                _resources = OptRuntime.callProp0(_f, "read", ctx, parent);
                // The old file's contents are written to backup.sql in the application data
                // directory before any schema change runs.
                _response = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_b, "write", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), _resources, ctx, parent);
                // Version, which the SELECT above already read, is created only if missing, with a
                // single row of 1 so the UPDATE at the end has a row to change. version is the
                // primary key, so a second row holding 1 is ignored rather than added.
                _response = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_db, "execute", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "CREATE TABLE IF NOT EXISTS Version (version INTEGER PRIMARY KEY NOT NULL)", ctx, parent);
                _response = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_db, "execute", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "INSERT OR IGNORE INTO Version (version) VALUES (1)", ctx, parent);
                // Each ALTER adds one column. If an execute call throws, control leaves the try,
                // so the version update at the end never runs and Version keeps its old value.
                _response = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_db, "execute", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "ALTER TABLE AccidentClaim ADD COLUMN state VARCHAR", ctx, parent);
                _response = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_db, "execute", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "ALTER TABLE AccidentClaim ADD COLUMN licenseNo VARCHAR", ctx, parent);
                _response = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_db, "execute", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "ALTER TABLE Witness ADD COLUMN state VARCHAR", ctx, parent);
                _response = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_db, "execute", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "ALTER TABLE Witness ADD COLUMN licenseNo VARCHAR", ctx, parent);
                _response = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_db, "execute", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "ALTER TABLE Police ADD COLUMN precinct VARCHAR", ctx, parent);
                _response = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_db, "execute", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "ALTER TABLE OtherVehicle ADD COLUMN insuranceProvider VARCHAR", ctx, parent);
                _response = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_db, "execute", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "ALTER TABLE OtherVehicle ADD COLUMN policyNo VARCHAR", ctx, parent);
                _response = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_db, "execute", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "ALTER TABLE OtherVehicle ADD COLUMN phoneNo VARCHAR", ctx, parent);
                _response = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_db, "execute", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "ALTER TABLE OtherVehicle ADD COLUMN expDate DATETIME", ctx, parent);
                _response = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_db, "execute", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "ALTER TABLE City ADD COLUMN zipCode VARCHAR", ctx, parent);
                // Pedestrian and OtherPeople are created without IF NOT EXISTS, unlike Version
                // above.
                _response = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_db, "execute", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "CREATE TABLE Pedestrian (id INTEGER PRIMARY KEY AUTOINCREMENT, accidentReportId INTEGER, name VARCHAR, phoneNo VARCHAR, email VARCHAR, state VARCHAR, licenseNo VARCHAR)", ctx, parent);
                _response = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_db, "execute", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "CREATE TABLE OtherPeople (id INTEGER PRIMARY KEY AUTOINCREMENT, accidentReportId INTEGER, name VARCHAR, email VARCHAR, phoneNo VARCHAR, state VARCHAR, licenseNo VARCHAR)", ctx, parent);
                
                // All four result sets are opened before the DROP statements below, and the copy
                // loops further down read from them after the tables are recreated.
                _drivers = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_db, "execute", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "SELECT * from OtherVehicleDriver", ctx, parent);
                _passengers = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_db, "execute", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "SELECT * from OtherVehiclePassenger", ctx, parent);
                _ownVehicles = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_db, "execute", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "SELECT * from OwnVehicle", ctx, parent);
                _profile = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_db, "execute", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "SELECT * from Profile", ctx, parent);
                
                // These four tables are dropped and then recreated with new column lists rather
                // than altered.
                _response = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_db, "execute", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "DROP TABLE OtherVehicleDriver", ctx, parent);
                _response = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_db, "execute", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "DROP TABLE OtherVehiclePassenger", ctx, parent);
                _response = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_db, "execute", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "DROP TABLE OwnVehicle", ctx, parent);
                _response = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_db, "execute", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "DROP TABLE Profile", ctx, parent);
                
                // Here id is an INTEGER PRIMARY KEY, so SQLite treats it as the rowid and assigns
                // it whenever an insert leaves it out.
                _response = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_db, "execute", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "CREATE TABLE OtherVehicleDriver (otherVehicleId NUMERIC, driverId NUMERIC, email VARCHAR, phoneNo VARCHAR, licenseNo VARCHAR, state VARCHAR, isDriverOwner BOOL, policyNo VARCHAR, insuranceCompany VARCHAR, lastName VARCHAR, firstName VARCHAR, accidentReportId NUMERIC, id INTEGER PRIMARY KEY)", ctx, parent);
                _response = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_db, "execute", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "CREATE TABLE OtherVehiclePassenger (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,\"firstName\" VARCHAR,\"lastName\" VARCHAR,\"phoneNo\" VARCHAR,\"email\" VARCHAR,\"state\" VARCHAR,\"licenseNo\" VARCHAR,\"accidentReportId\" INTEGER, \"otherVehicleId\" INTEGER)", ctx, parent);
                _response = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_db, "execute", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "CREATE TABLE OwnVehicle (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL , \"vehicleYear\" VARCHAR,\"make\" VARCHAR,\"model\" VARCHAR,\"licPlateState\" VARCHAR,\"licPlateNo\" VARCHAR,\"isBusinessVehicle\" BOOL,\"businessName\" VARCHAR,\"doYouOwn\" BOOL,\"vin\", \"profileId\" INTEGER,  \"accidentReportId\" INTEGER,  \"insuranceProvider\" VARCHAR, \"phoneNo\" VARCHAR, \"policyNo\" VARCHAR, \"expDate\" DATETIME)", ctx, parent);
                _response = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_db, "execute", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "CREATE TABLE Profile (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,\"licenseImage\" BLOB,\"name\" VARCHAR,\"licenseNo\" VARCHAR,\"issuingState\" VARCHAR,\"email\" VARCHAR,\"phoneNo\" VARCHAR,\"insuranceCard\" BLOB,\"insurer\" VARCHAR,\"policyNo\" VARCHAR,\"licensePlate\" BLOB,\"vehicleYear\" INTEGER,\"vehicleMake\" VARCHAR,\"vehicleModel\" VARCHAR,\"VINNo\" VARCHAR,\"insurancePhone\" VARCHAR,\"effDate\" DATETIME,\"expDate\" DATETIME,\"vehicleState\" VARCHAR)", ctx, parent);
                
                // copy the saved rows back into the recreated tables, values bound as parameters
                while(_drivers != null && _drivers != Undefined.instance && ScriptRuntime.toBoolean(OptRuntime.callProp0(_drivers, "isValidRow", ctx, parent)))
                {
                    // Only seven columns are copied and id is not among them, so each copied
                    // driver gets a new id from SQLite. email, licenseNo, state, driverId and
                    // accidentReportId are left NULL.
                    _response = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(_db, "execute", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), new Object[] {"INSERT INTO OtherVehicleDriver (otherVehicleId, firstName, lastName, phoneNo, insuranceCompany, policyNo, isDriverOwner) VALUES (?, ?, ?, ?, ?, ?, ?)", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_drivers, "fieldByName", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "otherVehicleId", ctx, parent), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_drivers, "fieldByName", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "firstName", ctx, parent), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_drivers, "fieldByName", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "lastName", ctx, parent), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_drivers, "fieldByName", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "phoneNo", ctx, parent), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_drivers, "fieldByName", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "insuranceCompany", ctx, parent), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_drivers, "fieldByName", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "policyNo", ctx, parent), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_drivers, "fieldByName", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "isDriverOwner", ctx, parent)}, ctx, parent);
                    // next moves to the following row; the loop ends once isValidRow turns false.
                    OptRuntime.callProp0(_drivers, "next", ctx, parent);
                }
                // Closed and nulled after the loop so that the finally block skips it.
                OptRuntime.callProp0(_drivers, "close", ctx, parent);
                _drivers = null;
                
                while(_passengers != null && _passengers != Undefined.instance && ScriptRuntime.toBoolean(OptRuntime.callProp0(_passengers, "isValidRow", ctx, parent)))
                {
                    // Passenger ids are copied explicitly, so existing ids carry over into the
                    // AUTOINCREMENT column. state, licenseNo and accidentReportId stay NULL.
                    _response = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(_db, "execute", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), new Object[] {"INSERT INTO OtherVehiclePassenger (otherVehicleId, firstName, lastName, phoneNo, id, email) VALUES (?, ?, ?, ?, ?, ?)", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_passengers, "fieldByName", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "otherVehicleId", ctx, parent), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_passengers, "fieldByName", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "firstName", ctx, parent), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_passengers, "fieldByName", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "lastName", ctx, parent), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_passengers, "fieldByName", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "phoneNo", ctx, parent), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_passengers, "fieldByName", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "id", ctx, parent), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_passengers, "fieldByName", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "email", ctx, parent)}, ctx, parent);
                    OptRuntime.callProp0(_passengers, "next", ctx, parent);
                }
                OptRuntime.callProp0(_passengers, "close", ctx, parent);
                _passengers = null;
                
                while(_ownVehicles != null && _ownVehicles != Undefined.instance && ScriptRuntime.toBoolean(OptRuntime.callProp0(_ownVehicles, "isValidRow", ctx, parent)))
                {
                    // Copies ten columns, including id. profileId, accidentReportId,
                    // insuranceProvider, phoneNo, policyNo and expDate in the new table stay NULL.
                    _response = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(_db, "execute", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), new Object[] {"INSERT INTO OwnVehicle (id, vehicleYear, make, model, licPlateState, licPlateNo, isBusinessVehicle, businessName, doYouOwn, vin) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_ownVehicles, "fieldByName", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "id", ctx, parent), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_ownVehicles, "fieldByName", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "vehicleYear", ctx, parent), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_ownVehicles, "fieldByName", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "make", ctx, parent), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_ownVehicles, "fieldByName", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "model", ctx, parent), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_ownVehicles, "fieldByName", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "licPlateState", ctx, parent), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_ownVehicles, "fieldByName", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "licPlateNo", ctx, parent), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_ownVehicles, "fieldByName", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "isBusinessVehicle", ctx, parent), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_ownVehicles, "fieldByName", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "businessName", ctx, parent), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_ownVehicles, "fieldByName", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "doYouOwn", ctx, parent), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_ownVehicles, "fieldByName", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "vin", ctx, parent)}, ctx, parent);
                    OptRuntime.callProp0(_ownVehicles, "next", ctx, parent);
                }
                OptRuntime.callProp0(_ownVehicles, "close", ctx, parent);
                _ownVehicles = null;
                
                while(_profile != null && _profile != Undefined.instance && ScriptRuntime.toBoolean(OptRuntime.callProp0(_profile, "isValidRow", ctx, parent)))
                {
                    // Copies sixteen columns, including id. effDate, expDate and vehicleState in
                    // the new Profile table stay NULL.
                    _response = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(_db, "execute", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), new Object[] {"INSERT INTO Profile (id, licenseImage, name, licenseNo, issuingState, phoneNo, email, insuranceCard, insurer, policyNo, licensePlate, vehicleYear, vehicleMake, vehicleModel, VINNo, insurancePhone) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_profile, "fieldByName", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "id", ctx, parent), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_profile, "fieldByName", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "licenseImage", ctx, parent), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_profile, "fieldByName", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "name", ctx, parent), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_profile, "fieldByName", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "licenseNo", ctx, parent), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_profile, "fieldByName", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "issuingState", ctx, parent), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_profile, "fieldByName", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "phoneNo", ctx, parent), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_profile, "fieldByName", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "email", ctx, parent), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_profile, "fieldByName", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "insuranceCard", ctx, parent), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_profile, "fieldByName", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "insurer", ctx, parent), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_profile, "fieldByName", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "policyNo", ctx, parent), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_profile, "fieldByName", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "licensePlate", ctx, parent), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_profile, "fieldByName", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "vehicleYear", ctx, parent), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_profile, "fieldByName", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "vehicleMake", ctx, parent), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_profile, "fieldByName", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "vehicleModel", ctx, parent), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_profile, "fieldByName", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "VINNo", ctx, parent), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_profile, "fieldByName", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), "insurancePhone", ctx, parent)}, ctx, parent);
                    OptRuntime.callProp0(_profile, "next", ctx, parent);
                }
                OptRuntime.callProp0(_profile, "close", ctx, parent);
                _profile = null;
                
                // The version is raised to 2 only after every copy loop has finished.
                _dbVersion = targetVersion;
            }
        }
        if (!ScriptRuntime.eq(_dbVersion, targetVersion)) {
        }
        
        // Builds the SQL by concatenation. For example, dbVersion 2 gives "UPDATE Version SET
        // version=2". With no WHERE clause, every row of Version is set, and an empty table
        // changes nothing.
        _response = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_db, "execute", ctx, parent), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.add("UPDATE Version SET version=", _dbVersion), ctx, parent);
        } finally {
            // Each closeResultSet call acts only on a result set still held here. On the normal
            // path all of them were nulled after closing, so this mainly matters when an exception
            // cut the migration short.
            closeResultSet(_versionRow, ctx, parent);
            closeResultSet(_drivers, ctx, parent);
            closeResultSet(_passengers, ctx, parent);
            closeResultSet(_ownVehicles, ctx, parent);
            closeResultSet(_profile, ctx, parent);
            // The database handle is closed last, after its result sets.
            OptRuntime.callProp0(_db, "close", ctx, parent);
        }
        // Always returns undefined; callers get no status back.
        return result;
    }
    /**
     * Body for id 0. It declares the script's top-level names in scope, then creates an id-1
     * instance and stores it under the name upgradeDb. It returns undefined, and upgradeDb is not
     * run here.
     */
    private static Object defineUpgradeDb(db_upgrade outer, Context ctx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // The false argument marks this as a normal script run, not an eval.
        ScriptRuntime.initScript(outer, thisObj, ctx, scope, false);
        Object result = Undefined.instance;
        // bind looks up the scope that already holds upgradeDb, and setName below stores the new
        // function object under that name.
        Scriptable nameScope = ScriptRuntime.bind(ctx, scope, "upgradeDb");
        // Passing id 1 makes call route this instance to upgradeDb.
        db_upgrade upgradeFn = new db_upgrade(scope, ctx, 1);
        upgradeFn.outer = outer;
        ScriptRuntime.setName(nameScope, upgradeFn, ctx, scope, "upgradeDb");
        return result;
    }

    /**
     * Closes a result set unless it is null or undefined, so callers can pass locals that were
     * never opened or were already nulled.
     */
    private static void closeResultSet(Object rs, Context ctx, Scriptable parent)
    {
        if (rs != null && rs != Undefined.instance) {
            OptRuntime.callProp0(rs, "close", ctx, parent);
        }
    }

    /**
     * Selects behaviour: 0 for the top-level script and 1 for upgradeDb. call and every metadata
     * method switch on it.
     */
    private int id;

    /**
     * Top-level script instance with id 0. It skips initFunction, so it has no parent scope of its
     * own; main and exec use this form.
     */
    public db_upgrade()
    {
        id = 0;
    }

    /**
     * Builds a function instance with the given id and attaches it to scope, which upgradeDb later
     * reads back through getParentScope.
     */
    public db_upgrade(Scriptable scope, Context ctx, int id)
    {
        this.id = id;
        initFunction(ctx, scope);
    }

    private final void initFunction(Context ctx, Scriptable scope)
    {
        // Sets up this object as a script function in the given scope.
        initScriptFunction(ctx, scope);
    }

    public static void main(String[] args)
    {
        // Hands a new top-level script instance and the command-line arguments to the Titanium
        // script runner.
        TiScriptRunner.main(new db_upgrade(), args);
    }

    public final Object call(Context ctx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Object result;
        // With no top-level call active, doTopCall sets one up and calls back into this method. On
        // that second pass hasTopCall is true and the switch runs.
        if(!ScriptRuntime.hasTopCall(ctx))
            result = ScriptRuntime.doTopCall(this, ctx, scope, thisObj, args);
        else
            switch(id)
            {
            // Any id other than 1, including the 0 of the top-level script, defines upgradeDb.
            default:
                result = defineUpgradeDb(this, ctx, scope, thisObj, args);
                break;

            case 1: // '\001'
                result = upgradeDb(this, ctx, scope, thisObj, args);
                break;
            }
        return result;
    }

    public final Object exec(Context ctx, Scriptable scope)
    {
        // Runs the script with scope as both scope and this, and with null args; neither body
        // reads args.
        return call(ctx, scope, scope, null);
    }

    public String getFunctionName()
    {
        // Both ids report an empty function name.
        switch(id)
        {
        default:
            return "";
        }
    }

    public int getLanguageVersion()
    {
        return 0;
    }

    public int getParamAndVarCount()
    {
        // id 1 has twelve slots, matching indices 0 to 11 in getParamOrVarName. The top-level
        // script reports one slot.
        switch(id)
        {
        case 1: // '\001'
            return 12;
        }
        return 1;
    }

    public int getParamCount()
    {
        // Neither body declares parameters.
        switch(id)
        {
        default:
            return 0;
        }
    }

    public boolean getParamOrVarConst(int index)
    {
        // No slot is constant for any id or index.
        switch(id)
        {
        case 1: // '\001'
            switch(index)
            {
            default:
                return false;
            }
        }
        return false;
    }

    public String getParamOrVarName(int index)
    {
        // For id 1, indices 1 to 11 map to their names, and index 0 (or any unmatched index) falls
        // to dbVersion. Every index of any other id reports upgradeDb.
        switch(id)
        {
        case 1: // '\001'
            switch(index)
            {
            case 1: // '\001'
                return "db";

            case 2: // '\002'
                return "versionRow";

            case 3: // '\003'
                return "f";

            case 4: // '\004'
                return "b";

            case 5: // '\005'
                return "resources";
                
            case 6: 
                return "response";

            case 7: // '\007'
                return "drivers";

            case 8: // '\b'
                return "passengers";

            case 9: // '\t'
                return "ownVehicles";

            case 10: // '\n'
                return "profile";

            case 11: // '\013'
                return "update";
            }
            return "dbVersion";
        }
        return "upgradeDb";
    }
}
