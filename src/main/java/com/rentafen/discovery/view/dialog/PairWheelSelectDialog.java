/*
 * Generic bottom dialog with two non-looping wheels side by side. Each wheel is filled from its
 * own list of ItemSource values and labelled with a suffix text. The constructor stores the lists
 * and suffixes first because createView reads them. createView inflates the layout and keeps the
 * wheel and button views in fields that the click listener reads later. Confirm reports both
 * selected positions; cancel only closes.
 */
package com.rentafen.discovery.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.rentafen.android.framework.utils.DialogUtils;
import com.rentafen.discovery.R;
import com.weigan.loopview.ItemSource;
import com.weigan.loopview.LoopView;

import java.util.List;

public class PairWheelSelectDialog<T extends ItemSource> {

    private Dialog dialog;
    private Context context;
    private ChangedListener changedListener;
    private LoopView firstWheel;
    private LoopView secondWheel;
    private TextView cancelView;
    private TextView confirmView;
    private List<T> firstItems;
    private List<T> secondItems;
    private String firstSuffix;
    private String secondSuffix;

    /**
     * Receives positions in firstItems and secondItems, not the items themselves.
     */
    public interface ChangedListener {
        void onChanged(int firstIndex, int secondIndex);
    }

    public PairWheelSelectDialog(Context context,
            List<T> firstItems, String firstSuffix,
            List<T> secondItems, String secondSuffix, ChangedListener listener) {
        this.context = context;
        changedListener = listener;
        this.firstItems = firstItems;
        this.secondItems = secondItems;
        this.firstSuffix = firstSuffix;
        this.secondSuffix = secondSuffix;
        createView();
        dialog = new Dialog(context, R.style.dialog_no_title_full_screen);
        dialog.setCanceledOnTouchOutside(true);
        // The wheel and button fields point at the widgets of the most recent createView call,
        // which is the view set as content here.
        dialog.setContentView(createView());
        DialogUtils.setDialogPosition(dialog, Gravity.BOTTOM, 0, 0, -1, -2);
    }

    public void show() {
        dialog.show();
    }

    private View createView() {
        final View view = LayoutInflater.from(context).inflate(R.layout.double_wheel_select_dialog, null);
        TextView firstSuffixText = (TextView) view.findViewById(R.id.firstWheelSuffixText);
        TextView secondSuffixText = (TextView) view.findViewById(R.id.secondWheelSuffixText);
        firstSuffixText.setText(firstSuffix);
        secondSuffixText.setText(secondSuffix);
        cancelView = (TextView) view.findViewById(R.id.cancel_TextView);
        cancelView.setOnClickListener(clickListener);
        confirmView = (TextView) view.findViewById(R.id.confirm_TextView);
        confirmView.setOnClickListener(clickListener);
        firstWheel = (LoopView) view.findViewById(R.id.firstWheel);
        firstWheel.setNotLoop();
        // Each wheel starts on its first item with seven rows visible. setNotLoop keeps it from
        // wrapping around past either end.
        firstWheel.setInitPosition(0);
        firstWheel.setItemsVisibleCount(7);
        firstWheel.setItems((List) firstItems);
        secondWheel = (LoopView) view.findViewById(R.id.secondWheel);
        secondWheel.setNotLoop();
        secondWheel.setInitPosition(0);
        secondWheel.setItemsVisibleCount(7);
        secondWheel.setItems((List) secondItems);
        return view;
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel_TextView:
                    dialog.dismiss();
                    break;
                case R.id.confirm_TextView:
                    // Confirm closes the dialog first and then reports both wheel positions. With
                    // no listener it only closes.
                    dialog.dismiss();
                    if (changedListener != null) {
                        changedListener.onChanged(firstWheel.getSelectedItem(), secondWheel.getSelectedItem());
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
