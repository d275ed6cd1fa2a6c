/*
 * A fragment that returns whatever view its ZZBaseFragment base builds; its initData and initView
 * methods are empty and are not called.
 */
package com.calmetec.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zz.app.arvinlib.base.ZZBaseFragment;

public class HomeFragment extends ZZBaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initData() {
    }

    private void initView(View view){
    }

}
