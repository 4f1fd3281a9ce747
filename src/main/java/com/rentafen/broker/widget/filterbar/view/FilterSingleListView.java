/*
 * Single-column list container that inflates filter_single_list_layout. It gives the RecyclerView
 * a vertical LinearLayoutManager and IDividerItemDecoration and forwards lists to a
 * BaseFilterTextAdapter. setAdapter must come before setList, which otherwise throws
 * IllegalStateException.
 */
package com.rentafen.broker.widget.filterbar.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.rentafen.broker.widget.R;
import com.rentafen.broker.widget.filterbar.adapter.BaseAdapter;
import com.rentafen.broker.widget.filterbar.adapter.BaseFilterTextAdapter;
import com.rentafen.broker.widget.filterbar.model.BaseFilterType;

import java.util.List;

public class FilterSingleListView<T extends BaseFilterType> extends LinearLayout {

    private RecyclerView recyclerView;

    /**
     * Set by setAdapter; setList throws IllegalStateException while this is null.
     */
    private BaseFilterTextAdapter<T> adapter;

    public FilterSingleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FilterSingleListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called from both constructors; orientation is set before inflating so the children stack
     * vertically.
     */
    void initView(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.filter_single_list_layout, this);
        recyclerView = (RecyclerView) this.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        //添加分割线
        recyclerView.addItemDecoration(new IDividerItemDecoration(context));
        recyclerView.setVisibility(VISIBLE);
    }

    public void setList(List<T> list) {
        checkAdapter(adapter);
        // The list goes to the adapter as it is, and every row is rebound.
        adapter.setList(list);
    }

    public void setAdapter(BaseFilterTextAdapter<T> adapter) {
        this.adapter = adapter;
        // Passing null detaches the previous adapter, after which setList throws.
        recyclerView.setAdapter(adapter);
    }

    private void checkAdapter(BaseAdapter adapter) {
        if (adapter == null) {
            throw new IllegalStateException("The Adapter must not be null!");
        }
    }

    /**
     * 仅计算整体线条的底间距
     */
    public int getBottomMargin() {
        // Constant 1, whatever the list contains.
        return 1;
    }
}
