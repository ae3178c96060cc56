/*
 * Holds 144 named int constants, grouped by name prefix into runs of consecutive values with gaps
 * between the runs. Throughout the file, names rise in character order and values rise with them,
 * so a name's position fixes its value. Each field is a static final int set from a literal, which
 * makes it a compile-time constant. javac copies that value into every class that reads it, so a
 * changed number reaches callers only after they are recompiled. Constants like these can also
 * serve as switch case labels.
 */
package ui.resource;

/**
 * Declared final, so no subclass can add or shadow constants; every field is public static, so
 * callers read them without an instance.
 */
public final class DrawableIds {
   /**
    * First run: six appdownloader_ constants, 2131165278 to 2131165283, each one above the
    * previous; a new entry placed inside the run needs a value no neighbour already holds.
    */
   public static final int appdownloader_action_bg = 2131165278;
   public static final int appdownloader_ad_detail_download_progress = 2131165279;
   public static final int appdownloader_detail_download_progress_bar_horizontal = 2131165280;
   public static final int appdownloader_detail_download_success_bg = 2131165281;
   public static final int appdownloader_download_progress_bar_horizontal = 2131165282;
   /**
    * Ends the appdownloader_ run at 2131165283; the next constant jumps to 2131165310, leaving 26
    * unused values (2131165284 to 2131165309) between the runs.
    */
   public static final int appdownloader_download_progress_bar_horizontal_night = 2131165283;
   /**
    * Run of 24 gdt_ic_ constants, 2131165310 to 2131165333, where each field's offset from the run
    * start equals its position; gdt_ic_express_close, the seventh entry, is 2131165310 + 6 =
    * 2131165316.
    */
   public static final int gdt_ic_back = 2131165310;
   public static final int gdt_ic_browse = 2131165311;
   public static final int gdt_ic_download = 2131165312;
   public static final int gdt_ic_enter_fullscreen = 2131165313;
   public static final int gdt_ic_exit_fullscreen = 2131165314;
   public static final int gdt_ic_express_back_to_port = 2131165315;
   public static final int gdt_ic_express_close = 2131165316;
   public static final int gdt_ic_express_enter_fullscreen = 2131165317;
   public static final int gdt_ic_express_pause = 2131165318;
   public static final int gdt_ic_express_play = 2131165319;
   public static final int gdt_ic_express_volume_off = 2131165320;
   public static final int gdt_ic_express_volume_on = 2131165321;
   public static final int gdt_ic_native_back = 2131165322;
   public static final int gdt_ic_native_download = 2131165323;
   public static final int gdt_ic_native_volume_off = 2131165324;
   public static final int gdt_ic_native_volume_on = 2131165325;
   public static final int gdt_ic_pause = 2131165326;
   public static final int gdt_ic_play = 2131165327;
   public static final int gdt_ic_progress_thumb_normal = 2131165328;
   public static final int gdt_ic_replay = 2131165329;
   public static final int gdt_ic_seekbar_background = 2131165330;
   public static final int gdt_ic_seekbar_progress = 2131165331;
   public static final int gdt_ic_volume_off = 2131165332;
   public static final int gdt_ic_volume_on = 2131165333;
   /**
    * Stands alone at 2131165350, leaving 16 unused values after the gdt_ic_ run ends at 2131165333
    * and 31 before the tt_ run starts at 2131165382.
    */
   public static final int logo_zc_ad = 2131165350;
   /**
    * Longest run: tt_ constants from 2131165382 to 2131165468 with no value skipped, so 2131165468
    * − 2131165382 + 1 = 87 entries.
    */
   public static final int tt_ad_cover_btn_begin_bg = 2131165382;
   public static final int tt_ad_cover_btn_draw_begin_bg = 2131165383;
   public static final int tt_ad_download_progress_bar_horizontal = 2131165384;
   public static final int tt_ad_logo = 2131165385;
   public static final int tt_ad_logo_background = 2131165386;
   public static final int tt_ad_logo_reward_full = 2131165387;
   public static final int tt_ad_logo_small = 2131165388;
   public static final int tt_ad_skip_btn_bg = 2131165389;
   public static final int tt_back_video = 2131165390;
   public static final int tt_browser_download_selector = 2131165391;
   public static final int tt_browser_progress_style = 2131165392;
   public static final int tt_circle_solid_mian = 2131165393;
   public static final int tt_close_move_detail = 2131165394;
   public static final int tt_close_move_details_normal = 2131165395;
   public static final int tt_close_move_details_pressed = 2131165396;
   public static final int tt_custom_dialog_bg = 2131165397;
   public static final int tt_detail_video_btn_bg = 2131165398;
   /**
    * Six tt_dislike_ entries, 2131165399 to 2131165404, sit together only because the run is
    * ordered by name.
    */
   public static final int tt_dislike_bottom_seletor = 2131165399;
   public static final int tt_dislike_cancle_bg_selector = 2131165400;
   public static final int tt_dislike_icon = 2131165401;
   public static final int tt_dislike_middle_seletor = 2131165402;
   public static final int tt_dislike_top_bg = 2131165403;
   public static final int tt_dislike_top_seletor = 2131165404;
   public static final int tt_download_corner_bg = 2131165405;
   public static final int tt_enlarge_video = 2131165406;
   public static final int tt_forward_video = 2131165407;
   public static final int tt_install_bk = 2131165408;
   public static final int tt_install_btn_bk = 2131165409;
   public static final int tt_leftbackbutton_titlebar_photo_preview = 2131165410;
   public static final int tt_leftbackicon_selector = 2131165411;
   public static final int tt_leftbackicon_selector_for_dark = 2131165412;
   /**
    * A name ending in _for_dark directly follows its plain counterpart and takes the next value,
    * e.g. 2131165413 here and 2131165414 below; the pairing comes from name order, not from any
    * computation.
    */
   public static final int tt_lefterbackicon_titlebar = 2131165413;
   public static final int tt_lefterbackicon_titlebar_for_dark = 2131165414;
   public static final int tt_lefterbackicon_titlebar_press = 2131165415;
   public static final int tt_lefterbackicon_titlebar_press_for_dark = 2131165416;
   public static final int tt_mute = 2131165417;
   public static final int tt_mute_btn_bg = 2131165418;
   public static final int tt_new_pause_video = 2131165419;
   public static final int tt_new_pause_video_press = 2131165420;
   public static final int tt_new_play_video = 2131165421;
   public static final int tt_normalscreen_loading = 2131165422;
   public static final int tt_play_movebar_textpage = 2131165423;
   public static final int tt_refreshing_video_textpage = 2131165424;
   public static final int tt_refreshing_video_textpage_normal = 2131165425;
   public static final int tt_refreshing_video_textpage_pressed = 2131165426;
   /**
    * Six tt_reward_ entries span 2131165427 to 2131165432; tt_reward_full_new_bar_bg sorts before
    * tt_reward_full_new_bar_btn_bg because "bg" precedes "btn".
    */
   public static final int tt_reward_countdown_bg = 2131165427;
   public static final int tt_reward_dislike_icon = 2131165428;
   public static final int tt_reward_full_new_bar_bg = 2131165429;
   public static final int tt_reward_full_new_bar_btn_bg = 2131165430;
   public static final int tt_reward_full_video_backup_btn_bg = 2131165431;
   public static final int tt_reward_video_download_btn_bg = 2131165432;
   /**
    * Seven tt_seek_ entries, 2131165433 to 2131165439; tt_seek_thumb comes before its longer-named
    * variants because a name sorts ahead of any name that extends it.
    */
   public static final int tt_seek_progress = 2131165433;
   public static final int tt_seek_thumb = 2131165434;
   public static final int tt_seek_thumb_fullscreen = 2131165435;
   public static final int tt_seek_thumb_fullscreen_press = 2131165436;
   public static final int tt_seek_thumb_fullscreen_selector = 2131165437;
   public static final int tt_seek_thumb_normal = 2131165438;
   public static final int tt_seek_thumb_press = 2131165439;
   /**
    * Seven tt_shadow_ entries, 2131165440 to 2131165446; each _withoutnight name follows the name
    * it extends, as with 2131165444 and 2131165445.
    */
   public static final int tt_shadow_btn_back = 2131165440;
   public static final int tt_shadow_btn_back_withoutnight = 2131165441;
   public static final int tt_shadow_fullscreen_top = 2131165442;
   public static final int tt_shadow_lefterback_titlebar = 2131165443;
   public static final int tt_shadow_lefterback_titlebar_press = 2131165444;
   public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 2131165445;
   public static final int tt_shadow_lefterback_titlebar_withoutnight = 2131165446;
   public static final int tt_shrink_fullscreen = 2131165447;
   public static final int tt_shrink_video = 2131165448;
   public static final int tt_skip_text_bg = 2131165449;
   public static final int tt_splash_mute = 2131165450;
   public static final int tt_splash_unmute = 2131165451;
   public static final int tt_star_empty_bg = 2131165452;
   public static final int tt_star_full_bg = 2131165453;
   public static final int tt_stop_movebar_textpage = 2131165454;
   /**
    * Six tt_titlebar_close_ entries, 2131165455 to 2131165460, alternating plain and _for_dark
    * names as the name order dictates.
    */
   public static final int tt_titlebar_close_drawable = 2131165455;
   public static final int tt_titlebar_close_for_dark = 2131165456;
   public static final int tt_titlebar_close_press = 2131165457;
   public static final int tt_titlebar_close_press_for_dark = 2131165458;
   public static final int tt_titlebar_close_seletor = 2131165459;
   public static final int tt_titlebar_close_seletor_for_dark = 2131165460;
   public static final int tt_unmute = 2131165461;
   public static final int tt_video_black_desc_gradient = 2131165462;
   public static final int tt_video_close_drawable = 2131165463;
   public static final int tt_video_loading_progress_bar = 2131165464;
   public static final int tt_video_progress_drawable = 2131165465;
   public static final int tt_video_traffic_continue_play_bg = 2131165466;
   /**
    * Last tt_ entry at 2131165468; value 2131165469 is left unused before zc_ad_close.
    */
   public static final int tt_white_lefterbackicon_titlebar = 2131165467;
   public static final int tt_white_lefterbackicon_titlebar_press = 2131165468;
   /**
    * Final run: 26 zc_ constants, 2131165470 to 2131165495, each one above its predecessor;
    * zc_ad_close precedes zc_adlogo_notification because the underscore sorts before a letter.
    */
   public static final int zc_ad_close = 2131165470;
   public static final int zc_adlogo_notification = 2131165471;
   public static final int zc_bg_duration = 2131165472;
   public static final int zc_bkg_download_notify = 2131165473;
   public static final int zc_bkg_inside_video_ad = 2131165474;
   public static final int zc_bkg_inside_video_download_btm = 2131165475;
   public static final int zc_bkg_reward_video_bottom_view = 2131165476;
   public static final int zc_bkg_reward_video_countdown = 2131165477;
   public static final int zc_bkg_reward_video_download = 2131165478;
   public static final int zc_bkg_tick = 2131165479;
   public static final int zc_bkg_two_img_txt_detail = 2131165480;
   public static final int zc_bkg_video_close = 2131165481;
   public static final int zc_corner_white = 2131165482;
   public static final int zc_ic_back = 2131165483;
   public static final int zc_ic_play = 2131165484;
   public static final int zc_ic_template_a = 2131165485;
   public static final int zc_icon_notify_delete = 2131165486;
   /**
    * A false/true pair with adjacent values 2131165487 and 2131165488, kept in name order.
    */
   public static final int zc_lunbo_point_select_false = 2131165487;
   public static final int zc_lunbo_point_select_true = 2131165488;
   public static final int zc_notice_progressbar = 2131165489;
   public static final int zc_reward_video_advanced_close = 2131165490;
   public static final int zc_reward_video_advanced_noice = 2131165491;
   public static final int zc_reward_video_advanced_unnoice = 2131165492;
   public static final int zc_video_close = 2131165493;
   public static final int zc_video_noice = 2131165494;
   /**
    * Highest value in the file, 2131165495; the span from 2131165278 covers 218 values, of which
    * 144 are declared and 74 are unused gaps.
    */
   public static final int zc_video_unnoice = 2131165495;
}
