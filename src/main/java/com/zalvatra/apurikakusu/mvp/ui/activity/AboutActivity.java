/*
 * Builds the About screen: it shows the installed version name, tints the collapsing toolbar with
 * a stored colour, and routes clicks from six views through one handler. The handler opens
 * documents, a contact screen or feedback, launches an external app, or runs an update check. The
 * update check builds an Observable chain whose anonymous Observer compares the fetched Version
 * code with the installed one. As an AppRecommendView, the activity also shows recommendation lists or errors
 * through recommendAdapter and an empty view.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.base.BaseActivity;
import com.zalvatra.apurikakusu.mvp.entity.AppRecommend;
import com.zalvatra.apurikakusu.mvp.entity.Version;
import com.zalvatra.apurikakusu.mvp.ui.adapter.AppRecommendAdapter;
import com.zalvatra.apurikakusu.utils.AppInfoUtils;
import com.zalvatra.apurikakusu.utils.AppActions;
import com.zalvatra.apurikakusu.utils.SharedPrefs;
import com.zalvatra.apurikakusu.utils.SnackbarUtil;
import com.zalvatra.apurikakusu.utils.ToastUtil;
import com.zalvatra.apurikakusu.utils.RxTransformers;
import com.zalvatra.apurikakusu.utils.NetworkUtil;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import unnamed.RecommendPresenter;
import unnamed.AppRecommendView;
import unnamed.LogUtils;

public class AboutActivity extends BaseActivity implements AppRecommendView {

    RecommendPresenter recommendPresenter;
    AppRecommendAdapter recommendAdapter;

    @BindView(R.id.cx) CollapsingToolbarLayout mCollapsingToolbar;
    @BindView(R.id.qr) TextView mSloganTv;
    @BindView(R.id.u5) TextView mVersionTv;
    @BindView(R.id.ec) View mDividerView;
    @BindView(R.id.u6) TextView mVersionUpdateTv;
    @BindView(R.id.u3) LinearLayout mUserAgreementGroup;
    @BindView(R.id.rk) TextView mSubscriberTv;
    @BindView(R.id.rh) View mSubscribeNumberDividerView;
    @BindView(R.id.ri) RelativeLayout mSubscribeNumberGroup;

    RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.a2;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void initViews() {
        component.inject(this);
        recyclerView = findViewById(R.id.op);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(recommendAdapter);
    }

    @Override public void initData() {
        // recommendPresenter is set only by the injection in initViews, so that must already have run, or
        // attachView is called on null.
        presenter = recommendPresenter;
        presenter.attachView(this);
        recommendPresenter.requestRecommendations();
    }

    public void afterInit() {

    }

    @Override public void initListeners() {
        toolbar.setTitle(R.string.a6);
        mVersionTv.setText(getString(R.string.bu, AppInfoUtils.getVersionName()));
        // The update row, the subscription row and both their dividers are hidden on every start,
        // and nothing in this class shows them again.
        mDividerView.setVisibility(View.GONE);
        mVersionUpdateTv.setVisibility(View.GONE);
        mSubscribeNumberGroup.setVisibility(View.GONE);
        mSubscribeNumberDividerView.setVisibility(View.GONE);

        // The colour comes from the "primary_color" preference, falling back to colour ch when
        // none is stored. It is applied to the scrim, the status-bar scrim and the background, so
        // the toolbar keeps one colour whether expanded or collapsed.
        int color = SharedPrefs.getInt("primary_color", getResources().getColor(R.color.ch));
        mCollapsingToolbar.setContentScrimColor(color);
        mCollapsingToolbar.setStatusBarScrimColor(color);
        mCollapsingToolbar.setBackgroundColor(color);

    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * AboutActivity_ViewBinding wires each id listed here to this method, so a new clickable view
     * needs its id both here and in a case below.
     */
    @OnClick({
            R.id.ri, R.id.u6, R.id.u4, R.id.o2, R.id.d7, R.id.rl
    }) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ri:
                copyAccountNameAndOpenWeChat();
                break;
            case R.id.u6:
                // 点击检查更新时触发
                if (NetworkUtil.checkNetworkAndWarn(this)) return;

                checkForUpdate();
                break;
            case R.id.u4:
                AppActions.openLocalizedUrl(this,
                        getString(R.string.bt),
                        "https://docs.example/%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE.md",
                        "https://docs.example/Terms%20of%20Service.md");
                break;
            case R.id.o2:
                AppActions.openLocalizedUrl(this,
                        getString(R.string.bs),
                        "https://docs.example/%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96.md",
                        "https://docs.example/Privacy%20Policy.md");
                break;
            case R.id.d7:
                openActivity(ContactUsActivity.class);
                break;
            case R.id.rl:
                AppActions.sendFeedback(this, toolbar);
                break;
        }
    }

    // Copies a text to the clipboard and launches WeChat
    private void copyAccountNameAndOpenWeChat() {
        // The text is copied and the notice shown before launching, so both happen even when the
        // launch fails. The intent names one fixed package and launcher activity; if that app is
        // absent, startActivity throws and the catch shows snackbar m8 instead.
        try {
            AppActions.copyToClipboard(getString(R.string.ro));
            SnackbarUtil.showLongToast(getString(R.string.rn));
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            SnackbarUtil.showLongSnackbar(AboutActivity.this, toolbar, getString(R.string.m8));
        }
    }

    @SuppressWarnings({"Convert2Lambda", "deprecation"}) private void checkForUpdate() {
        // The lambda passes the result of AppActions.fetchLatestVersion to emitter.onNext and
        // then calls emitter.onComplete. The chain goes through RxTransformers.applySchedulers
        // before reaching the anonymous Observer below.
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            //noinspection ConstantConditions
            emitter.onNext(AppActions.fetchLatestVersion());
            emitter.onComplete();
        })
                .compose(RxTransformers.applySchedulers())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // d is handed to addSubscription before the loading message cu appears.
                        // That message is cleared only by hideLoading in the Throwable overload
                        // or in onComplete.
                        addSubscription(d);
                        showLoadingWithMessage(getString(R.string.cu));
                    }

                    @Override
                    public void onNext(Object value) {
                        onVersionLoaded((Version) value);
                    }

                    public void onVersionLoaded(Version value) {
                        // Only a strictly greater remote code counts as newer. Remote 12 against
                        // installed 11 shows toast gr with the remote name and opens a page via
                        // AppActions. Remote 11 against 11, or anything lower, shows snackbar b6.
                        if (value.getVersionCode() > AppInfoUtils.getVersionCode()) {
                            ToastUtil.showShortToast(getString(R.string.gr, value.getVersionName()));
                            AppActions.openCoolapkPage(AboutActivity.this, toolbar);
                        } else {
                            SnackbarUtil.showShortSnackbar(AboutActivity.this,
                                    toolbar, getString(R.string.b6));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        // Only the throwable's toString is logged, so its stack trace never
                        // reaches LogUtils.
                        LogUtils.e(e.toString());
                        SnackbarUtil.showShortSnackbar(AboutActivity.this,
                                toolbar, getString(R.string.pp));
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.a, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass runs first for every item, and true is then returned for all items. Only
        // id ir calls AppActions.rateApp, with false as its flag.
        super.onOptionsItemSelected(item);
        int itemId = item.getItemId();
        if (itemId == R.id.ir) {
            AppActions.rateApp(this, toolbar, false);
        }
        return true;
    }

    @Override public void showError(String content) {
        hideLoading();
        // Layout cy becomes the adapter's empty view under the RecyclerView's parent. Its retry
        // view ff re-attaches the adapter, hides that view and asks recommendPresenter for recommendations
        // again.
        recommendAdapter.setEmptyView(R.layout.cy, (ViewGroup) recyclerView.getParent());
        recommendAdapter.getEmptyView().setVisibility(View.VISIBLE);
        View retry = recommendAdapter.getEmptyView().findViewById(R.id.ff);
        retry.setOnClickListener(v -> {
            recyclerView.setAdapter(recommendAdapter);
            recommendAdapter.getEmptyView().setVisibility(View.GONE);
            recommendPresenter.requestRecommendations();
        });
    }

    @Override public void showRecommends(List<AppRecommend> recommends) {
        // The list is replaced first, then layout cq is set as the empty view and made visible.
        recommendAdapter.setNewData(recommends);
        recommendAdapter.setEmptyView(R.layout.cq, (ViewGroup) recyclerView.getParent());
        recommendAdapter.getEmptyView().setVisibility(View.VISIBLE);
    }
}
