/*
 * Presents the account upgrade screen: it colours the collapsing toolbar with the stored primary
 * colour, tints the feature icons with the accent colour, and hides the mHideAppUnlimitedGroup
 * row. Tapping the upgrade button checks the network and the login, stops users whose vip level is
 * 2, then fetches a PriProData object from Bmob and passes its priceBase to AccountPayActivity.
 * The screen closes when an AdRemovedEvent is posted on the EventBus; it registers for that in
 * onCreate and unregisters in onDestroy.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.base.BaseActivity;
import com.zalvatra.apurikakusu.mvp.entity.MyUser;
import com.zalvatra.apurikakusu.mvp.entity.PriProData;
import com.zalvatra.apurikakusu.utils.AppActions;
import com.zalvatra.apurikakusu.utils.SharedPrefs;
import com.zalvatra.apurikakusu.utils.SnackbarUtil;
import com.zalvatra.apurikakusu.utils.ToastUtil;
import com.zalvatra.apurikakusu.utils.NetworkUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.AdRemovedEvent;
import unnamed.LogUtils;

public class UpdateAccountActivity extends BaseActivity {

    @BindView(R.id.cx)
    CollapsingToolbarLayout mCollapsingToolbar;
    @BindView(R.id.tv)
    Button mUpdateAccountBtn;
    @BindView(R.id.c6)
    ProgressBar mButtonPb;
    @BindView(R.id.sg)
    ImageView mThemeChangeIv;
    @BindView(R.id.hp)
    ImageView mIntruderShootIv;
    @BindView(R.id.pd)
    ImageView mRockCloseIv;
    @BindView(R.id.lb)
    ImageView mMockSpacePasswordIv;
    @BindView(R.id.oh)
    ImageView mRandomKeyboardIv;
    @BindView(R.id.sj)
    ImageView mTimePasswordIv;
    @BindView(R.id.dx)
    ImageView mCustomWallpaperIv;
    @BindView(R.id.h4)
    ImageView mHideAppUnlimitedIv;
    @BindView(R.id.g4)
    ImageView mFingerprintIv;
    @BindView(R.id.pp)
    ImageView mScreenShootsIv;
    @BindView(R.id.h3)
    RelativeLayout mHideAppUnlimitedGroup;

    /**
     * Never reassigned in this class, so any AdRemovedEvent finishes the screen.
     */
    private boolean shouldFinish = true;

    @Override
    public int getLayoutId() {
        return R.layout.b3;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

        // Falls back to resource colour ch when no primary_color is stored; the same value fills
        // both scrims and the background, so the toolbar looks the same expanded and collapsed.
        int colorPrimary = SharedPrefs
                .getInt("primary_color", getResources().getColor(R.color.ch));
        mCollapsingToolbar.setContentScrimColor(colorPrimary);
        mCollapsingToolbar.setStatusBarScrimColor(colorPrimary);
        mCollapsingToolbar.setBackgroundColor(colorPrimary);

        int colorAccent = SharedPrefs
                .getInt("accent_color", getResources().getColor(R.color.cb));
        mThemeChangeIv.setColorFilter(colorAccent);
        mIntruderShootIv.setColorFilter(colorAccent);
        mRockCloseIv.setColorFilter(colorAccent);
        mMockSpacePasswordIv.setColorFilter(colorAccent);
        mScreenShootsIv.setColorFilter(colorAccent);
        mRandomKeyboardIv.setColorFilter(colorAccent);
        mTimePasswordIv.setColorFilter(colorAccent);
        mCustomWallpaperIv.setColorFilter(colorAccent);
        mHideAppUnlimitedIv.setColorFilter(colorAccent);
        mFingerprintIv.setColorFilter(colorAccent);

        // Only a true extra writes the pref; a missing or false extra leaves any stored value
        // unchanged.
        if (getIntent().getBooleanExtra("extra_bargain_sale_notification", false)) {
            SharedPrefs.putBoolean("show_bargain_sale_notification", true);
        }

        // Hidden every time, whatever the user's level.
        mHideAppUnlimitedGroup.setVisibility(View.GONE);

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(AdRemovedEvent event) {
        if(shouldFinish) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.tv})
    public void onViewClicked(View view) {
        // A true result ends the click before the login check or any query.
        if (NetworkUtil.checkNetworkAndWarn(this)) {
            return;
        }

        MyUser myUser = BmobUser.getCurrentUser(MyUser.class);
        // With no logged-in Bmob user, the click sends the user to WelcomeActivity instead of
        // starting a payment.
        if (null == myUser) {
            ToastUtil.showShortToast(R.string.ke);
            openActivity(WelcomeActivity.class);
            return;
        }

        switch (view.getId()) {
            case R.id.tv:
                // Level 2 only gets a snackbar; returning before showLoading keeps the spinner
                // from appearing when no query will hide it.
                if (2 == myUser.getVipLevel()) {
                    SnackbarUtil.showShortSnackbar(this, toolbar, getString(R.string.b5));
                    return;
                }
                showLoading();
                startPayment(3, true);
                break;

            default:break;
        }
    }

    // Loads the price data, then opens the payment screen
    public void startPayment(final int payWay, final boolean getPriceBase) {
        BmobQuery<PriProData> bmobQuery = new BmobQuery<>();
        bmobQuery.getObject(getPriceBase?"6Tsm4445":"QoyWEEEH", new QueryListener<PriProData>() {
            @Override
            @SuppressLint("SetTextI18n")
            public void done(PriProData priProData, BmobException e) {
                // Hidden first so the loading state ends on both success and failure.
                hideLoading();
                if (null == e) {
                    LogUtils.i(priProData);
                    Intent intent = new Intent(UpdateAccountActivity.this, AccountPayActivity.class);
                    intent.putExtra("extra_pay_way", payWay);
                    intent.putExtra("extra_price_base", priProData.getPriceBase());
                    startActivity(intent);
                } else {
                    LogUtils.e("query priceBase failed："+e.toString());

                    // On failure the user stays here and sees the Bmob error text in a long
                    // snackbar.
                    SnackbarUtil.showLongSnackbar(UpdateAccountActivity.this, toolbar, AppActions.getBmobErrorText(UpdateAccountActivity.this, e));
                }
            }
        });
    }
}
