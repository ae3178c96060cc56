/*
 * Four int constants with consecutive values, 2131100121 to 2131100124, compiled into any class
 * that reads them.
 */
package ui.resource;

public final class VideoDimenIds {
   public static final int tt_video_container_maxheight = 2131100121;
   public static final int tt_video_container_minheight = 2131100122;
   public static final int tt_video_cover_padding_horizon = 2131100123;
   public static final int tt_video_cover_padding_vertical = 2131100124;
}
