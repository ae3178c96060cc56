/*
 * Holds one XML resource id, in the same ascending, one-apart scheme as the other id classes.
 */
package ui.resource;

/**
 * XML resource ids that the ad SDK's R reads: ascending in name order, one apart, no repeats.
 */
public final class XmlIds {
   public static final int gdt_file_path = 2131820544;
}
