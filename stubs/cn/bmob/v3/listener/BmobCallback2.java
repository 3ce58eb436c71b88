// Stand-in for the Bmob Android SDK 3.x (cn.bmob.v3.listener.BmobCallback2), whose SDK
// (io.github.bmob:android-sdk on Maven Central) would reach Bmob's servers: a listener whose done()
// gets a result and an error (the error is null on success).
package cn.bmob.v3.listener;

public abstract class BmobCallback2<T, E> {
  public abstract void done(T t, E e);
}
