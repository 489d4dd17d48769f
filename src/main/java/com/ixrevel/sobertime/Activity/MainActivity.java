package com.ixrevel.sobertime.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.imagepicker.ColorPicker.ColorGet;
import com.ixrevel.sobertime.Ad_Global;
import com.ixrevel.sobertime.Adapter.FragmentAdapter;
import com.ixrevel.sobertime.Db.DemoDB;
import com.ixrevel.sobertime.Model.Addiction;
import com.ixrevel.sobertime.Model.ObjectDrawerItem;
import com.ixrevel.sobertime.R;
import com.ixrevel.sobertime.utils.AppPref;
import com.ixrevel.sobertime.utils.Constain;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start: every stored goal is a page of the ViewPager with its title on a tab, and the
 * drawer opens the other screens. The goals are read again each time the screen comes to the front.
 */
public class MainActivity extends AppCompatActivity {

    public static Context con;
    DemoDB demoDB;
    List<Addiction> addictions;
    FragmentAdapter fragmentAdapter;
    ViewPager viewPager;
    TabLayout tabLayout;
    DrawerLayout drawerLayout;
    ListView drawerList;
    ArrayList<ObjectDrawerItem> drawerItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView so the layout inflates with it.
        ColorGet.changeTheme(this);
        setContentView(R.layout.activity_home);
        con = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Ad_Global.storetime(this);
        Ad_Global.setnpa(this);
        Ad_Global.LoadAd(this);
        // setFirstLaunch arms the daily alarms.
        if (!AppPref.isFirstLaunch(this)) {
            AppPref.setFirstLaunch(this, true);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    Constain.RC_PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE);
        }

        demoDB = new DemoDB(this);
        addictions = new ArrayList<>();
        viewPager = (ViewPager) findViewById(R.id.page);
        tabLayout = (TabLayout) findViewById(R.id.slidinglayout);
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), this, addictions);
        viewPager.setAdapter(fragmentAdapter);
        tabLayout.setupWithViewPager(viewPager);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        drawerItems = new ArrayList<>();
        drawerItems.add(new ObjectDrawerItem("Add goal", android.R.drawable.ic_menu_add, "add"));
        drawerItems.add(new ObjectDrawerItem("Edit goal", android.R.drawable.ic_menu_edit, "edit"));
        drawerItems.add(new ObjectDrawerItem("Display", android.R.drawable.ic_menu_gallery, "display"));
        drawerItems.add(new ObjectDrawerItem("Reset to now", android.R.drawable.ic_menu_rotate, "reset"));
        drawerItems.add(new ObjectDrawerItem("Delete goal", android.R.drawable.ic_menu_delete, "delete"));
        drawerItems.add(new ObjectDrawerItem("Settings", android.R.drawable.ic_menu_preferences, "settings"));
        drawerItems.add(new ObjectDrawerItem("Remove ads", android.R.drawable.ic_menu_info_details, "removeads"));
        drawerList = (ListView) findViewById(R.id.drawer_list);
        drawerList.setAdapter(new ArrayAdapter<ObjectDrawerItem>(this, android.R.layout.simple_list_item_1, drawerItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(getItem(position).getItemName());
                view.setCompoundDrawablesWithIntrinsicBounds(getItem(position).getImgResID(), 0, 0, 0);
                return view;
            }
        });
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                drawerLayout.closeDrawers();
                selectItem(drawerItems.get(position).getScase());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadGoals();
    }

    /**
     * Refills the adapter's own list; FragmentAdapter answers POSITION_NONE, so every page is
     * rebuilt from the new rows.
     */
    void loadGoals() {
        addictions.clear();
        addictions.addAll(demoDB.getAllAddiction());
        fragmentAdapter.notifyDataSetChanged();
    }

    void selectItem(String scase) {
        switch (scase) {
            case "add":
                startActivity(new Intent(this, EditGoalActivity.class));
                break;
            case "settings":
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case "removeads":
                startActivity(new Intent(this, AppPurchasesActivity.class));
                break;
            default:
                // The other entries act on the shown goal, so they do nothing while there is none.
                if (!addictions.isEmpty()) {
                    goalItem(scase, addictions.get(viewPager.getCurrentItem()));
                }
        }
    }

    void goalItem(String scase, Addiction addiction) {
        switch (scase) {
            case "edit":
                startActivity(new Intent(this, EditGoalActivity.class).putExtra("userdata", addiction));
                break;
            case "display":
                Intent intent = new Intent(this, GoalBackground.class);
                intent.putExtra("addictionid", addiction.getId());
                intent.putExtra("addictionImage", addiction.getImgpath());
                intent.putExtra("addictionImageType", addiction.getImgtype());
                intent.putExtra("addictionIcon", addiction.getIcon());
                startActivity(intent);
                break;
            case "reset":
                demoDB.updateTime(System.currentTimeMillis(), addiction.getId());
                loadGoals();
                break;
            case "delete":
                demoDB.deleteAddiction(addiction.getId());
                loadGoals();
                break;
        }
    }
}
