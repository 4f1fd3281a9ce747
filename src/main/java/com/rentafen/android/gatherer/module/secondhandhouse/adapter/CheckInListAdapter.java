/*
 * Shows check-in records as list rows. Each row has thumbnail images, the check-in time, location,
 * address, a tag badge and a trailing arrow or checkbox. createViewHolder supplies a
 * SubViewHolder, which inflates item_checkin_full and binds a CheckInListItem into it using the
 * adapter's context and listType. listType switches the trailing icon between a right arrow and a
 * checkbox whose selected and enabled state come from the item.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.data.CheckInListItem;
import com.rentafen.android.gatherer.module.base.search.adapter.SearchAbsBaseHolderAdapter;
import com.rentafen.android.gatherer.module.task.view.SimpleImageFlexbox;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

import java.util.ArrayList;
import java.util.List;

public class CheckInListAdapter extends SearchAbsBaseHolderAdapter<CheckInListItem> {

    /**
     * The context is used to inflate rows and load every drawable, so it must be non-null before
     * rows are built.
     */
    public CheckInListAdapter(Context c) {
        context = c;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected AbsBaseHolderAdapter.ViewHolder<CheckInListItem> createViewHolder() {
        return new SubViewHolder();
    }

    /**
     * As an inner class it reads the adapter's context and listType at bind time, so changing
     * listType affects rows bound afterwards.
     */
    public class SubViewHolder extends AbsBaseHolderAdapter.ViewHolder<CheckInListItem> {
        SimpleImageFlexbox flexbox;
        TextView time_textView;
        TextView loc_textView;
        TextView addr_textView;
        ImageView type_imageView;
        ImageView arrow_imageView;

        @Override
        protected View inflateViews(ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_checkin_full, parent, false);
            flexbox = (SimpleImageFlexbox) view.findViewById(R.id.pics_flexboxLayout);
            time_textView = (TextView) view.findViewById(R.id.time_textView);
            loc_textView = (TextView) view.findViewById(R.id.loc_textView);
            addr_textView = (TextView) view.findViewById(R.id.addr_textView);
            type_imageView = (ImageView) view.findViewById(R.id.type_imageView);
            arrow_imageView = (ImageView) view.findViewById(R.id.arrow_imageView);
            return view;
        }

        @Override
        protected void bindData(CheckInListItem data) {
            // The image beans are turned into their src strings, and the flexbox is given that
            // list on every bind.
            flexbox.reset(convertList(data.getImages()));
            // attendance_time must be a numeric string, because Long.valueOf throws otherwise. It
            // is shown as hours and minutes, for example 14:05.
            time_textView.setText(HouseConstantUtil.formatDate(Long.valueOf(data.getAttendance_time()), "HH:mm"));
            loc_textView.setText(data.getLocation());
            addr_textView.setText(data.getAddress());
            // Made visible first because the default branch may have hidden it on an earlier bind
            // of this holder.
            type_imageView.setVisibility(View.VISIBLE);
            // Values 1 to 4 each pick a badge drawable. Any other parsed value hides the badge.
            switch (HouseConstantUtil.parseIntOrZero(data.getTags())) {
                case 1: {
                    type_imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.lbl_list_gc));
                }
                break;
                case 2: {
                    type_imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.lbl_list_kq));
                }
                break;
                case 3: {
                    type_imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.lbl_list_sk));
                }
                break;
                case 4: {
                    type_imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.lbl_list_dk));
                }
                break;
                default: {
                    type_imageView.setVisibility(View.GONE);
                }
                break;
            }
            // The selected state is applied in both list types, before the trailing drawable is
            // chosen.
            arrow_imageView.setSelected(data.isSelected());
            // list type 1: multiple selection with checkboxes
            if (listType == 1) {
                arrow_imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.common_image_checkbox_selector));
                arrow_imageView.setEnabled(data.isEnable());
            } else {
                arrow_imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.right_arrow));
            }
        }
    }

    private Context context;

    /**
     * Defaults to 2, which gives the arrow. Only 1 switches to checkboxes.
     */
    private int listType = 2;

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public static List<String> convertList(List<CheckInListItem.ImagesBean> beanLists) {
        // Returns a new list in the same order as the beans. A null input gives an empty list,
        // never null.
        List<String> list = new ArrayList<String>();
        if (beanLists != null) {
            for (CheckInListItem.ImagesBean b : beanLists)
                list.add(b.getSrc());
        }
        return list;
    }

}
