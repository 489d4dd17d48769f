package com.ixrevel.sobertime;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.ListView;

import com.ixrevel.sobertime.Activity.MainActivity;
import com.ixrevel.sobertime.Db.DemoDB;
import com.ixrevel.sobertime.Model.Addiction;
import com.ixrevel.sobertime.Model.ObjectDrawerItem;
import com.ixrevel.sobertime.utils.Constain;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the job tests: the app's static ad state reset, goals stored, MainActivity
 * started as the launcher starts it, and its drawer used as a user uses it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void resetAdState() {
        Ad_Global.adcount = -1;
        Ad_Global.admob_interstitial = null;
        Ad_Global.npaflag = false;
    }

    DemoDB db() {
        return new DemoDB(RuntimeEnvironment.getApplication());
    }

    List<Addiction> goals() {
        return db().getAllAddiction();
    }

    void addGoal(String title, String measure, long date) {
        db().addAddiction(title, "tracker " + title, measure, date, String.valueOf(Constain.bgimage[0]), 0);
    }

    /**
     * The "alarmRequestCode" of each alarm that is armed, soonest first.
     */
    static List<Integer> alarmCodes() {
        List<Integer> codes = new ArrayList<>();
        for (ScheduledAlarm alarm : shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            codes.add(shadowOf(alarm.operation).getSavedIntent().getIntExtra("alarmRequestCode", 0));
        }
        return codes;
    }

    ActivityController<MainActivity> mainController;

    MainActivity startMain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return mainController.get();
    }

    /**
     * MainActivity comes to the front again after the screen that it started finished.
     */
    void backToMain() {
        mainController.pause().stop().restart().start().resume();
        idle();
    }

    /**
     * Taps the drawer entry with this case name and returns the screen it started, or null.
     */
    Intent drawer(MainActivity main, String scase) {
        ListView list = main.findViewById(R.id.drawer_list);
        for (int i = 0; i < list.getCount(); i++) {
            if (((ObjectDrawerItem) list.getItemAtPosition(i)).getScase().equals(scase)) {
                list.performItemClick(null, i, i);
            }
        }
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static int colorPrimary(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    /**
     * Runs what the main looper has due, the next frames' layout passes included.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Runs the main looper until the condition holds: the app's timers, AsyncTasks and server
     * calls run on their own threads.
     */
    static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("condition never held");
    }
}
