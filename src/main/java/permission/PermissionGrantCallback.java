/*
 * Receives a request code, whether the permissions are granted, and whether no rationale applies.
 */
package permission;

public interface PermissionGrantCallback {
    void onPermissionResult(int requestCode, boolean granted, boolean neverShowAgain);
}
