/*
 * A Dialog subclass that shows one message with confirm and cancel buttons. Both setters return
 * the dialog itself, so the message and listener can be chained before show. Each button dismisses
 * first and then tells the optional listener which button was pressed.
 */
package com.rentafen.android.gatherer.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.binding.CommonSimpleBinding;

/**
 * 通用的简单dialog：一段内容，确认和取消两个按钮。
 */
public class CommonSimpleDialog extends Dialog {

    private CommonSimpleBinding binding;
    private OnButtonClickListener listener;
    private Context context;

    /**
     * The one-argument form uses the ToastDialog theme.
     */
    public CommonSimpleDialog(Context context) {
        this(context, R.style.ToastDialog);
        init(context);
    }

    public CommonSimpleDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    /**
     * Inflates through data binding so the message and buttons are reached as binding fields.
     * setMessage depends on binding, which both constructors create through this method.
     */
    private void init(Context context) {
        this.context = context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_simple, null, false);
        setContentView(binding.getRoot());
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        setupListeners();
    }

    private void setupListeners() {
        binding.confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        binding.cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * Writes straight into the bound text view, so it works before or after the dialog is shown.
     */
    public CommonSimpleDialog setMessage(String msg) {
        binding.messageTv.setText(msg);
        return this;
    }

    /**
     * A null listener is allowed; both buttons then only close the dialog.
     */
    public CommonSimpleDialog setListener(OnButtonClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnButtonClickListener {
        void onCancel();

        void onConfirm();
    }
}
