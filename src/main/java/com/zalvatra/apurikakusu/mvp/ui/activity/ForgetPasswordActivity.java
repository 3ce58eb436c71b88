package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.util.Patterns;
import android.widget.EditText;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.base.BaseActivity;
import com.zalvatra.apurikakusu.mvp.entity.MyUser;
import com.zalvatra.apurikakusu.utils.AppActions;
import com.zalvatra.apurikakusu.utils.NetworkUtil;
import com.zalvatra.apurikakusu.utils.SharedPrefs;
import com.zalvatra.apurikakusu.utils.SnackbarUtil;
import com.zalvatra.apurikakusu.utils.ToastUtil;

/**
 * Forgotten account password: sends Bmob's password-reset mail to the account's email, which is
 * filled in from the signed-in user or the stored account_name.
 */
public class ForgetPasswordActivity extends BaseActivity {
    private EditText emailEt;

    @Override
    public int getLayoutId() {
        return R.layout.lock_forget_password;
    }

    @Override
    public void initViews() {
        toolbar.setTitle(R.string.lock_forget_title);
        emailEt = findViewById(R.id.lock_forget_email);
        MyUser user = BmobUser.getCurrentUser(MyUser.class);
        emailEt.setText(user != null ? user.getEmail() : SharedPrefs.getString("account_name", ""));
        findViewById(R.id.lock_forget_send).setOnClickListener(view -> sendResetMail());
    }

    private void sendResetMail() {
        final String email = emailEt.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailEt.setError(getString(R.string.lock_forget_hint));
            return;
        }
        if (NetworkUtil.checkNetworkAndWarn(this)) {
            return;
        }
        showLoadingWithMessage(getString(R.string.te));
        BmobUser.resetPasswordByEmail(email, new UpdateListener() {
            @Override
            public void done(BmobException e) {
                hideLoading();
                if (e == null) {
                    ToastUtil.showLongToast(getString(R.string.lock_forget_sent, email));
                    finish();
                } else {
                    SnackbarUtil.showLongSnackbar(ForgetPasswordActivity.this, emailEt, AppActions.getBmobErrorText(ForgetPasswordActivity.this, e));
                }
            }
        });
    }
}
