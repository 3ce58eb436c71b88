/*
 * Lets the user change either the numeric unlock password or the account password, chosen by a
 * boolean intent extra read in initListeners. That flag sets the toolbar title and picks which
 * stored password becomes currentPassword. It also decides whether the three fields take
 * four-digit numeric input. On confirm, the three check methods run in order and stop at the first
 * failure. A numeric password is then saved straight to SharedPrefs, while an account password is
 * sent through BmobUser and stored locally only after the server accepts it; either success
 * returns RESULT_OK and finishes.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.base.BaseActivity;
import com.zalvatra.apurikakusu.utils.AppActions;
import com.zalvatra.apurikakusu.utils.NetworkUtil;
import com.zalvatra.apurikakusu.utils.SharedPrefs;
import com.zalvatra.apurikakusu.utils.SnackbarUtil;
import com.rengwuxian.materialedittext.MaterialEditText;

import unnamed.ButtonRevealAnimator;
import unnamed.LogUtils;

/**
 * 修改密码
 */
public class AlterPasswordActivity extends BaseActivity {

    @BindView(R.id.rp)
    Button mSureBtn;
    @BindView(R.id.mv)
    MaterialEditText mOriginPasswordEt;
    @BindView(R.id.qn)
    ImageView mShowPasswordIv;
    @BindView(R.id.lu)
    MaterialEditText mNewPasswordEt;
    @BindView(R.id.d5)
    MaterialEditText mConfirmNewPasswordEt;
    @BindView(R.id.rq)
    ProgressBar mSurePb;
    @BindView(R.id.qm)
    ImageView mShowNewPasswordIv;
    @BindView(R.id.ql)
    ImageView mShowConfirmNewPasswordIv;

