/*
 * Sends a signed JSON POST on a new thread and reports the result through an HttpCallback.
 * postAsync first has prepareParams add a default uuid and drop any old sign, then removes the
 * token. It signs the remaining fields with JsonParamUtils and Md5Util, using the token as key,
 * and posts the params plus sign over a connection from openConnection. The caller's JSONObject is
 * changed in place, and the callbacks run on the worker thread.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求方式
 *  (1) 获取签名,将json参数(除sign、token字段外)转换成方便校验的字符串加上key（请求参数中的token）进行md5加密。
 *  (2) 发送服务端的数据格式为json类型，具体可参照ApiClient中的请求代码
 */
public final class ApiClient {
    public static final void postAsync(final String url, final JSONObject params, final HttpCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    prepareParams(params);
                    // The token is the MD5 key, so it is read before it leaves the signed fields;
                    // if it is absent, Md5Util appends the text null.
                    String key = (String) params.opt("token");
                    params.remove("token"); //不参与字符串生成
                    String paraUrl = JsonParamUtils.buildSignString(params);
                    Log.e("paraUrl:", paraUrl);
                    String sign = Md5Util.md5(paraUrl, key);
                    params.put("sign", sign);
                    final String signStr = params.toString();
                    Log.e("signStr:", sign);
                    HttpURLConnection conn = openConnection(url);
                    conn.setRequestMethod("POST");
                    // 默认是 false
                    conn.setDoOutput(true);
                    // 默认是 true
                    conn.setDoInput(true);
                    // Post 请求不能使用缓存
                    conn.setUseCaches(false);
                    conn.setRequestProperty("Content-type", "application/json");
                    conn.connect();
                    OutputStream postOut = conn.getOutputStream();
                    postOut.write(signStr.getBytes());
                    postOut.flush();
                    // For HTTP error statuses getInputStream throws IOException, which reaches
                    // onError.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                    StringBuilder responseBody = new StringBuilder(64);
                    String responseBodyTemp = null;
                    // Lines are joined without separators, so a multi-line reply arrives as one
                    // string.
                    while ((responseBodyTemp = reader.readLine()) != null) {
                        responseBody.append(responseBodyTemp);
                    }
                    reader.close();

                    String responseText = responseBody.toString();
                    if (callback != null) {
                        callback.onResponseText(responseText);
                        // Text that StringUtils.isValid rejects gets only the onResponseText call.
                        if (StringUtils.isValid(responseText)) {
                            JSONObject jsonObject = new JSONObject(responseText);
                            // A status of 0 goes to onSuccess and 110 goes to onErrorWithFlag with
                            // true. Any other value becomes a RuntimeException caught below. A
                            // reply without status makes getString throw JSONException, which goes
                            // to onError.
                            if (jsonObject != null && "0".equals(jsonObject.getString("status"))) {
                                //请求成功
                                callback.onSuccess(jsonObject);
                            } else if (jsonObject != null && "110".equals(jsonObject.getString("status"))) {
                                // 状态110: 以标志true回调错误
                                Exception ex = new Exception(jsonObject.getString("msg"));
                                callback.onErrorWithFlag(ex, true);
                            } else if (jsonObject != null && !"0".equals(jsonObject.getString("status"))) {
                                // 发生错误
                                throw new RuntimeException(jsonObject.getString("msg"));
                            }
                        }
                    }
                }catch (RuntimeException e){
                    // Also catches unchecked errors from anywhere above, including ones thrown
                    // inside the callback methods, and reports them with flag false.
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onErrorWithFlag(e, false);
                    }
                }catch (Exception e) {
                    // Checked failures end here: bad URL, connect and read errors, timeouts, and
                    // unparsable JSON.
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
            }
        }).start();
    }

    /**
     * 连接HTTP服务
     *
     * @param url
     * @return
     * @throws IOException
     */
    public static final HttpURLConnection openConnection(String url) throws IOException{
        //获取连接
        URL mURL = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) mURL.openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        return conn;
    }

    /**
     * Runs before signing so the default uuid is signed and a sign left from an earlier call is
     * not hashed into the new one.
     */
    private static void prepareParams(JSONObject jsonObject) throws JSONException {
        if (StringUtils.isEmpty(jsonObject.optString("uuid"))) {
            jsonObject.put("uuid", SdkConfig.minVersion);
        }
        jsonObject.remove("sign");

    }

}
