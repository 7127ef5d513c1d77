/*
 * Connects the voice settings dialog layout to typed fields. inflate expands
 * R.layout.voice_set_dialog, and bind looks up each of the 22 child views by id in a fixed order.
 * Only when all of them are found does the private constructor build the binding. The first id
 * that cannot be found stops the lookup and becomes a NullPointerException naming that id's
 * resource, so every field is non-null once an instance exists.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnero.androidrecorder.R;

/**
 * View binding of layout voice_set_dialog (speed, volume and tone of the speaker, background music volume and timing).
 */
public final class VoiceSetDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which ViewBinding requires; it is the same object
   * passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The speed, volume, tone and background volume rows each come as three fields: a seek bar, a
   * value label and a reset control. Because bind requires every id, removing any of the three
   * from the layout makes bind throw.
   */
  @NonNull
  public final SeekBar sbVoiceSpeed;

  @NonNull
  public final TextView tvVoiceSpeedValue;

  /**
   * Declared as TextView, so the layout element with this id must be a TextView or a subclass of
   * it (Button qualifies); any other class fails with ClassCastException in bind.
   */
  @NonNull
  public final TextView btnVoiceSpeedReset;

  @NonNull
  public final SeekBar sbVoiceVolume;

  @NonNull
  public final TextView tvVoiceVolumeValue;

  @NonNull
  public final TextView btnVoiceVolumeReset;

  @NonNull
  public final SeekBar sbVoiceTone;

  @NonNull
  public final TextView tvVoiceToneValue;

  @NonNull
  public final TextView btnVoiceToneReset;

  @NonNull
  public final SeekBar sbBackgroundVolume;

  @NonNull
  public final TextView tvBackgroundVolumeValue;

  @NonNull
  public final TextView btnBackgroundVolumeReset;

  /**
   * This row and the next have no seek bar: each has two ImageViews on either side of a value
   * label, plus one more label.
   */
  @NonNull
  public final ImageView imgBackgroundReduceTime;

  @NonNull
  public final TextView tvBackgroundDurationValue;

  @NonNull
  public final ImageView imgBackgroundIncreaseTime;

  @NonNull
  public final TextView tvAddBeforeMusicTime;

  @NonNull
  public final ImageView imgTextPlayDelayReduce;

  @NonNull
  public final TextView tvBackgroundDelayValue;

  @NonNull
  public final ImageView imgTextPlayDelayIncrease;

  @NonNull
  public final TextView tvAddAfterMusicTime;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Private, so bind is the only way to create an instance, and bind passes views in only after
   * checking each one for null.
   */
  private VoiceSetDialogBinding(@NonNull LinearLayout rootView, @NonNull SeekBar sbVoiceSpeed, @NonNull TextView tvVoiceSpeedValue, @NonNull TextView btnVoiceSpeedReset, @NonNull SeekBar sbVoiceVolume, @NonNull TextView tvVoiceVolumeValue, @NonNull TextView btnVoiceVolumeReset, @NonNull SeekBar sbVoiceTone, @NonNull TextView tvVoiceToneValue, @NonNull TextView btnVoiceToneReset, @NonNull SeekBar sbBackgroundVolume, @NonNull TextView tvBackgroundVolumeValue, @NonNull TextView btnBackgroundVolumeReset, @NonNull ImageView imgBackgroundReduceTime, @NonNull TextView tvBackgroundDurationValue, @NonNull ImageView imgBackgroundIncreaseTime, @NonNull TextView tvAddBeforeMusicTime, @NonNull ImageView imgTextPlayDelayReduce, @NonNull TextView tvBackgroundDelayValue, @NonNull ImageView imgTextPlayDelayIncrease, @NonNull TextView tvAddAfterMusicTime, @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.sbVoiceSpeed = sbVoiceSpeed;
    this.tvVoiceSpeedValue = tvVoiceSpeedValue;
    this.btnVoiceSpeedReset = btnVoiceSpeedReset;
    this.sbVoiceVolume = sbVoiceVolume;
    this.tvVoiceVolumeValue = tvVoiceVolumeValue;
    this.btnVoiceVolumeReset = btnVoiceVolumeReset;
    this.sbVoiceTone = sbVoiceTone;
    this.tvVoiceToneValue = tvVoiceToneValue;
    this.btnVoiceToneReset = btnVoiceToneReset;
    this.sbBackgroundVolume = sbBackgroundVolume;
    this.tvBackgroundVolumeValue = tvBackgroundVolumeValue;
    this.btnBackgroundVolumeReset = btnBackgroundVolumeReset;
    this.imgBackgroundReduceTime = imgBackgroundReduceTime;
    this.tvBackgroundDurationValue = tvBackgroundDurationValue;
    this.imgBackgroundIncreaseTime = imgBackgroundIncreaseTime;
    this.tvAddBeforeMusicTime = tvAddBeforeMusicTime;
    this.imgTextPlayDelayReduce = imgTextPlayDelayReduce;
    this.tvBackgroundDelayValue = tvBackgroundDelayValue;
    this.imgTextPlayDelayIncrease = imgTextPlayDelayIncrease;
    this.tvAddAfterMusicTime = tvAddAfterMusicTime;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attachment, so the root's own layout_ attributes are not
   * resolved against any parent.
   */
  @NonNull
  public static VoiceSetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceSetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, then adds the root by hand. Inflating
    // with true would return the parent rather than the layout's root, and bind needs the root.
    View root = inflater.inflate(R.layout.voice_set_dialog, parent, false);
    // A null parent with attachToParent true reaches addView on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceSetDialogBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so after a break it still holds the id that failed; it is
    // declared outside the block so the throw below can read it.
    int id;
    // A labeled block: any break skips the return and lands on the error path below, in place of a
    // chain of nested null checks.
    missingId: {
      id = R.id.sb_voice_speed;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when no view has the id.
      SeekBar sbVoiceSpeed = ViewBindings.findChildViewById(rootView, id);
      if (sbVoiceSpeed == null) {
        break missingId;
      }

      id = R.id.tv_voice_speed_value;
      TextView tvVoiceSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceSpeedValue == null) {
        break missingId;
      }

      id = R.id.btn_voice_speed_reset;
      TextView btnVoiceSpeedReset = ViewBindings.findChildViewById(rootView, id);
      if (btnVoiceSpeedReset == null) {
        break missingId;
      }

      id = R.id.sb_voice_volume;
      SeekBar sbVoiceVolume = ViewBindings.findChildViewById(rootView, id);
      if (sbVoiceVolume == null) {
        break missingId;
      }

      id = R.id.tv_voice_volume_value;
      TextView tvVoiceVolumeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceVolumeValue == null) {
        break missingId;
      }

      id = R.id.btn_voice_volume_reset;
      TextView btnVoiceVolumeReset = ViewBindings.findChildViewById(rootView, id);
      if (btnVoiceVolumeReset == null) {
        break missingId;
      }

      id = R.id.sb_voice_tone;
      SeekBar sbVoiceTone = ViewBindings.findChildViewById(rootView, id);
      if (sbVoiceTone == null) {
        break missingId;
      }

      id = R.id.tv_voice_tone_value;
      TextView tvVoiceToneValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceToneValue == null) {
        break missingId;
      }

      id = R.id.btn_voice_tone_reset;
      TextView btnVoiceToneReset = ViewBindings.findChildViewById(rootView, id);
      if (btnVoiceToneReset == null) {
        break missingId;
      }

      id = R.id.sb_background_volume;
      SeekBar sbBackgroundVolume = ViewBindings.findChildViewById(rootView, id);
      if (sbBackgroundVolume == null) {
        break missingId;
      }

      id = R.id.tv_background_volume_value;
      TextView tvBackgroundVolumeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundVolumeValue == null) {
        break missingId;
      }

      id = R.id.btn_background_volume_reset;
      TextView btnBackgroundVolumeReset = ViewBindings.findChildViewById(rootView, id);
      if (btnBackgroundVolumeReset == null) {
        break missingId;
      }

      id = R.id.img_background_reduce_time;
      // The result type comes from the assignment, so a view with this id but of another class
      // throws ClassCastException here instead of taking the missing-id path.
      ImageView imgBackgroundReduceTime = ViewBindings.findChildViewById(rootView, id);
      if (imgBackgroundReduceTime == null) {
        break missingId;
      }

      id = R.id.tv_background_duration_value;
      TextView tvBackgroundDurationValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundDurationValue == null) {
        break missingId;
      }

      id = R.id.img_background_increase_time;
      ImageView imgBackgroundIncreaseTime = ViewBindings.findChildViewById(rootView, id);
      if (imgBackgroundIncreaseTime == null) {
        break missingId;
      }

      id = R.id.tv_add_before_music_time;
      TextView tvAddBeforeMusicTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAddBeforeMusicTime == null) {
        break missingId;
      }

      id = R.id.img_text_play_delay_reduce;
      ImageView imgTextPlayDelayReduce = ViewBindings.findChildViewById(rootView, id);
      if (imgTextPlayDelayReduce == null) {
        break missingId;
      }

      id = R.id.tv_background_delay_value;
      TextView tvBackgroundDelayValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundDelayValue == null) {
        break missingId;
      }

      id = R.id.img_text_play_delay_increase;
      ImageView imgTextPlayDelayIncrease = ViewBindings.findChildViewById(rootView, id);
      if (imgTextPlayDelayIncrease == null) {
        break missingId;
      }

      id = R.id.tv_add_after_music_time;
      TextView tvAddAfterMusicTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAddAfterMusicTime == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // All 22 lookups succeeded. The cast of rootView throws ClassCastException if the layout's
      // root is not a LinearLayout.
      return new VoiceSetDialogBinding((LinearLayout) rootView, sbVoiceSpeed, tvVoiceSpeedValue, btnVoiceSpeedReset, sbVoiceVolume, tvVoiceVolumeValue, btnVoiceVolumeReset, sbVoiceTone, tvVoiceToneValue, btnVoiceToneReset, sbBackgroundVolume, tvBackgroundVolumeValue, btnBackgroundVolumeReset, imgBackgroundReduceTime, tvBackgroundDurationValue, imgBackgroundIncreaseTime, tvAddBeforeMusicTime, imgTextPlayDelayReduce, tvBackgroundDelayValue, imgTextPlayDelayIncrease, tvAddAfterMusicTime, tvCancel, tvConfirm);
    }
    // getResourceName returns the full name in the form package:id/entry, and throws
    // Resources.NotFoundException for an id that belongs to no resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if tv_cancel is absent, the first 20 lookups pass, id is set to R.id.tv_cancel, the
    // break lands here, and the message ends in id/tv_cancel.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
