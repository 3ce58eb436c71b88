/*
 * Callback through which a view receives the list of stored pay orders.
 */
package unnamed;

import com.zalvatra.apurikakusu.base.BaseView;
import com.zalvatra.apurikakusu.db.entity.PayOrder;

import java.util.List;

public interface PayOrderView extends BaseView {
    void showPayOrders(List<PayOrder> payOrderList);
}
