package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.R;

/**
 * View binding of activity_select_folder (the folder picker of the batch page's "move"): its title
 * bar, the folder list with its empty view, the add-folder row with the divider under it, and the
 * move button.
 */
public final class SelectFolderBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View btnAddFolder;

  @NonNull
  public final View divider;

  @NonNull
  public final View emptyView;

  @NonNull
  public final TextView btnMove;

  /** The included title bar: back and cancel buttons, the title and the right-hand label. */
  public static final class TitleBar {
    @NonNull
    public final ImageView btnTitleBarBack;

    @NonNull
    public final View btnTitleBarCancel;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTitleBarRight;

    TitleBar(@NonNull View root) {
      btnTitleBarBack = root.findViewById(R.id.btn_title_bar_back);
      btnTitleBarCancel = root.findViewById(R.id.btn_title_bar_cancel);
      tvTitle = root.findViewById(R.id.tv_title);
      tvTitleBarRight = root.findViewById(R.id.tv_title_bar_right);
    }
  }

  private SelectFolderBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.titleBar = new TitleBar(rootView.findViewById(R.id.title_bar));
    this.recyclerView = rootView.findViewById(R.id.recycler_view);
    this.btnAddFolder = rootView.findViewById(R.id.btn_add_folder);
    this.divider = rootView.findViewById(R.id.divider);
    this.emptyView = rootView.findViewById(R.id.empty_view);
    this.btnMove = rootView.findViewById(R.id.btn_move);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new SelectFolderBinding(root);
  }
}
