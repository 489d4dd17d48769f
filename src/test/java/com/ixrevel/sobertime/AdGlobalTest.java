package com.ixrevel.sobertime;

import android.content.Context;
import android.widget.EditText;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.InterstitialAd;
import com.ixrevel.sobertime.Activity.EditGoalActivity;
import com.ixrevel.sobertime.Activity.MainActivity;
import com.ixrevel.sobertime.utils.AppPref;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AdGlobalTest extends AppTest {
    final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void savingAGoalShowsTheLoadedAdCountsItAndLoadsTheNext() {
        MainActivity main = startMain();
        InterstitialAd loaded = Ad_Global.admob_interstitial;
        assertTrue(loaded.isLoaded());
        EditGoalActivity edit = open(EditGoalActivity.class, drawer(main, "add"));

        ((EditText) edit.findViewById(R.id.title)).setText("Coffee");
        edit.findViewById(R.id.submit).performClick();

        assertFalse(loaded.isLoaded());
        assertEquals(1, AppPref.getCount(app));
        assertEquals(0, Ad_Global.adcount);
        assertNotSame(loaded, Ad_Global.admob_interstitial);
        assertTrue(Ad_Global.admob_interstitial.isLoaded());
    }

    @Test
    public void noAdLoadsWhenAdFreeOrPastTheDailyCap() {
        AppPref.setIsAdfree(app, true);
        Ad_Global.LoadAd(app);
        assertNull(Ad_Global.admob_interstitial);

        AppPref.setIsAdfree(app, false);
        AppPref.setCount(app, Ad_Global.showcount + 1);
        Ad_Global.LoadAd(app);
        assertNull(Ad_Global.admob_interstitial);

        AppPref.setCount(app, Ad_Global.showcount);
        Ad_Global.LoadAd(app);
        assertTrue(Ad_Global.admob_interstitial.isLoaded());
    }

    @Test
    public void onlyANewDayResetsTheDailyCount() {
        AppPref.setStoreDate(app, "2000-01-01");
        AppPref.setCount(app, 4);
        Ad_Global.storetime(app);
        assertEquals(0, AppPref.getCount(app));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), AppPref.getStoredate(app));

        AppPref.setCount(app, 4);
        Ad_Global.storetime(app);
        assertEquals(4, AppPref.getCount(app));
    }

    @Test
    public void npaFollowsTheConsentStatus() {
        ConsentInformation consent = ConsentInformation.getInstance(app);
        consent.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        Ad_Global.setnpa(app);
        assertTrue(Ad_Global.npaflag);

        consent.setConsentStatus(ConsentStatus.UNKNOWN);
        Ad_Global.setnpa(app);
        assertTrue(Ad_Global.npaflag);

        consent.setConsentStatus(ConsentStatus.PERSONALIZED);
        Ad_Global.setnpa(app);
        assertFalse(Ad_Global.npaflag);
    }
}
