/*
 * Maps string-resource names to the 32-bit IDs that Android's resource system uses to look up
 * localized text; callers pass a field to methods such as Context.getString to get the text for
 * the current configuration. Every value starts with 0x7f12, so fields differ only in their low 16
 * bits, which rise by one from field to field in step with the names' ascending character order.
 * The fields form two runs, 0x7f120215–0x7f12039c and 0x7f120512–0x7f120678, and the class holds
 * only constants, with no shared state or call order. Because each field is a static final int set
 * from a literal, javac copies the number into every class that reads it, so a value edited here
 * reaches only callers recompiled against it.
 */
package com.solnero.androidrecorder;

/**
 * Java source must refer to this type as R$string, because the dollar sign is simply part of the
 * identifier; writing R.string would look for a member named string inside a type R. The binary
 * name com.solnero.androidrecorder.R$string is also the name a member class string nested in a
 * class R would get, so the two cannot both exist in this package. The class is final and declares
 * only static constants, so nothing in it needs an instance.
 */
public final class R$string {
	/**
	 * Each value follows Android's 0xPPTTEEEE resource-ID layout: the top byte 0x7f is the
	 * application package ID, the next byte 0x12 is the type ID shared by every field here, and
	 * the low 16 bits are the entry index. For this field the entry index is 0x0215, which is 533.
	 * The numeric suffix in the name is only part of the name and has no arithmetic link to the
	 * value.
	 */
	public static final int err_quick_ocr_18432=0x7f120215;
	/**
	 * The top byte 0x7f is below 0x80, so the sign bit is clear and every value in this class is a
	 * positive int. None of them is 0, which Android treats as no resource. Resources.getString
	 * throws Resources.NotFoundException when it is given an ID that the packaged resource table
	 * does not contain.
	 */
	public static final int err_quick_ocr_18433=0x7f120216;
	public static final int err_quick_ocr_18434=0x7f120217;
	/**
	 * These are compile-time constants, so they can serve as case labels in a switch over a
	 * resource ID. Two labels with the same value would not compile, and the values here are
	 * pairwise distinct. Code that picks one of these fields from a number such as 19050 needs its
	 * own switch or table, because nothing here links the suffix to the value.
	 */
	public static final int err_quick_ocr_19050=0x7f120218;
	public static final int err_quick_ocr_19051=0x7f120219;
	public static final int err_quick_ocr_20008=0x7f12021a;
	/**
	 * Names ending in letters follow the digit-suffixed ones because digits (U+0030 to U+0039)
	 * come before lowercase letters, so other gets 0x21b and unknown gets 0x21c. Under this
	 * sorted, gap-free order, a name inserted inside the block takes the next value and moves
	 * every later field in the run up by one. Any stored copy of an old number would then point at
	 * a different string.
	 */
	public static final int err_quick_ocr_other=0x7f12021b;
	public static final int err_quick_ocr_unknown=0x7f12021c;
	/**
	 * "err_quick" sorts before "err_saf" because 'q' comes before 's'. The two err_saf_ names then
	 * come before err_sms_verify_ for the same reason, since 'a' comes before 'm'.
	 */
	public static final int err_saf_login_quick_12006=0x7f12021d;
	public static final int err_saf_sms_verify_28001=0x7f12021e;
	public static final int err_saf_sms_verify_28200=0x7f12021f;
	public static final int err_sms_verify_12006=0x7f120220;
	/**
	 * The double underscore still sorts after err_sms_verify_12006: after the shared prefix
	 * "err_sms_verify_", the next characters are '1' (U+0031) and '_' (U+005F), and '1' is
	 * smaller. Names that differ only in underscores are separate fields with separate values, so
	 * the exact spelling matters wherever one is used.
	 */
	public static final int err_sms_verify__23019=0x7f120221;
	/**
	 * err_unknown (0x222) comes before error_audio (0x223) because the fourth characters are '_'
	 * (U+005F) and 'o' (U+006F). This places it between the err_sms_ entries and the error_ block
	 * that starts on the next line.
	 */
	public static final int err_unknown=0x7f120222;
	/**
	 * A name that is a prefix of other names sorts ahead of them. So error_audio (0x223) comes
	 * before error_audio_can_not_play (0x224) and the rest of its group, which ends at
	 * error_audio_synthesis_fail (0x22f). That makes 0x22f − 0x223 + 1 = 13 values, including
	 * error_audio itself.
	 */
	public static final int error_audio=0x7f120223;
	public static final int error_audio_can_not_play=0x7f120224;
	public static final int error_audio_convert_fail=0x7f120225;
	public static final int error_audio_edit_fail=0x7f120226;
	public static final int error_audio_extract_fail=0x7f120227;
	public static final int error_audio_import_fail=0x7f120228;
	public static final int error_audio_merge_fail=0x7f120229;
	public static final int error_audio_playback_fail=0x7f12022a;
	public static final int error_audio_select_again=0x7f12022b;
	public static final int error_audio_select_extract=0x7f12022c;
	public static final int error_audio_split_fail=0x7f12022d;
	public static final int error_audio_stereo_surround_fail=0x7f12022e;
	public static final int error_audio_synthesis_fail=0x7f12022f;
	/**
	 * The error_audio_ names end here because, at the first point of difference, "error_a" sorts
	 * before "error_b".
	 */
	public static final int error_bind_fail_user_token_null=0x7f120230;
	public static final int error_cloud_file=0x7f120231;
	public static final int error_cloud_file_invalid=0x7f120232;
	/**
	 * error_cut_audio_distance_too_short and error_split_audio_distance_too_short (0x24a) share an
	 * ending but sit 23 values apart. The sort compares the first differing character, 'c' against
	 * 's', not the shared tail.
	 */
	public static final int error_cut_audio_distance_too_short=0x7f120233;
	public static final int error_file_invalid=0x7f120234;
	public static final int error_file_type=0x7f120235;
	public static final int error_icon_content_description=0x7f120236;
	public static final int error_img_code_check_fail=0x7f120237;
	public static final int error_no_translate_text=0x7f120238;
	public static final int error_no_video_activity=0x7f120239;
	public static final int error_one_key_bind_default=0x7f12023a;
	public static final int error_one_key_login_default=0x7f12023b;
	/**
	 * error_over_count (0x23c) comes before error_over_count_default (0x23d) because it is a
	 * prefix of it. Both come before error_over_original_count (0x23e) because 'c' comes before
	 * 'o'.
	 */
	public static final int error_over_count=0x7f12023c;
	public static final int error_over_count_default=0x7f12023d;
	public static final int error_over_original_count=0x7f12023e;
	public static final int error_over_original_size=0x7f12023f;
	public static final int error_over_quality=0x7f120240;
	public static final int error_phone_num_check_fail=0x7f120241;
	public static final int error_req_convert_status_time_out=0x7f120242;
	public static final int error_request_convert_status=0x7f120243;
	/**
	 * Digit suffixes are compared one character at a time, not as numbers. Here 10061, 18005,
	 * 18006 and 19001 all have five digits, so text order and numeric order agree and the values
	 * run from 0x244 to 0x247. A shorter suffix such as a lone 2 would sort after 19001, since '2'
	 * is greater than '1'.
	 */
	public static final int error_send_sms_10061=0x7f120244;
	public static final int error_send_sms_18005=0x7f120245;
	public static final int error_send_sms_18006=0x7f120246;
	public static final int error_send_sms_19001=0x7f120247;
	public static final int error_sms_code_check_fail=0x7f120248;
	public static final int error_sms_login_default=0x7f120249;
	public static final int error_split_audio_distance_too_short=0x7f12024a;
	public static final int error_time_network=0x7f12024b;
	public static final int error_type_conflict=0x7f12024c;
	public static final int error_under_quality=0x7f12024d;
	/**
	 * exit (0x24e) heads the exit_ names. The exit_dialog_ entries follow from 0x24f to 0x25f,
	 * which is 0x25f − 0x24f + 1 = 17 values. exit_now closes the group at 0x260 because 'n' comes
	 * after 'd'.
	 */
	public static final int exit=0x7f12024e;
	public static final int exit_dialog_audio_compression_not_save=0x7f12024f;
	public static final int exit_dialog_audio_fadeinout_not_save=0x7f120250;
	public static final int exit_dialog_audio_not_save=0x7f120251;
	public static final int exit_dialog_audio_stereo_synthesis_not_save=0x7f120252;
	public static final int exit_dialog_audio_volume_not_save=0x7f120253;
	public static final int exit_dialog_audiochangevoice_not_save=0x7f120254;
	public static final int exit_dialog_audiocrop_not_save=0x7f120255;
	public static final int exit_dialog_audiomixing_not_save=0x7f120256;
	public static final int exit_dialog_audiospeedtonechange_not_save=0x7f120257;
	public static final int exit_dialog_audiosplit_not_save=0x7f120258;
	public static final int exit_dialog_audiostereo_surround_not_save=0x7f120259;
	public static final int exit_dialog_dubbling_not_save=0x7f12025a;
	public static final int exit_dialog_modified_not_save=0x7f12025b;
	public static final int exit_dialog_subtitle_not_save=0x7f12025c;
	public static final int exit_dialog_text2voice_not_save=0x7f12025d;
	public static final int exit_dialog_text_not_save=0x7f12025e;
	/**
	 * The trailing 2 makes this a longer name that has exit_dialog_text_not_save as its prefix, so
	 * it takes the very next value, 0x25f. It is a separate resource and does not index into the
	 * previous one.
	 */
	public static final int exit_dialog_text_not_save2=0x7f12025f;
	public static final int exit_now=0x7f120260;
	/**
	 * The exo_ names cover 0x261 through 0x294, which is 0x294 − 0x261 + 1 = 52 consecutive
	 * values. They split into exo_controls_ (0x261–0x27a, 26 values), exo_download_ (0x27b–0x283,
	 * 9), exo_item_list (0x284, 1) and exo_track_ (0x285–0x294, 16), and 26 + 9 + 1 + 16 = 52.
	 */
	public static final int exo_controls_cc_disabled_description=0x7f120261;
	public static final int exo_controls_cc_enabled_description=0x7f120262;
	public static final int exo_controls_custom_playback_speed=0x7f120263;
	public static final int exo_controls_fastforward_description=0x7f120264;
	public static final int exo_controls_fullscreen_enter_description=0x7f120265;
	public static final int exo_controls_fullscreen_exit_description=0x7f120266;
	public static final int exo_controls_hide=0x7f120267;
	public static final int exo_controls_next_description=0x7f120268;
	public static final int exo_controls_overflow_hide_description=0x7f120269;
	public static final int exo_controls_overflow_show_description=0x7f12026a;
	public static final int exo_controls_pause_description=0x7f12026b;
	public static final int exo_controls_play_description=0x7f12026c;
	public static final int exo_controls_playback_speed=0x7f12026d;
	public static final int exo_controls_previous_description=0x7f12026e;
	public static final int exo_controls_repeat_all_description=0x7f12026f;
	public static final int exo_controls_repeat_off_description=0x7f120270;
	public static final int exo_controls_repeat_one_description=0x7f120271;
	public static final int exo_controls_rewind_description=0x7f120272;
	public static final int exo_controls_seek_bar_description=0x7f120273;
	public static final int exo_controls_settings_description=0x7f120274;
	public static final int exo_controls_show=0x7f120275;
	public static final int exo_controls_shuffle_off_description=0x7f120276;
	public static final int exo_controls_shuffle_on_description=0x7f120277;
	public static final int exo_controls_stop_description=0x7f120278;
	public static final int exo_controls_time_placeholder=0x7f120279;
	public static final int exo_controls_vr_description=0x7f12027a;
	public static final int exo_download_completed=0x7f12027b;
	public static final int exo_download_description=0x7f12027c;
	public static final int exo_download_downloading=0x7f12027d;
	public static final int exo_download_failed=0x7f12027e;
	public static final int exo_download_notification_channel_name=0x7f12027f;
	public static final int exo_download_paused=0x7f120280;
	public static final int exo_download_paused_for_network=0x7f120281;
	public static final int exo_download_paused_for_wifi=0x7f120282;
	public static final int exo_download_removing=0x7f120283;
	public static final int exo_item_list=0x7f120284;
	public static final int exo_track_bitrate=0x7f120285;
	public static final int exo_track_mono=0x7f120286;
	public static final int exo_track_resolution=0x7f120287;
	public static final int exo_track_role_alternate=0x7f120288;
	public static final int exo_track_role_closed_captions=0x7f120289;
	public static final int exo_track_role_commentary=0x7f12028a;
	public static final int exo_track_role_supplementary=0x7f12028b;
	/**
	 * The exo_track_selection_ names sit between exo_track_role_ and exo_track_stereo because 'e'
	 * comes before 't'. exo_track_stereo in turn comes before exo_track_surround because 't' comes
	 * before 'u'.
	 */
	public static final int exo_track_selection_auto=0x7f12028c;
	public static final int exo_track_selection_none=0x7f12028d;
	public static final int exo_track_selection_title_audio=0x7f12028e;
	public static final int exo_track_stereo=0x7f12028f;
	public static final int exo_track_surround=0x7f120290;
	/**
	 * By the prefix rule, the _5_point_1 and _7_point_1 names follow exo_track_surround, and they
	 * appear in digit order, '5' before '7'.
	 */
	public static final int exo_track_surround_5_point_1=0x7f120291;
	public static final int exo_track_surround_7_point_1=0x7f120292;
	public static final int exo_track_unknown=0x7f120293;
	public static final int exo_track_unknown_name=0x7f120294;
	/**
	 * experience_now (0x295) ends the exo_ block: comparing "exo" with "exp", 'o' comes before
	 * 'p'.
	 */
	public static final int experience_now=0x7f120295;
	/**
	 * export (0x296) is followed by nine export_ names up to 0x29f.
	 * exposed_dropdown_menu_content_description then takes 0x2a0, because "expor" sorts before
	 * "expos".
	 */
	public static final int export=0x7f120296;
	public static final int export_link=0x7f120297;
	public static final int export_pdf_file=0x7f120298;
	public static final int export_select_all=0x7f120299;
	public static final int export_select_recognize_txt=0x7f12029a;
	public static final int export_select_translate_txt=0x7f12029b;
	public static final int export_srt_file=0x7f12029c;
	public static final int export_to=0x7f12029d;
	public static final int export_video=0x7f12029e;
	public static final int export_word_file=0x7f12029f;
	public static final int exposed_dropdown_menu_content_description=0x7f1202a0;
	public static final int external_audio=0x7f1202a1;
	public static final int fab_transformation_scrim_behavior=0x7f1202a2;
	public static final int fab_transformation_sheet_behavior=0x7f1202a3;
	public static final int fadeinouttimeouttips=0x7f1202a4;
	public static final int fadeinouttimetips=0x7f1202a5;
	public static final int fail_to_add_task_with_server=0x7f1202a6;
	public static final int fast=0x7f1202a7;
	/**
	 * fba_slogan_1 and fba_slogan_2 take the adjacent values 0x2a8 and 0x2a9. The similar
	 * fla_slogan_ pair appears much later, at 0x2cb and 0x2cc, because every "fi" name sorts
	 * between "fb" and "fl".
	 */
	public static final int fba_slogan_1=0x7f1202a8;
	public static final int fba_slogan_2=0x7f1202a9;
	public static final int file_being_processed_sure_cancel=0x7f1202aa;
	public static final int file_cloud_save_activity=0x7f1202ab;
	/**
	 * The trailing underscore is part of the field name. Leaving it off names a different
	 * identifier, which this class does not declare.
	 */
	public static final int file_downloading_=0x7f1202ac;
	public static final int file_fragment_create_folder=0x7f1202ad;
	public static final int file_is_on_convert_please_try_later=0x7f1202ae;
	public static final int file_lib_share_output_as_txt=0x7f1202af;
	public static final int file_manage_import_process1=0x7f1202b0;
	public static final int file_manage_import_process2=0x7f1202b1;
	public static final int file_manage_import_process3=0x7f1202b2;
	public static final int file_manage_share_import=0x7f1202b3;
	public static final int file_manager_audio=0x7f1202b4;
	public static final int file_moving_do_not_leave_this_page=0x7f1202b5;
	public static final int file_name=0x7f1202b6;
	public static final int file_name_cannot_contains_special_char=0x7f1202b7;
	public static final int file_name_cannot_empty=0x7f1202b8;
	public static final int file_name_contains_special_char=0x7f1202b9;
	public static final int file_name_contains_special_char_rename_file_retry=0x7f1202ba;
	public static final int file_name_convert_voice_=0x7f1202bb;
	/**
	 * file_name_duplicate, file_name_exist and file_name_has_existed are three distinct fields
	 * with the values 0x2bc, 0x2bd and 0x2be. Choosing one over another changes which localized
	 * text is shown, even where the names read alike.
	 */
	public static final int file_name_duplicate=0x7f1202bc;
	public static final int file_name_exist=0x7f1202bd;
	public static final int file_name_has_existed=0x7f1202be;
	public static final int file_name_start_format_convert=0x7f1202bf;
	public static final int file_name_start_from_video=0x7f1202c0;
	public static final int file_name_start_merge=0x7f1202c1;
	public static final int file_name_too_long=0x7f1202c2;
	public static final int file_processing=0x7f1202c3;
	public static final int file_share=0x7f1202c4;
	public static final int file_sort=0x7f1202c5;
	public static final int file_upload_fail=0x7f1202c6;
	/**
	 * file_uploading (0x2c7) and file_uploading_ (0x2c8) differ only by the trailing underscore.
	 * Both are valid Java identifiers, and field names in a class must be unique, so that
	 * underscore is what keeps them apart at compile time.
	 */
	public static final int file_uploading=0x7f1202c7;
	public static final int file_uploading_=0x7f1202c8;
	public static final int finish=0x7f1202c9;
	public static final int finish_and_remind=0x7f1202ca;
	public static final int fla_slogan_1=0x7f1202cb;
	public static final int fla_slogan_2=0x7f1202cc;
	public static final int floating_subtitles=0x7f1202cd;
	public static final int folder=0x7f1202ce;
	public static final int folder_name_contains_special_char=0x7f1202cf;
	public static final int folder_name_too_long=0x7f1202d0;
	public static final int folder_root_name=0x7f1202d1;
	public static final int folder_title=0x7f1202d2;
	/**
	 * font_level_1 through font_level_5 are consecutive, so level n maps to 0x7f1202d2 + n; for
	 * example, level 3 gives 0x7f1202d5. This arithmetic holds only while no other name sorts
	 * between them, so naming each field is the way to keep the right string if the order shifts.
	 */
	public static final int font_level_1=0x7f1202d3;
	public static final int font_level_2=0x7f1202d4;
	public static final int font_level_3=0x7f1202d5;
	public static final int font_level_4=0x7f1202d6;
	public static final int font_level_5=0x7f1202d7;
	/**
	 * font_size follows the five levels because "font_l" sorts before "font_s".
	 */
	public static final int font_size=0x7f1202d8;
	public static final int foreign_language=0x7f1202d9;
	public static final int format_limit_tips=0x7f1202da;
	public static final int format_move=0x7f1202db;
	public static final int format_pre_login_type=0x7f1202dc;
	public static final int format_second=0x7f1202dd;
	public static final int format_selected_count=0x7f1202de;
	public static final int format_switch_to_effect=0x7f1202df;
	public static final int format_text_count_50000=0x7f1202e0;
	/**
	 * format_text_num (0x2e1) comes before format_text_num_2 (0x2e2) by the prefix rule.
	 * format_text_num_2 comes before format_text_num_a (0x2e3) because digits sort ahead of
	 * lowercase letters.
	 */
	public static final int format_text_num=0x7f1202e1;
	public static final int format_text_num_2=0x7f1202e2;
	public static final int format_text_num_a=0x7f1202e3;
	/**
	 * The four fragment_main_import_ names take 0x2e4 through 0x2e7. Within them, "import_l",
	 * "import_m" and "import_t" set the order, and tab_all comes before tab_record.
	 */
	public static final int fragment_main_import_local_file=0x7f1202e4;
	public static final int fragment_main_import_multiple_choice=0x7f1202e5;
	public static final int fragment_main_import_tab_all=0x7f1202e6;
	public static final int fragment_main_import_tab_record=0x7f1202e7;
	/**
	 * Each language name here is followed by the same name with _s: french (0x2e8) and french_s
	 * (0x2e9), german, italian, japanese, korean, portuguese, russian and spanish. For all eight
	 * pairs, the prefix rule keeps the _s variant at the bare name's value plus one.
	 */
	public static final int french=0x7f1202e8;
	public static final int french_s=0x7f1202e9;
	public static final int full_screen=0x7f1202ea;
	public static final int gender=0x7f1202eb;
	public static final int generate_video=0x7f1202ec;
	public static final int generate_video_share=0x7f1202ed;
	public static final int german=0x7f1202ee;
	public static final int german_s=0x7f1202ef;
	public static final int get_fail=0x7f1202f0;
	/**
	 * go_10_second comes before go_to_enable because '1' sorts before 't'. Both come before google
	 * because '_' (U+005F) sorts before 'o'.
	 */
	public static final int go_10_second=0x7f1202f1;
	public static final int go_to_enable=0x7f1202f2;
	public static final int google=0x7f1202f3;
	public static final int hide_bottom_view_on_scroll_behavior=0x7f1202f4;
	public static final int hide_request=0x7f1202f5;
	public static final int hint_search_view=0x7f1202f6;
	public static final int history=0x7f1202f7;
	public static final int history_cleared=0x7f1202f8;
	/**
	 * The six hms_ names take 0x2f9 through 0x2fe. hms_bindfaildlg_message comes before
	 * hms_bindfaildlg_title because 'm' comes before 't'.
	 */
	public static final int hms_apk_not_installed_hints=0x7f1202f9;
	public static final int hms_bindfaildlg_message=0x7f1202fa;
	public static final int hms_bindfaildlg_title=0x7f1202fb;
	public static final int hms_confirm=0x7f1202fc;
	public static final int hms_is_spoof=0x7f1202fd;
	public static final int hms_spoof_hints=0x7f1202fe;
	/**
	 * i_error_net_error, i_error_parse_error and i_known (0x2ff–0x301) come before
	 * iaa_file_scanning at 0x302. The reason is the second character, where '_' (U+005F) comes
	 * before 'a' (U+0061).
	 */
	public static final int i_error_net_error=0x7f1202ff;
	public static final int i_error_parse_error=0x7f120300;
	public static final int i_known=0x7f120301;
	public static final int iaa_file_scanning=0x7f120302;
	public static final int icon_content_description=0x7f120303;
	/**
	 * The four ignore_battery_optimization names (0x304–0x307) come before ignore_bo_desc at 0x308
	 * because "ignore_ba" sorts before "ignore_bo".
	 */
	public static final int ignore_battery_optimization=0x7f120304;
	public static final int ignore_battery_optimization_content=0x7f120305;
	public static final int ignore_battery_optimization_desc=0x7f120306;
	public static final int ignore_battery_optimization_detail=0x7f120307;
	public static final int ignore_bo_desc=0x7f120308;
	public static final int ignore_bo_desc_detail=0x7f120309;
	public static final int image_preview=0x7f12030a;
	public static final int image_to_audio=0x7f12030b;
	public static final int image_to_text=0x7f12030c;
	public static final int img_ver_code=0x7f12030d;
	/**
	 * The import_ names run from 0x30e to 0x31b, which is 14 values. import_warm_tips_ with its
	 * trailing underscore comes before import_warm_tips_content by the prefix rule.
	 */
	public static final int import_audio_limit_hint=0x7f12030e;
	public static final int import_audio_need_read_write_permission=0x7f12030f;
	public static final int import_completed_no_text_info_found=0x7f120310;
	public static final int import_document=0x7f120311;
	public static final int import_file=0x7f120312;
	public static final int import_limit_tips=0x7f120313;
	public static final int import_limit_tips_new=0x7f120314;
	public static final int import_tips_find_file_share=0x7f120315;
	public static final int import_tips_find_file_share_end=0x7f120316;
	public static final int import_tips_find_file_share_number=0x7f120317;
	public static final int import_tips_find_file_type_support=0x7f120318;
	public static final int import_tips_title=0x7f120319;
	public static final int import_warm_tips_=0x7f12031a;
	public static final int import_warm_tips_content=0x7f12031b;
	public static final int indicator_color_error=0x7f12031c;
	public static final int input_file_name=0x7f12031d;
	public static final int input_folder_name=0x7f12031e;
	/**
	 * input_is_to_limit_10000 and input_is_to_limit_50000 come before input_is_to_limit_format
	 * because digits sort ahead of letters. The values are 0x31f, 0x320 and 0x321.
	 */
	public static final int input_is_to_limit_10000=0x7f12031f;
	public static final int input_is_to_limit_50000=0x7f120320;
	public static final int input_is_to_limit_format=0x7f120321;
	public static final int input_nick_name=0x7f120322;
	public static final int instant_discount_=0x7f120323;
	public static final int internal_only=0x7f120324;
	public static final int internal_only_system_sound=0x7f120325;
	/**
	 * interval (0x326) heads nine interval_set_ names, which run up to 0x32f.
	 */
	public static final int interval=0x7f120326;
	public static final int interval_set_batch_dg_title=0x7f120327;
	public static final int interval_set_dg_title=0x7f120328;
	public static final int interval_set_for_follow=0x7f120329;
	public static final int interval_set_in_cursor=0x7f12032a;
	public static final int interval_set_paragraph_space=0x7f12032b;
	/**
	 * interval_set_punctuation (0x32c) is a prefix of interval_set_punctuation_paragraph_space
	 * (0x32d), so it comes right before it. interval_set_paragraph_space (0x32b) comes before both
	 * because 'a' comes before 'u'.
	 */
	public static final int interval_set_punctuation=0x7f12032c;
	public static final int interval_set_punctuation_paragraph_space=0x7f12032d;
	public static final int interval_set_space=0x7f12032e;
	public static final int interval_set_tips=0x7f12032f;
	public static final int italian=0x7f120330;
	public static final int italian_s=0x7f120331;
	/**
	 * item_history_ft_hint and item_view_role_description come before itn because "ite" sorts
	 * before "itn".
	 */
	public static final int item_history_ft_hint=0x7f120332;
	public static final int item_view_role_description=0x7f120333;
	public static final int itn=0x7f120334;
	public static final int japanese=0x7f120335;
	public static final int japanese_s=0x7f120336;
	public static final int join_vip_hint=0x7f120337;
	public static final int keep_audio_track=0x7f120338;
	public static final int keep_audio_track_tag=0x7f120339;
	public static final int keep_pay_dialog_title_1=0x7f12033a;
	public static final int keep_pay_dialog_title_2=0x7f12033b;
	public static final int known=0x7f12033c;
	public static final int known_format=0x7f12033d;
	public static final int korean=0x7f12033e;
	public static final int korean_s=0x7f12033f;
	/**
	 * The lan_ names run from 0x340 to 0x39c, which is 0x39c − 0x340 + 1 = 93 consecutive values.
	 * They sort strictly by letter, so the position of a code like lan_de tells nothing about any
	 * grouping beyond its spelling.
	 */
	public static final int lan_ahfy=0x7f120340;
	public static final int lan_ara=0x7f120341;
	public static final int lan_aze=0x7f120342;
	public static final int lan_ben=0x7f120343;
	public static final int lan_bul=0x7f120344;
	public static final int lan_bur=0x7f120345;
	public static final int lan_cam=0x7f120346;
	public static final int lan_cat=0x7f120347;
	public static final int lan_cro=0x7f120348;
	public static final int lan_cze=0x7f120349;
	public static final int lan_dan=0x7f12034a;
	public static final int lan_dbfy=0x7f12034b;
	/**
	 * lan_de (0x34c) comes before lan_dhlx (0x34d) because 'e' comes before 'h'. lan_dut follows
	 * at 0x34e because 'h' comes before 'u'.
	 */
	public static final int lan_de=0x7f12034c;
	public static final int lan_dhlx=0x7f12034d;
	public static final int lan_dut=0x7f12034e;
	public static final int lan_en=0x7f12034f;
	public static final int lan_es=0x7f120350;
	public static final int lan_fil=0x7f120351;
	public static final int lan_flft=0x7f120352;
	public static final int lan_fra=0x7f120353;
	public static final int lan_ftz=0x7f120354;
	public static final int lan_gre=0x7f120355;
	public static final int lan_gsfy=0x7f120356;
	public static final int lan_gxfy=0x7f120357;
	public static final int lan_gyfy=0x7f120358;
	public static final int lan_gzfy=0x7f120359;
	public static final int lan_hau=0x7f12035a;
	public static final int lan_hbfy=0x7f12035b;
	public static final int lan_heb=0x7f12035c;
	public static final int lan_hi=0x7f12035d;
	public static final int lan_hnfy=0x7f12035e;
	public static final int lan_hnh=0x7f12035f;
	public static final int lan_hun=0x7f120360;
	public static final int lan_hyyj=0x7f120361;
	public static final int lan_id=0x7f120362;
	public static final int lan_it=0x7f120363;
	public static final int lan_jav=0x7f120364;
	public static final int lan_jp=0x7f120365;
	public static final int lan_jrjj=0x7f120366;
	public static final int lan_jxfy=0x7f120367;
	/**
	 * lan_jyzb (0x368) is a prefix of lan_jyzb2 (0x369), so it sorts first. The 2 belongs to the
	 * name, and the two fields are independent resources.
	 */
	public static final int lan_jyzb=0x7f120368;
	public static final int lan_jyzb2=0x7f120369;
	/**
	 * lan_ka, lan_kan and lan_kor take 0x36a, 0x36b and 0x36c. lan_ka comes first because it is a
	 * prefix of lan_kan, and both come before lan_kor because 'a' comes before 'o'.
	 */
	public static final int lan_ka=0x7f12036a;
	public static final int lan_kan=0x7f12036b;
	public static final int lan_kor=0x7f12036c;
	public static final int lan_lao=0x7f12036d;
	public static final int lan_mal=0x7f12036e;
	public static final int lan_mar=0x7f12036f;
	public static final int lan_ml=0x7f120370;
	public static final int lan_mnh=0x7f120371;
	public static final int lan_mon=0x7f120372;
	public static final int lan_ms=0x7f120373;
	public static final int lan_nep=0x7f120374;
	public static final int lan_nor=0x7f120375;
	public static final int lan_nxfy=0x7f120376;
	public static final int lan_per=0x7f120377;
	public static final int lan_pol=0x7f120378;
	public static final int lan_por=0x7f120379;
	public static final int lan_pun=0x7f12037a;
	public static final int lan_rom=0x7f12037b;
	public static final int lan_ru=0x7f12037c;
	public static final int lan_sch=0x7f12037d;
	public static final int lan_sdfy=0x7f12037e;
	public static final int lan_shh=0x7f12037f;
	public static final int lan_sin=0x7f120380;
	public static final int lan_swa=0x7f120381;
	public static final int lan_swe=0x7f120382;
	public static final int lan_sxfy=0x7f120383;
	public static final int lan_sxh=0x7f120384;
	public static final int lan_szfy=0x7f120385;
	public static final int lan_tam=0x7f120386;
	public static final int lan_tel=0x7f120387;
	public static final int lan_th=0x7f120388;
	public static final int lan_tjfy=0x7f120389;
	/**
	 * lan_trad, lan_tur and then the lan_tx names follow the letters 'r', 'u' and 'x'. The lan_tx
	 * names themselves take 0x38c through 0x39c, which is 17 values.
	 */
	public static final int lan_trad=0x7f12038a;
	public static final int lan_tur=0x7f12038b;
	public static final int lan_txcs=0x7f12038c;
	public static final int lan_txhf=0x7f12038d;
	public static final int lan_txhlj=0x7f12038e;
	public static final int lan_txhz=0x7f12038f;
	public static final int lan_txjl=0x7f120390;
	public static final int lan_txjn=0x7f120391;
	public static final int lan_txkm=0x7f120392;
	public static final int lan_txln=0x7f120393;
	public static final int lan_txlz=0x7f120394;
	public static final int lan_txncfy=0x7f120395;
	public static final int lan_txnj=0x7f120396;
	public static final int lan_txsjz=0x7f120397;
	public static final int lan_txsz=0x7f120398;
	public static final int lan_txtj=0x7f120399;
	public static final int lan_txty=0x7f12039a;
	public static final int lan_txxa=0x7f12039b;
	/**
	 * This is the last string of this run: 0x7f12039c. Counting from err_quick_ocr_18432 at
	 * 0x7f120215, the run covers 0x39c − 0x215 + 1 = 392 consecutive entries, one per field.
	 */
	public static final int lan_txxn=0x7f12039c;
    /**
     * Values resume at 0x7f120512. No field here holds any of the 1298 − 924 − 1 = 373 values from
     * 0x7f12039d to 0x7f120511, so an ID cannot be found by counting declarations from the top.
     * Name order still rises across the break, since "lan" sorts before "pla".
     */
    public static final int pla_user_commentb_1_content = 0x7f120512;
    public static final int pla_user_commentb_1_job = 0x7f120513;
    public static final int pla_user_commentb_1_title = 0x7f120514;
    /**
     * Each numbered pla_user_commentb_ item has three fields ordered content, job, title ('c'
     * before 'j' before 't'). Item k's content field is 0x512 + 3(k − 1), with job and title one
     * and two above it. For k = 3 that gives 0x518, 0x519 and 0x51a.
     */
    public static final int pla_user_commentb_2_content = 0x7f120515;
    public static final int pla_user_commentb_2_job = 0x7f120516;
    public static final int pla_user_commentb_2_title = 0x7f120517;
    public static final int pla_user_commentb_3_content = 0x7f120518;
    public static final int pla_user_commentb_3_job = 0x7f120519;
    public static final int pla_user_commentb_3_title = 0x7f12051a;
    public static final int pla_user_commentb_4_content = 0x7f12051b;
    public static final int pla_user_commentb_4_job = 0x7f12051c;
    public static final int pla_user_commentb_4_title = 0x7f12051d;
    /**
     * The seven tag fields follow the four items because '4' sorts before 't'. Tag n maps to
     * 0x7f12051d + n, so tag7 is 0x7f120524.
     */
    public static final int pla_user_commentb_tag1 = 0x7f12051e;
    public static final int pla_user_commentb_tag2 = 0x7f12051f;
    public static final int pla_user_commentb_tag3 = 0x7f120520;
    public static final int pla_user_commentb_tag4 = 0x7f120521;
    public static final int pla_user_commentb_tag5 = 0x7f120522;
    public static final int pla_user_commentb_tag6 = 0x7f120523;
    public static final int pla_user_commentb_tag7 = 0x7f120524;
    /**
     * play comes after every pla_ name because '_' (U+005F) sorts before 'y'. The names that
     * follow, playback_, player_ and playing, take 0x526 through 0x52a in the order 'b', 'e', 'i'.
     */
    public static final int play = 0x7f120525;
    public static final int playback_in_background = 0x7f120526;
    public static final int playback_on_screen_off = 0x7f120527;
    public static final int player_set = 0x7f120528;
    public static final int player_speed = 0x7f120529;
    public static final int playing = 0x7f12052a;
    public static final int please_agree_before_bind = 0x7f12052b;
    public static final int please_agree_before_login = 0x7f12052c;
    /**
     * The please_ block runs from 0x52b to 0x53d, which is 19 values.
     * please_be_patient_and_do_not_leave_the_current_page comes before
     * please_do_not_leave_the_current_page because 'b' comes before 'd'.
     */
    public static final int please_be_patient_and_do_not_leave_the_current_page = 0x7f12052d;
    public static final int please_do_not_leave_the_current_page = 0x7f12052e;
    public static final int please_input_right_name = 0x7f12052f;
    public static final int please_input_text = 0x7f120530;
    public static final int please_locate_the_split_first = 0x7f120531;
    public static final int please_select_move_file = 0x7f120532;
    public static final int please_select_right_file = 0x7f120533;
    /**
     * The seven please_set_ names take 0x534 through 0x53a.
     */
    public static final int please_set_audio_fadeinout = 0x7f120534;
    public static final int please_set_audio_volume = 0x7f120535;
    public static final int please_set_change_effect = 0x7f120536;
    public static final int please_set_edit_effect = 0x7f120537;
    public static final int please_set_speedtone_effect = 0x7f120538;
    public static final int please_set_split_effect = 0x7f120539;
    public static final int please_set_surround_effect = 0x7f12053a;
    public static final int please_transfer_subtitles_first = 0x7f12053b;
    public static final int please_update_app = 0x7f12053c;
    public static final int please_use_while_connected = 0x7f12053d;
    /**
     * The pls_ names come after every please_ name because "ple" sorts before "pls". The six of
     * them take 0x53e through 0x543.
     */
    public static final int pls_enter_speaker_name = 0x7f12053e;
    public static final int pls_input_password = 0x7f12053f;
    public static final int pls_select_add_position = 0x7f120540;
    public static final int pls_set_cursor_in_sentence = 0x7f120541;
    public static final int pls_wait_file_load_finish = 0x7f120542;
    public static final int pls_wait_scan_finish = 0x7f120543;
    /**
     * policy_dialog_content_n maps to 0x7f120543 + n for n from 1 to 5. policy_dialog_string
     * (0x549) and policy_dialog_title (0x54a) follow in the order 'c', 's', 't'.
     */
    public static final int policy_dialog_content_1 = 0x7f120544;
    public static final int policy_dialog_content_2 = 0x7f120545;
    public static final int policy_dialog_content_3 = 0x7f120546;
    public static final int policy_dialog_content_4 = 0x7f120547;
    public static final int policy_dialog_content_5 = 0x7f120548;
    public static final int policy_dialog_string = 0x7f120549;
    public static final int policy_dialog_title = 0x7f12054a;
    /**
     * polish_now and polish_specific_requirements_hint come before polishing_ (0x54d) because
     * "polish_" sorts before "polishi".
     */
    public static final int polish_now = 0x7f12054b;
    public static final int polish_specific_requirements_hint = 0x7f12054c;
    public static final int polishing_ = 0x7f12054d;
    public static final int polyphonic = 0x7f12054e;
    public static final int portuguese = 0x7f12054f;
    public static final int portuguese_s = 0x7f120550;
    /**
     * The pp_ block takes 0x551 through 0x55a, which is 10 values. press_again_exit_app follows at
     * 0x55b because "pp" sorts before "pr".
     */
    public static final int pp_choice_pinyin = 0x7f120551;
    public static final int pp_click_to_select_the_correct_pp = 0x7f120552;
    public static final int pp_dialog_hint = 0x7f120553;
    public static final int pp_dialog_tips_1 = 0x7f120554;
    public static final int pp_dialog_tips_2 = 0x7f120555;
    public static final int pp_dialog_tips_err = 0x7f120556;
    public static final int pp_dialog_title_input_custom = 0x7f120557;
    public static final int pp_replace_all = 0x7f120558;
    /**
     * pp_tips_coustom (0x559) and pp_tips_coustom_ (0x55a) differ only by the trailing underscore,
     * and each resolves to its own string.
     */
    public static final int pp_tips_coustom = 0x7f120559;
    public static final int pp_tips_coustom_ = 0x7f12055a;
    public static final int press_again_exit_app = 0x7f12055b;
    public static final int privacy_policy_summary = 0x7f12055c;
    public static final int private_rules = 0x7f12055d;
    public static final int private_rules_brackets = 0x7f12055e;
    public static final int prompt_pre_activation = 0x7f12055f;
    public static final int prompter_set = 0x7f120560;
    public static final int proofreading = 0x7f120561;
    public static final int punctuation = 0x7f120562;
    /**
     * The four qq names take 0x563 through 0x566. qq_is_not_install comes before qq_not_install
     * because 'i' comes before 'n'.
     */
    public static final int qq = 0x7f120563;
    public static final int qq_is_not_install = 0x7f120564;
    public static final int qq_not_install = 0x7f120565;
    public static final int qq_share_limit_tips = 0x7f120566;
    public static final int rata_guide_string_3 = 0x7f120567;
    public static final int re_edit = 0x7f120568;
    public static final int re_exchange = 0x7f120569;
    public static final int re_login = 0x7f12056a;
    public static final int re_recognize_content = 0x7f12056b;
    public static final int re_recognize_ok = 0x7f12056c;
    /**
     * reach_maximum_char (0x56d) comes after every re_ name because "re_" sorts before "rea".
     */
    public static final int reach_maximum_char = 0x7f12056d;
    public static final int read_number = 0x7f12056e;
    public static final int read_text_fail = 0x7f12056f;
    /**
     * recognition_now comes before the recognize_ names because 't' comes before 'z'. recognizing_
     * (0x576) comes after recognize_result because "recognize_" sorts before "recognizi".
     */
    public static final int recognition_now = 0x7f120570;
    public static final int recognize_cancel_sure = 0x7f120571;
    public static final int recognize_continue = 0x7f120572;
    public static final int recognize_limit_size_dialog_content = 0x7f120573;
    public static final int recognize_limit_size_small = 0x7f120574;
    public static final int recognize_result = 0x7f120575;
    public static final int recognizing_ = 0x7f120576;
    public static final int recognizing_please_wait = 0x7f120577;
    /**
     * The record_ names run from 0x578 to 0x590, which is 0x590 − 0x578 + 1 = 25 values.
     */
    public static final int record_and_translating = 0x7f120578;
    public static final int record_auto_zh_en_translate = 0x7f120579;
    public static final int record_copy_all = 0x7f12057a;
    public static final int record_copy_recognize_text = 0x7f12057b;
    public static final int record_copy_to_clipboard = 0x7f12057c;
    public static final int record_copy_translate_text = 0x7f12057d;
    public static final int record_function_prompt = 0x7f12057e;
    public static final int record_local_page_tip = 0x7f12057f;
    public static final int record_local_tip = 0x7f120580;
    public static final int record_local_title = 0x7f120581;
    public static final int record_num_format = 0x7f120582;
    public static final int record_online_forward_tip = 0x7f120583;
    public static final int record_online_stop_tip1 = 0x7f120584;
    public static final int record_online_words = 0x7f120585;
    public static final int record_permission = 0x7f120586;
    public static final int record_permission_content = 0x7f120587;
    public static final int record_permission_detail = 0x7f120588;
    public static final int record_prompt_hint1 = 0x7f120589;
    public static final int record_prompt_hint2 = 0x7f12058a;
    public static final int record_recognize_tip = 0x7f12058b;
    public static final int record_record_not_start = 0x7f12058c;
    public static final int record_recording = 0x7f12058d;
    public static final int record_stop_tip = 0x7f12058e;
    public static final int record_top_voice_tip = 0x7f12058f;
    public static final int record_translate_fail = 0x7f120590;
    /**
     * recorder (0x591) comes after every record_ name because '_' (U+005F) sorts before 'e'
     * (U+0065). recorder_prompt then follows by the prefix rule.
     */
    public static final int recorder = 0x7f120591;
    public static final int recorder_prompt = 0x7f120592;
    public static final int refresh_cloud_file_list_fail = 0x7f120593;
    public static final int regenerate = 0x7f120594;
    public static final int rename = 0x7f120595;
    public static final int rename_fail_folder_not_exist = 0x7f120596;
    public static final int replace_head_img = 0x7f120597;
    /**
     * The seven req_ names (0x598–0x59e) come before the request_ names because "req_" sorts
     * before "requ". Within request_, "request_" sorts before "requesti", so requesting and
     * requesting_page_loading come last at 0x5a7 and 0x5a8.
     */
    public static final int req_access_token_fail = 0x7f120598;
    public static final int req_access_token_is_empty = 0x7f120599;
    public static final int req_cloud_file_downloading = 0x7f12059a;
    public static final int req_convert_audio_url_fail = 0x7f12059b;
    public static final int req_delete_cloud_file_fail = 0x7f12059c;
    public static final int req_share_privacy_link_fail = 0x7f12059d;
    public static final int req_share_privacy_link_fail_retry = 0x7f12059e;
    public static final int request_binding = 0x7f12059f;
    public static final int request_fail = 0x7f1205a0;
    public static final int request_login_ing = 0x7f1205a1;
    public static final int request_payment_result_fail_please_relogin = 0x7f1205a2;
    public static final int request_permission = 0x7f1205a3;
    public static final int request_sms_bind_ing = 0x7f1205a4;
    public static final int request_sms_login_ing = 0x7f1205a5;
    public static final int request_user_info_ing = 0x7f1205a6;
    public static final int requesting = 0x7f1205a7;
    public static final int requesting_page_loading = 0x7f1205a8;
    public static final int resend = 0x7f1205a9;
    public static final int resume = 0x7f1205aa;
    public static final int russian = 0x7f1205ab;
    public static final int russian_s = 0x7f1205ac;
    public static final int sample_audio = 0x7f1205ad;
    public static final int sample_txt = 0x7f1205ae;
    /**
     * save (0x5af) heads seven save_ names, which run up to 0x5b6.
     */
    public static final int save = 0x7f1205af;
    public static final int save_audio = 0x7f1205b0;
    public static final int save_fail = 0x7f1205b1;
    public static final int save_file = 0x7f1205b2;
    public static final int save_file_path = 0x7f1205b3;
    public static final int save_modify = 0x7f1205b4;
    public static final int save_recorder_fail_too_short = 0x7f1205b5;
    public static final int save_to_local = 0x7f1205b6;
    /**
     * scene (0x5b7) comes first, then scene_choose (0x5b8), because "scene_cho" sorts before
     * "scene_con". The six other scene_ names follow up to 0x5be.
     */
    public static final int scene = 0x7f1205b7;
    public static final int scene_choose = 0x7f1205b8;
    public static final int scene_conference_speech = 0x7f1205b9;
    public static final int scene_education_live = 0x7f1205ba;
    public static final int scene_entertainment_video = 0x7f1205bb;
    public static final int scene_general = 0x7f1205bc;
    public static final int scene_news_media_live = 0x7f1205bd;
    public static final int scene_online_medical = 0x7f1205be;
    public static final int scroll_speed = 0x7f1205bf;
    /**
     * search_load_more and search_load_no_more come before search_loading because '_' sorts before
     * 'i'.
     */
    public static final int search_load_more = 0x7f1205c0;
    public static final int search_load_no_more = 0x7f1205c1;
    public static final int search_loading = 0x7f1205c2;
    public static final int search_menu_title = 0x7f1205c3;
    public static final int search_view_not_find = 0x7f1205c4;
    /**
     * The select block runs from 0x5c5 to 0x5d7, which is 19 values.
     */
    public static final int select = 0x7f1205c5;
    /**
     * select_bg_audio_1 comes before select_bg_audio_audition because digits sort ahead of
     * letters.
     */
    public static final int select_bg_audio_1 = 0x7f1205c6;
    public static final int select_bg_audio_audition = 0x7f1205c7;
    public static final int select_bg_audio_close = 0x7f1205c8;
    public static final int select_bg_audio_user = 0x7f1205c9;
    public static final int select_birthday = 0x7f1205ca;
    public static final int select_btn_audio_close = 0x7f1205cb;
    public static final int select_btn_local_music = 0x7f1205cc;
    public static final int select_choose_file = 0x7f1205cd;
    public static final int select_dubbing = 0x7f1205ce;
    public static final int select_file = 0x7f1205cf;
    public static final int select_from_this_machine = 0x7f1205d0;
    public static final int select_language = 0x7f1205d1;
    public static final int select_language_choose = 0x7f1205d2;
    public static final int select_scene = 0x7f1205d3;
    public static final int select_sound_effect = 0x7f1205d4;
    public static final int select_sound_effect_tips = 0x7f1205d5;
    public static final int select_sound_effect_tips_2 = 0x7f1205d6;
    public static final int select_speaker_num = 0x7f1205d7;
    public static final int semantic_segmentation = 0x7f1205d8;
    public static final int send = 0x7f1205d9;
    public static final int send_np_desc = 0x7f1205da;
    public static final int send_np_desc_sub = 0x7f1205db;
    public static final int send_sms_code_fail = 0x7f1205dc;
    /**
     * The sensors_analytics_ names run from 0x5dd to 0x63b, which is 0x63b − 0x5dd + 1 = 95
     * values. This is the largest name group in the class.
     */
    public static final int sensors_analytics_ad_channel = 0x7f1205dd;
    public static final int sensors_analytics_ad_create_link_callback_missing = 0x7f1205de;
    public static final int sensors_analytics_ad_create_link_channel_name_missing = 0x7f1205df;
    public static final int sensors_analytics_ad_create_link_common_redirect_url_missing = 0x7f1205e0;
    public static final int sensors_analytics_ad_create_link_custom_url_error = 0x7f1205e1;
    public static final int sensors_analytics_ad_create_link_no_network = 0x7f1205e2;
    public static final int sensors_analytics_ad_create_link_response_data_error = 0x7f1205e3;
    public static final int sensors_analytics_ad_create_link_success = 0x7f1205e4;
    public static final int sensors_analytics_ad_create_link_template_id_missing = 0x7f1205e5;
    public static final int sensors_analytics_ad_create_link_token_missing = 0x7f1205e6;
    public static final int sensors_analytics_ad_dialog_activate = 0x7f1205e7;
    public static final int sensors_analytics_ad_dialog_cancel = 0x7f1205e8;
    public static final int sensors_analytics_ad_dialog_content = 0x7f1205e9;
    public static final int sensors_analytics_ad_dialog_ok = 0x7f1205ea;
    public static final int sensors_analytics_ad_dialog_starting = 0x7f1205eb;
    public static final int sensors_analytics_ad_dialog_title = 0x7f1205ec;
    public static final int sensors_analytics_ad_error_debug_fail_content = 0x7f1205ed;
    public static final int sensors_analytics_ad_error_debug_fail_title = 0x7f1205ee;
    public static final int sensors_analytics_ad_error_network = 0x7f1205ef;
    public static final int sensors_analytics_ad_error_project = 0x7f1205f0;
    public static final int sensors_analytics_ad_error_request = 0x7f1205f1;
    public static final int sensors_analytics_ad_error_retry = 0x7f1205f2;
    public static final int sensors_analytics_ad_error_url = 0x7f1205f3;
    public static final int sensors_analytics_ad_error_whitelist = 0x7f1205f4;
    public static final int sensors_analytics_ad_listener = 0x7f1205f5;
    public static final int sensors_analytics_ad_whitelist_platform_error = 0x7f1205f6;
    public static final int sensors_analytics_ad_whitelist_project_error = 0x7f1205f7;
    public static final int sensors_analytics_ad_whitelist_request_falied = 0x7f1205f8;
    public static final int sensors_analytics_ad_whitelist_request_success = 0x7f1205f9;
    /**
     * The five sensors_analytics_common_ names take 0x5fa through 0x5fe. They are ordered cancel,
     * continue, no, ok, title, with "ca" before "co".
     */
    public static final int sensors_analytics_common_cancel = 0x7f1205fa;
    public static final int sensors_analytics_common_continue = 0x7f1205fb;
    public static final int sensors_analytics_common_no = 0x7f1205fc;
    public static final int sensors_analytics_common_ok = 0x7f1205fd;
    public static final int sensors_analytics_common_title = 0x7f1205fe;
    public static final int sensors_analytics_debug_and_track = 0x7f1205ff;
    public static final int sensors_analytics_debug_name_default = 0x7f120600;
    public static final int sensors_analytics_debug_name_only = 0x7f120601;
    public static final int sensors_analytics_debug_name_track = 0x7f120602;
    public static final int sensors_analytics_debug_only = 0x7f120603;
    public static final int sensors_analytics_debug_tip_off = 0x7f120604;
    public static final int sensors_analytics_debug_tip_only = 0x7f120605;
    public static final int sensors_analytics_debug_tip_track = 0x7f120606;
    public static final int sensors_analytics_debug_view_title = 0x7f120607;
    public static final int sensors_analytics_encrypt_disable = 0x7f120608;
    public static final int sensors_analytics_encrypt_fail = 0x7f120609;
    public static final int sensors_analytics_encrypt_key_null = 0x7f12060a;
    public static final int sensors_analytics_encrypt_pass = 0x7f12060b;
    public static final int sensors_analytics_encrypt_sdk_fail = 0x7f12060c;
    public static final int sensors_analytics_encrypt_verify_fail_type = 0x7f12060d;
    public static final int sensors_analytics_encrypt_verify_fail_version = 0x7f12060e;
    public static final int sensors_analytics_heatmap = 0x7f12060f;
    public static final int sensors_analytics_heatmap_dialog_error = 0x7f120610;
    public static final int sensors_analytics_heatmap_mobile_name = 0x7f120611;
    public static final int sensors_analytics_heatmap_network_fail = 0x7f120612;
    public static final int sensors_analytics_heatmap_sdk_fail = 0x7f120613;
    public static final int sensors_analytics_heatmap_wifi_name = 0x7f120614;
    public static final int sensors_analytics_popwindow_fail = 0x7f120615;
    public static final int sensors_analytics_remote_config = 0x7f120616;
    public static final int sensors_analytics_remote_fail = 0x7f120617;
    public static final int sensors_analytics_remote_other_error = 0x7f120618;
    public static final int sensors_analytics_remote_succeed = 0x7f120619;
    public static final int sensors_analytics_remote_tip_error_appid = 0x7f12061a;
    public static final int sensors_analytics_remote_tip_error_disable_network = 0x7f12061b;
    public static final int sensors_analytics_remote_tip_error_disable_remote = 0x7f12061c;
    public static final int sensors_analytics_remote_tip_error_network = 0x7f12061d;
    public static final int sensors_analytics_remote_tip_error_os = 0x7f12061e;
    public static final int sensors_analytics_remote_tip_error_project = 0x7f12061f;
    public static final int sensors_analytics_remote_tip_error_qrcode = 0x7f120620;
    public static final int sensors_analytics_remote_version_error = 0x7f120621;
    public static final int sensors_analytics_remote_version_tip = 0x7f120622;
    public static final int sensors_analytics_visual = 0x7f120623;
    public static final int sensors_analytics_visual_appid_error = 0x7f120624;
    public static final int sensors_analytics_visual_cache_error = 0x7f120625;
    public static final int sensors_analytics_visual_cache_no_property_error = 0x7f120626;
    public static final int sensors_analytics_visual_code_loading = 0x7f120627;
    public static final int sensors_analytics_visual_code_title = 0x7f120628;
    public static final int sensors_analytics_visual_config_error = 0x7f120629;
    public static final int sensors_analytics_visual_dialog_error = 0x7f12062a;
    public static final int sensors_analytics_visual_event_error = 0x7f12062b;
    /**
     * Identifiers are case-sensitive, so this field can only be referenced with the capital P as
     * written. A lowercase spelling is a different identifier that this class does not declare.
     */
    public static final int sensors_analytics_visual_getProperty_error = 0x7f12062c;
    public static final int sensors_analytics_visual_heatmap_sdk_fail = 0x7f12062d;
    public static final int sensors_analytics_visual_mobile_name = 0x7f12062e;
    public static final int sensors_analytics_visual_network_fail = 0x7f12062f;
    public static final int sensors_analytics_visual_other_error = 0x7f120630;
    public static final int sensors_analytics_visual_parseProperty_error = 0x7f120631;
    public static final int sensors_analytics_visual_property_error = 0x7f120632;
    public static final int sensors_analytics_visual_property_switch_error = 0x7f120633;
    public static final int sensors_analytics_visual_regex_error = 0x7f120634;
    public static final int sensors_analytics_visual_sa_flutter_error = 0x7f120635;
    public static final int sensors_analytics_visual_sa_h5 = 0x7f120636;
    public static final int sensors_analytics_visual_sa_h5_error = 0x7f120637;
    public static final int sensors_analytics_visual_sa_h5_error_link = 0x7f120638;
    public static final int sensors_analytics_visual_sdk_fail = 0x7f120639;
    public static final int sensors_analytics_visual_switch_error = 0x7f12063a;
    public static final int sensors_analytics_visual_wifi_name = 0x7f12063b;
    /**
     * sep_mult_speakers (0x63c) comes right after the last sensors_analytics_ name because "sen"
     * sorts before "sep".
     */
    public static final int sep_mult_speakers = 0x7f12063c;
    public static final int separating_multiple_speakers = 0x7f12063d;
    /**
     * server_busy_try_again_hour comes before service_disconnecting because "serve" sorts before
     * "servi".
     */
    public static final int server_busy_try_again_hour = 0x7f12063e;
    public static final int service_disconnecting = 0x7f12063f;
    public static final int service_requesting = 0x7f120640;
    public static final int set = 0x7f120641;
    /**
     * share (0x642) is followed by 14 share_ names up to 0x650. The capital M in
     * share_fail_size_above_10_M is part of the identifier.
     */
    public static final int share = 0x7f120642;
    public static final int share_ai_polish = 0x7f120643;
    public static final int share_ai_summary = 0x7f120644;
    public static final int share_audio = 0x7f120645;
    public static final int share_audio_link = 0x7f120646;
    public static final int share_description_1 = 0x7f120647;
    public static final int share_fail_size_above_10_M = 0x7f120648;
    public static final int share_file = 0x7f120649;
    public static final int share_file_fail = 0x7f12064a;
    public static final int share_import_file = 0x7f12064b;
    public static final int share_privacy_link = 0x7f12064c;
    public static final int share_recognize_content = 0x7f12064d;
    public static final int share_recognize_text = 0x7f12064e;
    public static final int share_text = 0x7f12064f;
    public static final int share_translate_content = 0x7f120650;
    public static final int short_audio_repeat_play = 0x7f120651;
    /**
     * The suffixes run 1, 2, 3, 5, but the values run 0x652, 0x653, 0x654, 0x655. So
     * shortcut_string_5 sits one above shortcut_string_3, and the suffix cannot be used to compute
     * a value.
     */
    public static final int shortcut_string_1 = 0x7f120652;
    public static final int shortcut_string_2 = 0x7f120653;
    public static final int shortcut_string_3 = 0x7f120654;
    public static final int shortcut_string_5 = 0x7f120655;
    /**
     * simultaneous_interpretation (0x656) comes before its two _not_start_record_tip names by the
     * prefix rule, and tip1 comes before tip2.
     */
    public static final int simultaneous_interpretation = 0x7f120656;
    public static final int simultaneous_interpretation_not_start_record_tip1 = 0x7f120657;
    public static final int simultaneous_interpretation_not_start_record_tip2 = 0x7f120658;
    public static final int skip = 0x7f120659;
    public static final int slow = 0x7f12065a;
    public static final int sms_frequently = 0x7f12065b;
    public static final int sms_send_success = 0x7f12065c;
    /**
     * so_loading (0x65d) comes before so_loading_processed_sure_cancel (0x65e), which in turn
     * comes before its _title variant (0x65f), both by the prefix rule.
     */
    public static final int so_loading = 0x7f12065d;
    public static final int so_loading_processed_sure_cancel = 0x7f12065e;
    public static final int so_loading_processed_sure_cancel_title = 0x7f12065f;
    public static final int sort = 0x7f120660;
    public static final int sort_title = 0x7f120661;
    public static final int sound_effect = 0x7f120662;
    public static final int sound_effect_set = 0x7f120663;
    public static final int sound_errects = 0x7f120664;
    /**
     * The five source_page_ names take 0x665 through 0x669, ordered real_time, recorder,
     * recorder_prompt, simultaneous, voice.
     */
    public static final int source_page_real_time_transcription = 0x7f120665;
    public static final int source_page_recorder = 0x7f120666;
    public static final int source_page_recorder_prompt = 0x7f120667;
    public static final int source_page_simultaneous_interpretation = 0x7f120668;
    public static final int source_page_voice_changer = 0x7f120669;
    public static final int spanish = 0x7f12066a;
    public static final int spanish_s = 0x7f12066b;
    /**
     * spec_ip_n maps to 0x7f12066c + n for n from 0 to 2.
     */
    public static final int spec_ip_0 = 0x7f12066c;
    public static final int spec_ip_1 = 0x7f12066d;
    public static final int spec_ip_2 = 0x7f12066e;
    public static final int speech_recognition = 0x7f12066f;
    /**
     * The six speed_ names take 0x670 through 0x675 in text order. speed_1 is a prefix of
     * speed_1_2_5 and speed_1_5, so it comes first, and "_2" sorts before "_5".
     */
    public static final int speed_0_5 = 0x7f120670;
    public static final int speed_0_7_5 = 0x7f120671;
    public static final int speed_1 = 0x7f120672;
    public static final int speed_1_2_5 = 0x7f120673;
    public static final int speed_1_5 = 0x7f120674;
    public static final int speed_2 = 0x7f120675;
    /**
     * The spk_set_ names follow every speed_ name because "spe" sorts before "spk".
     */
    public static final int spk_set_boy_voice = 0x7f120676;
    public static final int spk_set_female_voice = 0x7f120677;
    /**
     * This last entry has index 0x678, which is 1656. The second run therefore covers 0x678 −
     * 0x512 + 1 = 359 values. The 16-bit entry field allows indexes up to 0xffff.
     */
    public static final int spk_set_girl_voice = 0x7f120678;
}
