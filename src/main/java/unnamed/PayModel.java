/*
 * A Serializable set of payment fields that PayManager fills and passes to EPayActivity as an
 * Intent extra. Every field except flag is a reference type and reads as null until set; flag
 * defaults to 0.
 */
package unnamed;

import java.io.Serializable;
import java.util.HashMap;

public class PayModel implements Serializable {

    private String appId;

    private String orderNo;

    private Integer channel;

    private String body;

    private String notifyUrl;

    /**
     * Serializing the model needs every value in this map to be Serializable too. PayManager fills
     * it from a JSONObject through JsonParamUtils.toMap.
     */
    private HashMap<String, Object> extras;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public HashMap<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(HashMap<String, Object> extras) {
        this.extras = extras;
    }

    // The fields are named one step off their meaning (see PayParamBuilder): body holds the
    // merchant's order id and orderNo the order description.
    public String getReturnUrl() {
        return body;
    }

    public String getSubject() {
        return orderNo;
    }

    public Integer getChannel() {
        return channel;
    }

    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    /**
     * PayManager.pay never sets flag or timestamp, so after it runs they hold 0 and null.
     */
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * 标识
     */
    private int flag;

    /**
     * 时间戳
     */
    private Long timestamp;

    /**
     * 备注
     */
    private String remark;
}
