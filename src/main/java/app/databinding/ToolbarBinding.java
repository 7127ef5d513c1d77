/*
 * Wraps an already inflated title bar with a back icon, a title text and a search entrance icon.
 * There is no inflate, so this layout is always bound from a view that already exists.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

/**
 * The title bar of the speaker screen (TabPagerBinding3.toolbarInclude): back button, title and
 * the search entrance. bind throws on the first missing child.
 */
public final class ToolbarBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView btnEntrance;

  /**
   * Built only by bind once the three children are found.
   */
  private ToolbarBinding(@NonNull View rootView, @NonNull ImageView ivBack, @NonNull TextView tvTitle,
      @NonNull ImageView btnEntrance) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.btnEntrance = btnEntrance;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    int id;
    // The id of the lookup in progress is kept in id, so a failed lookup for btn_entrance, after
    // back and title succeed, ends in the exception naming btn_entrance.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.btn_entrance;
      ImageView btnEntrance = ViewBindings.findChildViewById(rootView, id);
      if (btnEntrance == null) {
        break missingId;
      }
      // The root is kept as a plain View, so any layout type is accepted.
      return new ToolbarBinding(rootView, ivBack, tvTitle, btnEntrance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
