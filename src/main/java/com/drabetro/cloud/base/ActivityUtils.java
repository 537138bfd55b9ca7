/*
 * Resolves the theme_color resource to an ARGB int for the given context.
 */
package com.drabetro.cloud.base;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.wondertek.cj_yun.R;

public class ActivityUtils {

    public static int getThemeColor(Context context) {
        return ContextCompat.getColor(context, R.color.theme_color);
    }
}
