/*
 * Wraps the file_item row layout so row code can reach its 26 child views as typed fields. inflate
 * creates the row detached and passes it to bind. bind looks up each required id in turn and
 * throws with the resource name of the first one that is missing. Otherwise it hands all the
 * views, with the root cast to LinearLayout, to the private constructor, and getRoot returns that
 * root for callers to attach.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nex3z.flowlayout.FlowLayout;
import com.solnero.androidrecorder.R;

/**
 * View binding of layout file_item (a file row of the file lists: name, times, size, AI labels, inline player).
 */
public final class FileItemBinding implements ViewBinding {
  /**
   * The row's root, cast from the inflated view in bind; the layout's root element must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The fields from here to tvTitle are assigned in bind in the same alphabetical order in which
   * they are declared, each from the id of the same name in snake case.
   */
  @NonNull
  public final ImageView audioPlayButton;

  @NonNull
  public final TextView audioPlayedLength;

  @NonNull
  public final TextView audioTotalLength;

  @NonNull
  public final TextView copyButton;

  @NonNull
  public final TextView dealButton;

  @NonNull
  public final ImageView editButton;

  @NonNull
  public final TextView fileNameText;

  @NonNull
  public final TextView fileTypeText;

  /**
   * FlowLayout from the com.nex3z flowlayout library, so fl_labels in the layout must be that
   * class; a plain ViewGroup there fails the generic cast in bind.
   */
  @NonNull
  public final FlowLayout flLabels;

  @NonNull
  public final TextView item1Date;

  @NonNull
  public final TextView item1Size;

  @NonNull
  public final TextView item1Time;

  /**
   * Typed as a plain View, so item1_wave may be any view class in the layout; this lookup fails
   * only when the id is absent.
   */
  @NonNull
  public final View item1Wave;

  @NonNull
  public final TextView itemFileSize;

  @NonNull
  public final ImageView ivComposing;

  /**
   * ivComposing and ivComposing2 come from two separate ids, iv_composing and iv_composing2, and
   * bind requires both.
   */
  @NonNull
  public final ImageView ivComposing2;

  @NonNull
  public final ImageView ivnewtips;

  /**
   * LinearLayout found by ll_controller; a different view class there throws ClassCastException in
   * bind.
   */
  @NonNull
  public final LinearLayout llController;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Two distinct SeekBars, from seek_bar and seek_to_init; bind requires both.
   */
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final SeekBar seekToInit;

  @NonNull
  public final TextView shareButton;

