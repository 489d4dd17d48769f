package com.ixrevel.sobertime.Activity;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.example.imagepicker.ColorPicker.ColorGet;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.ixrevel.sobertime.Ad_Global;
import com.ixrevel.sobertime.Adapter.ColorAdapter;
import com.ixrevel.sobertime.R;
import com.ixrevel.sobertime.TwoButtonDialogListener;
import com.ixrevel.sobertime.utils.AppPref;

/**
 * The colour theme grid, the daily reminder switch and the ads personalisation choice.
 */
public class SettingsActivity extends AppCompatActivity {

    RecyclerView colors;
    Switch daily;
    TextView ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView so the layout inflates with it.
        ColorGet.changeTheme(this);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Settings");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        colors = (RecyclerView) findViewById(R.id.colors);
        colors.setLayoutManager(new GridLayoutManager(this, 6));
        colors.setAdapter(new ColorAdapter(this, ColorGet.colorStyles()));

        daily = (Switch) findViewById(R.id.daily);
        daily.setChecked(AppPref.isDAILY(this));
        daily.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPref.setDAILY(SettingsActivity.this, isChecked);
            }
        });

        ads = (TextView) findViewById(R.id.ads);
        ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ad_Global.showPersonalizeDialog(false, SettingsActivity.this, "Ads personalisation",
                        "Sober Time is free because it shows ads.",
                        "Personalized ads are chosen from what you do on this device.",
                        "Non-personalized ads are not, and you can change this at any time.",
                        new TwoButtonDialogListener() {
                            @Override
                            public void onOk(boolean state) {
                                ConsentInformation.getInstance(SettingsActivity.this).setConsentStatus(
                                        state ? ConsentStatus.PERSONALIZED : ConsentStatus.NON_PERSONALIZED);
                                Ad_Global.setnpa(SettingsActivity.this);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            }
        });
    }

    /**
     * Stores the theme id where ColorGet.changeTheme reads it, then recreates the screen in it.
     */
    public void ChangeApply(int id) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("ColorTheme", id).commit();
        recreate();
    }
}
