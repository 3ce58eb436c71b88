// Stand-in for the Bmob Android SDK 3.x (cn.bmob.v3.listener.BmobCallback1), not on Maven Central:
// a listener whose done() gets only the error (null on success).
package cn.bmob.v3.listener;

public abstract class BmobCallback1<E> extends BmobCallback {
  public abstract void done(E e);
}
