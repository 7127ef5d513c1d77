/*
 * Callback that receives the activity, a caller-supplied long and the requested permission names.
 */
package permission;

import android.app.Activity;

public interface PermissionActionCallback {
    void onPermissionAction(Activity activity, long value, String[] items);
}
