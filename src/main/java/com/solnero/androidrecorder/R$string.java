package com.solnero.androidrecorder;

/**
 * Each field is the int handle of one string resource, to be passed to calls such as
 * Resources.getString. Being static final ints set to literals, they are compile-time constants,
 * so javac copies the value into every class that reads them. Changing a value here does not reach
 * classes already compiled against the old one.
 */
public final class R$string {
	/**
	 * The value follows the Android 0xPPTTEEEE layout. The top byte 0x7f is the package, the next
	 * byte 0x12 is the type, and the low 16 bits are the entry index: 0x0215 = 533 here. Every
	 * field in this class shares the 0x7f12 upper half. Because the top byte is below 0x80, every
	 * value is a positive int.
	 */
	public static final int err_quick_ocr_18432=0x7f120215;
	/**
	 * Values run consecutively in name order: 0x7f120215, 0x7f120216, 0x7f120217. Adding or
	 * removing a name in the middle shifts the value of every later name.
	 */
	public static final int err_quick_ocr_18433=0x7f120216;
	public static final int err_quick_ocr_18434=0x7f120217;
	/**
	 * The digits in a name are only part of the name, not its value. err_quick_ocr_19050 resolves
	 * to 0x7f120218, not to 19050.
	 */
	public static final int err_quick_ocr_19050=0x7f120218;
	public static final int err_quick_ocr_19051=0x7f120219;
	public static final int err_quick_ocr_20008=0x7f12021a;
	/**
	 * Names that end in letters sort after the ones that end in digits, because digits order
	 * before lowercase letters. So "other" and "unknown" follow 20008 here.
	 */
	public static final int err_quick_ocr_other=0x7f12021b;
	public static final int err_quick_ocr_unknown=0x7f12021c;
	/**
	 * Ordering is per character: "err_saf" comes before "err_sms" because 'a' precedes 'm'.
	 */
	public static final int err_saf_login_quick_12006=0x7f12021d;
	public static final int err_saf_sms_verify_28001=0x7f12021e;
	public static final int err_saf_sms_verify_28200=0x7f12021f;
	public static final int err_sms_verify_12006=0x7f120220;
	/**
	 * The double underscore sorts this name after err_sms_verify_12006, because '_' (0x5F) orders
	 * after '1' (0x31). Renaming it to one underscore would move it and renumber its neighbours.
	 */
	public static final int err_sms_verify__23019=0x7f120221;
	/**
	 * This is a separate entry from err_quick_ocr_unknown, with its own value (0x7f120222 vs
	 * 0x7f12021c). Code that wants one text cannot use the other's value.
	 */
	public static final int err_unknown=0x7f120222;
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
	public static final int error_bind_fail_user_token_null=0x7f120230;
	public static final int error_cloud_file=0x7f120231;
	public static final int error_cloud_file_invalid=0x7f120232;
	public static final int error_cut_audio_distance_too_short=0x7f120233;
	public static final int error_file_invalid=0x7f120234;
	public static final int error_file_type=0x7f120235;
	public static final int error_icon_content_description=0x7f120236;
	public static final int error_img_code_check_fail=0x7f120237;
	public static final int error_no_translate_text=0x7f120238;
	public static final int error_no_video_activity=0x7f120239;
	public static final int error_one_key_bind_default=0x7f12023a;
	public static final int error_one_key_login_default=0x7f12023b;
	public static final int error_over_count=0x7f12023c;
	public static final int error_over_count_default=0x7f12023d;
	public static final int error_over_original_count=0x7f12023e;
	public static final int error_over_original_size=0x7f12023f;
	public static final int error_over_quality=0x7f120240;
	public static final int error_phone_num_check_fail=0x7f120241;
	public static final int error_req_convert_status_time_out=0x7f120242;
	public static final int error_request_convert_status=0x7f120243;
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
	 * "exit" follows the whole "error_" block because 'x' (0x78) orders after 'r' (0x72) in the
	 * third character. The value continues the sequence: 0x7f12024d + 1 = 0x7f12024e.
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
	 * A trailing digit makes a distinct name that sorts after its base. exit_dialog_text_not_save
	 * is 0x7f12025e and this one is 0x7f12025f.
	 */
	public static final int exit_dialog_text_not_save2=0x7f12025f;
	public static final int exit_now=0x7f120260;
	/**
	 * The exo_ names form one contiguous run only because they share a prefix. Their values are
	 * assigned by the same single name sequence as every other field.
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
	/**
	 * The value is an ID, not the placeholder text itself. The displayed string only comes from a
	 * resource lookup with this number.
	 */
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
	public static final int exo_track_selection_auto=0x7f12028c;
	public static final int exo_track_selection_none=0x7f12028d;
	public static final int exo_track_selection_title_audio=0x7f12028e;
	public static final int exo_track_stereo=0x7f12028f;
	public static final int exo_track_surround=0x7f120290;
	public static final int exo_track_surround_5_point_1=0x7f120291;
	public static final int exo_track_surround_7_point_1=0x7f120292;
	public static final int exo_track_unknown=0x7f120293;
	public static final int exo_track_unknown_name=0x7f120294;
	public static final int experience_now=0x7f120295;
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
	public static final int fba_slogan_1=0x7f1202a8;
	public static final int fba_slogan_2=0x7f1202a9;
	public static final int file_being_processed_sure_cancel=0x7f1202aa;
	public static final int file_cloud_save_activity=0x7f1202ab;
	/**
	 * A trailing underscore is part of the name. file_downloading_ and a name without the
	 * underscore would be two different fields with two different values.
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
	/**
	 * A longer name that extends another sorts right after it. file_name_contains_special_char is
	 * 0x7f1202b9, and this extension is 0x7f1202ba.
	 */
	public static final int file_name_contains_special_char_rename_file_retry=0x7f1202ba;
	public static final int file_name_convert_voice_=0x7f1202bb;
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
	public static final int file_uploading=0x7f1202c7;
	/**
	 * file_uploading and file_uploading_ are distinct entries, 0x7f1202c7 and 0x7f1202c8. Swapping
	 * them at a call site changes which text is shown.
	 */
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
	public static final int font_level_1=0x7f1202d3;
	public static final int font_level_2=0x7f1202d4;
	public static final int font_level_3=0x7f1202d5;
	public static final int font_level_4=0x7f1202d6;
	public static final int font_level_5=0x7f1202d7;
	public static final int font_size=0x7f1202d8;
	public static final int foreign_language=0x7f1202d9;
	public static final int format_limit_tips=0x7f1202da;
	public static final int format_move=0x7f1202db;
	public static final int format_pre_login_type=0x7f1202dc;
	public static final int format_second=0x7f1202dd;
	public static final int format_selected_count=0x7f1202de;
	public static final int format_switch_to_effect=0x7f1202df;
	/**
	 * The 50000 is only in the name; the value is 0x7f1202e0. Any limit the text mentions is not
	 * enforced by this constant.
	 */
	public static final int format_text_count_50000=0x7f1202e0;
	public static final int format_text_num=0x7f1202e1;
	public static final int format_text_num_2=0x7f1202e2;
	public static final int format_text_num_a=0x7f1202e3;
	public static final int fragment_main_import_local_file=0x7f1202e4;
	public static final int fragment_main_import_multiple_choice=0x7f1202e5;
	public static final int fragment_main_import_tab_all=0x7f1202e6;
	public static final int fragment_main_import_tab_record=0x7f1202e7;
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
	 * The 10 in the name is not a duration held by this field. The field holds only the ID
	 * 0x7f1202f1.
	 */
	public static final int go_10_second=0x7f1202f1;
	public static final int go_to_enable=0x7f1202f2;
	public static final int google=0x7f1202f3;
	public static final int hide_bottom_view_on_scroll_behavior=0x7f1202f4;
	public static final int hide_request=0x7f1202f5;
	public static final int hint_search_view=0x7f1202f6;
	public static final int history=0x7f1202f7;
	public static final int history_cleared=0x7f1202f8;
	public static final int hms_apk_not_installed_hints=0x7f1202f9;
	public static final int hms_bindfaildlg_message=0x7f1202fa;
	public static final int hms_bindfaildlg_title=0x7f1202fb;
	public static final int hms_confirm=0x7f1202fc;
	public static final int hms_is_spoof=0x7f1202fd;
	public static final int hms_spoof_hints=0x7f1202fe;
	public static final int i_error_net_error=0x7f1202ff;
	public static final int i_error_parse_error=0x7f120300;
	public static final int i_known=0x7f120301;
	public static final int iaa_file_scanning=0x7f120302;
	public static final int icon_content_description=0x7f120303;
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
	 * The numbers in these three input_is_to_limit names are only part of the names. None of the
	 * fields carries a limit value usable in code.
	 */
	public static final int input_is_to_limit_10000=0x7f12031f;
	public static final int input_is_to_limit_50000=0x7f120320;
	public static final int input_is_to_limit_format=0x7f120321;
	public static final int input_nick_name=0x7f120322;
	public static final int instant_discount_=0x7f120323;
	public static final int internal_only=0x7f120324;
	public static final int internal_only_system_sound=0x7f120325;
	public static final int interval=0x7f120326;
	public static final int interval_set_batch_dg_title=0x7f120327;
	public static final int interval_set_dg_title=0x7f120328;
	public static final int interval_set_for_follow=0x7f120329;
	public static final int interval_set_in_cursor=0x7f12032a;
	public static final int interval_set_paragraph_space=0x7f12032b;
	public static final int interval_set_punctuation=0x7f12032c;
	public static final int interval_set_punctuation_paragraph_space=0x7f12032d;
	public static final int interval_set_space=0x7f12032e;
	public static final int interval_set_tips=0x7f12032f;
	public static final int italian=0x7f120330;
	public static final int italian_s=0x7f120331;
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
	 * The lan_ entries are ordered by their full name, not by any grouping of their suffixes. Each
	 * value is the previous one plus one, starting at 0x7f120340.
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
	public static final int lan_jyzb=0x7f120368;
	/**
	 * The shorter name sorts first. lan_jyzb is 0x7f120368 and lan_jyzb2 is 0x7f120369.
	 */
	public static final int lan_jyzb2=0x7f120369;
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
	 * This is the last string in the class: 0x7f12039c. Counting from err_quick_ocr_18432 at
	 * 0x7f120215, the class covers 0x39c − 0x215 + 1 = 392 consecutive entries, one per field.
	 */
	public static final int lan_txxn=0x7f12039c;
}
