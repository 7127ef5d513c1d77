/*
 * Binds the picker header's five child views. There is no inflate method, so an instance comes
 * only from bind applied to an existing header root, as AudioFileSelectBinding does for its
 * title_bar include. bind finds the views in field order and stops at the first one absent,
 * reporting it in a NullPointerException.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnero.androidrecorder.R;

/**
 * View binding of layout audio_select_title_bar (the audio tools' picker header: back, title, the
 * sort entry with its label, and the right label), included by audio_file_select as titleBar.
 */
public final class AudioSelectTitleBarBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final ImageView ivBack;
  @NonNull public final TextView tvTitle;
  /**
   * Typed LinearLayout, so the view with id cl_sort must be a LinearLayout or a subclass. A view
   * of another class throws ClassCastException during bind.
   */
  @NonNull public final LinearLayout clSort;
  @NonNull public final TextView tvSort;
  @NonNull public final TextView tvRight;

  private AudioSelectTitleBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull TextView tvTitle, @NonNull LinearLayout clSort, @NonNull TextView tvSort,
      @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.clSort = clSort;
    this.tvSort = tvSort;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up back, title, sort container, sort label and right label in that order. For example,
   * if tv_sort alone is missing, the first three are found and the error names tv_sort.
   */
  @NonNull
  public static AudioSelectTitleBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) break missingId;
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) break missingId;
      id = R.id.cl_sort;
      LinearLayout clSort = ViewBindings.findChildViewById(rootView, id);
      if (clSort == null) break missingId;
      id = R.id.tv_sort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) break missingId;
      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) break missingId;
      // Reached only when all five lookups succeed. It requires the header root to be a
      // LinearLayout.
      return new AudioSelectTitleBarBinding((LinearLayout) rootView, ivBack, tvTitle, clSort, tvSort, tvRight);
    }
    // Turns the id of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
