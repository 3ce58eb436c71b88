// Stand-in for HiPermission 1.0.7 (me.weyye.hipermission.PermissionItem), not served by Maven
// Central: one permission to ask for, with the name and icon the request dialog shows.
package me.weyye.hipermission;

import java.io.Serializable;

public class PermissionItem implements Serializable {
  public String PermissionName;
  public String Permission;
  public int PermissionIconRes;

  public PermissionItem(String permission, String permissionName, int permissionIconRes) {
    this.Permission = permission;
    this.PermissionName = permissionName;
    this.PermissionIconRes = permissionIconRes;
  }

  public PermissionItem(String permission) {
    this.Permission = permission;
  }
}
