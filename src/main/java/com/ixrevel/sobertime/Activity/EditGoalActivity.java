/*
 * Screen for creating a new sobriety goal or editing one passed in as the "userdata" parcelable
 * extra. onCreate applies the theme and binds the views, then either fills the form from the
 * existing record or shows the current date and time. The date and time dialogs write into
 * calendar, and the finish button saves its millisecond value through DemoDB. A non-null addiction
 * selects edit mode both when filling the form and when saving, and saving may trigger the shared
 * interstitial in Ad_Global before the activity finishes with RESULT_OK.
 */
package com.ixrevel.sobertime.Activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.example.imagepicker.ColorPicker.ColorGet;
import com.github.clans.fab.FloatingActionButton;
import com.ixrevel.sobertime.Ad_Global;
import com.ixrevel.sobertime.Db.DemoDB;
import com.ixrevel.sobertime.Model.Addiction;
import com.ixrevel.sobertime.R;
import com.ixrevel.sobertime.utils.Constain;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Random;

public class EditGoalActivity extends AppCompatActivity {

    EditText title, tracker;
    Spinner sobriety;
    FloatingActionButton date, time, finish;
    TextView datetext, timetext;
    DemoDB demoDB;
    /**
     * calendar holds the value that gets saved; calendarupdate only seeds the picker dialogs with
     * their starting date or time.
     */
    Calendar calendar, calendarupdate;
    int mDay, mMonth, mYear, mHour, mMinute;
    Addiction addiction;

