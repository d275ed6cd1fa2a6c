/*
 * Activity base class for subclasses. On creation it makes the status bar transparent with dark
 * text and registers itself in the application's activity list. Its loading dialog is guarded by a
 * countdown on a Handler, so the dialog closes itself after about 31 seconds if nothing hides it
 * first. It can launch the camera; on the result it scales the photo to 800 pixels wide, passes it
 * to the overridable setBitmap and stamps text labels and a timestamp on it. A JSON string is
 * reduced to its image URL and handed to the overridable uploadSuccess.
 */
package com.zz.app.arvinlib.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.ValueCallback;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.zz.app.arvinlib.utils.ImageUtils;
import com.zz.app.arvinlib.utils.StatusBarUtils;
import com.zz.app.arvinlib.view.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ZZBaseActivity extends FragmentActivity {

    private LoadingDialog mLoadingDialog = null;
    /**
     * Posts the countdown ticks. It is created while the activity is constructed, so the ticks run
     * on that thread's looper, the main thread.
     */
    private final Handler mTimerHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setTextDark(this, true);
        // The application's list is only created in ZZBaseApplication.onCreate, which runs before
        // any activity is created, so it exists by the time this registration happens.
        ZZBaseApplication.getInstance().addActivity(this);
    }

    public void showProgressView() {
        showProgressView("");
    }

    private boolean isAndroid5 = false;

    /**
     * Seconds left before the dialog is hidden automatically. Each new countdown resets it to 30,
     * and hidProgressView sets it to 0.
     */
    private int count = 30;
    /**
     * True while a countdown runs. Only hidProgressView clears it, whether a caller invokes it or
     * the expiring countdown does.
     */
    private boolean isTimerStart = false;

    public void showProgressView(String text) {
        // A second show while the countdown runs does not restart it, so the first deadline still
        // applies. A tick still pending from an earlier countdown is dropped before a new one
        // starts.
        if (!isTimerStart) {
            isTimerStart = true;
            count = 30;
            mTimerHandler.removeCallbacksAndMessages(null);
            startTimer();
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this, false);
        }
        if (!TextUtils.isEmpty(text)) {
            mLoadingDialog.setProgressText(text);
        }
        mLoadingDialog.show();
    }

    // Counts down once per second and hides the progress dialog when it runs out
    private void startTimer() {
        mTimerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Trace from a fresh start with count 30: the ticks at 1 s through 30 s take it
                // down to 0, and the tick at 31 s finds 0 and hides the dialog. Because
                // hidProgressView sets count to 0, a tick still pending after a manual hide just
                // calls hide again and ends the chain.
                if (count <= 0) {
                    hidProgressView();
                } else {
                    count--;
                    startTimer();
                }
            }
        }, 1000);
    }

    public void hidProgressView() {
        // Clearing the flag lets the next show start a fresh 30-second countdown. When no dialog
        // exists, only the two fields change.
        isTimerStart = false;
        count = 0;
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Dropping the reference makes the next show build a new dialog.
            mLoadingDialog = null;
        }
    }

    /**
     * cameraFile is where takePhoto asks the camera to write the full-size photo, and
     * onActivityResult reads it back from there.
     */
    private File cameraFile, output;
    private Uri imageUri;
    public static final int REQUEST_AVATAR_CAMERA = 1001;
    public static final int LOCAL_CROP = 1003;
    private static final int CROP_PHOTO = 2;
    public static final int REQUEST_CODE_CAPTURE_CAMEIA = 1002;

    private void takePhoto() {
        // The file name carries the time to the second, so two captures within the same second get
        // the same file name.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String filename = "zhgd_" + simpleDateFormat.format(new Date(System.currentTimeMillis())) + ".jpg";
        String dirPath = Environment.getExternalStorageDirectory() + "/zhgd";
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdir();
        }
        cameraFile = new File(dirPath + "/" + filename);

        Intent captureImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            captureImage.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(ZZBaseActivity.this, "com.zz.app.arvinlib.fileProvider", cameraFile);
            captureImage.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(captureImage, REQUEST_CODE_CAPTURE_CAMEIA);
        } else {
            captureImage.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            startActivityForResult(captureImage, REQUEST_CODE_CAPTURE_CAMEIA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_AVATAR_CAMERA expects the camera's small bitmap in the result extras under
        // "data". REQUEST_CODE_CAPTURE_CAMEIA instead decodes the full image from cameraFile.
        if (requestCode == REQUEST_AVATAR_CAMERA) {
            if (null != data && null != data.getExtras()) {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                handleBitmap(bitmap);
            }
        } else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA) {
            if (cameraFile != null && cameraFile.exists()) {
                Bitmap bm = null;
                try {
                    FileInputStream fis = new FileInputStream(cameraFile);
                    bm = BitmapFactory.decodeStream(fis);
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // decodeStream returns null when the file is not a decodable image; in that case
                // nothing is passed on.
                if (bm != null)
                    handleBitmap(bm);
            }

        }
    }

    public void handleBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        // Scales to a fixed width of 800 px and keeps the aspect ratio. A 4000×3000 photo becomes
        // 800×600, since 3000 × 800/4000 = 600. Images narrower than 800 px are scaled up.
        Bitmap newBm = Bitmap.createScaledBitmap(bitmap, 800, (int) (h * (800.0 / w)), true);

        // Subclasses receive the scaled image through setBitmap before any text is drawn on it.
        setBitmap(newBm);

        Bitmap watermarkBitmap = drawText(newBm);
        if (watermarkBitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            watermarkBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] data = baos.toByteArray();
        }
    }

    public void handleCameraBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        // Uses the same 800-pixel-wide scaling as handleBitmap, but draws no text on the image.
        Bitmap newBm = Bitmap.createScaledBitmap(bitmap, 800, (int) (h * (800.0 / w)), true);

        setBitmap(newBm);

        if (newBm != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            newBm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] data = baos.toByteArray();
        }
    }

    /**
     * Does nothing here; a subclass override receives the 800-pixel-wide image from handleBitmap
     * or handleCameraBitmap.
     */
    public void setBitmap(Bitmap bitmap) {

    }

    public Bitmap drawText(Bitmap bitmap) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The colour is in ARGB form: white with alpha 0x88 out of 0xFF, about half opacity.
        paint.setColor(Color.parseColor("#88FFFFFF"));
        paint.setTextSize(ImageUtils.dp2px(this, 12f));

        Rect bounds = new Rect();
        // The bounds are measured once, from the first label, and reused for all three lines of
        // text.
        paint.getTextBounds("北纬", 0, "北纬".length(), bounds);

        // h is read before any text is drawn, so the timestamp's offset comes from the incoming
        // image: for an 800×600 image it is 550.
        int h = bitmap.getHeight();
        bitmap = ImageUtils.drawTextToBitmap(this, bitmap, "北纬", paint, bounds, 20, 30);
        bitmap = ImageUtils.drawTextToBitmap(this, bitmap, "东经", paint, bounds, 20, 130);
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        bitmap = ImageUtils.drawTextToBitmap(this, bitmap, timeFormat.format(new Date(System.currentTimeMillis())), paint, bounds, 20, h - 50);

        return bitmap;
    }


    /**
     * Holders for WebView file-chooser callbacks; one delivers a single Uri and the other an array
     * of Uris, each with its own request code below.
     */
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    public final static int FILECHOOSER_RESULTCODE = 1;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;

    /**
     * Empty here; handleData calls it with the parsed image URL.
     */
    public void uploadSuccess(String url) {

    }


    private void handleData(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString gives an empty string when ImgUrl is absent, so uploadSuccess still runs.
            // Only malformed JSON skips the call.
            String url = jsonObject.optString("ImgUrl");
            uploadSuccess(url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private File handleFile(File imageFile) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        BitmapFactory.Options options = new BitmapFactory.Options();
        //可以只加载bitmap的宽高,而不加载bitmap本身
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        System.out.println("  imageWidth = " + imageWidth + " imageHeight = " + imageHeight);
        // Divides each side by 90 dp in pixels and keeps the larger factor. Example: a 4000×3000
        // image on a density-2 screen gives 4000/180 = 22 and 3000/180 = 16, so inSampleSize is
        // 22. An image under 90 dp gives 0, which BitmapFactory treats as 1.
        int widthSample = (int) ((float) imageWidth / (90 * displayMetrics.density));
        int heightSample = (int) ((float) imageHeight / (90 * displayMetrics.density));
        System.out.println("widthSample = " + widthSample + " heightSample = " + heightSample);
        options.inSampleSize = widthSample < heightSample ? heightSample : widthSample;//设置缩放的倍数(inSampleSize为2相当于长宽为原来的1/2)
        //重新让BitmapFactory加载图片
        options.inJustDecodeBounds = false;
        Bitmap newBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        System.out.println("newBitmap.size = " + (newBitmap.getRowBytes() * newBitmap.getHeight()));
        // Output always goes to upload.png beside the source file and replaces any earlier one.
        // The quality value 50 has no effect for PNG, which is lossless.
        File uploadFile = new File(imageFile.getParentFile(), "upload.png");
        try (FileOutputStream out = new FileOutputStream(uploadFile)) {
            if (newBitmap.compress(Bitmap.CompressFormat.PNG, 50, out)) {
                System.out.println("保存图片成功");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return uploadFile;
    }

}
