/*
 * Declares the typed views of dialog_full_screen_content and a dialog variable that a data-binding
 * subclass must implement. setDialog is abstract, so storing the dialog and scheduling any rebind
 * is left to that subclass. getDialog reads the protected field the subclass writes.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.record.activity.FullScreenContentDialog;

/**
 * Data binding of dialog_full_screen_content (the full-screen subtitles): the recognized and the
 * translated text, each in its scroll view, the font-size figure and the close button. The layout's
 * binding class is {@link FullScreenContentBinding}.
 */
public abstract class DialogFullScreenContentBinding extends ViewDataBinding {
  @NonNull public final ImageView closeButton;
  @NonNull public final TextView etRecognize;
  @NonNull public final TextView etTranslate;
  @NonNull public final ScrollView scrollViewRecognize;
  @NonNull public final ScrollView scrollViewTranslate;
  @NonNull public final TextView fontSizeText;

  /**
   * Default null; written by the subclass's setDialog.
   */
  @Nullable protected FullScreenContentDialog dialog;

  protected DialogFullScreenContentBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView closeButton, TextView etRecognize, TextView etTranslate, ScrollView scrollViewRecognize,
      ScrollView scrollViewTranslate, TextView fontSizeText) {
    super(bindingComponent, root, localFieldCount);
    this.closeButton = closeButton;
    this.etRecognize = etRecognize;
    this.etTranslate = etTranslate;
    this.scrollViewRecognize = scrollViewRecognize;
    this.scrollViewTranslate = scrollViewTranslate;
    this.fontSizeText = fontSizeText;
  }

  public abstract void setDialog(@Nullable FullScreenContentDialog dialog);

  @Nullable
  public FullScreenContentDialog getDialog() {
    return dialog;
  }

  @NonNull
  public static DialogFullScreenContentBinding inflate(@NonNull LayoutInflater inflater) {
    // DataBindingUtil picks the concrete binding registered for the layout, and the generic return
    // casts it to this type; it is inflated with no parent and not attached.
    return DataBindingUtil.inflate(inflater, R.layout.dialog_full_screen_content, null, false);
  }
}
