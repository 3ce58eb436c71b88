// Stand-in for Aesthetic's themed button (com.afollestad.aesthetic, not served): a plain button.
package com.afollestad.aesthetic;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class AestheticNumberButton extends AppCompatButton {

    public AestheticNumberButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
