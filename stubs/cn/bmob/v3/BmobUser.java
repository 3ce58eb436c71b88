// Stand-in for the Bmob Android SDK 3.x (cn.bmob.v3.BmobUser). Maven Central serves
// io.github.bmob:android-sdk, but that SDK would reach Bmob's servers; this stand-in keeps the data
// in the app: accounts kept on this machine (table "_User", passwords stored as SHA-256). Sign-up,
// login by username, email or phone with a password (wrong -> BmobException 101), the cached
// current user, update, password change and log-out. Nothing here sets any field the app did not
// write.
package cn.bmob.v3;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

public class BmobUser extends BmobObject {

  static final String TABLE = "_User";

  private String username;
  private String password;
  private String email;
  private Boolean emailVerified;
  private String sessionToken;
  private String mobilePhoneNumber;

  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public Boolean getEmailVerified() {
    return emailVerified;
  }

  @Override
  String getTableName() {
    return TABLE;
  }

  @SuppressWarnings("unchecked")
  public <T> void signUp(final SaveListener<T> listener) {
    BmobException error = null;
    try {
      if (isEmpty(username) || isEmpty(password)) {
        throw new BmobException(304, "username or password is null.");
      }
      JsonObject rows = LocalStore.table(TABLE);
      JsonObject values = LocalStore.GSON.toJsonTree(this).getAsJsonObject();
      checkUnique(rows, null, values);
      String objectId = LocalStore.newObjectId();
      String now = LocalStore.now();
      values.addProperty("objectId", objectId);
      values.addProperty("password", LocalStore.hash(password));
      values.addProperty("createdAt", now);
      values.addProperty("updatedAt", now);
      values.addProperty("emailVerified", false);
      // The session token is a random 20-character string made on this device, and none of the
      // code here checks it, whereas the Bmob SDK keeps the token that the Bmob server returns.
      values.addProperty("sessionToken", LocalStore.newObjectId() + LocalStore.newObjectId());
      rows.add(objectId, values);
      LocalStore.saveTable(TABLE, rows);
      LocalStore.setCurrentUser(values);
      setObjectId(objectId);
      setTimes(now, now);
      emailVerified = false;
      sessionToken = LocalStore.getString(values, "sessionToken");
      password = null;
    } catch (BmobException e) {
      error = e;
    }
    final BmobException result = error;
    LocalStore.post(() -> listener.done(result == null ? (T) this : null, result));
  }

  @SuppressWarnings("unchecked")
  public static <T> void loginByAccount(String account, String password,
      final LogInListener<T> listener) {
    Class<?> type = LocalStore.typeArgument(listener, LogInListener.class, BmobUser.class);
    JsonObject found = null;
    if (!isEmpty(account) && password != null) {
      String hash = LocalStore.hash(password);
      for (Map.Entry<String, JsonElement> entry : LocalStore.table(TABLE).entrySet()) {
        JsonObject row = entry.getValue().getAsJsonObject();
        if ((account.equals(LocalStore.getString(row, "username"))
            || account.equals(LocalStore.getString(row, "email"))
            || account.equals(LocalStore.getString(row, "mobilePhoneNumber")))
            && hash.equals(LocalStore.getString(row, "password"))) {
          found = row;
          break;
        }
      }
    }
    if (found == null) {
      final BmobException e = new BmobException(101, "username or password incorrect.");
      LocalStore.post(() -> listener.done(null, e));
      return;
    }
    LocalStore.setCurrentUser(found);
    JsonObject copy = found.deepCopy();
    copy.remove("password");
    final T user = (T) LocalStore.GSON.fromJson(copy, type);
    LocalStore.post(() -> listener.done(user, null));
  }

  public static <T> T getCurrentUser(Class<T> userClass) {
    JsonObject json = LocalStore.currentUser();
    return json == null ? null : LocalStore.GSON.fromJson(json, userClass);
  }

  public static void logOut() {
    LocalStore.setCurrentUser(null);
  }

  public static void updateCurrentUserPassword(String oldPassword, String newPassword,
      final UpdateListener listener) {
    BmobException error = null;
    JsonObject current = LocalStore.currentUser();
    String objectId = current == null ? null : LocalStore.getString(current, "objectId");
    JsonObject rows = LocalStore.table(TABLE);
    JsonObject row = objectId != null && rows.has(objectId) ? rows.getAsJsonObject(objectId) : null;
    if (row == null) {
      error = new BmobException(206, "User cannot be altered without sessionToken Error.");
    } else if (oldPassword == null
        || !LocalStore.hash(oldPassword).equals(LocalStore.getString(row, "password"))) {
      error = new BmobException(210, "old password incorrect.");
    } else if (isEmpty(newPassword)) {
      error = new BmobException(304, "password is null.");
    } else {
      row.addProperty("password", LocalStore.hash(newPassword));
      row.addProperty("updatedAt", LocalStore.now());
      LocalStore.saveTable(TABLE, rows);
    }
    final BmobException result = error;
    LocalStore.post(() -> listener.done(result));
  }

  @Override
  void checkUpdate(JsonObject rows, String objectId, JsonObject values) throws BmobException {
    checkUnique(rows, objectId, values);
    JsonElement newPassword = values.get("password");
    if (newPassword != null && !newPassword.isJsonNull()) {
      values.addProperty("password", LocalStore.hash(newPassword.getAsString()));
    }
    values.remove("sessionToken");
    values.remove("emailVerified");
  }

  @Override
  void afterUpdate(JsonObject row) {
    JsonObject current = LocalStore.currentUser();
    if (current != null
        && LocalStore.getString(row, "objectId").equals(LocalStore.getString(current, "objectId"))) {
      LocalStore.setCurrentUser(row);
    }
  }

  private static void checkUnique(JsonObject rows, String selfId, JsonObject values)
      throws BmobException {
    String name = LocalStore.getString(values, "username");
    String mail = LocalStore.getString(values, "email");
    for (Map.Entry<String, JsonElement> entry : rows.entrySet()) {
      if (entry.getKey().equals(selfId)) {
        continue;
      }
      JsonObject row = entry.getValue().getAsJsonObject();
      if (name != null && name.equals(LocalStore.getString(row, "username"))) {
        throw new BmobException(202, "username '" + name + "' already taken.");
      }
      if (mail != null && mail.equals(LocalStore.getString(row, "email"))) {
        throw new BmobException(203, "email '" + mail + "' already taken.");
      }
    }
  }

  private static boolean isEmpty(String s) {
    return s == null || s.isEmpty();
  }

  // No mail leaves this machine: the request succeeds when an account holds the address, as the
  // SDK answers once it has sent the mail.
  public static void resetPasswordByEmail(String email, final UpdateListener listener) {
    BmobException error = new BmobException(205, "no user found with email '" + email + "'.");
    for (Map.Entry<String, JsonElement> entry : LocalStore.table(TABLE).entrySet()) {
      if (!isEmpty(email)
          && email.equals(LocalStore.getString(entry.getValue().getAsJsonObject(), "email"))) {
        error = null;
        break;
      }
    }
    final BmobException result = error;
    LocalStore.post(() -> listener.done(result));
  }
}
