/*
 * Binds the wave title bar's existing view tree to typed fields. bind looks up the cancel text,
 * the edit container, the name field and the edit icon under the root, in that order. If one is
 * absent it throws a NullPointerException naming the first missing id; otherwise it hands all four
 * to the private constructor. The constructor also stores the cancel view and the edit container
 * under a second pair of field names.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnero.androidrecorder.R;

/**
 * View binding of layout layout_wave_title_bar, the title bar of the wave tool screens (volume):
 * cancel, the output file name field with its edit button.
 */
public final class LayoutWaveTitleBarBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final TextView tvCancel;
  @NonNull public final RelativeLayout rlEdit;
  @NonNull public final EditText titleBarText;
  @NonNull public final ImageView btnEdit;
  // The back and name-container views under the names the mixing screen reads.
  @NonNull public final TextView backButton;
  @NonNull public final RelativeLayout titleContainer;

  private LayoutWaveTitleBarBinding(@NonNull View rootView, @NonNull TextView tvCancel,
      @NonNull RelativeLayout rlEdit, @NonNull EditText titleBarText, @NonNull ImageView btnEdit) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.rlEdit = rlEdit;
    this.titleBarText = titleBarText;
    this.btnEdit = btnEdit;
    // backButton and titleContainer are not separate views but the same objects as tvCancel and
    // rlEdit, so a listener or visibility change made through one name is seen through the other.
    this.backButton = tvCancel;
    this.titleContainer = rlEdit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWaveTitleBarBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a lookup returns null and the break leaves the block,
    // id still holds the failed one; only the first missing view in this order is reported.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) break missingId;
      id = R.id.rl_edit;
      RelativeLayout rlEdit = ViewBindings.findChildViewById(rootView, id);
      if (rlEdit == null) break missingId;
      id = R.id.title_bar_text;
      EditText titleBarText = ViewBindings.findChildViewById(rootView, id);
      if (titleBarText == null) break missingId;
      id = R.id.btn_edit;
      ImageView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) break missingId;
      return new LayoutWaveTitleBarBinding(rootView, tvCancel, rlEdit, titleBarText, btnEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
