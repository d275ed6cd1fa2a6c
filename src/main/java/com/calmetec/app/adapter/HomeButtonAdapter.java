/*
 * Single-cell adapter for an emergency call button. The constructor reads the stored
 * comma-separated permission list once and shows the button only if it contains the code
 * APP_106000. Tapping reads the emergency phone from the current user data and opens the dialer
 * with it, or shows a toast when none is stored.
 */
package com.calmetec.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calmetec.app.R;
import com.calmetec.app.data.FinalData;
import com.calmetec.app.data.UserDataManager;
import com.zz.app.arvinlib.base.ZZBaseApplication;
import com.zz.app.arvinlib.utils.PreferenceHelper;

import org.json.JSONObject;

public class HomeButtonAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Decided once at construction; a later change to the stored list needs a new adapter.
     */
    private boolean showbutton=false;

    public HomeButtonAdapter(Context context) {
        this.mContext = context;
        // The match is exact per item: "A,APP_106000" sets the flag, while "A, APP_106000" does
        // not because of the space.
        String permissionList= PreferenceHelper.readString(context,FinalData.sp_app_ab,"permissionList");
        if(permissionList!=null){
            String[] permissionlist= permissionList.split(",");
            for (String permission:permissionlist) {
                if(permission.equals("APP_106000")){
                    showbutton=true;
                    break;
                }
            }
        }
    }
    @Override
    public int getCount() {
        // Always one cell, whether the button is visible or not.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeInfoViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_home_button, parent, false);
            viewHolder = new HomeInfoViewHolder();
            viewHolder.button = convertView.findViewById(R.id.button);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HomeInfoViewHolder) convertView.getTag();
        }
        viewHolder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject userdata= UserDataManager.getInstance().getUserData();
                String jjPhone=userdata.optString("exigentPhone");

                if(TextUtils.isEmpty(jjPhone)){
                    ZZBaseApplication.getInstance().showToastMsg("暂无紧急电话信息");
                }else{
                    callPhone(jjPhone);
                }
            }
        });
        // INVISIBLE rather than GONE keeps the cell's space in the grid.
        viewHolder.button.setVisibility(!showbutton?View.INVISIBLE:View.VISIBLE);
        return convertView;
    }
    public void callPhone(String phoneNumber){
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is needed.
        Intent dialIntent =  new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        mContext.startActivity(dialIntent);
    }

    private class HomeInfoViewHolder{
        View button;
    }
}
