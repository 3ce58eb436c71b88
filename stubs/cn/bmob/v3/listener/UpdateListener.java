// Stand-in for the Bmob Android SDK 3.x (cn.bmob.v3.listener.UpdateListener), whose SDK
// (io.github.bmob:android-sdk on Maven Central) would reach Bmob's servers: done(null) on success,
// done(error) on failure, called on the main thread.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class UpdateListener {
  public abstract void done(BmobException e);
}
