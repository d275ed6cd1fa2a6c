// Stand-in for lib_zxing's ZXingLibrary. The real one records the display metrics its camera
// scanner sizes its frame from; this one records them too, for a scanner it does not have.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ZXingLibrary {

    private static DisplayMetrics displayMetrics;

    private ZXingLibrary() {
    }

    public static void initDisplayOpinion(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
    }
}
