/*
 * Callbacks through which presenters and LoadingObserver drive loading and error display.
 */
package com.zalvatra.apurikakusu.base;

public interface BaseView {
    void showLoading();
    void showError(String errorMsg);
    void hideLoading();
}
