package com.calmetec.app.utils;

import android.content.Context;
import android.text.TextUtils;

import com.calmetec.app.data.FinalData;
import com.zz.app.arvinlib.utils.PreferenceHelper;

/**
 * Checks permission codes against the comma-separated "permissionList" that LoginActivity stores
 * in the "sp_app_ab" preferences. The list is read on every check, so a new login takes effect at
 * once.
 */
public class PermissionValidator {

    private Context mContext;

    private PermissionValidator(Context context) {
        mContext = context;
    }

    /**
     * The validator keeps no state besides the context, so each call returns a fresh one bound
     * to the given context.
     */
    public static PermissionValidator getInstance(Context context) {
        return new PermissionValidator(context);
    }

    /**
     * True for a null or empty code (nothing required), else whether the list holds the code.
     */
    public boolean has(String code) {
        if (TextUtils.isEmpty(code)) {
            return true;
        }
        String permissionList = PreferenceHelper.readString(mContext, FinalData.sp_app_ab, "permissionList");
        if (permissionList == null) {
            return false;
        }
        for (String permission : permissionList.split(",")) {
            if (permission.equals(code)) {
                return true;
            }
        }
        return false;
    }
}
