/*
 * Re-registers both reminder alarms through Constain.remind24 and remind3hour when the device
 * finishes booting, when the clock is changed, or when this app is updated, since AlarmManager
 * alarms do not survive a reboot. A null intent or an empty action returns early, and the listed
 * package actions are accepted without doing anything.
 */
package com.ixrevel.sobertime.Reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixrevel.sobertime.utils.Constain;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("Boot","SystemBootReceiver");

        if(intent == null)
            return;

        String actionStr = intent.getAction();

        if(actionStr == null || actionStr.isEmpty())
            return;

        switch(actionStr)
        {
            case Intent.ACTION_BOOT_COMPLETED:
            case Intent.ACTION_TIME_CHANGED:
            case Intent.ACTION_MY_PACKAGE_REPLACED: {
                // Repeating these calls when alarms already exist is harmless, because a
                // PendingIntent with the same request code and target replaces the earlier alarm.
                Constain.remind24(context);
                Constain.remind3hour(context);
                break;
            }

            case Intent.ACTION_PACKAGE_RESTARTED:
            case Intent.ACTION_PACKAGE_REPLACED:
            case Intent.ACTION_PACKAGE_ADDED:
            case Intent.ACTION_PACKAGE_REMOVED: {
                break;
            }

            default:
                break;
        }

    }
}
