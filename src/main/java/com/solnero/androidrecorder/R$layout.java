/*
 * Holds a fixed table of named int identifiers, one public static final field each, whose values
 * climb by exactly one per field in declaration order from 0x7f0d0000 to 0x7f0d01e4. The class has
 * no behavior and no shared mutable state: it is final and its only constructor is private, so its
 * fields are read statically and never through an instance. Each field is a constant variable with
 * a literal initializer, so javac copies its value into every class that reads it. That also lets
 * the values serve as switch case labels and annotation arguments.
 */
package com.solnero.androidrecorder;

/**
 * The '$' is an ordinary identifier character in Java, so this is a top-level class named R$layout
 * in its package, not a nested type, and source that reads these fields must use that exact name.
 * Being final, it cannot gain subclasses that would add or hide fields.
 */
public final class R$layout {
  /**
   * Because the run has no gaps, subtracting 0x7f0d0000 from any value gives that field's
   * zero-based position in the class. This field is position 0, and the seventeen _xpopup_ fields
   * fill offsets 0x00 through 0x10. They sit ahead of abc_ in character order because '_' (0x5F)
   * is below 'a' (0x61).
   */
  public static final int _xpopup_adapter_text = 0x7f0d0000;

  public static final int _xpopup_adapter_text_match = 0x7f0d0001;

  public static final int _xpopup_attach_impl_list = 0x7f0d0002;

  public static final int _xpopup_attach_popup_view = 0x7f0d0003;

  public static final int _xpopup_bottom_impl_list = 0x7f0d0004;

  public static final int _xpopup_bottom_popup_view = 0x7f0d0005;

  public static final int _xpopup_bubble_attach_popup_view = 0x7f0d0006;

  public static final int _xpopup_center_impl_confirm = 0x7f0d0007;

  public static final int _xpopup_center_impl_list = 0x7f0d0008;

  public static final int _xpopup_center_impl_loading = 0x7f0d0009;

  public static final int _xpopup_center_popup_view = 0x7f0d000a;

  public static final int _xpopup_divider = 0x7f0d000b;

  public static final int _xpopup_drawer_popup_view = 0x7f0d000c;

  public static final int _xpopup_fullscreen_popup_view = 0x7f0d000d;

  public static final int _xpopup_image_viewer_popup_view = 0x7f0d000e;

  public static final int _xpopup_partshadow_popup_view = 0x7f0d000f;

  /**
   * Last _xpopup_ field at offset 0x10 = 16. The very next value, 0x7f0d0011, opens the abc_
   * block, so the two blocks meet with no gap.
   */
  public static final int _xpopup_position_popup_view = 0x7f0d0010;

  /**
   * The abc_ block fills offsets 0x11 to 0x2c, which is 0x2c - 0x11 + 1 = 28 constants. Changing
   * any value here does not reach classes compiled earlier, because they keep the inlined number
   * until they are recompiled.
   */
  public static final int abc_action_bar_title_item = 0x7f0d0011;

  public static final int abc_action_bar_up_container = 0x7f0d0012;

  public static final int abc_action_menu_item_layout = 0x7f0d0013;

  public static final int abc_action_menu_layout = 0x7f0d0014;

  public static final int abc_action_mode_bar = 0x7f0d0015;

  public static final int abc_action_mode_close_item_material = 0x7f0d0016;

  public static final int abc_activity_chooser_view = 0x7f0d0017;

  public static final int abc_activity_chooser_view_list_item = 0x7f0d0018;

  public static final int abc_alert_dialog_button_bar_material = 0x7f0d0019;

  public static final int abc_alert_dialog_material = 0x7f0d001a;

  public static final int abc_alert_dialog_title_material = 0x7f0d001b;

  public static final int abc_cascading_menu_item_layout = 0x7f0d001c;

  public static final int abc_dialog_title_material = 0x7f0d001d;

  public static final int abc_expanded_menu_layout = 0x7f0d001e;

  public static final int abc_list_menu_item_checkbox = 0x7f0d001f;

  public static final int abc_list_menu_item_icon = 0x7f0d0020;

  public static final int abc_list_menu_item_layout = 0x7f0d0021;

  public static final int abc_list_menu_item_radio = 0x7f0d0022;

  public static final int abc_popup_menu_header_item_layout = 0x7f0d0023;

  public static final int abc_popup_menu_item_layout = 0x7f0d0024;

  public static final int abc_screen_content_include = 0x7f0d0025;

  public static final int abc_screen_simple = 0x7f0d0026;

  public static final int abc_screen_simple_overlay_action_mode = 0x7f0d0027;

  public static final int abc_screen_toolbar = 0x7f0d0028;

  public static final int abc_search_dropdown_item_icons_2line = 0x7f0d0029;

  public static final int abc_search_view = 0x7f0d002a;

  public static final int abc_select_dialog_material = 0x7f0d002b;

  public static final int abc_tooltip = 0x7f0d002c;

