/*
 * Shows a dialog anchored to the bottom of the screen with a single-choice list built from the
 * caller's SelectModel list, and reports the chosen index to a DataChangedListener when OK is
 * pressed. The constructor calls initView before building the Dialog, because setContentView needs
 * contentView. Tapping a row stores its index in selectedPosition and rewrites every item's
 * selected flag, then the adapter redraws the rows from those flags. Cancel and a tap outside
 * close the dialog without notifying the listener, and show must be called to display it.
 */
package com.rentafen.discovery.view.dialog;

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

import com.rentafen.android.framework.http.data.SelectModel;
import com.rentafen.android.framework.utils.DialogUtils;
import com.rentafen.android.framework.utils.TipUtil;
import com.rentafen.discovery.R;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

public class FkDialog {
    private Context context;
    private DataChangedListener listener;
    private View contentView;
    private Dialog dialog;
    private ListView choicesListView;
    private ItemShowAdapter adapter;
    private TextView cancelButton;
    private TextView okButton;
    /**
     * Starts at 0, so pressing OK without tapping a row reports the first item.
     */
    private int selectedPosition = 0;
    /**
     * The same list object the caller passed in, not a copy, so tapping rows changes the selected
     * flags on the caller's SelectModel objects.
     */
    private List<SelectModel> items;

    public FkDialog(Context context, List<SelectModel> choices, DataChangedListener listener) {
        this.context = context;
        this.listener = listener;
        this.items = choices;
        initView();
        dialog = new Dialog(context, R.style.dialog_no_title_full_screen);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
        // Anchors the dialog to the bottom edge with no offset, at the parent's full width and
        // with a height that wraps its content.
        DialogUtils.setDialogPosition(dialog, Gravity.BOTTOM, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.fkdialog, null);
        choicesListView = (ListView) contentView.findViewById(R.id.choices_lv);
        cancelButton = (TextView) contentView.findViewById(R.id.cancel);
        okButton = (TextView) contentView.findViewById(R.id.ok);
        adapter = new ItemShowAdapter();
        choicesListView.setAdapter(adapter);
        choicesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WmdaAgent.onItemClick(parent,view,position,id);
                selectedPosition = position;
                // Clears the flag on every other item, so at most one item is marked after a tap,
                // even if the caller's list came with several marked.
                for (int i = 0; i < items.size(); i++) {
                    if (i == position) {
                        items.get(i).setSelected(true);
                    } else {
                        items.get(i).setSelected(false);
                    }
                }
                // Needed so that getView re-reads the flags and the highlight follows the tap.
                adapter.notifyDataSetChanged();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // With no listener, OK does nothing and the dialog stays open.
                if (listener != null) {
                    // A value of -1 shows a toast and keeps the dialog open.
                    if (selectedPosition == -1) {
                        TipUtil.showToast("请选择问题!");
                        return;
                    }
                    // The listener runs before the dialog is dismissed.
                    listener.onChoiceSelected(selectedPosition);
                    dialog.dismiss();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                dialog.dismiss();
            }
        });
    }

    public class ItemShowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final String str = items.get(position).getEnumValue();
            View view;
            ViewHolder holder;
            // Reuses a recycled row and the ViewHolder stored in its tag, so findViewById runs
            // only when a row is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_fk, null);
                holder.contentText = (TextView) view.findViewById(R.id.item_content_tv);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            holder.contentText.setText(str);
            final boolean isSelected = items.get(position).isSelected();
            // The row's selected state comes only from the item's flag, so a recycled row does not
            // keep a stale highlight.
            holder.contentText.setSelected(isSelected);
            return view;
        }

        public class ViewHolder {
            TextView contentText;
        }
    }

    public interface DataChangedListener {
        void onChoiceSelected(int position);
    }

    public void show() {
        dialog.show();
    }
}
