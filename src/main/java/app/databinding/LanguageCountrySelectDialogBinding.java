/*
 * Wraps layout language_country_select_dialog: inflate builds it and bind collects the close,
 * cancel and confirm controls, the ListView and the SideBarView under the LinearLayout root. The
 * five required views are looked up in that order inside a labelled block. The first one missing
 * breaks out with its id, and an exception names that resource. Callers wire the list, side bar
 * and buttons through the public fields after binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.listview.sidebar.SideBarView;

/**
 * View binding of layout language_country_select_dialog (the language list dialog with its letter side bar).
 */
public final class LanguageCountrySelectDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final ListView listView;

  @NonNull
  public final SideBarView sideBar;

  /**
   * Only bind calls this, after every view has been found, so the fields are never null.
   */
  private LanguageCountrySelectDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView cancelButton, @NonNull TextView confirmButton, @NonNull ListView listView, @NonNull SideBarView sideBar) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.listView = listView;
    this.sideBar = sideBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageCountrySelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so a dialog can use the returned root directly as its
    // content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageCountrySelectDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind receives this layout's root, then adds it to parent only if
    // asked; with attachToParent true and a null parent this throws NullPointerException.
    View root = inflater.inflate(R.layout.language_country_select_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageCountrySelectDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is updated before each of the five lookups, so the message always names the first view
      // that was not found.
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // listView and sideBar are both required; a layout that drops the side bar fails here with
      // R.id.side_bar rather than binding with a null field.
      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.side_bar;
      SideBarView sideBar = ViewBindings.findChildViewById(rootView, id);
      if (sideBar == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new LanguageCountrySelectDialogBinding((LinearLayout) rootView, closeButton, cancelButton, confirmButton, listView, sideBar);
    }
    // getResourceName turns the numeric id into the package:type/name string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