    /**
     * Stored password for the selected mode, loaded in initListeners; the old-password check
     * compares against it and the server update sends it as the old value.
     */
    private String currentPassword;
    /**
     * Assigned by checkNewPassword, so it only holds the typed value after that check has run;
     * checkConfirmPassword and both save paths read it.
     */
    private String newPassword;
    private boolean isNumberPassword;//是否修改数字解锁密码
    /**
     * Per-field reveal state toggled by the eye icons; false, the initial value, means the text is
     * masked.
     */
    private boolean originPasswordVisible;
    private boolean newPasswordVisible;
    private boolean confirmPasswordVisible;
    /**
     * Tint read in initListeners, shared by the field colours and by the eye icon filter while a
     * field is revealed.
     */
    private int accentColor;
    @Override
    public int getLayoutId() {
        return R.layout.a8;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {
        // Every later step in this method and in the checks depends on this flag, so it is read
        // first.
        isNumberPassword = getIntent().getBooleanExtra("extra_alter_number_unlock_password", false);

        toolbar.setTitle(isNumberPassword ? getString(R.string.bf) : getString(R.string.bc));
        // The stored value for the selected mode becomes the reference that the typed old password
        // must match exactly.
        currentPassword = isNumberPassword ? SharedPrefs.getString("number_password", "") : SharedPrefs.getString("account_password", "");
        if (isNumberPassword) {
            mOriginPasswordEt.setInputType(getNumberPasswordInputType());
            mNewPasswordEt.setInputType(getNumberPasswordInputType());
            mConfirmNewPasswordEt.setInputType(getNumberPasswordInputType());
            limitInputLength(mOriginPasswordEt);
            limitInputLength(mNewPasswordEt);
            limitInputLength(mConfirmNewPasswordEt);
        }

        accentColor = SharedPrefs.getInt("accent_color", getResources().getColor(R.color.cb));
        mOriginPasswordEt.setPrimaryColor(accentColor);
        mOriginPasswordEt.setFloatingLabelTextColor(accentColor);
        mNewPasswordEt.setPrimaryColor(accentColor);
        mNewPasswordEt.setFloatingLabelTextColor(accentColor);
        mConfirmNewPasswordEt.setPrimaryColor(accentColor);
        mConfirmNewPasswordEt.setFloatingLabelTextColor(accentColor);

    }

    /**
     * 令密码输入框的长度限制为四位
     */
    private void limitInputLength(MaterialEditText editText) {
        // Replaces any filters already on the field with one that cuts input at four characters,
        // so a longer pasted value is truncated rather than rejected.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(4);
        editText.setFilters(filters);
    }

    @Override
    public void initData() {

    }


    @OnClick({R.id.rp, R.id.qn, R.id.qm, R.id.ql})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rp:
                changePassword();
                break;
            case R.id.qn:
                // The flag is flipped before the call so updatePasswordVisibility receives the new
                // state.
                originPasswordVisible =!originPasswordVisible;
                updatePasswordVisibility(mOriginPasswordEt, mShowPasswordIv, originPasswordVisible);
                break;
            case R.id.qm:
                newPasswordVisible = !newPasswordVisible;
                updatePasswordVisibility(mNewPasswordEt, mShowNewPasswordIv, newPasswordVisible);
                break;
            case R.id.ql:
                confirmPasswordVisible = !confirmPasswordVisible;
                updatePasswordVisibility(mConfirmNewPasswordEt, mShowConfirmNewPasswordIv, confirmPasswordVisible);
                break;
        }
    }

    private void updatePasswordVisibility(MaterialEditText editText, ImageView imageView, boolean passwordVisible) {
        // Icon and tint follow the flag, and the field switches between plain text and masked
        // dots.
        imageView.setImageResource(passwordVisible ? R.mipmap.bf : R.mipmap.an);
        if (passwordVisible) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            imageView.setColorFilter(accentColor);
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            imageView.clearColorFilter();
        }
        // Moves the cursor back to the end of the text after the transformation is swapped.
        editText.setSelection(editText.getText().length());
    }

    private void changePassword() {
        // The short-circuit || means only the first failing check runs and shows its error.
        // checkNewPassword must run before checkConfirmPassword because it assigns newPassword.
        boolean error = checkOriginPassword();
        error = error || checkNewPassword();
        error = error || checkConfirmPassword();
        if (error) {
            return;
        }

        // The numeric password is only written to SharedPrefs; no request is made for it.
        if (isNumberPassword) {
            LogUtils.i("数字解锁密码修改成功");
            SharedPrefs.putString("number_password", newPassword);
            setResult(RESULT_OK);
            finish();
        } else {
            // A true result from this helper ends the attempt before any animation or request
            // starts.
            if (NetworkUtil.checkNetworkAndWarn(this)) {
                return;
            }
            // Stays true while the request is in flight and is reset only on failure, since
            // success finishes the activity.
            backDisabled = true;
            // The button collapses to a circle with half the progress bar's height as its radius;
            // the bar is shown and the request sent only once the animation completes.
            ButtonRevealAnimator.hide(mSureBtn)
                    .endRadius(mSurePb.getHeight() / 2)
                    .go(() -> {
                        mSurePb.setVisibility(View.VISIBLE);
                        updateAccountPassword();
                    });
        }


    }

    private void updateAccountPassword() {
        // Sends the stored old password together with the new one. The local copy is overwritten
        // only in the success branch, so a failed call leaves the stored value unchanged.
        BmobUser.updateCurrentUserPassword(currentPassword, newPassword, new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {
                    LogUtils.i("update account password success!");
                    SharedPrefs.putString("account_password", newPassword);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    LogUtils.e("update account password failed:" + e.toString());
                    // Failure restores the form: message shown, progress bar hidden, back enabled
                    // and button revealed again, with the field contents kept for a retry.
                    SnackbarUtil.showShortSnackbar(AlterPasswordActivity.this, toolbar, AppActions.getBmobErrorText(AlterPasswordActivity.this, e));
                    mSurePb.setVisibility(View.GONE);
                    backDisabled = false;
                    ButtonRevealAnimator.show(mSureBtn).go();
                }
            }
        });


    }

    /**
     * 返回true过滤
     */
    private boolean checkOriginPassword() {
        String originPassword = mOriginPasswordEt.getText().toString();
        // Empty input and a wrong value get different error texts, and either one makes the method
        // return true.
        if (TextUtils.isEmpty(originPassword)) {
            mOriginPasswordEt.setError(getString(R.string.ie));
            return true;
        }
        if (!currentPassword.equals(originPassword)) {
            mOriginPasswordEt.setError(getString(R.string.nz));
            return true;
        }
        return false;
    }

    /**
     * 返回true过滤
     */
    private boolean checkNewPassword() {
        newPassword = mNewPasswordEt.getText().toString();
        if (TextUtils.isEmpty(newPassword)) {
            mNewPasswordEt.setError(getString(R.string.i7));
            return true;
        }
        // LengthFilter already caps numeric input at four characters, so this mainly catches one
        // to three digits; for example, 123 fails here.
        if (isNumberPassword && newPassword.length() != 4) {
            mNewPasswordEt.setError(getString(R.string.i9));
            return true;
        }
        // Account passwords need at least six characters: abcde fails, abcdef passes this rule.
        if (!isNumberPassword && newPassword.length() < 6) {
            mNewPasswordEt.setError(getString(R.string.o0));
            return true;
        }
        // Rejects reusing the current password for the selected mode.
        if (currentPassword.equals(newPassword)) {
            mNewPasswordEt.setError(getString(R.string.lj));
            return true;
        }
        //数字解锁密码不能与伪装空间的数字密码相同
        if (isNumberPassword && newPassword.equals(SharedPrefs.getString("mock_space_number_password", ""))) {
            mNewPasswordEt.setError(getString(R.string.m9));
            return true;
        }
        return false;
    }

    /**
     * 返回true过滤
     */
    private boolean checkConfirmPassword() {
        String confirmPassword = mConfirmNewPasswordEt.getText().toString();
        // Exact, case-sensitive match; an empty confirmation fails because newPassword is
        // non-empty by this point.
        if (!newPassword.equals(confirmPassword)) {
            mConfirmNewPasswordEt.setError(getString(R.string.e1));
            return true;
        }
        return false;
    }

    private int getNumberPasswordInputType() {
        // Numeric keyboard combined with the password variation, so the digits are masked.
        return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
    }


}
