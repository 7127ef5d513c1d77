/*
 * Wraps an inflated copy_result_select layout and exposes its views as final fields, so callers
 * never search the view tree themselves. Either inflate overload creates the layout and hands the
 * root to bind. bind can also take a root that was inflated elsewhere. bind looks each view up by
 * id once, and the private constructor only stores what it is given, so a binding always refers to
 * the views of one tree.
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
 * View binding of layout copy_result_select: the three choices, their VIP marks and cancel.
 */
public final class CopyResultSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView copyRecognizeButton;

  @NonNull
  public final TextView copyTranslateButton;

  @NonNull
  public final TextView copyAllButton;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ImageView vipIconRecognize;

  @NonNull
  public final ImageView vipIconTranslate;

  @NonNull
  public final ImageView vipIconAll;

  /**
   * Only bind calls this constructor. Three buttons and three icons share a type, so a swapped
   * argument would still compile; keep the order matching the call in bind.
   */
  private CopyResultSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView copyRecognizeButton, @NonNull TextView copyTranslateButton, @NonNull TextView copyAllButton, @NonNull TextView cancelButton, @NonNull ImageView vipIconRecognize, @NonNull ImageView vipIconTranslate, @NonNull ImageView vipIconAll) {
    this.rootView = rootView;
    this.copyRecognizeButton = copyRecognizeButton;
    this.copyTranslateButton = copyTranslateButton;
    this.copyAllButton = copyAllButton;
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
  public static CopyResultSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent to build LayoutParams from, and
    // the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CopyResultSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies LayoutParams. Attaching is done
    // below, which keeps the returned view the layout root rather than the parent.
    View root = inflater.inflate(R.layout.copy_result_select, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CopyResultSelectBinding bind(@NonNull View rootView) {
    // The cast needs the layout's root to be a LinearLayout, otherwise it throws
    // ClassCastException. Each of the seven children is found with findViewById on that root, in
    // the constructor's parameter order.
    return new CopyResultSelectBinding((LinearLayout) rootView, rootView.findViewById(R.id.btn_copy_recognize_result), rootView.findViewById(R.id.btn_copy_translate_result), rootView.findViewById(R.id.btn_copy_all_result), rootView.findViewById(R.id.btn_copy_cancel), rootView.findViewById(R.id.iv_vip_copy_recognize_result), rootView.findViewById(R.id.iv_vip_copy_translate_result), rootView.findViewById(R.id.iv_vip_copy_all_result));
  }
}
