/*
 * Settings screen for the app-icon hiding feature that reads and writes SharedPrefs keys
 * ("shortcut_mark", "auto_hide_condition", "app_hide_sort_mode_drag",
 * "shortcut_permission_not_need_prompt"), shows their current values in text views and creates
 * home-screen shortcuts that launch HideAllShortCutActivity or HideAllFakeShortCutActivity. Four
 * methods (getLayoutId, verifySignature, checkSignature, initViews) run the same package check:
 * they hash the first signing certificate with MD5, compare it, the version code and name, and the
 * application class name with fixed values, and on any mismatch open a VIEW intent and end the
 * process. Clicks go through onClick either to shortcut creation, which uses the pinned-shortcut
 * API on Android 8.0 and later and the install-shortcut broadcast below that, or to single-choice
 * dialogs whose callbacks save the choice and refresh the matching summary text.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvatra.apurikakusu.App;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.base.BaseActivity;
import com.zalvatra.apurikakusu.utils.ToastUtil;
import com.zalvatra.apurikakusu.utils.SharedPrefs;

import java.security.MessageDigest;

import unnamed.LogUtils;

public class AppIconHideSettingActivity extends BaseActivity {

    /**
     * Toggle for the "shortcut_mark" preference; it is only loaded and listened to below Android
     * 8.0, because initViews hides its parent row on 8.0 and later.
     */
    @BindView(R.id.qp)
    Switch mShortcutMarkSwitch;
    @BindView(R.id.dj)
    TextView mCurrentAutoHideConditionTv;
    @BindView(R.id.dw)
    TextView mCurrentSortModeTv;
    /**
     * Row that holds the shortcut-mark switch; initViews sets it to GONE on Android 8.0 and later.
     */
    @BindView(R.id.qo)
    LinearLayout mShortcutMarkParent;


    /**
     * Returns the screen's layout only after the package check passes; on any mismatch it starts a
     * VIEW intent and calls System.exit(35), so the return is not reached. Checked exceptions such
     * as NameNotFoundException or NoSuchAlgorithmException leave through sneakyThrow without being
     * declared.
     */
    @Override
    public int getLayoutId() {
        try {
            try {
                Context context = App.getContext();
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                // Only the first entry of the signatures array is hashed; an empty array throws
                // ArrayIndexOutOfBoundsException, which propagates out of the method.
                byte[] cert = packageInfo.signatures[0].toByteArray();
                StringBuilder hexString = new StringBuilder();
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.reset();
                md.update(cert);
                byte[] bytes = md.digest();
                // Each byte is masked with 0xFF so negative bytes map to 0..255 before hex
                // conversion, and a one-digit result gets a leading zero: 0x0A becomes "0a" and -1
                // becomes "ff". A 16-byte MD5 digest therefore always gives 32 lowercase hex
                // characters, which the last comparison relies on.
                for (int i = 0; i < bytes.length; i++) {
                    String tmpStr = Integer.toHexString(0xFF & bytes[i]);
                    if (tmpStr.length() == 1) {
                        hexString.append("0");
                        hexString.append(Integer.toHexString(0xFF & bytes[i]));
                    } else {
                        hexString.append(Integer.toHexString(0xFF & bytes[i]));
                    }
                }
                try {
                    PackageInfo infoTmp = App.getContext().getPackageManager().getPackageInfo(App.getContext().getPackageName(), 0);
                    String versionName = infoTmp.versionName;
                    // The version code must equal 101 exactly; any other value takes the exit
                    // path.
                    if (101 != infoTmp.versionCode) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        // The Base64 text is decoded with default flags, split on "|" (escaped
                        // because split takes a regular expression), and element 1 becomes the URI
                        // to open.
                        intent.setData(Uri.parse(new String(Base64.decode("LTk0MjYzNjEyOHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvQmxhY2tIb2xlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=", 0)).split("\\|")[1]));
                        context.startActivity(intent);
                        System.exit(35);
                    }
                    // The decoded field is the receiver of equals, so a null versionName just
                    // compares unequal and takes the exit path instead of throwing.
                    if (!new String(Base64.decode("LTk5NzUxMjY0NXxNMTAx", 0)).split("\\|")[1].equals(versionName)) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(new String(Base64.decode("LTk0MjYzNjEyOHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvQmxhY2tIb2xlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=", 0)).split("\\|")[1]));
                        context.startActivity(intent);
                        System.exit(35);
                    }
                } catch (PackageManager.NameNotFoundException e) {

                    // Rethrown unchanged so the outer handlers pass it on through sneakyThrow.
                    throw e;
                }
                // Compares the runtime class name of the object returned by App.getContext() with
                // the decoded field, so any other class, including a subclass, fails the check.
                if (!new String(Base64.decode("MTczNDc4Mzc5N3xjb20uaGxkLmFwdXJpa2FrdXN1LkFwcA==", 0)).split("\\|")[1].equals(App.getContext().getClass().getName())) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(new String(Base64.decode("LTk0MjYzNjEyOHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvQmxhY2tIb2xlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=", 0)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(35);
                }
                // Exact string comparison against the lowercase hex digest built above; a digest
                // written in uppercase would not match.
                if (!new String(Base64.decode("MTYyNDQ3OTcyNnxjMGQ5NTRmNTFkOGE0MWE5ZjAyYzI2NjIzODU5Mjk1NA==", 0)).split("\\|")[1].equals(hexString.toString())) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(new String(Base64.decode("LTk0MjYzNjEyOHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvQmxhY2tIb2xlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=", 0)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(35);
                }
                // Reached only when the version code, version name, class name and certificate
                // hash all matched.
                return R.layout.aa;
            } catch (Exception e) {

                throw e;
            }
        } catch (Throwable t) {
            // sneakyThrow throws the same throwable object, so callers see the original checked
            // exception even though getLayoutId declares none.
            throw sneakyThrow(t);
        }
    }

    /**
     * Runs the same four checks as getLayoutId, in the same order, but exits with status 41 on a
     * mismatch and returns nothing when all pass.
     */
    @Override
    public void verifySignature() {
        try {
            try {
                Context context = App.getContext();
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                // As in getLayoutId, only the first certificate is hashed and an empty array
                // throws.
                byte[] cert = packageInfo.signatures[0].toByteArray();
                StringBuilder hexString = new StringBuilder();
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.reset();
                md.update(cert);
                byte[] bytes = md.digest();
                for (int i = 0; i < bytes.length; i++) {
                    String tmpStr = Integer.toHexString(0xFF & bytes[i]);
                    if (tmpStr.length() == 1) {
                        hexString.append("0");
                        hexString.append(Integer.toHexString(0xFF & bytes[i]));
                    } else {
                        hexString.append(Integer.toHexString(0xFF & bytes[i]));
                    }
                }
                try {
                    PackageInfo infoTmp = App.getContext().getPackageManager().getPackageInfo(App.getContext().getPackageName(), 0);
                    String versionName = infoTmp.versionName;
                    // Version code check; a mismatch opens the decoded URI and ends the process.
                    if (101 != infoTmp.versionCode) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(new String(Base64.decode("MTYxNzQ4NTQzNnxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvQmxhY2tIb2xlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=", 0)).split("\\|")[1]));
                        context.startActivity(intent);
                        System.exit(41);
                    }
                    if (!new String(Base64.decode("MTUyODYwNTk4N3xNMTAx", 0)).split("\\|")[1].equals(versionName)) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(new String(Base64.decode("MTYxNzQ4NTQzNnxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvQmxhY2tIb2xlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=", 0)).split("\\|")[1]));
                        context.startActivity(intent);
                        System.exit(41);
                    }
                } catch (PackageManager.NameNotFoundException e) {

                    throw e;
                }
                if (!new String(Base64.decode("LTg2NDYzNTI2Nnxjb20uaGxkLmFwdXJpa2FrdXN1LkFwcA==", 0)).split("\\|")[1].equals(App.getContext().getClass().getName())) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(new String(Base64.decode("MTYxNzQ4NTQzNnxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvQmxhY2tIb2xlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=", 0)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(41);
                }
                // Certificate hash comparison; this is the last check before the normal return.
                if (!new String(Base64.decode("LTM2MDYwNjMzfGMwZDk1NGY1MWQ4YTQxYTlmMDJjMjY2MjM4NTkyOTU0", 0)).split("\\|")[1].equals(hexString.toString())) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(new String(Base64.decode("MTYxNzQ4NTQzNnxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvQmxhY2tIb2xlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=", 0)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(41);
                }
                return;
            } catch (Exception e) {

                throw e;
            }
        } catch (Throwable t) {
            // Checked exceptions leave the method unwrapped via sneakyThrow.
            throw sneakyThrow(t);
        }
    }

    /**
     * Runs the same package check a third time, exiting with status 24 on any mismatch and
     * returning normally otherwise.
     */
    @Override
    public void checkSignature() {
        try {
            try {
                Context context = App.getContext();
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                byte[] cert = packageInfo.signatures[0].toByteArray();
                StringBuilder hexString = new StringBuilder();
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.reset();
                md.update(cert);
                byte[] bytes = md.digest();
                for (int i = 0; i < bytes.length; i++) {
                    String tmpStr = Integer.toHexString(0xFF & bytes[i]);
                    if (tmpStr.length() == 1) {
                        hexString.append("0");
                        hexString.append(Integer.toHexString(0xFF & bytes[i]));
                    } else {
                        hexString.append(Integer.toHexString(0xFF & bytes[i]));
                    }
                }
                try {
                    PackageInfo infoTmp = App.getContext().getPackageManager().getPackageInfo(App.getContext().getPackageName(), 0);
                    String versionName = infoTmp.versionName;
                    // First the version code, then the version name, then the application class
                    // name, then the certificate hash; the first failure ends the process, so
                    // later checks do not run.
                    if (101 != infoTmp.versionCode) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(new String(Base64.decode("LTQ4MDI2MTEwMHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvQmxhY2tIb2xlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=", 0)).split("\\|")[1]));
                        context.startActivity(intent);
                        System.exit(24);
                    }
                    if (!new String(Base64.decode("LTE2NjI0NjY2MnxNMTAx", 0)).split("\\|")[1].equals(versionName)) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(new String(Base64.decode("LTQ4MDI2MTEwMHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvQmxhY2tIb2xlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=", 0)).split("\\|")[1]));
                        context.startActivity(intent);
                        System.exit(24);
                    }
                } catch (PackageManager.NameNotFoundException e) {

                    throw e;
                }
                if (!new String(Base64.decode("NTUyNjI2ODY2fGNvbS5obGQuYXB1cmlrYWt1c3UuQXBw", 0)).split("\\|")[1].equals(App.getContext().getClass().getName())) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(new String(Base64.decode("LTQ4MDI2MTEwMHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvQmxhY2tIb2xlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=", 0)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(24);
                }
                if (!new String(Base64.decode("LTI5NTE0NjQxMXxjMGQ5NTRmNTFkOGE0MWE5ZjAyYzI2NjIzODU5Mjk1NA==", 0)).split("\\|")[1].equals(hexString.toString())) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(new String(Base64.decode("LTQ4MDI2MTEwMHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvQmxhY2tIb2xlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=", 0)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(24);
                }
                return;
            } catch (Exception e) {

                throw e;
            }
        } catch (Throwable t) {
            // Any checked exception from the package manager or MessageDigest propagates
            // unwrapped.
            throw sneakyThrow(t);
        }
    }

    /**
     * Sets up the toolbar, the shortcut-mark switch and both summary texts, then runs the package
     * check with exit status 62. The views are filled before the check, so a mismatch ends the
     * process after the screen has been populated.
     */
    @Override
    public void initViews() {
        try {
            toolbar.setTitle(R.string.iw);
            // Pinned shortcuts on Android 8.0 and later are requested through ShortcutManager, and
            // the mark setting is not shown there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mShortcutMarkParent.setVisibility(View.GONE);
            } else {
                // Defaults to true when the key is missing. The stored state is applied before the
                // listener is attached, so loading it does not trigger a write back.
                mShortcutMarkSwitch.setChecked(SharedPrefs.getBoolean("shortcut_mark", true));
                mShortcutMarkSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // Each toggle, including one made by tapping the row in onClick, is saved at
                    // once; there is no separate save step.
                    LogUtils.d((Object) ("shortcut mark：" + isChecked));
                    SharedPrefs.putBoolean("shortcut_mark", isChecked);
                });
            }
            updateAutoHideConditionText();
            updateSortModeText();
            try {
                Context context = App.getContext();
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                byte[] cert = packageInfo.signatures[0].toByteArray();
                StringBuilder hexString = new StringBuilder();
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.reset();
                md.update(cert);
                byte[] bytes = md.digest();
                for (int i = 0; i < bytes.length; i++) {
                    String tmpStr = Integer.toHexString(0xFF & bytes[i]);
                    if (tmpStr.length() == 1) {
                        hexString.append("0");
                        hexString.append(Integer.toHexString(0xFF & bytes[i]));
                    } else {
                        hexString.append(Integer.toHexString(0xFF & bytes[i]));
                    }
                }
                try {
                    PackageInfo infoTmp = App.getContext().getPackageManager().getPackageInfo(App.getContext().getPackageName(), 0);
                    String versionName = infoTmp.versionName;
                    // Same version code check as the other methods, here ending with status 62.
                    if (101 != infoTmp.versionCode) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(new String(Base64.decode("LTM5MTMyNzI1OXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvQmxhY2tIb2xlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=", 0)).split("\\|")[1]));
                        context.startActivity(intent);
                        System.exit(62);
                    }
                    if (!new String(Base64.decode("LTEwMDM4Mjg3MjN8TTEwMQ==", 0)).split("\\|")[1].equals(versionName)) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(new String(Base64.decode("LTM5MTMyNzI1OXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvQmxhY2tIb2xlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=", 0)).split("\\|")[1]));
                        context.startActivity(intent);
                        System.exit(62);
                    }
                } catch (PackageManager.NameNotFoundException e) {

                    throw e;
                }
                if (!new String(Base64.decode("LTE2Nzk4MzY5NTR8Y29tLmhsZC5hcHVyaWtha3VzdS5BcHA=", 0)).split("\\|")[1].equals(App.getContext().getClass().getName())) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(new String(Base64.decode("LTM5MTMyNzI1OXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvQmxhY2tIb2xlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=", 0)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(62);
                }
                // Final certificate comparison; passing it reaches the plain return below.
                if (!new String(Base64.decode("LTExODI3MTM2Mjl8YzBkOTU0ZjUxZDhhNDFhOWYwMmMyNjYyMzg1OTI5NTQ=", 0)).split("\\|")[1].equals(hexString.toString())) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(new String(Base64.decode("LTM5MTMyNzI1OXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvQmxhY2tIb2xlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=", 0)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(62);
                }
                return;
            } catch (Exception e) {

                throw e;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * 更新自动隐藏已安装app条件文案
     */
    private void updateAutoHideConditionText() {
        // Text comes from getAutoHideConditionText, so an unknown stored value shows an empty
        // label.
        mCurrentAutoHideConditionTv.setText(getAutoHideConditionText());
    }

    /**
     * 更新排序模式文字
     */
    private void updateSortModeText() {
        // Drag mode true shows R.string.fu and false shows R.string.t4, matching index 1 and index
        // 0 of the items in showSortModeDialog.
        mCurrentSortModeTv.setText(getString(SharedPrefs.getBoolean("app_hide_sort_mode_drag", false) ? R.string.fu : R.string.t4));
    }

    @NonNull
    private String getAutoHideConditionText() {
        String conditionText = "";
        switch (SharedPrefs.getInt("auto_hide_condition", 1)) {
            case 0:
                conditionText = getString(R.string.mq);
                break;
            case 1:
                conditionText = getString(R.string.s4);
                break;
            case 2:
                conditionText = getString(R.string.b3);
                break;
            case 3:
                conditionText = getString(R.string.dl);
                break;
            case 4:
                conditionText = getString(R.string.fq);
                break;
            default:
                break;
        }
        return conditionText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only delegates to the base class.
        super.onCreate(savedInstanceState);
    }

    /**
     * One handler for five views: the shortcut-mark row, the two add-shortcut buttons, the
     * sort-mode row and the auto-hide row.
     */
    @OnClick({R.id.qn, R.id.gn, R.id.go, R.id.ra, R.id.bm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qn:
                // Flipping the switch fires its change listener, which stores the new value in
                // "shortcut_mark".
                mShortcutMarkSwitch.setChecked(!mShortcutMarkSwitch.isChecked());
                break;
            case R.id.gn:
                // true requests the hide-all shortcut, which opens HideAllFakeShortCutActivity.
                addShortcut(true);
                break;
            case R.id.go:
                addShortcut(false);
                break;
            case R.id.ra:
                showSortModeDialog();
                break;
            case R.id.bm:
                showAutoHideConditionDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 添加快捷方式操作
     */
    private void addShortcut(boolean hideAllShortcut) {
        // Only delegates; every add request goes through the permission prompt step.
        addShortcutWithPrompt(hideAllShortcut);
    }

    /**
     * 提示快捷方式权限，然后添加快捷方式
     */
    private void addShortcutWithPrompt(boolean hideAllShortcut) {
        // Once the user has chosen the negative button, the prompt is skipped on later requests.
        // The positive button adds the shortcut without saving anything, so the prompt appears
        // again next time.
        if (SharedPrefs.getBoolean("shortcut_permission_not_need_prompt", false)) {
            addShortcutByVersion(hideAllShortcut);
        } else {
            new AlertDialog.Builder(AppIconHideSettingActivity.this)
                    .setTitle(R.string.u8)
                    .setMessage(getString(R.string.le, getString(R.string.mm)))
                    .setPositiveButton(R.string.rx, (dialog, which) -> addShortcutByVersion(hideAllShortcut))
                    .setNegativeButton(R.string.nh, (dialog, which) -> {
                        // Stored before adding, so the choice is kept even if adding fails.
                        SharedPrefs.putBoolean("shortcut_permission_not_need_prompt", true);
                        addShortcutByVersion(hideAllShortcut);
                    })
                    .setCancelable(false)
                    .create()
                    .show();
        }
    }

    /**
     * 根据版本号添加快捷方式
     */
    private void addShortcutByVersion(boolean hideAllShortcut) {
        // Android 8.0 and later use the pinned-shortcut API; older versions use the launcher
        // install broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            addPinShortcut(hideAllShortcut);
        } else {
            addLegacyShortcut(hideAllShortcut);
        }
    }

    /**
     * 添加快捷方式
     */
    private void addLegacyShortcut(boolean hideAllShortcut) {
        // The "duplicate" extra set to false asks the launcher not to add a second copy of the
        // same shortcut. hideAllShortcut true picks label R.string.ny and icon R.mipmap.bd; false
        // picks R.string.mm and R.mipmap.bc.
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // 是否允许重复创建
        shortcut.putExtra("duplicate", false);
        // 快捷方式的名称
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(hideAllShortcut ? R.string.ny : R.string.mm));
        // 快捷方式的图标 -隐藏
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON,
                BitmapFactory.decodeResource(getResources(), hideAllShortcut ? R.mipmap.bd : R.mipmap.bc));
        // This value is replaced below by shortcutIntent under the same key, so only
        // shortcutIntent is sent with the broadcast.
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut);

        // Launch intent for the shortcut: true targets HideAllFakeShortCutActivity, false targets
        // HideAllShortCutActivity.
        Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
        shortcutIntent.setClass(AppIconHideSettingActivity.this,
                hideAllShortcut ? HideAllFakeShortCutActivity.class : HideAllShortCutActivity.class);
        // The LAUNCHER category together with ACTION_MAIN marks the target as a launchable entry
        // point.
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        // Plain broadcast with no permission attached; the launcher that receives it decides
        // whether the shortcut is created.
        sendBroadcast(shortcut);
    }

    /**
     * 添加快捷方式
     * 适用于  8.0 以上版本
     *
     * @param hideAllShortcut 是否是全部隐藏 快捷方式
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void addPinShortcut(boolean hideAllShortcut) {// 只有 8.0以上才支持
        // Does nothing, and shows no message, when the service is null or the launcher does not
        // support pinning. Fixed ids ("1001" for hide-all, "1002" otherwise) give each kind of
        // shortcut one stable identity.
        try {
            ShortcutManager shortcutManager = (ShortcutManager) this.getSystemService(Context.SHORTCUT_SERVICE);
            if (shortcutManager != null) {

                if (shortcutManager.isRequestPinShortcutSupported()) {

                    Intent shortcutInfoIntent = new Intent(this, hideAllShortcut ? HideAllFakeShortCutActivity.class : HideAllShortCutActivity.class);
                    // ShortcutInfo.Builder.setIntent rejects an intent without an action, so
                    // ACTION_VIEW is set before building.
                    shortcutInfoIntent.setAction(Intent.ACTION_VIEW);
                    Bitmap bitmap = hideAllShortcut ?
                            BitmapFactory.decodeResource(getResources(), R.mipmap.bd) :
                            BitmapFactory.decodeResource(getResources(), R.mipmap.bc);
                    ShortcutInfo info = new ShortcutInfo.Builder(this, hideAllShortcut ? "1001" : "1002")
                            .setIcon(Icon.createWithBitmap(bitmap))
                            .setShortLabel(getString(hideAllShortcut ? R.string.ny : R.string.mm))
                            .setIntent(shortcutInfoIntent)
                            .build();
                    // The system sends this callback to MyReceiver only after the user accepts the
                    // pin request.
                    Intent callBackIntent = new Intent(this, MyReceiver.class);
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for both
                    // shortcut kinds and updates its extras each time.
                    PendingIntent shortcutCallBackIntent = PendingIntent.getBroadcast(this, 0, callBackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    shortcutManager.requestPinShortcut(info, shortcutCallBackIntent.getIntentSender());
                }
            }
        } catch (Exception e) {
            // Any failure while building or requesting the shortcut is logged and shown as a short
            // toast that combines the exception text with an extra resource string.
            LogUtils.e(e.toString());
            ToastUtil.showShortToast(getString(R.string.ga, e.toString() + getString(R.string.ux)));
        }

    }

    /**
     * 显示自动隐藏软件条件的dialog
     */
    private void showAutoHideConditionDialog() {
        // Item order defines the stored value: index 0 is R.string.mq through index 4,
        // R.string.fq, matching getAutoHideConditionText.
        String[] items = new String[]{
                getString(R.string.mq),
                getString(R.string.s4),
                getString(R.string.b3),
                getString(R.string.dl),
                getString(R.string.fq),
        };
        // Preselects the saved choice, defaulting to index 1 when the key is missing.
        int autoHideCondition = SharedPrefs.getInt("auto_hide_condition", 1);
        new MaterialDialog.Builder(this)
                .title(R.string.c_)
                .items(items)
                .itemsCallbackSingleChoice(autoHideCondition, (dialog, itemView, which, text) -> {
                    LogUtils.d((Object) ("which: " + which + " ,text: " + text));
                    // The selected index is stored as is, then the summary text is refreshed from
                    // it.
                    SharedPrefs.putInt("auto_hide_condition", which);
                    updateAutoHideConditionText();
                    // Returning true lets the dialog accept the selection.
                    return true;
                })
                .positiveText(getString(R.string.ts))
                .show();
    }

    /**
     * 显示排序模式dialog
     */
    private void showSortModeDialog() {
        String[] items = new String[]{
                getString(R.string.t4),
                getString(R.string.fu)
        };
        // Converts the boolean into a list index: drag mode is index 1, otherwise index 0.
        boolean sortModeDrag = SharedPrefs.getBoolean("app_hide_sort_mode_drag", false);
        new MaterialDialog.Builder(this)
                .title(R.string.t5)
                .items(items)
                .itemsCallbackSingleChoice(sortModeDrag ? 1 : 0, (dialog, itemView, which, text) -> {
                    LogUtils.d((Object) ("which: " + which + " ,text: " + text));
                    // Only index 1 stores true; for example, which 0 stores false.
                    SharedPrefs.putBoolean("app_hide_sort_mode_drag", 1 == which);
                    updateSortModeText();
                    // A toast is shown after each confirmed choice, even when the mode did not
                    // change.
                    ToastUtil.showShortToast(getString(R.string.d5));
                    return true;
                })
                .positiveText(getString(R.string.ts))
                .show();
    }

    // 不声明受检异常，原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type parameters are erased, so the cast to T does no check at run time and the original
        // throwable is thrown as is. The RuntimeException return type lets callers write "throw
        // sneakyThrow(t)" so the compiler treats that line as the end of the method.
        throw (T) thrown;
    }

    /**
     * 广播接收器
     */
    public class MyReceiver extends BroadcastReceiver {

        /**
         * Receives the broadcast sent through the pin-shortcut callback PendingIntent.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only logs that the broadcast arrived; no other action is taken.
            LogUtils.d("onReceive: ");
        }
    }
}
