/*
 * Declares, as public static final int fields of a final class, a run of identifiers for strings
 * whose names all begin with statistic_, so that other code can name each string by a Java field
 * instead of a raw number. Each field is a compile-time constant, so any class that reads one gets
 * the value inlined when that class is compiled, and no lookup goes through this class at run
 * time. The values climb by exactly one, from 0x7f1207e4 to 0x7f120947, as the names go in sorted
 * order. That gives 356 distinct identifiers with no gaps and no repeats, so any two fields can be
 * told apart by value alone.
 */
package com.solnero.androidrecorder;

/*
 * This file is an excerpt of a larger generated class. It holds a run of static
 * integer constants that map statistic-label resource names to their resource IDs.
 */
public final class R$string {

    /**
     * First value of the run, 0x7f1207e4. Each field below holds one more than the field above it,
     * so a field k places further down holds 0x7f1207e4 plus k. For example,
     * statistic_main_ab_request sits ten places down and holds 0x7f1207ee.
     */
    public static final int statistic_limit_name=0x7f1207e4;
    public static final int statistic_link=0x7f1207e5;
    /**
     * statistic_local_file and the two statistic_localbgm_tab_ names hold 0x7f1207e6, 0x7f1207e7
     * and 0x7f1207e8. Because the values differ, an equality test or a switch case on one never
     * matches either of the others.
     */
    public static final int statistic_local_file=0x7f1207e6;
    public static final int statistic_localbgm_tab_file=0x7f1207e7;
    public static final int statistic_localbgm_tab_import_audio=0x7f1207e8;
    public static final int statistic_login_out=0x7f1207e9;
    /**
     * Every value here sits below Integer.MAX_VALUE, which is 0x7fffffff, so each one is a
     * positive int. For example, 0x7f1207ea is 2131822570, and no sign handling is needed when
     * these values are compared or stored.
     */
    public static final int statistic_logo=0x7f1207ea;
    public static final int statistic_long_time_recording_keep_alive=0x7f1207eb;
    public static final int statistic_low_price_package=0x7f1207ec;
    public static final int statistic_low_priced_channels=0x7f1207ed;
    public static final int statistic_main_ab_request=0x7f1207ee;
    public static final int statistic_main_audio_cut=0x7f1207ef;
    public static final int statistic_main_audio_translation=0x7f1207f0;
    /**
     * statistic_main_float_vip_no_limit and the _close field after it are adjacent at 0x7f1207f1
     * and 0x7f1207f2. They are adjacent only because no other name sorts between them, so code
     * should refer to each field by name rather than adding one to the first.
     */
    public static final int statistic_main_float_vip_no_limit=0x7f1207f1;
    public static final int statistic_main_float_vip_no_limit_close=0x7f1207f2;
    public static final int statistic_main_fragment=0x7f1207f3;
    public static final int statistic_main_function_more=0x7f1207f4;
    public static final int statistic_main_get_user_protocol=0x7f1207f5;
    public static final int statistic_main_get_vip_service_protocol=0x7f1207f6;
    public static final int statistic_main_import_audio=0x7f1207f7;
    public static final int statistic_main_multi_speakers=0x7f1207f8;
    public static final int statistic_main_pause_player=0x7f1207f9;
    public static final int statistic_main_record_translating=0x7f1207fa;
    public static final int statistic_main_recorder=0x7f1207fb;
    public static final int statistic_main_simultaneous_interpretation=0x7f1207fc;
    public static final int statistic_main_start=0x7f1207fd;
    public static final int statistic_main_text_to_audio=0x7f1207fe;
    /**
     * The step from this field to the next is still exactly one, even though the hex digits roll
     * over. statistic_main_tools is 0x7f1207ff and statistic_main_video_to_text is 0x7f120800, and
     * their difference is 1.
     */
    public static final int statistic_main_tools=0x7f1207ff;
    public static final int statistic_main_video_to_text=0x7f120800;
    public static final int statistic_main_vip_btn=0x7f120801;
    public static final int statistic_meeting_minutes=0x7f120802;
    public static final int statistic_merge_import=0x7f120803;
    public static final int statistic_merge_start=0x7f120804;
    public static final int statistic_mixing_import=0x7f120805;
    /**
     * statistic_mixing_modelong (0x7f120806) and statistic_mixing_modeshort (0x7f120807) come from
     * suffixes joined without an underscore, so they sort as long before short. They keep that
     * order under the same prefix.
     */
    public static final int statistic_mixing_modelong=0x7f120806;
    public static final int statistic_mixing_modeshort=0x7f120807;
    public static final int statistic_modification_request=0x7f120808;
    public static final int statistic_modify_speaker=0x7f120809;
    public static final int statistic_modify_speaker_bg=0x7f12080a;
    public static final int statistic_month=0x7f12080b;
    public static final int statistic_more=0x7f12080c;
    public static final int statistic_more_share_way=0x7f12080d;
    public static final int statistic_move=0x7f12080e;
    /**
     * Sorting is character by character, and the underscore (0x5F) sorts before the letter i
     * (0x69). That is why statistic_mult_speakers gets 0x7f120810, ahead of
     * statistic_multi_speaker_selling_point_diagram at 0x7f120811.
     */
    public static final int statistic_ms_my=0x7f12080f;
    public static final int statistic_mult_speakers=0x7f120810;
    public static final int statistic_multi_speaker_selling_point_diagram=0x7f120811;
    public static final int statistic_multiple_choice=0x7f120812;
    public static final int statistic_my=0x7f120813;
    public static final int statistic_my_feed_back=0x7f120814;
    public static final int statistic_my_open_vip=0x7f120815;
    public static final int statistic_next_step=0x7f120816;
    public static final int statistic_next_word=0x7f120817;
    public static final int statistic_no_trial_attempts=0x7f120818;
    public static final int statistic_noise_suppression=0x7f120819;
    public static final int statistic_not_save_exit=0x7f12081a;
    public static final int statistic_notification_bar=0x7f12081b;
    public static final int statistic_notification_bar_recording=0x7f12081c;
    public static final int statistic_num_adjust=0x7f12081d;
    public static final int statistic_number_read=0x7f12081e;
    public static final int statistic_ocr_result=0x7f12081f;
    /**
     * statistic_off is 0x7f120820 and statistic_on is 0x7f120823, three apart, because
     * statistic_ok and statistic_old_user_repay sort between them. No fixed offset links a pair of
     * related names.
     */
    public static final int statistic_off=0x7f120820;
    public static final int statistic_ok=0x7f120821;
    public static final int statistic_old_user_repay=0x7f120822;
    public static final int statistic_on=0x7f120823;
    public static final int statistic_one_click_delete=0x7f120824;
    public static final int statistic_one_key_bind=0x7f120825;
    public static final int statistic_one_key_login=0x7f120826;
    public static final int statistic_one_key_polish=0x7f120827;
    public static final int statistic_one_key_summary=0x7f120828;
    public static final int statistic_only_origin_language=0x7f120829;
    public static final int statistic_only_translate_language=0x7f12082a;
    /**
     * Like every field in this class, this one is a constant variable in the Java sense. It can
     * therefore stand as a case label in a switch over an int, for example case
     * statistic_open_looper_play, which matches 0x7f12082b.
     */
    public static final int statistic_open_looper_play=0x7f12082b;
    public static final int statistic_open_now=0x7f12082c;
    public static final int statistic_other=0x7f12082d;
    public static final int statistic_other_bind=0x7f12082e;
    public static final int statistic_outline=0x7f12082f;
    public static final int statistic_output_format=0x7f120830;
    public static final int statistic_over_limit_reminders=0x7f120831;
    public static final int statistic_paste=0x7f120832;
    public static final int statistic_pause=0x7f120833;
    public static final int statistic_pause_record=0x7f120834;
    public static final int statistic_permission_recorder=0x7f120835;
    public static final int statistic_permission_storage=0x7f120836;
    public static final int statistic_phone_num_login=0x7f120837;
    public static final int statistic_play=0x7f120838;
    public static final int statistic_playback=0x7f120839;
    public static final int statistic_playback_in_background=0x7f12083a;
    public static final int statistic_playback_on_screen_off=0x7f12083b;
    /**
     * The _tab_file / _tab_import_audio pairs recur under several prefixes. Here
     * statistic_playback_tab_file is 0x7f12083c and statistic_playback_tab_import_audio is
     * 0x7f12083d. Matching a tab pair means picking the field with the right prefix, since the
     * same suffix under localbgm gives 0x7f1207e7 and 0x7f1207e8 instead.
     */
    public static final int statistic_playback_tab_file=0x7f12083c;
    public static final int statistic_playback_tab_import_audio=0x7f12083d;
    public static final int statistic_player_set=0x7f12083e;
    public static final int statistic_polish_now=0x7f12083f;
    public static final int statistic_political_reminders=0x7f120840;
    public static final int statistic_polyphonic=0x7f120841;
    public static final int statistic_portuguese=0x7f120842;
    public static final int statistic_previous_word=0x7f120843;
    public static final int statistic_private_link=0x7f120844;
    public static final int statistic_prompt_doc=0x7f120845;
    public static final int statistic_prompter_set=0x7f120846;
    public static final int statistic_proofreading=0x7f120847;
    public static final int statistic_public_entrance=0x7f120848;
    public static final int statistic_punctuation=0x7f120849;
    /**
     * statistic_qq (0x7f12084a), statistic_qq_login (0x7f12084b) and statistic_share_to_qq
     * (0x7f120881) are three separate values. A check for one does not cover the others.
     */
    public static final int statistic_qq=0x7f12084a;
    public static final int statistic_qq_login=0x7f12084b;
    public static final int statistic_re_generate=0x7f12084c;
    public static final int statistic_re_polish=0x7f12084d;
    public static final int statistic_re_summary=0x7f12084e;
    public static final int statistic_recently_used=0x7f12084f;
    public static final int statistic_recognize_now=0x7f120850;
    public static final int statistic_recognize_result=0x7f120851;
    /**
     * Digits inside a name sort as characters, not as numbers. That puts statistic_record_1_min at
     * 0x7f120852, ahead of statistic_record_and_translating at 0x7f120853, because the character 1
     * (0x31) sorts before a (0x61).
     */
    public static final int statistic_record_1_min=0x7f120852;
    public static final int statistic_record_and_translating=0x7f120853;
    public static final int statistic_record_and_translating_60s=0x7f120854;
    public static final int statistic_record_init=0x7f120855;
    public static final int statistic_record_pause=0x7f120856;
    public static final int statistic_record_setting=0x7f120857;
    public static final int statistic_recorder=0x7f120858;
    public static final int statistic_recorder_prompt=0x7f120859;
    /**
     * The value 0x7f12085a is inlined into callers when they compile. If this number is changed,
     * classes compiled against the old number keep using it until they are recompiled, so a value
     * change here needs a full rebuild of every class that reads the field.
     */
    public static final int statistic_recorder_record_btn=0x7f12085a;
    public static final int statistic_recorder_save_btn=0x7f12085b;
    public static final int statistic_recorder_translating=0x7f12085c;
    public static final int statistic_recorder_translating_record_btn=0x7f12085d;
    public static final int statistic_recording=0x7f12085e;
    public static final int statistic_regeneration_beyond_limit=0x7f12085f;
    public static final int statistic_reminder_me_later=0x7f120860;
    public static final int statistic_rename=0x7f120861;
    public static final int statistic_resort=0x7f120862;
    public static final int statistic_retention=0x7f120863;
    public static final int statistic_retention_dialog=0x7f120864;
    public static final int statistic_roll_left_90=0x7f120865;
    public static final int statistic_roll_right_90=0x7f120866;
    public static final int statistic_russian=0x7f120867;
    /**
     * statistic_save (0x7f120868) and the statistic_save_ names after it, from _audio to _sdcard,
     * take the six values 0x7f120868 through 0x7f12086d. Each name is still its own identifier.
     */
    public static final int statistic_save=0x7f120868;
    public static final int statistic_save_audio=0x7f120869;
    public static final int statistic_save_interval=0x7f12086a;
    public static final int statistic_save_modified=0x7f12086b;
    public static final int statistic_save_polyphonic=0x7f12086c;
    public static final int statistic_save_sdcard=0x7f12086d;
    public static final int statistic_search=0x7f12086e;
    public static final int statistic_search_by_key_words=0x7f12086f;
    public static final int statistic_select_all=0x7f120870;
    public static final int statistic_select_all_cancel=0x7f120871;
    public static final int statistic_select_auto=0x7f120872;
    public static final int statistic_select_from_album=0x7f120873;
    public static final int statistic_select_from_this_machine=0x7f120874;
    public static final int statistic_select_image=0x7f120875;
    public static final int statistic_select_nowtime=0x7f120876;
    public static final int statistic_select_video=0x7f120877;
    public static final int statistic_semantic_segmentation=0x7f120878;
    public static final int statistic_set=0x7f120879;
    public static final int statistic_set_as_current_play_time=0x7f12087a;
    public static final int statistic_share=0x7f12087b;
    public static final int statistic_share_file=0x7f12087c;
    public static final int statistic_share_music=0x7f12087d;
    public static final int statistic_share_private_link=0x7f12087e;
    public static final int statistic_share_to_friends=0x7f12087f;
    public static final int statistic_share_to_more=0x7f120880;
    public static final int statistic_share_to_qq=0x7f120881;
    public static final int statistic_share_to_wechat=0x7f120882;
    public static final int statistic_shooting=0x7f120883;
    public static final int statistic_shooting_complete=0x7f120884;
    public static final int statistic_short_cut=0x7f120885;
    /**
     * statistic_shortcut_string_1, _2 and _3 hold 0x7f120886, 0x7f120887 and 0x7f120888. They are
     * consecutive only because nothing sorts between them, so the suffix number and the value
     * offset agree here but do not elsewhere.
     */
    public static final int statistic_shortcut_string_1=0x7f120886;
    public static final int statistic_shortcut_string_2=0x7f120887;
    public static final int statistic_shortcut_string_3=0x7f120888;
    public static final int statistic_show_all_file_manager_dialog=0x7f120889;
    public static final int statistic_show_rows=0x7f12088a;
    public static final int statistic_sichuan_recognize=0x7f12088b;
    /**
     * statistic_sim_interpretation (0x7f12088c), statistic_simultaneous_interpretation
     * (0x7f12088d) and statistic_main_simultaneous_interpretation (0x7f1207fc) are three distinct
     * values. Code that reports one of them is not interchangeable with code that reports another.
     */
    public static final int statistic_sim_interpretation=0x7f12088c;
    public static final int statistic_simultaneous_interpretation=0x7f12088d;
    public static final int statistic_skip=0x7f12088e;
    public static final int statistic_so_libs_download_progress_dialog=0x7f12088f;
    public static final int statistic_sort=0x7f120890;
    public static final int statistic_sort_by_big=0x7f120891;
    public static final int statistic_sort_by_name_big=0x7f120892;
    public static final int statistic_sort_by_name_small=0x7f120893;
    public static final int statistic_sort_by_new=0x7f120894;
    public static final int statistic_sort_by_old=0x7f120895;
    public static final int statistic_sort_by_small=0x7f120896;
    public static final int statistic_sort_cancel=0x7f120897;
    /**
     * Names are used exactly as spelled, and a reference must match this spelling to compile.
     * statistic_sound_errect holds 0x7f120898.
     */
    public static final int statistic_sound_errect=0x7f120898;
    public static final int statistic_spanish=0x7f120899;
    public static final int statistic_spanish_recognize=0x7f12089a;
    public static final int statistic_speaker=0x7f12089b;
    public static final int statistic_specific_requirements_empty=0x7f12089c;
    public static final int statistic_specific_requirements_not_empty=0x7f12089d;
    public static final int statistic_speech_recognition=0x7f12089e;
    public static final int statistic_split=0x7f12089f;
    public static final int statistic_split_2_lines=0x7f1208a0;
    public static final int statistic_split_start=0x7f1208a1;
    public static final int statistic_split_tab_file=0x7f1208a2;
    public static final int statistic_split_tab_import_audio=0x7f1208a3;
    public static final int statistic_start_event=0x7f1208a4;
    public static final int statistic_start_merge=0x7f1208a5;
    public static final int statistic_start_mixing=0x7f1208a6;
    public static final int statistic_start_record=0x7f1208a7;
    public static final int statistic_start_record_dialog=0x7f1208a8;
    public static final int statistic_start_split=0x7f1208a9;
    public static final int statistic_start_surround=0x7f1208aa;
    public static final int statistic_stay_on_this_page=0x7f1208ab;
    /**
     * The stereo names spread across three groups, separation, surround and synthesis, and each
     * group has its own tab pair. They run 0x7f1208ac through 0x7f1208b5 in sorted order, so
     * neighbouring values may belong to different groups.
     */
    public static final int statistic_stereo_separation=0x7f1208ac;
    public static final int statistic_stereo_separation_tab_file=0x7f1208ad;
    public static final int statistic_stereo_separation_tab_import_audio=0x7f1208ae;
    public static final int statistic_stereo_surround_tab_file=0x7f1208af;
    public static final int statistic_stereo_surround_tab_import_audio=0x7f1208b0;
    public static final int statistic_stereo_surround_toset=0x7f1208b1;
    public static final int statistic_stereo_synthesis_tab_file=0x7f1208b2;
    public static final int statistic_stereo_synthesis_tab_import_audio=0x7f1208b3;
    public static final int statistic_stereo_synthises_import=0x7f1208b4;
    /**
     * statistic_steteo_surround_effect sorts after every statistic_stereo_ name, because t sorts
     * after r at the fifth letter of the suffix. It therefore holds 0x7f1208b5 rather than sitting
     * among the surround fields.
     */
    public static final int statistic_steteo_surround_effect=0x7f1208b5;
    public static final int statistic_stop_generate=0x7f1208b6;
    public static final int statistic_stop_translate=0x7f1208b7;
    public static final int statistic_stop_translate_dialog_2=0x7f1208b8;
    public static final int statistic_stop_translate_dialog_3=0x7f1208b9;
    public static final int statistic_summary_now=0x7f1208ba;
    public static final int statistic_sure=0x7f1208bb;
    public static final int statistic_switch_anchor=0x7f1208bc;
    public static final int statistic_switch_no_speaker=0x7f1208bd;
    public static final int statistic_switch_speaker=0x7f1208be;
    public static final int statistic_system_permission_manage=0x7f1208bf;
    public static final int statistic_system_recorder=0x7f1208c0;
    public static final int statistic_tag=0x7f1208c1;
    public static final int statistic_tag_manage=0x7f1208c2;
    public static final int statistic_tag_manager_hdname_add_comment=0x7f1208c3;
    public static final int statistic_tag_manager_hdname_locate_tag=0x7f1208c4;
    public static final int statistic_tencent_cloud=0x7f1208c5;
    public static final int statistic_text_edit=0x7f1208c6;
    public static final int statistic_text_edit_2=0x7f1208c7;
    public static final int statistic_text_material=0x7f1208c8;
    public static final int statistic_text_recognize=0x7f1208c9;
    /**
     * statistic_text_to_audio (0x7f1208ca), statistic_text_to_voice (0x7f1208cb) and
     * statistic_main_text_to_audio (0x7f1207fe) are separate identifiers. Likewise, the
     * text_to_voice_ fields that follow run from 0x7f1208cc to 0x7f1208d3.
     */
    public static final int statistic_text_to_audio=0x7f1208ca;
    public static final int statistic_text_to_voice=0x7f1208cb;
    public static final int statistic_text_to_voice_background_music=0x7f1208cc;
    public static final int statistic_text_to_voice_done_ok=0x7f1208cd;
    public static final int statistic_text_to_voice_open_vip=0x7f1208ce;
    public static final int statistic_text_to_voice_play=0x7f1208cf;
    public static final int statistic_text_to_voice_switch_speaker=0x7f1208d0;
    public static final int statistic_text_to_voice_text_material=0x7f1208d1;
    public static final int statistic_text_to_voice_text_save=0x7f1208d2;
    public static final int statistic_text_to_voice_voice_set=0x7f1208d3;
    public static final int statistic_th_th=0x7f1208d4;
    public static final int statistic_time_line_edit=0x7f1208d5;
    public static final int statistic_title_add_dubbing=0x7f1208d6;
    public static final int statistic_title_audio_background=0x7f1208d7;
    public static final int statistic_title_audio_change_voice=0x7f1208d8;
    public static final int statistic_title_audio_compression=0x7f1208d9;
    public static final int statistic_title_audio_convert=0x7f1208da;
    public static final int statistic_title_audio_cut=0x7f1208db;
    public static final int statistic_title_audio_extract_apm=0x7f1208dc;
    public static final int statistic_title_audio_extract_human_voice=0x7f1208dd;
    public static final int statistic_title_audio_fadeinout=0x7f1208de;
    public static final int statistic_title_audio_merge=0x7f1208df;
    public static final int statistic_title_audio_mixing=0x7f1208e0;
    public static final int statistic_title_audio_playback=0x7f1208e1;
    public static final int statistic_title_audio_split=0x7f1208e2;
    public static final int statistic_title_audio_stereo_separation=0x7f1208e3;
    public static final int statistic_title_audio_stereo_surround=0x7f1208e4;
    public static final int statistic_title_audio_stereo_synthesis=0x7f1208e5;
    public static final int statistic_title_audio_variable_speed_modulation=0x7f1208e6;
    public static final int statistic_title_audio_volume_adjustment=0x7f1208e7;
    public static final int statistic_title_cloud_list_1=0x7f1208e8;
    public static final int statistic_title_crop_img=0x7f1208e9;
    /**
     * statistic_title_dubbing (0x7f1208ea) and statistic_title_dubbing_ (0x7f1208eb) differ only
     * by the trailing underscore, which is part of the name. Each has its own value.
     */
    public static final int statistic_title_dubbing=0x7f1208ea;
    public static final int statistic_title_dubbing_=0x7f1208eb;
    public static final int statistic_title_file_manager=0x7f1208ec;
    public static final int statistic_title_file_search=0x7f1208ed;
    public static final int statistic_title_first_start=0x7f1208ee;
    public static final int statistic_title_folder=0x7f1208ef;
    public static final int statistic_title_image_recognize=0x7f1208f0;
    public static final int statistic_title_library_1=0x7f1208f1;
    /**
     * The numeral suffix is not an offset. statistic_title_main_4 is 0x7f1208f4, directly after
     * title_main_2 at 0x7f1208f3, while title_main_1 plus 3 would give 0x7f1208f5, which is
     * statistic_title_mine_1.
     */
    public static final int statistic_title_main_1=0x7f1208f2;
    public static final int statistic_title_main_2=0x7f1208f3;
    public static final int statistic_title_main_4=0x7f1208f4;
    public static final int statistic_title_mine_1=0x7f1208f5;
    public static final int statistic_title_mine_2=0x7f1208f6;
    public static final int statistic_title_mine_3=0x7f1208f7;
    public static final int statistic_title_move=0x7f1208f8;
    public static final int statistic_title_mult_speaker=0x7f1208f9;
    public static final int statistic_title_mult_speakers=0x7f1208fa;
    public static final int statistic_title_not_first_start=0x7f1208fb;
    public static final int statistic_title_proof_edit=0x7f1208fc;
    public static final int statistic_title_start=0x7f1208fd;
    public static final int statistic_title_tool_2=0x7f1208fe;
    public static final int statistic_title_tools_1=0x7f1208ff;
    /**
     * The statistic_to_ names run from 0x7f120900 to 0x7f120912 and include the four to_local_bgm
     * fields, 0x7f120907 through 0x7f12090a. The plain to_local_bgm sorts first because its name
     * is a prefix of the other three.
     */
    public static final int statistic_to_audio_detail=0x7f120900;
    public static final int statistic_to_cloud_save=0x7f120901;
    public static final int statistic_to_cut=0x7f120902;
    public static final int statistic_to_deal=0x7f120903;
    public static final int statistic_to_dubbing=0x7f120904;
    public static final int statistic_to_expire=0x7f120905;
    public static final int statistic_to_extract=0x7f120906;
    public static final int statistic_to_local_bgm=0x7f120907;
    public static final int statistic_to_local_bgm_custom=0x7f120908;
    public static final int statistic_to_local_bgm_external=0x7f120909;
    public static final int statistic_to_local_bgm_file=0x7f12090a;
    public static final int statistic_to_playback=0x7f12090b;
    public static final int statistic_to_separation=0x7f12090c;
    public static final int statistic_to_set=0x7f12090d;
    public static final int statistic_to_split=0x7f12090e;
    public static final int statistic_to_subtitle=0x7f12090f;
    public static final int statistic_to_text=0x7f120910;
    public static final int statistic_to_transliteration=0x7f120911;
    public static final int statistic_to_voice_fail_retry=0x7f120912;
    /**
     * statistic_tool (0x7f120913) and statistic_tools_ fields differ in value even where the
     * suffix matches. For example, statistic_tools_video_to_text is 0x7f120924, while
     * statistic_video_to_text is 0x7f12093b and statistic_main_video_to_text is 0x7f120800.
     */
    public static final int statistic_tool=0x7f120913;
    public static final int statistic_tools_buy_btn=0x7f120914;
    public static final int statistic_tools_change_voice=0x7f120915;
    public static final int statistic_tools_cut=0x7f120916;
    public static final int statistic_tools_extract_apm=0x7f120917;
    public static final int statistic_tools_extract_human_voice=0x7f120918;
    public static final int statistic_tools_fragment=0x7f120919;
    public static final int statistic_tools_import_external_audio=0x7f12091a;
    public static final int statistic_tools_merge=0x7f12091b;
    public static final int statistic_tools_mixing=0x7f12091c;
    public static final int statistic_tools_record_and_translating=0x7f12091d;
    public static final int statistic_tools_recorder=0x7f12091e;
    public static final int statistic_tools_split=0x7f12091f;
    public static final int statistic_tools_text_to_voice=0x7f120920;
    public static final int statistic_tools_video_add_subtitles=0x7f120921;
    public static final int statistic_tools_video_conversion=0x7f120922;
    public static final int statistic_tools_video_to_audio=0x7f120923;
    public static final int statistic_tools_video_to_text=0x7f120924;
    public static final int statistic_tools_vip_btn=0x7f120925;
    public static final int statistic_tools_voice_translator=0x7f120926;
    /**
     * statistic_translate (0x7f120927) starts the translate_ names, which run to 0x7f12092d.
     * statistic_voice_translate at 0x7f120941 sorts much later, under v.
     */
    public static final int statistic_translate=0x7f120927;
    public static final int statistic_translate_activity_aname=0x7f120928;
    public static final int statistic_translate_fail=0x7f120929;
    public static final int statistic_translate_fail_retry=0x7f12092a;
    public static final int statistic_translate_guide=0x7f12092b;
    public static final int statistic_translate_to=0x7f12092c;
    public static final int statistic_translate_to_chinese=0x7f12092d;
    public static final int statistic_trial_prompt_pop_up=0x7f12092e;
    public static final int statistic_trigger_limit=0x7f12092f;
    public static final int statistic_try_first_100_words=0x7f120930;
    public static final int statistic_tutorials=0x7f120931;
    public static final int statistic_uninstall_title=0x7f120932;
    public static final int statistic_upload_download_only_wifi=0x7f120933;
    /**
     * statistic_vi_vn (0x7f120934) sorts before the statistic_video_ names because the underscore
     * sorts before d. The same rule places statistic_th_th at 0x7f1208d4, ahead of
     * statistic_time_line_edit.
     */
    public static final int statistic_vi_vn=0x7f120934;
    public static final int statistic_video_add_subtitles=0x7f120935;
    public static final int statistic_video_add_subtitles_page=0x7f120936;
    public static final int statistic_video_dubbing=0x7f120937;
    public static final int statistic_video_save_sdcard=0x7f120938;
    public static final int statistic_video_to_audio=0x7f120939;
    public static final int statistic_video_to_speech=0x7f12093a;
    public static final int statistic_video_to_text=0x7f12093b;
    public static final int statistic_video_to_text_success=0x7f12093c;
    public static final int statistic_vip_to_subtitle=0x7f12093d;
    public static final int statistic_vip_to_text=0x7f12093e;
    public static final int statistic_voice_changer=0x7f12093f;
    public static final int statistic_voice_set=0x7f120940;
    public static final int statistic_voice_translate=0x7f120941;
    /**
     * The voice_translate_ fields hold 0x7f120942 through 0x7f120946 and follow
     * statistic_voice_translate (0x7f120941), since a name sorts before every longer name that it
     * prefixes.
     */
    public static final int statistic_voice_translate_count=0x7f120942;
    public static final int statistic_voice_translate_dialog_cancel=0x7f120943;
    public static final int statistic_voice_translate_dialog_open_vip=0x7f120944;
    public static final int statistic_voice_translate_free_experience_pop_up=0x7f120945;
    public static final int statistic_voice_translate_vip=0x7f120946;
    /**
     * Last value of the run, 0x7f120947. Subtracting 0x7f1207e4 gives 0x163, which is 355, so the
     * fields from statistic_limit_name to this one number 356, and each one has its own value.
     */
    public static final int statistic_wechat=0x7f120947;
}
