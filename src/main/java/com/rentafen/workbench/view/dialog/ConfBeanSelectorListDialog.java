/*
 * Shows a list of ConfItemBean options in a bottom-anchored dialog and lets the user pick one. The
 * selection lives on the beans themselves. A tap clears the flag on every bean in items, sets it
 * on the tapped one, redraws the list, reports the bean to the DataChangedListener and closes the
 * dialog. The inner holder, listener and adapter classes are non-static so they can reach items,
 * adapter, dialog and dataListener.
 */
package com.rentafen.workbench.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.http.data.CompanyConfUnlimitedModel;
import com.rentafen.android.framework.module.view.adapter.PlainRecyclerViewBaseAdapter;
import com.rentafen.android.framework.utils.DialogUtils;
import com.rentafen.workbench.R;

import java.util.List;

public class ConfBeanSelectorListDialog {
    private List<CompanyConfUnlimitedModel.ConfItemBean> items;
    private DataChangedListener dataListener;
    private CompanyConfUnlimitedModel.ConfItemBean selectedItem;
    private Context context;
    private Dialog dialog;
    private View rootView;
    private int maxHeight = 0;
    private ItemShowAdapter adapter;
    private boolean selectable = false;

    public static interface DataChangedListener {
        public void onItemSelected(CompanyConfUnlimitedModel.ConfItemBean selectedItem);
    }

    public class SubBaseInnerViewHolder extends PlainRecyclerViewBaseAdapter.BaseInnerViewHolder {
        public TextView contentView;
        RelativeLayout wrapperLayout;

        public SubBaseInnerViewHolder(View view) {
            super(view);
            contentView = (TextView)view.findViewById(R.id.item_content_tv);
            wrapperLayout = (RelativeLayout)view.findViewById(R.id.item_wrapper_relatvielayout);
        }

        /**
         * The text view's selected state mirrors the bean's flag, so notifyDataSetChanged after a
         * tap refreshes it on every row. The click handler is taken from the base holder.
         */
        public void bindItem(CompanyConfUnlimitedModel.ConfItemBean adapterModelData, int position) {
            contentView.setOnClickListener(getItemClickListener());
            contentView.setText(adapterModelData.getEnumValue());
            contentView.setSelected(adapterModelData.isSelected());
        }

        @Override
        public void bindData(Object data, int position) {
            bindItem((CompanyConfUnlimitedModel.ConfItemBean) data, position);
        }
    }

    public class SubBaseItemClickListener extends PlainRecyclerViewBaseAdapter.BaseItemClickListener<CompanyConfUnlimitedModel.ConfItemBean> {
        @Override
        public void onItemClick(CompanyConfUnlimitedModel.ConfItemBean data, View view) {
            // Clearing every bean first keeps at most one flagged, as long as only this dialog
            // sets the flags. Example: with A flagged, tapping C leaves only C flagged.
            clearSelection();
            data.setSelected(true);
            adapter.notifyDataSetChanged();
            if (dataListener != null) {
                dataListener.onItemSelected(data);
            }
            // The isShowing check avoids dismissing a dialog that is not on screen.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public class ItemShowAdapter extends PlainRecyclerViewBaseAdapter<CompanyConfUnlimitedModel.ConfItemBean> {
        public ItemShowAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.item_for_select_item_list_dialog;
        }

        @Override
        public BaseInnerViewHolder createViewHolder(View rootView) {
            return new SubBaseInnerViewHolder(rootView);
        }

        @Override
        public PlainRecyclerViewBaseAdapter.BaseItemClickListener createItemClickListener() {
            return new SubBaseItemClickListener();
        }
    }

    private void clearSelection() {
        // items must be non-null, since it is iterated without a check.
        for (CompanyConfUnlimitedModel.ConfItemBean adapterData : items) {
            adapterData.setSelected(false);
        }
    }

    public ConfBeanSelectorListDialog(Context context, List<CompanyConfUnlimitedModel.ConfItemBean> items, CompanyConfUnlimitedModel.ConfItemBean selectedItem, DataChangedListener dataListener, int maxHeight) {
        this.context = context;
        this.dataListener = dataListener;
        this.selectedItem = selectedItem;
        this.items = items;
        this.maxHeight = maxHeight;
        // initView must come first because the dialog's content is the rootView it inflates.
        initView();
        dialog = new Dialog(context, R.style.dialog_no_title_full_screen);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(rootView);
        // DialogUtils is asked to place the dialog at the bottom with match-parent width and
        // wrap-content height. Tapping outside closes it without reporting a choice.
        DialogUtils.setDialogPosition(dialog, Gravity.BOTTOM, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.select_item_list_recycler_view_dialog, null);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.main_recyclerView);
        // A positive maxHeight fixes the list height in pixels, so a long list scrolls inside it.
        // Zero or less keeps the layout's own height.
        if (maxHeight > 0) {
            recyclerView.getLayoutParams().height = maxHeight;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ItemShowAdapter(context);
        adapter.setData(items);
        recyclerView.setAdapter(adapter);
    }

    public void show() {
        dialog.show();
    }
}
