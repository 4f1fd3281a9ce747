/*
 * Binds check-in records to list rows. Each row shows the record's images, its time as hours and
 * minutes, its location and address, and a type label picked from the numeric tag. The last icon
 * in the row is either a checkbox or an arrow, depending on the mode set through setMode.
 * SubViewHolder is an inner class, so it reads the adapter's context and mode on every bind.
 */
package com.rentafen.workbench.module.secondhandhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.android.framework.base.adapter.SearchAbsBaseHolderAdapter;
import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.http.data.CheckInListItem;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.task.view.SimpleImageFlexbox;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到列表adapter
 */
public class CheckInListAdapter extends SearchAbsBaseHolderAdapter<CheckInListItem> {


    /**
     * Only the value 1 is tested; setMode affects rows as they are next bound, not rows already
     * drawn.
     */
    private int mode = 2;//1多选（显示勾选框），其他显示箭头，默认是2

    private Context context;

    /**
     * The context is kept for inflating rows and loading drawables in SubViewHolder.
     */
    public CheckInListAdapter(Context context) {
        super();
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    protected AbsBaseHolderAdapter.BaseViewHolder<CheckInListItem> createViewHolder() {
        return new SubViewHolder();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Always returns a new list: empty for a null input, otherwise one entry per image in the same
     * order, with a null src kept as a null entry.
     */
    public static List<String> extractImageUrls(List<CheckInListItem.ImagesBean> list) {
        List<String> urlList = new ArrayList<>();
        if(list == null){ return urlList; }
        for (CheckInListItem.ImagesBean content : list) {
            urlList.add(content.getSrc());
        }
        return urlList;
    }

    public class SubViewHolder extends AbsBaseHolderAdapter.BaseViewHolder<CheckInListItem> {

        SimpleImageFlexbox picsFlexboxLayout;
        TextView timeTextView;// 时分
        TextView locationTextView;//签到地点
        TextView addressTextView;//签到详细地址
        ImageView typeImageView;//签到类型
        ImageView arrowImageView;//箭头或勾选框

        @Override
        protected View createView(ViewGroup parent) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_checkin_full, parent, false);
            picsFlexboxLayout = (SimpleImageFlexbox) convertView.findViewById(R.id.pics_flexboxLayout);
            timeTextView = (TextView) convertView.findViewById(R.id.time_textView);
            locationTextView = (TextView) convertView.findViewById(R.id.loc_textView);
            addressTextView = (TextView) convertView.findViewById(R.id.addr_textView);
            typeImageView = (ImageView) convertView.findViewById(R.id.type_imageView);
            arrowImageView = (ImageView) convertView.findViewById(R.id.arrow_imageView);
            return convertView;
        }

        @Override
        protected void bindData(CheckInListItem item) {
            // Binding is delegated so the steps live in one overridable method.
            bindItem(item);
        }

        protected void bindItem(CheckInListItem item) {

            picsFlexboxLayout.setImages(extractImageUrls(item.getImages()));

            // attendance_time must be a decimal number string, because Long.valueOf throws
            // NumberFormatException for null or anything else.
            timeTextView.setText(HouseConstantUtil.formatDate(Long.valueOf(item.getAttendance_time()), "HH:mm"));

            locationTextView.setText(item.getLocation());

            addressTextView.setText(item.getAddress());

            // Reset to visible first because a reused row may still be hidden from an earlier item
            // whose tag had no label.
            typeImageView.setVisibility(View.VISIBLE);

            int tag =  HouseConstantUtil.parseIntOrZero(item.getTags());



            // Tags 1 to 4 each choose their own label drawable; any other value, such as 0 or 7,
            // hides the icon.
            switch (tag) {
                case 1:
                    typeImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.lbl_list_gc));
                    break;
                case 2:
                    typeImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.lbl_list_kq));
                    break;
                case 3:
                    typeImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.lbl_list_sk));
                    break;
                case 4:
                    typeImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.lbl_list_dk));
                    break;
                default:
                    typeImageView.setVisibility(View.GONE);
            }

            // The selected state is copied in both modes, but only the checkbox selector in mode 1
            // draws it.
            arrowImageView.setSelected(item.isSelected());

            // In mode 1 the icon becomes a checkbox whose enabled state follows the item; in any
            // other mode it is a plain arrow and the enabled state is not set.
            if (mode == 1) {
                arrowImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.common_image_checkbox_selector));
                arrowImageView.setEnabled(item.isEnable());
            } else {
                arrowImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.right_arrow));
            }
        }

    }
}
