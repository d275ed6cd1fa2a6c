package com.zz.app.arvinlib.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Options of a photo request and the Uri of the file the camera or the crop writes to.
 */
public class CropParams {
    public Uri uri;
    public String type = "image/*";
    public String outputFormat = Bitmap.CompressFormat.JPEG.toString();
    public boolean enable = true;
    /** Kept for the callers; CropHelper does not compress. */
    public boolean compress = false;
    public int aspectX = 1;
    public int aspectY = 1;
    public int outputX = 300;
    public int outputY = 300;
    public boolean scale = true;
    public boolean returnData = false;
    public boolean noFaceDetection = true;

    private final Context context;

    public CropParams(Context context) {
        this.context = context.getApplicationContext();
        refreshUri();
    }

    /**
     * Points uri at a new file in the app's external cache (the FileProvider shares external storage
     * only): shared through the app's FileProvider from Android 7.
     */
    public void refreshUri() {
        String name = "crop_" + System.currentTimeMillis() + ".jpg";
        File file = new File(context.getExternalCacheDir(), name);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
    }
}
