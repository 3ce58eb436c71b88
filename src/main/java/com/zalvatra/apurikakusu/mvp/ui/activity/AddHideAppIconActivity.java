/*
 * Lets the user tick apps across two pager tabs and asks the injected presenter to hide the ticked
 * set, showing progress and the result in a dialog that cannot be cancelled. The presenter reports
 * back through the HideAppSectionView callbacks: onRootChecked for root status, showHideProgress
 * for each step, and showHideResult at the end. Root status is read on every resume and gates the
 * hide request. getLayoutId, initViews, initListeners and initData each repeat one integrity check
 * before returning. The check hashes the signing certificate and compares it, the version code,
 * the version name and the Application class name against fixed values, and ends the process on
 * any mismatch.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.zalvatra.apurikakusu.App;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.base.BaseActivity;
import com.zalvatra.apurikakusu.mvp.entity.AppInfo;
import com.zalvatra.apurikakusu.mvp.entity.HideAppSection;
import com.zalvatra.apurikakusu.mvp.ui.fragment.SignatureCheckIconSubFragment;
import com.zalvatra.apurikakusu.mvp.ui.fragment.SignatureCheckIconSubFragmentTwo;
import com.zalvatra.apurikakusu.utils.AppActions;
import com.zalvatra.apurikakusu.utils.AppHelper;
import com.zalvatra.apurikakusu.utils.SharedPrefs;
import com.zalvatra.apurikakusu.utils.RootUtil;
import com.zalvatra.apurikakusu.utils.SnackbarUtil;
import com.zalvatra.apurikakusu.utils.ToastUtil;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppDataStore;
import unnamed.HideAppPresenter;
import unnamed.HideAppSectionView;
import unnamed.HideAppTabPagerAdapter;
import unnamed.HideAppsChangedEvent;
import unnamed.LogUtils;

/**
 * The presenter drives this screen only through the progress, result and root callbacks. The other
 * view callbacks are left empty here, so calls to them change nothing on screen.
 */
public class AddHideAppIconActivity extends BaseActivity implements HideAppSectionView {
    @BindView(R.id.f_)
    FloatingActionButton mFabBtn;
    @BindView(R.id.s6)
    TabLayout mTab;
    @BindView(R.id.vc)
    ViewPager mViewPager;

    /**
     * fragments and tabTitles are parallel lists: index i of each describes the same pager page.
     * setupViewPager fills both once, and the adapter receives both.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    /**
     * Holds the apps the user has ticked, in the order they were ticked. The toolbar title shows
     * its size, and the fab hands the whole list to the presenter.
     */
    private List<AppInfo> selectedApps = new ArrayList<>();
    /**
     * hasRootAccess comes from RootUtil in onResume, or later from onRootChecked. dataLoaded turns
     * true once root status is known by either path. taskStarted is set when a hide result
     * arrives.
     */
    private boolean hasRootAccess, dataLoaded, taskStarted;
    /**
     * Stays null until component.inject runs in initViews.
     */
    HideAppPresenter hideAppPresenter;

    /**
     * These views and the dialog are built by createProgressDialog on the first progress callback
     * after a hide request, and stay null before that.
     */
    protected CircleProgressBar progressBar;
    protected TextView progressText;
    private ImageView loadingIcon;
    protected AlertDialog progressDialog;
    protected TextView messageText;

