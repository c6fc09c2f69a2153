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
 * One class serves as both the script body and the createProfileList function. functionId decides
 * which one an instance is: 0 runs the top-level script and 1 runs createProfileList. Every
 * metadata method below switches on it.
 */
public class views_ipad_ProfileList
    extends NativeFunction
    implements Script
{
    private views_ipad_ProfileList scriptInstance;
    private Object[] regexps;
    private int functionId;

    /**
     * These are the layout sizes shared by every row. The image starts at left 35 and is 40 wide,
     * so its right edge sits at 75. The label starts at 80, which leaves a 5-unit gap after the
     * image.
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
     * This builds one table row per profile record from homeController.getProfilesList(). It marks
     * the row matching profileId and hands all rows to profileTableView.setData. It always returns
     * undefined.
     */
    private static Object createProfileList(views_ipad_ProfileList jsInstance, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = jsInstance.getParentScope();
        // The arguments are padded to three so that a missing homeController, profileTableView or
        // profileId reads as undefined instead of running off the array. Any arguments past the
        // third are ignored.
        Object[] paddedArgs = (((args.length) < 3) ? (ScriptRuntime.padArguments(args, 3)) : (args));
        Object homeController = paddedArgs[0];
        Object homeControllerWrap = homeController;
        Object profileTableView = paddedArgs[1];
        Object profileId = paddedArgs[2];
        Object profileData = Undefined.instance;
        // rows starts as an empty script array created in the function's parent scope. It is
        // filled by index inside the loop.
        Scriptable rows = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
        // rowCounter is held as a Double so the store into rows uses a numeric index.
        Double rowCounter = OptRuntime.zeroObj;
        profileData = OptRuntime.callProp0(homeControllerWrap, "getProfilesList", cx, parentScope);
        // The loop walks profileData while isValidRow() is truthy. With no records it exits at
        // once, and setData receives an empty array.
        while(true) {
// begin loop
//   loop condition
            Object cursor = profileData;
            Object cursorWrap = cursor;
            if (ScriptRuntime.toBoolean(OptRuntime.callProp0(cursorWrap, "isValidRow", cx, parentScope)))
            {
//   loop body
                Object rowTi = ScriptRuntime.name(cx, parentScope, "Ti");
                Object rowTiWrap = rowTi;
                Object rowUi = ScriptRuntime.getObjectProp(rowTiWrap, "UI", cx, parentScope);
                Object rowUiWrap = rowUi;
                Object[] rowKeys = new Object [] {
                    "id","width","height","selectedBackgroundColor"
                };
                Object rowIdData = profileData;
                Object rowIdDataWrap = rowIdData;
                // The row id is the record's id field, which is also compared with profileId
                // further down.
                Object rowId = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rowIdDataWrap, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "id", cx, parentScope);
                Object rowIdWrap = rowId;
                Object rowWidthValue = rowWidth;
                Object rowWidthValueWrap = rowWidthValue;
                Object rowHeightValue = rowHeight;
                Object rowHeightValueWrap = rowHeightValue;
                Object rowSelectedColor = "#8d8d8d";
                Object rowSelectedColorWrap = rowSelectedColor;
                Object[] rowValues = new Object [] {
                    rowIdWrap,rowWidthValueWrap,rowHeightValueWrap,rowSelectedColorWrap
                };
                // The zeros give each key of rowKeys a plain value, and the value arrays must keep
                // the same order as the keys.
                Object rowProps = ScriptRuntime.newObjectLiteral(rowKeys, rowValues, new int[] { 0, 0, 0, 0, }, cx, parentScope);
                Object rowPropsWrap = rowProps;
                Object row = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rowUiWrap, "createTableViewRow", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), rowPropsWrap, cx, parentScope);
                // getImagePath is called with this file name and the record id. Its result
                // decides between the record's own image and the fallback.
                Object imageFileName = "driverLiscense.png";
                Object imageFileNameWrap = imageFileName;
                Object imageIdData = profileData;
                Object imageIdDataWrap = imageIdData;
                Object imageId = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(imageIdDataWrap, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "id", cx, parentScope);
                Object imageIdWrap = imageId;
                Object imagePath = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(homeControllerWrap, "getImagePath", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), imageFileNameWrap, imageIdWrap, cx, parentScope);
                // A falsy path from getImagePath, such as null, undefined or an empty string,
                // is replaced with btn_contact.png under Ti.App.IMAGE_DIRECTORY. add joins the two
                // as script + concatenation.
                if (!ScriptRuntime.toBoolean(imagePath))
                {
                    Object fallbackTi = ScriptRuntime.name(cx, parentScope, "Ti");
                    Object fallbackTiWrap = fallbackTi;
                    Object fallbackApp = ScriptRuntime.getObjectProp(fallbackTiWrap, "App", cx, parentScope);
                    Object fallbackAppWrap = fallbackApp;
                    Object fallbackDirectory = ScriptRuntime.getObjectProp(fallbackAppWrap, "IMAGE_DIRECTORY", cx, parentScope);
                    Object fallbackDirectoryWrap = fallbackDirectory;
                    Object fallbackFile = "/btn_contact.png";
                    Object fallbackFileWrap = fallbackFile;
                    Object fallbackPath = ScriptRuntime.add(fallbackDirectoryWrap, fallbackFileWrap, cx);
                    Object fallbackPathWrap = fallbackPath;
                    imagePath = fallbackPathWrap;
                }
                Object imageTi = ScriptRuntime.name(cx, parentScope, "Ti");
                Object imageTiWrap = imageTi;
                Object imageUi = ScriptRuntime.getObjectProp(imageTiWrap, "UI", cx, parentScope);
                Object imageUiWrap = imageUi;
                Object[] imageKeys = new Object [] {
                    "left","width","height","backgroundColor","image"
                };
                Object imageLeftValue = imageLeft;
                Object imageLeftValueWrap = imageLeftValue;
                Object imageWidthValue = imageWidth;
                Object imageWidthValueWrap = imageWidthValue;
                Object imageHeightValue = imageHeight;
                Object imageHeightValueWrap = imageHeightValue;
                Object imageBackground = "transparent";
                Object imageBackgroundWrap = imageBackground;
                Object imageSource = imagePath;
                Object imageSourceWrap = imageSource;
                Object[] imageValues = new Object [] {
                    imageLeftValueWrap,imageWidthValueWrap,imageHeightValueWrap,imageBackgroundWrap,imageSourceWrap
                };
                Object imageProps = ScriptRuntime.newObjectLiteral(imageKeys, imageValues, new int[] { 0, 0, 0, 0, 0, }, cx, parentScope);
                Object imagePropsWrap = imageProps;
                // The image view is created and then added to the row before the label, so it is
                // the row's first child.
                Object image = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(imageUiWrap, "createImageView", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), imagePropsWrap, cx, parentScope);
                Object imageWrap = image;
                Object imageRow = row;
                Object imageRowWrap = imageRow;
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(imageRowWrap, "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), imageWrap, cx, parentScope);
                Object labelTitanium = ScriptRuntime.name(cx, parentScope, "Titanium");
                Object labelTitaniumWrap = labelTitanium;
                Object labelUi = ScriptRuntime.getObjectProp(labelTitaniumWrap, "UI", cx, parentScope);
                Object labelUiWrap = labelUi;
                Object[] labelKeys = new Object [] {
                    "color","height","left","width","text","font"
                };
                Object labelColor = "#000";
                Object labelColorWrap = labelColor;
                Object labelHeightValue = labelHeight;
                Object labelHeightValueWrap = labelHeightValue;
                Object labelLeftValue = labelLeft;
                Object labelLeftValueWrap = labelLeftValue;
                Object labelWidth = "auto";
                Object labelWidthWrap = labelWidth;
                Object nameCheckData = profileData;
                Object nameCheckDataWrap = nameCheckData;
                Object nameCheck = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(nameCheckDataWrap, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, parentScope);
                Object nameCheckWrap = nameCheck;
                Object nameValueData = profileData;
                Object nameValueDataWrap = nameValueData;
                Object noName = "(no name)";
                Object noNameWrap = noName;
                // The name field is read twice, once to test whether it is truthy and once for the
                // value. An empty string, null, undefined or 0 shows "(no name)" instead. The
                // vehicle and insurance fields below use the same pattern, with "" as their
                // fallback.
                Object labelTextWrap = ScriptRuntime.toBoolean(nameCheckWrap) ? OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(nameValueDataWrap, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, parentScope) : noNameWrap;
                Object[] fontKeys = new Object [] {
                    "fontSize","fontWeight"
                };
                Object fontSizeValue = labelFontSize;
                Object fontSizeValueWrap = fontSizeValue;
                Object fontWeight = "bold";
                Object fontWeightWrap = fontWeight;
                Object[] fontValues = new Object [] {
                    fontSizeValueWrap,fontWeightWrap
                };
                Object font = ScriptRuntime.newObjectLiteral(fontKeys, fontValues, new int[] { 0, 0, }, cx, parentScope);
                Object fontWrap = font;
                Object[] labelValues = new Object [] {
                    labelColorWrap,labelHeightValueWrap,labelLeftValueWrap,labelWidthWrap,labelTextWrap,fontWrap
                };
                Object labelProps = ScriptRuntime.newObjectLiteral(labelKeys, labelValues, new int[] { 0, 0, 0, 0, 0, 0, }, cx, parentScope);
                Object labelPropsWrap = labelProps;
                // The name label is bold at font size 16, and its width is "auto".
                Object nameLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(labelUiWrap, "createLabel", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), labelPropsWrap, cx, parentScope);
                Object nameLabelWrap = nameLabel;
                Object labelRow = row;
                Object labelRowWrap = labelRow;
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(labelRowWrap, "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), nameLabelWrap, cx, parentScope);
                Object stateCheckData = profileData;
                Object stateCheckDataWrap = stateCheckData;
                Object stateCheck = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(stateCheckDataWrap, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "vehicleState", cx, parentScope);
                Object stateCheckWrap = stateCheck;
                Object stateValueData = profileData;
                Object stateValueDataWrap = stateValueData;
                Object stateDefault = "";
                Object stateDefaultWrap = stateDefault;
                Object state = ScriptRuntime.toBoolean(stateCheckWrap) ? OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(stateValueDataWrap, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "vehicleState", cx, parentScope) : stateDefaultWrap;
                Object stateWrap = state;
                Object licenseCheckData = profileData;
                Object licenseCheckDataWrap = licenseCheckData;
                Object licenseCheck = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(licenseCheckDataWrap, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "licensePlate", cx, parentScope);
                Object licenseCheckWrap = licenseCheck;
                Object licenseValueData = profileData;
                Object licenseValueDataWrap = licenseValueData;
                Object licenseDefault = "";
                Object licenseDefaultWrap = licenseDefault;
                Object licenseNo = ScriptRuntime.toBoolean(licenseCheckWrap) ? OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(licenseValueDataWrap, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "licensePlate", cx, parentScope) : licenseDefaultWrap;
                Object licenseNoWrap = licenseNo;
                Object makeCheckData = profileData;
                Object makeCheckDataWrap = makeCheckData;
                Object makeCheck = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(makeCheckDataWrap, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "vehicleMake", cx, parentScope);
                Object makeCheckWrap = makeCheck;
                Object makeValueData = profileData;
                Object makeValueDataWrap = makeValueData;
                Object makeDefault = "";
                Object makeDefaultWrap = makeDefault;
                Object make = ScriptRuntime.toBoolean(makeCheckWrap) ? OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(makeValueDataWrap, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "vehicleMake", cx, parentScope) : makeDefaultWrap;
                Object makeWrap = make;
                Object modelCheckData = profileData;
                Object modelCheckDataWrap = modelCheckData;
                Object modelCheck = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(modelCheckDataWrap, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "vehicleModel", cx, parentScope);
                Object modelCheckWrap = modelCheck;
                Object modelValueData = profileData;
                Object modelValueDataWrap = modelValueData;
                Object modelDefault = "";
                Object modelDefaultWrap = modelDefault;
                Object model = ScriptRuntime.toBoolean(modelCheckWrap) ? OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(modelValueDataWrap, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "vehicleModel", cx, parentScope) : modelDefaultWrap;
                Object modelWrap = model;
                Object yearCheckData = profileData;
                Object yearCheckDataWrap = yearCheckData;
                Object yearCheck = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(yearCheckDataWrap, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "vehicleYear", cx, parentScope);
                Object yearCheckWrap = yearCheck;
                Object yearValueData = profileData;
                Object yearValueDataWrap = yearValueData;
                Object yearDefault = "";
                Object yearDefaultWrap = yearDefault;
                Object year = ScriptRuntime.toBoolean(yearCheckWrap) ? OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(yearValueDataWrap, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "vehicleYear", cx, parentScope) : yearDefaultWrap;
                Object yearWrap = year;
                Object insurerCheckData = profileData;
                Object insurerCheckDataWrap = insurerCheckData;
                Object insurerCheck = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(insurerCheckDataWrap, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "insurer", cx, parentScope);
                Object insurerCheckWrap = insurerCheck;
                Object insurerValueData = profileData;
                Object insurerValueDataWrap = insurerValueData;
                Object insurerDefault = "";
                Object insurerDefaultWrap = insurerDefault;
                Object insuranceProvider = ScriptRuntime.toBoolean(insurerCheckWrap) ? OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(insurerValueDataWrap, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "insurer", cx, parentScope) : insurerDefaultWrap;
                Object insuranceProviderWrap = insuranceProvider;
                Object phoneCheckData = profileData;
                Object phoneCheckDataWrap = phoneCheckData;
                Object phoneCheck = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(phoneCheckDataWrap, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "insurancePhone", cx, parentScope);
                Object phoneCheckWrap = phoneCheck;
                Object phoneValueData = profileData;
                Object phoneValueDataWrap = phoneValueData;
                Object phoneDefault = "";
                Object phoneDefaultWrap = phoneDefault;
                Object phoneNo = ScriptRuntime.toBoolean(phoneCheckWrap) ? OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(phoneValueDataWrap, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "insurancePhone", cx, parentScope) : phoneDefaultWrap;
                Object phoneNoWrap = phoneNo;
                Object policyCheckData = profileData;
                Object policyCheckDataWrap = policyCheckData;
                Object policyCheck = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(policyCheckDataWrap, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "policyNo", cx, parentScope);
                Object policyCheckWrap = policyCheck;
                Object policyValueData = profileData;
                Object policyValueDataWrap = policyValueData;
                Object policyDefault = "";
                Object policyDefaultWrap = policyDefault;
                Object policyNo = ScriptRuntime.toBoolean(policyCheckWrap) ? OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(policyValueDataWrap, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "policyNo", cx, parentScope) : policyDefaultWrap;
                Object policyNoWrap = policyNo;
                Object expDateCheckData = profileData;
                Object expDateCheckDataWrap = expDateCheckData;
                Object expDateCheck = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(expDateCheckDataWrap, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "expDate", cx, parentScope);
                Object expDateCheckWrap = expDateCheck;
                Object expDateValueData = profileData;
                Object expDateValueDataWrap = expDateValueData;
                Object expDateDefault = "";
                Object expDateDefaultWrap = expDateDefault;
                Object expDate = ScriptRuntime.toBoolean(expDateCheckWrap) ? OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(expDateValueDataWrap, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "expDate", cx, parentScope) : expDateDefaultWrap;
                Object expDateWrap = expDate;
                Object textLabel = nameLabel;
                Object textLabelWrap = textLabel;
                // profileName is read back from the label's text property. That text was set just
                // above from the name field or "(no name)", so the stored name follows the same
                // fallback as the label.
                Object labelTextValue = ScriptRuntime.getObjectProp(textLabelWrap, "text", cx, parentScope);
                Object labelTextValueWrap = labelTextValue;
                Object profileName = labelTextValueWrap;
                Object profileNameWrap = profileName;
                Object profileRow = row;
                Object profileRowWrap = profileRow;
                Object[] profileKeys = new Object [] {
                    "state","licenseNo","make","model","year","insuranceProvider","phoneNo","policyNo","expDate","profileId","profileName"
                };
                Object profileIdData = profileData;
                Object profileIdDataWrap = profileIdData;
                Object profileIdValue = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(profileIdDataWrap, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "id", cx, parentScope);
                Object profileIdValueWrap = profileIdValue;
                Object[] profileValues = new Object [] {
                    stateWrap,licenseNoWrap,makeWrap,modelWrap,yearWrap,insuranceProviderWrap,phoneNoWrap,policyNoWrap,expDateWrap,profileIdValueWrap,profileNameWrap
                };
                // The key order must match profileValues one for one. The zeros mark every key as
                // a plain value property, not a getter or setter.
                Object profile = ScriptRuntime.newObjectLiteral(profileKeys, profileValues, new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, }, cx, parentScope);
                Object profileWrap = profile;
                // The row carries a profile object holding every field read above, plus profileId
                // and profileName, under the property "profile".
                ScriptRuntime.setObjectProp(profileRowWrap, "profile", profileWrap, cx);
                // The new counter is computed before the store, and the row goes in at the old
                // counter. Rows therefore fill indices 0, 1, 2 in order. For example, the third
                // profile is stored at index 2 and the counter then becomes 3.
                Double nextRowCounter = OptRuntime.wrapDouble((ScriptRuntime.toNumber(rowCounter) + 1));
                ScriptRuntime.setObjectElem((Object) rows, rowCounter, row, cx);
                rowCounter = nextRowCounter;
                Object zeroValue = OptRuntime.zeroObj;
                Object zeroValueWrap = zeroValue;
                // This reads as the script test 0 < profileId, so the checkmark is only considered
                // for a positive id. An undefined, zero or negative profileId skips it, and so
                // does a string that does not convert to a number, because it compares as NaN.
                if (ScriptRuntime.cmp_LT(zeroValueWrap, profileId)) {
                    Object selectedId = profileId;
                    Object selectedIdWrap = selectedId;
                    Object currentIdData = profileData;
                    Object currentIdDataWrap = currentIdData;
                    Object currentId = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(currentIdDataWrap, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "id", cx, parentScope);
                    Object currentIdWrap = currentId;
                    // eq is loose script equality, so a numeric profileId still matches an id
                    // field that comes back as a string, such as 5 against "5". If two records
                    // share the id, both rows are marked.
                    if (ScriptRuntime.eq(selectedIdWrap, currentIdWrap)) {
                        Object checkRow = row;
                        Object checkRowWrap = checkRow;
                        Object checkTi = ScriptRuntime.name(cx, parentScope, "Ti");
                        Object checkTiWrap = checkTi;
                        Object checkApp = ScriptRuntime.getObjectProp(checkTiWrap, "App", cx, parentScope);
                        Object checkAppWrap = checkApp;
                        Object checkDirectory = ScriptRuntime.getObjectProp(checkAppWrap, "IMAGE_DIRECTORY", cx, parentScope);
                        Object checkDirectoryWrap = checkDirectory;
                        Object checkFile = "/checkmark.png";
                        Object checkFileWrap = checkFile;
                        Object checkPath = ScriptRuntime.add(checkDirectoryWrap, checkFileWrap, cx);
                        Object checkPathWrap = checkPath;
                        // The row whose id equals profileId gets checkmark.png from the image
                        // directory as its leftImage.
                        ScriptRuntime.setObjectProp(checkRowWrap, "leftImage", checkPathWrap, cx);
                    }
                }
                Object nextData = profileData;
                Object nextDataWrap = nextData;
                // next() has to stay the last step of the loop body. Every fieldByName call above
                // reads the current record, so advancing any earlier would mix fields from the
                // following profile into this row.
                OptRuntime.callProp0(nextDataWrap, "next", cx, parentScope);
            }
            else
            {
//   loop end
                break;
            }
        }
        Object closingData = profileData;
        Object closingDataWrap = closingData;
        // close() runs once, after isValidRow() turns falsy and the loop has consumed every
        // record.
        OptRuntime.callProp0(closingDataWrap, "close", cx, parentScope);
        Object tableView = profileTableView;
        Object tableViewWrap = tableView;
        // The table's data is replaced in a single call, only after every row has been built.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(tableViewWrap, "setData", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), rows, cx, parentScope);
        return Undefined.instance;
    }

    /**
     * This runs the top-level script. It creates the createProfileList function as an instance
     * with functionId 1 and registers it in scope, and it returns undefined.
     */
    private static Object runScript(views_ipad_ProfileList jsInstance, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        ScriptRuntime.initScript(jsInstance, thisObj, cx, scope, false);
        views_ipad_ProfileList createProfileListFunction = new views_ipad_ProfileList(scope, cx, 1);
        // The function instance keeps a reference to the script instance that created it.
        createProfileListFunction.scriptInstance = jsInstance;
        OptRuntime.initFunction(createProfileListFunction, 1, scope, cx);
        return Undefined.instance;
    }

    /**
     * The no-argument constructor gives the script body, with functionId 0. Function instances
     * come from the other constructor.
     */
    public views_ipad_ProfileList() {
        functionId = 0;
    }

    /**
     * This constructor builds a function instance for the given id and initializes it against
     * scope.
     */
    public views_ipad_ProfileList(Scriptable scope, Context cx, int id) {
        functionId = id;
        initInstance(cx, scope);
    }

    private final void initInstance(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    /**
     * main hands a script-body instance to TiScriptRunner.
     */
    public static void main(String[] args) { TiScriptRunner.main(new views_ipad_ProfileList(), args); }

    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Script code must run inside a top call. When none is active, doTopCall sets one up and
        // comes back into call.
        if ((ScriptRuntime.hasTopCall(cx)) == (false)) return (ScriptRuntime.doTopCall(this, cx, scope, thisObj, args)); 
        switch(functionId)
        {
        case 1: return createProfileList(this, cx, scope, thisObj, args);
        default: return runScript(this, cx, scope, thisObj, args);
        }
    }

    /**
     * This runs the script body, with scope used both as the scope and as this, and no arguments.
     */
    public final Object exec(Context cx, Scriptable scope) { return (call(cx, scope, scope, null)); }

    /**
     * Only function 1 has a name, and the script body reports an empty name.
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
     * 20 must equal the count of names that getParamOrVarName returns for function 1, indices 0 to
     * 19. The first 3 of them are the parameters counted by getParamCount.
     */
    public int getParamAndVarCount() {
        switch(functionId)
        {
        case 1: return(20);
        default: return(1);
        }
    }

    public int getParamCount() {
        switch(functionId)
        {
        case 0: return(0);
        case 1: return(3);
        default: return(0);
        }
    }

    /**
     * No parameter or variable of either function is declared const.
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
     * For function 1, indices 0 to 2 are the parameters and 3 to 19 are locals. Any other index
     * falls back to "homeController".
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
