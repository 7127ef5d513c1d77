/*
 * Binds a ToolsFragment's layout: each required view is found by resource id, some are stored in
 * fragment fields, and ten clickable views send every click to the single onKnifeClick handler
 * along with the clicked view. All lookups happen in the constructor, so a layout that lacks an id
 * or has a view of the wrong type throws IllegalStateException there. unbind clears the fragment
 * fields, detaches every listener, and throws if it is called again.
 */
package com.solnero.androidrecorder.module.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class ToolsFragment_ViewBinding implements Unbinder {
  private ToolsFragment target;

  /**
   * Each clickable view has a private field here. unbind needs them because six of the clicked
   * views have no fragment field, and the other four fields are nulled before the listeners are
   * removed.
   */
  private View viewBuy;

  private View viewAudioConversion;

  private View viewVideoToText;

  private View viewCalnoTro;

  private View viewVideoToAudio;

  private View viewAudioConversionNew;

  private View viewTextToAudio;

  private View viewAudioSynthesis;

  private View viewAudioToText;

  private View viewSpeechSynthesis;

  public ToolsFragment_ViewBinding(final ToolsFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing-id error points at both.
    // castView then requires the view to be an ImageView.
    view = Utils.findRequiredView(source, R.id.btn_tools_buy, "field 'mBtnBuy' and method 'onKnifeClick'");
    target.mBtnBuy = Utils.castView(view, R.id.btn_tools_buy, "field 'mBtnBuy'", ImageView.class);
    viewBuy = view;
    // Every listener in this class calls the same onKnifeClick, so the fragment must branch on the
    // passed view, for example by its id. The debouncing wrapper drops repeat taps that arrive
    // before it re-enables on the next main-thread pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKnifeClick(v);
      }
    });
    target.mTvToolTitle = Utils.findRequiredViewAsType(source, R.id.tv_tool_title, "field 'mTvToolTitle'", TextView.class);
    target.mTvHotRecommend = Utils.findRequiredViewAsType(source, R.id.tv_hot_recommend, "field 'mTvHotRecommend'", TextView.class);
    target.mTvAudioTools = Utils.findRequiredViewAsType(source, R.id.tv_audio_tools, "field 'mTvAudioTools'", TextView.class);
    target.mLayoutHotRecommend2 = Utils.findRequiredView(source, R.id.layout_hot_recommend_2, "field 'mLayoutHotRecommend2'");
    view = Utils.findRequiredView(source, R.id.item_audio_conversion, "field 'mItemAudioConversion' and method 'onKnifeClick'");
    target.mItemAudioConversion = view;
    viewAudioConversion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKnifeClick(v);
      }
    });
    target.mAnimVideoToText = Utils.findRequiredViewAsType(source, R.id.anim_video_to_text, "field 'mAnimVideoToText'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_video_to_text, "field 'mItemVideoToText' and method 'onKnifeClick'");
    target.mItemVideoToText = view;
    viewVideoToText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKnifeClick(v);
      }
    });
    // The view with id item_text_to_voices is stored in mItemCalnoTro. The id and the field name
    // differ, so look the row up by its id when changing it.
    view = Utils.findRequiredView(source, R.id.item_text_to_voices, "field 'mItemCalnoTro' and method 'onKnifeClick'");
    target.mItemCalnoTro = view;
    viewCalnoTro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKnifeClick(v);
      }
    });
    target.itemSpace = Utils.findRequiredView(source, R.id.item_space, "field 'itemSpace'");
    target.mTxtToVoiceSub = Utils.findRequiredViewAsType(source, R.id.txt_tovoice_sub, "field 'mTxtToVoiceSub'", ImageView.class);
    // From here on, views are bound for clicks only; the fragment cannot reach them through a
    // field.
    view = Utils.findRequiredView(source, R.id.item_video_to_audio, "method 'onKnifeClick'");
    viewVideoToAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKnifeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_audio_conversion_new, "method 'onKnifeClick'");
    viewAudioConversionNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKnifeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_text_to_audio, "method 'onKnifeClick'");
    viewTextToAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKnifeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_audio_synthesis, "method 'onKnifeClick'");
    viewAudioSynthesis = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKnifeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_audio_to_text, "method 'onKnifeClick'");
    viewAudioToText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKnifeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_speech_synthesis, "method 'onKnifeClick'");
    viewSpeechSynthesis = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKnifeClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ToolsFragment target = this.target;
    // Clearing this.target on the first call is what makes a repeated call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields assigned in the constructor are nulled; the click-only views were never
    // given to the fragment.
    target.mBtnBuy = null;
    target.mTvToolTitle = null;
    target.mTvHotRecommend = null;
    target.mTvAudioTools = null;
    target.mLayoutHotRecommend2 = null;
    target.mItemAudioConversion = null;
    target.mAnimVideoToText = null;
    target.mItemVideoToText = null;
    target.mItemCalnoTro = null;
    target.itemSpace = null;
    target.mTxtToVoiceSub = null;

    // Each listener captured the fragment when it was created. Removing it stops the views from
    // keeping the fragment reachable or calling it after unbind.
    viewBuy.setOnClickListener(null);
    viewBuy = null;
    viewAudioConversion.setOnClickListener(null);
    viewAudioConversion = null;
    viewVideoToText.setOnClickListener(null);
    viewVideoToText = null;
    viewCalnoTro.setOnClickListener(null);
    viewCalnoTro = null;
    viewVideoToAudio.setOnClickListener(null);
    viewVideoToAudio = null;
    viewAudioConversionNew.setOnClickListener(null);
    viewAudioConversionNew = null;
    viewTextToAudio.setOnClickListener(null);
    viewTextToAudio = null;
    viewAudioSynthesis.setOnClickListener(null);
    viewAudioSynthesis = null;
    viewAudioToText.setOnClickListener(null);
    viewAudioToText = null;
    viewSpeechSynthesis.setOnClickListener(null);
    viewSpeechSynthesis = null;
  }
}
