// Stand-in for lib_zxing's ZXingLibrary. The real one records the display metrics its camera
// scanner sizes its frame from; this stand-in has no camera scanner, so there is nothing to record.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public final class ZXingLibrary {

    private ZXingLibrary() {
    }

    public static void initDisplayOpinion(Context context) {
    }
}
