/*
 * Checks, each time the script runs as a Titanium Android service, whether a parking reminder is
 * due, and keeps all of its state in Ti.App.Properties. All the logic is in runScript; exec and
 * call route into it, and call first wraps an outermost entry in a Rhino top call. A
 * notificationCount property flips between absent and present on each run, so unless other code
 * writes it, the real check runs only on every second invocation. That check either stops the
 * current service and clears the ALARM_15, ALARM_5 and ALARM_0 flags, or computes the seconds left
 * and posts at most one notification. The remaining methods describe the 14 script variables that
 * runScript binds by name.
 */
package com.bravivia.carbutlerandroid.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;

/**
 * A Rhino NativeFunction that also implements Script, so it can be started through exec or invoked
 * through call; both paths end in runScript.
 */
public class service extends NativeFunction implements Script {
    /**
     * 1000. It divides the elapsed milliseconds to give seconds, so that they can be subtracted
     * from the stored duration.
     */
    private static Integer millisPerSecond = new Integer((int) 1e3);
    /**
     * 1e3*60*15 is 900000 ms; cast to int and divided by 1000 it gives 900 seconds. This is the
     * first and largest reminder threshold.
     */
    private static Integer fifteenMinutesInSeconds = new Integer((int) (1e3 * 60 * 15) / (int) 1e3);
    /**
     * 300000 ms / 1000 = 300 seconds, the threshold for the second reminder.
     */
    private static Integer fiveMinutesInSeconds = new Integer((int) (1e3 * 60 * 5) / (int) 1e3);
    /**
     * The notification id for the 5-minute reminder. The three tiers use ids 1, 2 and 3, so each
     * posts its own notification instead of replacing another tier's.
     */
    private static Integer fiveMinuteNotificationId = new Integer(2);
    /**
     * The expired notice fires when the remaining seconds are at or below 6. This includes
     * negative values, so a run that arrives after expiry still posts it.
     */
    private static Integer expiryThresholdSeconds = new Integer(6);
    /**
     * The notification id passed to notify for the expired notice.
     */
    private static Integer expiredNotificationId = new Integer(3);
	private service parentScript;
	private Object[] cachedObjects;
	private int functionId = 0;

