package com.solnero.androidrecorder;

/**
 * Resource ids for the app's string table, one int per string name. Each value packs three fields
 * as 0xPPTTEEEE: the top byte PP (0x7f) is the package id, the next byte TT (0x12) is the type id
 * shared by every string here, and the low 16 bits EEEE are the entry index. The entries run in
 * strict name order with no gaps, so inserting, removing or renaming one string shifts the index
 * of every string that sorts after it. Because of that, these ints must not be written to
 * preferences, databases, intents kept across updates, or server payloads. Store the name and
 * resolve it at run time, or keep a stable key of your own.
 */
public final class R$string {
    /**
     * First entry in this range. 0x7f120512 splits into package 0x7f, type 0x12 and entry 0x0512,
     * which is 1298 in decimal. Every later line adds exactly 1, so an entry's index equals 1298
     * plus its distance from here.
     */
    public static final int pla_user_commentb_1_content = 0x7f120512;
    public static final int pla_user_commentb_1_job = 0x7f120513;
    public static final int pla_user_commentb_1_title = 0x7f120514;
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
     * The tag ids continue straight on from pla_user_commentb_4_title (0x7f12051d to 0x7f12051e).
     * That is a result of name order and not a grouping callers can rely on. Code that loops over
     * the tags should list the seven constants explicitly rather than add 0 to 6 to
     * pla_user_commentb_tag1.
     */
    public static final int pla_user_commentb_tag1 = 0x7f12051e;
    public static final int pla_user_commentb_tag2 = 0x7f12051f;
    public static final int pla_user_commentb_tag3 = 0x7f120520;
    public static final int pla_user_commentb_tag4 = 0x7f120521;
    public static final int pla_user_commentb_tag5 = 0x7f120522;
    public static final int pla_user_commentb_tag6 = 0x7f120523;
    public static final int pla_user_commentb_tag7 = 0x7f120524;
    /**
     * Entries from here on no longer share the pla_user_commentb prefix. The ordering is plain
     * character order, which is why play comes right after pla_user_commentb_tag7 and
     * playback_in_background follows play.
     */
    public static final int play = 0x7f120525;
    public static final int playback_in_background = 0x7f120526;
    public static final int playback_on_screen_off = 0x7f120527;
    public static final int player_set = 0x7f120528;
    public static final int player_speed = 0x7f120529;
    public static final int playing = 0x7f12052a;
    public static final int please_agree_before_bind = 0x7f12052b;
    public static final int please_agree_before_login = 0x7f12052c;
    public static final int please_be_patient_and_do_not_leave_the_current_page = 0x7f12052d;
    public static final int please_do_not_leave_the_current_page = 0x7f12052e;
    public static final int please_input_right_name = 0x7f12052f;
    public static final int please_input_text = 0x7f120530;
    public static final int please_locate_the_split_first = 0x7f120531;
    public static final int please_select_move_file = 0x7f120532;
    public static final int please_select_right_file = 0x7f120533;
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
    public static final int pls_enter_speaker_name = 0x7f12053e;
    public static final int pls_input_password = 0x7f12053f;
    public static final int pls_select_add_position = 0x7f120540;
    public static final int pls_set_cursor_in_sentence = 0x7f120541;
    public static final int pls_wait_file_load_finish = 0x7f120542;
    public static final int pls_wait_scan_finish = 0x7f120543;
    public static final int policy_dialog_content_1 = 0x7f120544;
    public static final int policy_dialog_content_2 = 0x7f120545;
    public static final int policy_dialog_content_3 = 0x7f120546;
    public static final int policy_dialog_content_4 = 0x7f120547;
    public static final int policy_dialog_content_5 = 0x7f120548;
    public static final int policy_dialog_string = 0x7f120549;
    public static final int policy_dialog_title = 0x7f12054a;
    public static final int polish_now = 0x7f12054b;
    public static final int polish_specific_requirements_hint = 0x7f12054c;
    /**
     * The trailing underscore is part of the name. polishing_ and a future polishing would be two
     * separate entries with two separate ids, and references must match the spelling exactly.
     */
    public static final int polishing_ = 0x7f12054d;
    public static final int polyphonic = 0x7f12054e;
    public static final int portuguese = 0x7f12054f;
    public static final int portuguese_s = 0x7f120550;
    public static final int pp_choice_pinyin = 0x7f120551;
    public static final int pp_click_to_select_the_correct_pp = 0x7f120552;
    public static final int pp_dialog_hint = 0x7f120553;
    public static final int pp_dialog_tips_1 = 0x7f120554;
    public static final int pp_dialog_tips_2 = 0x7f120555;
    public static final int pp_dialog_tips_err = 0x7f120556;
    public static final int pp_dialog_title_input_custom = 0x7f120557;
    public static final int pp_replace_all = 0x7f120558;
    /**
     * pp_tips_coustom and pp_tips_coustom_ are distinct names with distinct ids (0x7f120559 and
     * 0x7f12055a). Renaming either spelling renames the resource it points to and shifts every id
     * after it.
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
    public static final int reach_maximum_char = 0x7f12056d;
    public static final int read_number = 0x7f12056e;
    public static final int read_text_fail = 0x7f12056f;
    public static final int recognition_now = 0x7f120570;
    public static final int recognize_cancel_sure = 0x7f120571;
    public static final int recognize_continue = 0x7f120572;
    public static final int recognize_limit_size_dialog_content = 0x7f120573;
    public static final int recognize_limit_size_small = 0x7f120574;
    public static final int recognize_result = 0x7f120575;
    public static final int recognizing_ = 0x7f120576;
    public static final int recognizing_please_wait = 0x7f120577;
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
    public static final int recorder = 0x7f120591;
    public static final int recorder_prompt = 0x7f120592;
    public static final int refresh_cloud_file_list_fail = 0x7f120593;
    public static final int regenerate = 0x7f120594;
    public static final int rename = 0x7f120595;
    public static final int rename_fail_folder_not_exist = 0x7f120596;
    public static final int replace_head_img = 0x7f120597;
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
    public static final int save = 0x7f1205af;
    public static final int save_audio = 0x7f1205b0;
    public static final int save_fail = 0x7f1205b1;
    public static final int save_file = 0x7f1205b2;
    public static final int save_file_path = 0x7f1205b3;
    public static final int save_modify = 0x7f1205b4;
    public static final int save_recorder_fail_too_short = 0x7f1205b5;
    public static final int save_to_local = 0x7f1205b6;
    public static final int scene = 0x7f1205b7;
    public static final int scene_choose = 0x7f1205b8;
    public static final int scene_conference_speech = 0x7f1205b9;
    public static final int scene_education_live = 0x7f1205ba;
    public static final int scene_entertainment_video = 0x7f1205bb;
    public static final int scene_general = 0x7f1205bc;
    public static final int scene_news_media_live = 0x7f1205bd;
    public static final int scene_online_medical = 0x7f1205be;
    public static final int scroll_speed = 0x7f1205bf;
    public static final int search_load_more = 0x7f1205c0;
    public static final int search_load_no_more = 0x7f1205c1;
    public static final int search_loading = 0x7f1205c2;
    public static final int search_menu_title = 0x7f1205c3;
    public static final int search_view_not_find = 0x7f1205c4;
    public static final int select = 0x7f1205c5;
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
     * The sensors_analytics_ names form one contiguous block, 0x7f1205dd to 0x7f12063b, which is
     * 95 entries. They are contiguous only because they share a prefix. A new string whose name
     * sorts inside this block would split it and move every id from that point on.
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
     * sep_mult_speakers comes straight after the sensors_analytics_ block (0x7f12063c follows
     * 0x7f12063b). Its position follows from its name, not from any relation to the strings around
     * it.
     */
    public static final int sep_mult_speakers = 0x7f12063c;
    public static final int separating_multiple_speakers = 0x7f12063d;
    public static final int server_busy_try_again_hour = 0x7f12063e;
    public static final int service_disconnecting = 0x7f12063f;
    public static final int service_requesting = 0x7f120640;
    public static final int set = 0x7f120641;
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
    public static final int shortcut_string_1 = 0x7f120652;
    public static final int shortcut_string_2 = 0x7f120653;
    public static final int shortcut_string_3 = 0x7f120654;
    /**
     * shortcut_string_4 does not appear, so shortcut_string_5 takes the very next index
     * (0x7f120655) after shortcut_string_3. A lookup that builds the name from a number has to
     * handle 4 having no entry. Code that adds an offset to shortcut_string_1 would land on the
     * wrong string from the fourth step onward.
     */
    public static final int shortcut_string_5 = 0x7f120655;
    public static final int simultaneous_interpretation = 0x7f120656;
    public static final int simultaneous_interpretation_not_start_record_tip1 = 0x7f120657;
    public static final int simultaneous_interpretation_not_start_record_tip2 = 0x7f120658;
    public static final int skip = 0x7f120659;
    public static final int slow = 0x7f12065a;
    public static final int sms_frequently = 0x7f12065b;
    public static final int sms_send_success = 0x7f12065c;
    public static final int so_loading = 0x7f12065d;
    public static final int so_loading_processed_sure_cancel = 0x7f12065e;
    public static final int so_loading_processed_sure_cancel_title = 0x7f12065f;
    public static final int sort = 0x7f120660;
    public static final int sort_title = 0x7f120661;
    public static final int sound_effect = 0x7f120662;
    public static final int sound_effect_set = 0x7f120663;
    public static final int sound_errects = 0x7f120664;
    public static final int source_page_real_time_transcription = 0x7f120665;
    public static final int source_page_recorder = 0x7f120666;
    public static final int source_page_recorder_prompt = 0x7f120667;
    public static final int source_page_simultaneous_interpretation = 0x7f120668;
    public static final int source_page_voice_changer = 0x7f120669;
    public static final int spanish = 0x7f12066a;
    public static final int spanish_s = 0x7f12066b;
    /**
     * Three ids with numeric suffixes 0, 1 and 2 at 0x7f12066c to 0x7f12066e. Callers that pick
     * one by number should map the number to the constant explicitly, since a new name sorting
     * between spec_ip_0 and spec_ip_2 would break any offset arithmetic.
     */
    public static final int spec_ip_0 = 0x7f12066c;
    public static final int spec_ip_1 = 0x7f12066d;
    public static final int spec_ip_2 = 0x7f12066e;
    public static final int speech_recognition = 0x7f12066f;
    /**
     * In these names underscores stand in for both the decimal point and the separators between
     * digits, so a name cannot be rebuilt reliably by formatting a float. Keep an explicit table
     * from each speed value to its constant.
     */
    public static final int speed_0_5 = 0x7f120670;
    public static final int speed_0_7_5 = 0x7f120671;
    public static final int speed_1 = 0x7f120672;
    public static final int speed_1_2_5 = 0x7f120673;
    public static final int speed_1_5 = 0x7f120674;
    public static final int speed_2 = 0x7f120675;
    public static final int spk_set_boy_voice = 0x7f120676;
    public static final int spk_set_female_voice = 0x7f120677;
    /**
     * Last entry in this range. 0x7f120678 has entry index 0x0678, which is 1656, so the table
     * spans 1298 to 1656. That is 359 consecutive ids, one for each constant declared above.
     */
    public static final int spk_set_girl_voice = 0x7f120678;
}
