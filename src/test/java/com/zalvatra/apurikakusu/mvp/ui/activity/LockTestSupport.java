package com.zalvatra.apurikakusu.mvp.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.andrognito.patternlockview.PatternLockView;
import com.zalvatra.apurikakusu.App;
import com.zalvatra.apurikakusu.mvp.entity.MyUser;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Drives the lock screens the way a user does: draws on the pattern view, taps the keypad. */
final class LockTestSupport {
    private LockTestSupport() {
    }

    static Context app() {
        return App.getContext();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T open(Class<T> cls, String... booleanExtras) {
        Intent intent = new Intent(app(), cls);
        for (String extra : booleanExtras) {
            intent.putExtra(extra, true);
        }
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Draws the dots of ids (row * 3 + column, e.g. "0367") with DOWN/MOVE/UP at cell centres. The
     * main looper is not drained, so a title set on completion can still be read.
     */
    static void draw(PatternLockView view, String ids) {
        long t = SystemClock.uptimeMillis();
        float w = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
        float h = (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
        for (int i = 0; i < ids.length(); i++) {
            int id = ids.charAt(i) - '0';
            float x = view.getPaddingLeft() + (id % 3 + 0.5f) * w;
            float y = view.getPaddingTop() + (id / 3 + 0.5f) * h;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
            if (i == ids.length() - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /** Taps the keypad key labelled with each digit, without draining the main looper. */
    static void type(TableLayout keypad, String digits) {
        for (char c : digits.toCharArray()) {
            key(keypad, String.valueOf(c)).performClick();
        }
    }

    static View key(TableLayout keypad, String label) {
        for (int r = 0; r < keypad.getChildCount(); r++) {
            TableRow row = (TableRow) keypad.getChildAt(r);
            for (int k = 0; k < row.getChildCount(); k++) {
                View child = row.getChildAt(k);
                if (child instanceof TextView && label.contentEquals(((TextView) child).getText())) {
                    return child;
                }
            }
        }
        throw new AssertionError("no key " + label);
    }

    /** Clicks a view and drains the looper (ButterKnife ignores a click until the last one is done). */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The message text of the dialog shown last. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        return message.getText().toString();
    }


    /** True when a view of the screen (a snackbar too) shows this text. */
    static boolean shows(Activity activity, String text) {
        return find((ViewGroup) activity.getWindow().getDecorView(), text) != null;
    }

    static View find(ViewGroup root, String text) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return child;
            }
            if (child instanceof ViewGroup && find((ViewGroup) child, text) != null) {
                return child;
            }
        }
        return null;
    }
}
