/*
 * Holds typed references to the views of fragment_base_ai so fragment code can reach each panel,
 * field and action of the tab. inflate always goes through bind, which passes the root to the
 * private constructor. The constructor casts the root to ConstraintLayout and then looks up each
 * ID with a plain findViewById. Nothing checks the results, so an ID absent from the layout leaves
 * its field null instead of failing at bind time. The root is exposed twice, as getRoot and as
 * clRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.solnero.androidrecorder.R;

/** View binding of layout fragment_base_ai (the AI summary / polish tab of the review page). */
public final class AiFragmentBinding implements ViewBinding {
  /**
   * Set by a cast at construction, so a root of any other type throws ClassCastException before
   * any lookup runs.
   */
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;
  /**
   * The same object as rootView, not a separate child lookup.
   */
  public final androidx.constraintlayout.widget.ConstraintLayout clRoot;
  public final android.widget.TextView titleText;
  public final android.widget.TextView tipText;
  public final com.airbnb.lottie.LottieAnimationView animationView;
  public final android.widget.TextView actionButton;
  public final android.widget.TextView deleteText;
  public final com.solnero.androidrecorder.view.textView.MarkDownTextView markdownView;
  public final android.widget.ScrollView svContent;
  public final androidx.constraintlayout.widget.ConstraintLayout clNoData;
  public final android.widget.ImageView ivTopIcon;
  public final android.widget.TextView tvNoVipTip;
  /**
   * The one-click group has three fields: a ConstraintLayout container, a TextView and a
   * LottieAnimationView.
   */
  public final androidx.constraintlayout.widget.ConstraintLayout clOneClickAiProcess;
  public final android.widget.TextView tvOneClickAiProcess;
  public final com.airbnb.lottie.LottieAnimationView lavVipOneClickAiProcess;
  public final android.widget.TextView tvCustomSummary;
  public final androidx.constraintlayout.widget.ConstraintLayout clSpecificRequirements;
  public final androidx.constraintlayout.widget.ConstraintLayout clSummaryContent;
  public final androidx.constraintlayout.widget.ConstraintLayout clSrInput;
  /**
   * The only EditText here, so any typed requirement text is read from this field.
   */
  public final android.widget.EditText etSpecificRequirements;
  public final androidx.constraintlayout.widget.ConstraintLayout clClearText;
  public final android.widget.ImageView ivHideRequest;
  /**
   * Both dividers are plain View fields, so code can change their visibility and layout but not
   * call subtype methods.
   */
  public final android.view.View vDivider;
  public final androidx.constraintlayout.widget.ConstraintLayout clSummaryStyle;
  /**
   * The group and its three RadioButton fields are looked up separately, so the checked choice can
   * be read from the group or from each button.
   */
  public final android.widget.RadioGroup rgSummaryStyle;
  public final android.widget.RadioButton rbGeneralSummary;
  public final android.widget.RadioButton rbMeetingMinutes;
  public final android.widget.RadioButton rbOutlineSummary;
  public final androidx.constraintlayout.widget.ConstraintLayout clSummaryOptions;
  public final android.widget.TextView tvAiGenerate;
  public final android.view.View vDividorSrSummary;
  public final androidx.constraintlayout.widget.ConstraintLayout clAiProcessResult;
  public final androidx.constraintlayout.widget.ConstraintLayout clSummaryProcessIndicator;
  public final android.widget.TextView tvProcessStatus;
  public final android.widget.ProgressBar pbProgressIndicator;
  public final com.solnero.androidrecorder.view.textView.typing.TypeWriterView twvProcessResult;
  public final android.widget.ImageView ivArrowDown2Sr;
  public final androidx.constraintlayout.widget.ConstraintLayout clAiStopGenerate;
  /**
   * Regenerate, modify request, copy text and export document each get three fields: a
   * ConstraintLayout, an ImageView and a TextView, each looked up by its own ID.
   */
  public final androidx.constraintlayout.widget.ConstraintLayout clRegenerate;
  public final android.widget.ImageView ivRegenerate;
  public final android.widget.TextView tvRegenerate;
  public final androidx.constraintlayout.widget.ConstraintLayout clModifyRequest;
  public final android.widget.ImageView ivModifyRequest;
  public final android.widget.TextView tvModifyRequest;
  public final androidx.constraintlayout.widget.ConstraintLayout clCopyText;
  public final android.widget.ImageView ivCopyText;
  public final android.widget.TextView tvCopyText;
  public final androidx.constraintlayout.widget.ConstraintLayout clExportDocument;
  public final android.widget.ImageView ivExportDocument;
  public final android.widget.TextView tvExportDocument;
  /**
   * The exception panel has its own regenerate TextView, separate from clRegenerate and
   * tvRegenerate above.
   */
  public final androidx.constraintlayout.widget.ConstraintLayout clCommonException;
  public final android.widget.ImageView ivCommonException;
  public final android.widget.TextView tvCommonExTip;
  public final android.widget.TextView tvCommonExRegenerate;

