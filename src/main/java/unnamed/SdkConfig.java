/*
 * Mutable static settings shared by the whole program; isDebugMode and isAllowed read them on each
 * call, so assigning a field changes the next result.
 */
package unnamed;

public final class SdkConfig {

   
    /**
     * 调试标记
     */
    public static String debugFlag = "0";

    /**
     * 自定义变量，默认为空
     */
    public static String customValue = "";

    /**
     * 默认为 -1
     */
    public static String minVersion = "-1";

    /**
     * 开始时间，默认为 20180101
     */
    public static String startDate = "20180101";

    public static final boolean isDebugMode() {
        return "1".equals(debugFlag);
    }

    /**
     * 不允许的支付类型，多个以逗号分隔。
     */
    public static String excludedTypes = "2";

    /**
     * A type is allowed only if it is enabled and its code, written as a decimal string, matches
     * none of the trimmed comma-separated ids. With "2, 5", codes 2 and 5 are refused. An empty
     * list leaves only isEnabled to decide.
     */
    public static boolean isAllowed(PayType payType) {

        if (StringUtils.isEmpty(excludedTypes))
            return payType.isEnabled();

        final String[] typeIds = excludedTypes.split(",");

        if (typeIds == null || typeIds.length == 0)
            return payType.isEnabled();

        boolean allow = true;
        for (String id : typeIds) {
            id = StringUtils.trim(id);
            if (("" + payType.getCode()).equals(id))
                allow = false;
        }

        allow = allow && payType.isEnabled();

        return allow;
    }

}
