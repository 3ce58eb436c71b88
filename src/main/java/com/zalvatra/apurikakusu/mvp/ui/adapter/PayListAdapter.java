/*
 * Renders purchase orders as list rows: the order id goes through a format string, the creation
 * time through FormatUtils, and the pay status picks one of three labels. Every string is looked
 * up through the context field, so it must be set before the first row is bound.
 */
package com.zalvatra.apurikakusu.mvp.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.db.entity.PayOrder;
import com.zalvatra.apurikakusu.utils.FormatUtils;

/**
 * Describe: 购买列表Adapter
 */
public class PayListAdapter extends BaseQuickAdapter<PayOrder, BaseViewHolder> {
    /**
     * The constructor leaves this null, and any bind before it is set fails on the first
     * getString.
     */
    Context           context;

    public PayListAdapter() {
        // The adapter starts with no data, and each row inflates layout de.
        super(R.layout.de, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayOrder item) {
        bindOrder(helper, item);
    }

    protected void bindOrder(BaseViewHolder helper, PayOrder order) {
        helper.setText(R.id.mt, context.getString(R.string.nf, order.getOrderId()));
        helper.setText(R.id.ms, FormatUtils.formatTime(order.getOrderCreateTime()));

        helper.setText(R.id.mu, getStatusText(order.getPayStatus()));
    }

    /**
     * Paying and paid each get their own string. Failed, not paid and any other value share the
     * default string.
     */
    private String getStatusText(int payStatus){
        switch (payStatus) {
        case PayOrder.STATUS_PAYING:
            return context.getString(R.string.oj);
        case PayOrder.STATUS_SUCCESS:
            return context.getString(R.string.og);
        case PayOrder.STATUS_FAILED:
        case PayOrder.STATUS_NOT_PAY:
        default:
            return context.getString(R.string.ma);
        }
    }
}
