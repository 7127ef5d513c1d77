/*
 * Binds video_add_sub_dialog and exposes its two option texts as final fields. Both inflate
 * overloads create the layout and delegate to bind. bind looks up first_option and then
 * second_option, and throws with the missing view's resource name if either is absent, so a
 * returned binding always has both options.
 */
package databinding;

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
 * View binding of layout video_add_sub_dialog (VideoAddSubDialog: the two ways to add subtitles).
 */
public final class VideoAddSubDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstOption;

  @NonNull
  public final TextView secondOption;

  /**
   * Only bind calls this constructor. Both options are TextViews, so swapping the arguments would
   * compile and exchange the two choices.
   */
  private VideoAddSubDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView firstOption,
      @NonNull TextView secondOption) {
    this.rootView = rootView;
    this.firstOption = firstOption;
    this.secondOption = secondOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoAddSubDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root, and because there is no parent it gets no LayoutParams from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoAddSubDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is what gets bound even when a parent is supplied.
    View root = inflater.inflate(R.layout.video_add_sub_dialog, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoAddSubDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it at the option that was not found. For
      // example, if first_option is missing, second_option is never looked up.
      id = R.id.first_option;
      TextView firstOption = ViewBindings.findChildViewById(rootView, id);
      if (firstOption == null) {
        break missingId;
      }
      id = R.id.second_option;
      TextView secondOption = ViewBindings.findChildViewById(rootView, id);
      if (secondOption == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new VideoAddSubDialogBinding((LinearLayout) rootView, firstOption, secondOption);
    }
    // The failing id becomes its package:id/name form in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