  /**
   * findViewById searches the whole tree under root. If an ID occurs more than once, as through
   * repeated includes, only one of those views is bound.
   */
  private AiFragmentBinding(View root) {
    this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) root;
    this.clRoot = rootView;
    // The return type is inferred from the field, so a view of another type under this ID throws
    // ClassCastException here.
    this.titleText = root.findViewById(R.id.title_text);
    this.tipText = root.findViewById(R.id.tip_text);
    this.animationView = root.findViewById(R.id.animation_view);
    this.actionButton = root.findViewById(R.id.action_button);
    this.deleteText = root.findViewById(R.id.delete_text);
    this.markdownView = root.findViewById(R.id.markdown_view);
    this.svContent = root.findViewById(R.id.sv_content);
    this.clNoData = root.findViewById(R.id.cl_no_data);
    this.ivTopIcon = root.findViewById(R.id.iv_top_icon);
    this.tvNoVipTip = root.findViewById(R.id.tv_no_vip_tip);
    this.clOneClickAiProcess = root.findViewById(R.id.cl_one_click_ai_process);
    this.tvOneClickAiProcess = root.findViewById(R.id.tv_one_click_ai_process);
    this.lavVipOneClickAiProcess = root.findViewById(R.id.lav_vip_one_click_ai_process);
    this.tvCustomSummary = root.findViewById(R.id.tv_custom_summary);
    this.clSpecificRequirements = root.findViewById(R.id.cl_specific_requirements);
    this.clSummaryContent = root.findViewById(R.id.cl_summary_content);
    this.clSrInput = root.findViewById(R.id.cl_sr_input);
    this.etSpecificRequirements = root.findViewById(R.id.et_specific_requirements);
    this.clClearText = root.findViewById(R.id.cl_clear_text);
    this.ivHideRequest = root.findViewById(R.id.iv_hide_request);
    this.vDivider = root.findViewById(R.id.v_divider);
    this.clSummaryStyle = root.findViewById(R.id.cl_summary_style);
    this.rgSummaryStyle = root.findViewById(R.id.rg_summary_style);
    this.rbGeneralSummary = root.findViewById(R.id.rb_general_summary);
    this.rbMeetingMinutes = root.findViewById(R.id.rb_meeting_minutes);
    this.rbOutlineSummary = root.findViewById(R.id.rb_outline_summary);
    this.clSummaryOptions = root.findViewById(R.id.cl_summary_options);
    this.tvAiGenerate = root.findViewById(R.id.tv_ai_generate);
    this.vDividorSrSummary = root.findViewById(R.id.v_dividor_sr_summary);
    this.clAiProcessResult = root.findViewById(R.id.cl_ai_process_result);
    this.clSummaryProcessIndicator = root.findViewById(R.id.cl_summary_process_indicator);
    this.tvProcessStatus = root.findViewById(R.id.tv_process_status);
    this.pbProgressIndicator = root.findViewById(R.id.pb_progress_indicator);
    this.twvProcessResult = root.findViewById(R.id.twv_process_result);
    this.ivArrowDown2Sr = root.findViewById(R.id.iv_arrow_down2_sr);
    this.clAiStopGenerate = root.findViewById(R.id.cl_ai_stop_generate);
    this.clRegenerate = root.findViewById(R.id.cl_regenerate);
    this.ivRegenerate = root.findViewById(R.id.iv_regenerate);
    this.tvRegenerate = root.findViewById(R.id.tv_regenerate);
    this.clModifyRequest = root.findViewById(R.id.cl_modify_request);
    this.ivModifyRequest = root.findViewById(R.id.iv_modify_request);
    this.tvModifyRequest = root.findViewById(R.id.tv_modify_request);
    this.clCopyText = root.findViewById(R.id.cl_copy_text);
    this.ivCopyText = root.findViewById(R.id.iv_copy_text);
    this.tvCopyText = root.findViewById(R.id.tv_copy_text);
    this.clExportDocument = root.findViewById(R.id.cl_export_document);
    this.ivExportDocument = root.findViewById(R.id.iv_export_document);
    this.tvExportDocument = root.findViewById(R.id.tv_export_document);
    this.clCommonException = root.findViewById(R.id.cl_common_exception);
    this.ivCommonException = root.findViewById(R.id.iv_common_exception);
    this.tvCommonExTip = root.findViewById(R.id.tv_common_ex_tip);
    this.tvCommonExRegenerate = root.findViewById(R.id.tv_common_ex_regenerate);
  }

  /**
   * Narrows ViewBinding's return type so callers get the ConstraintLayout without a cast.
   */
  @Override
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent. Passing attachToParent as true with a null parent makes
   * addView throw NullPointerException.
   */
  public static AiFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout's own root comes back for bind; attaching
    // happens through addView.
    View root = inflater.inflate(R.layout.fragment_base_ai, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /**
   * Does no checks of its own; every failure comes from the cast or the lookups in the
   * constructor.
   */
  public static AiFragmentBinding bind(View root) {
    return new AiFragmentBinding(root);
  }
}
