/*
 * Query policy for the cache-else-network mode: it reports itself as cache-first and, on execute,
 * submits a built request with a CacheElseNetworkListener that gets this policy, the key and the
 * callback.
 */
package cn.bmob.v3.http.policy;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.BmobCallback;

import request.RequestHandle;

import java.util.List;

import org.json.JSONObject;

public final class CacheElseNetworkPolicy extends BasePolicy {
   @Override
   public final boolean isCacheFirst() {
      return true;
   }

   // Builds the request and submits it; the listener decides between cached and network results.
   @Override
   public final RequestHandle execute(Class type, List items, String key, JSONObject data, long time, BmobCallback callback) {
      return this.submit(this.buildRequest(items, data, time), new CacheElseNetworkListener(this, type, callback, items, key, data));
   }

   @Override
   public final BmobQuery.CachePolicy getCachePolicy() {
      // Ties this policy class to the matching BmobQuery cache mode.
      return BmobQuery.CachePolicy.CACHE_ELSE_NETWORK;
   }
}
