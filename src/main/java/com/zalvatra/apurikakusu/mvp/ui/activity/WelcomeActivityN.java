/*
 * Runs a full-screen welcome screen where a user signs in to, or registers, an email account
 * through Bmob, and where the account's stored IMEI is checked against this device. The activity
 * switches among three modes kept in mode: welcome, login and register. The main button either
 * opens login or submits, and back returns from a form to welcome. A click copies both fields into
 * email and password, validates them, collapses the button into a progress bar, then calls
 * register() or login(). Success ends in finishLogin(), which saves the credentials, posts an
 * AccountChangedEvent and closes the screen; failures restore the button and show a Snackbar.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.support.animation.SpringAnimation;
import android.support.animation.SpringForce;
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
import com.zalvatra.apurikakusu.utils.NetworkUtil;
import com.zalvatra.apurikakusu.utils.AppActions;
import com.zalvatra.apurikakusu.utils.SnackbarUtil;
import com.zalvatra.apurikakusu.utils.SharedPrefs;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import unnamed.LogUtils;
import unnamed.AccountChangedEvent;
import unnamed.ButtonRevealAnimator;

public class WelcomeActivityN extends BasePasswordActivity {

    @BindView(R.id.t5)
    LinearLayout mTitleGroup;
    @BindView(R.id.qz)
    TextView mSloganTv;
    @BindView(R.id.er)
    MaterialEditText mEmailEt;
    @BindView(R.id.ng)
    MaterialEditText mPasswordEt;
    @BindView(R.id.qv)
    ImageView mShowPasswordIv;
    @BindView(R.id.eu)
    TextView mEmailUseExplanationTv;
    @BindView(R.id.oz)
    LinearLayout mRegisterDescGroup;
    @BindView(R.id.ie)
    Button mLoginOrRegisterBtn;
    @BindView(R.id.ik)
    ImageView mLogoInnerIv;
    @BindView(R.id.im)
    ImageView mLogoOuterIv;
    @BindView(R.id.vi)
    LinearLayout mWelcomeDescGroup;
    @BindView(R.id.cb)
    ImageView mCancelIv;
    @BindView(R.id.o7)
    TextView mPrivacyPolicyTv;
    @BindView(R.id.o6)
    TextView mPrivacyPolicy2Tv;
    @BindView(R.id.ih)
    ProgressBar mLoginOrRegisterPb;
    @BindView(R.id.ii)
    TextView mLoginTv;
    @BindView(R.id.v4)
    TextView mUserAgreementTv;
    @BindView(R.id.t6)
    LinearLayout mTitleSloganGroup;
    @BindView(R.id.es)
    LinearLayout mEmailPasswordGroup;
    @BindView(R.id.ij)
    LinearLayout mLogoGroup;
    @BindView(R.id.g3)
    TextView mForgetPasswordTv;
    @BindView(2131296593)
    FrameLayout mLoginOrRegisterDescGroup;

    /**
     * Mode constants; mode starts as the int default 0, so the screen opens in MODE_WELCOME
     * without an explicit assignment.
     */
    private static final int MODE_WELCOME = 0;
    private static final int MODE_REGISTER = 1;
    private static final int MODE_LOGIN = 2;
    private int mode;
    private boolean passwordVisible;
    private int accentColor;
    private SpringAnimation logoOuterSpring;
    private SpringAnimation logoInnerSpring;
    private SpringAnimation sloganSpring;
    private SpringAnimation loginButtonSpring;
    private SpringAnimation loginDescSpring;
    private SpringAnimation emailGroupSpring;
    private ArrayList<SpringAnimation> titleSprings;
    private ValueAnimator sloganAlphaAnimator;
    private ValueAnimator logoAlphaAnimator;
    private ValueAnimator titleSloganAlphaAnimator;
    /**
     * Filled from the text fields on every click in onClick, so register(), login() and
     * finishLogin() all use the text as it was at the moment of the tap.
     */
    private String email;
    private String password;
    /**
     * Shared between showRetrySnackbar's action and its delayed logout check; it is reset to false
     * each time a retry Snackbar is shown.
     */
    private boolean retryTapped;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set after super.onCreate so the window is full screen for the layout that getLayoutId
        // supplies.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                .FLAG_FULLSCREEN);
    }

    @Override
    public int getLayoutId() {
        return R.layout.b7;
    }

    @Override
    public void initViews() {
        // The saved accent colour falls back to the bundled colour resource when no preference has
        // been stored yet.
        accentColor = SharedPrefs.getInt("accent_color", getResources().getColor(R.color.cb));
        mEmailEt.setPrimaryColor(accentColor);
        mEmailEt.setFloatingLabelTextColor(accentColor);
        mPasswordEt.setPrimaryColor(accentColor);
        mPasswordEt.setFloatingLabelTextColor(accentColor);
        // initAnimations must run before startEntranceAnimations: createSpring moves each view to
        // its starting offset and builds the springs that the delayed callbacks start.
        initAnimations();
        startEntranceAnimations();

        //show privacy policy in an extra TextView for Japanese version
        String country = getResources().getConfiguration().locale.getCountry();
        LogUtils.d((Object) ("locale" + country));
        if ("JP".equals(country)) {
            mPrivacyPolicy2Tv.setVisibility(View.VISIBLE);
        }
    }

    public void onPasswordCorrect() {

    }

    public void onPasswordWrong() {

    }

    public void onPasswordSaved() {

    }

    public void onPasswordReset() {

    }

    /**
     * The welcome screen never reports itself as locked, so the password hooks above are left
     * empty.
     */
    public boolean isLocked() {
        return false;
    }

    @Override
    public boolean canUnlockWithFingerprint() {
        return false;
    }

    @Override
    public void authenticateFingerprint() {
    }

    @Override
    public void showStoredPassword() {
    }

    private void initAnimations() {
        initTitleSprings();
        // The negative value is passed as the start velocity, not as a position. The logos begin
        // 135dp below their place and are thrown upward at 650dp per second.
        int translationFrom = -ConvertUtils.dp2px(App.getContext(), 650);
        float translationTo = ConvertUtils.dp2px(App.getContext(), 135);
        float translationToWelcome = ConvertUtils.dp2px(App.getContext(), 165);
        logoOuterSpring = createSpring(mLogoOuterIv, translationFrom, translationTo, 0f);
        logoInnerSpring = createSpring(mLogoInnerIv, translationFrom, translationTo, 0f);
        // The slogan starts at alpha 0 and is faded in by sloganAlphaAnimator. The button and its
        // description start fully opaque and only slide up 165dp.
        sloganSpring = createSpring(mSloganTv, 0, translationToWelcome, 0f);
        loginButtonSpring = createSpring(mLoginOrRegisterBtn, 0, translationToWelcome, 1f);
        loginDescSpring = createSpring(mLoginOrRegisterDescGroup, 0, translationToWelcome, 1f);
        logoAlphaAnimator = createLogoAlphaAnimator();
        sloganAlphaAnimator = createSloganAlphaAnimator();
        titleSloganAlphaAnimator = createTitleSloganAlphaAnimator();
        // The email and password group waits 165dp below its place until showLoginMode or
        // showRegisterMode starts this spring.
        emailGroupSpring = createSpring(mEmailPasswordGroup, 0, translationToWelcome, 1f);
    }

    private void startEntranceAnimations() {
        // Timeline from initViews: at 500ms the outer logo spring and the 600ms logo fade start,
        // the inner logo follows 150ms later, and at 800ms the slogan, button and description
        // rise.
        mLogoInnerIv.postDelayed(() -> {
            logoOuterSpring.start();
            mLogoInnerIv.postDelayed(() -> logoInnerSpring.start(), 150);
            for (SpringAnimation titleSpring : titleSprings) {
                // Title letters are staggered 18ms apart by their index. For example, the fourth
                // child (index 3) starts at 500 + 3 × 18 = 554ms.
                mTitleGroup.postDelayed(titleSpring::start, titleSprings
                        .indexOf(titleSpring) * 18);
            }
            mSloganTv.postDelayed(() -> {
                sloganAlphaAnimator.start();
                sloganSpring.start();
                loginButtonSpring.start();
                loginDescSpring.start();
            }, 300);
            logoAlphaAnimator.start();
        }, 500);
    }

    private void initTitleSprings() {
        // Each title child starts a full screen height below its place with zero velocity, so
        // every letter rises into view from below the screen.
        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        titleSprings = new ArrayList<>();
        for (int i = 0; i < mTitleGroup.getChildCount(); i++) {
            SpringAnimation titleSpring = createSpring(mTitleGroup.getChildAt(i), 0,
                    heightPixels, 1f);
            titleSprings.add(titleSpring);
        }
    }

    @NonNull
    private ValueAnimator createLogoAlphaAnimator() {
        // The update listener sets the same animated alpha on both logo images, so they fade in
        // together over 600ms.
        ValueAnimator a = ObjectAnimator.ofFloat(0f, 1f);
        a.setDuration(600);
        a.addUpdateListener(animation -> {
            mLogoOuterIv.setAlpha((Float) animation.getAnimatedValue());
            mLogoInnerIv.setAlpha((Float) animation.getAnimatedValue());
        });
        return a;
    }

    @NonNull
    private SpringAnimation createSpring(View view, int velocity, float translationY, float alpha) {
        view.setTranslationY(translationY);
        view.setAlpha(alpha);
        SpringAnimation spring = new SpringAnimation(view, SpringAnimation.TRANSLATION_Y,
                0);
        spring.getSpring().setStiffness(SpringForce.STIFFNESS_LOW);
        spring.getSpring().setDampingRatio(0.75f);
        spring.setStartVelocity(velocity);
        return spring;
    }

    @NonNull
    private ValueAnimator createSloganAlphaAnimator() {
        ValueAnimator a = ObjectAnimator.ofFloat(0f, 1f);
        a.setDuration(300);
        a.addUpdateListener(animation -> mSloganTv.setAlpha((Float) (animation
                .getAnimatedValue())));
        return a;
    }

    @NonNull
    private ValueAnimator createTitleSloganAlphaAnimator() {
        ValueAnimator a = ObjectAnimator.ofFloat(0f, 1f);
        a.setDuration(300);
        a.addUpdateListener(animation -> mTitleSloganGroup.setAlpha((Float) (animation
                .getAnimatedValue())));
        return a;
    }

    @Override
    public void onBackPressed() {
        // While a submit is running, back is ignored so the mode cannot change before the network
        // callback reads it.
        if (backDisabled) {
            return;
        }
        switch (mode) {
            case MODE_WELCOME:
                super.onBackPressed();
                // Leaving from the welcome mode also ends any Bmob session. A failure there is
                // only printed, so the exit still goes ahead.
                try {
                    BmobUser.logOut();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case MODE_REGISTER:
            case MODE_LOGIN:
                // From either form, back resets to welcome and clears both fields instead of
                // closing the activity.
                showWelcomeMode();
                break;
            default:
                break;
        }
    }


    @OnClick({R.id.ie, R.id.ii, R.id.cb, R.id.g3, R.id.qv, R.id.v4, R.id.o7})
    public void onClick(View view) {
        // Both fields are read before the switch, even for clicks that do not submit, so the
        // fields email and password always hold the latest text.
        email = mEmailEt.getText().toString();
        password = mPasswordEt.getText().toString();
        switch (view.getId()) {
            case R.id.ie:
                onSubmit();
                break;
            case R.id.ii:
                showRegisterMode();
                break;
            case R.id.cb:
                // Goes through onBackPressed, so the close icon shares its rules: it is ignored
                // while submitting and returns to welcome from a form.
                AppActions.simulateBackPress();
                break;
            case R.id.g3:
                openActivity(ForgetPasswordActivity.class);
                break;
            case R.id.qv:
                togglePasswordVisibility();
                break;
            case R.id.v4:
                AppActions.openLocalizedUrl(this, getString(R.string.bs),
                        "https://docs.example/%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE.md",
                        "https://docs.example/Terms%20of%20Service.md");
                break;
            case R.id.o7:
                AppActions.openLocalizedUrl(this, getString(R.string.bt),
                        "https://docs.example/%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96.md",
                        "https://docs.example/Privacy%20Policy.md");
                break;
            default:
                break;
        }
    }

    private void onSubmit() {
        // In welcome mode the main button only opens the login form. In the form modes it
        // validates, then submits.
        switch (mode) {
            case MODE_WELCOME:
                showLoginMode();
                break;
            case MODE_REGISTER:
                if (validateRegister(email, password)) return;
                startSubmitting();
                break;
            case MODE_LOGIN:
                // Login is skipped when checkLockout returns false, before any validation or
                // network call.
                if (!checkLockout()) {
                    return;
                }
                if (validateLogin(email, password)) return;
                startSubmitting();
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when the input is invalid, after setting an error on the first failing field.
     * Checks run in order: empty email, email pattern, empty password, then a password shorter
     * than 6 characters (so "abc12" fails and "abc123" passes).
     */
    private boolean validateRegister(String email, String password) {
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
     * Login only requires both fields to be non-empty. It does not check the email pattern or
     * length, since an existing account is being matched.
     */
    private boolean validateLogin(String email, String password) {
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

    private void startSubmitting() {
        // A true result here means the network check failed and warned the user, so nothing else
        // is changed.
        if (NetworkUtil.checkNetworkAndWarn(this)) {
            return;
        }
        // Back stays disabled until a register or login callback sets it false again.
        backDisabled = true;
        ButtonRevealAnimator.hide(mLoginOrRegisterBtn)
                .endRadius(mLoginOrRegisterPb.getHeight() / 2)
                .go(() -> {
                    mLoginOrRegisterPb.setVisibility(View.VISIBLE);
                    // The mode is read when the animation ends; with back disabled it is still the
                    // mode that was submitted.
                    if (mode == MODE_REGISTER) {
                        register();
                    } else if (mode == MODE_LOGIN) {
                        login();
                    }
                });
    }

    private void register() {
        buildNewUser().signUp(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser user, BmobException e) {
                // Back is re-enabled before the result is handled, on both success and failure.
                backDisabled = false;
                if (e == null) {
                    LogUtils.i("注册成功:" + user.toString());
                    finishLogin();
                } else {
                    LogUtils.e("注册失败: " + e.toString());
                    // Sign-up errors go through getSignUpErrorMessage, which gives codes 202 and
                    // 203 their own message.
                    showError(getSignUpErrorMessage(e));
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
            user.setChannel("kuanM101");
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

    private void login() {
        BmobUser.loginByAccount(email, password, new LogInListener<MyUser>() {
            @Override
            public void done(MyUser myUser, BmobException e) {
                backDisabled = false;
                // Success is judged by a non-null user, not by e. A failure goes to the else
                // branch, which reads e.
                if (myUser != null) {
                    LogUtils.i("用户登录成功:" + myUser.toString());
                    try {
                        String currentImei = PhoneUtils.getIMEI(WelcomeActivityN.this);
                        MyUser accountAttrs = new MyUser(myUser);
                        // Decision table: with no stored IMEI, the current one is bound. A non-VIP
                        // with a different IMEI is rebound. A VIP with a different IMEI is rebound
                        // unless the stored value starts with "UU". In that case, fewer than 3
                        // unbinds offers an unbind, and otherwise a downgrade. A matching IMEI
                        // logs straight in.
                        if (!TextUtils.isEmpty(myUser.getImei())) {
                            //非VIP用户
                            if (!AppActions.isVip() && !myUser.getImei().equals
                                    (currentImei)) {
                                updateImei(myUser, accountAttrs, currentImei);
                            } else if (AppActions.isVip()) {
                                if (!myUser.getImei().equals(currentImei)) {
                                    if (!myUser.getImei().startsWith("UU")) {

                                        //VIP修改IMEI码
                                        updateImei(myUser, accountAttrs, currentImei);
                                    } else if (myUser.getUnbindTimes() < 3) {
                                        retryWithoutUpdate(myUser);
                                    } else {
                                        retryWithUpdate(myUser);
                                    }
                                } else {
                                    SharedPrefs.putBoolean("FIRST_LOGIN", false);
                                    finishLogin();
                                }
                            } else {
                                SharedPrefs.putBoolean("FIRST_LOGIN", false);
                                finishLogin();
                            }
                        } else {
                            updateImei(myUser, accountAttrs, currentImei);
                        }
                    } catch (Exception e1) {
                        LogUtils.e(e1.toString());
                        showError(getString(R.string.ft, e1.toString()));
                        BmobUser.logOut();
                    }
                } else {
                    LogUtils.e("登录失败: " + e.toString());
                    // getLoginErrorMessage also records a failed attempt when the error code is
                    // 101.
                    showError(getLoginErrorMessage(e));
                }
            }

            private void retryWithoutUpdate(MyUser myUser) {
                showRetrySnackbar(myUser, false);
            }

            private void retryWithUpdate(MyUser myUser) {
                showRetrySnackbar(myUser, true);
            }

            // Puts the button back and hides the spinner, then offers a 3000ms Snackbar action.
            // The delayed check at 3500ms runs after the Snackbar is gone. If the action was
            // tapped at, say, 2s, retryTapped is true and the session stays, and the dialog's
            // buttons decide what happens next.
            private void showRetrySnackbar(MyUser myUser, boolean update) {
                ButtonRevealAnimator.show(mLoginOrRegisterBtn).go();
                mLoginOrRegisterPb.setVisibility(View.GONE);
                retryTapped = false;
                Snackbar.make(mLoginOrRegisterBtn,
                        getString(R.string.aa), Snackbar.LENGTH_LONG)
                        .setAction(R.string.si, view -> {
                            retryTapped = true;
                            if (update) {
                                showDowngradeDialog(myUser);
                            } else {
                                showUnbindDialog(myUser);
                            }
                        }).setDuration(3000).show();
                // log out unless the action was tapped in time
                new Handler().postDelayed(() -> {
                    try {
                        if (!retryTapped) {
                            BmobUser.logOut();
                        }
                    } catch (Exception e) {
                        LogUtils.e(e.toString());
                    }
                }, 3500);
            }

            // Only the IMEI field of the copy is changed, and it is sent as an update to the
            // user's objectId. finishLogin runs only after the server accepts it.
            private void updateImei(MyUser myUser, MyUser accountAttrs, String currentImei) {
                accountAttrs.setImei(currentImei);
                accountAttrs.update(myUser.getObjectId(), new UpdateListener() {
                    @Override
                    public void done(BmobException e) {
                        if (e == null) {
                            LogUtils.i("update account imei success!");
                            SharedPrefs.putBoolean("FIRST_LOGIN", false);
                            finishLogin();
                        } else {
                            LogUtils.e("update account imei failed:" + e.toString());
                            // backDisabled was already cleared in login's callback, so after a
                            // failed update the user can retry or go back.
                            showError(AppActions.getBmobErrorText
                                    (WelcomeActivityN.this, e));
                        }
                    }
                });
            }
        });
    }

    private void showUnbindDialog(MyUser myUser) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.se)
                .setMessage(getString(R.string.c0, (3 - myUser.getUnbindTimes())))
                .setPositiveButton(R.string.si, (dialog, which) -> {
                    // Confirming clears the stored IMEI and raises the unbind count by one on the
                    // server. Success only shows a Snackbar: the activity stays open and
                    // finishLogin is not called.
                    MyUser accountAttrs = new MyUser(null);
                    accountAttrs.setImei("");
                    accountAttrs.setUnbindTimes(myUser.getUnbindTimes() + 1);
                    showLoadingWithMessage(getString(R.string.ou));
                    accountAttrs.update(myUser.getObjectId(), new UpdateListener() {
                        @Override
                        public void done(BmobException e) {
                            hideLoading();
                            if (e == null) {
                                LogUtils.i("update account unbindTimes success!");
                                SnackbarUtil.showSuccess(WelcomeActivityN.this,
                                        mLoginOrRegisterBtn, getString(R.string.sj));
                            } else {
                                LogUtils.e("update account unbindTimes failed:" + e
                                        .toString());
                                SnackbarUtil.showError(WelcomeActivityN.this,
                                        mLoginOrRegisterBtn, AppActions.getBmobErrorText
                                                (WelcomeActivityN.this, e));
                                BmobUser.logOut();
                            }
                        }
                    });
                })
                .setNegativeButton(R.string.cg, (dialog, which) -> BmobUser.logOut())
                .setCancelable(false)
                .create()
                .show();
    }

    private void showDowngradeDialog(MyUser myUser) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.se)
                .setMessage(getString(R.string.cc))
                .setPositiveButton(R.string.si, (dialog, which) -> {
                    MyUser accountAttrs = new MyUser(null);
                    // Confirming sets the account's VIP level to 0 on the server. As with
                    // unbinding, success only shows a Snackbar and does not finish the login.
                    accountAttrs.setVipLevel(0);
                    showLoadingWithMessage(getString(R.string.ou));
                    accountAttrs.update(myUser.getObjectId(), new UpdateListener() {
                        @Override
                        public void done(BmobException e) {
                            hideLoading();
                            if (e == null) {
                                LogUtils.i("downgrade account success!");
                                SnackbarUtil.showSuccess(WelcomeActivityN.this,
                                        mLoginOrRegisterBtn, getString(R.string.sj));
                            } else {
                                LogUtils.e("downgrade account failed:" + e
                                        .toString());
                                SnackbarUtil.showError(WelcomeActivityN.this,
                                        mLoginOrRegisterBtn, AppActions.getBmobErrorText
                                                (WelcomeActivityN.this, e));
                                BmobUser.logOut();
                            }
                        }
                    });
                })
                .setNegativeButton(R.string.cg, (dialog, which) -> BmobUser.logOut())
                .setCancelable(false)
                .create()
                .show();
    }

    private void finishLogin() {
        // A different, non-empty previous account triggers resetAppSettings before the new name is
        // stored. On a first login the previous name is empty, so nothing is reset.
        String previousAccountName = SharedPrefs.getString("account_name", "");
        if (!TextUtils.isEmpty(previousAccountName) && !email.equals(previousAccountName)) {
            resetAppSettings();
        }
        // The name saved here is what showLoginMode fills in on the next visit.
        SharedPrefs.putString("account_name", email);
        SharedPrefs.putString("account_password", password);
        // Listeners are told about the account change before the activity closes.
        EventBus.getDefault().post(new AccountChangedEvent());
        finish();
    }

    private void showError(String errorMessage) {
        // Reverses startSubmitting's reveal and hides the spinner, so the user can submit again.
        ButtonRevealAnimator.show(mLoginOrRegisterBtn).go();
        mLoginOrRegisterPb.setVisibility(View.GONE);
        SnackbarUtil.showError(this, mLoginOrRegisterBtn, errorMessage);
    }

    private String getSignUpErrorMessage(BmobException e) {
        // Both codes return the same string resource. Any other code uses the shared Bmob error
        // text.
        if ((202 == (e.getErrorCode())) || (203 == (e.getErrorCode()))) {
            return getString(R.string.fh);
        }
        return AppActions.getBmobErrorText(this, e);
    }

    private String getLoginErrorMessage(BmobException e) {
        // Code 101 counts toward the lockout and saves its message under error_unlock_msg before
        // returning that same message.
        if (101 == (e.getErrorCode())) {
            recordFailedAttempt();
            SharedPrefs.putString("error_unlock_msg", getString(R.string.ag));
            return getString(R.string.ag);
        }
        return AppActions.getBmobErrorText(this, e);
    }

    private void togglePasswordVisibility() {
        // Flips the flag first. The icon, input type and tint then follow the new value: visible
        // shows plain text with the accent tint, hidden masks the text with no tint.
        passwordVisible = !passwordVisible;
        mShowPasswordIv.setImageResource(passwordVisible ? R.mipmap.bf : R.mipmap.an);
        if (passwordVisible) {
            mPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mShowPasswordIv.setColorFilter(accentColor);
        } else {
            mPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType
                    .TYPE_TEXT_VARIATION_PASSWORD);
            mShowPasswordIv.clearColorFilter();
        }
        // Changing the input type can move the cursor, so it is put back at the end of the current
        // text.
        mPasswordEt.setSelection(mPasswordEt.getText().length());
    }

    private void showWelcomeMode() {
        mode = MODE_WELCOME;
        mTitleSloganGroup.setVisibility(View.VISIBLE);
        mEmailPasswordGroup.setVisibility(View.GONE);
        mWelcomeDescGroup.setVisibility(View.VISIBLE);
        mRegisterDescGroup.setVisibility(View.GONE);
        mForgetPasswordTv.setVisibility(View.GONE);
        mLoginOrRegisterBtn.setText(R.string.pb);
        mCancelIv.setVisibility(View.GONE);
        // Clearing both fields means a return to a form never reuses the text typed before.
        mEmailEt.setText("");
        mPasswordEt.setText("");
    }

    private void showLoginMode() {
        mode = MODE_LOGIN;
        mTitleSloganGroup.setVisibility(View.GONE);
        mEmailPasswordGroup.setVisibility(View.VISIBLE);
        mRegisterDescGroup.setVisibility(View.GONE);
        mWelcomeDescGroup.setVisibility(View.GONE);
        mForgetPasswordTv.setVisibility(View.VISIBLE);
        // Both form modes run the same slide and fade. The slide is visible on the first entry;
        // later entries start with the group already at offset 0.
        emailGroupSpring.start();
        titleSloganAlphaAnimator.start();
        mLoginOrRegisterBtn.setText(R.string.kd);
        mEmailEt.setHint(R.string.fg);
        mEmailEt.requestFocus();
        mCancelIv.setVisibility(View.VISIBLE);
        mEmailUseExplanationTv.setVisibility(View.GONE);

        //自动填写已经登录成功的账号
        String accountName = SharedPrefs.getString("account_name", "");
        // When an account name is saved, it is filled in and focus jumps to the password, so a
        // returning user only types the password.
        if (!"".equals(accountName)) {
            mEmailEt.setText(accountName);
            mPasswordEt.requestFocus();
        }
    }

    private void showRegisterMode() {
        mode = MODE_REGISTER;
        mTitleSloganGroup.setVisibility(View.GONE);
        mEmailPasswordGroup.setVisibility(View.VISIBLE);
        mRegisterDescGroup.setVisibility(View.VISIBLE);
        mWelcomeDescGroup.setVisibility(View.GONE);
        mForgetPasswordTv.setVisibility(View.GONE);
        emailGroupSpring.start();
        titleSloganAlphaAnimator.start();
        mLoginOrRegisterBtn.setText(R.string.pc);
        mEmailEt.setHint(R.string.fg);
        mEmailEt.requestFocus();
        mCancelIv.setVisibility(View.VISIBLE);
        // Only register mode shows the note about how the email is used, and it leaves the
        // forgot-password link hidden.
        mEmailUseExplanationTv.setVisibility(View.VISIBLE);
    }
}
