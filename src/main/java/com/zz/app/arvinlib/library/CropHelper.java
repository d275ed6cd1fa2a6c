package com.zz.app.arvinlib.library;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Builds the camera, album and crop intents of a {@link CropParams} and hands their results to a
 * {@link CropHandler}.
 */
public class CropHelper {
    /** The crop step, and the album pick (which carries the crop extras). */
    public static final int REQUEST_CROP = 127;
    public static final int REQUEST_CAMERA = 128;

    private static final int GRANT_FLAGS = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;

    /** Takes a photo into params.uri. */
    public static Intent buildCameraIntent(CropParams params) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
        intent.addFlags(GRANT_FLAGS);
        return intent;
    }

    /** Picks an image; with params.enable the picker is asked to crop it into params.uri. */
    public static Intent buildGalleryIntent(CropParams params) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(params.type);
        if (params.enable) {
            putCropExtras(intent, params);
        }
        return intent;
    }

    /** Crops the image at params.uri in place. */
    public static Intent buildCropFromUriIntent(CropParams params) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(params.uri, params.type);
        putCropExtras(intent, params);
        return intent;
    }

    private static void putCropExtras(Intent intent, CropParams params) {
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", params.aspectX);
        intent.putExtra("aspectY", params.aspectY);
        intent.putExtra("outputX", params.outputX);
        intent.putExtra("outputY", params.outputY);
        intent.putExtra("scale", params.scale);
        intent.putExtra("return-data", params.returnData);
        intent.putExtra("outputFormat", params.outputFormat);
        intent.putExtra("noFaceDetection", params.noFaceDetection);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
        intent.addFlags(GRANT_FLAGS);
    }

    /** Handles the results of REQUEST_CAMERA and REQUEST_CROP; other request codes are ignored. */
    public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
        if (handler == null || (requestCode != REQUEST_CAMERA && requestCode != REQUEST_CROP)) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            handler.onCancel();
            return;
        }
        CropParams params = handler.getCropParams();
        if (resultCode != Activity.RESULT_OK || params == null) {
            handler.onFailed("No photo: result code " + resultCode);
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            if (params.enable) {
                handler.handleIntent(buildCropFromUriIntent(params), REQUEST_CROP);
            } else {
                handler.onPhotoCropped(params.uri);
            }
            return;
        }
        Uri uri = data != null && data.getData() != null ? data.getData() : params.uri;
        if (uri == null) {
            handler.onFailed("No photo returned");
        } else {
            handler.onPhotoCropped(uri);
        }
    }
}
