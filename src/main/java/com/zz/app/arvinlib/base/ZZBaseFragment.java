/*
 * Fragment base class with two features. Its permission check asks the hosting activity for
 * whichever of the camera, storage-write and audio permissions are not yet granted. Its loading
 * dialog can be shown and hidden. Unlike the dialog in ZZBaseActivity, this one has no countdown
 * and stays up until hidProgressView is called. Both features use getActivity(), so the fragment
 * must be attached when they are called.
 */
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

import java.util.ArrayList;
import java.util.List;

public class ZZBaseFragment extends Fragment {
    public static final int PERMISSION_CODE = 42042;

    private LoadingDialog mLoadingDialog = null;

    /**
     * Platform permission names as strings, matching the Manifest.permission values.
     */
    public static final String CAMERA = "android.permission.CAMERA";
    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String Audio = "android.permission.RECORD_AUDIO";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Returns the default view, which for a plain Fragment is null unless a layout id was
        // given to its constructor; a subclass supplies its own view by overriding this.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public boolean setCameraPermissionCheck() {
        // Returns true only if camera, storage write and audio were all granted already. False
        // means a request is still pending.
        boolean isHasPermission = true;
        List<String> missing = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(getActivity(), CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The missing permissions go in one request with code 100, since a request made while
            // another is pending is cancelled. It goes through the activity, so results reach the
            // activity's callback rather than this fragment's.
            missing.add(CAMERA);
            isHasPermission = false;
        }

        if (ContextCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            missing.add(WRITE_EXTERNAL_STORAGE);
            isHasPermission = false;
        }

        if (ContextCompat.checkSelfPermission(getActivity(), Audio) != PackageManager.PERMISSION_GRANTED) {
            missing.add(Audio);
            isHasPermission = false;
        }
        if (!isHasPermission) {
            ActivityCompat.requestPermissions(getActivity(), missing.toArray(new String[0]), 100);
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

    /**
     * One dialog is reused until it is hidden. Text is set only when non-empty, so an empty string
     * leaves whatever text the dialog already shows.
     */
    public void showProgressView(String text) {
        if (mLoadingDialog == null) {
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
        // The reference is cleared outside the null check, so repeated calls do nothing further
        // and the next show creates a new dialog.
        mLoadingDialog = null;
    }
}
