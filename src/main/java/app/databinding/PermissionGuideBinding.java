/*
 * Binds the permission guide dialog layout dialog_permission_descript2 to typed fields. inflate
 * builds the view tree and calls bind, which finds eleven child views in a fixed order, casts the
 * root to LinearLayout and passes everything to the private constructor. Compared with
 * PermissionDialogBinding it adds notification and battery rows and has no thanks text. A missing
 * id stops the lookups and ends in a NullPointerException that names the first id not found.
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

/**
 * View binding of layout dialog_permission_descript2 (the permission guide dialog: title, one row per permission, refuse and agree buttons).
 */
public final class PermissionGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout storageItem;

  @NonNull
  public final LinearLayout audioItem;

  @NonNull
  public final LinearLayout cameraItem;

  @NonNull
  public final LinearLayout floatWindowItem;

  @NonNull
  public final LinearLayout notificationItem;

  @NonNull
  public final LinearLayout batteryItem;

  @NonNull
  public final LinearLayout extraItem;

  @NonNull
  public final TextView refuseButton;

  @NonNull
  public final View agreeDivider;

  @NonNull
  public final TextView agreeButton;

  private PermissionGuideBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull LinearLayout storageItem, @NonNull LinearLayout audioItem, @NonNull LinearLayout cameraItem, @NonNull LinearLayout floatWindowItem, @NonNull LinearLayout notificationItem, @NonNull LinearLayout batteryItem, @NonNull LinearLayout extraItem, @NonNull TextView refuseButton, @NonNull View agreeDivider, @NonNull TextView agreeButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.storageItem = storageItem;
    this.audioItem = audioItem;
    this.cameraItem = cameraItem;
    this.floatWindowItem = floatWindowItem;
    this.notificationItem = notificationItem;
    this.batteryItem = batteryItem;
    this.extraItem = extraItem;
    this.refuseButton = refuseButton;
    this.agreeDivider = agreeDivider;
    this.agreeButton = agreeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; when a parent is given, the root element's layout parameters
    // come from it, and the separate addView below does the attaching.
    View root = inflater.inflate(R.layout.dialog_permission_descript2, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, which therefore requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionGuideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code with id still set
    // to that lookup. For example, if battery_item is absent, id stays R.id.battery_item, and
    // extra_item and the buttons are never searched.
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.storage_item;
      LinearLayout storageItem = ViewBindings.findChildViewById(rootView, id);
      if (storageItem == null) {
        break missingId;
      }

      id = R.id.audio_item;
      LinearLayout audioItem = ViewBindings.findChildViewById(rootView, id);
      if (audioItem == null) {
        break missingId;
      }

      id = R.id.camera_item;
      LinearLayout cameraItem = ViewBindings.findChildViewById(rootView, id);
      if (cameraItem == null) {
        break missingId;
      }

      id = R.id.float_window_item;
      LinearLayout floatWindowItem = ViewBindings.findChildViewById(rootView, id);
      if (floatWindowItem == null) {
        break missingId;
      }

      id = R.id.notification_item;
      LinearLayout notificationItem = ViewBindings.findChildViewById(rootView, id);
      if (notificationItem == null) {
        break missingId;
      }

      id = R.id.battery_item;
      LinearLayout batteryItem = ViewBindings.findChildViewById(rootView, id);
      if (batteryItem == null) {
        break missingId;
      }

      id = R.id.extra_item;
      LinearLayout extraItem = ViewBindings.findChildViewById(rootView, id);
      if (extraItem == null) {
        break missingId;
      }

      id = R.id.refuse_button;
      TextView refuseButton = ViewBindings.findChildViewById(rootView, id);
      if (refuseButton == null) {
        break missingId;
      }

      id = R.id.agree_divider;
      View agreeDivider = ViewBindings.findChildViewById(rootView, id);
      if (agreeDivider == null) {
        break missingId;
      }

      id = R.id.agree_button;
      TextView agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after every lookup succeeds; a root of another type
      // throws ClassCastException rather than the missing-id error.
      return new PermissionGuideBinding((LinearLayout) rootView, titleText, storageItem, audioItem, cameraItem, floatWindowItem, notificationItem, batteryItem, extraItem, refuseButton, agreeDivider, agreeButton);
    }
    // getResourceName gives the package:type/name form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
