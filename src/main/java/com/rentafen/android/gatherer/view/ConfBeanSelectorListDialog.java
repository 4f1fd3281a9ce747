/*
 * A bottom-anchored, full-width dialog that lists ConfItemBean options in a RecyclerView and lets
 * the user pick one. The constructor inflates the list in initView, then builds the dialog around
 * that view, and show must be called to display it. Selection state lives in the beans themselves.
 * A tap goes from the adapter's ConfItemClickListener to selectItem, which clears every bean's
 * flag, sets the tapped one, redraws the list, reports the bean to the DataChangedListener and
 * closes the dialog. The flags are set on the bean objects passed in, so the caller sees the new
 * choice on its own beans.
 */
package com.rentafen.android.gatherer.view;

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

import com.rentafen.android.framework.dialog.DialogWindowUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.data.CompanyConfUnlimitedModel.ConfItemBean;
import com.rentafen.android.gatherer.module.base.view.adapter.PlainRecyclerViewBaseAdapter;

import java.util.List;

public class ConfBeanSelectorListDialog {

    private Context context;
    private View contentView;
    /**
     * Beans shown in the list; clearSelection changes their selected flags directly.
     */
    private List<ConfItemBean> items;
    private ConfItemAdapter adapter;
    private ConfItemBean selectedItem;
    private Dialog dialog;
    private DataChangedListener changeListener;
    /**
     * Fixed list height in pixels; zero or a negative value keeps the height from the layout file.
     */
    private int listHeight = 0;
    private boolean dismissed = false;

    public ConfBeanSelectorListDialog(
            Context ctx,
            List<ConfItemBean> items,
            ConfItemBean selectedItem,
            DataChangedListener changeListener,
            int listHeight
    ) {
        this.context = ctx;
        this.changeListener = changeListener;
        this.selectedItem = selectedItem;
        this.items = items;
        this.listHeight = listHeight;
        // initView must run first, because setContentView below needs the inflated contentView.
        initView();
        this.dialog = new Dialog(ctx, R.style.dialog_no_title_full_screen);
        // Touching outside the dialog closes it without calling the change listener.
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.setContentView(this.contentView);
        // Pin the dialog to the bottom, full width, wrapping its content height
        DialogWindowUtil.setWindowLayout(dialog, Gravity.BOTTOM, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    private void initView() {
        this.contentView = LayoutInflater.from(context).inflate(R.layout.select_item_list_recycler_view_dialog, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.main_recyclerView);
        // The height is overridden only for a positive value: 600 gives a 600-pixel list, and 0
        // leaves the layout height alone.
        if(listHeight > 0) {
            recyclerView.getLayoutParams().height = listHeight;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        this.adapter = new ConfItemAdapter(context);
        adapter.setData(items);
        recyclerView.setAdapter(adapter);
    }

    public void show() {
        dialog.show();
    }



    /**
     * Resets every bean so that only one is selected once selectItem sets the tapped one.
     */
    private void clearSelection() {
        for (ConfItemBean item : items) {
            item.setSelected(false);
        }
    }

    public class ConfItemViewHolder extends PlainRecyclerViewBaseAdapter.BaseInnerViewHolder {
        public TextView contentText;
        RelativeLayout wrapperLayout;
        public ConfItemViewHolder(View itemView) {
            super(itemView);
            this.contentText = (TextView)itemView.findViewById(R.id.item_content_tv);
            this.wrapperLayout = (RelativeLayout) itemView.findViewById(R.id.item_wrapper_relatvielayout);
        }

        @Override
        public void bindData(Object data, int position) {
            bindItem((ConfItemBean) data, position);
        }
        /**
         * The listener is attached on every bind because holders are reused for other positions.
         * The text view's selected state mirrors the bean's flag so the item layout can style the
         * chosen entry.
         */
        public void bindItem(ConfItemBean item, int position) {

            contentText.setOnClickListener(getItemListener());
            contentText.setText(item.getEnumValue());
            contentText.setSelected(item.isSelected());
        }
    }

    /**
     * Supplies the base adapter's hooks: the row layout, a ConfItemViewHolder per row and a
     * ConfItemClickListener for taps.
     */
    public class ConfItemAdapter extends PlainRecyclerViewBaseAdapter<ConfItemBean> {

        public ConfItemAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_for_select_item_list_dialog;
        }
        @Override
        public BaseItemClickListener createViewListener() {
            return new ConfItemClickListener();
        }

        @Override
        public BaseInnerViewHolder createViewHolder(View view) {
            return new ConfItemViewHolder(view);
        }
    }

    public class ConfItemClickListener extends PlainRecyclerViewBaseAdapter.BaseItemClickListener {

        @Override
        public void itemClicked(Object data, View view) {
            selectItem((ConfItemBean) data, view);
        }
        /**
         * Order matters here. Flags are cleared and set before notifyDataSetChanged so the redraw
         * shows the new choice, and the listener runs before dismiss while the dialog is still
         * showing. A null listener is skipped.
         */
        public void selectItem(ConfItemBean item, View view) {
            clearSelection();
            item.setSelected(true);
            adapter.notifyDataSetChanged();
            if(changeListener != null) {
                changeListener.onDateChanged(item);
            }
            if(dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
    /**
     * Receives the bean just selected; it is not called when the dialog is closed by an outside
     * touch.
     */
    public interface DataChangedListener {
        public void onDateChanged(ConfItemBean newItem);
    }

}