    @Override
    protected void onResume() {
        super.onResume();
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ColorGet.changeTheme(this);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        // Views must be bound before setUpupdate or the set*InTextView calls below, which write
        // into them.
        intialize();
        demoDB = new DemoDB(this);
        calendar = Calendar.getInstance();
        calendarupdate = Calendar.getInstance();

        addiction = getIntent().getParcelableExtra("userdata");

        // Edit mode copies the stored title, tracker, measure and timestamp into the form;
        // otherwise the form starts at the current moment from Calendar.getInstance.
        if (addiction != null) {
            setUpupdate();
        } else {
            setTimeInTextView();
            setDateInTextView(calendar.getTimeInMillis());
        }

        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mYear = calendarupdate.get(Calendar.YEAR);
                mMonth = calendarupdate.get(Calendar.MONTH);
                mDay = calendarupdate.get(Calendar.DAY_OF_MONTH);
                // Month values are zero-based on both sides, matching Calendar.MONTH, so they pass
                // through unchanged.
                DatePickerDialog datePickerDialog = new DatePickerDialog(EditGoalActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                calendar.set(Calendar.MONTH, monthOfYear);
                                calendar.set(Calendar.YEAR, year);
                                // Copying back makes the next date dialog open on the date just
                                // chosen instead of the starting one.
                                calendarupdate.setTimeInMillis(calendar.getTimeInMillis());
                                setDateInTextView(calendar.getTimeInMillis());
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHour = calendarupdate.get(Calendar.HOUR_OF_DAY);
                mMinute = calendarupdate.get(Calendar.MINUTE);
                // The final false asks for a 12-hour picker, matching the AM/PM text built below.
                TimePickerDialog timePickerDialog = new TimePickerDialog(EditGoalActivity.this,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                calendar.set(Calendar.MINUTE, minute);
                                calendar.set(Calendar.SECOND, 00);
                                // Calendar.HOUR runs 0 to 11, so 0 is shown as 12, and minutes
                                // under 10 get a leading zero: 00:05 gives "12:05 AM" and 13:07
                                // gives "1:07 PM".
                                if (hourOfDay >= 12) {

                                    timetext.setText((calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR)) + ":" + (calendar.get(Calendar.MINUTE) < 10 ? "0" : "") + calendar.get(Calendar.MINUTE) + " PM");
                                } else {
                                    timetext.setText((calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR)) + ":" + (calendar.get(Calendar.MINUTE) < 10 ? "0" : "") + calendar.get(Calendar.MINUTE) + " AM");
                                }



                            }
                        }, mHour, mMinute, false);
                timePickerDialog.show();
            }
        });

        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addiction != null) {
                    // Only edits raise the counter. adcount starts at -1, so the first edit makes
                    // it 0 and tries an ad. A shown ad resets it to 0, after which edits raise it
                    // to 1, 2 and 3, and the fourth tries again. When no ad was loaded the count
                    // is not reset, so every later edit at 4 or above tries again.
                    Ad_Global.adcount++;
                    long milliseconds = calendar.getTimeInMillis();
                    // An empty title is rejected with a toast and the activity stays open; the
                    // tracker text is not checked.
                    if (!title.getText().toString().equals("")) {
                        demoDB.updateAddiction(title.getText().toString(), tracker.getText().toString(),
                                sobriety.getSelectedItem().toString(), milliseconds, addiction.getId());
                        setResult(Activity.RESULT_OK);

                        if (Ad_Global.adcount >= 4 || Ad_Global.adcount == 0) {
                            Ad_Global.BackPressedAd();
                        }

                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "Sober title can not be empty", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // New goals get a random bundled background, stored as the bgimage entry's
                    // string with TYPE_DRAWABLE; nextInt throws if bgimage is empty.
                    Random rand = new Random();
                    int imageIndex = rand.nextInt(Constain.bgimage.length);
                    long milliseconds = calendar.getTimeInMillis();
                    if (!title.getText().toString().equals("")) {
                        demoDB.addAddiction(title.getText().toString(), tracker.getText().toString(),
                                sobriety.getSelectedItem().toString(), milliseconds, String.valueOf(Constain.bgimage[imageIndex]), Constain.TYPE_DRAWABLE);

                        setResult(Activity.RESULT_OK);
                        // Unlike the edit path, a new goal always tries the ad, and any exception
                        // from it is caught so the save still finishes.
                        try {
                            Ad_Global.BackPressedAd();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "Sober title can not be empty", Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });


    }


    /**
     * The measure spinner is placed by looking up the stored text in the sobriety_type array; both
     * calendars start at the stored timestamp so saving without changes keeps it.
     */
    private void setUpupdate() {
        title.setText(addiction.getTitle());
        String[] trackertype = getResources().getStringArray(R.array.tracker_type);
        String[] sobrietytype = getResources().getStringArray(R.array.sobriety_type);
        tracker.setText(addiction.getTracking());
        sobriety.setSelection(Arrays.asList(sobrietytype).indexOf(addiction.getMeasure()));
        calendar.setTimeInMillis(addiction.getDate());
        calendarupdate.setTimeInMillis(addiction.getDate());
        setTimeInTextView();
        setDateInTextView(calendarupdate.getTimeInMillis());

    }

    public void intialize() {
        title = (EditText) findViewById(R.id.title);
        tracker = (EditText) findViewById(R.id.Tracker);
        sobriety = (Spinner) findViewById(R.id.sobriety);
        date = (FloatingActionButton) findViewById(R.id.date);
        time = (FloatingActionButton) findViewById(R.id.time);
        finish = (FloatingActionButton) findViewById(R.id.submit);
        datetext = (TextView) findViewById(R.id.dateText);
        timetext = (TextView) findViewById(R.id.timeText);

    }

    /**
     * Formats calendar's time in 12-hour form with the same rules as the time dialog's callback.
     */
    void setTimeInTextView() {

        if (calendar.get(Calendar.HOUR_OF_DAY) >= 12) {
            timetext.setText((calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR)) + ":" + (calendar.get(Calendar.MINUTE) < 10 ? "0" : "") + calendar.get(Calendar.MINUTE) + " PM");
        } else {
            timetext.setText((calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR)) + ":" + (calendar.get(Calendar.MINUTE) < 10 ? "0" : "") + calendar.get(Calendar.MINUTE) + " AM");
        }

    }

    /**
     * Takes the milliseconds as an argument, so each caller passes whichever calendar it has just
     * updated.
     */
    void setDateInTextView(long timeinmilisecond) {

        datetext.setText(Constain.getFormattedDate(timeinmilisecond, Constain.DATE_FORMAT_DATE));
    }

    /**
     * Up navigation reuses back handling, so it behaves like the toolbar's own navigation icon.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
