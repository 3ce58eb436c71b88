// Stand-in for the Bmob Android SDK 3.x (cn.bmob.v3.BmobObject). Maven Central serves
// io.github.bmob:android-sdk, but that SDK would reach Bmob's servers; this stand-in keeps the data
// in the app: a row of a backend table (the subclass's simple name), kept by LocalStore on this
// machine. update() writes the fields this object has set (non-null fields and all primitives) into
// the stored row.
package cn.bmob.v3;

import com.google.gson.JsonObject;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

public class BmobObject {

  private String objectId;
  private String createdAt;
  private String updatedAt;

  public String getObjectId() {
    return objectId;
  }

  public void setObjectId(String objectId) {
    this.objectId = objectId;
  }

  public String getCreatedAt() {
    return createdAt;
  }

  public String getUpdatedAt() {
    return updatedAt;
  }

  void setTimes(String createdAt, String updatedAt) {
    this.createdAt = createdAt;
    this.updatedAt = updatedAt;
  }

  String getTableName() {
    return getClass().getSimpleName();
  }

  public void update(String objectId, UpdateListener listener) {
    BmobException error = null;
    try {
      updateRow(objectId);
    } catch (BmobException e) {
      error = e;
    }
    final BmobException result = error;
    LocalStore.post(() -> listener.done(result));
  }

  void updateRow(String objectId) throws BmobException {
    if (objectId == null || objectId.isEmpty()) {
      throw new BmobException(104, "objectId is null.");
    }
    String table = getTableName();
    JsonObject rows = LocalStore.table(table);
    JsonObject row = rows.has(objectId) ? rows.getAsJsonObject(objectId) : null;
    if (row == null) {
      throw new BmobException(101, "object not found for " + objectId + ".");
    }
    JsonObject values = LocalStore.GSON.toJsonTree(this).getAsJsonObject();
    checkUpdate(rows, objectId, values);
    LocalStore.merge(row, values);
    row.addProperty("updatedAt", LocalStore.now());
    LocalStore.saveTable(table, rows);
    afterUpdate(row);
  }

  void checkUpdate(JsonObject rows, String objectId, JsonObject values) throws BmobException {
  }

  void afterUpdate(JsonObject row) {
  }
}
