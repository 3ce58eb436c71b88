// Stand-in for HiPermission 1.0.7 (me.weyye.hipermission.HiPermission), not served by Maven
// Central: checks a list of runtime permissions; when some are missing it shows a dialog (title,
// message, the permission names) and then asks the system for them through a headless fragment.
// Results: onGuarantee/onDeny per permission, then onFinish when all are granted, else onClose;
// onClose also when the dialog is dismissed. All already granted -> onFinish at once.
package me.weyye.hipermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HiPermission {

  private static final String FRAGMENT_TAG = "me.weyye.hipermission.request";

  private final Context mContext;
  private String mTitle;
  private String mMsg;
  private List<PermissionItem> mCheckPermissions;

  public static HiPermission create(Context context) {
    return new HiPermission(context);
  }

  public HiPermission(Context context) {
    mContext = context;
  }

  public HiPermission title(String title) {
    mTitle = title;
    return this;
  }

  public HiPermission msg(String msg) {
    mMsg = msg;
    return this;
  }

  public HiPermission permissions(List<PermissionItem> permissionItems) {
    mCheckPermissions = permissionItems;
    return this;
  }

  public static boolean checkPermission(Context context, String permission) {
    return ContextCompat.checkSelfPermission(context, permission)
        == PackageManager.PERMISSION_GRANTED;
  }

  public void checkMutiPermission(final PermissionCallback callback) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      callback.onFinish();
      return;
    }
    final List<PermissionItem> missing = new ArrayList<>();
    if (mCheckPermissions != null) {
      missing.addAll(mCheckPermissions);
    }
    Iterator<PermissionItem> iterator = missing.iterator();
    while (iterator.hasNext()) {
      if (checkPermission(mContext, iterator.next().Permission)) {
        iterator.remove();
      }
    }
    if (missing.isEmpty()) {
      callback.onFinish();
      return;
    }
    if (!(mContext instanceof Activity)) {
      callback.onClose();
      return;
    }
    final Activity activity = (Activity) mContext;
    StringBuilder message = new StringBuilder(mMsg == null ? "" : mMsg);
    for (PermissionItem item : missing) {
      if (item.PermissionName != null) {
        message.append(message.length() > 0 ? "\n" : "").append(item.PermissionName);
      }
    }
    final boolean[] requested = new boolean[1];
    new AlertDialog.Builder(activity)
        .setTitle(mTitle)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
          requested[0] = true;
          request(activity, missing, callback);
        })
        .setOnDismissListener(dialog -> {
          if (!requested[0]) {
            callback.onClose();
          }
        })
        .show();
  }

  private static void request(Activity activity, List<PermissionItem> items,
      PermissionCallback callback) {
    RequestFragment fragment = new RequestFragment();
    fragment.items = items;
    fragment.callback = callback;
    FragmentManager fm = activity.getFragmentManager();
    fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    fm.executePendingTransactions();
    String[] permissions = new String[items.size()];
    for (int i = 0; i < items.size(); i++) {
      permissions[i] = items.get(i).Permission;
    }
    fragment.requestPermissions(permissions, 0x4850);
  }

  /** Receives the system's answer to the permission request. */
  public static class RequestFragment extends Fragment {
    List<PermissionItem> items;
    PermissionCallback callback;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
        int[] grantResults) {
      if (callback == null) {
        return;
      }
      boolean allGranted = grantResults.length > 0;
      for (int i = 0; i < permissions.length; i++) {
        if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
          callback.onGuarantee(permissions[i], i);
        } else {
          allGranted = false;
          callback.onDeny(permissions[i], i);
        }
      }
      PermissionCallback cb = callback;
      callback = null;
      getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
      if (allGranted) {
        cb.onFinish();
      } else {
        cb.onClose();
      }
    }
  }
}
