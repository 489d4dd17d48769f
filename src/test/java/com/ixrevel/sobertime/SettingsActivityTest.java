/*
 * Checks SettingsActivity, opened from the drawer or directly: the colour swatches, the daily
 * reminder switch and the ads consent dialog. Each test checks the stored preference, the consent
 * status or the ad flag that the control changes, and the swatch test also opens a later screen to
 * see the new theme applied.
 */
package com.ixrevel.sobertime;

import android.app.Dialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.Switch;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.ixrevel.sobertime.Activity.EditGoalActivity;
import com.ixrevel.sobertime.Activity.MainActivity;
import com.ixrevel.sobertime.Activity.SettingsActivity;
import com.ixrevel.sobertime.utils.AppPref;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingsActivityTest extends AppTest {
    final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void aTappedSwatchIsTheThemeOfEveryScreenAfter() {
        MainActivity main = startMain();
        SettingsActivity settings = open(SettingsActivity.class, drawer(main, "settings"));
        RecyclerView colors = settings.findViewById(R.id.colors);
        // The swatch list holds 18 colours.
        assertEquals(18, colors.getAdapter().getItemCount());

        // The swatch at position 4 stores ColorTheme 5, one more than its position, and that
        // theme's colorPrimary shows on a screen opened afterwards.
        colors.findViewHolderForAdapterPosition(4).itemView.performClick();
        idle();

        assertEquals(5, PreferenceManager.getDefaultSharedPreferences(app).getInt("ColorTheme", 0));
        assertEquals(0xFF009688, colorPrimary(open(EditGoalActivity.class, drawer(main, "add"))));
    }

    @Test
    public void theSwitchTurnsDailyRemindersOffAndOn() {
        // SettingsActivity opens with a null Intent; daily reminders start on.
        Switch daily = open(SettingsActivity.class, null).findViewById(R.id.daily);
        assertTrue(daily.isChecked());

        daily.performClick();
        assertFalse(AppPref.isDAILY(app));

        daily.performClick();
        assertTrue(AppPref.isDAILY(app));
        // Turning daily reminders back on re-arms alarm 111.
        assertTrue(alarmCodes().contains(111));
    }

    @Test
    public void theAdsChoiceIsStoredAndSetsNpa() {
        SettingsActivity settings = open(SettingsActivity.class, null);

        settings.findViewById(R.id.ads).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.radioNonPersonalized).performClick();
        dialog.findViewById(R.id.btnOk).performClick();
        // The non-personalized choice is stored as the consent status and sets Ad_Global.npaflag,
        // which the @Before had cleared.
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());
        assertTrue(Ad_Global.npaflag);

        settings.findViewById(R.id.ads).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // The dialog reopens with the stored choice checked.
        assertTrue(((RadioButton) dialog.findViewById(R.id.radioNonPersonalized)).isChecked());
        dialog.findViewById(R.id.radioPersonalized).performClick();
        dialog.findViewById(R.id.btnOk).performClick();
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());
        assertFalse(Ad_Global.npaflag);
    }
}
