/*
 * Helpers over org.json objects. filterNulls copies the entries whose value is not null into a new
 * object, and toMap copies every entry into a HashMap. buildSignString runs filterNulls and then
 * joins the remaining entries in sorted key order as key=value pairs separated by &.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc  : Json工具类
 */
public final class JsonParamUtils {


	/**
	 * 构建签名串 去掉Null元素
	 *
	 * @param jsonObject json参数
	 * @return 待签名串
	 * @throws JSONException 异常
	 */
	public static String buildSignString(JSONObject jsonObject)
			throws JSONException {
		// filterNulls turns a null argument into an empty object, so both null and empty input
		// lead to the empty string.
		jsonObject = filterNulls(jsonObject); // 过滤 Null 元素~
		if (jsonObject == null) {
			return "";
		}
		Iterator<String> iterator = jsonObject.keys();
		if (iterator == null) {
			return "";
		}
		List<String> keylist = new ArrayList<String>();
		while (iterator.hasNext()) {
			keylist.add(iterator.next());
		}
		// Keys sort in String natural order, which is case-sensitive, so {"b":2,"a":"x"} yields
		// a=x&b=2; values are appended by their string form.
		Collections.sort(keylist);
		StringBuffer buf = new StringBuffer(64);
		for (int i = 0; i < keylist.size(); i++) {
			String key = keylist.get(i);
			// Empty keys are skipped entirely, so they leave no "=value&" fragment behind.
			if (key == null || key.equals("")) {
				continue;
			}
			Object obj = jsonObject.opt(key);
			if (obj == null) {
				obj = "";
			}
			buf.append(key).append("=").append(obj).append("&");
		}
		// The buffer can still be empty here when the only keys were empty strings.
		if (buf.length() == 0) {
			return "";
		}
		// 去除最后一个不需要的&符号
		return buf.substring(0, buf.length() - 1);
	}

	/**
	 * 过滤json对象中为Null的数据
	 *
	 * @param jsonObject json参数
	 * @return 参数信息
	 */
	public static JSONObject filterNulls(JSONObject jsonObject)
			throws JSONException {
		if (jsonObject == null) {
			return new JSONObject();
		}
		Iterator<String> iterator = jsonObject.keys();
		if (iterator == null) {
			return new JSONObject();
		}
		JSONObject reJsonObject = new JSONObject();
		while (iterator.hasNext()) {
			String key = iterator.next();
			if (key == null) {
				continue;
			}
			// Entries whose opt value is null are left out of the copy.
			Object obj = jsonObject.opt(key);
			if (obj == null) {
				continue;
			}
			reJsonObject.putOpt(key, obj);
		}
		return reJsonObject;
	}

	/**
	 * Copies each key with its raw opt value, so nested objects and arrays are not converted; a
	 * null input gives an empty map.
	 */
	public static HashMap<String, Object> toMap(JSONObject jsonObject){

		if (jsonObject == null) {
			return new HashMap<>();
		}
		Iterator<String> iterator = jsonObject.keys();
		if (iterator == null) {
			return new HashMap<>();
		}
		HashMap<String, Object> map = new HashMap<>();
		while (iterator.hasNext()) {
			String key = iterator.next();
			map.put(key, jsonObject.opt(key));
		}
		return map;
	}

}
