/*
 * One Robolectric test that follows the theme button on the gesture lock screen to the theme list
 * and picks the last of its four themes. It then checks that the choice is stored in SharedPrefs
 * and that both lock screens, opened before the pick, now show that drawable as their background.
 * Both stored codes and the unlock flag are written first so the two lock screens open in locked
 * state.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import static com.zalvatra.apurikakusu.mvp.ui.activity.LockTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.mvp.entity.Theme;
import com.zalvatra.apurikakusu.mvp.ui.adapter.ThemeAdapter;
import com.zalvatra.apurikakusu.utils.SharedPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnlockThemeTest {

    @After
    public void tearDown() {
        idle();
    }

    @Test
    public void themeButton_opensThemes_pickedWallpaperShowsOnOpenLockScreens() {
        SharedPrefs.putString("gesture_password", "0367");
        SharedPrefs.putString("number_password", "1234");
        SharedPrefs.putBoolean("unlock", true);
        // The number lock is opened first and kept open, so the test can see it pick up the new
        // wallpaper without being reopened.
        NumberPasswordActivity numberLock = open(NumberPasswordActivity.class);
        GesturePasswordActivity lock = open(GesturePasswordActivity.class);
        click(lock, R.id.cg);
        assertEquals(UnlockThemeActivity.class.getName(), nextStarted(lock).getComponent().getClassName());

        UnlockThemeActivity themes = open(UnlockThemeActivity.class);
        RecyclerView grid = themes.findViewById(R.id.op);
        ThemeAdapter adapter = (ThemeAdapter) grid.getAdapter();
        assertEquals(4, adapter.getItemCount());
        // Four themes put the last one at index 3.
        int last = adapter.getItemCount() - 1;
        grid.findViewHolderForAdapterPosition(last).itemView.performClick();
        idle();
        Theme picked = adapter.getItem(last);
        // Picking a bundled theme stores type 1 and the theme's drawable resource name.
        assertEquals(1, SharedPrefs.getInt("wallpaper_type", 0));
        assertEquals(picked.getResName(), SharedPrefs.getString("wallpaper_name", ""));

        // Looks up the drawable by that name in the app's package, then compares it with the
        // resource each background was built from.
        int resId = themes.getResources().getIdentifier(picked.getResName(), "drawable", themes.getPackageName());
        for (View background : new View[] {lock.findViewById(R.id.bn), numberLock.findViewById(R.id.bo)}) {
            assertEquals(resId, shadowOf(background.getBackground()).getCreatedFromResId());
        }
    }
}
