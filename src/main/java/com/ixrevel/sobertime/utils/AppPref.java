/*
 * Reads and writes app settings in one private SharedPreferences file named by MyPref, always
 * through the application context so any Context reaches the same file. Each setter writes with
 * commit, which blocks until the value is on disk. Two setters do more than store: setFirstLaunch
 * always re-registers both reminder alarms, and setDAILY does so only when enabling. Disabling
 * stores false and leaves the alarms in place, relying on DailyAlarmReceiver to check isDAILY
 * before it notifies.
 */
package com.ixrevel.sobertime.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class AppPref {

    /**
     * Values are saved under these strings, not under the constant names (IS_FIRST_LAUNCH is saved
     * as IS_FIRST_LUNCH), so editing a string orphans any value already saved under the old one.
     */
    static final String MyPref = "userPref";
    final static String IS_ADFREE = "IS_ADFREE";
    static final String IS_DAILY = "IS_DAILY";
    static final String IS_TERMS_ACCEPT = "IS_TERMS_ACCEPT";
    static final String storeDate = "Store_Date";
    static final String Count = "Count";

    static final String IS_FIRST_LAUNCH = "IS_FIRST_LUNCH";

    public static boolean getIsAdfree(Context context) {

        SharedPreferences sharedPref = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        return sharedPref.getBoolean(IS_ADFREE, false);
    }

    public static void setIsAdfree(Context context, boolean isadfree) {
        SharedPreferences sharedPref = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(IS_ADFREE, isadfree);
        editor.commit();
    }

    /**
     * Returns false until setFirstLaunch has stored a value, so a fresh install reads false.
     */
    public static boolean isFirstLaunch(Context context) {
        SharedPreferences sharedPref = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        return sharedPref.getBoolean(IS_FIRST_LAUNCH, false);
    }

    public static void setFirstLaunch(Context context, boolean val) {
        SharedPreferences sharedPref = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(IS_FIRST_LAUNCH, val);
        editor.commit();
        // Runs whatever val is, so recording the first-launch flag also starts the reminder chain.
        Constain.remind24(context);
        Constain.remind3hour(context);
    }

    public static boolean isDAILY(Context context) {
        SharedPreferences sharedPref = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        // Defaults to true, so daily reminders stay on until the user turns them off.
        return sharedPref.getBoolean(IS_DAILY, true);

    }

    public static void setDAILY(Context context, boolean val) {
        Log.d("isDaily", "setDaily" + val);
        SharedPreferences sharedPref = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(IS_DAILY, val);
        editor.commit();
        // Only enabling reschedules. remind3hour may still skip if 7 AM has passed, which leaves
        // the midnight alarm from remind24 to resume the chain.
        if (val) {
            Constain.remind24(context);
            Constain.remind3hour(context);
        }
    }

    public static boolean IsTermsAccept(Context context) {
        SharedPreferences sharedPref = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        return sharedPref.getBoolean(IS_TERMS_ACCEPT, false);
    }

    public static void setIsTermsAccept(Context context, boolean val) {
        SharedPreferences sharedPref = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(IS_TERMS_ACCEPT, val);
        editor.commit();
    }

    public static String getStoredate(Context context) {
        SharedPreferences sharedPref = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        return sharedPref.getString(storeDate, "");
    }

    public static void setStoreDate(Context context, String date) {
        SharedPreferences sharedPref = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(storeDate, date);
        editor.commit();
    }

    public static int getCount(Context context) {
        SharedPreferences sharedPref = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        // Returns 0 when nothing has been stored.
        return sharedPref.getInt(Count, 0);
    }

    public static void setCount(Context context, int count) {
        SharedPreferences sharedPref = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(Count, count);
        editor.commit();
    }
}
