/*
 * Builds a menu from one inflated layout holding a RecyclerView, which shows the given adapter's
 * items with a 2-pixel divider, and a frame that takes an optional extra view. The constructor
 * calls initExtraView, which returns null here, so a subclass adds content by overriding it.
 * getData and setData pass straight through to the adapter.
 */
package com.rentafen.android.gatherer.module.batrelease.fragment.releaselog.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.module.batrelease.fragment.releaselog.RecycleViewDivider;
import com.rentafen.android.gatherer.module.batrelease.fragment.releaselog.adapter.AbsExtendFilterAdapter;

import java.util.List;

public class BaseFilterMenu<T> extends LinearLayout {
    /**
     * Subclasses use this one adapter through getAdapter and may cast it back to the type they
     * passed in.
     */
    private AbsExtendFilterAdapter adapter;

    public AbsExtendFilterAdapter getAdapter() {
        return adapter;
    }

    /**
     * 用于管理每一个列表对应的数据源的存储
     *
     */
    public BaseFilterMenu(Context context, AbsExtendFilterAdapter<T> adapter) {
        super(context);
        this.adapter = adapter;
        View view = LayoutInflater.from(context).inflate(R.layout.filter_extend_view, null);
        RecyclerView listView = (RecyclerView) view.findViewById(R.id.recycle);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(adapter);
        listView.addItemDecoration(new RecycleViewDivider(context,
                LinearLayoutManager.HORIZONTAL, 2, getResources().getColor(R.color.jkjH6GYColor)));
        FrameLayout container = (FrameLayout) view.findViewById(R.id.custom_view);
        // An override runs while this constructor is still running, before the subclass's own
        // fields are initialized.
        View innerView = initExtraView(context);
        if (innerView != null) {
            container.addView(innerView);
        }
        addView(view);
    }

    public View initExtraView(Context context) {
        return null;
    }

    public List<T> getData() {
        return adapter.getData();
    }

    public void setData(List<T> data) {
        adapter.setData(data);
    }
}
