/*
 * Ties an RxJava stream to a BaseView. When the loading flag is set, it shows the indicator on
 * subscribe and hides it on completion or error. Errors are always logged and shown through
 * showError.
 */
package com.zalvatra.apurikakusu.base;

import com.zalvatra.apurikakusu.App;
import com.zalvatra.apurikakusu.R;

import unnamed.LogUtils;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;


/**
 * 带有加载动画显示的
 */
public class LoadingObserver<T> implements Observer<T> {
    private BaseView view;
    private boolean loading;

    public LoadingObserver(BaseView view, boolean loading) {
        this.view = view;
        this.loading = loading;
    }

    @Override
    public void onSubscribe(Disposable s) {
        LogUtils.trace();
        if (loading)
            view.showLoading();
    }

    @Override
    public void onComplete() {
        LogUtils.trace();
        if (loading)
            view.hideLoading();
    }

    @Override
    public void onError(Throwable t) {
        LogUtils.e(t.toString());
        if (loading)
            view.hideLoading();
        // The message is shown even when loading is false. It is built from the R.string.ga
        // resource with the throwable's text as argument.
        view.showError(App.getApp().getString(R.string.ga, t.toString()));
    }

    @Override
    public void onNext(T value) {
        // Emitted values are ignored here; only a trace is logged.
        LogUtils.trace();

    }
}
