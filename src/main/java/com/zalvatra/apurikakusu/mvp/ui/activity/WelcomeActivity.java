/*
 * Drives a three-state account screen (welcome, register, login) that plays an entrance animation
 * and then signs users up or in through BmobUser. During setup, initListeners tints the fields,
 * builds every spring and fade animation, and then schedules them to start after a delay. Building
 * an animation also moves its view to its starting offset and alpha. Clicks change the shared mode
 * field, which decides what the main button and the back key do. submitRequest hides the button
 * and runs doRegister or doLogin, and a successful login or sign-up ends in
 * finishWithAccountSaved, which stores the credentials, posts an AccountChangedEvent and closes
 * the screen.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.animation.SpringAnimation;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.blankj.utilcode.utils.ConvertUtils;
import com.blankj.utilcode.utils.PhoneUtils;
import com.blankj.utilcode.utils.RegexUtils;
import com.zalvatra.apurikakusu.App;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.mvp.entity.MyUser;
import com.zalvatra.apurikakusu.utils.AppActions;
import com.zalvatra.apurikakusu.utils.SharedPrefs;
import com.zalvatra.apurikakusu.utils.SnackbarUtil;
import com.zalvatra.apurikakusu.utils.ToastUtil;
import com.zalvatra.apurikakusu.utils.NetworkUtil;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import unnamed.ButtonRevealAnimator;
import unnamed.AccountChangedEvent;
import unnamed.LogUtils;

/**
 * Supplies the layout and the base-class hooks. Only initListeners does real work; the other
 * overrides are empty or fixed.
 */
public class WelcomeActivity extends BasePasswordActivity {

    @BindView(R.id.in)
    ImageView mLogoInnerIv;
    @BindView(R.id.ip)
    ImageView mLogoOuterIv;
    @BindView(R.id.qr)
    TextView mSloganTv;
    @BindView(R.id.sr)
    LinearLayout mTitleGroup;
    @BindView(R.id.ii)
    FrameLayout mLoginOrRegisterDescGroup;
    @BindView(R.id.ik)
    ProgressBar mLoginOrRegisterPb;
    @BindView(R.id.im)
    LinearLayout mLogoGroup;
    @BindView(R.id.f5)
    LinearLayout mEmailPasswordGroup;
    @BindView(R.id.un)
    LinearLayout mWelcomeDescGroup;
    @BindView(R.id.or)
    LinearLayout mRegisterDescGroup;
    @BindView(R.id.ss)
    LinearLayout mTitleSloganGroup;
    @BindView(R.id.ih)
    Button mLoginOrRegisterBtn;
    @BindView(R.id.ca)
    ImageView mCancelIv;
    @BindView(R.id.il)
    TextView mLoginTv;
    @BindView(R.id.gd)
    TextView mForgetPasswordTv;
    @BindView(R.id.f4)
    MaterialEditText mEmailEt;
    @BindView(R.id.nc)
    MaterialEditText mPasswordEt;
    @BindView(R.id.qn)
    ImageView mShowPasswordIv;
    @BindView(R.id.o1)
    TextView mPrivacyPolicy2Tv;
    @BindView(R.id.f6)
    TextView mEmailUseExplanationTv;
    @BindView(R.id.u4)
    TextView mUserAgreementTv;
    @BindView(R.id.o2)
    TextView mPrivacyPolicyTv;

    // 0: welcome, 1: register, 2: login
    private int mode;
    /**
     * Read from preferences in initListeners. It tints both edit fields, and it tints the
     * show-password icon while the password is visible.
     */
    private int accentColor;
    /**
     * Starts false, so the first tap on the eye icon reveals the password.
     */
    private boolean passwordVisible;

    /**
     * Plain fades from 0 to 1: the first covers both logo images, the second the slogan, and the
     * third the title/slogan group when register or login mode opens.
     */
    private ValueAnimator logoAlphaAnimator;
    private ValueAnimator sloganAlphaAnimator;
    private ValueAnimator titleSloganAlphaAnimator;

