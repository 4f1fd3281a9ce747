/*
 * Wraps a filter adapter in a vertical RecyclerView inside a LinearLayout, with a divider between
 * rows and an optional extra view placed in a FrameLayout slot from the same layout. Data reads
 * and writes go straight to the adapter, so the menu keeps no list of its own.
 */
package com.rentafen.workbench.module.batrelease.fragment.releaselog.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.rentafen.workbench.R;
import com.rentafen.workbench.module.batrelease.fragment.releaselog.RecycleViewDivider;
import com.rentafen.workbench.module.batrelease.fragment.releaselog.adapter.AbsExtendFilterAdapter;

import java.util.List;

public class BaseFilterMenu<T> extends LinearLayout {

    /**
     * Raw type; getAdapter exposes it so that subclasses can cast it back to the concrete adapter
     * they passed in.
     */
    private AbsExtendFilterAdapter adapter;

    public AbsExtendFilterAdapter getAdapter() {
        return adapter;
    }

    public BaseFilterMenu(Context context, AbsExtendFilterAdapter<T> adapter) {
        super(context);
        this.adapter = adapter;
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.filter_extend_view, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecycleViewDivider(
                context, LinearLayoutManager.HORIZONTAL, 2, getResources().getColor(R.color.jkjH6GYColor)));
        FrameLayout customView = (FrameLayout) contentView.findViewById(R.id.custom_view);
        //如果需要扩展自定义的view ，自己去重写createCustomView
        View view = createCustomView(context);
        if (view != null) {
            customView.addView(view);
        }
        addView(contentView);
    }

    public List<T> getData() {
        return adapter.getData();
    }

    public void setData(List<T> data) {
        adapter.setData(data);
    }


    /**
     * Returning null, the default, leaves the custom slot empty.
     */
    public View createCustomView(Context context) {
        return null;
    }
}
