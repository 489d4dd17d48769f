/*
 * Handles the two reminder alarms that Constain schedules and posts the daily reminder
 * notification. The alarms form a loop: request code 111, set by remind24 for the coming midnight,
 * only schedules the 7 AM alarm through remind3hour. Code 112 fires at 7 AM, posts the
 * notification and then calls remind24 for the next midnight. When the daily setting in AppPref is
 * off, code 112 returns before both steps, so the loop stops until something calls remind24 or
 * remind3hour again.
 */
package com.ixrevel.sobertime.Reciver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import com.ixrevel.sobertime.Activity.MainActivity;
import com.ixrevel.sobertime.Ad_Global;
import com.ixrevel.sobertime.R;
import com.ixrevel.sobertime.utils.AppPref;
import com.ixrevel.sobertime.utils.Constain;

public class DailyAlarmReceiver extends BroadcastReceiver {
     Notification.Builder mNotifyBuilder;
     /**
      * Uses a fixed notification id, so each new reminder replaces one that is still showing
      * instead of adding another.
      */
     public static int MID = 1001;
    /**
     * Channel id for API 26 and later. The system keeps an existing channel with this id, so
     * creating it on every notification does not duplicate it.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "dailyNotificationCountdown";

    public DailyAlarmReceiver() {

    }

    int code = 0;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Defaults to 0 when the extra is missing; 0 matches neither branch below, so the
        // broadcast is ignored.
        code = intent.getIntExtra("alarmRequestCode",0);

        Log.i("Sandip", "onReceive: "+code);

        long alarmTime = intent.getLongExtra("alarmTime",0);

        if(code == 111) {
            Constain.remind3hour(context);
        }
        else  if(code == 112)
        {
            if (!AppPref.isDAILY(context)) return;
            Log.i("Sandip", "onReceive:  112");
            setNofication(context);
            Constain.remind24(context);
        }
    }


    public void setNofication(Context context){

        Ad_Global.setnpa(context);

        NotificationManager notifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent startActivityIntent = new Intent(context, MainActivity.class);
        // Tapping the notification opens MainActivity. CLEAR_TOP removes any activities stacked
        // above an existing MainActivity, and UPDATE_CURRENT refreshes the extras of a matching
        // PendingIntent that already exists.
        startActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent mContentIntent = PendingIntent.getActivity(context, 0,startActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "DailyNotification", importance);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notifyMgr.createNotificationChannel(notificationChannel);

            mNotifyBuilder = new Notification.Builder(context, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(R.drawable.smallnotificationicon)
                    .setContentTitle("Sober Time")
                    .setContentText("Check your daily achieve sobriety.")
                    .setAutoCancel(true)
                    .setContentIntent(mContentIntent).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification));
        }
        else {
            // Before API 26 there are no channels, so priority and vibration are set on the
            // notification itself.
            mNotifyBuilder = new Notification.Builder(context)
                    .setSmallIcon(R.drawable.smallnotificationicon)
                    .setContentTitle("Sober Time")
                    .setContentText("Check your daily achieve sobriety.")
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setAutoCancel(true)
                    .setContentIntent(mContentIntent).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification));
        }



        notifyMgr.notify(MID,mNotifyBuilder.build());
    }
}
