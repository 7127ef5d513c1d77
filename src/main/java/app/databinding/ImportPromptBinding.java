/*
 * Binds the import help layout. bind looks up the title bar and wraps it in its own
 * ListControlsBinding, then looks up the text view. The first ID not found is named in a
 * NullPointerException. The labeled block lets each failed lookup jump to one shared throw, with
 * id still holding the ID that failed.
 */
package app.databinding;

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
 * View binding of activity_import_prompt (the one-click import's help page, ImportPromptActivity):
 * the app's title bar and the help text.
 */
public final class ImportPromptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListControlsBinding titleBar;

  @NonNull
  public final TextView tvContent;

  private ImportPromptBinding(@NonNull LinearLayout rootView, @NonNull ListControlsBinding titleBar,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller adds the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflated root, not the parent, is passed to bind; a non-null
    // parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_import_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportPromptBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The included title bar goes through ListControlsBinding.bind, whose own checks can throw
      // for views missing inside the include before tv_content is even looked up.
      ListControlsBinding titleBarBinding = ListControlsBinding.bind(titleBar);

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }
      // The cast requires the layout root to be a LinearLayout.
      return new ImportPromptBinding((LinearLayout) rootView, titleBarBinding, tvContent);
    }
    // id holds the ID of the lookup that broke out. For example, it is tv_content when the title
    // bar was found but the text view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
