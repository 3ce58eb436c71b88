// Stand-in for the Bmob Android SDK 3.x (cn.bmob.v3.listener.UpdateListener), not on Maven Central:
// done(null) on success, done(error) on failure, called on the main thread.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class UpdateListener extends BmobCallback1<BmobException> {
  @Override
  public abstract void done(BmobException e);
}
