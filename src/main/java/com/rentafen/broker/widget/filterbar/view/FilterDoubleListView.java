/*
 * Two-column list container that inflates left and right RecyclerViews, each with a vertical
 * LinearLayoutManager and IDividerItemDecoration. Only the left list is filled here, through
 * setLeftAdapter followed by setLeftList. The right list starts GONE and is reached through
 * getRightRecyclerView. Calling setLeftList before setLeftAdapter throws IllegalStateException.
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

public class FilterDoubleListView<LE extends BaseFilterType, RE extends BaseFilterType> extends LinearLayout {

    private RecyclerView leftRecyclerView;

    private RecyclerView rightRecyclerView;

    /**
     * Set by setLeftAdapter; setLeftList throws IllegalStateException while this is null.
     */
    private BaseFilterTextAdapter<LE> leftAdapter;

    private int leftCurrentPosition;

    private OnLeftItemClickListener<LE, RE> leftItemClickListener;

    public FilterDoubleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterDoubleListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        // Set before inflating, so the inflated children stack vertically.
        this.setOrientation(LinearLayout.VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.fitler_double_list_merge_layout, this);
        leftRecyclerView = (RecyclerView) this.findViewById(R.id.left_recycler_view);
        rightRecyclerView = (RecyclerView) this.findViewById(R.id.right_recycler_view);
        // A RecyclerView lays out no rows without a layout manager, so both lists get one.
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        rightRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        //添加分割线
        leftRecyclerView.addItemDecoration(new IDividerItemDecoration(context));
        rightRecyclerView.addItemDecoration(new IDividerItemDecoration(context));
        leftRecyclerView.setVisibility(VISIBLE);
        // The right list starts GONE and takes no space until a caller makes it visible.
        rightRecyclerView.setVisibility(GONE);
    }

    /**
     * The list goes straight to the adapter, which rebinds all rows.
     */
    public void setLeftList(List<LE> list) {
        checkAdapter(leftAdapter);
        leftAdapter.setList(list);
    }

    public void setLeftAdapter(BaseFilterTextAdapter<LE> leftAdapter) {
        this.leftAdapter = leftAdapter;
        // Passing null detaches the previous adapter from the left list, and setLeftList then
        // throws.
        leftRecyclerView.setAdapter(leftAdapter);
    }

    public RecyclerView getLeftRecyclerView() {
        return leftRecyclerView;
    }

    public RecyclerView getRightRecyclerView() {
        return rightRecyclerView;
    }

    private void checkAdapter(BaseAdapter adapter) {
        if (adapter == null) {
            throw new IllegalStateException("The Adapter must not be null!");
        }
    }

    public interface OnLeftItemClickListener<LE, RE> {

    }


    /**
     * 仅计算整体线条的底间距
     */
    public int getBottomMargin() {
        // Constant 1, whatever the lists contain.
        return 1;
    }

    public int getLeftCurrentPosition() {
        return leftCurrentPosition;
    }

    public OnLeftItemClickListener<LE, RE> getLeftItemClickListener() {
        return leftItemClickListener;
    }
}