  @NonNull
  public final TextView tvLabel3;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind after all 26 lookups have succeeded; the parameter
   * order follows the field order.
   */
  private FileItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView audioPlayButton, @NonNull TextView audioPlayedLength, @NonNull TextView audioTotalLength, @NonNull TextView copyButton, @NonNull TextView dealButton, @NonNull ImageView editButton, @NonNull TextView fileNameText, @NonNull TextView fileTypeText, @NonNull FlowLayout flLabels, @NonNull TextView item1Date, @NonNull TextView item1Size, @NonNull TextView item1Time, @NonNull View item1Wave, @NonNull TextView itemFileSize, @NonNull ImageView ivComposing, @NonNull ImageView ivComposing2, @NonNull ImageView ivnewtips, @NonNull LinearLayout llController, @NonNull ImageView menuButton, @NonNull ImageView moreButton, @NonNull ProgressBar progressBar, @NonNull SeekBar seekBar, @NonNull SeekBar seekToInit, @NonNull TextView shareButton, @NonNull TextView tvLabel3, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.audioPlayButton = audioPlayButton;
    this.audioPlayedLength = audioPlayedLength;
    this.audioTotalLength = audioTotalLength;
    this.copyButton = copyButton;
    this.dealButton = dealButton;
    this.editButton = editButton;
    this.fileNameText = fileNameText;
    this.fileTypeText = fileTypeText;
    this.flLabels = flLabels;
    this.item1Date = item1Date;
    this.item1Size = item1Size;
    this.item1Time = item1Time;
    this.item1Wave = item1Wave;
    this.itemFileSize = itemFileSize;
    this.ivComposing = ivComposing;
    this.ivComposing2 = ivComposing2;
    this.ivnewtips = ivnewtips;
    this.llController = llController;
    this.menuButton = menuButton;
    this.moreButton = moreButton;
    this.progressBar = progressBar;
    this.seekBar = seekBar;
    this.seekToInit = seekToInit;
    this.shareButton = shareButton;
    this.tvLabel3 = tvLabel3;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object on every call: the root that bind checked and cast.
    return rootView;
  }

  @NonNull
  public static FileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached, with no parent, so the layout params written on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent only for layout params and never attaches; the row is added
    // by hand when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: any null lookup breaks out to the throw below with id still set to the id
    // that failed; the block cannot fall through, because its last statement returns.
    missingId: {
      // Lookups follow alphabetical id order. Example: if fl_labels is absent, the eight lookups
      // before it succeed, id holds R.id.fl_labels at the break, and the message ends with
      // id/fl_labels.
      id = R.id.audio_play_button;
      ImageView audioPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayButton == null) {
        break missingId;
      }

      id = R.id.audio_played_length;
      TextView audioPlayedLength = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayedLength == null) {
        break missingId;
      }

      id = R.id.audio_total_length;
      TextView audioTotalLength = ViewBindings.findChildViewById(rootView, id);
      if (audioTotalLength == null) {
        break missingId;
      }

      id = R.id.copy_button;
      TextView copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.deal_button;
      TextView dealButton = ViewBindings.findChildViewById(rootView, id);
      if (dealButton == null) {
        break missingId;
      }

      id = R.id.edit_button;
      ImageView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.file_name_text;
      TextView fileNameText = ViewBindings.findChildViewById(rootView, id);
      if (fileNameText == null) {
        break missingId;
      }

      id = R.id.file_type_text;
      TextView fileTypeText = ViewBindings.findChildViewById(rootView, id);
      if (fileTypeText == null) {
        break missingId;
      }

      id = R.id.fl_labels;
      FlowLayout flLabels = ViewBindings.findChildViewById(rootView, id);
      if (flLabels == null) {
        break missingId;
      }

      id = R.id.item1_date;
      TextView item1Date = ViewBindings.findChildViewById(rootView, id);
      if (item1Date == null) {
        break missingId;
      }

      id = R.id.item1_size;
      TextView item1Size = ViewBindings.findChildViewById(rootView, id);
      if (item1Size == null) {
        break missingId;
      }

      id = R.id.item1_time;
      TextView item1Time = ViewBindings.findChildViewById(rootView, id);
      if (item1Time == null) {
        break missingId;
      }

      id = R.id.item1_wave;
      View item1Wave = ViewBindings.findChildViewById(rootView, id);
      if (item1Wave == null) {
        break missingId;
      }

      id = R.id.item_file_size;
      TextView itemFileSize = ViewBindings.findChildViewById(rootView, id);
      if (itemFileSize == null) {
        break missingId;
      }

      id = R.id.iv_composing;
      ImageView ivComposing = ViewBindings.findChildViewById(rootView, id);
      if (ivComposing == null) {
        break missingId;
      }

      id = R.id.iv_composing2;
      ImageView ivComposing2 = ViewBindings.findChildViewById(rootView, id);
      if (ivComposing2 == null) {
        break missingId;
      }

      id = R.id.ivnewtips;
      ImageView ivnewtips = ViewBindings.findChildViewById(rootView, id);
      if (ivnewtips == null) {
        break missingId;
      }

      id = R.id.ll_controller;
      LinearLayout llController = ViewBindings.findChildViewById(rootView, id);
      if (llController == null) {
        break missingId;
      }

      id = R.id.menu_button;
      ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seek_to_init;
      SeekBar seekToInit = ViewBindings.findChildViewById(rootView, id);
      if (seekToInit == null) {
        break missingId;
      }

      id = R.id.share_button;
      TextView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.tv_label3;
      TextView tvLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel3 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all 26 lookups are non-null; the cast to LinearLayout throws
      // ClassCastException if the row's root is another type.
      return new FileItemBinding((LinearLayout) rootView, audioPlayButton, audioPlayedLength, audioTotalLength, copyButton, dealButton, editButton, fileNameText, fileTypeText, flLabels, item1Date, item1Size, item1Time, item1Wave, itemFileSize, ivComposing, ivComposing2, ivnewtips, llController, menuButton, moreButton, progressBar, seekBar, seekToInit, shareButton, tvLabel3, tvTitle);
    }
    // getResourceName gives a package:type/entry string and throws Resources.NotFoundException for
    // an id with no name; every id used here comes from R.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, so code that guards against a broken
    // layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
