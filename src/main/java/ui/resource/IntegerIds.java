/*
 * Holds a single id; any id added later has to keep the ascending, one-apart order.
 */
package ui.resource;

/**
 * Integer resource ids that the ad SDK's R reads: ascending in name order, one apart, no repeats.
 */
public final class IntegerIds {
   public static final int tt_video_progress_max = 2131296256;
}
