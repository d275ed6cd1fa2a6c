package com.zz.app.arvinlib.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zz.app.arvinlib.view.LoadingDialog;

/**
 * Base fragment with permission requests and a progress dialog. Unlike the activity's dialog, this
 * one has no auto-hide timer.
 */
public class ZZBaseFragment extends Fragment {
    public static final int PERMISSION_CODE = 42042;

    private LoadingDialog mLoadingDialog = null;

    public static final String CAMERA = "android.permission.CAMERA";
    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String Audio = "android.Manifest.permission.RECORD_AUDIO";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public boolean setCameraPermissionCheck() {
        // Returns true only if camera, storage write and audio were all granted already. False
        // means requests are still pending.
        boolean isHasPermission = true;
        if (ContextCompat.checkSelfPermission(getActivity(), CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Each missing permission gets its own request, with codes 100, 101 and 102. These go
            // through the activity, so results reach the activity's callback rather than this
            // fragment's.
            ActivityCompat.requestPermissions(getActivity(), new String[]{CAMERA}, 100);
            isHasPermission = false;
        }

        if (ContextCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{WRITE_EXTERNAL_STORAGE}, 101);
            isHasPermission = false;
        }

        if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.RECORD_AUDIO"}, 102);
            isHasPermission = false;
        }
        return isHasPermission;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void showProgressView() {
        showProgressView("");
    }

    public void showProgressView(String text) {
        if (mLoadingDialog == null) {
            // getActivity() must not be null, so call this only while the fragment is attached.
            mLoadingDialog = new LoadingDialog(getActivity(), false);
        }
        if (!TextUtils.isEmpty(text)) {
            mLoadingDialog.setProgressText(text);
        }
        mLoadingDialog.show();
    }

    public void hidProgressView() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        // Cleared so that the next show builds a fresh dialog.
        mLoadingDialog = null;
    }
}
