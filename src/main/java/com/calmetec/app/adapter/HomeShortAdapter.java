/*
 * Grid adapter for home shortcut entries, each an icon and a title, filtered by permission in
 * PrivilegeAdapter. On a tap an entry runs its own click listener if it has one; otherwise it
 * opens its page path in ZZBaseWebActivity. An entry with neither does nothing.
 */
package com.calmetec.app.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmetec.app.R;
import com.calmetec.app.base.ZZBaseWebActivity;
import com.calmetec.app.pojo.HomeShort;
import com.zz.app.arvinlib.entity.ParamEntity;

import java.util.List;

/**
 * 主页快捷应用模块
 */
public class HomeShortAdapter extends PrivilegeAdapter {

    private Context mContext;

    public HomeShortAdapter(Context context, List<HomeShort> data){
        super(context, data);
        mContext = context;
    }

    @Override
    public int getCount() {
        // Returns the base count unchanged, which is 0 when no entry passed the permission filter.
        return super.getCount();
    }

    @Override
    public Object getItem(int position) {
        return getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeShortViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_work_short, parent, false);
            viewHolder = new HomeShortViewHolder();
            viewHolder.imageView = convertView.findViewById(R.id.img);
            viewHolder.title = convertView.findViewById(R.id.title);
            viewHolder.rootView  = convertView.findViewById(R.id.rootView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HomeShortViewHolder) convertView.getTag();
        }

        // Guards the case where the base class stored null for an empty or fully filtered list.
        if(getData() == null){
            return convertView;
        }

        ApplicationInfo appInfo = mContext.getApplicationInfo();
        final HomeShort data = (HomeShort) getData().get(position);

        // Icons are looked up by mipmap name at run time; an unknown name gives 0 and no image.
        int defIcon = mContext.getResources().getIdentifier(data.getIconName(),
                "mipmap", appInfo.packageName);
        viewHolder.imageView.setImageResource(defIcon);
        viewHolder.title.setText(data.getTitle());
        // A new listener is set on every bind and captures this position's entry.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry's own listener comes first, so an entry with both a listener and a
                // path only runs the listener.
                if(data.getListener()!=null){
                    data.getListener().onClick(v);

                }else if(data.getPagePath().length() > 0){
                    ParamEntity paramEntity=new ParamEntity();
                    paramEntity.setUrl(data.getPagePath());
                    paramEntity.setPageParam("");
                    paramEntity.setTitle(data.getTitle());
                    paramEntity.setLightTheme(true);
                    paramEntity.setBackEnabled(true);
                    paramEntity.setRightButton("");
                    ZZBaseWebActivity.startActivity(mContext, paramEntity);
                }
            }
        });
        return convertView;
    }

    private class HomeShortViewHolder{
        ImageView imageView;
        TextView title;
        View rootView;
    }
}
