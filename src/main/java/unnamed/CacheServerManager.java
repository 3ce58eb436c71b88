/*
 * Keeps one process-wide holder that builds an O0000OOo on a background single-thread executor.
 * Callers query that object through a bounded wait. The constructor submits the construction as a
 * Callable, so getInstance returns without waiting for it. isCached and getProxyUrl each wait on
 * the future and fall back to false or null when the object is not available in time.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.facebook.ads.internal.p.b.O0000OOo;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class CacheServerManager {

    private final Future<O0000OOo> serverFuture;
    private static final String logTag = "p";
    /**
     * Created at most once under the class lock in getInstance, and read first without the lock.
     */
    private static CacheServerManager instance;

    private CacheServerManager(final Context context) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        // The O0000OOo is built on the executor's thread, not on the thread that called
        // getInstance.
        serverFuture = executorService.submit(new Callable<O0000OOo>() {
            @Override
            public O0000OOo call() {
                return new O0000OOo(context);
            }
        });
    }

    // Waits at most 500 ms for the server; null when it is not ready or failed
    @Nullable
    private O0000OOo getCacheServer() {
        try {
            return serverFuture.get(500, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            Log.e(logTag, "Timed out waiting for cache server.", e);
            return null;
        }
    }

    public static CacheServerManager getInstance(Context context) {
        // Double-checked creation: the outer test skips the lock once an instance exists, and the
        // inner test stops a second thread that passed the outer test from building a second
        // instance.
        if (instance == null) {
            // Only the application context is passed on, so the held object keeps no reference to
            // a passed Activity or other short-lived context.
            context = context.getApplicationContext();
            synchronized (CacheServerManager.class) {
                if (instance == null) {
                    instance = new CacheServerManager(context);
                }
            }
        }
        return instance;
    }

    public boolean isCached(String url) {
        O0000OOo cacheServer = getCacheServer();
        // The && short-circuits, so O000000o is not called when no server is available and the
        // answer is false.
        return cacheServer != null && cacheServer.O000000o(url);
    }

    @Nullable
    public String getProxyUrl(String url) {
        O0000OOo cacheServer = getCacheServer();
        // Callers must handle null, which means the server was not ready within the wait or failed
        // to build.
        return cacheServer == null ? null : cacheServer.O00000Oo(url);
    }
}
