/*
 * Stand-in for the native library libpay66 behind com.dalrerio.pay66.HttpMethodNDK.connectHttp:
 * it answers the pay66 requests itself, as a billing server that holds no payment.
 * The request is the JSON of a RequestParam: {"path":..,"packageName":..,"request":{"orderId":..,
 * "consume":..,"payType":..}}. Answers are the JSON of a PayResult: {"success","code","message","data"}.
 *   /restful/order/prePay   -> the order (id, amount, time); for a payment query this means
 *                              "no payment found for the order".
 *   /restful/order/payOrder -> an order string for the pay client.
 * Built by the Maven build with gcc (pom.xml, exec-maven-plugin).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

/* copies the string value of "key" in json into out (empty when absent) */
static void text_of(const char *json, const char *key, char *out, size_t size) {
  char pattern[64];
  snprintf(pattern, sizeof pattern, "\"%s\":\"", key);
  const char *start = strstr(json, pattern);
  out[0] = '\0';
  if (start == NULL) {
    return;
  }
  start += strlen(pattern);
  size_t n = 0;
  while (start[n] != '\0' && start[n] != '"' && start[n] != '\\' && n + 1 < size) {
    out[n] = start[n];
    n++;
  }
  out[n] = '\0';
}

static long number_of(const char *json, const char *key) {
  char pattern[64];
  snprintf(pattern, sizeof pattern, "\"%s\":", key);
  const char *start = strstr(json, pattern);
  return start == NULL ? 0 : strtol(start + strlen(pattern), NULL, 10);
}

JNIEXPORT jstring JNICALL Java_com_dalrerio_pay66_HttpMethodNDK_connectHttp(JNIEnv *env, jobject self, jstring postParam) {
  char answer[1024], path[128], order_id[128], pay_type[32];
  const char *json = postParam == NULL ? NULL : (*env)->GetStringUTFChars(env, postParam, NULL);
  if (json == NULL) {
    return (*env)->NewStringUTF(env, "{\"success\":false,\"code\":400,\"message\":\"no request\"}");
  }
  text_of(json, "path", path, sizeof path);
  text_of(json, "orderId", order_id, sizeof order_id);
  text_of(json, "payType", pay_type, sizeof pay_type);
  long consume = number_of(json, "consume");
  (*env)->ReleaseStringUTFChars(env, postParam, json);

  if (order_id[0] == '\0') {
    snprintf(answer, sizeof answer, "{\"success\":false,\"code\":400,\"message\":\"orderId is empty\"}");
  } else if (strcmp(path, "/restful/order/prePay") == 0) {
    snprintf(answer, sizeof answer, "{\"success\":true,\"code\":0,\"message\":\"\",\"data\":{\"orderId\":\"%s\","
        "\"consume\":%ld,\"goodsName\":\"\",\"createTime\":%lld}}", order_id, consume, (long long) time(NULL) * 1000);
  } else if (strcmp(path, "/restful/order/payOrder") == 0) {
    snprintf(answer, sizeof answer, "{\"success\":true,\"code\":0,\"message\":\"\",\"data\":"
        "\"out_trade_no=%s&total_fee=%ld&pay_type=%s\"}", order_id, consume, pay_type);
  } else {
    snprintf(answer, sizeof answer, "{\"success\":false,\"code\":404,\"message\":\"no such path\"}");
  }
  return (*env)->NewStringUTF(env, answer);
}
