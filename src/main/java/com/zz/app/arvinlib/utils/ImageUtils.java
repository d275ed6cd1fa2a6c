package com.zz.app.arvinlib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Bitmap helpers used for the text watermark on photos.
 */
public class ImageUtils {

    /**
     * Converts dp to pixels with the screen density, rounded.
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Draws text on the bitmap with paint. (x, y) is the top-left corner of the text in bitmap
     * pixels: the baseline is put bounds.height() below y. An immutable bitmap is copied first;
     * the bitmap drawn on is returned.
     */
    public static Bitmap drawTextToBitmap(Context context, Bitmap bitmap, String text, Paint paint,
                                          Rect bounds, int x, int y) {
        Bitmap result = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        canvas.drawText(text, x, y + bounds.height(), paint);
        return result;
    }
}
