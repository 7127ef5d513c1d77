/*
 * Binds the export_result_select layout and exposes its three export choices, their icons and the
 * cancel button as final fields. A caller inflates through one of the inflate overloads, or passes
 * an already inflated root to bind. bind performs all the id lookups in one pass and gives the
 * results to the private constructor. The binding keeps no other state and does nothing after
 * construction.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.solnero.androidrecorder.R;

/**
 * View binding of layout export_result_select: the three choices, their VIP marks and cancel.
 */
public final class ExportResultSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView exportRecognizeButton;

  @NonNull
  public final TextView exportTranslateButton;

  @NonNull
  public final TextView exportAllButton;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ImageView vipIconRecognize;

  @NonNull
  public final ImageView vipIconTranslate;

  @NonNull
  public final ImageView vipIconAll;

  /**
   * Only bind calls this constructor. The four TextViews and the three ImageViews are positional
   * and of the same types, so the order must match the call in bind or fields silently receive the
   * wrong views.
   */
  private ExportResultSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView exportRecognizeButton, @NonNull TextView exportTranslateButton, @NonNull TextView exportAllButton, @NonNull TextView cancelButton, @NonNull ImageView vipIconRecognize, @NonNull ImageView vipIconTranslate, @NonNull ImageView vipIconAll) {
    this.rootView = rootView;
    this.exportRecognizeButton = exportRecognizeButton;
    this.exportTranslateButton = exportTranslateButton;
    this.exportAllButton = exportAllButton;
    this.cancelButton = cancelButton;
    this.vipIconRecognize = vipIconRecognize;
    this.vipIconTranslate = vipIconTranslate;
    this.vipIconAll = vipIconAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExportResultSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root comes back detached and without
    // parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExportResultSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself. The optional addView below
    // performs the attaching, so callers get the same kind of view in both cases.
    View root = inflater.inflate(R.layout.export_result_select, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExportResultSelectBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout for this cast to succeed. The ids are looked up on that root
    // in the same order as the constructor's parameters.
    return new ExportResultSelectBinding((LinearLayout) rootView, rootView.findViewById(R.id.export_result_recognize_button), rootView.findViewById(R.id.export_result_translate_button), rootView.findViewById(R.id.export_result_all_button), rootView.findViewById(R.id.export_result_cancel_button), rootView.findViewById(R.id.export_result_vip_icon_recognize), rootView.findViewById(R.id.export_result_vip_icon_translate), rootView.findViewById(R.id.export_result_vip_icon_all));
  }
}
