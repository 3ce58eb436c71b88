/*
 * Offers three choices after a payment attempt. Each button first dismisses the dialog and then
 * calls the matching method on callback.
 */
package com.dalrerio.pay66.ui;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrerio.pay66.ui.view.FrgDialogPayView;

/**
 * "Did the payment finish?": paid asks the server again, pay again goes back to the order, not
 * paid gives the payment up.
 */
public class PayDialogFragment extends DialogFragment {
    /**
     * Must be set before the dialog is shown, because every button dereferences it.
     */
    public PayDialogCallback callback;

    public interface PayDialogCallback {
        void onRetryQuery();

        void onDismissQuery();

        void onQueryBreak();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back and outside touches can't close the dialog, so one of the three buttons has to
        // decide.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrgDialogPayView view = new FrgDialogPayView(inflater.getContext());
        view.getPayedBtn().setOnClickListener(v -> {
            dismiss();
            callback.onRetryQuery();
        });
        view.getRepayBtn().setOnClickListener(v -> {
            dismiss();
            callback.onDismissQuery();
        });
        view.getNotPayBtn().setOnClickListener(v -> {
            dismiss();
            callback.onQueryBreak();
        });
        return view;
    }
}
