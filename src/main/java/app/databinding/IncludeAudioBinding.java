package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of an included layout: the panel included by AppComponent (and the title/tool bars of other screens' bindings). The including binding finds the
 * include's root view and hands it to {@link #bind}; its callers use only that root.
 */
public final class IncludeAudioBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /** The proofreading bar's views (edittext_dialog's include); null in includes that lack them. */
  public final android.widget.TextView titleLabel;

  public final android.widget.TextView speakerSplitButton;

  public final View closeButton;

  private IncludeAudioBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.titleLabel = rootView.findViewById(com.solnero.androidrecorder.R.id.title_label);
    this.speakerSplitButton = rootView.findViewById(com.solnero.androidrecorder.R.id.speaker_split_button);
    this.closeButton = rootView.findViewById(com.solnero.androidrecorder.R.id.close_button);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAudioBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new IncludeAudioBinding(rootView);
  }
}
