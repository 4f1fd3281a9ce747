/*
 * Wraps a LoopView wheel in a bottom-anchored, full-width dialog and reports the chosen row
 * through WheelSelectedListener. The constructor stores the item list and builds the whole dialog
 * at once, so the items must be ready before construction, and show() only displays it. Confirm
 * dismisses the dialog and passes the wheel's selected position; cancel and outside taps dismiss
 * it with no callback.
 */
package com.rentafen.android.gatherer.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.rentafen.android.framework.utils.DialogUtil;
import com.rentafen.android.gatherer.R;
import com.weigan.loopview.LoopView;

import java.util.List;

public class SingleWheelDialog<T extends com.weigan.loopview.ItemSource>{
    private Dialog dialog;
    private Context context;
    private LoopView loopView;
    private List<T> items;
    /**
     * Optional. While it is null, confirm only closes the dialog.
     */
    private WheelSelectedListener listener;

    /**
     * dialog内部按钮的点击监听
     */
    private class ButtonClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.confirm_TextView:
                    dialog.dismiss();
                    if(listener != null){
                        // The dialog is dismissed first, then the selected position is passed as
                        // an int index into items.
                        listener.onSelected(loopView.getSelectedItem());
                    }
                    break;
                case R.id.cancel_TextView:
                    dialog.dismiss();
                    break;
            }
        }
    }

    /**
     * items is not checked here for null or empty before it goes to the wheel.
     */
    public SingleWheelDialog(Context context,List<T> items){
        this.context = context;
        this.items = items;
        initDialog();
    }

    private void initDialog() {
        dialog = new Dialog(context,R.style.dialog_no_title_full_screen);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(createContentView());
        DialogUtil.setWindowLayout(dialog,Gravity.BOTTOM,0,0,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private View createContentView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.single_wheel_dialog,null);
        loopView = (LoopView) contentView.findViewById(R.id.loopView);
        // The wheel stops at the first and last item instead of cycling, opens on item 0 and shows
        // seven rows at a time.
        loopView.setNotLoop();
        loopView.setInitPosition(0);
        loopView.setItemsVisibleCount(7);
        // The raw cast drops T so the typed list fits the parameter type of LoopView's setter.
        loopView.setItems((List) items);
        //两个按钮
        TextView cancelTextView = (TextView) contentView.findViewById(R.id.cancel_TextView);
        TextView confirmTextView = (TextView) contentView.findViewById(R.id.confirm_TextView);
        ButtonClickListener clickListener = new ButtonClickListener();
        cancelTextView.setOnClickListener(clickListener);
        confirmTextView.setOnClickListener(clickListener);
        return contentView;
    }


    public void show(){
        dialog.show();
    }

    /**
     * 曝露出来接口方法
     * @param listener 选中回调
     */
    public void setOnWheelSelectedListener(WheelSelectedListener listener){
        // Can be set before or after show(); it is read only when confirm is tapped.
        this.listener = listener;
    }

    public interface WheelSelectedListener{
        void onSelected(int index);
    }
}
