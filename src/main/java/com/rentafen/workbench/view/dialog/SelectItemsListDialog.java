/*
 * Shows a bottom dialog listing plain strings and reports the one tapped, together with its index.
 * ItemShowAdapter draws rows directly from the choices list. The ListView click handler passes
 * choices.get(position) and position to DataChangedListener, then dismisses the dialog. The items
 * list mirrors choices as index-valued CustomNumberPicker.Item objects, and onClick reads it with
 * selectedIndex for the confirm-button id.
 */
package com.rentafen.workbench.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rentafen.android.framework.utils.DialogUtils;
import com.rentafen.android.framework.view.numberpicker.CustomNumberPicker;
import com.rentafen.workbench.R;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

public class SelectItemsListDialog implements View.OnClickListener, CustomNumberPicker.OnValueChangeListener {
    private Context context;
    private Dialog dialog;
    private DataChangedListener dataChangedListener;

    private List<String> choices;
    private List<CustomNumberPicker.Item> items;

    private ItemShowAdapter adapter;

    /**
     * Row to highlight while isSelectionActive returns true. It starts from the constructor
     * argument and is overwritten by onValueChange.
     */
    private int selectedIndex = 0;
    private boolean selectionActive = false;
    /**
     * dialog view
     */
    private View dialogView;

    public SelectItemsListDialog(Context context, List<String> choices, int selectedIndex, DataChangedListener dataChangedListener) {
        this.context = context;
        this.dataChangedListener = dataChangedListener;
        this.choices = choices;
        this.selectedIndex = selectedIndex;
        initView();
        dialog = new Dialog(context, R.style.dialog_no_title_full_screen);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView);

        DialogUtils.setDialogPosition(dialog, Gravity.BOTTOM, 0, 0, -1, -2);
    }

    /**
     * choices must be non-null, because both the loop below and the adapter call size() on it.
     */
    private void initView() {
        dialogView = LayoutInflater.from(context).inflate(R.layout.select_item_list_dialog, null);
        ListView listView = (ListView) dialogView.findViewById(R.id.choices_lv);
        adapter = new ItemShowAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tracking call runs first, then the listener, then dismiss. The dialog closes
                // even when no listener is set.
                WmdaAgent.onItemClick(parent, view, position, id);
                if (dataChangedListener != null) {
                    dataChangedListener.onItemSelected(choices.get(position), position);
                }
                dialog.dismiss();
            }
        });

        // Each item's value is its position in choices, so items.get(k) describes choices.get(k).
        items = new ArrayList<>();
        for (int i = 0; i < choices.size(); i++) {
            CustomNumberPicker.Item item  = new CustomNumberPicker.Item();
            item.setmValue(i);
            item.setmDesc(choices.get(i));
            items.add(item);
        }

    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onValueChange(CustomNumberPicker picker, int oldVal, int newVal) {
        // Stores the picker position as the index that onClick and getView use.
        selectedIndex = picker.getValue();
    }

    public boolean isSelectionActive() {
        return selectionActive;
    }

    public class ItemShowAdapter extends BaseAdapter {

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
            // Rows are drawn from choices rather than items, and getItemId simply returns the
            // position.
            String desc = (String) getItem(i);
            ViewHolder holder;
            // A holder is inflated and tagged only for a new row. A reused row takes its holder
            // back from the tag.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_for_select_item_list_dialog, null);
                holder.textView = (TextView) view.findViewById(R.id.item_content_tv);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.textView.setText(desc);
            // The else branch clears a highlight left on a reused row.
            if (selectedIndex == i && isSelectionActive()) {
                holder.textView.setSelected(true);
            } else {
                holder.textView.setSelected(false);
            }
            return view;
        }

        public class ViewHolder {
            TextView textView;
        }

    }

    public interface DataChangedListener {
        void onItemSelected(String desc, int index);
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        if (id == R.id.select_booking_confirm_btn) {
            if (dataChangedListener != null) {
                // selectedIndex must lie within items, or get throws IndexOutOfBoundsException.
                // For example, with 3 choices only indexes 0 to 2 work.
                dataChangedListener.onItemSelected(items.get(selectedIndex).getmDesc(), selectedIndex);
            }

            dialog.dismiss();
        } else if (id == R.id.select_booking_cancel_btn) {
            dialog.dismiss();
        }
    }

}
