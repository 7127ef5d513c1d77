/*
 * Gathers the tools panel's views: five badge icons and the record-and-translate and
 * import-external-audio entries with their labels. bind never fails: it just wraps the given root,
 * and the constructor resolves every view with findViewById.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solnero.androidrecorder.R;

/**
 * Binding of the tools_panel layout (the tool grid of the tools tab, included as include_tools in
 * fragment_tools): the "new" badges and the record-and-translate / import entries the tab shows.
 */
public final class ToolsPanelBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView toolIcon2;

  @NonNull
  public final ImageView toolIcon4;

  @NonNull
  public final ImageView toolIcon9;

  @NonNull
  public final ImageView toolIcon15;

  @NonNull
  public final ImageView toolIcon18;

  @NonNull
  public final View itemRecordAndTranslating;

  @NonNull
  public final TextView recordAndTranslatingTv;

  @NonNull
  public final View itemImportExternalAudio;

  @NonNull
  public final TextView importExternalAudioTv;

  /**
   * The lookups are unchecked: each id must exist under the root or its field ends up null.
   */
  private ToolsPanelBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.toolIcon2 = rootView.findViewById(R.id.tool_icon_2);
    this.toolIcon4 = rootView.findViewById(R.id.tool_icon_4);
    this.toolIcon9 = rootView.findViewById(R.id.tool_icon_9);
    this.toolIcon15 = rootView.findViewById(R.id.tool_icon_15);
    this.toolIcon18 = rootView.findViewById(R.id.tool_icon_18);
    this.itemRecordAndTranslating = rootView.findViewById(R.id.item_record_and_translating);
    this.recordAndTranslatingTv = rootView.findViewById(R.id.record_and_translating_tv);
    this.itemImportExternalAudio = rootView.findViewById(R.id.item_import_external_audio);
    this.importExternalAudioTv = rootView.findViewById(R.id.import_external_audio_tv);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Wraps the given root without checking any child, so it does not throw for missing views.
   */
  @NonNull
  public static ToolsPanelBinding bind(@NonNull View rootView) {
    return new ToolsPanelBinding(rootView);
  }
}
