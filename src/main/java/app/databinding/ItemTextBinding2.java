/*
 * Binds the item_text layout, a ConstraintLayout holding one TextView found under text_title. With
 * a single child, bind checks it directly and throws at once instead of using a labeled block.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

/**
 * 布局的视图绑定类。
 */
public final class ItemTextBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  private ItemTextBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.titleView = titleView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null. No overload without a parent exists for
   * this binding.
   */
  @NonNull
  public static ItemTextBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextBinding2 bind(@NonNull View rootView) {
    // The field is titleView but the layout ID is text_title; a null result throws a
    // NullPointerException carrying that resource's full name.
    int id = R.id.text_title;
    TextView titleView = ViewBindings.findChildViewById(rootView, id);
    if (titleView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ConstraintLayout for this cast to succeed.
    return new ItemTextBinding2((ConstraintLayout) rootView, titleView);
  }
}
