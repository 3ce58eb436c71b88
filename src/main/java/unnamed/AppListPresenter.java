/*
 * Loads lists of apps with RxJava and hands them to an AppInfoView. Both load methods wrap an
 * AppInfoUtils call in Observable.create, pass it through RxTransformers.applySchedulers and
 * deliver the list to a LoadingObserver built with the view. That observer hands the list to its
 * base onNext and then to view.showAppInfos. Each subscription's Disposable is registered through
 * addSubscription from BasePresenter. The context field is filled in after construction by
 * AppListPresenterInjector, not by the constructor.
 */
package unnamed;

import android.content.Context;

import com.zalvatra.apurikakusu.base.BasePresenter;
import com.zalvatra.apurikakusu.base.LoadingObserver;
import com.zalvatra.apurikakusu.mvp.entity.AppInfo;
import com.zalvatra.apurikakusu.utils.AppInfoUtils;
import com.zalvatra.apurikakusu.utils.RxTransformers;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

public class AppListPresenter extends BasePresenter<AppInfoView, AppInfo> implements AppListContract
{
    /**
     * Package-private so AppListPresenterInjector, in the same package, can assign it; it stays
     * null until that happens.
     */
    Context context;

    /**
     * Empty and package-private; AppListPresenterFactory builds instances through this constructor
     * and then injects the context.
     */
    AppListPresenter() {
    }

    /**
     * pkgFilter and uncheck are passed to AppInfoUtils.getAppList. When uncheck is set, every entry's
     * checked flag is also cleared afterwards, so all entries arrive unchecked.
     */
    public void loadAppList(boolean pkgFilter, boolean uncheck) {
        // The list is produced inside create, so AppInfoUtils.getAppList runs when subscribe is
        // called, not when the chain is built.
        Observable.create((ObservableOnSubscribe<List<AppInfo>>) e -> {
            e.onNext(AppInfoUtils.getAppList(pkgFilter, uncheck));
            e.onComplete();
        })
                .map(list -> {
                    if (uncheck) {
                        for (AppInfo appInfo : list) {
                            appInfo.setChecked(false);
                        }
                    }
                    return list;
                })
                .compose(RxTransformers.applySchedulers())
                .subscribe(new LoadingObserver<List<AppInfo>>(view, true) {
                    @Override
                    public void onNext(List<AppInfo> appInfos) {
                        // The base LoadingObserver.onNext runs before the view receives the list.
                        handleAppInfos(appInfos);
                    }

                    protected void handleAppInfos(List<AppInfo> appInfos) {
                        super.onNext(appInfos);
                        view.showAppInfos(appInfos);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The base class sees the Disposable first, then the presenter records it
                        // so it can be disposed with its other subscriptions.
                        super.onSubscribe(d);
                        addSubscription(d);
                    }
                });
    }

    /**
     * Same pipeline as loadAppList but with no map step, so the list from
     * AppInfoUtils.getInstalledApps reaches the view unchanged.
     */
    public void loadInstalledApps() {
        Observable.create((ObservableOnSubscribe<List<AppInfo>>) e -> {
            e.onNext(AppInfoUtils.getInstalledApps());
            e.onComplete();
        })
                .compose(RxTransformers.applySchedulers())
                .subscribe(new LoadingObserver<List<AppInfo>>(view, true) {
                    @Override
                    public void onNext(List<AppInfo> appInfos) {
                        handleAppInfos(appInfos);
                    }

                    protected void handleAppInfos(List<AppInfo> appInfos) {
                        super.onNext(appInfos);
                        view.showAppInfos(appInfos);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addSubscription(d);
                    }
                });
    }
}
