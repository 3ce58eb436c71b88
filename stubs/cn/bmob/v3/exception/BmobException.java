// Stand-in for the Bmob Android SDK 3.x (cn.bmob.v3.exception.BmobException), whose SDK
// (io.github.bmob:android-sdk on Maven Central) would reach Bmob's servers: a backend error with
// the Bmob error code (101 wrong login / object not found, 202 username taken, 203 email taken, 206
// not logged in, 210 old password wrong, 304 missing field).
package cn.bmob.v3.exception;

public class BmobException extends Exception {

  private final int errorCode;

  public BmobException(int errorCode, String message) {
    super(message);
    this.errorCode = errorCode;
  }

  public int getErrorCode() {
    return errorCode;
  }

  @Override
  public String toString() {
    return "errorCode:" + errorCode + ",errorMsg:" + getMessage();
  }
}
