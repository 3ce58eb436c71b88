// Stand-in for HiPermission 1.0.7 (me.weyye.hipermission.PermissionCallback), not served by Maven
// Central: the outcome of a permission check (all granted, closed/denied, per permission).
package me.weyye.hipermission;

import java.io.Serializable;

public interface PermissionCallback extends Serializable {
  void onClose();

  void onFinish();

  void onDeny(String permission, int position);

  void onGuarantee(String permission, int position);
}
