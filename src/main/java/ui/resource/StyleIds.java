/*
 * Fourteen style ids, each one greater than the one before, with names sorted by character code.
 */
package ui.resource;

/**
 * Style resource ids that the ad SDK's R reads: ascending in name order, one apart, no repeats.
 */
public final class StyleIds {
   /**
    * Capital letters sort before lower case, so both Theme_ entries come first, and the shorter
    * TTDownload comes before TTDownloadOld because a prefix sorts first.
    */
   public static final int Theme_Dialog_TTDownload = 2131755264;
   public static final int Theme_Dialog_TTDownloadOld = 2131755265;
   public static final int appdownloader_style_detail_download_progress_bar = 2131755266;
   public static final int appdownloader_style_notification_text = 2131755267;
   public static final int appdownloader_style_notification_title = 2131755268;
   public static final int appdownloader_style_progress_bar = 2131755269;
   /**
    * tt_Widget comes before tt_back because capital W sorts before lower-case b.
    */
   public static final int tt_Widget_ProgressBar_Horizontal = 2131755270;
   public static final int tt_back_view = 2131755271;
   public static final int tt_custom_dialog = 2131755272;
   public static final int tt_dislikeDialog = 2131755273;
   public static final int tt_dislikeDialogAnimation = 2131755274;
   public static final int tt_ss_popup_toast_anim = 2131755275;
   public static final int tt_wg_insert_dialog = 2131755276;
   public static final int tt_widget_gifView = 2131755277;
}