  /**
   * The activity_ block fills offsets 0x2d (45) to 0x7d (125), which is 125 - 45 + 1 = 81
   * constants, tied with dialog_ for the longest run. As a check, activity_main at 0x7f0d0057 sits
   * at offset 0x57 = 87, which is 42 places after this first activity_ field.
   */
  public static final int activity_about = 0x7f0d002d;

  public static final int activity_account_security = 0x7f0d002e;

  public static final int activity_anchor_search = 0x7f0d002f;

  public static final int activity_audio_change_voice = 0x7f0d0030;

  public static final int activity_audio_compression = 0x7f0d0031;

  public static final int activity_audio_editor = 0x7f0d0032;

  public static final int activity_audio_fadeinout = 0x7f0d0033;

  public static final int activity_audio_file_select = 0x7f0d0034;

  public static final int activity_audio_files_merge = 0x7f0d0035;

  public static final int activity_audio_mixing = 0x7f0d0036;

  public static final int activity_audio_review = 0x7f0d0037;

  public static final int activity_audio_speedtonechange = 0x7f0d0038;

  public static final int activity_audio_split = 0x7f0d0039;

  public static final int activity_audio_stereo_surround = 0x7f0d003a;

  public static final int activity_audio_stereo_synthesis = 0x7f0d003b;

  public static final int activity_audio_volume = 0x7f0d003c;

  public static final int activity_detail = 0x7f0d003d;

  public static final int activity_document_import = 0x7f0d003e;

  public static final int activity_domain_dialog = 0x7f0d003f;

  public static final int activity_dubbing = 0x7f0d0040;

  public static final int activity_dubbing_video = 0x7f0d0041;

  public static final int activity_edit_user_info = 0x7f0d0042;

  public static final int activity_endisable_service = 0x7f0d0043;

  public static final int activity_fast_bind = 0x7f0d0044;

  public static final int activity_fast_login = 0x7f0d0045;

  public static final int activity_file_batch_manager = 0x7f0d0046;

  public static final int activity_file_cloud_save = 0x7f0d0047;

  public static final int activity_file_manager = 0x7f0d0048;

  public static final int activity_file_merge_search = 0x7f0d0049;

  public static final int activity_file_search = 0x7f0d004a;

  public static final int activity_folder_search = 0x7f0d004b;

  public static final int activity_guide = 0x7f0d004c;

  /**
   * Names that differ only by a suffix, such as activity_guide and activity_guide_b, are separate
   * fields. Within this class they share nothing but adjacent values, 0x7f0d004c and 0x7f0d004d.
   */
  public static final int activity_guide_b = 0x7f0d004d;

  public static final int activity_hd_matisse = 0x7f0d004e;

  public static final int activity_image_album = 0x7f0d004f;

  public static final int activity_image_crop = 0x7f0d0050;

  public static final int activity_image_dubbing = 0x7f0d0051;

  public static final int activity_import_audio = 0x7f0d0052;

  public static final int activity_import_audio_google = 0x7f0d0053;

  public static final int activity_import_multiple = 0x7f0d0054;

  public static final int activity_import_prompt = 0x7f0d0055;

  public static final int activity_log = 0x7f0d0056;

  /**
   * Any switch that uses several of these fields as case labels compiles only because the values
   * are distinct. Giving this field a value already held by a sibling would turn such a switch
   * into a duplicate-label error.
   */
  public static final int activity_main = 0x7f0d0057;

  public static final int activity_matisse = 0x7f0d0058;

  public static final int activity_media_image_select = 0x7f0d0059;

  public static final int activity_media_preview = 0x7f0d005a;

  public static final int activity_media_select = 0x7f0d005b;

  public static final int activity_media_video_select = 0x7f0d005c;

  public static final int activity_multproof_edit = 0x7f0d005d;

  public static final int activity_ocr_result = 0x7f0d005e;

  public static final int activity_pay_local = 0x7f0d005f;

  public static final int activity_photo_view = 0x7f0d0060;

  public static final int activity_polyphonic = 0x7f0d0061;

  public static final int activity_prompter_set = 0x7f0d0062;

  public static final int activity_proof_edit = 0x7f0d0063;

  public static final int activity_record_and_translating = 0x7f0d0064;

  public static final int activity_record_setting = 0x7f0d0065;

  public static final int activity_recorder = 0x7f0d0066;

  public static final int activity_recorder_prompt = 0x7f0d0067;

  public static final int activity_select_bg_audio = 0x7f0d0068;

  public static final int activity_select_folder = 0x7f0d0069;

  public static final int activity_select_local_bg_audio = 0x7f0d006a;

  public static final int activity_set = 0x7f0d006b;

  public static final int activity_simultaneous_interpretation = 0x7f0d006c;

  public static final int activity_sound_effect = 0x7f0d006d;

  public static final int activity_speaket_set_new = 0x7f0d006e;

  public static final int activity_string_edit = 0x7f0d006f;

