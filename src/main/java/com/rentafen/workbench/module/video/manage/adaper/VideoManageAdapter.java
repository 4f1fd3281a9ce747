/*
 * Feeds a list of VideoModel items to a ListView-style widget through data binding. The layout and
 * the binding variable id are passed in, and each row's binding gets its item set under that
 * variable.
 */
package com.rentafen.workbench.module.video.manage.adaper;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.rentafen.workbench.databinding.ItemVideoListBinding;
import com.rentafen.workbench.module.video.manage.model.VideoModel;

import java.util.List;

public class VideoManageAdapter extends BaseAdapter {
    private Context context;
    private List<VideoModel> dataList;
    private int layoutId;
    private int variableId;

    public VideoManageAdapter(Context context, List<VideoModel> dataList, int layoutId, int variableId) {
        this.context = context;
        this.dataList = dataList;
        this.layoutId = layoutId;
        this.variableId = variableId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        if (dataList != null) {
            return dataList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        if (dataList != null) {
            return dataList.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ItemVideoListBinding binding;
        // A recycled row is re-bound instead of inflated, so only rows without a convertView cost
        // an inflation.
        if (convertView != null) {
            binding = DataBindingUtil.bind(convertView);

        } else {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, viewGroup,
                    false);
        }
        // Setting the variable by id lets the caller choose which layout variable receives the
        // model.
        binding.setVariable(variableId, dataList.get(position));

        return binding.getRoot();
    }
}
