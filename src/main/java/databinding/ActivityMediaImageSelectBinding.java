/*
 * Gives the album picker typed access to layout activity_media_image_select. inflate creates the
 * tree and passes its root to bind, which finds the title bar, back, title, camera and grid views
 * by id in that order and throws on the first one missing, naming its id. Only a full set of views
 * reaches the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnero.androidrecorder.R;

/**
 * View binding of layout activity_media_image_select (the album picker: title bar with back, the
 * album title that opens the album list, the camera button; the grid of pictures).
 */
public final class ActivityMediaImageSelectBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final RelativeLayout layoutTitleBar;
  @NonNull public final ImageView ivBack;
  @NonNull public final TextView tvTitle;
  @NonNull public final ImageView ivCamera;
  @NonNull public final RecyclerView rvMedia;

  /**
   * Stores already checked views only; bind is the path that finds them.
   */
  private ActivityMediaImageSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout layoutTitleBar, @NonNull ImageView ivBack, @NonNull TextView tvTitle,
      @NonNull ImageView ivCamera, @NonNull RecyclerView rvMedia) {
    this.rootView = rootView;
    this.layoutTitleBar = layoutTitleBar;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.ivCamera = ivCamera;
    this.rvMedia = rvMedia;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaImageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaImageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the add below rather than by inflate, so inflate returns the root view
    // that bind needs while a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_media_image_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaImageSelectBinding bind(@NonNull View rootView) {
    int id;
    // Any missing view breaks out of this block with id still set to that view's id, skipping the
    // rest of the lookups.
    missingId: {
      id = R.id.layout_title_bar;
      RelativeLayout layoutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleBar == null) break missingId;
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) break missingId;
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) break missingId;
      id = R.id.iv_camera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) break missingId;
      id = R.id.rv_media;
      RecyclerView rvMedia = ViewBindings.findChildViewById(rootView, id);
      if (rvMedia == null) break missingId;
      // The root itself must be a LinearLayout; the cast is made only after all five views are
      // found, so a wrong root type fails with ClassCastException rather than the missing-view
      // error.
      return new ActivityMediaImageSelectBinding((LinearLayout) rootView, layoutTitleBar, ivBack,
          tvTitle, ivCamera, rvMedia);
    }
    // Full resource name of the first missing id, e.g. a name ending in id/rv_media when the grid
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
