package com.calmetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calmetec.app.databinding.CustomDownloadViewBinding;
import com.calmetec.app.utils.DownloadHelper;

import java.util.List;

/**
 * Download list rows: the task name and a progress bar (0 to 100).
 */
public class DownloadTaskAdapter extends BaseAdapter {

    private Context mContext;
    private List<DownloadHelper.DownloadTaskInfo> mData;

    public DownloadTaskAdapter(Context context, List<DownloadHelper.DownloadTaskInfo> data) {
        mContext = context;
        mData = data;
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
        CustomDownloadViewBinding binding;
        // The binding is the view holder: made once per recycled row and kept in its tag.
        if (convertView == null) {
            binding = CustomDownloadViewBinding.inflate(LayoutInflater.from(mContext), parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (CustomDownloadViewBinding) convertView.getTag();
        }
        DownloadHelper.DownloadTaskInfo task = mData.get(position);
        binding.taskNameTextView.setText(task.getName());
        binding.progressBar.setProgress(task.getProgress());
        return convertView;
    }
}
