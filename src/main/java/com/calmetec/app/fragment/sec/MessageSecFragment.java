/*
 * Shows a static message screen by inflating its layout, with no data or listeners.
 */
package com.calmetec.app.fragment.sec;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calmetec.app.R;
import com.zz.app.arvinlib.base.ZZBaseFragment;

public class MessageSecFragment extends ZZBaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container.
        return inflater.inflate(R.layout.fragment_message_sec, container,false);
    }


}