    /**
     * Each spring pulls its view's translationY back to 0. All are built once in
     * onPasswordVerified and started later.
     */
    private SpringAnimation logoInnerAnimation;
    private SpringAnimation logoOuterAnimation;
    private SpringAnimation sloganAnimation;
    private SpringAnimation loginButtonAnimation;
    private SpringAnimation loginDescAnimation;
    private SpringAnimation emailPasswordGroupAnimation;
    /**
     * One spring per child of mTitleGroup, in child order; the list index sets each child's start
     * stagger.
     */
    private ArrayList<SpringAnimation> titleAnimations;

    /**
     * Copied from the fields on every click. The register, login and save steps read these copies,
     * not the fields.
     */
    private String email;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initListeners() {
        // Uses R.color.cb when no accent color has been saved.
        accentColor = SharedPrefs.getInt("accent_color", getResources().getColor(R.color.cb));
        mEmailEt.setPrimaryColor(accentColor);
        mEmailEt.setFloatingLabelTextColor(accentColor);
        mPasswordEt.setPrimaryColor(accentColor);
        mPasswordEt.setFloatingLabelTextColor(accentColor);

        // Order matters: the animations must exist before notifyScreenOffLock's delayed runnable
        // calls start on them, or those fields would still be null.
        onPasswordVerified();
        notifyScreenOffLock();

        // Only the country code "JP" shows the second privacy-policy link; other countries keep
        // the visibility set in the layout.
        String locale = getResources().getConfiguration().locale.getCountry();
        LogUtils.d("locale" + locale);
        if ("JP".equals(locale)) {
            mPrivacyPolicy2Tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds every entrance animation. Because createSpringAnimation moves views at build time,
     * this immediately leaves the logos 135 dp low and invisible and the slogan 165 dp low and
     * invisible. The button, its description and the email/password group are left 165 dp low but
     * fully opaque.
     */
    private void onPasswordVerified() {
        showLockoutDialog();
        // Only the logo springs get a starting velocity, an upward push of 650 dp/s in pixels. On
        // a density of 2 that is about -1300 px/s. The other springs start at rest.
        int startVelocity = -ConvertUtils.dp2px(App.getContext(), 650);
        final float fromDeltaY = ConvertUtils.dp2px(App.getContext(), 135);
        float fromDeltaY1 = ConvertUtils.dp2px(App.getContext(), 165);
        logoOuterAnimation = createSpringAnimation(mLogoOuterIv, startVelocity, fromDeltaY, 0);
        logoInnerAnimation = createSpringAnimation(mLogoInnerIv, startVelocity, fromDeltaY, 0);

        sloganAnimation = createSpringAnimation(mSloganTv, 0, fromDeltaY1, 0);
        loginButtonAnimation = createSpringAnimation(mLoginOrRegisterBtn, 0, fromDeltaY1, 1);
        loginDescAnimation = createSpringAnimation(mLoginOrRegisterDescGroup, 0, fromDeltaY1, 1);

        // Whatever their names, these three methods only return fade animators for the logo, the
        // slogan and the title/slogan group.
        logoAlphaAnimator = takeIntruderPhoto();
        sloganAlphaAnimator = shouldTakeIntruderPhoto();
        titleSloganAlphaAnimator = getIntruderPhotoTrigger();

        // Parked 165 dp low here, but only started when register or login mode is shown.
        emailPasswordGroupAnimation = createSpringAnimation(mEmailPasswordGroup, 0, fromDeltaY1, 1);
    }

    /**
     * Timeline after the 500 ms delay: the outer logo spring and the logo fade start at once, and
     * the inner logo follows 150 ms later. Title children start at index times 18 ms. The slogan
     * fade, slogan spring, button spring and description spring start together at 300 ms. Posting
     * to views keeps every start on the UI thread.
     */
    private void notifyScreenOffLock() {
        mLogoInnerIv.postDelayed(() -> {

            logoOuterAnimation.start();
            mLogoInnerIv.postDelayed(() -> logoInnerAnimation.start(), 150);

            // Every list entry is a distinct object, so indexOf gives its position. With five
            // children the delays are 0, 18, 36, 54 and 72 ms.
            for (final SpringAnimation titleAnimation : titleAnimations) {
                mTitleGroup.postDelayed(titleAnimation::start,
                        titleAnimations.indexOf(titleAnimation) * 18);
            }

            mSloganTv.postDelayed(() -> {
                sloganAlphaAnimator.start();

                sloganAnimation.start();
                loginButtonAnimation.start();
                loginDescAnimation.start();
            }, 300);

            logoAlphaAnimator.start();

        }, 500);
    }

    /**
     * Rebuilds titleAnimations with one spring per title child. Each child is parked a full screen
     * height (heightPixels) below its place at alpha 1, so it rises from off-screen.
     */
    private void showLockoutDialog() {
        final int offsetY = getResources().getDisplayMetrics().heightPixels;
        titleAnimations = new ArrayList<>();
        for (int i = 0; i < mTitleGroup.getChildCount(); i++) {
            final View childAt = mTitleGroup.getChildAt(i);
            SpringAnimation springAnimation = createSpringAnimation(childAt, 0, offsetY, 1);
            titleAnimations.add(springAnimation);
        }
    }

    @NonNull
    private ValueAnimator takeIntruderPhoto() {
        final ValueAnimator animator = ObjectAnimator.ofFloat(0, 1);
        animator.setDuration(600);
        animator.addUpdateListener(animation -> {
            mLogoOuterIv.setAlpha((float) animation.getAnimatedValue());
            mLogoInnerIv.setAlpha((float) animation.getAnimatedValue());
        });
        return animator;
    }

    @NonNull
    private SpringAnimation createSpringAnimation(View view, int startVelocity, float fromDeltaY, float alpha) {
        view.setTranslationY(fromDeltaY);
        view.setAlpha(alpha);
        final SpringAnimation springAnimation = new SpringAnimation(view, SpringAnimation.TRANSLATION_Y, 0f);
        springAnimation.getSpring().setStiffness(200f);
        springAnimation.getSpring().setDampingRatio(0.75f);
        springAnimation.setStartVelocity(startVelocity);
        return springAnimation;
    }

    @NonNull
    private ValueAnimator shouldTakeIntruderPhoto() {
        final ValueAnimator animator = ObjectAnimator.ofFloat(0, 1);
        animator.setDuration(300);
        animator.addUpdateListener(animation -> mSloganTv.setAlpha((float) animation.getAnimatedValue()));
        return animator;
    }

    @NonNull
    private ValueAnimator getIntruderPhotoTrigger() {
        final ValueAnimator animator = ObjectAnimator.ofFloat(0, 1);
        animator.setDuration(300);
        animator.addUpdateListener(animation -> mTitleSloganGroup.setAlpha((float) animation.getAnimatedValue()));
        return animator;
    }

    @Override
    public int getLayoutId() {
        return R.layout.b4;
    }

    @Override
    public boolean canUnlockWithFingerprint() {
        return false;
    }

    /**
     * Left empty, like the next three hooks; the setup for this screen happens in initListeners.
     */
    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void authenticateFingerprint() {
    }

    @Override
    public void showStoredPassword() {
    }

    /**
     * Ignored while backDisabled is set during a request. In welcome mode the screen closes and
     * the current Bmob user is logged out, and any exception from that is only printed. In
     * register or login mode, back returns to welcome mode instead of leaving.
     */
    @Override
    public void onBackPressed() {
        if (backDisabled) return;
        switch (mode) {
            case 0:
                super.onBackPressed();
                try {
                    BmobUser.logOut();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
            case 2:
                showWelcomeMode();
                break;
        }
    }

    /**
     * Both fields are copied before dispatch, so the later steps use the text as it was at this
     * click. The cancel icon simulates a back press, which from register or login returns to
     * welcome mode.
     */
    @OnClick({R.id.ca, R.id.il, R.id.ih, R.id.qn, R.id.o2, R.id.gd, R.id.u4})
    public void onClick(View view) {
        email = mEmailEt.getText().toString();
        password = mPasswordEt.getText().toString();
        switch (view.getId()) {
            case R.id.ca:
                AppActions.simulateBackPress();
                break;
            case R.id.il:
                showLoginMode();
                break;
            case R.id.ih:
                onLoginOrRegisterClick();
                break;
            case R.id.qn:
                togglePasswordVisibility();
                break;
            case R.id.o2:
                // Passes a title and two document URLs to AppActions.openLocalizedUrl, which picks
                // between them.
                AppActions.openLocalizedUrl(this,
                        getString(R.string.bs),
                        "https://docs.example/BlackHoleDocs/blob/master/%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96.md",
                        "https://docs.example/BlackHoleDocs/blob/master/Privacy%20Policy.md");
                break;
            case R.id.gd:
                openActivity(ForgetPasswordActivity.class);
                break;
            case R.id.u4:
                AppActions.openLocalizedUrl(this,
                        getString(R.string.bt),
                        "https://docs.example/BlackHoleDocs/blob/master/%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE.md",
                        "https://docs.example/BlackHoleDocs/blob/master/Terms%20of%20Service.md");
                break;
        }
    }

    /**
     * The main button's meaning depends on mode. Welcome only switches to register mode. Register
     * validates and then submits. Login stops unless checkLockout returns true, then validates and
     * submits. The validators return true when input is bad.
     */
    private void onLoginOrRegisterClick() {
        switch (mode) {
            case 0:
                showRegisterMode();
                break;
            case 1:
                if (validateRegisterInputs(email, password)) return;
                submitRequest();
                break;
            case 2:
                if (!checkLockout()) return;
                if (validateLoginInputs(email, password)) return;
                submitRequest();
                break;
        }
    }

    /**
     * Stops at the first failure and marks that field. The checks run in this order: empty email,
     * email format, empty password, password under 6 characters. Example: an empty email shows
     * only error i5, and the password is not checked. A valid email with "12345" fails the length
     * check and shows o0.
     */
    private boolean validateRegisterInputs(String email, String password) {
        if (TextUtils.isEmpty(email)) {
            mEmailEt.setError(getString(R.string.i5));
            return true;
        }
        if (!RegexUtils.isEmail(email)) {
            mEmailEt.setError(getString(R.string.fi));
            return true;
        }
        if (TextUtils.isEmpty(password)) {
            mPasswordEt.setError(getString(R.string.ie));
            return true;
        }
        if (password.length() < 6) {
            mPasswordEt.setError(getString(R.string.o0));
            return true;
        }
        return false;
    }

    /**
     * Login checks emptiness only, with no format or length rule, so any existing account password
     * can be entered.
     */
    private boolean validateLoginInputs(String email, String password) {
        if (TextUtils.isEmpty(email)) {
            mEmailEt.setError(getString(R.string.i5));
            return true;
        }
        if (TextUtils.isEmpty(password)) {
            mPasswordEt.setError(getString(R.string.ie));
            return true;
        }
        return false;
    }

    /**
     * Returns early when NetworkUtil.checkNetworkAndWarn reports true. backDisabled is set before
     * the button animation and cleared again in the sign-up and login callbacks. The button
     * shrinks toward half the progress bar's height, then the callback shows the progress bar and
     * picks register or login from mode.
     */
    private void submitRequest() {
        if (NetworkUtil.checkNetworkAndWarn(this)) return;

        backDisabled = true;
        ButtonRevealAnimator.hide(mLoginOrRegisterBtn)
                .endRadius(mLoginOrRegisterPb.getHeight() / 2)
                .go(() -> {
                    mLoginOrRegisterPb.setVisibility(View.VISIBLE);

                    if (mode == 1) {
                        doRegister();
                    } else if (mode == 2) {
                        doLogin();
                    }
                });
    }

    /**
     * Both outcomes clear backDisabled. Success saves the account and closes the screen; failure
     * restores the button and shows the mapped error.
     */
    private void doRegister() {
        MyUser user = buildNewUser();
        user.signUp(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser myUser, BmobException e) {
                onSignUpResult(myUser, e);
            }

            public void onSignUpResult(MyUser user, BmobException e) {
                backDisabled = false;
                if (e == null) {
                    LogUtils.i("注册成功:" + user.toString());
                    finishWithAccountSaved();
                } else {
                    LogUtils.w("注册失败: " + e.toString());
                    createProgressDialog(getSignUpErrorMessage(e));
                }
            }
        });
    }

    @NonNull
    private MyUser buildNewUser() {
        MyUser user = new MyUser();
        user.setUsername(email);
        user.setPassword(password);
        user.setEmail(email);
        try {
            user.setChannel("googleM72");
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }

        try {
            user.setImei(PhoneUtils.getIMEI(this));
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
        return user;
    }

    /**
     * The callback branches on whether a user came back, not on whether an exception did.
     */
    private void doLogin() {
        BmobUser.loginByAccount(email, password, new LogInListener<MyUser>() {
            @Override
            public void done(MyUser myUser, BmobException e) {
                onLoginResult(myUser, e);
            }

            public void onLoginResult(MyUser newUser, BmobException e) {
                backDisabled = false;
                if (newUser != null) {
                    LogUtils.i("用户登录成功:" + newUser.toString());
                    try {
                        String imei;
                        // The IMEI is needed for the device-binding check below, so an exception
                        // here ends the login without saving anything.
                        try {
                            imei = PhoneUtils.getIMEI(WelcomeActivity.this);
                        } catch (Exception e1) {
                            LogUtils.e(e1.toString());
                            // IMEI not readable: log out and open this app's system settings page
                            try {
                                ToastUtil.show(R.string.hd);
                                ButtonRevealAnimator.show(mLoginOrRegisterBtn).go();
                                mLoginOrRegisterPb.setVisibility(View.GONE);
                                BmobUser.logOut();
                                Uri uri = Uri.parse("package:" + getPackageName());
                                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
                                startActivity(intent);
                            } catch (Exception e2) {
                                LogUtils.e(e2.toString());
                            }
                            return;
                        }
                        // user is built from newUser and is the object sent in any IMEI update
                        // below.
                        MyUser user = new MyUser(newUser);
                        // No stored IMEI binds this device. A non-VIP account with a different
                        // IMEI is silently rebound. A VIP account with a different IMEI is
                        // blocked. A matching IMEI finishes the login directly.
                        if (TextUtils.isEmpty(newUser.getImei())) {
                            updateAccountImei(newUser, user, imei);
                        } else if (!AppActions.isVip()
                                && !newUser.getImei().equals(imei)) {
                            updateAccountImei(newUser, user, imei);
                        } else if (AppActions.isVip()
                                && !newUser.getImei().equals(imei)) {
                            // Example: a VIP account with unbindTimes 2 still gets the snackbar
                            // offering an unbind. At 3 or more, the error is shown and the session
                            // is logged out.
                            if (newUser.getUnbindTimes() < 3) {
                                ButtonRevealAnimator.show(mLoginOrRegisterBtn).go();
                                mLoginOrRegisterPb.setVisibility(View.GONE);
                                Snackbar.make(mLoginOrRegisterBtn, getString(R.string.aa), Snackbar.LENGTH_LONG)
                                        .setAction(R.string.si, v -> showUnbindDialog(newUser))
                                        .show();
                            } else {
                                createProgressDialog(getString(R.string.aa));
                                BmobUser.logOut();
                            }
                        } else {
                            SharedPrefs.putBoolean("FIRST_LOGIN", false);
                            finishWithAccountSaved();
                        }
                    } catch (Exception e1) {
                        LogUtils.e(e1.toString());
                        createProgressDialog(getString(R.string.ft, e1.toString()));
                        BmobUser.logOut();
                    }
                } else {
                    // Wrong-credential codes also count as a failed attempt; see
                    // getLoginErrorMessage.
                    LogUtils.w("登录失败: " + e.toString());
                    createProgressDialog(getLoginErrorMessage(e));
                }
            }

            // Writes the IMEI to the account record found by oldUser's object id. Only a
            // successful update saves the account and closes the screen; a failure shows the Bmob
            // error text.
            private void updateAccountImei(MyUser oldUser, MyUser user, String imei) {
                user.setImei(imei);
                user.update(oldUser.getObjectId(), new UpdateListener() {
                    @Override
                    public void done(BmobException e) {
                        if (e == null) {
                            LogUtils.i("update account imei success!");
                            SharedPrefs.putBoolean("FIRST_LOGIN", false);
                            finishWithAccountSaved();
                        } else {
                            LogUtils.e("update account imei failed:" + e.toString());
                            createProgressDialog(AppActions.getBmobErrorText(WelcomeActivity.this, e));
                        }
                    }
                });
            }
        });
    }

    /**
     * The message shows the unbinds left as 3 minus unbindTimes; for example, 1 used shows 2 left.
     * Confirming clears the stored IMEI and adds one to the count. On success the user stays here,
     * and the next login takes the empty-IMEI branch and binds this device. Cancel just dismisses
     * the dialog.
     */
    private void showUnbindDialog(MyUser user) {
        final AlertDialog dialog = new AlertDialog.Builder(WelcomeActivity.this)
                .setTitle(R.string.se)
                .setMessage(getString(R.string.c0, 3 - user.getUnbindTimes()))
                .setPositiveButton(R.string.si, (dialog1, which) -> {
                    MyUser newUser = new MyUser(null);
                    newUser.setImei("");
                    newUser.setUnbindTimes(user.getUnbindTimes() + 1);

                    showLoadingWithMessage(getString(R.string.ou));
                    newUser.update(user.getObjectId(), new UpdateListener() {
                        @Override
                        public void done(BmobException e) {
                            hideLoading();
                            if (e == null) {
                                LogUtils.i("update account unbindTimes success!");
                                SnackbarUtil.showSuccess(WelcomeActivity.this, mLoginOrRegisterBtn, getString(R.string.sj));
                            } else {
                                LogUtils.e("update account unbindTimes failed:" + e.toString());
                                SnackbarUtil.showError(WelcomeActivity.this, mLoginOrRegisterBtn, AppActions.getBmobErrorText(WelcomeActivity.this, e));
                            }
                        }
                    });
                })
                .setNegativeButton(R.string.cg, null)
                .create();
        dialog.show();
    }

    /**
     * Settings are reset only when a different account was saved before. Example: saved "a@x" and
     * new login "b@x" triggers resetAppSettings, while a first login with nothing saved does not.
     * The new email and password then replace the saved ones, and subscribers are told through the
     * event bus before the screen closes.
     */
    private void finishWithAccountSaved() {
        String oldAccount = SharedPrefs.getString("account_name", "");
        if (!TextUtils.isEmpty(oldAccount) && !email.equals(oldAccount)) {
            resetAppSettings();
        }

        SharedPrefs.putString("account_name", email);
        SharedPrefs.putString("account_password", password);

        EventBus.getDefault().post(new AccountChangedEvent());

        finish();
    }

    /**
     * Used by every failure path: it brings the button back and hides the progress bar so the user
     * can retry, then shows the message as an error snackbar.
     */
    private void createProgressDialog(String message) {
        ButtonRevealAnimator.show(mLoginOrRegisterBtn).go();
        mLoginOrRegisterPb.setVisibility(View.GONE);
        SnackbarUtil.showError(this, mLoginOrRegisterBtn, message);
    }

    /**
     * Codes 202 and 203 map to string fh; every other code uses AppActions.getBmobErrorText.
     */
    private String getSignUpErrorMessage(BmobException e) {
        if (202 == e.getErrorCode()
                || 203 == e.getErrorCode()) {
            return getString(R.string.fh);
        } else {
            return AppActions.getBmobErrorText(this, e);
        }
    }

    /**
     * Only code 101 records a failed attempt and also saves its message under "error_unlock_msg".
     * Other codes just return the generic Bmob text.
     */
    private String getLoginErrorMessage(BmobException e) {
        if (101 == e.getErrorCode()) {
            recordFailedAttempt();
            SharedPrefs.putString("error_unlock_msg", getString(R.string.ag));
            return getString(R.string.ag);
        } else {
            return AppActions.getBmobErrorText(this, e);
        }
    }

    /**
     * Swaps between the visible and hidden password input types and their icons. Changing the
     * input type can move the cursor, so it is put back at the end of the text.
     */
    private void togglePasswordVisibility() {
        passwordVisible = !passwordVisible;
        mShowPasswordIv.setImageResource(passwordVisible ? R.mipmap.bf : R.mipmap.an);
        if (passwordVisible) {
            mPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mShowPasswordIv.setColorFilter(accentColor);
        } else {
            mPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mShowPasswordIv.clearColorFilter();
        }
        mPasswordEt.setSelection(mPasswordEt.getText().length());
    }

    /**
     * Clears both fields and restores the welcome layout by visibility alone; no animation is
     * replayed.
     */
    private void showWelcomeMode() {
        mode = 0;
        mTitleSloganGroup.setVisibility(View.VISIBLE);
        mEmailPasswordGroup.setVisibility(View.GONE);
        mWelcomeDescGroup.setVisibility(View.VISIBLE);
        mRegisterDescGroup.setVisibility(View.GONE);
        mForgetPasswordTv.setVisibility(View.GONE);
        mLoginOrRegisterBtn.setText(R.string.pb);
        mCancelIv.setVisibility(View.GONE);
        mEmailEt.setText("");
        mPasswordEt.setText("");
    }

    /**
     * Prefills the last saved account name, if any, and moves focus to the password field. The
     * forget-password link appears only in this mode.
     */
    private void showLoginMode() {
        mode = 2;
        mTitleSloganGroup.setVisibility(View.GONE);
        mEmailPasswordGroup.setVisibility(View.VISIBLE);
        mRegisterDescGroup.setVisibility(View.GONE);
        mWelcomeDescGroup.setVisibility(View.GONE);
        mForgetPasswordTv.setVisibility(View.VISIBLE);
        emailPasswordGroupAnimation.start();
        titleSloganAlphaAnimator.start();
        mLoginOrRegisterBtn.setText(R.string.kd);
        mEmailEt.setHint(R.string.fg);
        mEmailEt.requestFocus();
        mCancelIv.setVisibility(View.VISIBLE);
        mEmailUseExplanationTv.setVisibility(View.GONE);
        String accountName = SharedPrefs.getString("account_name", "");
        if (!"".equals(accountName)) {
            mEmailEt.setText(accountName);
            mPasswordEt.requestFocus();
        }
    }

    /**
     * Unlike login mode, this shows the register description and the email-use explanation, hides
     * forget-password, and prefills nothing.
     */
    private void showRegisterMode() {
        mode = 1;
        mTitleSloganGroup.setVisibility(View.GONE);
        mEmailPasswordGroup.setVisibility(View.VISIBLE);
        mRegisterDescGroup.setVisibility(View.VISIBLE);
        mWelcomeDescGroup.setVisibility(View.GONE);
        mForgetPasswordTv.setVisibility(View.GONE);
        emailPasswordGroupAnimation.start();
        titleSloganAlphaAnimator.start();
        mLoginOrRegisterBtn.setText(R.string.pc);
        mEmailEt.setHint(R.string.fg);
        mEmailEt.requestFocus();
        mCancelIv.setVisibility(View.VISIBLE);
        mEmailUseExplanationTv.setVisibility(View.VISIBLE);
    }
}
