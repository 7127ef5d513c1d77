// Stand-in for XXPermissions (com.github.getActivity:XXPermissions, JitPack only, not served here):
// the result callback of XXPermissions.request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** Called when at least one permission is granted; all is true when every requested one is. */
    void onGranted(List<String> permissions, boolean all);

    /** Called when at least one permission is denied; never is true when one of them is denied for good. */
    default void onDenied(List<String> permissions, boolean never) {}
}
