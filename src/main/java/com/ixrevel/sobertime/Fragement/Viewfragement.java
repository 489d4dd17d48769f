/*
 * Shows one tracked addiction full screen with an elapsed-time counter that updates live. onCreate
 * takes the Addiction from the "addictionData" argument. onActivityCreated looks up the views,
 * applies the saved brightness filter, loads the background and icon images with Glide, sets the
 * measure label and starts a Timer that calls timer() once a second. Each tick computes the time
 * since addictions.getDate() and, on the UI thread, fills in whichever display the measure string
 * selects. onDestroyView cancels that Timer, and a rebuilt view starts a fresh one.
 */
package com.ixrevel.sobertime.Fragement;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixrevel.sobertime.Db.DemoDB;
import com.ixrevel.sobertime.Model.Addiction;
import com.ixrevel.sobertime.R;
import com.ixrevel.sobertime.utils.Constain;

import java.util.Timer;
import java.util.TimerTask;

public class Viewfragement extends Fragment {


    View fragmentView;
    ImageView imagefragement;
    int period;
    public FrameLayout rootLayout;
    static int fragementpos;
    ImageView iconImage;
    LinearLayout summerytime, summerydate;
    LinearLayout textHeading_totalsecond;
    TextView tvYearValue, tvMonthValue, tvDayValue, tvHourValue, tvMinutesValue, tvSecondValue;
    TextView soberityType;
    TextView soberitysummeryText;
    TextView totalsecond;
    TextView textheading;
    Timer timer;
    /**
     * The tracked item; getDate() is the start time in epoch milliseconds, because timer()
     * subtracts it from System.currentTimeMillis().
     */
    Addiction addictions;
    DemoDB demoDB;
    String TAG = "ViewFragment";
    boolean isRunning = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate: ");
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // This field is set only when arguments exist, yet onActivityCreated and every timer
            // tick dereference addictions, so the fragment has to be created with an
            // "addictionData" parcelable.
            addictions= bundle.getParcelable("addictionData");
            Log.d("on create", "onCreate: "+addictions.getTitle()+addictions.getTracking());
        }
    }

    @Override
    @SuppressLint("ResourceType")
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = this.getArguments();
        demoDB=new DemoDB(getActivity());
        // These lookups use fragmentView from onCreateView, which the fragment lifecycle calls
        // before onActivityCreated.
        textHeading_totalsecond = (LinearLayout) fragmentView.findViewById(R.id.textHeading_totalsecond);
        totalsecond=(TextView) fragmentView.findViewById(R.id.secondtimer);
        soberityType=(TextView) fragmentView.findViewById(R.id.soberitytype);
        textheading=(TextView) fragmentView.findViewById(R.id.textheading);
        imagefragement=(ImageView) fragmentView.findViewById(R.id.imagefragement);
        iconImage = (ImageView) fragmentView.findViewById(R.id.iconImage);
        rootLayout=fragmentView.findViewById(R.id.rootLayout);
        Log.i(TAG, "onActivityCreated: "+rootLayout);

         summerytime=(LinearLayout) fragmentView.findViewById(R.id.summeryTime);
         summerydate=(LinearLayout) fragmentView.findViewById(R.id.summeryDate);
         tvYearValue=(TextView)fragmentView.findViewById(R.id.tvYearValue);
         tvMonthValue=(TextView)fragmentView.findViewById(R.id.tvMonthValue);
         tvDayValue=(TextView)fragmentView.findViewById(R.id.tvDayValue);
         tvHourValue=(TextView)fragmentView.findViewById(R.id.tvHourValue);
         tvMinutesValue=(TextView)fragmentView.findViewById(R.id.tvMinutesValue);
         tvSecondValue=(TextView)fragmentView.findViewById(R.id.tvSecondValue);
         soberitysummeryText=(TextView)fragmentView.findViewById(R.id.summerySoberity);
        SharedPreferences brightness= PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Uses the same "brightness" key that the icon picker writes, falling back to
        // Constain.DEFAULTBRIGHTNESS when nothing is stored.
        imagefragement.setColorFilter(Constain.setBrightness(brightness.getInt("brightness",Constain.DEFAULTBRIGHTNESS)));
        Log.d("imagepath",addictions.getImgpath());
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop();
        // For TYPE_DRAWABLE the image path holds a resource id as decimal text, so it is parsed to
        // an int for Glide; every other type loads the path string itself. A non-numeric path in
        // the drawable case throws NumberFormatException.
        if (addictions.getImgtype() == Constain.TYPE_DRAWABLE) {
            Glide.with(getActivity())
                    .load(Integer.parseInt(addictions.getImgpath()))
                    .apply(requestOptions)
                    .into(imagefragement);
        } else {
            Glide.with(getActivity())
                    .load(addictions.getImgpath())
                    .apply(requestOptions)
                    .into(imagefragement);
        }
        Log.d("icon",""+addictions.getIcon());
        Glide.with(getActivity())
                .load(addictions.getIcon()).into(iconImage);




        setupPager();
        timer = new Timer();
        // With a delay of 0 the first tick runs at once, then every 1000 ms at a fixed rate. Ticks
        // run on the Timer's own thread, which is why timer() switches to the UI thread before
        // touching any view.
        timer.scheduleAtFixedRate(
                new TimerTask() {
                    @Override
                    public void run() {
                        timer();
                    }
                },
                0,
                1000);
        textheading.setText(addictions.getTracking());


    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        fragmentView = inflater.inflate(R.layout.fragment_viewfragement, container, false);
        // Keeps this instance, with its addictions field, across configuration changes. The view
        // is still inflated again, so onActivityCreated reruns and starts a new timer after
        // onDestroyView has cancelled the old one.
        setRetainInstance(true);
        return fragmentView;
    }

    /**
     * The view goes on rotation and when the pager drops the page; onActivityCreated starts a new
     * timer for the next view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        timer.cancel();
    }

    /**
     * Only logs the visibility change; it starts and stops nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(TAG, "setUserVisibleHint: " + isVisibleToUser);
        if (isVisibleToUser) {
            Log.i(TAG, "setUserVisibleHint: ");

        }
    }




    /**
     * Each measure constant is compared separately, and a matching one becomes the label text. A
     * measure that matches none leaves the label as the layout defines it.
     */
    private void setupPager() {
        if (addictions.getMeasure().equals(Constain.TYPE_SOBRIERY_TOTALSECONDS)) {
            soberityType.setText(Constain.TYPE_SOBRIERY_TOTALSECONDS);

        }
        if (addictions.getMeasure().equals(Constain.TYPE_SOBRIERY_TOTALMINUTES)) {
            soberityType.setText(Constain.TYPE_SOBRIERY_TOTALMINUTES);
        }
        if (addictions.getMeasure().equals(Constain.TYPE_SOBRIERY_TOTALHOURS)) {
            soberityType.setText(Constain.TYPE_SOBRIERY_TOTALHOURS);
        }
        if (addictions.getMeasure().equals(Constain.TYPE_SOBRIERY_TOTALDAYS)) {
            soberityType.setText(Constain.TYPE_SOBRIERY_TOTALDAYS);
        }
        if (addictions.getMeasure().equals(Constain.TYPE_SOBRIERY_WHOLEDAYS)) {
            soberityType.setText(Constain.TYPE_SOBRIERY_WHOLEDAYS);
        }
        if(addictions.getMeasure().equals(Constain.TYPE_SOBRIERY_TOTALWEEKS)){
            soberityType.setText(Constain.TYPE_SOBRIERY_TOTALWEEKS);
        }
        if(addictions.getMeasure().equals(Constain.TYPE_SOBRIERY_TOTALMONTHS)){
            soberityType.setText(Constain.TYPE_SOBRIERY_TOTALMONTHS);
        }
        if(addictions.getMeasure().equals(Constain.TYPE_SOBRIERY_TOTALYEARS)){
            soberityType.setText(Constain.TYPE_SOBRIERY_TOTALYEARS);
        }
        if(addictions.getMeasure().equals(Constain.TYPE_SOBRIERY_SINCE)){
            soberityType.setText(Constain.TYPE_SOBRIERY_SINCE);
        }
        if(addictions.getMeasure().equals(Constain.TYPE_SOBRIERY_SUMMARY)){
            soberityType.setText(Constain.TYPE_SOBRIERY_SUMMARY);
        }
        if (addictions.getMeasure().equals(Constain.TYPE_SOBRIERY_TOTALHARTBEATS)) {
            soberityType.setText(Constain.TYPE_SOBRIERY_TOTALHARTBEATS);
        }
        if (addictions.getMeasure().equals(Constain.TYPE_SOBRIERY_TOTALBREATHS)) {
            soberityType.setText(Constain.TYPE_SOBRIERY_TOTALBREATHS);
        }
    }
    /**
     * Skips the tick while the fragment has no activity. Otherwise it posts the work to the UI
     * thread, so all view updates happen there.
     */
    public void timer(){

        if(getActivity() !=null) {

            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    long now = System.currentTimeMillis();

                    long start = addictions.getDate();

                    // Example: sub = 90,061,000 ms (one day, one hour, one minute and one second)
                    // gives totalSeconds 90061, seconds 1, totalMinutes 1501, minutes 1,
                    // totalHours 25, Hours 1 and totalDays 1.
                    long sub = now - start;
                    long totalSeconds = sub/1000;
                    long seconds = totalSeconds%60;

                    long totalHours = sub/(1000*60*60);
                    long Hours = totalHours % 24;

                    long totalMinutes = sub/(1000*60);

                    long minutes = totalMinutes % 60;

                    long totalDays = (sub/(1000*60*60*24));
                    // Days is the remainder after whole weeks; summaryDays is the remainder after
                    // whole years and then whole 30-day months. Example: 40 days gives weeks 5,
                    // Days 5, month 1, summaryDays 10.
                    long Days = (totalDays) % 7;
                    long summaryDays = totalDays % 365 % 30;

                    long weeks = (totalDays /7);
                    long month = (totalDays /30);
                    // A year is 365 days and a month is 30 days, and both are counted from the
                    // total independently. The summary counts its months after whole years, so
                    // 400 days shows year 1, month 1 and day 5.
                    long year = (totalDays /365);

                    // estimates at 75 heartbeats and 16 breaths per minute
                    long tHeartBeats =((75 * (totalSeconds ))/60);
                    // For the example above, tHeartBeats = 75 × 90061 / 60 = 112576 and tBreaths =
                    // 16 × 90061 / 60 = 24016, rounded down by long division.
                    long tBreaths = ((16 * (totalSeconds ))/60);
                    // Each branch below tests the same measure on its own. With the example, the
                    // minutes, hours and days forms read "1501:1", "25:1" and "1:1". The second
                    // part is not zero-padded, so five seconds past a minute shows as ":5".
                    if (addictions.getMeasure().equals(Constain.TYPE_SOBRIERY_TOTALSECONDS)) {
                        totalsecond.setText(String.valueOf(totalSeconds));

                    }

                    if (addictions.getMeasure().equals(Constain.TYPE_SOBRIERY_TOTALMINUTES)) {
                        totalsecond.setText(totalMinutes + ":" + seconds);
                    }
                    if (addictions.getMeasure().equals(Constain.TYPE_SOBRIERY_TOTALHOURS)) {
                        totalsecond.setText(totalHours + ":" + minutes);
                    }
                    if (addictions.getMeasure().equals(Constain.TYPE_SOBRIERY_WHOLEDAYS)) {
                        totalsecond.setText(String.valueOf(totalDays));
                    }
                    if (addictions.getMeasure().equals(Constain.TYPE_SOBRIERY_TOTALDAYS)) {
                        totalsecond.setText(String.valueOf(totalDays + ":" + Hours));
                    }
                    if (addictions.getMeasure().equals(Constain.TYPE_SOBRIERY_TOTALWEEKS)) {
                        totalsecond.setText(String.valueOf(weeks + ":" +Days));
                    }
                    if (addictions.getMeasure().equals(Constain.TYPE_SOBRIERY_TOTALMONTHS)) {
                        totalsecond.setText(String.valueOf(month));
                    }
                    if (addictions.getMeasure().equals(Constain.TYPE_SOBRIERY_TOTALYEARS)) {
                        totalsecond.setText(String.valueOf(year));
                    }
                    if (addictions.getMeasure().equals(Constain.TYPE_SOBRIERY_SINCE)) {
                        // Shows the start date rather than a duration, so this text is the same on
                        // every tick.
                        totalsecond.setText(Constain.getFormattedDate(addictions.getDate(), Constain.DATE_FORMAT_DATE));
                    }
                    if (addictions.getMeasure().equals(Constain.TYPE_SOBRIERY_SUMMARY)) {
                        // Replaces the single counter and its label with the summary rows. This
                        // runs again on every tick and leaves the same visibility each time.
                        summerytime.setVisibility(View.VISIBLE);
                        summerydate.setVisibility(View.VISIBLE);
                        totalsecond.setVisibility(View.GONE);
                        soberityType.setVisibility(View.GONE);
                        soberitysummeryText.setVisibility(View.VISIBLE);
                        tvYearValue.setText(String.valueOf(year));
                        tvMonthValue.setText(String.valueOf(totalDays % 365 / 30));
                        tvDayValue.setText(String.valueOf(summaryDays));
                        tvHourValue.setText(String.valueOf(Hours));
                        tvMinutesValue.setText(String.valueOf(minutes));
                        tvSecondValue.setText(String.valueOf(seconds));
                        soberitysummeryText.setText(Constain.TYPE_SOBRIERY_SUMMARY);
                    }
                    if (addictions.getMeasure().equals(Constain.TYPE_SOBRIERY_TOTALHARTBEATS)) {
                        totalsecond.setText(String.valueOf(tHeartBeats));
                    }
                    if (addictions.getMeasure().equals(Constain.TYPE_SOBRIERY_TOTALBREATHS)) {
                        totalsecond.setText(String.valueOf(tBreaths));
                    }
                }
            });
        }

    }

        /**
         * Hands the state straight to the base class and adds nothing to restoring.
         */
        @Override
        public void setInitialSavedState (@Nullable SavedState state){
            super.setInitialSavedState(state);
        }

}