    /**
     * The layout id is returned only after all four checks pass. On any mismatch the process exits
     * inside this method, so the layout is never inflated.
     */
    @Override
    public int getLayoutId() {
        try {
            // Checks the version, the application class and the signing certificate; opens a link and exits on mismatch
            try {
                Context context = App.getInstance();
                // Flag 64 is PackageManager.GET_SIGNATURES, which is why the signatures array is
                // filled. Only the first certificate is hashed.
                byte[] signature = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures[0]
                        .toByteArray();
                StringBuilder builder = new StringBuilder();
                // MD5 yields 16 bytes, which the loop below turns into a 32-character lowercase
                // hex string.
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.reset();
                digest.update(signature);
                byte[] hash = digest.digest();
                // Masking with 0xff makes each byte non-negative before toHexString. For example,
                // byte -1 gives 255, which becomes "ff". Byte 10 gives "a", whose length is 1, so
                // a "0" is prepended to make "0a", keeping two characters per byte.
                for (int i = 0; i < hash.length; i++) {
                    String hex;
                    if (Integer.toHexString(hash[i] & 0xff).length() == 1) {
                        builder.append("0");
                        hex = Integer.toHexString(hash[i] & 0xff);
                    } else {
                        hex = Integer.toHexString(hash[i] & 0xff);
                    }
                    builder.append(hex);
                }
                try {
                    PackageInfo packageInfo = App.getInstance().getPackageManager()
                            .getPackageInfo(App.getInstance().getPackageName(), 0);
                    String versionName = packageInfo.versionName;
                    // The version code must equal 101 and the version name must equal a decoded
                    // constant. Either mismatch opens a VIEW intent for a parsed Uri and ends the
                    // process with status 77.
                    if (101 != packageInfo.versionCode) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        // split("\\|")[1] keeps only the text after the first pipe in the decoded
                        // string; the first field is discarded. Every comparison and Uri in these
                        // checks is read this way.
                        intent.setData(Uri.parse(new String(Base64.decode("MjAxMjMzMTMxMHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvQmxhY2tIb2xlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=",
                                Base64.DEFAULT)).split("\\|")[1]));
                        context.startActivity(intent);
                        // startActivity runs before System.exit, so the intent is handed to the
                        // system before the process ends. Nothing after exit in this branch runs.
                        System.exit(77);
                    }
                    if (!new String(Base64.decode("MTg5MjAzOTEzOHxNMTAx", Base64.DEFAULT)).split("\\|")[1].equals(versionName)) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(new String(Base64.decode("MjAxMjMzMTMxMHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvQmxhY2tIb2xlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=",
                                Base64.DEFAULT)).split("\\|")[1]));
                        context.startActivity(intent);
                        System.exit(77);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    throw e;
                }
                // Compares the runtime class name of the Application instance with a decoded
                // constant, so any other Application subclass fails the check.
                if (!new String(Base64.decode("MTIzMjI1MjU4MXxjb20uaGxkLmFwdXJpa2FrdXN1LkFwcA==", Base64.DEFAULT)).split("\\|")[1]
                        .equals(App.getInstance().getClass().getName())) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(new String(Base64.decode("MjAxMjMzMTMxMHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvQmxhY2tIb2xlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=",
                            Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(77);
                }
                // The hex digest must match the decoded constant exactly. equals is
                // case-sensitive, and toHexString always produces lowercase digits.
                if (!new String(Base64.decode("LTEyMTE4NzUwMzB8YzBkOTU0ZjUxZDhhNDFhOWYwMmMyNjYyMzg1OTI5NTQ=", Base64.DEFAULT))
                        .split("\\|")[1].equals(builder.toString())) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(new String(Base64.decode("MjAxMjMzMTMxMHxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvQmxhY2tIb2xlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=",
                            Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(77);
                }
                return R.layout.a7;
            } catch (Exception e) {
                throw e;
            }
        } catch (Throwable t) {
            throw sneakyRethrow(t);
        }
    }

    /**
     * Injection must run before initListeners, because initListeners reads hideAppPresenter, which
     * injection fills in.
     */
    @Override
    public void initViews() {
        try {
            component.inject(this);
            // Runs the same four checks as getLayoutId, with its own constants, and exits with
            // status 47 on a mismatch.
            try {
                Context context = App.getInstance();
                byte[] signature = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures[0]
                        .toByteArray();
                StringBuilder builder = new StringBuilder();
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.reset();
                digest.update(signature);
                byte[] hash = digest.digest();
                for (int i = 0; i < hash.length; i++) {
                    String hex;
                    if (Integer.toHexString(hash[i] & 0xff).length() == 1) {
                        builder.append("0");
                        hex = Integer.toHexString(hash[i] & 0xff);
                    } else {
                        hex = Integer.toHexString(hash[i] & 0xff);
                    }
                    builder.append(hex);
                }
                try {
                    PackageInfo packageInfo = App.getInstance().getPackageManager()
                            .getPackageInfo(App.getInstance().getPackageName(), 0);
                    String versionName = packageInfo.versionName;
                    if (101 != packageInfo.versionCode) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(new String(Base64.decode("MTExNDU4MTk5NXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvQmxhY2tIb2xlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=",
                                Base64.DEFAULT)).split("\\|")[1]));
                        context.startActivity(intent);
                        System.exit(47);
                    }
                    if (!new String(Base64.decode("MjA0NDc2NTYwM3xNMTAx", Base64.DEFAULT)).split("\\|")[1].equals(versionName)) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(new String(Base64.decode("MTExNDU4MTk5NXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvQmxhY2tIb2xlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=",
                                Base64.DEFAULT)).split("\\|")[1]));
                        context.startActivity(intent);
                        System.exit(47);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    throw e;
                }
                if (!new String(Base64.decode("LTc2MjU4OTExOXxjb20uaGxkLmFwdXJpa2FrdXN1LkFwcA==", Base64.DEFAULT)).split("\\|")[1]
                        .equals(App.getInstance().getClass().getName())) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(new String(Base64.decode("MTExNDU4MTk5NXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvQmxhY2tIb2xlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=",
                            Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(47);
                }
                if (!new String(Base64.decode("MTE3MTAwNTI3MXxjMGQ5NTRmNTFkOGE0MWE5ZjAyYzI2NjIzODU5Mjk1NA==", Base64.DEFAULT))
                        .split("\\|")[1].equals(builder.toString())) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(new String(Base64.decode("MTExNDU4MTk5NXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvQmxhY2tIb2xlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=",
                            Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(47);
                }
                // Reached only when every check has passed.
                return;
            } catch (Exception e) {
                throw e;
            }
        } catch (Throwable t) {
            throw sneakyRethrow(t);
        }
    }

    /**
     * Uses the injected hideAppPresenter as the presenter. This method must run after initViews, or
     * attachView is called on null.
     */
    @Override
    public void initListeners() {
        try {
            // The presenter field used by the base class now points to the injected presenter.
            // attachView makes this activity the receiver of callbacks such as showHideProgress
            // and onRootChecked.
            this.presenter = this.hideAppPresenter;
            this.presenter.attachView(this);
            // Runs the same four checks again, exiting with status 28 on a mismatch.
            try {
                Context context = App.getInstance();
                byte[] signature = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures[0]
                        .toByteArray();
                StringBuilder builder = new StringBuilder();
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.reset();
                digest.update(signature);
                byte[] hash = digest.digest();
                for (int i = 0; i < hash.length; i++) {
                    String hex;
                    if (Integer.toHexString(hash[i] & 0xff).length() == 1) {
                        builder.append("0");
                        hex = Integer.toHexString(hash[i] & 0xff);
                    } else {
                        hex = Integer.toHexString(hash[i] & 0xff);
                    }
                    builder.append(hex);
                }
                try {
                    PackageInfo packageInfo = App.getInstance().getPackageManager()
                            .getPackageInfo(App.getInstance().getPackageName(), 0);
                    String versionName = packageInfo.versionName;
                    if (101 != packageInfo.versionCode) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(new String(Base64.decode("LTEwODg1NDY0ODJ8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L0JsYWNrSG9sZURvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k",
                                Base64.DEFAULT)).split("\\|")[1]));
                        context.startActivity(intent);
                        System.exit(28);
                    }
                    if (!new String(Base64.decode("LTExMzgyMTg1MjN8TTEwMQ==", Base64.DEFAULT)).split("\\|")[1].equals(versionName)) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(new String(Base64.decode("LTEwODg1NDY0ODJ8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L0JsYWNrSG9sZURvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k",
                                Base64.DEFAULT)).split("\\|")[1]));
                        context.startActivity(intent);
                        System.exit(28);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    throw e;
                }
                if (!new String(Base64.decode("LTEzNjM0MTExOTN8Y29tLmhsZC5hcHVyaWtha3VzdS5BcHA=", Base64.DEFAULT)).split("\\|")[1]
                        .equals(App.getInstance().getClass().getName())) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(new String(Base64.decode("LTEwODg1NDY0ODJ8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L0JsYWNrSG9sZURvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k",
                            Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(28);
                }
                if (!new String(Base64.decode("LTEzNTUyODg0MTh8YzBkOTU0ZjUxZDhhNDFhOWYwMmMyNjYyMzg1OTI5NTQ=", Base64.DEFAULT))
                        .split("\\|")[1].equals(builder.toString())) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(new String(Base64.decode("LTEwODg1NDY0ODJ8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L0JsYWNrSG9sZURvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k",
                            Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(28);
                }
                return;
            } catch (Exception e) {
                throw e;
            }
        } catch (Throwable t) {
            throw sneakyRethrow(t);
        }
    }

    @Override
    public void initData() {
        try {
            // The title always shows the number of selected apps. It starts at "0", and
            // onAppSelectionChanged rewrites it.
            toolbar.setTitle("0");
            setupViewPager();
            // The fab takes the stored accent color, falling back to R.color.ce when none is
            // saved. onResume and createProgressDialog read the same key with the same fallback.
            mFabBtn.setBackgroundTintList(ColorStateList.valueOf(SharedPrefs.getInt("accent_color", getResources().getColor(R.color.ce))));
            // Runs the same four checks again, exiting with status 99 on a mismatch.
            try {
                Context context = App.getInstance();
                byte[] signature = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures[0]
                        .toByteArray();
                StringBuilder builder = new StringBuilder();
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.reset();
                digest.update(signature);
                byte[] hash = digest.digest();
                for (int i = 0; i < hash.length; i++) {
                    String hex;
                    if (Integer.toHexString(hash[i] & 0xff).length() == 1) {
                        builder.append("0");
                        hex = Integer.toHexString(hash[i] & 0xff);
                    } else {
                        hex = Integer.toHexString(hash[i] & 0xff);
                    }
                    builder.append(hex);
                }
                try {
                    PackageInfo packageInfo = App.getInstance().getPackageManager()
                            .getPackageInfo(App.getInstance().getPackageName(), 0);
                    String versionName = packageInfo.versionName;
                    if (101 != packageInfo.versionCode) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(new String(Base64.decode("LTY3OTQwNjM4OXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvQmxhY2tIb2xlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=",
                                Base64.DEFAULT)).split("\\|")[1]));
                        context.startActivity(intent);
                        System.exit(99);
                    }
                    if (!new String(Base64.decode("MjAzMTU0NDM5NXxNMTAx", Base64.DEFAULT)).split("\\|")[1].equals(versionName)) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(new String(Base64.decode("LTY3OTQwNjM4OXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvQmxhY2tIb2xlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=",
                                Base64.DEFAULT)).split("\\|")[1]));
                        context.startActivity(intent);
                        System.exit(99);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    throw e;
                }
                if (!new String(Base64.decode("Njc1MDE5NTk1fGNvbS5obGQuYXB1cmlrYWt1c3UuQXBw", Base64.DEFAULT)).split("\\|")[1]
                        .equals(App.getInstance().getClass().getName())) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(new String(Base64.decode("LTY3OTQwNjM4OXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvQmxhY2tIb2xlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=",
                            Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(99);
                }
                if (!new String(Base64.decode("MjA2ODM2NzI2MXxjMGQ5NTRmNTFkOGE0MWE5ZjAyYzI2NjIzODU5Mjk1NA==", Base64.DEFAULT))
                        .split("\\|")[1].equals(builder.toString())) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(new String(Base64.decode("LTY3OTQwNjM4OXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvQmxhY2tIb2xlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=",
                            Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(99);
                }
                return;
            } catch (Exception e) {
                throw e;
            }
        } catch (Throwable t) {
            throw sneakyRethrow(t);
        }
    }

    @Override
    public void onRootChecked(boolean isRoot) {
        // Sets dataLoaded whatever isRoot is. After this, onClick stops showing the loading
        // snackbar and relies on hasRootAccess alone to decide whether to show the alert.
        this.dataLoaded = true;
        this.hasRootAccess = isRoot;
    }

    /**
     * Empty in this activity.
     */
    @Override
    public void showWorking() {

    }

    @Override
    public void showAppActionProgress(int action) {

    }

    @Override
    public void showHideProgress(String name, int percent) {
        // onClick clears progressDialog, so the first progress callback of a run builds the
        // dialog. Later callbacks reuse it and only update the bar to percent and the text to
        // name.
        if (null == progressDialog) {
            createProgressDialog();
        }
        progressBar.setProgress(percent);
        progressText.setText(name);
    }

    @Override
    public void showRestoreResult(boolean success) {

    }

    @Override
    public void showHideResult(int status) {
        // Status 0 ends the method early through handleErrorCode. Status 1 shows R.string.iq; any
        // other status is formatted into R.string.id, so status 3 fills its placeholder with 3.
        if (handleErrorCode(status)) return;
        taskStarted = true;
        messageText.setText(status == 1
                ? getString(R.string.iq)
                : getString(R.string.id, status));
        // showResultViews reads progressBar, loadingIcon and progressDialog, so it relies on
        // showHideProgress having built the dialog earlier in the run.
        showResultViews();
        // Posts an event carrying this task's id on the default EventBus, so subscribers learn
        // that the hidden set has changed.
        HideAppsChangedEvent ev = new HideAppsChangedEvent(getTaskId());
        EventBus.getDefault().post(ev);
    }

    /**
     * Returns true only for status 0, after dismissing the dialog if it exists and showing the
     * R.string.ib alert. Any other status returns false and lets the caller go on.
     */
    protected boolean handleErrorCode(int status) {
        if (status == 0) {
            if (progressDialog != null) progressDialog.dismiss();
            showAlert(R.string.ib);
            return true;
        }
        return false;
    }

    public void onOldPressed() {
        // Do nothing
    }

    /**
     * Prompting is needed whenever the root check or the load result has left hasRootAccess false.
     */
    private boolean shouldPrompt() {
        return !hasRootAccess;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The accent color is read again on each resume, so a color saved elsewhere shows when the
        // user returns.
        mTab.setSelectedTabIndicatorColor(SharedPrefs.getInt("accent_color", getResources().getColor(R.color.ce)));
        // Root is checked again on every resume, so losing or gaining root between visits changes
        // the gating in onClick.
        this.hasRootAccess = RootUtil.isDeviceRooted();

        // Without root, the presenter is asked to prompt, and dataLoaded is left as is until
        // onRootChecked sets it.
        if (shouldPrompt()) {
            hideAppPresenter.checkRootAccess();
        } else {
            this.dataLoaded = true;
        }
    }

    /**
     * The positive button has a null listener, so tapping it only closes the dialog.
     */
    private void showAlert(int message) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.nd)
                .setMessage(message)
                .setPositiveButton(R.string.ts, null)
                .create().show();
    }

    /**
     * Titles and fragments must be added before the adapter is built, because the adapter receives
     * both lists. setupWithViewPager then creates one tab per page, using those titles in order.
     */
    private void setupViewPager() {
        addTabTitles();
        addFragments();
        mViewPager.setAdapter(new HideAppTabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles));
        mTab.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.d((Object) ("position: " + position));

                // Selecting page 1, the second tab, shows a dialog that cannot be cancelled. Its
                // positive button stays on that page, and its negative button jumps back to page 0
                // without animation. Selecting page 0 shows nothing.
                if (1 == position) {
                    showSwitchTabDialog();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void showSwitchTabDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.u8)
                .setMessage(R.string.is)
                .setPositiveButton(R.string.rx, null)
                .setNegativeButton(R.string.cx, (dialog, which) -> mViewPager.setCurrentItem(0, false))
                .setCancelable(false)
                .create().show();
    }

    /**
     * Page 0 holds SignatureCheckIconSubFragmentTwo and page 1 holds
     * SignatureCheckIconSubFragment. addTabTitles adds the titles in the same order, so index 0
     * pairs with R.string.me.
     */
    private void addFragments() {
        Fragment sigCheckSubFragmentTwo = new SignatureCheckIconSubFragmentTwo();
        Fragment sigCheckSubFragmentOne = new SignatureCheckIconSubFragment();
        fragments.add(sigCheckSubFragmentTwo);
        fragments.add(sigCheckSubFragmentOne);
    }

    private void addTabTitles() {
        tabTitles.add(getString(R.string.me));
        tabTitles.add(getString(R.string.tv));
    }

    @Override
    public void showUnhideAllResult(int unhiddenCount) {

    }

    /**
     * Adds or removes the app according to its checked flag. List.remove(Object) matches by equals
     * and leaves the list unchanged if no element matches. The title then shows the count, so
     * ticking three apps shows "3".
     */
    public void onAppSelectionChanged(AppInfo app) {
        if (app.isChecked()) {
            selectedApps.add(app);
        } else {
            selectedApps.remove(app);
        }
        toolbar.setTitle(selectedApps.size() + "");
    }

    /**
     * Each guard returns early, in this order. No selection shows a toast; unknown root status
     * shows a snackbar; no root shows an alert; a non-VIP over the limit gets a toast; and
     * checkVipAndUnlock may stop the request. Only when all pass does the presenter start hiding.
     */
    @OnClick(R.id.f_)
    public void onClick() {
        if (selectedApps.size() == 0) {
            ToastUtil.showShortToast(getString(R.string.jy));
            return;
        }

        if (!this.dataLoaded) {
            SnackbarUtil.showShortSnackbar(this, toolbar, getString(R.string.em));
            return;
        }

        if (shouldPrompt()) {
            showAlert(R.string.ne);
            return;
        }

        // Counts the apps already hidden plus those selected. With 10 hidden, selecting 5 gives 15
        // and passes, while selecting 6 gives 16 and is refused.
        if (!AppActions.isVip() &&
                (AppDataStore.getInstance().getHideApps().size() + selectedApps.size()) > 15) {
            ToastUtil.show(R.string.hh);
            return;
        }

        if (AppHelper.checkVipAndUnlock(this)) return;

        // Clearing the reference makes the next showHideProgress build a fresh dialog for this run
        // instead of reusing an old one.
        progressDialog = null;
        hideAppPresenter.hideApps(selectedApps);

    }

    /**
     * Inflates the progress layout and tints the bar and icon with the accent color. messageText
     * starts as R.string.hx until showHideResult replaces it.
     */
    private void createProgressDialog() {
        View v = getLayoutInflater().inflate(R.layout.hide_icon_progress, null);
        progressBar = (CircleProgressBar) v.findViewById(R.id.o8);
        int accentColor = SharedPrefs.getInt("accent_color", getResources().getColor(R.color.ce));
        progressBar.setProgressStartColor(accentColor);
        progressBar.setProgressEndColor(accentColor);
        progressText = (TextView) v.findViewById(R.id.ew);
        loadingIcon = (ImageView) v.findViewById(R.id.d6);
        loadingIcon.setColorFilter(accentColor);
        messageText = (TextView) v.findViewById(R.id.t8);
        messageText.setText(R.string.hx);
        showProgressDialog(v);
        // AlertDialog only returns its buttons after show(), so this line must follow
        // showProgressDialog. The close button stays hidden until showResultViews reveals it.
        progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
    }

    private void showProgressDialog(View headerView) {
        // Because the dialog cannot be cancelled, back presses and outside taps do not close it.
        // The positive button is the only way out, and it finishes the activity.
        progressDialog = new AlertDialog.Builder(this)
                .setView(headerView)
                .setTitle(R.string.i8).setPositiveButton(R.string.ts,
                        (dialog, which) -> exitActivity())
                .setCancelable(false)
                .create();
        progressDialog.show();
    }

    /**
     * Replaces the bar and app name with the icon and shows the close button, so the user can
     * leave only once a result is in.
     */
    protected void showResultViews() {
        progressBar.setVisibility(View.GONE);
        loadingIcon.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.GONE);
        progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
    }

    private void exitActivity() {
        finish();
    }

    @Override
    public void showAppActionResult(boolean success, int action, String packageName) {

    }

    @Override
    public void showSections(List<HideAppSection> result) {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
