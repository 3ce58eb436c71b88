// Stand-in for Aesthetic (com.afollestad.aesthetic, not served): a theme engine that keeps the
// primary and accent colours. An AestheticActivity paints the stored colours on its action bar,
// status bar and navigation bar when it resumes; an AestheticNumberButton shows its text in the
// accent colour.
package com.afollestad.aesthetic;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

public class Aesthetic {
    static final String PREFS = "aesthetic";
    private static Aesthetic instance;
    private static Context appContext;
    private final SharedPreferences.Editor editor;
    private Integer primary;

    private Aesthetic(Context context) {
        editor = prefs(context).edit();
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static void attach(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Aesthetic get() {
        if (instance == null) {
            instance = new Aesthetic(appContext);
        }
        return instance;
    }

    public Aesthetic colorPrimary(int color) {
        primary = color;
        editor.putInt("primary", color);
        return this;
    }

    public Aesthetic colorAccent(int color) {
        editor.putInt("accent", color);
        return this;
    }

    /** Status bar: the primary colour, darkened. */
    public Aesthetic colorStatusBarAuto() {
        if (primary != null) {
            editor.putInt("status_bar", darken(primary));
        }
        return this;
    }

    /** Navigation bar: the primary colour. */
    public Aesthetic colorNavigationBarAuto() {
        if (primary != null) {
            editor.putInt("navigation_bar", primary);
        }
        return this;
    }

    public void apply() {
        editor.apply();
    }

    static int darken(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }
}
