/*
 * Shared constants and helpers: remote endpoints, view-type and label strings, date formats,
 * background and icon drawable lists, a brightness filter, and the scheduling of the two reminder
 * alarms that DailyAlarmReceiver handles. remind24 registers request code 111 for the coming
 * midnight, and remind3hour registers code 112 for 7 AM today. The receiver answers 111 by calling
 * remind3hour and 112 by notifying and calling remind24, so each alarm schedules the other. Both
 * use FLAG_UPDATE_CURRENT with a fixed request code, so a repeated call replaces the pending alarm
 * instead of adding a second one.
 */
package com.ixrevel.sobertime.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.util.Log;

import com.ixrevel.sobertime.R;
import com.ixrevel.sobertime.Reciver.DailyAlarmReceiver;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class Constain {

    public static final int RC_PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE = 23;

    public static String url = "http://images-host.example/api/countdown/countdown_api/getimages";
    /**
     * Ends with a slash, so appending a file name gives a complete path.
     */
    public static String imgurl = "http://images-host.example/api/countdown/countdown_images/";

    public static final String jsonview = "jsonview";
    public static final String drawableview = "drawableview";
    public static final String downloadview = "downloadview";

    /**
     * hh gives 12-hour values from 01 to 12; only showTimePattern2 adds the a marker that tells AM
     * from PM.
     */
    public static final String showTimePattern = "hh:mm:ss";
    public static final String showTimePattern2 = "hh:mm:ss a";
    public static final String showDatePattern = "dd-MMMM-yyyy";

    /**
     * Built once at class load in the default locale, so the MMMM month name is spelled out in
     * that locale.
     */
    public static final DateFormat DATE_FORMAT_TIME = new SimpleDateFormat(showTimePattern);
    public static final DateFormat DATE_FORMAT_DATE = new SimpleDateFormat(showDatePattern);

    public static String TYPE_SOBRIERY_WHOLEDAYS = "Whole Days";
    public static String TYPE_SOBRIERY_SUMMARY = "Summary";
    public static String TYPE_SOBRIERY_TOTALYEARS = "Total Years";
    public static String TYPE_SOBRIERY_TOTALMONTHS = "Total Months";
    public static String TYPE_SOBRIERY_TOTALWEEKS = "Total Weeks";
    public static String TYPE_SOBRIERY_TOTALDAYS = "Total Days";
    public static String TYPE_SOBRIERY_TOTALHOURS = "Total Hours";
    public static String TYPE_SOBRIERY_TOTALMINUTES = "Total Minutes";
    public static String TYPE_SOBRIERY_TOTALSECONDS = "Total Seconds";
    public static String TYPE_SOBRIERY_TOTALHARTBEATS = "Total Heartbeats";
    public static String TYPE_SOBRIERY_TOTALBREATHS = "Total Breaths";
    public static String TYPE_SOBRIERY_SINCE = "Since";

    public static final int REQUEST_PERMISSION_SETTING = 101;
    public static final int PERMISSION_CALLBACK_CONSTANT = 100;

    public static final String TIME_FORMAT_AM = "AM";
    public static final String TIME_FORMAT_am = "am";
    public static final String TIME_FORMAT_PM = "PM";
    public static final String TIME_FORMAT_pm = "pm";

    /**
     * SIMPLE_DATE_FORMAT_TIME repeats showTimePattern as a literal, so changing one leaves the
     * other as it was. LLL dd prints a standalone short month and the day, for example Jan 05 in
     * English.
     */
    public static final SimpleDateFormat SIMPLE_DATE_FORMAT_TIME = new SimpleDateFormat("hh:mm:ss");
    public static final SimpleDateFormat SIMPLE_DATE_FORMAT_DATE_TIME = new SimpleDateFormat("dd-MMMM-yyyy,EEE - hh:mm:ss");
    public static final SimpleDateFormat SIMPLE_DATE_FORMAT_MONTH_DATE = new SimpleDateFormat("LLL dd");

    public static String TYPE_TRACKER_GOALPROGRESS = "Goal Progress";
     public static String TYPE_TRACKER_MONEYSAVED = "Money Saved";
     public static String TYPE_TRACKER_TEXTHEADING = "Text Heading";


    /**
     * Holds thirteen background drawables, so an index into this array must stay below 13.
     */
    public static int[] bgimage = {
            R.drawable.img1,
            R.drawable.img2,
            R.drawable.img3,
            R.drawable.img4,
            R.drawable.img5,
            R.drawable.img6,
            R.drawable.img7,
            R.drawable.img8,
            R.drawable.img9,
            R.drawable.img10,
            R.drawable.img11,
            R.drawable.img12,
            R.drawable.img13
    };

    /**
     * If passed to setBrightness, 50 gives alpha (100 - 50) * 255 / 100 = 127, a half-transparent
     * black overlay.
     */
    public static final int DEFAULTBRIGHTNESS = 50;

    public final static int TYPE_DRAWABLE = 0;
    public final static int TYPE_DOWNLOAD = 1;



    /**
     * Values of 100 and above tint toward white with SRC_ATOP, and lower values toward black with
     * SRC_OVER. The alpha grows with the distance from 100, so 0 gives opaque black. It is computed
     * in int arithmetic and only then widened, so any fraction is dropped. Value 100 gives alpha
     * 0, a fully transparent tint.
     */
    public static PorterDuffColorFilter setBrightness(int value) {

        PorterDuffColorFilter filter = null;
        if (value >= 100) {
            // For example, 150 gives 50 * 255 = 12750, which divided by 100 is 127, a
            // half-strength white; 200 gives 255. Alpha stays within 0 to 255 only for inputs from
            // 0 to 200.
            double alpha = (value - 100) * 255 / 100;
            filter = new PorterDuffColorFilter(Color.argb((int) alpha, 255, 255, 255), PorterDuff.Mode.SRC_ATOP);

        } else {
            double alpha = (100 - value) * 255 / 100;
            // SRC_OVER lays the black over every pixel, while SRC_ATOP above paints only where the
            // image is not transparent.
            filter = new PorterDuffColorFilter(Color.argb((int) alpha, 0, 0, 0), PorterDuff.Mode.SRC_OVER);
        }
        return filter;

    }

    /**
     * Builds a new 27-element list on every call, so a caller can modify it without affecting
     * others.
     */
    public static ArrayList<Integer> getIcon() {
        ArrayList<Integer> list = new ArrayList<Integer>();
        list.add(R.drawable.icon1);
        list.add(R.drawable.icon2);
        list.add(R.drawable.icon3);
        list.add(R.drawable.icon4);
        list.add(R.drawable.icon5);
        list.add(R.drawable.icon6);
        list.add(R.drawable.icon7);
        list.add(R.drawable.icon8);
        list.add(R.drawable.icon9);
        list.add(R.drawable.icon10);
        list.add(R.drawable.icon11);
        list.add(R.drawable.icon12);
        list.add(R.drawable.icon13);
        list.add(R.drawable.icon14);
        list.add(R.drawable.icon15);
        list.add(R.drawable.icon16);
        list.add(R.drawable.icon17);
        list.add(R.drawable.icon18);
        list.add(R.drawable.icon19);
        list.add(R.drawable.icon20);
        list.add(R.drawable.icon21);
        list.add(R.drawable.icon22);
        list.add(R.drawable.icon23);
        list.add(R.drawable.icon24);
        list.add(R.drawable.icon25);
        list.add(R.drawable.icon26);
        list.add(R.drawable.icon27);
        return list;
    }

    /**
     * Picks one of the 27 icons uniformly: nextInt(size) returns 0 to 26, which is always a valid
     * index. A new Random is created on each call.
     */
    public static int getRandomIcon() {
        ArrayList<Integer> list = getIcon();
        Random r = new Random();
        int i1 = r.nextInt(list.size());
        return list.get(i1);
    }

    /**
     * Formats with whatever DateFormat is passed, in that format's time zone; DATE_FORMAT_DATE,
     * for example, gives day, full month name and year.
     */
    public static String getFormattedDate(long timeInMillis, DateFormat dateFormat) {
        return dateFormat.format(new Date(timeInMillis));
    }

    public static void remind24(Context context){
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmItent = new Intent(context, DailyAlarmReceiver.class);
        alarmItent.putExtra("alarmRequestCode", 111);
        // The extra tells DailyAlarmReceiver which branch to run. The request code is what keeps
        // this PendingIntent apart from the one in remind3hour, because both target the same
        // receiver and extras do not make PendingIntents distinct.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 111, alarmItent, PendingIntent.FLAG_UPDATE_CURRENT);


        // hour 24 rolls over to the coming midnight
        Calendar currentTime = Calendar.getInstance();
        currentTime.set(Calendar.HOUR_OF_DAY, 24);
        currentTime.set(Calendar.MINUTE, 0);
        currentTime.set(Calendar.SECOND, 0);
        // Example: called at 15:30, this targets 00:00:00.000 of the next day. Called just after
        // midnight, it still targets the following midnight, almost a full day later.
        currentTime.set(Calendar.MILLISECOND, 0);

        // Before KitKat, set is already exact. From KitKat on, set may be deferred, hence
        // setExact. From Marshmallow on, setExactAndAllowWhileIdle also fires during Doze. The
        // three branches cover every SDK level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        {
            Log.i("`ww", "onReceive: 11111!");
            alarmMgr.set(AlarmManager.RTC_WAKEUP, currentTime.getTimeInMillis(), alarmIntent);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            Log.i("`ww", "onReceive: 22222!");
            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, currentTime.getTimeInMillis(), alarmIntent);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            Log.i("`ww", "onReceive: 33333!");
            alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, currentTime.getTimeInMillis(), alarmIntent);
        }

    }

    public static void remind3hour(Context context){
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmItent = new Intent(context, DailyAlarmReceiver.class);
        alarmItent.putExtra("alarmRequestCode", 112);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 112, alarmItent, PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar currentTime = Calendar.getInstance();
        currentTime.set(Calendar.HOUR_OF_DAY, 7);
        currentTime.set(Calendar.MINUTE, 0);
        currentTime.set(Calendar.SECOND, 0);
        // Example: when the midnight alarm calls this at 00:00:05, the target is 07:00 the same
        // day. Called at 09:00, the check below returns, and no 112 alarm is set until the next
        // midnight alarm calls this again.
        currentTime.set(Calendar.MILLISECOND, 0);

        // only schedule when today's 7 AM is still ahead
        if (System.currentTimeMillis() > currentTime.getTimeInMillis()) return;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            alarmMgr.set(AlarmManager.RTC_WAKEUP, currentTime.getTimeInMillis(), alarmIntent);
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, currentTime.getTimeInMillis(), alarmIntent);
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, currentTime.getTimeInMillis(), alarmIntent);
    }
}
