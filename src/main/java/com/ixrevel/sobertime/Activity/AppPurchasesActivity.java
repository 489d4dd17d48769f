/*
 * Shows the purchases screen; setViews applies the saved theme before inflating the layout,
 * because a theme set after setContentView does not restyle views already created.
 */
package com.ixrevel.sobertime.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.imagepicker.ColorPicker.ColorGet;
import com.ixrevel.sobertime.R;

public class AppPurchasesActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViews();
    }

    protected void setViews() {
        ColorGet.changeTheme(this);
        setContentView(R.layout.activity_purchases);
    }
}
