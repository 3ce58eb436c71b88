/*
 * Callback base for ApiClient.postAsync; only onSuccess is abstract, and the other hooks do
 * nothing unless overridden.
 */
package unnamed;

import org.json.JSONObject;

public abstract  class HttpCallback {
    // 回调原始响应字符串，不一定代表是一个有效数据
    public void onResponseText(String responseText){
    }
    // 请求成功，返回一个有效结果
    public abstract void onSuccess(JSONObject jsonObject);
    // 请求失败
    public void onError(Exception e){

    }

    // 带标志的错误回调，第二个参数为标志
    public void onErrorWithFlag(Exception e, boolean flag){

    }
}
