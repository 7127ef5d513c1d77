/*
 * Turns the text-to-speech screen's view tree into one object whose final fields hold each
 * required view, so callers need no lookups of their own. Either inflate builds the tree from
 * activity_calno_tro and passes its root to bind, or a caller hands an existing root straight to
 * bind. bind finds every view by id, builds the nested TitleBar and EditMenu bindings for the two
 * included layouts, and calls the private constructor. TitleBar and EditMenu repeat the same
 * inflate, bind and construct path for their own layouts. Every field is final and set once, so a
 * binding never changes after it is built.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.edittext.SelectionEditText;

/**
 * View binding of layout activity_calno_tro (the text-to-speech screen), with its title bar
 * (layout_tts_title_bar) and edit menu (layout_tts_edit_menu) includes.
 */
public final class ActivityTextToVoiceBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is typed RelativeLayout because bind casts the
   * root view to that class before constructing.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This holds a nested binding, not a view. The included title bar's own root is reached through
   * titleBar.getRoot(), and its child views through that binding's fields.
   */
  @NonNull
  public final TitleBar titleBar;
  @NonNull
  public final LinearLayout layoutSetting;
  /**
   * The generic lookup in bind casts on assignment, so the edit_text view must be a
   * SelectionEditText or a subclass. A view of any other class throws ClassCastException during
   * bind, not the missing-view exception.
   */
  @NonNull
  public final SelectionEditText editText;
  @NonNull
  public final LinearLayout layoutMenuContainer;
  @NonNull
  public final View viewMenuDivider;
  /**
   * A nested binding for the edit menu include, built by EditMenu.bind from the include's root
   * view.
   */
  @NonNull
  public final EditMenu editMenu;
  @NonNull
  public final TextView tvWordCount;
  @NonNull
  public final TextView tvCountLimit;
  @NonNull
  public final LinearLayout layoutVipTip;
  @NonNull
  public final LinearLayout layoutSpeaker;
  @NonNull
  public final ImageView ivAvatar;
  @NonNull
  public final TextView tvSpeakerName;
  @NonNull
  public final LinearLayout layoutVoiceSet;
  @NonNull
  public final LinearLayout layoutBgm;
  @NonNull
  public final ImageView ivBgm;
  @NonNull
  public final TextView tvBgmName;
  @NonNull
  public final LinearLayout layoutTextMaterial;
  @NonNull
  public final LinearLayout layoutPlayer;
  @NonNull
  public final ImageView imgPause;
  @NonNull
  public final TextView tvPlay;
  @NonNull
  public final TextView tvCurrentTime;
  @NonNull
  public final SeekBar seekBar;
  @NonNull
  public final TextView tvDuration;
  @NonNull
  public final LinearLayout layoutBottom;
  @NonNull
  public final TextView btnTryListenSentence;
  @NonNull
  public final TextView btnTryFirst100;
  @NonNull
  public final TextView btnSaveAudio;
  @NonNull
  public final View viewFloatTipBg;
  @NonNull
  public final ImageView ivFloatTip;

  /**
   * Private, so bind is the only way to build an instance. The constructor does no null checks of
   * its own; it relies on bind having confirmed that every argument was found. Its arguments
   * follow the same order as the field declarations.
   */
  private ActivityTextToVoiceBinding(@NonNull RelativeLayout rootView, TitleBar titleBar, LinearLayout layoutSetting, SelectionEditText editText, LinearLayout layoutMenuContainer, View viewMenuDivider, EditMenu editMenu, TextView tvWordCount, TextView tvCountLimit, LinearLayout layoutVipTip, LinearLayout layoutSpeaker, ImageView ivAvatar, TextView tvSpeakerName, LinearLayout layoutVoiceSet, LinearLayout layoutBgm, ImageView ivBgm, TextView tvBgmName, LinearLayout layoutTextMaterial, LinearLayout layoutPlayer, ImageView imgPause, TextView tvPlay, TextView tvCurrentTime, SeekBar seekBar, TextView tvDuration, LinearLayout layoutBottom, TextView btnTryListenSentence, TextView btnTryFirst100, TextView btnSaveAudio, View viewFloatTipBg, ImageView ivFloatTip) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.layoutSetting = layoutSetting;
    this.editText = editText;
    this.layoutMenuContainer = layoutMenuContainer;
    this.viewMenuDivider = viewMenuDivider;
    this.editMenu = editMenu;
    this.tvWordCount = tvWordCount;
    this.tvCountLimit = tvCountLimit;
    this.layoutVipTip = layoutVipTip;
    this.layoutSpeaker = layoutSpeaker;
    this.ivAvatar = ivAvatar;
    this.tvSpeakerName = tvSpeakerName;
    this.layoutVoiceSet = layoutVoiceSet;
    this.layoutBgm = layoutBgm;
    this.ivBgm = ivBgm;
    this.tvBgmName = tvBgmName;
    this.layoutTextMaterial = layoutTextMaterial;
    this.layoutPlayer = layoutPlayer;
    this.imgPause = imgPause;
    this.tvPlay = tvPlay;
    this.tvCurrentTime = tvCurrentTime;
    this.seekBar = seekBar;
    this.tvDuration = tvDuration;
    this.layoutBottom = layoutBottom;
    this.btnTryListenSentence = btnTryListenSentence;
    this.btnTryFirst100 = btnTryFirst100;
    this.btnSaveAudio = btnSaveAudio;
    this.viewFloatTipBg = viewFloatTipBg;
    this.ivFloatTip = ivFloatTip;
  }

  /**
   * Returns the same root instance that was passed in at construction; nothing re-reads the tree.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflated root is left unattached. With no parent, the inflater
   * also has no ViewGroup to build the root's layout parameters from.
   */
  @NonNull
  public static ActivityTextToVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToParent false and then added by hand. The parent
   * therefore serves only to build layout parameters unless attaching is asked for. Passing
   * attachToParent true with a null parent fails at addView with a NullPointerException.
   */
  @NonNull
  public static ActivityTextToVoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_calno_tro, parent, false);
    if (attachToParent) {
      // The root is added before bind runs. If bind then throws for a missing view, the half-bound
      // view stays attached to parent.
      parent.addView(root);
    }
    // bind searches only under root, so attaching it first does not change what bind finds.
    return bind(root);
  }

  /**
   * Looks up the required views one at a time in a fixed order and stops at the first one that is
   * absent. Before each lookup it stores the id being sought in id, so after a break id names
   * exactly the view that was missing. For example, if layout_setting is absent, the title bar has
   * already bound, id holds R.id.layout_setting, and the message ends with that id's full resource
   * name.
   */
  @NonNull
  public static ActivityTextToVoiceBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this labeled block, which skips the return and falls through to the throw
    // below it. The only normal exit is the return after all lookups succeed.
    missingId: {
      id = R.id.title_bar;
      // ViewBindings.findChildViewById searches the views under rootView, not rootView itself.
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // TitleBar.bind runs as soon as the include root is found and before any later outer lookup.
      // A view missing inside the title bar therefore throws with its own id, even if outer views
      // further down are missing too.
      TitleBar titleBar = TitleBar.bind(titleBarView);

      id = R.id.layout_setting;
      LinearLayout layoutSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutSetting == null) {
        break missingId;
      }

      id = R.id.edit_text;
      // The assignment casts the found view to SelectionEditText; see the note on the field.
      SelectionEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.layout_menu_container;
      LinearLayout layoutMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuContainer == null) {
        break missingId;
      }

      id = R.id.view_menu_divider;
      View viewMenuDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewMenuDivider == null) {
        break missingId;
      }

      id = R.id.edit_menu;
      // Only the include's root is checked here; EditMenu.bind checks the views inside it.
      View editMenuView = ViewBindings.findChildViewById(rootView, id);
      if (editMenuView == null) {
        break missingId;
      }
      // Like the title bar, the edit menu is fully bound at this point, so a missing menu view is
      // reported before any outer view that is looked up after it.
      EditMenu editMenu = EditMenu.bind(editMenuView);

      id = R.id.tv_word_count;
      TextView tvWordCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWordCount == null) {
        break missingId;
      }

      id = R.id.tv_count_limit;
      TextView tvCountLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvCountLimit == null) {
        break missingId;
      }

      id = R.id.layout_vip_tip;
      LinearLayout layoutVipTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutVipTip == null) {
        break missingId;
      }

      id = R.id.layout_speaker;
      LinearLayout layoutSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpeaker == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_speaker_name;
      TextView tvSpeakerName = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeakerName == null) {
        break missingId;
      }

      id = R.id.layout_voice_set;
      LinearLayout layoutVoiceSet = ViewBindings.findChildViewById(rootView, id);
      if (layoutVoiceSet == null) {
        break missingId;
      }

      id = R.id.layout_bgm;
      LinearLayout layoutBgm = ViewBindings.findChildViewById(rootView, id);
      if (layoutBgm == null) {
        break missingId;
      }

      id = R.id.iv_bgm;
      ImageView ivBgm = ViewBindings.findChildViewById(rootView, id);
      if (ivBgm == null) {
        break missingId;
      }

      id = R.id.tv_bgm_name;
      TextView tvBgmName = ViewBindings.findChildViewById(rootView, id);
      if (tvBgmName == null) {
        break missingId;
      }

      id = R.id.layout_text_material;
      LinearLayout layoutTextMaterial = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextMaterial == null) {
        break missingId;
      }

      id = R.id.layout_player;
      LinearLayout layoutPlayer = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayer == null) {
        break missingId;
      }

      id = R.id.img_pause;
      ImageView imgPause = ViewBindings.findChildViewById(rootView, id);
      if (imgPause == null) {
        break missingId;
      }

      id = R.id.tv_play;
      TextView tvPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvPlay == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.btn_try_listen_sentence;
      TextView btnTryListenSentence = ViewBindings.findChildViewById(rootView, id);
      if (btnTryListenSentence == null) {
        break missingId;
      }

      id = R.id.btn_try_first_100;
      TextView btnTryFirst100 = ViewBindings.findChildViewById(rootView, id);
      if (btnTryFirst100 == null) {
        break missingId;
      }

      id = R.id.btn_save_audio;
      TextView btnSaveAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveAudio == null) {
        break missingId;
      }

      id = R.id.view_float_tip_bg;
      View viewFloatTipBg = ViewBindings.findChildViewById(rootView, id);
      if (viewFloatTipBg == null) {
        break missingId;
      }

      id = R.id.iv_float_tip;
      ImageView ivFloatTip = ViewBindings.findChildViewById(rootView, id);
      if (ivFloatTip == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded. A root whose class is not
      // RelativeLayout throws ClassCastException here rather than the missing-view exception.
      return new ActivityTextToVoiceBinding((RelativeLayout) rootView, titleBar, layoutSetting, editText, layoutMenuContainer, viewMenuDivider, editMenu, tvWordCount, tvCountLimit, layoutVipTip, layoutSpeaker, ivAvatar, tvSpeakerName, layoutVoiceSet, layoutBgm, ivBgm, tvBgmName, layoutTextMaterial, layoutPlayer, imgPause, tvPlay, tvCurrentTime, seekBar, tvDuration, layoutBottom, btnTryListenSentence, btnTryFirst100, btnSaveAudio, viewFloatTipBg, ivFloatTip);
    }
    // Reached only through a break. id holds the last id assigned, which is the one whose lookup
    // returned null. getResourceName turns it into the package:type/entry form used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException. Callers that want to handle a layout
    // mismatch must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Binding of layout_tts_title_bar, the include that the outer bind wraps as titleBar. It can
   * also be inflated on its own, following the same inflate, bind and construct path as the outer
   * class.
   */
  public static final class TitleBar implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final EditText etTitle;
    @NonNull
    public final ImageView ivEditName;
    @NonNull
    public final TextView tvRight;

    /**
     * Private; only TitleBar.bind builds instances, after each child has been found.
     */
    private TitleBar(@NonNull LinearLayout rootView, ImageView ivBack, EditText etTitle, ImageView ivEditName, TextView tvRight) {
      this.rootView = rootView;
      this.ivBack = ivBack;
      this.etTitle = etTitle;
      this.ivEditName = ivEditName;
      this.tvRight = tvRight;
    }

    /**
     * Returns the include's root, the same view the outer bind found by R.id.title_bar.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    /**
     * Inflates with no parent, so the root stays unattached.
     */
    @NonNull
    public static TitleBar inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    /**
     * Like the outer inflate, this adds root to parent by hand. attachToParent true therefore
     * needs a non-null parent.
     */
    @NonNull
    public static TitleBar inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.layout_tts_title_bar, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    /**
     * Finds four views in the order back, title, edit-name icon, right text. The first one missing
     * stops the search and is the one reported.
     */
    @NonNull
    public static TitleBar bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.iv_back;
        ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
        if (ivBack == null) {
          break missingId;
        }

        id = R.id.et_title;
        // etTitle is cast to EditText on assignment, so the view with that id must be an EditText
        // or a subclass.
        EditText etTitle = ViewBindings.findChildViewById(rootView, id);
        if (etTitle == null) {
          break missingId;
        }

        id = R.id.iv_edit_name;
        ImageView ivEditName = ViewBindings.findChildViewById(rootView, id);
        if (ivEditName == null) {
          break missingId;
        }

        id = R.id.tv_right;
        TextView tvRight = ViewBindings.findChildViewById(rootView, id);
        if (tvRight == null) {
          break missingId;
        }

        // The cast requires the title bar's root to be a LinearLayout; any other class throws
        // ClassCastException.
        return new TitleBar((LinearLayout) rootView, ivBack, etTitle, ivEditName, tvRight);
      }
      // id still holds the id whose lookup returned null, so the message names that child of the
      // title bar.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }

  /**
   * Binding of layout_tts_edit_menu, the include that the outer bind wraps as editMenu. Its 22
   * child fields are seven groups of a LinearLayout, an ImageView and a TextView, plus ivVipTag.
   * bind looks each group up in field order.
   */
  public static final class EditMenu implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout layoutPaste;
    @NonNull
    public final ImageView ivPaste;
    @NonNull
    public final TextView tvPaste;
    @NonNull
    public final LinearLayout layoutCopy;
    @NonNull
    public final ImageView ivCopy;
    @NonNull
    public final TextView tvCopy;
    @NonNull
    public final LinearLayout layoutClear;
    @NonNull
    public final ImageView ivClear;
    @NonNull
    public final TextView tvClear;
    @NonNull
    public final LinearLayout layoutPolyphone;
    @NonNull
    public final ImageView ivPolyphone;
    @NonNull
    public final TextView tvPolyphone;
    @NonNull
    public final LinearLayout layoutInterval;
    @NonNull
    public final ImageView ivInterval;
    @NonNull
    public final TextView tvInterval;
    @NonNull
    public final LinearLayout layoutSoundEffect;
    @NonNull
    public final ImageView ivSoundEffect;
    @NonNull
    public final TextView tvSoundEffect;
    @NonNull
    public final LinearLayout layoutNumRead;
    @NonNull
    public final ImageView ivNumRead;
    @NonNull
    public final TextView tvNumRead;
    /**
     * The one child outside the seven groups. It is looked up last, so it is reported only when
     * every group is present.
     */
    @NonNull
    public final ImageView ivVipTag;

    /**
     * Private; EditMenu.bind is the only caller. Arguments follow the field order.
     */
    private EditMenu(@NonNull LinearLayout rootView, LinearLayout layoutPaste, ImageView ivPaste, TextView tvPaste, LinearLayout layoutCopy, ImageView ivCopy, TextView tvCopy, LinearLayout layoutClear, ImageView ivClear, TextView tvClear, LinearLayout layoutPolyphone, ImageView ivPolyphone, TextView tvPolyphone, LinearLayout layoutInterval, ImageView ivInterval, TextView tvInterval, LinearLayout layoutSoundEffect, ImageView ivSoundEffect, TextView tvSoundEffect, LinearLayout layoutNumRead, ImageView ivNumRead, TextView tvNumRead, ImageView ivVipTag) {
      this.rootView = rootView;
      this.layoutPaste = layoutPaste;
      this.ivPaste = ivPaste;
      this.tvPaste = tvPaste;
      this.layoutCopy = layoutCopy;
      this.ivCopy = ivCopy;
      this.tvCopy = tvCopy;
      this.layoutClear = layoutClear;
      this.ivClear = ivClear;
      this.tvClear = tvClear;
      this.layoutPolyphone = layoutPolyphone;
      this.ivPolyphone = ivPolyphone;
      this.tvPolyphone = tvPolyphone;
      this.layoutInterval = layoutInterval;
      this.ivInterval = ivInterval;
      this.tvInterval = tvInterval;
      this.layoutSoundEffect = layoutSoundEffect;
      this.ivSoundEffect = ivSoundEffect;
      this.tvSoundEffect = tvSoundEffect;
      this.layoutNumRead = layoutNumRead;
      this.ivNumRead = ivNumRead;
      this.tvNumRead = tvNumRead;
      this.ivVipTag = ivVipTag;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static EditMenu inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    /**
     * Adds root to parent by hand after inflating, so attachToParent true needs a non-null parent.
     */
    @NonNull
    public static EditMenu inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.layout_tts_edit_menu, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    /**
     * Checks all 22 children in field order and stops at the first one absent. For example, if
     * only tv_copy is missing, the three paste views and layout_copy and iv_copy are found first,
     * then the search stops with id set to R.id.tv_copy.
     */
    @NonNull
    public static EditMenu bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.layout_paste;
        LinearLayout layoutPaste = ViewBindings.findChildViewById(rootView, id);
        if (layoutPaste == null) {
          break missingId;
        }

        id = R.id.iv_paste;
        ImageView ivPaste = ViewBindings.findChildViewById(rootView, id);
        if (ivPaste == null) {
          break missingId;
        }

        id = R.id.tv_paste;
        TextView tvPaste = ViewBindings.findChildViewById(rootView, id);
        if (tvPaste == null) {
          break missingId;
        }

        id = R.id.layout_copy;
        LinearLayout layoutCopy = ViewBindings.findChildViewById(rootView, id);
        if (layoutCopy == null) {
          break missingId;
        }

        id = R.id.iv_copy;
        ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
        if (ivCopy == null) {
          break missingId;
        }

        id = R.id.tv_copy;
        TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
        if (tvCopy == null) {
          break missingId;
        }

        id = R.id.layout_clear;
        LinearLayout layoutClear = ViewBindings.findChildViewById(rootView, id);
        if (layoutClear == null) {
          break missingId;
        }

        id = R.id.iv_clear;
        ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
        if (ivClear == null) {
          break missingId;
        }

        id = R.id.tv_clear;
        TextView tvClear = ViewBindings.findChildViewById(rootView, id);
        if (tvClear == null) {
          break missingId;
        }

        id = R.id.layout_polyphone;
        LinearLayout layoutPolyphone = ViewBindings.findChildViewById(rootView, id);
        if (layoutPolyphone == null) {
          break missingId;
        }

        id = R.id.iv_polyphone;
        ImageView ivPolyphone = ViewBindings.findChildViewById(rootView, id);
        if (ivPolyphone == null) {
          break missingId;
        }

        id = R.id.tv_polyphone;
        TextView tvPolyphone = ViewBindings.findChildViewById(rootView, id);
        if (tvPolyphone == null) {
          break missingId;
        }

        id = R.id.layout_interval;
        LinearLayout layoutInterval = ViewBindings.findChildViewById(rootView, id);
        if (layoutInterval == null) {
          break missingId;
        }

        id = R.id.iv_interval;
        ImageView ivInterval = ViewBindings.findChildViewById(rootView, id);
        if (ivInterval == null) {
          break missingId;
        }

        id = R.id.tv_interval;
        TextView tvInterval = ViewBindings.findChildViewById(rootView, id);
        if (tvInterval == null) {
          break missingId;
        }

        id = R.id.layout_sound_effect;
        LinearLayout layoutSoundEffect = ViewBindings.findChildViewById(rootView, id);
        if (layoutSoundEffect == null) {
          break missingId;
        }

        id = R.id.iv_sound_effect;
        ImageView ivSoundEffect = ViewBindings.findChildViewById(rootView, id);
        if (ivSoundEffect == null) {
          break missingId;
        }

        id = R.id.tv_sound_effect;
        TextView tvSoundEffect = ViewBindings.findChildViewById(rootView, id);
        if (tvSoundEffect == null) {
          break missingId;
        }

        id = R.id.layout_num_read;
        LinearLayout layoutNumRead = ViewBindings.findChildViewById(rootView, id);
        if (layoutNumRead == null) {
          break missingId;
        }

        id = R.id.iv_num_read;
        ImageView ivNumRead = ViewBindings.findChildViewById(rootView, id);
        if (ivNumRead == null) {
          break missingId;
        }

        id = R.id.tv_num_read;
        TextView tvNumRead = ViewBindings.findChildViewById(rootView, id);
        if (tvNumRead == null) {
          break missingId;
        }

        id = R.id.iv_vip_tag;
        ImageView ivVipTag = ViewBindings.findChildViewById(rootView, id);
        if (ivVipTag == null) {
          break missingId;
        }

        // The cast requires the menu's root to be a LinearLayout.
        return new EditMenu((LinearLayout) rootView, layoutPaste, ivPaste, tvPaste, layoutCopy, ivCopy, tvCopy, layoutClear, ivClear, tvClear, layoutPolyphone, ivPolyphone, tvPolyphone, layoutInterval, ivInterval, tvInterval, layoutSoundEffect, ivSoundEffect, tvSoundEffect, layoutNumRead, ivNumRead, tvNumRead, ivVipTag);
      }
      // Names the first missing menu child through its resource name, as in the outer bind.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
}
