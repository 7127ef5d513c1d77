package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.core.ui.search.SearchView2;

/**
 * View binding of activity_google_import_audio (the import screen of the overseas channel): the
 * title bar (back, title, folder and action buttons), the search box, the mask shown while
 * searching and the scanning indicator. The list page goes into import_fragment_container.
 */
public final class ActivityGoogleImportAudioBinding implements ViewBinding {
  /** The title bar's views. */
  public static final class ToolBar {
    @NonNull public final View backButton;
    @NonNull public final TextView titleView;
    @NonNull public final ImageView folderButton;
    @NonNull public final ImageView actionButton;

    ToolBar(View root) {
      backButton = root.findViewById(R.id.back_button);
      titleView = root.findViewById(R.id.title_view);
      folderButton = root.findViewById(R.id.folder_button);
      actionButton = root.findViewById(R.id.action_button);
    }
  }

  @NonNull private final View rootView;
  @NonNull public final ToolBar toolBar;
  @NonNull public final SearchView2 searchView;
  @NonNull public final View searchMaskView;
  @NonNull public final View scanningView;

  private ActivityGoogleImportAudioBinding(View rootView) {
    this.rootView = rootView;
    this.toolBar = new ToolBar(rootView.findViewById(R.id.tool_bar));
    this.searchView = rootView.findViewById(R.id.search_view);
    this.searchMaskView = rootView.findViewById(R.id.search_mask_view);
    this.scanningView = rootView.findViewById(R.id.scanning_view);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoogleImportAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return new ActivityGoogleImportAudioBinding(
        inflater.inflate(R.layout.activity_google_import_audio, null, false));
  }
}
