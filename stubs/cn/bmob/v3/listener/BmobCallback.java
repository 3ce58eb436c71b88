// Stand-in for the Bmob Android SDK 3.x (cn.bmob.v3.listener.BmobCallback), not on Maven Central:
// the common base of the SDK's result listeners.
package cn.bmob.v3.listener;

public abstract class BmobCallback {
}
