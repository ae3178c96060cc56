/*
 * Two int constants whose values are consecutive: 2130772004 and 2130772005.
 */
package ui.resource;

public final class AnimationIds {
   public static final int tt_dislike_animation_dismiss = 2130772004;
   public static final int tt_dislike_animation_show = 2130772005;
}
