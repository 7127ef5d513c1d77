/*
 * Wraps the back icon and title text of a title bar view that is already in place. bind finds both
 * under the given root, back icon first, and either builds the binding or throws a
 * NullPointerException with the resource name of the first id it could not find. The class
 * implements no ViewBinding interface and has no inflate method.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

/**
 * The title bar inside the record settings screen (CheckBoxListBinding.titleBar): back button and
 * title. Binds a view that already exists.
 */
public final class ListControlsBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView btnTitleBarBack;

  @NonNull
  public final TextView tvTitleBarTitle;

  private ListControlsBinding(@NonNull View rootView, @NonNull ImageView btnTitleBarBack,
      @NonNull TextView tvTitleBarTitle) {
    this.rootView = rootView;
    this.btnTitleBarBack = btnTitleBarBack;
    this.tvTitleBarTitle = tvTitleBarTitle;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListControlsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_title_bar_back;
      ImageView btnTitleBarBack = ViewBindings.findChildViewById(rootView, id);
      if (btnTitleBarBack == null) {
        break missingId;
      }
      id = R.id.tv_title_bar_title;
      TextView tvTitleBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBarTitle == null) {
        break missingId;
      }
      return new ListControlsBinding(rootView, btnTitleBarBack, tvTitleBarTitle);
    }
    // Reached only through a break, with id left at the lookup that failed; getResourceName turns
    // it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
