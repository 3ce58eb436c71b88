/*
 * Maps payment outcomes to codes and labels; success (1) and failure (2) each have two distinct
 * constants, so compare them by getCode.
 */
package unnamed;

/**
 * 支付结果码
 * 1:支付成功  2:支付失败
 */
public enum PayResultCode {
    RESULT_CODE_SUCC(1, "支付成功"),
    RESULT_CODE_FAIL(2, "支付失败"),
    SUCCESS_CODE(1, "支付成功"),
    FAIL_CODE(2, "支付失败");

    private int code;
    private String message;

    PayResultCode(int value, String msg) {
        this.code = value;
        this.message = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
