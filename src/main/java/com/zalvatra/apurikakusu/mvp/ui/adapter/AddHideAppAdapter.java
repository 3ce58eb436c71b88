/*
 * Shows a list of apps to pick from, one row per AppInfo with its name plus either its icon or, if
 * checked, a check mark tinted in the accent color. convert calls bindAppInfo, which sets the name
 * and calls bindCheckState to choose which of the two image views to show. An icon not yet cached
 * on the item is loaded through an RxJava Observable and stored on the AppInfo, so later binds
 * reuse it. The view tag ties each icon view to its current item, so a late result is not placed
 * on a recycled row. The activity field is filled after construction by AddHideAppAdapterInjector.
 */
package com.zalvatra.apurikakusu.mvp.ui.adapter;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvatra.apurikakusu.App;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.mvp.entity.AppInfo;
import com.zalvatra.apurikakusu.utils.RxTransformers;
import com.zalvatra.apurikakusu.utils.SharedPrefs;

import io.reactivex.disposables.Disposable;
import unnamed.LogUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

public class AddHideAppAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

    /**
     * One drawable, tinted once, shared by every checked row.
     */
    private final Drawable checkMarkDrawable;
    Activity activity;

    /**
     * The accent color is read from preferences once, when the adapter is built, with R.color.cb
     * as the default. A later change to the preference does not reach an existing adapter.
     */
    private int accentColor = SharedPrefs.getInt("accent_color",
            App.getInstance().getResources().getColor(R.color.cb));

    private final PackageManager packageManager;

    AddHideAppAdapter() {
        // The adapter starts with no data. Rows come from data that is set later.
        super(R.layout.d9, null);
        checkMarkDrawable = App.getInstance().getResources().getDrawable(R.mipmap.ak);
        // SRC_ATOP paints the accent color over the mark's opaque pixels only, so its shape and
        // transparency stay as they are.
        checkMarkDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
        packageManager = App.getInstance().getPackageManager();
    }

    protected void bindAppInfo(BaseViewHolder helper, AppInfo item) {
        helper.setText(R.id.bg, item.getAppName());

        ImageView ivCheck = helper.getView(R.id.bi);
        ImageView ivIcon = helper.getView(R.id.bf);
        bindCheckState(ivIcon, ivCheck, item);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final AppInfo item) {
        bindAppInfo(holder, item);
    }

    public void bindCheckState(ImageView ivIcon, ImageView ivCheck, AppInfo item) {
        // A null item leaves both views as they were last bound.
        if (item == null) return;

        // Exactly one of the two image views is visible: the check mark for a checked app, the
        // icon otherwise.
        if (item.isChecked()) {
            ivCheck.setVisibility(View.VISIBLE);
            ivIcon.setVisibility(View.GONE);
            ivCheck.setImageDrawable(checkMarkDrawable);

        } else {
            ivCheck.setVisibility(View.GONE);
            ivIcon.setVisibility(View.VISIBLE);
            // Any exception from icon loading is only logged, and the row keeps whatever image it
            // had.
            try {
                loadAppIcon(ivIcon, item);
            } catch (Exception e) {
                LogUtils.e(e.toString());
            }
        }
    }

    private void loadAppIcon(ImageView ivIcon, AppInfo item) {
        // The row's current app, so a late icon is not put on a row recycled for another app.
        ivIcon.setTag(item);
        if (item.getAppDrawable() != null) {
            ivIcon.setImageDrawable(item.getAppDrawable());
        } else {
            // The placeholder stays shown until the background load delivers the icon.
            ivIcon.setImageResource(R.mipmap.y);
            // Load the icon in the background and cache it on the item
            Observable.create((ObservableOnSubscribe<Drawable>) emitter -> {
                        emitter.onNext(item.getApplicationInfo().loadIcon(packageManager));
                        emitter.onComplete();
                    })
                    .compose(RxTransformers.applySchedulers())
                    .subscribe(new Observer<Drawable>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Drawable drawable) {
                            // The icon is cached on the item even if the row has moved on, so the
                            // next bind of this app shows it at once.
                            item.setAppDrawable(drawable);
                            // The tag is compared by identity. If the view was rebound to another
                            // app meanwhile, its tag differs and the icon is not applied.
                            if (ivIcon.getTag() == item) {
                                ivIcon.setImageDrawable(drawable);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.e(e.toString());
                            // Clearing the cache makes the next bind of this item try the load
                            // again.
                            item.setAppDrawable(null);
                            ivIcon.setImageResource(R.mipmap.y);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
