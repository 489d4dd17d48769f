/*
 * Checks MainActivity and the screens its drawer opens: goals are stored through DemoDB,
 * MainActivity is started, and its tabs, pages, counters and the database are checked after each
 * drawer action. Each goal gets its own tab and a page fragment from FragmentAdapter, in stored
 * order. Page counters are filled by timers off the main thread, so the tests wait with idleUntil
 * and accept a few seconds of drift. The stored "ColorTheme" preference selects the theme used by
 * MainActivity and by the screens it opens.
 */
package com.ixrevel.sobertime;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixrevel.sobertime.Activity.AppPurchasesActivity;
import com.ixrevel.sobertime.Activity.EditGoalActivity;
import com.ixrevel.sobertime.Activity.MainActivity;
import com.ixrevel.sobertime.Adapter.FragmentAdapter;
import com.ixrevel.sobertime.Model.Addiction;
import com.ixrevel.sobertime.utils.AppPref;
import com.ixrevel.sobertime.utils.Constain;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.TimerTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsEveryGoalOnATabInTheStoredTheme() {
        // commit writes synchronously, so the theme is stored before MainActivity reads it while
        // it is created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("ColorTheme", 4).commit();
        addGoal("Smoking", Constain.TYPE_SOBRIERY_WHOLEDAYS, 0);
        addGoal("Drinking", Constain.TYPE_SOBRIERY_WHOLEDAYS, 0);

        MainActivity main = startMain();

        // Theme 4 resolves to this colorPrimary.
        assertEquals(0xFFF44336, colorPrimary(main));
        // Starting also records the activity in MainActivity.con, loads the interstitial, keeps
        // the first-launch flag and arms the alarm with request code 111.
        assertSame(main, MainActivity.con);
        assertTrue(Ad_Global.admob_interstitial.isLoaded());
        assertTrue(AppPref.isFirstLaunch(main));
        assertTrue(alarmCodes().contains(111));
        TabLayout tabs = main.findViewById(R.id.slidinglayout);
        // Tabs follow the order in which the goals were stored.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Smoking", tabs.getTabAt(0).getText());
        assertEquals("Drinking", tabs.getTabAt(1).getText());
    }

    @Test
    public void createAGoal() {
        MainActivity main = startMain();
        Intent intent = drawer(main, "add");
        EditGoalActivity edit = open(EditGoalActivity.class, intent);

        // An empty title only shows a toast; nothing is stored.
        edit.findViewById(R.id.submit).performClick();
        assertEquals("Sober title can not be empty", ShadowToast.getTextOfLatestToast());
        assertEquals(0, goals().size());

        ((EditText) edit.findViewById(R.id.title)).setText("Coffee");
        ((EditText) edit.findViewById(R.id.Tracker)).setText("Days without coffee");
        ((Spinner) edit.findViewById(R.id.sobriety)).setSelection(8);
        edit.findViewById(R.id.date).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based: 0 is January, shown as 15-January-2020.
        datePicker.updateDate(2020, 0, 15);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        edit.findViewById(R.id.time).performClick();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 13:05 is shown in 12-hour form as 1:05 PM.
        timePicker.updateTime(13, 5);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("15-January-2020", ((TextView) edit.findViewById(R.id.dateText)).getText().toString());
        assertEquals("1:05 PM", ((TextView) edit.findViewById(R.id.timeText)).getText().toString());
        edit.findViewById(R.id.submit).performClick();

        Addiction goal = goals().get(0);
        assertEquals("Coffee", goal.getTitle());
        assertEquals("Days without coffee", goal.getTracking());
        assertEquals(Constain.TYPE_SOBRIERY_TOTALSECONDS, goal.getMeasure());
        // The stored start must equal 15 January 2020 13:05 local time to within 999 ms, leaving
        // room for the millisecond part.
        assertEquals(new GregorianCalendar(2020, 0, 15, 13, 5).getTimeInMillis(), goal.getDate(), 999);
        assertEquals(0, goal.getImgtype());
        // A new goal gets a bundled background (type 0) and one of Constain's icons.
        assertTrue(Arrays.toString(Constain.bgimage).contains(goal.getImgpath()));
        assertTrue(Constain.getIcon().contains(goal.getIcon()));
        assertTrue(edit.isFinishing());

        backToMain();
        assertEquals("Coffee", ((TabLayout) main.findViewById(R.id.slidinglayout)).getTabAt(0).getText());
    }

    @Test
    public void editTheShownGoal() {
        addGoal("Smoking", Constain.TYPE_SOBRIERY_WHOLEDAYS, 0);
        // 86,400,000 ms is one day after the epoch; the edit must leave this date unchanged.
        addGoal("Drinking", Constain.TYPE_SOBRIERY_TOTALHOURS, 86_400_000L);
        MainActivity main = startMain();
        ((ViewPager) main.findViewById(R.id.page)).setCurrentItem(1);

        // The edit entry opens the goal on the current page, here the second one.
        EditGoalActivity edit = open(EditGoalActivity.class, drawer(main, "edit"));
        EditText title = edit.findViewById(R.id.title);
        assertEquals("Drinking", title.getText().toString());
        assertEquals(Constain.TYPE_SOBRIERY_TOTALHOURS, ((Spinner) edit.findViewById(R.id.sobriety)).getSelectedItem());

        title.setText("");
        edit.findViewById(R.id.submit).performClick();
        assertEquals("Sober title can not be empty", ShadowToast.getTextOfLatestToast());

        title.setText("Wine");
        edit.findViewById(R.id.submit).performClick();
        // The edit updates that row in place: the order and the other goal stay as they were.
        Addiction goal = goals().get(1);
        assertEquals("Wine", goal.getTitle());
        assertEquals(86_400_000L, goal.getDate());
        assertEquals("Smoking", goals().get(0).getTitle());

        backToMain();
        assertEquals("Wine", ((TabLayout) main.findViewById(R.id.slidinglayout)).getTabAt(1).getText());
    }

    @Test
    public void resetTheShownGoalRestartsItsCounter() throws Exception {
        addGoal("Smoking", Constain.TYPE_SOBRIERY_TOTALSECONDS, 0);
        final MainActivity main = startMain();

        long before = System.currentTimeMillis();

        // Reset starts no screen, so drawer returns null; it rewrites the start date to the
        // current time.
        assertNull(drawer(main, "reset"));

        long date = goals().get(0).getDate();
        assertTrue(date >= before && date <= System.currentTimeMillis());
        // Right after the reset the seconds counter reads 0.
        idleUntil(() -> "0".contentEquals(((TextView) main.findViewById(R.id.secondtimer)).getText()));
    }

    @Test
    public void counterShowsTheTimeSinceTheStartAndTicks() throws Exception {
        // A brightness of 30 must reach the page's image as Constain.setBrightness(30).
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("brightness", 30).commit();
        // 90,061,000 ms is 1 day, 1 hour, 1 minute and 1 second, so the counter should start at
        // 90,061 seconds.
        addGoal("Smoking", Constain.TYPE_SOBRIERY_TOTALSECONDS, System.currentTimeMillis() - 90_061_000L);
        final MainActivity main = startMain();
        final TextView counter = main.findViewById(R.id.secondtimer);

        idleUntil(() -> counter.length() > 0);
        long first = Long.parseLong(counter.getText().toString());
        // Up to 8 seconds of startup and first tick are accepted.
        assertTrue(first >= 90061 && first < 90070);
        assertEquals("tracker Smoking", ((TextView) main.findViewById(R.id.textheading)).getText().toString());
        assertEquals(Constain.TYPE_SOBRIERY_TOTALSECONDS, ((TextView) main.findViewById(R.id.soberitytype)).getText().toString());
        assertEquals(Constain.setBrightness(30), ((ImageView) main.findViewById(R.id.imagefragement)).getColorFilter());
        idleUntil(() -> Long.parseLong(counter.getText().toString()) > first);

        // Back on the screen the pages are rebuilt: the old page's timer stops, the new one ticks.
        final Timer timer = ReflectionHelpers.getField(((FragmentAdapter) ((ViewPager) main.findViewById(R.id.page)).getAdapter()).getFragment(0), "timer");
        // Resuming rebuilds the pages and cancels the old fragment's Timer; a cancelled
        // java.util.Timer throws IllegalStateException on schedule, which proves it stopped.
        backToMain();
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
        idleUntil(() -> ((TextView) main.findViewById(R.id.secondtimer)).length() > 0);
    }

    /**
     * Every measure of one start 400 days, 1 hour, 1 minute and 30 seconds ago, each on its own
     * page; the seconds may have moved on while the pages start.
     */
    @Test
    public void everyMeasureOfTheSameStart() throws Exception {
        // Subtracting from the current time puts the start in the past, so every measure counts
        // upward.
        long date = System.currentTimeMillis() - (400 * 86_400_000L + 3_690_000L);
        String[] measures = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.sobriety_type);
        // Title and measure are both the measure name, one goal per entry of the sobriety_type
        // array, so page i shows measure i.
        for (String measure : measures) {
            addGoal(measure, measure, date);
        }
        MainActivity main = startMain();
        ((ViewPager) main.findViewById(R.id.page)).setOffscreenPageLimit(measures.length);
        final FragmentAdapter adapter = (FragmentAdapter) ((ViewPager) main.findViewById(R.id.page)).getAdapter();
        // Waits for both the last page's counter and page 1's year field, since timers fill them.
        idleUntil(() -> adapter.getFragment(11) != null && adapter.getFragment(11).getView() != null
                && text(adapter, 11, R.id.secondtimer).length() > 0 && text(adapter, 1, R.id.tvYearValue).length() > 0);

        assertEquals("400", text(adapter, 0, R.id.secondtimer));
        // Page 1 splits the span into 1 year, 1 month, 5 days, 1 hour and 1 minute; its seconds
        // start at 30 and may have moved on.
        assertEquals(Arrays.asList("1", "1", "5", "1", "1"), Arrays.asList(text(adapter, 1, R.id.tvYearValue),
                text(adapter, 1, R.id.tvMonthValue), text(adapter, 1, R.id.tvDayValue), text(adapter, 1, R.id.tvHourValue),
                text(adapter, 1, R.id.tvMinutesValue)));
        assertTrue(Integer.parseInt(text(adapter, 1, R.id.tvSecondValue)) >= 30);
        assertEquals(View.GONE, adapter.getFragment(1).getView().findViewById(R.id.secondtimer).getVisibility());
        assertEquals(View.VISIBLE, adapter.getFragment(1).getView().findViewById(R.id.summeryDate).getVisibility());
        // The other pages give the same span in one unit each, some with a remainder after a
        // colon: 400 days are 57 weeks and 1 day, 400×24+1 = 9601 hours and 1 minute, and
        // 9601×60+1 = 576,061 minutes.
        assertEquals("1", text(adapter, 2, R.id.secondtimer));
        assertEquals("13", text(adapter, 3, R.id.secondtimer));
        assertEquals("57:1", text(adapter, 4, R.id.secondtimer));
        assertEquals("400:1", text(adapter, 5, R.id.secondtimer));
        assertEquals("9601:1", text(adapter, 6, R.id.secondtimer));
        assertTrue(text(adapter, 7, R.id.secondtimer).startsWith("576061:"));
        // 400 × 86,400 + 3,690 = 34,563,690 seconds; up to 29 more are allowed for the pages
        // starting.
        long seconds = Long.parseLong(text(adapter, 8, R.id.secondtimer));
        assertTrue(seconds >= 34_563_690L && seconds < 34_563_719L);
        // Pages 9 and 10 scale the seconds by 75/60 and 16/60, with a tolerance because they were
        // read at a different moment.
        assertEquals(75 * seconds / 60, Long.parseLong(text(adapter, 9, R.id.secondtimer)), 40);
        assertEquals(16 * seconds / 60, Long.parseLong(text(adapter, 10, R.id.secondtimer)), 10);
        // The last page shows the start date in Constain's date format.
        assertEquals(Constain.getFormattedDate(date, Constain.DATE_FORMAT_DATE), text(adapter, 11, R.id.secondtimer));
    }

    /**
     * Reads a TextView on a given page's fragment; the fragment and its view must already exist.
     */
    static String text(FragmentAdapter adapter, int page, int id) {
        return ((TextView) adapter.getFragment(page).getView().findViewById(id)).getText().toString();
    }

    @Test
    public void startInTheFutureCountsBelowZero() throws Exception {
        // A start 90,061 seconds ahead gives a negative counter near −90,061, drifting a few
        // seconds toward zero.
        addGoal("Smoking", Constain.TYPE_SOBRIERY_TOTALSECONDS, System.currentTimeMillis() + 90_061_000L);
        final MainActivity main = startMain();
        final TextView counter = main.findViewById(R.id.secondtimer);

        idleUntil(() -> counter.length() > 0);

        long shown = Long.parseLong(counter.getText().toString());
        assertTrue(shown > -90062 && shown < -90050);
    }

    @Test
    public void deleteTheShownGoal() {
        addGoal("Smoking", Constain.TYPE_SOBRIERY_TOTALSECONDS, 0);
        MainActivity main = startMain();

        // Delete acts at once, without a confirmation dialog.
        drawer(main, "delete");

        assertEquals(0, goals().size());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.page)).getAdapter().getCount());
        // With no goal left, the edit entry starts no screen.
        assertNull(drawer(main, "edit"));
    }

    @Test
    public void removeAdsScreenOpensInTheStoredTheme() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("ColorTheme", 5).commit();
        Intent intent = drawer(startMain(), "removeads");

        AppPurchasesActivity purchases = open(AppPurchasesActivity.class, intent);

        // Theme 5 resolves to this colorPrimary on the purchases screen too.
        assertEquals(0xFF009688, colorPrimary(purchases));
    }
}
