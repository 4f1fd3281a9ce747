/*
 * Shows a bottom-anchored dialog listing the given strings; tapping a row reports that string and
 * its position to the listener and closes the dialog. The choices are also wrapped as items whose
 * value is the position and whose description is the text. The confirm path reads that list at
 * selectedIndex, which starts at the constructor value and follows any wheel position reported
 * through onValueChange.
 */
package com.rentafen.android.gatherer.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rentafen.android.framework.log.DialogUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.view.numberpicker.CustomNumberPicker;

import java.util.ArrayList;
import java.util.List;

public class SelectItemsListDialog implements View.OnClickListener, CustomNumberPicker.OnValueChangeListener {
    private static final int DIALOG_THEME = R.style.dialog_no_title_full_screen;

    private View dialogView;
    private Dialog dialog;

    private DataChangedListener listener;

    private List<CustomNumberPicker.Item> items;

    private Context context;

    private List<String> choices;

    /**
     * Index of the highlighted or confirmed choice; confirm needs it within the choices list.
     */
    private int selectedIndex = 0;

    /**
     * Rows are drawn as selected only while this is true; it starts false.
     */
    private boolean selected = false;

    private ItemShowAdapter adapter;


    /**
     * choices is stored as the same list object and read later by the adapter and the click
     * handlers, so it must not be null.
     */
    public SelectItemsListDialog(Context context, List<String> choices, int selectedIndex, DataChangedListener listener) {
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


    private void initView() {
        dialogView = LayoutInflater.from(context).inflate(R.layout.select_item_list_dialog, null);

        ListView listView = (ListView) dialogView.findViewById(R.id.choices_lv);
        adapter = new ItemShowAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(listener != null) {
                    listener.onDateChanged(choices.get(i),i);
                }
                dialog.dismiss();
            }
        });
        items = new ArrayList<>();


        // Mirrors choices position for position, so items.get(i) carries the same text as
        // choices.get(i).
        for (int i = 0; i < choices.size(); i++) {
            CustomNumberPicker.Item<Integer> item = new CustomNumberPicker.Item<>();
            item.setmValue(i);
            item.setmDesc(choices.get(i));
            items.add(item);
        }

    }

    public void show() {
        dialog.show();
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public void onValueChange(CustomNumberPicker picker, int oldVal, int newVal) {
        switch (picker.getId()) {

            default:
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
                    listener.onDateChanged(items.get(selectedIndex).getmDesc(),selectedIndex);
                }
                dialog.dismiss();
                break;
        }
    }

    public interface DataChangedListener {
        public void onDateChanged(String data, int index);
    }


    public class ItemShowAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return choices.size();
        }

        @Override
        public Object getItem(int i) {
            return choices.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            String value = (String) getItem(i);
            ItemShowViewHolder vh;
            if(view == null) {
                vh = new ItemShowViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_for_select_item_list_dialog,null);
                vh.contentView = (TextView) view.findViewById(R.id.item_content_tv);
                view.setTag(vh);
            }else{
                vh = (ItemShowViewHolder) view.getTag();
            }
            vh.contentView.setText(value);
            if(selectedIndex == i && isSelected()) {
                vh.contentView.setSelected(true);
            }else {
                vh.contentView.setSelected(false);
            }

            return view;
        }

        public class ItemShowViewHolder{
            TextView contentView;
        }
    }



}
