/*
 * Builds the rows of a profile table from a record set that homeController.getProfilesList
 * returns, then hands them to the given table view through setData. The class is both the script
 * and the one function it defines. An instance with functionId 0 runs the script body, which
 * registers createProfileList in scope, and an instance with functionId 1 runs createProfileList
 * itself. call dispatches on that id, and the metadata getters answer per id with the function's
 * name, parameter count and variable names. Each record becomes a row holding an image, a bold
 * name label and a profile object of vehicle and insurance fields. The row whose id equals
 * profileId gets a checkmark as its leftImage.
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

public class views_ipad_ProfileList
    extends NativeFunction
    implements Script
{
    /**
     * runScript sets this on the function instance it creates, pointing it at the script instance
     * that defined it.
     */
    private views_ipad_ProfileList scriptInstance;
    private Object[] regexps;
    /**
     * Chooses what call runs and what the metadata getters report. The value 1 is
     * createProfileList, and 0 or any other value takes the default branches, so call runs the
     * script body.
     */
    private int functionId;

    /**
     * Layout numbers shared by every row and every call because they are static. A row is 220 by
     * 60. The image sits at left 35 and is 40 by 25. The label sits at left 80, is 20 high and
     * uses font size 16.
     */
    private static Integer rowWidth = new Integer(220);
    private static Integer rowHeight = new Integer(60);
    private static Integer imageLeft = new Integer(35);
    private static Integer imageWidth = new Integer(40);
    private static Integer imageHeight = new Integer(25);
    private static Integer labelHeight = new Integer(20);
    private static Integer labelLeft = new Integer(80);
    private static Integer labelFontSize = new Integer(16);

    /**
     * Takes homeController, profileTableView and profileId from args in that order and returns
     * undefined. Its only effect is the setData call on the table view at the end.
     */
    private static Object createProfileList(views_ipad_ProfileList jsInstance, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = jsInstance.getParentScope();
        // Pads a short argument list with undefined so indexes 0 to 2 always exist. Called with
        // two arguments, profileId is undefined, so the check before the checkmark step fails and
        // no row is marked.
        Object[] paddedArgs = (((args.length) < 3) ? (ScriptRuntime.padArguments(args, 3)) : (args));
        Object homeController = paddedArgs[0];
        Object profileTableView = paddedArgs[1];
        Object profileId = paddedArgs[2];
        Object profileData = Undefined.instance;
        // rows starts as an empty script array, and rowCounter is the Double index at which the
        // next row is stored.
        Scriptable rows = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
        Double rowCounter = OptRuntime.zeroObj;
        // From here on, profileData is used only as a cursor through isValidRow, fieldByName, next
        // and close.
        profileData = OptRuntime.callProp0(homeController, "getProfilesList", cx, parentScope);
        // Each pass tests isValidRow on the current record. The pass has to end with next further
        // down, because without it the same record would be tested again and the loop would never
        // stop.
        while(true) {
// begin loop
//   loop condition
            if (ScriptRuntime.toBoolean(OptRuntime.callProp0(profileData, "isValidRow", cx, parentScope)))
            {
//   loop body
                Object rowTi = ScriptRuntime.name(cx, parentScope, "Ti");
                Object rowUi = ScriptRuntime.getObjectProp(rowTi, "UI", cx, parentScope);
                Object[] rowKeys = new Object [] {
                    "id","width","height","selectedBackgroundColor"
                };
                // The record's id field becomes the row's id. Every later read of a field calls
                // fieldByName again instead of reusing this value.
                Object rowId = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(profileData, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "id", cx, parentScope);
                Object rowSelectedColor = "#8d8d8d";
                Object[] rowValues = new Object [] {
                    rowId,rowWidth,rowHeight,rowSelectedColor
                };
                // The array of zeros marks each of the four keys as a plain value property rather
                // than a getter or setter. Its length has to match rowKeys.
                Object rowProps = ScriptRuntime.newObjectLiteral(rowKeys, rowValues, new int[] { 0, 0, 0, 0, }, cx, parentScope);
                // getPropFunctionAndThis stores the object that owns the method, and
                // lastStoredScriptable hands it back as this, so createTableViewRow runs as a
                // method of Ti.UI. Every later call in this method works the same way.
                Object row = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rowUi, "createTableViewRow", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), rowProps, cx, parentScope);
                // getImagePath is called with this file name and the record id. Its result
                // decides between the record's own image and the fallback.
                Object imageFileName = "driverLiscense.png";
                Object imageId = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(profileData, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "id", cx, parentScope);
                Object imagePath = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(homeController, "getImagePath", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), imageFileName, imageId, cx, parentScope);
                // A falsy path from getImagePath, such as null, undefined or an empty string,
                // is replaced with btn_contact.png under Ti.App.IMAGE_DIRECTORY. add joins the two
                // as script + concatenation.
                if (!ScriptRuntime.toBoolean(imagePath))
                {
                    Object fallbackTi = ScriptRuntime.name(cx, parentScope, "Ti");
                    Object fallbackApp = ScriptRuntime.getObjectProp(fallbackTi, "App", cx, parentScope);
                    Object fallbackDirectory = ScriptRuntime.getObjectProp(fallbackApp, "IMAGE_DIRECTORY", cx, parentScope);
                    Object fallbackFile = "/btn_contact.png";
                    Object fallbackPath = ScriptRuntime.add(fallbackDirectory, fallbackFile, cx);
                    imagePath = fallbackPath;
                }
                // The image view takes the path chosen above, either the one from getImagePath or
                // the btn_contact.png fallback, on a transparent background.
                Object imageTi = ScriptRuntime.name(cx, parentScope, "Ti");
                Object imageUi = ScriptRuntime.getObjectProp(imageTi, "UI", cx, parentScope);
                Object[] imageKeys = new Object [] {
                    "left","width","height","backgroundColor","image"
                };
                Object imageBackground = "transparent";
                Object[] imageValues = new Object [] {
                    imageLeft,imageWidth,imageHeight,imageBackground,imagePath
                };
                Object imageProps = ScriptRuntime.newObjectLiteral(imageKeys, imageValues, new int[] { 0, 0, 0, 0, 0, }, cx, parentScope);
                Object image = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(imageUi, "createImageView", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), imageProps, cx, parentScope);
                // Adding the image before the label fixes the order of the row's children.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(row, "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), image, cx, parentScope);
                // The label looks up the global name Titanium, while the other steps look up Ti.
                // Each name is resolved separately in scope.
                Object labelTitanium = ScriptRuntime.name(cx, parentScope, "Titanium");
                Object labelUi = ScriptRuntime.getObjectProp(labelTitanium, "UI", cx, parentScope);
                Object[] labelKeys = new Object [] {
                    "color","height","left","width","text","font"
                };
                Object labelColor = "#000";
                Object labelWidth = "auto";
                // A falsy name shows the label text "(no name)". A truthy name is read a second
                // time for the label text.
                Object nameCheck = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(profileData, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, parentScope);
                Object noName = "(no name)";
                Object labelText = ScriptRuntime.toBoolean(nameCheck) ? OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(profileData, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, parentScope) : noName;
                Object[] fontKeys = new Object [] {
                    "fontSize","fontWeight"
                };
                Object fontWeight = "bold";
                Object[] fontValues = new Object [] {
                    labelFontSize,fontWeight
                };
                Object font = ScriptRuntime.newObjectLiteral(fontKeys, fontValues, new int[] { 0, 0, }, cx, parentScope);
                Object[] labelValues = new Object [] {
                    labelColor,labelHeight,labelLeft,labelWidth,labelText,font
                };
                Object labelProps = ScriptRuntime.newObjectLiteral(labelKeys, labelValues, new int[] { 0, 0, 0, 0, 0, 0, }, cx, parentScope);
                Object nameLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(labelUi, "createLabel", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), labelProps, cx, parentScope);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(row, "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), nameLabel, cx, parentScope);
                // The eight fields that follow each use the same rule: a falsy value becomes an
                // empty string. For example, a vehicleYear of 0 is falsy, so year becomes "" and
                // not 0.
                Object stateCheck = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(profileData, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "vehicleState", cx, parentScope);
                Object stateDefault = "";
                Object state = ScriptRuntime.toBoolean(stateCheck) ? OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(profileData, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "vehicleState", cx, parentScope) : stateDefault;
                Object licenseCheck = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(profileData, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "licensePlate", cx, parentScope);
                Object licenseDefault = "";
                Object licenseNo = ScriptRuntime.toBoolean(licenseCheck) ? OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(profileData, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "licensePlate", cx, parentScope) : licenseDefault;
                Object makeCheck = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(profileData, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "vehicleMake", cx, parentScope);
                Object makeDefault = "";
                Object make = ScriptRuntime.toBoolean(makeCheck) ? OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(profileData, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "vehicleMake", cx, parentScope) : makeDefault;
                Object modelCheck = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(profileData, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "vehicleModel", cx, parentScope);
                Object modelDefault = "";
                Object model = ScriptRuntime.toBoolean(modelCheck) ? OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(profileData, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "vehicleModel", cx, parentScope) : modelDefault;
                Object yearCheck = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(profileData, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "vehicleYear", cx, parentScope);
                Object yearDefault = "";
                Object year = ScriptRuntime.toBoolean(yearCheck) ? OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(profileData, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "vehicleYear", cx, parentScope) : yearDefault;
                Object insurerCheck = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(profileData, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "insurer", cx, parentScope);
                Object insurerDefault = "";
                Object insuranceProvider = ScriptRuntime.toBoolean(insurerCheck) ? OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(profileData, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "insurer", cx, parentScope) : insurerDefault;
                Object phoneCheck = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(profileData, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "insurancePhone", cx, parentScope);
                Object phoneDefault = "";
                Object phoneNo = ScriptRuntime.toBoolean(phoneCheck) ? OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(profileData, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "insurancePhone", cx, parentScope) : phoneDefault;
                Object policyCheck = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(profileData, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "policyNo", cx, parentScope);
                Object policyDefault = "";
                Object policyNo = ScriptRuntime.toBoolean(policyCheck) ? OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(profileData, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "policyNo", cx, parentScope) : policyDefault;
                Object expDateCheck = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(profileData, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "expDate", cx, parentScope);
                Object expDateDefault = "";
                Object expDate = ScriptRuntime.toBoolean(expDateCheck) ? OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(profileData, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "expDate", cx, parentScope) : expDateDefault;
                // profileName comes from the label's text property and not from the record, so it
                // follows whatever the label reports after the "(no name)" choice.
                Object profileName = ScriptRuntime.getObjectProp(nameLabel, "text", cx, parentScope);
                Object[] profileKeys = new Object [] {
                    "state","licenseNo","make","model","year","insuranceProvider","phoneNo","policyNo","expDate","profileId","profileName"
                };
                // profileId in this object is the current record's id, not the profileId argument
                // passed to the function.
                Object profileIdValue = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(profileData, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "id", cx, parentScope);
                Object[] profileValues = new Object [] {
                    state,licenseNo,make,model,year,insuranceProvider,phoneNo,policyNo,expDate,profileIdValue,profileName
                };
                // Eleven keys are matched position by position with profileValues. Adding a field
                // means adding it to both arrays and adding a zero to the flag array.
                Object profile = ScriptRuntime.newObjectLiteral(profileKeys, profileValues, new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, }, cx, parentScope);
                // The profile object travels with the row as its profile property, so a handler
                // that receives the row can read the vehicle and insurance data without going back
                // to the records.
                ScriptRuntime.setObjectProp(row, "profile", profile, cx);
                // The next index is computed first, then the row is stored at the current index.
                // With three valid records the rows land at 0, 1 and 2, and rowCounter ends at 3.
                Double nextRowCounter = OptRuntime.wrapDouble((ScriptRuntime.toNumber(rowCounter) + 1));
                ScriptRuntime.setObjectElem((Object) rows, rowCounter, row, cx);
                rowCounter = nextRowCounter;
                // The checkmark step runs only when 0 < profileId under script comparison. An id
                // of 0, a negative id or undefined, which converts to NaN, skips it. A string "5"
                // converts to 5 and passes.
                if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj, profileId)) {
                    Object currentId = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(profileData, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "id", cx, parentScope);
                    // The match uses loose equality, so a profileId of "5" matches a record id of
                    // 5.
                    if (ScriptRuntime.eq(profileId, currentId)) {
                        Object checkTi = ScriptRuntime.name(cx, parentScope, "Ti");
                        Object checkApp = ScriptRuntime.getObjectProp(checkTi, "App", cx, parentScope);
                        Object checkDirectory = ScriptRuntime.getObjectProp(checkApp, "IMAGE_DIRECTORY", cx, parentScope);
                        Object checkFile = "/checkmark.png";
                        Object checkPath = ScriptRuntime.add(checkDirectory, checkFile, cx);
                        // The checkmark path is built the same way as the image fallback, from
                        // Ti.App.IMAGE_DIRECTORY plus a file name.
                        ScriptRuntime.setObjectProp(row, "leftImage", checkPath, cx);
                    }
                }
                // Moves the cursor forward so that the next isValidRow call tests the following
                // record.
                OptRuntime.callProp0(profileData, "next", cx, parentScope);
            }
            else
            {
//   loop end
                break;
            }
        }
        // close is called only after isValidRow has turned falsy. The rows keep only the values
        // already read through fieldByName.
        OptRuntime.callProp0(profileData, "close", cx, parentScope);
        // The whole array goes to setData in a single call. When there are no valid records, the
        // array is empty.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(profileTableView, "setData", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), rows, cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Runs the script body. initScript prepares the scope, then a new instance with functionId 1
     * is created, linked back to this script and defined in scope through initFunction, so scripts
     * in that scope can call createProfileList.
     */
    private static Object runScript(views_ipad_ProfileList jsInstance, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        ScriptRuntime.initScript(jsInstance, thisObj, cx, scope, false);
        views_ipad_ProfileList createProfileListFunction = new views_ipad_ProfileList(scope, cx, 1);
        createProfileListFunction.scriptInstance = jsInstance;
        OptRuntime.initFunction(createProfileListFunction, 1, scope, cx);
        return Undefined.instance;
    }

    /**
     * Gives the script body instance, with functionId 0, which main and exec use.
     */
    public views_ipad_ProfileList() {
        functionId = 0;
    }

    /**
     * Gives a function instance for the given id. initInstance sets it up as a script function in
     * the given scope.
     */
    public views_ipad_ProfileList(Scriptable scope, Context cx, int id) {
        functionId = id;
        initInstance(cx, scope);
    }

    private final void initInstance(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    /**
     * Hands a script body instance to TiScriptRunner together with the command-line arguments.
     */
    public static void main(String[] args) { TiScriptRunner.main(new views_ipad_ProfileList(), args); }

    /**
     * When no top-level call is active on the context, doTopCall sets one up and calls this method
     * again, so the switch always runs inside a top call.
     */
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        if ((ScriptRuntime.hasTopCall(cx)) == (false)) return (ScriptRuntime.doTopCall(this, cx, scope, thisObj, args)); 
        switch(functionId)
        {
        case 1: return createProfileList(this, cx, scope, thisObj, args);
        default: return runScript(this, cx, scope, thisObj, args);
        }
    }

    /**
     * Runs the script with the scope as this and null arguments. runScript does not read args.
     */
    public final Object exec(Context cx, Scriptable scope) { return (call(cx, scope, scope, null)); }

    /**
     * Only functionId 1 has a name, and the empty string for the script body matches runScript
     * registering only the function.
     */
    public String getFunctionName() {
        switch(functionId)
        {
        case 1: return("createProfileList");
        default: return("");
        }
    }

    public int getLanguageVersion() { return 0; }

    /**
     * The count for createProfileList is 20: its 3 parameters and 17 variables, which are the
     * indexes 0 to 19 named by getParamOrVarName. The script body reports 1.
     */
    public int getParamAndVarCount() {
        switch(functionId)
        {
        case 1: return(20);
        default: return(1);
        }
    }

    /**
     * Agrees with the three named parameters that createProfileList reads after padding, and with
     * no parameters for the script body.
     */
    public int getParamCount() {
        switch(functionId)
        {
        case 0: return(0);
        case 1: return(3);
        default: return(0);
        }
    }

    /**
     * Every id and index returns false, so no parameter or variable is reported as constant.
     */
    public boolean getParamOrVarConst(int index) {
        switch(functionId)
        {
        case 0: {
            switch(index)
            {
            default: return(false);
            }
        }
        case 1: {
            switch(index)
            {
            default: return(false);
            }
        }
        default: return(false);
        }
    }

    /**
     * Names are listed in index order: the three parameters first, then the variables. They must
     * stay in line with the count of 20 given for functionId 1. An index outside 0 to 19 returns
     * homeController, and any id other than 1 returns createProfileList.
     */
    public String getParamOrVarName(int index) {
        switch(functionId)
        {
        case 1: {
            switch(index)
            {
            case 0: return("homeController");
            case 1: return("profileTableView");
            case 2: return("profileId");
            case 3: return("profileData");
            case 4: return("rowCounter");
            case 5: return("rows");
            case 6: return("row");
            case 7: return("imagePath");
            case 8: return("image");
            case 9: return("nameLabel");
            case 10: return("state");
            case 11: return("licenseNo");
            case 12: return("make");
            case 13: return("model");
            case 14: return("year");
            case 15: return("insuranceProvider");
            case 16: return("phoneNo");
            case 17: return("policyNo");
            case 18: return("expDate");
            case 19: return("profileName");
            default: return("homeController");
            }
        }
        default: return("createProfileList");
        }
    }
}
