package com.drabetro.cloud.base;

/**
 * Colour helper.
 */
public class ColorUtils {

    /**
     * The colour as "#RRGGBB"; alpha is dropped.
     */
    public static String toHexString(int color) {
        // Example: 0x80D81E06 gives "#D81E06", and %06X pads, so 0xFF gives "#0000FF".
        return String.format("#%06X", 0xFFFFFF & color);
    }
}
