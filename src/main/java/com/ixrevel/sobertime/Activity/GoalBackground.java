/*
 * Lets the user pick a background image and an icon for one goal, then stores the choices through
 * DemoDB. onCreate reads the goal id, image path, image type and icon from the launching intent.
 * It hands them to a BackgroundFragement and an IconFragement as arguments and shows both as tabs
 * in a ViewPager. The select menu item calls update, which reads each fragment's current choice
 * back, saves it and finishes.
 */
package com.ixrevel.sobertime.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.example.imagepicker.ColorPicker.ColorGet;
import com.ixrevel.sobertime.Ad_Global;
import com.ixrevel.sobertime.Adapter.BackgroundAdapter;
import com.ixrevel.sobertime.Db.DemoDB;
import com.ixrevel.sobertime.Fragement.BackgroundFragement;
import com.ixrevel.sobertime.Fragement.IconFragement;
import com.ixrevel.sobertime.R;
import com.ixrevel.sobertime.utils.Constain;

import java.util.List;

public class GoalBackground extends AppCompatActivity {
    TabLayout tabLayout;
    ViewPager viewPager;
    BackgroundAdapter adapter;
    DemoDB demoDB;
    int addictionid, imagetype, icon;
    ImageView bgview;
    String imagepath;
    List<String> FragementList;
    ProgressBar progressBar;
    BackgroundFragement backgroundFragement;
    IconFragement iconFragement;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ColorGet.changeTheme(this);
        setContentView(R.layout.activity_background);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Display");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tabLayout = findViewById(R.id.slidinglayout);
        viewPager = (ViewPager) findViewById(R.id.page);
        bgview = (ImageView) findViewById(R.id.bgview);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        demoDB = new DemoDB(this);
        Intent intent = getIntent();
        // getExtras returns null for an intent without extras, and these calls would then throw a
        // NullPointerException, so the caller must always supply them.
        addictionid = intent.getExtras().getInt("addictionid");
        imagepath = intent.getExtras().getString("addictionImage");
        imagetype = intent.getExtras().getInt("addictionImageType");
        icon = intent.getExtras().getInt("addictionIcon");
        // Each fragment gets only its own starting value: the image path and type for backgrounds,
        // and the icon for the icon tab.
        Bundle bundle = new Bundle();
        bundle.putString("imagepath", imagepath);
        bundle.putInt("imagetype", imagetype);
        Bundle iconsbundle = new Bundle();
        iconsbundle.putInt("icon", icon);

        adapter = new BackgroundAdapter(getSupportFragmentManager());
        backgroundFragement = new BackgroundFragement();
        backgroundFragement.setArguments(bundle);
        iconFragement = new IconFragement();
        iconFragement.setArguments(iconsbundle);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The preview is dimmed by the saved "brightness" preference, falling back to
        // Constain.DEFAULTBRIGHTNESS when none is stored.
        bgview.setColorFilter(Constain.setBrightness(sharedPreferences.getInt("brightness", Constain.DEFAULTBRIGHTNESS)));
        // Tabs appear in insertion order: the background tab first, then the icon tab titled
        // "MORE".
        adapter.addFragment(backgroundFragement, "GoalBackground", imagepath);
        adapter.addFragment(iconFragement, "MORE", "");
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bgmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the select item saves; every item then falls through to the default handling.
        if (item.getItemId() == R.id.select) {
            update();

        }

        return super.onOptionsItemSelected(item);
    }

    public void update() {
        // Reads the shared counter without raising it, so this screen shows an ad only after other
        // screens have raised adcount to 4 or more.
        if (Ad_Global.adcount >= 4) {
            Ad_Global.BackPressedAd();
        }

        // A zero icon leaves the stored icon unchanged.
        if (iconFragement.getIcon() != 0) {
            demoDB.updateImageIcon(addictionid, iconFragement.getIcon());

        }

        // The background is written only when a path is set and its type is TYPE_DRAWABLE or
        // TYPE_DOWNLOAD; with any other type nothing is saved, yet the screen still closes.
        if (!backgroundFragement.getStringpath().toString().isEmpty()) {
            // a bundled drawable or a downloaded or copied file
            if (backgroundFragement.getImagetype() == Constain.TYPE_DRAWABLE || backgroundFragement.getImagetype() == Constain.TYPE_DOWNLOAD) {
                demoDB.updateImage(backgroundFragement.getStringpath(), addictionid, backgroundFragement.getImagetype());
            }
        }
        finish();

    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
