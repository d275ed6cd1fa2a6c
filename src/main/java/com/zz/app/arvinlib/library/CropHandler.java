package com.zz.app.arvinlib.library;

import android.content.Intent;
import android.net.Uri;

/**
 * A screen that takes or picks a photo through {@link CropHelper} and receives the result.
 */
public interface CropHandler {

    /** The cropped (or taken/picked) image. */
    void onPhotoCropped(Uri uri);

    void onCompressed(Uri uri);

    void onCancel();

    void onFailed(String message);

    /** Starts intent for a result with requestCode (the crop step after the camera). */
    void handleIntent(Intent intent, int requestCode);

    CropParams getCropParams();
}
