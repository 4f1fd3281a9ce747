/*
 * Shows a bottom-anchored dialog with the given strings in a vertical RecyclerView, optionally
 * fixed to a pixel height, and reports a tapped row's text and position to the listener before
 * closing. The choices are wrapped as items (value = position, description = text) and handed to
 * an adapter whose holders bind the text and whose click listener resolves the tapped position.
 * selectedIndex, from the constructor or from wheel changes, together with the flag set through
 * setSelected, decides which row draws as selected. The confirm path reports the item at
 * selectedIndex.
 */
package com.rentafen.android.gatherer.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.log.DialogUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.module.base.view.adapter.PlainRecyclerViewBaseAdapter;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.view.numberpicker.CustomNumberPicker;

import java.util.ArrayList;
import java.util.List;

public class SelectItemsListRecyclerViewDialog implements View.OnClickListener, CustomNumberPicker.OnValueChangeListener {
    private static final int DIALOG_THEME = R.style.dialog_no_title_full_screen;

    private View dialogView;
    private Dialog dialog;

    private DataChangedListener listener;

    private List<CustomNumberPicker.Item> items;

    private Context context;

    private List<String> choices;

    private int selectedIndex = 0;

    private boolean selected = false;

    /**
     * List height in pixels; 0 or less keeps the height from the layout.
     */
    private int height = 0;

    public SelectItemsListRecyclerViewDialog(Context context, List<String> choices, int selectedIndex, DataChangedListener listener) {
        this.context = context;
        this.listener = listener;
        this.choices = choices;
        this.selectedIndex = selectedIndex;
        initView();
        dialog = new Dialog(context, DIALOG_THEME);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView);
        // bottom gravity, full width, wrap content height
        DialogUtil.setWindowAttributes(dialog, 80, 0, 0, -1, -2);
    }

    /**
     * Assigns height before initView, because initView reads it while sizing the list; the other
     * constructor leaves it at 0.
     */
    public SelectItemsListRecyclerViewDialog(Context context, List<String> choices, int selectedIndex, DataChangedListener listener, int height) {
        this.context = context;
        this.listener = listener;
        this.choices = choices;
        this.selectedIndex = selectedIndex;
        this.height = height;
        initView();
        dialog = new Dialog(context, DIALOG_THEME);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView);
        // bottom gravity, full width, wrap content height
        DialogUtil.setWindowAttributes(dialog, 80, 0, 0, -1, -2);
    }


    private void initView() {
        dialogView = LayoutInflater.from(context).inflate(R.layout.select_item_list_recycler_view_dialog, null);

        RecyclerView mRecyclerView = (RecyclerView) dialogView.findViewById(R.id.main_recyclerView);
        // Changes the existing layout params in place before the layout manager and adapter are
        // attached.
        if(height > 0) {
            mRecyclerView.getLayoutParams().height = height;
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        items = new ArrayList<>();
        for (int i = 0; i < choices.size(); i++) {
            CustomNumberPicker.Item<Integer> item = new CustomNumberPicker.Item<>();
            item.setmValue(i);
            item.setmDesc(choices.get(i));
            items.add(item);
        }
        RecyclerItemAdapter mMainRecyclerAdapter = new RecyclerItemAdapter(context);
        mMainRecyclerAdapter.setData(items);
        mRecyclerView.setAdapter(mMainRecyclerAdapter);

    }

    public void show() {
        dialog.show();
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Only stores the flag; rows already bound keep their state until they are bound again.
     */
    public void setSelected(boolean flag){
        this.selected = flag;
    }

    @Override
    public void onValueChange(CustomNumberPicker picker, int oldVal, int newVal) {
        switch (picker.getId()) {

            default:
                // Logs the new position, then keeps it for the confirm button.
                com.rentafen.android.framework.log.LogUtil.log("sishui", HouseConstantUtil.formatInfo(picker.getValue() + ""));
                selectedIndex = picker.getValue();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.select_booking_cancel_btn:
                dialog.dismiss();
                break;

            case R.id.select_booking_confirm_btn:
                if (listener != null) {
                    listener.onDateChanged(items.get(selectedIndex).getmDesc(), selectedIndex);
                }
                dialog.dismiss();
                break;
        }
    }

    public interface DataChangedListener {
        public void onDateChanged(String data, int index);
    }

    public class RecyclerItemAdapter extends PlainRecyclerViewBaseAdapter<CustomNumberPicker.Item> {

        public RecyclerItemAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_for_select_item_list_dialog;
        }

        @Override
        public BaseItemClickListener createViewListener() {
            return new RecyclerItemClickListener();
        }

        @Override
        public BaseInnerViewHolder createViewHolder(View view) {
            return  new RecyclerItemViewHolder(view);
        }
    }

    public class RecyclerItemViewHolder extends PlainRecyclerViewBaseAdapter.BaseInnerViewHolder {

        public TextView contentView;
        RelativeLayout wrapper;

        @Override
        public void bindData(Object data, int position) {
            bindItem((CustomNumberPicker.Item) data,position);
        }

        public RecyclerItemViewHolder(View itemView) {
            super(itemView);

            contentView = (TextView) itemView.findViewById(R.id.item_content_tv);
            wrapper = (RelativeLayout) itemView.findViewById(R.id.item_wrapper_relatvielayout);
        }

        /**
         * Each bind attaches the base adapter's item listener to the text view, so taps on the
         * text reach RecyclerItemClickListener. The selected state is set or cleared every time
         * because holders are reused.
         */
        public void bindItem(CustomNumberPicker.Item data,int position){
            contentView.setOnClickListener(getItemListener());
            contentView.setText(data.getmDesc());
            if(selectedIndex == position && isSelected()) {
                contentView.setSelected(true);
            }else {
                contentView.setSelected(false);
            }

        }


    }

    public class RecyclerItemClickListener extends PlainRecyclerViewBaseAdapter.BaseItemClickListener {
        @Override
        public void itemClicked(Object data, View view) {
            handleClick((CustomNumberPicker.Item)data, view);
        }

        /**
         * Reads the text from choices at getPosition() rather than from data; both match because
         * items mirror choices. Dismisses only when the dialog exists and is showing, so a second
         * tap does not dismiss again.
         */
        public void handleClick(CustomNumberPicker.Item data, View view){
                if (listener != null) {
                    listener.onDateChanged(choices.get(getPosition()), getPosition());
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

        }
    }


}
