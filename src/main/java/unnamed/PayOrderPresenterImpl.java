/*
 * Presenter that reads the stored pay orders from AppDataStore when started and passes them to
 * PayOrderView. The load runs through RxTransformers.applySchedulers and a LoadingObserver, and
 * its disposable is handed to addSubscription. The context field is filled in only when the
 * presenter comes from PayOrderPresenterFactory.createPresenter.
 */
package unnamed;

import android.content.Context;

import com.zalvatra.apurikakusu.base.BasePresenter;
import com.zalvatra.apurikakusu.base.LoadingObserver;
import com.zalvatra.apurikakusu.db.entity.PayOrder;
import com.zalvatra.apurikakusu.utils.RxTransformers;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

public class PayOrderPresenterImpl extends BasePresenter<PayOrderView, PayOrder> implements PayOrderPresenter {
    // set by PayOrderContextInjector
    Context context;

    @Override
    public void start() {
        // The base start runs before the orders are loaded.
        super.start();
        loadPayOrders();
    }

    /**
     * Emits at most one list and then completes, so showPayOrders runs at most once per load.
     */
    private void loadPayOrders() {
        Observable.create((ObservableOnSubscribe<List<PayOrder>>) emitter -> {
            emitter.onNext(AppDataStore.getInstance().getPayOrders());
            emitter.onComplete();
        }).compose(RxTransformers.<List<PayOrder>>applySchedulers())
                .subscribe(new LoadingObserver<List<PayOrder>>(view, true) {
                    @Override
                    public void onNext(List<PayOrder> payOrders) {
                        super.onNext(payOrders);
                        view.showPayOrders(payOrders);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // onSubscribe runs before onNext, so the load is registered before the
                        // orders reach the view.
                        addSubscription(d);
                    }
                });
    }
}
