/*
 * Dialog subclass that pins itself to the bottom at full width and lists BottomItemDialogModel
 * items through a data-binding adapter, with an optional cancel row. init inflates the binding
 * layout and sets the window's gravity, padding and size. showItems then builds a new adapter over
 * the given list, toggles the cancel row and attaches the listeners. Tapping an item forwards the
 * tap to the caller's listener and dismisses; tapping cancel only dismisses.
 */
package com.rentafen.workbench.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.rentafen.android.framework.base.adapter.BaseBindingListViewAbsAdapter;
import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.WidgetBottomItemDialogBinding;
import com.rentafen.workbench.module.task.model.BottomItemDialogModel;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;

/**
 * 职能：底部的Item选择的对话框
 */

public class ItemBottomDialog extends Dialog {

    private WidgetBottomItemDialogBinding binding;
    private BaseBindingListViewAbsAdapter<BottomItemDialogModel> adapter;
    private ArrayList<BottomItemDialogModel> items;
    private AdapterView.OnItemClickListener itemClickListener;
    private Context context;

    /**
     * Builds the window only; no adapter exists until showItems runs.
     */
    public ItemBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public ItemBottomDialog(Context context, ArrayList<BottomItemDialogModel> items, boolean showCancel, AdapterView.OnItemClickListener itemClickListener) {
        // Uses the ToastDialog style and fills the list straight away.
        this(context, R.style.ToastDialog);
        init(context);
        this.showItems(items, showCancel, itemClickListener);
    }

    private void init(Context context) {
        this.context = context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.widget_bottom_item_dialog, null, false);
        this.setContentView(binding.getRoot());

        // set dialog to bottom
        getWindow().getAttributes().gravity = Gravity.BOTTOM;

        // 统一设置padding和LayoutParams
        Window window = ItemBottomDialog.this.getWindow();
        // Clears the decor padding so the MATCH_PARENT width reaches the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    public void showItems(ArrayList<BottomItemDialogModel> items, boolean showCancel, AdapterView.OnItemClickListener itemClickListener) {
        this.items = items;
        this.itemClickListener = itemClickListener;
        // Creates a fresh adapter on every call; each row binds its model through the BR.model
        // variable.
        adapter = new BaseBindingListViewAbsAdapter<>(context, this.items, R.layout.item_bottom_item_dialog, BR.model);
        binding.listView.setAdapter(adapter);

        if (showCancel) {
            binding.cancelText.setVisibility(View.VISIBLE);
        } else {
            binding.cancelText.setVisibility(View.GONE);
        }
        setListeners();
    }

    private void setListeners() {
        binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                WmdaAgent.onItemClick(parent, view, position, id);
                // Without a listener, the tap is tracked but the dialog stays open.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view, position, id);
                    dismiss();
                }
            }
        });
        binding.cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                dismiss();
            }
        });
    }


    /**
     * Needs showItems to have run first, since adapter is null before then. Use it after editing
     * the items in place.
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }
}