  public static final int activity_sub_folder = 0x7f0d0070;

  public static final int activity_system_permission_manager = 0x7f0d0071;

  public static final int activity_temp = 0x7f0d0072;

  public static final int activity_text_material = 0x7f0d0073;

  public static final int activity_text_size_set = 0x7f0d0074;

  public static final int activity_text_to_voice = 0x7f0d0075;

  public static final int activity_translate = 0x7f0d0076;

  public static final int activity_video_preview = 0x7f0d0077;

  public static final int activity_video_share = 0x7f0d0078;

  public static final int activity_video_sub_craft = 0x7f0d0079;

  public static final int activity_video_sub_review = 0x7f0d007a;

  public static final int activity_voice_changer_recorder = 0x7f0d007b;

  public static final int activity_webview = 0x7f0d007c;

  public static final int activity_welcome = 0x7f0d007d;

  /**
   * From here to custom_dialog, the groups hold one or two fields each and still advance by one
   * per field: offsets 0x7e through 0x86, which is nine constants before design_ begins.
   */
  public static final int album_list_item = 0x7f0d007e;

  public static final int applog_activity_simulate = 0x7f0d007f;

  public static final int authsdk_dialog_layout = 0x7f0d0080;

  public static final int authsdk_loading_dialog_layout = 0x7f0d0081;

  public static final int banner = 0x7f0d0082;

  public static final int brvah_leading_load_more = 0x7f0d0083;

  public static final int brvah_trailing_load_more = 0x7f0d0084;

  public static final int bvp_layout = 0x7f0d0085;

  public static final int custom_dialog = 0x7f0d0086;

  /**
   * The design_ block fills offsets 0x87 to 0x95, which is 0x95 - 0x87 + 1 = 15 constants. It ends
   * one below the first dialog_ value at 0x96.
   */
  public static final int design_bottom_navigation_item = 0x7f0d0087;

  public static final int design_bottom_sheet_dialog = 0x7f0d0088;

  public static final int design_layout_snackbar = 0x7f0d0089;

  public static final int design_layout_snackbar_include = 0x7f0d008a;

  public static final int design_layout_tab_icon = 0x7f0d008b;

  public static final int design_layout_tab_text = 0x7f0d008c;

  public static final int design_menu_item_action_area = 0x7f0d008d;

  public static final int design_navigation_item = 0x7f0d008e;

  public static final int design_navigation_item_header = 0x7f0d008f;

  public static final int design_navigation_item_separator = 0x7f0d0090;

  public static final int design_navigation_item_subheader = 0x7f0d0091;

  public static final int design_navigation_menu = 0x7f0d0092;

  public static final int design_navigation_menu_item = 0x7f0d0093;

  public static final int design_text_input_end_icon = 0x7f0d0094;

  public static final int design_text_input_start_icon = 0x7f0d0095;

  /**
   * The dialog_ block fills offsets 0x96 (150) to 0xe6 (230), which is 230 - 150 + 1 = 81
   * constants. Java rejects a second field with an existing name, so every name in this long run
   * must stay unique, even where two differ by a single trailing character.
   */
  public static final int dialog_add_file = 0x7f0d0096;

  public static final int dialog_ai_export_doc = 0x7f0d0097;

  public static final int dialog_all_file_manage_permission = 0x7f0d0098;

  public static final int dialog_audio_format_select = 0x7f0d0099;

  public static final int dialog_audio_output = 0x7f0d009a;

  public static final int dialog_audio_recognize = 0x7f0d009b;

  public static final int dialog_audio_source = 0x7f0d009c;

  public static final int dialog_audio_speed_set = 0x7f0d009d;

  public static final int dialog_choose_pp_pinyin = 0x7f0d009e;

  public static final int dialog_copy_result_select = 0x7f0d009f;

  public static final int dialog_custom_pinyin = 0x7f0d00a0;

  public static final int dialog_default_tip = 0x7f0d00a1;

  public static final int dialog_edit_birthday = 0x7f0d00a2;

  public static final int dialog_edit_gender = 0x7f0d00a3;

  public static final int dialog_edit_nick_name = 0x7f0d00a4;

  public static final int dialog_edit_speaker = 0x7f0d00a5;

  public static final int dialog_export_result_select = 0x7f0d00a6;

  public static final int dialog_file_operate_select = 0x7f0d00a7;

  public static final int dialog_folder_operate = 0x7f0d00a8;

  public static final int dialog_folder_operate_select = 0x7f0d00a9;

  public static final int dialog_four_button = 0x7f0d00aa;

  public static final int dialog_frame_flag = 0x7f0d00ab;

  public static final int dialog_fs_language_type = 0x7f0d00ac;

  public static final int dialog_full_screen_content = 0x7f0d00ad;

  public static final int dialog_full_screen_display = 0x7f0d00ae;

  public static final int dialog_func_confirm = 0x7f0d00af;

