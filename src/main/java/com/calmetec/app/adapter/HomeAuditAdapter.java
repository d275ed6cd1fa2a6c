/*
 * Grid adapter for home page entries that show an icon, a title and a message count badge, and
 * open a web page when tapped. The list comes from PrivilegeAdapter already filtered to entries
 * the user has permission for, so positions refer to the filtered list. Each cell's click handler
 * builds a ParamEntity from its entry and starts ZZBaseWebActivity.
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
import com.calmetec.app.pojo.HomeAudit;
import com.zz.app.arvinlib.entity.ParamEntity;

import java.util.List;

/**
 * 主页扩展应用模块Adapter
 */
public class HomeAuditAdapter extends PrivilegeAdapter {

    /**
     * Kept here because the base class's context field is private.
     */
    private Context mContext;

    public HomeAuditAdapter(Context context, List<HomeAudit> data){
        super(context, data);
        mContext = context;
    }

    /**
     * Views are reused through a holder kept in the tag; each bind rewrites icon, title, badge and
     * listener so a recycled cell shows nothing of its previous entry.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeAuditViewHolder viewHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_home_audit, parent, false);
            viewHolder = new HomeAuditViewHolder();
            viewHolder.imageView = convertView.findViewById(R.id.img);
            viewHolder.title = convertView.findViewById(R.id.title);
            viewHolder.msgNum = convertView.findViewById(R.id.msgNum);
            viewHolder.rootView = convertView.findViewById(R.id.rootView);
            convertView.setTag(viewHolder);
        } else{
            viewHolder = (HomeAuditViewHolder) convertView.getTag();
        }
        // The base class stores null for an empty or fully filtered list; getCount is then 0, so
        // this is only a guard.
        if(getData() == null){
            return convertView;
        }
        ApplicationInfo appInfo = mContext.getApplicationInfo();
        final HomeAudit data = (HomeAudit) getData().get(position);
        // Icon names resolve to mipmap ids at run time; an unknown name gives 0.
        int defIcon  = mContext.getResources().getIdentifier(
                data.getIcon(),
                "mipmap", appInfo.packageName);
        viewHolder.imageView.setImageResource(defIcon);
        viewHolder.title.setText(data.getTitle());
        // A zero count hides the badge with INVISIBLE, which keeps its space so cells stay
        // aligned; a count of 3 shows "3".
        if(data.getMessageMumber() == 0){
            viewHolder.msgNum.setVisibility(View.INVISIBLE);
        }
        else{
            viewHolder.msgNum.setVisibility(View.VISIBLE);
            viewHolder.msgNum.setText(String.valueOf(data.getMessageMumber()));
        }
        // A new listener is set on each bind and captures this position's entry, so a recycled
        // cell opens the right page.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entries with an empty page path do nothing when tapped.
                if(data.getPagePath().length() > 0){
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

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return getData().get(position);
    }

    private class HomeAuditViewHolder{
        ImageView imageView;
        TextView title;
        TextView msgNum;
        View rootView;
    }
}
