/*
 * Maps a stored theme number to an Android style resource and applies it to an activity.
 * changeTheme reads the integer saved under "ColorTheme" in default shared preferences, defaulting
 * to 1, and passes it to colorGet, which scans the table built by colorStyles. Callers must call
 * changeTheme before setContentView so the inflated views pick up the theme.
 */
package com.example.imagepicker.ColorPicker;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.example.imagepicker.R;

import java.util.ArrayList;

public class ColorGet {
    /**
     * Linear search over a freshly built list; an id outside 1 to 18 falls back to ef_AppsTheme,
     * the same style that id 13 selects.
     */
    public static int colorGet(int color){
        for (ColorStyle colorStyle:colorStyles()) {
            if(colorStyle.id==color){
                return colorStyle.style;
            }
        }
        return R.style.ef_AppsTheme;
    }

    /**
     * Builds a new list on every call, so the ids stay fixed at 1 to 18 and no caller can change
     * the table for another.
     */
    public static ArrayList<ColorStyle> colorStyles(){
        ArrayList<ColorStyle>colorStyles=new ArrayList<>();
        colorStyles.add(new ColorStyle(1, R.style.ef_CyanTheme));
        colorStyles.add(new ColorStyle(2,R.style.ef_OrangeTheme));
        colorStyles.add(new ColorStyle(3,R.style.ef_PinkTheme));
        colorStyles.add(new ColorStyle(4, R.style.ef_RedTheme));
        colorStyles.add(new ColorStyle(5,R.style.ef_TealTheme));
        colorStyles.add(new ColorStyle(6,R.style.ef_GreenTheme));
        colorStyles.add(new ColorStyle(7,R.style.ef_LightGreenTheme));
        colorStyles.add(new ColorStyle(8,R.style.ef_BleThemes));
        colorStyles.add(new ColorStyle(9,R.style.ef_IndigoTheme));
        colorStyles.add(new ColorStyle(10,R.style.ef_DeepPurpleTheme));
        colorStyles.add(new ColorStyle(11,R.style.ef_OrangeThemes));
        colorStyles.add(new ColorStyle(12,R.style.ef_PinkThemes));
        colorStyles.add(new ColorStyle(13,R.style.ef_AppsTheme));
        colorStyles.add(new ColorStyle(14,R.style.ef_DarkTheme));
        colorStyles.add(new ColorStyle(15,R.style.ef_PurpleTheme));
        colorStyles.add(new ColorStyle(16,R.style.ef_GreyTheme));
        colorStyles.add(new ColorStyle(17,R.style.ef_BlueGreyTheme));
        colorStyles.add(new ColorStyle(18,R.style.ef_BrownTheme));

        return colorStyles;
    }


    public static void changeTheme(Activity activity) {
        SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(activity);
        int id=sharedPreferences.getInt("ColorTheme",1);
        activity.setTheme(colorGet(id));

    }




}