  public static final int dialog_google_file_operate_select = 0x7f0d00b0;

  public static final int dialog_google_recognize_language = 0x7f0d00b1;

  public static final int dialog_google_share_select = 0x7f0d00b2;

  public static final int dialog_import_doc = 0x7f0d00b3;

  public static final int dialog_interval_batch_set = 0x7f0d00b4;

  public static final int dialog_interval_set = 0x7f0d00b5;

  public static final int dialog_keep_pay = 0x7f0d00b6;

  /**
   * dialog_language_country_select (0xb7) and the _2 variant (0xb8) are told apart only by name
   * and by their adjacent values.
   */
  public static final int dialog_language_country_select = 0x7f0d00b7;

  public static final int dialog_language_country_select_2 = 0x7f0d00b8;

  public static final int dialog_login_not_agree = 0x7f0d00b9;

  public static final int dialog_mult_speaker_num = 0x7f0d00ba;

  public static final int dialog_new_coupon = 0x7f0d00bb;

  public static final int dialog_num_read_select = 0x7f0d00bc;

  public static final int dialog_ocr_export_doc = 0x7f0d00bd;

  public static final int dialog_ocr_language = 0x7f0d00be;

  public static final int dialog_ok_cancel = 0x7f0d00bf;

  public static final int dialog_online_service = 0x7f0d00c0;

  public static final int dialog_password_input = 0x7f0d00c1;

  public static final int dialog_permission_descript = 0x7f0d00c2;

  /**
   * dialog_permission_descript2 follows dialog_permission_descript because a name that extends
   * another sorts after it. Their values are 0xc2 and 0xc3.
   */
  public static final int dialog_permission_descript2 = 0x7f0d00c3;

  public static final int dialog_player_set = 0x7f0d00c4;

  public static final int dialog_plicy = 0x7f0d00c5;

  public static final int dialog_progress_abnormal_exit_pcm = 0x7f0d00c6;

  public static final int dialog_progress_b = 0x7f0d00c7;

  public static final int dialog_progress_c = 0x7f0d00c8;

  public static final int dialog_progress_d = 0x7f0d00c9;

  public static final int dialog_progress_e = 0x7f0d00ca;

  public static final int dialog_progress_ffmpeg = 0x7f0d00cb;

  public static final int dialog_progress_import = 0x7f0d00cc;

  public static final int dialog_recognize_language_select_google = 0x7f0d00cd;

  public static final int dialog_rename_file = 0x7f0d00ce;

  public static final int dialog_select_record_effect = 0x7f0d00cf;

  public static final int dialog_share_limit_info = 0x7f0d00d0;

  public static final int dialog_share_select = 0x7f0d00d1;

  public static final int dialog_share_select_default = 0x7f0d00d2;

  public static final int dialog_share_to_default = 0x7f0d00d3;

  public static final int dialog_sort_style_select = 0x7f0d00d4;

  public static final int dialog_speaker_list = 0x7f0d00d5;

  public static final int dialog_split_ok_cancel = 0x7f0d00d6;

  public static final int dialog_string_edit = 0x7f0d00d7;

  public static final int dialog_tag_rename = 0x7f0d00d8;

  public static final int dialog_take_photo = 0x7f0d00d9;

  public static final int dialog_task_processing = 0x7f0d00da;

  public static final int dialog_text_to_voice_vip = 0x7f0d00db;

  public static final int dialog_three_button = 0x7f0d00dc;

  public static final int dialog_translate_language_select = 0x7f0d00dd;

  public static final int dialog_translate_to_language = 0x7f0d00de;

  public static final int dialog_try_listen_short = 0x7f0d00df;

  public static final int dialog_video_2_audio_processing = 0x7f0d00e0;

  public static final int dialog_video_sub_add = 0x7f0d00e1;

  public static final int dialog_vip_renewal = 0x7f0d00e2;

  public static final int dialog_voice_set2 = 0x7f0d00e3;

  public static final int dialog_voice_translate = 0x7f0d00e4;

  public static final int dialog_voice_translate_b = 0x7f0d00e5;

  public static final int dialog_voice_translate_google = 0x7f0d00e6;

  /**
   * emotion_item is a lone field at offset 0xe7, between the end of dialog_ at 0xe6 and the start
   * of exo_ at 0xe8.
   */
  public static final int emotion_item = 0x7f0d00e7;

  /**
   * The exo_ block fills offsets 0xe8 to 0xf1, which is ten constants.
   */
  public static final int exo_legacy_player_control_view = 0x7f0d00e8;

  public static final int exo_list_divider = 0x7f0d00e9;

  public static final int exo_player_control_ffwd_button = 0x7f0d00ea;

  public static final int exo_player_control_rewind_button = 0x7f0d00eb;

  public static final int exo_player_control_view = 0x7f0d00ec;

  public static final int exo_player_view = 0x7f0d00ed;

  public static final int exo_styled_settings_list = 0x7f0d00ee;

