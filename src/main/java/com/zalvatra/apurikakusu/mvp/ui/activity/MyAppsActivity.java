/*
 * Shows a fixed list of four recommended apps in a vertical RecyclerView and opens the tapped
 * entry's download URL in a browser. Four overridden hooks run the same integrity check against
 * constants: the app's version code and name, the runtime class name of the application object,
 * and a lowercase hex MD5 of the first signing certificate. getLayoutId runs the check before
 * returning the layout, and initData runs it after building the list. verifySignature and
 * checkSignature run only the check. initList creates the adapter, fills it through
 * loadRecommendations, attaches it and then binds the tap handler from bindItemClick.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvatra.apurikakusu.App;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.base.BaseActivity;
import com.zalvatra.apurikakusu.mvp.entity.AppRecommend;
import com.zalvatra.apurikakusu.mvp.ui.adapter.AppRecommendAdapter;
import com.zalvatra.apurikakusu.mvp.ui.adapter.AppRecommendAdapterInjector;
import com.zalvatra.apurikakusu.utils.AppHelper;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import unnamed.LogUtils;

public class MyAppsActivity extends BaseActivity {

    /**
     * Filled by the generated view binding and assigned again directly in initList, so initList
     * does not depend on the binding having run first.
     */
    @BindView(R.id.le) RecyclerView mMyAppsRecyclerView;

    /**
     * Created in initList, and both loadRecommendations and bindItemClick dereference it, so they
     * must run after that assignment.
     */
    AppRecommendAdapter adapter;

    // Each lifecycle hook below quits the app when the version, the application class
    // or the MD5 of the signing certificate differs from the expected values.
    @Override
    public int getLayoutId() {
        // The inner catch rethrows unchanged, and the outer one sends every Throwable through
        // sneakyThrow. Checked exceptions such as NameNotFoundException or
        // NoSuchAlgorithmException therefore escape a method that declares none.
        try {
            try {
                Context context = App.getInstance();
                // Only the first entry of the signatures array is hashed. A failed package lookup
                // throws NameNotFoundException, which leaves through the outer catch.
                byte[] signatureBytes = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
                StringBuilder builder = new StringBuilder();
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.reset();
                md5.update(signatureBytes);
                byte[] digest = md5.digest();
                // Hex-encodes the 16-byte digest into 32 lowercase characters. Masking with 0xff
                // stops sign extension, so byte -1 becomes "ff" rather than "ffffffff", and the
                // value 10 gives "a", which gets a leading zero to form "0a".
                for (byte b : digest) {
                    String hex = Integer.toHexString(b & 0xff);
                    if (hex.length() == 1) {
                        builder.append("0");
                    }
                    builder.append(hex);
                }
                try {
                    // A second lookup with flags 0 reads only the version data. The first mismatch
                    // below ends the process, so later checks never run after a failure.
                    PackageInfo packageInfo = App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0);
                    String versionName = packageInfo.versionName;
                    int versionCode = packageInfo.versionCode;
                    // Any version code other than 101, higher or lower, fails.
                    if (101 != versionCode) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Decodes a Base64 constant, splits it on the pipe character and views the
                        // second field as a URI; the first field is ignored. Every failure path
                        // sends this intent and then calls System.exit.
                        intent.setData(Uri.parse(new String(Base64.decode("MTIyNDA4OTU5NnxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvQmxhY2tIb2xlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=", Base64.DEFAULT)).split("\\|")[1]));
                        context.startActivity(intent);
                        // The exit status differs per hook: 46 here, 97 in initData, 12 in
                        // verifySignature and 50 in checkSignature. The status therefore shows
                        // which hook stopped the app.
                        System.exit(46);
                    }

                    // equals is called on the decoded constant, so a null versionName fails this
                    // check instead of throwing.
                    if (!new String(Base64.decode("LTE0MjA1MTczMTF8TTEwMQ==", Base64.DEFAULT)).split("\\|")[1].equals(versionName)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(new String(Base64.decode("MTIyNDA4OTU5NnxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvQmxhY2tIb2xlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=", Base64.DEFAULT)).split("\\|")[1]));
                        context.startActivity(intent);
                        System.exit(46);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // Rethrown as is; the outer catches pass it on through sneakyThrow.
                    throw e;
                }

                // Compares the fully qualified runtime class name, so a subclass of App fails here
                // even if it behaves identically.
                if (!new String(Base64.decode("LTUwMzc3NDc1Mnxjb20uaGxkLmFwdXJpa2FrdXN1LkFwcA==", Base64.DEFAULT)).split("\\|")[1].equals(App.getInstance().getClass().getName())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(new String(Base64.decode("MTIyNDA4OTU5NnxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvQmxhY2tIb2xlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=", Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(46);
                }

                // The comparison is case-sensitive, so the expected digest must use the same
                // lowercase, zero-padded form built above.
                if (!new String(Base64.decode("LTE5NDU2ODAxNDZ8YzBkOTU0ZjUxZDhhNDFhOWYwMmMyNjYyMzg1OTI5NTQ=", Base64.DEFAULT)).split("\\|")[1].equals(builder.toString())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(new String(Base64.decode("MTIyNDA4OTU5NnxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvQmxhY2tIb2xlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=", Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(46);
                }
                // Reached only when all four checks pass.
                return R.layout.as;
            } catch (Exception e) {
                throw e;
            }
        } catch (Throwable throwable) {
            // sneakyThrow never returns normally; the leading throw lets the compiler see that the
            // method cannot fall through without a value.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void initData() {
        try {
            // The title and the list are set up before the check runs, so a failing check exits
            // after the list has already been filled.
            mToolbar.setTitle(R.string.mf);
            initList();
            try {
                Context context = App.getInstance();
                // Repeats the check from getLayoutId with its own encoded constants, and exits
                // with status 97 on any mismatch.
                byte[] signatureBytes = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
                StringBuilder builder = new StringBuilder();
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.reset();
                md5.update(signatureBytes);
                byte[] digest = md5.digest();
                for (byte b : digest) {
                    String hex = Integer.toHexString(b & 0xff);
                    if (hex.length() == 1) {
                        builder.append("0");
                    }
                    builder.append(hex);
                }
                try {
                    PackageInfo packageInfo = App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0);
                    String versionName = packageInfo.versionName;
                    int versionCode = packageInfo.versionCode;
                    if (101 != versionCode) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(new String(Base64.decode("LTE3NjY1MDAzMDd8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L0JsYWNrSG9sZURvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k", Base64.DEFAULT)).split("\\|")[1]));
                        context.startActivity(intent);
                        System.exit(97);
                    }

                    if (!new String(Base64.decode("LTY3NjE1NzMyNnxNMTAx", Base64.DEFAULT)).split("\\|")[1].equals(versionName)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(new String(Base64.decode("LTE3NjY1MDAzMDd8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L0JsYWNrSG9sZURvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k", Base64.DEFAULT)).split("\\|")[1]));
                        context.startActivity(intent);
                        System.exit(97);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    throw e;
                }

                if (!new String(Base64.decode("LTY3NTM0OTEzNXxjb20uaGxkLmFwdXJpa2FrdXN1LkFwcA==", Base64.DEFAULT)).split("\\|")[1].equals(App.getInstance().getClass().getName())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(new String(Base64.decode("LTE3NjY1MDAzMDd8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L0JsYWNrSG9sZURvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k", Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(97);
                }

                // Each hook carries its own encoded copies of the expected values, so changing an
                // expected value means updating all four methods.
                if (!new String(Base64.decode("LTE5ODg5MjY4MzZ8YzBkOTU0ZjUxZDhhNDFhOWYwMmMyNjYyMzg1OTI5NTQ=", Base64.DEFAULT)).split("\\|")[1].equals(builder.toString())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(new String(Base64.decode("LTE3NjY1MDAzMDd8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L0JsYWNrSG9sZURvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k", Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(97);
                }
                // Ends the method once every check has passed; nothing follows the try blocks.
                return;
            } catch (Exception e) {
                throw e;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Runs only the integrity check, with its own encoded constants, and exits with status 12 on
     * the first mismatch. Nothing else happens when every value matches.
     */
    @Override
    public void verifySignature() {
        try {
            try {
                Context context = App.getInstance();
                byte[] signatureBytes = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
                StringBuilder builder = new StringBuilder();
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.reset();
                md5.update(signatureBytes);
                byte[] digest = md5.digest();
                for (byte b : digest) {
                    String hex = Integer.toHexString(b & 0xff);
                    if (hex.length() == 1) {
                        builder.append("0");
                    }
                    builder.append(hex);
                }
                try {
                    PackageInfo packageInfo = App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0);
                    String versionName = packageInfo.versionName;
                    int versionCode = packageInfo.versionCode;
                    if (101 != versionCode) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(new String(Base64.decode("MTMzMTAzNTEyNnxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvQmxhY2tIb2xlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=", Base64.DEFAULT)).split("\\|")[1]));
                        context.startActivity(intent);
                        System.exit(12);
                    }

                    if (!new String(Base64.decode("NTY4NTg3MzA5fE0xMDE=", Base64.DEFAULT)).split("\\|")[1].equals(versionName)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(new String(Base64.decode("MTMzMTAzNTEyNnxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvQmxhY2tIb2xlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=", Base64.DEFAULT)).split("\\|")[1]));
                        context.startActivity(intent);
                        System.exit(12);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    throw e;
                }

                if (!new String(Base64.decode("LTUwODExMzU4Nnxjb20uaGxkLmFwdXJpa2FrdXN1LkFwcA==", Base64.DEFAULT)).split("\\|")[1].equals(App.getInstance().getClass().getName())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(new String(Base64.decode("MTMzMTAzNTEyNnxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvQmxhY2tIb2xlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=", Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(12);
                }

                if (!new String(Base64.decode("LTE2ODQ2ODI0MTd8YzBkOTU0ZjUxZDhhNDFhOWYwMmMyNjYyMzg1OTI5NTQ=", Base64.DEFAULT)).split("\\|")[1].equals(builder.toString())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(new String(Base64.decode("MTMzMTAzNTEyNnxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvQmxhY2tIb2xlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=", Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(12);
                }
                return;
            } catch (Exception e) {
                throw e;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Same check once more with its own encoded constants, exiting with status 50 on the first
     * mismatch and doing nothing further when all values match.
     */
    @Override
    public void checkSignature() {
        try {
            try {
                Context context = App.getInstance();
                byte[] signatureBytes = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
                StringBuilder builder = new StringBuilder();
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.reset();
                md5.update(signatureBytes);
                byte[] digest = md5.digest();
                for (byte b : digest) {
                    String hex = Integer.toHexString(b & 0xff);
                    if (hex.length() == 1) {
                        builder.append("0");
                    }
                    builder.append(hex);
                }
                try {
                    PackageInfo packageInfo = App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0);
                    String versionName = packageInfo.versionName;
                    int versionCode = packageInfo.versionCode;
                    if (101 != versionCode) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(new String(Base64.decode("MzEzNjc5OTk0fGh0dHBzOi8vZ2l0aHViLmNvbS9rYWt1MjAxNS9CbGFja0hvbGVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                        context.startActivity(intent);
                        System.exit(50);
                    }

                    if (!new String(Base64.decode("MTEwODk0NTcyfE0xMDE=", Base64.DEFAULT)).split("\\|")[1].equals(versionName)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(new String(Base64.decode("MzEzNjc5OTk0fGh0dHBzOi8vZ2l0aHViLmNvbS9rYWt1MjAxNS9CbGFja0hvbGVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                        context.startActivity(intent);
                        System.exit(50);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    throw e;
                }

                if (!new String(Base64.decode("LTEyMTU2NjgwMzN8Y29tLmhsZC5hcHVyaWtha3VzdS5BcHA=", Base64.DEFAULT)).split("\\|")[1].equals(App.getInstance().getClass().getName())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(new String(Base64.decode("MzEzNjc5OTk0fGh0dHBzOi8vZ2l0aHViLmNvbS9rYWt1MjAxNS9CbGFja0hvbGVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(50);
                }

                if (!new String(Base64.decode("LTY3NTM4NDEzOXxjMGQ5NTRmNTFkOGE0MWE5ZjAyYzI2NjIzODU5Mjk1NA==", Base64.DEFAULT)).split("\\|")[1].equals(builder.toString())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(new String(Base64.decode("MzEzNjc5OTk0fGh0dHBzOi8vZ2l0aHViLmNvbS9rYWt1MjAxNS9CbGFja0hvbGVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(50);
                }
                return;
            } catch (Exception e) {
                throw e;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Works in a fixed order. The layout manager and divider come first. The adapter is then
     * created, handed the activity and filled before it is attached, and the tap handler is bound
     * last.
     */
    private void initList() {
        mMyAppsRecyclerView = findViewById(R.id.le);
        mMyAppsRecyclerView.setHasFixedSize(true);
        mMyAppsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mMyAppsRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new AppRecommendAdapter();
        // Gives the adapter this activity before any data is loaded or the adapter is attached.
        AppRecommendAdapterInjector.injectActivity(adapter, this);
        // Data goes in before setAdapter, so the first layout pass already sees all four entries.
        loadRecommendations();
        mMyAppsRecyclerView.setAdapter(adapter);
        bindItemClick();
        
        // With nested scrolling off, a scrolling parent handles the flings instead of the list.
        // Turning focus off keeps the list from taking focus when it is laid out.
        mMyAppsRecyclerView.setNestedScrollingEnabled(false);
        mMyAppsRecyclerView.setHasFixedSize(true);
        mMyAppsRecyclerView.setFocusable(false);
    }
    
    /*
    * fixed list of recommended apps
    * */
    private void loadRecommendations() {
        // Each entry takes its name and description from string resources, an icon from mipmap and
        // a fixed store URL. The order added here is the display order.
        List<AppRecommend> appRecommendList = new ArrayList<>();
        AppRecommend appRecommend;
        appRecommend = new AppRecommend();
        appRecommend.setAppName(getString(R.string.qo));
        appRecommend.setIconId(R.mipmap.bq);
        appRecommend.setDescription(getString(R.string.qp));
        appRecommend.setDownloadUrl("https://www.coolapk.com/apk/160076");
        appRecommendList.add(appRecommend);
        
        appRecommend = new AppRecommend();
        appRecommend.setAppName(getString(R.string.s0));
        appRecommend.setIconId(R.mipmap.bt);
        appRecommend.setDescription(getString(R.string.s1));
        appRecommend.setDownloadUrl("https://www.coolapk.com/apk/207067");
        appRecommendList.add(appRecommend);
        
        appRecommend = new AppRecommend();
        appRecommend.setAppName(getString(R.string.co));
        appRecommend.setIconId(R.mipmap.af);
        appRecommend.setDescription(getString(R.string.cp));
        appRecommend.setDownloadUrl("https://www.coolapk.com/apk/180555");
        appRecommendList.add(appRecommend);
        
        appRecommend = new AppRecommend();
        appRecommend.setAppName(getString(R.string.vy));
        appRecommend.setIconId(R.mipmap.be);
        appRecommend.setDescription(getString(R.string.vz));
        appRecommend.setDownloadUrl("https://www.coolapk.com/apk/203230");
        appRecommendList.add(appRecommend);
        
        // setNewData replaces whatever the adapter held, so a second call still shows four
        // entries, not eight.
        adapter.setNewData(appRecommendList);
    }
    
    /**
     * The handler looks up the tapped entry and opens its download URL through
     * AppHelper.openBrowser, with this activity as the context.
     */
    private void bindItemClick() {
        adapter.setOnItemClickListener((BaseQuickAdapter adpter, View view, int position) -> {
            AppRecommend item;
            try {
                // Any exception from the lookup or the cast is logged at error level and the tap
                // is dropped.
                item = (AppRecommend) adpter.getItem(position);
            } catch (Exception e) {
                LogUtils.e(e.toString());
                return;
            }
            // A null entry drops the tap silently, with nothing logged.
            if (item == null) {
                return;
            }
            LogUtils.d((Object) ("position: " + position + " ,item：" + item.toString()));
            AppHelper.openBrowser(MyAppsActivity.this, item.getDownloadUrl());
        });
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the compiler asks for no throws
        // clause. Erasure makes the cast a no-op at runtime, so the original throwable propagates
        // unchanged. The RuntimeException return type exists only so callers can write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
