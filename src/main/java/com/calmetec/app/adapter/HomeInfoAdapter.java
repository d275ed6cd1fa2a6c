/*
 * Grid adapter for home page notices: each cell shows a title, description, date and a red dot for
 * unread items. Entries arrive filtered by permission through PrivilegeAdapter. Tapping a cell
 * opens the notice's detail page in ZZBaseWebActivity, with the notice id carried in the page
 * path.
 */
package com.calmetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmetec.app.R;
import com.calmetec.app.base.ZZBaseWebActivity;
import com.calmetec.app.pojo.HomeInfo;
import com.zz.app.arvinlib.entity.ParamEntity;

import java.util.List;

/**
 * 主页消息模块Adapter
 */
public class HomeInfoAdapter extends PrivilegeAdapter {

    private Context mContext;

    public HomeInfoAdapter(Context context, List<HomeInfo> data){
        super(context, data);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeInfoViewHolder viewHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_home_info, parent, false);
            viewHolder = new HomeInfoViewHolder();
            viewHolder.description = convertView.findViewById(R.id.description);
            viewHolder.title = convertView.findViewById(R.id.title);
            viewHolder.date = convertView.findViewById(R.id.date);
            viewHolder.reddot = convertView.findViewById(R.id.reddot);
            viewHolder.rootView = convertView.findViewById(R.id.rootView);
            convertView.setTag(viewHolder);
        } else{
            viewHolder = (HomeInfoViewHolder) convertView.getTag();
        }
        // The filtered list is null when nothing passed the permission check; getCount is then 0,
        // so this is a guard.
        if(getData() == null){
            return convertView;
        }
        final HomeInfo data = (HomeInfo) getData().get(position);

        viewHolder.description.setText(data.getDescription());
        viewHolder.title.setText(data.getTitle());
        viewHolder.date.setText(data.getDate());
        // Read entries drop the dot with GONE; unread ones show it.
        viewHolder.reddot.setVisibility(data.isRead()?View.GONE:View.VISIBLE);
        // The listener is replaced on every bind and captures this entry, so recycled cells open
        // the right notice.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An id of 42 gives the path "NotifyDetail?id=42".
                String url="NotifyDetail?id="+data.getId();
                ParamEntity paramEntity = new ParamEntity();
                paramEntity.setUrl(url);
                paramEntity.setPageParam("");
                paramEntity.setTitle(data.getTitle());
                paramEntity.setRightButton("");
                paramEntity.setLightTheme(true);
                paramEntity.setBackEnabled(true);
                ZZBaseWebActivity.startActivity(mContext, paramEntity);

            }
        });
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        // Returns null rather than throwing when no entries passed the permission filter.
        if(getData() == null){
            return null;
        }
        return getData().get(position);
    }

    private class HomeInfoViewHolder{
        TextView description;
        TextView title;
        TextView date;
        TextView reddot;
        View rootView;
    }
}
