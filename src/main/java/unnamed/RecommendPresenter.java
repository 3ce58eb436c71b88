/*
 * Downloads a recommendation list as JSON, removes one package from it and shows the rest in an
 * AppRecommendView. requestRecommendations runs loadRecommendations, whose Observable calls
 * fetchRecommendations to make a blocking OkHttp request and parse the body with Gson into a
 * RecommendedResponse. A map step filters the list, and a LoadingObserver passes the result to
 * view.showRecommends. The server base URL comes from the recommend.server.url system property,
 * with a built-in default.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.zalvatra.apurikakusu.base.BasePresenter;
import com.zalvatra.apurikakusu.base.LoadingObserver;
import com.zalvatra.apurikakusu.mvp.entity.AppRecommend;
import com.zalvatra.apurikakusu.mvp.entity.RecommendedResponse;
import com.zalvatra.apurikakusu.utils.RxTransformers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches app recommendations over HTTP. start does not load anything, so requestRecommendations
 * must be called.
 */
public class RecommendPresenter extends BasePresenter<AppRecommendView, AppRecommend> implements RecommendContract
{
    /**
     * One static OkHttpClient shared by all instances, created lazily on the first fetch.
     */
    private static OkHttpClient client;
    /**
     * Set by RecommendPresenterInjector after construction.
     */
    Context context;

    @Override
    public void start() {
        super.start();
    }

    private void loadRecommendations() {
        Observable.create((ObservableOnSubscribe<List<AppRecommend>>) e -> {
            // Any exception, whether from the network or from parsing, is only logged. onComplete
            // still follows, so the view receives no list and showRecommends is not called.
            try {
                RecommendedResponse response = fetchRecommendations();
                e.onNext(response.getData());
            } catch (Exception ex) {
                LogUtils.e(ex.toString());
            }
            e.onComplete();
        })
                .map(list -> {
                    List<AppRecommend> recommendList = new ArrayList<>();
                    for (AppRecommend appRecommend : list) {
                        // The literal is on the left of equals, so an entry whose package name is
                        // null is kept rather than throwing.
                        if (!"example.stopapp".equals(appRecommend.getPackageName())) {
                            recommendList.add(appRecommend);
                        }
                    }
                    return recommendList;
                })
                .compose(RxTransformers.applySchedulers())
                .subscribe(new LoadingObserver<List<AppRecommend>>(view, true) {
                    @Override
                    public void onNext(List<AppRecommend> recommends) {
                        handleRecommends(recommends);
                    }

                    protected void handleRecommends(List<AppRecommend> recommends) {
                        super.onNext(recommends);
                        view.showRecommends(recommends);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addSubscription(d);
                    }
                });
    }

    private RecommendedResponse fetchRecommendations() throws IOException {
        if (client == null) {
            client = new OkHttpClient();
        }
        Request request = new Request.Builder()
                .url(System.getProperty("recommend.server.url", "https://api.example") + "/api/v2/app_recommend/pull?limit=10&package_name=com.zalvatra.anzenbokusu")
                .build();
        // execute is synchronous and blocks the calling thread until the response arrives.
        Response response = client.newCall(request).execute();
        // string reads the whole body into memory before it is logged and parsed.
        String json = response.body().string();
        LogUtils.d(json);
        // A new Gson is built on each fetch.
        return new Gson().fromJson(json, RecommendedResponse.class);
    }

    /**
     * The only public way to trigger a load, since start loads nothing.
     */
    public void requestRecommendations() {
        loadRecommendations();
    }
}
