/*
 * Shows pay orders in a vertical list. The inject call in initViews fills adapter and presenter.
 * initViews then binds the adapter to the RecyclerView, and initData attaches this view to the
 * presenter and starts it. The presenter answers through showPayOrders or showError.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.base.BaseActivity;
import com.zalvatra.apurikakusu.db.entity.PayOrder;
import com.zalvatra.apurikakusu.mvp.ui.adapter.PayListAdapter;
import com.zalvatra.apurikakusu.utils.SnackbarUtil;

import java.util.List;

import unnamed.PayOrderPresenter;
import unnamed.PayOrderView;

/**
 * Lists the recorded pay orders (newest first) with their status. The adapter and presenter are
 * set through PayListActivityFieldSetter as ActivityComponent.inject does.
 */
public class PayListActivity extends BaseActivity implements PayOrderView {
    PayListAdapter adapter;
    PayOrderPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_list;
    }

    @Override
    public void initViews() {
        // Fills adapter and presenter; without it, initData would call attachView on null.
        component.inject(this);
        RecyclerView recyclerView = findViewById(R.id.pay_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        toolbar.setTitle(R.string.account_orders);
    }

    @Override
    public void initData() {
        // The base class gets the same presenter in its own field.
        super.presenter = presenter;
        // Attached before start, so results the presenter delivers have a view to reach.
        presenter.attachView(this);
        presenter.start();
    }

    @Override
    public void showPayOrders(List<PayOrder> payOrderList) {
        adapter.setNewData(payOrderList);
    }

    @Override
    public void showError(String errorMsg) {
        SnackbarUtil.showShortSnackbar(this, toolbar, errorMsg);
    }
}
