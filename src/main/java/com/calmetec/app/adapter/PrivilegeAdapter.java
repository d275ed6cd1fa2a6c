/*
 * Base adapter that keeps only the entries whose permission code the current user holds, both at
 * construction and on every setData, and hands the filtered list to subclasses through getData. An
 * empty or fully filtered list is stored as null, so subclasses must check getData for null;
 * getCount reports 0 then.
 */
package com.calmetec.app.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.calmetec.app.pojo.MenuPrivilege;
import com.calmetec.app.utils.PermissionValidator;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限受控的 Adapter
 */
public abstract  class PrivilegeAdapter<T extends MenuPrivilege> extends BaseAdapter {

    private Context  mContext;
    private List<T> mData;

    public PrivilegeAdapter(Context context, List<T> data){
        this.mContext = context;
        // filterData reads mContext, so the context must be assigned before this line.
        this.mData=filterData(data);
    }

    public void setData(List<T> data){
        this.mData = filterData(data);
        notifyDataSetChanged();
    }
    /**
     * 获取当前的Adapter的数据
     * @return
     */
    protected List<T> getData(){
        return mData;
    }

    /**
     * 对原是数据按照权限进行过滤
     * @param data
     * @return
     */
    protected List<T> filterData(List<T> data){
        if(data == null){
            return null;
        }
        if(data.size() == 0){
            return null;
        }
        // A new list is built; the caller's list is left unchanged.
        List<T> filtered = new ArrayList<T>();
        for(int i=0; i<data.size(); i++){
            MenuPrivilege menuPrivilege = data.get(i);
            String permission = menuPrivilege.getCode();
            // Entries without a code are dropped; codes [A, null, B] with only B granted leave
            // [B].
            if(permission != null && PermissionValidator.getInstance(mContext).has(permission)){
                filtered.add((T)menuPrivilege);
            }
        }
        // Stores null rather than an empty list, matching the empty-input case above.
        if(filtered.size() == 0){
            return null;
        }
        return filtered;
    }
    @Override
    public int getCount() {
        return mData == null?0:mData.size();
    }
}
