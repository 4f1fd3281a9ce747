/*
 * Holds a list of SelectModel entries, a context and a selection type, and provides
 * ItemShowAdapter to list them. The adapter is an inner class, so it reads those outer fields
 * directly rather than keeping its own copies. Each row shows the entry's enum value and, when
 * present, its about text; the entry's selected state is shown only when type is 1.
 */
package com.rentafen.broker.widget.bottompop;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rentafen.broker.widget.R;
import com.rentafen.broker.widget.bottompop.model.SelectModel;

import java.util.List;

/**
 * 底部弹出控键
 */

public class BottomPopView {

    /**
     * These are not final; getView compares type with the literal 1, which equals TYPE_SINGLE's
     * initial value.
     */
    public static int TYPE_SINGLE = 1;
    public static int TYPE_MULTIPLE = 2;
    private List<SelectModel> selectModels;

    private Context context;
    private int type;

    public class ItemShowAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            // A null list gives a count of 0, so getItem and getView, which are only asked for
            // positions below the count, are not reached.
            return selectModels == null ? 0 : selectModels.size();
        }

        @Override
        public Object getItem(int position) {
            return selectModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String enumValue = selectModels.get(position).getEnumValue();
            ViewHolder holder;
            View view;
            if(convertView == null){
                // Inflating with a null parent means the root layout params in the row XML are not
                // applied.
                view = LayoutInflater.from(context).inflate(R.layout.item_bottom_pop, null);
                holder = new ViewHolder();
                TextView contentTv = (TextView)view.findViewById(R.id.item_content_tv);
                TextView aboutTv = (TextView)view.findViewById(R.id.item_about_tv);
                holder.contentView = contentTv;
                holder.aboutView = aboutTv;
                // The holder is stored in the tag so that reused rows skip findViewById.
                view.setTag(holder);
            }else {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            }

            holder.contentView.setText(enumValue);
            boolean selected = selectModels.get(position).isSelected();
            // Selected state is set only in single mode (type 1).
            if(type == 1)
                holder.contentView.setSelected(selected);

            // Both branches set visibility because rows are reused: a row that hid its about text
            // must show it again for an entry that has one.
            if (TextUtils.isEmpty(selectModels.get(position).getAboutValue())) {
                holder.aboutView.setVisibility(View.GONE);
            } else {
                holder.aboutView.setText(selectModels.get(position).getAboutValue());
                holder.aboutView.setVisibility(View.VISIBLE);
            }

            return view;
        }

        public class ViewHolder {
            TextView contentView;
            TextView aboutView;
        }
    }
}
