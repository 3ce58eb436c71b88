/*
 * Lifecycle contract BasePresenter implements: attach a view, detach, run the package check.
 */
package com.zalvatra.apurikakusu.base;

import android.support.annotation.NonNull;

public interface Presenter {
    void detach();
    void checkSignature();
    void attachView(@NonNull BaseView view);
}
