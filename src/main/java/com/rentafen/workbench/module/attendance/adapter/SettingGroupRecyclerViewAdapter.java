/*
 * Lists attendance work groups as single-line rows with a check button, title, description and
 * arrow. The check button gives single selection, stored in each item's selected flag: a tap
 * clears every item, then toggles only the tapped one. Row taps and check changes go to an
 * optional SubItemOnClicked listener along with the item and its position. Rows whose next-level
 * value parses to 2 hide the arrow and disable the row.
 */
package com.rentafen.workbench.module.attendance.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.module.view.adapter.PlainRecyclerViewBaseAdapter;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.attendance.http.data.AttendWorkGroupItem;

public class SettingGroupRecyclerViewAdapter extends PlainRecyclerViewBaseAdapter<AttendWorkGroupItem> {

    private SubItemOnClicked subItemListener;

    public SettingGroupRecyclerViewAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_radiobox_single_line;
    }

    @Override
    public BaseInnerViewHolder createViewHolder(View view) {
        return createInnerViewHolder(view);
    }

    @Override
    public BaseItemClickListener createItemClickListener() {
        return new SubBaseItemClickListener();
    }

    public SubBaseInnerViewHolder createInnerViewHolder(View view) {
        return new SubBaseInnerViewHolder(view);
    }

    /**
     * A single click listener serves both the row wrapper and the check button; the base class
     * supplies getPosition.
     */
    public class SubBaseItemClickListener extends BaseItemClickListener<AttendWorkGroupItem> {

        @Override
        public void onItemClick(AttendWorkGroupItem attendWorkGroupItem, View view) {
            int id = view.getId();
            if (id == R.id.item_wrapper_relatvielayout) { //选择一项
                UserUtil.trackPageView(LogAction.logCode16180003);
                // Without a listener, a row tap only records the tracking event.
                if (subItemListener != null) {
                    subItemListener.onItemClick(attendWorkGroupItem, getPosition());
                }
            } else if (id == R.id.check_ImageView) {
                UserUtil.trackPageView(LogAction.logCode16180002);
                // Saving the flag before clearSelection lets the tapped item toggle from its real
                // state. If A is selected and B is tapped, A ends false and B true; if A itself is
                // tapped, nothing stays selected.
                boolean selected = attendWorkGroupItem.isSelected();
                clearSelection();
                attendWorkGroupItem.setSelected(selected);
                attendWorkGroupItem.setSelected(!attendWorkGroupItem.isSelected());
                // Refreshes the list so every check button redraws after the bulk clear.
                notifyDataSetChanged();
                if (subItemListener != null) {
                    subItemListener.onCheckChanged(attendWorkGroupItem, getPosition());
                }
            }
        }
    }

    public class SubBaseInnerViewHolder extends BaseInnerViewHolder {

        public TextView titleView;
        public ImageButton checkBox;
        public TextView descView;
        public ImageView arrowView;
        RelativeLayout itemWrapper;

        public SubBaseInnerViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title_textView);
            checkBox = (ImageButton) itemView.findViewById(R.id.check_ImageView);
            descView = (TextView) itemView.findViewById(R.id.desc_textView);
            arrowView = (ImageView) itemView.findViewById(R.id.arrow_imageView);
            itemWrapper = (RelativeLayout) itemView.findViewById(R.id.item_wrapper_relatvielayout);
        }

        @Override
        public void bindData(Object data, int position) {
            bindData((AttendWorkGroupItem) data, position);
        }

        public void bindData(AttendWorkGroupItem data, int position) {
            // Both views share the base adapter's listener, which is reattached on every bind.
            itemWrapper.setOnClickListener(getItemClickListener());
            checkBox.setOnClickListener(getItemClickListener());
            titleView.setText(data.getGroupName());
            checkBox.setSelected(data.isSelected());
            descView.setText(data.getDesc());

            if (HouseConstantUtil.parseIntOrZero(data.getNextLevel()) == 2) { //如果下级不可点击的话，隐藏箭头
                arrowView.setVisibility(View.INVISIBLE);
                itemWrapper.setEnabled(false);
            } else {
                // Any other value shows the arrow and re-enables the row, which matters because
                // holders are recycled.
                arrowView.setVisibility(View.VISIBLE);
                itemWrapper.setEnabled(true);
            }
        }
    }

    /**
     * May be left null; both callbacks are guarded.
     */
    public void setSubItemListener(SubItemOnClicked subItemListener) {
        this.subItemListener = subItemListener;
    }

    /**
     * Clears the flag for positions from getRealStart() up to getItemCount(), using the same index
     * into getData(). It does not refresh the views itself.
     */
    public void clearSelection() {
        for (int i = getRealStart(); i < getItemCount(); i++) {
            getData().get(i).setSelected(false);
        }
    }

    /**
     * Receives row taps and check changes, each with the item and its position.
     */
    public interface SubItemOnClicked {
        void onItemClick(AttendWorkGroupItem data, int position);

        void onCheckChanged(AttendWorkGroupItem data, int position);
    }
}
