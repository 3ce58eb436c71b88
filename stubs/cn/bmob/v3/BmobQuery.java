// Stand-in for the Bmob Android SDK 3.x (cn.bmob.v3.BmobQuery). Maven Central serves
// io.github.bmob:android-sdk, but that SDK would reach Bmob's servers; this stand-in keeps the data
// in the app: reads one row by objectId from the table kept on this machine (see LocalStore); the
// table is the class named by the listener's type argument. A missing row gives BmobException 101.
package cn.bmob.v3;

import com.google.gson.JsonObject;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

public class BmobQuery<T> {

  public BmobQuery() {
  }

  @SuppressWarnings("unchecked")
  public void getObject(String objectId, final QueryListener<T> listener) {
    Class<?> type = LocalStore.typeArgument(listener, QueryListener.class, null);
    String table = type == null ? null
        : BmobUser.class.isAssignableFrom(type) ? BmobUser.TABLE : type.getSimpleName();
    JsonObject rows = table == null ? new JsonObject() : LocalStore.table(table);
    if (objectId == null || !rows.has(objectId)) {
      final BmobException e = new BmobException(101, "object not found for " + objectId + ".");
      LocalStore.post(() -> listener.done(null, e));
      return;
    }
    JsonObject row = rows.getAsJsonObject(objectId).deepCopy();
    row.remove("password");
    final T result = (T) LocalStore.GSON.fromJson(row, type);
    LocalStore.post(() -> listener.done(result, null));
  }
}
