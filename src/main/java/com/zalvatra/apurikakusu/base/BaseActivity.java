package com.zalvatra.apurikakusu.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.afollestad.aesthetic.AestheticActivity;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.utils.AppActions;
import com.zalvatra.apurikakusu.utils.LanguageUtils;
import com.zalvatra.apurikakusu.utils.LocaleUtils;
import com.zalvatra.apurikakusu.utils.SharedPrefs;

import com.zalvatra.apurikakusu.App;

import butterknife.ButterKnife;
import cn.bmob.v3.BmobUser;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import unnamed.ActivityComponent;
import unnamed.ActivityInjector;
import unnamed.ActivityModule;

/**
 * Base of the app's screens: sets the layout from getLayoutId, binds the views, sets up the
 * toolbar (R.id.sz) and calls initViews, initData and initListeners in that order (the screens
 * inject in initViews, attach their presenter in initData and start loading in initListeners). Subscriptions
 * added here are disposed with the screen.
 */
public abstract class BaseActivity extends AestheticActivity {
    protected Toolbar toolbar;
    protected Toolbar mToolbar;
    protected Presenter presenter;
    /** The screen component; built before initViews, where the screens call component.inject(this). */
    protected ActivityInjector component;
    protected boolean showNavigationIcon = true;
    protected boolean hideTitle;
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    private Unbinder unbinder;
    private ProgressDialog loadingDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtils.wrapContext(newBase, LocaleUtils.getCurrentLocale()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        component = ActivityComponent.builder()
                .setModule(new ActivityModule(this))
                .setAppComponent(App.getInstance().getAppComponent())
                .build();
        unbinder = ButterKnife.bind(this);
        toolbar = findViewById(R.id.sz);
        mToolbar = toolbar;
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        initViews();
        initData();
        initListeners();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showNavigationIcon);
            actionBar.setDisplayShowTitleEnabled(!hideTitle);
        }
    }

    public abstract int getLayoutId();

    public void initViews() {
    }

    public void initListeners() {
    }

    public void initData() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void goHome() {
        AppActions.goToHome(this);
    }

    public void addSubscription(Disposable disposable) {
        subscriptions.add(disposable);
    }

    public void showLoadingWithMessage(String message) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(message);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void showLoading() {
        showLoadingWithMessage(getString(R.string.loading));
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        subscriptions.clear();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    /** Set while an account request runs; the screens' onBackPressed ignores back then. */
    protected boolean backDisabled;

    /** Clears what was bound to the previous account's premium level: removed ads, last payment. */
    protected void resetAppSettings() {
        SharedPrefs.putBoolean("remove_ads", false);
        SharedPrefs.putBoolean("already_payed", false);
        SharedPrefs.putString("last_pay_order_id", "");
    }

    /** Signs the account out and closes the screen. */
    protected void logout() {
        BmobUser.logOut();
        finish();
    }

    /** Hooks for screens that check their own package (MyAppsActivity); nothing here calls them. */
    public void verifySignature() {
    }

    public void checkSignature() {
    }

    /** True when an account is signed in; otherwise asks the user to sign in first. */
    public boolean ensureLoggedIn() {
        return ensureLoggedIn(true);
    }

    /** True when an account is signed in; otherwise, when prompt is set, asks the user to sign in first. */
    public boolean ensureLoggedIn(boolean prompt) {
        if (cn.bmob.v3.BmobUser.getCurrentUser(cn.bmob.v3.BmobUser.class) != null) {
            return true;
        }
        if (prompt) {
            android.widget.Toast.makeText(this, R.string.lock_sign_in_first, android.widget.Toast.LENGTH_LONG).show();
        }
        return false;
    }
}
