package unnamed;

/**
 * String checks of the pay SDK.
 */
public final class StringUtils {

  public static boolean isEmpty(String s) {
    return s == null || s.length() == 0;
  }

  public static boolean isNotEmpty(String s) {
    return !isEmpty(s);
  }

  public static boolean isBlank(String s) {
    return s == null || s.trim().length() == 0;
  }

  /** A server answer is worth parsing when it holds more than white space. */
  public static boolean isValid(String s) {
    return !isBlank(s);
  }

  public static String trim(String s) {
    return s == null ? null : s.trim();
  }
}
