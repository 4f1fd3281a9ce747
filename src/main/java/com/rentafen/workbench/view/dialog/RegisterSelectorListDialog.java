/*
 * Shows a bottom dialog listing SelectModel entries and reports the one the user taps. Each
 * SelectModel becomes a CustomNumberPicker.Item whose value is its enum id and whose text is its
 * enum value. ItemShowAdapter draws these rows through SubBaseInnerViewHolder.
 * SubBaseItemClickListener passes the tapped row's text and value to the DataChangedListener and
 * then closes the dialog. The constructors build the items list, the adapter and the dialog, so
 * setData and show rely on construction having finished.
 */
package com.rentafen.workbench.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.http.data.SelectModel;
import com.rentafen.android.framework.module.view.adapter.PlainRecyclerViewBaseAdapter;
import com.rentafen.android.framework.utils.DialogUtils;
import com.rentafen.android.framework.view.numberpicker.CustomNumberPicker;
import com.rentafen.workbench.R;

import java.util.ArrayList;
import java.util.List;

public class RegisterSelectorListDialog {
    private Dialog dialog;
    private Context context;
    private DataChangedListener dataChangedListener;

    /**
     * Display rows built from selectModels. The list is created once in initView and refilled in
     * place by setData.
     */
    private List<CustomNumberPicker.Item> items;

    private ItemShowAdapter adapter;

    /**
     * Height in pixels applied to the RecyclerView when above zero. At zero the layout keeps its
     * own height. It must be set before initView runs, because initView reads it.
     */
    private int fixedHeight = 0;

    /**
     * Row index that bindItem highlights, but only while isSelectionActive returns true. The
     * constructors take it from defaultY.
     */
    private int selectedIndex = 0;
    private boolean selectionActive = false;
    private List<SelectModel> selectModels;

    /**
     * dialog view
     */
    private View dialogView;



    public void setDataChangedListener(DataChangedListener dataChangedListener) {
        this.dataChangedListener = dataChangedListener;
    }


    /**
     * A null list clears all rows. items is cleared and refilled rather than reassigned, because
     * initView handed this same list object to the adapter. notifyDataSetChanged then redraws the
     * rows.
     */
    public  void setData(List<SelectModel> list){
        this.selectModels=list;
        items.clear();
        if (list!=null){
            for (int i = 0; i < selectModels.size(); i++) {
                CustomNumberPicker.Item item = new CustomNumberPicker.Item();
                item.setmValue(selectModels.get(i).getEnumId());
                item.setmDesc(selectModels.get(i).getEnumValue());
                items.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * initView runs before the Dialog is created so that setContentView has dialogView to attach.
     * The dialog closes on a touch outside it and is placed with bottom gravity through
     * DialogUtils.
     */
    public RegisterSelectorListDialog(Context context,List<SelectModel> list ,int defaultY, DataChangedListener dataChangedListener) {
        this.context = context;
        this.dataChangedListener = dataChangedListener;
        this.selectModels=list;
        selectedIndex = defaultY;
        initView();
        dialog = new Dialog(context, R.style.dialog_no_title_full_screen);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView);
        DialogUtils.setDialogPosition(dialog, Gravity.BOTTOM, 0, 0, -1, -2);
    }

    /**
     * Same as the four-argument constructor, except that fixedHeight is assigned first because
     * initView reads it. A height of 0 or less changes nothing.
     */
    public RegisterSelectorListDialog(Context context,List<SelectModel> list , int defaultY, DataChangedListener dataChangedListener, int height) {
        this.context = context;
        this.dataChangedListener = dataChangedListener;
        this.selectModels=list;
        selectedIndex = defaultY;
        fixedHeight = height;
        initView();
        dialog = new Dialog(context, R.style.dialog_no_title_full_screen);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView);
        DialogUtils.setDialogPosition(dialog, Gravity.BOTTOM, 0, 0, -1, -2);
    }


    /**
     * Inflates the layout, applies fixedHeight, converts selectModels into items and attaches a
     * new ItemShowAdapter. A null selectModels gives an empty list rather than an error.
     */
    private void initView() {
        dialogView = LayoutInflater.from(context).inflate(
                R.layout.select_item_list_recycler_view_dialog, null);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.main_recyclerView);
        if(fixedHeight > 0) {
            recyclerView.getLayoutParams().height = fixedHeight;
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        items = new ArrayList<>();
        if (selectModels!=null){
            for (int i = 0; i < selectModels.size(); i++) {
                CustomNumberPicker.Item item = new CustomNumberPicker.Item();
                item.setmValue(selectModels.get(i).getEnumId());
                item.setmDesc(selectModels.get(i).getEnumValue());
                items.add(item);
            }
        }



        adapter = new ItemShowAdapter(context);
        adapter.setData(items);
        recyclerView.setAdapter(adapter);

    }

    public void show() {
        dialog.show();
    }

    /**
     * Does nothing when the dialog is not showing, so it can be called more than once.
     */
    public void dismiss(){
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isSelectionActive() {
        return selectionActive;
    }

    public interface DataChangedListener {
        void onItemChosen(String desc, String selected);
    }

    public class ItemShowAdapter extends PlainRecyclerViewBaseAdapter<CustomNumberPicker.Item> {

        public ItemShowAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.item_for_select_item_list_dialog;
        }

        @Override
        public BaseItemClickListener createItemClickListener() {
            return new SubBaseItemClickListener();
        }

        @Override
        public BaseInnerViewHolder createViewHolder(View view) {
            return new SubBaseInnerViewHolder(view);
        }


    }

    public class SubBaseItemClickListener extends PlainRecyclerViewBaseAdapter.BaseItemClickListener<CustomNumberPicker.Item> {

        @Override
        public void onItemClick(CustomNumberPicker.Item data, View view) {
            // The value is cast to String, so each enum id stored by initView or setData must be a
            // String or null, or the cast throws ClassCastException. The dialog closes after the
            // listener is told, with or without a listener.
            if (dataChangedListener != null) {
                dataChangedListener.onItemChosen(data.getmDesc(), (String) data.getmValue());
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public class SubBaseInnerViewHolder extends PlainRecyclerViewBaseAdapter.BaseInnerViewHolder {
        public TextView textView;

        RelativeLayout wrapperLayout;

        public SubBaseInnerViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.item_content_tv);
            wrapperLayout = (RelativeLayout) view.findViewById(R.id.item_wrapper_relatvielayout);
        }

        @Override
        public void bindData(Object data, int position) {
            bindItem((CustomNumberPicker.Item) data, position);
        }

        public void bindItem(CustomNumberPicker.Item item, int position) {
            // The listener is set on the text view, so only a tap on the text counts. It is set
            // again on every bind because RecyclerView reuses row views.
            textView.setOnClickListener(getItemClickListener());
            textView.setText(item.getmDesc());
            // Highlighting needs both a position match and isSelectionActive. For example,
            // selectedIndex 2 marks only the third row. The else branch clears a selection left
            // over on a reused view.
            if (selectedIndex == position && isSelectionActive()) {
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
            }
        }
    }

}
