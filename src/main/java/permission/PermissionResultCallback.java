/*
 * Receives one flag that tells whether the permission request fully succeeded.
 */
package permission;

public interface PermissionResultCallback {
    void onPermissionChecked(boolean granted);
}