  public static final int exo_styled_settings_list_item = 0x7f0d00ef;

  public static final int exo_styled_sub_settings_list_item = 0x7f0d00f0;

  public static final int exo_track_selection_dialog = 0x7f0d00f1;

  /**
   * The fragment_ block fills offsets 0xf2 to 0x112, which is 0x112 - 0xf2 + 1 = 33 constants. The
   * offset passes from two hex digits to three between fragment_guide_b_2 (0xff) and
   * fragment_guide_b_3 (0x100), an ordinary step of one.
   */
  public static final int fragment_audio_review = 0x7f0d00f2;

  public static final int fragment_auth_bind = 0x7f0d00f3;

  public static final int fragment_auth_login = 0x7f0d00f4;

  public static final int fragment_base_ai = 0x7f0d00f5;

  public static final int fragment_danmu = 0x7f0d00f6;

  public static final int fragment_extrnal_audio = 0x7f0d00f7;

  public static final int fragment_file = 0x7f0d00f8;

  public static final int fragment_file_library = 0x7f0d00f9;

  public static final int fragment_guide_1 = 0x7f0d00fa;

  public static final int fragment_guide_2 = 0x7f0d00fb;

  public static final int fragment_guide_3 = 0x7f0d00fc;

  public static final int fragment_guide_4 = 0x7f0d00fd;

  public static final int fragment_guide_b_1 = 0x7f0d00fe;

  public static final int fragment_guide_b_2 = 0x7f0d00ff;

  public static final int fragment_guide_b_3 = 0x7f0d0100;

  public static final int fragment_guide_b_4 = 0x7f0d0101;

  public static final int fragment_guide_b_5 = 0x7f0d0102;

  public static final int fragment_hd_media_selection = 0x7f0d0103;

  public static final int fragment_import_audio = 0x7f0d0104;

  public static final int fragment_local_pay_user_comment = 0x7f0d0105;

  public static final int fragment_local_pay_user_comment_b = 0x7f0d0106;

  public static final int fragment_local_pay_vip_detail = 0x7f0d0107;

  public static final int fragment_local_pay_vip_detail_b = 0x7f0d0108;

  /**
   * fragment_local_payb_ fields sort after the fragment_local_pay_ ones because, after the shared
   * prefix, '_' (0x5F) is below 'b' (0x62). That places them at 0x109 and 0x10a.
   */
  public static final int fragment_local_payb_user_comment = 0x7f0d0109;

  public static final int fragment_local_payb_vip_detail = 0x7f0d010a;

  public static final int fragment_main = 0x7f0d010b;

  public static final int fragment_media_selection = 0x7f0d010c;

  public static final int fragment_preview_item = 0x7f0d010d;

  public static final int fragment_select_bg_audio = 0x7f0d010e;

  public static final int fragment_sound_effect = 0x7f0d010f;

  public static final int fragment_text_material_vp = 0x7f0d0110;

  public static final int fragment_tools = 0x7f0d0111;

  public static final int fragment_usercenter = 0x7f0d0112;

  /**
   * The two include_ fields (0x113, 0x114) and isb_indicator (0x115) bridge the end of fragment_
   * and the start of item_.
   */
  public static final int include_pickerview_topbar = 0x7f0d0113;

  public static final int include_top_title_two_imager = 0x7f0d0114;

  public static final int isb_indicator = 0x7f0d0115;

  /**
   * The item_ block fills offsets 0x116 (278) to 0x157 (343), which is 343 - 278 + 1 = 66
   * constants. It is the longest run after activity_ and dialog_.
   */
  public static final int item_audio_mixing = 0x7f0d0116;

  public static final int item_audio_stereo_synthesis = 0x7f0d0117;

  public static final int item_barrage_view = 0x7f0d0118;

  public static final int item_batch_manager_file = 0x7f0d0119;

  public static final int item_batch_manager_folder = 0x7f0d011a;

  public static final int item_bg_audio = 0x7f0d011b;

  public static final int item_default_sound_effect = 0x7f0d011c;

  public static final int item_dialog_file_flag = 0x7f0d011d;

  public static final int item_dialog_merge_file = 0x7f0d011e;

  public static final int item_external_audio = 0x7f0d011f;

  public static final int item_file = 0x7f0d0120;

  public static final int item_file_cloud_save = 0x7f0d0121;

  public static final int item_file_manager = 0x7f0d0122;

  public static final int item_file_search = 0x7f0d0123;

  public static final int item_folder = 0x7f0d0124;

  public static final int item_folder_name = 0x7f0d0125;

  public static final int item_google_scene_language = 0x7f0d0126;

  public static final int item_history_footer = 0x7f0d0127;

  public static final int item_image_album = 0x7f0d0128;

  public static final int item_import_audio = 0x7f0d0129;

  public static final int item_label = 0x7f0d012a;

  public static final int item_language_country_select = 0x7f0d012b;

  public static final int item_language_country_select_2 = 0x7f0d012c;

