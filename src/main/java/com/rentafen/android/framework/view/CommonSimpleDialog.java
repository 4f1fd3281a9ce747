/*
 * Shows a themed dialog whose layout is inflated through data binding, with a message and confirm
 * and cancel buttons. Both button handlers pass the view to WmdaAgent.onViewClick, dismiss the
 * dialog, and then call the matching method of the optional OnButtonClickListener. The setters
 * return this for chaining. setOnButtonClickListener may be called at any point before a click,
 * because the handlers read the field only when clicked.
 */
package com.rentafen.android.framework.view;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.databinding.DialogSimpleBinding;
import com.dortefen.wmda.autobury.WmdaAgent;

public class CommonSimpleDialog extends Dialog {

    /**
     * Null until setOnButtonClickListener is called; until then a click only dismisses the dialog.
     */
    private OnButtonClickListener buttonClickListener;


    private DialogSimpleBinding binding;

    private Context context;

    public interface OnButtonClickListener{
        void onConfirm();
        void onCancel();
    }

    public CommonSimpleDialog(Context context) {
        // The one-argument form uses the ToastDialog style.
        this(context, R.style.ToastDialog);
        init(context);
    }

    public CommonSimpleDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.dialog_simple, null, false);
        setContentView(binding.getRoot());
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Asks for the dialog window to be centred on screen.
        params.gravity = Gravity.CENTER;

        bindClickListeners();
    }

    private void bindClickListeners(){
        binding.dialogSimpleConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                // Dismissal comes before the callback, so onConfirm runs with the dialog already
                // closed and may open another one.
                dismiss();
                if (buttonClickListener != null){
                    buttonClickListener.onConfirm();
                }
            }
        });

        binding.dialogSimpleCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                dismiss();
                if (buttonClickListener != null){
                    buttonClickListener.onCancel();
                }
            }
        });
    }

    public CommonSimpleDialog setContent(String content){
        binding.dialogSimpleMessage.setText(content);
        return this;
    }

    public CommonSimpleDialog setOnButtonClickListener(OnButtonClickListener onButtonClickListener){
        this.buttonClickListener = onButtonClickListener;
        return this;
    }
}
