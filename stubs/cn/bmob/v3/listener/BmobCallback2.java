// Stand-in for the Bmob Android SDK 3.x (cn.bmob.v3.listener.BmobCallback2), not on Maven Central:
// a listener whose done() gets a result and an error (the error is null on success).
package cn.bmob.v3.listener;

public abstract class BmobCallback2<T, E> extends BmobCallback {
  public abstract void done(T t, E e);
}
