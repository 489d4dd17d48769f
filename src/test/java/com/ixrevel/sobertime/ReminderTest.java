/*
 * Checks the reminder alarms with the default time zone shifted so that local time is about 03:00.
 * The alarms with request codes 111 and 112 re-arm each other when fired: remind24 arms 111,
 * firing 111 arms 112, and firing 112 posts notification 1001 and arms 111 again more than 20
 * hours ahead. With the daily preference off, firing 112 posts nothing and arms nothing, and the
 * boot broadcast arms both.
 */
package com.ixrevel.sobertime;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ixrevel.sobertime.Activity.MainActivity;
import com.ixrevel.sobertime.utils.AppPref;
import com.ixrevel.sobertime.utils.Constain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Arrays;
import java.util.Collections;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReminderTest extends AppTest {
    static final long DAY = 86_400_000L;
    final Context app = RuntimeEnvironment.getApplication();
    TimeZone timeZone;

    /**
     * The reminders depend on the hour: a time zone in which it is now about 03:00 makes them
     * the same at any time of day. Constain's date formats keep the zone of their first use, so
     * they are made before it changes.
     */
    @Before
    public void threeInTheMorning() {
        Constain.DATE_FORMAT_DATE.getTimeZone();
        timeZone = TimeZone.getDefault();
        // offset is how far ahead of UTC 03:00 lies now: at 22:00 UTC, now % DAY is 79,200,000 and
        // floorMod(10,800,000 − 79,200,000, DAY) = 18,000,000, that is +5 h.
        long offset = Math.floorMod(3 * 3_600_000L - System.currentTimeMillis() % DAY, DAY);
        // An offset over half a day is taken as negative, so the zone stays within ±12 hours; e.g.
        // +20 h becomes −4 h.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > DAY / 2 ? offset - DAY : offset), "03:00"));
    }

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(timeZone);
    }

    ShadowAlarmManager alarms() {
        return shadowOf(app.getSystemService(AlarmManager.class));
    }

    /**
     * The alarm goes off: its broadcast reaches the receiver that the manifest registers.
     */
    void fire(int code) {
        // Finds the alarm by request code, relying on alarmCodes listing the alarms in the same
        // order as getScheduledAlarms.
        ScheduledAlarm alarm = alarms().getScheduledAlarms().get(alarmCodes().indexOf(code));
        alarms().fireAlarm(alarm);
        idle();
    }

    @Test
    public void midnightArmsSevenWhichPostsTheReminderAndArmsTheNextMidnight() {
        Constain.remind24(app);
        assertEquals(Collections.singletonList(111), alarmCodes());

        fire(111);
        assertEquals(Collections.singletonList(112), alarmCodes());

        fire(112);
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1001);
        assertEquals("Check your daily achieve sobriety.", shadowOf(notification).getContentText());
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(Collections.singletonList(111), alarmCodes());
        // The re-armed 111 lies more than 20 hours ahead.
        assertTrue(alarms().getScheduledAlarms().get(0).triggerAtTime > System.currentTimeMillis() + 20 * 3_600_000L);
    }

    @Test
    public void withDailyRemindersOffTheChainStops() {
        // remind3hour arms 112 here, and switching the daily preference off afterwards still stops
        // the chain when 112 fires.
        Constain.remind3hour(app);
        AppPref.setDAILY(app, false);

        fire(112);

        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
        assertEquals(Collections.emptyList(), alarmCodes());
    }

    @Test
    public void bootArmsBothAlarms() {
        // The broadcast reaches the manifest's boot receiver, which arms 112, due first, and then
        // 111.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();

        assertEquals(Arrays.asList(112, 111), alarmCodes());
    }
}