  public static final int item_loadmore = 0x7f0d012d;

  public static final int item_log = 0x7f0d012e;

  public static final int item_main_banner = 0x7f0d012f;

  public static final int item_main_head = 0x7f0d0130;

  public static final int item_media = 0x7f0d0131;

  public static final int item_move_to_select_file = 0x7f0d0132;

  public static final int item_move_to_select_folder = 0x7f0d0133;

  public static final int item_mult_speaker_num = 0x7f0d0134;

  public static final int item_multiple_select = 0x7f0d0135;

  public static final int item_ocr_language = 0x7f0d0136;

  public static final int item_pay_banner = 0x7f0d0137;

  public static final int item_pay_banner_b = 0x7f0d0138;

  public static final int item_pay_banner_google = 0x7f0d0139;

  public static final int item_photo_preview = 0x7f0d013a;

  public static final int item_recognize_language = 0x7f0d013b;

  public static final int item_recognize_language_category = 0x7f0d013c;

  public static final int item_recycler_loadmore = 0x7f0d013d;

  public static final int item_scene_language = 0x7f0d013e;

  public static final int item_search_history = 0x7f0d013f;

  public static final int item_select_online_music = 0x7f0d0140;

  public static final int item_select_py = 0x7f0d0141;

  public static final int item_select_record_effect = 0x7f0d0142;

  public static final int item_select_record_effect_footer = 0x7f0d0143;

  public static final int item_sound_effect = 0x7f0d0144;

  public static final int item_speaker_line = 0x7f0d0145;

  public static final int item_speaker_list = 0x7f0d0146;

  public static final int item_speaker_set_new = 0x7f0d0147;

  public static final int item_sub_craft = 0x7f0d0148;

  public static final int item_text_material = 0x7f0d0149;

  public static final int item_translate_header = 0x7f0d014a;

  public static final int item_translate_language = 0x7f0d014b;

  public static final int item_translate_left = 0x7f0d014c;

  public static final int item_translate_right = 0x7f0d014d;

  public static final int item_user_comment = 0x7f0d014e;

  public static final int item_user_comment_b = 0x7f0d014f;

  public static final int item_usercenter = 0x7f0d0150;

  public static final int item_video_preview = 0x7f0d0151;

  public static final int item_video_sub_review = 0x7f0d0152;

  public static final int item_vip_detail = 0x7f0d0153;

  public static final int item_vip_detail_b = 0x7f0d0154;

  public static final int item_vip_payb = 0x7f0d0155;

  public static final int item_vip_payc = 0x7f0d0156;

  public static final int item_voice_translate = 0x7f0d0157;

  /**
   * The layout_ block fills offsets 0x158 to 0x16b, which is 0x16b - 0x158 + 1 = 20 constants.
   */
  public static final int layout_basepickerview = 0x7f0d0158;

  public static final int layout_edit_title_bar = 0x7f0d0159;

  public static final int layout_language_country_select_head = 0x7f0d015a;

  public static final int layout_move_toast = 0x7f0d015b;

  public static final int layout_recorder_title_bar = 0x7f0d015c;

  public static final int layout_tab = 0x7f0d015d;

  public static final int layout_tab_bottom = 0x7f0d015e;

  public static final int layout_tab_left = 0x7f0d015f;

  public static final int layout_tab_right = 0x7f0d0160;

  public static final int layout_tab_segment = 0x7f0d0161;

  public static final int layout_tab_top = 0x7f0d0162;

  public static final int layout_text2voice_menu = 0x7f0d0163;

  public static final int layout_title_bar = 0x7f0d0164;

  public static final int layout_title_bar_2 = 0x7f0d0165;

  public static final int layout_title_bar_3 = 0x7f0d0166;

  public static final int layout_title_bar_import_audio = 0x7f0d0167;

  public static final int layout_un_select_bind_protocol = 0x7f0d0168;

  public static final int layout_un_select_bind_protocol_2 = 0x7f0d0169;

  public static final int layout_un_select_protocol_tips = 0x7f0d016a;

  public static final int layout_un_select_protocol_tips_2 = 0x7f0d016b;

  public static final int loading_wait_dialog = 0x7f0d016c;

  /**
   * The three m3_ fields (0x16d to 0x16f) come before material_ because '3' (0x33) is below 'a'
   * (0x61). loading_wait_dialog at 0x16c sits just before them.
   */
  public static final int m3_alert_dialog = 0x7f0d016d;

  public static final int m3_alert_dialog_actions = 0x7f0d016e;

  public static final int m3_alert_dialog_title = 0x7f0d016f;

  /**
   * The material_ block fills offsets 0x170 to 0x17d, which is 14 constants. It precedes the two
   * media_ fields at 0x17e and 0x17f, since 'a' is below 'e' at the second character.
   */
  public static final int material_chip_input_combo = 0x7f0d0170;

  public static final int material_clock_display = 0x7f0d0171;

