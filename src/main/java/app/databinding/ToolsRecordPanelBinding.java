package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solnero.androidrecorder.R;

/**
 * Binding of the tools_record_panel layout (the record entries of the tools tab, included as
 * include_record in fragment_tools): panels 16 to 19, hidden once their flag in audioToolNew is set.
 */
public final class ToolsRecordPanelBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout toolPanel16;

  @NonNull
  public final ConstraintLayout toolPanel17;

  @NonNull
  public final ConstraintLayout toolPanel18;

  @NonNull
  public final ConstraintLayout toolPanel19;

  private ToolsRecordPanelBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.toolPanel16 = rootView.findViewById(R.id.tool_panel_16);
    this.toolPanel17 = rootView.findViewById(R.id.tool_panel_17);
    this.toolPanel18 = rootView.findViewById(R.id.tool_panel_18);
    this.toolPanel19 = rootView.findViewById(R.id.tool_panel_19);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolsRecordPanelBinding bind(@NonNull View rootView) {
    return new ToolsRecordPanelBinding(rootView);
  }
}
