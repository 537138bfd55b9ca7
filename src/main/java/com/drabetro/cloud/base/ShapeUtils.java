package com.drabetro.cloud.base;

import android.graphics.drawable.GradientDrawable;

public class ShapeUtils {

    /**
     * A filled rectangle; radii holds an x/y pair for each corner, clockwise from top-left.
     */
    public static GradientDrawable createRectangleGradientDrawable(float[] radii, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // radii needs eight values, one x/y pair for each of the four corners.
        drawable.setCornerRadii(radii);
        drawable.setColor(color);
        return drawable;
    }
}
