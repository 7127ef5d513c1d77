/*
 * Gives an activity typed access to each permission row and its status text in
 * activity_system_permission_manager. Both inflate overloads end in bind, which casts the root to
 * LinearLayout and calls the private constructor. The constructor fetches every view through
 * required, so the first absent ID stops construction with a NullPointerException naming that
 * resource. The title_bar view is not stored itself but handed to IncludedHeaderBinding.bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

/** View binding of activity_system_permission_manager (SystemPermissionManagerActivity): the title bar and each permission row with its status text. */
public final class ActivitySystemPermissionManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final IncludedHeaderBinding titleBar;
  @NonNull
  public final LinearLayout recordPermission;
  @NonNull
  public final TextView tvRecordStatus;
  @NonNull
  public final LinearLayout storagePermission;
  @NonNull
  public final TextView tvStorageStatus;
  @NonNull
  public final LinearLayout storagePermissionAll;
  @NonNull
  public final TextView tvStorageAllStatus;
  @NonNull
  public final LinearLayout cameraPermission;
  @NonNull
  public final TextView tvCameraStatus;
  @NonNull
  public final LinearLayout systemAlertWindowPermission;
  @NonNull
  public final TextView tvOverlayStatus;
  @NonNull
  public final LinearLayout notificationPermission;
  @NonNull
  public final TextView tvNotificationStatus;
  @NonNull
  public final LinearLayout llIgnoreBatteryOptimization;
  @NonNull
  public final TextView tvBatteryStatus;

  /**
   * Lookups run in field order and each one must succeed, so an instance exists only if the title
   * bar and all fourteen other views were found.
   */
  private ActivitySystemPermissionManagerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.titleBar = IncludedHeaderBinding.bind(required(rootView, R.id.title_bar));
    this.recordPermission = required(rootView, R.id.record_permission);
    this.tvRecordStatus = required(rootView, R.id.tv_record_status);
    this.storagePermission = required(rootView, R.id.storage_permission);
    this.tvStorageStatus = required(rootView, R.id.tv_storage_status);
    this.storagePermissionAll = required(rootView, R.id.storage_permission_all);
    this.tvStorageAllStatus = required(rootView, R.id.tv_storage_all_status);
    this.cameraPermission = required(rootView, R.id.camera_permission);
    this.tvCameraStatus = required(rootView, R.id.tv_camera_status);
    this.systemAlertWindowPermission = required(rootView, R.id.system_alert_window_permission);
    this.tvOverlayStatus = required(rootView, R.id.tv_overlay_status);
    this.notificationPermission = required(rootView, R.id.notification_permission);
    this.tvNotificationStatus = required(rootView, R.id.tv_notification_status);
    this.llIgnoreBatteryOptimization = required(rootView, R.id.ll_ignore_battery_optimization);
    this.tvBatteryStatus = required(rootView, R.id.tv_battery_status);
  }

  /**
   * T is inferred from the field being assigned, so the cast is unchecked here. A view whose ID
   * exists but has another type fails with ClassCastException at the assignment in the
   * constructor, not in this method.
   */
  private static <T extends View> T required(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // getResourceName returns the full package:type/entry name, so the message tells which
      // layout ID was absent.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySystemPermissionManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemPermissionManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the call returns the layout's own root, which
    // bind needs; attaching is done separately with addView.
    View root = inflater.inflate(R.layout.activity_system_permission_manager, parent, false);
    // Passing attachToParent as true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemPermissionManagerBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the given root is not a LinearLayout.
    return new ActivitySystemPermissionManagerBinding((LinearLayout) rootView);
  }
}
