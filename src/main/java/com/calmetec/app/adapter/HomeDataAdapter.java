/*
 * Grid adapter for home page figures: each cell shows a number in its own color above a title. The
 * list is replaced wholesale through setData, which redraws the grid; unlike the PrivilegeAdapter
 * subclasses, no permission filtering is applied.
 */
package com.calmetec.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calmetec.app.R;
import com.calmetec.app.pojo.HomeData;

import java.util.List;

/**
 * 主页数据的适配器
 *
 */
public class HomeDataAdapter extends BaseAdapter {

    private Context mContext;
    private List<HomeData> mData;

    public HomeDataAdapter(Context context, List<HomeData> data){
        mContext = context;
        mData = data;
    }

    /**
     * The caller's list is used as is; notifyDataSetChanged makes the grid rebind every cell.
     */
    public void setData(List<HomeData> data){
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeDataViewHolder viewHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_home_data, parent, false);
            viewHolder = new HomeDataViewHolder();
            viewHolder.number = convertView.findViewById(R.id.number);
            viewHolder.title = convertView.findViewById(R.id.title);
            viewHolder.rootView = convertView.findViewById(R.id.rootView);
            convertView.setTag(viewHolder);
        } else{
            viewHolder = (HomeDataViewHolder) convertView.getTag();
        }
        // The number is turned into text because an int passed to setText would be read as a
        // string resource id.
        viewHolder.number.setText(String.valueOf(mData.get(position).getNumber()));
        // The color string must be a form Color.parseColor accepts, such as "#FF8800"; other
        // strings throw IllegalArgumentException.
        viewHolder.number.setTextColor(Color.parseColor(mData.get(position).getColor()));
        viewHolder.title.setText(mData.get(position).getTitle());
        return convertView;

    }

    private class HomeDataViewHolder{
        TextView number;
        TextView title;
        View rootView;
    }
}
