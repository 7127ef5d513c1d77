/*
 * Inflates dialog_voice_translate_b and looks up its two icons and two buttons in the constructor.
 * The lookups use the same voice_translate_* ids as TranslateDialogBinding, so this layout must
 * define those ids too. Only the no-parent inflate exists, and there is no separate bind method.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solnero.androidrecorder.R;

/**
 * View binding of the voice translate offer dialog (VoiceTranslateDialogB, layout dialog_voice_translate_b): the two
 * pictures (one per locale) and the confirm and cancel buttons.
 */
public final class TranslateDialogAltBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView cancelButton;

  /**
   * Reached only through inflate. The root is kept as a plain View, so no cast is made.
   */
  private TranslateDialogAltBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.iconOne = rootView.findViewById(R.id.voice_translate_icon_one);
    this.iconTwo = rootView.findViewById(R.id.voice_translate_icon_two);
    this.confirmButton = rootView.findViewById(R.id.voice_translate_confirm);
    this.cancelButton = rootView.findViewById(R.id.voice_translate_cancel);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TranslateDialogAltBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root comes back detached and without parent-derived
    // LayoutParams.
    return new TranslateDialogAltBinding(inflater.inflate(R.layout.dialog_voice_translate_b, null, false));
  }
}
