// Stand-in for Aesthetic's AestheticActivity (com.afollestad.aesthetic, not served): an
// AppCompatActivity that paints the stored theme colours when it resumes.
package com.afollestad.aesthetic;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

public class AestheticActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Aesthetic.attach(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences prefs = Aesthetic.prefs(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && prefs.contains("primary")) {
            actionBar.setBackgroundDrawable(new ColorDrawable(prefs.getInt("primary", 0)));
        }
        if (prefs.contains("status_bar")) {
            getWindow().setStatusBarColor(prefs.getInt("status_bar", 0));
        }
        if (prefs.contains("navigation_bar")) {
            getWindow().setNavigationBarColor(prefs.getInt("navigation_bar", 0));
        }
    }
}