  public static final int material_clock_display_divider = 0x7f0d0172;

  public static final int material_clock_period_toggle = 0x7f0d0173;

  public static final int material_clock_period_toggle_land = 0x7f0d0174;

  public static final int material_clockface_textview = 0x7f0d0175;

  public static final int material_clockface_view = 0x7f0d0176;

  public static final int material_radial_view_group = 0x7f0d0177;

  public static final int material_textinput_timepicker = 0x7f0d0178;

  public static final int material_time_chip = 0x7f0d0179;

  public static final int material_time_input = 0x7f0d017a;

  public static final int material_timepicker = 0x7f0d017b;

  public static final int material_timepicker_dialog = 0x7f0d017c;

  public static final int material_timepicker_textinput_display = 0x7f0d017d;

  public static final int media_grid_content = 0x7f0d017e;

  public static final int media_grid_item = 0x7f0d017f;

  /**
   * The mtrl_ block fills offsets 0x180 to 0x19c, which is 0x19c - 0x180 + 1 = 29 constants.
   */
  public static final int mtrl_alert_dialog = 0x7f0d0180;

  public static final int mtrl_alert_dialog_actions = 0x7f0d0181;

  public static final int mtrl_alert_dialog_title = 0x7f0d0182;

  public static final int mtrl_alert_select_dialog_item = 0x7f0d0183;

  public static final int mtrl_alert_select_dialog_multichoice = 0x7f0d0184;

  public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0d0185;

  public static final int mtrl_calendar_day = 0x7f0d0186;

  public static final int mtrl_calendar_day_of_week = 0x7f0d0187;

  public static final int mtrl_calendar_days_of_week = 0x7f0d0188;

  public static final int mtrl_calendar_horizontal = 0x7f0d0189;

  public static final int mtrl_calendar_month = 0x7f0d018a;

  public static final int mtrl_calendar_month_labeled = 0x7f0d018b;

  public static final int mtrl_calendar_month_navigation = 0x7f0d018c;

  public static final int mtrl_calendar_months = 0x7f0d018d;

  public static final int mtrl_calendar_vertical = 0x7f0d018e;

  public static final int mtrl_calendar_year = 0x7f0d018f;

  public static final int mtrl_layout_snackbar = 0x7f0d0190;

  public static final int mtrl_layout_snackbar_include = 0x7f0d0191;

  public static final int mtrl_navigation_rail_item = 0x7f0d0192;

  public static final int mtrl_picker_actions = 0x7f0d0193;

  public static final int mtrl_picker_dialog = 0x7f0d0194;

  public static final int mtrl_picker_fullscreen = 0x7f0d0195;

  public static final int mtrl_picker_header_dialog = 0x7f0d0196;

  public static final int mtrl_picker_header_fullscreen = 0x7f0d0197;

  public static final int mtrl_picker_header_selection_text = 0x7f0d0198;

  public static final int mtrl_picker_header_title_text = 0x7f0d0199;

  public static final int mtrl_picker_header_toggle = 0x7f0d019a;

  public static final int mtrl_picker_text_input_date = 0x7f0d019b;

  public static final int mtrl_picker_text_input_date_range = 0x7f0d019c;

  /**
   * The notification_ block fills offsets 0x19d to 0x1ad, which is 0x1ad - 0x19d + 1 = 17
   * constants.
   */
  public static final int notification_action = 0x7f0d019d;

  public static final int notification_action_tombstone = 0x7f0d019e;

  public static final int notification_media_action = 0x7f0d019f;

  public static final int notification_media_cancel_action = 0x7f0d01a0;

  public static final int notification_player = 0x7f0d01a1;

  public static final int notification_player_sample = 0x7f0d01a2;

  public static final int notification_template_big_media = 0x7f0d01a3;

  public static final int notification_template_big_media_custom = 0x7f0d01a4;

  public static final int notification_template_big_media_narrow = 0x7f0d01a5;

  public static final int notification_template_big_media_narrow_custom = 0x7f0d01a6;

  public static final int notification_template_custom_big = 0x7f0d01a7;

  public static final int notification_template_icon_group = 0x7f0d01a8;

  public static final int notification_template_lines_media = 0x7f0d01a9;

  public static final int notification_template_media = 0x7f0d01aa;

  public static final int notification_template_media_custom = 0x7f0d01ab;

  public static final int notification_template_part_chronometer = 0x7f0d01ac;

  public static final int notification_template_part_time = 0x7f0d01ad;

  /**
   * From here through support_simple_spinner_dropdown_item, small groups of one to three fields
   * each take the next free value. That covers offsets 0x1ae to 0x1bc, which is 15 constants.
   */
  public static final int photo_capture_item = 0x7f0d01ae;

  public static final int pickerview_options = 0x7f0d01af;

  public static final int pickerview_time = 0x7f0d01b0;

  public static final int popup_window_set = 0x7f0d01b1;

