// Stand-in for the Bmob Android SDK 3.x (cn.bmob.v3.listener.QueryListener), whose SDK
// (io.github.bmob:android-sdk on Maven Central) would reach Bmob's servers: done(result, null) on
// success, done(null, error) on failure, called on the main thread.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class QueryListener<T> {
  public abstract void done(T t, BmobException e);
}
