/*
 * Gives typed access to the nine TextViews of dialog_audio_format_select: eight format buttons and
 * a cancel button. inflate creates the layout detached and passes it to bind. bind looks up each
 * id in a fixed order and records the id it is about to find. It then either builds the binding
 * from all nine views or throws a NullPointerException naming the first id it could not find.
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
 * View binding of layout dialog_audio_format_select (the format conversion's format choice: one
 * button per output format, and cancel).
 */
public final class DialogAudioFormatSelectBinding implements ViewBinding {
  /**
   * Root of the layout, cast to LinearLayout in bind; a root of any other type throws
   * ClassCastException there.
   */
  @NonNull private final LinearLayout rootView;
  /**
   * Each field takes the btn_ id of the same suffix: mp3 holds btn_mp3 and cancel holds
   * btn_cancel, and so on down the list.
   */
  @NonNull public final TextView mp3;
  @NonNull public final TextView wav;
  @NonNull public final TextView flac;
  @NonNull public final TextView aac;
  @NonNull public final TextView m4a;
  @NonNull public final TextView wma;
  @NonNull public final TextView ogg;
  @NonNull public final TextView amr;
  @NonNull public final TextView cancel;

  private DialogAudioFormatSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView mp3, @NonNull TextView wav, @NonNull TextView flac, @NonNull TextView aac, @NonNull TextView m4a, @NonNull TextView wma, @NonNull TextView ogg, @NonNull TextView amr, @NonNull TextView cancel) {
    this.rootView = rootView;
    this.mp3 = mp3;
    this.wav = wav;
    this.flac = flac;
    this.aac = aac;
    this.m4a = m4a;
    this.wma = wma;
    this.ogg = ogg;
    this.amr = amr;
    this.cancel = cancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAudioFormatSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioFormatSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params, and the view is added to it only
    // on request; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.dialog_audio_format_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioFormatSelectBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, mp3 first and cancel last; if btn_wma were missing, five views
    // would be found, id would hold btn_wma at the break and the message would name it.
    missingId: {
      id = R.id.btn_mp3;
      TextView mp3 = ViewBindings.findChildViewById(rootView, id);
      if (mp3 == null) break missingId;
      id = R.id.btn_wav;
      TextView wav = ViewBindings.findChildViewById(rootView, id);
      if (wav == null) break missingId;
      id = R.id.btn_flac;
      TextView flac = ViewBindings.findChildViewById(rootView, id);
      if (flac == null) break missingId;
      id = R.id.btn_aac;
      TextView aac = ViewBindings.findChildViewById(rootView, id);
      if (aac == null) break missingId;
      id = R.id.btn_m4a;
      TextView m4a = ViewBindings.findChildViewById(rootView, id);
      if (m4a == null) break missingId;
      id = R.id.btn_wma;
      TextView wma = ViewBindings.findChildViewById(rootView, id);
      if (wma == null) break missingId;
      id = R.id.btn_ogg;
      TextView ogg = ViewBindings.findChildViewById(rootView, id);
      if (ogg == null) break missingId;
      id = R.id.btn_amr;
      TextView amr = ViewBindings.findChildViewById(rootView, id);
      if (amr == null) break missingId;
      id = R.id.btn_cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) break missingId;
      return new DialogAudioFormatSelectBinding((LinearLayout) rootView, mp3, wav, flac, aac, m4a, wma, ogg, amr, cancel);
    }
    // getResourceName turns the int id into a package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
