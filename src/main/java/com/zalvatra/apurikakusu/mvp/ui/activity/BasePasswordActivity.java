/*
 * Runs the shared unlock and recovery flow for the password screens. On resume it can start
 * fingerprint listening, and subclasses report success through authenticateFingerprint.
 * checkLockout and recordFailedAttempt keep a failed-attempt count and a lockout deadline in
 * SharedPrefs, and recordFailedAttempt can start the camera service to take an intruder photo.
 * Recovery runs through dialogs: the stored security question is answered, or the account password
 * is checked by a Bmob login. Either path ends in showStoredPassword. unlock then either opens the
 * app's own screens or sends the user home, setting the locked flag that onKeyDown reads.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;

import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.zalvatra.apurikakusu.App;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.base.BaseActivity;
import com.zalvatra.apurikakusu.mvp.entity.MyUser;
import com.zalvatra.apurikakusu.mvp.entity.SecurityQuestion;
import com.zalvatra.apurikakusu.utils.AppActions;
import com.zalvatra.apurikakusu.utils.KeyboardUtils;
import com.zalvatra.apurikakusu.utils.NetworkUtil;
import com.zalvatra.apurikakusu.utils.SharedPrefs;
import com.zalvatra.apurikakusu.utils.SnackbarUtil;
import com.zalvatra.apurikakusu.utils.StoragePaths;
import com.zalvatra.apurikakusu.utils.ToastUtil;
import com.zalvatra.apurikakusu.utils.UnlockNavigator;
import com.zalvatra.camera.service.RecordService;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.DialEvent;
import unnamed.FingerprintHelper;
import unnamed.LogUtils;
import unnamed.UnlockCancelEvent;

public abstract class BasePasswordActivity extends BaseActivity {
    /**
     * Created lazily by startFingerprintAuth and reused on every later resume.
     */
    protected FingerprintHelper fingerprintHelper;
    /**
     * Set on the first start that passes the hardware and enrollment checks; later starts only
     * call startListening.
     */
    protected boolean fingerprintStarted = false;
    /**
     * When null, unlock opens the app's own screens and intruder photos are allowed; otherwise
     * unlock calls lockApp.
     */
    protected String packageName;
    /**
     * In-memory copy of the "error_count" pref, loaded by checkLockout and incremented by
     * recordFailedAttempt.
     */
    protected int errorCount = 0;
    /**
     * Epoch milliseconds at which the lockout ends, mirrored in the "unlock_time" pref.
     */
    protected long unlockTime = 0L;
    /**
     * When true, onKeyDown skips the screen-off lock prompt.
     */
    protected boolean keyLockSuppressed;
    /**
     * Set by lockApp and cleared by the next onKeyDown, which then passes the key to the default
     * handler instead of sending the user home.
     */
    protected boolean locked;
    protected String pendingPackage;
    /**
     * Anchor view for every snackbar this class shows.
     */
    TextView messageView;
    /**
     * Parsed from the "security_question" pref by checkSecurityState; the question and answer
     * dialogs read it afterwards.
     */
    private SecurityQuestion securityQuestion;

    /**
     * Any DialEvent posted while this activity is registered closes it.
     */
    @Subscribe
    public void onEvent(DialEvent event) {
        LogUtils.d((Object) "receive finish unlock event");
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach the activity only while
        // it exists.
        EventBus.getDefault().register(this);
    }


    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {
        // Turns off the base toolbar's navigation icon and title for every password screen.
        showNavigationIcon = false;
        hideTitle = true;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // WelcomeActivity never starts fingerprint listening; other subclasses start it only when
        // canUnlockWithFingerprint returns true.
        if (this instanceof WelcomeActivity || this instanceof WelcomeActivityN){
        }else {
            if (canUnlockWithFingerprint()){
                startFingerprintAuth();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume so listening stops only where it was started; the null check covers a
        // pause before any start.
        if (this instanceof WelcomeActivity || this instanceof WelcomeActivityN){

        }else {
            if (canUnlockWithFingerprint()){
                if (fingerprintHelper != null)
                    fingerprintHelper.stopListening();
            }
        }

    }

    private void startFingerprintAuth() {
        if (fingerprintHelper == null) {
            // The callback only logs exceptions raised by the helper.
            fingerprintHelper = new FingerprintHelper(this, exception -> LogUtils.e(exception.toString()));
        }

        // The two hardware messages differ only by whether the OS level is below M.
        if (!fingerprintHelper.isHardwareDetected()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                SnackbarUtil.showLongSnackbar(this, messageView, getString(R.string.gm));
            } else {
                SnackbarUtil.showLongSnackbar(this, messageView, getString(R.string.lq));
            }

        } else if (!fingerprintHelper.hasEnrolledFingerprints()) {
            SnackbarUtil.showLongSnackbar(this, messageView, getString(R.string.lp));

        } else {
            // After the first successful start, later resumes listen again without rechecking
            // isFingerprintEnabled. authenticateFingerprint is only called on that first start.
            if (fingerprintStarted) {
                fingerprintHelper.startListening();
            } else {
                fingerprintStarted = true;
                if (fingerprintHelper.isFingerprintEnabled()) {
                    fingerprintHelper.startListening();
                    authenticateFingerprint();

                } else {
                    // fingerprintStarted is already true here, so later resumes call
                    // startListening even though this first start did not.
                    LogUtils.w("isFingerprintEnable: false");


                }
            }
        }
    }

    public abstract void authenticateFingerprint();

    /**
     * Chooses a recovery dialog from two facts: whether a security question is stored (an empty
     * pref parses to null) and whether a Bmob user is logged in. Both present offers a choice,
     * only the user leads to the password dialog, only the question leads to the answer prompt,
     * and neither leads to an informational dialog.
     */
    protected void checkSecurityState() {
        MyUser bmobUser = BmobUser.getCurrentUser(MyUser.class);
        String json = SharedPrefs.getString("security_question", "");
        securityQuestion = new Gson().fromJson(json, SecurityQuestion.class);
        if (securityQuestion != null && bmobUser != null) {
            showRecoveryChoiceDialog();
        } else if (securityQuestion == null && bmobUser != null) {
            showSetQuestionDialog();
        } else if (securityQuestion != null && bmobUser == null) {
            showAnswerQuestionPrompt();
        } else if (securityQuestion == null && bmobUser == null) {
            showNoSecurityQuestionDialog();
        }
    }

    private void showNoSecurityQuestionDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.gp)
                .setMessage(R.string.cd)
                .setPositiveButton(R.string.rr, null)
                .show();
    }

    private void showSetQuestionDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.gp)
                .setMessage(R.string.kf)
                .setPositiveButton(R.string.rr,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                // With a logged-in user but no stored question, the only recovery
                                // offered is re-entering the account password.
                                showNewPasswordDialog();
                            }
                        })
                .setNegativeButton(R.string.cg, null)
                .create()
                .show();
    }

    private void showRecoveryChoiceDialog() {
        // Index 0 is the security question; any other index runs the password-login path.
        String[] itemArray = new String[]{getString(R.string.ta), getString(R.string.kg)};

        new MaterialDialog.Builder(this)
                .title(R.string.qn)
                .items(itemArray)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {

                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        LogUtils.d((Object) ("which: " + which + " ,text: " + String.valueOf(text)));
                        switch (which) {
                            case 0:
                                showSecurityQuestionDialog();
                                break;
                            default:
                                showNewPasswordDialog();
                                break;
                        }
                        return true;
                    }
                })
                .positiveText(R.string.rr)
                .negativeText(R.string.cg)
                .show();
    }

    /**
     * Confirmation step shown before the answer dialog when a question is stored but no user is
     * logged in.
     */
    protected void showAnswerQuestionPrompt() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.gp)
                .setMessage(R.string.tb)
                .setPositiveButton(R.string.rr,
                        (dialog, whichButton) -> showSecurityQuestionDialog())
                .setNegativeButton(R.string.cg, null)
                .create()
                .show();

    }

    protected void showSecurityQuestionDialog() {
        // securityQuestion must already be set by checkSecurityState, because its question text is
        // read here.
        View view = getLayoutInflater().inflate(R.layout.cl, null);
        final TextInputEditText answerEdit = (TextInputEditText) view.findViewById(R.id.fg);

        TextView questionText = (TextView) view.findViewById(R.id.ob);
        questionText.setText(securityQuestion.getQuestion());

        final AlertDialog dialog = createDialog(view);
        bindAnswerDialog(answerEdit, dialog);
        KeyboardUtils.showKeyboard(answerEdit);
    }

    @NonNull
    private AlertDialog createDialog(View view) {
        final AlertDialog dialog =
                new AlertDialog.Builder(this)
                        .setTitle(R.string.tc)
                        .setView(view)
                        .setPositiveButton(R.string.rr, null) // set listener below
                        .setNegativeButton(R.string.cg, null)
                        .create();
        dialog.show();
        return dialog;
    }

    private void bindAnswerDialog(final TextInputEditText answerEdit, final AlertDialog dialog) {
        // getButton returns a button only after the dialog has been shown, which createDialog has
        // already done.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(view -> {
                    String answer = answerEdit.getText().toString();

                    if (TextUtils.isEmpty(answer)) {
                        showInputError(answerEdit, getString(R.string.ig));
                        return;
                    }

                    // dismiss the dialog once done
                    dialog.dismiss();
                    // Exact, case-sensitive match against the stored answer.
                    if (answer.equals(securityQuestion.getAnswer())) {
                        onPasswordVerified();
                    } else {
                        SnackbarUtil.showShortSnackbar(BasePasswordActivity.this, messageView, getString(R.string.bl));
                    }
                });
    }

    protected void showNewPasswordDialog() {
        View view = getLayoutInflater().inflate(R.layout.cj, null);
        final TextInputEditText passwordEdit = (TextInputEditText) view.findViewById(R.id.fg);

        final AlertDialog dialog = createNewPasswordDialog(view);
        bindNewPasswordDialog(passwordEdit, dialog);

        KeyboardUtils.showKeyboard(passwordEdit);
    }

    @NonNull
    private AlertDialog createNewPasswordDialog(View view) {
        final AlertDialog dialog =
                new AlertDialog.Builder(this)
                        .setTitle(R.string.kg)
                        .setView(view)
                        .setPositiveButton(R.string.rr, null) // set listener below
                        .setNegativeButton(R.string.cg, null)
                        .setNeutralButton(R.string.fj, null)
                        .create();
        dialog.show();
        return dialog;
    }

    private void bindNewPasswordDialog(final TextInputEditText passwordEdit, final AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> {
            String passwordInput = passwordEdit.getText().toString();

            if (passwordInput.isEmpty()) {
                showInputError(passwordEdit, getString(R.string.ie));
            } else {
                dialog.dismiss();

                // A true result skips the login; the dialog is already dismissed at this point.
                if (NetworkUtil.checkNetworkAndWarn(BasePasswordActivity.this)) {
                    return;
                }

                // The loading indicator is hidden in handleLoginResult once the login callback
                // arrives.
                showLoadingWithMessage(getString(R.string.te));
                createProgressDialog(passwordInput);
            }
        });

        dialog.getButton(DialogInterface.BUTTON_NEUTRAL)
                .setOnClickListener(view -> {
                    dialog.dismiss();
                    openActivity(ForgetPasswordActivity.class);
                });
    }

    /**
     * Checks the typed password by logging in. The account is the current user's email or, with no
     * user, the stored "account_name" pref.
     */
    private void createProgressDialog(String passwordInput) {
        MyUser bmobUser1 = BmobUser.getCurrentUser(MyUser.class);
        String account = bmobUser1 != null ? bmobUser1.getEmail() : SharedPrefs.getString("account_name", "");

        BmobUser.loginByAccount(account, passwordInput, new LogInListener() {
            // Both done overloads forward to handleLoginResult, so whichever one the SDK calls
            // gets the same handling.
            @Override
            public void done(Object o, BmobException e) {
                handleLoginResult((BmobUser) o, e);
            }

            @Override
            public void done(Object user, Object exception) {
                handleLoginResult((BmobUser) user, (BmobException) exception);
            }

            public void handleLoginResult(BmobUser user, BmobException e) {
                hideLoading();
                if (user != null) {
                    LogUtils.i("login validate success:" + user.toString());
                    onPasswordVerified();
                } else {
                    LogUtils.w("login validate failed: " + e.toString());
                    // Error code 101 gets its own short message; every other code is mapped to
                    // text by AppActions.getBmobErrorText.
                    if (101 == e.getErrorCode()) {
                        SnackbarUtil.showShortSnackbar(BasePasswordActivity.this, messageView, getString(R.string.ag));
                    } else {
                        SnackbarUtil.showLongSnackbar(BasePasswordActivity.this, messageView, AppActions.getBmobErrorText(BasePasswordActivity.this, e));
                    }
                }
            }
        });
    }

    /**
     * Both recovery paths (answer and login) end here, and subclasses decide how the stored
     * password is shown.
     */
    private void onPasswordVerified() {
        showStoredPassword();
    }

    /**
     * Used by both the answer and new-password dialogs: it sets the field error and plays a 700 ms
     * shake.
     */
    private void showInputError(TextInputEditText answerEdit, String error) {
        answerEdit.setError(error);
        YoYo.with(Techniques.Shake)
                .duration(700L)
                .playOn(answerEdit);
    }

    /**
     * Clears the failure count and lockout first. With packageName null, it may route to setting a
     * security question: that happens when none is stored, the "pass_security_question" pref is
     * false, and a gesture or number password exists. Otherwise it unlocks into the app. With
     * packageName set, it calls lockApp instead.
     */
    protected void unlock() {
        resetErrorState();
        if (isPasswordNotSet()) {
            SharedPrefs.putBoolean("unlock", false);
            if (TextUtils.isEmpty(SharedPrefs.getString("security_question", ""))
                    && !SharedPrefs.getBoolean("pass_security_question", false) && (!TextUtils.isEmpty(SharedPrefs.getString("gesture_password", "")) || !TextUtils.isEmpty(SharedPrefs.getString("number_password", "")))) {
                Intent intent = new Intent(this, SetSecurityQuestionActivity.class);
                // Passes the unlock flag along so the next screen knows it came from the lock
                // screen path.
                intent.putExtra("extra_unlock", true);
                startActivity(intent);
            } else {
                // unlock lockscreen here
                boolean isFromLockScreen = getIntent().getBooleanExtra("extra_unlock", false);
                // Only when the intent asked for a lock-screen unlock and the app reports the
                // screen as locked does control return to the app entry; otherwise the app is
                // marked unlocked and the safe box opens.
                if (isFromLockScreen && App.isScreenLocked()) {
                    LogUtils.d((Object) "解除锁屏");
                    UnlockNavigator.openAppEntry(BasePasswordActivity.this);
                } else {
                    App.setUnlocked(true);
                    openActivity(SafeBoxActivity.class);
                }
            }
            // Runs for both branches above, so the password screen never stays on the back stack
            // after an unlock.
            finish();
        } else {
            lockApp();
        }
    }

    protected void openMockSpace() {
        resetErrorState();
        SharedPrefs.putBoolean("unlock", false);
        Intent intent = new Intent(this, MockSpaceSafeBoxActivity.class);
        // Starts the mock safe box in a new task, resetting that task if needed, and then finishes
        // this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
        finish();
    }

    protected boolean isPasswordNotSet() {
        return packageName == null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Welcome screens keep default key handling and never touch the locked flag.
        if (this instanceof WelcomeActivity || this instanceof WelcomeActivityN) {
            return super.onKeyDown(keyCode, event);
        }
        // When lockApp has not run, any key sends the user home, posts UnlockCancelEvent and
        // consumes the event.
        if (!locked) {
            goHome();
            EventBus.getDefault().post(new UnlockCancelEvent());
            return true;
        }

        locked = false;

        if (!keyLockSuppressed) {
            // The mechanism defaults to 1 when unset, so the screen-off prompt applies by default.
            int locktype = SharedPrefs.getInt("app_lock_mechanism", 1);
            if (1 == locktype) {
                notifyScreenOffLock();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private void notifyScreenOffLock() {
        int promptTimes = SharedPrefs.getInt("app_lock_mechanism_screen_off_prompt_times", 0);
        // The count starts at 0 and the check is <= 5, so the toast appears at most six times
        // across launches.
        if (promptTimes <= 5) {
            ToastUtil.showLongToast(getString(R.string.q_));
            promptTimes++;
            SharedPrefs.putInt("app_lock_mechanism_screen_off_prompt_times", promptTimes);
        }
    }

    public void lockApp() {
        LogUtils.d((Object) ("lock packageName: " + packageName));
        locked = true;

        // Sets locked before leaving so the next key press on this screen takes the locked branch
        // of onKeyDown.
        AppActions.backHome();
    }


    /**
     * Returns false while a lockout is active and shows its dialog. The lockout starts at 6
     * failures with a deadline of now + 181000 ms (181 s). Once a stored deadline has passed it
     * returns true, although the count stays at 6 or more until recordFailedAttempt or
     * resetErrorState clears it.
     */
    protected boolean checkLockout() {
        errorCount = SharedPrefs.getInt("error_count", 0);

        if (errorCount >= 6) {
            unlockTime = SharedPrefs.getLong("unlock_time", 0L);
            if (unlockTime == 0) {
                unlockTime = System.currentTimeMillis() + 181000L;
                SharedPrefs.putLong("unlock_time", unlockTime);
                showLockoutDialog();
                return false;
            } else {
                long time = unlockTime - System.currentTimeMillis();
                if (time > 0) {
                    showLockoutDialog();
                    return false;
                }
            }
        }
        return true;
    }

    private void showLockoutDialog() {
        String message = getLockoutMessage();
        new AlertDialog.Builder(this)
                .setTitle(R.string.tq)
                .setMessage(message)
                .setPositiveButton(R.string.rr, null)
                .create()
                .show();
    }

    protected String getLockoutMessage() {
        String message;
        // Integer division truncates. For example, 181000 ms left gives 181 s and 3 minutes, so
        // the minutes text is used with "3". At 59 s left the minute count is 0, so the seconds
        // text is used with "59".
        long second = (unlockTime - System.currentTimeMillis()) / 1000;
        long minute = second / 60;
        if (minute > 0) {
            if(minute==1){
                message = getString(R.string.at);
            }else {
                message = getString(R.string.as, String.valueOf(minute));
            }
        } else {
            if(second==1){
                message = getString(R.string.au);
            }else {
                message = getString(R.string.av, String.valueOf(second));
            }
        }
        return message;
    }

    /**
     * Clearing both prefs ends any lockout, since checkLockout sees a count of 0.
     */
    protected void resetErrorState() {
        LogUtils.trace();
        SharedPrefs.putInt("error_count", 0);
        SharedPrefs.putLong("unlock_time", 0L);
    }

    /**
     * Relies on errorCount having been loaded by checkLockout. At 6 or more the count starts over,
     * so the next failure is stored as 1.
     */
    protected void recordFailedAttempt() {
        if (errorCount >= 6) {
            resetErrorState();
            errorCount = 0;
        }

        SharedPrefs.putInt("error_count", ++errorCount);
        LogUtils.w("密码错误次数: " + errorCount);

        // A photo is considered only when packageName is null and the "intruder_shoot" pref is on.
        if (shouldTakeIntruderPhoto()) {
            takeIntruderPhoto();
        }
    }

    private void takeIntruderPhoto() {
        // Below M, the feature is switched off in prefs so later failures skip it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            LogUtils.w("6.0 or blow can not use intruder shoot!!");
            SharedPrefs.putBoolean("intruder_shoot", false);
            return;
        } else {
            // Equality rather than >= means at most one photo per count cycle: with a trigger of
            // 3, only the third failure takes it.
            if (getIntruderPhotoTrigger() == errorCount) {
                Intent intent = new Intent(this, RecordService.class);
                intent.putExtra("action", 3);
                // Each photo gets a random UUID file name in the intruder directory, so earlier
                // photos are not overwritten.
                intent.putExtra("photo", StoragePaths.getIntruderDir() + UUID.randomUUID());
                intent.putExtra("cameraId", 1);
                startService(intent);
            }
        }
    }

    private boolean shouldTakeIntruderPhoto() {
        return isPasswordNotSet() && SharedPrefs.getBoolean("intruder_shoot", false);
    }

    /**
     * Maps the "intruder_shoot_password_failed_time" pref to a failure count: 0 gives 1, 1 gives
     * 3, 2 gives 5, and any other value falls back to 1.
     */
    private int getIntruderPhotoTrigger() {
        int password = SharedPrefs.getInt("intruder_shoot_password_failed_time", 0);
        int trigger = 1;
        switch (password) {
            case 0:
                trigger = 1;
                break;
            case 1:
                trigger = 3;
                break;
            case 2:
                trigger = 5;
                break;
        }

        return trigger;
    }


    public abstract boolean canUnlockWithFingerprint();
    public abstract void showStoredPassword();
}
