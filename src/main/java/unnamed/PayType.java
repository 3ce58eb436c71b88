/*
 * Lists payment channels with a numeric code, a label and an enabled flag; codes 1 and 2 each
 * appear on two constants, and only ALIPAY and WX are enabled. type is a public copy of code.
 */
package unnamed;

/**
 * 支付渠道
 */
public enum PayType {
    TR_PAY_TYPE_ALIPAY(1, "支付宝支付", false),
    TR_PAY_TYPE_WEIXIN(2, "微信支付", false),
    ALIPAY(1, "支付宝支付",true),
    WX(2, "微信支付",true),
    UNION(3, "银联支付",false),
    QQ(4, "QQ支付",false),
    XiaoChengXu(5,"小程序支付",false);

    private int code;
    public final int type;
    private String label;
    private boolean enabled;

    private PayType(int value, String label, boolean isEnabled) {
        this.code = value;
        this.type = value;
        this.label = label;
        this.enabled = isEnabled;
    }

    public int getCode() {
        return code;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
