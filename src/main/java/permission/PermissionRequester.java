/*
 * Wraps XXPermissions requests behind one lazily created, shared Requester. requestPermission
 * reduces the outcome to a single boolean for a PermissionResultCallback.
 * requestPermissionWithCallback reports back with the original activity, value and permission
 * array whether the request is granted or denied. After a grant it also sends the
 * storage-permission broadcast. Both methods accept a null callback and then just run the request.
 */
package permission;

import android.app.Activity;

import app.broadcast.BroadcastSender;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class PermissionRequester {

    private static Requester instance = null;

    /**
     * The method is synchronized, so concurrent first calls still create only one Requester.
     */
    public synchronized static Requester getInstance() {
        if (instance == null) {
            instance = new Requester();
        }
        return instance;
    }

    public static class Requester {
        public void requestPermission(final Activity activity, final PermissionResultCallback callback, String[] permissions) {
            XXPermissions.with(activity)
                    .permission(permissions)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (callback != null) {
                                // The all flag is passed on unchanged, so a partial grant reports
                                // false.
                                callback.onPermissionChecked(all);
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (callback != null) {
                                // Any denial reports false, and the never flag is dropped.
                                callback.onPermissionChecked(false);
                            }
                        }
                    });
        }


        public void requestPermissionWithCallback(final Activity activity, final PermissionActionCallback actionCallback, final long value, final String[] permissions) {
            XXPermissions.with(activity)
                    .permission(permissions)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> granted, boolean all) {
                            if (actionCallback != null) {
                                // The same arguments are passed on grant and on denial, so the
                                // callback cannot learn the outcome from them.
                                actionCallback.onPermissionAction(activity, value, permissions);
                            }
                            // The broadcast is sent only from onGranted, after the callback. It is
                            // sent even when all is false and even when there is no callback.
                            BroadcastSender.sendStoragePermission();

                        }

                        @Override
                        public void onDenied(List<String> denied, boolean never) {
                            if (actionCallback != null) {
                                actionCallback.onPermissionAction(activity, value, permissions);
                            }
                        }
                    });
        }

    }


}
