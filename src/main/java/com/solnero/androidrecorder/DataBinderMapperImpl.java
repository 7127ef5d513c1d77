/*
 * Maps layout resource ids to the data binding classes that wrap an inflated view. The static
 * table turns each R.layout id into a small internal number. getDataBinder looks that number up,
 * reads the root view's tag and hands off by range to one of two switch methods (1–50 and 51–100).
 * Each switch method compares the tag with the string "layout/<name>_0" and either builds that
 * layout's binding class or throws. getLayoutId walks the same table from a tag back to a layout
 * id, and collectDependencies adds the base adapters mapper so that its layouts are resolved too.
 */
package com.solnero.androidrecorder;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ActivityAnchorSearchBinding;
import app.databinding.ActivityAudioCompressionBinding;
import app.databinding.ActivityStringEditBinding;
import app.databinding.ActivityTranslateBinding2;
import app.databinding.AudioReviewBinding;
import app.databinding.AudioWaveBinding;
import app.databinding.BaseFooterBinding;
import app.databinding.ContentDetailBinding;
import app.databinding.ContentPanelBinding;
// stay-out: import app.databinding.DialogAiExportDocBinding;
import app.databinding.DialogChoosePpPinyinBinding;
import app.databinding.DialogFrameFlagBinding;
// stay-out: import app.databinding.DialogGoogleFileOperateSelectBinding;
import app.databinding.DialogGoogleShareSelectBinding;
import app.databinding.DialogMainOptionsBinding;
import app.databinding.DialogPlayerSetBinding;
// stay-out: import app.databinding.DialogSelectRecordEffectBinding;
// stay-out: import app.databinding.DialogShareSelectDefaultBinding;
import app.databinding.DialogThreeButtonBinding;
import app.databinding.DialogVipRenewalBinding;
import app.databinding.ExportMenuBindingImpl;
// stay-out: import app.databinding.FileFragmentBinding2;
import app.databinding.FileSearchBinding;
// stay-out: import app.databinding.FragmentLocalPayUserCommentBBinding;
import app.databinding.FragmentLocalPayUserCommentBinding;
// stay-out: import app.databinding.FragmentLocalPayVipDetailBBinding;
import app.databinding.FragmentToolsBinding;
import app.databinding.FullScreenContentBinding;
import app.databinding.HomeBindingImpl;
import app.databinding.ImportMultipleBinding3;
import app.databinding.ItemDefaultSoundEffectBinding;
import app.databinding.ItemDialogFileFlagBinding;
import app.databinding.ItemMultipleSelectBinding;
import app.databinding.ItemSelectRecordEffectBinding;
import app.databinding.ItemTranslateLeftBinding;
// stay-out: import app.databinding.ItemUsercenterBinding;
import app.databinding.ListBinding;
import app.databinding.ListItemBinding;
import app.databinding.ListItemBinding2;
import app.databinding.ListPanelBinding2;
import app.databinding.LottieTextBinding;
// stay-out: import app.databinding.MainActivityBinding2;
import app.databinding.MultProofEditBinding2;
// stay-out: import app.databinding.OptionsDataBinding;
import app.databinding.PageBindingImpl;
import app.databinding.PagerMainBinding;
import app.databinding.PrompterSetBinding2;
// stay-out: import app.databinding.RecordAndTranslatingBinding;
import app.databinding.RecordEffectBinding;
import app.databinding.RecordWaveBinding;
import app.databinding.SetActivityBinding;
// stay-out: import app.databinding.RecorderBinding2;
import app.databinding.SearchFolderBinding;
import app.databinding.ShareSelectBinding4;
import app.databinding.SimInterpretationBinding2;
import app.databinding.TabbedPagerBinding;
import app.databinding.TranslateItemBinding;
// stay-out: import app.databinding.ToolsFragmentBinding3;
// stay-out: import app.databinding.ToolsFragmentBinding5;
import app.databinding.UserFragmentBinding;
import app.databinding.UserFragmentBinding3;
import app.databinding.VERecorderBinding;
import app.databinding.SelectEffectDialogBindingImpl;
import app.databinding.ActivityPayLocalBinding;
import app.databinding.WaveActivityBinding;
import app.databinding.WaveFragmentBinding;
import app.databinding.WavePlayerBinding;
import app.databinding.WavePlayerBinding2;
import app.databinding.WaveRecordBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * layoutIds is the one registry for this mapper. A layout with no entry is invisible to both
 * getDataBinder and getLayoutId. Its internal number must also appear as a case in the batch
 * method that its range selects, or the lookup ends in null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are R.layout ids and values are the internal numbers used as case labels.
     * SparseIntArray.get returns 0 for a missing key, so every value must be at least 1 or its
     * layout would look unregistered. The 68 is only the starting capacity, and the array grows
     * past it.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(68);

    static {
        // Each put pairs a layout with the number its switch case uses. The numbers need not be
        // contiguous, but each must be unique: two layouts sharing one would reach the same case,
        // and the second would fail that case's tag check and throw.
        layoutIds.put(R.layout.activity_anchor_search, 1);
        layoutIds.put(R.layout.activity_audio_change_voice, 2);
        layoutIds.put(R.layout.activity_audio_compression, 3);
        layoutIds.put(R.layout.activity_audio_editor, 4);
        layoutIds.put(R.layout.activity_audio_fadeinout, 5);
        layoutIds.put(R.layout.activity_audio_speedtonechange, 6);
        layoutIds.put(R.layout.activity_audio_split, 7);
        layoutIds.put(R.layout.activity_audio_stereo_surround, 8);
        layoutIds.put(R.layout.activity_audio_volume, 9);
        layoutIds.put(R.layout.activity_document_import, 10);
        layoutIds.put(R.layout.activity_file_search, 11);
        layoutIds.put(R.layout.activity_folder_search, 12);
        layoutIds.put(R.layout.activity_guide, 13);
        layoutIds.put(R.layout.activity_import_multiple, 14);
        // stay-out: layoutIds.put(R.layout.activity_main, 15);
        layoutIds.put(R.layout.activity_multproof_edit, 16);
        layoutIds.put(R.layout.activity_pay_local, 17);
        layoutIds.put(R.layout.activity_photo_view, 18);
        layoutIds.put(R.layout.activity_polyphonic, 19);
        layoutIds.put(R.layout.activity_prompter_set, 20);
        layoutIds.put(R.layout.activity_record_and_translating, 21);
        layoutIds.put(R.layout.activity_recorder, 22);
        layoutIds.put(R.layout.activity_recorder_prompt, 23);
        layoutIds.put(R.layout.activity_set, 24);
        layoutIds.put(R.layout.activity_simultaneous_interpretation, 25);
        layoutIds.put(R.layout.activity_string_edit, 26);
        layoutIds.put(R.layout.activity_translate, 27);
        layoutIds.put(R.layout.activity_voice_changer_recorder, 28);
        // stay-out: layoutIds.put(R.layout.dialog_ai_export_doc, 29);
        layoutIds.put(R.layout.dialog_choose_pp_pinyin, 30);
        layoutIds.put(R.layout.dialog_file_operate_select, 31);
        layoutIds.put(R.layout.dialog_four_button, 32);
        layoutIds.put(R.layout.dialog_frame_flag, 33);
        layoutIds.put(R.layout.dialog_full_screen_content, 34);
        // stay-out: layoutIds.put(R.layout.dialog_google_file_operate_select, 35);
        layoutIds.put(R.layout.dialog_google_share_select, 36);
        layoutIds.put(R.layout.dialog_ocr_export_doc, 37);
        layoutIds.put(R.layout.dialog_player_set, 38);
        // stay-out: layoutIds.put(R.layout.dialog_select_record_effect, 39);
        // stay-out: layoutIds.put(R.layout.dialog_share_select_default, 40);
        layoutIds.put(R.layout.dialog_share_to_default, 41);
        layoutIds.put(R.layout.dialog_three_button, 42);
        layoutIds.put(R.layout.dialog_try_listen_short, 43);
        layoutIds.put(R.layout.dialog_vip_renewal, 44);
        layoutIds.put(R.layout.fragment_audio_review, 45);
        // stay-out: layoutIds.put(R.layout.fragment_file, 46);
        layoutIds.put(R.layout.fragment_local_pay_user_comment, 47);
        // stay-out: layoutIds.put(R.layout.fragment_local_pay_user_comment_b, 48);
        layoutIds.put(R.layout.fragment_local_pay_vip_detail, 49);
        // stay-out: layoutIds.put(R.layout.fragment_local_pay_vip_detail_b, 50);
        layoutIds.put(R.layout.fragment_local_payb_user_comment, 51);
        // From 51 onward, entries are served by the second batch, since (51 - 1) / 50 = 1.
        layoutIds.put(R.layout.fragment_local_payb_vip_detail, 52);
        layoutIds.put(R.layout.fragment_main, 53);
        layoutIds.put(R.layout.fragment_tools, 54);
        layoutIds.put(R.layout.fragment_usercenter, 55);
        layoutIds.put(R.layout.item_default_sound_effect, 56);
        layoutIds.put(R.layout.item_dialog_file_flag, 57);
        layoutIds.put(R.layout.item_label, 58);
        layoutIds.put(R.layout.item_multiple_select, 59);
        layoutIds.put(R.layout.item_search_history, 60);
        layoutIds.put(R.layout.item_select_record_effect, 61);
        layoutIds.put(R.layout.item_select_record_effect_footer, 62);
        layoutIds.put(R.layout.item_translate_left, 63);
        layoutIds.put(R.layout.item_translate_right, 64);
        // stay-out: layoutIds.put(R.layout.item_usercenter, 65);
        // stay-out: layoutIds.put(R.layout.tools_audio, 66);
        // stay-out: layoutIds.put(R.layout.tools_hot_recommend, 67);
        layoutIds.put(R.layout.user_icons, 68);
        // The voice changer's effect dialog (SelectRecordEffectDialog inflates it through DataBindingUtil).
        layoutIds.put(R.layout.select_effect_dialog, 69);
    }

    /**
     * Returns a new list on each call, holding one new instance of the library's base adapters
     * mapper. The data binding runtime also consults the mappers returned here, so layouts bound
     * by that library resolve without entries in this table.
     */
    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Translates layoutId into its internal number and dispatches on it. A layout that is not
     * registered returns null without the view being looked at.
     */
    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The value is the table's number for layoutId, or 0 when layoutId was never put.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is read once, before dispatch, so that both batch methods can compare it. A
            // registered layout whose root has no tag fails here with a RuntimeException instead
            // of reaching a case.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Bindings are created in batches of 50 layouts
            switch ((localizedLayoutId - 1) / 50) {
                // Worked example: internal number 24 gives (24 - 1) / 50 = 0 and goes to batch
                // one, while 69 gives 68 / 50 = 1 and goes to batch two. A number of 101 or more
                // would give 2, match no case and fall through to return null, so entries past 100
                // also need a third batch.
                case 0:
                    // The batch methods receive the internal number, not layoutId, together with a
                    // tag already known to be non-null.
                    return createBindingsBatchOne(component, view, localizedLayoutId, tag);
                case 1:
                    return createBindingsBatchTwo(component, view, localizedLayoutId, tag);
            }
        }
        // Reached for unregistered layouts and for any internal number whose batch has no case in
        // the switch above.
        return null;
    }

    /**
     * Switches on the internal number, and every case has the same shape. If the tag equals the
     * exact string for that layout, the binding is built from the component and the root view;
     * otherwise an IllegalArgumentException names the layout and the tag received. The comparison
     * is "literal".equals(tag), so a tag that is not a String simply fails to match.
     */
    private final ViewDataBinding createBindingsBatchOne(DataBindingComponent component, View view, int internalId, Object tag) {
        switch (internalId) {
            case 1:
                // Example: inflating activity_anchor_search with the root tag
                // "layout/activity_anchor_search_0" returns an ActivityAnchorSearchBinding. A root
                // tagged anything else, such as "layout/activity_anchor_search_1", throws here
                // rather than returning null.
                if ("layout/activity_anchor_search_0".equals(tag)) {
                    return new ActivityAnchorSearchBinding(component, view);
                }
                // Each case ends in either return or throw, so no case falls through into the
                // next. Removing a throw while editing would silently run the following case's
                // check.
                throw new IllegalArgumentException("The tag for activity_anchor_search is invalid. Received: " + tag);
            // The binding class for a layout is fixed by these cases and does not follow from the
            // layout name: activity_audio_change_voice is wrapped by AudioWaveBinding. Changing
            // which class a layout gets therefore means editing the case, not the table.
            case 2:
                if ("layout/activity_audio_change_voice_0".equals(tag)) {
                    return new AudioWaveBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_audio_change_voice is invalid. Received: " + tag);
            case 3:
                if ("layout/activity_audio_compression_0".equals(tag)) {
                    return new ActivityAudioCompressionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_audio_compression is invalid. Received: " + tag);
            case 4:
                if ("layout/activity_audio_editor_0".equals(tag)) {
                    return new WavePlayerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_audio_editor is invalid. Received: " + tag);
            case 5:
                if ("layout/activity_audio_fadeinout_0".equals(tag)) {
                    return new WaveActivityBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_audio_fadeinout is invalid. Received: " + tag);
            case 6:
                if ("layout/activity_audio_speedtonechange_0".equals(tag)) {
                    return new RecordWaveBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_audio_speedtonechange is invalid. Received: " + tag);
            case 7:
                if ("layout/activity_audio_split_0".equals(tag)) {
                    return new WaveFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_audio_split is invalid. Received: " + tag);
            case 8:
                if ("layout/activity_audio_stereo_surround_0".equals(tag)) {
                    return new WaveRecordBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_audio_stereo_surround is invalid. Received: " + tag);
            case 9:
                if ("layout/activity_audio_volume_0".equals(tag)) {
                    return new WavePlayerBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_audio_volume is invalid. Received: " + tag);
            case 10:
                if ("layout/activity_document_import_0".equals(tag)) {
                    return new ContentDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_document_import is invalid. Received: " + tag);
            case 11:
                if ("layout/activity_file_search_0".equals(tag)) {
                    return new FileSearchBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_file_search is invalid. Received: " + tag);
            case 12:
                if ("layout/activity_folder_search_0".equals(tag)) {
                    return new SearchFolderBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_folder_search is invalid. Received: " + tag);
            case 13:
                if ("layout/activity_guide_0".equals(tag)) {
                    return new TabbedPagerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
            case 14:
                if ("layout/activity_import_multiple_0".equals(tag)) {
                    return new ImportMultipleBinding3(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_import_multiple is invalid. Received: " + tag);
            // stay-out: case 15:
                // stay-out: if ("layout/activity_main_0".equals(tag)) {
                    // stay-out: return new MainActivityBinding2(component, view);
                // stay-out: }
                // stay-out: throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
            case 16:
                if ("layout/activity_multproof_edit_0".equals(tag)) {
                    return new MultProofEditBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_multproof_edit is invalid. Received: " + tag);
            case 17:
                if ("layout/activity_pay_local_0".equals(tag)) {
                    return new ActivityPayLocalBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_pay_local is invalid. Received: " + tag);
            case 18:
                if ("layout/activity_photo_view_0".equals(tag)) {
                    return new PagerMainBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_photo_view is invalid. Received: " + tag);
            case 19:
                if ("layout/activity_polyphonic_0".equals(tag)) {
                    return new PageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_polyphonic is invalid. Received: " + tag);
            case 20:
                if ("layout/activity_prompter_set_0".equals(tag)) {
                    return new PrompterSetBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_prompter_set is invalid. Received: " + tag);
            case 21:
                // The record & transcribe screen binds through databinding.ActivityRecordAndTranslatingBinding (app.databinding's RecordAndTranslatingBinding is another layout's).
                if ("layout/activity_record_and_translating_0".equals(tag)) {
                    return new databinding.ActivityRecordAndTranslatingBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_record_and_translating is invalid. Received: " + tag);
            case 22:
                if ("layout/activity_recorder_0".equals(tag)) {
                    // Like the record-and-translating case, the recorder and recorder-prompt
                    // layouts build classes from the top-level databinding package. These are
                    // written fully qualified because the imports cover only app.databinding.
                    return new databinding.ActivityRecorderBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_recorder is invalid. Received: " + tag);
            case 23:
                if ("layout/activity_recorder_prompt_0".equals(tag)) {
                    return new databinding.ActivityRecorderPromptBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_recorder_prompt is invalid. Received: " + tag);
            case 24:
                if ("layout/activity_set_0".equals(tag)) {
                    return new SetActivityBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_set is invalid. Received: " + tag);
            case 25:
                if ("layout/activity_simultaneous_interpretation_0".equals(tag)) {
                    return new SimInterpretationBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_simultaneous_interpretation is invalid. Received: " + tag);
            case 26:
                if ("layout/activity_string_edit_0".equals(tag)) {
                    return new ActivityStringEditBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_string_edit is invalid. Received: " + tag);
            case 27:
                if ("layout/activity_translate_0".equals(tag)) {
                    return new ActivityTranslateBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_translate is invalid. Received: " + tag);
            case 28:
                if ("layout/activity_voice_changer_recorder_0".equals(tag)) {
                    return new VERecorderBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_voice_changer_recorder is invalid. Received: " + tag);
            // stay-out: case 29:
                // stay-out: if ("layout/dialog_ai_export_doc_0".equals(tag)) {
                    // stay-out: return new DialogAiExportDocBinding(component, view);
                // stay-out: }
                // stay-out: throw new IllegalArgumentException("The tag for dialog_ai_export_doc is invalid. Received: " + tag);
            case 30:
                if ("layout/dialog_choose_pp_pinyin_0".equals(tag)) {
                    return new DialogChoosePpPinyinBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_choose_pp_pinyin is invalid. Received: " + tag);
            case 31:
                if ("layout/dialog_file_operate_select_0".equals(tag)) {
                    // dialog_file_operate_select builds DialogMainOptionsBinding. When tracing a
                    // binding back to its layout, search for the tag string rather than a class
                    // name that resembles the layout.
                    return new DialogMainOptionsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_file_operate_select is invalid. Received: " + tag);
            case 32:
                if ("layout/dialog_four_button_0".equals(tag)) {
                    return new ListItemBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_four_button is invalid. Received: " + tag);
            case 33:
                if ("layout/dialog_frame_flag_0".equals(tag)) {
                    return new DialogFrameFlagBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_frame_flag is invalid. Received: " + tag);
            case 34:
                if ("layout/dialog_full_screen_content_0".equals(tag)) {
                    return new FullScreenContentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_full_screen_content is invalid. Received: " + tag);
            // stay-out: case 35:
                // stay-out: if ("layout/dialog_google_file_operate_select_0".equals(tag)) {
                    // stay-out: return new DialogGoogleFileOperateSelectBinding(component, view);
                // stay-out: }
                // stay-out: throw new IllegalArgumentException("The tag for dialog_google_file_operate_select is invalid. Received: " + tag);
            case 36:
                if ("layout/dialog_google_share_select_0".equals(tag)) {
                    return new DialogGoogleShareSelectBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_google_share_select is invalid. Received: " + tag);
            case 37:
                if ("layout/dialog_ocr_export_doc_0".equals(tag)) {
                    return new ExportMenuBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_ocr_export_doc is invalid. Received: " + tag);
            case 38:
                if ("layout/dialog_player_set_0".equals(tag)) {
                    return new DialogPlayerSetBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_player_set is invalid. Received: " + tag);
            // stay-out: case 39:
                // stay-out: if ("layout/dialog_select_record_effect_0".equals(tag)) {
                    // stay-out: return new DialogSelectRecordEffectBinding(component, view);
                // stay-out: }
                // stay-out: throw new IllegalArgumentException("The tag for dialog_select_record_effect is invalid. Received: " + tag);
            // stay-out: case 40:
                // stay-out: if ("layout/dialog_share_select_default_0".equals(tag)) {
                    // stay-out: return new DialogShareSelectDefaultBinding(component, view);
                // stay-out: }
                // stay-out: throw new IllegalArgumentException("The tag for dialog_share_select_default is invalid. Received: " + tag);
            case 41:
                if ("layout/dialog_share_to_default_0".equals(tag)) {
                    return new ShareSelectBinding4(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_share_to_default is invalid. Received: " + tag);
            case 42:
                if ("layout/dialog_three_button_0".equals(tag)) {
                    return new DialogThreeButtonBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_three_button is invalid. Received: " + tag);
            case 43:
                if ("layout/dialog_try_listen_short_0".equals(tag)) {
                    // A dialog layout can be served by a class whose name suggests another kind of
                    // view, as here. The tag check is the only thing that ties the two together.
                    return new LottieTextBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_try_listen_short is invalid. Received: " + tag);
            case 44:
                if ("layout/dialog_vip_renewal_0".equals(tag)) {
                    return new DialogVipRenewalBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_vip_renewal is invalid. Received: " + tag);
            case 45:
                if ("layout/fragment_audio_review_0".equals(tag)) {
                    return new AudioReviewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_audio_review is invalid. Received: " + tag);
            // stay-out: case 46:
                // stay-out: if ("layout/fragment_file_0".equals(tag)) {
                    // stay-out: return new FileFragmentBinding2(component, view);
                // stay-out: }
                // stay-out: throw new IllegalArgumentException("The tag for fragment_file is invalid. Received: " + tag);
            case 47:
                if ("layout/fragment_local_pay_user_comment_0".equals(tag)) {
                    return new FragmentLocalPayUserCommentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_local_pay_user_comment is invalid. Received: " + tag);
            // stay-out: case 48:
                // stay-out: if ("layout/fragment_local_pay_user_comment_b_0".equals(tag)) {
                    // stay-out: return new FragmentLocalPayUserCommentBBinding(component, view);
                // stay-out: }
                // stay-out: throw new IllegalArgumentException("The tag for fragment_local_pay_user_comment_b is invalid. Received: " + tag);
            case 49:
                if ("layout/fragment_local_pay_vip_detail_0".equals(tag)) {
                    return new ListPanelBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_local_pay_vip_detail is invalid. Received: " + tag);
            // stay-out: case 50:
                // stay-out: if ("layout/fragment_local_pay_vip_detail_b_0".equals(tag)) {
                    // stay-out: return new FragmentLocalPayVipDetailBBinding(component, view);
                // stay-out: }
                // stay-out: throw new IllegalArgumentException("The tag for fragment_local_pay_vip_detail_b is invalid. Received: " + tag);
            // getDataBinder routes only ids 1 to 50 to this method, so this branch is not reached
            // from there.
            default:
                return null;
        }
    }

    /**
     * Handles internal numbers 51 to 100 with the same check-tag-then-construct pattern as batch
     * one. Numbers are matched as stored, not offset, so case 51 is table value 51.
     */
    private final ViewDataBinding createBindingsBatchTwo(DataBindingComponent component, View view, int internalId, Object tag) {
        switch (internalId) {
            case 51:
                // The literal must equal "layout/" plus the resource name exactly as written in
                // the table, plus "_0". A renamed layout file changes the tag and needs this
                // string updated to match.
                if ("layout/fragment_local_payb_user_comment_0".equals(tag)) {
                    return new ListItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_local_payb_user_comment is invalid. Received: " + tag);
            case 52:
                if ("layout/fragment_local_payb_vip_detail_0".equals(tag)) {
                    return new ListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_local_payb_vip_detail is invalid. Received: " + tag);
            case 53:
                if ("layout/fragment_main_0".equals(tag)) {
                    return new HomeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
            case 54:
                if ("layout/fragment_tools_0".equals(tag)) {
                    return new FragmentToolsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_tools is invalid. Received: " + tag);
            case 55:
                if ("layout/fragment_usercenter_0".equals(tag)) {
                    return new UserFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_usercenter is invalid. Received: " + tag);
            case 56:
                if ("layout/item_default_sound_effect_0".equals(tag)) {
                    return new ItemDefaultSoundEffectBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_default_sound_effect is invalid. Received: " + tag);
            case 57:
                if ("layout/item_dialog_file_flag_0".equals(tag)) {
                    return new ItemDialogFileFlagBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_dialog_file_flag is invalid. Received: " + tag);
            case 58:
                // item_label builds BaseFooterBinding, and item_select_record_effect_footer below
                // builds ContentPanelBinding. In each case the tag string, not the class name,
                // ties the case to its layout.
                if ("layout/item_label_0".equals(tag)) {
                    return new BaseFooterBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_label is invalid. Received: " + tag);
            case 59:
                if ("layout/item_multiple_select_0".equals(tag)) {
                    return new ItemMultipleSelectBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_multiple_select is invalid. Received: " + tag);
            case 60:
                if ("layout/item_search_history_0".equals(tag)) {
                    return new RecordEffectBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_search_history is invalid. Received: " + tag);
            case 61:
                if ("layout/item_select_record_effect_0".equals(tag)) {
                    return new ItemSelectRecordEffectBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_select_record_effect is invalid. Received: " + tag);
            case 62:
                if ("layout/item_select_record_effect_footer_0".equals(tag)) {
                    return new ContentPanelBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_select_record_effect_footer is invalid. Received: " + tag);
            case 63:
                if ("layout/item_translate_left_0".equals(tag)) {
                    return new ItemTranslateLeftBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_translate_left is invalid. Received: " + tag);
            case 64:
                if ("layout/item_translate_right_0".equals(tag)) {
                    return new TranslateItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_translate_right is invalid. Received: " + tag);
            // stay-out: case 65:
                // stay-out: if ("layout/item_usercenter_0".equals(tag)) {
                    // stay-out: return new ItemUsercenterBinding(component, view);
                // stay-out: }
                // stay-out: throw new IllegalArgumentException("The tag for item_usercenter is invalid. Received: " + tag);
            // stay-out: case 66:
                // stay-out: if ("layout/tools_audio_0".equals(tag)) {
                    // stay-out: return new ToolsFragmentBinding3(component, view);
                // stay-out: }
                // stay-out: throw new IllegalArgumentException("The tag for tools_audio is invalid. Received: " + tag);
            // stay-out: case 67:
                // stay-out: if ("layout/tools_hot_recommend_0".equals(tag)) {
                    // stay-out: return new ToolsFragmentBinding5(component, view);
                // stay-out: }
                // stay-out: throw new IllegalArgumentException("The tag for tools_hot_recommend is invalid. Received: " + tag);
            case 68:
                if ("layout/user_icons_0".equals(tag)) {
                    return new UserFragmentBinding3(component, view);
                }
                throw new IllegalArgumentException("The tag for user_icons is invalid. Received: " + tag);
            // select_effect_dialog is numbered 69, which (69 - 1) / 50 = 1 routes to this method.
            // A case for 69 placed in batch one would never be reached.
            case 69:
                if ("layout/select_effect_dialog_0".equals(tag)) {
                    return new SelectEffectDialogBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for select_effect_dialog is invalid. Received: " + tag);
            // Reached for a number from 51 to 100 that has no case here. getDataBinder passes this
            // null on to its own caller.
            default:
                return null;
        }
    }

    /**
     * Multi-root variant that never constructs a binding. It returns null when there are no views,
     * when the layout is not registered, or when the first view has a tag. It throws only for a
     * registered layout whose first root is untagged: a registered layout with views[0].getTag()
     * == null throws, while the same layout with any tag returns null.
     */
    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The order of checks matters: views is tested for null and emptiness before views[0] is
        // read, so neither case can fail on the array access.
        if (views == null || views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    /**
     * The layout whose root carries tag ("layout/<name>_0"), or 0 when none of this module's layouts
     * does.
     */
    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        // A null tag returns 0 before any resources are touched, so that case needs no context.
        if (tag == null) {
            return 0;
        }
        // Entry names come from the application context held by AppContext.INSTANCE, so that
        // context must be available whenever a non-null tag is looked up.
        android.content.res.Resources resources = app.prefs3.AppContext.INSTANCE.getContext().getResources();
        // Linear scan over every registered layout that builds one candidate tag per entry;
        // nothing is cached between calls, so the cost grows with the table. Example: for the key
        // R.layout.activity_set the entry name is "activity_set", which gives
        // "layout/activity_set_0", so that tag returns R.layout.activity_set.
        for (int i = 0; i < layoutIds.size(); i++) {
            int layoutId = layoutIds.keyAt(i);
            // Only the "_0" form is recognized. A tag with any other suffix matches no entry, and
            // the method returns 0.
            if (tag.equals("layout/" + resources.getResourceEntryName(layoutId) + "_0")) {
                return layoutId;
            }
        }
        // 0 is also the value SparseIntArray.get gives for an absent key, so it means "not
        // registered" in both directions of the mapping.
        return 0;
    }

    /** This module keeps no table of BR names, so no id has a name here. */
    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int localId) {
        return null;
    }
}
