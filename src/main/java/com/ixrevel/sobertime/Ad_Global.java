/*
 * Static holder for one interstitial ad and the counters that pace it. A native library supplies
 * the ad unit id and publisher id when the class loads. LoadAd loads an interstitial,
 * BackPressedAd shows it when ready, and the close listener calls BackScreen to load the next one,
 * so loading, showing and closing form a loop. A daily show count in AppPref, reset by storetime,
 * and the in-memory adcount limit how often ads appear, while npaflag, set from consent status,
 * selects non-personalized requests.
 */
package com.ixrevel.sobertime;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ixrevel.sobertime.Activity.MainActivity;
import com.ixrevel.sobertime.utils.AppPref;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Ad_Global {

    static boolean stopDownloading;
    public static String AD_Full;
    /**
     * adcount starts at -1 so a screen's first increment reaches 0; showcount is the stored daily
     * count above which loading stops.
     */
    public static int adcount = -1, showcount = 5;
    public static InterstitialAd admob_interstitial;
    public static AdRequest interstial_adRequest;

    public static boolean npaflag;



    public static String[] publisherIds;

    static {
        // The library must be loaded before the two native methods are called, and a failure here
        // fails initialization of the whole class.
        System.loadLibrary("native-lib");
        AD_Full=StrADFULL();
        publisherIds = new String[]{StrPUBLISHERID()};

    }



    public static class InterstitialCloseListener extends AdListener {
        InterstitialCloseListener() {
        }

        /**
         * Closing a shown ad starts loading the next one at once.
         */
        public void onAdClosed() {
            super.onAdClosed();
            Ad_Global.BackScreen();
        }

        public void onAdFailedToLoad(int errorcode) {
        }

        public void onAdLoaded() {
        }
    }

    public static native String StrADFULL();
    public static native String StrPUBLISHERID();



    /**
     * Compares today's yyyy-MM-dd string, in the default time zone, with the stored one; on a new
     * day it stores the new string and resets the show count to 0, so the limit applies per day.
     */
    public static void storetime(Context context) {
        Date c = new Date();
        String dateStringFormat = "yyyy-MM-dd";
        SimpleDateFormat df = new SimpleDateFormat(dateStringFormat);
        String formattedDate = df.format(c);
        Log.d("Date", formattedDate);
        if (!AppPref.getStoredate(context).equalsIgnoreCase(formattedDate)) {
            AppPref.setStoreDate(context, formattedDate);
            AppPref.setCount(context, 0);
        }

    }

    /**
     * Returns without loading for ad-free users or when the day's count is above showcount; any
     * exception is printed and swallowed, so callers never see a load failure.
     */
    public static void LoadAd(Context con) {
        try {
            if (AppPref.getIsAdfree(con)) {
                return;
            }

            // With showcount 5, loading continues while the stored count is 0 to 5 and stops once
            // it reaches 6.
            if (AppPref.getCount(con) > showcount) {
                return;
            }
            admob_interstitial = new InterstitialAd(con);
            admob_interstitial.setAdUnitId(AD_Full);
            // When npaflag is set, the "npa" extra with value "1" is sent through AdMobAdapter to
            // request non-personalized ads.
            if (npaflag) {
                Log.d("NPA", "" + npaflag);
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                interstial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                Log.d("NPA", "" + npaflag);
                interstial_adRequest = new AdRequest.Builder().build();
            }
            admob_interstitial.loadAd(interstial_adRequest);
            admob_interstitial.setAdListener(new InterstitialCloseListener());

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Shows the ad only when one is fully loaded; with no instance, or one still loading, it just
     * starts a load, so callers never wait.
     */
    public static void BackPressedAd() {
        if (admob_interstitial == null) {
            BackScreen();
        } else if (admob_interstitial.isLoaded()) {
            admob_interstitial.show();
            // Resets the screens' counter and raises the stored daily count, read and written
            // through MainActivity.con, which must already be set.
            adcount = 0;
            AppPref.setCount(MainActivity.con, AppPref.getCount(MainActivity.con) + 1);
        } else {
            BackScreen();
        }
    }

    public static void BackScreen() {
        LoadAd(MainActivity.con);
    }

    /**
     * The dialog is always non-cancelable; the cancelable argument only decides whether the radio
     * buttons are preset from the current consent status.
     */
    public static void showPersonalizeDialog(boolean cancelable, final Context con, String title, String desc1, String desc2, String desc3, final TwoButtonDialogListener listener) {

        final Dialog dialog = new Dialog(con);
        dialog.setContentView(R.layout.alert_dialog_addmob);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        TextView txtDesc1 = dialog.findViewById(R.id.txtDesc1);
        TextView txtDesc2 = dialog.findViewById(R.id.txtDesc2);
        TextView txtDesc3 = dialog.findViewById(R.id.txtDesc3);
        final RadioButton radioPersonalized = dialog.findViewById(R.id.radioPersonalized);
        final RadioButton radioNonPersonalized = dialog.findViewById(R.id.radioNonPersonalized);
        final RadioGroup radioGroup = dialog.findViewById(R.id.radioGroup);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        Button btnOk = dialog.findViewById(R.id.btnOk);
        txtTitle.setText(title);
        txtDesc1.setText(desc1);
        txtDesc2.setText(desc2);
        txtDesc3.setText(desc3);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onCancel();
            }
        });

        if (!cancelable) {
            Log.d(" consentStatus setti", "" + ConsentInformation.getInstance(con).getConsentStatus());
            radioNonPersonalized.setChecked(ConsentInformation.getInstance(con).getConsentStatus() == ConsentStatus.NON_PERSONALIZED);
            radioPersonalized.setChecked(ConsentInformation.getInstance(con).getConsentStatus() == ConsentStatus.PERSONALIZED);
        }

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Any state other than the personalized button being checked, including no button
                // checked, reports false to onOk.
                if (radioGroup.getCheckedRadioButtonId() == R.id.radioPersonalized) {

                    listener.onOk(true);
                } else {

                    listener.onOk(false);
                }
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
            }
        });
        try {
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Only a PERSONALIZED or NON_PERSONALIZED status changes npaflag; any other status keeps the
     * previous value, which starts as false.
     */
    public static void setnpa(Context con) {
        if (ConsentInformation.getInstance(con).getConsentStatus() == ConsentStatus.PERSONALIZED) {
            npaflag = false;
        }
        if (ConsentInformation.getInstance(con).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
            npaflag = true;
        }
        Log.d("consentStatus setting", "" + ConsentInformation.getInstance(con).getConsentStatus());
    }
}
