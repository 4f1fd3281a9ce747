/*
 * Shows a bottom dialog with a single non-looping wheel over the given items and reports the
 * chosen position when the user confirms. The constructor builds the dialog and its view right
 * away from the list passed in, so the list must be filled before construction. Cancel only closes
 * the dialog; confirm closes it and then calls the listener, if one was set with
 * setWheelSelectedListener.
 */
package com.rentafen.android.framework.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.utils.DialogUtils;
import com.weigan.loopview.ItemSource;
import com.weigan.loopview.LoopView;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

/***
 * 滚轮选择框
 *
 */
public class SingleWheelDialog<T extends ItemSource> {
    private Context context;
    private Dialog dialog;
    private LoopView loopView;
    private List<T> dataList;
    private WheelSelectedListener listener;

    public SingleWheelDialog(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
        init();
    }

    private void init() {
        this.dialog = new Dialog(context, R.style.dialog_no_title_full_screen);
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.setContentView(createContentView());
        DialogUtils.setDialogPosition(this.dialog, Gravity.BOTTOM, 0, 0, -1, -2);
    }

    private View createContentView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.single_wheel_dialog, null);
        this.loopView = (LoopView) contentView.findViewById(R.id.loopView);
        // The wheel stops at its ends instead of wrapping, starts at position 0 and shows 7 rows
        // at a time.
        this.loopView.setNotLoop();
        this.loopView.setInitPosition(0);
        this.loopView.setItemsVisibleCount(7);
        // The raw List cast lets the List<T> of ItemSource be passed to setItems.
        this.loopView.setItems((List) dataList);
        TextView cancelTextView = (TextView) contentView.findViewById(R.id.cancel_TextView);
        TextView confirmTextView = (TextView) contentView.findViewById(R.id.confirm_TextView);
        ViewClickListener listener = new ViewClickListener();
        cancelTextView.setOnClickListener(listener);
        confirmTextView.setOnClickListener(listener);
        return contentView;
    }

    public void show() {
        this.dialog.show();
    }

    public void setWheelSelectedListener(WheelSelectedListener listener) {
        this.listener = listener;
    }

    private class ViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            int id = v.getId();
            if (id == R.id.cancel_TextView) {
                dialog.dismiss();
            } else if (id == R.id.confirm_TextView) {
                // The dialog closes even when no listener has been set.
                dialog.dismiss();
                if(listener != null) {
                    // Reports the LoopView's current position, in the same position numbering that
                    // setInitPosition(0) starts from.
                    listener.onItemSelected(loopView.getSelectedItem());
                }
            }
        }
    }

    /**
     * Receives the position that was selected when confirm was tapped.
     */
    public interface WheelSelectedListener {
        void onItemSelected(int position);
    }
}