  /**
   * popup_window_set (0x1b1) comes before popupwindow_folder_list (0x1b2) because, after the
   * shared 'popup' prefix, '_' (0x5F) is below 'w' (0x77).
   */
  public static final int popupwindow_folder_list = 0x7f0d01b2;

  public static final int rectification_comm_item_view = 0x7f0d01b3;

  public static final int select_dialog_item_material = 0x7f0d01b4;

  public static final int select_dialog_multichoice_material = 0x7f0d01b5;

  public static final int select_dialog_singlechoice_material = 0x7f0d01b6;

  public static final int sensors_analytics_debug_mode_dialog_content = 0x7f0d01b7;

  public static final int sensors_analytics_dialog_loading = 0x7f0d01b8;

  public static final int sensors_analytics_verification_code = 0x7f0d01b9;

  public static final int spinner_drop_down_item = 0x7f0d01ba;

  public static final int spinner_item = 0x7f0d01bb;

  public static final int support_simple_spinner_dropdown_item = 0x7f0d01bc;

  public static final int tab_import_audio_activity = 0x7f0d01bd;

  public static final int tab_import_bg_audio_activity = 0x7f0d01be;

  /**
   * The test_ block fills offsets 0x1bf to 0x1c8, which is ten constants. It follows the two tab_
   * fields at 0x1bd and 0x1be.
   */
  public static final int test_action_chip = 0x7f0d01bf;

  public static final int test_chip_zero_corner_radius = 0x7f0d01c0;

  public static final int test_design_checkbox = 0x7f0d01c1;

  public static final int test_design_radiobutton = 0x7f0d01c2;

  public static final int test_navigation_bar_item_layout = 0x7f0d01c3;

  public static final int test_reflow_chipgroup = 0x7f0d01c4;

  public static final int test_toolbar = 0x7f0d01c5;

  public static final int test_toolbar_custom_background = 0x7f0d01c6;

  public static final int test_toolbar_elevation = 0x7f0d01c7;

  public static final int test_toolbar_surface = 0x7f0d01c8;

  /**
   * The text_view_ fields fill offsets 0x1c9 to 0x1cd, which is five constants.
   * text_view_without_line_height comes last because 'with_' sorts before 'witho', '_' being below
   * 'o'.
   */
  public static final int text_view_with_line_height_from_appearance = 0x7f0d01c9;

  public static final int text_view_with_line_height_from_layout = 0x7f0d01ca;

  public static final int text_view_with_line_height_from_style = 0x7f0d01cb;

  public static final int text_view_with_theme_line_height = 0x7f0d01cc;

  public static final int text_view_without_line_height = 0x7f0d01cd;

  public static final int tools_audio = 0x7f0d01ce;

  public static final int tools_hot_recommend = 0x7f0d01cf;

  public static final int user_icons = 0x7f0d01d0;

  public static final int utils_toast_view = 0x7f0d01d1;

  public static final int velite_audio_layout_nitification = 0x7f0d01d2;

  /**
   * The view_ block fills offsets 0x1d3 to 0x1df, which is 0x1df - 0x1d3 + 1 = 13 constants. It
   * follows the single-field groups tools_, user_, utils_ and velite_ at 0x1ce to 0x1d2.
   */
  public static final int view_anchor_tab = 0x7f0d01d3;

  public static final int view_np_popup_desc = 0x7f0d01d4;

  public static final int view_purchase_carousel = 0x7f0d01d5;

  public static final int view_record_and_translating_fs = 0x7f0d01d6;

  public static final int view_record_button = 0x7f0d01d7;

  public static final int view_recorder_menu = 0x7f0d01d8;

  public static final int view_search = 0x7f0d01d9;

  public static final int view_search_2 = 0x7f0d01da;

  public static final int view_search_fake = 0x7f0d01db;

  public static final int view_sim_interpretation_fs = 0x7f0d01dc;

  public static final int view_tab_layout = 0x7f0d01dd;

  public static final int view_tab_layout_inw = 0x7f0d01de;

  public static final int view_toast = 0x7f0d01df;

  /**
   * The three widget_pns_ fields take 0x1e0 to 0x1e2, leaving the two x_ fields as the final pair.
   */
  public static final int widget_pns_action_bar = 0x7f0d01e0;

  public static final int widget_pns_optional_viewgroup = 0x7f0d01e1;

  public static final int widget_pns_protocol = 0x7f0d01e2;

  public static final int x_recycler_view_item = 0x7f0d01e3;

  /**
   * Highest value, at offset 0x1e4 = 484. Since offsets start at 0 and never skip, the class holds
   * 484 + 1 = 485 constants, and continuing the one-step run would give 0x7f0d01e5.
   */
  public static final int x_recycler_view_load_more = 0x7f0d01e4;

  /**
   * The constructor is empty and private, so no code outside the class can create an instance.
   * Together with the final class, this leaves static reads as the only use of the fields.
   */
  private R$layout() {}
}
