package unnamed;

import com.zalvatra.apurikakusu.base.Presenter;

/** Loads the recorded pay orders into a PayOrderView. */
public interface PayOrderPresenter extends Presenter {
    void start();
}
