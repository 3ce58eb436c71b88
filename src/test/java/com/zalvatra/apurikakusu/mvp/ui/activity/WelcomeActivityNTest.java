package com.zalvatra.apurikakusu.mvp.ui.activity;

import static com.zalvatra.apurikakusu.mvp.ui.activity.LockTestSupport.*;
import static org.junit.Assert.*;

import android.widget.EditText;

import cn.bmob.v3.BmobUser;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.mvp.entity.MyUser;
import com.zalvatra.apurikakusu.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityNTest {

    @Test
    public void signIn_withTheAccountPassword() {
        AccountTestSupport.signUp("me@example.org", "secret1");
        BmobUser.logOut();

        WelcomeActivityN a = open(WelcomeActivityN.class);
        click(a, R.id.ie);
        ((EditText) a.findViewById(R.id.er)).setText("me@example.org");
        ((EditText) a.findViewById(R.id.ng)).setText("secret1");
        click(a, R.id.ie);
        idle();
        assertNotNull(BmobUser.getCurrentUser(MyUser.class));
        assertEquals("me@example.org", SharedPrefs.getString("account_name", ""));
        assertTrue(a.isFinishing());
    }
}