	/**
	 * Runs the whole service body against the Titanium globals Ti/Titanium found in scope. rv ends
	 * up as the value of the last top-level assignment or call executed, or Undefined if no branch
	 * ran one; args is not read.
	 */
	private static Object runScript(service script,
									org.mozilla.javascript.Context cx, 
									final org.mozilla.javascript.Scriptable scope,
									final org.mozilla.javascript.Scriptable thisObj, 
									final Object[] args) {
		// Declares this script's variables (the names listed by getParamOrVarName) on the scope,
		// so the later bind/setName pairs have bindings to write to; it must come before them.
		org.mozilla.javascript.ScriptRuntime.initScript(script, thisObj, cx, scope, false);
        Object rv = org.mozilla.javascript.Undefined.instance;
		// The toggle: if notificationCount is absent, this run only stores 0 under it and returns.
		// The next run finds it present, removes it, and does the real work, so the work happens
		// on alternate runs.
		if (!org.mozilla.javascript.ScriptRuntime.toBoolean(org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "Properties", cx, scope), "hasProperty", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "notificationCount", cx, scope))) {
			rv = org.mozilla.javascript.optimizer.OptRuntime.call2(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "Properties", cx, scope), "setInt", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "notificationCount", org.mozilla.javascript.optimizer.OptRuntime.zeroObj, cx, scope);
		}
		else {
			// Removing the property here puts the next invocation back into the set-and-return
			// branch above.
			rv = org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "Properties", cx, scope), "removeProperty", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "notificationCount", cx, scope);
			// Stop condition. A missing parkingDuration reads as 0, and 0 < 0 is false, so a
			// missing or non-positive duration stops the service. A missing or false alaramStarted
			// stops it as well.
			if (!org.mozilla.javascript.ScriptRuntime.cmp_LT(org.mozilla.javascript.optimizer.OptRuntime.zeroObj, org.mozilla.javascript.optimizer.OptRuntime.call2(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "getInt", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "parkingDuration", org.mozilla.javascript.optimizer.OptRuntime.zeroObj, cx, scope)) || !org.mozilla.javascript.ScriptRuntime.toBoolean(org.mozilla.javascript.optimizer.OptRuntime.call2(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "getBool", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "alaramStarted", java.lang.Boolean.FALSE, cx, scope))) {
				// The running service's own intent is fetched because stopService needs it to
				// identify which service to end.
				org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "service"), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "Android", cx, scope), "currentService", cx, scope), cx, scope, "service");
				org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "serviceIntent"), org.mozilla.javascript.optimizer.OptRuntime.callProp0(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "service"), "getIntent", cx, scope), cx, scope, "serviceIntent");
				org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "API", cx, scope), "info", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "Extra!: reset everything ", cx, scope);
				// Ends this service; the property resets below still run in this same invocation.
				org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "Android", cx, scope), "stopService", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.name(cx, scope, "serviceIntent"), cx, scope);
				// Clears all three tier flags so that a later parking period can raise each
				// reminder again.
				org.mozilla.javascript.optimizer.OptRuntime.call2(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "setBool", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "ALARM_15", java.lang.Boolean.FALSE, cx, scope);
				org.mozilla.javascript.optimizer.OptRuntime.call2(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "setBool", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "ALARM_5", java.lang.Boolean.FALSE, cx, scope);
				rv = org.mozilla.javascript.optimizer.OptRuntime.call2(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "setBool", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "ALARM_0", java.lang.Boolean.FALSE, cx, scope);
			}
			else {
				// parkingDuration is in seconds and parkingStartTime is an epoch millisecond value
				// read as a double; both default to 0 when missing.
				org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "durationInSeconds"), org.mozilla.javascript.optimizer.OptRuntime.call2(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "getInt", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "parkingDuration", org.mozilla.javascript.optimizer.OptRuntime.zeroObj, cx, scope), cx, scope, "durationInSeconds");
				org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "startTime"), org.mozilla.javascript.optimizer.OptRuntime.call2(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "getDouble", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "parkingStartTime", org.mozilla.javascript.optimizer.OptRuntime.zeroObj, cx, scope), cx, scope, "startTime");
				// The current epoch milliseconds, read through valueOf.
				org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "currentDate"), org.mozilla.javascript.ScriptRuntime.newObject(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Date"), cx, scope, org.mozilla.javascript.ScriptRuntime.emptyArgs), cx, scope, "currentDate");
				org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "currentTime"), org.mozilla.javascript.optimizer.OptRuntime.callProp0(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "currentDate"), "valueOf", cx, scope), cx, scope, "currentTime");
				// Seconds left = round(duration - (now - start)/1000). Example: a duration of
				// 3600, a start of 1000000 and a now of 3800000 give an elapsed time of 2800 s, so
				// 800 is left, which falls in the 15-minute tier.
				org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "parkingRemainingTime"), org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Math"), "round", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.optimizer.OptRuntime.wrapDouble(org.mozilla.javascript.ScriptRuntime.toNumber(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "durationInSeconds")) - ((org.mozilla.javascript.ScriptRuntime.toNumber(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "currentTime")) - org.mozilla.javascript.ScriptRuntime.toNumber(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "startTime"))) / org.mozilla.javascript.ScriptRuntime.toNumber(millisPerSecond))), cx, scope), cx, scope, "parkingRemainingTime");
				// Defaults for this run. If no tier below matches, the flag stays false and
				// nothing is posted.
				org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "message"), "", cx, scope, "message");
				org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "android_parkingNotification"), java.lang.Boolean.FALSE, cx, scope, "android_parkingNotification");
				org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "id"), org.mozilla.javascript.optimizer.OptRuntime.zeroObj, cx, scope, "id");
				// The tiers are tested from the largest down, and each is guarded by its own ALARM
				// flag, so it fires once per parking period. Only one tier fires per run: if 250 s
				// are left and ALARM_15 is unset, the 15-minute message is sent and the 5-minute
				// one waits for a later run.
				if (org.mozilla.javascript.ScriptRuntime.cmp_LE(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "parkingRemainingTime"), fifteenMinutesInSeconds) && !org.mozilla.javascript.ScriptRuntime.toBoolean(org.mozilla.javascript.optimizer.OptRuntime.call2(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "getBool", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "ALARM_15", java.lang.Boolean.FALSE, cx, scope))) {
					org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "message"), "Your parking will expire after 15 minutes", cx, scope, "message");
					org.mozilla.javascript.optimizer.OptRuntime.call2(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "setBool", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "ALARM_15", java.lang.Boolean.TRUE, cx, scope);
					org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "android_parkingNotification"), java.lang.Boolean.TRUE, cx, scope, "android_parkingNotification");
					rv = org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "id"), org.mozilla.javascript.optimizer.OptRuntime.oneObj, cx, scope, "id");
				}
				else if (org.mozilla.javascript.ScriptRuntime.cmp_LE(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "parkingRemainingTime"), fiveMinutesInSeconds) && !org.mozilla.javascript.ScriptRuntime.toBoolean(org.mozilla.javascript.optimizer.OptRuntime.call2(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "getBool", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "ALARM_5", java.lang.Boolean.FALSE, cx, scope))) {
					// Second tier: at 300 s or less once ALARM_15 has already been set (or at 300
					// s or less on a run after the first tier fired). It marks ALARM_5 and selects
					// id 2.
					org.mozilla.javascript.optimizer.OptRuntime.call2(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "setBool", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "ALARM_5", java.lang.Boolean.TRUE, cx, scope);
					org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "message"), "Your parking will expire after 5 minutes", cx, scope, "message");
					org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "android_parkingNotification"), java.lang.Boolean.TRUE, cx, scope, "android_parkingNotification");
					rv = org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "id"), fiveMinuteNotificationId, cx, scope, "id");
				}
				else if (org.mozilla.javascript.ScriptRuntime.cmp_LE(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "parkingRemainingTime"), expiryThresholdSeconds) && !org.mozilla.javascript.ScriptRuntime.toBoolean(org.mozilla.javascript.optimizer.OptRuntime.call2(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "getBool", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "ALARM_0", java.lang.Boolean.FALSE, cx, scope))) {
					// Final tier: at 6 s or less, including overdue times. It marks ALARM_0 and
					// selects the expired message with id 3.
					org.mozilla.javascript.optimizer.OptRuntime.call2(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "setBool", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "ALARM_0", java.lang.Boolean.TRUE, cx, scope);
					org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "message"), "Your parking has expired", cx, scope, "message");
					org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "android_parkingNotification"), java.lang.Boolean.TRUE, cx, scope, "android_parkingNotification");
					org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "id"), expiredNotificationId, cx, scope, "id");
					// Clearing alaramStarted makes the next processing run take the stop branch,
					// which ends the service and resets the three ALARM flags.
					rv = org.mozilla.javascript.optimizer.OptRuntime.call2(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "setBool", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "alaramStarted", java.lang.Boolean.FALSE, cx, scope);
				}
				// Shared posting step for whichever tier fired. message and id were set by that
				// tier.
				if (org.mozilla.javascript.ScriptRuntime.toBoolean(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "android_parkingNotification"))) {
					// The current activity is passed to createPendingIntent as the activity the
					// pending intent is built from.
					org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "activity"), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "Android", cx, scope), "currentActivity", cx, scope), cx, scope, "activity");
					// The intent targets the app's main activity by class name. Its flags are the
					// bitwise OR of RESET_TASK_IF_NEEDED and SINGLE_TOP, computed with toInt32 and
					// wrapped back as a number, so tapping the notification brings the existing
					// task forward.
					org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "intent"), org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "Android", cx, scope), "createIntent", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new Object[] {"action", "className", "flags"}, new Object[] {org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "Android", cx, scope), "ACTION_MAIN", cx, scope),"com.bravivia.carbutlerandroid.CarbutlerActivity",org.mozilla.javascript.optimizer.OptRuntime.wrapDouble(org.mozilla.javascript.ScriptRuntime.toInt32(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "Android", cx, scope), "FLAG_ACTIVITY_RESET_TASK_IF_NEEDED", cx, scope)) | org.mozilla.javascript.ScriptRuntime.toInt32(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "Android", cx, scope), "FLAG_ACTIVITY_SINGLE_TOP", cx, scope)))}, new int[] {0, 0, 0}, cx, scope), cx, scope), cx, scope, "intent");
					// Pairing the launcher category with ACTION_MAIN makes the intent match how
					// the app is normally launched.
					org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "intent"), "addCategory", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Titanium"), "Android", cx, scope), "CATEGORY_LAUNCHER", cx, scope), cx, scope);
					// The pending intent that the notification fires when tapped, created as an
					// activity pending intent with FLAG_ACTIVITY_NO_HISTORY.
					org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "pending"), org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "Android", cx, scope), "createPendingIntent", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new Object[] {"activity", "intent", "type", "flags"}, new Object[] {org.mozilla.javascript.ScriptRuntime.name(cx, scope, "activity"), org.mozilla.javascript.ScriptRuntime.name(cx, scope, "intent"), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "Android", cx, scope), "PENDING_INTENT_FOR_ACTIVITY", cx, scope), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "Android", cx, scope), "FLAG_ACTIVITY_NO_HISTORY", cx, scope)}, new int[] {0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "pending");
					// Builds the notification from the chosen message, with the default sound, a
					// timestamp of now in milliseconds, and the app icon resource.
					org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "notification"), org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "Android", cx, scope), "createNotification", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new Object[] {"contentIntent", "contentTitle", "contentText", "tickerText", "defaults", "when", "icon"}, new Object[] {org.mozilla.javascript.ScriptRuntime.name(cx, scope, "pending"), "Car Butler Parking Notification", org.mozilla.javascript.ScriptRuntime.name(cx, scope, "message"), "Reminder", org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Titanium"), "Android", cx, scope), "NotificationManager", cx, scope), "DEFAULT_SOUND", cx, scope), org.mozilla.javascript.optimizer.OptRuntime.callProp0(org.mozilla.javascript.ScriptRuntime.newObject(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Date"), cx, scope, org.mozilla.javascript.ScriptRuntime.emptyArgs), "getTime", cx, scope), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "Android", cx, scope), "R", cx, scope), "drawable", cx, scope), "appicon", cx, scope)}, new int[] {0, 0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "notification");
					// Posts under the tier's id. Android replaces an existing notification with
					// the same id, so repeating a tier would update its notification rather than
					// stack a second one.
					org.mozilla.javascript.optimizer.OptRuntime.call2(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "Android", cx, scope), "NotificationManager", cx, scope), "notify", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.name(cx, scope, "id"), org.mozilla.javascript.ScriptRuntime.name(cx, scope, "notification"), cx, scope);
					// Resets the flag after posting; this false becomes the returned rv.
					rv = org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "android_parkingNotification"), java.lang.Boolean.FALSE, cx, scope, "android_parkingNotification");
				}
			}
		}
		// Returns whatever the last executed top-level statement produced.
		return rv;
	}

	/**
	 * Command-line entry point that hands a fresh instance to TiScriptRunner.
	 */
	public static void main(String[] args) {
		TiScriptRunner.main(new service(), args);
	}

	/**
	 * Rhino entry point. If no top call is active, doTopCall sets one up and re-enters call, so
	 * runScript always runs inside a top call.
	 */
	public final Object call(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope, org.mozilla.javascript.Scriptable thisObj, Object[] args) {
		return (!org.mozilla.javascript.ScriptRuntime.hasTopCall(cx)) ? org.mozilla.javascript.ScriptRuntime.doTopCall(this, cx, scope, thisObj, args) : runScript(this, cx, scope, thisObj, args);
	}

	/**
	 * Runs the script with the scope serving as both the variable scope and this, and with no
	 * arguments.
	 */
	public final Object exec(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope) {
		return call(cx, scope, scope, null);
	}

	public String getFunctionName() {
		return "";
	}

	public int getLanguageVersion() {
		return 0;
	}
 
	/**
	 * 14 equals the count of names that getParamOrVarName maps for indexes 0 to 13; the two must
	 * change together.
	 */
	public int getParamAndVarCount() {
		return 14;
	}
 
	public int getParamCount() {
		return 0;
	}

	/**
	 * Maps each variable index to the name that runScript binds. Any index outside 0 to 13 falls
	 * back to durationInSeconds.
	 */
	public String getParamOrVarName(int paramOrVarIndex) {
		String rv;
		switch (paramOrVarIndex) {
		case 0: rv = "durationInSeconds"; break;
		case 1: rv = "startTime"; break;
		case 2: rv = "currentDate"; break;
		case 3: rv = "currentTime"; break;
		case 4: rv = "parkingRemainingTime"; break;
		case 5: rv = "message"; break;
		case 6: rv = "android_parkingNotification"; break;
		case 7: rv = "id"; break;
		case 8: rv = "activity"; break;
		case 9: rv = "intent"; break;
		case 10: rv = "pending"; break;
		case 11: rv = "notification"; break;
		case 12: rv = "service"; break;
		case 13: rv = "serviceIntent"; break;
		default: rv = "durationInSeconds"; break;
		}
		return rv;
	}

	/**
	 * Every variable is reported as non-constant, whatever the index.
	 */
	public boolean getParamOrVarConst(int paramOrVarIndex) {
		boolean rv;
		switch (paramOrVarIndex) {
		default: rv = false; break;
		}
		return rv;
	}

}
