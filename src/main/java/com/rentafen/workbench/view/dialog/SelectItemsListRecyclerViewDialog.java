/*
 * Shows a list of strings in a full-width dialog pinned to the bottom of the screen and reports
 * the chosen one to a DataChangedListener. Each constructor stores its arguments, builds the list
 * through initView, then wraps it in a Dialog; show must be called to display it. Tapping a row
 * hands that row's string and index to the listener and closes the dialog. selectedIndex is read
 * by the row binder, which highlights that row when selection is enabled, and by the confirm
 * handler, which reports it.
 */
package com.rentafen.workbench.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.module.view.adapter.PlainRecyclerViewBaseAdapter;
import com.rentafen.android.framework.utils.DialogUtils;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.LogTool;
import com.rentafen.android.framework.view.numberpicker.CustomNumberPicker;
import com.rentafen.workbench.R;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

public class SelectItemsListRecyclerViewDialog implements View.OnClickListener, CustomNumberPicker.OnValueChangeListener {


    /**
     * Callback with the chosen string and its zero-based index in the descriptions list.
     */
    public interface DataChangedListener {

        void onItemChanged(String itemStr, int position);

    }

    private Context context;

    private Dialog dialog;



    /**
     * Index into items; it starts from the constructor argument and is replaced by onValueChange.
     * It must lie within items when the confirm button is handled, or items.get fails.
     */
    private int selectedIndex = 0;

    /**
     * Off by default, so no row is highlighted until setSelectionEnabled(true) is called; each row
     * reads it when it binds.
     */
    private boolean selectionEnabled = false;

    private DataChangedListener listener;

    private List<CustomNumberPicker.Item> items;

    private View contentView ;

    private List<String> descriptions;

    /**
     * Zero or less leaves the list at the height given in the layout.
     */
    private int maxHeight = 0 ;

    /**
     * maxHeight stays 0 here, so initView keeps the list's layout height.
     */
    public SelectItemsListRecyclerViewDialog(Context context, List<String> descriptions, int selectedIndex, DataChangedListener dataChangedListener) {
        this.context = context;
        this.listener = dataChangedListener;
        this.descriptions = descriptions;
        this.selectedIndex = selectedIndex;
        // initView must run before the Dialog is built because setContentView uses the contentView
        // it inflates.
        initView();

        dialog = new Dialog(context, R.style.dialog_no_title_full_screen);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
        DialogUtils.setDialogPosition(dialog, Gravity.BOTTOM, 0, 0, WindowManager.LayoutParams.MATCH_PARENT, WindowManager
                .LayoutParams.WRAP_CONTENT);
    }


    public SelectItemsListRecyclerViewDialog(Context context, List<String> descriptions, int selectedIndex, DataChangedListener
            dataChangedListener, int maxHeight) {
        this.context = context;
        this.listener = dataChangedListener;
        this.descriptions = descriptions;
        this.selectedIndex = selectedIndex;
        // Set before initView, which reads it while sizing the list; for example 600 fixes the
        // list at 600 pixels.
        this.maxHeight = maxHeight ;
        initView();

        dialog = new Dialog(context, R.style.dialog_no_title_full_screen);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
        DialogUtils.setDialogPosition(dialog, Gravity.BOTTOM, 0, 0, WindowManager.LayoutParams.MATCH_PARENT, WindowManager
                .LayoutParams.WRAP_CONTENT);
    }

    private void initView() {

        contentView = LayoutInflater.from(context).inflate(R.layout.select_item_list_recycler_view_dialog, null);
        RecyclerView mRecyclerView = (RecyclerView) contentView.findViewById(R.id.main_recyclerView);

        if(maxHeight > 0){
            mRecyclerView.getLayoutParams().height = maxHeight ;
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Wraps each string with its index as the value, so descriptions ["A","B"] become (0,"A")
        // and (1,"B"); an empty list gives a dialog with no rows.
        items = new ArrayList<>();
        for (int i = 0 ; i < descriptions.size(); i ++){
            CustomNumberPicker.Item<Integer> item = new CustomNumberPicker.Item<>();
            item.setmValue(i);
            item.setmDesc(descriptions.get(i));
            items.add(item);
        }



        ItemShowAdapter adapter = new ItemShowAdapter(context);

        adapter.setData(items);
        mRecyclerView.setAdapter(adapter);
    }




    public void show() {
        dialog.show();
    }




    public boolean isSelectionEnabled() {
        return selectionEnabled;
    }

    /**
     * Only rows bound after the call see the new value; rows already on screen keep their state
     * until they are rebound.
     */
    public void setSelectionEnabled(boolean selectionEnabled) {
        this.selectionEnabled = selectionEnabled;
    }

    @Override
    public void onValueChange(CustomNumberPicker picker, int oldVal, int newVal) {
        LogTool.d("sishui", HouseConstantUtil.formatLogInfo(picker.getValue() + ""));

        // Stores the picker's current value as the new index into items.
        selectedIndex = picker.getValue();
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        // Confirm reports the stored selectedIndex and its text, then closes; cancel only closes.
        if (id == R.id.select_booking_confirm_btn) {
            if (listener != null) {
                listener.onItemChanged(items.get(selectedIndex).getmDesc(),selectedIndex);
            }
            dialog.dismiss();
        } else if (id == R.id.select_booking_cancel_btn) {
            dialog.dismiss();
        }
    }

    /**
     * Adapter over the wrapped items; its rows and its click handling are the inner classes below.
     */
    public class ItemShowAdapter extends PlainRecyclerViewBaseAdapter<CustomNumberPicker.Item> {


        public ItemShowAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.item_for_select_item_list_dialog;
        }

        @Override
        public BaseInnerViewHolder createViewHolder(View itemView) {
            return new SubBaseInnerViewHolder(itemView);
        }

        @Override
        public BaseItemClickListener createItemClickListener() {
            return new SubBaseItemClickListener();
        }

    }

    /**
     * Handles taps on a row's text view.
     */
    public class SubBaseItemClickListener extends PlainRecyclerViewBaseAdapter.BaseItemClickListener<CustomNumberPicker.Item> {


        @Override
        public void onItemClick(CustomNumberPicker.Item itemStr, View v) {
            if(listener != null){
                // Looks up the text in descriptions by the position the base listener reports;
                // this matches items, since both lists share the same indexes.
                listener.onItemChanged(descriptions.get(getPosition()),getPosition());
            }
            // The isShowing check skips dismissing a dialog that is not on screen.
            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }

        }

    }






    public class SubBaseInnerViewHolder extends PlainRecyclerViewBaseAdapter.BaseInnerViewHolder<CustomNumberPicker.Item<Integer>> {

        public TextView itemContentView;

        RelativeLayout itemWrapper;

        public SubBaseInnerViewHolder(View itemView) {
            super(itemView);
            itemContentView = (TextView) itemView.findViewById(R.id.item_content_tv);
            itemWrapper = (RelativeLayout) itemView.findViewById(R.id.item_wrapper_relatvielayout);
        }

        @Override
        public void bindData(CustomNumberPicker.Item item, int position) {
            // The click listener is attached to the text view, so the text view is the area that
            // reacts to taps.
            itemContentView.setOnClickListener(getItemClickListener());
            itemContentView.setText(item.getmDesc());

            // Highlights only the row at selectedIndex, and only while selection is enabled; every
            // other row is cleared explicitly, because a recycled view may still carry an earlier
            // selected state.
            if (selectedIndex == position && isSelectionEnabled()) {

                itemContentView.setSelected(true);

            } else {
                itemContentView.setSelected(false);
            }
        }


    }

}
