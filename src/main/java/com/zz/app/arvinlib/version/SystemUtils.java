package com.zz.app.arvinlib.version;

import android.content.Context;

public class SystemUtils {

    /**
     * Converts dp to pixels with the screen density, rounded.
     */
    public static int dipToPixel(Context context, int dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }
}
