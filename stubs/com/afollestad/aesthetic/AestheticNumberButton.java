// Stand-in for Aesthetic's themed button (com.afollestad.aesthetic, not served): a button whose
// text takes the stored accent colour (Aesthetic.colorAccent).
package com.afollestad.aesthetic;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class AestheticNumberButton extends AppCompatButton {

    public AestheticNumberButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        SharedPreferences prefs = Aesthetic.prefs(context);
        if (prefs.contains("accent")) {
            setTextColor(prefs.getInt("accent", 0));
        }
    }
}
