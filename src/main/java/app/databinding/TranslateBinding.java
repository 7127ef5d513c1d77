/*
 * Abstract data binding for a screen with record buttons, a RecyclerView, several text views and a
 * VoiceLineView. The constructor stores each view reference once, after the ViewDataBinding setup.
 * A subclass implements setTranslateViewModel and the binding logic. The model is kept in the
 * protected @Bindable field below, and this class declares no getter for it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel;
import com.solnero.androidrecorder.module.record.view.RecordButton;
import com.solnero.androidrecorder.view.VoiceLineView;
import com.solnero.androidrecorder.view.textView.MutableLineTextView;

public abstract class TranslateBinding extends ViewDataBinding {
  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView micIcon;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView stopIcon;

  @NonNull
  public final RelativeLayout recordArea;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView hintText;

  /**
   * recordButton and pauseButton share the RecordButton type, so the two are told apart only by
   * the constructor argument each comes from.
   */
  @NonNull
  public final RecordButton recordButton;

  @NonNull
  public final RecordButton pauseButton;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final TextView sourceText;

  @NonNull
  public final TextView targetText;

  @NonNull
  public final MutableLineTextView lineText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final VoiceLineView voiceLine;

  /**
   * Starts null; setTranslateViewModel is the declared way to set it.
   */
  @Bindable
  protected TranslateViewModel mTranslateViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding to size its table of observed fields; the view
   * arguments are stored in the same order as the fields.
   */
  protected TranslateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline startGuideline, Guideline endGuideline, ImageView micIcon, ImageView playIcon,
      ImageView stopIcon, RelativeLayout recordArea, View divider, TextView hintText,
      RecordButton recordButton, RecordButton pauseButton, RecyclerView messageList,
      TextView sourceText, TextView targetText, MutableLineTextView lineText, TextView statusText,
      TextView errorText, VoiceLineView voiceLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.micIcon = micIcon;
    this.playIcon = playIcon;
    this.stopIcon = stopIcon;
    this.recordArea = recordArea;
    this.divider = divider;
    this.hintText = hintText;
    this.recordButton = recordButton;
    this.pauseButton = pauseButton;
    this.messageList = messageList;
    this.sourceText = sourceText;
    this.targetText = targetText;
    this.lineText = lineText;
    this.statusText = statusText;
    this.errorText = errorText;
    this.voiceLine = voiceLine;
  }

  /**
   * Null is allowed; what the views show then is decided by the subclass.
   */
  public abstract void setTranslateViewModel(@Nullable TranslateViewModel translateViewModel);
}
